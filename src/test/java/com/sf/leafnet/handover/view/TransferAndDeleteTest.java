/*
 * The first two tests build each screen directly with Robolectric from an intent whose scan_code
 * extra is the old vehicle's label, seed a fresh stub server through HandoverTestEnv, drive the
 * screen with simulated scans and a slide, and then wait on the server's stored collections to see
 * what the screen sent. The third test starts from the hub through AppHost. It adds a bag code
 * prefix to the store before signing in, then reads the screen's text list in order to check each
 * caption and the value shown after it.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

/**
 * Jobs 15 and 16, as the hub opens them for a scanned vehicle label: goods move from that vehicle
 * to another one, and waybills are deleted from a vehicle's load.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferAndDeleteTest {

    /**
     * The two vehicle labels differ only in their last two digits; the transfer test expects the
     * load to leave the first and arrive on the second.
     */
    private static final String OLD_VEHICLE = "333123456789";
    private static final String NEW_VEHICLE = "333123456798";
    private static final String LINE_CODE = "755A021A0800";
    private static final String WAYBILL = "012123456789";
    /**
     * Shares the 945 prefix that the third test stores under nsCfgs, which is what lets that test
     * count it as a bag.
     */
    private static final String BAG = "945123456789";

    @Test
    public void aWaybillIsTransferredToTheNewVehicleOnItsLine() {
        StubServer server = HandoverTestEnv.start();
        // Seeds the waybill as loaded on the old vehicle, so the transfer has something to move
        // and the last assertion can check that the old record is gone.
        HandoverTestEnv.loaded(server, OLD_VEHICLE, WAYBILL);
        JsonObject line = new JsonObject();
        line.addProperty("lineCode", LINE_CODE);
        // The stored line makes the line code scanned below acceptable.
        server.store().add("lines", line);
        ChangeVehicleActivity screen = Robolectric.buildActivity(ChangeVehicleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeVehicleActivity.class).putExtra("scan_code", OLD_VEHICLE))
                .setup().get();

        // The new vehicle is scanned before the line code, and waybills come only after the
        // continue-scan hint shows; the hint is the sign that the line code was taken.
        Handheld.scan(screen, NEW_VEHICLE);
        Handheld.scan(screen, LINE_CODE);
        // the screen asks for waybills once the line code is accepted
        HandoverTestEnv.await(() -> screen.findViewById(R.id.tv_change_continue_scan_hint).getVisibility() == View.VISIBLE);
        Handheld.scan(screen, WAYBILL);

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", NEW_VEHICLE).isEmpty());
        JsonObject moved = HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", NEW_VEHICLE).get(0);
        assertEquals(WAYBILL, moved.get("contentNo").getAsString());
        assertEquals(LINE_CODE, moved.get("lineCode").getAsString());
        // The old vehicle must hold nothing afterwards, so the test tells a move apart from a
        // copy.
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
        // The slide commits the deletion, and the screen finishing is the sign that the call has
        // returned.
        Handheld.slide(screen.findViewById(R.id.unlockVehicleDel));

        HandoverTestEnv.await(screen::isFinishing);
        assertEquals(WAYBILL, HandoverTestEnv.held(server, "vehicleDeletions", "vehicleCode", OLD_VEHICLE).get(0).get("contentNo").getAsString());
        assertTrue(HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", OLD_VEHICLE).isEmpty());
    }

    /**
     * From the hub: a vehicle label's Delete waybill from vehicle; a bag and a waybill scanned each
     * show in a row of its type and in a count after its caption; a code of no kind is refused.
     */
    @Test
    public void theDeletionListSaysWhatEachRowAndCountIs() {
        // The nsCfgs entry is stored through the hub's store hook so the configuration is in place
        // when the app fetches it.
        AppHost host = HandoverTestEnv.hub(store -> {
            JsonObject bags = new JsonObject();
            bags.addProperty("nsCode", "945");
            bags.addProperty("nsTypeCode", "CONTAINER_01_000");
            store.add("nsCfgs", bags);
        });
        // A vehicle label scanned at the hub opens a menu of jobs; this taps the Delete waybill
        // entry by its caption.
        Handheld.scan(host, OLD_VEHICLE).tap(host.top().getString(R.string.vehicle_delete_waybill)).settle();
        assertEquals(host.describe(), VehicleDelWaybillActivity.class, host.top().getClass());
        Handheld.scan(host, BAG);
        Handheld.scan(host, WAYBILL);
        // A code with no configured kind is refused with a toast and adds to no count.
        Handheld.scan(host, "ABC123");
        assertEquals(host.top().getString(R.string.vehicle_delete_please_scan_right_express), host.toast());

        List<String> shown = host.screen();
        // Each pair is a caption and the count expected right after it in the screen text; cages
        // stay at 0 because no cage was scanned.
        String[][] counts = {{host.top().getString(R.string.load_detail_tab_waybill), "1"},
                {host.top().getString(R.string.su_bags), "1"}, {host.top().getString(R.string.su_cages), "0"}};
        for (String[] count : counts) {
            assertEquals(host.describe(), count[1], shown.get(shown.indexOf(count[0]) + 1));
        }
        // Numbers show grouped in threes, so 945123456789 reads as 945 123 456 789.
        assertEquals(host.describe(), "945 123 456 789", shown.get(shown.indexOf(host.top().getString(R.string.item_ui_adapter_scan_bag)) + 1));
        assertEquals(host.describe(), "012 123 456 789", shown.get(shown.indexOf(host.top().getString(R.string.item_ui_adapter_scan_waybill)) + 1));
    }
}
