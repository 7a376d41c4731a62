/*
 * Schedules a repeating daily wake-up broadcast to DAUAlarmReceiver through AlarmManager.
 * registerAlarm first asks isAlarmRegistered whether a matching PendingIntent already exists, and
 * does nothing if one does. Otherwise ranToday reads the last-run timestamp that the receiver
 * writes to default shared preferences, and that result picks the first trigger time. Both methods
 * must build the same Intent with request code 0, or the existence check will not find the alarm.
 */
package info.myapp.allemailaccess.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

public class AlarmScheduler {
    private static final String TAG = "AlarmScheduler";


    /**
     * FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null result means
     * one for this receiver with request code 0 already exists.
     */
    private static boolean isAlarmRegistered(Context mContext) {
        Intent intent = new Intent(mContext, DAUAlarmReceiver.class);
        PendingIntent broadcast =
                PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (broadcast == null) {
            return false;
        }
        return true;
    }

    /**
     * The key defaults to 0 when it was never written, which counts as not run. Otherwise day of
     * year and year are both compared in the default time zone. For example, day 365 of one year
     * against day 365 of the next differs by year and gives false.
     */
    private static boolean ranToday(SharedPreferences preferences) {
        long lastRunTimestamp = preferences.getLong("dau_timestamp_of_last_run", 0);
        if (lastRunTimestamp == 0) {
            return false;
        }
        boolean ranToday = false;
        Calendar today = Calendar.getInstance();
        Calendar lastRun = Calendar.getInstance();

        today.setTimeInMillis(System.currentTimeMillis());
        lastRun.setTimeInMillis(lastRunTimestamp);

        if (today.get(Calendar.DAY_OF_YEAR) == lastRun.get(Calendar.DAY_OF_YEAR)
                && today.get(Calendar.YEAR) == lastRun.get(Calendar.YEAR)) ranToday = true;
        return ranToday;
    }


    public static void registerAlarm(Context mContext) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (!isAlarmRegistered(mContext)) {
            Log.d(TAG, "registerAlarm: ");
            Intent intent = new Intent(mContext, DAUAlarmReceiver.class);
            PendingIntent pendingIntentAlarm =
                    PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // If the receiver already ran today, the first trigger is a full day from now;
            // otherwise it is about two minutes from now. Both cases then repeat inexactly every
            // INTERVAL_DAY and wake the device.
            if (ranToday(p)) {
                Log.d(TAG, "registerAlarm: add a day to the alarm");
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY,
                        AlarmManager.INTERVAL_DAY, pendingIntentAlarm);
            } else {
                calendar.add(Calendar.MINUTE, 2);
                Log.d(TAG, "registerAlarm: add some minutes to alarm");
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntentAlarm);
            }


            // In the ranToday branch the day is added only to the call argument, so calendar still
            // holds the current time and that is what gets logged.
            String formattedDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString();
            Log.d(TAG, "registerAlarm: date = " + formattedDate);
        } else {
            Log.d(TAG, "registerAlarm: already registered");
        }
    }
}
