/*
 * Shows the email providers supplied by SelectEmailViewModel as a radio list and reports the
 * confirmed choice. onCreate starts the fetch, and onCreateView binds the view model and builds a
 * fresh adapter on each LiveData emission. Because of that, a new emission resets the selection to
 * the first row. OK passes the adapter's selection to the callback when there is one and closes,
 * while Cancel only closes. onResume sizes the window to a share of the display.
 */
package info.myapp.allemailaccess.reminder.screens.select_email

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.binding.SelectEmailBinding
import info.myapp.allemailaccess.provider2.EmailProvider

import org.koin.android.ext.android.inject

/**
 * The callback goes through the constructor; a dialog the framework recreates (no-argument
 * constructor) has none to report to, so it closes.
 */
class SelectEmailDialog(private val selectEmailCallback: ISelectEmailCallback? = null) : DialogFragment() {

    /**
     * Koin resolves the view model lazily, on first access.
     */
    private val mViewModel: SelectEmailViewModel by inject()

    private lateinit var binding: SelectEmailBinding
    var adapter: SelectEmailAdapter? = null

    private fun changeDialogWidth() {
        var deviceWidth = 0f
        var deviceHeight = 0f
        var window: Window? = null
        try {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            deviceWidth = metrics.widthPixels.toFloat()
            deviceHeight = metrics.heightPixels.toFloat()
            // Without a dialog window there is nothing to size, so it returns early.
            window = dialog?.window ?: return
        } catch (e: Exception) {
            return
        }

        // Example: a 1080 × 1920 display gives a 864 × 1344 dialog, that is 80% of the width and
        // 70% of the height.
        val pwidth = (deviceWidth * .80).toInt()
        val pHeight = (deviceHeight * .70).toInt()

        try {
            window?.setLayout(pwidth, pHeight)
        } catch (e: Exception) {

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (selectEmailCallback == null) dismiss()
        mViewModel.fetchData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.dialog_select_email, container,false )
        binding.setViewModel(mViewModel)

        mViewModel.emailProviderLive.observe(viewLifecycleOwner, Observer {
            // Every element is cast to EmailProvider, so any other element type throws
            // ClassCastException.
            adapter = SelectEmailAdapter(it.map { provider -> provider as EmailProvider })
            binding.recyclerView.adapter = adapter
        })

        binding.cancelText.setOnClickListener {
            dismiss()
        }

        binding.okText.setOnClickListener {
            // With an empty list there is no selection, so the callback is skipped but the dialog
            // still closes.
            adapter?.selectedEmailProvider?.let {
                selectEmailCallback?.selected(it)
            }
            dismiss()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, after the dialog's window exists, so the size is applied
        // again each time.
        changeDialogWidth()
    }
}
