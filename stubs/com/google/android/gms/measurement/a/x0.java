package com.google.android.gms.measurement.a;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * Stand-in for Play services' measurement service (not served here): it logs the start config it
 * is given and hands out its AppMeasurement.
 */
public class x0 {
    private final AppMeasurement measurement = new AppMeasurement();

    public static x0 a(Context context, o config) {
        Log.i("AppMeasurement", "measurement started with " + config.bundle);
        return new x0();
    }

    public AppMeasurement y() {
        return measurement;
    }
}
