package info.myapp.allemailaccess.reminder.data.remote.mapper

import info.myapp.allemailaccess.reminder.data.remote.model.AutoCompleteRes
import info.myapp.allemailaccess.reminder.data.remote.model.CandidateRes
import info.myapp.allemailaccess.reminder.data.remote.model.GeometryRes
import info.myapp.allemailaccess.reminder.data.remote.model.LocationRes
import info.myapp.allemailaccess.reminder.data.remote.model.PredictionRes
import info.myapp.allemailaccess.reminder.data.remote.model.SearchPlacesRes
import info.myapp.allemailaccess.reminder.domain.model.AutoCompleteDomain
import info.myapp.allemailaccess.reminder.domain.model.CandidateDomain
import info.myapp.allemailaccess.reminder.domain.model.GeometryDomain
import info.myapp.allemailaccess.reminder.domain.model.LocationDomain
import info.myapp.allemailaccess.reminder.domain.model.PredictionDomain
import info.myapp.allemailaccess.reminder.domain.model.SearchPlacesDomain

/**
 * A null prediction list stays null.
 */
fun AutoCompleteRes.toDomain(): AutoCompleteDomain {
    return AutoCompleteDomain(
        predictions = predictions?.map { it.toDomain() }
    )
}

/**
 * A null description is passed through as is, not replaced with an empty string.
 */
fun PredictionRes.toDomain(): PredictionDomain {
    return PredictionDomain(
        description = description
    )
}

/**
 * The candidates list is non-null here, so there is no null check; an empty list maps to an empty
 * list.
 */
fun SearchPlacesRes.toDomain(): SearchPlacesDomain {
    return SearchPlacesDomain(
        candidates = candidates.map { it.toDomain() }
    )
}

/**
 * Only geometry needs its own mapper; the address and name strings are copied directly.
 */
fun CandidateRes.toDomain(): CandidateDomain {
    return CandidateDomain(
        formatted_address = formatted_address,
        geometry = geometry.toDomain(),
        name = name
    )
}

fun GeometryRes.toDomain(): GeometryDomain {
    return GeometryDomain(
        location = location.toDomain()
    )
}

/**
 * Coordinates are copied as Doubles with no rounding or range check.
 */
fun LocationRes.toDomain(): LocationDomain {
    return LocationDomain(
        lat = lat,
        lng = lng
    )
}
