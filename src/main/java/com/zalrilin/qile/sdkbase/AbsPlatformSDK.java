/*
 * Provides the default behaviour for a platform SDK bridge between the Android game activity and
 * the native game. It keeps the SDK login values (sdkOpenid, sdkToken, sdkTimeStamp) and the
 * latest role, server and purchase fields as shared public state that subclasses read. Game-side
 * calls such as loginServer, recharge, updateLevel and paySuccess parse or store parameters, then
 * post a TYPE_* code to pHandler, which sends tracking events and calls uploadGameData, a hook
 * left empty here. Login results travel the other way: saveLoginInfo and returnLogin update the
 * stored values and then call JniHelper on the GL thread. DataEye and Bugly are started in init
 * only when both of their ConfigPublic values are non-empty, and each later DataEye or Bugly call
 * repeats that check.
 */
package com.zalrilin.qile.sdkbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.util.DateTime;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle methods and optional callbacks are empty or return a fixed value, so a platform
 * subclass overrides only the steps its SDK needs.
 */
public abstract class AbsPlatformSDK implements IPlatfomSDK {
    private static final String TAG = "AbsPlatformSDK";

    /**
     * saveLoginInfo sets these three and returnLogin clears them; when IsEmtry reports sdkOpenid
     * empty and userSDK() is true, loginServer and recharge send the player back to login.
     */
    public String sdkOpenid = "";// SDK账号的参数
    public String sdkToken = "";// SDK账号token的参数
    public String sdkTimeStamp = "";// SDK账号timestamp的参数

    // SDK进入游戏传递的参数
    public String m_openId;// SDK账号的参数
    public String m_channel;// 渠道号
    public String m_roleId;// 角色ID
    /**
     * Volatile because a pool thread started by loginServer polls this field while updateNickName
     * or recharge write it from other threads; without it the loop might never see the new name.
     */
    public volatile String m_roleName;// 角色名字
    /**
     * loginServer and updateLevel store level "0" as "1", while recharge stores the game's value
     * unchanged.
     */
    public String m_roleLevel; // 角色等级(进入服务器时等级0按1处理)
    public String m_roleVip;// 角色VIP等级
    public String m_serverId;// 服务器ID
    public String m_serverName;// 服务器名字
    public String m_army_group_name;// 角色公会名字
    public String m_own_gem;// 角色个人钻石数量
    public String m_roleCreateTime;// 角色创建时间

    // SDK充值进入游戏传递的参数
    public String m_storeId;// 购买的商品ID
    public String m_storeName;// 购买的商品名字
    public String m_storePrice;// 购买的商品价格
    public String m_order;// 订单号码
    public String m_extra;// 透传参数
    public String m_change_gem;// 可兑换的钻石数量
    public String m_additional_gem;// 附赠的钻石数量

    /**
     * Set by login and passed to the game by both saveLoginInfo and returnLogin.
     */
    public boolean m_autoLogin;// 是否自动登录的判断标记
    /**
     * True from loginServer until login or clearPlatformLoginInfo; while true, saveLoginInfo and
     * returnLogin first tell the game to return to login.
     */
    public boolean isEnterServer;// 是否进入服务器

    /**
     * Message codes for pHandler; every code except TYPE_EXITGAME_SUCCESS is also passed to
     * uploadGameData, so a subclass can tell which event it is reporting.
     */
    public static final int TYPE_CREAT_ROLE = 1;
    public static final int TYPE_ENTER_SERVER = 2;
    public static final int TYPE_UPDATE_LEVEL = 3;
    public static final int TYPE_SHOW_PAY = 4;
    public static final int TYPE_PAY_SUCCESS = 5;
    public static final int TYPE_EXITGAME_SUCCESS = 6;

