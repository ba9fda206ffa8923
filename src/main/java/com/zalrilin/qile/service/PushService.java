/*
 * Keeps a foreground service alive that polls for push content. On Android O and later, onCreate
 * registers a high-importance notification channel and goes foreground with a bare notification.
 * Each start command stores the service as the static mContext and, if no loop is running yet,
 * submits a loop to the shared cached pool. That loop calls PushContent.getPushContent(mContext)
 * every splitTime() milliseconds until onDestroy clears the volatile polling flag.
 * startPushService is the entry point: it checks the running-service list and starts the service
 * only if it is not already listed.
 */
package com.zalrilin.qile.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.zalrilin.qile.model.PushContent;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.List;

public class PushService extends Service {

    private static final String TAG = "PushService";

    public static Context mContext ;
    public static String serviceName = "com.zalrilin.qile.service.PushService";

    public static int SERVER_PUSH_ID = 100;

    /**
     * True while this service's polling loop runs; onDestroy ends it.
     */
    private volatile boolean polling;

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG,"执行了onCreate");

        // startForeground is reached only on O and later, which matches startPushService using
        // startForegroundService on those versions. The channel must be created before a
        // notification can be built with its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "1001";
            String CHANNEL_ONE_NAME = "pushserveice";

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.
                    NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(this, CHANNEL_ONE_ID ).build();
                startForeground(SERVER_PUSH_ID,notification);
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.i(TAG,"执行了onStartCommand");

        // mContext is set before the loop is submitted, so the worker thread's first fetch sees a
        // non-null context.
        mContext = this;
        // Only the first start command submits the polling task to the cached pool.
        if (!polling) {
            polling = true;
            handlerService();
        }

        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // instance starts with polling false, so its next start command submits a new loop.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop reads this flag only between sleeps. The worker can therefore stay asleep for
        // up to one splitTime() after destroy, but it makes no further fetch.
        polling = false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start this service.
        return null;
    }

    private void handlerService() {
        LogUtil.i(TAG,"执行了handlerService");
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs until the service is destroyed. The first fetch happens at once, then one
                // fetch every splitTime() milliseconds.
                while (polling){
                    PushContent.getPushContent(mContext);
                    SystemClock.sleep(splitTime());
               }
            }
        });
    }

    /**
     * 需要时可重新该值，根据自己的需要 ,目前半个小时不能够设置为固定值
     * @return
     */
    public long splitTime(){
        // 1800000 ms = 30 × 60 × 1000, which is thirty minutes.
        return 1800000L;
    }

    @SuppressLint("NewApi")
    public static void startPushService(Context contxt) {
        // If the service is already listed as running, this call does nothing.
        if (!isPushServiceRunning(contxt)) {
            LogUtil.i(TAG,"启动PushService");
            Intent targetService = new Intent(contxt, PushService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                contxt.startForegroundService(targetService);
            } else {
                contxt.startService(targetService);
            }
        }
    }

    private static boolean isPushServiceRunning(Context contxt) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) contxt.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are returned. If this service is not among them, it is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (serviceList.size() > 0) {
            for (int i = 0; i < serviceList.size(); ++i) {
                // The match is on the full class name string, so serviceName must stay equal to
                // this class's qualified name.
                if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                    isRunning = true;
                    LogUtil.i(TAG, "当前服务正在运行 : " + serviceName);
                    break;
                }
            }
        }

        return isRunning;
    }

}
