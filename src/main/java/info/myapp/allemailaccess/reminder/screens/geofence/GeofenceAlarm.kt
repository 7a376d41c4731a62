package info.myapp.allemailaccess.reminder.screens.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GeofenceAlarm : BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent) {


        // Lat and lon fall back to 0.0 when missing, so only the key decides whether a
        // geofence is created.
        val key =intent.getStringExtra("key")
        val lat = intent.getDoubleExtra("latitude", 0.0)
        val lon = intent.getDoubleExtra("longitude", 0.0)

        // A null or empty key creates no geofence.
        if (key != null && key.isNotEmpty())
            GeofenceHelper.createGeofence(context, key, lat, lon)

    }
}
