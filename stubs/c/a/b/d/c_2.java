package c.a.b.d;

/**
 * Replacement for Firebase's event publisher.
 */
public interface c_2 {
    void a(a_2<?> event);
}
