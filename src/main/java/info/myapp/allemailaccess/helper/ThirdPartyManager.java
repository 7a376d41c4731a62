/*
 * Switches two third-party data collection SDKs on or off according to a per-provider switch and
 * stored opt-in flags, and asks one of them to delete collected user data. runThirdParties is the
 * entry point: it configures OpenSignal, then Elnezo, then registers an alarm through
 * AlarmScheduler. Both configure methods decide through isProviderAllowed, which needs a non-null
 * context, an enabled ProviderConfig for that provider, isDoNotSellSet returning true and
 * isCcpaFlagSet returning false. deleteUserData answers later through an OnDeleteListener
 * callback.
 */
package info.myapp.allemailaccess.helper;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calldorado.optin.OptinApi;
import com.calldorado.optin.ThirdPartyConstants;
import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.opensignal.datacollection.i.a;
import com.opensignal.datacollection.i.i_2;

public class ThirdPartyManager {

    private static final String TAG = "ThirdPartyManager";
    /**
     * Built once when the class loads and handed to the SDK setup call in configureOpenSignal.
     */
    private static final com.opensignal.datacollection.i.h_2 openSignalConfig =
            new com.opensignal.datacollection.i.h_2("ZcOu4Bj19zuNLEJI9+hIz0eOFeJiTWYBLpTKkSMg/gblBR+tZuTtKgt7mf2FnRovLcu7WJHpqNMg/7zIaRjVUBopOW2y1HYTB+YTCHJgPz2V7Mb7maNRBQHWIT7KTntbIeLaoRaJYgumWp0N1VJjRuYAQvu+eQHQsN6j0Eh8XOBiFogXxIdpwfKaV3EXOy6XhT7frFtIAM/W/qpqL6UKuGPewmDXlEiEBAz3cUmWNj1zVknTAta09RErfKJOy9R4m/3EqUd9Zab5GjCjBtamMtL8V8n8nsA6kNjicy4izgrghHq8gLLVlfTiFOOn1FrrFzCo233LXV0tvqSH5wE3U/Vz0nlPtRlRR33iHhFM25FLvQpG/JJ0/tpF/C7YTvzuJyZv/LSPEaRGBlhh7ZKH2up40UQ4NrKfINc9Nvh6opQGjC09FLXhnSrKu3lZ84A5j8HQaFFbZwaeXVgfPOITqiXKa4yFPIycoc9aVHtShOhl5znFa0KSFyay8cop/HfiepYRVoha7itpaf0nIUh/uMVY5ZQUd3eUZQv77O2JWTE=");

    /**
     * All conditions must hold; a null context returns false before any config or flag is read.
     */
    public static boolean isProviderAllowed(Context context, ThirdPartyConstants.Providers provider) {
        return context != null && ProviderConfig.forProvider(provider).isEnabled()
                && OptinApi.Legality.isDoNotSellSet(context) && !OptinApi.Legality.isCcpaFlagSet(context);
    }

    /**
     * Initializes the SDK only when allowed, but always sets its collection switch to the allowed
     * value and updates ElnezoConsent, so a refusal also turns collection off.
     */
    private static void configureElnezo(Context context, String where) {
        boolean allowed = isProviderAllowed(context, ThirdPartyConstants.Providers.ELNEZO);
        Log.d(TAG, "checkElnezoConfiguration: conditionsAccepted = " + allowed);
        // On an API 16 device initialize is skipped even when allowed, yet
        // setDataCollectionEnabled below still receives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && allowed) {
            Log.d(TAG, "checkElnezoConfiguration: initialize enableSDKCollection");
            ElnezoSDK.initialize(context);
        } else {
            Log.d(TAG, "checkElnezoConfiguration: disableSDKCollection");
        }
        ElnezoSDK.setDataCollectionEnabled(context, allowed);
        ElnezoConsent.updateElnezo(context);
    }

    /**
     * When allowed, one of two SDK calls runs depending on c_2.g; when not allowed, c_2.k runs
     * only if c_2.g returns true. The two caught exception types are printed and swallowed, so a
     * failure leaves the SDK as it was.
     */
    private static void configureOpenSignal(final Context context, String where) {
        boolean conditionsAccepted = isProviderAllowed(context, ThirdPartyConstants.Providers.OPEN_SIGNAL);
        Log.d(TAG, "checkOpenSignalConfiguration: conditionsAccepted = " + conditionsAccepted);
        try {
            if (conditionsAccepted) {
                if (com.opensignal.datacollection.c_2.g(context)) {
                    Log.d(TAG, "checkOpenSignalConfiguration: startDataCollection");
                    com.opensignal.datacollection.c_2.i(context);
                } else {
                    Log.d(TAG, "checkOpenSignalConfiguration: initialiseSdk");
                    // conditionsAccepted is always true in this branch.
                    com.opensignal.datacollection.c_2.f(context, openSignalConfig, conditionsAccepted);
                }
            } else {
                Log.d(TAG, "checkOpenSignalConfiguration: isInOpenSignalProcess = " +
                        com.opensignal.datacollection.c_2.g(context));
                if (com.opensignal.datacollection.c_2.g(context)) {
                    Log.d(TAG, "checkOpenSignalConfiguration: stopDataCollection");
                    com.opensignal.datacollection.c_2.k(context);
                }
            }
        } catch (i_2 | a e) {
            e.printStackTrace();
        }
    }


    public interface OnDeleteListener {
        void onResult(boolean deleteSuccessful);
    }

    /**
     * Starts the SDK deletion with a callback; on success a further SDK call follows, with any
     * exception from it printed and ignored. The listener is called once per callback without a
     * null check, so it must not be null.
     */
    public static void deleteUserData(final Context context, final OnDeleteListener libDeleteListener) {
        Log.d(TAG, "deleteUserData: ");
        com.opensignal.datacollection.c_2.h(context, new com.opensignal.datacollection.l.b() {

            @Override
            public void onResult(boolean result) {
                if (result) {
                    try {
                        com.opensignal.datacollection.c_2.k(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // outside the OpenSignal process the deletion is reported as done
                if (com.opensignal.datacollection.c_2.g(context)) {
                    libDeleteListener.onResult(result);
                } else {
                    libDeleteListener.onResult(true);
                }
            }
        });
    }

    /**
     * OpenSignal is configured before Elnezo, and the alarm is registered after both, whatever the
     * consent outcome.
     */
    public static void runThirdParties(Context context, String where) {
        Log.d(TAG, "runThirdparties started from: " + where);

        configureOpenSignal(context, where);
        configureElnezo(context, where);

        AlarmScheduler.registerAlarm(context);
    }
}
