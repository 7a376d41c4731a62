/*
 * Sends the user's regulation answer to the server once a GAID is available. After a successful
 * send, the stored answer is marked as sent.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.sdk2.modify
import com.elnezo.cuebiqsdk.sdk2.sendToServer

/** Sends the user's answer once the GAID is known, and marks it sent. */
class RegulationConsentServerUpdate(private val accessor: SDKStatusAccessor) {
    fun updateServerIfNeeded(): QTry<Unit, ElnezoError> {
        val consent = accessor.get().consent
        val status = consent.regulation.regulationStatus
        val gaid = consent.gaid
        // The send is skipped when there is no answer yet, when the answer is already sent, or
        // when there is no GAID. In each of these cases the call succeeds with nothing done.
        if (status !is RegulationStatus.Answered || status.sentToServer || gaid !is GAID.Available) return QTry.success(Unit)
        // The sent flag is set only after the send succeeds. The stored regulation is then
        // replaced with the answer read at the start, so a failed send is tried again on a later
        // call.
        return sendToServer(gaid.gaid, "regulation_consent", mapOf("granted" to status.granted, "flow" to status.flow.name, "text" to status.text))
            .flatMap { accessor.modify { copy(this.consent.copy(regulation = RegulationConsent(status.copy(sentToServer = true)))) } }
    }
}
