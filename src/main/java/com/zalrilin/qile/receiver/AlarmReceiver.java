/*
 * Schedules a wake-up broadcast with the ALARM_NAME action every twenty minutes, and on each
 * trigger runs PushContent.getPushContent on a pooled background thread. onReceive handles boot
 * completion and that alarm action. systemReceiver is registered at runtime for minute ticks and
 * the same action, and also fetches at four fixed clock times. Static flags are shared by all
 * callers: isRegister guards registration and isShowNotification limits the first unconditional
 * fetch. registAlarmReceiver sets the alarm and then calls sendSystem, and destoryRegisterReceiver
 * undoes that registration.
 */
package com.zalrilin.qile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.zalrilin.qile.model.PushContent;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmReceiver";
    /**
     * True from sendSystem's registration until destoryRegisterReceiver, so the same receiver
     * object is never registered twice.
     */
    private static boolean isRegister = false;

    /**
     * Overwritten on every onReceive; the preference helpers read it, so they need an earlier
     * onReceive.
     */
    public static Context mContext;
    /**
     * Nothing here resets this flag, so the unconditional fetch in systemReceiver happens only on
     * its first broadcast in the process.
     */
    private static boolean isShowNotification = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        LogUtil.i(TAG, "onReceive接收到广播 : " + intent.getAction());
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Boot completion and the alarm action lead to the same fetch; any other action is
        // ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            handlerAlarm(mContext);
        } else if (intent.getAction().equals(ALARM_NAME)) {
            handlerAlarm(mContext);
        }
    }

    public static final String ALARM_NAME = "com.zalrilin.qile.service.Alarm";

    /**
     * 注册启动闹钟的广播接收
     *
     * @param context 上下文
     */
    public static void registAlarmReceiver(Context context) {
        LogUtil.i(TAG, "执行了registAlarmReceiver");
        Intent intent = new Intent();
        intent.setAction(ALARM_NAME);
        // The wrapped intent carries only an action, so every receiver registered for ALARM_NAME,
        // systemReceiver included, gets each alarm.
        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, 0);//创建PendingIntent对象
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); //获取AlarmManager对象
        // Used both as the first delay and as the repeat interval, so the first alarm fires
        // 1,200,000 ms after now and then every 1,200,000 ms.
        long splitTime = splitTime();
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + splitTime,
                splitTime, pintent); //ELAPSED_REALTIME_WAKEUP表示当设备处于睡眠状态时，此选项将唤醒设备。
        //20分钟以后开始，每20分钟广播一次
        sendSystem(context);
    }


    /**
     * 闹钟要执行的工作类
     *
     * @param context
     */
    public static void handlerAlarm(final Context context) {
        // The fetch runs off the main thread, so onReceive does not wait for it.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                PushContent.getPushContent(context);
            }
        });

    }


    /**
     * 闹钟中断时间
     *
     * @return
     */
    public static long splitTime() {
        // 20 * 60 * 1000 = 1,200,000 ms, which is twenty minutes.
        return 20 * 60 * 1000;
    }


    private void setAlarmPreferences(String key, String value) {
        SharedPreferences sf = mContext.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("title", key);
        editor.putString("content", value);
        editor.commit();
    }

    private String getAlarmPreferences(String key) {
        SharedPreferences sf = mContext.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        return sf.getString(key, "");
    }

    /**
     * A single static instance, so that unregisterReceiver gets the same object that
     * registerReceiver was given.
     */
    private static BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "动态接受广播intent = " + intent.getAction());

            if (!isShowNotification) {
                handlerAlarm(context);
                isShowNotification = true;
            }

            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);

            LogUtil.i(TAG, "动态接受广播执行了状态栏判断点：hour = " + hour + " ,min = " + min);

            // Fetches at minute zero of hours 8, 12, 17 and 21; for example, a tick at 12:00
            // triggers a fetch but one at 12:01 does not.
            if (min == 0) {
                if (hour == 8) {
                    handlerAlarm(context);
                } else if (hour == 12) {
                    handlerAlarm(context);
                } else if (hour == 17) {
                    handlerAlarm(context);
                } else if (hour == 21) {
                    handlerAlarm(context);
                }
            }

        }
    };


    public static void sendSystem(Context context) {
        if (!isRegister) {
            //TIME_TICK广播每过一分钟发送一次
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            //注册自定义广播
            intentFilter.addAction(ALARM_NAME);
            context.registerReceiver(systemReceiver, intentFilter);
            isRegister = true;
            LogUtil.i(TAG, "执行了registerReceiver");
        }

    }

    /**
     * When isRegister is false this does nothing, so a second call has no effect.
     */
    public static void destoryRegisterReceiver(Context context) {
        if (isRegister) {
            context.unregisterReceiver(systemReceiver);
            isRegister = false;
            LogUtil.i(TAG, "执行了destoryRegisterReceiver");
        }
    }

}
