/*
 * Saves and loads a map of strings in a named SharedPreferences file with private mode.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesUtil {

    private static final String TAG = "SharedPreferencesUtil";
    /**
     * 以map的形式保存数据到 SharedPreferences
     *
     * @param context
     * @param name
     * @param values
     */
    public static void setSharedPreferences(Context context,
                                            String name, Map<String, String> values) {
        LogUtil.i(TAG,"执行了setSharedPreferences");

        SharedPreferences sf = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sf.edit();

        // Keys that are not in the map keep their stored values, and keys that are in it are
        // overwritten.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            edit.putString(entry.getKey(), entry.getValue());
        }

        // commit writes synchronously, so this blocks the calling thread. Its success flag is not
        // checked.
        edit.commit();
    }


    /**
     * 从 SharedPreferences 中获取保存的数据
     *
     * @param context
     * @param name
     * @return
     */
    public static Map<String, String> getSharedPreferences(Context context,
                                                           String name) {
        LogUtil.i(TAG,"执行了getSharedPreferences");
        SharedPreferences sf = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

        @SuppressWarnings("unchecked")
        Map<String, String> data = (Map<String, String>) sf.getAll();

        return data;
    }

}
