/*
 * Checks that the opt-in answers decide what the app starts for its data partners. Each test
 * writes opt-in answers to shared preferences, then launches MainActivity, sends a
 * package-replaced broadcast or calls ElnezoDataCleaner directly. It then reads back the partner
 * SDK's preference flags, its cached regulation consent, the scheduled alarms and the log lines
 * tagged "Stats". All helpers share the one Robolectric application and its default preferences,
 * so each test starts from whatever state Robolectric gives it and builds on it in order.
 */
package info.myapp.allemailaccess.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.calldorado.optin.OptinApi;
import com.calldorado.util.third_party.ThirdPartyListener;
import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage;
import com.opensignal.datacollection.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import info.myapp.allemailaccess.MainActivity;
import info.myapp.allemailaccess.R;

/** The third parties as the app runs them: at start, from the daily alarm, on upgrade, on deletion. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartiesTest {
    /**
     * The application Robolectric creates for the test. Helpers read and write its preference
     * files, so they see exactly what the app code stored in the same context.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** The answers the opt-in stores for a user who accepted it and gave location consent. */
    private void agree() {
        // commit() writes synchronously, so these answers are stored before start() builds the
        // activity that reads them.
        context.getSharedPreferences("optin_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("optin_eula_accepted", true).putBoolean("optin_pp_accepted", true)
                .putBoolean("location_consent_given", true).commit();
        // The app keeps its own accepted flag in the default preferences, apart from the opt-in's
        // file, so both places are set.
        prefs.edit().putBoolean("accepted_key", true).commit();
    }

    private void start() {
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs the work the activity posted during start-up before any assertion.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean collecting() {
        // A missing key reads as false, so a partner that never wrote the flag counts as not
        // collecting.
        return context.getSharedPreferences("datacollection_stand_in", Context.MODE_PRIVATE).getBoolean("collecting", false);
    }

    private boolean dataSdkCollecting() {
        return context.getSharedPreferences("elnezo_sdk", Context.MODE_PRIVATE).getBoolean("data_collection_enabled", false);
    }

    private RegulationConsent dataSdkConsent() {
        // Expected values are compared with equals against this cached consent, so the granted
        // flag, the flow and the text must all match.
        return CacheStorage.regulationConsent(context).getCurrentValue();
    }

    private boolean consentGranted() {
        // The cast is unchecked: if the status is not Answered, the test fails with
        // ClassCastException rather than reading false.
        return ((RegulationStatus.Answered) dataSdkConsent().getRegulationStatus()).getGranted();
    }

    private static RegulationConsent answered(boolean granted, ElnezoSDK.RegulationConsentFlow flow, String text) {
        // Builds an expected answered consent; every expectation in this class passes false as the
        // last argument.
        return new RegulationConsent(new RegulationStatus.Answered(granted, flow, text, false));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private List<String> stats() {
        List<String> stats = new ArrayList<>();
        // Each stat is logged under the tag "Stats" with a "sendStat: " prefix. Removing the
        // prefix leaves the bare name, so "sendStat: dau_cu_consent" becomes "dau_cu_consent".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Stats")) {
            stats.add(item.msg.replace("sendStat: ", ""));
        }
        return stats;
    }

    @Test
    public void acceptedOptinStartsBothPartnersAndTheDailyAlarm() {
        agree();
        start();

        assertTrue(c_2.g(context));
        assertTrue(collecting());
        assertTrue(dataSdkCollecting());
        // With the opt-in accepted, the consent is recorded as granted through the consent-notice
        // flow, carrying the opt-in's location body text.
        assertEquals(answered(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE,
                OptinApi.getLocationBodyText(context)), dataSdkConsent());
        // Exactly one alarm, repeating every AlarmManager.INTERVAL_DAY, which is 86,400,000 ms.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().getScheduledAlarms().get(0).getIntervalMs());
    }

    @Test
    public void withoutConsentNeitherPartnerStartsAndCollectionIsOff() {
        // agree() is not called, so no opt-in answers exist. The consent is still recorded as
        // answered, but refused.
        start();

        assertFalse(c_2.g(context));
        assertFalse(dataSdkCollecting());
        assertEquals(answered(false, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE,
                OptinApi.getLocationBodyText(context)), dataSdkConsent());
    }

    @Test
    public void doNotSellStopsBothPartnersAndWithdrawsTheConsent() {
        agree();
        start();
        // The user checks "do not sell my info" on the CCPA screen.
        context.getSharedPreferences("optin_prefs", Context.MODE_PRIVATE).edit().putBoolean("sell_my_info_enabled", true).commit();
        // The app is launched a second time after the flag changes, and that launch stops both
        // partners.
        start();

        assertFalse(collecting());
        assertFalse(dataSdkCollecting());
        assertFalse(consentGranted());
    }

    @Test
    public void dailyAlarmSendsTheAllowedStatsOnceADay() {
        agree();
        // The permission is granted before start; the expected stats include the location entries
        // for both partners.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        // The first trigger must fall within 2 * 60 * 1000 = 120,000 ms of now.
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 2 * 60 * 1000);

        // fireAlarm sends the alarm's PendingIntent; idling then runs the work it posts on the
        // main looper.
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The stats are compared as a list, so their order counts as well as their names.
        assertEquals(List.of("daily_init_app_data", "daily_init_data_partner_cu", "dau_cu_location", "dau_cu_consent",
                "daily_init_data_partner_os", "dau_os_location", "dau_os_consent"), stats());
        // After the run, a last-run timestamp is stored; the default 0 stands for no run yet.
        assertTrue(prefs.getLong("dau_timestamp_of_last_run", 0) > 0);

        // Registered again the same day (the alarm was lost), the first ping waits a day.
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        alarm.operation.cancel();
        start();
        // Because a run is already stored for today, the new first trigger must be later than now
        // plus INTERVAL_DAY minus 60,000 ms, that is more than 86,340,000 ms ahead.
        assertTrue(alarms().getScheduledAlarms().get(0).getTriggerAtMs() > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60 * 1000);
    }

    @Test
    public void upgradeMigratesAUserWithLocationOnlyOnce() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // No opt-in answers are written here. The broadcast alone, with coarse location granted,
        // must set accepted_key, the do-not-sell flag and a granted consent, and schedule one
        // alarm.
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("accepted_key", false));
        assertTrue(OptinApi.Legality.isDoNotSellSet(context));
        assertTrue(consentGranted());
        assertEquals(1, alarms().getScheduledAlarms().size());

        // The user withdraws; the next upgrade does not migrate them again.
        prefs.edit().putBoolean("accepted_key", false).commit();
        // After the user withdraws, a second package-replaced broadcast must leave accepted_key
        // false and the consent refused, so the migration does not run again.
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("accepted_key", false));
        assertFalse(consentGranted());
    }

    @Test
    public void cleanerDeletesTheDataAndWithdrawsTheConsent() {
        agree();
        start();
        final List<String> results = new ArrayList<>();
        // The listener records which callback fires. results is checked straight after the call
        // with no idle, so the callback has to arrive before doCleaningWork returns.
        new ElnezoDataCleaner().doCleaningWork(context, new ThirdPartyListener() {
            @Override
            public void onAllDone() {
                results.add("done");
            }

            @Override
            public void onAllFail() {
                results.add("fail");
            }
        });

        assertEquals(List.of("done"), results);
        assertFalse(c_2.g(context));
        // After cleaning, the consent is refused through the SETTINGS flow, with the delete-data
        // string as its text.
        assertEquals(answered(false, ElnezoSDK.RegulationConsentFlow.SETTINGS,
                context.getString(R.string.cdo_delete_data_string)), dataSdkConsent());
    }
}
