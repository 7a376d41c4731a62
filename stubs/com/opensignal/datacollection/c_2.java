/*
 * Stand-in for the entry class of the closed data-collection SDK in com.opensignal.datacollection,
 * which can't be had here; names as the callers write them. A small working replacement: it keeps
 * whether it is initialised and collecting in its own SharedPreferences, and deleting the user's
 * data clears that state. It runs inside the app's process: once initialised, that process is the
 * SDK's process.
 */
package com.opensignal.datacollection;

import android.content.Context;
import android.content.SharedPreferences;

import com.opensignal.datacollection.i.h_2;

public class c_2 {
    private static final String INITIALISED = "initialised";
    private static final String COLLECTING = "collecting";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("datacollection_stand_in", Context.MODE_PRIVATE);
    }

    /** Whether this process is the SDK's, which it is once the SDK was initialised here. */
    public static boolean g(Context context) {
        return prefs(context).getBoolean(INITIALISED, false);
    }

    /** Initialises the SDK with its configuration; with the user's consent it starts collecting. */
    public static void f(Context context, h_2 config, boolean consent) {
        prefs(context).edit().putBoolean(INITIALISED, true).putBoolean(COLLECTING, consent).apply();
    }

    /** Starts data collection. */
    public static void i(Context context) {
        prefs(context).edit().putBoolean(COLLECTING, true).apply();
    }

    /** Stops data collection. */
    public static void k(Context context) {
        prefs(context).edit().putBoolean(COLLECTING, false).apply();
    }

    /** Deletes the user's data, which is all the state the SDK keeps, and reports the result. */
    public static void h(Context context, com.opensignal.datacollection.l.b listener) {
        listener.onResult(prefs(context).edit().clear().commit());
    }
}
