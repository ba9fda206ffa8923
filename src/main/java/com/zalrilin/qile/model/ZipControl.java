/*
 * Extracts a ZIP archive into a folder, reporting progress and errors through an UnZipListener.
 * unZipFile first checks that the path exists and contains ".zip". It then walks every entry,
 * creating directories and streaming files out through IOUtil, and checks each target with
 * isInsideFolder. Entries that resolve outside the destination are reported and skipped. The
 * listener may supply a prefix that strips a leading folder from file names. Per-entry failures
 * are reported and the walk continues, while an IOException ends it with one error.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.listener.UnZipListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * ZIP 文件 解压 控制类
 */
public class ZipControl {

    private static final String TAG = "ZipControl";

    public ZipControl() {

    }

    /**
     * @param context
     * @param zipFilePath
     * @param unZipFilePath
     * @param listener
     * 解压缩 ZIP 文件
     */
    public void unZipFile(Context context, String zipFilePath, String unZipFilePath, UnZipListener listener) {
        ZipFile zipFile = null;
        // Counts extracted files plus directories created or already present, matching
        // allFileCount, which includes both; skipped or failed entries are not counted, so the
        // final count can stay below the total.
        int finishCount = 0;
        LogUtil.i(TAG,"打开解压zipFilePath = " + zipFilePath + " ,unZipFilePath = " + unZipFilePath);
        // 判断 用户输入的 ZIP 文件路径是否存在
        if (!isExist(zipFilePath)){
            // Error texts are string resources looked up by name; the second argument names the
            // path or entry concerned.
            listener.unZipError(GetResource.getResourceString(context,"unzip_error_not_exist_zipfile"),zipFilePath);
            return;
        }

        // 判断输入的文件格式是否是ZIP文件
        if (!isZipFile(zipFilePath)){
            listener.unZipError(GetResource.getResourceString(context,"unzip_error_not_equal_zip"),zipFilePath);
            return;
        }

        // 解压 ZIP 文件
        try {
            zipFile = new ZipFile(zipFilePath);
            int allFileCount = zipFile.size(); // 获取 zipFile 的 ZIP包内的所有文件数量

            Enumeration<? extends ZipEntry> zipEntryEnumeration = zipFile.entries();

            // Asked once before the loop, and applied only to file entries, not to directories.
            String filePrefix = listener.modifyZipFilesPath();

            while (zipEntryEnumeration.hasMoreElements()) {
                ZipEntry zipEntry = zipEntryEnumeration.nextElement();
                String zipEntryName = zipEntry.getName();

                // 判断 zipEntry 具体文件路径是否是文件夹  如果是文件夹 直接进行文件夹的创建； 如果不是文件夹，进行文件流的写入操作
                if (zipEntry.isDirectory()) {
                    File currentFile = new File(unZipFilePath + File.separator + zipEntryName);
                    if (!isInsideFolder(unZipFilePath, currentFile)) {
                        listener.unZipError(GetResource.getResourceString(context,"unzip_error_unzipfile_fail")
                                ,zipEntryName);
                        continue;
                    }
                    if (!currentFile.exists()) {
                        currentFile.mkdirs();
                    }
                    // 文件夹也计入完成数量，与 allFileCount 一致
                    finishCount = finishCount + 1;
                } else {
                    // 如果 前缀 不为空且文件路径包含前缀和 / ，去掉第一个 / 之前的部分
                    if (!IsEmtry.isEmtry(filePrefix) && zipEntryName.contains(filePrefix) && zipEntryName.contains("/")) {
                        // Example: prefix "game" and entry "game/res/a.png" gives position 4 and
                        // "/res/a.png"; joined after the separator this is "dest//res/a.png",
                        // which java.io.File normalizes to "dest/res/a.png". contains matches the
                        // prefix anywhere in the name, not only at its start.
                        int position = zipEntryName.indexOf("/");
                        zipEntryName = zipEntryName.substring(position, zipEntryName.length());
                    }
                    LogUtil.i(TAG,"inFile = " + zipEntryName);

                    String outFile = unZipFilePath + File.separator + zipEntryName;
                    // Canonical paths resolve ".." segments, so an entry like "../x" that would
                    // land outside unZipFilePath is reported and skipped instead of written.
                    if (!isInsideFolder(unZipFilePath, new File(outFile))) {
                        listener.unZipError(GetResource.getResourceString(context,"unzip_error_unzipfile_fail")
                                ,zipEntryName);
                        continue;
                    }
                    // 压缩包里可能没有文件夹条目，先创建文件所在的文件夹
                    new File(outFile).getParentFile().mkdirs();
                    // The parent folder was just created because the archive may lack directory
                    // entries for it.
                    InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));

                    // 文件流输出的方法
                    IOUtil ioUtil = new IOUtil();
                    boolean isFinish = ioUtil.writeFile(inputStream,outFile);
                    if (isFinish){
                        finishCount = finishCount + 1;
                        // Only file entries call finishUnzipNumber; directories raise finishCount
                        // silently, so the reported count can jump by more than one.
                        listener.finishUnzipNumber(finishCount,allFileCount,zipEntryName);
                    } else {
                        listener.unZipError(GetResource.getResourceString(context,"unzip_error_unzipfile_fail")
                                ,zipEntryName);
                    }
                }
            }
            zipFile.close();

            // Called after the walk even when some entries failed, since those errors were already
            // reported per entry.
            listener.unzipFinish(zipFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            // The error detail is empty here because the failing entry is not tracked.
            listener.unZipError(GetResource.getResourceString(context,"unzip_error_unzipfile_exection"),"");
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves both paths canonically (following ".." and links) and accepts the base itself or
     * anything under it. The trailing separator on prefix keeps "/out" from accepting
     * "/outside/a". getCanonicalPath may throw IOException, which unZipFile's catch turns into the
     * single exception error.
     */
    private boolean isInsideFolder(String baseFolder, File file) throws IOException {
        String basePath = new File(baseFolder + File.separator).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * @param zipFilePath
     * 判断传入的文件是否是 ZIP文件
     */
    public boolean isZipFile(String zipFilePath) {
        boolean isZip = false;
        // Only the name is checked: "a.zip" and also "a.zip.bak" pass, and the content is never
        // read.
        if (zipFilePath.contains(".zip")){
            isZip = true;
        }
        return isZip;
    }

    /**
     * @param zipFilePath
     * 判断文件是否存在
     */
    public boolean isExist(String zipFilePath) {
        boolean isExist = false;

        File zipFile = new File(zipFilePath);
        // exists is also true for a directory, so a folder path passes this check.
        if (zipFile.exists()){
            isExist = true;
        }

        return isExist;
    }

}
