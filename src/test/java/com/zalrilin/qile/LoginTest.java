package com.zalrilin.qile;

import android.content.Intent;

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

public class LoginTest extends GameTestBase {

    @Test
    public void qqAndWeChatLoginsReachTheGameAndAreReported() throws Exception {
        startGame(true);
        String qq = login("button_qq");
        assertEquals("saveLoginInfo(" + qq + ", " + JniHelper.getToken() + ", qq_test, false)", lastCall("saveLoginInfo("));
        assertEquals("qq_test", JniHelper.getTimeStamp());
        assertEquals(qq, loginReport().query.get("link"));

        String wx = login("button_weixin");
        assertNotEquals(qq, wx);
        assertEquals("saveLoginInfo(" + wx + ", " + JniHelper.getToken() + ", wx_test, false)", lastCall("saveLoginInfo("));
    }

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
    public void wakeUpForAnotherAccountKeepsTheLocalOne() throws Exception {
        startGame(true);
        String qq = login("button_qq");
        ShadowJniHelper.calls.clear();
        controller.newIntent(new Intent().putExtra("platform", "WX").putExtra("openid", "OTHER"));
        awaitCall("saveLoginInfo(");
        assertTrue(lastCall("saveLoginInfo(").startsWith("saveLoginInfo(" + qq + ", "));
    }

    @Test
    public void changeAccountSendsTheGameBackToLoginUntilCleared() throws Exception {
        startGame(true);
        String qq = login("button_qq");
        JniHelper.PlatformLoginServer(String.format(ROLE, qq, "7"));
        ShadowJniHelper.calls.clear();
        JniHelper.changeAccount();
        assertEquals("returnLogin()", lastCall("returnLogin"));
        assertEquals("saveLoginInfo(, , , false)", lastCall("saveLoginInfo("));
        assertEquals("", JniHelper.getOpenID());

        JniHelper.clearPlatformLoginInfo();
        ShadowJniHelper.calls.clear();
        JniHelper.changeAccount();
        assertNull(lastCall("returnLogin"));
        assertFalse(ShadowJniHelper.calls.isEmpty());
    }
}
