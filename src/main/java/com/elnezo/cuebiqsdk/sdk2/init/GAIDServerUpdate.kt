/*
 * Sends the stored GAID and its status to the server when they differ from the ones last sent. On
 * success, it records them in the synchronization storage.
 */
package com.elnezo.cuebiqsdk.sdk2.init

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.sdk2.sendToServer
import com.elnezo.cuebiqsdk.sdk2.storage.Storage

/** Sends the GAID and its status when the server doesn't have them yet. */
class GAIDServerUpdate(private val accessor: SDKStatusAccessor, private val sync: Storage<ServerSynchronizationStatus>) {
    fun updateServerIfNeeded(): QTry<Unit, ElnezoError> {
        val gaid = accessor.get().consent.gaid
        // Data-class equality compares both the id and the status. So the same id changing from
        // Enabled to Disabled counts as new and is sent.
        if (gaid !is GAID.Available || gaid == sync.currentValue.gaid) return QTry.success(Unit)
        // The synchronization storage changes only after the send succeeds. A failed send leaves
        // it unchanged, so a later call tries again.
        return sendToServer(gaid.gaid, "gaid", mapOf("status" to gaid.status.name))
            .flatMap { sync.modify { it.copy(gaid = gaid) } }
    }
}
