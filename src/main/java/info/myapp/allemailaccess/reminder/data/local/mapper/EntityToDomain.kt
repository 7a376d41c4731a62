/*
 * Turns rows returned by the DAO back into domain reminders, the reverse of toEntity.
 */
package info.myapp.allemailaccess.reminder.data.local.mapper

import info.myapp.allemailaccess.reminder.data.local.model.ReminderEntity
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain

// Mapping extension function to convert Entity model to Domain model
fun ReminderEntity.toDomain(): ReminderDomain {
    // The id carries the key Room assigned, so a later toEntity on this object targets the same
    // row.
    return ReminderDomain(
        id = this.id,
        title = this.title,
        content = this.content,
        locationTitle = this.locationTitle,
        latitude = this.latitude,
        longitude = this.longitude,
        emailTitle = this.emailTitle,
        emailUrl = this.emailUrl
    )
}
