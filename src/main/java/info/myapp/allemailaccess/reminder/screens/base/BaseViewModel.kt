/*
 * Subclasses supply an exception handler, and launchCoroutine runs each block in viewModelScope
 * under it, so uncaught failures reach that handler and the work is cancelled when the view model
 * is cleared.
 */
package info.myapp.allemailaccess.reminder.screens.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class BaseViewModel : ViewModel(), KoinComponent {


    protected fun launchCoroutine(
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(coroutineExceptionHandler) {
        block()
    }

    abstract val coroutineExceptionHandler: CoroutineExceptionHandler
}
