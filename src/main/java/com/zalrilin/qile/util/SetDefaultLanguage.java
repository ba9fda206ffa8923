/*
 * Switches the locale used for the app's resources at runtime. Each of four codes maps to a
 * Locale, which is written into the current Configuration and applied with updateConfiguration.
 * Any other code is logged and ignored.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class SetDefaultLanguage {

    private static final String TAG = "SetDefaultLanguage";

    public static final String CHINESE = "CN";
    public static final String TAIWAN = "TW";
    public static final String ENGLISH = "EN";
    public static final String KOREAN = "KO";

    /**
     * 设置app的语言
     * @param context
     * @param language
     */
    public static void changeAppLanguage(Context context, String language) {

        LogUtil.i(TAG,"设置app语言为 ："+language);

        // The match is exact and case-sensitive, so "cn" leaves the locale unchanged. A null
        // language throws NullPointerException here.
        if (language.equals(CHINESE) || language.equals(TAIWAN) || language.equals(ENGLISH)||language.equals(KOREAN)) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            // 应用用户选择语言
            if (CHINESE.equals(language)) {
                // Locale.CHINESE names the language only, while Locale.TAIWAN also carries the TW
                // country.
                configuration.locale = Locale.CHINESE;
            } else if (TAIWAN.equals(language)) {
                configuration.locale = Locale.TAIWAN;
            } else if (ENGLISH.equals(language)) {
                configuration.locale = Locale.ENGLISH;
            } else if (KOREAN.equals(language)) {
                configuration.locale = Locale.KOREAN;
            }

            // Only resources looked up after this call see the new locale. Views that are already
            // inflated keep their text.
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

}
