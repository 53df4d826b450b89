/*
 * Drives UploadLogHelper against a local StubServer and checks the results. The first two tests
 * reset the server, start HttpTaskManager with the OkHttp3 engine, set the "upload_log_lock"
 * preference to 2 and write one xlog file into the app's Xlog folder before calling handRequest.
 * They then poll, for at most 15 seconds, either the requests the server received or the tags a
 * listener collects. The last test only calls handUpload right after release.
 */
package com.sf.log2file.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.StubServer;

/** Job 78 (log upload): UploadLogHelper zips the app's xlog files and posts them to checkup/uploadAppLogV1. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogHelperTest {

    @Test
    public void logFilesAreZippedAndUploaded() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        HttpTaskManager.getInstance().init(app,
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        // The preference is saved with commit, not apply, so it is written before handRequest
        // runs.
        app.getSharedPreferences("sp_leafnet_cache", Context.MODE_PRIVATE).edit().putInt("upload_log_lock", 2).commit();
        // The file name is what the zip entry's name is matched against further down.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir("Xlog"), "leafnet_20261215.xlog"))) {
            out.write("log line".getBytes());
        }

        // The server records requests by this path, while handRequest gets the full URL built from
        // BuildConfigUtils' upload base.
        String path = "/iss-common/checkup/uploadAppLogV1";
        UploadLogHelper.getHelper(app).handRequest(BuildConfigUtils.getUploadCrashUrl() + "checkup/uploadAppLogV1",
                "01234567", "device-1", "leafnet", 0L, System.currentTimeMillis(), "manual", false);
        // The upload runs off the test thread, so this loop checks every 50 ms; at the deadline it
        // stops and the assertion below fails instead of the test hanging.
        long deadline = System.currentTimeMillis() + 15000;
        while (server.received(path).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(1, server.received(path).size());
        JsonObject body = server.received(path).get(0).json();
        assertEquals("APP_LOG", body.get("container").getAsString());
        // "files" holds the zip as a JSON array of numbers, one per byte; each number is narrowed
        // with getAsByte to rebuild the archive, so an array of 200 numbers gives a 200-byte zip.
        JsonArray zipped = body.getAsJsonArray("files");
        byte[] zip = new byte[zipped.size()];
        for (int i = 0; i < zip.length; i++) {
            zip[i] = zipped.get(i).getAsByte();
        }
        // Only the first entry is read; endsWith still matches when the entry name carries a
        // folder prefix.
        ZipEntry entry = new ZipInputStream(new ByteArrayInputStream(zip)).getNextEntry();
        assertTrue(entry.getName().endsWith("leafnet_20261215.xlog"));

        // once that upload is done (its zip is gone), the same request is taken again and sent
        File upload = new File(app.getExternalFilesDir("Xlog"), AsyncTask.UPLOAD_DIR_NAME);
        // An empty upload folder marks the first upload as finished, so the second request cannot
        // overlap it.
        deadline = System.currentTimeMillis() + 15000;
        while (upload.list().length > 0 && System.currentTimeMillis() < deadline) {
            // the upload's answer is handed over on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A CopyOnWriteArrayList lets callbacks on another thread add to the list while the test
        // thread reads it.
        final List<String> duplicates = new CopyOnWriteArrayList<>();
        // The listener is set only now, so it hears only about the second request.
        UploadLogHelper.getHelper(app).setLogFileUploadListener(new LogFileUploadListener() {
            @Override public void onLogFileEmpty() { }
            @Override public void onLogUploadInitFail() { }
            @Override public void onLogUploadNetworkUnable() { }
            @Override public void onLogUploadDuplicate(String msgTag) { duplicates.add(msgTag); }
            @Override public void onLogUploadRequestEnd(String tag, boolean success, String error) { }
        });
        UploadLogHelper.getHelper(app).handRequest(BuildConfigUtils.getUploadCrashUrl() + "checkup/uploadAppLogV1",
                "01234567", "device-1", "leafnet", 0L, System.currentTimeMillis(), "manual", false);
        deadline = System.currentTimeMillis() + 15000;
        while (server.received(path).size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // A "manual" duplicate callback would mean the second request was refused as a repeat of
        // the first; the count of 2 shows that it actually reached the server.
        assertFalse(duplicates.contains("manual"));
        assertEquals(2, server.received(path).size());
    }

    @Test
    public void aFinishedUploadIsReportedOnceWithItsOwnTag() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        HttpTaskManager.getInstance().init(app,
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        app.getSharedPreferences("sp_leafnet_cache", Context.MODE_PRIVATE).edit().putInt("upload_log_lock", 2).commit();
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir("Xlog"), "leafnet_20261216.xlog"))) {
            out.write("log line".getBytes());
        }
        // Each end callback is stored as "tag success", for example "single true".
        final List<String> ends = new CopyOnWriteArrayList<>();
        UploadLogHelper.getHelper(app).setLogFileUploadListener(new LogFileUploadListener() {
            @Override public void onLogFileEmpty() { }
            @Override public void onLogUploadInitFail() { }
            @Override public void onLogUploadNetworkUnable() { }
            @Override public void onLogUploadDuplicate(String msgTag) { }
            @Override public void onLogUploadRequestEnd(String tag, boolean success, String error) { ends.add(tag + " " + success); }
        });
        UploadLogHelper.getHelper(app).handRequest(BuildConfigUtils.getUploadCrashUrl() + "checkup/uploadAppLogV1",
                "01234567", "device-1", "leafnet", 0L, System.currentTimeMillis(), "single", false);
        long deadline = System.currentTimeMillis() + 15000;
        while (!ends.contains("single true") && System.currentTimeMillis() < deadline) {
            // Without idling, the end callback would stay queued on the paused main looper and the
            // loop would run until the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Comparing with a one-element list checks the tag, the success flag and that the end was
        // reported exactly once.
        assertEquals(Collections.singletonList("single true"), ends);
    }

    @Test
    public void uploadAskedForRightAfterTheHelperStartsIsTaken() {
        Application app = RuntimeEnvironment.getApplication();
        // the helper releases itself when idle; the next one is asked for work at once
        UploadLogHelper.getHelper(app).release();
        // The test passes if handUpload returns without throwing; nothing else is asserted.
        UploadLogHelper.getHelper(app).handUpload();
    }
}
