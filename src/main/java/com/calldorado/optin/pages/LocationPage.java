/*
 * Runs the opt-in page that asks for location access and reports the outcome through stats,
 * notification events and per-permission status. onLayoutReady sends the "shown" stats, loads both
 * preference stores, fills title, body, CTA, footer and image, and wires the CTA to
 * requestLocationPermission. That method marks location as requested, asks for all three location
 * permissions under request code 2802 and sets permissionRequestPending.
 * onRequestPermissionsResult clears the pending flag, looks only at the coarse entry to decide
 * accepted, denied or never-ask, and then calls moveNext. shouldShowPage decides whether the
 * activity shows the page at all.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;
import com.calldorado.optin.model.LinkifyModel;

import java.util.ArrayList;
import java.util.Arrays;

public class LocationPage extends BasePage {

    /**
     * Used as the page tag, as the log tag and as the source name passed to finishOptin.
     */
    public static final String TAG = LocationPage.class.getSimpleName();
    /**
     * Set only through setBinding; every view access below goes through it, so the layout must be
     * bound before onLayoutReady runs.
     */
    private PageGenericBinding binding;

    /**
     * Assigned in onLayoutReady, so requestLocationPermission depends on the layout having been
     * set up before the CTA can be clicked.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Assigned in onLayoutReady and used directly in onRequestPermissionsResult on Android Q and
     * later, unlike the getPreferencesManager() calls elsewhere.
     */
    private PreferencesManager preferencesManager;

    /**
     * Becomes true when the partner-link callback reports a click on text equal to
     * partnerLinkText; read from outside through isLinkClicked.
     */
    private boolean linkClicked;

    /**
     * Stays empty unless extractPartnerLinkText finds a pair of ### markers in the body resource.
     */
    private String partnerLinkText = "";

    /**
     * All three permissions go out in one request, but the result handler only inspects the coarse
     * entry; fine and background matter only for the background-location stat check.
     */
    private ArrayList<String> locationPermissions = new ArrayList<String>() {{
        add(Manifest.permission.ACCESS_COARSE_LOCATION);
        add(Manifest.permission.ACCESS_FINE_LOCATION);
        add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }};

    private void extractPartnerLinkText() {
        String body = getString(R.string.optin_theme_body_location);

        // Takes the text between the first and second "###". For example, "See ###our partners###
        // here" gives "our partners". With no marker, or only one, the field keeps its previous
        // value. It reads the raw resource, so the markers are still present even after
        // setPartnersLink has rewritten the view text.
        if (body.indexOf("###") != -1) {
            String substring = body.substring(body.indexOf("###") + 3);
            if (substring.indexOf("###") != -1) {
                this.partnerLinkText = substring.substring(0, substring.indexOf("###"));
            }
        }

    }

    /**
     * Function to check if the user already declined this permission,
     * and checked the never ask again option.
     */
    private boolean isNeverAskAgain() {

        // Logs the three conditions in the same order the return statement combines them.
        Log.d(TAG, "isNeverAskAgain: " + getPreferencesManager().isOptinLocationRequested() + "\n"
                + (ContextCompat.checkSelfPermission(getOptinActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)
                + "\n" + !ActivityCompat.shouldShowRequestPermissionRationale(
                getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION));

        // True only when the requested flag is not yet stored, coarse location is denied and no
        // rationale would be shown. Once requestLocationPermission has stored the flag, this
        // returns false whatever the permission state.
        return !getPreferencesManager().isOptinLocationRequested() && ContextCompat.checkSelfPermission(getOptinActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_DENIED && !ActivityCompat
                .shouldShowRequestPermissionRationale(getOptinActivity(), Manifest
                        .permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * animate is only logged. The activity's nextPage does the actual page switch.
     */
    private void moveNext(boolean animate) {
        Log.d(TAG, "moveNext() animate = " + animate);
        // Set before nextPage so the activity sees the page as finished when it switches
        // pages.
        movedToNext = true;
        getOptinActivity().nextPage();

        // Cleared after the switch, so the location page is no longer marked active once the user
        // has moved on.
        getPreferencesManager().setLocationPageActive(false);
    }


    /**
     * The arguments bundle is empty; the page takes no parameters.
     */
    public static LocationPage newInstance() {
        Bundle args = new Bundle();
        LocationPage fragment = new LocationPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public String getPageTag() {
        return TAG;
    }

    @Override protected void setBinding(Object binding) {
        // Any other binding type is ignored, leaving the current binding unchanged.
        if (binding instanceof PageGenericBinding) {
            this.binding = (PageGenericBinding) binding;
        }
    }

    @Override
    protected void onLayoutReady(View view) {

        // Without an activity nothing below runs, including the two preference fields and the CTA
        // listener.
        if (getOptinActivity() == null) {
            return;
        }

        Log.d(TAG, "layoutReady: ");

        Calldorado.sendStat(getOptinActivity(), "optin_screen_location_shown");
        trackNotificationEvent("optin_notification_location_shown");
        trackFirstNotificationEvent("optin_notification_location_shown_first");
        preferencesManager = PreferencesManager.getInstance(getContext());
        // On Android Q and later, a location grant stored by an earlier result triggers the
        // allow-once stat each time the page is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && preferencesManager.isLocationPermissionGiven()) {
            Calldorado.sendStat(getOptinActivity(), "optin_permission_location_allowonce");
        }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getOptinActivity());
        // Resets flow_key to 0 every time the page layout is ready.
        sharedPreferences.edit().putInt("flow_key", 0).apply();
        binding.ctaButton.setOnClickListener(v -> requestLocationPermission());


        getPreferencesManager().setOptinLocationScreenShown(true);
        setImageVisibility(View.VISIBLE);
        // Order matters. setupTexts writes the raw strings, setupCustomViews overwrites title, CTA
        // and footer and reorders the body, setPartnersLink linkifies that reordered body, and
        // extractPartnerLinkText fills partnerLinkText before any link can be clicked.
        setupTexts();
        setupImage();
        setupCustomViews();
        setPartnersLink();
        extractPartnerLinkText();
    }

    private void requestLocationPermission() {
        // Stored before the request, so later isNeverAskAgain checks see the page as already
        // requested.
        getPreferencesManager().setOptinLocationRequested(true);
        if (OptinApi.callback != null) {
            OptinApi.callback.onCtaClicked(OptinCallback.Screens.LOCATION_SCREEN);
        }
        // Cleared again in onRequestPermissionsResult whatever the outcome.
        permissionRequestPending = true;
        String[] permissions = new String[locationPermissions.size()];
        // Request code 2802 is the one case onRequestPermissionsResult handles.
        requestPermissions(locationPermissions.toArray(permissions), 2802);

        if (isFirstRun()) {
            getOptinActivity().sendStat("optin_cta_location_first");
        }
        trackNotificationEvent("optin_notification_location_requested");

        // requestPermissions returns before the user answers, so this check sees the state from
        // before the dialog. The requested stat is sent only if coarse was still denied at that
        // point.
        if (locationPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                && ContextCompat.checkSelfPermission(getOptinActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            Calldorado.sendStat(getOptinActivity(), "optin_permission_location_requested");
        }

        // Stored on every CTA click, whether or not the user later grants anything.
        sharedPreferences.edit().putBoolean("accepted_key", true).apply();
    }


    /**
     * Sets the page image.
     */
    private void setupImage() {
        binding.imageView.setImageResource(R.drawable.optin_theme_image_location);
    }

    /**
     * Utils.linkify builds a spannable from the body text currently shown, using the ### marker
     * and the third-party partner list. The callback receives the clicked link text, and only a
     * match with partnerLinkText sets linkClicked.
     */
    private void setPartnersLink() {
        LinkifyModel partnerModel =
                new LinkifyModel("###", getPreferencesManager().getThirdPartyPartnersList(), null);
        Utils.LinkifyClickCallback callback = text -> {
            if (text.equals(partnerLinkText)) {
                setLinkClicked(true);
            }
        };

        SpannableStringBuilder partnerText =
                Utils.linkify(getOptinActivity(), callback, binding.bodyText.getText().toString(),
                        partnerModel);
        binding.bodyText.setText(partnerText);

        // Link spans only react to taps when the TextView uses LinkMovementMethod.
        binding.bodyText.setMovementMethod(LinkMovementMethod.getInstance());

        Log.d(TAG, "setPartnersLink: success");

    }

    /**
     * Used to set up the text of layout
     */
    private void setupTexts() {
        // @formatter:off
        binding.titleText.setText(getString(R.string.optin_theme_title_location));
        binding.ctaButton.setText(getString(R.string.optin_theme_cta_location));
        // Still the raw resource text with its ### markers; setupCustomViews and setPartnersLink
        // rework it afterwards.
        binding.bodyText.setText(getString(R.string.optin_theme_body_location));
        binding.footerText.setText(Utils.getLocationFooterText(getContext()));
        // @formatter:on
    }

    /**
     * Used to set the image visibility
     *
     * @param visibility the view visibility
     */
    private void setImageVisibility(int visibility) {
        binding.imageView.setVisibility(visibility);
    }

    @Override protected int getLayoutId() {
        return R.layout.page_generic;
    }

    @Override public boolean shouldShowPage(OptinActivity activity) {
        Log.d(TAG, "checkPermissions " + locationPermissions.toString());

        Log.d(TAG, "checkPermissions: shouldShowRationale = " + ActivityCompat
                .shouldShowRequestPermissionRationale(getOptinActivity(), Manifest.permission.READ_PHONE_STATE) +
                ", welcomeFirstReq = " + getPreferencesManager().isOptinWelcomeRequested());


        // Shown only on API 23 or later, when coarse location is not granted and isNeverAskAgain
        // is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && !isNeverAskAgain();
    }

    @Override public boolean onBackPressed() {
        // Back press does nothing on this page beyond returning false.
        return false;
    }

    public boolean isLinkClicked() {
        return linkClicked;
    }

    public void setLinkClicked(boolean linkClicked) {
        this.linkClicked = linkClicked;
    }

    public void setupCustomViews() {
        // The footer takes the first color of the list returned by Utils.
        binding.footerText.setTextColor(Utils.getFooterTextColors(getContext()).get(0));

        int textColor = Utils.getTextColor(getContext());
        binding.titleText.setTextColor(textColor);
        binding.bodyText.setTextColor(textColor);

        binding.ctaButton.setTextColor(Utils.getCtaTextColor(getContext()));

        binding.titleText.setText(Utils.getLocationTitle(getContext()));
        String body = binding.bodyText.getText().toString();
        // Splits on blank lines and, when there are at least two parts, keeps only the first two
        // in swapped order. For example, "A\n\nB\n\nC" becomes "B\n\nA", and "C" is dropped. A
        // body without a blank line is set back unchanged.
        String[] splittedBody = body.split("\n\n");
        if (splittedBody.length > 1) {
            Log.d(TAG, "setupForCustomViews: " + splittedBody[1] + "\n\n" + splittedBody[0]);
            binding.bodyText.setText(splittedBody[1] + "\n\n" + splittedBody[0]);
        } else {
            binding.bodyText.setText(body);
        }
        // CTA and footer replace the values setupTexts wrote from resources.
        binding.ctaButton.setText(Utils.getLocationCtaText(getContext()));

        binding.footerText.setText(Utils.getLocationFooterText(getContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");

        // check if the request code is same as what is passed
        if (requestCode == 59731) {
            Log.d(TAG, "requestCode for Autostart = " + 59731);
            getOptinActivity().finishOptin(OptinActivity.ActivityFinishingSource.BY_PAGE, Activity.RESULT_OK, TAG);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode = " +
                requestCode +
                ",\npermissions = " +
                Arrays.toString(permissions) +
                ",\ngrantResults = " +
                Arrays.toString(grantResults));
        // Cleared for every request code, before the code is checked.
        permissionRequestPending = false;
        switch (requestCode) {
            case 2802:
                // Entries other than coarse location are skipped, so fine and background results
                // produce no status of their own.
                for (String permission : permissions) {
                    if (Manifest.permission.ACCESS_COARSE_LOCATION
                            .equalsIgnoreCase(permission)) {
                        // Uses the live permission state rather than grantResults.
                        if (ContextCompat.checkSelfPermission(getOptinActivity(),
                                permission) == PackageManager.PERMISSION_GRANTED) {
                            // On Q and later the grant is stored, and the stat tells apart
                            // background granted (all the time) from foreground only.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getContext() != null) {
                                preferencesManager.setLocationPermissionGiven(true);
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                                        PackageManager.PERMISSION_GRANTED) {
                                    Calldorado.sendStat(getOptinActivity(), "optin_permission_location_allthetime");
                                } else {
                                    Calldorado.sendStat(getOptinActivity(), "optin_permission_location_onlywhileusing");
                                }
                            }
                            Log.d(TAG, "onRequestPermissionsResult: " +
                                    "StatConstants.optin_web_location_accept");
                            Calldorado.sendStat(getOptinActivity(), "optin_permission_location_accepted");
                            // Status codes used here: 0 granted, 1 denied with rationale
                            // available, 2 denied with no rationale.
                            setPermissionStatus(permission, 0);
                            trackNotificationEvent("optin_notification_location_accepted");
                            trackFirstNotificationEvent("optin_notification_location_accepted_first");
                            if (isFirstRun()) {
                                Log.d(TAG, "onRequestPermissionsResult: StatConstants" +
                                        ".first_location_accept");
                                getOptinActivity().sendStat("optin_permission_location_accepted_first");
                                getOptinActivity().sendFirstStat("optin_permission_location_accepted_first");
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                preferencesManager.setLocationPermissionGiven(false);
                            }
                            Log.d(TAG, "onRequestPermissionsResult: " +
                                    "StatConstants.optin_web_location_deny");
                            // After a denial, a rationale of true means the system will still show
                            // the dialog again; false is reported as never-ask.
                            if (shouldShowRequestPermissionRationale(Manifest.permission
                                    .ACCESS_COARSE_LOCATION)) {
                                Calldorado.sendStat(getOptinActivity(), "optin_permission_location_denied");
                                trackNotificationEvent("optin_notification_location_denied");
                                setPermissionStatus(permission,
                                        1);
                                // Only the rationale case marks the activity as having a denied
                                // permission.
                                getOptinActivity().setPermissionDenied(true);
                            } else {
                                Calldorado.sendStat(getOptinActivity(), "optin_permission_location_neverask");
                                trackNotificationEvent("optin_notification_location_neverask");
                                setPermissionStatus(permission,
                                        2);
                            }
                        }
                    }
                }
                // Runs for every 2802 result, even if the permissions array has no coarse entry,
                // as with an interrupted request's empty arrays.
                moveNext(true);
                break;
            default:
                // Any other request code is only logged, and the page stays put.
                Log.e(TAG, "How did you end up here!?");
                break;
        }
    }
}
