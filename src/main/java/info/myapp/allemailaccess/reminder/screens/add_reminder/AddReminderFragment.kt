/*
 * Runs the screen for creating or editing a location-based reminder: a subject, body text, an
 * optional mail provider and an optional map position. An existing reminder arrives through the
 * fragment arguments, fills the fields in onViewCreated and is compared against the form by
 * shouldUpdate. Map taps, marker taps, the location button and place search all funnel into one
 * field, mainMarker, whose coordinates save reads when it builds the ReminderDomain. The
 * localQueryTextChange flag is shared between the code that writes into the search box and the
 * query listener, so that programmatic text does not start an autocomplete request. Leaving the
 * screen by back press, close or save all go through save, which pops the back stack whether or
 * not anything was stored.
 */
package info.myapp.allemailaccess.reminder.screens.add_reminder

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.calldorado.Calldorado
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import info.myapp.allemailaccess.ExtWebviewFragment
import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.binding.AddReminderBinding
import info.myapp.allemailaccess.provider2.EmailProvider
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.screens.base.BaseFragment
import info.myapp.allemailaccess.reminder.screens.geofence.SetGeoFenceAlarmHelper
import info.myapp.allemailaccess.reminder.screens.select_email.ISelectEmailCallback
import info.myapp.allemailaccess.reminder.screens.select_email.SelectEmailDialog
import info.myapp.allemailaccess.reminder.util.GeoCoderHelper
import info.myapp.allemailaccess.reminder.util.GpsHelper
import info.myapp.allemailaccess.reminder.util.LocationHelper
import info.myapp.allemailaccess.reminder.util.RemoteConfigHelper
import info.myapp.allemailaccess.reminder.util.hideKeyboard
import info.myapp.allemailaccess.reminder.util.ordinalSuffixOf
import info.myapp.allemailaccess.reminder.util.ratioHeight
import info.myapp.allemailaccess.usage.AppUsageTracker
import org.koin.android.ext.android.inject
import java.util.ArrayList

/**
 * Acts as the map's click and marker-click listener itself; both are registered inside the
 * getMapAsync callback once the map exists.
 */
class AddReminderFragment : BaseFragment(), OnMapClickListener, OnMarkerClickListener {

    private val TAG: String = AddReminderFragment::class.java.simpleName

    lateinit var binding: AddReminderBinding

    internal val mViewModel: AddReminderViewModel by inject()

    private val usageTracker: AppUsageTracker by inject()

    /**
     * Set just before the code itself writes into the search box, so the next onQueryTextChange
     * takes the else branch, which clears suggestions and resets the flag instead of calling
     * autocomplete; it therefore suppresses exactly one change.
     */
    internal var localQueryTextChange = false

    /**
     * The single selected position; every path that picks a new place removes this marker before
     * creating the next, and save and shouldUpdate read its coordinates.
     */
    internal var mainMarker: Marker? = null

    lateinit var suggestionListAdapter: SuggestionListAdapter

    /**
     * Null means a new reminder; non-null means editing, which changes how save, delete and the
     * map setup behave.
     */
    var reminder: ReminderDomain? = null

    private var isFromNotification: Boolean = false

    /**
     * Null until getMapAsync delivers the map, so calls made earlier, such as createMarker,
     * quietly do nothing.
     */
    var mMap: GoogleMap? = null

