/*
 * Backs the add-reminder screen: it runs place suggestion, place search, save and delete use
 * cases, and holds the chosen email provider in observable fields. Each data method builds a query
 * or passes a reminder, runs the use case inside launchCoroutine, and collects the returned flow.
 * Results go either into LiveData for observers or into a callback from the caller. autoComplete
 * and searchPlace differ only in query type and target LiveData.
 */
package info.myapp.allemailaccess.reminder.screens.add_reminder

import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import info.myapp.allemailaccess.reminder.domain.model.AutoCompleteDomain
import info.myapp.allemailaccess.reminder.domain.model.CandidateDomain
import info.myapp.allemailaccess.reminder.domain.model.PredictionDomain
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.model.SearchPlacesDomain
import info.myapp.allemailaccess.reminder.domain.model.body.AutoCompleteQuery
import info.myapp.allemailaccess.reminder.domain.model.body.SearchPlacesQuery
import info.myapp.allemailaccess.reminder.domain.usecases.AddReminderUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.AutoCompleteUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.DeleteReminderUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.SearchPlacesUseCase
import info.myapp.allemailaccess.reminder.screens.base.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector

class AddReminderViewModel(
    private val addReminderUseCase: AddReminderUseCase,
    private val deleteReminderUseCase: DeleteReminderUseCase,
    private val autoCompleteUseCase: AutoCompleteUseCase,
    private val searchPlacesUseCase: SearchPlacesUseCase
) : BaseViewModel() {
    /**
     * Tag for every log line here; simpleName is nullable, so the type is String?.
     */
    private val TAG: String? = AddReminderViewModel::class.simpleName

    /**
     * Posted once per autocomplete emission; a null response or null predictions field posts null,
     * so observers must handle it.
     */
    val autoCompPredictionLive = MutableLiveData<List<PredictionDomain>>()
    val searchPlacesLive = MutableLiveData<List<CandidateDomain>>()
    /**
     * Starts as "" and, together with emailSelectedVisibility, changes only through
     * selectEmailProvider.
     */
    val selectedEmail = ObservableField("")
    val emailSelectedVisibility = ObservableField(false)
    val continueVisibility = ObservableField(false)
    /**
     * Replaced, not merged, on each selection, and may be null.
     */
    var selectedEmailUrl: String? = null

    override val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            // A failed action, such as a place search without network, is logged and dropped.
            Log.d(TAG, " Coroutines Exception: $exception")
        }

    fun autoComplete(
        searchKey: String,
        latitude: String,
        longitude: String,
        googleAPIKey: String
    ) {
        launchCoroutine {
            // Location is joined as "lat,lng", so "12.5" and "77.6" become "12.5,77.6"; here the
            // search key comes first, unlike SearchPlacesQuery.
            val autoCompleteQuery =
                AutoCompleteQuery(searchKey, "$latitude,$longitude", googleAPIKey)
            val autoCompleteFlow = autoCompleteUseCase(autoCompleteQuery)
            autoCompleteFlow.collect(object : FlowCollector<AutoCompleteDomain?> {
                override suspend fun emit(value: AutoCompleteDomain?) {
                    // postValue allows emitting off the main thread; if several values arrive
                    // before delivery, observers see only the latest.
                    autoCompPredictionLive.postValue(value?.predictions)
                }
            })
        }
    }

    fun deleteReminder(reminderDomain: ReminderDomain, onDeleted: () -> Unit) {
        launchCoroutine {
            deleteReminderUseCase(reminderDomain)
            // Runs only after the delete call returns; if that call throws, the callback is not
            // reached.
            onDeleted.invoke()
        }
    }

    fun saveReminder(reminderDomain: ReminderDomain, onSaved: (Long) -> Unit) {
        launchCoroutine {
            val addReminderFlow = addReminderUseCase(reminderDomain)
            addReminderFlow.collect(object : FlowCollector<Long> {
                override suspend fun emit(value: Long) {
                    Log.d(TAG, "saveReminder: $value")
                    // Called once per Long the flow emits, so a flow emitting twice calls onSaved
                    // twice.
                    onSaved.invoke(value)
                }
            })
        }
    }

    fun searchPlace(
        searchKey: String,
        latitude: String,
        longitude: String,
        googleAPIKey: String
    ) {
        launchCoroutine {
            val searchPlacesQuery =
                SearchPlacesQuery("$latitude,$longitude", searchKey, googleAPIKey)
            val searchPlacesFlow = searchPlacesUseCase(searchPlacesQuery)
            searchPlacesFlow.collect(object : FlowCollector<SearchPlacesDomain?> {
                override suspend fun emit(value: SearchPlacesDomain?) {
                    searchPlacesLive.postValue(value?.candidates)
                }
            })
        }
    }

    fun selectEmailProvider(email: String?, selectedEmailUrl: String?) {
        this.selectedEmail.set(email)
        this.selectedEmailUrl = selectedEmailUrl
        // Visible only for a non-empty email; both null and "" hide it, so ("", url) still stores
        // url but hides the selection.
        emailSelectedVisibility.set(!email.isNullOrEmpty())
    }

}
