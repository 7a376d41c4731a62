/*
 * Use case that hands a reminder to the delete repository.
 */
package info.myapp.allemailaccess.reminder.domain.usecases

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.repository.IDeleteReminderRepository

class DeleteReminderUseCase(private val deleteReminderRepository: IDeleteReminderRepository): BaseUseCase<ReminderDomain, Unit> {
    /**
     * The return type is inferred as Unit from the repository call, so nothing is reported back to
     * the caller.
     */
    override suspend fun invoke(domain: ReminderDomain) = deleteReminderRepository.deleteReminder(domain)
}
