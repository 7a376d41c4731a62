/*
 * Defines the stored form of the server synchronization status. The location status's two booleans
 * are stored as named enum values. The conversion maps this form to the model and back.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.LocationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

/** Stored form of ServerSynchronizationStatus. */
internal data class ServerSynchronizationStatusRawV1(val gaid: GAIDRawV1, val locationStatus: LocationStatusRawV1) {
    companion object {
        val conversion = Conversion<ServerSynchronizationStatusRawV1, ServerSynchronizationStatus>(
            forward = { ServerSynchronizationStatus(it.gaid.toModel(), it.locationStatus.toModel()) },
            backward = { ServerSynchronizationStatusRawV1(GAIDRawV1.fromModel(it.gaid), it.locationStatus.toRaw()) }
        )
    }
}

/**
 * Enabled maps to serviceEnabled true, and Disabled maps to false.
 */
internal enum class LocationServiceStatusRawV1 { Enabled, Disabled }

/**
 * Granted maps to permissionGranted true, and Denied maps to false.
 */
internal enum class LocationPermissionStatusRawV1 { Granted, Denied }

/**
 * Only the values Enabled and Granted map to true.
 */
internal fun LocationStatusRawV1.toModel(): LocationStatus = when (this) {
    is LocationStatusRawV1.Unknown -> LocationStatus.Unknown
    is LocationStatusRawV1.Known -> LocationStatus.Known(
        serviceEnabled = locationServiceStatus == LocationServiceStatusRawV1.Enabled,
        permissionGranted = locationPermissionStatus == LocationPermissionStatusRawV1.Granted
    )
}

/**
 * Each boolean becomes its enum value. For example, Known(serviceEnabled = true, permissionGranted
 * = false) becomes Known(Enabled, Denied).
 */
internal fun LocationStatus.toRaw(): LocationStatusRawV1 = when (this) {
    is LocationStatus.Unknown -> LocationStatusRawV1.Unknown
    is LocationStatus.Known -> LocationStatusRawV1.Known(
        if (serviceEnabled) LocationServiceStatusRawV1.Enabled else LocationServiceStatusRawV1.Disabled,
        if (permissionGranted) LocationPermissionStatusRawV1.Granted else LocationPermissionStatusRawV1.Denied
    )
}
