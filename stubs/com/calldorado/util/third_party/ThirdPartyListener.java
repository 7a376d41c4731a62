/*
 * Stand-in for the closed after-call SDK's cleaning callback
 * (com.calldorado.util.third_party.ThirdPartyListener).
 */
package com.calldorado.util.third_party;

public interface ThirdPartyListener {
    void onAllDone();

    void onAllFail();
}
