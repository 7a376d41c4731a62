/*
 * Wraps a location so candidates nest coordinates one level deep.
 */
package info.myapp.allemailaccess.reminder.domain.model

data class GeometryDomain(
    val location: LocationDomain
)
