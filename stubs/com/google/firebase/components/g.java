package com.google.firebase.components;

/**
 * Replacement for Firebase's component factory: builds the instance from the container it is
 * given.
 */
public interface g<T> {
    T a(i container);
}
