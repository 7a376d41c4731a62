/*
 * Function object that rewrites an SDK status so its consent reflects a given GAID;
 * RetrieveAndUpdateGAID hands it to SDKStatusAccessorKt.modify.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GaidConsentUpdate extends Lambda<SDKStatus> implements Function1<SDKStatus, SDKStatus> {
    final GAID.Available gaidModel;

    GaidConsentUpdate(GAID.Available gaidModel) {
        super(1);
        this.gaidModel = gaidModel;
    }

    @Override
    public final SDKStatus invoke(SDKStatus status) {
        Intrinsics.checkNotNullParameter(status, "$receiver");
        // ConsentKt.updatingGAIDIfNeeded decides whether the consent changes, and the consent it
        // returns is placed into a copy of the received status.
        return status.copy(ConsentKt.updatingGAIDIfNeeded(status.getConsent(), this.gaidModel));
    }
}
