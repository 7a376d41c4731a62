/*
 * Reads a provider's on/off switch from Firebase Remote Config. forProvider maps the provider to
 * its pair of keys and builds an instance, and isEnabled returns the stored flag. The conditions
 * string is read but not kept.
 */
package info.myapp.allemailaccess.helper;

import com.calldorado.optin.ThirdPartyConstants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ProviderConfig {

    private boolean enabled;

    private ProviderConfig(boolean enabled, String conditions) {
        this.enabled = enabled;
    }

    public static ProviderConfig forProvider(ThirdPartyConstants.Providers provider) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Key names differ by provider: OPEN_SIGNAL reads os_enable, while ELNEZO reads
        // cu_enabled. Values are whatever config was last activated, or the defaults.
        switch(provider) {
            case OPEN_SIGNAL:
                return new ProviderConfig(
                        remoteConfig.getBoolean("os_enable"),
                        remoteConfig.getString("os_conditions")
                );


            case ELNEZO:
                return new ProviderConfig(
                        remoteConfig.getBoolean("cu_enabled"),
                        remoteConfig.getString("cu_conditions")
                );
            // Unknown providers reuse the OpenSignal keys. Elnezo alone reads its own keys.
            default:
                return new ProviderConfig(
                        remoteConfig.getBoolean("os_enable"),
                        remoteConfig.getString("os_conditions")
                );
        }


    }

    public boolean isEnabled() {
        return enabled;
    }
}
