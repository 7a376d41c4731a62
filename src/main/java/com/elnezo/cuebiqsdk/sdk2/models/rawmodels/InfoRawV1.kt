/*
 * Stored form of a single Info entry, converted both ways by handing its category and its metadata
 * to their own raw classes.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Info

/**
 * Raw data class of [Info] sdk model object.
 *
 */
data class InfoRawV1 internal constructor(
    val category: CategoryRawV1,
    val metadata: MetadataRawV1
) {

    /**
     * Passes category first and metadata second, by position.
     */
    fun toModel() : Info {
        return Info(this.category.toModel(), this.metadata.toModel())
    }

    companion object {

        fun fromModel(info: Info): InfoRawV1 {
            return InfoRawV1(category = CategoryRawV1.fromModel(info.category), metadata = MetadataRawV1.fromModel(info.metadata))
        }
    }

}
