/*
 * Contract for autocomplete lookups by search key, location and key, whose flow may emit null
 * instead of a result.
 */
package info.myapp.allemailaccess.reminder.domain.repository

import info.myapp.allemailaccess.reminder.domain.model.AutoCompleteDomain
import kotlinx.coroutines.flow.Flow

interface IAutoCompleteRepository {
    suspend fun searchAutoComplete(
        searchKey: String,
        location: String,
        apiKey: String
    ): Flow<AutoCompleteDomain?>
}
