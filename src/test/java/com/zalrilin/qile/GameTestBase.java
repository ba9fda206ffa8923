package com.zalrilin.qile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.data.UserDataAnalysis;
import com.zalrilin.qile.sdk.PlatformSDK;
import com.zalrilin.qile.stub.GameServer;
import com.zalrilin.qile.stub.ShadowJniHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game server stand-in and GameActivity as the program joins them; the game side is
 * ShadowJniHelper. Singletons of the app that outlive one test are put back to a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameServer server;
    protected GameActivity activity;
    protected ActivityController<GameActivity> controller;

    /**
     * Format string with two %s slots, the open id and then the player id; LoginTest fills it as
     * String.format(ROLE, qq, "7").
     */
    protected static final String ROLE = "{\"allParams\":{\"OPENT_ID\":\"%s\",\"CHANNEL\":\"ysdk\",\"PLAYER_ID\":\"%s\",\"ROLE_NAME\":\"hero\","
            + "\"PLAYER_LV\":\"0\",\"VIP_LV\":\"1\",\"SERVER_ID\":\"3\",\"SERVER_NAME\":\"s3\",\"ARMY_GROUP_NAME\":\"g\",\"OWN_GEM\":\"10\"}}";
    /**
     * Format string with a single %s slot for the open id; the player id is fixed at 7.
     */
    protected static final String PAY = "{\"allParams\":{\"OPENT_ID\":\"%s\",\"CHANNEL\":\"ysdk\",\"PLAYER_ID\":\"7\",\"ROLE_NAME\":\"hero\",\"PLAYER_LV\":\"0\","
            + "\"VIP_LV\":\"1\",\"SERVER_ID\":\"3\",\"ARMY_GROUP_NAME\":\"g\",\"OWN_GEM\":\"10\",\"STORE_PRICE\":\"6\",\"STORE_NAME\":\"gem60\","
            + "\"CHARGE_GEM\":\"60\",\"ADDITIONAL_GEM\":\"6\"}}";

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(8090, new File("stubs/host/push.json"), new File("stubs/host/files"));
        // The list is static and shared across tests, so clearing it here lets lastCall see only
        // calls made in this test.
        ShadowJniHelper.calls.clear();
        YSDKApi.logout();
        YSDKApi.setNextPaymentPaid(false);
        // Each call nulls a cached static instance, so the next use in this test does not get an
        // object holding an earlier test's state.
        resetStatic("com.zalrilin.qile.dialog.BackgroundGameDialog", "backgroundDialog");
        resetStatic("com.zalrilin.qile.dialog.BackgroundLogo", "backgroundLogo");
        resetStatic("com.zalrilin.qile.dialog.LoadingDialog", "loadingDialog");
        resetStatic("com.zalrilin.qile.model.UploadUserData", "uploadUserData");
        resetStatic("com.zalrilin.qile.data.UserDataAnalysis", "userDataAnalysis");
        resetStatic("com.zalrilin.qile.model.CrashHandler", "crashHandler");
        // Emptied so a test can tell whether a download set a path; the failed surplus download
        // test expects it to still be "" afterwards.
        JniHelper.static_downloadResourcePath = "";
        Thread.setDefaultUncaughtExceptionHandler(null); // the JVM's, not an earlier test's CrashHandler
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * setAccessible lets private fields be reset, and set(null, null) works only because each
     * field is static. A wrong class or field name throws, which fails the test in startServer.
     */
    private static void resetStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the game with the launcher intent and answers the permission request. */
    protected GameActivity startGame(boolean grant) {
        return startGame(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class), grant);
    }

    protected GameActivity startGame(Intent intent, boolean grant) {
        // setup() takes the activity through create, start, resume and visible, so it has already
        // made its permission request when answerPermissions reads it.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        try {
            // the login listener is one static instance bound to the first PlatformSDK made
            resetStatic("com.zalrilin.qile.sdk.PlatformSDK", "ysdkCallback");
        } catch (Exception e) {
            // Wraps the checked reflection exceptions, since this method declares no throws
            // clause.
            throw new AssertionError(e);
        }
        answerPermissions(grant);
        return activity;
    }

    protected void answerPermissions(boolean grant) {
        // assertNotNull fails the test if the activity started without asking for permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED. The grant
        // branch therefore keeps the zeros and also grants in the shadow application, so later
        // permission checks agree.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            // -1 is PERMISSION_DENIED, so every requested permission is reported as refused.
            java.util.Arrays.fill(results, -1);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the result handler posted to the main looper before the caller continues.
        idle();
    }

    protected PlatformSDK sdk() {
        return (PlatformSDK) activity.platformSDK;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work answers on it). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 8000 ms with a 20 ms pause per round, so the condition is checked at
        // most about 400 times before fail throws an AssertionError.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check because background work delivers its results
            // through main-looper posts.
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    protected static void awaitCall(final String prefix) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastCall(prefix) != null;
            }
        });
    }

    /** The last call the game received that starts with prefix, or null. */
    protected static String lastCall(String prefix) {
        // Scans from the end so the newest matching call wins, holding the list's lock while
        // background threads may still be appending.
        synchronized (ShadowJniHelper.calls) {
            for (int i = ShadowJniHelper.calls.size() - 1; i >= 0; i--) {
                if (ShadowJniHelper.calls.get(i).startsWith(prefix)) {
                    return ShadowJniHelper.calls.get(i);
                }
            }
        }
        return null;
    }

    /** Waits for the next request to path, running the main looper meanwhile. */
    protected GameServer.Request awaitRequest(String path) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Waits only briefly per round, so the loop keeps idling the main looper while the
            // request is outstanding.
            GameServer.Request request = server.await(path, 20);
            if (request != null) {
                return request;
            }
        }
        fail("no request to " + path);
        // Unreachable because fail throws, but the compiler needs a return here.
        return null;
    }

    /** Logs in through the chooser's QQ or WeChat button; returns the open id the game got. */
    protected String login(String button) throws Exception {
        // userSDK then PlatformLogin(false) opens the login chooser. The loop then waits until the
        // clicked platform hands an open id back to the game.
        JniHelper.userSDK();
        JniHelper.PlatformLogin(false);
        idle();
        click(button);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !JniHelper.getOpenID().isEmpty();
            }
        });
        return JniHelper.getOpenID();
    }

    protected void click(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getIdentifier returns 0 when no resource matches. The lookup then falls back to
        // framework ids such as button1 and button3 on an AlertDialog; if both fail, findViewById
        // gets 0 and performClick throws a NullPointerException.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        dialog.findViewById(id).performClick();
        idle();
    }

    protected static AlertDialog latestAlert() {
        // The cast throws ClassCastException when the latest dialog is not an AlertDialog, such as
        // the login chooser.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    protected static UserDataAnalysis analysis() {
        return UserDataAnalysis.getInstance(RuntimeEnvironment.getApplication());
    }
}
