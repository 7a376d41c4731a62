/*
 * Tests location reminders from saving through to the notification. add() drives the reminder
 * sheet to save a reminder at the simulated device position. fireDueAlarms() fires only the alarms
 * aimed at GeofenceAlarm, and the tests then count explicit broadcasts to
 * GeofenceBroadcastReceiver and posted notifications. Room and the receiver's coroutine finish on
 * other threads, so waitFor polls the main looper until a condition holds or five seconds pass.
 * The last test launches MainActivity directly with a reminder extra and checks that one add
 * screen survives recreation.
 */
package info.myapp.allemailaccess.reminder

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import info.myapp.allemailaccess.ExtWebviewFragment
import info.myapp.allemailaccess.MainActivity
import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.screens.ReminderFragment
import info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderFragment
import info.myapp.allemailaccess.reminder.screens.geofence.GeofenceAlarm
import info.myapp.allemailaccess.reminder.screens.geofence.GeofenceBroadcastReceiver
import info.myapp.allemailaccess.reminder.screens.select_email.SelectEmailDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Saving a reminder with a place, its alarm, the geofence, the notification and what it opens. */
@RunWith(RobolectricTestRunner::class)
class LocationAlertTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadows are taken once per test instance. JUnit builds a new instance for each test, so
     * they belong to that test's application.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * idleFor advances the paused main looper's clock by 20 ms and runs the tasks that fall due,
     * not only those already queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Room and the receiver's coroutine answer on their own threads. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is five seconds of wall-clock time, not looper time, because the awaited
        // work runs on real background threads.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (condition()) return
            // Once the deadline has passed without the condition holding, check throws
            // IllegalStateException with "timed out".
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(10)
        }
    }

    private fun deviceAt(latitude: Double, longitude: Double) =
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })

    @Before
    fun grantLocation() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // add() opens the provider dialog, which reads selectedEmails from this file; with the
        // value set, the dialog has rows to click.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selectedEmails", "0,2").commit()
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun MainActivity.sheet() = supportFragmentManager.findFragmentById(R.id.frame_reminder)

    /** Adds a reminder; with a place it is the device's location, with a provider the first (Gmail). */
    private fun MainActivity.add(title: String, place: Boolean, provider: Boolean = false) {
        (sheet() as ReminderFragment).binding.iconImage.performClick()
        idle()
        // After the add icon is clicked, the same container holds AddReminderFragment.
        val screen = (sheet() as AddReminderFragment).binding
        if (provider) {
            screen.selectedEmailLayout.performClick()
            idle()
            val dialog = supportFragmentManager.findFragmentByTag("select_mail") as SelectEmailDialog
            val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // The dialog's RecyclerView is measured and laid out by hand so that its rows exist as
            // children before the first one is clicked.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 480, 2000)
            rows.getChildAt(0).performClick()
            dialog.requireView().findViewById<View>(R.id.text_ok).performClick()
            idle()
        }
        if (place) {
            // The location button puts the reminder's place at the device's current simulated
            // position.
            screen.fabLocation.performClick()
            idle()
        }
        screen.editSubject.setText(title)
        screen.buttonSave.performClick()
        // Saving finishes on other threads; the sheet switching back to ReminderFragment marks the
        // end of the save.
        waitFor { sheet() is ReminderFragment }
    }

    /** The alarms set for GeofenceAlarm (the app sets its daily one too). */
    private fun geofenceAlarms() = alarms.scheduledAlarms.filter {
        // Alarms are matched by the component of the PendingIntent's saved intent. The app's daily
        // alarm targets another class and is left out.
        shadowOf(it.operation).savedIntent.component?.className == GeofenceAlarm::class.java.name
    }

    /** Fires every geofence alarm set, each 10 minutes after its reminder was saved. */
    private fun fireDueAlarms() {
        for (alarm in geofenceAlarms()) {
            // The clock has not moved since the save, so each alarm must be due 10 * 60 * 1000 =
            // 600,000 ms from now. The double overload of assertEquals allows a delta of 5000 ms.
            assertEquals(System.currentTimeMillis() + 10 * 60 * 1000.0, alarm.triggerAtTime.toDouble(), 5000.0)
            alarms.fireAlarm(alarm)
        }
        idle()
    }

    /**
     * Only broadcasts sent explicitly to GeofenceBroadcastReceiver are counted; each one is a
     * place the alarm handler found the device at.
     */
    private fun geofenceEvents() =
        shadowOf(app).broadcastIntents.count { it.component?.className == GeofenceBroadcastReceiver::class.java.name }

    @Test
    fun atTheReminderPlaceANotificationOpensTheReminderAndContinueOpensItsProvider() {
        var activity = start()
        // The first reminder is saved at one point with a provider, the second at a different
        // point, and then the device goes back to the first point. Only the first reminder's place
        // then matches.
        deviceAt(51.5, -0.12)
        activity.add("Reply to Anna", place = true, provider = true)
        deviceAt(48.85, 2.35)
        activity.add("Send the invoice", place = true)
        deviceAt(51.5, -0.12)

        fireDueAlarms()
        waitFor { notifications.size() == 1 }
        assertEquals(1, geofenceEvents())
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.email_reminder), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Reply to Anna", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Sending the content intent makes Robolectric record an activity start. A new
        // MainActivity is built from that recorded intent, as the system would launch it.
        notification.contentIntent.send()
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.sheet() is AddReminderFragment }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById<View>(R.id.frame_reminder)).state)
        val screen = (activity.sheet() as AddReminderFragment).binding
        assertEquals("Reply to Anna", screen.editSubject.text.toString())
        assertEquals(View.VISIBLE, screen.continueLayout.visibility)
        // The continue row opens ExtWebviewFragment with the chosen provider's address in the
        // "Url" extra.
        screen.continueLayout.performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(ExtWebviewFragment::class.java.name, web.component!!.className)
        assertEquals("https://www.gmail.com", web.getStringExtra("Url"))
        // The notification is still there after continuing, with the same text.
        assertEquals("Reply to Anna", notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun farFromThePlaceNothingIsPostedAndAReminderWithoutAPlaceSetsNoAlarm() {
        val activity = start()
        // A reminder saved without a place must schedule no geofence alarm at all.
        activity.add("Call the bank", place = false)
        assertTrue(geofenceAlarms().isEmpty())

        deviceAt(51.5, -0.12)
        activity.add("Reply to Anna", place = true)
        // The device moves 0.01 degrees of latitude north of the saved place. The alarm fires but
        // sends no geofence broadcast and posts nothing.
        deviceAt(51.51, -0.12)
        fireDueAlarms()
        assertEquals(0, geofenceEvents())
        assertEquals(0, notifications.size())
    }

    @Test
    fun theReminderOpenedFromANotificationIsOneScreenAfterARotation() {
        // Only the id and title are set; the other fields are empty or null. The object travels as
        // an intent extra under "reminder".
        val reminder = ReminderDomain(1, "Reply to Anna", "", "", null, null, null, null)
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("reminder", reminder)).setup()
        waitFor { controller.get().sheet() is AddReminderFragment }
        // recreate() destroys the activity and builds a new one from the saved state. The rebuilt
        // sheet must hold the reminder's add screen again.
        controller.recreate()
        idle()
        assertEquals("Reply to Anna", (controller.get().sheet() as AddReminderFragment).binding.editSubject.text.toString())
        // A single back press returns to the list, which shows that recreation did not stack a
        // second add screen.
        controller.get().onBackPressed()
        idle()
        assertTrue(controller.get().sheet() is ReminderFragment)
    }
}
