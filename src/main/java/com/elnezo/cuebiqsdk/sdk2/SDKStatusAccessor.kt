/*
 * Reads the SDK status from two separate storages and writes it back to them. modify combines the
 * two as read, change, write.
 */
package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.sdk2.storage.Storage

/** The SDK status, kept in the GAID and the regulation consent storages. */
class SDKStatusAccessor(private val gaid: Storage<GAID>, private val regulationConsent: Storage<RegulationConsent>) {
    fun get() = SDKStatus(Consent(gaid.currentValue, regulationConsent.currentValue))

    /**
     * The GAID is written first, and the regulation consent is written only if that write
     * succeeds. If the second write fails, the new GAID stays stored.
     */
    fun set(status: SDKStatus): QTry<Unit, ElnezoError> =
        gaid.write(status.consent.gaid).flatMap { regulationConsent.write(status.consent.regulation) }
}

/**
 * The current status is read from memory, changed by f, and written to both storages.
 */
fun SDKStatusAccessor.modify(f: SDKStatus.() -> SDKStatus): QTry<Unit, ElnezoError> = set(get().f())
