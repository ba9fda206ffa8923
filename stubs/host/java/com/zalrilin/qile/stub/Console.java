// Stands in for a player and the C++ game at once: starts the game server stand-in, runs
// GameActivity under Robolectric and reads commands from standard input, one a line. It also
// stands in for the device: it starts the services the app asks for, gives every video a few
// seconds of media and creates the video view's surface, and delivers wake-up intents.
package com.zalrilin.qile.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.GameActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public class Console {

    public static void main(String[] args) throws Exception {
        GameServer server = GameServer.start(8090, new File("stubs/host/push.json"),
                new File("stubs/host/files"));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The session itself; runs inside Robolectric. Not named *Test so surefire skips it. */
    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = RealSleep.class)
    public static class Session {
        private ActivityController<GameActivity> controller;
        private Activity activity;
        private View surfaced;
        private Application app;
        private int toastsSeen;
        private Dialog dialogSeen;
        private Object permissionAnswered;
        private final Set<Notification> notificationsSeen =
                Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());

        @Test
        public void run() throws Exception {
            System.out.println("commands: <JniHelper method> [args] | click <view id> | grant | deny"
                    + " | back | wake <QQ|WX> <open id> | wait <seconds> | quit");
            ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
            controller = Robolectric.buildActivity(GameActivity.class).setup();
            activity = controller.get();
            app = activity.getApplication();
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            boolean echo = System.console() == null;
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (echo) {
                    System.out.println("> " + line);
                }
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(line);
                } catch (InvocationTargetException e) {
                    System.out.println("!! " + e.getCause());
                    e.getCause().printStackTrace(System.out);
                } catch (Exception e) {
                    System.out.println("!! " + e);
                }
                settle();
            }
        }

        private void command(String line) throws Exception {
            int space = line.indexOf(' ');
            String word = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1).trim();
            if (word.equals("click")) {
                click(rest);
            } else if (word.equals("grant") || word.equals("deny")) {
                answerPermission(word.equals("grant"));
            } else if (word.equals("back")) {
                Dialog dialog = frontDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } else if (word.equals("wake")) {
                String[] words = rest.split("\\s+");
                controller.newIntent(new Intent().putExtra("platform", words[0]).putExtra("openid", words[1]));
            } else if (word.equals("wait")) {
                run((long) (Double.parseDouble(rest) * 1000));
            } else {
                callJni(word, rest);
            }
        }

        // Calls the JniHelper static method named word with the words of rest as arguments.
        private void callJni(String name, String rest) throws Exception {
            String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+");
            Method found = null;
            for (Method m : JniHelper.class.getMethods()) {
                if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
                        && (found == null || m.getParameterTypes().length == words.length)) {
                    found = m;
                }
            }
            if (found == null) {
                System.out.println("?? no JniHelper method " + name);
                return;
            }
            Class<?>[] types = found.getParameterTypes();
            int last = -1;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == String.class) {
                    last = i;
                }
            }
            // Split the raw text: single words around the last String, which takes the middle.
            String[] parts = new String[types.length];
            String text = rest;
            int front = last < 0 ? types.length : last;
            for (int i = 0; i < front; i++) {
                text = text.trim();
                int cut = firstSpace(text);
                parts[i] = text.substring(0, cut);
                text = text.substring(cut);
            }
            for (int i = types.length - 1; i > last && last >= 0; i--) {
                text = text.trim();
                int cut = lastSpace(text);
                parts[i] = text.substring(cut + 1);
                text = text.substring(0, cut + 1);
            }
            if (last >= 0) {
                parts[last] = text.trim();
            } else if (!text.trim().isEmpty()) {
                System.out.println("?? too many arguments for " + name);
                return;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == String.class) {
                    values[i] = parts[i];
                } else if (parts[i].isEmpty()) {
                    System.out.println("?? " + name + " needs " + types.length + " arguments");
                    return;
                } else if (types[i] == int.class) {
                    values[i] = Integer.parseInt(parts[i]);
                } else if (types[i] == boolean.class) {
                    values[i] = Boolean.parseBoolean(parts[i]);
                } else {
                    System.out.println("?? cannot pass " + types[i].getSimpleName());
                    return;
                }
            }
            Object out = found.invoke(null, values);
            if (found.getReturnType() != void.class) {
                System.out.println("=> " + out);
            }
        }

        private static int firstSpace(String s) {
            for (int i = 0; i < s.length(); i++) {
                if (Character.isWhitespace(s.charAt(i))) {
                    return i;
                }
            }
            return s.length();
        }

        private static int lastSpace(String s) {
            for (int i = s.length() - 1; i >= 0; i--) {
                if (Character.isWhitespace(s.charAt(i))) {
                    return i;
                }
            }
            return -1;
        }

        private void click(String name) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            if (id == 0) {
                id = activity.getResources().getIdentifier(name, "id", "android");
            }
            Dialog dialog = frontDialog();
            View view = id == 0 ? null : dialog != null ? dialog.findViewById(id) : activity.findViewById(id);
            if (view == null) {
                System.out.println("?? no view " + name + (dialog != null ? " in the dialog" : " on screen"));
                return;
            }
            view.performClick();
        }

        private void answerPermission(boolean grant) {
            ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
            if (req == null || req == permissionAnswered) {
                System.out.println("?? no pending permission request");
                return;
            }
            permissionAnswered = req;
            String[] perms = req.requestedPermissions;
            int[] results = new int[perms.length];
            for (int i = 0; i < perms.length; i++) {
                results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grant) {
                shadowOf(app).grantPermissions(perms);
            }
            activity.onRequestPermissionsResult(req.requestCode, perms, results);
        }

        // The latest shown dialog that still shows, or null.
        private static Dialog frontDialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) {
                    return shown.get(i);
                }
            }
            return null;
        }

        // Runs the main looper for millis, moving its clock along with real time.
        private static void run(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            } while (System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Creates each service the app asked to start and hands it the start command.
        private static void startServices(Application app) throws Exception {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                Class<?> service = Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(service.asSubclass(android.app.Service.class), intent).create()
                        .startCommand(0, 1);
            }
        }

        // Once the video view shows, its surface is created, so the video prepares and plays.
        private void createVideoSurface() {
            View video = ((GameActivity) activity).m_videoView;
            if (video != null && video != surfaced) {
                surfaced = video;
                ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        }

        // Lets work finish for about a second, then prints what is new on screen.
        private void settle() throws Exception {
            startServices(app);
            shadowOf(Looper.getMainLooper()).idle(); // a video whose file is missing ends here
            createVideoSurface();
            run(1000);
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (int i = toastsSeen; i < toasts.size(); i++) {
                Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(i)), "text");
                System.out.println("toast: " + text);
            }
            toastsSeen = toasts.size();
            Dialog dialog = frontDialog();
            if (dialog != dialogSeen) {
                System.out.println(dialog == null ? "dialog: (closed)" : "dialog: " + describe(dialog));
                dialogSeen = dialog;
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (notificationsSeen.add(n)) {
                    System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
        }

        private String describe(Dialog dialog) {
            List<String> texts = new ArrayList<>();
            String head;
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                head = "\"" + shadowOf(alert).getTitle() + "\" \"" + shadowOf(alert).getMessage() + "\"";
                texts(dialog.getWindow().getDecorView(), texts, true);
            } else {
                head = dialog.getClass().getName();
                texts(dialog.getWindow().getDecorView(), texts, false);
            }
            return head + (texts.isEmpty() ? "" : " " + texts);
        }

        // Shown TextViews (or only Buttons) under view, as idname="text".
        private void texts(View view, List<String> out, boolean buttonsOnly) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && (!buttonsOnly || view instanceof Button)) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    out.add(idName(view) + "\"" + text + "\"");
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts(group.getChildAt(i), out, buttonsOnly);
                }
            }
        }

        private String idName(View view) {
            try {
                // Only resource ids (package byte set) have names.
                int id = view.getId();
                if (id == View.NO_ID || (id >>> 24) == 0) {
                    return "";
                }
                return activity.getResources().getResourceEntryName(id) + "=";
            } catch (RuntimeException e) {
                return "";
            }
        }
    }
}
