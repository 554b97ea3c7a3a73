package com.google.firebase.components;

/**
 * Replacement for Firebase's component container: b(Class) gives the provider of an interface, or
 * null, and a(Class) its instance.
 */
public abstract class i {
    public abstract <T> c.a.b.e.a_2<T> b(Class<T> cls);

    public <T> T a(Class<T> cls) {
        c.a.b.e.a_2<T> provider = b(cls);
        return provider == null ? null : provider.get();
    }
}
