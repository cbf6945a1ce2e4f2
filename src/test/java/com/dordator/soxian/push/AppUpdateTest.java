/*
 * Checks the update offer on the home screens. The stub server's seed carries an update entry with
 * a version, a message and, optionally, a local APK file to serve. startWithUpdateOnStorage writes
 * a 300 KiB random APK and sets up mounted shared storage. The tests then follow the dialog's
 * confirm through the storage permission, the download and its progress dialog, the install intent
 * and the process kill. updateDialog finds the update dialog by its tv_sure button; each test
 * starts its own server, and tearDown stops it.
 */
package com.dordator.soxian.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.login.LoginSteps;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Random;

import server.StubServer;

/** The homes ask for an update; an offered one is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private void startWithUpdate(Path apk) throws Exception {
        server = TestSupport.startServer(seed -> {
            JsonObject update = new JsonObject();
            update.addProperty("ver", "1.1.0");
            update.addProperty("message", "新版本：修复了已知问题");
            // Without a file the update is still offered, which is enough for tests that only look
            // at the dialog.
            if (apk != null) update.addProperty("file", apk.toString());
            seed.add("update", update);
        });
    }

    /** The update dialog when one is showing, else null. */
    private static Dialog updateDialog() {
        // All shown dialogs are scanned rather than only the latest, since a newer dialog may be
        // on top; a dialog counts only while showing and only if it has the tv_sure button.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_sure) != null) return d;
        }
        return null;
    }

    /**
     * Static and created on first use, so every test in the class shares one storage root.
     */
    private static Path storage;

    /** Offers an update (its bytes returned) and lays out shared storage as on a device. */
    private byte[] startWithUpdateOnStorage() throws Exception {
        // The fixed Random seed gives the same bytes each run. The size is 300 × 1024 = 307200
        // bytes, which the progress dialog counts as 300.
        byte[] bytes = new byte[300 * 1024];
        new Random(7).nextBytes(bytes);
        Path apk = Files.createTempFile("app-release", ".apk");
        Files.write(apk, bytes);
        startWithUpdate(apk);
        // shared storage laid out as on a device: Download/ under the storage root, one for the
        // class, as the app's FileProvider keeps the roots it first found
        if (storage == null) storage = Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // The public directory is the same root, so DIRECTORY_DOWNLOADS resolves to Download/
        // under it.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return bytes;
    }

    @Test
    public void offeredUpdateIsDownloadedAndHandedToInstaller() throws Exception {
        byte[] bytes = startWithUpdateOnStorage();
        // With storage granted up front, confirm goes straight to the download without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        TestSupport.launch(JwMainActivity.class, TestSupport.loginAs("13800000002", "123456"));
        TestSupport.waitFor("the update dialog", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("新版本：修复了已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Right after confirm the latest dialog is the download's progress dialog; it is kept so
        // its counts can be read once the install intent arrives.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        Intent install = TestSupport.next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name in the content URI carries the seeded version 1.1.0.
        assertEquals("content://com.dordator.soxian.fileprovider/download/souxian1.1.0.apk", install.getData().toString());
        // A max and a progress of 300 mean the whole 307200-byte file was counted in KiB steps.
        assertEquals(300, progress.getMax());
        assertEquals(300, progress.getProgress());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "souxian1.1.0.apk");
        // The file saved in public Downloads must match the served bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        // Handing the file to the installer ends with the app killing its own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storageGrantedInTheSystemPromptStartsTheUpdateOnEachHome() throws Exception {
        startWithUpdateOnStorage();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // the lead's, the interviewer's and the job seeker's home
        for (String phone : new String[]{"13800000001", "13800000003", "13800000002"}) {
            // Storage is denied again at the start of each round, because the previous round
            // granted it.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
            Activity home = TestSupport.launch(TestSupport.loginAs(phone, "123456"));
            TestSupport.waitFor("the update dialog", () -> updateDialog() != null);
            updateDialog().findViewById(R.id.tv_sure).performClick();
            // Confirm must ask for both storage permissions. Robolectric shows no system prompt,
            // so the test grants them and delivers the result by hand, after which each home must
            // start the download.
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            assertArrayEquals(storage, asked.requestedPermissions);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            Intent install = TestSupport.next();
            assertEquals("content://com.dordator.soxian.fileprovider/download/souxian1.1.0.apk", install.getData().toString());
        }
    }

    @Test
    public void interviewerHomeShowsUpdateOnlyWhenOffered() throws Exception {
        // No file, so only the dialog is offered.
        startWithUpdate(null);
        TestSupport.launch(MainInterViewActivity.class, TestSupport.loginAs("13800000003", "123456"));
        TestSupport.waitFor("the update dialog", () -> updateDialog() != null);
        assertEquals("新版本：修复了已知问题", ((TextView) updateDialog().findViewById(R.id.tv_content)).getText().toString());
        // Cancel must close the update dialog.
        updateDialog().findViewById(R.id.tv_cancel).performClick();
        assertNull(updateDialog());
        server.stop();

        // A server with no update entry. The loop allows 40 × 50 ms = 2 seconds of both looper
        // time and real time for the check's reply, and no update dialog may appear within it.
        server = TestSupport.startServer();
        TestSupport.launch(MainInterViewActivity.class, TestSupport.loginAs("13800000003", "123456"));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNull(updateDialog());
    }
}
