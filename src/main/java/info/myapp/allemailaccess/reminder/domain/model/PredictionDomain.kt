/*
 * One autocomplete suggestion whose description text may be null.
 */
package info.myapp.allemailaccess.reminder.domain.model

data class PredictionDomain(
    val description: String?
)
