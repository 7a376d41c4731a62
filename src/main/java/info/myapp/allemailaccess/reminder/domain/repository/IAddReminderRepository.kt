/*
 * Contract for storing a reminder, which answers with a flow of Long values.
 */
package info.myapp.allemailaccess.reminder.domain.repository

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import kotlinx.coroutines.flow.Flow

interface IAddReminderRepository {
    suspend fun addReminder(reminder: ReminderDomain): Flow<Long>
}
