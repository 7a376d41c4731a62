/*
 * Gives host code static entry points: it starts OptinActivity with a third-party list, optionally
 * with a callback. It also holds the callback and the ready flag that OptinActivity reads and
 * writes, and reads legality and consent state from PreferencesManager.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;

public class OptinApi
{
	private static final String TAG = OptinApi.class.getSimpleName();

	/**
	 * Called by OptinActivity.finishOptin when at least one page was stepped past.
	 */
	public static OptinCallback callback;
	/**
	 * Set true in OptinActivity.onCreate and false in its onDestroy.
	 */
	public static boolean ready = false;


	// Theme customization methods
	public static String getConsentBodyText(Context context) {
		return context.getResources().getString(R.string.consent_dialog_body_text);
	}

	public static String getLocationBodyText(Context context) {
		return context.getResources().getString(R.string.optin_theme_body_location);
	}


	// Optin methods
	public static boolean isOptinReady() {
		return ready;
	}

	/**
	 * A null activity or list returns silently. Otherwise the result arrives in the caller's
	 * onActivityResult with request code 2800 and the extras built by OptinActivity.finishOptin.
	 */
	public static void startOptinActivity(Activity activity, ThirdPartyList list) {
		if (activity == null || list == null) {
			Log.d(TAG, "start: null parameters, returning...");
			return;
		}

		Intent intent = new Intent(activity, OptinActivity.class);
		intent.setExtrasClassLoader(ThirdParty.class.getClassLoader());
		intent.putParcelableArrayListExtra("EXTRA_THIRD_PARTY_LIST", list);
		activity.startActivityForResult(intent, 2800);
	}

	public static void startOptinActivityWithCallback(Activity activity, ThirdPartyList list, OptinCallback callback) {
		// Stored before launching, replacing any callback set earlier.
		OptinApi.callback = callback;
		startOptinActivity(activity, list);
	}


	// Legality methods
	public static class Legality
	{

		/*
		Returns the optins eula & privacy policy status
		 */
		public static boolean isLegalityAccepted(Context context) {
			PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
			return preferencesManager.isOptinEulaAccepted() && preferencesManager.isOptinPpAccepted();
		}


		public static boolean isCcpaFlagSet(Context context) {
			return PreferencesManager.getInstance(context).isSellMyInfoEnabled();
		}

		/**
		 * Reads the same location-consent flag that setCcpaOptOut writes and that OptinActivity
		 * sets from "accepted_key".
		 */
		public static boolean isDoNotSellSet(Context context) {
			return PreferencesManager.getInstance(context).isLocationConsentGiven();
		}

		public static void setCcpaOptOut(Context context, boolean ccpaOptout) {
			PreferencesManager.getInstance(context).setLocationConsentGiven(ccpaOptout);
		}

		/*
		Called when the CCPA screen should be opened
		 */
		public static void openCcpaActivity(Context context) {
			// Contexts that are not activities are ignored, because starting the screen here needs
			// an Activity.
			if (!(context instanceof Activity)) {
				return;
			}

			Activity activity = (Activity)context;
			Intent intent = new Intent(activity, CcpaActivity.class);
			activity.startActivity(intent);
		}

	}


	// Theme class
	public static class Theme
	{


	}
}
