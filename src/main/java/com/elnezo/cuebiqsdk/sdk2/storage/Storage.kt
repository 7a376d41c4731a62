package com.elnezo.cuebiqsdk.sdk2.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/** A stored value: read from memory, written through to where it is kept. */
interface Storage<Model> {
    val currentValue: Model

    fun write(data: Model): QTry<Unit, ElnezoError>

    /**
     * f runs on the in-memory value. A failing write is returned, not thrown.
     */
    fun modify(f: (Model) -> Model): QTry<Unit, ElnezoError> = write(f(currentValue))
}
