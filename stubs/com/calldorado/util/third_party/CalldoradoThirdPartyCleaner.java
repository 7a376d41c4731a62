/*
 * Stand-in for the closed after-call SDK's base of a third-party data cleaner
 * (com.calldorado.util.third_party.CalldoradoThirdPartyCleaner): the SDK calls doCleaningWork when
 * the user asks for their data to be removed.
 */
package com.calldorado.util.third_party;

import android.content.Context;

public abstract class CalldoradoThirdPartyCleaner {
    protected final String TAG = getClass().getSimpleName();

    public abstract void doCleaningWork(Context appContext, ThirdPartyListener listener);
}
