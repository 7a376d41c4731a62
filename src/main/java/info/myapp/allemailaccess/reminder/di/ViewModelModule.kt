/*
 * Registers Koin factories for the three reminder screen view models, each pulling its use cases
 * by string qualifier; an unmatched qualifier only fails when that view model is first requested.
 */
package info.myapp.allemailaccess.reminder.di

import info.myapp.allemailaccess.reminder.screens.ReminderViewModel
import info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderViewModel
import info.myapp.allemailaccess.reminder.screens.select_email.SelectEmailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        // Takes four separately named use cases, so the qualifier strings must match their
        // definitions exactly.
        AddReminderViewModel(
            addReminderUseCase = get(named("add_reminder")),
            deleteReminderUseCase = get(named("delete_reminder")),
            autoCompleteUseCase = get(named("auto_complete")),
            searchPlacesUseCase = get(named("search_places"))
        )
    }
    viewModel {
        ReminderViewModel(getRemindersUseCase = get(named("get_reminders")))
    }
    viewModel {
        SelectEmailViewModel(getSelectedEmailProvidersUseCase = get(named("selected_providers")))
    }
}
