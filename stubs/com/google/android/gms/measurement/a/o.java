package com.google.android.gms.measurement.a;

import android.os.Bundle;

/**
 * Stand-in for Play services' measurement start config (not served here): holds its bundle.
 */
public class o {
    final Bundle bundle;

    private o(Bundle bundle) {
        this.bundle = bundle;
    }

    public static o a(Bundle bundle) {
        return new o(bundle);
    }
}
