/*
 * Contract for reading reminders as a flow whose emitted list may be null.
 */
package info.myapp.allemailaccess.reminder.domain.repository

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import kotlinx.coroutines.flow.Flow

interface IGetRemindersRepository {
    suspend fun getReminders(): Flow<List<ReminderDomain>?>
}
