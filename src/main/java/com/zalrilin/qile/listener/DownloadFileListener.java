/*
 * Callbacks that report a download's total size, its progress, its end or its exception.
 */
package com.zalrilin.qile.listener;

public interface DownloadFileListener {
    void downloadLength(int downloadLength, int totalLength);
    void downloadFinish();
    void downloadExection(Exception e);
    void totalLength(int totalLength);
}
