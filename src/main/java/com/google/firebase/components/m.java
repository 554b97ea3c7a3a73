/*
 * Builds a component container. It gathers the event bus, then each registrar's components, then
 * the extra ones, passes the list through a_2$a.a, and registers one lazy provider per component
 * under each of the component's types. It then checks that required dependencies have providers.
 * a(boolean) later resolves the eager components and releases the bus's queued events, and
 * b(Class) looks up the provider for a type.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class m extends i {

    private final o eventBus;
    private final List<a_2<?>> components;
    private final Map<Class<?>, q<?>> providers;

    public m(Executor executor, Iterable<d> registrars, a_2<?>... extraComponents) {
        this.providers = new HashMap();
        this.eventBus = new o(executor);
        List<a_2<?>> components = new ArrayList<>();
        // The bus is listed first as a component under its own class and both event interfaces, so
        // other components can depend on it.
        components.add(a_2.a(this.eventBus, o.class, c.a.b.d.d.class, c.a.b.d.c_2.class));
        for (d componentRegistrar : registrars) {
            components.addAll(componentRegistrar.getComponents());
        }
        Collections.addAll(components, extraComponents);
        this.components = Collections.unmodifiableList(a_2$a.a(components));
        for (a_2<?> component : this.components) {
            a(component);
        }
        a();
    }

    private void a() {
        for (a_2<?> component : this.components) {
            for (e dependency : component.b()) {
                // Only dependencies whose b() is true must be provided; the first one without a
                // provider aborts construction with h, naming the component and the missing type.
                if (dependency.b() && !this.providers.containsKey(dependency.a())) {
                    throw new h(String.format("Unsatisfied dependency for component %s: %s", component, dependency.a()));
                }
            }
        }
    }

    private <T> void a(a_2<T> component) {
        // One q is shared by all of a component's types, so each type resolves to the same lazily
        // created instance.
        q lazyProvider = new q(component.c(), new s(component, this));
        for (Class<? super T> type : component.a()) {
            // A HashMap put, so a later component declaring the same type replaces the earlier
            // provider.
            this.providers.put(type, lazyProvider);
        }
    }

    public final void a(boolean forDefaultApp) {
        for (a_2<?> component : this.components) {
            // e() components are always resolved; f() components are resolved only when
            // forDefaultApp is true, and resolving the first declared type creates the shared
            // instance.
            if (component.e() || (component.f() && forDefaultApp)) {
                a(component.a().iterator().next());
            }
        }
        // Runs after the eager resolution, so queued events reach the subscribers those components
        // registered.
        this.eventBus.a();
    }

    @Override
    public final <T> c.a.b.e.a_2<T> b(Class<T> cls) {
        com.google.android.gms.common.internal.o.a(cls, "Null interface requested.");
        // Returns null when no component declared cls.
        return (c.a.b.e.a_2) this.providers.get(cls);
    }
}
