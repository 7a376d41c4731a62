package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK

data class RegulationConsent(val regulationStatus: RegulationStatus)

sealed class RegulationStatus {
    /**
     * Stays so until updateRegulationConsent stores an answer.
     */
    object NeverAnswered : RegulationStatus()

    /** The user's answer, the flow and text it was given in, and whether the server has it. */
    data class Answered(
        val granted: Boolean,
        val flow: ElnezoSDK.RegulationConsentFlow,
        val text: String,
        val sentToServer: Boolean
    ) : RegulationStatus()
}
