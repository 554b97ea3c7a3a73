package com.google.firebase.components;

/**
 * Replacement for Firebase's dependency: a() the interface needed, b() whether it is required.
 */
public final class e {
    private final Class<?> type;
    private final boolean required;

    public e(Class<?> type, boolean required) {
        this.type = type;
        this.required = required;
    }

    public Class<?> a() {
        return type;
    }

    public boolean b() {
        return required;
    }
}
