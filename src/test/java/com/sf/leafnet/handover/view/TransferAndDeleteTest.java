package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Jobs 15 and 16, as the hub opens them for a scanned vehicle label: goods move from that vehicle
 * to another one, and waybills are deleted from a vehicle's load.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferAndDeleteTest {

    private static final String OLD_VEHICLE = "333123456789";
    private static final String NEW_VEHICLE = "333123456798";
    private static final String LINE_CODE = "755A021A0800";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aWaybillIsTransferredToTheNewVehicleOnItsLine() {
        StubServer server = HandoverTestEnv.start();
        HandoverTestEnv.loaded(server, OLD_VEHICLE, WAYBILL);
        JsonObject line = new JsonObject();
        line.addProperty("lineCode", LINE_CODE);
        server.store().add("lines", line);
        ChangeVehicleActivity screen = Robolectric.buildActivity(ChangeVehicleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeVehicleActivity.class).putExtra("scan_code", OLD_VEHICLE))
                .setup().get();

        Handheld.scan(screen, NEW_VEHICLE);
        Handheld.scan(screen, LINE_CODE);
        // the screen asks for waybills once the line code is accepted
        HandoverTestEnv.await(() -> screen.findViewById(R.id.tv_change_continue_scan_hint).getVisibility() == View.VISIBLE);
        Handheld.scan(screen, WAYBILL);

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", NEW_VEHICLE).isEmpty());
        JsonObject moved = HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", NEW_VEHICLE).get(0);
        assertEquals(WAYBILL, moved.get("contentNo").getAsString());
        assertEquals(LINE_CODE, moved.get("lineCode").getAsString());
        assertTrue(HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", OLD_VEHICLE).isEmpty());
    }

    @Test
    public void aScannedWaybillIsDeletedFromTheVehicle() {
        StubServer server = HandoverTestEnv.start();
        HandoverTestEnv.loaded(server, OLD_VEHICLE, WAYBILL);
        VehicleDelWaybillActivity screen = Robolectric.buildActivity(VehicleDelWaybillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleDelWaybillActivity.class).putExtra("scan_code", OLD_VEHICLE))
                .setup().get();

        Handheld.scan(screen, WAYBILL);
        Handheld.slide(screen.findViewById(R.id.unlockVehicleDel));

        HandoverTestEnv.await(screen::isFinishing);
        assertEquals(WAYBILL, HandoverTestEnv.held(server, "vehicleDeletions", "vehicleCode", OLD_VEHICLE).get(0).get("contentNo").getAsString());
        assertTrue(HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", OLD_VEHICLE).isEmpty());
    }
}
