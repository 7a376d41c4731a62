/*
 * Schedules and cancels one-shot exact alarms that broadcast to GeofenceAlarm ten minutes later,
 * carrying the key and coordinates as extras. Both methods derive the PendingIntent request code
 * from the key's digits, so a cancel with the same key builds a matching PendingIntent. Intent
 * matching ignores extras, so cancelAlarm finds the alarm without them. Keys whose last nine
 * digits agree share one request code and therefore one alarm slot.
 */
package info.myapp.allemailaccess.reminder.screens.geofence

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

@Suppress("JAVA_CLASS_ON_COMPANION")
object SetGeoFenceAlarmHelper {
    private val TAG = SetGeoFenceAlarmHelper::class.java.simpleName
    private const val DELAY_MINUTES = 10

    // Keeps only the digits of the value and parses at most the last nine of them.
    private fun smartStringToInt(value: String): Int {
        // Example: "id-1234567890" leaves "1234567890", ten digits, so startIndex is 1 and the
        // result is 234567890.
        val s = value.replace("[\\D]".toRegex(), "")
        // Nine digits keep the value below Int.MAX_VALUE (2147483647), so toInt cannot overflow.
        val startIndex = if (s.length > 9) s.length - 9 else 0
        return s.substring(startIndex, s.length).toInt()
    }

    fun cancelAlarm(context: Context, key: String) {
        val intent = Intent(context, GeofenceAlarm::class.java)

        val pendingIntent = PendingIntent.getBroadcast(
            /* context = */ context,
            /* requestCode = */ smartStringToInt(key),
            /* intent = */ intent,
            /* flags = */ 0
        )

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(pendingIntent)
        Log.d(TAG, "cancelAlarm: ${key}")
    }

    fun setAlarm(context: Context, key: String, latitude: Double, longitude: Double) {
        // Set the alarm here.
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, GeofenceAlarm::class.java)
        intent.putExtra("key", key)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        val pendingIntent = PendingIntent.getBroadcast(
            /* context = */ context,
            /* requestCode = */ smartStringToInt(key),
            /* intent = */ intent,
            /* flags = */ 0
        )

        // 10 * 60 * 1000 is 600000 ms, added to the current wall-clock time.
        val triggerAt = System.currentTimeMillis() + DELAY_MINUTES * 60 * 1000

        // setExact exists from API 19; before that, set already delivered at the exact time.
        // RTC_WAKEUP wakes the device at that wall-clock time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            am.setExact(AlarmManager.RTC_WAKEUP,triggerAt, pendingIntent);
        else
            am.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        Log.d(TAG, "setAlarm: ${key}")
    }
}
