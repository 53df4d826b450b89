package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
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
        StubServer server = HandoverTestEnv.start();
        JsonObject brought = new JsonObject();
        brought.addProperty("collectorCode", COLLECTOR);
        brought.addProperty("waybillNo", WAYBILL);
        server.store().add("collectorWaybills", brought);
        StorageWarehouseActivity screen = Robolectric.buildActivity(StorageWarehouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StorageWarehouseActivity.class)
                        .putExtra("scan_code", COLLECTOR).putExtra("emp_name", "Courier")).setup().get();
        // the screen lists what the collector brings once it has the backend's answer
        HandoverTestEnv.await(() -> ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount() == 1);

        Handheld.scan(screen, WAYBILL);
        HandoverTestEnv.await(() -> ((StorageWarehouseAdapter) ((ListView) screen.findViewById(R.id.listView)).getAdapter()).isScaned(WAYBILL));
        Handheld.slide(screen.findViewById(R.id.unlockView));
        Dialog statistics = ShadowDialog.getLatestDialog();
        AppHost.tapView(statistics.findViewById(R.id.tv_confirm));

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "inDeptArrivals", "waybillNo", WAYBILL).isEmpty());
        assertEquals(COLLECTOR, HandoverTestEnv.held(server, "inDeptArrivals", "waybillNo", WAYBILL).get(0).get("collectorCode").getAsString());
    }
}
