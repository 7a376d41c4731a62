/*
 * Builds file-backed resource accessors whose read and write are chains of QTry steps, with each
 * risky step run through QTry.catching. Reading resolves the file in the app's files directory,
 * reads its UTF-8 text, parses JSON into the raw class and converts it forward to the model.
 * Writing resolves the same path, creates the file if missing, converts the model backward to the
 * raw form, serializes it and writes the text. Both closures capture the same context, file name,
 * parser, conversion and raw class, so what write stores is what read expects to parse.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CacheStorageKt {

    /** Returns an accessor to a cached file, given all handling on everything
     *  configured as passed and strictly typed
     */
    public static final <RawModel, Model> ResourceAccessor<Model> fileAccessor(final Context context, final String fileName, final Conversion<RawModel, Model> conversion, final JsonParser jsonParser, final Class<RawModel> modelClassType) {
        // The null checks run once, when the accessor is built, not on every read or write.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(conversion, "conversion");
        Intrinsics.checkParameterIsNotNull(jsonParser, "jsonParser");
        Intrinsics.checkParameterIsNotNull(modelClassType, "modelClassType");

        // Neither action touches the file yet; each runs anew every time the accessor's read or
        // write is invoked.
        Function0<QTry<Model, ElnezoError>> read = new ReadAction<RawModel, Model>(context, fileName, jsonParser, modelClassType, conversion);

        Function1<Model, QTry<Unit, ElnezoError>> write = new WriteAction<RawModel, Model>(context, fileName, jsonParser, conversion, modelClassType);

        return new ResourceAccessor<Model>(read, write);
    }

    /**
     * Nullary read closure; each invoke re-reads the file, and nothing is cached here.
     */
    private static final class ReadAction<RawModel, Model> extends Lambda<QTry<Model, ElnezoError>> implements Function0<QTry<Model, ElnezoError>> {
        final Context context;
        final String fileName;
        final JsonParser jsonParser;
        final Class<RawModel> modelClassType;
        final Conversion<RawModel, Model> conversion;

        @NotNull
        @Override
        public final QTry<Model, ElnezoError> invoke() {

            // Parses into modelClassType, the raw class, not the model; a parse failure comes back
            // as the parser's failed QTry.
            class ParseJson extends Lambda<QTry<RawModel, ElnezoError>> implements Function1<String, QTry<RawModel, ElnezoError>> {

                ParseJson() {
                    super(1);
                }

                @NotNull
                @Override
                public final QTry<RawModel, ElnezoError> invoke(@NotNull String it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");

                    return jsonParser.fromJsonToObject(it, modelClassType);
                }
            }

            class FileProvider extends Lambda<File> implements Function0<File> {

                FileProvider() {
                    super(0);
                }

                @Override
                public final File invoke() {
                    // The path is resolved at each call and inside catching, so an exception from
                    // getFilesDir becomes a failed QTry.
                    return new File(context.getFilesDir(), fileName);
                }
            }

            // Each step runs only after the previous one succeeded; the last step uses map because
            // ConvertForward returns a plain Model, not a QTry.
            return QTry.Companion.catching(new FileProvider()).flatMap(ReadFileText.INSTANCE).flatMap(new ParseJson()).map(new ConvertForward());
        }

        private ReadAction(Context context, String fileName, JsonParser jsonParser, Class<RawModel> modelClassType, Conversion<RawModel, Model> conversion) {
            super(0);
            this.context = context;
            this.fileName = fileName;
            this.jsonParser = jsonParser;
            this.modelClassType = modelClassType;
            this.conversion = conversion;
        }

        /**
         * Applies the conversion's forward function to turn the parsed raw object into the model.
         */
        private final class ConvertForward extends Lambda<Model> implements Function1<RawModel, Model> {

            ConvertForward() {
                super(1);
            }

            @Override
            public final Model invoke(RawModel rawModel) {
                return conversion.getForward().invoke(rawModel);
            }
        }

    }

    /**
     * Single-argument write closure; each invoke serializes the given model and overwrites the
     * file.
     */
    private static final class WriteAction<RawModel, Model> extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Model, QTry<Unit, ElnezoError>> {
        final Context context;
        final String fileName;
        final JsonParser jsonParser;
        final Conversion<RawModel, Model> conversion;
        final Class<RawModel> modelClassType;

        @NotNull
        @Override
        public final QTry<Unit, ElnezoError> invoke(final Model modelValue) {

            // Runs after the file is ensured; it converts the model backward first, then
            // serializes with modelClassType, and pairs the JSON with the file so WriteFileText
            // gets both.
            class SerializeToFile extends Lambda<QTry<Pair<File, String>, ElnezoError>> implements Function1<File, QTry<Pair<File, String>, ElnezoError>> {

                SerializeToFile() {
                    super(1);
                }

                @NotNull
                @Override
                public final QTry<Pair<File, String>, ElnezoError> invoke(@NotNull final File file) {
                    Intrinsics.checkParameterIsNotNull(file, "file");

                    return jsonParser.fromObjectToJson(conversion.getBackward().invoke(modelValue), modelClassType).map(new PairFileWithText(file));
                }
            }

            class FileProvider extends Lambda<File> implements Function0<File> {

                FileProvider() {
                    super(0);
                }

                @Override
                public final File invoke() {
                    return new File(context.getFilesDir(), fileName);
                }
            }

            // Data types along the chain: File, then file with exists flag, then the ensured File,
            // then file with JSON text, then Unit from the write.
            return QTry.Companion.catching(new FileProvider()).flatMap(CheckFileExists.INSTANCE).flatMap(EnsureFileCreated.INSTANCE).flatMap(new SerializeToFile()).flatMap(WriteFileText.INSTANCE);
        }


        /**
         * Arity 1 matches the single model argument of invoke.
         */
        private WriteAction(Context context, String fileName, JsonParser jsonParser, Conversion<RawModel, Model> conversion, Class<RawModel> modelClassType) {
            super(1);
            this.context = context;
            this.fileName = fileName;
            this.jsonParser = jsonParser;
            this.conversion = conversion;
            this.modelClassType = modelClassType;
        }
    }

}
