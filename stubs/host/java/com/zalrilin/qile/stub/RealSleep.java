// Stands in for the device's clock in SystemClock.sleep: a Robolectric shadow that really waits,
// as a device does, so PushService's polling loop does not spin on the paused clock.
package com.zalrilin.qile.stub;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt ends this wait early; Android's SystemClock.sleep keeps sleeping for
            // the full time.
            Thread.currentThread().interrupt();
        }
    }
}
