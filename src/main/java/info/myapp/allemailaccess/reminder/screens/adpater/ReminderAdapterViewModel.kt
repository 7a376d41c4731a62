/*
 * Backs one reminder row by exposing the reminder's title as an observable field for data binding.
 * It deletes that reminder through a DeleteReminderUseCase that Koin provides under the
 * "delete_reminder" qualifier. The delete runs in a coroutine started by the base class's
 * launchCoroutine. The caller's completion callback runs only after the use case returns.
 */
package info.myapp.allemailaccess.reminder.screens.adpater

import android.util.Log

import androidx.databinding.ObservableField

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.usecases.DeleteReminderUseCase
import info.myapp.allemailaccess.reminder.screens.base.BaseViewModel

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ReminderAdapterViewModel(
    private val reminder: ReminderDomain,
) : BaseViewModel(),
    KoinComponent {

    val TAG = ReminderAdapterViewModel::class.simpleName

    /**
     * Koin's inject resolves this lazily, on first access inside delete.
     */
    val deleteReminderUseCase by inject<DeleteReminderUseCase>(named("delete_reminder"))

    /**
     * The title is read once, when this view model is built, and later changes to the reminder
     * object do not show here.
     */
    val title = ObservableField<String>(reminder.title)

    /**
     * Failures in delete are only logged at debug level; the user gets no error and onDeleted is
     * not called.
     */
    override val coroutineExceptionHandler: CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(TAG, " Coroutines Exception: $exception")
        }
    }

    /**
     * Delete selected reminder using [deleteReminderUseCase], then call [onDeleted]*/
    fun delete(onDeleted: () -> Unit){
        launchCoroutine{
            deleteReminderUseCase.invoke(reminder)
            onDeleted()
        }
    }

}
