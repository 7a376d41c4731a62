/*
 * Stand-in for Google Play services' location APIs (com.google.android.gms.location), which need
 * the Play services app and a device: the entry to geofencing.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }
}
