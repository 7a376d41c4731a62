/*
 * Shows a list of reminders in a RecyclerView, one data-bound row per reminder. Each bind wraps
 * the reminder in a new ReminderAdapterViewModel. It wires the delete icon to a confirmation
 * dialog whose positive button deletes through that view model. Finished deletes and row taps are
 * reported to the IReminderItemCallback.
 */
package info.myapp.allemailaccess.reminder.screens.adpater

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.binding.ReminderAdapterBinding
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain

class ReminderAdapter(
    private val list: List<ReminderDomain>,
    private val reminderItemCallback: IReminderItemCallback
) : RecyclerView.Adapter<ReminderAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val reminder = list[holder.adapterPosition]

        // A new view model is built on every bind, so the delete closure below acts on the
        // reminder this row now shows.
        val viewModel = ReminderAdapterViewModel(reminder)
        holder.binding.setViewModel(viewModel)

        // Listeners are set again on every bind because holders are recycled, and this replaces
        // the ones tied to the row's earlier reminder.
        holder.binding.deleteImage.setOnClickListener {
            val context = it.context

            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(context.getString(R.string.delete_reminder_dialog_title))
            alertDialogBuilder.setMessage(context.getString(R.string.delete_reminder_dialog_msg))
            // A null listener means Cancel only dismisses the dialog.
            alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), null)
            alertDialogBuilder.setPositiveButton(
                context.getString(R.string.delete)
            ) { _, _ ->
                // Called once the delete has finished, so the reload no longer sees the reminder.
                viewModel.delete { reminderItemCallback.itemDeleted() }
            }
            alertDialogBuilder.show()
        }

        // A tap anywhere on the row hands the bound reminder to the callback.
        holder.binding.root.setOnClickListener {
            reminderItemCallback.itemSelected(reminder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ReminderAdapterBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_reminder,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder( val binding: ReminderAdapterBinding) :
        RecyclerView.ViewHolder(binding.root)
}
