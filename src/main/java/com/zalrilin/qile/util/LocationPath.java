/*
 * Builds file paths under the app-specific storage root, creating the folder when needed.
 */
package com.zalrilin.qile.util;

import android.content.Context;

import java.io.File;

public class LocationPath {

    /**
     * 在应用存储根目录下创建文件夹 folder，返回其中 fileName 的路径
     */
    public static String creatRootFile(Context context, String folder, String fileName) {
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
