package info.myapp.allemailaccess.reminder.screens.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GeofenceAlarm : BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent) {


        // Lat and lon fall back to 0.0 when missing, so only the message decides whether a
        // geofence is created.
        val message =intent.getStringExtra("key")
        val lat = intent.getDoubleExtra("latitude", 0.0)
        val lon = intent.getDoubleExtra("longitude", 0.0)

        // A null or empty message creates no geofence.
        if (message != null && message.isNotEmpty())
            GeofenceHelper.createGeofence(context, message, lat, lon)

    }
}
