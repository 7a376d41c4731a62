package com.elnezo.cuebiqsdk.sdk2.models

import java.util.Date

data class CEvent(
    val name: String,
    val event1: String?,
    val event2: String?,
    val event3: String?,
    val event4: String?
)

data class Coordinates(val latitude: Double, val longitude: Double)

/** What an entry of tracked data holds: a location, events, or both. */
sealed class Category {
    data class Location(
        val coordinates: Coordinates,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ) : Category()

    data class Event(val eventList: List<CEvent>, val timestamp: Date) : Category()

    /**
     * Both has no timestamp of its own; it carries the one in its location.
     */
    data class Both(val location: Location, val event: List<CEvent>) : Category()
}

data class Metadata(val values: Map<String, String>)

data class Info(val category: Category, val metadata: Metadata)

/**
 * Empty by default, which is how a new TrackRequest starts.
 */
data class InfoList(val list: List<Info> = emptyList())

/**
 * The constructor is private, so unsafeConstructor is the only way to build one.
 */
class IpAddress private constructor(val ip: String) {
    companion object {
        /** Takes the address as it is, without checking it. */
        fun unsafeConstructor(ip: String) = IpAddress(ip)
    }
}
