package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import l.c0.c.l_2;
import l.c0.d.m_2;

/**
 * Status transformer that replaces only the consent part of SDKStatus; whether the GAID actually
 * changes the consent is decided by updatingGAIDIfNeeded.
 */
final class GaidConsentUpdate extends m_2<SDKStatus> implements l_2<SDKStatus, SDKStatus> {
    final GAID.Available gaidModel;

    GaidConsentUpdate(GAID.Available gaidModel) {
        super(1);
        this.gaidModel = gaidModel;
    }

    @Override
    public final SDKStatus invoke(SDKStatus status) {
        l.c0.d.l_2.g(status, "$receiver");
        return status.copy(ConsentKt.updatingGAIDIfNeeded(status.getConsent(), this.gaidModel));
    }
}
