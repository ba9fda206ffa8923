// Stands in for the native C++ game: a Robolectric shadow of JniHelper's native methods.
// Each call is printed ("game <- name(args)") and kept in calls for tests.
package com.zalrilin.qile.stub;

import com.zalrilin.qile.JniHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniHelper.class)
public class ShadowJniHelper {

    /** What the game received, oldest first, e.g. "saveLoginInfo(id, token, qq_test, false)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The version the stand-in game library reports. */
    public static final int GAME_LIB_VERSION = 1;

    private static void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String call = sb.append(')').toString();
        System.out.println("game <- " + call);
        calls.add(call);
    }

    @Implementation
    protected static void playVideoCallback() {
        record("playVideoCallback");
    }

    @Implementation
    protected static void reloadConfig() {
        record("reloadConfig");
    }

    @Implementation
    protected static int getGameLibVersion() {
        record("getGameLibVersion");
        return GAME_LIB_VERSION;
    }

    @Implementation
    protected static void shareGameCallback() {
        record("shareGameCallback");
    }

    @Implementation
    protected static void applicationWillEnterForeground() {
        record("applicationWillEnterForeground");
    }

    @Implementation
    protected static void applicationDidEnterBackground() {
        record("applicationDidEnterBackground");
    }

    @Implementation
    protected static void saveLoginInfo(String openID, String token, String timeStamp, boolean needSDK) {
        record("saveLoginInfo", openID, token, timeStamp, needSDK);
    }

    @Implementation
    protected static void isOpenSDKFacebook(int isOpen) {
        record("isOpenSDKFacebook", isOpen);
    }

    @Implementation
    protected static void isOpenSDKOperat(int isOpen) {
        record("isOpenSDKOperat", isOpen);
    }

    @Implementation
    protected static void returnLogin() {
        record("returnLogin");
    }
}
