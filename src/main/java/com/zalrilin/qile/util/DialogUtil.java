/*
 * Dialog helpers. One stops a dialog from being dismissed by back or by an outside touch. The
 * other centres the dialog, requests sensor landscape and sizes it as fractions of the screen size
 * cached in ScreenUtil.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    public static void dialogNoCancel(Dialog dialog){
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置窗体样式，包括大小
     *
     * @param widthRatio 窗体的宽度比例
     * @param heightRatio 窗体的高度比例
     */
    public static void setWindowDialog(Activity context, Dialog dialog, double widthRatio, double heightRatio) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;//强制横屏
        // The size comes from the first ScreenUtil.getInstance call ever made. The cast truncates,
        // so a widthRatio of 0.8 on a 1080-pixel screen gives 864.
        layoutParams.width = (int) (ScreenUtil.getInstance(context).getScreenWidth() * widthRatio);
        layoutParams.height = (int) (ScreenUtil.getInstance(context).getScreenHeight() * heightRatio);
        // Changes to layoutParams take effect only when they are written back here.
        dialogWindow.setAttributes(layoutParams);
    }



}
