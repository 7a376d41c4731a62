/*
 * Contract for removing a reminder; the call suspends and returns nothing.
 */
package info.myapp.allemailaccess.reminder.domain.repository

import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain

interface IDeleteReminderRepository {
    suspend fun deleteReminder(reminder: ReminderDomain)
}
