/*
 * Follows push notifications from fetch to display. PushService fetches push content for user type
 * 1 from getPushContent.php and posts it as notification 0. GameActivity schedules an alarm whose
 * broadcast makes AlarmReceiver do the same fetch. startPushService starts the service only when
 * it is not already listed as running. The tests run with the RealSleep shadow and count server
 * requests after a short Thread.sleep, which proves that repeated starts and unrelated broadcasts
 * send no second fetch. usePush swaps the served push JSON by restarting the server.
 */
package com.zalrilin.qile;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.qile.model.ConfigControl;
import com.zalrilin.qile.model.ReadFileSDKTxt;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.service.PushService;
import com.zalrilin.qile.stub.GameServer;
import com.zalrilin.qile.stub.RealSleep;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = RealSleep.class)
public class PushTest extends GameTestBase {
    private static final String PUSH = "/qile/server/getPushContent.php";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushServiceFetchesPushForUserTypeAndNotifiesWithOneLoopPerService() throws Exception {
        loadConfig();
        // The flags are 0 and the start id is 1. The second startCommand, with start id 2, must
        // not start another fetch loop.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        assertEquals("1", awaitRequest(PUSH).query.get("type_id"));
        assertNotification("活动开启", "七天登录活动已开启，快来领取奖励！");

        service.startCommand(0, 2);
        Thread.sleep(300);
        assertEquals(1, server.requests(PUSH).size());
    }

    @Test
    public void gameStartSchedulesAlarmWhoseBroadcastNotifiesAndOtherActionsDoNothing() throws Exception {
        startGame(true);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The alarm repeats every 20 minutes, 20 × 60 × 1000 = 1,200,000 ms, on elapsed realtime
        // with wakeup.
        assertEquals(20 * 60 * 1000L, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.ALARM_NAME, fired.getAction());

        // Only the ALARM_NAME action fetches, so the ACTION_TIME_CHANGED broadcast adds nothing,
        // and exactly one push request is recorded.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        new AlarmReceiver().onReceive(app, fired);
        assertNotification("活动开启", "七天登录活动已开启，快来领取奖励！");
        Thread.sleep(300);
        assertEquals(1, server.requests(PUSH).size());
    }

    @Test
    public void blankPushTitleFallsBackToDefaultTextAndEmptyListShowsNothing() throws Exception {
        loadConfig();
        // A title of only spaces is treated as blank, so the notification falls back to the
        // push_title and push_content strings.
        usePush("{\"1\": [{\"title\": \"  \", \"content\": \"x\"}]}");
        new AlarmReceiver().onReceive(app, new Intent(AlarmReceiver.ALARM_NAME));
        assertNotification(text("push_title"), text("push_content"));

        usePush("{\"1\": []}");
        // cancelAll clears the earlier notification, so the empty list check cannot pass on a
        // leftover one.
        notifications().cancelAll();
        new AlarmReceiver().onReceive(app, new Intent(AlarmReceiver.ALARM_NAME));
        // The request is made even for an empty list, but no notification follows.
        awaitRequest(PUSH);
        Thread.sleep(300);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void pushServiceIsStartedOnlyWhenNotRunning() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PushService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With PushService listed among the running services, startPushService must start nothing.
        shadowOf(am).setServices(Collections.singletonList(running));
        PushService.startPushService(app);
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(am).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
        PushService.startPushService(app);
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** What GameActivity.onCreate reads before anything is pushed: server addresses and sdk.txt. */
    private void loadConfig() {
        ConfigControl.getConfigControl(app);
        ReadFileSDKTxt.readSDKTxt(app);
    }

    private void usePush(String json) throws Exception {
        // GameServer.start takes the push file when it starts, so the server is restarted on the
        // same port with a temp file that holds the new JSON.
        File file = File.createTempFile("push", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = GameServer.start(8090, file, new File("stubs/host/files"));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void assertNotification(String title, String text) throws Exception {
        final ShadowNotificationManager shadow = shadowOf(notifications());
        // Waits for notification id 0, since the post comes from background work.
        await(() -> shadow.getNotification(0) != null);
        Notification n = shadow.getNotification(0);
        assertEquals(title, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(text, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    private String text(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
