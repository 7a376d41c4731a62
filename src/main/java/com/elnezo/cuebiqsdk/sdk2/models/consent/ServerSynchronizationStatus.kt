package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.sdk2.models.LocationStatus

/** The GAID and location status the server last received. */
data class ServerSynchronizationStatus(val gaid: GAID, val locationStatus: LocationStatus) {
    companion object {
        /**
         * Matches no available GAID and no known location, so the first of each is always sent.
         */
        fun starting() = ServerSynchronizationStatus(GAID.Unavailable, LocationStatus.Unknown)
    }
}
