/*
 * Shows the saved reminders in a height-capped sheet and opens the add/edit screen on top of it. A
 * tap on the icon expands the host's bottom sheet. It then opens the add screen directly if
 * location access is already held, or asks for it and reacts in onRequestPermissionsResult. The
 * view model's reminder LiveData drives the list and the empty message, and the list is fetched
 * again on every resume and after each delete. A reminder passed in the arguments opens its edit
 * screen as soon as the fragment is first created.
 */
package info.myapp.allemailaccess.reminder.screens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.calldorado.Calldorado
import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.binding.ReminderFragmentBinding
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain
import info.myapp.allemailaccess.reminder.screens.add_reminder.AddReminderFragment
import info.myapp.allemailaccess.reminder.screens.adpater.IReminderItemCallback
import info.myapp.allemailaccess.reminder.screens.adpater.ReminderAdapter
import info.myapp.allemailaccess.reminder.screens.dialog.RationalDialog
import info.myapp.allemailaccess.reminder.util.PermissionHelper
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

class ReminderFragment : Fragment() {

    /**
     * Set in onCreateView; setMaxHeight reads it, so it must run after the inflate.
     */
    lateinit var binding: ReminderFragmentBinding
    /**
     * Resolved from Koin on first access, which is the binding call in onCreateView.
     */
    val mViewModel: ReminderViewModel by inject()
    private var expandSheetCallback: IExpandSheetCallback? = null

    /**
     * Tags the location request so onRequestPermissionsResult can tell its answer from others.
     */
    private var LOCATION_REQUEST_CODE = 2000

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.reminder_fragment, container, false)
        setMaxHeight()
        binding.setViewModel(mViewModel)
        // The sheet expands before any permission check, so it expands even when the request is
        // then refused.
        binding.iconImage.setOnClickListener {
            expandSheetCallback?.expandBottomSheet()
            Calldorado.sendStat(it.context, "location_feature_pressed")

            val hasFineLocationPermission =
                PermissionHelper.hasPermission(
                    it.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

            val hasBackgroundLocationPermission =
                PermissionHelper.hasPermission(
                    it.context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )

            // From Q, background location is a separate permission; before it, fine location is
            // enough.
            val hasAllPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasFineLocationPermission && hasBackgroundLocationPermission
            } else {
                hasFineLocationPermission
            }

            if (hasAllPermission) {
                openAddReminderFragment(reminderModel = null)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ), LOCATION_REQUEST_CODE
                )
            }
        }
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Built once and used by either branch below as the dialog body: two paragraphs split
            // by a blank line.
            val rationalMessage =
                getString(R.string.location_rationale_message) + "\n\n" + getString(
                    R.string.location_rationale_sub_message
                )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only the background-location entry is acted on. If it is granted, the add screen
                // opens. If it is denied and no rationale is to be shown, which after a refusal
                // means the system will not prompt again, the explaining dialog opens. A denial
                // that can still be re-asked does nothing.
                permissions.forEach { permission ->
                    if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                        if (grantResults[permissions.indexOf(permission)] == PackageManager.PERMISSION_GRANTED) {
                            openAddReminderFragment(reminderModel = null)
                        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                            activity?.let {
                                RationalDialog.showRationaleDialog(
                                    it,
                                    getString(R.string.permissions_needed),
                                    rationalMessage
                                )
                            }
                        }
                    }
                }
            } else {
                // Before Q only the first requested permission, fine location, is checked; an
                // interrupted request gives empty arrays and does neither.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    openAddReminderFragment(reminderModel = null)
                } else if (permissions.isNotEmpty() && !shouldShowRequestPermissionRationale(permissions[0])) {
                    activity?.let {
                        RationalDialog.showRationaleDialog(
                            it,
                            getString(R.string.permissions_needed),
                            rationalMessage
                        )
                    }
                }
            }
        }
    }

    private fun openAddReminderFragment(
        reminderModel: ReminderDomain?,
        isFromNotification: Boolean = false
    ) {
        // The parent manager must host a frame_reminder container; the back stack entry lets Back
        // pop the add/edit screen and bring the list back.
        val fragment = AddReminderFragment.newInstance(reminderModel, isFromNotification)
        val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_reminder, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun setMaxHeight() {
        // Caps the sheet at 80% of the display height: for example, 2000 px high gives 1600f and a
        // max height of 1600.
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val maxHeight = 0.8f * height
        binding.rootLayout.maxHeight = maxHeight.roundToInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted list sets the empty flag the bound layout reads and, if the list is not
        // empty, builds a fresh adapter around it. Tapping an item opens it for editing, and a
        // delete refetches, so the next emission rebuilds the list.
        mViewModel.reminderLiveData.observe(viewLifecycleOwner) {
            mViewModel.showEmptyMessage.set(it.isEmpty())
            if (it.isNotEmpty()) {
                val reminderAdapter = ReminderAdapter(it, object : IReminderItemCallback {
                    override fun itemSelected(reminder: ReminderDomain) {
                        openAddReminderFragment(reminder)
                    }

                    override fun itemDeleted() {
                        mViewModel.fetchReminderList()
                    }

                })
                binding.recyclerView.isNestedScrollingEnabled = false

                binding.recyclerView.adapter = reminderAdapter
            }
        }
    }

    /**
     * Takes the host activity as the sheet callback only when it implements the interface;
     * otherwise icon taps skip the expand.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity is IExpandSheetCallback) {
            expandSheetCallback = activity as IExpandSheetCallback
        }
    }

    /**
     * Refetches on each resume so the list reflects edits made on the add/edit screen once it is
     * popped.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.fetchReminderList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written by newInstance.
        val reminderModel = arguments?.getParcelable<ReminderDomain>("reminder")
        val isFromNotification = arguments?.getBoolean("from_notification", false) ?: false
        // A reminder in the arguments, from a notification, opens the add/edit screen at once on
        // top of the list; a recreated fragment finds that screen restored already.
        if (reminderModel != null && savedInstanceState == null)
            openAddReminderFragment(reminderModel, isFromNotification)
    }

    companion object {
        /**
         * Packs the optional reminder and the notification flag into arguments under the keys
         * onCreate reads; a null reminder just shows the list.
         */
        fun newInstance(
            reminderModel: ReminderDomain?,
            isFromNotification: Boolean = false
        ): ReminderFragment {
            val fragment = ReminderFragment()
            val args = Bundle()
            args.putParcelable("reminder", reminderModel)
            args.putBoolean("from_notification", isFromNotification)
            fragment.arguments = args
            return fragment
        }
    }
}
