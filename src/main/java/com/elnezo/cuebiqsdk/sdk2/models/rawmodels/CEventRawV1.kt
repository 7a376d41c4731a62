/*
 * Mirrors a CEvent as a raw record with a required name and up to four optional event strings.
 * toModel and fromModel copy every field across unchanged, so the two forms round-trip one to one.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.CEvent

data class CEventRawV1(
    val name: String,
    val event1: String? = null,
    val event2: String? = null,
    val event3: String? = null,
    val event4: String? = null
) {
    fun toModel(): CEvent {
        return CEvent(
            name = name,
            event1 = event1,
            event2 = event2,
            event3 = event3,
            event4 = event4
        )
    }

    companion object {
        fun fromModel(event: CEvent): CEventRawV1 {
            return CEventRawV1(
                name = event.name,
                event1 = event.event1,
                event2 = event.event2,
                event3 = event.event3,
                event4 = event.event4
            )
        }
    }
}
