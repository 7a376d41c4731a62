/*
 * Pairs raw-to-model and model-to-raw functions, applied after JSON parsing on read and before
 * serializing on write.
 */
package com.elnezo.cuebiqsdk.sdk2.storage

data class Conversion<RawModel, Model>(
        val forward: (RawModel) -> Model,
        val backward: (Model) -> RawModel)
