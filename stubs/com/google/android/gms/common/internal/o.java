package com.google.android.gms.common.internal;

/**
 * Replacement for Play services' precondition checks: each returns its argument, or throws
 * NullPointerException for null.
 */
public final class o {
    public static <T> T a(T reference) {
        return a(reference, "null reference");
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
