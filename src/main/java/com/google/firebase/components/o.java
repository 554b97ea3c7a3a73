/*
 * Publishes events to handlers registered per event class, each handler paired with the executor
 * it runs on. Until a() is called, published events are only queued in pendingEvents. a() detaches
 * that queue under the lock and delivers its events outside it, and from then on each event is
 * dispatched as soon as it is published. Subscribing the same handler again for a class replaces
 * its executor.
 */
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class o implements c.a.b.d.c_2, c.a.b.d.d {
    private final Executor executor;
    private final Map<Class<?>, ConcurrentHashMap<c.a.b.d.b_2<Object>, Executor>> subscribers = new HashMap();
    /**
     * Non-null means events are still being buffered; a() sets it to null once, switching to
     * immediate delivery.
     */
    private Queue<c.a.b.d.a_2<?>> pendingEvents = new ArrayDeque();

    o(Executor executor) {
        this.executor = executor;
    }

    private synchronized Set<Map.Entry<c.a.b.d.b_2<Object>, Executor>> b(c.a.b.d.a_2<?> event) {
        Map map = this.subscribers.get(event.b());
        // Returns the live entry set of a ConcurrentHashMap, so iterating it while others
        // subscribe does not throw.
        return map == null ? Collections.emptySet() : map.entrySet();
    }

    final void a() {
        Queue<c.a.b.d.a_2<?>> queue = null;
        synchronized (this) {
            // The queue is taken and cleared inside the lock, so an event published concurrently
            // is either queued before the swap or dispatched directly.
            if (this.pendingEvents != null) {
                queue = this.pendingEvents;
                this.pendingEvents = null;
            }
        }
        if (queue != null) {
            for (c.a.b.d.a_2 pendingEvent : queue) {
                a(pendingEvent);
            }
        }
    }

    public void a(c.a.b.d.a_2<?> event) {
        com.google.android.gms.common.internal.o.a(event);
        synchronized (this) {
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        // Handlers are found by event.b() exactly, and each handler is run through its own
        // executor, not on the publishing thread unless that executor runs in place.
        for (Map.Entry entry : b(event)) {
            ((Executor) entry.getValue()).execute(() -> {
                ((c.a.b.d.b_2) entry.getKey()).a(event);
            });
        }
    }

    @Override
    public <T> void a(Class<T> cls, c.a.b.d.b_2<? super T> eventHandler) {
        // Uses the bus's default executor given at construction.
        a(cls, this.executor, eventHandler);
    }

    @Override
    public synchronized <T> void a(Class<T> cls, Executor executor, c.a.b.d.b_2<? super T> eventHandler) {
        com.google.android.gms.common.internal.o.a(cls);
        com.google.android.gms.common.internal.o.a(eventHandler);
        com.google.android.gms.common.internal.o.a(executor);
        // The per-class map is created on first subscription; the method is synchronized, so two
        // subscribers can't create it twice.
        if (!this.subscribers.containsKey(cls)) {
            this.subscribers.put(cls, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) this.subscribers.get(cls)).put(eventHandler, executor);
    }
}
