/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package com.zalrilin.qile.sdk;

import android.app.Application;

public class PlatformApplication extends Application {

    private static final String TAG = "PlatformApplication";

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
