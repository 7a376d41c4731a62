/*
 * Stand-in for Firebase Remote Config's value (com.google.firebase:firebase-config, not served
 * here): a value as text, read as the type asked for, and where it came from.
 */
package com.google.firebase.remoteconfig;

import java.util.regex.Pattern;

public class FirebaseRemoteConfigValue {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        // Text that reads as neither true nor false gives false here; Remote Config throws
        // IllegalArgumentException.
        return TRUE.matcher(value.trim()).matches();
    }

    /** An empty value is 0; other text that is no number throws NumberFormatException. */
    public long asLong() {
        return value.trim().isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    /** One of FirebaseRemoteConfig's VALUE_SOURCE_ constants. */
    public int getSource() {
        return source;
    }
}
