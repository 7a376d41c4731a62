/*
 * Reads the current GAID and, when it is available, saves its disabled flag and value in GDPR
 * shared preferences, then updates the consent in the SDK status through GaidConsentUpdate. The
 * result is a QTry: either a success carrying Unit, or a gaidUnavailable failure when the current
 * GAID is any other GAID variant. UpdateServerInit calls this before its server update steps.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetrieveAndUpdateGAID {
    private final GDPRSharedPref gdprSharedPref;

    private final SDKStatusAccessor sdkStatusAccessor;

    public RetrieveAndUpdateGAID(SDKStatusAccessor sdkStatusAccessor, GDPRSharedPref gdprSharedPref) {
        Intrinsics.checkNotNullParameter(sdkStatusAccessor, "sdkStatusAccessor");
        Intrinsics.checkNotNullParameter(gdprSharedPref, "gdprSharedPref");
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.gdprSharedPref = gdprSharedPref;
    }

    public final QTry<Unit, ElnezoError> retrieveAndUpdate() {
        GAID.Available gaid;
        // The GAID is fetched through the global current environment each time this method runs,
        // not cached in a field.
        GAID gaidValue = GlobalKt.getCurrent().getGaid().invoke();
        if (gaidValue instanceof GAID.Available) {
            gaid = (GAID.Available)gaidValue;
        } else {
            gaid = null;
        }

        final class UpdateGaidStep extends Lambda implements Function1 {
            UpdateGaidStep() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                invoke((GAID.Available) value);
                return Unit.INSTANCE;
            }

            public final void invoke(final GAID.Available gaidModel) {
                Intrinsics.checkNotNullParameter(gaidModel, "gaidModel");
                // The disabled flag is true for every status except Enabled, so Enabled stores
                // false. Both preference writes happen before the SDK status is modified.
                gdprSharedPref.setIsGAIDDisabled(gaidModel.getStatus() != GAID.Status.Enabled);
                gdprSharedPref.saveGoogleAdvID(gaidModel.getGaid());
                ElnezoSDKImpl.log("UpdateRegulationConsentInit -> check if GAID is modified, update regulation sent status if needed");
                // modify applies GaidConsentUpdate to the accessor's status, so the consent is
                // updated with the same GAID model that was just saved.
                SDKStatusAccessorKt.modify(sdkStatusAccessor, new GaidConsentUpdate(gaidModel));
            }
        }

        // A GAID that is not Available becomes a gaidUnavailable failure rather than a null
        // success value. onSuccess receives the update step, and map then reduces the GAID to
        // Unit.
        QTry result = (gaid != null) ? QTry.Companion.success(gaid) : QTry.Companion.failure(ElnezoError.Companion.gaidUnavailable());
        return result.onSuccess(new UpdateGaidStep()).map(GaidNoOpMapper.INSTANCE);

    }
}
