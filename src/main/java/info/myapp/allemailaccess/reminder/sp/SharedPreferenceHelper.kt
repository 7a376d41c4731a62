package info.myapp.allemailaccess.reminder.sp

import android.content.SharedPreferences

/**
 * The usage counters, kept in the SharedPreferences it is given; each is 0 until first set.
 */
class SharedPreferenceHelper(private val sharedPreferences: SharedPreferences) {

    fun getAppEnterCount(): Int = sharedPreferences.getInt(APP_ENTER_COUNT, 0)

    fun setAppEnterCount(count: Int) {
        sharedPreferences.edit().putInt(APP_ENTER_COUNT, count).apply()
    }

    fun getReminderCreatedCount(): Int = sharedPreferences.getInt(REMINDER_CREATED_COUNT, 0)

    fun setReminderCreatedCount(count: Int) {
        sharedPreferences.edit().putInt(REMINDER_CREATED_COUNT, count).apply()
    }

    companion object {
        private const val APP_ENTER_COUNT = "app_enter_count"
        private const val REMINDER_CREATED_COUNT = "reminder_created_count"
    }
}
