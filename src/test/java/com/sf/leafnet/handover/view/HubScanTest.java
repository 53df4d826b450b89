package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Codes scanned on the hub from the app's start. A district load task (D02) by its task code: a
 * bag off the task's list goes on the task when the bag's destination is the task's; a mother
 * waybill on the list is loaded with its son once both are scanned in the family's dialog. A cold
 * store's arrival code (after the cold tray members): the arrival lists the waybills its collector
 * brought that have not arrived yet. A vehicle label's load against a line code: a waybill loaded
 * and scanned again is offered for deletion and taken off the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class HubScanTest {

    private static final String TASK = "T7550210005678";
    private static final String LISTED = "012123456789";
    private static final String BAG = "945123456789";
    private static final String SON = "012000000107";
    private static final String COLLECTOR = "12345678";
    private static final String VEHICLE_LABEL = "333123456789";
    private static final String LINE_CODE = "755W021A0800";

    @Test
    public void aBagOffTheListGoesOnTheTaskOfItsDestination() {
        AppHost host = openTask();
        JsonObject bag = new JsonObject();
        bag.addProperty("bagNo", BAG);
        bag.addProperty("bagDestCode", "755B");
        bag.addProperty("bagStatus", 2);
        JsonObject packed = new JsonObject();
        packed.addProperty("waybillNo", "012000000116");
        JsonArray packedList = new JsonArray();
        packedList.add(packed);
        bag.add("waybillInfoList", packedList);
        host.server().store().add("commonBags", bag);

        Handheld.scan(host, BAG).until(() -> !HandoverTestEnv.held(host.server(), "vehicleTaskContents", "contentNo", BAG).isEmpty(), 30000);
        assertEquals(BAG, host.server().received("/iss-handover/handover/queryBagDest").get(0).json().get("bagNo").getAsString());
        assertEquals(TASK, HandoverTestEnv.held(host.server(), "vehicleTaskContents", "contentNo", BAG).get(0).get("taskCode").getAsString());
        host.until(() -> host.screen().contains(BAG), 30000);
        assertTrue(host.describe(), host.screen().contains(BAG));
    }

    @Test
    public void aMotherWaybillIsLoadedWithItsSon() {
        AppHost host = openTask();
        JsonObject family = new JsonObject();
        family.addProperty("waybillNo", LISTED);
        family.addProperty("code", "zmj_zc");
        family.addProperty("extAttribute2", "[\"" + LISTED + "\",\"" + SON + "\"]");
        host.server().store().add("interceptDetails", family);

        Handheld.scan(host, LISTED).until(() -> host.top() instanceof com.sf.scan.view.CommonDialogActivity, 30000);
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.common_dialog_scan_edit_hint) + "]"));
        Handheld.scan(Handheld.scan(host, LISTED), SON);
        host.tap(host.top().findViewById(com.sf.scan.R.id.tv_common_dialog_submit))
                .until(() -> host.top() instanceof VehicleLoadTaskActivity, 30000);
        for (String waybill : Arrays.asList(LISTED, SON)) {
            assertEquals(waybill, TASK, HandoverTestEnv.held(host.server(), "vehicleTaskContents", "contentNo", waybill).get(0).get("taskCode").getAsString());
        }
        assertEquals(1, host.server().received("/iss-handover/handover/batchUploadTaskInfo").size());
    }

    @Test
    public void aColdStoresArrivalCodeListsTheWaybillsItsCollectorBrought() {
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("fengxiaolenStoreWarehouseQrTime", 5);
        AppHost host = HandoverTestEnv.openHub(store -> store.add("switches", switches));
        for (String waybill : Arrays.asList(LISTED, SON)) {
            JsonObject brought = new JsonObject();
            brought.addProperty("collectorCode", COLLECTOR);
            brought.addProperty("waybillNo", waybill);
            host.server().store().add("collectorWaybills", brought);
        }
        JsonObject arrived = new JsonObject();
        arrived.addProperty("waybillNo", SON);
        host.server().store().add("inDeptArrivals", arrived);

        Handheld.scan(host, "{\"systemCode\":\"SCS-OMS2-COLD\",\"employeeNo\":\"" + COLLECTOR + "\",\"currentTime\":" + System.currentTimeMillis() + "}");
        assertEquals(host.describe(), com.sf.leafnet.view.act.ColdTrayManageEmpCodeActivity.class, host.top().getClass());
        host.tap(host.top().findViewById(com.sf.leafnet.R.id.btn_confirm)).until(() -> host.top() instanceof StorageWarehouseActivity, 30000);
        // the arrival shows the one waybill not arrived yet (grouped by three digits) as expected and not scanned
        host.until(() -> host.screen().contains("012 123 456 789"), 30000);
        assertTrue(host.describe(), host.screen().containsAll(Arrays.asList("012 123 456 789", "Slide to submit (0/1)")));
        assertEquals(COLLECTOR, host.server().received("/iss-handover/handover/queryInDeptWaybillListByCold").get(0).json().get("collectorCode").getAsString());
    }

    @Test
    public void aWaybillLoadedOnAVehicleAndScannedAgainIsTakenOffIt() throws InterruptedException {
        AppHost host = HandoverTestEnv.openHub(store -> { });
        JsonObject line = new JsonObject();
        line.addProperty("lineCode", LINE_CODE);
        line.addProperty("destZoneCode", "021A");
        host.server().store().add("lines", line);
        Handheld.scan(host, VEHICLE_LABEL).tap(host.top().getString(R.string.vehicle_load)).settle();
        assertEquals(host.describe(), VehicleLoadLineCodeActivity.class, host.top().getClass());
        Handheld.scan(host, LINE_CODE).until(() -> host.top() instanceof VehicleLoadActivity, 30000);
        Handheld.scan(host, LISTED).until(() -> !HandoverTestEnv.held(host.server(), "vehicleLoads", "contentNo", LISTED).isEmpty(), 30000).settle();

        // scanned again a moment later (the handheld drops a repeat within 1.5 s), the waybill is offered for deletion
        Thread.sleep(1600);
        Handheld.scan(host, LISTED).settle();
        String offer = String.format(host.top().getString(R.string.vehicle_load_act_waybill_delete), LISTED);
        assertTrue(host.describe(), host.screen().contains(offer));
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> HandoverTestEnv.held(host.server(), "vehicleLoads", "contentNo", LISTED).isEmpty(), 30000);
        assertEquals(VEHICLE_LABEL, HandoverTestEnv.held(host.server(), "vehicleDeletions", "contentNo", LISTED).get(0).get("vehicleCode").getAsString());
        assertTrue(HandoverTestEnv.held(host.server(), "vehicleLoads", "contentNo", LISTED).isEmpty());
    }

    /** The hub from the app's start, the backend holding the D02 task bound for 755B with LISTED on its list; the task code scanned. */
    private static AppHost openTask() {
        AppHost host = HandoverTestEnv.openHub(store -> { });
        JsonObject task = new JsonObject();
        task.addProperty("taskCode", TASK);
        task.addProperty("requireId", "R21");
        task.addProperty("taskType", "D02");
        task.addProperty("orgCode", "755W");
        task.addProperty("destDeptCode", "755B");
        JsonObject listed = new JsonObject();
        listed.addProperty("contentNo", LISTED);
        listed.addProperty("contentType", "4");
        listed.addProperty("contentStatus", "0");
        JsonArray list = new JsonArray();
        list.add(listed);
        task.add("numBeanList", list);
        host.server().store().add("vehicleTasks", task);
        Handheld.scan(host, TASK);
        assertEquals(host.describe(), VehicleLoadTaskActivity.class, host.top().getClass());
        return host;
    }
}
