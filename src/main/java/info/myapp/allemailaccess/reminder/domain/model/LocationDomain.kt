/*
 * A latitude and longitude pair; both are required, unlike in reminders.
 */
package info.myapp.allemailaccess.reminder.domain.model

data class LocationDomain(
    val lat: Double,
    val lng: Double
)
