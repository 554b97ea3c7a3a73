package com.google.firebase.components;

import java.util.List;

/**
 * Replacement for Firebase's component registrar.
 */
public interface d {
    List<a_2<?>> getComponents();
}
