package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Metadata

/** Raw data class of [Metadata] sdk model object. */
data class MetadataRawV1(val values: Map<String, String>) {
    /**
     * The map is passed as it is in both directions.
     */
    fun toModel() = Metadata(values)

    companion object {
        fun fromModel(metadata: Metadata) = MetadataRawV1(metadata.values)
    }
}
