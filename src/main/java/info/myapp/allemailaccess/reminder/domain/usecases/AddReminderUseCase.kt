/*
 * Use case that forwards a reminder to the add repository through the invoke operator from
 * BaseUseCase.
 */
package info.myapp.allemailaccess.reminder.domain.usecases

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.repository.IAddReminderRepository
import kotlinx.coroutines.flow.Flow

class AddReminderUseCase(private val addReminderRepository: IAddReminderRepository): BaseUseCase<ReminderDomain, Flow<Long>> {
    /**
     * There is no mapping or checking here; the repository's flow is returned as it is, and
     * callers collect it to get the Long.
     */
    override suspend fun invoke(domain: ReminderDomain): Flow<Long> = addReminderRepository.addReminder(domain)
}
