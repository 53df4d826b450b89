package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * Job 28: a KC handover code scanned at the hub opens the KC load of the origin outlet, and a
 * waybill of the task scanned there is loaded into its container.
 */
@RunWith(RobolectricTestRunner.class)
public class KcHandoverTest {

    private static final String TRANSPORT = "KC1234567890";
    private static final String CONTAINER = "333123456789";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aTaskWaybillIsLoadedIntoItsContainer() {
        StubServer server = HandoverTestEnv.start();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", WAYBILL);
        order.addProperty("type", 10);
        order.addProperty("hadScan", false);
        JsonObject container = new JsonObject();
        container.addProperty("containerCode", CONTAINER);
        container.addProperty("unloadNodeCode", "021A");
        container.add("orderList", list(order));
        JsonObject load = new JsonObject();
        load.addProperty("scanTaskId", 501);
        load.addProperty("taskType", 1);
        load.addProperty("taskStatus", 0);
        load.add("containerCodeList", list(container));
        JsonObject task = new JsonObject();
        task.addProperty("transportId", TRANSPORT);
        task.addProperty("nodeType", 1);
        task.add("scanTaskList", list(load));
        server.store().add("kcTasks", task);
        HandoverScanActivity hub = Robolectric.buildActivity(HandoverScanActivity.class,
                new Intent("com.sf.leafnet.handover.view.HandoverScanActivity")).setup().get();

        hub.discernSuccess(TRANSPORT);
        HandoverTestEnv.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(KcVehicleLoadActivity.class.getName(), next.getComponent().getClassName());
        KcVehicleLoadActivity screen = Robolectric.buildActivity(KcVehicleLoadActivity.class, next).setup().get();
        screen.discernSuccess(WAYBILL);

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "kcLoads", "contentNo", WAYBILL).isEmpty());
        JsonObject loaded = HandoverTestEnv.held(server, "kcLoads", "contentNo", WAYBILL).get(0);
        assertEquals(TRANSPORT, loaded.get("transportId").getAsString());
        assertEquals(CONTAINER, loaded.get("taskCode").getAsString()); // the container it was scanned into
    }

    private static JsonArray list(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }
}
