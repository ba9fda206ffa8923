/*
 * Robolectric tests that start the game activity against a stub server and check crash handling,
 * exit, startup signals and analytics replies. They drive the activity through JniHelper's static
 * calls as the native game would. They then call idle or wait for requests recorded by the stub
 * server. The crash test replaces the default uncaught-exception handler to check that the crash
 * is saved and reported before it is passed on.
 */
package com.zalrilin.qile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;

import com.zalrilin.qile.stub.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashAndExitTest extends GameTestBase {

    @Test
    public void uncaughtExceptionIsSavedAndReportedThenHandedToTheDefaultHandler() throws Exception {
        // Copy-on-write lists, because the handler writes them on the worker thread while the test
        // thread reads them afterwards.
        final List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        final List<Boolean> reportedBefore = new CopyOnWriteArrayList<>();
        final List<Boolean> savedBefore = new CopyOnWriteArrayList<>();
        // Android's default handler ends the process, so whatever is not done when it is called is lost.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            reportedBefore.add(!server.requests("/qile/server/downLog.php").isEmpty());
            savedBefore.add(activity.getSharedPreferences("savebug", 0).getString("bugMsg", "").contains("boom in worker"));
            handedOn.add(e);
        });
        startGame(true);
        // The worker has no handler of its own, so its exception goes to the default handler chain
        // as it stands after startGame.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        });
        thread.start();
        thread.join();

        GameServer.Request report = awaitRequest("/qile/server/downLog.php");
        assertEquals("POST", report.method);
        assertTrue(report.form().get("bugInfo").contains("boom in worker"));
        SharedPreferences saved = activity.getSharedPreferences("savebug", 0);
        assertTrue(saved.getString("bugMsg", "").contains("boom in worker"));
        // Exactly one hand-off, and it happened only after the report was sent and the message was
        // saved.
        assertEquals("boom in worker", handedOn.get(0).getMessage());
        assertEquals(1, handedOn.size());
        assertTrue(reportedBefore.get(0));
        assertTrue(savedBefore.get(0));
    }

    @Test
    public void kotCrashIsReportedAndItsDialogEndsTheGame() throws Exception {
        startGame(true);
        JniHelper.KOTCrash("texture missing");
        idle();
        AlertDialog alert = latestAlert();
        assertEquals(string("basekot_kotcrash_title"), shadowOf(alert).getTitle().toString());
        // The report text carries the KOTCrash: prefix added before the exception is handed to
        // CrashHandler.
        assertTrue(awaitRequest("/qile/server/downLog.php").form().get("bugInfo").contains("KOTCrash: texture missing"));

        // button1 is the AlertDialog's positive button, whose listener calls PlatformExitGame.
        click("button1");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameStartFinishHidesBackgroundAndLogoAndReportsStart() throws Exception {
        startGame(true);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Index order follows onCreate: background dialog first, logo second.
        Dialog background = shown.get(0);
        Dialog logo = shown.get(1);
        assertTrue(background.isShowing() && logo.isShowing());
        awaitRequest("/service/userData");

        JniHelper.gameStartFinish();
        idle();
        assertFalse(background.isShowing());
        assertFalse(logo.isShowing());
        assertEquals("4", awaitRequest("/service/userData").query.get("type_id"));
    }

    @Test
    public void cppCallOtherSendsEventsAndReturnsLastReplyCode() throws Exception {
        startGame(true);
        await(() -> analysis().code != 0);
        analysis().code = 0; // start from no reply, whatever the activation report got
        // 0 because the code is read before this event's reply arrives.
        assertEquals("0", JniHelper.cppCallOther("6", "login"));
        JniHelper.cppCallOther("8", "shop"); // sent at once, before the first one has gone out
        await(() -> analysis().code == 1);
        await(() -> server.requests("/service/userData").size() == 3);
        List<String> events = new ArrayList<>();
        for (GameServer.Request event : server.requests("/service/userData")) {
            events.add(event.query.get("type_id") + " " + event.query.get("message"));
        }
        assertTrue(events.toString(), events.contains("6 login") && events.contains("8 shop"));

        // The code now reads 1, left by the earlier replies.
        assertEquals("1", JniHelper.cppCallOther("6", "login"));
        await(() -> analysis().code == 2);
        int sent = server.requests("/service/userData").size();
        // With the code at 2, this call returns "2" and the request count is unchanged 300 ms
        // later, so no new event is sent.
        assertEquals("2", JniHelper.cppCallOther("7", "enter"));
        Thread.sleep(300);
        assertEquals(sent, server.requests("/service/userData").size());
    }

    @Test
    public void exitGameFinishesAndExitAlertFromGlThreadIsThePlatforms() throws Exception {
        startGame(true);
        JniHelper.PlatformExitGame();
        idle();
        assertTrue(activity.isFinishing());

        final AtomicBoolean platformView = new AtomicBoolean();
        // Called off the UI thread, as the engine's GL thread would call it; the answer returns
        // directly, and true means the platform shows its own exit view.
        Thread gl = new Thread(() -> platformView.set(JniHelper.showExitGameAlert()));
        gl.start();
        gl.join();
        assertTrue(platformView.get());
    }
}
