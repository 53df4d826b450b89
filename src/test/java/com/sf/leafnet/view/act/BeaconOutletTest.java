/*
 * Opens the beacon binding screen directly, with the waybill as an intent extra. It waits until
 * the screen's beacon-waybill query has reached the stub server and the screen no longer reports a
 * request in flight. It then scans a beacon code and checks that the stored "beaconBindings"
 * record pairs that waybill with that code.
 */
package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.OutletTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

/** Job 68: binding a beacon to a waybill. */
@RunWith(RobolectricTestRunner.class)
public class BeaconOutletTest {

    @Test
    public void aScannedBeaconIsBoundToTheWaybill() {
        StubServer server = OutletTestEnv.start();
        // what the beacon list hands on once the scanned waybill's route is known
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeaconBindingActivity.class)
                .putExtra(BeaconBindingActivity.KEY_WAYBILL, "012123456789");
        BeaconBindingActivity screen = OutletTestEnv.open(BeaconBindingActivity.class, intent);
        // Both waits place the scan after the opening query has been sent and answered, so the
        // binding is the only exchange left when the scan arrives.
        OutletTestEnv.await(() -> !server.received("/iss-intercept/beacon/queryBeaconWaybills").isEmpty());
        OutletTestEnv.await(() -> !screen.isRequesting());

        Handheld.scan(screen, "B00001");
        // Waits for the first "beaconBindings" record; get(0) below relies on this having returned
        // at least one.
        List<JsonObject> bindings = OutletTestEnv.awaitStored(server, "beaconBindings");

        assertEquals("012123456789", bindings.get(0).get("waybillNo").getAsString());
        assertEquals("B00001", bindings.get(0).get("beaconCode").getAsString());
    }
}
