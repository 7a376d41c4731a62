/*
 * Use case that turns a SearchPlacesQuery into a place search on the repository and returns that
 * repository's flow.
 */
package info.myapp.allemailaccess.reminder.domain.usecases

import info.myapp.allemailaccess.reminder.domain.model.SearchPlacesDomain
import info.myapp.allemailaccess.reminder.domain.model.body.SearchPlacesQuery
import info.myapp.allemailaccess.reminder.domain.repository.ISearchPlaceRepository
import kotlinx.coroutines.flow.Flow

class SearchPlacesUseCase(
    private val searchPlaceRepository: ISearchPlaceRepository
): BaseUseCase<SearchPlacesQuery, Flow<SearchPlacesDomain?>> {
    /**
     * Only point is changed: a query point of 12.3,45.6 reaches the repository as point:12.3,45.6,
     * while the search key and API key pass through unchanged.
     */
    override suspend fun invoke(query: SearchPlacesQuery): Flow<SearchPlacesDomain?> = searchPlaceRepository.searchPlaces(point = "point:${query.point}", searchKey = query.searchKey, apiKey = query.apiKey)
}
