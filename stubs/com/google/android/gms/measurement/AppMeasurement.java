package com.google.android.gms.measurement;

import android.util.Log;

/**
 * Stand-in for Play services' measurement (not served here): it logs when it is turned on or off.
 */
public class AppMeasurement {
    public void a(boolean enabled) {
        Log.i("AppMeasurement", "measurement enabled: " + enabled);
    }
}
