/*
 * Runs one places search for a point and search key inside a cold flow, so the request starts only
 * when collected, and emits the mapped domain result.
 */
package info.myapp.allemailaccess.reminder.data.remote.repository

import info.myapp.allemailaccess.reminder.data.remote.api.PlacesApiService
import info.myapp.allemailaccess.reminder.data.remote.mapper.toDomain
import info.myapp.allemailaccess.reminder.domain.model.SearchPlacesDomain
import info.myapp.allemailaccess.reminder.domain.repository.ISearchPlaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchPlacesRepository(
    private val placesApiService: PlacesApiService
) : ISearchPlaceRepository {
    override suspend fun searchPlaces(
        point: String,
        searchKey: String,
        apiKey: String
    ): Flow<SearchPlacesDomain?> {
        return flow {
            val result = placesApiService.searchPlaces(point, searchKey, apiKey)
            // A null response becomes a single null emission, never an empty flow.
            emit(result?.toDomain())
        }
    }

}
