package com.zalrilin.qile.permission;

//动态权限申请接口
public interface PermissionListener {
    //权限申请同意允许用调用
    void permissionGranted(String[] permission);

    //权限申请被拒绝时调用
    void permissionDenied(String[] permission);
}
