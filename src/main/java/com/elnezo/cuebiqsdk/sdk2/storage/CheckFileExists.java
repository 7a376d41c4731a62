/*
 * First step after path resolution in the write chain: runs FileExistsCheck inside QTry.catching
 * so that the file and its existence flag reach EnsureFileCreated as a QTry.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CheckFileExists extends Lambda<QTry<Pair<File, Boolean>, ElnezoError>> implements Function1<File, QTry<Pair<File, Boolean>, ElnezoError>> {

    /**
     * Stateless, so one shared instance serves every write chain.
     */
    public static final CheckFileExists INSTANCE = new CheckFileExists();

    CheckFileExists() {
        super(1);
    }

    @Override
    public final QTry<Pair<File, Boolean>, ElnezoError> invoke(final File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");

        return QTry.Companion.catching(new FileExistsCheck(file));
    }

}
