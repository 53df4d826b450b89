/*
 * Covers receiving a collector's waybills into the outlet. The stub server's store is the shared
 * state: records seeded into it feed the screen, and uploads are read back from it for the
 * assertions. The first test builds the warehouse screen directly, then scans, slides and
 * confirms. The second starts from the hub, scans three waybills, removes two on the delete
 * screen, and checks that only the remaining one is uploaded.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.handover.adapter.StorageWarehouseAdapter;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * Job 17: a collector's waybills, listed by the backend for the collector code the hub scanned,
 * are received into the outlet.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivalTest {

    private static final String COLLECTOR = "12345678";
    private static final String WAYBILL = "012123456789";

    @Test
    public void theCollectorsWaybillIsReceivedIntoTheOutlet() {
        // The activity is built directly from an intent, with no hub host, so only a server is
        // started.
        StubServer server = HandoverTestEnv.start();
        JsonObject brought = new JsonObject();
        brought.addProperty("collectorCode", COLLECTOR);
        brought.addProperty("waybillNo", WAYBILL);
        server.store().add("collectorWaybills", brought);
        // The collector code goes in the "scan_code" extra; the waiting step that follows expects
        // exactly the one seeded row for that code.
        StorageWarehouseActivity screen = Robolectric.buildActivity(StorageWarehouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StorageWarehouseActivity.class)
                        .putExtra("scan_code", COLLECTOR).putExtra("emp_name", "Courier")).setup().get();
        // the screen lists what the collector brings once it has the backend's answer
        HandoverTestEnv.await(() -> ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount() == 1);

        Handheld.scan(screen, WAYBILL);
        // Scanning is asynchronous; the adapter's isScaned flag is polled so the slide happens
        // only after the row is marked.
        HandoverTestEnv.await(() -> ((StorageWarehouseAdapter) ((ListView) screen.findViewById(R.id.listView)).getAdapter()).isScaned(WAYBILL));
        // Sliding the unlock view opens a statistics dialog, and its confirm button starts the
        // upload.
        Handheld.slide(screen.findViewById(R.id.unlockView));
        Dialog statistics = ShadowDialog.getLatestDialog();
        AppHost.tapView(statistics.findViewById(R.id.tv_confirm));

        // held filters the server's inDeptArrivals records by waybillNo; the upload is polled
        // because it completes off the test thread.
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "inDeptArrivals", "waybillNo", WAYBILL).isEmpty());
        assertEquals(COLLECTOR, HandoverTestEnv.held(server, "inDeptArrivals", "waybillNo", WAYBILL).get(0).get("collectorCode").getAsString());
    }

    /**
     * From the hub: a courier's three waybills are scanned into the arrival (its input says what it
     * takes); on Delete waybill (its input says what it takes) two of them and one off the list are
     * scanned, the one off the list is refused, and the input's button takes the two off: the
     * arrival uploads only the third.
     */
    @Test
    public void twoWaybillsDeletedFromTheArrivalAreNotUploaded() {
        // The first waybill is kept; the second and third are deleted later.
        List<String> waybills = Arrays.asList(WAYBILL, "012000000107", "012000000116");
        AppHost host = HandoverTestEnv.hub(store -> {
            // The user record with empNum equal to COLLECTOR lets the hub's scan of that code
            // resolve to a courier.
            store.add("users", JsonParser.parseString("{\"empNum\":\"" + COLLECTOR + "\",\"name\":\"Li Lei\"}").getAsJsonObject());
            for (String waybill : waybills) {
                JsonObject brought = new JsonObject();
                brought.addProperty("collectorCode", COLLECTOR);
                brought.addProperty("waybillNo", waybill);
                store.add("collectorWaybills", brought);
            }
        });
        Handheld.scan(host, COLLECTOR).tap(host.top().getString(R.string.received_at_origin_location)).settle();
        host.tap(host.top().getString(R.string.handover_delivery_confirm_str)).settle();
        // host.screen() shows input hints in brackets, so this checks that the scan input shows
        // its hint.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.vehicle_load_act_edit_text_hint_other) + "]"));
        for (String waybill : waybills) {
            Handheld.scan(host, waybill);
        }

        host.tap("Delete waybill").settle();
        assertEquals(host.describe(), StorageDelWaybillActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.activity_bag_wanted_delete_tip) + "]"));
        Handheld.scan(host, waybills.get(1));
        Handheld.scan(host, waybills.get(2));
        // This waybill is not one of the three, so it is refused with the toast asserted next.
        Handheld.scan(host, "012123456798");
        assertEquals(host.top().getString(R.string.handover_not_invalid_waybill_or_package), host.toast());
        // A formatted count of 2 confirms that the refused scan was not counted.
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.handover_del_waybill_scaned), 2)));
        host.tap("OK").settle();

        assertEquals(host.describe(), StorageWarehouseActivity.class, host.top().getClass());
        // The list shows numbers grouped in threes, so only the first waybill remains after the
        // deletion.
        assertTrue(host.describe(), host.screen().contains("012 123 456 789") && !host.screen().contains("012 000 000 107") && !host.screen().contains("012 000 000 116"));
        Handheld.slide(host, R.id.unlockView);
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
                .until(() -> !host.server().store().find("inDeptArrivals", new JsonObject()).isEmpty(), 30000);
        List<JsonObject> arrived = host.server().store().find("inDeptArrivals", new JsonObject());
        // Exactly one record shows that the two deleted waybills were not uploaded.
        assertEquals(1, arrived.size());
        assertEquals(WAYBILL, arrived.get(0).get("waybillNo").getAsString());
    }
}
