/*
 * Implements the JsonParser contract with Gson. Every exception becomes a failed QTry instead of
 * being thrown.
 */
package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.google.gson.Gson
import com.google.gson.JsonParseException

/** JsonParser over the given Gson instance. */
class ElnezoGsonParser(private val gson: Gson) : JsonParser {
    /**
     * Gson returns null for empty text, so that case throws here and comes back as a failure,
     * never as a null value.
     */
    override fun <T> fromJsonToObject(json: String, clazz: Class<T>): QTry<T, ElnezoError> =
        QTry.catching { gson.fromJson(json, clazz) ?: throw JsonParseException("no ${clazz.simpleName} in \"$json\"") }

    override fun <T> fromObjectToJson(obj: T, clazz: Class<T>): QTry<String, ElnezoError> =
        QTry.catching { gson.toJson(obj, clazz) }
}
