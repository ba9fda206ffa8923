/*
 * Runs one runtime permission request at a time through static state. requestPermission either
 * answers the listener right away or stores the activity, listener and tip settings and asks the
 * system. The activity must forward its onRequestPermissionsResult here, which settles the stored
 * request once. It then calls permissionGranted or permissionDenied, or first shows a tip dialog
 * whose buttons both end in permissionDenied.
 */
package com.zalrilin.qile.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zalrilin.qile.util.LogUtil;

//动态权限申请：已全部允许时直接回调，否则向系统申请，结果由Activity的onRequestPermissionsResult交回
public class PermissionsControl {
    private static final String TAG = "PermissionsControl";
    /**
     * Results with any other request code are ignored, so this value must not clash with codes
     * used elsewhere in the activity.
     */
    private static final int REQUEST_CODE = 64;

    /**
     * Only one pending request fits here; a second request before the first result replaces all
     * four values.
     */
    private static Activity mActivity;
    private static PermissionListener mListener;
    private static boolean mShowTip;
    private static TipInfo mTipInfo;

    //拒绝权限时提示框的文字
    public static class TipInfo {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String[] permissions, boolean showTip, TipInfo tipInfo) {
        // Below API 23 permissions are granted at install, so the listener fires synchronously and
        // no state is stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasPermissions(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        mActivity = activity;
        mListener = listener;
        mShowTip = showTip;
        mTipInfo = tipInfo;
        LogUtil.i(TAG, "申请权限");
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    //系统返回的申请结果
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        // Clearing the listener before dispatch means a repeated result finds it null and is
        // ignored, so each request is answered once.
        final PermissionListener listener = mListener;
        mListener = null;
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.permissionGranted(permissions);
        } else if (mShowTip && mTipInfo != null) {
            showTipDialog(listener, permissions);
        } else {
            listener.permissionDenied(permissions);
        }
    }

    private static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //拒绝后提示，确定按钮打开应用的设置页面
    private static void showTipDialog(final PermissionListener listener, final String[] permissions) {
        // Non-cancelable, so the user must pick a button. Both buttons end in permissionDenied;
        // the positive one first opens this app's system settings page.
        new AlertDialog.Builder(mActivity)
                .setTitle(mTipInfo.title)
                .setMessage(mTipInfo.content)
                .setCancelable(false)
                .setNegativeButton(mTipInfo.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.permissionDenied(permissions);
                    }
                })
                .setPositiveButton(mTipInfo.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivity(intent);
                        listener.permissionDenied(permissions);
                    }
                }).show();
    }
}
