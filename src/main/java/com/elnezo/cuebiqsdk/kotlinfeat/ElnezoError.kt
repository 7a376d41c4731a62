package com.elnezo.cuebiqsdk.kotlinfeat

/** Why a step failed, as a message to log. */
data class ElnezoError(val message: String) {
    companion object {
        /**
         * The message is the throwable's toString: its class name plus its message when it has
         * one.
         */
        fun generic(t: Throwable) = ElnezoError("$t")
        fun base64Decode(t: Throwable) = ElnezoError("base64 decoding failed: $t")
        fun base64Encode(t: Throwable) = ElnezoError("base64 encoding failed: $t")
        fun gaidUnavailable() = ElnezoError("GAID unavailable")
    }
}
