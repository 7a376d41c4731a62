package com.elnezo.cuebiqsdk.sdk2.models.consent

/** The device's advertising id; Disabled when the user limits ad tracking. */
sealed class GAID {
    object Unavailable : GAID()
    data class Available(val gaid: String, val status: Status) : GAID()

    enum class Status { Enabled, Disabled }

    /**
     * The factories return GAID rather than the subtype, so their results are typed as the base
     * class.
     */
    companion object {
        fun unavailable(): GAID = Unavailable
        fun available(gaid: String, status: Status): GAID = Available(gaid, status)
    }
}
