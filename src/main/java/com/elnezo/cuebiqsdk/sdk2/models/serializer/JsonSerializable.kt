package com.elnezo.cuebiqsdk.sdk2.models.serializer

/** A case of a sealed stored type; its subtype tag is written with the JSON to pick the case when reading. */
interface JsonSerializable {
    /**
     * Must be unique among a type's cases and must never change, or stored JSON can no longer find
     * its case.
     */
    val subtype: String
}
