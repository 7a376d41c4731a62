/*
 * Holds the raw, serializable form of a Category as a sealed set of three cases: a location fix, a
 * timestamped list of events, or a location together with events. Each case converts to and from
 * its Category counterpart field by field. Nested coordinates go through CoordinatesRawV1 and
 * events through CEventRawV1. The companion fromModel and the top-level toModel choose the case
 * with when expressions that have no else branch, and subtype gives each case its JSON tag. Adding
 * a case therefore means updating all three of these places.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Category
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import java.util.Date

sealed class CategoryRawV1: JsonSerializable {

    /**
     * The private constructor keeps subclasses to the ones nested here, so every when over this
     * type can stay exhaustive.
     */
    private constructor()

    /**
     * The internal constructor limits direct creation to this module; code elsewhere gets
     * instances through fromModel.
     */
    data class Location internal constructor(
        val coordinates: CoordinatesRawV1,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ): CategoryRawV1() {

        //// Methods
        /**
         * Converts an instance of [CategoryRawV1.Location] into a [Category.Location] instance
         * */
        fun toModel(): Category.Location {
            return Category.Location(
                coordinates = coordinates.toModel(),

                accuracy = accuracy,
                altitude = altitude,
                bearing = bearing,
                speed = speed,
                timestamp = timestamp
            )
        }

        companion object {
            fun fromModel(cLoc: Category.Location): Location {
                return Location(
                    coordinates = CoordinatesRawV1.fromModel(cLoc.coordinates),
                    accuracy = cLoc.accuracy,
                    altitude = cLoc.altitude,
                    bearing = cLoc.bearing,
                    speed = cLoc.speed,
                    timestamp = cLoc.timestamp
                )
            }
        }
    }

    // Events
    data class Event(
        val eventList: List<CEventRawV1>,
        val timestamp: Date // This is the timestamp for the whole event list.
    ): CategoryRawV1() {
        /**
         * Converts an instance of [CategoryRawV1.Event] into a [Category.Event] instance
         * */
        fun toModel(): Category.Event {
            // Each raw event is converted on its own. The single timestamp covers the whole list,
            // even when the list is empty.
            return Category.Event(
                eventList = eventList.map { it.toModel() },
                timestamp = timestamp
            )
        }

        companion object {
            fun fromModel(event: Category.Event): CategoryRawV1.Event {
                return Event(
                    eventList = event.eventList.map { CEventRawV1.fromModel(it) },
                    timestamp = event.timestamp
                )
            }
        }
    }

    // Location together with events
    data class Both(
        val location: Location,
        val event: List<CEventRawV1>
    ): CategoryRawV1() {
        /**
         * Converts an instance of [CategoryRawV1.Both] into a [Category.Both] instance
         * */
        fun toModel(): Category.Both {
            return Category.Both(
                location = location.toModel(),
                event = event.map { it.toModel() }
            )
        }

        companion object {
            /**
             * The nested location goes through Location.fromModel, so its coordinates are
             * converted as well.
             */
            fun fromModel(both: Category.Both): CategoryRawV1.Both {
                return Both(
                    location = Location.fromModel(both.location),
                    event = both.event.map { CEventRawV1.fromModel(it) }
                )
            }
        }
    }

    companion object {

        // Static methods

        fun fromModel(category: Category): CategoryRawV1 {
            // The when has no else branch, so it compiles only while these three checks cover
            // every Category.
            return when(category) {
                is Category.Location -> CategoryRawV1.Location.fromModel(category)
                is Category.Event -> CategoryRawV1.Event.fromModel(category)
                is Category.Both -> CategoryRawV1.Both.fromModel(category)
            }
        }

    }

    //// Methods

    override val subtype: String get() {
        // Supplies the type tag that JsonSerializable uses; for example, a Both instance reports
        // "both" and an Event instance reports "event".
        return when(this) {
            is Location -> "location"
            is Event -> "event"
            is Both -> "both"
        }
    }
}

/** Converts whichever case this is. */
fun CategoryRawV1.toModel(): Category = when (this) {
    is CategoryRawV1.Location -> toModel()
    is CategoryRawV1.Event -> toModel()
    is CategoryRawV1.Both -> toModel()
}
