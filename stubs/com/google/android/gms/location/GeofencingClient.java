/*
 * Stand-in for Google Play services' geofencing (com.google.android.gms.location), which needs the
 * Play services app and a device. A plain stand-in: it keeps the fences of this process; a request
 * with INITIAL_TRIGGER_ENTER sends its PendingIntent at once when the device's last known location
 * (from LocationManager, any provider) is inside some of its fences, with the transition, that
 * location and those fences' ids filled in for GeofencingEvent to read. It watches no later moves.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    /** The fences by request id; adding one with a known id replaces it. */
    private static final Map<String, Geofence> fences = new HashMap<>();

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    /** Fails with the SecurityException when location may not be read. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (fences) {
            for (Geofence geofence : request.geofences) {
                fences.put(geofence.requestId, geofence);
            }
        }
        // Only the enter trigger is honoured here; Play services' exit and dwell initial triggers
        // are ignored.
        if ((request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) == 0) {
            return Tasks.forResult(null);
        }
        try {
            Location location = lastKnownLocation();
            ArrayList<String> inside = new ArrayList<>();
            for (Geofence geofence : request.geofences) {
                float[] distance = new float[1];
                if (location != null && (geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            geofence.latitude, geofence.longitude, distance);
                    if (distance[0] <= geofence.radius) {
                        inside.add(geofence.requestId);
                    }
                }
            }
            if (!inside.isEmpty()) {
                pendingIntent.send(context, 0, new Intent()
                        .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                        .putExtra(GeofencingEvent.EXTRA_LOCATION, location)
                        .putStringArrayListExtra(GeofencingEvent.EXTRA_IDS, inside));
            }
            return Tasks.forResult(null);
        } catch (SecurityException | PendingIntent.CanceledException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (fences) {
            fences.keySet().removeAll(requestIds);
        }
        return Tasks.forResult(null);
    }

    /** The newest last known location over all providers, or null. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
