/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: screenshot source for sharing. */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/**
 * Gives the SDK a screenshot to share. The stand-in stores it and never calls it.
 */
public interface IScreenImageCapturer {

    /** Returns the current screen image. */
    Bitmap caputureImage();
}
