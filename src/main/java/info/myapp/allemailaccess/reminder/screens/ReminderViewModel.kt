/*
 * Loads reminders through the use case and publishes each emitted list to reminderLiveData, which
 * the fragment observes; the fragment calls fetchReminderList on resume and after deletes.
 */
package info.myapp.allemailaccess.reminder.screens

import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.usecases.GetReminderUseCase
import info.myapp.allemailaccess.reminder.screens.base.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collect

class ReminderViewModel(
    private val getRemindersUseCase: GetReminderUseCase
) : BaseViewModel() {
    private val TAG = ReminderViewModel::class.simpleName

    /**
     * Starts true until the fragment sets it from the first emitted list.
     */
    val showEmptyMessage = ObservableField(true)

    val reminderLiveData = MutableLiveData<List<ReminderDomain>>()

    /**
     * Failures in the fetch are only logged, and the last published list stays.
     */
    override val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Log.d(TAG, " Coroutines Exception: $throwable")
        }

    fun fetchReminderList() {
        launchCoroutine {
            getRemindersUseCase.invoke(Unit).collect {
                reminderLiveData.value = it
            }
        }
    }
}