    /**
     *  If the map is open or closed.
     */
    private fun changeMapState(isOpen: Boolean) {
        context?.let {
            // Animates from the current measured height to a target from ratioHeight, 0.55f when
            // open and 0.25f when closed; without a context nothing happens.
            val va = when (isOpen) {
                true -> ValueAnimator.ofInt(binding.mapView.measuredHeight, it.ratioHeight(0.55f).toInt())
                else -> ValueAnimator.ofInt(binding.mapView.measuredHeight, it.ratioHeight(0.25f).toInt())
            }

            // Writing back the changed layout params on each frame is what makes the view
            // re-measure at the new height.
            va.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int // gives you the value the animator animates between at that exact moment
                val layoutParams = binding.mapView.layoutParams
                layoutParams.height = value
                binding.mapView.layoutParams = layoutParams
            }
            va.duration = 500
            va.start()
        }
    }

    private fun copyContentText() {
        val content = binding.editContent.text.toString()

        // Empty content copies nothing and shows no toast.
        if (content.isNotEmpty()) {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("", content)
            clipboard?.setPrimaryClip(clip)

            Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }

    private fun initSearchView() {

        // The whole search box depends on a remote config switch; when it is off the view is
        // hidden and no query listener is installed.
        if (RemoteConfigHelper.isPlacesApiEnabled()) {

            binding.searchLocation.visibility = View.VISIBLE

            binding.searchLocation.queryHint = getString(R.string.search)

            // set to false if SearchView should never be iconified
            binding.searchLocation.setIconifiedByDefault(false)

            // Ensures the SearchView is never in a closed state
            binding.searchLocation.onActionViewExpanded()

            binding.searchLocation.clearFocus()

            // Tapping re-expands the view in case it was collapsed, keeping the box always open.
            binding.searchLocation.setOnClickListener {
                binding.searchLocation.onActionViewExpanded()
            }

            binding.searchLocation.setOnCloseListener(object : SearchView.OnCloseListener {
                // Returning true consumes the close, so the box stays expanded and only loses
                // focus and the keyboard.
                override fun onClose(): Boolean {
                    binding.searchLocation.clearFocus()
                    hideKeyboard(binding.searchLocation)
                    return true
                }
            })

            binding.searchLocation.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // The camera centre is passed as string coordinates with the query; when the
                    // map is not ready or the query is empty, false is returned and nothing is
                    // searched.
                    mMap?.let {

                        if (query != null && query.isNotEmpty()) {

                            hideKeyboard(binding.searchLocation)

                            val latitude = it.cameraPosition.target.latitude.toString()
                            val longitude = it.cameraPosition.target.longitude.toString()
                            mViewModel.searchPlace(query, latitude, longitude, requireContext().getString(R.string.google_maps_key))

                            return true
                        }
                    }
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {

                    if (newText != null) {
                        // Autocomplete starts from three characters, so typing "Par" requests
                        // predictions while "Pa" empties and hides the suggestion list; text
                        // written by the code itself also lands in the else branch.
                        if (newText.length >= 3 && mMap != null && !localQueryTextChange) {

                            val target = mMap?.cameraPosition?.target
                            if (target != null) {
                                val latitude = target.latitude.toString()
                                val longitude = target.longitude.toString()

                                mViewModel.autoComplete(newText, latitude, longitude, requireContext().getString(R.string.google_maps_key))
                                return true
                            }
                            return false
                        } else {
                            suggestionListAdapter.loadData(ArrayList())
                            binding.listSuggestions.run {
                                visibility = View.GONE
                            }
                            localQueryTextChange = false
                        }
                    } else {
                        throw NullPointerException()
                    }

                    return false
                }
            })
        } else {
            binding.searchLocation.visibility = View.GONE
        }
    }

    internal fun markerSelected(marker: Marker) {
        zoomToPosition(marker.position)
    }

    private fun openEmailProviderDialog() {
        // The chosen provider's name and address are handed to the view model, which holds the
        // selection that save reads back.
        SelectEmailDialog(object : ISelectEmailCallback {
            override fun selected(emailProvider: EmailProvider) {
                Log.d(TAG, " email selected : $emailProvider")
                mViewModel.selectEmailProvider(emailProvider.name, emailProvider.address)
            }
        }).show(parentFragmentManager, "select_mail")
    }

    /**
     * Builds the reminder from the form and stores it only when the subject is non-empty and, for
     * an existing reminder, something has changed; otherwise it just closes the screen.
     */
    private fun save() {

        val title = binding.editSubject.text.toString()
        val content = binding.editContent.text.toString()

        val locationTitle = binding.searchLocation.query.toString()

        val latitude = mainMarker?.position?.latitude
        val longitude = mainMarker?.position?.longitude

        val shouldUpdate = shouldUpdate()

        if (title.isNotEmpty() && shouldUpdate) {
            // Id 0 is used for a new reminder, the existing id for an edit; coordinates stay null
            // when no marker was placed.
            val reminderDomain = ReminderDomain(reminder?.id
                    ?: 0,
                    title, content,
                    locationTitle = locationTitle,
                    latitude = latitude,
                    longitude = longitude,
                    emailUrl = mViewModel.selectedEmailUrl,
                    emailTitle = mViewModel.selectedEmail.get())

            // After storage, the callback counts the creation, may send a stat, schedules a
            // geofence under the new id and shows a toast, all only while a context is still
            // attached.
            mViewModel.saveReminder(reminderDomain = reminderDomain, onSaved = { id ->
                context?.let { context ->

                    usageTracker.incrementReminderCreatedCount()

                    // On a milestone count the stat name takes an ordinal suffix of the running
                    // total.
                    if (usageTracker.isReminderMilestone()) {
                        val ordinalSuffix = ordinalSuffixOf(usageTracker.getReminderCreatedCount())
                        Calldorado.sendStat(context, "reminder_created_$ordinalSuffix")
                    }

                    // A geofence alarm is set only when a marker gave both coordinates.
                    if (latitude != null && longitude != null) {
                        SetGeoFenceAlarmHelper.setAlarm(context, id.toString(), latitude, longitude)
                    }

                    Toast.makeText(context, getString(R.string.reminder_saved), Toast.LENGTH_SHORT).show()
                }
                parentFragmentManager.popBackStack()
            })
        } else {
            Log.d(TAG, " cannot save! ")
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Back press always saves or discards through save, and returning true reports the back press
     * as handled.
     */
    override fun onBackPressed(): Boolean {
        save()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys match those written by newInstance; a missing flag defaults to false.
        reminder = arguments?.getParcelable("reminder")

        isFromNotification = arguments?.getBoolean("from_notification")?: false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.add_reminder_fragment, container, false)

        // The MapView needs its lifecycle calls forwarded by hand, starting here with the saved
        // state.
        binding.mapView.onCreate(savedInstanceState)

        suggestionListAdapter = SuggestionListAdapter(requireContext())

        binding.listSuggestions.adapter = suggestionListAdapter

        binding.setViewModel(mViewModel)

        // The map starts in its collapsed height.
        changeMapState(false)

        return binding.root
    }

    internal fun removeMarker(marker: Marker?) {
        marker?.remove()
    }

    internal fun createMarker(latLng: LatLng): Marker? {
        return mMap?.addMarker(MarkerOptions().position(latLng))
    }

    /**
     * Reverse-geocodes the position into the search box without submitting it; the flag keeps this
     * text from triggering autocomplete.
     */
    internal fun setLocationTitle(latLng: LatLng) {
        val address = context?.let { GeoCoderHelper.getAddress(it, latLng.latitude, latLng.longitude) }

        localQueryTextChange = true

        binding.searchLocation.setQuery(address, false)

        binding.searchLocation.clearFocus()
    }

    /**
     * Fills the form from a stored reminder; createMarker returns null while the map is not ready,
     * in which case no marker or zoom happens here and the getMapAsync callback places mainMarker
     * instead.
     */
    private fun setReminderData(reminder: ReminderDomain) {

        binding.editSubject.setText(reminder.title)

        binding.editContent.setText(reminder.content)

        mViewModel.selectEmailProvider(reminder.emailTitle, reminder.emailUrl)

        val latitude = reminder.latitude
        val longitude = reminder.longitude

        if (latitude != null && longitude != null) {

            val position = LatLng(latitude, longitude)
            createMarker(position)?.let { markerSelected(it) }
        }

        localQueryTextChange = true

        binding.searchLocation.setQuery(reminder.locationTitle, false)

        binding.searchLocation.clearFocus()
    }

    /**
     * A new reminder is always saved; an existing one only when a field differs, so reopening and
     * closing without edits writes nothing.
     */
    private fun shouldUpdate(): Boolean {
        if (reminder == null) {
            return true
        }

        val title = binding.editSubject.text.toString()
        val content = binding.editContent.text.toString()

        val locationTitle = binding.searchLocation.query.toString()

        val latitude = mainMarker?.position?.latitude
        val longitude = mainMarker?.position?.longitude

        // Only an existing reminder reaches here; any differing title, content, location text,
        // mail provider or marker coordinate means the edit must be saved.
        if (title != reminder?.title) {
            return true
        } else if (content != reminder?.content) {
            return true
        } else if (locationTitle != reminder?.locationTitle) {
            return true
        } else if (latitude != null && latitude != reminder?.latitude) {  // there is a change when lat != reminder lat != null.
            return true
        } else if (longitude != null && longitude != reminder?.longitude) {
            return true
        } else if (mViewModel.selectedEmail.get() != reminder?.emailTitle) {
            return true
        }
        return false
    }

    /**
     *  Asks to confirm deleting a saved reminder; an unsaved one just closes the screen.
     */
    private fun showDeleteReminderPopup() {

        // Deleting a reminder that was never stored needs no confirmation, the screen just closes.
        if (reminder != null) {
            context?.let {

                with(AlertDialog.Builder(it)) {
                    setTitle(it.getString(R.string.delete_reminder_dialog_title))
                    setMessage(it.getString(R.string.delete_reminder_dialog_msg))
                    setNegativeButton(it.getString(R.string.cancel), null)
                    setPositiveButton(it.getString(R.string.delete)) { _: DialogInterface, _: Int ->
                        // The screen closes once the delete has finished, so the list no longer shows it.
                        mViewModel.deleteReminder(reminder!!) {
                            Toast.makeText(it, getString(R.string.reminder_deleted), Toast.LENGTH_SHORT).show()
                            parentFragmentManager.popBackStack()
                        }
                    }
                    show()
                }
            }
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    private fun updateDeleteState() {
        // Enabled only while the subject has at least one character; a null text counts as length
        // 0.
        binding.buttonDelete.isEnabled = binding.editSubject.text?.length ?: 0 > 0
    }

    private fun updateSaveState() {
        binding.buttonSave.isEnabled = binding.editSubject.text?.length ?: 0 > 0
    }

    private fun zoomToPosition(latLng: LatLng) {
        // The map is assumed loaded here; callers reach this only from map events or after a
        // marker was created.
        mMap!!.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so the MapView resumes and pauses together with the fragment.
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The MapView is made with the view in onCreateView, so it is released with it.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checkbox toggles between the open and collapsed map heights.
        binding.openCloseMapCheckBox.setOnCheckedChangeListener { _, isChecked ->
            changeMapState(isChecked)
        }

        // Closing saves like the save button, so edits are not lost.
        binding.closeImage.setOnClickListener { v ->
            hideKeyboard(v)
            save()
        }

        binding.buttonSave.setOnClickListener { v ->
            hideKeyboard(v)
            save()
        }

        binding.buttonDelete.setOnClickListener {
            showDeleteReminderPopup()
        }

        binding.editSubject.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveState()
                updateDeleteState()
            }
        })

        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The copy button follows whether the body text is empty.
                binding.buttonCopy.isEnabled = !(s == null || s.isEmpty())
            }
        })

        binding.buttonCopy.setOnClickListener {
            copyContentText()
        }

        binding.mapView.getMapAsync { googleMap ->
            mMap = googleMap

            // A new reminder centres the camera on the current location at zoom 12 without placing
            // a marker; an edited one places mainMarker at its stored position.
            if (reminder == null) {
                context?.let {
                    LocationHelper.getCurrentLocation(it) { location ->
                        location?.let { currentLocation ->
                            val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)
                            // For zooming automatically to the location of the marker
                            mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
                        }
                    }
                }
            } else {
                val latitude = reminder?.latitude
                val longitude = reminder?.longitude

                if (latitude != null && longitude != null) {
                    val position = LatLng(latitude, longitude)
                    removeMarker(mainMarker)

                    mainMarker = createMarker(position)

                    mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f))
                }
            }

            // Listeners are set only once the map exists, so taps before that are ignored.
            mMap?.setOnMarkerClickListener(this)
            mMap?.setOnMapClickListener(this)
        }

        initSearchView()

        // Shows the suggestion list on every emission, then fills it with the prediction
        // descriptions, dropping null ones.
        mViewModel.autoCompPredictionLive.observe(this.viewLifecycleOwner, Observer { list ->

            binding.listSuggestions.run {
                visibility = View.VISIBLE
            }

            val listOfString = list?.mapNotNull { prediction ->
                prediction.description
            }

            if (listOfString != null && listOfString.isNotEmpty()) {
                suggestionListAdapter.loadData(listOfString)
                // Picking a suggestion submits it with setQuery(text, true), which reaches
                // onQueryTextSubmit and starts a place search; the flag stops the same text from
                // requesting autocomplete again.
                suggestionListAdapter.onClickItemListener(object : SuggestionListAdapter.IOnClickSuggestion {
                    override fun clicked(text: String) {
                        localQueryTextChange = true
                        binding.searchLocation.setQuery(text, true)
                        suggestionListAdapter.loadData(ArrayList())
                        binding.searchLocation.clearFocus()
                    }
                })
            }
        })

        // Each candidate replaces the marker in turn, so with three results three markers are
        // created and removed and only the third remains and gets the camera.
        mViewModel.searchPlacesLive.observe(this.viewLifecycleOwner, Observer { list ->

            Log.d(TAG, " SearchPlaces: ${list?.size}")

            list?.forEach { candidate ->

                val location = candidate.geometry.location

                removeMarker(mainMarker)

                mainMarker = createMarker(LatLng(location.lat, location.lng))

                mainMarker?.let { marker ->
                    markerSelected(marker)
                }
            }
        })

        // With GPS off, only the dialog is shown; otherwise the current location becomes the
        // marker and its address fills the search box.
        binding.fabLocation.setOnClickListener { view ->

            if (!GpsHelper.isGpsEnabled(view.context)) {
                GpsHelper.showGpsDialog(view.context)
            } else {
                LocationHelper.getCurrentLocation(view.context) { location ->
                    location?.let { currentLocation ->

                        val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)

                        removeMarker(mainMarker)

                        mainMarker = createMarker(latLng)

                        mainMarker?.let { marker ->
                            markerSelected(marker)
                        }

                        setLocationTitle(latLng)
                    }
                }
            }
        }

        binding.selectedEmailLayout.setOnClickListener {
            openEmailProviderDialog()
        }

        // Clears the provider selection and hides the continue row.
        binding.removeEmailImage.setOnClickListener {
            mViewModel.selectEmailProvider(null, null)
            mViewModel.continueVisibility.set(false)
        }

        // Opens the URL stored on the reminder, not the current selection.
        binding.continueLayout.setOnClickListener { view ->
            val i = Intent(view.context, ExtWebviewFragment::class.java)
            i.putExtra("Url", reminder?.emailUrl)
            startActivity(i)
        }

        // An edited reminder starts with both buttons enabled even before any text change fires.
        reminder?.let {
            setReminderData(it)
            binding.buttonSave.isEnabled = true
            binding.buttonDelete.isEnabled = true

            // The continue row appears only when opened from a notification and the reminder has a
            // non-empty mail title.
            if (isFromNotification && reminder?.emailTitle != null) {
                reminder?.emailTitle?.let { title ->
                    if (title.isNotEmpty()) {
                        mViewModel.continueVisibility.set(true)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Packs the reminder and the notification flag under the keys onCreate reads.
         */
        fun newInstance(reminder: ReminderDomain?, fromNotification: Boolean = false) = AddReminderFragment().apply {
            arguments = bundleOf("reminder" to reminder, "from_notification" to fromNotification)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        markerSelected(marker)
        setLocationTitle(marker.position)
        // Returning true consumes the click, so the map's default marker behaviour does not also
        // run.
        return true
    }

    override fun onMapClick(latLang: LatLng) {
        // A tap anywhere moves the single marker there and fills the search box with that place's
        // address.
        removeMarker(mainMarker)
        mainMarker = createMarker(latLang)
        markerSelected(mainMarker!!)
        setLocationTitle(latLang)
    }
}
