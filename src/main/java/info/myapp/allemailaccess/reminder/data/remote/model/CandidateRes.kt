/*
 * Holds one search candidate: address, name and geometry, all non-null.
 */
package info.myapp.allemailaccess.reminder.data.remote.model

data class CandidateRes(
    val formatted_address: String,
    val geometry: GeometryRes,
    val name: String
)
