/*
 * Covers the intro video, an in-game web view, opening URLs and updates through a browser chooser,
 * the surplus resource pack, and device and network queries. For the video tests, playIntro makes
 * every media source report 3000 ms and starts playback. createSurface then fires the surface
 * callbacks by hand, as the window would on a device, and reads the private player by reflection.
 * That lets the tests follow the player's ShadowMediaPlayer state through skip, pause, resume and
 * error. The other tests drive JniHelper entry points and check the resulting views, started
 * intents, server requests and files.
 */
package com.zalrilin.qile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.stub.GameServer;
import com.zalrilin.qile.stub.ShadowJniHelper;
import com.zalrilin.qile.view.LoadVideoView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaAndUpdateTest extends GameTestBase {

    @Test
    public void introVideoSkipRemovesVideoReleasesPlayerAndTellsGame() throws Exception {
        LoadVideoView video = playIntro();
        // The video view sits directly in the activity's content frame.
        assertSame(content(), video.getParent());
        ShadowMediaPlayer media = shadowOf(createSurface(video));

        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf(activity.getWindowManager());
        // The skip button is the most recent view added to the window manager, so it is taken from
        // the end of getViews.
        View skip = wm.getViews().get(wm.getViews().size() - 1);
        assertTrue(skip instanceof ImageView);
        skip.performClick();
        idle();
        // After a skip, the video view is detached, the skip view leaves the window, the game gets
        // playVideoCallback and the player is released.
        assertNull(activity.m_videoView);
        assertNull(video.getParent());
        assertFalse(wm.getViews().contains(skip));
        assertEquals("playVideoCallback()", lastCall("playVideoCallback"));
        // END is the state a ShadowMediaPlayer reaches after release().
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void videoPausesAndResumesWithTheGameAndAPlaybackErrorOrMissingFileEndsIt() throws Exception {
        ShadowMediaPlayer media = shadowOf(createSurface(playIntro()));
        // Idling lets the prepare and start steps posted after the surface was created run, so
        // playback is STARTED.
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // Pausing and resuming the activity must pause and restart the player too.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        // A playback error must end the video just as skip does: view removed, callback sent.
        media.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        idle();
        assertNull(activity.m_videoView);
        assertEquals("playVideoCallback()", lastCall("playVideoCallback"));

        ShadowJniHelper.calls.clear();
        // A file that does not exist also ends playback at once, with the same callback to the
        // game.
        JniHelper.playVideo("missing.mp4");
        idle();
        assertNull(activity.m_videoView);
        assertEquals("playVideoCallback()", lastCall("playVideoCallback"));
    }

    @Test
    public void webViewOpensAtGivenPlaceAndIsRemoved() throws Exception {
        startGame(true);
        // The four numbers are left, top, width and height, and they become the frame layout
        // margins and size checked below.
        JniHelper.openWebView("http://127.0.0.1:8090/notice", 10, 20, 300, 200);
        idle();
        WebView web = findWebView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals("http://127.0.0.1:8090/notice", shadowOf(web).getLastLoadedUrl());

        JniHelper.removeWebView();
        idle();
        assertNull(findWebView());
    }

    @Test
    public void openUrlAndUpdateUseBrowserChooserOrAskForBrowser() throws Exception {
        startGame(true);
        // getNextStartedActivity removes what it returns, so the loop empties the queue and later
        // checks see only activities started by this test.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the permission request
        }
        JniHelper.openURL("http://127.0.0.1:8090/page");
        idle();
        // With no activity able to view the URL, the app shows a toast and starts nothing.
        assertEquals("请下载浏览器", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        // A browser is registered for each exact view intent, one for the page and one for the APK
        // URL, so both openURL and updateVersion find a handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8090/page")), browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8090/game.apk")), browser);
        JniHelper.openURL("http://127.0.0.1:8090/page");
        idle();
        assertChooserFor("http://127.0.0.1:8090/page");
        JniHelper.updateVersion("http://127.0.0.1:8090/game.apk");
        idle();
        assertChooserFor("http://127.0.0.1:8090/game.apk");
    }

    @Test
    public void surplusPackIsUnzippedThenGameReloads() throws Exception {
        startGame(true);
        // Waits for the first userData report before downloading, so the three reports arrive in
        // the order the test checks.
        awaitRequest("/service/userData");
        JniHelper.DownloadSurplusPack();
        awaitCall("reloadConfig");
        // The pack is kept and unzipped in a folder named surplus, which the game then reads as
        // its diff resource path.
        File folder = new File(JniHelper.getDiffResourcePath());
        assertEquals("surplus", folder.getName());
        assertTrue(new File(folder, "surplus.zip").isFile());
        assertTrue(new File(folder, "res/readme.txt").isFile());
        assertTrue(new File(folder, "res/config.json").isFile());
        // Two more userData reports follow the reload, making type_id 1, 2 and 3 in the order the
        // server recorded them.
        awaitRequest("/service/userData");
        awaitRequest("/service/userData");
        List<String> types = new ArrayList<>();
        for (GameServer.Request r : server.requests("/service/userData")) {
            types.add(r.query.get("type_id"));
        }
        assertEquals("[1, 2, 3]", types.toString());
    }

    @Test
    public void failedSurplusDownloadShowsErrorAndDoesNotReload() throws Exception {
        startGame(true);
        SDKTxtBean.getInstance().setSurplusPack("http://127.0.0.1:1/x.zip");
        JniHelper.DownloadSurplusPack();
        awaitAlert(string("exection_downloadfile_title"));
        assertNull(lastCall("reloadConfig"));
        // A failed download leaves the diff path at the empty value set in startServer.
        assertEquals("", JniHelper.getDiffResourcePath());
    }

    @Test
    public void surplusPackTheServerDoesNotHaveShowsDownloadError() throws Exception {
        startGame(true);
        // The server runs, but the file is not in its folder, which must produce the same download
        // error.
        SDKTxtBean.getInstance().setSurplusPack("http://127.0.0.1:8090/files/missing.zip");
        JniHelper.DownloadSurplusPack();
        awaitAlert(string("exection_downloadfile_title"));
        assertNull(lastCall("reloadConfig"));
    }

    @Test
    public void deviceAndAppQueriesFollowDeviceState() throws Exception {
        startGame(true);
        // Android answers System's android_id from Secure; Robolectric keeps the tables apart
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The expected id is the fixed MAC string, then an underscore, then the android_id written
        // above.
        assertEquals("02:00:00:00:00:02_a1b2", JniHelper.GetDeviceMac());
        // Both the platform and current version codes are 1, and the version name is 1.0.
        assertEquals(1, JniHelper.getPlatformVersionCode());
        assertEquals("1.0", JniHelper.getPlatformVersionName());
        assertEquals(string("game_name"), JniHelper.getApplicationName());
        assertEquals(1, JniHelper.getCurrentVersionCode());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi counts as network and Wi-Fi, mobile counts as network only, and no active network
        // counts as neither.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(JniHelper.isNetworkAvailable());
        assertTrue(JniHelper.isWifiAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(JniHelper.isNetworkAvailable());
        assertFalse(JniHelper.isWifiAvailable());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(JniHelper.isNetworkAvailable());
        assertFalse(JniHelper.isWifiAvailable());
    }

    /** Starts the game and plays the intro from the game server, which has 3 s of media. */
    private LoadVideoView playIntro() {
        // MediaInfo(3000, 0) gives every source a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        startGame(true);
        JniHelper.playVideo("http://127.0.0.1:8090/files/intro.mp4");
        idle();
        return activity.m_videoView;
    }

    /** Creates the video's surface, as the window does on a device; returns its player. */
    private static MediaPlayer createSurface(LoadVideoView video) throws Exception {
        // The callbacks are copied first because a callback may change the holder's list while
        // surfaceCreated runs.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // mPlayer is private, so reflection is the only way to reach the player that LoadVideoView
        // made.
        Field player = LoadVideoView.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(video);
    }

    private ViewGroup content() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Returns the first WebView among the content frame's direct children, or null once it has
     * been removed.
     */
    private WebView findWebView() {
        ViewGroup content = content();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return (WebView) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Takes the next started activity. It must be a chooser whose EXTRA_INTENT is a view intent
     * for exactly url; if nothing was started, the first check throws a NullPointerException.
     */
    private void assertChooserFor(String url) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /**
     * String.valueOf turns a null title into "null", so a dialog with no title never matches and
     * the wait goes on until it times out.
     */
    private static void awaitAlert(final String title) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(String.valueOf(shadowOf(latestAlert()).getTitle())));
    }
}
