/*
 * Checks how logins reach the game: QQ and WeChat through the chooser, a stored record on the next
 * start with no chooser, a wake-up intent for another account, and changeAccount. Each check
 * compares the string form of the call that ShadowJniHelper recorded, which looks like
 * "saveLoginInfo(openId, token, timestamp, auto)".
 */
package com.zalrilin.qile;

import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.stub.GameServer;
import com.zalrilin.qile.stub.ShadowJniHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends GameTestBase {

    @Test
    public void qqAndWeChatLoginsReachTheGameAndAreReported() throws Exception {
        startGame(true);
        String qq = login("button_qq");
        assertEquals("saveLoginInfo(" + qq + ", " + JniHelper.getToken() + ", qq_test, false)", lastCall("saveLoginInfo("));
        assertEquals("qq_test", JniHelper.getTimeStamp());
        // The app also sends a report with an empty link when it starts, so loginReport is used to
        // skip those.
        assertEquals(qq, loginReport().query.get("link"));
        assertEquals(qq, CrashReport.getUserId());

        String wx = login("button_weixin");
        assertNotEquals(qq, wx);
        assertEquals("saveLoginInfo(" + wx + ", " + JniHelper.getToken() + ", wx_test, false)", lastCall("saveLoginInfo("));
    }

    /**
     * Takes userDev.php requests in order and returns the first one with a non-empty link. If none
     * arrives, awaitRequest fails the test after 8 s.
     */
    private GameServer.Request loginReport() throws Exception {
        GameServer.Request request;
        do {
            request = awaitRequest("/qile/server/userDev.php");
        } while (request.query.get("link").isEmpty());
        return request;
    }

    @Test
    public void nextStartLogsInFromTheRecordWithoutChooser() throws Exception {
        startGame(true);
        String qq = login("button_qq");

        // A second activity is built with no intent. The stored record from the first login must
        // then log in with no new dialog, and the last argument must be true.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        ShadowJniHelper.calls.clear();
        JniHelper.userSDK();
        JniHelper.PlatformLogin(true);
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("saveLoginInfo(" + qq + ", " + JniHelper.getToken() + ", qq_test, true)", lastCall("saveLoginInfo("));
    }

    @Test
    public void wakeUpForAnotherAccountAsksWhichAccountToUse() throws Exception {
        startGame(true);
        String qq = login("button_qq");
        ShadowJniHelper.calls.clear();
        // The extras name a WX account, WAKE-B, that differs from the QQ account already logged
        // in, which brings up the 异账号提示 alert.
        Intent wake = new Intent().putExtra("platform", "WX").putExtra("openid", "WAKE-B");
        controller.newIntent(wake);
        idle();
        assertEquals("异账号提示", shadowOf(latestAlert()).getTitle().toString());
        // button1, the positive button, keeps the current account and sends no saveLoginInfo.
        // Later, button3, the neutral button, switches the game to WAKE-B.
        click("button1");
        assertEquals(qq, JniHelper.getOpenID());
        assertNull(lastCall("saveLoginInfo("));

        controller.newIntent(wake);
        idle();
        click("button3");
        assertTrue(lastCall("saveLoginInfo(").startsWith("saveLoginInfo(WAKE-B, "));
    }

    @Test
    public void changeAccountSendsTheGameBackToLoginUntilCleared() throws Exception {
        startGame(true);
        String qq = login("button_qq");
        // Opens a role with the QQ open id and player 7 before changing account.
        JniHelper.PlatformLoginServer(String.format(ROLE, qq, "7"));
        ShadowJniHelper.calls.clear();
        JniHelper.changeAccount();
        assertEquals("returnLogin()", lastCall("returnLogin"));
        // changeAccount saves empty login fields and sends the game back to login.
        assertEquals("saveLoginInfo(, , , false)", lastCall("saveLoginInfo("));
        assertEquals("", JniHelper.getOpenID());

        // Once the login info is cleared, changeAccount still calls into the game but no longer
        // sends returnLogin.
        JniHelper.clearPlatformLoginInfo();
        ShadowJniHelper.calls.clear();
        JniHelper.changeAccount();
        assertNull(lastCall("returnLogin"));
        assertFalse(ShadowJniHelper.calls.isEmpty());
    }
}
