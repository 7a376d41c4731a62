/*
 * Nullary function that writes its text to its file as UTF-8 when invoked; WriteFileText runs it
 * inside QTry.catching.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

final class WriteTextAction extends Lambda<Unit> implements Function0<Unit> {
    final File file;
    final String text;

    WriteTextAction(File file, String text) {
        super(0);
        this.file = file;
        this.text = text;
    }

    @Override
    public final Unit invoke() {
        // writeText replaces any existing content, so the file holds only the latest serialized
        // value.
        FilesKt.writeText(file, text, Charsets.UTF_8);
        return Unit.INSTANCE;
    }
}
