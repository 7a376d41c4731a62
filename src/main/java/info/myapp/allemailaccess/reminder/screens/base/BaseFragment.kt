/*
 * Makes every subclass fragment supply its own back-press handling.
 */
package info.myapp.allemailaccess.reminder.screens.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {


    abstract fun onBackPressed(): Boolean
}
