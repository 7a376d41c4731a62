package info.myapp.allemailaccess.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.calldorado.optin.OptinApi;
import com.elnezo.cuebiqsdk.ElnezoSDK;

import info.myapp.allemailaccess.R;

/**
 * Passes the stored consent choice to the Elnezo SDK. The state is static and is rewritten in full
 * on each call.
 */
public class ElnezoConsent {
    private static boolean consentAccepted;
    private static String consentText;
    private static int consentFlow;
    private static SharedPreferences preferences;
    public static String flowKey = "flow_key";
    public static String acceptedKey = "accepted_key";


    public static void initElnezo(Context mContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // A stored acceptance is overridden to false when OptinApi.Legality.isCcpaFlagSet reports true, so the
        // SDK never sees consent in that case.
        consentAccepted = preferences.getBoolean(acceptedKey, false);
        if (consentAccepted && OptinApi.Legality.isCcpaFlagSet(mContext)) {
            consentAccepted = false;
        }

        // The flow index picks both the SDK flow type and the text shown with it. Any value other
        // than 1 or 2, including a missing key, falls through to the consent notice.
        consentFlow = preferences.getInt(flowKey, 0);

        ElnezoSDK.RegulationConsentFlow regulationConsentFlow;
        switch (consentFlow) {
            case 1:
                regulationConsentFlow = ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE;
                consentText = OptinApi.getConsentBodyText(mContext);
                break;
            case 2:
                regulationConsentFlow = ElnezoSDK.RegulationConsentFlow.SETTINGS;
                consentText = mContext.getResources().getString(R.string.cdo_delete_data_string);
                break;
            default:
            case 0:
                regulationConsentFlow = ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE;
                consentText = OptinApi.getLocationBodyText(mContext);
                break;
        }

        Log.d("ElnezoInitClass", "initElnezo: consent flow = " + consentFlow);
        Log.d("ElnezoInitClass", "initElnezo: consent accepted = " + consentAccepted);
        Log.d("ElnezoInitClass", "initElnezo: consent text  = " + consentText);
        // On init the SDK is told only about a grant. A refusal is not reported here; updateElnezo
        // does that.
        if (consentAccepted) {
            ElnezoSDK.userUpdatedConsentGranting(mContext, consentAccepted, regulationConsentFlow, consentText);
        }

    }

        /**
         * Same steps as initElnezo, except the SDK is always called, so a false value is reported
         * too. Use this after the user changes the choice.
         */
        public static void updateElnezo(Context mContext){
            preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

            consentAccepted = preferences.getBoolean(acceptedKey, false);
            if (consentAccepted && OptinApi.Legality.isCcpaFlagSet(mContext)) {
                consentAccepted = false;
            }

            consentFlow = preferences.getInt(flowKey, 0);

            ElnezoSDK.RegulationConsentFlow regulationConsentFlow;
            switch (consentFlow) {
                case 1:
                    regulationConsentFlow = ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE;
                    consentText = OptinApi.getConsentBodyText(mContext);
                    break;
                case 2:
                    regulationConsentFlow = ElnezoSDK.RegulationConsentFlow.SETTINGS;
                    consentText = mContext.getResources().getString(R.string.cdo_delete_data_string);
                    break;
                default:
                case 0:
                    regulationConsentFlow = ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE;
                    consentText = OptinApi.getLocationBodyText(mContext);
                    break;
            }

            Log.d("ElnezoInitClass", "updateElnezo: consent flow = " + consentFlow);
            Log.d("ElnezoInitClass", "updateElnezo: consent accepted = " + consentAccepted);
            Log.d("ElnezoInitClass", "updateElnezo: consent text  = " + consentText);

                ElnezoSDK.userUpdatedConsentGranting(mContext, consentAccepted, regulationConsentFlow, consentText);



    }

    }
