/*
 * One place-search result pairing a name and address with coordinates.
 */
package info.myapp.allemailaccess.reminder.domain.model

data class CandidateDomain(
    val formatted_address: String,
    val geometry: GeometryDomain,
    val name: String
)
