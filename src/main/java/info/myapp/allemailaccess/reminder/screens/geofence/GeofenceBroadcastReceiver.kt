/*
 * Handles geofence broadcasts. On an enter or exit transition it takes the triggering location and
 * loads saved reminders through an injected use case. It then posts a high-priority notification
 * for each reminder whose coordinates lie within half the geofence radius of that location. Events
 * with an error are logged and dropped, and other transition types are only logged.
 */
package info.myapp.allemailaccess.reminder.screens.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.media.AudioAttributes
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import info.myapp.allemailaccess.MainActivity
import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.domain.usecases.GetReminderUseCase
import info.myapp.allemailaccess.reminder.util.LocationHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class GeofenceBroadcastReceiver() : BroadcastReceiver(), KoinComponent {

    val TAG = GeofenceBroadcastReceiver::class.java.simpleName

    /**
     * Resolved lazily from Koin under the qualifier get_reminders, so that named binding must be
     * registered or the first access fails.
     */
    val getReminderUseCase: GetReminderUseCase by inject(named("get_reminders"))


    override fun onReceive(context: Context, intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        // An event with an error has no usable transition, so only the status-code text is logged.
        if (geofencingEvent.hasError()) {
            val errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
            Log.e(TAG, errorMessage)
            return
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent.getGeofenceTransition()
        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // Reminders are matched against this location, not against the list of triggering
            // geofences.
            val location = geofencingEvent.triggeringLocation
            showNotification(context, location)
            Log.i(TAG, "SHOW NOTIFICATION")


        }else{
            Log.i(TAG, "OUTSIDE SCOPE")
        }
    }



    /**
     * The work runs in a coroutine so onReceive can return at once. The reminders arrive as a
     * flow, and each list it emits is scanned again.
     */
    fun showNotification(context: Context, location: Location){

        val latitude = location.latitude
        val longitude =location.longitude
        GlobalScope.launch {
            Log.d(TAG," start launcher")
            val reminders = getReminderUseCase(Unit)
            reminders.collect{list ->
                Log.d(TAG," list "+list?.size)

                // A null list is skipped, and so is any reminder missing either coordinate.
                if (list != null) {
                    for (reminderLocation in list){
                        if (reminderLocation.latitude !=null && reminderLocation.longitude !=null){
                            // The threshold is half the radius: 100f * 0.5 = 50.0, truncated to
                            // 50. Each reminder in range gets its own notification, but they all
                            // share one ID, so only the last one stays visible.
                            val inRange =  LocationHelper.isLocationInRange(
                                latitude,
                                longitude,
                                reminderLocation.latitude,
                                reminderLocation.longitude,
                                (GEOFENCE_RADIUS_IN_METERS * 0.5).toInt()
                            )

                            Log.d(TAG," is in range: $inRange")

                            if (inRange){

                                sendNotification(context,reminderLocation)


                                Log.i(TAG, "reminder in range ${reminderLocation.title}")
                            }



                        }
                    }
                }

            }
        }
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from Android O. On older versions the channel ID on the builder is
        // ignored and the priority set on the notification applies instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = "notification"
            val descriptionText = "Notes reminder"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // This ID must match channelID in sendNotification, or notifications on Android O and
            // later have no registered channel.
            val channel = NotificationChannel("1234", name, importance).apply {
                description = descriptionText
            }
            val attributes: AudioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
            val sound: Uri =
                Settings.System.DEFAULT_NOTIFICATION_URI
            // The sound is set before the channel is registered; the system ignores later changes.
            channel.setSound(sound, attributes)
            // Register the channel with the system
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // Creating a channel that already exists does not duplicate it, so calling this before
            // every notification is fine.
            notificationManager.createNotificationChannel(channel)
        }
    }

    internal fun sendNotification(context: Context,reminderDomain: ReminderDomain) {

        val channelID = "1234"

        val title = context.getString(R.string.email_reminder)
        val content = reminderDomain.title


        // 1. Create NotificationChannel
        createNotificationChannel(context)
        val resultIntent = Intent(context, MainActivity::class.java)
        // The activity starts in a fresh task and any existing task is cleared.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        resultIntent.putExtra("reminder", reminderDomain)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced with the newest reminder.
        val resultPendingIntent = PendingIntent.getActivity(

            context, 0, resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 2. Build Notification with NotificationCompat.Builder
        val notificationBuilder = NotificationCompat.Builder(context, channelID)
            .setSmallIcon(R.drawable.logo2)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        // 3. Create NotificationManagerCompat
        val notificationManager = NotificationManagerCompat.from(context)

        // Issue a unique notification with the unique ID
        notificationManager.notify(13333, notificationBuilder.build())
    }
}
