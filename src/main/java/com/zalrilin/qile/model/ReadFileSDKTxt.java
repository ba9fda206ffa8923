/*
 * Reads the asset "sdk.txt" as a JSON object and copies the settings found under its "info" member
 * onto the SDKTxtBean singleton. readSDKTxt does the asset I/O and passes non-empty text to
 * parseJSON, which sets each setting whose key is present. Read and parse errors are only logged,
 * and values written before an error stay in the bean.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadFileSDKTxt {
    private static final String TAG = "ReadFileSDKTxt";


    /*
       * 读取配置文件
       *
       * @param context
       * @return void
       */
    public static void readSDKTxt(Context context) {

        try {
            InputStream is = context.getResources().getAssets().open("sdk.txt");
            String str = new IOUtil().readInputStream(is);
            // Empty text skips parsing, so the bean keeps whatever values it already had.
            if (!IsEmtry.isEmtry(str)) {
                parseJSON(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "读取配置文件数据异常");
        }
    }


    /*
       * 解析json数据
       */
    public static void parseJSON(String json) {
        JSONObject jsonObj;

        try {
            jsonObj = new JSONObject(json);

            JSONObject objInfo = new JSONObject();
            if (jsonObj.has("info")) {
                // "info" is read as a string and re-parsed. This accepts a nested object or a
                // string that holds a JSON object.
                objInfo = new JSONObject(jsonObj.getString("info"));
            }

            // If "info" is absent, objInfo stays empty and the bean keeps its values.
            SDKTxtBean sdkTxtBean = SDKTxtBean.getInstance();
            // Every key is optional and matched case-sensitively: "UserType" and "Channel" are
            // capitalised, while "version" and "pushUrl" are not. A missing key leaves that bean
            // field unchanged.
            if (objInfo.has("UserType")) {
                // getInt accepts a number or a numeric string, so "3" gives 3. A non-numeric value
                // throws JSONException and stops all remaining keys. With UserType 3 and version
                // "abc", the user type is set and every later field keeps its old value.
                sdkTxtBean.setUserType(objInfo.getInt("UserType"));
            }
            if (objInfo.has("version")) {
                sdkTxtBean.setVersion(objInfo.getInt("version"));
            }
            if (objInfo.has("filesCount")) {
                sdkTxtBean.setFilesCount(objInfo.getInt("filesCount"));
            }
            if (objInfo.has("versionStr")) {
                sdkTxtBean.setVersionStr(objInfo.getString("versionStr"));
            }
            if (objInfo.has("Channel")) {
                sdkTxtBean.setChannel(objInfo.getString("Channel"));
            }
            if (objInfo.has("ActivityURL")) {
                sdkTxtBean.setActivityURL(objInfo.getString("ActivityURL"));
            }
            if (objInfo.has("InstructorInfoURL")) {
                sdkTxtBean.setInstructorInfoURL(objInfo.getString("InstructorInfoURL"));
            }
            if (objInfo.has("surplusPack")) {
                sdkTxtBean.setSurplusPack(objInfo.getString("surplusPack"));
            }
            if (objInfo.has("InstructorURL")) {
                sdkTxtBean.setInstructorURL(objInfo.getString("InstructorURL"));
            }
            if (objInfo.has("pushUrl")) {
                sdkTxtBean.setPushUrl(objInfo.getString("pushUrl"));
            }
            if (objInfo.has("AnnouncementsURL")) {
                sdkTxtBean.setAnnouncementsURL(objInfo.getString("AnnouncementsURL"));
            }
            if (objInfo.has("AnniversaryCelebrationURL")) {
                sdkTxtBean.setAnniversaryCelebrationURL(objInfo.getString("AnniversaryCelebrationURL"));
            }
            if (objInfo.has("ActivityVersionURL")) {
                sdkTxtBean.setActivityVersionURL(objInfo.getString("ActivityVersionURL"));
            }
            if (objInfo.has("ServerListURL")) {
                sdkTxtBean.setServerListURL(objInfo.getString("ServerListURL"));
            }
            if (objInfo.has("versionCheckURL")) {
                sdkTxtBean.setVersionCheckURL(objInfo.getString("versionCheckURL"));
            }
            if (objInfo.has("DownloadImgURL")) {
                sdkTxtBean.setDownloadImgURL(objInfo.getString("DownloadImgURL"));
            }
            if (objInfo.has("FilterWorldURL")) {
                sdkTxtBean.setFilterWorldURL(objInfo.getString("FilterWorldURL"));
            }

            // Only these four fields are logged, and they show the bean's resulting values whether
            // or not sdk.txt supplied them.
            LogUtil.i(TAG, "原始包sdk.txt : UserType = " + sdkTxtBean.getUserType());
            LogUtil.i(TAG, "原始包sdk.txt : version = " + sdkTxtBean.getVersion());
            LogUtil.i(TAG, "原始包sdk.txt : versionStr = " + sdkTxtBean.getVersionStr());
            LogUtil.i(TAG, "原始包sdk.txt : Channel = " + sdkTxtBean.getChannel());
        } catch (JSONException e) {
            // The stack trace and a log line are written, and any fields already set before the
            // failing key stay set.
            e.printStackTrace();
            LogUtil.i(TAG, "读取配置文件数据异常");
        }
    }
}
