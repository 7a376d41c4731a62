package com.calldorado.optin;

/**
 * Names of the third parties the opt-in asks consent for; toString() is the name stored with each
 * party and looked up by getThirdPartyByName.
 */
public class ThirdPartyConstants {

    /**
     * toString() is the stored name, so renaming a constant stops saved parties from matching it.
     */
    public enum Providers {
        OPEN_SIGNAL,
        ELNEZO,
        P3,
        TUTELA
    }
}
