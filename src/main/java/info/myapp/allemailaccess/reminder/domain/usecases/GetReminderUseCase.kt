/*
 * Use case that returns the reminders flow from the repository and takes Unit as its input.
 */
package info.myapp.allemailaccess.reminder.domain.usecases

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.repository.IGetRemindersRepository
import kotlinx.coroutines.flow.Flow

class GetReminderUseCase(private val getRemindersRepository: IGetRemindersRepository): BaseUseCase<Unit, Flow<List<ReminderDomain>?>> {
    /**
     * The Unit argument is ignored, and callers must handle a null list emitted by the flow.
     */
    override suspend fun invoke(parameter: Unit): Flow<List<ReminderDomain>?> = getRemindersRepository.getReminders()
}
