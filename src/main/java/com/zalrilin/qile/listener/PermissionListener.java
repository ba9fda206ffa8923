/*
 * Callbacks that report which requested permissions were granted and which were denied.
 */
package com.zalrilin.qile.listener;

public interface PermissionListener {
    void permissionGranted(String[] permission);
    void permissionDenied(String[] permission);
}
