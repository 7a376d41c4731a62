package info.myapp.allemailaccess.reminder.domain.repository

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import kotlinx.coroutines.j2.b

/**
 * Adds one reminder; the result emits a Long for the stored item.
 */
interface IAddReminderRepository {
    suspend fun addReminder(reminder: ReminderDomain): b<Long>
}
