/*
 * Pins small rules of the app's helpers one by one. They cover ConfigPublic lookups, sdk.txt
 * parsing into SDKTxtBean, HttpManager's form encoding, the activation report's fields, and
 * ZipControl's checks on entries and files. They also cover how UploadUserData and the login
 * report avoid sending twice. Tests that change the shared SDKTxtBean are undone by rereading
 * sdk.txt after each test.
 */
package com.zalrilin.qile;

import android.app.Application;

import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.UnZipListener;
import com.zalrilin.qile.model.ConfigControl;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.ReadFileSDKTxt;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.model.ZipControl;
import com.zalrilin.qile.stub.GameServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class RulesTest extends GameTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Some tests here overwrite SDKTxtBean fields, so sdk.txt is reread after each one; JUnit runs
     * this before the base class's stopServer.
     */
    @After
    public void restoreSdkTxt() {
        ReadFileSDKTxt.readSDKTxt(app);
    }

    @Test
    public void configPublicGivesEmptyForMissingKeyAndKeepsFieldsWhenFileIsMissing() {
        ConfigPublic config = ConfigPublic.getInstance(app);
        config.getSDKconfig("sdkconfig.properties");
        // A key the properties file lacks comes back as "", not null.
        assertEquals("", ConfigPublic.getParam("no_such_key"));

        // A missing properties file leaves earlier field values as they were and shows the
        // check_config_error toast.
        config.getSDKconfig("missing.properties");
        assertEquals("qile-local", ConfigPublic.app_dataeye_key);
        assertEquals(text("check_config_error"), latestToast());
    }

    @Test
    public void sdkTxtKeepsEachUrlInItsOwnFieldAcceptsInfoAsTextAndSkipsJsonWithoutInfo() {
        ReadFileSDKTxt.readSDKTxt(app);
        SDKTxtBean bean = SDKTxtBean.getInstance();
        assertEquals("http://127.0.0.1:8090/version", bean.getVersionCheckURL());
        assertEquals("http://127.0.0.1:8090/img/", bean.getDownloadImgURL());
        assertEquals("http://127.0.0.1:8090/filter", bean.getFilterWorldURL());

        // info holds JSON as an escaped string, which is parsed again to read versionStr.
        ReadFileSDKTxt.parseJSON("{\"info\": \"{\\\"versionStr\\\": \\\"2.0.0\\\"}\"}");
        assertEquals("2.0.0", bean.getVersionStr());
        // Malformed JSON, and JSON with no info key, are both ignored without throwing, so
        // UserType keeps its value from sdk.txt, which is 1.
        ReadFileSDKTxt.parseJSON("{not json");
        ReadFileSDKTxt.parseJSON("{\"UserType\": 2}");
        assertEquals(1, bean.getUserType());
    }

    @Test
    public void paramsAreUrlEncodedAndAnEmptyMapThrows() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", "a b&c");
        map.put("name", "齐天");
        map.put("message", null);
        // Values are URL-encoded: the space becomes +, & becomes %26, 齐天 becomes its UTF-8 bytes
        // in percent form, and a null value becomes the text null. The LinkedHashMap keeps the
        // pairs in insertion order.
        assertEquals("phone=a+b%26c&name=%E9%BD%90%E5%A4%A9&message=null", HttpManager.getParams(map));
        try {
            // The test expects getParams to throw StringIndexOutOfBoundsException when the map is
            // empty.
            HttpManager.getParams(new HashMap<String, String>());
            fail("empty params joined");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void activationReportArrivesWithEveryField() throws Exception {
        startGame(true);
        GameServer.Request activation = awaitRequest("/service/userData");
        // Both sides are TreeSets, so the report must have exactly these nine keys, in any order.
        assertEquals(new TreeSet<>(Arrays.asList("channel_key", "type_id", "phone", "system_version", "device_id", "mac",
                "original_version", "last_version", "message")), new TreeSet<>(activation.query.keySet()));
        assertEquals(android.os.Build.BRAND + " " + android.os.Build.MODEL, activation.query.get("phone"));
        assertEquals("1", activation.query.get("last_version"));
        assertEquals("1", activation.query.get("original_version"));
    }

    @Test
    public void unzipMakesFoldersKeepsNamesWithoutSlashAndRefusesEntriesLeavingTheFolderOrMissingOrNotZip() throws Exception {
        File dir = tmp.newFolder("pack");
        File out = tmp.newFolder("pack", "out");
        File zip = new File(dir, "res.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry's content is its own name, which lets the check on good.txt confirm the
            // bytes landed in the right file.
            for (String name : new String[] {"../evil.txt", "good.txt", "sub/nested.txt"}) {
                zos.putNextEntry(new ZipEntry(name));
                zos.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        Recorder listener = new Recorder();
        new ZipControl().unZipFile(app, zip.getPath(), out.getPath(), listener);
        // Only the first four events are checked: the refused ../evil.txt, the two writes in zip
        // order, then finish.
        assertEquals(Arrays.asList(text("unzip_error_unzipfile_fail") + "|../evil.txt", "written good.txt",
                "written sub/nested.txt", "finish"), listener.events.subList(0, 4));
        // ../evil.txt would resolve into dir, the parent of out, so its absence there shows the
        // entry was not written.
        assertFalse(new File(dir, "evil.txt").exists());
        assertEquals("good.txt", new String(Files.readAllBytes(new File(out, "good.txt").toPath()), StandardCharsets.UTF_8));

        String missing = new File(dir, "gone.zip").getPath();
        new ZipControl().unZipFile(app, missing, out.getPath(), listener);
        String notZip = tmp.newFile("res.rar").getPath();
        new ZipControl().unZipFile(app, notZip, out.getPath(), listener);
        // A missing zip and a file that is not a .zip each report their own error with the path,
        // as events 4 and 5.
        assertEquals(Arrays.asList(text("unzip_error_not_exist_zipfile") + "|" + missing,
                text("unzip_error_not_equal_zip") + "|" + notZip), listener.events.subList(4, 6));
    }

    @Test
    public void enterServerIsSentOncePerRoleAndServerAndNeverForAnEmptyRole() throws Exception {
        ConfigControl.getConfigControl(app);
        final UploadUserData upload = UploadUserData.getInstance(app);
        // An empty role id sends nothing, so the first request must come from role 7.
        upload.enterServer("", "3");
        upload.enterServer("7", "3");
        assertEquals("7", awaitRequest("/qile/server/userDeviced.php").form().get("pid"));
        // Waits until the sent flag for role 7 on server 3 is stored, so the repeat call below is
        // checked against it.
        await(() -> upload.getEnterServerPreferences("7", "3"));
        upload.enterServer("7", "3");
        Thread.sleep(300);
        assertEquals(1, server.requests("/qile/server/userDeviced.php").size());
    }

    @Test
    public void loginWithEmptyOpenIdReachesTheGameButIsNotReported() throws Exception {
        startGame(true);
        // The app sends one userDev.php report with an empty link when it starts.
        assertEquals("", awaitRequest("/qile/server/userDev.php").query.get("link"));
        // An empty open id is still passed to the game, but no second report is sent for it.
        activity.platformSDK.saveLoginInfo("", "token", "stamp");
        assertEquals("saveLoginInfo(, token, stamp, false)", lastCall("saveLoginInfo("));
        Thread.sleep(300);
        assertEquals(1, server.requests("/qile/server/userDev.php").size());
    }

    private String text(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** Records what ZipControl reports, as "text|path", "written name" and "finish"; its prefix is "good". */
    private static class Recorder implements UnZipListener {
        /**
         * Events are kept in the order ZipControl reported them, which is the order the tests
         * compare with subList.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void finishUnzipNumber(int index, int totalFilesCount, String name) {
            events.add("written " + name);
        }

        @Override
        public void unzipFinish(String zipFilesPath) {
            events.add("finish");
        }

        @Override
        public void unZipError(String text, String path) {
            events.add(text + "|" + path);
        }

        @Override
        public String modifyZipFilesPath() {
            return "good";
        }
    }
}
