package com.google.firebase.components;

/**
 * Replacement for Firebase's lazy provider: the factory runs once, on the first get().
 */
class q<T> implements c.a.b.e.a_2<T> {
    private final g<T> factory;
    private final i container;
    private volatile T instance;

    q(g<T> factory, i container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public T get() {
        // A null result reruns the factory; Firebase's Lazy caches null.
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = factory.a(container);
                }
            }
        }
        return instance;
    }
}
