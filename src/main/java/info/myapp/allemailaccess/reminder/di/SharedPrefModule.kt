/*
 * Registers a singleton for a private SharedPreferences file and two helper singletons filled
 * through get(). Because createdAtStart is false, none of them is built until it is first
 * requested.
 */
package info.myapp.allemailaccess.reminder.di

import android.content.Context
import android.content.SharedPreferences
import info.myapp.allemailaccess.reminder.sp.SharedPreferenceHelper
import info.myapp.allemailaccess.usage.AppUsageTracker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val sharedPrefModule = module (
    createdAtStart = false
)  {
    // Any other getSharedPreferences call in the app that uses the name "MyPreferences" reads and
    // writes this same file.
    single<SharedPreferences> {
        androidContext().applicationContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
    }
    single<AppUsageTracker> { AppUsageTracker(get()) }
    single<SharedPreferenceHelper> {
        SharedPreferenceHelper(get())
    }
}
