/*
 * Wraps a candidate's location, which the mapper converts to domain geometry.
 */
package info.myapp.allemailaccess.reminder.data.remote.model

data class GeometryRes(
    val location: LocationRes
)
