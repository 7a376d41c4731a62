/*
 * Checks place search on the add-reminder screen against a local Places server started before each
 * test, whose address reaches the app through the places.api.url system property. The @Before
 * method grants location, puts the device at a fixed position, launches MainActivity and taps the
 * add icon, leaving screen set to the AddReminderFragment. Tests type into the search view and
 * poll with waitFor while the server answers on its own thread. They read the suggestion rows, the
 * marker, the map camera and the view model's LiveData. @After clears the property and stops the
 * server.
 */
package info.myapp.allemailaccess.reminder

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.maps.places.standin.PlacesServer
import info.myapp.allemailaccess.MainActivity
import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.reminder.screens.ReminderFragment
import info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Place search on the add screen, against the Places stand-in server; the device is in central London. */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchTest {

    private lateinit var server: PlacesServer
    private lateinit var screen: AddReminderFragment

    @Before
    fun openTheAddScreen() {
        server = PlacesServer.start()
        // The property is set before the activity is built, so the screen's searches go to this
        // test's server.
        System.setProperty("places.api.url", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5
            longitude = -0.12
            time = System.currentTimeMillis()
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        (activity.supportFragmentManager.findFragmentById(R.id.frame_reminder) as ReminderFragment).binding.iconImage.performClick()
        idle()
        screen = activity.supportFragmentManager.findFragmentById(R.id.frame_reminder) as AddReminderFragment
    }

    @After
    fun stopTheServer() {
        // Clearing the property keeps a later test from being sent to a server that is already
        // closed.
        System.clearProperty("places.api.url")
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The stand-in answers on its own thread. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * A ListView has no child views until it is measured and laid out. A height of 4000 px leaves
     * room for every suggestion row.
     */
    private fun ListView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * A hidden list counts as no suggestions, so a cleared search shows up as an empty list.
     */
    private fun suggestions() = screen.binding.listSuggestions.let { list ->
        if (list.visibility != View.VISIBLE) emptyList()
        else list.rows().map { it.findViewById<TextView>(R.id.title_tv).text.toString() }
    }

    @Test
    fun threeLettersListTheMatchingPlacesAndFewerClearTheList() {
        // With submit false, only the query text changes; three letters are enough to start the
        // autocomplete request.
        screen.binding.searchLocation.setQuery("tow", false)
        waitFor { suggestions().isNotEmpty() }
        // The rows are compared as a set, so their order is not checked. A match outside the
        // device's city is still listed.
        assertEquals(setOf(
            "Tower Bridge, Tower Bridge Rd, London SE1 2UP, United Kingdom",
            "Tower of London, London EC3N 4AB, United Kingdom",
            "Eiffel Tower, Champ de Mars, 5 Av. Anatole France, 75007 Paris, France"), suggestions().toSet())

        // Shortening the query to two letters hides the list without waiting for the server.
        screen.binding.searchLocation.setQuery("to", false)
        idle()
        assertEquals(emptyList<String>(), suggestions())
    }

    @Test
    fun aTappedSuggestionMovesTheMarkerThereAndASearchWithNoPlaceLeavesIt() {
        screen.binding.searchLocation.setQuery("british mus", false)
        waitFor { suggestions().isNotEmpty() }
        // Tapping the first row starts a details lookup; the marker appears only once that lookup
        // answers.
        screen.binding.listSuggestions.rows()[0].performClick()
        waitFor { screen.mainMarker != null }
        assertEquals(51.5194, screen.mainMarker!!.position.latitude, 1e-6)
        assertEquals(-0.1270, screen.mainMarker!!.position.longitude, 1e-6)
        // The map camera is centred on the new marker.
        assertEquals(screen.mainMarker!!.position, screen.mMap!!.cameraPosition.target)
        assertEquals("British Museum, Great Russell St, London WC1B 3DG, United Kingdom", screen.binding.searchLocation.query.toString())

        // A submitted query with no matching place empties the predictions but leaves the marker
        // where it was.
        screen.binding.searchLocation.setQuery("Atlantis", true)
        waitFor { screen.mViewModel.searchPlacesLive.value!!.isEmpty() }
        assertEquals(51.5194, screen.mainMarker!!.position.latitude, 1e-6)
    }

    @Test
    fun theLogShowsNeitherTheApiKeyNorTheSearchedPlace() {
        val logged = mutableListOf<String>()
        // The handler is added to the java.util.logging root logger, so it receives records from
        // any library that logs through it.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger("").addHandler(handler)
        try {
            screen.binding.searchLocation.setQuery("british mus", true)
            waitFor { screen.mainMarker != null && screen.mViewModel.autoCompPredictionLive.value != null }
        } finally {
            // The handler is removed in finally so it does not keep collecting in later tests.
            Logger.getLogger("").removeHandler(handler)
        }
        val key = screen.getString(R.string.google_maps_key)
        // The check covers both java.util.logging messages and Android Log lines captured by
        // ShadowLog. The match is case-sensitive, on the lowercase "british" the query was typed
        // with.
        assertTrue((logged + ShadowLog.getLogs().map { it.msg }).none { it.contains(key) || it.contains("british") })
    }

    @Test
    fun aSearchWhileThePlacesServerIsDownDoesNotCrashTheApp() {
        // With the server stopped before the search, the request fails.
        server.stop()
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler records any uncaught exception instead of letting it end the run;
        // the earlier handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            screen.binding.searchLocation.setQuery("tow", false)
            // The app logging "Coroutines Exception" shows that the failure reached its coroutine
            // exception handler.
            waitFor { ShadowLog.getLogs().any { it.msg.contains("Coroutines Exception") } }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        // No exception reached the uncaught handler, so the failure stayed inside the app's
        // handling.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