    /**
     * Returns the object nested under JniHelper.PARAMS_KEY_GAME. For example, {K:{...}}, where K
     * is that key, yields the inner {...}. It returns null if the root object is empty, the text
     * is not valid JSON or the key is absent or not an object; the JSONException is only printed.
     */
    public JSONObject getGameParams(String gameParams) {
        JSONObject jsonObject = null;
        try {
            JSONObject rootJson = new JSONObject(gameParams);
            if (rootJson.length() > 0) {
                jsonObject = rootJson.getJSONObject(JniHelper.PARAMS_KEY_GAME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sets a local estimate first, the current time in whole seconds (12,345 ms becomes "12"), so
     * the field is never left from a previous role. A pool thread then asks the server and
     * overwrites it with create_time only if the reply is non-empty and parses.
     */
    private void getRoleCreateTime() {
        m_roleCreateTime = "" + DateTime.currentTimeMillis() / 1000;
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // Built from m_serverId and m_roleId, so both must be set before this method runs,
                // as loginServer does.
                String getRoleURL = HttpURL.ROLE_CREATE_TIME + "?server_id=" + m_serverId + "&pid=" + m_roleId;
                String result = new HttpManager(GameActivity.gameActivity).httpGET(getRoleURL);
                LogUtil.i(TAG, "获取服务器角色result = " + result);
                if (!IsEmtry.isEmtry(result)) {
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        m_roleCreateTime = jsonResult.getString("create_time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that built this object. Messages from any thread, including the pool thread in loginServer,
     * are handled there one at a time in posting order.
     */
    public Handler pHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_CREAT_ROLE:
                    LogUtil.i(TAG, "执行了TYPE_CREAT_ROLE");
                    if (!IsEmtry.isEmtry(ConfigPublic.app_dataeye_Sign) && !IsEmtry.isEmtry(ConfigPublic.app_dataeye_key)) {
                        DCTrackingPoint.createAccount(m_roleId);// 创建角色
                    }
                    uploadGameData(TYPE_CREAT_ROLE);
                    break;

                case TYPE_ENTER_SERVER:
                    LogUtil.i(TAG, "执行了TYPE_ENTER_SERVER");
                    if (!IsEmtry.isEmtry(ConfigPublic.app_dataeye_Sign) && !IsEmtry.isEmtry(ConfigPublic.app_dataeye_key)) {
                        DCTrackingPoint.login(m_roleId);// 角色登录
                    }
                    uploadGameData(TYPE_ENTER_SERVER);
                    UploadUserData.getInstance(GameActivity.gameActivity).enterServer(m_roleId, m_serverId);

                    break;

                case TYPE_UPDATE_LEVEL:
                    LogUtil.i(TAG, "执行了TYPE_UPDATE_LEVEL");
                    uploadGameData(TYPE_UPDATE_LEVEL);
                    break;

                case TYPE_SHOW_PAY:
                    LogUtil.i(TAG, "执行了TYPE_SHOW_PAY");
                    uploadGameData(TYPE_SHOW_PAY);
                    break;

                case TYPE_PAY_SUCCESS:
                    LogUtil.i(TAG, "执行了TYPE_PAY_SUCCESS");

                    if (!IsEmtry.isEmtry(ConfigPublic.app_dataeye_Sign) && !IsEmtry.isEmtry(ConfigPublic.app_dataeye_key)) {
                        // The price comes from the last recharge call and is parsed as a decimal,
                        // so "6" becomes 6.0. m_order is never assigned in this class, so its
                        // value here comes from a subclass.
                        DCTrackingPoint.paymentSuccess(m_roleId, m_order, Double.parseDouble(m_storePrice), "CNY", "未知");// 充值货币：人民币  充值方式：未知
                    }
                    uploadGameData(TYPE_PAY_SUCCESS);
                    break;

                // Logged only; unlike the other codes, it reaches no tracking call and no
                // uploadGameData.
                case TYPE_EXITGAME_SUCCESS:
                    LogUtil.i(TAG, "执行了TYPE_EXITGAME_SUCCESS");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreat() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Uses the same condition as init, so DataEye is resumed and paused only when init started
        // it.
        if (!IsEmtry.isEmtry(ConfigPublic.app_dataeye_Sign) && !IsEmtry.isEmtry(ConfigPublic.app_dataeye_key)) {
            DCTrackingAgent.resume(GameActivity.gameActivity);
        }
    }

    @Override
    public void onPause() {
        if (!IsEmtry.isEmtry(ConfigPublic.app_dataeye_Sign) && !IsEmtry.isEmtry(ConfigPublic.app_dataeye_key)) {
            DCTrackingAgent.pause(GameActivity.gameActivity);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        // Default is to return false for every key.
        return false;
    }

    /**
     * 游戏加载完成
     */
    @Override
    public void gameStartFinish() {
        LogUtil.i(TAG, "game初始化结束");
    }

    /**
     * 判断SDK是否是用户SDK---true是用户SDK,false是平台SDK
     */
    @Override
    public boolean userSDK() {
        // Returning true makes an empty sdkOpenid force a return to login in loginServer and
        // recharge. Returning false lets loginServer adopt the game's openid.
        return true;
    }

    /**
     * 初始化SDK
     */
    @Override
    public void init(InitListener initListener) {
        // ---- DataEye统计
        if (!IsEmtry.isEmtry(ConfigPublic.app_dataeye_Sign) && !IsEmtry.isEmtry(ConfigPublic.app_dataeye_key)) {
            // initListener is not used in this default; both trackers start synchronously on the
            // calling thread.
            LogUtil.i(TAG, "执行dataeye初始化" + "app_dataeye_key = " + ConfigPublic.app_dataeye_key + " ,app_dataeye_Sign = " + ConfigPublic.app_dataeye_Sign);
            DCTrackingAgent.initWithAppIdAndChannelId(GameActivity.gameActivity, ConfigPublic.app_dataeye_key, ConfigPublic.app_dataeye_Sign); //第一个参数是当前应用的上下文，第二个参数是应用key，第三个参数是渠道名称
        }

        // ---- Bugly统计
        if (!IsEmtry.isEmtry(ConfigPublic.app_bugly_id) && !IsEmtry.isEmtry(ConfigPublic.app_bugly_channel)) {
            LogUtil.i(TAG, "执行bugly初始化");
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(GameActivity.gameActivity);
            strategy.setAppChannel(ConfigPublic.app_bugly_channel);
            // Initialised with the application context rather than the activity, with the channel
            // passed through the strategy and the debug flag off.
            CrashReport.initCrashReport(GameActivity.gameActivity.getApplicationContext(), ConfigPublic.app_bugly_id, false, strategy);
        }
    }

    /**
     * 获得登录的ID
     */
    @Override
    public String getOpenid() {
        return sdkOpenid;
    }

    /**
     * 获得token
     */
    @Override
    public String getToken() {
        return sdkToken;
    }

    /**
     * 获得TimeStamp
     */
    @Override
    public String getTimeStamp() {
        return sdkTimeStamp;
    }

    /**
     * SDK向游戏发送请求的登录,autoLogin表示是否自动登录
     */
    @Override
    public void login(boolean autoLogin) {
        // Clearing isEnterServer here means a following saveLoginInfo passes the login to the game
        // without first sending it back to login.
        m_autoLogin = autoLogin;
        isEnterServer = false;
    }

    /**
     * SDK进入游戏服务器
     */
    @Override
    public void loginServer(String paramsJSON) {
        // Set before validation, so even the failure branch's returnLogin tells the game to leave
        // the server. On success, the game's fields are copied, the creation time is requested and
        // TYPE_ENTER_SERVER is posted once a role name exists. A JSONException on any required key
        // stops copying at that key and posts nothing.
        isEnterServer = true;
        if (IsEmtry.isEmtry(sdkOpenid) && userSDK()) {
            returnLogin();
            MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity, "login_error"));
        } else {
            JSONObject jsonObject = getGameParams(paramsJSON);
            LogUtil.i(TAG, "进入服务器游戏json : " + jsonObject.toString());
            try {
                Iterator<String> keyIter = jsonObject.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    String value = jsonObject.getString(key);
                    LogUtil.i(TAG, "进入服务器获取游戏参数 : " + key + " = " + value);
                }

                m_openId = jsonObject.getString(JniHelper.PARAMS_KEY_OPENT_ID);
                m_channel = jsonObject.getString(JniHelper.PARAMS_KEY_CHANNEL);
                m_roleId = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_ID);
                m_roleName = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_NAME);
                // Only "0" is changed: "0" becomes "1" and "35" stays "35".
                m_roleLevel = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_LEVEL).equals("0") ? "1" : jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_LEVEL);
                m_roleVip = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_VIP);
                m_serverId = jsonObject.getString(JniHelper.PARAMS_KEY_SERVER_ID);
                m_serverName = jsonObject.getString(JniHelper.PARAMS_KEY_SERVER_NAME);
                m_army_group_name = jsonObject.getString(JniHelper.PARAMS_KEY_ARMY_GROUP_NAME);
                m_own_gem = jsonObject.getString(JniHelper.PARAMS_KEY_OWN_GEM);
                // A non-user SDK without login values takes the openid sent by the game as its
                // own.
                if (IsEmtry.isEmtry(sdkOpenid) && !userSDK()) {
                    sdkOpenid = m_openId;
                }

                // Runs after m_serverId and m_roleId are assigned above, because the request URL
                // is built from them.
                getRoleCreateTime();

                // Waits on a pool thread, polling once a second, until m_roleName is non-empty; an
                // empty name keeps this thread waiting until the game renames the role. The message
                // is then handled on pHandler's thread.
                ThreadPoolUtil.threadCachedPool().execute(new Runnable() {// 等到角色名字不为空后再通知进入服务器
                    @Override
                    public void run() {
                        while (IsEmtry.isEmtry(m_roleName)) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        pHandler.sendEmptyMessage(TYPE_ENTER_SERVER);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.i(TAG, "进入服务器获取参数异常");
            }
        }
    }

    /**
     * 充值的时候发起充值请求
     */
    @Override
    public void recharge(String paramsJSON) {
        // Copies the role and store fields before validating, so they are overwritten even when
        // the player is sent back to login. Unlike loginServer, it leaves m_serverName as it was
        // and keeps a level of "0".
        JSONObject jsonObject = getGameParams(paramsJSON);
        LogUtil.i(TAG, "进入充值界面游戏json : " + jsonObject.toString());
        try {
            Iterator<String> keyIter = jsonObject.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                String value = jsonObject.getString(key);
                LogUtil.i(TAG, "进入充值界面游戏参数 : " + key + " = " + value);
            }

            m_channel = jsonObject.getString(JniHelper.PARAMS_KEY_CHANNEL);
            m_openId = jsonObject.getString(JniHelper.PARAMS_KEY_OPENT_ID);
            m_roleId = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_ID);
            m_roleName = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_NAME);
            m_roleLevel = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_LEVEL);
            m_roleVip = jsonObject.getString(JniHelper.PARAMS_KEY_ROLE_VIP);
            m_serverId = jsonObject.getString(JniHelper.PARAMS_KEY_SERVER_ID);
            m_army_group_name = jsonObject.getString(JniHelper.PARAMS_KEY_ARMY_GROUP_NAME);
            m_own_gem = jsonObject.getString(JniHelper.PARAMS_KEY_OWN_GEM);
            m_storeId = jsonObject.getString(JniHelper.PARAMS_KEY_STORE_ID);
            m_storeName = jsonObject.getString(JniHelper.PARAMS_KEY_STORE_NAME);
            m_storePrice = jsonObject.getString(JniHelper.PARAMS_KEY_STORE_PRICE);
            m_change_gem = jsonObject.getString(JniHelper.PARAMS_KEY_CHARGE_GEM);
            m_additional_gem = jsonObject.getString(JniHelper.PARAMS_KEY_ADDITIONAL_GEM);

