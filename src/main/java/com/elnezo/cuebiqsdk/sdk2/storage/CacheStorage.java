/*
 * Keeps an in-memory copy of one stored value in front of a list of resource accessors ordered
 * newest to oldest. The constructor invokes the head accessor's read, chains each older accessor's
 * read behind it with QTry.or, and keeps the value read in place of the default; a failed read is
 * logged and the default stays. write goes only to the head accessor and refreshes the copy after
 * a successful write, while getCurrentValue never touches storage. The companion factories build
 * single-accessor instances: a track-request buffer in SharedPreferences and three JSON files
 * named gaid, regulation_consent and server_synchronization_status.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequestRawV1;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.GAIDRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.RegulationConsentRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.ServerSynchronizationStatusRawV1;
import com.elnezo.cuebiqsdk.utils.NonEmptyList;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Model is the decoded type; each accessor reads and writes Model directly, with any raw-format
 * conversion done inside the accessor.
 */
public final class CacheStorage<Model> implements Storage<Model> {
    /**
     * Singleton holding the factories; the static methods below only forward to it.
     */
    public static final Companion Companion = new Companion();

    /**
     * The head is the only accessor ever written; tail accessors are read only, in order, during
     * construction.
     */
    private final NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest;

    public CacheStorage(
            /** Must not be null, used as the storage default value if no value is retrieved from the other accessors */
            @NotNull Model defaultValue,
            @NotNull NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest) {
        // These checks throw before any field is set, so a null argument never yields a half-built
        // instance.
        Intrinsics.checkParameterIsNotNull(defaultValue, "defaultValue");
        Intrinsics.checkParameterIsNotNull(resourceAccessorListNewestToOldest, "resourceAccessorListNewestToOldest");

        this.resourceAccessorListNewestToOldest = resourceAccessorListNewestToOldest;
        // Set before any read so the default survives a failed read; CurrentValueUpdater
        // overwrites it only on success.
        this._currentValue = defaultValue;

        Iterable<ResourceAccessor<Model>> olderAccessors = resourceAccessorListNewestToOldest.getTail();
        // The head read is invoked inside the constructor, so for a file accessor the file is read
        // on the thread that builds this storage.
        QTry<Model, ElnezoError> read = resourceAccessorListNewestToOldest.getHead().getRead().invoke();

        // With an empty tail, as every factory below passes, the loop does nothing and read is the
        // head result alone.
        for (ResourceAccessor<Model> olderFallback : olderAccessors) {
            read = read.or(olderFallback.getRead());
        }

        // update the currentValue on success
        read.onSuccess(new CurrentValueUpdater()).onFailure(ReadFailureLogger.INSTANCE);
    }

    /**
     * Value last read from or written to storage, or the default; in this class only the
     * constructor's read and a successful write change it.
     */
    private Model _currentValue;

    public static final CacheStorage<TrackRequest> buffer(SharedPreferences sharedPreferences) {
        return Companion.buffer(sharedPreferences);
    }

    public static final CacheStorage<GAID> gaid(Context context) {
        return Companion.gaid(context);
    }

    public static final CacheStorage<RegulationConsent> regulationConsent(Context context) {
        return Companion.regulationConsent(context);
    }

