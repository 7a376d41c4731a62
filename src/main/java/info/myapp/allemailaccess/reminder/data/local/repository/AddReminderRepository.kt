/*
 * Inserts a reminder, converted from its domain model to an entity, through the DAO and returns
 * the DAO's Long result as a single-value flow.
 */
package info.myapp.allemailaccess.reminder.data.local.repository

import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao
import info.myapp.allemailaccess.reminder.data.local.mapper.toEntity
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.repository.IAddReminderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AddReminderRepository (
    private val reminderDao: ReminderDao
): IAddReminderRepository {
    override suspend fun addReminder(reminderDomain: ReminderDomain): Flow<Long> =
        flow {
            // Nothing is inserted until the returned flow is collected.
            emit(reminderDao.insert(reminderDomain.toEntity()))
        }
}
