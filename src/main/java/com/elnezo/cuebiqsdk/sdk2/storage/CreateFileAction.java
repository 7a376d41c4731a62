/*
 * Creates a file as a nullary function for QTry.catching. Because createNewFile declares a checked
 * IOException, the exception is passed through a generic cast that lets it leave invoke
 * undeclared.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CreateFileAction extends Lambda<Boolean> implements Function0<Boolean> {
    final File file;

    @Override
    public final Boolean invoke() {
        try {
            // Returns false without error when the file already exists.
            return file.createNewFile();
        } catch (IOException e) {
            // The throw keyword only satisfies the compiler, as sneakyThrow never returns
            // normally.
            throw sneakyThrow(e);
        }
    }

    // rethrows the checked exception unchanged so that the caller can catch it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the original exception object is what
        // propagates.
        throw (T) thrown;
    }

    CreateFileAction(File file) {
        super(0);
        this.file = file;
    }
}
