package c.a.b;

/**
 * Replacement for Firebase's data-collection change, the payload of its event: a is whether data
 * collection is now on.
 */
public class a_2 {
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
