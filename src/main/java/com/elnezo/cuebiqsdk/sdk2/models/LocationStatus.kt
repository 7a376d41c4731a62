package com.elnezo.cuebiqsdk.sdk2.models

/** Whether the device's location service is on and the app may use it; Unknown until read. */
sealed class LocationStatus {
    /**
     * Also the starting sync value, so the first Known status always differs from it.
     */
    object Unknown : LocationStatus()
    data class Known(val serviceEnabled: Boolean, val permissionGranted: Boolean) : LocationStatus()
}
