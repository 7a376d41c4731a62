package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import l.c0.c.l_2;
import l.c0.d.m_2;
import l.v;

/** Maps a retrieved GAID to Unit, discarding the value. */
final class GaidNoOpMapper extends m_2 implements l_2 {
    /**
     * Stateless, so one shared instance is reused.
     */
    public static final GaidNoOpMapper INSTANCE = new GaidNoOpMapper();

    GaidNoOpMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        invoke((GAID.Available) value);
        return v.a;
    }

    /**
     * Intentionally does nothing beyond the null check; the value is discarded.
     */
    public final void invoke(GAID.Available it) {
        l.c0.d.l_2.g(it, "it");
    }
}
