/*
 * Nullary function reading the whole file as UTF-8 text at invoke time; ReadFileText runs it
 * inside QTry.catching.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

final class ReadTextAction extends Lambda<String> implements Function0<String> {
    final File file;

    @Override
    public final String invoke() {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    ReadTextAction(File file) {
        super(0);
        this.file = file;
    }
}
