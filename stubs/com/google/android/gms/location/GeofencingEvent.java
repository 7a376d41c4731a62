/*
 * Stand-in for Google Play services' geofencing (com.google.android.gms.location): reads a
 * geofence transition from the intent that GeofencingClient filled in.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "geofence_transition";
    static final String EXTRA_LOCATION = "geofence_location";
    static final String EXTRA_IDS = "geofence_ids";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return getErrorCode() != -1;
    }

    /** -1: the stand-in sends a transition only once a fence is in place, so it reports no errors. */
    public int getErrorCode() {
        return -1;
    }

    /** -1 when the intent carries no transition. */
    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public Location getTriggeringLocation() {
        return intent.getParcelableExtra(EXTRA_LOCATION);
    }
}
