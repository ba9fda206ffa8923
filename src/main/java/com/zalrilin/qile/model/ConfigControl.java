/*
 * Reads the asset "twzw_control.txt" as a JSON array of switch entries and copies every entry
 * whose "open" is true onto the ConfigControlBean singleton. For each such entry it also hands the
 * server list to HttpURL.checkHttpURL. A read or parse failure is logged and a toast shows the
 * "check_config_error" resource string.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigControl {
    private static final String TAG = "ConfigControl";


    /*
       * 获取&验证开关文件
       */
    public static void getConfigControl(Context context) {

        try {
            // One list is shared by all entries, so servers accumulate across open entries. If
            // entry A has servers [s1, s2] and entry B has [s3], and both are open, the second
            // checkHttpURL call gets [s1, s2, s3]. The bean's game_sign and game_type end up from
            // the last open entry.
            ArrayList<String> list = new ArrayList<String>();
            InputStream is = context.getResources().getAssets().open("twzw_control.txt");
            String str = new IOUtil().readInputStream(is);
            JSONArray arrayConfig = new JSONArray(str);
            LogUtil.i(TAG, "config = " + arrayConfig.toString());
            if (arrayConfig.length() > 0) {
                for (int j = 0; j < arrayConfig.length(); j++) {
                    JSONObject obj = (JSONObject) arrayConfig.get(j);
                    // Entries with "open" false are skipped entirely, so this method only ever
                    // sets the bean's open field to true.
                    if (obj.getBoolean("open")) {
                        ConfigControlBean.getInstance().open = obj.getBoolean("open");
                        ConfigControlBean.getInstance().game_sign = obj.getString("game_sign");
                        ConfigControlBean.getInstance().game_type = obj.getString("game_type");

                        // The value is read as a string and re-parsed. This accepts both a JSON
                        // array value and a string that holds an array.
                        JSONArray arrayServers = new JSONArray(obj.getString("servers"));

                        for (int k = 0; k < arrayServers.length(); k++) {
                            list.add((String) arrayServers.get(k));
                        }

                        ConfigControlBean.getInstance().servers = list;

                        //验证域名是否可用
                        HttpURL.checkHttpURL(context, list);
                    }
                }
            }
        } catch (IOException e) {
            // An exception part-way through the loop leaves the bean with whatever earlier open
            // entries already wrote.
            e.printStackTrace();
            LogUtil.i(TAG, "读取配置文件数据异常 : twzw_control.txt");
            MakeText.toast(context, GetResource.getResourceString(context, "check_config_error"));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "JSONException : " + e);
            MakeText.toast(context, GetResource.getResourceString(context, "check_config_error"));
        }
    }
}
