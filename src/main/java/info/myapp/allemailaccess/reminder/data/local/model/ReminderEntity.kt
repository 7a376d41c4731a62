/*
 * Room row for a reminder; id is generated when left at 0, content and coordinates may be null.
 */
package info.myapp.allemailaccess.reminder.data.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val content: String?,
    val locationTitle: String,
    val latitude: Double?,
    val longitude: Double?,
    val emailTitle: String? = "",
    val emailUrl: String? = ""
)
