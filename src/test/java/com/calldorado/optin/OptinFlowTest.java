package com.calldorado.optin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;
import com.calldorado.optin.pages.BasePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;
import com.opensignal.datacollection.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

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
    private ActivityController<OptinActivity> optinController;

    private OptinActivity startOptinFromMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        optinStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OptinActivity.class.getName(), optinStart.intent.getComponent().getClassName());
        assertEquals(2800, optinStart.requestCode);
        optinController = Robolectric.buildActivity(OptinActivity.class, optinStart.intent).setup();
        idle();
        return optinController.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    private static BasePage tapCta(OptinActivity optin, Class<? extends BasePage> expected) {
        BasePage page = optin.getPageOnTop();
        assertEquals(expected, page.getClass());
        page.getView().findViewById(R.id.cta_button).performClick();
        idle();
        return page;
    }

    @Test
    public void acceptingAndGrantingEverythingThenStartingAgainRunsThePartnersAndShowsNoPage() {
        OptinActivity optin = startOptinFromMain();
        tapCta(optin, WelcomePage.class);

        // The overlay page opens the system setting, then its guide on top; the user allows it.
        tapCta(optin, OverlayPage.class);
        ShadowActivity.IntentForResult settings = shadowOf(optin).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(optin).getNextStartedActivity();
        while (guide != null && !guide.getComponent().getClassName().equals(OverlayGuideActivity.class.getName())) {
            guide = shadowOf(optin).getNextStartedActivity();
        }
        OverlayGuideActivity shownGuide = Robolectric.buildActivity(OverlayGuideActivity.class, guide).setup().get();
        assertEquals(shownGuide.getString(R.string.optin_theme_body_overlay),
                ((TextView) ((ViewGroup) shownGuide.findViewById(R.id.overlay_root)).getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shownGuide.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(optin).receiveResult(settings.intent, Activity.RESULT_OK, null);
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
        assertTrue(logged("BasePage", "setPermissionStatus: " + Manifest.permission.ACCESS_COARSE_LOCATION + " = 0"));

        assertTrue(optin.isFinishing());
        Intent result = shadowOf(optin).getResultIntent();
        assertTrue(result.getBooleanExtra("status_consent_eula_granted", false));
        assertTrue(result.getBooleanExtra("status_consent_pp_granted", false));
        shadowOf(main).receiveResult(optinStart.intent, shadowOf(optin).getResultCode(), result);
        optinController.pause().stop().destroy();
        assertTrue(OptinApi.Legality.isLegalityAccepted(main));
        assertTrue(ThirdPartyList.restoreListFromPref(main).hasConsentFromAllThirdParty());

        // The next start runs the partners, and opens the opt-in again, which closes at once: no
        // page, no dialog.
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        OptinActivity again = startOptinFromMain();
        assertTrue(c_2.g(main));
        assertTrue(again.isFinishing());
        assertNull(again.getPageOnTop());
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedLocationIsAskedAgainOnTheNextStart() {
        ShadowSettings.setCanDrawOverlays(true);
        OptinActivity optin = startOptinFromMain();
        tapCta(optin, WelcomePage.class);
        tapCta(optin, LocationPage.class);
        ShadowActivity.PermissionsRequest request = shadowOf(optin).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        optin.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertTrue(optin.isFinishing());

        assertEquals(LocationPage.class, startOptinFromMain().getPageOnTop().getClass());
    }

    @Test
    public void backOnTheFirstPageCancelsWithNothingAccepted() {
        OptinActivity optin = startOptinFromMain();
        assertEquals(WelcomePage.class, optin.getPageOnTop().getClass());
        optin.onBackPressed();
        idle();

        assertTrue(optin.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(optin).getResultCode());
        assertFalse(shadowOf(optin).getResultIntent().getBooleanExtra("status_consent_eula_granted", true));
        shadowOf(main).receiveResult(optinStart.intent, Activity.RESULT_CANCELED, shadowOf(optin).getResultIntent());
        assertFalse(OptinApi.Legality.isLegalityAccepted(main));
    }

    @Test
    public void consentDialogShowsForASeenUserWithAPartnerWithoutConsentOrANewPartner() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("optin_prefs", 0).edit().putInt("optin_count", 1).commit();
        ThirdPartyList withoutConsent = ThirdPartyFactory.createThirdPartyList(context);
        ThirdPartyList lackingOne = ThirdPartyFactory.createThirdPartyList(context);
        lackingOne.setAllThirdPartiesAcceptance(true);
        lackingOne.remove(3);

        for (ThirdPartyList savedBefore : Arrays.asList(withoutConsent, lackingOne)) {
            ThirdPartyList.saveListToPref(context, savedBefore);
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
    }

    @Test
    public void acceptingTheConsentDialogOnTheLastPageReportsTheAcceptedList() {
        ShadowSettings.setCanDrawOverlays(true);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("optin_prefs", 0).edit().putInt("optin_count", 1)
                .putBoolean("optin_eula_accepted", true).putBoolean("optin_pp_accepted", true).commit();
        ThirdPartyList.saveListToPref(context, ThirdPartyFactory.createThirdPartyList(context));
        OptinActivity optin = startOptinFromMain();
        assertEquals(LocationPage.class, optin.getPageOnTop().getClass());
        ShadowDialog.getLatestDialog().findViewById(R.id.update_optin_accept_btn).performClick();
        idle();

        assertTrue(optin.isFinishing());
        ThirdPartyList reported = new ThirdPartyList();
        reported.addAll(shadowOf(optin).getResultIntent().<ThirdParty>getParcelableArrayListExtra("EXTRA_THIRD_PARTY_LIST"));
        assertEquals(4, reported.size());
        assertTrue(reported.hasConsentFromAllThirdParty());
    }

    @Test
    public void mandatoryOverlayDeniedThenGrantedIsRecordedAsAccepted() {
        RuntimeEnvironment.getApplication().getSharedPreferences("optin_prefs", 0).edit()
                .putBoolean("optin_overlay_forced", true).commit();
        OptinActivity optin = startOptinFromMain();
        tapCta(optin, WelcomePage.class);
        tapCta(optin, OverlayPage.class);
        ShadowActivity.IntentForResult settings = shadowOf(optin).getNextStartedActivityForResult();
        shadowOf(optin).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(logged("Stats", "sendStat: optin_permission_overlay_denied"));

        tapCta(optin, OverlayPage.class);
        settings = shadowOf(optin).getNextStartedActivityForResult();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(optin).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(LocationPage.class, optin.getPageOnTop().getClass());
        assertTrue(logged("Stats", "sendStat: optin_permission_overlay_accepted"));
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
