package com.zalrilin.qile;

import android.content.SharedPreferences;

import com.tencent.ysdk.api.YSDKApi;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.stub.GameServer;
import com.zalrilin.qile.stub.ShadowJniHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerAndPayTest extends GameTestBase {

    @Test
    public void enteringAServerTakesTheCreateTimeFromTheServerAndReportsTheRole() throws Exception {
        startGame(true);
        String id = login("button_qq");
        // Queries role_info for server 3, pid 7 directly, so the test holds the create_time that
        // the game is expected to fetch for the same role later.
        HttpURLConnection seen = (HttpURLConnection) new URL("http://127.0.0.1:8090/service/role_info?server_id=3&pid=7").openConnection();
        assertEquals(200, seen.getResponseCode());
        // The quote character is the delimiter, so skip() consumes everything up to and including
        // `create_time":"`. next() then returns the text up to the closing quote:
        // {"create_time":"12345"} gives "12345".
        final String created = new java.util.Scanner(seen.getInputStream()).useDelimiter("\"").skip(".*?create_time\":\"").next();
        // create_time is counted in seconds, so waiting over one second makes a value taken from
        // the device clock differ from created. The equality awaited below then shows the game
        // used the server's value.
        Thread.sleep(1100);

        // The role level is asserted right away, so it is set during this call. The create time
        // only arrives over HTTP, which is why it is awaited rather than asserted.
        JniHelper.PlatformLoginServer(String.format(ROLE, id, "7"));
        assertEquals("1", sdk().m_roleLevel);
        GameServer.Request report = awaitRequest("/qile/server/userDeviced.php");
        assertEquals("7", report.form().get("pid"));
        assertEquals("3", report.form().get("server_id"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return created.equals(sdk().m_roleCreateTime);
            }
        });
    }

    @Test
    public void aRoleWithoutNameIsReportedOnlyOnceNamedAndLevelsAreKept() throws Exception {
        startGame(true);
        String id = login("button_qq");
        // Removing "hero" from the role text leaves the role without a name. The 1.5 s pause gives
        // a report time to arrive, and none may.
        JniHelper.PlatformLoginServer(String.format(ROLE, id, "8").replace("hero", ""));
        Thread.sleep(1500);
        assertTrue(server.requests("/qile/server/userDeviced.php").isEmpty());

        // Naming role 8 sends the report that was held back, with pid 8, and stores the new name.
        JniHelper.PlatformUpdateNickName(8, "newname");
        assertEquals("8", awaitRequest("/qile/server/userDeviced.php").form().get("pid"));
        assertEquals("newname", sdk().m_roleName);
        // A level of 0 leaves the stored "1" in place, while 12 replaces it.
        JniHelper.PlatformLevelUp(0);
        assertEquals("1", sdk().m_roleLevel);
        JniHelper.PlatformLevelUp(12);
        assertEquals("12", sdk().m_roleLevel);
    }

    @Test
    public void unpaidRechargeIsCheckedWithTheServerAndSavedForLater() throws Exception {
        startGame(true);
        String id = login("button_qq");
        JniHelper.PlatformLoginServer(String.format(ROLE, id, "7"));
        JniHelper.rechargeFixedGem(String.format(PAY, id));
        // Right after the recharge call the stored role level reads "0".
        assertEquals("0", sdk().m_roleLevel);
        idle();
        // Once the main looper has run, a LoadingDialog is the latest dialog while the pay check
        // is pending.
        assertEquals(LoadingDialog.class, ShadowDialog.getLatestDialog().getClass());

        // markPaid is not called in this test, so the pay check is expected to come back unpaid
        // and the order is kept for a later attempt.
        GameServer.Request check = awaitRequest("/service/pay/qqysdk");
        assertTrue(check.body.contains("\"payitem\":\"60\""));
        assertTrue(check.body.contains("\"openid\":\"" + id + "\""));
        // The unpaid order is kept in preferences named by open id plus "3". Its failureOrder flag
        // is set asynchronously, so it is awaited.
        final SharedPreferences order = activity.getSharedPreferences(id + "3", 0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.getBoolean("failureOrder", false);
            }
        });
        assertEquals("6", order.getString("money", ""));
        // The loading dialog is closed once the check has answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidRechargeDeliversAndReportsTheOrder() throws Exception {
        startGame(true);
        String id = login("button_qq");
        JniHelper.PlatformLoginServer(String.format(ROLE, id, "7"));
        // Both the SDK payment and the server's pay check are made to succeed, so the order is
        // delivered instead of saved.
        YSDKApi.setNextPaymentPaid(true);
        server.markPaid(true);
        JniHelper.rechargeFixedGem(String.format(PAY, id));
        awaitRequest("/service/pay/qqysdk");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until an order id is stored and a DataEye log line holds both
                // "paymentSuccess" and that id.
                return sdk().m_order != null && logged("paymentSuccess", sdk().m_order);
            }
        });
        assertTrue(sdk().m_order.startsWith("ORD"));
        assertFalse(activity.getSharedPreferences(id + "3", 0).getBoolean("failureOrder", false));
    }

    /**
     * True when some DataEye log message contains both event and text. False when no such message
     * exists, including when there are no DataEye logs at all.
     */
    private static boolean logged(String event, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DataEye")) {
            if (item.msg.contains(event) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSavedOrderIsDeliveredAtTheNextServerEntry() throws Exception {
        startGame(true);
        String id = login("button_qq");
        // Writes the preferences an unpaid recharge leaves behind. commit() writes synchronously,
        // so the order is stored before the server entry below reads it.
        activity.getSharedPreferences(id + "3", 0).edit().putBoolean("failureOrder", true)
                .putString("open_id", id).putString("money", "30").putString("storeName", "gem300").commit();
        server.markPaid(true);
        // Entering the server with no recharge call resends the saved order to the pay check, here
        // with payitem 300 for money "30".
        JniHelper.PlatformLoginServer(String.format(ROLE, id, "7"));
        assertTrue(awaitRequest("/service/pay/qqysdk").body.contains("\"payitem\":\"300\""));
        final SharedPreferences order = activity.getSharedPreferences(id + "3", 0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The default is true, so the wait ends only once failureOrder has been written as
                // false, which marks the saved order delivered.
                return !order.getBoolean("failureOrder", true);
            }
        });
    }

    @Test
    public void serverEntryOrRechargeWithoutTheLoggedInAccountReturnsToLogin() throws Exception {
        startGame(true);
        // No account is logged in, so the open id "x" matches nothing. The result is a login_error
        // toast and saveLoginInfo with empty fields and false, and no role id is stored.
        JniHelper.PlatformLoginServer(String.format(ROLE, "x", "7"));
        assertEquals(string("login_error"), latestToast());
        assertEquals("saveLoginInfo(, , , false)", lastCall("saveLoginInfo("));
        assertNull(sdk().m_roleId);
        // A recharge before login is only run through the looper. The final check that no pay
        // request arrived covers it too.
        JniHelper.rechargeFixedGem(String.format(PAY, "x"));
        idle();

        login("button_qq");
        ShadowJniHelper.calls.clear();
        // After login, a recharge for a different open id logs out: the same toast appears,
        // saveLoginInfo is cleared, and the stored open id becomes empty.
        JniHelper.rechargeFixedGem(String.format(PAY, "someone-else"));
        assertEquals(string("login_error"), latestToast());
        assertEquals("saveLoginInfo(, , , false)", lastCall("saveLoginInfo("));
        assertEquals("", JniHelper.getOpenID());

        // Clearing the recorded calls makes lastCall see only what this second mismatched recharge
        // produces.
        ShadowJniHelper.calls.clear();
        JniHelper.rechargeFixedGem(String.format(PAY, "someone-else"));
        assertEquals("saveLoginInfo(, , , false)", lastCall("saveLoginInfo("));
        idle();
        // A null result means no pay check request arrived within one second, so none of the
        // rejected recharges reached the server.
        assertNull(server.await("/service/pay/qqysdk", 1000));
    }
}
