/*
 * Single callback for telling a listener that the current page changed.
 */
package com.calldorado.optin.pages;

public interface PagesCommunicator {
    void notifyPageChanged();
}
