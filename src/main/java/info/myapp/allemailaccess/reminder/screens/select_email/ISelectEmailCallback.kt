/*
 * Reports the email provider the user confirmed in the selection dialog.
 */
package info.myapp.allemailaccess.reminder.screens.select_email

import info.myapp.allemailaccess.provider2.EmailProvider

interface ISelectEmailCallback {
    fun selected(emailProvider: EmailProvider)
}
