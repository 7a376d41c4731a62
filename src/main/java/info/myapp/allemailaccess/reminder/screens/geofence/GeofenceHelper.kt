/*
 * Registers and removes circular geofences with the Play services geofencing client.
 * createGeofence builds a request holding one geofence whose request id is the given key, pairs it
 * with a broadcast PendingIntent aimed at GeofenceBroadcastReceiver, and only logs the outcome.
 * removeGeofence takes the geofence out again by that same key. Every geofence is added with the
 * same PendingIntent, so the key is what tells them apart.
 */
package info.myapp.allemailaccess.reminder.screens.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices

@Suppress("JAVA_CLASS_ON_COMPANION")
object GeofenceHelper {
    private val TAG = GeofenceHelper::class.java.simpleName


    /**
     * Request code 0 and an identical intent on every call give all geofences one shared
     * PendingIntent, which FLAG_UPDATE_CURRENT reuses.
     */
    private fun getGeofencePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun getGeofencingRequest(key: String, latitude: Double, longitude: Double): GeofencingRequest {
        val geofence = Geofence.Builder()
            .setRequestId(key)
            .setCircularRegion(latitude, longitude, GEOFENCE_RADIUS_IN_METERS)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()

        // INITIAL_TRIGGER_ENTER fires an enter transition at once if the device is already inside
        // the region when it is added.
        return GeofencingRequest.Builder().apply {
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofence(geofence)
        }.build()
    }

    /**
     * No permission check happens here, so callers must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    fun createGeofence(context: Context, key: String, latitude: Double, longitude: Double) {
        LocationServices.getGeofencingClient(context)
            .addGeofences(getGeofencingRequest(key, latitude, longitude), getGeofencePendingIntent(context))
            .addOnSuccessListener {
                Log.d(TAG, " geofence created successfully: ")
            }
            .addOnFailureListener {
                Log.d(TAG, " geofence creation failed: ")
            }
    }

    fun removeGeofence(context: Context?, key: String) {
        // A null context throws here through the non-null assertion.
        val client = LocationServices.getGeofencingClient(context!!)
        // The key must equal the request id passed to createGeofence, or nothing is removed.
        client.removeGeofences(listOf(key))
    }
}
