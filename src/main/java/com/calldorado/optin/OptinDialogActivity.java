/*
 * Shows only the third-party consent dialog, in its own activity, for the list passed in the
 * launching intent. The boolean extra "SHOULD_FINISH_FROM_DIALOG" decides what acceptance does.
 * When it is true, the activity returns a result with the same keys as OptinActivity's: drop-out
 * step "ConsentDialog", source BY_CONSENT_UPDATE, the list read back from preferences, and the
 * EULA and privacy-policy flags. When it is false, it finishes without setting a result.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calldorado.Calldorado;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;

public class OptinDialogActivity extends Activity
{

    private static final String TAG = OptinDialogActivity.class.getSimpleName();

    private void showConsentDialog(ThirdPartyList thirdPartyList,
        boolean shouldFinishFromDialog)
    {
        // Passes false as fromOptin, where OptinActivity passes true. This listener does not mark
        // or save the list itself, so the result holds whatever preferences contain when
        // onAccepted runs.
        ThirdPartyConsentDialog.showDialog(this, thirdPartyList, false,
                new ThirdPartyConsentDialog.ThirdPartyUpdateListener()
                {
                    @Override
                    public void onAccepted(ThirdPartyList thirdPartyList)
                    {
                        Log.d(TAG, "onAccepted: shouldFinishFromDialog=" + shouldFinishFromDialog);
                        if (shouldFinishFromDialog)
                        {
                            finishWithResult(
                                    OptinActivity.ActivityFinishingSource.BY_CONSENT_UPDATE,
                                    RESULT_OK, "onAccepted");
                        } else
                        {
                            finish();
                        }
                    }
                });
    }

    /**
     * Unlike OptinActivity.finishOptin, it runs no consent sync, callback or notification update
     * before finishing.
     */
    public void finishWithResult(OptinActivity.ActivityFinishingSource source, int status,
            String fromPage)
    {
        Log.d(TAG, "finishing optin from " + fromPage + ", status OK = " + (status == RESULT_OK) +
                ", source = " + source.toString());

        Intent intent = new Intent();
        intent.putExtra("drop_out_step", "ConsentDialog");
        intent.putExtra("drop_out_source", source.toString());
        intent.setExtrasClassLoader(ThirdParty.class.getClassLoader());
        intent.putExtra("EXTRA_THIRD_PARTY_LIST", ThirdPartyList.restoreListFromPref(this));

        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        intent.putExtra("status_consent_eula_granted", preferencesManager.isOptinEulaAccepted());
        intent.putExtra("status_consent_pp_granted", preferencesManager.isOptinPpAccepted());

        setResult(status, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_optin);

        ThirdPartyList thirdPartyList = Utils.getThirdPartyList(getIntent());
        // A missing extra defaults to false, so acceptance then only closes the activity.
        boolean shouldFinishFromDialog = getIntent().getBooleanExtra("SHOULD_FINISH_FROM_DIALOG", false);

        showConsentDialog(thirdPartyList, shouldFinishFromDialog);
        // Sent on every create, right after the dialog has been requested.
        Calldorado.sendStat(this, "optin_consent_dialog_update_shown_aftercall");
        Log.d(TAG, "onCreate()");
    }
}
