/*
 * Sends the device's current location status to the server when the status differs from the one
 * last sent. It then records the status in the synchronization storage.
 */
package com.elnezo.cuebiqsdk.sdk2.init

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.Current
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor
import com.elnezo.cuebiqsdk.sdk2.models.LocationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.sdk2.sendToServer
import com.elnezo.cuebiqsdk.sdk2.storage.Storage

/** Sends the device's location status when it differs from the one the server has. */
class LocationStatusServerUpdate(private val accessor: SDKStatusAccessor, private val sync: Storage<ServerSynchronizationStatus>) {
    fun updateServerIfNeeded(): QTry<Unit, ElnezoError> {
        val gaid = accessor.get().consent.gaid
        // Current gives Unknown until initialize installs the device environment, so nothing is
        // sent before then.
        val status = Current.locationStatus()
        // Nothing is sent when there is no GAID, when the status is unknown, or when the status
        // equals the last synced one. For example, a synced Known(true, false) and a current
        // Known(true, true) are not equal, so serviceEnabled=true and permissionGranted=true are
        // sent.
        if (gaid !is GAID.Available || status !is LocationStatus.Known || status == sync.currentValue.locationStatus) return QTry.success(Unit)
        return sendToServer(gaid.gaid, "location_status", mapOf("serviceEnabled" to status.serviceEnabled, "permissionGranted" to status.permissionGranted))
            .flatMap { sync.modify { it.copy(locationStatus = status) } }
    }
}
