/*
 * Holds the buffered tracked data and its stored form.
 */
package com.elnezo.cuebiqsdk.model.wrapper

import com.elnezo.cuebiqsdk.sdk2.models.InfoList
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.InfoListRawV1
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

/** Tracked data buffered until it is sent. */
data class TrackRequest(val infoList: InfoList = InfoList())

internal data class TrackRequestRawV1(val infoList: InfoListRawV1) {
    companion object {
        /**
         * forward rebuilds the model from the raw info list, and backward turns the model's info
         * list back into its raw form for storage.
         */
        val conversion = Conversion<TrackRequestRawV1, TrackRequest>(
            forward = { TrackRequest(it.infoList.toModel()) },
            backward = { TrackRequestRawV1(InfoListRawV1.fromModel(it.infoList)) }
        )
    }
}
