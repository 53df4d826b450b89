package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sf.leafnet.host.AppHost;

import server.StubServer;

/**
 * Job 14: the hub's plain unload takes each scanned waybill off the vehicle it was loaded on; a
 * waybill the vehicle did not carry is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleUnloadTest {

    private static final String VEHICLE_LABEL = "333123456789";
    private static final String CARRIED = "012123456789";
    private static final String NOT_CARRIED = "012123456798";

    @Test
    public void aCarriedWaybillIsUnloadedAndOneNotCarriedIsRefused() throws Exception {
        StubServer server = HandoverTestEnv.start();
        JsonObject load = new JsonObject();
        load.addProperty("vehicleCode", VEHICLE_LABEL);
        load.addProperty("contentNo", CARRIED);
        load.addProperty("contentType", "1");
        server.store().add("vehicleLoads", load);
        VehicleUnloadActivity screen = Robolectric.buildActivity(VehicleUnloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleUnloadActivity.class)
                        .putExtra("scan_code", VEHICLE_LABEL).putExtra("sortUnloadType", 0)).setup().get();

        screen.discernSuccess(CARRIED);
        HandoverTestEnv.await(() -> ((ListView) screen.findViewById(R.id.lv_vehicle_unload)).getAdapter().getCount() == 1);
        assertEquals(1, server.store().find("vehicleUnloads", load).size());

        Thread.sleep(600); // a scan right after the previous one is taken as a repeat
        screen.discernSuccess(NOT_CARRIED);
        HandoverTestEnv.await(() -> HandoverTestEnv.latestToast() != null && HandoverTestEnv.latestToast().contains(NOT_CARRIED));
        assertTrue(server.store().find("vehicleUnloads", new JsonObject()).size() == 1);
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_vehicle_unload)).getAdapter().getCount());
    }

    @Test
    public void theHubsSortUnloadSortsTheScannedWaybillAndShowsItsCell() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", record("deptCode", "755W", "sortUnloadVehicleSwitch", "1")));
        HandoverTestEnv.loaded(host.server(), VEHICLE_LABEL, CARRIED);
        host.server().store().add("waybillRoutes", record("waybillNo", CARRIED, "destAoiCode", "AOI7"));
        host.server().store().add("aoiCollectors", record("aoiAreaId", "AOI7", "areaCode", "G12", "empCode", "755W0042", "empName", "Li Lei"));
        HandoverTestEnv.scan(host, VEHICLE_LABEL).tap(host.top().getString(R.string.sort_unload_vehicle)).settle();

        HandoverTestEnv.scan(host, CARRIED).until(() -> host.screen().contains("G12"), 30000);
        assertTrue(host.screen().contains("755W0042"));
        assertEquals(VEHICLE_LABEL, HandoverTestEnv.held(host.server(), "sortUnloads", "waybillNo", CARRIED).get(0).get("vehicleCode").getAsString());
    }

    private static JsonObject record(String... pairs) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
