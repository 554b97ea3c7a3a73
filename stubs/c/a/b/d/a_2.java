package c.a.b.d;

/**
 * Replacement for Firebase's event: a() is its payload, b() the type that handlers subscribe to.
 */
public class a_2<T> {
    private final Class<T> type;
    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public T a() {
        return payload;
    }

    public Class<T> b() {
        return type;
    }
}
