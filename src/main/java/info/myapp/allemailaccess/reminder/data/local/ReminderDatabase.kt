/*
 * Room database over the reminder entity at schema version 1, without exporting schema files; Room
 * generates the reminderDao implementation.
 */
package info.myapp.allemailaccess.reminder.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao
import info.myapp.allemailaccess.reminder.data.local.model.ReminderEntity

@Database(entities = [ReminderEntity::class], version = 1, exportSchema = false)
abstract class ReminderDatabase : RoomDatabase() {
    abstract fun reminderDao(): ReminderDao
}
