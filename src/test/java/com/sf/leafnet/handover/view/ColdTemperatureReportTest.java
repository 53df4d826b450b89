package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import server.StubServer;

/**
 * Job 29: at loading, the cold vehicle's pre-cooling temperature is reported with its photos, as
 * the load screen's temperature link opens the report; at unloading, a cold waybill asks for its
 * range's report; the backend keeps each report.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdTemperatureReportTest {

    private static final String COLD_ORG = "P755W";
    private static final String LOAD_DEMAND = "7550210009001";
    private static final String BOX_DEMAND = "7550210009003";
    private static final String UNLOAD_DEMAND = "0217550009002";
    private static final String TASK = "TP755W021A01";
    private static final String PLATE = "\u7ca4B54321";
    private static final String INBOUND_PLATE = "\u7ca4B65432";
    private static final String COLD_WAYBILL = "012123456789";

    @Test
    public void theColdLoadAndUnloadReportsFromTheHubEachUploadATemperature() throws Exception {
        AppHost host = coldOutlet();
        host.server().store().add("omcsLoadTasks", record("requireId", LOAD_DEMAND, "taskCode", TASK, "orgCode", COLD_ORG,
                "vehicleType", "002004", "chinaPlateSerial", PLATE, "loadDeptCode", COLD_ORG, "destDeptCode", "021A",
                "loaderType", "s1"));
        host.server().store().add("omcsUnloadTasks", record("requireId", UNLOAD_DEMAND, "taskCode", "T021A755W01", "orgCode", COLD_ORG,
                "vehicleType", "002004", "plateSerialNumber", INBOUND_PLATE, "srcDeptCode", "021A", "taskStatus", "1"));
        // the loaded vehicle's thermometer holds a reading of hours ago and one of a minute ago; the inbound one's last is hours old
        long now = System.currentTimeMillis();
        JsonObject thermometer = record("vehicleNo", PLATE, "deviceCode", "TD01", "unionFlag", "2");
        thermometer.add("data", readings(reading(now - 8 * 3600000L, "12.0"), reading(now - 60000L, "3.0")));
        host.server().store().add("vehicleTemperatures", thermometer);
        JsonObject inbound = record("vehicleNo", INBOUND_PLATE, "deviceCode", "TD02", "unionFlag", "2");
        inbound.add("data", readings(reading(now - 8 * 3600000L, "11.0")));
        host.server().store().add("vehicleTemperatures", inbound);
        host.server().store().add("waybillRoutes", record("waybillNo", COLD_WAYBILL, "temperatureRange", "1"));
        String report = host.top().getString(R.string.cold_report_express_temp);

        // load: the load screen's temperature link; the pre-cooling temperature with its two photos
        Handheld.scan(host, LOAD_DEMAND).tap(report).settle();
        // each tile and switch shows with its caption, both switches on and reading Yes
        List<String> screen = host.screen();
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Take temperature photo", "Cooler switched off",
                "Take carriage photo", "Carriage clean")));
        assertEquals(screen.toString(), 2, Collections.frequency(screen, "Yes"));
        for (int image : new int[] {R.id.iv_omcs_load_report_pic, R.id.iv_cold_clean_check_pic, R.id.iv_cold_machine_switch, R.id.iv_check_clean_switch}) {
            assertTrue(shows(host, image));
        }
        assertFalse(host.top().findViewById(R.id.iv_omcs_load_report_del).isShown());
        host.type(host.top().getString(R.string.omcs_load_cold_report_temp_hint), "3.5");
        takePhoto(host, R.id.iv_omcs_load_report_pic);
        takePhoto(host, R.id.iv_cold_clean_check_pic);
        Activity loadReport = host.top();
        host.tap(loadReport.findViewById(R.id.bt_omcs_load_report_confirm)).settle()
                .tap(confirm()).until(loadReport::isFinishing, 30000);
        JsonObject loading = HandoverTestEnv.held(host.server(), "temperatureReports", "loadingAndUnloadingType", "LOADING").get(0);
        assertEquals("3.5", loading.get("carrgPrecoolTmpr").getAsString());
        assertEquals(LOAD_DEMAND, loading.get("planRequireId").getAsString());
        // the two photos the camera app took were uploaded, and the report links them
        assertEquals(Arrays.asList(loading.get("tmprJpgLinks").getAsString(), loading.get("carriageJpgLinks").getAsString()),
                photos(host.server()));
        // the report takes the thermometer's reading of the load's last ten minutes, not the one of hours ago
        JsonArray taken = loading.getAsJsonArray("tmprData").get(0).getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, taken.size());
        assertEquals("3.0", taken.get(0).getAsJsonObject().get("temperature").getAsString());

        // unload: a cold-store waybill scanned off the vehicle asks for the cold-store report, which takes its temperature and photo
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().tap("OK").settle();
        Handheld.scan(host, UNLOAD_DEMAND).tap(host.top().getString(R.string.vehicle_unload)).settle();
        Handheld.scan(host, COLD_WAYBILL).tap(confirm()).settle();
        // the inbound vehicle's thermometer sent nothing in the unload's last ten minutes: the user closes its prompt and takes the temperature by hand
        host.until(() -> host.screen().contains(host.top().getString(R.string.omcs_load_cold_warm_device_not_online)), 30000);
        assertEquals("Cancel", ShadowDialog.getLatestDialog().<android.widget.TextView>findViewById(com.sf.commui.R.id.btnCancel).getText().toString());
        assertEquals("Check again", ShadowDialog.getLatestDialog().<android.widget.TextView>findViewById(com.sf.commui.R.id.btnConfirm).getText().toString());
        host.tap(host.top().getString(com.sf.basebiz.R.string.delivery_build_virtual_dialog_left_text)).settle();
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

    @Test
    public void theLoadReportOfAVehicleOutsideTheColdCheckAsksNoTemperature() throws Exception {
        AppHost host = coldOutlet();
        // a box truck: not a vehicle type of the cold check
        host.server().store().add("omcsLoadTasks", record("requireId", BOX_DEMAND, "taskCode", TASK, "orgCode", COLD_ORG,
                "vehicleType", "002001", "chinaPlateSerial", PLATE, "loadDeptCode", COLD_ORG, "destDeptCode", "021A",
                "loaderType", "s1"));
        // the truck has no thermometer online: the user closes the load screen's prompt and opens the report
        Handheld.scan(host, BOX_DEMAND).tap("Got it").tap(host.top().getString(R.string.cold_report_express_temp)).settle();
        // only the carriage's cleaning check is asked: no temperature, its photo or the cooler switch
        List<String> screen = host.screen();
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Take carriage photo", "Carriage clean")));
        assertFalse(screen.toString(), screen.contains("Take temperature photo") || screen.contains("Cooler switched off"));
        assertFalse(screen.toString(), screen.contains("[" + host.top().getString(R.string.omcs_load_cold_report_temp_hint) + "]"));
        assertEquals(screen.toString(), 1, Collections.frequency(screen, "Yes"));
        assertFalse(host.top().findViewById(R.id.iv_cold_machine_switch).isShown());
        assertTrue(shows(host, R.id.iv_cold_clean_check_pic));
    }

    /** A cold-chain outlet of the cold headquarters, at its hub. */
    private static AppHost coldOutlet() {
        return HandoverTestEnv.hub(store -> {
            JsonObject user = store.find("users", new JsonObject()).get(0);
            user.addProperty("deptCode", COLD_ORG);
            user.addProperty("netCode", COLD_ORG);
            store.add("depts", record("deptCode", COLD_ORG, "hqCode", "CN32"));
            store.add("switches", record("deptCode", COLD_ORG, "omcsRefactorSwitch", "1"));
        });
    }

    /** Whether the image (a tile or a switch) shows on the screen with a picture. */
    private static boolean shows(AppHost host, int image) {
        ImageView view = host.top().findViewById(image);
        return AppHost.reach(view) && (view.getDrawable() != null || view.getBackground() != null);
    }

    /** Taps a photo tile: the device's camera app takes the picture. */
    private static void takePhoto(AppHost host, int tile) {
        host.tap(host.top().findViewById(tile)).settle();
    }

    /** The addresses of the pictures the backend keeps, with their bytes. */
    private static List<String> photos(StubServer server) {
        List<String> urls = new ArrayList<>();
        for (JsonObject image : server.store().find("images", new JsonObject())) {
            if (image.get("bytes").getAsInt() > 0) {
                urls.add(image.get("url").getAsString());
            }
        }
        return urls;
    }

    /** The confirming button of the dialog showing. */
    private static View confirm() {
        return ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm);
    }

    /** A thermometer's reading of the time given, as the backend holds it. */
    private static JsonObject reading(long at, String temperature) {
        return record("record_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)), "temperature", temperature);
    }

    private static JsonArray readings(JsonObject... readings) {
        JsonArray array = new JsonArray();
        for (JsonObject reading : readings) {
            array.add(reading);
        }
        return array;
    }

    private static JsonObject record(String... pairs) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
