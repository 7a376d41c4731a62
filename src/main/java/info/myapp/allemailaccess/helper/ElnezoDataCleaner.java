/*
 * Plugs into the third-party cleaning step: doCleaningWork asks ThirdPartyManager.deleteUserData
 * to delete stored data and reports the outcome through the listener it was given.
 */
package info.myapp.allemailaccess.helper;

import android.content.Context;
import android.util.Log;

import com.calldorado.util.third_party.CalldoradoThirdPartyCleaner;
import com.calldorado.util.third_party.ThirdPartyListener;
import com.elnezo.cuebiqsdk.ElnezoSDK;

import info.myapp.allemailaccess.R;

public class ElnezoDataCleaner extends CalldoradoThirdPartyCleaner {


    @Override
    public void doCleaningWork(final Context appContext, final ThirdPartyListener listener) {
        Log.d(TAG, "doCleaningWork: ");
        ThirdPartyManager.deleteUserData(appContext, new ThirdPartyManager.OnDeleteListener() {
			@Override
			public void onResult(boolean deleteSuccessful) {
                Log.d(TAG, "deleteSuccesfull: " + deleteSuccessful);
                // The SDK is told consent is withdrawn, using the SETTINGS flow and the
                // delete-data text, only on success and before onAllDone; on failure onAllFail
                // runs and consent is left unchanged.
                if (deleteSuccessful) {
					ElnezoSDK.userUpdatedConsentGranting(appContext,
							false,
							ElnezoSDK.RegulationConsentFlow.SETTINGS,
							appContext.getResources().getString(R.string.cdo_delete_data_string));
					listener.onAllDone();

				} else {
					listener.onAllFail();
                }
			}
		});

	}
}
