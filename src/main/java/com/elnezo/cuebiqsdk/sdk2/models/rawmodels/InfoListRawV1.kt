/*
 * Stored form of an InfoList: each entry is converted through InfoRawV1 in both directions,
 * keeping its order, and a missing list defaults to empty.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Info
import com.elnezo.cuebiqsdk.sdk2.models.InfoList

/**
 * Raw data class of [InfoList] sdk model object.
 *
 */
internal data class InfoListRawV1 (
    val list: List<InfoRawV1> = emptyList()
) {

    fun toModel(): InfoList {
        // An empty list gives an empty InfoList.
        return InfoList(list = this.list.map { it.toModel() })
    }

    companion object {

        fun fromModel(infoList: InfoList): InfoListRawV1 {
            return InfoListRawV1(list = infoList.list.map { InfoRawV1.fromModel(it) })
        }
    }
}
