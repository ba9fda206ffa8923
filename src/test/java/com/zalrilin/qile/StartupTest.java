/*
 * Checks app start-up with the permission request answered both ways. When granted, the start
 * reads its settings from assets into HttpURL, SDKTxtBean and ConfigControlBean, and shows the
 * background dialog first. It then sends the userDev entry and userData activation requests and
 * calls the game's foreground hook. When refused, a help alert comes first, and initialisation
 * continues only after it is answered.
 */
package com.zalrilin.qile;

import android.app.AlertDialog;

import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.dialog.BackgroundGameDialog;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.stub.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends GameTestBase {

    @Test
    public void startReadsAssetsShowsBackgroundAndReportsActivationOnceGranted() throws Exception {
        startGame(true);
        assertEquals("http://127.0.0.1:8090", HttpURL.BASE_URL);
        assertEquals("ysdk", SDKTxtBean.getInstance().getChannel());
        assertEquals("1", ConfigControlBean.getInstance().game_type);
        assertEquals(SDKTxtBean.getInstance().getVersion(), JniHelper.getCurrentVersionCode());
        // The background dialog is the first dialog shown and is still open.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof BackgroundGameDialog);
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());

        GameServer.Request enter = awaitRequest("/qile/server/userDev.php");
        assertEquals("ysdk", enter.query.get("channel_key"));
        assertEquals("", enter.query.get("link"));
        GameServer.Request activation = awaitRequest("/service/userData");
        // type_id "1" in the activation report matches game_type "1" read from the config.
        assertEquals("1", activation.query.get("type_id"));
        assertEquals(lastCall("applicationWillEnterForeground"), "applicationWillEnterForeground()");
    }

    @Test
    public void refusedPermissionShowsTipThenStillInitialises() throws Exception {
        startGame(false);
        AlertDialog tip = latestAlert();
        assertEquals("帮助", shadowOf(tip).getTitle().toString());
        // While the tip is up, start-up has not yet sent its userDev request.
        assertTrue(server.requests("/qile/server/userDev.php").isEmpty());

        // button1 is the Android id of an AlertDialog's positive button. Clicking it opens the
        // app's settings page, closes the tip and lets initialisation send userDev.
        click("button1");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        awaitRequest("/qile/server/userDev.php");
        assertFalse(tip.isShowing());
    }
}
