/*
 * Reads all reminders from the DAO, maps each entity to its domain model, and emits the list once
 * as a flow.
 */
package info.myapp.allemailaccess.reminder.data.local.repository

import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao
import info.myapp.allemailaccess.reminder.data.local.mapper.toDomain
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.repository.IGetRemindersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetRemindersRepository (
    private val reminderDao: ReminderDao
): IGetRemindersRepository {
    override suspend fun getReminders(): Flow<List<ReminderDomain>?> =
        flow {
            // If getAll returns null, null is emitted, not an empty list.
            emit(reminderDao.getAll()?.map {
                it.toDomain()
            })
        }
}
