// Stands in for the device's process memory report: a Robolectric shadow of ActivityManager that
// answers getProcessMemoryInfo with one Debug.MemoryInfo per pid, as a device does. This process
// reports the Java heap it uses (kB); other pids report nothing.
package com.zalrilin.qile.stub;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            if (pids[i] == Process.myPid()) {
                Runtime runtime = Runtime.getRuntime();
                // Only the two Dalvik fields are set here; Android fills every field of the
                // report.
                infos[i].dalvikPrivateDirty = (int) ((runtime.totalMemory() - runtime.freeMemory()) >> 10);
                infos[i].dalvikPss = infos[i].dalvikPrivateDirty;
            }
        }
        return infos;
    }
}
