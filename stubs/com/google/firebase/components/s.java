package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

/**
 * Replacement for the container that Firebase hands a component's factory: it serves only the
 * interfaces that the component declared as dependencies.
 */
final class s extends i {
    private final Set<Class<?>> declared = new HashSet<>();
    private final i container;

    s(a_2<?> component, i container) {
        for (e dependency : component.b()) {
            declared.add(dependency.a());
        }
        this.container = container;
    }

    @Override
    public <T> c.a.b.e.a_2<T> b(Class<T> cls) {
        if (!declared.contains(cls)) {
            // Firebase throws its DependencyException here, not IllegalArgumentException.
            throw new IllegalArgumentException("Undeclared dependency requested: " + cls);
        }
        return container.b(cls);
    }
}