            // 未登录或游戏传来的OPENID与登录返回的不一致时返回登录
            if (IsEmtry.isEmtry(sdkOpenid) && userSDK()) {
                MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity, "login_error"));
                returnLogin();
            } else if (!m_openId.equals(sdkOpenid) && userSDK()) {
                MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity, "login_error"));
                returnLogin();
            } else {
                // Handled on pHandler's thread, which passes TYPE_SHOW_PAY to uploadGameData.
                pHandler.sendEmptyMessage(TYPE_SHOW_PAY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "进入充值界面获取参数异常");
        }
    }

    /**
     * 升级回调
     */
    @Override
    public void updateLevel(int level) {
        // Level 0 becomes "1", and any other value keeps its text, so 12 becomes "12" and -3
        // becomes "-3".
        m_roleLevel = String.valueOf(level).equals("0") ? "1" : String.valueOf(level);
        pHandler.sendEmptyMessage(TYPE_UPDATE_LEVEL);
    }

    /**
     * 角色修改名字
     */
    @Override
    public void updateNickName(int pid, String nickName) {
        // Only stores the name and posts no message; pid is ignored. A non-empty value releases
        // the polling thread started by loginServer. A null nickName becomes the text "null".
        m_roleName = String.valueOf(nickName);
    }

    /**
     * SDK返回充值结果给游戏
     */
    @Override
    public void rechargeResult(boolean status, String msg) {

    }

    /**
     * SDK返回充值结果给游戏
     */
    @Override
    public void rechargeResult(int money, String unit, int gem) {

    }

    /**
     * 分享游戏
     */
    @Override
    public void shareGame(String title, String explain, String description, String apkUrl, String iconUrl) {

    }

    /**
     * 请求切换账号
     */
    @Override
    public void changeAccount() {
        // With the default userCenter() of false, switching accounts goes straight to returnLogin.
        if (!userCenter()) {
            returnLogin();
        }
    }

    /**
     * 是否打开SDK的用户中心
     */
    @Override
    public boolean userCenter() {
        return false;
    }

    /**
     * 处理切换账号
     */
    @Override
    public void clearPlatformLoginInfo() {
        // Leaves the stored login values in place; only the in-server flag is reset.
        isEnterServer = false;
    }

    /**
     * 退出游戏
     */
    @Override
    public void exitGame() {
    }

    /**
     * 平台是否有退出游戏的
     */
    @Override
    public boolean showPlatformExit() {
        return false;
    }

    /**
     * 弹出平台专属的游戏退出界面
     */
    @Override
    public void showPlatformExitView() {

    }

    /**
     * 上传用户数据
     */
    @Override
    public void uploadGameData(int type) {

    }

    @Override
    public void openSDKFacebook() {

    }

    @Override
    public void openSDKOperat() {

    }

    /**
     * 传递数据
     */
    @Override
    public void sendUserData(int type, String msg) {

    }

    /**
     * 平台登录成功后会把OPENID等参数传递过来----保存登录成功返回的参数,Android端和C++端都需要保存
     */
    @Override
    public void saveLoginInfo(String openid, String token, String timeStamp) {
        // Stops any playing video before handing control back to the login flow.
        if (GameActivity.gameActivity.m_videoView != null) {
            GameActivity.gameActivity.videoFinish();
        }
        sdkOpenid = openid;
        sdkToken = token;
        sdkTimeStamp = timeStamp;
        LogUtil.i(TAG, "SDK登录参数" + "openId = " + openid + " ,timesTamp = " + timeStamp);
        // The runnable reads the fields when it runs on the GL thread, not when it is posted, so
        // the game receives whatever values are stored at that moment.
        GameActivity.gameActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                if (isEnterServer) {
                    JniHelper.returnLogin();// 已进入服务器时先让游戏返回登录
                }
                JniHelper.saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp, m_autoLogin);
            }
        });

        // The login upload and the Bugly user id are sent only for a non-empty openid, so
        // returnLogin, which sends empty values, triggers neither.
        if (!IsEmtry.isEmtry(sdkOpenid)) {
            UploadUserData.getInstance(GameActivity.gameActivity).loginSuccess(sdkOpenid);
            if (!IsEmtry.isEmtry(ConfigPublic.app_bugly_id) && !IsEmtry.isEmtry(ConfigPublic.app_bugly_channel)) {
                CrashReport.setUserId(sdkOpenid);// Bugly上报用户id
            }

        }
    }

    /**
     * 平台退出登录后把退出登录回调返回给游戏
     */
    @Override
    public void returnLogin() {
        if (GameActivity.gameActivity.m_videoView != null) {
            GameActivity.gameActivity.videoFinish();
        }
        // The empty values are then sent to the game through JniHelper.saveLoginInfo, so the
        // native side also drops the login.
        sdkOpenid = "";
        sdkToken = "";
        sdkTimeStamp = "";
        GameActivity.gameActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                if (isEnterServer) {
                    JniHelper.returnLogin();// 已进入服务器时先让游戏返回登录
                }
                JniHelper.saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp, m_autoLogin);
            }
        });
    }

    /**
     * 游戏的分享回调
     */
    @Override
    public void shareGameCallback() {
        // Runs JniHelper.shareGameCallback on the GL thread instead of the caller's thread.
        GameActivity.gameActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                JniHelper.shareGameCallback();
            }
        });
    }

    /**
     * 通知游戏重新加载配置
     */
    @Override
    public void reloadConfig() {
        // Like shareGameCallback, the call into the game is posted to the GL thread.
        GameActivity.gameActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                JniHelper.reloadConfig();
            }
        });
    }

    /**
     * 支付成功调用，具体业务
     */
    @Override
    public void paySuccess() {
        // The handler reads m_storePrice and m_roleId, so recharge should have run for this
        // purchase first.
        pHandler.sendEmptyMessage(TYPE_PAY_SUCCESS);
    }

    /**
     * 退出游戏成功调用
     */
    @Override
    public void exitGameSuccess() {
        pHandler.sendEmptyMessage(TYPE_EXITGAME_SUCCESS);
    }

    /**
     * 播放视频完回调
     */
    @Override
    public void playVideoCallback() {
        // Calls the game on the caller's thread, unlike the GL-thread calls above. This is the
        // only place in this class that posts TYPE_CREAT_ROLE, so the end of the video is what
        // reports role creation.
        JniHelper.playVideoCallback();
        pHandler.sendEmptyMessage(TYPE_CREAT_ROLE);
    }



    /**
     * 判断SDK内是否有云主机Facebook
     */
    @Override
    public void isOpenSDKFacebook(int flag) {
        // Passed straight to the game on the caller's thread; isOpenSDKOperat does the same.
        JniHelper.isOpenSDKFacebook(flag);
    }

    /**
     * 判断SDK内是否有云主机运营网
     */
    @Override
    public void isOpenSDKOperat(int flag) {
        JniHelper.isOpenSDKOperat(flag);
    }

    @Override
    public void setRunningVersion(int versionNumber) {
        // Stored in static fields on JniHelper, so every SDK instance shares the last value set.
        JniHelper.static_runningVersion = versionNumber;
    }

    @Override
    public void setDownloadResourcePath(String downloadResourcePath) {
        JniHelper.static_downloadResourcePath = downloadResourcePath;
    }
}
