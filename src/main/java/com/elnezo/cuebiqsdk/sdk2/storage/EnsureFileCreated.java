/*
 * Middle step of the write chain: takes the file and its existence flag from CheckFileExists and
 * yields the file, creating it first when the flag is false.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EnsureFileCreated extends Lambda<QTry<File, ElnezoError>> implements Function1<Pair<File, Boolean>, QTry<File, ElnezoError>> {
    public static final EnsureFileCreated INSTANCE = new EnsureFileCreated();

    EnsureFileCreated() {
        super(1);
    }

    @Override
    public final QTry<File, ElnezoError> invoke(@NotNull Pair<File, Boolean> fileAndExists) {
        Intrinsics.checkParameterIsNotNull(fileAndExists, "<name for destructuring parameter 0>");

        File file = fileAndExists.component1();
        Boolean exists = fileAndExists.component2();

        // the file is created only when it does not exist yet
        return exists.booleanValue() ? QTry.Companion.success(file)
                : QTry.Companion.catching(new CreateFileAction(file)).map(new FileAfterCreate(file));
    }
}
