/*
 * Runs on each alarm set by AlarmScheduler and reports daily activity through Calldorado.sendStat.
 * It sends one general event, then for each allowed provider a partner event, plus extra events
 * when coarse location is granted and when legality consent is accepted. Last, it stores the
 * current time under the preference key that AlarmScheduler.ranToday reads to choose the next
 * first trigger.
 */
package info.myapp.allemailaccess.helper;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.ThirdPartyConstants;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class DAUAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = DAUAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context mContext, Intent intent) {
        Log.d(TAG, "DAUAlarm broadcast received, starting alarm");
        // Sent on every alarm, before and regardless of any provider check.
        Calldorado.sendStat(mContext, "daily_init_app_data");

         // The Elnezo branch is skipped on API levels below 17. OpenSignal below has no such gate.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
             if (ThirdPartyManager.isProviderAllowed(mContext, ThirdPartyConstants.Providers.ELNEZO)) {

                 Log.d(TAG, "Sending Elnezo DAU");
                 Calldorado.sendStat(mContext, "daily_init_data_partner_cu");
                 // The location and consent checks are independent, so after the partner event a
                 // run may send none, one or both of them.
                 if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                         == PackageManager.PERMISSION_GRANTED) {
                     Calldorado.sendStat(mContext, "dau_cu_location");
                 }
                 if (OptinApi.Legality.isLegalityAccepted(mContext)) {
                     Calldorado.sendStat(mContext, "dau_cu_consent");
                 }
             }
         }

        if (ThirdPartyManager.isProviderAllowed(mContext, ThirdPartyConstants.Providers.OPEN_SIGNAL)) {
            Log.d(TAG, "onReceive: os dau");
            Calldorado.sendStat(mContext, "daily_init_data_partner_os");
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                Calldorado.sendStat(mContext, "dau_os_location");
            }
            if (OptinApi.Legality.isLegalityAccepted(mContext)) {
                Calldorado.sendStat(mContext, "dau_os_consent");
            }
        }

        // Written after all stats and saved with apply, which persists asynchronously; the
        // timestamp is recorded even when neither provider was allowed.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        prefs.edit()
                .putLong("dau_timestamp_of_last_run", Calendar.getInstance().getTimeInMillis())
                .apply();
        Log.d(TAG, "onReceive: ");
    }
}
