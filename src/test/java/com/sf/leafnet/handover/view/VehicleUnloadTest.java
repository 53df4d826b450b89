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

        screen.discernSuccess(NOT_CARRIED);
        HandoverTestEnv.await(() -> HandoverTestEnv.latestToast() != null && HandoverTestEnv.latestToast().contains(NOT_CARRIED));
        assertTrue(server.store().find("vehicleUnloads", new JsonObject()).size() == 1);
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_vehicle_unload)).getAdapter().getCount());
    }
}
