package com.calldorado.optin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.pages.BasePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import info.myapp.allemailaccess.MainActivity;
import info.myapp.allemailaccess.ThirdPartyFactory;

/**
 * The opt-in as a new user meets it: started by MainActivity, its pages, its result and its
 * consent dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OptinFlowTest {

    private MainActivity main;
    private ShadowActivity.IntentForResult optinStart;

    private OptinActivity startOptinFromMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        optinStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OptinActivity.class.getName(), optinStart.intent.getComponent().getClassName());
        assertEquals(2800, optinStart.requestCode);
        OptinActivity optin = Robolectric.buildActivity(OptinActivity.class, optinStart.intent).setup().get();
        idle();
        return optin;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BasePage tapCta(OptinActivity optin, Class<? extends BasePage> expected) {
        BasePage page = optin.getPageOnTop2();
        assertEquals(expected, page.getClass());
        page.getView().findViewById(R.id.cta_button).performClick();
        idle();
        return page;
    }

    @Test
    public void acceptingEveryPageEndsOkWithConsentStoredAndIsNotShownAgain() {
        OptinActivity optin = startOptinFromMain();
        tapCta(optin, WelcomePage.class);

        // The overlay page opens the system setting, then its guide on top.
        tapCta(optin, OverlayPage.class);
        ShadowActivity.IntentForResult settings = shadowOf(optin).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(optin).getNextStartedActivity();
        while (guide != null && !guide.getComponent().getClassName().equals(OverlayGuideActivity.class.getName())) {
            guide = shadowOf(optin).getNextStartedActivity();
        }
        assertNotNull(guide);
        assertNotNull(Robolectric.buildActivity(OverlayGuideActivity.class, guide).setup().get());
        shadowOf(optin).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();

        // The location page asks for location; the partner link markers are gone from its text.
        LocationPage location = (LocationPage) tapCta(optin, LocationPage.class);
        assertFalse(((TextView) location.getView().findViewById(R.id.body_text)).getText().toString().contains("###"));
        ShadowActivity.PermissionsRequest request = shadowOf(optin).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        shadowOf(optin.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        optin.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();

        assertTrue(optin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(optin).getResultCode());
        Intent result = shadowOf(optin).getResultIntent();
        assertTrue(result.getBooleanExtra("status_consent_eula_granted", false));
        assertTrue(result.getBooleanExtra("status_consent_pp_granted", false));
        shadowOf(main).receiveResult(optinStart.intent, Activity.RESULT_OK, result);
        assertTrue(OptinApi.Legality.isLegalityAccepted(main));
        assertTrue(OptinApi.Legality.isDoNotSellSet(main));
        assertTrue(ThirdPartyList.restoreListFromPref(main).hasConsentFromAllThirdParty());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void backOnTheFirstPageCancelsWithNothingAccepted() {
        OptinActivity optin = startOptinFromMain();
        assertEquals(WelcomePage.class, optin.getPageOnTop2().getClass());
        optin.onBackPressed();
        idle();

        assertTrue(optin.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(optin).getResultCode());
        assertFalse(shadowOf(optin).getResultIntent().getBooleanExtra("status_consent_eula_granted", true));
        shadowOf(main).receiveResult(optinStart.intent, Activity.RESULT_CANCELED, shadowOf(optin).getResultIntent());
        assertFalse(OptinApi.Legality.isLegalityAccepted(main));
    }

    @Test
    public void consentDialogShowsForASeenUserWithAThirdPartyWithoutConsent() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("optin_prefs", 0).edit().putInt("optin_count", 1).commit();
        ThirdPartyList.saveListToPref(context, ThirdPartyFactory.createThirdPartyList(context));
        assertFalse(ThirdPartyList.restoreListFromPref(context).hasConsentFromAllThirdParty());

        startOptinFromMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update_optin_accept_btn).performClick();
        idle();

        assertFalse(dialog.isShowing());
        ThirdPartyList saved = ThirdPartyList.restoreListFromPref(context);
        assertEquals(4, saved.size());
        assertTrue(saved.hasConsentFromAllThirdParty());
    }

    @Test
    public void optinDialogActivityShowsOnlyTheDialog() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, OptinDialogActivity.class)
                .putParcelableArrayListExtra("EXTRA_THIRD_PARTY_LIST", ThirdPartyFactory.createThirdPartyList(context))
                .putExtra("SHOULD_FINISH_FROM_DIALOG", true);
        OptinDialogActivity activity = Robolectric.buildActivity(OptinDialogActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update_optin_accept_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ConsentDialog", shadowOf(activity).getResultIntent().getStringExtra("drop_out_step"));
    }

    @Test
    public void openCcpaActivityOpensTheScreenThatSetsTheFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OptinApi.Legality.openCcpaActivity(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CcpaActivity.class.getName(), started.getComponent().getClassName());

        CcpaActivity ccpa = Robolectric.buildActivity(CcpaActivity.class, started).setup().get();
        ccpa.findViewById(R.id.ccpa_do_not_sell).performClick();
        assertTrue(OptinApi.Legality.isCcpaFlagSet(ccpa));
    }
}
