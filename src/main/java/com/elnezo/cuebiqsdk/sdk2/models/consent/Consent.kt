package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK

data class Consent(val gaid: GAID, val regulation: RegulationConsent)

/** A new GAID is kept and the regulation answer is marked unsent, so the server gets it for that GAID. */
fun Consent.updatingGAIDIfNeeded(gaid: GAID.Available): Consent {
    /**
     * Equality covers both the id and its status, so the same id with a changed status also counts
     * as new.
     */
    if (this.gaid == gaid) return this
    val status = regulation.regulationStatus
    /**
     * NeverAnswered has nothing to send and is kept as it is.
     */
    return copy(gaid = gaid, regulation = if (status is RegulationStatus.Answered) RegulationConsent(status.copy(sentToServer = false)) else regulation)
}

/**
 * A new answer always starts unsent and replaces any earlier answer, whether sent or not.
 */
fun Consent.updateRegulationConsent(granted: Boolean, flow: ElnezoSDK.RegulationConsentFlow, text: String): Consent =
    copy(regulation = RegulationConsent(RegulationStatus.Answered(granted, flow, text, sentToServer = false)))