    public static final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
        return Companion.serverSynchronization(context);
    }

    @Override
    public Model getCurrentValue() {
        return this._currentValue;
    }

    @NotNull
    @Override
    public QTry<Unit, ElnezoError> modify(@NotNull Function1<? super Model, ? extends Model> f) {
        Intrinsics.checkParameterIsNotNull(f, "f");
        return Storage.DefaultImpls.modify(this, f);
    }

    @NotNull
    @Override
    public QTry<Unit, ElnezoError> write(@NotNull Model data) {
        Intrinsics.checkParameterIsNotNull(data, "data");

        // Skips all I/O when the new value equals the cached one, and areEqual also copes with
        // nulls; for example, writing the same GAID twice writes the file once.
        if (Intrinsics.areEqual(this._currentValue, data)) {
            return QTry.Companion.success(Unit.INSTANCE);
        }

        // On failure the error is logged, the cached value keeps its old content and the failed
        // QTry goes back to the caller.
        return this.resourceAccessorListNewestToOldest.getHead().getWrite().invoke(data)
                .onSuccess(new WrittenValueUpdater(data))
                .onFailure(WriteFailureLogger.INSTANCE);
    }

    /**
     * Success callback for the constructor's read: replaces the default with the value read.
     */
    private final class CurrentValueUpdater extends Lambda<Unit> implements Function1<Model, Unit> {
        CurrentValueUpdater() {
            super(1);
        }

        @Override
        public final Unit invoke(Model it) {
            Intrinsics.checkParameterIsNotNull(it, "it");

            CacheStorage.this._currentValue = it;
            return Unit.INSTANCE;
        }
    }

    /**
     * Ignores the Unit result of the write and stores the data captured at construction, so the
     * cache only changes after the head accessor reports success.
     */
    private final class WrittenValueUpdater extends Lambda<Unit> implements Function1<Unit, Unit> {

        final Model data;

        WrittenValueUpdater(Model data) {
            super(1);
            this.data = data;
        }

        @Override
        public final Unit invoke(Unit it) {
            Intrinsics.checkParameterIsNotNull(it, "it");

            CacheStorage.this._currentValue = data;
            return Unit.INSTANCE;
        }
    }

    /**
     * Each factory pairs a default value with one accessor and an empty tail.
     */
    public static final class Companion {

        private Companion() {
        }

        public final CacheStorage<TrackRequest> buffer(SharedPreferences sharedPreferences) {
            Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");

            // Default for the buffer when nothing is stored: a TrackRequest from its no-argument
            // constructor.
            TrackRequest trackRequest = new TrackRequest();
            Gson gson = Utils.GSONRaw;
            Intrinsics.checkExpressionValueIsNotNull(gson, "Utils.GSONRaw");

            // Stored under SharedPreferenceKeys.Payload as TrackRequestRawV1 JSON via the raw Gson
            // instance; the conversion maps between that raw form and TrackRequest.
            ResourceAccessor<TrackRequest> resourceAccessor = SharedPreferenceAccessorKt.sharedPreferenceAccessor(sharedPreferences, SharedPreferenceKeys.Payload, TrackRequestRawV1.Companion.getConversion(), new ElnezoGsonParser(gson), TrackRequestRawV1.class);
            // The tail is empty, so the list holds only the head accessor.
            return new CacheStorage<TrackRequest>(trackRequest, new NonEmptyList<ResourceAccessor<TrackRequest>>(resourceAccessor, java.util.Collections.emptyList()));
        }

        public final CacheStorage<GAID> gaid(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            // Default GAID when the gaid file cannot be read.
            GAID.Unavailable unavailable = GAID.Unavailable.INSTANCE;
            Gson gson = Utils.GSONRaw;
            Intrinsics.checkExpressionValueIsNotNull(gson, "Utils.GSONRaw");
            ResourceAccessor<GAID> resourceAccessor = CacheStorageKt.fileAccessor(context, "gaid", GAIDRawV1.Companion.getConversion(), new ElnezoGsonParser(gson), GAIDRawV1.class);
            return new CacheStorage<GAID>(unavailable, new NonEmptyList<ResourceAccessor<GAID>>(resourceAccessor, java.util.Collections.emptyList()));
        }

        public final CacheStorage<RegulationConsent> regulationConsent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            // Default consent is NeverAnswered until a stored answer is read.
            RegulationConsent regulationConsent = new RegulationConsent(RegulationStatus.NeverAnswered.INSTANCE);
            Gson gson = Utils.GSONRaw;
            Intrinsics.checkExpressionValueIsNotNull(gson, "Utils.GSONRaw");
            ResourceAccessor<RegulationConsent> resourceAccessor = CacheStorageKt.fileAccessor(context, "regulation_consent", RegulationConsentRawV1.Companion.getConversion(), new ElnezoGsonParser(gson), RegulationConsentRawV1.class);
            return new CacheStorage<RegulationConsent>(regulationConsent, new NonEmptyList<ResourceAccessor<RegulationConsent>>(resourceAccessor, java.util.Collections.emptyList()));
        }

        public final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            // Default status comes from ServerSynchronizationStatus.starting().
            ServerSynchronizationStatus serverSynchronizationStatus = ServerSynchronizationStatus.Companion.starting();
            Gson gson = Utils.GSONRaw;
            Intrinsics.checkExpressionValueIsNotNull(gson, "Utils.GSONRaw");

            ResourceAccessor<ServerSynchronizationStatus> resourceAccessor = CacheStorageKt.fileAccessor(context, "server_synchronization_status", ServerSynchronizationStatusRawV1.Companion.getConversion(), new ElnezoGsonParser(gson), ServerSynchronizationStatusRawV1.class);
            return new CacheStorage<ServerSynchronizationStatus>(serverSynchronizationStatus, new NonEmptyList<ResourceAccessor<ServerSynchronizationStatus>>(resourceAccessor, java.util.Collections.emptyList()));
        }
    }
}
