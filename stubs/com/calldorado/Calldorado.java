/*
 * Stand-in for the closed after-call SDK's entry class (com.calldorado.Calldorado), which can't be
 * had here. A plain stand-in: stats are only logged, the colour theme is only kept, and the EULA and
 * privacy answers come from its own stored answers (false until the SDK's own screens set them).
 */
package com.calldorado;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Calldorado {
    /** The stand-in's own SharedPreferences file, holding the condition answers by enum name. */
    static final String PREFS = "cdo_stand_in";
    private static final String TAG = "Stats";
    private static HashMap<ColorElement, Integer> customColors = new HashMap<>();

    public enum ColorElement {
        MainColor, ToolbarColor, FeatureBgColor, MainTextColor, NavigationColor, AccentColor,
        DarkAccentColor, TabIconButtonTextColor, SelectedTabIconColor, TabIconSelectedColor,
        FeatureViewCloseColor, NativeFieldToolbarColor, NativeFieldCloseColor
    }

    public enum Condition {
        EULA, PRIVACY_POLICY
    }

    public static void sendStat(Context context, String stat) {
        Log.d(TAG, "sendStat: " + stat);
    }

    /** Both conditions are always in the map, each false until answered. */
    public static Map<Condition, Boolean> getAcceptedConditions(Context context) {
        Map<Condition, Boolean> conditions = new HashMap<>();
        for (Condition condition : Condition.values()) {
            conditions.put(condition, context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getBoolean(condition.name(), false));
        }
        return conditions;
    }

    /** Sets the colours of the SDK's screens; the stand-in has no screens, so it keeps them. */
    public static void m(Context context, HashMap<ColorElement, Integer> colors) {
        customColors = new HashMap<>(colors);
    }
}
