/*
 * Fetches push content with an HTTP GET and shows it as a notification. The URL is built by
 * getPushURL from HttpURL.PUSH_URL plus the user type held in SDKTxtBean. Only the first element
 * of the returned JSON array is used: it shows a notification from its title and content, or the
 * default notification if either is empty after trimming. A response that is not a JSON array, or
 * that lacks those keys, is swallowed and nothing is shown.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.view.PushNotificationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushContent {
    private static final String TAG = "PushContent";


    public static void getPushContent(Context context) {
        String link = getPushURL();

        String result = new HttpManager(context).httpGET(link);

        try {
            JSONArray array = new JSONArray(result);

            // An empty array shows nothing at all, not even the default notification.
            if (array.length() > 0) {
                JSONObject obj = array.getJSONObject(0);
                // Trimming makes a whitespace-only title or content count as empty, which leads to
                // the default notification. A missing key throws and is caught below.
                String title = obj.getString("title").trim();
                String content = obj.getString("content").trim();

                if (IsEmtry.isEmtry(title) || IsEmtry.isEmtry(content)) {
                    PushNotificationView.defaultPushNotification(context);
                } else {
                    // The title is passed for the first two arguments.
                    PushNotificationView.showNotification(context, title, title, content);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The title and content are kept in the "alarm" preferences file. getAlarmPreferences reads
     * them back and returns "" for an absent key.
     */
    private static void setAlarmPreferences(Context context, String title,String content){
        SharedPreferences sf = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sf.edit();
        edit.putString("title", title);
        edit.putString("content", content);
        edit.commit();
    }


    private static String getAlarmPreferences(Context context,String key){
        String value = context.getSharedPreferences("alarm", Context.MODE_PRIVATE).getString(key, "");
        return value;
    }


    /**
     * The user type is appended as plain digits. For example, user type 2 gives PUSH_URL followed
     * by "2".
     */
    public static String getPushURL() {
        String link = HttpURL.PUSH_URL;

        int userType = SDKTxtBean.getInstance().getUserType();
        link = link + userType;
        LogUtil.i(TAG, "推送link = " + link);

        return link;
    }
}
