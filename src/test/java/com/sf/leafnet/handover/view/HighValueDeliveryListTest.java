/*
 * Robolectric test of high-value contents still to be handed over by the outlet. It seeds three
 * easyStolenContents records, two for the operator's org, so the to-deliver list shows 2. It then
 * opens the high-value menu, scans a seeded courier, scans one waybill on the delivery screen and
 * slides to submit. Finally it checks that the delivery record names the courier and that the list
 * drops to 1. Each screen is built from the intent its predecessor recorded, and
 * HandoverTestEnv.next pauses and stops the predecessor so that it no longer takes scans.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/**
 * Job 31 (the to-deliver list and the employee handover): the high-value contents the outlet still
 * has to hand over are listed and counted, another outlet's are not; one handed out to a scanned
 * courier leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HighValueDeliveryListTest {

    /**
     * Seeded as a users record's empNum, and expected back as the delivery's collectorCode.
     */
    private static final String COURIER = "12345678";
    /**
     * One of the outlet's two contents, and the one handed out.
     */
    private static final String WAYBILL = "012123456789";

    @Test
    public void theOutletsHighValueContentsAreListedUntilHandedOut() {
        StubServer server = HandoverTestEnv.start();
        server.store().add("easyStolenContents", content(HandoverTestEnv.ORG, WAYBILL));
        server.store().add("easyStolenContents", content(HandoverTestEnv.ORG, "012987654324"));
        // This content belongs to org 021A rather than the operator's ORG, so the count is 2, not
        // 3.
        server.store().add("easyStolenContents", content("021A", "012123456798"));
        assertEquals(2, listed());

        JsonObject courier = new JsonObject();
        courier.addProperty("empNum", COURIER);
        courier.addProperty("name", "Courier");
        server.store().add("users", courier);
        // the high-value menu's employee handover entry, which the post's position control allows
        HandoverTestEnv.allowEntry("HV_EMP");
        ActivityController<HVMainActivity> menu = Robolectric.buildActivity(HVMainActivity.class,
                new Intent("com.sf.leafnet.handover.view.HVMainActivity")).setup();
        // The tap only records an intent; HandoverTestEnv.next collects it to build the scan
        // screen.
        AppHost.tapView(((GridView) menu.get().findViewById(R.id.gvMenu)).getChildAt(0));
        ActivityController<HighValueHandoverScanActivity> scan = Robolectric.buildActivity(HighValueHandoverScanActivity.class,
                HandoverTestEnv.next(menu)).setup();
        Handheld.scan(scan.get(), COURIER);
        // The courier lookup is asynchronous, so the test waits until the scan screen has started
        // the delivery screen.
        HandoverTestEnv.await(() -> shadowOf(scan.get()).peekNextStartedActivity() != null);
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, HandoverTestEnv.next(scan)).setup().get();
        Handheld.scan(delivery, WAYBILL);
        // One row shows the scanned waybill, ready for submission.
        HandoverTestEnv.await(() -> ((ListView) delivery.findViewById(R.id.lvOutHouse)).getAdapter().getCount() == 1);
        Handheld.slide(delivery.findViewById(R.id.unlockView));
        // Polls the stub store for up to 60 s until the submitted delivery is recorded.
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "outDeptDeliveries", "contentNo", WAYBILL).isEmpty());
        assertEquals(COURIER, HandoverTestEnv.held(server, "outDeptDeliveries", "contentNo", WAYBILL).get(0).get("collectorCode").getAsString());
        // The list drops from 2 to 1 once the waybill has been handed out.
        assertEquals(1, listed());
    }

    /** Opens the to-deliver list and answers how many contents it lists, checking its count; the user leaves it. */
    private static int listed() {
        // Builds a fresh list screen on each call; it is destroyed at the end so it takes no later
        // scans.
        ActivityController<HVWillDeliveryListActivity> controller = Robolectric.buildActivity(HVWillDeliveryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HVWillDeliveryListActivity.class)).setup();
        HVWillDeliveryListActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv);
        // Waits for at least one item, so a call made while nothing is left to deliver would time
        // out.
        HandoverTestEnv.await(() -> list.getAdapter().getItemCount() > 0);
        int count = list.getAdapter().getItemCount();
        // The total label must contain the same number as the adapter count, so a count of 2 must
        // show a "2".
        assertEquals(true, ((TextView) screen.findViewById(R.id.tv_total)).getText().toString().contains(String.valueOf(count)));
        controller.pause().stop().destroy();
        return count;
    }

    /**
     * Every seeded content has contentType "1"; only its org and number vary.
     */
    private static JsonObject content(String org, String no) {
        JsonObject content = new JsonObject();
        content.addProperty("orgCode", org);
        content.addProperty("contentNo", no);
        content.addProperty("contentType", "1");
        return content;
    }
}
