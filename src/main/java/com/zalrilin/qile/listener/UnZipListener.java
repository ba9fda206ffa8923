/*
 * Callbacks for per-file unzip progress, completion and errors, plus modifyZipFilesPath, which
 * returns a path string.
 */
package com.zalrilin.qile.listener;

public interface UnZipListener {
    void finishUnzipNumber(int index, int totalFilesCount, String name);
    void unzipFinish(String zipFilesPath);
    void unZipError(String error, String zipFilesPath);
    String modifyZipFilesPath();
}
