package c.a.b.d;

import java.util.concurrent.Executor;

/**
 * Replacement for Firebase's event subscriber: handlers of a type, on the bus's executor or on
 * their own.
 */
public interface d {
    <T> void a(Class<T> type, b_2<? super T> handler);

    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
