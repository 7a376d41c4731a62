package com.elnezo.cuebiqsdk.utils

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Modifier

object Utils {
    /** Gson for the raw models: a sealed JsonSerializable type is written with its subtype tag. */
    @JvmField
    val GSONRaw: Gson = GsonBuilder().registerTypeAdapterFactory(SubtypeAdapterFactory).create()
}

/**
 * For an abstract JsonSerializable type: writes the case's fields plus "subtype", and reads the
 * case whose subtype matches. The cases are the type's nested subclasses; each one's tag is taken
 * from an instance read from empty JSON.
 */
private object SubtypeAdapterFactory : TypeAdapterFactory {
    private const val TAG = "subtype"

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val base = type.rawType
        // Concrete cases get null here, so Gson's reflective adapter handles them.
        if (!JsonSerializable::class.java.isAssignableFrom(base) || !Modifier.isAbstract(base.modifiers)) return null
        // A case must be nested in its base type. One declared elsewhere isn't found, and its tag
        // fails when read.
        val cases = base.declaredClasses.filter { base.isAssignableFrom(it) && it != base }
            .associateBy { (delegate(gson, it).fromJsonTree(JsonObject()) as JsonSerializable).subtype }
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                // Null is written as JSON null.
                if (value == null) return elements.write(out, null)
                // The delegate is for the runtime class, so the case's own fields are written. A
                // case field named subtype would be replaced by the tag.
                val tree = delegate(gson, value.javaClass).toJsonTree(value).asJsonObject
                tree.addProperty(TAG, (value as JsonSerializable).subtype)
                elements.write(out, tree)
            }

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T? {
                val tree = elements.read(reader)
                // JSON null reads back as null.
                if (tree == null || tree.isJsonNull) return null
                // A tree that isn't an object throws from asJsonObject. A missing tag gives null,
                // which matches no case.
                val tag = tree.asJsonObject.get(TAG)?.asString
                val case = cases[tag] ?: throw JsonParseException("no case of ${base.simpleName} has subtype $tag")
                // The tag stays in the tree. The case's reflective adapter skips it, because
                // subtype has no backing field.
                return delegate(gson, case).fromJsonTree(tree) as T
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun delegate(gson: Gson, type: Class<*>) =
        gson.getDelegateAdapter(this, TypeToken.get(type)) as TypeAdapter<Any?>
}
