package info.myapp.allemailaccess.reminder.screens.select_email

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import info.myapp.allemailaccess.R
import info.myapp.allemailaccess.binding.ReminderSelectItemBinding
import info.myapp.allemailaccess.provider2.EmailProvider

class SelectEmailAdapter(private val list: List<EmailProvider>) : RecyclerView.Adapter<SelectEmailAdapter.ViewHolder>() {

    /**
     * The first item starts out selected; an empty list has none.
     */
    private var lastCheckedPosition = 0

    var selectedEmailProvider: EmailProvider? = list.getOrNull(lastCheckedPosition)
        private set

    override fun getItemCount():Int  {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[holder.adapterPosition]
        // The icon field is passed straight in as a drawable resource id.
        holder.binding.iconImage.setImageResource(item.icon)
        holder.binding.titleText.text = item.name
        holder.binding.radioButton.isChecked = position == lastCheckedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),R.layout.adapter_select_email,
                parent,false )
        )
    }

    inner class ViewHolder(val binding: ReminderSelectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Both the old and the new rows are refreshed so that only one radio button shows as
            // checked. A tap while adapterPosition is NO_POSITION (during layout changes) is ignored.
            binding.rootLayout.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val copyOfLastCheckedPosition = lastCheckedPosition
                lastCheckedPosition = adapterPosition
                notifyItemChanged(copyOfLastCheckedPosition)
                notifyItemChanged(lastCheckedPosition)
                selectedEmailProvider = list[lastCheckedPosition]
            }
        }
    }
}
