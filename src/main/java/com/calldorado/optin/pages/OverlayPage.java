/*
 * Runs the opt-in page that asks for permission to draw over other apps, which is granted in a
 * system settings screen rather than a runtime dialog. A CTA click disables the button, opens the
 * settings screen for result code 2803, schedules a guide activity after a configured delay, and
 * starts a thread that polls canDrawOverlays. If the grant shows up during polling, the thread
 * relaunches OptinActivity. When the settings screen returns, onActivityResult stops the polling,
 * reports the outcome once through handleOverlayResult and moves on unless the overlay is forced
 * and still missing. On API levels above Q, extra Firebase Analytics events carry the configured
 * strategy name.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.OverlayGuideActivity;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

public class OverlayPage extends BasePage {

    public static final String TAG = OverlayPage.class.getSimpleName();
    private PageGenericBinding binding;
    /**
     * Guards handleOverlayResult so accept or deny stats are reported only once for each request;
     * requestOverlayPermission clears it.
     */
    boolean permissionChecked = false;
    /**
     * Kept so onActivityResult can tell whether polling is still running.
     */
    Thread pollThread;
    /**
     * Written on the main thread and read by the polling thread; volatile makes the stop request
     * visible to the thread.
     */
    private volatile boolean keepPolling = true;

    /**
     * Set on the first CTA click and not cleared by this page; read through isOverlayRequested.
     */
    private boolean overlayRequested;

    private void requestOverlayPermission() {
        Log.d(TAG, "checkOverlay: requestedOverlay");
        getPreferencesManager().setOptinOverlayRequested(true);
        // Re-arms handleOverlayResult so the result of this new request gets reported.
        permissionChecked = false;
        Calldorado.sendStat(getOptinActivity(), "optin_permission_overlay_requested");

        // The package URI opens the overlay setting for this app directly, not the list of all
        // apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getOptinActivity().getPackageName()));
        startActivityForResult(intent, 2803);
    }


    private void handleOverlayResult() {
        if (permissionChecked) {
            return;
        }
        permissionChecked = true;

        // Below API 23 nothing is reported, yet permissionChecked stays set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getOptinActivity())) {
                Log.d(TAG, "onActivityResult: " +
                        "StatConstants" +
                        ".OVERLAY_PERMISSION_ACCEPT");
                Calldorado.sendStat(getOptinActivity(), "optin_permission_overlay_accepted");
                trackNotificationEvent("optin_notification_overlay_accepted");
                trackFirstNotificationEvent("optin_notification_overlay_accepted_first");
                if (isFirstRun()) {
                    Log.d(TAG, "onActivityResult: " +
                            "StatConstants.FIRST_OVERLAY_PERMISSION_ACCEPT");
                    getOptinActivity().sendStat("optin_permission_overlay_accepted_first");
                    getOptinActivity().sendFirstStat("optin_permission_overlay_accepted_first");

                }

                // Status 0 marks accepted here, and 1 marks denied below.
                setPermissionStatus(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                        , 0);
                // API levels above Q also log the accept to Firebase and the stat service, tagged
                // with the overlay strategy name from preferences.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Bundle params = new Bundle();
                    params.putString("strategy",
                            PreferencesManager.getInstance(getContext()).
                                    getOverlayA11StrategyName());
                    FirebaseAnalytics.getInstance(getContext()).logEvent("optin_a11_accepted", params);
                    Calldorado.sendStat(getOptinActivity(), "optin_a11_accepted");
                }

            } else {
                Log.d(TAG, "onActivityResult: " +
                        "StatConstants.OVERLAY_PERMISSION_DENY");
                trackNotificationEvent("optin_notification_overlay_denied");
                Calldorado.sendStat(getOptinActivity(), "optin_permission_overlay_denied");
                getOptinActivity().setPermissionDenied(true);

                setPermissionStatus(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 1);
            }
        }
    }

    public static OverlayPage newInstance() {
        Bundle args = new Bundle();
        OverlayPage fragment = new OverlayPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public String getPageTag() {
        return TAG;
    }

    /**
     * Other binding types are ignored, and all view code below assumes this cast succeeded.
     */
    @Override protected void setBinding(Object binding) {
        if (binding instanceof PageGenericBinding) {
            this.binding = (PageGenericBinding) binding;
        }
    }

    @Override
    protected void onLayoutReady(View view) {
        Log.d(TAG, "layoutReady: ");
        if (getOptinActivity() != null) {
            Calldorado.sendStat(getOptinActivity(), "optin_screen_overlay_shown");
        }
        // setupTexts runs first, then setupCustomViews overwrites title, CTA and footer, and on
        // newer versions also the body.
        binding.ctaButton.setOnClickListener(v -> startOverlayFlow());
        setImageVisibility(View.VISIBLE);
        setupTexts();
        setOverlayImage();
        setupCustomViews();
        trackNotificationEvent("optin_notification_overlay_shown");
        trackFirstNotificationEvent("optin_notification_overlay_shown_first");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Bundle params = new Bundle();
            params.putString("strategy",
                    PreferencesManager.getInstance(getContext()).
                            getOverlayA11StrategyName());
            FirebaseAnalytics.getInstance(getContext()).logEvent("optin_a11_asked", params);
            Calldorado.sendStat(getOptinActivity(), "optin_a11_asked");
        }
    }

    /**
     * The button stays disabled until onResume, so repeated taps cannot start several requests or
     * polling threads at once. The settings screen opens first, then the guide is scheduled on top
     * and polling starts.
     */
    private void startOverlayFlow() {
        overlayRequested = true;
        if (OptinApi.callback != null) {
            OptinApi.callback.onCtaClicked(OptinCallback.Screens.OVERLAY_SCREEN);
        }
        binding.ctaButton.setEnabled(false);
        requestOverlayPermission();
        launchGuideDelayed();
        startPermissionPolling();
        trackNotificationEvent("optin_notification_overlay_requested");
        if (isFirstRun()) {
            getOptinActivity().sendStat("optin_cta_overlay_first");
            getOptinActivity().sendFirstStat("optin_cta_overlay_first");
        }
    }

    private void setOverlayImage() {
        binding.imageView.setImageResource(R.drawable.optin_theme_image_overlay);

    }


    private void setupTexts() {
        // @formatter:off
        binding.titleText.setText(getString(R.string.optin_theme_title_overlay));
        binding.bodyText.setText(getString(R.string.optin_theme_body_overlay));
        binding.ctaButton.setText(getString(R.string.optin_theme_cta_overlay));
        binding.footerText.setText(Utils.getOverlayFooterText(getContext()));
        // @formatter:on
    }

    private void setImageVisibility(int visibility) {
        binding.imageView.setVisibility(visibility);
    }

    private void launchGuideDelayed() {
        Intent intent = new Intent(getOptinActivity(), OverlayGuideActivity.class);

        // The no-argument Handler posts to the calling thread's looper, here the main thread. The
        // isAdded check skips the guide if the page has been detached by the time the delay from
        // preferences runs out.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (isAdded()) {
                    startActivity(intent);
                }
            }
        }, getPreferencesManager().getOverlayTutorialDelayMs());
    }

    /**
     * Polls until the overlay permission is granted and then brings the opt-in screen back.
     */
    private void startPermissionPolling() {
        try {
            // Reset so a stop from an earlier onActivityResult does not end this new poll at once.
            keepPolling = true;
            // Taken while the page is attached; the thread can outlive it.
            final Context context = getOptinActivity().getApplicationContext();
            pollThread = new Thread() {
                @Override
                public void run() {
                    // Up to 100 checks 200 ms apart, so polling gives up after about 20 seconds.
                    int cnt = 0;

                    while (!Settings.canDrawOverlays(context)
                            && keepPolling && cnt < 100) {
                        cnt++;
                        try {
                            Log.d(TAG, "run: still no permission");
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the loop keeps polling.
                            e.printStackTrace();
                        }
                    }

                    // Relaunches only when the loop ended because the permission appeared, meaning
                    // polling was not stopped and the 100-check limit was not reached.
                    if (keepPolling && cnt < 100) {
                        if (getOptinActivity() != null && isAdded()) {
                            Intent intent = new Intent(getOptinActivity(), OptinActivity.class);
                            intent.putExtra("from_overlay", true);
                            // CLEAR_TOP reuses the existing OptinActivity and drops anything above
                            // it. NEW_TASK lets the launch succeed while another app's screen is
                            // in front.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            };
            pollThread.start();
        } catch (Exception e) {
        }
    }


    @Override protected int getLayoutId() {
        return R.layout.page_generic;
    }

    @Override public boolean shouldShowPage(OptinActivity activity) {

        PreferencesManager preferencesManager = PreferencesManager.getInstance(activity);
        // Requires API 23 or later, no overlay grant yet, SYSTEM_ALERT_WINDOW declared in the
        // manifest and a target SDK of at least 23. Below Q the page is also shown only until the
        // overlay has been requested once.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(activity)
                && Utils.isPermissionDeclared(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)
                && Utils.getTargetSdk(activity) >= Build.VERSION_CODES.M &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !preferencesManager.isOptinOverlayRequested());
    }

    @Override public boolean onBackPressed() {
        // When the overlay is forced, backing out finishes this activity and those below it in the
        // task with the same affinity.
        if (PreferencesManager.getInstance(getOptinActivity()).isOverlayForced()) {
            getOptinActivity().finishAffinity();
        }
        return false;
    }

    public boolean isOverlayRequested() {
        return overlayRequested;
    }

    public void setupCustomViews() {
        binding.footerText.setTextColor(Utils.getFooterTextColors(getContext()).get(0));
        int textColor = Utils.getTextColor(getContext());
        binding.titleText.setTextColor(textColor);
        binding.bodyText.setTextColor(textColor);

        binding.ctaButton.setTextColor(Utils.getCtaTextColor(getContext()));

        binding.titleText.setText(Utils.getOverlayTitle(getContext()));
        binding.ctaButton.setText(Utils.getOverlayCtaText(getContext()));
        binding.footerText.setText(Utils.getOverlayFooterText(getContext()));
        // On API levels above Q the body comes from Utils, and the first "Step 1", "Step 2" and
        // "Step 3" each get a bold span six characters long, the length of each label. If any
        // label is missing, the body from setupTexts stays. Any exception here is ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                String body = Utils.getOverlayBody(getContext());
                SpannableStringBuilder overlayTextBuilder = new SpannableStringBuilder(body);

                if (body.contains("Step 1") && body.contains("Step 2") && body.contains("Step 3")) {
                    int step1Index = body.indexOf("Step 1");
                    int step2Index = body.indexOf("Step 2");
                    int step3Index = body.indexOf("Step 3");

                    overlayTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), step1Index,
                            step1Index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    overlayTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), step2Index,
                            step2Index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    overlayTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), step3Index,
                            step3Index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    binding.bodyText.setText(overlayTextBuilder);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        if (requestCode == 2803) {
            if (pollThread != null && pollThread.isAlive()) {
                Log.d(TAG, "onActivityResult: ALIVE");
                // Stops polling so the thread does not relaunch the activity after the result has
                // already come back.
                keepPolling = false;
            }
            handleOverlayResult();

            // If the overlay is not forced, the page always advances. If it is forced, on API 23
            // or later it advances only once the grant is present, otherwise the user stays here.
            // Below 23 it advances anyway.
            if (!PreferencesManager.getInstance(getOptinActivity()).isOverlayForced()) {
                getOptinActivity().nextPage();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getOptinActivity())) {
                    getOptinActivity().nextPage();
                }
            } else {
                getOptinActivity().nextPage();
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only logs; this page asks through the settings screen and never requests runtime
        // permissions itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode = " +
                requestCode +
                ",\npermissions = " +
                Arrays.toString(permissions) +
                ",\ngrantResults = " +
                Arrays.toString(grantResults));
    }

    @Override public void onResume() {
        super.onResume();
        // Re-enables the CTA that startOverlayFlow disabled, once the user returns from settings
        // or the guide.
        binding.ctaButton.setEnabled(true);
        Log.d(TAG, "onResume: ");
    }
}
