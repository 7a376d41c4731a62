/*
 * Asks, on phones from a listed set of makers, to exempt the app from battery optimisation. The
 * activity first asks shouldShowPage. If the page is shown, inflation hands the page_generic
 * binding to setBinding, and onLayoutReady fills it with texts and colours from
 * PreferencesManager. The button sends the system exemption request through the activity, so the
 * answer arrives there, not in this fragment.
 */
package com.calldorado.optin.pages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;

import java.util.Arrays;
import java.util.List;

/**
 * For phones whose makers stop background apps: asks to leave the app out of battery
 * optimisation. The request goes through the activity, whose result for 59732 ends the flow.
 */
public class ChinesePage extends BasePage {

    public static final String TAG = ChinesePage.class.getSimpleName();
    /**
     * Lower case, because shouldShowPage lowercases Build.MANUFACTURER before the lookup: "Xiaomi"
     * becomes "xiaomi" and matches.
     */
    private static final List<String> MANUFACTURERS = Arrays.asList("xiaomi", "huawei", "honor", "oppo",
            "vivo", "meizu", "letv", "oneplus");
    private PageGenericBinding binding;

    public static ChinesePage newInstance() {
        Bundle args = new Bundle();
        ChinesePage fragment = new ChinesePage();
        // An empty arguments bundle; the page reads nothing from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override public String getPageTag() {
        return TAG;
    }

    @Override protected void setBinding(Object binding) {
        // Only a PageGenericBinding is kept; getLayoutId's page_generic is the layout that yields
        // one.
        if (binding instanceof PageGenericBinding) {
            this.binding = (PageGenericBinding) binding;
        }
    }

    @Override
    protected void onLayoutReady(View view) {
        PreferencesManager preferencesManager = getPreferencesManager();
        // The page uses no picture and no footer, so the image is hidden and the footer text is
        // cleared.
        binding.imageView.setVisibility(View.GONE);
        binding.titleText.setText(preferencesManager.getChinesePermissionTitleText());
        binding.bodyText.setText(preferencesManager.getChinesePermissionBodyText());
        binding.ctaButton.setText(preferencesManager.getCtaButtonChineseText());
        binding.titleText.setTextColor(Utils.getTextColor(getContext()));
        binding.bodyText.setTextColor(Utils.getTextColor(getContext()));
        binding.ctaButton.setTextColor(Utils.getCtaTextColor(getContext()));
        binding.footerText.setText(null);
        binding.ctaButton.setOnClickListener(v -> {
            // Set before leaving, so isAwayStatDisabled keeps this exit from being reported as
            // going away.
            movedToNext = true;
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + getOptinActivity().getPackageName()));
            // Started from the activity so its result handling receives the answer under this
            // request code.
            getOptinActivity().startActivityForResult(intent, 59732);
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.page_generic;
    }

    /**
     * Shown on those makers' phones while the app is still battery-optimised.
     */
    @Override public boolean shouldShowPage(OptinActivity activity) {
        // The check needs Android M, the level that added isIgnoringBatteryOptimizations. The
        // short-circuit means older phones never call it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && MANUFACTURERS.contains(Build.MANUFACTURER.toLowerCase())
                && !((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    @Override public boolean onBackPressed() {
        // False leaves back handling to the activity.
        return false;
    }
}
