/*
 * Lets a domain reminder be handed to the DAO as a Room row.
 */
package info.myapp.allemailaccess.reminder.data.local.mapper

import info.myapp.allemailaccess.reminder.data.local.model.ReminderEntity
import info.myapp.allemailaccess.reminder.domain.model.ReminderDomain

// Mapping extension function to convert Domain model to Entity model
fun ReminderDomain.toEntity(): ReminderEntity {
    // Keeping the id matters: 0 lets Room generate a key on insert, while a stored id lets delete
    // find the row.
    return ReminderEntity(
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
