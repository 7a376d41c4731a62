/*
 * Last step of the write chain: splits the file and JSON text produced by PairFileWithText and
 * writes the text through WriteTextAction inside QTry.catching, so the whole chain ends in a QTry
 * of Unit.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WriteFileText extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Pair<File, String>, QTry<Unit, ElnezoError>> {
    public static final WriteFileText INSTANCE = new WriteFileText();

    WriteFileText() {
        super(1);
    }

    @Override
    public final QTry<Unit, ElnezoError> invoke(@NotNull Pair<File, String> fileAndText) {
        Intrinsics.checkParameterIsNotNull(fileAndText, "<name for destructuring parameter 0>");

        File file = fileAndText.component1();
        String text = fileAndText.component2();

        // The write runs inside catching so an I/O failure ends the chain as a QTry value rather
        // than escaping as an exception.
        return QTry.Companion.catching(new WriteTextAction(file, text));
    }
}
