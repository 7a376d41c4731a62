/*
 * Holds autocomplete predictions; the list may be null, not just empty.
 */
package info.myapp.allemailaccess.reminder.domain.model

data class AutoCompleteDomain(
    val predictions: List<PredictionDomain>?
)
