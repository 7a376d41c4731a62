/*
 * Handles broadcasts. On the app's own package-replaced event it reapplies the Calldorado color
 * theme, may start third parties, copies the Calldorado EULA and privacy-policy acceptance into
 * the opt-in PreferencesManager, and migrates users into the "accepted_key" flag of the default
 * preferences. Three one-shot flags guard parts of this work: "start_third_party_on_upgrade" in
 * "MyPreferences", and "dau_3rd_party_user_reloaded" and "dau_3rd_party_user" in the default
 * preferences. After that block, a first-time location-permission check runs for any action, and
 * the alarm is registered on every call.
 */
package info.myapp.allemailaccess;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.PreferencesManager;

import androidx.core.content.ContextCompat;

import info.myapp.allemailaccess.helper.AlarmScheduler;
import info.myapp.allemailaccess.helper.ThirdPartyManager;

import java.util.HashMap;
import java.util.Map;

public class UpgradeReceiver extends BroadcastReceiver {

    private static final String TAG = UpgradeReceiver.class.getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the package-replaced action runs the theme and migration steps; the code after this
        // block runs for every broadcast the receiver gets.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            Log.d(TAG, "onReceive: starts");
            // Keys are Calldorado.ColorElement values and values are packed color ints from Color;
            // the whole map is passed to Calldorado.m.
            HashMap<Calldorado.ColorElement, Integer> colorSettings = new HashMap<>();
            colorSettings.put(Calldorado.ColorElement.MainColor, Color.WHITE);
            colorSettings.put(Calldorado.ColorElement.ToolbarColor, Color.WHITE);
            colorSettings.put(Calldorado.ColorElement.FeatureBgColor, Color.WHITE);
            colorSettings.put(Calldorado.ColorElement.MainTextColor, Color.parseColor("#212121"));
            colorSettings.put(Calldorado.ColorElement.NavigationColor, Color.parseColor("#008156"));
            colorSettings.put(Calldorado.ColorElement.AccentColor, Color.parseColor("#008156"));
            colorSettings.put(Calldorado.ColorElement.DarkAccentColor, Color.parseColor("#00A870"));
            colorSettings.put(Calldorado.ColorElement.TabIconButtonTextColor, Color.WHITE);
            colorSettings.put(Calldorado.ColorElement.SelectedTabIconColor, Color.parseColor("#95FED5"));
            colorSettings.put(Calldorado.ColorElement.TabIconSelectedColor, Color.parseColor("#95FED5"));
            colorSettings.put(Calldorado.ColorElement.FeatureViewCloseColor, Color.parseColor("#008156"));
            colorSettings.put(Calldorado.ColorElement.NativeFieldToolbarColor, Color.WHITE);
            colorSettings.put(Calldorado.ColorElement.NativeFieldCloseColor, Color.parseColor("#008156"));
            Calldorado.m(context, colorSettings);

            SharedPreferences prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // One-shot flag in "MyPreferences": third parties are started here at most once across
            // all upgrades, and only when OptinApi.Legality.isLegalityAccepted allows it.
            boolean hasStartedOnUpgrade = prefs.getBoolean("start_third_party_on_upgrade", false);

            if(!hasStartedOnUpgrade) {
                // The flag is saved before the legality check, so if legality is not accepted on
                // this first upgrade, this path never starts third parties on a later one.
                prefs.edit().putBoolean("start_third_party_on_upgrade", true).apply();
                if ( OptinApi.Legality.isLegalityAccepted(context)) {
                    ThirdPartyManager.runThirdParties(context, "upgrade");
                }

            }

            //second condition migration
            PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
            // Each map value is unboxed only after a null check, so an absent condition keeps
            // these defaults of false and skips its setter.
            boolean savePrefsEula = false;
            boolean savePrefsPrivacy = false;
            Map<Calldorado.Condition, Boolean> conditionMap = Calldorado.getAcceptedConditions(context);
            boolean calldoradoHasAcceptedConditions = false;
            if(conditionMap.get(Calldorado.Condition.EULA) != null) {
                savePrefsEula = conditionMap.get(Calldorado.Condition.EULA);
                preferencesManager.setOptinEulaAccepted(savePrefsEula);
                calldoradoHasAcceptedConditions = conditionMap.get(Calldorado.Condition.EULA);

            }
            // When both keys exist, the privacy-policy value overwrites the EULA value in
            // calldoradoHasAcceptedConditions. Example: EULA true and privacy policy false gives
            // false.
            if(conditionMap.get(Calldorado.Condition.PRIVACY_POLICY) != null) {
                savePrefsPrivacy = conditionMap.get(Calldorado.Condition.PRIVACY_POLICY);
                preferencesManager.setOptinPpAccepted(savePrefsPrivacy);
                calldoradoHasAcceptedConditions = conditionMap.get(Calldorado.Condition.PRIVACY_POLICY);
            }

            SharedPreferences prefsDefault = PreferenceManager.getDefaultSharedPreferences(context);
            // The reloaded flag is set after this branch whatever the outcome. A user with neither
            // location permission nor accepted conditions is therefore not migrated on later
            // upgrades.
            if(!prefsDefault.getBoolean("dau_3rd_party_user_reloaded", false)) {

                Log.d(TAG, "onReceive: migrating user ");

                // Granted coarse-location permission alone leads to accepted_key being stored.
                // commit writes it synchronously, before the CCPA call and the third-party start.
                if((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    prefsDefault.edit().putBoolean("accepted_key", true).commit();
                    Log.d(TAG, "onReceive: conditions accepted");
                    OptinApi.Legality.setCcpaOptOut(context, true);
                    ThirdPartyManager.runThirdParties(context, "upgrade");
                } else {

                    //using calldorado accepted conditions
                    if(calldoradoHasAcceptedConditions) {

                        prefsDefault.edit().putBoolean("accepted_key", true).commit();
                        Log.d(TAG, "onReceive: conditions accepted");
                        OptinApi.Legality.setCcpaOptOut(context, true);
                        ThirdPartyManager.runThirdParties(context, "upgrade");

                    }
                }
                prefsDefault.edit().putBoolean("dau_3rd_party_user_reloaded", true).apply();

            } else {
                // Users who were already migrated start third parties on every upgrade; the CCPA
                // opt-out call is made only if accepted_key was stored earlier.
                Log.d(TAG, "onReceive: no need for migration, trying to start third parties");
                boolean acceptedKey = prefsDefault.getBoolean("accepted_key", false);
                if(acceptedKey) {
                    OptinApi.Legality.setCcpaOptOut(context, true);
                }
                ThirdPartyManager.runThirdParties(context, "upgrade");

            }

        }

        // This separate one-shot check runs on any broadcast. With coarse-location permission it
        // starts third parties and stores accepted_key; in every case it marks dau_3rd_party_user
        // so the check never repeats.
        SharedPreferences prefsDefault = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefsDefault.getBoolean("dau_3rd_party_user", false)) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                ThirdPartyManager.runThirdParties(context, "upgrade");

                prefsDefault.edit().putBoolean("accepted_key", true).apply();
            }
            prefsDefault.edit().putBoolean("dau_3rd_party_user", true).apply();
        }

        // Runs on every broadcast, including those with other actions.
        AlarmScheduler.registerAlarm(context);
    }
}
