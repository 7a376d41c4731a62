/*
 * Used with map after JSON serialization: pairs the target file with the serialized text so
 * WriteFileText receives both in one value.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PairFileWithText extends Lambda<Pair<File, String>> implements Function1<String, Pair<File, String>> {
    final File file;

    @NotNull
    @Override
    public final Pair<File, String> invoke(@NotNull String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The file comes from the constructor and the text from the serializer's success value.
        return TuplesKt.to(file, it);
    }

    PairFileWithText(File file) {
        super(1);
        this.file = file;
    }
}
