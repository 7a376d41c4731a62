package com.calldorado.optin;

/**
 * Set through OptinApi.startOptinActivityWithCallback; told when a page's button is tapped and when
 * the flow ends after at least one page was reached.
 */
public interface OptinCallback {

    /**
     * The pages reported through onCtaClicked when their button is tapped.
     */
    enum Screens {
        LOCATION_SCREEN,
        OVERLAY_SCREEN
    }

    void onOptinFinished();

    void onCtaClicked(Screens screen);
}
