package info.myapp.allemailaccess.reminder.domain.model

/**
 * The candidates list is non-null, so a search with no results is represented by an empty list.
 */
data class SearchPlacesDomain(
    val candidates: List<CandidateDomain>
)
