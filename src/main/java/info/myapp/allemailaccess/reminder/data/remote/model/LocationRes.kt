/*
 * Holds latitude and longitude as Doubles, copied unchanged to the domain.
 */
package info.myapp.allemailaccess.reminder.data.remote.model

data class LocationRes(
    val lat: Double,
    val lng: Double
)
