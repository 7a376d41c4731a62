package info.myapp.allemailaccess.reminder.util

import android.content.Context
import android.location.Geocoder
import android.util.Log
import java.io.IOException

object GeoCoderHelper {

    /**
     * The first address line at the point, or null when the geocoder finds none or is unavailable.
     */
    fun getAddress(context: Context, latitude: Double, longitude: Double): String? {
        return try {
            Geocoder(context).getFromLocation(latitude, longitude, 1)?.firstOrNull()?.getAddressLine(0)
        } catch (e: IOException) {
            Log.d("GeoCoderHelper", " geocoder failed: $e")
            null
        }
    }
}
