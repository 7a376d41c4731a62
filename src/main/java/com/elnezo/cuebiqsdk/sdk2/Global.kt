package com.elnezo.cuebiqsdk.sdk2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.elnezo.cuebiqsdk.sdk2.models.LocationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.standin.AdvertisingIdClient

/** What the SDK reads from the device. */
class Environment(val gaid: () -> GAID, val locationStatus: () -> LocationStatus)

/** Nothing is known of the device until the SDK is initialized with a context. */
var Current = Environment(gaid = { GAID.Unavailable }, locationStatus = { LocationStatus.Unknown })

/** The device's advertising id, Disabled when the user limits ad tracking, and its location settings. */
fun deviceEnvironment(context: Context) = Environment(
    gaid = {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        GAID.available(info.id, if (info.isLimitAdTrackingEnabled) GAID.Status.Disabled else GAID.Status.Enabled)
    },
    locationStatus = {
        LocationStatus.Known(
            serviceEnabled = LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager),
            permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        )
    }
)
