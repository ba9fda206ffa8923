/*
 * Reports device activation, login and server entry to a statistics endpoint over HTTP.
 * getInstance stores the latest context in a static field; on first creation, init reads IMEI,
 * device id, MAC and channel into static fields that every upload uses. Each upload runs on a
 * cached thread pool. Activation and server entry write a SharedPreferences flag only after a
 * non-empty response, so a failed request is sent again on a later call, while login uploads are
 * sent every time. Several event hooks have empty bodies.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计上传数据
 */
public class UploadUserData {

    private static final String TAG = "UploadUserData";

    private static UploadUserData uploadUserData = null;

    /**
     * Overwritten on every getInstance call; the upload runnables read it when they run, so they
     * use whichever context was passed most recently.
     */
    public static Context mContext;

    private static String imei;

    private static String device_id;

    private static String mac;

    private static String channel;

    private UploadUserData() {

    }

    /**
     * The instance and init run only on the first call; later calls only replace mContext, so the
     * device fields keep the values read the first time.
     */
    public static UploadUserData getInstance(Context context) {
        mContext = context;
        if (uploadUserData == null) {
            synchronized (UploadUserData.class) {
                if (uploadUserData == null) {
                    uploadUserData = new UploadUserData();
                    // init runs inside the lock after mContext was set, so DeviceBean reads from
                    // the context of the first call.
                    init();
                }
            }
        }
        return uploadUserData;
    }


    /**
     * 获取 DeviceBean 信息
     */
    public static void init() {
        DeviceBean deviceBean = new DeviceBean(mContext);
        imei = deviceBean.getImei();
        device_id = deviceBean.getDevice_id();
        mac = deviceBean.getMac();
        // Read once; later changes to the device data or channel do not reach the uploads.
        channel = SDKTxtBean.getInstance().getChannel();

        LogUtil.i(TAG,"上传用户数据imei = " + imei + " ,device_id = " + device_id + " ,mac = "
                + mac + " ,channel = " + channel);
    }

    /**
     * 首次进入游戏
     */
    public void firstEnter() {
        // The flag becomes true only after a successful activation upload, so activation is sent
        // again on each call until one request gets a non-empty reply.
        if (!getFirstEnterPreferences()) {
            uploadFirstEnter();
        }
    }

    /**
     * 打开游戏
     */
    public void openGame() {
    }

    /**
     * @param openId
     * 登陆成功
     */
    public void loginSuccess(String openId) {
        // An empty openId sends nothing.
        if (!IsEmtry.isEmtry(openId)) {
            uploadLoginSuccess(openId);
        }
    }


    /**
     * 创建角色
     */
    public void createRole(String roleID, String serverID) {


    }


