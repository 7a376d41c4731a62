/*
 * Deletes a reminder by mapping the domain model to an entity and handing it to the DAO.
 */
package info.myapp.allemailaccess.reminder.data.local.repository

import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao
import info.myapp.allemailaccess.reminder.data.local.mapper.toEntity
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.repository.IDeleteReminderRepository

class DeleteReminderRepository (
    private val reminderDao: ReminderDao
): IDeleteReminderRepository {
    override suspend fun deleteReminder(reminder: ReminderDomain) {
        // Unlike add and get, this runs at once rather than inside a flow.
        reminderDao.delete(reminder.toEntity())
    }
}
