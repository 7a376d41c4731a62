/*
 * Runs the opt-in flow. onCreate reads the third-party list from the launching intent and syncs
 * stored consent. It then builds an ordered page list from the remote screen order, and nextPage
 * walks that list, skipping pages whose shouldShowPage is false and swapping each shown page into
 * the fragment container. finishOptin packs the drop-out step and source, the stored third-party
 * list and the EULA and privacy-policy flags into the result intent, then finishes. pageIndex is
 * state shared across the class: it gates rebuilding of the page list, the consent dialog's finish
 * and the host callback.
 */
package com.calldorado.optin;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.calldorado.Calldorado;
import com.calldorado.optin.helperInterfaces.PermissionLogicHandlerInterface;
import com.calldorado.optin.lists.PageList;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;
import com.calldorado.optin.pages.BasePage;
import com.calldorado.optin.pages.ChinesePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;
import com.calldorado.optin.progressbar.StateProgressBar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Map;

/**
 * Registered as the remote-config listener in startOptinFlow, so onRemoteConfigFetched can rebuild
 * the page list after the flow has started.
 */
public class OptinActivity extends FragmentActivity 
        implements PermissionLogicHandlerInterface,PreferencesManager.FirebaseRemoteConfigListener {
	private static final String TAG = OptinActivity.class.getSimpleName();

	private StateProgressBar progressBar;
	private ConstraintLayout popupContainer;
	/**
	 * Position of the next entry in pages that nextPage will consider; it counts shown and skipped
	 * pages alike, and equals pages.size() once the list is exhausted.
	 */
	private int pageIndex = 0;
	private ThirdPartyList thirdPartyList;
	private FirebaseAnalytics analytics;
	private PreferencesManager preferences;

	private PageList pages = new PageList();
	/**
	 * Set by finishOptin; onDestroy reads it to avoid reporting a second ON_DESTROY finish.
	 */
	private boolean finished = false;
	private boolean finishCalled = false;
	/**
	 * True once back was pressed without the top page consuming it, or when set through
	 * setPendingBack; updateNotification uses it to decide whether to post the reminder
	 * notification.
	 */
	private boolean pendingBack = false;
	private boolean permissionDenied = false;
	/**
	 * Holds the launch-from-notification flag after checkFromNotification has consumed it from
	 * PreferencesManager.
	 */
	private boolean fromNotification = false;
	/**
	 * Kept so onPause can tell whether the consent dialog is still open when the user leaves.
	 */
	private Dialog consentDialog;

	/**
	 * Its name is put into the result intent as "drop_out_source".
	 */
	public enum ActivityFinishingSource
	{
		ON_DESTROY,
		ON_BACK,
		BY_PAGE,
		BY_CONSENT_UPDATE,
		BY_REOPTIN,
		BY_BATTERY_OPTIMIZATION
	}


	/**
	 * Replaces whatever is in the fragment container with the page for pageTag. A value of 1
	 * slides pages right to left and back, 2 fades the outgoing page on exit and the returning
	 * page on pop, and any other value, such as the 0 nextPage passes for the first page, uses no
	 * animation.
	 */
	private void showPage(String pageTag, int transitionAnimation) {
		if (transitionAnimation == 1) {

			getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.enter_right_to_left, R.anim.exit_right_to_left, R.anim.enter_left_to_right, R.anim.exit_left_to_right)
					.replace(R.id.fragment_container, pages.getPageByTag(pageTag)).commit();
		}
		else if (transitionAnimation == 2) {
			int fade = R.anim.optin_fade_out;
			getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(0,fade, fade, 0)
					.replace(R.id.fragment_container, pages.getPageByTag(pageTag)).commit();

		} else {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_container, pages.getPageByTag(pageTag)).commit();
		}
	}

	/**
	 * Stores the partner list of the first third party that has valid URLs; nothing is written
	 * when the list or such an entry is absent.
	 */
	private void savePartnerUrls() {
		if (thirdPartyList != null) {
			ThirdParty thirdPartyWithUrls = thirdPartyList.getThirdPartyWithFirstValidUrls();
			if (thirdPartyWithUrls != null) {
				preferences.setThirdPartyPartnersList(thirdPartyWithUrls.getUrls().getPartners());
			}
		}
	}

	private void checkFromNotification() {
		// Reads the flag and then clears it in preferences, so it applies to this launch only.
		fromNotification = PreferencesManager.getInstance(this).isFromNotification(this);
		if (fromNotification) {
			PreferencesManager.getInstance(this).setFromNotification( false);
		}
		Log.d(TAG, "checkFromNotifcation: " + fromNotification);
	}

	/**
	 * Posts the opt-in reminder only after an unconsumed back press, when preferences allow it and
	 * permissions are still missing. Once permissions are granted it cancels that notification
	 * instead; with no back press and missing permissions, nothing changes.
	 */
	private void updateNotification() {
		if (pendingBack && preferences.shouldSendNotification() && !Utils.arePermissionsGranted(this)) {
			Utils.showOptinNotification(this);
		} else if (Utils.arePermissionsGranted(this)){
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(Utils.NOTIFICATION_ID);
		}
	}

	/**
	 * Removes the current top page, synchronously through removePage, and makes sure
	 * popupContainer is bound before the consent dialog is shown.
	 */
	private void setupPopupContainer() {
		if (getPageOnTop() != null) {
			removePage(getPageOnTop());
		}
		if (popupContainer == null) {
			popupContainer = findViewById(R.id.popup_container);
		}
	}

	private void reloadPages() {
		// Rebuilds the page list through the same path as a remote-config update.
		onRemoteConfigFetched();
	}

	private void syncConsentPrefs() {
		// Copies consent into the opt-in preferences only in the positive direction. EULA and
		// privacy policy are set together only when the SDK reports both accepted, and location
		// consent is set when "accepted_key" is true; none of them is ever cleared here.
		Map<Calldorado.Condition, Boolean> conditionMap = Calldorado.getAcceptedConditions(this);
		PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
		if (conditionMap.get(Calldorado.Condition.EULA) &&
				conditionMap.get(Calldorado.Condition.PRIVACY_POLICY)) {
			preferencesManager.setOptinPpAcceptedSync(true);
			preferencesManager.setOptinEulaAcceptedSync(true);
		}
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("accepted_key", false)) {
			preferencesManager.setLocationConsentGiven(true);
		}
	}

	private void migrateBrokenUsers() {
		// Runs until it succeeds: the "has_migrated_broken_user" flag is written only after the
		// list has been saved. When the aftercall preference is false, or the save throws, the
		// check repeats on the next launch.
		if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("has_migrated_broken_user", false)) {
			boolean hasAcceptedMigrateConsent = getSharedPreferences("cdo_pref_aftercall",
					MODE_PRIVATE).getBoolean("hasAlternativeACBeenAccepted", false);
			if(hasAcceptedMigrateConsent) {
				try {
					  thirdPartyList.setAllThirdPartiesAcceptance(true);
					  ThirdPartyList.saveListToPref(this, thirdPartyList);
					  PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("has_migrated_broken_user", true).apply();
				}
				catch (Exception e) {
					Log.e(TAG, "migrateBrokenUsers: "+e.getMessage());
				}
			}
		}
	}

	/**
	 * Returns the dialog so onPause can check whether it is still showing.
	 */
	private Dialog showConsentDialog(ThirdPartyList thirdPartyList, boolean fromOptin) {
		return ThirdPartyConsentDialog.showDialog(this, thirdPartyList, fromOptin, new ThirdPartyConsentDialog.ThirdPartyUpdateListener() {
			@Override
			public void onAccepted(ThirdPartyList thirdPartyList) {
				Log.d(TAG, "onAccepted: ");
				// Marks every third party accepted and saves the list before the finish check
				// below, so a result built by finishOptin carries the acceptance.
				thirdPartyList.setAllThirdPartiesAcceptance(true);
				ThirdPartyList.saveListToPref(OptinActivity.this, thirdPartyList);
				// If all pages were already consumed, accepting the dialog is the last step of the
				// flow and closes the activity; the result reads the list saved just above.
				if(pageIndex >= pages.size()) {
					finishOptin(ActivityFinishingSource.BY_REOPTIN, RESULT_OK, TAG + "'s consent dialog onAccepted()");
				}
			}


		});
	}

	private void startOptinFlow() {
		Log.d(TAG, "startOptinFlow()");
		popupContainer = findViewById(R.id.popup_container);
		progressBar = findViewById(R.id.optin_progress_bar);
		reloadPages();
		PreferencesManager preferencesManager = PreferencesManager.getInstance(this);

		preferencesManager.setRemoteConfigListener(this);

		// The flow ends at once when the opt-in was already seen and the re-show interval has not
		// passed, or when nextPage finds nothing to show. In the first case nextPage is never
		// called, so no page is shown. In the second, nextPage has already called finishOptin, so
		// finishOptin runs a second time here.
		if ((!preferencesManager.isTimeIntervalPastOptin() && Utils.hasSeenOptin(this)) || !nextPage()) {
			finishOptin(ActivityFinishingSource.ON_DESTROY, RESULT_CANCELED, "");
		}
		else {
			// Recorded only when a page was actually shown.
			preferencesManager.setOptinShownTimestamp(System.currentTimeMillis());
			// The first-show event goes to Firebase every time isFirstOptinShow is true, but to
			// Calldorado only while Utils.hasSentStat reports it unsent.
			if(Utils.isFirstOptinShow(this)) {
				Log.d(TAG, "onCreate: StatConstants.FIRST_OPTIN_SHOWN recorded");
				sendStat("optin_shown_first");
				sendFirstStat("optin_shown_first");
			}
			Log.d(TAG, "onCreate: StatConstants.OPTIN_SCREEN ");
			Calldorado.sendStat(this, "optin_shown");
			sendStat("optin_shown");

		}
	}

	/**
	 * Builds the result intent, posts or cancels the notification and finishes. It may run more
	 * than once for the same exit, as in startOptinFlow after nextPage runs out of pages.
	 */
	public void finishOptin(ActivityFinishingSource source, int status, String fromPage) {
		finished = true;
		// onCreate syncs too, but on the next start the partners run before the opt-in opens
		// again, so the answers given on its pages reach them only through this sync.
		syncConsentPrefs();
		Log.d(TAG, "finishing optin from " + fromPage + ", status OK = " + (status == RESULT_OK) + ", source = " + source.toString());

		Intent intent = new Intent();
		// The drop-out step is included only while some page or popup is in the fragment manager.
		if (getPageOnTop() != null) {
			intent.putExtra("drop_out_step", getPageOnTop().getPageTag());
		}
		intent.putExtra("drop_out_source", source.toString());
		intent.setExtrasClassLoader(ThirdParty.class.getClassLoader());
		// The list is read back from preferences rather than taken from the thirdPartyList field,
		// so it holds whatever the consent dialog or the migration last saved.
		intent.putExtra("EXTRA_THIRD_PARTY_LIST", ThirdPartyList.restoreListFromPref(this));
		PreferencesManager preferencesManager = PreferencesManager.getInstance(this);

		intent.putExtra("status_consent_eula_granted", preferencesManager.isOptinEulaAccepted());
		intent.putExtra("status_consent_pp_granted", preferencesManager.isOptinPpAccepted());

		setResult(status, intent);

		// pageIndex stays 0 only if nextPage never stepped past a page, for example with an empty
		// page list; in that case the host callback is not called.
		if (OptinApi.callback != null && pageIndex != 0) {
			OptinApi.callback.onOptinFinished();
		}
		updateNotification();

		finish();
	}

	/**
	 * Returns the fragment whose index equals the back-stack entry count. With no popups that is
	 * index 0, the page shown by showPage, which is not on the back stack. Each popup added
	 * through addPageFragment adds one fragment and one back-stack entry, so the index then points
	 * at the newest popup.
	 */
	public BasePage getPageOnTop() {
		if (getSupportFragmentManager().getFragments().size() == 0) {
			return null;
		}
		return (BasePage) getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount());
	}

	public ThirdPartyList getThirdPartyList() {
		return thirdPartyList;
	}

	public boolean isFromNotification() {
		return fromNotification;
	}

	/**
	 * Shows the first remaining page that wants to be shown, recursing past the others. For
	 * example, with pages [Welcome, Location] both showable, the first call shows Welcome and
	 * leaves pageIndex at 1, and the second shows Location and leaves 2. A third call finishes
	 * with RESULT_CANCELED and returns false.
	 */
	public boolean nextPage() {

		Log.d(TAG, "nextPage: curIndex = " + pageIndex + ", size: " + pages.size());

		if (pageIndex >= pages.size()) {
			Log.d(TAG, "nextPage: Finished pages" + pageIndex);
			finishOptin(ActivityFinishingSource.ON_DESTROY, RESULT_CANCELED, "");
			return false;
		}

		if (pages.get(pageIndex).shouldShowPage(this)) {
			Log.d(TAG, "nextPage: should show page " + pages.get(pageIndex).getPageTag());
			int transitionAnimation = 0;
			if (pageIndex != 0) {
				transitionAnimation =(int)preferences.getOptinTransitionAnimation();
			}

			showPage(pages.get(pageIndex).getPageTag(), transitionAnimation);
			// Tells the page its index and the total page count.
			pages.get(pageIndex).setPosition(pageIndex, pages.size());
			pageIndex++;
			return true;
		} else {
			Log.d(TAG, "nextPage: should not show");
			pageIndex++;
			return nextPage();
		}
	}

	public void popBackStack() {
		// Pops every back-stack entry including the first, which removes all popups added through
		// addPageFragment.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void removePage(BasePage page) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.remove(page);
		transaction.commit();
		// Forces the removal to happen now, so a getPageOnTop call that follows already sees the
		// page gone.
		getSupportFragmentManager().executePendingTransactions();
	}

	public void sendStat(String action) {
		// Logs to Firebase only; Calldorado stats are sent separately through Calldorado.sendStat.
		analytics.logEvent(action, null);
	}

	public void sendFirstStat(String action) {
		// Sends to Calldorado only while Utils.hasSentStat reports the action unsent; recording
		// that it was sent is left to other code.
		if(!Utils.hasSentStat(this, action)){
			Log.d(TAG, "sendFirstStat: sending first stat = " + action);
			Calldorado.sendStat(this, action);
		}
	}

	@Override
	public void setPermissionDenied(boolean permissionDenied) {
		this.permissionDenied = permissionDenied;
	}

	public void setPendingBack(boolean pendingBack) {
		this.pendingBack = pendingBack;
	}

	/**
	 * Needs popupContainer, which startOptinFlow and setupPopupContainer look up. Each popup
	 * becomes one back-stack entry under its page tag, which is the count getPageOnTop relies on.
	 */
	public void addPageFragment(BasePage pageFragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(popupContainer.getId(), pageFragment, pageFragment.getPageTag());
		transaction.addToBackStack(pageFragment.getPageTag());
		transaction.commit();
	}

	@Override
	public void onRemoteConfigFetched()
	{
		// From the third nextPage step onward the list is left as it is. Before that it is cleared
		// and rebuilt, but pageIndex is not reset, so the flow resumes at the same position in the
		// new list.
		if (pageIndex >= 2) {
			Log.d(TAG, "firebaseConfigsReady: " + pageIndex);
			return;
		}
		ArrayList<String> screenList;
		// Android 10 (Q) and later take the page order from a separate remote list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			screenList = preferences.getFirebaseScreensOrderQ();
		} else {
			screenList = preferences.getFirebaseScreensOrder();
		}
		Log.d(TAG, "gotConfig: " + screenList);
		pages.clear();

		for (String s : screenList) {
			BasePage pageToAdd = null;
			// Names not matched by any case leave pageToAdd null and are skipped.
			switch (s) {
				case "WelcomePage":
					pageToAdd = WelcomePage.newInstance();
					break;
				case "LocationPage":
					pageToAdd = LocationPage.newInstance();
					break;
				case "OverlayPage":
					pageToAdd = OverlayPage.newInstance();
					break;
				case "ChinesePage":
					pageToAdd = ChinesePage.newInstance();
					break;
			}
			if (pageToAdd == null) {
				continue;
			}
			pageToAdd.setOptinActivity(this);
			// Pages are filtered here when the list is built, and nextPage checks shouldShowPage
			// again just before showing each one.
			if (pageToAdd.shouldShowPage(this)) {
				pages.add(pages.size(), pageToAdd);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult: ");

		// Any result for request code 59732 ends the opt-in with RESULT_OK; only the stat sent
		// depends on resultCode.
		if (requestCode == 59732) {
			if (resultCode == RESULT_OK) {
				Calldorado.sendStat(this, "optin_permission_battery_optimized_off");
				Log.d(TAG, "onActivityResult: BatteryOptimizations disabled, yay!");
			} else {
				Calldorado.sendStat(this, "optin_permission_battery_optimized_on");
				Log.d(TAG, "onActivityResult: BatteryOptimizations enabled.. :-(");
			}
			finishOptin(ActivityFinishingSource.BY_BATTERY_OPTIMIZATION, RESULT_OK, TAG + "'s onActivityResult()");
		}
	}

	/**
	 * The top page or popup gets the back press first. If it does not consume it and a popup is
	 * still on the back stack, only pendingBack changes; with no popups, the flow finishes with
	 * ON_BACK.
	 */
	@Override
	public void onBackPressed() {
		if (getPageOnTop() != null) {
			String pageTag = getPageOnTop().getPageTag();
			Log.d(TAG, "onBackPressed() pageOnTopTag = " + pageTag + ", count = " + getSupportFragmentManager().getBackStackEntryCount());
			if (!getPageOnTop().onBackPressed()) {
				pendingBack = true;
				if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
					Log.d(TAG, "onBackPressed() back from " + pageTag);
					Calldorado.sendStat(this, "optin_click_back");
					finishOptin(ActivityFinishingSource.ON_BACK, RESULT_CANCELED, pageTag);
					popBackStack();
				}
			}
		} else {
			Log.d(TAG, "onBackPressed() getTopPage is null");
			Calldorado.sendStat(this, "optin_click_back");
			finishOptin(ActivityFinishingSource.ON_BACK, RESULT_CANCELED, TAG);
			popBackStack();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");

		// The layout must be set before startOptinFlow looks up the popup container and progress
		// bar.
		setContentView(R.layout.activity_optin);

		Utils.setupActivity(this);
		// preferences and analytics must be assigned before startOptinFlow, because nextPage and
		// onRemoteConfigFetched read preferences and the shown stats use analytics.
		preferences = PreferencesManager.getInstance(this);
        preferences.incrementOptinCount();
		analytics = FirebaseAnalytics.getInstance(this);
		thirdPartyList = Utils.getThirdPartyList(getIntent());
		savePartnerUrls();
		// Stays true until onDestroy clears it.
		OptinApi.ready = true;
		checkFromNotification();
		syncConsentPrefs();
		startOptinFlow();
		// Runs after startOptinFlow, so a flow that already finished still migrates the stored
		// acceptance.
		migrateBrokenUsers();

		// Checking if we have new SDKs
		ThirdPartyList savedList = ThirdPartyList.restoreListFromPref(this);
		// Asks for consent again only on a repeat opt-in: either the saved list lacks consent from
		// some third party, or the launching list contains third parties not seen before.
		if( Utils.hasSeenOptin(this) && (!savedList.hasConsentFromAllThirdParty() ||Utils.hasNewThirdParties(this, thirdPartyList))){
			Log.d(TAG, "onCreate: Show consent dialog");
			preferences.setNewConsentTimestamp(System.currentTimeMillis());

			setupPopupContainer();
			consentDialog = showConsentDialog(thirdPartyList, true);
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy()");
		OptinApi.ready = false;
		// The drop-out flag is set on every destroy, even after a normal finish.
		PreferencesManager.getInstance(this).setOptinDropOut(true);
		String onTopName = getPageOnTop() != null ? getPageOnTop().getPageTag() : null;
		Log.d(TAG, "onDestroy: getPageOnTop() is valid = " + (getPageOnTop() != null) + ", finishedCalled = " + finishCalled + ", nameOnTop = " + onTopName);
		// Reports a cancelled ON_DESTROY finish only when finishOptin has not already run.
		if (!finishCalled) {
			Log.d(TAG, "onDestroy: finished not called, reporting back from onDestroy");
			if (!finished) {
				finishOptin(ActivityFinishingSource.ON_DESTROY, RESULT_CANCELED, TAG);
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Leaving while the consent dialog is open counts as "later". The first third party still
		// needing consent is marked, or, when there is none and this is the first upgrade, a fixed
		// provider entry from ThirdPartyConstants is marked instead. The list is saved either way.
		if (consentDialog != null && consentDialog.isShowing()) {
			ThirdParty thirdPartyNeedsConsent = Utils.getThirdPartyNeedingConsent(this, thirdPartyList);
			if (thirdPartyNeedsConsent != null) {
				thirdPartyNeedsConsent.setConsentLater(true);
			} else {
				if(preferences.isUserUpgradedFirstTime()) {
					thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.OPEN_SIGNAL.toString()).setConsentLater(true);
				}
				Log.d(TAG, "showDialog: laterBtn thirdPartyNeedsConsent is null");
			}
			preferences.setConsentDialogUpdateAcceptedFirst(true);
			ThirdPartyList.saveListToPref(this, thirdPartyList);
		}

		BasePage page = getPageOnTop();
		if(page != null)
		{
		    String pageTag = page.getPageTag();
            // Away stats are sent for the top page unless it has disabled them. For the welcome,
            // location and overlay pages the stat is skipped while a permission request is in
            // progress, and the welcome and location flags are reset afterwards. The overlay flag
            // is not reset, and the Chinese page's stat is sent unconditionally.
            if (pageTag != null && !page.isAwayStatDisabled()) {
                Log.d(TAG, "onPause: Adding away stat because for = " + pageTag);
                if (pageTag.equals(WelcomePage.TAG)) {
                    // The tag and the class are both checked before casting, so a page with a
                    // matching tag but another class sends nothing.
                    if (page instanceof WelcomePage) {
                        WelcomePage welcomePage = (WelcomePage)page;
                        if (!welcomePage.isPermissionRequested()) {
                            Calldorado.sendStat(this, "optin_screen_intro_away");
                        }
                        welcomePage.setPermissionRequested(false);
                    }
                } else if (pageTag.equals(LocationPage.TAG)) {
                    if (page instanceof LocationPage) {
                        LocationPage locationPage = (LocationPage)page;
                        if (!locationPage.isPermissionRequested()) {
                            Calldorado.sendStat(this, "optin_screen_location_away");
                        }
                        locationPage.setPermissionRequested(false);
                    }
                } else if (pageTag.equals(OverlayPage.TAG)) {
                    if (page instanceof OverlayPage){
                        OverlayPage overlayPage = (OverlayPage)page;
                        if (!overlayPage.isPermissionRequested()) {
                            Calldorado.sendStat(this, "optin_screen_overlay_away");
                        }
                    }
                } else if (pageTag.equals(ChinesePage.TAG)) {
                    Calldorado.sendStat(this, "optin_screen_chinese_away");
                }
            }
        }
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
