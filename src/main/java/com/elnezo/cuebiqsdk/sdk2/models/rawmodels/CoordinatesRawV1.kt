/*
 * Copies latitude and longitude unchanged between the raw coordinate record and the Coordinates
 * model.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Coordinates

data class CoordinatesRawV1(
    val latitude: Double,
    val longitude: Double
) {
    fun toModel(): Coordinates {
        // longitude is passed by position, so it must stay the second parameter of Coordinates.
        return Coordinates(
            latitude = latitude,
            longitude
        )
    }

    companion object {
        fun fromModel(coordinates: Coordinates): CoordinatesRawV1 {
            return CoordinatesRawV1(
                latitude = coordinates.latitude,
                longitude = coordinates.longitude
            )
        }
    }
}
