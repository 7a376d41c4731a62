/*
 * Holds a find-place response as a non-null list of candidates.
 */
package info.myapp.allemailaccess.reminder.data.remote.model

data class SearchPlacesRes(
    val candidates: List<CandidateRes>
)
