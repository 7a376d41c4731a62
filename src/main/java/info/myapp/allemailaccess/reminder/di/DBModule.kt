/*
 * Registers one Room database file, reminder_db, as a Koin singleton and exposes its reminder DAO,
 * so injected DAOs share that database instance.
 */
package info.myapp.allemailaccess.reminder.di

import androidx.room.Room
import info.myapp.allemailaccess.reminder.data.local.ReminderDatabase
import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dbModule = module {
    single {
        Room.databaseBuilder(
            androidContext(),
            ReminderDatabase::class.java,
            "reminder_db"
        ).build()
    }

    // get() resolves the database singleton declared above.
    single { provideReminderDao(get()) }
}

fun provideReminderDao(db: ReminderDatabase): ReminderDao {
    return db.reminderDao()
}
