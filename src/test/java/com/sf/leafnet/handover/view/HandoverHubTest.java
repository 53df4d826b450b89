/*
 * Robolectric tests of the handover hub: scanning a vehicle label opens the right operation, a
 * heavy goods list is taken into the warehouse, and the high-speed task list is filtered and
 * ordered. The first test sets up the environment with HandoverTestEnv.start and builds the hub
 * screen directly. The others reach the hub through HandoverTestEnv.hub, whose seed fills the stub
 * store before sign-in, so the records are there when the app first asks for them. The helpers at
 * the end build task records and read a list adapter's entries as strings.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 10: the hub, opened by its action from the Work tab's handover tile, offers the vehicle
 * operations for a scanned vehicle label, and the chosen one opens with the label.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverHubTest {

    /**
     * The label goes into Handheld.scan and must come back unchanged as the "scan_code" extra of
     * the screen that opens.
     */
    private static final String VEHICLE_LABEL = "333123456789";

    @Test
    public void scannedVehicleLabelOffersItsOperationsAndOpensTheChosenOne() {
        // Resets the stub server and the repeat-scan record, and sets the signed-in user, before
        // the activity below is built.
        HandoverTestEnv.start();
        HandoverScanActivity hub = Robolectric.buildActivity(HandoverScanActivity.class,
                new Intent("com.sf.leafnet.handover.view.HandoverScanActivity")).setup().get();

        Handheld.scan(hub, VEHICLE_LABEL);
        // Runs the main looper so the operations dialog opened by the scan is showing before it is
        // read.
        HandoverTestEnv.idle();

        // getLatestDialog returns the most recently shown dialog, which here is the operations
        // dialog that the scan opened.
        ListView operations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_choose);
        List<String> offered = items(operations.getAdapter());
        assertTrue(offered.contains(hub.getString(R.string.vehicle_seal)));
        assertTrue(offered.contains(hub.getString(R.string.full_load_mark)));
        // The entry's position in the adapter is also used as its child index in the list view
        // when the row is tapped.
        int load = offered.indexOf(hub.getString(R.string.vehicle_load));
        AppHost.tapView(operations.getChildAt(load));

        // getNextStartedActivity takes the recorded intent off the queue, so it can be read only
        // once.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(VehicleLoadLineCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VEHICLE_LABEL, next.getStringExtra("scan_code"));
    }

    /** A heavy goods handover list scanned at the hub lists its waybills; the one scanned is taken in, and the list then offers the other. */
    @Test
    public void scannedHeavyGoodsListTakesTheScannedWaybillIntoTheWarehouse() throws InterruptedException {
        // The list code is seeded as the taskCode of a heavyHandovers record, so scanning it finds
        // a task with two waybills.
        String list = "SLT123456789012345678";
        com.google.gson.JsonObject task = new com.google.gson.JsonObject();
        task.addProperty("taskCode", list);
        com.google.gson.JsonArray waybills = new com.google.gson.JsonArray();
        waybills.add("012123456789");
        waybills.add("012123456798");
        task.add("waybillNoList", waybills);
        AppHost host = HandoverTestEnv.hub(store -> store.add("heavyHandovers", task));

        Handheld.scan(host, list);
        assertEquals(HeavyWarehouseActivity.class, host.top().getClass());
        // Two rows, one for each entry of waybillNoList.
        assertEquals(2, ((ListView) host.top().findViewById(R.id.lvExpress)).getAdapter().getCount());
        Handheld.scan(host, "012123456789");
        // Sliding the unlock view submits the scanned waybill, and the hub comes back to the top.
        Handheld.slide(host, R.id.unlockView);
        assertEquals(HandoverScanActivity.class, host.top().getClass());
        // An empty criteria object is passed to find, and exactly one taken-in record is expected.
        List<com.google.gson.JsonObject> taken = host.server().store().find("heavyInWarehouses", new com.google.gson.JsonObject());
        assertEquals(1, taken.size());
        assertEquals("012123456789", taken.get(0).get("waybillNo").getAsString());

        Thread.sleep(1600); // the list is scanned again a moment later
        Handheld.scan(host, list);
        // One row is left: the other waybill of the list, 2 rows minus the 1 taken in.
        assertEquals(1, ((ListView) host.top().findViewById(R.id.lvExpress)).getAdapter().getCount());
    }

    /** Job 10: the hub's task list shows the high-speed tasks that load or unload at the outlet. */
    @Test
    public void taskListShowsTheOutletsHighSpeedTasks() {
        // Both tasks unload at 020B and differ only in load department, 755W or 010A, so only the
        // 755W task's plate should show.
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("highSpeedTasks", highSpeedTask("755W", "B12345"));
            store.add("highSpeedTasks", highSpeedTask("010A", "C99999"));
        });
        host.tap(host.top().findViewById(R.id.iv_task_list)).settle();
        assertEquals(OMCSLoadTaskListActivity.class, host.top().getClass());
        // until polls the screen for up to 30000 ms; describe() supplies the failure message.
        assertTrue(host.describe(), host.until(() -> host.screen().contains("B12345"), 30000).screen().contains("B12345"));
        assertFalse(host.screen().contains("C99999"));
    }

    /** Job 10: the hub's task list puts the task that leaves first at the top, whatever order the stand-in answers them in. */
    @Test
    public void taskListPutsTheTaskThatLeavesFirstAtTheTop() {
        // The task that leaves later is seeded first, so the expected order cannot come from
        // insertion order.
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("highSpeedTasks", highSpeedTask("755W", "C99999", "2026-12-17 12:00"));
            store.add("highSpeedTasks", highSpeedTask("755W", "B12345", "2026-12-16 00:00"));
        });
        host.tap(host.top().findViewById(R.id.iv_task_list)).settle();
        assertEquals(OMCSLoadTaskListActivity.class, host.top().getClass());
        RecyclerView tasks = host.top().findViewById(R.id.recyclerview);
        // Waits until both items are in the adapter and at least one row is laid out, so child 0
        // can be read.
        host.until(() -> tasks.getAdapter().getItemCount() == 2 && tasks.getChildCount() > 0, 30000);
        // B12345 has the earlier start time, so it must be the top row even though it was seeded
        // second.
        assertEquals(host.describe(), "B12345", tasks.getChildAt(0).<TextView>findViewById(R.id.tv_vehicle_plate).getText().toString());
    }

    /**
     * Gives every task the same start time, for tests where order does not matter.
     */
    private static JsonObject highSpeedTask(String loadDeptCode, String vehicleNumber) {
        return highSpeedTask(loadDeptCode, vehicleNumber, "2026-12-16 08:00");
    }

    /**
     * unloadDeptCode is fixed, so seeded tasks differ only in load department, plate and start
     * time.
     */
    private static JsonObject highSpeedTask(String loadDeptCode, String vehicleNumber, String startTime) {
        JsonObject task = new JsonObject();
        task.addProperty("loadDeptCode", loadDeptCode);
        task.addProperty("unloadDeptCode", "020B");
        task.addProperty("vehicleNumber", vehicleNumber);
        task.addProperty("startTime", startTime);
        return task;
    }

    /**
     * Casts each adapter item to String, so it only suits adapters whose items are strings, such
     * as the operations dialog's.
     */
    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }
}
