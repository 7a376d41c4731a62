/*
 * Discards the boolean from createNewFile and returns the captured file, so the write chain
 * continues with the File whatever that boolean was.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FileAfterCreate extends Lambda<File> implements Function1<Boolean, File> {
    final File file;

    @Override
    public final File invoke(Boolean it) {
        return file;
    }

    FileAfterCreate(File file) {
        super(1);
        this.file = file;
    }
}
