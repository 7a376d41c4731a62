package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.standin.SdkServer
import com.elnezo.cuebiqsdk.utils.Utils

/** Sends the fields as JSON to the SDK's server, for the device with the given advertising id. */
fun sendToServer(gaid: String, path: String, fields: Map<String, Any>): QTry<Unit, ElnezoError> =
    QTry.catching { SdkServer.post(gaid, path, Utils.GSONRaw.toJson(fields)) }
