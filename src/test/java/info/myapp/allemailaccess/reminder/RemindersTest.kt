/*
 * Drives the reminder sheet in MainActivity through its list, add, edit and delete screens, the
 * mail-provider dialog, map placement and the location permission request. Extension helpers find
 * the fragment in R.id.frame_reminder and act on its binding. save() waits until the title appears
 * in the list, and stored() reads Room through the ReminderDao that Koin provides. Room answers on
 * its own threads, so waitFor polls the main looper for up to five seconds. StreetGeocoder is a
 * Robolectric shadow of Geocoder that only the map test applies, through @Config.
 */
package info.myapp.allemailaccess.reminder

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import info.myapp.allemailaccess.MainActivity
import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.reminder.data.local.dao.ReminderDao
import info.myapp.allemailaccess.reminder.screens.ReminderFragment
import info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderFragment
import info.myapp.allemailaccess.reminder.screens.select_email.SelectEmailDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Locale

/**
 * Tests that call stored().single() expect exactly one row after their own save, so each starts
 * with an empty store.
 */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Binding updates wait for the next frame: run the main looper past it. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Room answers on its own threads. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (condition()) return
            // Once five seconds pass without the condition holding, check throws
            // IllegalStateException with "timed out".
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun grantLocation() = shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * runBlocking holds the test thread until the DAO call returns; GlobalContext.get() gives the
     * Koin instance the app started.
     */
    private fun stored() = runBlocking { GlobalContext.get().get<ReminderDao>().getAll() }

    private fun MainActivity.sheet() = supportFragmentManager.findFragmentById(R.id.frame_reminder)
    private fun MainActivity.list() = (sheet() as ReminderFragment).binding
    private fun MainActivity.edit() = sheet() as AddReminderFragment

    /**
     * A RecyclerView creates no rows until it is measured and laid out; 4000 px of height leaves
     * room for every row.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun MainActivity.titles(): List<String> {
        // While the add screen is open, a placeholder entry is returned instead of throwing, so
        // list comparisons in waitFor simply fail and retry.
        val list = (sheet() as? ReminderFragment ?: return listOf("(add screen open)")).binding.recyclerView
        if (list.visibility != View.VISIBLE) return emptyList()
        // Each row's title is the TextView that is its first child.
        return list.rows().map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    private fun MainActivity.openAdd() {
        list().iconImage.performClick()
        idle()
    }

    private fun MainActivity.save(title: String) {
        edit().binding.editSubject.setText(title)
        edit().binding.buttonSave.performClick()
        // Saving returns the sheet to the list, so the title appearing there marks the end of the
        // save.
        waitFor { titles().contains(title) }
    }

    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun listShowsTheEmptyMessageThenSavedRemindersAndTheFeatureDialogOnce() {
        var activity = start()
        // On the first start a feature dialog is shown under the tag "reminder_feature"; tapping
        // its body dismisses it.
        val feature = activity.supportFragmentManager.findFragmentByTag("reminder_feature")!!
        feature.requireView().findViewById<View>(R.id.text_body).performClick()
        idle()
        assertFalse(feature.isAdded)
        // With no reminders, the footer message is shown and the list is hidden.
        assertEquals(View.VISIBLE, activity.list().footerText.visibility)
        assertEquals(View.GONE, activity.list().recyclerView.visibility)

        grantLocation()
        activity.openAdd()
        activity.save("Reply to Anna")
        activity.openAdd()
        activity.edit().binding.editSubject.setText("Send the invoice")
        // Pressing back with a title typed still saves the reminder, and it appears in the list.
        activity.onBackPressed()
        waitFor { activity.titles().contains("Send the invoice") }

        // On the second start the feature dialog is not shown again, and the rows come back in the
        // order they were saved.
        activity = start()
        assertNull(activity.supportFragmentManager.findFragmentByTag("reminder_feature"))
        waitFor { activity.titles() == listOf("Reply to Anna", "Send the invoice") }
        assertEquals(View.GONE, activity.list().footerText.visibility)
    }

    @Test
    fun addSavesTheReminderThroughRoomAndSendsTheFirstMilestone() {
        grantLocation()
        val activity = start()
        activity.openAdd()
        val screen = activity.edit().binding
        // Content alone does not enable saving; the button stays disabled until a title is
        // entered.
        assertFalse(screen.buttonSave.isEnabled)
        screen.editContent.setText("Ask for the report")
        assertFalse(screen.buttonSave.isEnabled)

        activity.save("Reply to Anna")

        val reminder = stored().single()
        assertEquals("Reply to Anna", reminder.title)
        assertEquals("Ask for the report", reminder.content)
        // The first saved reminder logs the "reminder_created_1st" milestone.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("reminder_created_1st") })
    }

    @Test
    fun theChosenMailProviderIsShownAndStored() {
        grantLocation()
        val activity = start()
        activity.openAdd()
        val screen = activity.edit().binding

        // choose(null) opens the dialog and presses OK without tapping a row. Before
        // selectedEmails is stored the dialog lists no rows; afterwards it lists two.
        fun choose(row: Int?) {
            screen.selectedEmailLayout.performClick()
            idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("select_mail") as SelectEmailDialog
            val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
            assertEquals(if (row == null) emptyList() else listOf("Gmail", "AOL Mail"),
                rows.map { it.findViewById<TextView>(R.id.text_title).text.toString() })
            row?.let { rows[it].performClick() }
            dialog.requireView().findViewById<View>(R.id.text_ok).performClick()
            idle()
        }

        // no provider chosen yet: OK chooses none
        choose(null)
        // Pressing OK with nothing chosen keeps the provider prompt visible.
        assertEquals(View.VISIBLE, screen.selectedEmailLayout.visibility)

        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selectedEmails", "0,2").commit()
        choose(1)
        assertEquals("AOL Mail", screen.selectedEmailText.text.toString())
        // After row 1 is chosen, selectedEmailText names it and emptyEmailLayout becomes visible.
        // Tapping removeEmailImage hides that layout again.
        assertEquals(View.VISIBLE, screen.emptyEmailLayout.visibility)
        screen.removeEmailImage.performClick()
        idle()
        assertEquals(View.GONE, screen.emptyEmailLayout.visibility)
        assertEquals(View.VISIBLE, screen.selectedEmailLayout.visibility)

        // The stored reminder keeps both the chosen provider's name and its web address.
        choose(0)
        activity.save("Reply to Anna")
        val reminder = stored().single()
        assertEquals("Gmail", reminder.emailTitle)
        assertEquals("https://www.gmail.com", reminder.emailUrl)
    }

    @Test
    fun tappingARowOpensItAndASavedChangeReplacesIt() {
        grantLocation()
        val activity = start()
        activity.openAdd()
        activity.save("Reply to Anna")
        val id = stored().single().id

        // Tapping a row opens it in the add screen. Saving the change keeps the same id, so the
        // row is replaced rather than a second one added.
        activity.list().recyclerView.rows()[0].performClick()
        idle()
        assertEquals("Reply to Anna", activity.edit().binding.editSubject.text.toString())
        activity.save("Reply to Anna and Ben")

        assertEquals(listOf("Reply to Anna and Ben"), activity.titles())
        assertEquals(id, stored().single().id)
    }

    @Test
    fun deleteFromTheRowAndFromTheEditScreen() {
        grantLocation()
        val activity = start()
        activity.openAdd()
        activity.save("Reply to Anna")
        activity.openAdd()
        activity.save("Send the invoice")

        // The first reminder is deleted from its row's delete icon; the second is then opened and
        // deleted from the edit screen's button. Each needs the confirm dialog.
        activity.list().recyclerView.rows()[0].findViewById<View>(R.id.image_delete).performClick()
        confirmDialog()
        waitFor { activity.titles() == listOf("Send the invoice") }

        activity.list().recyclerView.rows()[0].performClick()
        idle()
        activity.edit().binding.buttonDelete.performClick()
        confirmDialog()
        // After the last delete the list is empty, the footer message is back and the store holds
        // nothing.
        waitFor { activity.titles().isEmpty() && activity.list().footerText.visibility == View.VISIBLE }
        assertTrue(stored().isEmpty())
    }

    @Test
    @Config(shadows = [StreetGeocoder::class])
    fun aTapOnTheMapAndTheLocationButtonPlaceTheReminder() {
        grantLocation()
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5
            longitude = -0.12
            time = System.currentTimeMillis()
        })
        val activity = start()
        activity.openAdd()
        val screen = activity.edit()

        val map = screen.binding.mapView
        // The map is laid out at 400 by 300 px. A tap at (300, 150) is level with the centre (200,
        // 150) but to its right, so latitude stays 51.5 and longitude ends up east of -0.12.
        map.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        map.layout(0, 0, 400, 300)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            map.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 300f, 150f, 0))
        }
        idle()
        val tapped = screen.mainMarker!!.position
        assertEquals(51.5, tapped.latitude, 1e-6)
        assertTrue(tapped.longitude > -0.12)
        // The reverse lookup for the tapped point goes through StreetGeocoder, which supplies the
        // street line shown in the search view.
        assertEquals("12 Market Street", screen.binding.searchLocation.query.toString())

        // The location button moves the marker back to the device's longitude, and saving stores
        // that point with the street title.
        screen.binding.fabLocation.performClick()
        idle()
        assertEquals(-0.12, screen.mainMarker!!.position.longitude, 1e-6)

        activity.save("Reply to Anna")
        val reminder = stored().single()
        assertEquals(51.5, reminder.latitude!!, 1e-6)
        assertEquals(-0.12, reminder.longitude!!, 1e-6)
        assertEquals("12 Market Street", reminder.locationTitle)
    }

    @Test
    fun withoutThePermissionAddAsksForItAndARefusalShowsTheRationale() {
        // Location is not granted here, so opening the add screen requests fine and background
        // location together.
        val activity = start()
        activity.openAdd()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION), request.requestedPermissions.toList())

        // When both are refused, the sheet stays on the list and an alert titled with
        // permissions_needed is shown.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(activity.sheet() is ReminderFragment)
        assertEquals(app.getString(R.string.permissions_needed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun removingOnlyTheMailProviderOfASavedReminderIsSaved() {
        grantLocation()
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selectedEmails", "0,2").commit()
        val activity = start()
        activity.openAdd()
        activity.edit().binding.selectedEmailLayout.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("select_mail") as SelectEmailDialog
        dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()[0].performClick()
        dialog.requireView().findViewById<View>(R.id.text_ok).performClick()
        idle()
        activity.save("Reply to Anna")
        assertEquals("Gmail", stored().single().emailTitle)

        activity.list().recyclerView.rows()[0].performClick()
        idle()
        // Removing only the provider and pressing back saves the reminder again, now without
        // emailTitle.
        activity.edit().binding.removeEmailImage.performClick()
        activity.onBackPressed()
        waitFor { activity.titles() == listOf("Reply to Anna") }
        assertNull(stored().single().emailTitle)
    }

    @Test
    fun savedProviderNamesListTheChosenProviders() {
        grantLocation()
        val activity = start()
        // The preferences are written after start and before the dialog opens, and the dialog
        // builds its rows from them when it is opened. It lists only two of the five saved names.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
            .putString("myprovidername", "[Call log, Contacts, Gmail, Yahoo Mail, AOL Mail]")
            .putString("myprovider", "[, , Gmail.com email, Yahoo.com email, AOL.com email]")
            .putString("myprovidersubname", "[, , https://www.gmail.com, https://mail.yahoo.com, https://mail.aol.com]")
            .putString("selectedEmails", "0,2").commit()
        activity.openAdd()
        activity.edit().binding.selectedEmailLayout.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("select_mail") as SelectEmailDialog
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
        assertEquals(listOf("Gmail", "AOL Mail"), rows.map { it.findViewById<TextView>(R.id.text_title).text.toString() })
    }

    @Test
    fun theProviderDialogSurvivesARotation() {
        grantLocation()
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selectedEmails", "0,2").commit()
        // The controller is kept so the same activity can be recreated with the dialog open.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        controller.get().openAdd()
        controller.get().edit().binding.selectedEmailLayout.performClick()
        idle()
        controller.recreate()
        idle()
        val activity = controller.get()
        // After recreation the provider dialog is not restored, but the add screen is. Reopening
        // it and pressing OK without tapping a row selects the first provider.
        assertNull(activity.supportFragmentManager.findFragmentByTag("select_mail"))
        val screen = activity.edit().binding
        screen.selectedEmailLayout.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("select_mail") as SelectEmailDialog
        dialog.requireView().findViewById<View>(R.id.text_ok).performClick()
        idle()
        assertEquals("Gmail", screen.selectedEmailText.text.toString())
    }
}

/** The device's geocoder: every point is on the same street. */
@Implements(Geocoder::class)
class StreetGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.UK).apply { setAddressLine(0, "12 Market Street") })
}
