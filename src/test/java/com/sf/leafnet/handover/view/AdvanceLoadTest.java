package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job 26: the outlet's virtual containers are listed, and a waybill scanned into the chosen one is
 * kept in it for the vehicle that will load it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvanceLoadTest {

    private static final String CONTAINER = "VC755A021A01";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aWaybillScannedIntoAVirtualContainerIsKeptInIt() {
        StubServer server = HandoverTestEnv.start();
        JsonObject container = new JsonObject();
        container.addProperty("requireId", CONTAINER);
        container.addProperty("orgCode", HandoverTestEnv.ORG);
        container.addProperty("lineCode", "755A021A0800");
        container.addProperty("planSendTime", String.valueOf(System.currentTimeMillis() + 3600000L));
        container.addProperty("plateNoCn", "YUE B12345");
        container.addProperty("notZoneAddr", HandoverTestEnv.ORG);
        JsonArray dests = new JsonArray();
        dests.add("021A");
        container.add("destDeptCodeList", dests);
        server.store().add("vContainers", container);
        AdvanceLoadContainerListActivity list = Robolectric.buildActivity(AdvanceLoadContainerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvanceLoadContainerListActivity.class)).setup().get();
        ListView containers = list.findViewById(R.id.lvVirtualContainer);
        HandoverTestEnv.await(() -> containers.getAdapter().getCount() == 1);
        containers.performItemClick(null, 0, 0);

        Intent next = shadowOf(list).getNextStartedActivity();
        AdvanceLoadTaskScanActivity scan = Robolectric.buildActivity(AdvanceLoadTaskScanActivity.class, next).setup().get();
        // scans are taken once the container's contents and its task have been asked for (the loading dialog is gone)
        HandoverTestEnv.await(() -> !server.received("/iss-handover/handover/queryOMCSVehicleLoadUnloadTaskV1").isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
        scan.discernSuccess(WAYBILL);

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vcContents", "requireId", CONTAINER).isEmpty());
        assertEquals(WAYBILL, HandoverTestEnv.held(server, "vcContents", "requireId", CONTAINER).get(0).get("contentNo").getAsString());
    }
}
