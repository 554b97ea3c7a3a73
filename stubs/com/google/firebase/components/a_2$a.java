/*
 * Repeatedly takes the first remaining component whose dependency providers are all placed; a
 * dependency nobody provides counts as met.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for Firebase's component sorter: each component after the components that provide
 * its dependencies, the given order kept otherwise; a dependency cycle throws h.
 */
final class a_2$a {
    static List<a_2<?>> a(List<a_2<?>> components) {
        Map<Class<?>, a_2<?>> providers = new HashMap<>();
        for (a_2<?> component : components) {
            for (Class<?> type : component.a()) {
                providers.put(type, component);
            }
        }
        List<a_2<?>> sorted = new ArrayList<>();
        List<a_2<?>> left = new ArrayList<>(components);
        while (!left.isEmpty()) {
            a_2<?> ready = null;
            for (a_2<?> component : left) {
                boolean met = true;
                for (e dependency : component.b()) {
                    a_2<?> provider = providers.get(dependency.a());
                    met &= provider == null || sorted.contains(provider);
                }
                if (met) {
                    ready = component;
                    break;
                }
            }
            if (ready == null) {
                throw new h("Dependency cycle among " + left);
            }
            sorted.add(ready);
            left.remove(ready);
        }
        return sorted;
    }
}
