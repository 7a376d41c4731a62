/*
 * Runs the server-side sync at initialisation as a single QTry chain. The local GAID retrieval and
 * update come first, followed by the regulation consent, GAID and location status server updates,
 * each joined with flatMap. The constructor checks that all four collaborators are non-null, and
 * they are only read after that. Each server step is a local function class that null-checks its
 * Unit input and returns its update's result wrapped by QTryKt.discardError.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentServerUpdate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateServerInit {
    private final LocationStatusServerUpdate locationStatusUpdate;

    private final RegulationConsentServerUpdate regulationConsentUpdate;

    private final RetrieveAndUpdateGAID retrieveAndUpdateGAID;

    private final GAIDServerUpdate gaidServerUpdate;

    public UpdateServerInit(RegulationConsentServerUpdate regulationConsentUpdate, LocationStatusServerUpdate locationStatusUpdate, RetrieveAndUpdateGAID retrieveAndUpdateGAID, GAIDServerUpdate gaidServerUpdate) {
        Intrinsics.checkNotNullParameter(regulationConsentUpdate, "regulationConsentUpdate");
        Intrinsics.checkNotNullParameter(locationStatusUpdate, "locationStatusUpdate");
        Intrinsics.checkNotNullParameter(retrieveAndUpdateGAID, "retrieveAndUpdateGAID");
        Intrinsics.checkNotNullParameter(gaidServerUpdate, "gaidServerUpdate");
        this.regulationConsentUpdate = regulationConsentUpdate;
        this.locationStatusUpdate = locationStatusUpdate;
        this.retrieveAndUpdateGAID = retrieveAndUpdateGAID;
        this.gaidServerUpdate = gaidServerUpdate;
    }

    public final QTry<Unit, ElnezoError> updateIfNeeded() {

        // The step classes are declared inside the method, so each one captures the enclosing
        // instance and reads its update field when invoked, not when constructed.
        final class LocationStatusStep extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Unit, QTry<Unit, ElnezoError>> {
            LocationStatusStep() {
                super(1);
            }

            @Override
            public final QTry<Unit, ElnezoError> invoke(Unit it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return QTryKt.discardError(locationStatusUpdate.updateServerIfNeeded());
            }
        }

        final class GaidServerStep extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Unit, QTry<Unit, ElnezoError>> {
            GaidServerStep() {
                super(1);
            }

            @Override
            public final QTry<Unit, ElnezoError> invoke(Unit it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return QTryKt.discardError(gaidServerUpdate.updateServerIfNeeded());
            }
        }

        final class RegulationConsentStep extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Unit, QTry<Unit, ElnezoError>> {
            RegulationConsentStep() {
                super(1);
            }

            @Override
            public final QTry<Unit, ElnezoError> invoke(Unit it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return QTryKt.discardError(regulationConsentUpdate.updateServerIfNeeded());
            }
        }

        // The chain order is retrieval, then regulation consent, then the GAID server update, then
        // location status. When no GAID is available, the gaidUnavailable failure from retrieval
        // is what enters the first flatMap.
        return retrieveAndUpdateGAID.retrieveAndUpdate()
                .flatMap(new RegulationConsentStep())
                       .flatMap(new GaidServerStep())
                        .flatMap(new LocationStatusStep());
    }
}
