/*
 * Declares the contract that ties the game activity, the native game and a platform SDK together:
 * activity lifecycle forwarding, login and server entry, payment, sharing, exit, and resource and
 * version setup. AbsPlatformSDK gives every method a default, so a platform class can extend it
 * and override only its own steps.
 */
package com.zalrilin.qile.sdkbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.listener.InitListener;

/**
 * Methods run in three directions: the activity forwards lifecycle events, the game sends requests
 * such as login, loginServer, recharge and updateLevel, and the SDK answers through saveLoginInfo,
 * returnLogin, shareGameCallback and similar callbacks. In AbsPlatformSDK, these answers reach the
 * game through JniHelper.
 */
public interface IPlatfomSDK {
    /**
     * 生命周期
     */
    void onCreat();

    void onStart();

    /**
     * Of the lifecycle methods, only onResume and onPause do work in AbsPlatformSDK, where they
     * resume and pause DataEye.
     */
    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * The implementation names this parameter params; the type is the same.
     */
    void onWindowAttributesChanged(WindowManager.LayoutParams attrs);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Receives the key code separately from the event; the AbsPlatformSDK default returns false
     * for every key.
     */
    boolean dispatchKeyEvent(int keyCode, KeyEvent event);

    /**
     * 游戏加载完成，处理回调
     */
    void gameStartFinish();


    /**
     * 判断SDK是否是用户SDK---true是用户SDK,false是平台SDK
     */
    boolean userSDK();

    /**
     * 初始化SDK
     */
    void init(InitListener initListener);

    /**
     * 获得登录的ID
     */
    String getOpenid();

    /**
     * 获得token
     */
    String getToken();

    /**
     * 获得TimeStamp
     */
    String getTimeStamp();

    /**
     * SDK向游戏发送请求的登录,参数表示是否自动登录
     */
    void login(boolean type);

    /**
     * SDK进入游戏服务器
     */
    void loginServer(String paramsJSON);

    /**
     * 回调SDK充值接口
     */
    void recharge(String paramsJSON);

    /**
     * 升级回调
     */
    void updateLevel(int level);

    /**
     * 角色修改名字
     */
    void updateNickName(int pid, String nickName);

    /**
     * SDK返回充值结果给游戏
     */
    void rechargeResult(boolean status, String msg);

    /**
     * SDK返回充值结果给游戏
     */
    void rechargeResult(int money, String unit, int gem);

    /**
     * 分享游戏
     */
    void shareGame(String title, String explain, String description, String apkUrl, String iconUrl);


    /**
     * 回调SDK请求切换账号接口
     */
    void changeAccount();

    /**
     * SDK是否打开用户中心
     */
    boolean userCenter();

    /**
     * 处理客户端切换账号
     */
    void clearPlatformLoginInfo();

    /**
     * 退出游戏接口
     */
    void exitGame();

    /**
     * 是否有退出游戏界面
     */
    boolean showPlatformExit();

    /**
     * 弹出SDK是否退出游戏
     */
    void showPlatformExitView();

    /**
     * 上传用户数据
     */
    void uploadGameData(int type);

    /**
     * 打开Facebook云主机
     */
    void openSDKFacebook();

    /**
     * 打开运营网云主机
     */
    void openSDKOperat();

    /**
     * 传递数据
     */
    void sendUserData(int type, String msg);

    /**
     * 平台登录成功后存储信息
     */
    void saveLoginInfo(String openid, String token, String timeStamp);

    /**
     * 平台退出登录后的返回给游戏
     */
    void returnLogin();

    /**
     * 回调，分享是否成功，最终调用到游戏的接口
     */
    void shareGameCallback();

    /**
     * 回调重新请求资源结果
     */
    void reloadConfig();

    /**
     * 支付成功调用，具体业务
     */
    void paySuccess();

    /**
     * 退出游戏成功调用
     */
    void exitGameSuccess();

    /**
     * 播放视频完回调
     */
    void playVideoCallback();

    /**
     * 判断SDK内是否有云主机Facebook
     */
    void isOpenSDKFacebook(int flag);

    /**
     * 判断SDK内是否有云主机运营网
     */
    void isOpenSDKOperat(int flag);

    /**
     * 设置运行中的版本号
     */
    void setRunningVersion(int runningVersion);

    /**
     * 设置下载好的资源目录
     */
    void setDownloadResourcePath(String downloadResourcePath);
}
