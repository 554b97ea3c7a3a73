package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Replacement for Firebase's component: the interfaces it provides, its dependencies, its factory
 * and when it is built (0 lazily, 1 eagerly, 2 eagerly in the default app).
 */
public final class a_2<T> {
    private final Set<Class<? super T>> interfaces;
    private final Set<e> dependencies;
    private final g<T> factory;
    private final int instantiation;

    public a_2(Set<Class<? super T>> interfaces, Set<e> dependencies, g<T> factory, int instantiation) {
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.factory = factory;
        this.instantiation = instantiation;
    }

    /**
     * A component that provides the given value under each of the types, the first one first.
     */
    @SafeVarargs
    public static <T> a_2<T> a(T value, Class<? super T>... types) {
        // Null types are accepted here; Firebase's component builder throws NullPointerException
        // for a null interface.
        return new a_2<T>(new LinkedHashSet<Class<? super T>>(Arrays.asList(types)), Collections.<e>emptySet(),
                container -> value, 0);
    }

    public Set<Class<? super T>> a() {
        return interfaces;
    }

    public Set<e> b() {
        return dependencies;
    }

    public g<T> c() {
        return factory;
    }

    public boolean e() {
        return instantiation == 1;
    }

    public boolean f() {
        return instantiation == 2;
    }

    @Override
    public String toString() {
        return "Component" + interfaces;
    }
}
