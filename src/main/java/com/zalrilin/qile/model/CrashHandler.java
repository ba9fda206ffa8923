/*
 * Installs itself as the process-wide uncaught exception handler through init, which must run
 * first because every later step uses the static mContext. On a crash, uncaughtException arms a
 * one-count latch and calls handleException. That queues a pool task which starts a Looper, saves
 * the trace to preferences and calls sendBugServer. sendBugServer posts the report on a second
 * pool thread and counts the latch down. The crashing thread blocks on that latch, then passes the
 * exception to the handler that was default before init.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrilin.qile.bean.BugBean;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.DateTime;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Process-wide uncaught exception handler. It stores the latest crash in SharedPreferences
 * "savebug" and reports it, then lets the default handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final static String TAG = "CrashHandler";

    /**
     * This is static and set only by init. sendBugServer, setBugPreferences and getBugPreferences
     * all read it.
     */
    private static Context mContext;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private static CrashHandler crashHandler = null;

    /** Counted down when a report's POST has returned. A latch at zero lets a report with no crash waiting pass. */
    private static volatile CountDownLatch bugSent = new CountDownLatch(0);

    public static CrashHandler getInstance() {
        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                if (crashHandler == null) {
                    crashHandler = new CrashHandler();
                }
            }
        }

        return crashHandler;
    }

    private CrashHandler() {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance,
     * which is the first getInstance caller. Message 1 is therefore logged on that thread, not on
     * the pool thread that sends it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtil.i(TAG, GetResource.getResourceString(mContext, "crashhandler_show"));
                    break;
            }
        }
    };

    /*
     * 初始化
     *
     * @param context
     * @return void
     */
    public void init(Context context) {
        mContext = context;

        // The previous default is kept and called after handleException. A second init keeps
        // the first one, which is not this handler.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.i(TAG, "执行了uncaughtException方法");

        // The lock makes crashes from several threads run one at a time, and each arms and awaits
        // its own latch.
        synchronized (this) {
            if (ex != null) {
                // The latch is armed before handleException queues work, so the countDown in
                // sendBugServer's task always releases this particular await.
                bugSent = new CountDownLatch(1);
                // 对异常信息进行处理
                handleException(ex);
                try {
                    // handleException only queues the save and the report. The default handler ends
                    // the process, so it waits for the POST, which its timeouts bound.
                    bugSent.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // For a null exception no report is made, but the previous default handler is still
            // called if there is one.
            if (mDefaultHandler != null) {
                // 再让系统默认的异常处理器来处理（结束进程）
                mDefaultHandler.uncaughtException(thread, ex);
            } else if (ex == null) {
                LogUtil.i(TAG, "处理异常信息失败");
            }
        }
    }


    /*
     * 异常处理
     *
     * @param ex
     * @return void
     */
    public void handleException(final Throwable ex) {
        LogUtil.i(TAG, "执行了handleException方法,ex = " + ex.getMessage());
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

            @Override
            public void run() {
                // The pool thread needs a Looper of its own. Because loop never returns, this pool
                // thread is never handed a later task, so prepare never finds an existing Looper.
                Looper.prepare();
                LogUtil.i(TAG, "执行了自定义处理异常,可以选择弹出提示或者弹出对话框");
                handler.sendEmptyMessage(1);

                //保存并上传bug（Looper.loop()不会返回，须在其之前执行）
                saveAndSendBug(ex);
                Looper.loop();
            }
        });
    }


    private void saveAndSendBug(final Throwable ex) {
        LogUtil.i(TAG, "执行了saveAndSendBug");

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The full stack trace is rendered into the StringWriter, and that text becomes the report
        // body.
        ex.printStackTrace(printWriter);

        BugBean bugBean = new BugBean();
        bugBean.bugMsg = writer.toString();
        bugBean.bugTime = DateTime.dateFormat();    // 当前时间

        // The writer is closed only after its text has been copied into the bean.
        printWriter.close();

        // 保存错误报告信息到SharedPreferences
        setBugPreferences(bugBean);
        sendBugServer(bugBean);
    }


    /**
     * Builds the report from package and device info and posts it on a pool thread.
     */
    private static void sendBugServer(BugBean bugBean) {
        LogUtil.i(TAG, "执行了sendBugServer");

        Map<String, String> params = new HashMap<String, String>();

        PackageBean pb = PackageBean.getInstance(mContext);
        String apkName = pb.getApkName();
        // The "channel" parameter carries the package name.
        String channel = pb.getPackageName();
        String versionName = pb.getVersionName();
        String versionCode = String.valueOf(pb.getVersionCode());

        DeviceBean db = new DeviceBean(mContext);
        String device = db.getDevice();
        String deviceId = db.getDevice_id();
        String model = db.getPhone_model();
        String sdkVersion = db.getSdk_version() + "";

        params.put("bugInfo", bugBean.bugMsg);    //Bug信息参数
        params.put("bugTime", bugBean.bugTime);

        params.put("apkName", apkName);
        params.put("channel", channel); //渠道号参数
        params.put("versionName", versionName);    //版本名称参数
        params.put("versionCode", versionCode);    //版本号参数
        //统计设备参数
        params.put("device", device);    //设备号参数
        params.put("deviceId", deviceId);    //设备号参数
        params.put("model", model);    //设备型号参数
        params.put("sdkVersion", sdkVersion);    //设备sdk版本号参数

        // Parameters are encoded on the calling thread, so the queued task only performs the POST.
        final String sendParams = HttpManager.getParams(params);
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

            @Override
            public void run() {
                String result = new HttpManager(mContext).httpPost(HttpURL.REPORT_BUG_URL, sendParams, "");
                LogUtil.i(TAG, "上传bug结果 : " + result);
                bugSent.countDown();
            }
        });
    }


    public void setBugPreferences(BugBean bugBean) {
        LogUtil.i(TAG, "执行了setBugPreferences");

        // commit writes synchronously before the report is sent. Each crash overwrites the
        // previous one, so only the latest crash is kept.
        SharedPreferences sf = mContext.getSharedPreferences("savebug", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sf.edit();
        edit.putString("bugMsg", bugBean.bugMsg);
        edit.putString("bugTime", bugBean.bugTime);
        edit.commit();
    }


    public Map<String, String> getBugPreferences() {
        LogUtil.i(TAG, "执行了getBugPreferences");

        SharedPreferences sf = mContext.getSharedPreferences("savebug", Context.MODE_PRIVATE);

        // "unknow" is returned for either value when no crash has been saved yet.
        String bugMsg = sf.getString("bugMsg", "unknow");
        String bugTime = sf.getString("bugTime", "unknow");

        Map<String, String> map = new HashMap<String, String>();
        map.put("bugMsg", bugMsg);
        map.put("bugTime", bugTime);
        return map;
    }
}
