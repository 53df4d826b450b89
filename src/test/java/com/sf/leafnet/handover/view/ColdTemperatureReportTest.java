package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.StubServer;

/**
 * Job 29: at loading, the cold vehicle's pre-cooling temperature is reported with its photos, as
 * the load screen's temperature link opens the report; the backend keeps the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdTemperatureReportTest {

    private static final String REQUIRE_ID = "755A021A20261214009";
    private static final String TASK = "T755A021A01";
    private static final String PLATE = "\u7ca4B54321";

    @Test
    public void theLoadTemperatureIsUploadedWithItsPhotosAndKept() throws Exception {
        StubServer server = HandoverTestEnv.start();
        JsonObject device = new JsonObject();
        device.addProperty("vehicleNo", PLATE);
        device.addProperty("deviceCode", "TD01");
        device.addProperty("unionFlag", "2");
        server.store().add("vehicleTemperatures", device);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);

        // the extras LoadVehicleActivity hands over for a refrigerated task
        OmcsLoadColdTempReportActivity screen = Robolectric.buildActivity(OmcsLoadColdTempReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OmcsLoadColdTempReportActivity.class)
                        .putExtra("requestID", REQUIRE_ID).putExtra("taskID", TASK)
                        .putExtra("vehicleNo", PLATE).putExtra("vehicleType", "002004")).setup().get();
        // the screen tells that the vehicle's temperature device is online
        HandoverTestEnv.await(() -> screen.getString(R.string.omcs_load_cold_warm_device_online).equals(HandoverTestEnv.latestToast()));

        ((EditText) screen.findViewById(R.id.ev_omcs_load_report_temp)).setText("3.5");
        takePhoto(screen, R.id.iv_omcs_load_report_pic);
        takePhoto(screen, R.id.iv_cold_clean_check_pic);
        screen.findViewById(R.id.bt_omcs_load_report_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm).performClick();

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "temperatureReports", "vehicleNo", PLATE).isEmpty());
        JsonObject report = HandoverTestEnv.held(server, "temperatureReports", "vehicleNo", PLATE).get(0);
        assertEquals("3.5", report.get("carrgPrecoolTmpr").getAsString());
        assertEquals(REQUIRE_ID, report.get("planRequireId").getAsString());
        assertEquals("LOADING", report.get("loadingAndUnloadingType").getAsString());
        assertEquals("TD01", report.getAsJsonArray("tmprData").get(0).getAsJsonObject().get("deviceCode").getAsString());
        List<JsonObject> images = server.store().find("images", new JsonObject());
        assertEquals(2, images.size());
        assertEquals(images.get(0).get("url").getAsString(), report.get("tmprJpgLinks").getAsString());
        assertEquals(images.get(1).get("url").getAsString(), report.get("carriageJpgLinks").getAsString());
    }

    /** Taps a photo tile; the camera writes its picture to the media store entry it was given. */
    private static void takePhoto(Activity screen, int tile) throws Exception {
        screen.findViewById(tile).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", MediaStand.file(output));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        HandoverTestEnv.idle();
    }

    /** The device's media store: each new image entry is a file whose path it answers as _data. */
    public static class MediaStand extends ContentProvider {

        private static final List<File> FILES = new ArrayList<>();

        static File file(Uri uri) {
            return FILES.get((int) ContentUris.parseId(uri));
        }

        @Override
        public boolean onCreate() {
            FILES.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                FILES.add(File.createTempFile("photo", ".jpg"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return ContentUris.withAppendedId(uri, FILES.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
