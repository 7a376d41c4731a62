/*
 * Shows a dialog fragment built by data binding from the reminder_feature_added_dialog layout. It
 * is resized and centred in onResume and closes when its body text is tapped.
 */
package info.myapp.allemailaccess.reminder.screens.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.binding.ReminderDialogBinding

class ReminderFeatureAddedDialog : DialogFragment() {


    /**
     * This is assigned in onCreateView, so onViewCreated can use it, but any read before then
     * throws because the property is lateinit.
     */
    lateinit var binding: ReminderDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.reminder_feature_added_dialog,
                container,
                false,
            )
        return binding.root
    }

    override fun onResume() {
        // Size the dialog to 80% of the screen width
        dialog!!.window?.let {
            val size = Point();

            val display = it.windowManager.defaultDisplay;
            display.getSize(size);
            // For example, a display 1080 px wide gives 1080 * 0.8 = 864 px; the height wraps the
            // content.
            it.setLayout((size.x * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT);
            it.setGravity(Gravity.CENTER);
            super.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bodyText.setOnClickListener {
            dismiss()
        }
    }


}
