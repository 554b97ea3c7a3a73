/*
 * Lazily creates one process-wide instance that wraps an AppMeasurement built by x0 from a bundle
 * of defaults, using double-checked locking on the class. When app.e() is true, it also stores
 * app.d() under "dataCollectionDefaultEnabled" and subscribes, with a run-in-place executor, to
 * c.a.b.a_2 events so that each event's flag is passed to measurement.a on the stored instance.
 */
package com.google.firebase.analytics.a;

import android.content.Context;
import android.os.Bundle;

import c.a.b.d.d;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.x0;

public class b_2 implements a_2 {

    /**
     * Volatile, so a thread that sees it non-null in the unlocked first check also sees the fully
     * built object.
     */
    private static volatile a_2 instance;
    private final AppMeasurement measurement;

    private b_2(AppMeasurement measurement) {
        o.a(measurement);
        this.measurement = measurement;
    }

    public static a_2 a(c.a.b.b_2 app, Context context, d subscriber) {
        o.a(app);
        o.a(context);
        o.a(subscriber);
        o.a(context.getApplicationContext());
        if (instance == null) {
            synchronized (b_2.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.e()) {
                        subscriber.a(c.a.b.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((c.a.b.a_2) event.a()).a;
                            synchronized (b_2.class) {
                                ((b_2) instance).measurement.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.d());
                    }
                    instance = new b_2(x0.a(context, com.google.android.gms.measurement.a.o.a(bundle)).y());
                }
            }
        }
        return instance;
    }
}
