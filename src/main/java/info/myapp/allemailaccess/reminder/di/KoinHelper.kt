/*
 * Starts Koin with the application as its Android context and registers six modules, so their
 * definitions can then be resolved through get().
 */
package info.myapp.allemailaccess.reminder.di

import info.myapp.allemailaccess.GlobalApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class KoinHelper {
    companion object {
        fun start(app: GlobalApplication) {
            startKoin {
                // Binding the application here is what lets definitions such as sharedPrefModule
                // call androidContext().
                androidContext(app)
                modules(
                    dbModule, dataModule, useCaseModule, viewModelModule, networkModule, sharedPrefModule

                )
            }
        }
    }

}
