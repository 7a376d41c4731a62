/*
 * Stand-in for the closed after-call SDK's base of a custom after-call card
 * (com.calldorado.ui.views.custom.CalldoradoCustomView). A plain stand-in: the SDK's after-call
 * screen would host the card; here the card gets a container, its context and the call's data.
 */
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CalldoradoCustomView {
    /** Log tag. */
    protected final String b = getClass().getSimpleName();
    /** Set by the host while the card is shown after a call. */
    public boolean isAftercall;
    private final Context context;
    private final LinearLayout container;

    public CalldoradoCustomView(Context context) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    /** The card's view, shown by the host. */
    public abstract View getRootView();

    public abstract boolean shouldShow();

    /** The context of the host screen. */
    public Context f() {
        return context;
    }

    /** The container the card's layout goes into. */
    public LinearLayout g() {
        return container;
    }

    /** The last call, from the SDK's own stored data; its number is empty until one is stored. */
    public CallData getCallData(Context context) {
        return new CallData(context.getSharedPreferences("cdo_stand_in", Context.MODE_PRIVATE)
                .getString("last_call_phone", ""));
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    public static class CallData {
        private final String phone;

        CallData(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }
    }
}
