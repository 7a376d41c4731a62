/*
 * Failure callback for CacheStorage.write: logs the error message with a fixed prefix through
 * ElnezoSDKImpl.log and returns Unit so it fits QTry.onFailure; the failure itself still returns
 * to the caller.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WriteFailureLogger extends Lambda<Unit> implements Function1<ElnezoError, Unit> {

    public static final WriteFailureLogger INSTANCE = new WriteFailureLogger();

    WriteFailureLogger() {
        super(1);
    }

    @Override
    public final Unit invoke(ElnezoError it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        String message = "unable to write data using accessor due to: " + it.getMessage();
        ElnezoSDKImpl.log(message);
        return Unit.INSTANCE;
    }
}
