/*
 * Nullary function pairing its file with file.exists(); CheckFileExists runs it inside
 * QTry.catching.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FileExistsCheck extends Lambda<Pair<File, Boolean>> implements Function0<Pair<File, Boolean>> {
    final File file;

    @Override
    public final Pair<File, Boolean> invoke() {
        // exists() checks the disk when invoke runs, not when this object is built.
        return TuplesKt.to(file, file.exists());
    }

    FileExistsCheck(File file) {
        super(0);
        this.file = file;
    }
}
