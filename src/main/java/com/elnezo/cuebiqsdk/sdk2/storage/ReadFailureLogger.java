/*
 * Failure callback for CacheStorage's constructor read: logs the error message with a fixed prefix
 * through ElnezoSDKImpl.log and returns Unit so it fits QTry.onFailure.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReadFailureLogger extends Lambda<Unit> implements Function1<ElnezoError, Unit> {
    public static final ReadFailureLogger INSTANCE = new ReadFailureLogger();

    ReadFailureLogger() {
        super(1);
    }

    @Override
    public final Unit invoke(ElnezoError it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        // A null message is concatenated as the text null by Java string rules.
        String message = "read from accessor failed due to: " + it.getMessage();
        ElnezoSDKImpl.log(message);
        return Unit.INSTANCE;
    }
}
