/*
 * Loads Firebase Remote Config values and then may start third-party providers. initRemoteConfig
 * sets a zero minimum fetch interval, applies the XML defaults and, once those are set, calls
 * fetchConfigValues to fetch and activate. On success that method copies the two re-opt-in values
 * into default shared preferences and can call ThirdPartyManager.runThirdParties. The remoteConfig
 * field is the state shared by both methods.
 */
package info.myapp.allemailaccess.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calldorado.optin.OptinApi;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import info.myapp.allemailaccess.MainActivity;
import info.myapp.allemailaccess.R;

public class RemoteConfigFetcher {
    private static final String LOG_TAG = "RemoteConfigFetcher";

    private FirebaseRemoteConfig remoteConfig;

    private void fetchConfigValues(final MainActivity activity) {
        // While remoteConfig is still null this falls back to initRemoteConfig, which sets the
        // field and comes back here once the defaults have loaded.
        if(remoteConfig != null) {

            // Passing the activity ties the listener to its lifecycle, so the callback is removed
            // if the activity stops before the fetch completes.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
                if(task.isSuccessful()) {
                    Log.d(LOG_TAG, "fetchRemoteConfigData: OS_ENABLE = " + remoteConfig.getBoolean("os_enable"));
                    Log.d(LOG_TAG, "fetchRemoteConfigData: OS_CONDITIONS = " + remoteConfig.getString("os_conditions"));
                    Log.d(LOG_TAG, "fetchRemoteConfigData: CU_CONDITIONS = " + remoteConfig.getString("cu_conditions"));
                    Log.d(LOG_TAG, "fetchRemoteConfigData: CU_ENABLE = " + remoteConfig.getString("cu_enabled"));
                    Log.d(LOG_TAG, "fetchRemoteConfigData: REOPTIN_DAYS = " + remoteConfig.getString("reoptin_days"));
                    Log.d(LOG_TAG, "fetchRemoteConfigData: REOPTIN_HOURS_INTERVAL = " + remoteConfig.getString("reoptin_hours_interval"));
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    // Each value is saved as a string with its own apply. If a key is absent
                    // remotely, the value comes from the XML defaults.
                    prefs.edit().putString("reoptin_days", remoteConfig.getString("reoptin_days")).apply();
                    prefs.edit().putString("reoptin_hours_interval", remoteConfig.getString("reoptin_hours_interval")).apply();

                    // Third parties are started only after a successful fetch and when
                    // OptinApi.isOptinReady() is false.
                    if(activity != null && !OptinApi.isOptinReady()) {
                        ThirdPartyManager.runThirdParties(activity, "Firebase");
                    }

                } else {
                    Log.d(LOG_TAG, "Firebase fetch failed");
                }
            });
        } else {
            initRemoteConfig(activity);
        }
    }

    public void initRemoteConfig(final MainActivity activity) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A zero interval sends every fetch to the server instead of returning cached values.
        configSettingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = configSettingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);


        // The fetch is chained on the defaults task, so getBoolean and getString have defaults in
        // place by the time the fetch completes.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).addOnCompleteListener(task -> fetchConfigValues(activity));
    }
}
