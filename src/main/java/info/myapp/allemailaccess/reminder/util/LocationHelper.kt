package info.myapp.allemailaccess.reminder.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

object LocationHelper {

    /**
     * Hands the newest last known location of the enabled providers to callback, or null when
     * there is none. The caller holds the location permission.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(context: Context, callback: (Location?) -> Unit) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        callback(location)
    }

    fun isLocationInRange(
        latitude: Double,
        longitude: Double,
        otherLatitude: Double,
        otherLongitude: Double,
        radiusInMeters: Int
    ): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(latitude, longitude, otherLatitude, otherLongitude, distance)
        return distance[0] <= radiusInMeters
    }
}
