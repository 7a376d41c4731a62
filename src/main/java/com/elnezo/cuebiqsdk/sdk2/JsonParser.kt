package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/** Reads and writes objects as JSON text; a failure is returned, never thrown. */
interface JsonParser {
    /** Empty text, which holds no object, is a failure too. */
    fun <T> fromJsonToObject(json: String, clazz: Class<T>): QTry<T, ElnezoError>

    /**
     * The given class picks the adapter, so obj is written as clazz rather than as its runtime
     * class.
     */
    fun <T> fromObjectToJson(obj: T, clazz: Class<T>): QTry<String, ElnezoError>
}
