/*
 * Writes memory diagnostics to the log. It reports system available memory and the low-memory
 * threshold from ActivityManager. It also reports the Dalvik private dirty memory of every running
 * process whose package list contains this app's package. Finally it reports the current process's
 * Dalvik, native heap and total PSS figures. Any exception stops the remaining steps and is
 * logged. printMemoryInLoop repeats all of this without end on the shared cached pool.
 */
package com.zalrilin.qile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

public class PrintProcessMemory {

    private static final String TAG = "PrintProcessMemory";

    /**
     * 传递上下文参数context
     *
     * @param context
     */
    public static void printMemoryInfo(Context context) {

        int memorySize = 0;

        String packageName = context.getPackageName();
        LogUtil.i(TAG, "包名packageName = " + packageName);
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);


            //先获取手机剩余内存，用系统可用内存/1024/1024
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // availMem is in bytes. Shifting by 10 gives KB and dividing by 1024 gives MB, so
            // 2147483648 becomes 2097152 and then 2048 M, with truncation.
            LogUtil.i(TAG, "系统剩余内存 : " + ((memoryInfo.availMem >> 10) / 1024) + " M");
            LogUtil.i(TAG, "系统是否处于低内存运行 ： " + memoryInfo.lowMemory);
            // The threshold is also in bytes and is converted to MB the same way.
            LogUtil.i(TAG, "当系统剩余内存低于" + memoryInfo.threshold / 1024 / 1024 + " M时就看成低内存运行\n");


/**
 *  使用手机存储显示每个进程占用的内存情况
 */
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

            // Memory info is queried for every running process, but it is logged only when the
            // process lists this package.
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                int pid = info.pid;
                int uid = info.uid;

                //进程名，默认是包名或者由属性android:process=""指定
                String processName = info.processName;
                int[] myMempid = new int[]{pid};

                //此MemoryInfo位于android.os.Debug.MemoryInfo包中，用来统计进程的内存信息
                Debug.MemoryInfo[] memroyInfo = activityManager.getProcessMemoryInfo(myMempid);

                //获取进程占用的私有内存
                memorySize = memroyInfo[0].dalvikPrivateDirty;

                String[] packageNames = info.pkgList;

                for (String pkg : packageNames) {
                    // A process may carry several packages. A line is logged for each one that
                    // matches.
                    if (pkg.equals(packageName)) {
                        LogUtil.i(TAG, "packageName = " + pkg + " ," + "android工程占用内存memorySize = " + memorySize + "kb");
                    }
                }
            }
/**
 *  使用虚拟机
 */
            //统计当前进程的内存信息，此MemoryInfo位于android.os.Debug.MemoryInfo包中
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            //统计进程的内存信息 totalPss
            Debug.getMemoryInfo(memInfo);

            //当前进程私有几恋内存, 注意！！内存的单位是Kb ，1M = 1024kb
            LogUtil.i(TAG, "当前进程私有占用内存 : " + memInfo.dalvikPrivateDirty + "kb");
            // Both native heap figures are in bytes, and the shift by 10 converts them to KB.
            LogUtil.i(TAG, "当前进程native堆本身总的内存大小 : " + (Debug.getNativeHeapSize() >> 10) + "kb");
            LogUtil.i(TAG, "当前进程native堆中已使用的内存大小  : " + (Debug.getNativeHeapAllocatedSize() >> 10) + "kb");
            // 以下方式统计性能比较消耗时间
            LogUtil.i(TAG, "当前进程使用内存信息 ,实际使用的总物理内存（比例分配共享库占用的内存）: " + memInfo.getTotalPss() + "kb");

        } catch (Exception e) {
            LogUtil.i(TAG, "printMemoryInfo exception : " + e);
            e.printStackTrace();
        }

    }

    public static void printMemoryInLoop(final Context context, final long time) {
        //创建线程池  这既可以又可以重用线程
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // The loop has no exit. An interrupt is logged and the loop continues, so this
                // task holds a pool thread for as long as the process lives. The first report is
                // immediate, and each later one follows after time milliseconds.
                while (true) {
                    printMemoryInfo(context);
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        LogUtil.i(TAG, "printMemoryInfo exception : " + e);
                        e.printStackTrace();
                    }
                }
            }
        });

    }

}
