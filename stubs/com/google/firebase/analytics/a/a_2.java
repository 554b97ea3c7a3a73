package com.google.firebase.analytics.a;

/**
 * Replacement for Firebase's analytics connector type, which b_2 implements.
 */
public interface a_2 {
}
