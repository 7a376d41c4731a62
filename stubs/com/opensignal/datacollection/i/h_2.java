/*
 * Stand-in for the configuration of the closed data-collection SDK in com.opensignal.datacollection
 * (name as the callers write it): it holds the configuration string as given.
 */
package com.opensignal.datacollection.i;

public class h_2 {
    private final String config;

    public h_2(String config) {
        this.config = config;
    }
}
