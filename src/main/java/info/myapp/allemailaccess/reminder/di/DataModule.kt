/*
 * Binds the six repositories as Koin singletons, built on first request and then reused. Each
 * constructor argument comes from get(), so Koin infers its type from the parameter, and a missing
 * binding fails only when that repository is first resolved.
 */
package info.myapp.allemailaccess.reminder.di

import info.myapp.allemailaccess.reminder.data.local.repository.AddReminderRepository
import info.myapp.allemailaccess.reminder.data.local.repository.DeleteReminderRepository
import info.myapp.allemailaccess.reminder.data.local.repository.GetRemindersRepository
import info.myapp.allemailaccess.reminder.data.local.repository.GetSelectedEmailProvidersRepository
import info.myapp.allemailaccess.reminder.data.remote.repository.AutoCompleteRepository
import info.myapp.allemailaccess.reminder.data.remote.repository.SearchPlacesRepository
import org.koin.dsl.module

val dataModule = module {
    single {
        GetRemindersRepository(
            get()
        )
    }

    single {
        AddReminderRepository(
            get()
        )
    }
    single {
        DeleteReminderRepository(
            get()
        )
    }

    // The two remote repositories need a PlacesApiService binding, which this module does not
    // declare.
    single {
        AutoCompleteRepository(
            get()
        )
    }

    single {
        SearchPlacesRepository(
            get()
        )
    }
    single {
      GetSelectedEmailProvidersRepository(
          get()
      )
    }
}
