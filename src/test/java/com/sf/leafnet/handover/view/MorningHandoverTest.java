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
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Job 22: a scanned morning task that may still load opens its load screen, and a waybill scanned
 * there is loaded on the task; a finished task that is not sealed opens the seal screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MorningHandoverTest {

    private static final String TASK = "MORNINGAAA";
    private static final String FINISHED_TASK = "MORNINGBBB";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aWaybillIsLoadedOnTheScannedTaskAndAFinishedTaskGoesToSealing() throws Exception {
        StubServer server = HandoverTestEnv.start();
        server.store().add("morningTasks", task(TASK, "1"));
        server.store().add("morningTasks", task(FINISHED_TASK, "0"));
        MorningHandoverScanActivity scan = Robolectric.buildActivity(MorningHandoverScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MorningHandoverScanActivity.class)).setup().get();

        scan.discernSuccess(TASK);
        HandoverTestEnv.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent load = shadowOf(scan).getNextStartedActivity();
        assertEquals(MorningDispatchLoadActivity.class.getName(), load.getComponent().getClassName());
        MorningDispatchLoadActivity loading = Robolectric.buildActivity(MorningDispatchLoadActivity.class, load).setup().get();
        loading.discernSuccess(WAYBILL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "morningContents", "contentNo", WAYBILL).isEmpty());
        JsonObject loaded = HandoverTestEnv.held(server, "morningContents", "contentNo", WAYBILL).get(0);
        assertEquals(TASK, loaded.get("taskCode").getAsString());
        assertEquals("1", loaded.get("operateType").getAsString());

        Thread.sleep(600); // a scan right after the previous one is taken as a repeat
        scan.discernSuccess(FINISHED_TASK);
        HandoverTestEnv.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(MorningDispatchVehicleSealActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    private static JsonObject task(String code, String limit) {
        JsonObject task = new JsonObject();
        task.addProperty("taskCode", code);
        task.addProperty("limit", limit);
        task.add("unloadList", new JsonArray());
        task.add("sealCodeList", new JsonArray());
        task.addProperty("sealed", false);
        task.addProperty("lastNode", false);
        return task;
    }
}
