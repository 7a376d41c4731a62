/*
 * Second step of the read chain: reads the resolved file's text through ReadTextAction inside
 * QTry.catching, handing a QTry of the file text to JSON parsing.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReadFileText extends Lambda<QTry<String, ElnezoError>> implements Function1<File, QTry<String, ElnezoError>> {
    public static final ReadFileText INSTANCE = new ReadFileText();

    ReadFileText() {
        super(1);
    }

    @Override
    public final QTry<String, ElnezoError> invoke(File it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        return QTry.Companion.catching(new ReadTextAction(it));
    }
}
