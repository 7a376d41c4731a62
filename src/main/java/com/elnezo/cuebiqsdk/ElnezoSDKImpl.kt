/*
 * Writes SDK messages to the Android debug log under one fixed tag.
 */
package com.elnezo.cuebiqsdk

import android.util.Log

object ElnezoSDKImpl {
    @JvmStatic
    fun log(message: String) {
        Log.d("ElnezoSDK", message)
    }
}
