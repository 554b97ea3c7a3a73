package com.google.firebase.components;

/**
 * Replacement for Firebase's dependency exception: a missing dependency or a dependency cycle.
 */
public class h extends RuntimeException {
    public h(String message) {
        super(message);
    }
}
