package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.handover.R;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StubServer;

/**
 * Job 18: waybills scanned for the courier whose code the hub scanned are handed out to that
 * courier; one lying in a cell's temp bag asks whether the cell goes out with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    private static final String COURIER = "12345678";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aScannedWaybillIsHandedOutToTheCourier() {
        StubServer server = HandoverTestEnv.start();
        DeliveryActivity screen = Robolectric.buildActivity(DeliveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity.class)
                        .putExtra("scan_code", COURIER).putExtra("emp_name", "Courier")).setup().get();

        Handheld.scan(screen, WAYBILL);
        HandoverTestEnv.await(() -> ((ListView) screen.findViewById(R.id.lvOutHouse)).getAdapter().getCount() == 1);
        Handheld.slide(screen.findViewById(R.id.unlockView));

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "outDeptDeliveries", "contentNo", WAYBILL).isEmpty());
        assertEquals(COURIER, HandoverTestEnv.held(server, "outDeptDeliveries", "contentNo", WAYBILL).get(0).get("collectorCode").getAsString());
    }

    /**
     * From the hub's "Out for delivery" for a scanned courier: a waybill lying in a cell's temp bag
     * asks whether the cell's contents go out; Confirm takes them all, Cancel takes the waybill
     * alone out of its cell; the slide hands out what the list holds, the cell that went out whole
     * left empty.
     */
    @Test
    public void aWaybillInACellsTempBagAsksWhetherTheCellGoesOut() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("users", JsonParser.parseString("{\"empNum\":\"" + COURIER + "\",\"name\":\"Li Lei\"}").getAsJsonObject()));
        JsonObject cell = SortWhTestEnv.hold(host.server(), "commonBags",
                "{'bagId':'TB0001','bagNo':'TB0001','bagStatus':1,'waybillInfoList':[{'waybillNo':'012000000125'},{'waybillNo':'012000000134'}]}");
        JsonObject kept = SortWhTestEnv.hold(host.server(), "commonBags",
                "{'bagId':'TB0002','bagNo':'TB0002','bagStatus':1,'waybillInfoList':[{'waybillNo':'012000000107'},{'waybillNo':'012000000116'}]}");
        Handheld.scan(host, COURIER).tap(host.top().getString(R.string.out_for_delivery)).settle();
        assertEquals(host.describe(), DeliveryActivity.class, host.top().getClass());
        String question = host.top().getString(R.string.delivery_cell_waybill_relate_start)
                + String.format(host.top().getString(R.string.delivery_cell_waybill_count), 2) + host.top().getString(R.string.delivery_cell_relate_end);

        Handheld.scan(host, "012000000125");
        assertTrue(host.describe(), host.screen().contains(question));
        host.tap("OK").settle();
        Handheld.scan(host, "012000000107");
        assertTrue(host.describe(), host.screen().contains(question));
        host.tap("Cancel").settle();
        ListView list = host.top().findViewById(R.id.lvOutHouse);
        host.until(() -> list.getAdapter().getCount() == 3, 30000);
        assertEquals(host.describe(), 3, list.getAdapter().getCount());
        assertEquals("[{\"waybillNo\":\"012000000116\"}]", kept.getAsJsonArray("waybillInfoList").toString());

        Handheld.slide(host, R.id.unlockView);
        host.until(() -> HandoverTestEnv.held(host.server(), "outDeptDeliveries", "collectorCode", COURIER).size() == 3, 30000);
        List<String> out = new ArrayList<>();
        HandoverTestEnv.held(host.server(), "outDeptDeliveries", "collectorCode", COURIER).forEach(record -> out.add(record.get("contentNo").getAsString()));
        Collections.sort(out);
        assertEquals(Arrays.asList("012000000107", "012000000125", "012000000134"), out);
        // the cell that went out whole is left empty
        assertEquals("[]", cell.getAsJsonArray("waybillInfoList").toString());
    }
}
