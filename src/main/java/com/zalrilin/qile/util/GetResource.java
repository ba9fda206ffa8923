/*
 * Looks up resource IDs by name and type in the app's own package, so resources can be found from
 * strings at run time; each typed getter passes its type name to one shared lookup.
 */
package com.zalrilin.qile.util;

import android.content.Context;

/**
 * 按名称在应用包内查找资源ID，找不到时返回0
 */
public class GetResource {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getResourceString(Context context, String name) {
        // An unknown name yields ID 0, and getString(0) throws Resources.NotFoundException.
        return context.getString(getResourceStringID(context, name));
    }

    public static int getResourceStringID(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getResourceDrawableID(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getResourceLayoutID(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getResourceStyleID(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getResourceID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }
}