    /**
     * @param roleID
     * @param serverID
     * 进入服务器
     */
    public void enterServer(final String roleID, final String serverID) {
        if (!IsEmtry.isEmtry(roleID) && !IsEmtry.isEmtry(serverID)) {
            // One preferences file per role and server pair, named by the two ids joined, holds
            // whether this pair was already uploaded.
            if (getEnterServerPreferences(roleID,serverID)) {
                LogUtil.i(TAG,"已经上传设备角色服务器，不用重复上传 ");
            }else {
                ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Form fields pid, server_id and deviceid are encoded into a parameter
                        // string by HttpManager.getParams before the POST.
                        Map<String, String> map = new HashMap<>();
                        map.put("pid", roleID);
                        map.put("server_id", serverID);
                        map.put("deviceid", device_id);
                        String enterServerPx = HttpManager.getParams(map);
                        LogUtil.i(TAG, "上传params = " + enterServerPx);
                        String enterServer = new HttpManager(mContext).httpPost(HttpURL.UPLOAD_USER_SERVER, enterServerPx, "");
                        LogUtil.i(TAG, "enterServer上传pid = " + roleID + " ,server_id = "
                                + serverID  + " ,deviceid = " + device_id + " ,上传结果 = " + enterServer);
                        // Only a non-empty response counts as success; otherwise no flag is stored
                        // and the next enterServer call for this pair posts again.
                        if (!IsEmtry.isEmtry(enterServer)) {
                            setEnterServerPreferences(roleID,serverID);
                        }
                    }
                });
            }
        } else {
            LogUtil.i(TAG, "上传设备角色服务器为空 ");
        }

    }

    /**
     * 打开付费页面
     */
    public void openPay() {

    }

    /**
     * 支付成功
     */
    public void paySuccess() {
    }

    /**
     * 记录额外数据
     */
    public void extra() {
    }


    /**
     * 首次进入
     */
    public void uploadFirstEnter() {
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                if (!IsEmtry.isEmtry(HttpURL.UPLOAD_USER_DATE)) {
                    // Fills the template in the order channel, imei, device_id, mac and a last
                    // value; activation passes an empty string where the login upload passes the
                    // openid.
                    String enter = String.format(HttpURL.UPLOAD_USER_DATE, channel, imei, device_id, mac, "");
                    String resultEnter = new HttpManager(mContext).httpGET(enter);
                    LogUtil.i(TAG, "上传激活结果 : " + resultEnter);
                    // 请求失败时不记录，下次启动重新上传
                    if (!IsEmtry.isEmtry(resultEnter)) {
                        setFirstEnterPreferences();
                    }
                }
            }
        });


    }


    /**
     * 登陆成功后上传数据
     */
    public void uploadLoginSuccess(final String openid) {
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                if (!IsEmtry.isEmtry(HttpURL.UPLOAD_USER_DATE)) {
                    // Nothing is stored afterwards, so every loginSuccess call with a non-empty
                    // openId uploads again.
                    String register = String.format(HttpURL.UPLOAD_USER_DATE, channel, imei, device_id, mac, openid);
                    String resultRegister = new HttpManager(mContext).httpGET(register);
                    LogUtil.i(TAG, "上传登录结果 : " + resultRegister);
                }

            }
        });


    }

    /**
     * 存储初始化状态
     */
    public void setFirstEnterPreferences() {
        SharedPreferences firstEnterPreferences = mContext.getSharedPreferences("firstEnter", Context.MODE_PRIVATE);
        SharedPreferences.Editor firstEdit = firstEnterPreferences.edit();
        firstEdit.putBoolean("firstEnter", true);
        // commit writes synchronously; here it is called from the pool thread in uploadFirstEnter,
        // so the disk write blocks that thread rather than the caller of firstEnter.
        firstEdit.commit();
    }

    /**
     * 获取初始化状态
     */
    public boolean getFirstEnterPreferences() {
        SharedPreferences firstPreferences = mContext.getSharedPreferences("firstEnter", Context.MODE_PRIVATE);
        // The default false means no successful activation was recorded, which makes firstEnter
        // upload.
        boolean isFirst = firstPreferences.getBoolean("firstEnter", false);
        return isFirst;
    }

    /**
     * @param roldID
     * @param serverID
     * 存储 进入服务器 状态
     */
    public void setEnterServerPreferences(String roldID, String serverID) {
        SharedPreferences enterServerPreferences = mContext.getSharedPreferences(roldID + serverID, Context.MODE_PRIVATE);
        SharedPreferences.Editor serverEdit = enterServerPreferences.edit();
        serverEdit.putBoolean("isUpload", true);
        // Called from the pool thread in enterServer, so the synchronous commit blocks that thread
        // only.
        serverEdit.commit();
    }

    /**
     * 获取 进入服务器 状态
     */
    public boolean getEnterServerPreferences( String roldID, String serverID) {
        SharedPreferences enterServerPreferences = mContext.getSharedPreferences(roldID + serverID, Context.MODE_PRIVATE);
        // Returns false when this pair's file or key was never written, which makes enterServer
        // upload.
        boolean isFirst = enterServerPreferences.getBoolean("isUpload", false);
        return isFirst;
    }


}
