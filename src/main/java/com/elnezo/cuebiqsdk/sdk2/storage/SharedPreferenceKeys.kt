package com.elnezo.cuebiqsdk.sdk2.storage

object SharedPreferenceKeys {
    /** The buffered TrackRequest payload. */
    @JvmField
    val Payload: SharedPreferenceKey = { "payload" }
}
