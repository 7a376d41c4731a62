/*
 * Suspending Room access for reminders: insert returns the new row id, and delete matches the
 * entity by its primary key.
 */
package info.myapp.allemailaccess.reminder.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import info.myapp.allemailaccess.reminder.data.local.model.ReminderEntity

@Dao
interface ReminderDao {
    @Insert
    suspend fun insert(reminder: ReminderEntity): Long

    @Delete
    suspend fun delete(reminder: ReminderEntity)

    @Query("SELECT * FROM reminder")
    suspend fun getAll(): List<ReminderEntity>
}
