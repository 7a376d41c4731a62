/*
 * Holds an autocomplete response; its prediction list is nullable.
 */
package info.myapp.allemailaccess.reminder.data.remote.model

data class AutoCompleteRes(
    val predictions: List<PredictionRes>?,
)
