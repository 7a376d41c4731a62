/*
 * Bundles the three strings that AutoCompleteUseCase passes on to the autocomplete repository.
 */
package info.myapp.allemailaccess.reminder.domain.model.body

data class AutoCompleteQuery(
    val searchKey: String,
    val location: String,
    val apiKey: String
)
