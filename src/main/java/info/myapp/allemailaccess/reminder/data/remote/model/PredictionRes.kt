/*
 * Holds one autocomplete suggestion, whose description may be null.
 */
package info.myapp.allemailaccess.reminder.data.remote.model

data class PredictionRes(
    val description: String?
)
