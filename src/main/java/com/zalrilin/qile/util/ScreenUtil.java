/*
 * A process-wide singleton holding the default display's width and height in pixels. They are
 * measured once, from the first Activity passed to getInstance. The Activity reaches the private
 * constructor through the static mContext field and is cleared straight afterwards.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
          private static final String TAG = "ScreenUtil";
          private static ScreenUtil screenUtil;
          private int screenWidth;
          private int screenHeight;
          /**
           * The Activity passed in, set only while the constructor runs.
           */
          private static Activity mContext;

          private ScreenUtil() {
                    // Valid only when called from getInstance, which sets mContext just before
                    // this runs.
                    WindowManager wm = mContext.getWindowManager();
                     Display display = wm.getDefaultDisplay();
                    // These are the display dimensions at the moment of the first call. Later
                    // rotations or size changes are not reflected.
                    screenWidth = display.getWidth();
                    screenHeight = display.getHeight();
                    LogUtil.i(TAG,"屏幕宽度为"+screenWidth+"屏幕高度为"+screenHeight);
          }

          @SuppressWarnings("deprecation")
          public static ScreenUtil getInstance(Activity context) {
                    // After the first call the stored size is not recomputed.
                    if (screenUtil == null) {
                              // The lock and the second null check stop two threads that race on
                              // the first call from each building an instance.
                              synchronized (ScreenUtil.class){
                                        if (screenUtil == null) {
                                                  mContext = context;
                                                  screenUtil = new ScreenUtil();
                                                  mContext = null;
                                        }
                              }
                    }
                    return screenUtil;
          }

          public int getScreenWidth() {
                    return screenWidth;
          }

          public int getScreenHeight() {
                    return screenHeight;
          }
}
