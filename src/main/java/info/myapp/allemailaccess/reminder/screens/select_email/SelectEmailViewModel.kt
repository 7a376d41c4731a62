/*
 * Loads the provider list for the selection dialog. fetchData starts a coroutine through the base
 * class that collects the use case's flow and posts every emission to emailProviderLive.
 * Exceptions given to the overriding handler are only logged, so a failed load leaves the LiveData
 * as it was.
 */
package info.myapp.allemailaccess.reminder.screens.select_email

import android.util.Log
import androidx.lifecycle.MutableLiveData

import info.myapp.allemailaccess.providerlist.ProviderList
import info.myapp.allemailaccess.reminder.domain.usecases.GetSelectedEmailProvidersUseCase
import info.myapp.allemailaccess.reminder.screens.base.BaseViewModel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collect

class SelectEmailViewModel(private val getSelectedEmailProvidersUseCase: GetSelectedEmailProvidersUseCase): BaseViewModel() {
    val TAG = SelectEmailViewModel::class.simpleName

    val emailProviderLive = MutableLiveData<ProviderList>()

    fun fetchData() {
        launchCoroutine {
            getSelectedEmailProvidersUseCase.invoke(Unit).collect {
                // postValue may be called off the main thread, and if several posts land before
                // the main thread runs, only the last one is delivered.
                emailProviderLive.postValue(it)
            }
        }
    }

    override val coroutineExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(TAG, " Coroutines Exception: $exception")
        }
    }
}
