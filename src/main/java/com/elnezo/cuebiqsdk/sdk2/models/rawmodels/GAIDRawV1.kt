/*
 * Holds the GAID consent model in a JSON-serializable stored form with two variants: an
 * unavailable marker, or an available record with the id and an enabled/disabled status. toModel
 * and the companion's fromModel translate case by case. The conversion value bundles them as the
 * forward and backward directions used by storage. subtype gives each variant its string tag.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

internal sealed class GAIDRawV1 : JsonSerializable {
    object Unavailable : GAIDRawV1() {
        /**
         * Any instance of this class counts as equal, not just this exact reference; hashCode is
         * based on the class too, so the two agree.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return javaClass == other?.javaClass
        }

        override fun hashCode(): Int = javaClass.hashCode()
    }

    data class Available(
        val gaid: String,
        val status: StatusRawV1
    ) : GAIDRawV1()

    internal enum class StatusRawV1 {
        Enabled,
        Disabled
    }

    /**
     * The when covers every case of the sealed class, so a new variant will not compile until it
     * gets a tag.
     */
    override val subtype: String
        get() =
            when (this) {
                is Unavailable -> "unavailable"
                is Available -> "available"
            }

    fun toModel(): GAID =
        when (this) {
            // This match uses the equals above, so any instance of Unavailable maps to the
            // unavailable model.
            Unavailable -> GAID.unavailable()
            is Available ->
                GAID.available(
                    gaid = gaid,
                    status =
                        when (status) {
                            StatusRawV1.Enabled -> GAID.Status.Enabled
                            StatusRawV1.Disabled -> GAID.Status.Disabled
                        }
                )
        }

    companion object {

        fun fromModel(gaid: GAID) =
            when (gaid) {
                GAID.Unavailable -> Unavailable
                is GAID.Available -> Available(
                    gaid = gaid.gaid,
                    status =
                        when (gaid.status) {
                            GAID.Status.Enabled -> StatusRawV1.Enabled
                            GAID.Status.Disabled -> StatusRawV1.Disabled
                        }
                )
            }

        /**
         * Converts between stored and model form: forward builds the GAID model, backward builds
         * this raw form.
         */
        val conversion = Conversion(
            forward = { it.toModel() },
            backward = Companion::fromModel
        )
    }
}
