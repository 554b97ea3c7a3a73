package c.a.b;

/**
 * Replacement for the Firebase app: its name, where "[DEFAULT]" is the default app, and whether
 * data collection is on by default.
 */
public class b_2 {
    private final String name;
    private final boolean dataCollectionDefaultEnabled;

    public b_2(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean e() {
        return "[DEFAULT]".equals(name);
    }

    public boolean d() {
        return dataCollectionDefaultEnabled;
    }
}
