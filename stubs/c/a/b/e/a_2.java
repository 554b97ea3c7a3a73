package c.a.b.e;

/**
 * Replacement for Firebase's provider of an instance.
 */
public interface a_2<T> {
    T get();
}
