/*
 * Stand-in for the user-data deletion callback of the closed data-collection SDK in
 * com.opensignal.datacollection (name as the callers write it).
 */
package com.opensignal.datacollection.l;

public interface b {
    void onResult(boolean result);
}
