package com.elnezo.cuebiqsdk.sdk2.storage

import android.content.SharedPreferences
import android.util.Base64
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.sdk2.JsonParser

/**
 * Supplied as a function so the key is evaluated lazily at each access.
 */
public typealias SharedPreferenceKey = () -> String

/**
 * Decodes with the platform default charset; a malformed Base64 string becomes a base64Decode
 * error instead of an exception.
 */
private fun decodeBase64(data: String): QTry<String, ElnezoError> {
    return QTry.catching({ ElnezoError.base64Decode(it)}, {
        String(Base64.decode(data, Base64.NO_WRAP))
    })
}

/**
 * NO_WRAP keeps the encoded value on one line, matching the flag used when decoding.
 */
private fun encodeBase64(data: String): QTry<String, ElnezoError> {
    return QTry.catching({ ElnezoError.base64Encode(it)}, {
        String(Base64.encode(data.toByteArray(), Base64.NO_WRAP))
    })

}

/**
 * Build a read and write accessor using a SharedPreferences using the JsonParser.
 * The json is stored Base64 encoded.
 *
 *  val accessor: ResourceAccessor<Foo> = sharedPreferenceAccessor(
 *      sharedPreferences,
 *      { "key" },
 *      Conversion(::Foo, { foo -> RawFoo(foo) }),
 *      jsonParserInstance,
 *      RawFoo::class.java
 *  )
 *
 *
 *  accessor.read().peek {
 *     // do something with Foo
 *  }
 *
 *  accessor.write(foo).asOptional().peek {
 *   Log.e("TAG", "Failed to write the resource $it")
 *  }
 *
 *
 *  @param sharedPreferences SharedPreferences instance
 *  @param resourceKey key name to use inside the SharedPreferences for the object
 *  @param conversion conversion functions between the Raw Model and the Model
 *  @param jsonParser The implementation of JsonParser, a wrapper to some json library to write and read json to a string
 *  @param modelClassType the class reference of the RawModel type
 *
 * @return a ResourceAccessor of type Model
 *
 */
fun <RawModel, Model> sharedPreferenceAccessor(
        sharedPreferences: SharedPreferences,
        resourceKey: SharedPreferenceKey,
        conversion: Conversion<RawModel, Model>,
        jsonParser: JsonParser,
        modelClassType: Class<RawModel>
): ResourceAccessor<Model> {

    // Read and write both call resourceKey on every use, so a key that changes later points at a
    // different entry.
    return ResourceAccessor(
            read = {

                val defaultThrowable = Exception("json from preference not found")

                QTry.catching { sharedPreferences.getString(resourceKey(), null) }
                        .filterNotNull(ElnezoError.generic(defaultThrowable))
                        .flatMap(::decodeBase64)
                        .flatMap { jsonParser.fromJsonToObject(it, modelClassType) }
                        .map(conversion.forward)

            },
            write = { model ->
                conversion.backward(model)
                        .let { jsonParser.fromObjectToJson(it, modelClassType) }
                        .flatMap { encodeBase64(it) }
                        .onSuccess { encodedModel -> sharedPreferences.edit().putString(resourceKey(), encodedModel).apply() }
                        .map { }
            }
    )

}
