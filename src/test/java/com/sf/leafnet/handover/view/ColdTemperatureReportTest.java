package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Job 29: at loading, the cold vehicle's pre-cooling temperature is reported with its photos, as
 * the load screen's temperature link opens the report; at unloading, a cold waybill asks for its
 * range's report; the backend keeps each report.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdTemperatureReportTest {

    private static final String COLD_ORG = "P755W";
    private static final String LOAD_DEMAND = "7550210009001";
    private static final String UNLOAD_DEMAND = "0217550009002";
    private static final String TASK = "TP755W021A01";
    private static final String PLATE = "\u7ca4B54321";
    private static final String COLD_WAYBILL = "012123456789";

    @Test
    public void theColdLoadAndUnloadReportsFromTheHubEachUploadATemperature() throws Exception {
        AppHost host = HandoverTestEnv.hub(store -> {
            // a cold-chain outlet of the cold headquarters
            JsonObject user = store.find("users", new JsonObject()).get(0);
            user.addProperty("deptCode", COLD_ORG);
            user.addProperty("netCode", COLD_ORG);
            store.add("depts", record("deptCode", COLD_ORG, "hqCode", "CN32"));
            store.add("switches", record("deptCode", COLD_ORG, "omcsRefactorSwitch", "1"));
        });
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
        host.server().store().add("omcsLoadTasks", record("requireId", LOAD_DEMAND, "taskCode", TASK, "orgCode", COLD_ORG,
                "vehicleType", "002004", "chinaPlateSerial", PLATE, "loadDeptCode", COLD_ORG, "destDeptCode", "021A"));
        host.server().store().add("omcsUnloadTasks", record("requireId", UNLOAD_DEMAND, "taskCode", "T021A755W01", "orgCode", COLD_ORG,
                "vehicleType", "002004", "plateSerialNumber", PLATE, "srcDeptCode", "021A", "taskStatus", "1"));
        host.server().store().add("vehicleTemperatures", record("vehicleNo", PLATE, "deviceCode", "TD01", "unionFlag", "2"));
        host.server().store().add("waybillRoutes", record("waybillNo", COLD_WAYBILL, "temperatureRange", "1"));
        String report = host.top().getString(R.string.cold_report_express_temp);

        // load: the load screen's temperature link; the pre-cooling temperature with its two photos
        Handheld.scan(host, LOAD_DEMAND).tap(report).settle();
        host.top().<EditText>findViewById(R.id.ev_omcs_load_report_temp).setText("3.5");
        takePhoto(host, R.id.iv_omcs_load_report_pic);
        takePhoto(host, R.id.iv_cold_clean_check_pic);
        Activity loadReport = host.top();
        host.tap(loadReport.findViewById(R.id.bt_omcs_load_report_confirm)).settle()
                .tap(confirm()).until(loadReport::isFinishing, 30000);
        JsonObject loading = HandoverTestEnv.held(host.server(), "temperatureReports", "loadingAndUnloadingType", "LOADING").get(0);
        assertEquals("3.5", loading.get("carrgPrecoolTmpr").getAsString());
        assertEquals(LOAD_DEMAND, loading.get("planRequireId").getAsString());

        // unload: a cold-store waybill scanned off the vehicle asks for the cold-store report, which takes its temperature and photo
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().tap("OK").settle();
        Handheld.scan(host, UNLOAD_DEMAND).tap(host.top().getString(R.string.vehicle_unload)).settle();
        Handheld.scan(host, COLD_WAYBILL).tap(confirm()).settle();
        RecyclerView rows = host.top().findViewById(R.id.rv_omcs_unload_cold_report);
        host.until(() -> rows.getChildCount() == 1, 30000);
        rows.getChildAt(0).<EditText>findViewById(R.id.ev_omcs_unload_report_temp).setText("2");
        takePhoto(host, R.id.iv_omcs_unload_report_pic);
        host.tap(rows.getChildAt(0).findViewById(R.id.bt_omcs_unload_report_confirm)).settle()
                .tap(confirm())
                .until(() -> !rows.getChildAt(0).findViewById(R.id.bt_omcs_unload_report_confirm).isShown(), 30000);
        JsonObject unloading = HandoverTestEnv.held(host.server(), "temperatureReports", "loadingAndUnloadingType", "UNLOADING").get(0);
        assertEquals("2.0", unloading.get("cargoTmpr").getAsString());
        assertEquals(UNLOAD_DEMAND, unloading.get("planRequireId").getAsString());
    }

    /** Taps a photo tile; the device's camera writes its picture to the media store entry it was given. */
    private static void takePhoto(AppHost host, int tile) throws Exception {
        Activity screen = host.top();
        host.tap(screen.findViewById(tile)).settle();
        Intent camera = host.unresolved().get(host.unresolved().size() - 1);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", MediaStand.file(output));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        host.settle();
    }

    /** The confirming button of the dialog showing. */
    private static View confirm() {
        return ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm);
    }

    private static JsonObject record(String... pairs) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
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
