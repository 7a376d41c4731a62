/*
 * Contract for place searches whose flow may emit null; SearchPlacesUseCase sends it a point that
 * already carries its prefix.
 */
package info.myapp.allemailaccess.reminder.domain.repository

import info.myapp.allemailaccess.reminder.domain.model.SearchPlacesDomain
import kotlinx.coroutines.flow.Flow

interface ISearchPlaceRepository {
    suspend fun searchPlaces(
        point: String,
        searchKey: String,
        apiKey: String
    ): Flow<SearchPlacesDomain?>
}
