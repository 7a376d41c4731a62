/*
 * Registers six use cases as Koin singletons, each built by a top-level provide function from one
 * repository taken from the same Koin graph. Each definition carries a string qualifier and is
 * typed by its provide function's return type, so a consumer must ask for both that type and that
 * exact name. Koin builds a `single` lazily on its first request and then returns that same
 * instance every time. A repository missing from the graph therefore surfaces only when the use
 * case is first requested, not at startup.
 */
package info.myapp.allemailaccess.reminder.di

import info.myapp.allemailaccess.reminder.data.local.repository.AddReminderRepository
import info.myapp.allemailaccess.reminder.data.local.repository.DeleteReminderRepository
import info.myapp.allemailaccess.reminder.data.local.repository.GetRemindersRepository
import info.myapp.allemailaccess.reminder.data.local.repository.GetSelectedEmailProvidersRepository
import info.myapp.allemailaccess.reminder.data.remote.repository.AutoCompleteRepository
import info.myapp.allemailaccess.reminder.data.remote.repository.SearchPlacesRepository
import info.myapp.allemailaccess.reminder.domain.usecases.AddReminderUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.AutoCompleteUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.DeleteReminderUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.GetReminderUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.GetSelectedEmailProvidersUseCase
import info.myapp.allemailaccess.reminder.domain.usecases.SearchPlacesUseCase

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The qualifier strings are matched only at runtime, so renaming one here or at an injection site
 * compiles fine but fails resolution.
 */
val useCaseModule = module {
    single(named("get_reminders")) {
        // The repository is requested without a qualifier, so it must be registered unnamed under
        // exactly this type.
        provideGetRemindersUseCase(get<GetRemindersRepository>())
    }

    single(named("add_reminder")) {
        provideAddReminderUseCase(get<AddReminderRepository>())
    }

    single(named("delete_reminder")) {
        provideDeleteReminderUseCase(get<DeleteReminderRepository>())
    }

    single(named("auto_complete")) {
        provideAutoCompleteUseCase(get<AutoCompleteRepository>())
    }

    single(named("search_places")) {
        provideSearchPlacesUseCase(get<SearchPlacesRepository>())
    }

    single(named("selected_providers")) {
        provideSelectedEmailProvidersUseCase(get<GetSelectedEmailProvidersRepository>())
    }
}

/**
 * These factories hold no Koin calls, so they can be invoked directly with any repository
 * instance, outside the container.
 */
fun provideGetRemindersUseCase(getRemindersRepository: GetRemindersRepository):
        GetReminderUseCase {
    return GetReminderUseCase(getRemindersRepository)
}

fun provideAddReminderUseCase(addReminderRepository: AddReminderRepository):
        AddReminderUseCase {
    return AddReminderUseCase(addReminderRepository)
}

fun provideDeleteReminderUseCase(deleteReminderRepository: DeleteReminderRepository):
        DeleteReminderUseCase {
    return DeleteReminderUseCase(deleteReminderRepository)
}

fun provideAutoCompleteUseCase(autoCompleteRepository: AutoCompleteRepository):
        AutoCompleteUseCase {
    return AutoCompleteUseCase(autoCompleteRepository)
}

fun provideSearchPlacesUseCase(searchPlacesRepository: SearchPlacesRepository):
        SearchPlacesUseCase {
    return SearchPlacesUseCase(searchPlacesRepository)
}

/**
 * Same pattern as above: the repository passes straight into the constructor with no other setup.
 */
fun provideSelectedEmailProvidersUseCase(getSelectedEmailProvidersRepository: GetSelectedEmailProvidersRepository):
        GetSelectedEmailProvidersUseCase {
    return GetSelectedEmailProvidersUseCase(getSelectedEmailProvidersRepository)
}
