package c.a.b.d;

/**
 * Replacement for Firebase's event handler.
 */
public interface b_2<T> {
    void a(a_2<T> event);
}
