/*
 * Counts app launches and created reminders in shared preferences and reports when a count sits
 * exactly on a milestone. Each increment reads the stored count and writes back one more; the
 * milestone checks compare the current stored count against fixed lists.
 */
package info.myapp.allemailaccess.usage

import android.content.SharedPreferences

import info.myapp.allemailaccess.reminder.sp.SharedPreferenceHelper

class AppUsageTracker(sharedPreferences: SharedPreferences) {

    private val preferenceHelper = SharedPreferenceHelper(sharedPreferences)

    /**
     * Only exact matches count: launch 5 is a milestone, launches 6 through 9 are not.
     */
    private val appEnterMilestones = listOf(5, 10, 20, 50)
    private val reminderMilestones = listOf(1, 5, 10)

    fun getAppEnterCount(): Int {
        return preferenceHelper.getAppEnterCount()
    }

    fun getReminderCreatedCount(): Int {
        return preferenceHelper.getReminderCreatedCount()
    }

    fun incrementAppEnterCount() {
        val count = preferenceHelper.getAppEnterCount()
        preferenceHelper.setAppEnterCount(count + 1)
    }

    fun incrementReminderCreatedCount() {
        val count = preferenceHelper.getReminderCreatedCount()
        preferenceHelper.setReminderCreatedCount(count + 1)
    }

    fun isAppEnterMilestone(): Boolean {
        val count = preferenceHelper.getAppEnterCount()
        // Since the count only grows by one, each milestone is true for a single count value, e.g.
        // true at 10 and false again at 11.
        return appEnterMilestones.contains(count)
    }

    fun isReminderMilestone(): Boolean {
        val count = preferenceHelper.getReminderCreatedCount()
        return reminderMilestones.contains(count)
    }

}
