package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Loads a properties file from assets into static state through a singleton. getInstance stores
 * the context, and getSDKconfig then reads the file with that context. It keeps each property as
 * its own one-entry map in listConfig. After a successful load, getDefaultConfig fills the five
 * app_* fields through getParam. Those static fields and getParam can then be read from anywhere,
 * but only reflect a file once getSDKconfig has succeeded.
 */
public class ConfigPublic {
    private static final String TAG = "ConfigPublic";

    /**
     * This is replaced on every getInstance call, so getSDKconfig uses the context of the most
     * recent caller.
     */
    private static Context mContext;
    private static ConfigPublic sdkConfig = null;

    /**
     * Order follows the Properties entry-set iteration, not the line order in the file. Because
     * Properties keys are unique, getParam's first match is the only match.
     */
    public static List<Map<String, String>> listConfig;

    public static String app_logo_style;
    public static String app_dataeye_Sign;
    public static String app_dataeye_key;
    public static String app_bugly_id;
    public static String app_bugly_channel;


    private ConfigPublic() {
    }


    public static ConfigPublic getInstance(Context context) {
        mContext = context;

        if (sdkConfig == null) {
            synchronized (PackageBean.class) {
                if (sdkConfig == null) {
                    sdkConfig = new ConfigPublic();
                }
            }
        }

        return sdkConfig;
    }


    public void getSDKconfig(String file) {
        BufferedInputStream bis = null;

        try {
            bis = new BufferedInputStream(mContext.getAssets().open(file));

            Properties properties = new Properties();
            properties.load(bis);

            Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();

            // A new list replaces the old one on every load, so loading a second file discards the
            // first file's entries rather than merging them.
            listConfig = new ArrayList<Map<String, String>>();

            while (it.hasNext()) {
                Map.Entry<Object, Object> entry = it.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                Map<String, String> map = new HashMap<String, String>();
                map.put(key, value);
                listConfig.add(map);
                LogUtil.i(TAG, "读取配置文件数据:" + key + "=" + value);
            }

            // This runs only after the file loaded. On an IOException the five static fields keep
            // their previous values, which are null if nothing was ever loaded.
            getDefaultConfig();

        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "读取配置文件数据异常 : " + file);
            MakeText.toast(mContext, GetResource.getResourceString(mContext, "check_config_error"));
        } finally {
            // The stream is closed in finally, so it is released whether the load succeeded or
            // failed.
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /*
       * 得到默认的sdk参数
       *
       * @return void
       */
    public void getDefaultConfig() {

        app_logo_style = getParam("app_logo_style");
        app_dataeye_Sign = getParam("app_dataeye_Sign");
        app_dataeye_key = getParam("app_dataeye_key");
        app_bugly_id = getParam("app_bugly_id");
        app_bugly_channel = getParam("app_bugly_channel");
    }


    /**
     * Returns "" when getSDKconfig has never built listConfig or the key is absent. For example,
     * getParam("app_bugly_id") on a file without that key yields "".
     */
    public static String getParam(String key) {
        String str = "";

        if (listConfig != null) {
            for (int i = 0; i < listConfig.size(); i++) {
                if (listConfig.get(i).containsKey(key)) {
                    str = listConfig.get(i).get(key);
                    LogUtil.i(TAG, "sdk param : " + key + " = " + str);
                    break;
                }
            }
        }

        LogUtil.i(TAG, "getParam读取配置参数 ：" + key + " = " + str);
        return str;
    }
}
