package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Category
import com.elnezo.cuebiqsdk.sdk2.models.Metadata

/** Raw data class of [Metadata] sdk model object. */
data class MetadataRawV1(val values: Map<String, String>) {
    fun toModel() = Metadata(values)

    companion object {
        fun fromModel(metadata: Metadata) = MetadataRawV1(metadata.values)
    }
}

/** Converts whichever case this is. */
fun CategoryRawV1.toModel(): Category = when (this) {
    is CategoryRawV1.Location -> toModel()
    is CategoryRawV1.Event -> toModel()
    is CategoryRawV1.Both -> toModel()
}
