/*
 * Stateless singleton function that RetrieveAndUpdateGAID uses to turn a successful GAID result
 * into Unit, so the caller can return QTry<Unit, ElnezoError>.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Maps a retrieved GAID to Unit, discarding the value. */
final class GaidNoOpMapper extends Lambda implements Function1 {
    public static final GaidNoOpMapper INSTANCE = new GaidNoOpMapper();

    GaidNoOpMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // The generic entry point casts its argument, so anything other than a GAID.Available
        // fails with ClassCastException before the typed null check runs.
        invoke((GAID.Available) value);
        return Unit.INSTANCE;
    }

    public final void invoke(GAID.Available it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
