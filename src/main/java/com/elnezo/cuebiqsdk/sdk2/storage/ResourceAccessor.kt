package com.elnezo.cuebiqsdk.sdk2.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * Readers and writers report failure as an ElnezoError inside QTry rather than throwing.
 */
typealias Reader<Model> = () -> QTry<Model, ElnezoError>
typealias Writer<Model> = (Model) -> QTry<Unit, ElnezoError>

/**
 * A generic read and write accessor to Model.
 *
 */
data class ResourceAccessor<Model>(
        val read: Reader<Model>,
        val write: Writer<Model>
)
