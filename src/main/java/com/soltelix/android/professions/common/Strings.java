/*
 * Null-aware string comparison helper.
 */
package com.soltelix.android.professions.common;

public final class Strings {

    private Strings() {
    }

    /**
     * True when both are null, or when both hold the same characters.
     */
    public static boolean equal(String a, String b) {
        // Checking a first avoids calling equals on null; a non-null a against a null b gives
        // false through equals.
        return a == null ? b == null : a.equals(b);
    }
}
