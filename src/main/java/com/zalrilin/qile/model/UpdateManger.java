/*
 * Downloads an update package and installs it, or hands the link to a browser instead.
 * updatePackage stores the link and a target path. On API level N and above it opens the link
 * through a browser chooser. Below N it shows a DownloadDialog and runs the HttpManager download
 * on a cached thread pool. The download reports through listener, whose callbacks post messages to
 * mHandler, so dialog updates and installation run on the handler's thread. When the download
 * finishes, the dialog closes, the file is made readable, an ACTION_VIEW intent is started and the
 * process kills itself.
 */
package com.zalrilin.qile.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.DownloadDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.LocationPath;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 版本更新管理类
 */
public class UpdateManger {

    private static final String TAG = "UpdateManger";

    /**
     * Message codes that listener sends and mHandler's switch dispatches on; they must stay
     * distinct, or the wrong dialog action runs.
     */
    private static final int DOWNLOAD_START = 1;
    private static final int DOWNLOAD_PROGRESS = 2;
    private static final int DOWNLOAD_FINISH = 3;
    private static final int DOWNLOAD_FAIL = 4;

    /**
     * Static, so each new UpdateManger replaces the context that every instance's download,
     * handler and install steps use.
     */
    private static Context mContext;
    /**
     * Only created on the pre-N path of updatePackage; every mHandler case calls it, so download
     * messages must only arrive after that path ran.
     */
    private DownloadDialog downloadDialog;

    /**
     * 下载 包地址
     */
    private String downloadLink;

    /**
     * 下载包 文件存储地址
     */
    private String downloadFilePath;

    public UpdateManger(Context context) {
        mContext = context;
    }

    /**
     * @param url
     * 更新下载包
     */
    public void updatePackage(String url) {
        downloadLink = url;
        // The path is built from GameActivity.gameActivity rather than mContext, with a fixed file
        // name; installApk later reads back this same path.
        downloadFilePath = LocationPath.creatRootFile(GameActivity.gameActivity, "download", "twzw.apk");
        LogUtil.i(TAG, "下载更新包url = " + downloadLink);
        LogUtil.i(TAG, "下载更新包位置 = " + downloadFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 版本大于 N
            openBrowser(mContext,downloadLink);
        } else {
            // 版本不大于 N
            downloadDialog = new DownloadDialog();
            downloadDialog.showDownloadDialog(mContext);
            // The dialog is shown before the download starts because the first handler message
            // already updates it.
            updateProgress();
        }
    }

    public void updateProgress() {
        // Keeps the download off the caller's thread; results come back only through listener and
        // mHandler.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                downloadFile();
            }
        });
    }

    public void downloadFile() {
        // Reads the fields set in updatePackage, so it depends on that method having run first.
        new HttpManager(mContext).downloadFile(downloadFilePath, downloadLink, listener);
    }

    /**
     * The start case passes percent 0 and empty text with the total; the progress case passes an
     * empty total, so each call fills only part of the view.
     */
    public void updateDialogView(int percent, String precentText, String totalLength) {
        downloadDialog.setUpdateView(percent, precentText, totalLength);
    }

    /**
     * A Handler built without an explicit Looper binds to the looper of the thread constructing
     * this object, so UpdateManger must be created on a thread that has one (normally the UI
     * thread) for the dialog calls to work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
                case DOWNLOAD_START:
                    //下载开始
                    DecimalFormat df = new DecimalFormat("#.00");
                    // Bytes to megabytes, e.g. arg1 = 5242880 gives 5242880 / 1024 / 1024 = 5.0,
                    // shown as "5.00M"; the "#.00" pattern drops the leading zero, so 0.5 shows as
                    // ".50M".
                    String totalLength = df.format((float)msg.arg1 / 1024 / 1024) + "M";
                    updateDialogView(0,"",totalLength);
                    break;
                case DOWNLOAD_PROGRESS:
                    //下载中
                    int percent = (int) ((float) msg.arg1 / (float) msg.arg2 * 100);
                    String precentText = percent + "%";
                    updateDialogView(percent,precentText,"");
                    break;
                case DOWNLOAD_FINISH:
                    //下载完成
                    downloadDialog.stopDownloadDialog();
                    // installApk ends by killing the process, so it has to be the last step in
                    // this case.
                    installApk();
                    break;
                case DOWNLOAD_FAIL:
                    //下载失败
                    downloadDialog.downloadFail();
                    break;
            }
        }
    };


    /**
     * 下载文件回调
     */
    public DownloadFileListener listener = new DownloadFileListener() {

        @Override
        public void totalLength(int fileTotalLength) {
            // A total of zero or less is not reported, so the dialog then gets no start message
            // and no size text.
            if (fileTotalLength > 0) {
                Message totalLengthMeg = new Message();
                totalLengthMeg.what = DOWNLOAD_START;
                totalLengthMeg.arg1 = fileTotalLength;
                mHandler.sendMessage(totalLengthMeg);
            }
        }

        @Override
        public void downloadLength(int alreadyDownloadLength, int totalFileLength) {
            // Guards the divisor used by the DOWNLOAD_PROGRESS case in mHandler.
            if (totalFileLength > 0) {
                Message length = new Message();
                length.what = DOWNLOAD_PROGRESS;
                length.arg1 = alreadyDownloadLength;
                length.arg2 = totalFileLength;
                mHandler.sendMessage(length);
            }
        }

        @Override
        public void downloadFinish() {
            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        }

        @Override
        public void downloadExection(Exception e) {
            // The exception itself is dropped; the dialog only learns that the download failed.
            mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
        }
    };


    /**
     * 安装APK文件
     */
    private void installApk() {
        File apkfile = new File(downloadFilePath);
        // If the file is missing, this returns silently after the dialog was already stopped, so
        // the user gets no further feedback.
        if (!apkfile.exists()) {
            return;
        }
        // 安装前，让安装程序可以读取 apk 文件（只有本应用可写）
        chmod("644", downloadFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 从非 Activity 的上下文启动，需要新任务
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // installApk is only reached through the download, which updatePackage starts only below
        // N, so in that flow the else branch is the one that runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.i(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
        } else {
            LogUtil.i(TAG, "版本不大于 N,正常进行安装");
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
        // startActivity returns once the installer is launched, so this app's process ends while
        // installation goes on in the installer's own process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * @param permission
     * @param path
     * 修改文件权限
     */
    public void chmod(String permission, String path) {
        try {
            // The array form of exec passes the path as one argument, so spaces in it do not split
            // the command; an IOException is only printed.
            String[] command = {"chmod", permission, path};
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param url
     * 使用浏览器打开链接地址
     */
    public static void openBrowser(final Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this URI,
        // which selects the toast branch.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //系统中有可以打开链接的浏览器，让用户选择
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            LogUtil.i(TAG,"componentName = " + componentName.getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            //没有找到打开类似网页的视图
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

}
