/*
 * Defines the stored form of the regulation consent. Each status case carries a subtype tag that
 * goes into the JSON. The conversion maps the stored form to the model and back, one field at a
 * time.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

/** Stored form of RegulationConsent. */
internal data class RegulationConsentRawV1(val regulationStatus: RegulationStatusRawV1) {
    companion object {
        /**
         * forward turns the stored form into the model, and backward turns the model into its
         * stored form. Both go through the status's toModel and fromModel.
         */
        val conversion = Conversion<RegulationConsentRawV1, RegulationConsent>(
            forward = { RegulationConsent(it.regulationStatus.toModel()) },
            backward = { RegulationConsentRawV1(RegulationStatusRawV1.fromModel(it.regulationStatus)) }
        )
    }
}

internal sealed class RegulationStatusRawV1 : JsonSerializable {
    /** Equality goes by runtime class, as for GAIDRawV1.Unavailable. */
    object NeverAnswered : RegulationStatusRawV1() {
        /**
         * An instance read back from JSON is a separate object from this singleton. Comparing
         * classes keeps such an instance equal to NeverAnswered.
         */
        override fun equals(other: Any?) = javaClass == other?.javaClass
        override fun hashCode(): Int = javaClass.hashCode()
    }

    data class Answered(
        val granted: Boolean,
        val flow: ElnezoSDK.RegulationConsentFlow,
        val text: String,
        val sentToServer: Boolean
    ) : RegulationStatusRawV1()

    /**
     * Each tag is written beside the fields and matched when reading. Renaming a tag would make
     * stored JSON with the old tag fail to read.
     */
    override val subtype: String
        get() = when (this) {
            is NeverAnswered -> "never_answered"
            is Answered -> "answered"
        }

    /**
     * Every field is copied unchanged, so a value survives a round trip through fromModel and
     * toModel.
     */
    fun toModel(): RegulationStatus = when (this) {
        is NeverAnswered -> RegulationStatus.NeverAnswered
        is Answered -> RegulationStatus.Answered(granted, flow, text, sentToServer)
    }

    companion object {
        fun fromModel(status: RegulationStatus) = when (status) {
            is RegulationStatus.NeverAnswered -> NeverAnswered
            is RegulationStatus.Answered -> Answered(status.granted, status.flow, status.text, status.sentToServer)
        }
    }
}
