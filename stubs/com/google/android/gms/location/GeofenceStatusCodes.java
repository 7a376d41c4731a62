/*
 * Stand-in for Google Play services' geofencing (com.google.android.gms.location): its status codes,
 * named through the real CommonStatusCodes.getStatusCodeString it inherits.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GeofenceStatusCodes extends CommonStatusCodes {
    private GeofenceStatusCodes() {
    }
}
