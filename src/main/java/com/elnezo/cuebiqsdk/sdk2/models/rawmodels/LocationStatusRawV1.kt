/*
 * Stored form of location state. It is either unknown, or known with both a location service
 * status and a permission status. Each variant gives a string tag through subtype.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

/**
 * Raw LocationStatus sealed class
 *
 * Represent the status of location service and permission
 */
internal sealed class LocationStatusRawV1 : JsonSerializable {
    object Unknown: LocationStatusRawV1() {
        /**
         * Any instance of this class counts as equal, not just this reference; hashCode matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return javaClass == other?.javaClass
        }

        override fun hashCode(): Int = javaClass.hashCode()
    }
    data class Known(
        val locationServiceStatus: LocationServiceStatusRawV1,
        val locationPermissionStatus: LocationPermissionStatusRawV1
    ) : LocationStatusRawV1()

    /**
     * The when covers every variant; the tags are "unknown" and "known".
     */
    override val subtype: String
        get() =
            when (this) {
                is Unknown -> "unknown"
                is Known -> "known"
            }

}
