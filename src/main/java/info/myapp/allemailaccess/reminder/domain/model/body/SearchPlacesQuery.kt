/*
 * Holds the inputs for SearchPlacesUseCase, which adds a prefix to point before sending it on.
 */
package info.myapp.allemailaccess.reminder.domain.model.body

data class SearchPlacesQuery(
    val point: String,
    val searchKey: String,
    val apiKey: String
)
