package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.HostScale;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Store;

/**
 * Job 30 from the app's start: Key account, the OMCS vehicle load; a vehicle's OMCS task is scanned
 * and a waybill is loaded onto it with the weight of the Bluetooth scale the handheld finds (the
 * host's); the backend keeps the weighed load.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingLoadTest {

    private static final String REQUIRE_ID = "7550210001234";
    private static final String TASK = "T755A021A0101";
    private static final String WAYBILL = "012987654324";

    /** A desk scale found by the handheld's discovery, sending its weight over the link the app opens. */
    @Test
    public void aWaybillIsLoadedWithTheDeskScalesWeight() {
        AppHost host = loadScreen();
        HostScale scale = AppHost.scale("HOLI-S", "00:11:22:33:44:66");
        weigh(host, R.string.scales_type_desk, "HOLI-S");
        scale.put(12.5);

        assertLoadedWith(host, "12.5");
    }

    /** A portable scale the handheld hears over Bluetooth LE, advertising its weight. */
    @Test
    public void aWaybillIsLoadedWithThePortableScalesWeight() {
        AppHost host = loadScreen();
        HostScale scale = AppHost.portableScale("ZICOX-P1", "00:11:22:33:44:77");
        weigh(host, R.string.scales_type_portable, "ZICOX-P1");
        scale.put(3.25);

        assertLoadedWith(host, "3.25");
    }

    /** Logs in, opens Key account's OMCS vehicle load and scans the vehicle's task. */
    private static AppHost loadScreen() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("workAuthorities", json("{'deptCode':'755W','empCode':'10001'}"));
        store.add("switches", json("{'deptCode':'755W','weightOmcsRefactorSwitch':1}"));
        store.add("omcsLoadTasks", json("{'requireId':'" + REQUIRE_ID + "','taskCode':'" + TASK + "','orgCode':'755W',"
                + "'destDeptCode':'021A','chinaPlateSerial':'\u7ca4B12345'}"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_payment_customer)).settle();
        host.tap(host.top().getString(com.sf.leafnet.oldnet.R.string.old_net_omcs_vehicle_load)).settle();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.weighting_load_omcs_scan_hint) + "]"));
        Handheld.scan(host, REQUIRE_ID);
        assertEquals(host.describe(), RfWeightingOmcsLoadVehicleActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.container_waybill_bag_cage_bag) + "]"));
        return host;
    }

    /**
     * The weight line asks for Bluetooth first (the system's prompt, accepted: the handheld's
     * Bluetooth is off); tapped again it opens the scale dialog: the kind of scale, the one found,
     * confirm.
     */
    private static void weigh(AppHost host, int kind, String scale) {
        host.tap(host.top().findViewById(R.id.tv_bt_and_input)).settle();
        host.tap(host.top().findViewById(R.id.tv_bt_and_input)).settle();
        host.tap(host.top().getString(kind)).settle();
        host.tap(scale).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).settle();
    }

    private static void assertLoadedWith(AppHost host, String weight) {
        TextView shown = host.top().findViewById(R.id.tv_bt_and_input);
        host.until(() -> shown.getText().toString().contains(weight), 20000);
        Handheld.scan(host, WAYBILL);
        Store store = host.server().store();
        host.until(() -> !store.find("omcsLoadContents", json("{'contentNo':'" + WAYBILL + "'}")).isEmpty(), 20000);
        List<JsonObject> loaded = store.find("omcsLoadContents", json("{'contentNo':'" + WAYBILL + "'}"));
        assertEquals(TASK, loaded.get(0).get("taskCode").getAsString());
        assertEquals(REQUIRE_ID, loaded.get(0).get("requireId").getAsString());
        assertEquals(weight, loaded.get(0).getAsJsonObject("contentInfo").get("weight").getAsString());
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }
}
