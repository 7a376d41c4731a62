/*
 * Builds the first page of the opt-in flow. It fills the shared generic layout with the welcome
 * header and the intro text. When a third party has valid URLs, the body also gets terms and
 * privacy policy links. Tapping the call-to-action button records acceptance in the preferences
 * and in the saved third-party list, then moves the activity to its next page. The page appears
 * only while the legal terms are not yet accepted.
 */
package com.calldorado.optin.pages;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;

/**
 * The intro page: the app name, the intro text with the terms and privacy policy links, and a
 * button that accepts both for the user and every third party before moving on.
 */
public class WelcomePage extends BasePage {

    /**
     * getPageTag returns this value as the page's identifier.
     */
    public static final String TAG = WelcomePage.class.getSimpleName();
    private PageGenericBinding binding;

    /**
     * The arguments Bundle is empty, so the page reads everything from the preferences and the
     * activity when its layout is ready.
     */
    public static WelcomePage newInstance() {
        Bundle args = new Bundle();
        WelcomePage fragment = new WelcomePage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public String getPageTag() {
        return TAG;
    }

    /**
     * The binding is kept only when it is a PageGenericBinding, which is the binding for
     * page_generic, the layout this page returns from getLayoutId.
     */
    @Override protected void setBinding(Object binding) {
        if (binding instanceof PageGenericBinding) {
            this.binding = (PageGenericBinding) binding;
        }
    }

    @Override
    protected void onLayoutReady(View view) {
        PreferencesManager preferencesManager = getPreferencesManager();
        // The generic layout's image is hidden, so the page shows only text and the button.
        binding.imageView.setVisibility(View.GONE);
        binding.titleText.setText(preferencesManager.getHeaderTextWelcome());
        binding.titleText.setTextColor(Utils.getTextColor(getContext()));
        binding.bodyText.setTextColor(Utils.getTextColor(getContext()));
        binding.ctaButton.setTextColor(Utils.getCtaTextColor(getContext()));
        SpannableStringBuilder body = new SpannableStringBuilder(preferencesManager.getIntroText());
        // When no third party has valid URLs, the body is the intro text alone, with no links.
        ThirdParty thirdParty = getOptinActivity().getThirdPartyList().getThirdPartyWithFirstValidUrls();
        if (thirdParty != null) {
            // A blank line separates the intro text from the two links, and two spaces separate
            // the links from each other.
            body.append("\n\n").append(Utils.createClickableLink(getContext(), null,
                    getString(R.string.optin_welcome_eula_link), thirdParty.getUrls().getEula(), null))
                    .append("  ").append(Utils.createClickableLink(getContext(), null,
                    getString(R.string.optin_welcome_pp_link), thirdParty.getUrls().getPrivacyPolicy(), null));
        }
        binding.bodyText.setText(body);
        // Without LinkMovementMethod, the clickable spans in the body would not respond to taps.
        binding.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.ctaButton.setText(R.string.optin_theme_cta_welcome);
        // The footer is cleared so that no text from the generic layout shows there.
        binding.footerText.setText(null);
        binding.ctaButton.setOnClickListener(v -> accept());
    }

    /**
     * The steps run in order: the welcome, terms and privacy policy flags are stored first. Next,
     * every third party is marked accepted and the list is saved. movedToNext is set before
     * nextPage is called.
     */
    private void accept() {
        PreferencesManager preferencesManager = getPreferencesManager();
        preferencesManager.setOptinWelcomeRequested(true);
        preferencesManager.setOptinEulaAccepted(true);
        preferencesManager.setOptinPpAccepted(true);
        ThirdPartyList thirdPartyList = getOptinActivity().getThirdPartyList();
        thirdPartyList.setAllThirdPartiesAcceptance(true);
        ThirdPartyList.saveListToPref(getOptinActivity(), thirdPartyList);
        movedToNext = true;
        getOptinActivity().nextPage();
    }

    @Override protected int getLayoutId() {
        return R.layout.page_generic;
    }

    /**
     * Shown until the terms and the privacy policy are both accepted.
     */
    @Override public boolean shouldShowPage(OptinActivity activity) {
        return !OptinApi.Legality.isLegalityAccepted(activity);
    }

    @Override public boolean onBackPressed() {
        return false;
    }
}
