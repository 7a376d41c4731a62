/*
 * Wraps one places autocomplete request in a flow and maps the response to the domain model before
 * emitting it.
 */
package info.myapp.allemailaccess.reminder.data.remote.repository

import info.myapp.allemailaccess.reminder.data.remote.api.PlacesApiService
import info.myapp.allemailaccess.reminder.data.remote.mapper.toDomain
import info.myapp.allemailaccess.reminder.domain.model.AutoCompleteDomain
import info.myapp.allemailaccess.reminder.domain.repository.IAutoCompleteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AutoCompleteRepository(
    private val placesApiService: PlacesApiService
) : IAutoCompleteRepository {
    override suspend fun searchAutoComplete(
        searchKey: String,
        location: String,
        apiKey: String
    ): Flow<AutoCompleteDomain?> {
        // The flow is cold, so the request runs only when collected, and again for each collector.
        return flow {
            val result = placesApiService.autoComplete(searchKey, location, apiKey)
            // A null response is emitted as null rather than skipped, so a collector gets exactly
            // one value unless the call throws.
            emit(result?.toDomain())
        }
    }

}
