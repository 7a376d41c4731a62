package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentServerUpdate;

import l.c0.d.l_2;
import l.c0.d.m_2;
import l.v;

public final class UpdateServerInit {
    private final LocationStatusServerUpdate locationStatusUpdate;

    private final RegulationConsentServerUpdate regulationConsentUpdate;

    private final RetrieveAndUpdateGAID retrieveAndUpdateGAID;

    private final GAIDServerUpdate gaidServerUpdate;

    public UpdateServerInit(RegulationConsentServerUpdate regulationConsentUpdate, LocationStatusServerUpdate locationStatusUpdate, RetrieveAndUpdateGAID retrieveAndUpdateGAID, GAIDServerUpdate gaidServerUpdate) {
        l_2.g(regulationConsentUpdate, "regulationConsentUpdate");
        l_2.g(locationStatusUpdate, "locationStatusUpdate");
        l_2.g(retrieveAndUpdateGAID, "retrieveAndUpdateGAID");
        l_2.g(gaidServerUpdate, "gaidServerUpdate");
        this.regulationConsentUpdate = regulationConsentUpdate;
        this.locationStatusUpdate = locationStatusUpdate;
        this.retrieveAndUpdateGAID = retrieveAndUpdateGAID;
        this.gaidServerUpdate = gaidServerUpdate;
    }

    /**
     * Runs the server updates in order: regulation consent, GAID, location status. Each step's
     * errors are discarded, so one failed server update does not stop the next one.
     */
    public final QTry<v, ElnezoError> updateIfNeeded() {

        final class LocationStatusStep extends m_2<QTry<v, ElnezoError>> implements l.c0.c.l_2<v, QTry<v, ElnezoError>> {
            LocationStatusStep() {
                super(1);
            }

            @Override
            public final QTry<v, ElnezoError> invoke(v it) {
                l_2.g(it, "it");
                return QTryKt.discardError(locationStatusUpdate.updateServerIfNeeded());
            }
        }

        final class GaidServerStep extends m_2<QTry<v, ElnezoError>> implements l.c0.c.l_2<v, QTry<v, ElnezoError>> {
            GaidServerStep() {
                super(1);
            }

            @Override
            public final QTry<v, ElnezoError> invoke(v it) {
                l_2.g(it, "it");
                return QTryKt.discardError(gaidServerUpdate.updateServerIfNeeded());
            }
        }

        final class RegulationConsentStep extends m_2<QTry<v, ElnezoError>> implements l.c0.c.l_2<v, QTry<v, ElnezoError>> {
            RegulationConsentStep() {
                super(1);
            }

            @Override
            public final QTry<v, ElnezoError> invoke(v it) {
                l_2.g(it, "it");
                return QTryKt.discardError(regulationConsentUpdate.updateServerIfNeeded());
            }
        }

        // Only a failure from retrieveAndUpdate stops the chain. If the GAID is unavailable, no
        // server update is attempted and the gaidUnavailable error is returned.
        return retrieveAndUpdateGAID.retrieveAndUpdate()
                .flatMap(new RegulationConsentStep())
                       .flatMap(new GaidServerStep())
                        .flatMap(new LocationStatusStep());
    }
}
