package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import server.StubServer;

/**
 * Job 14: the hub's plain unload takes each scanned waybill off the vehicle it was loaded on; a
 * waybill the vehicle did not carry is refused with the server's message. The hub's sort unload
 * shows where each scan is sorted to, refuses a waybill the vehicle did not carry, and offers the
 * damaged-package report for a package: its pieces scanned there count on the unload screen, the
 * ones not found are reported with the photo. A demand's plain and sort unload finish with the
 * outlet's OMCS switch on and off; a district unload task's finish lists the bags bound elsewhere,
 * the waybills unloaded that it does not list and its waybills under 50 kg not unloaded, which its
 * "Unload all" prompt counts before the first scan.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleUnloadTest {

    private static final String VEHICLE_LABEL = "333123456789";
    private static final String CARRIED = "012123456789";
    private static final String NOT_CARRIED = "012123456798";
    private static final String DEMAND = "7550210001234";
    private static final String PACKAGE = "945123456789";
    private static final String PIECE = "012000000107";
    private static final String PIECE_LOST = "012000000116";
    private static final String DISTRICT_TASK = "T7550210001234";

    @Test
    public void aCarriedWaybillIsUnloadedAndOneNotCarriedIsRefused() throws Exception {
        StubServer server = HandoverTestEnv.start();
        JsonObject load = new JsonObject();
        load.addProperty("vehicleCode", VEHICLE_LABEL);
        load.addProperty("contentNo", CARRIED);
        load.addProperty("contentType", "1");
        server.store().add("vehicleLoads", load);
        VehicleUnloadActivity screen = Robolectric.buildActivity(VehicleUnloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleUnloadActivity.class)
                        .putExtra("scan_code", VEHICLE_LABEL).putExtra("sortUnloadType", 0)).setup().get();

        Handheld.scan(screen, CARRIED);
        HandoverTestEnv.await(() -> ((ListView) screen.findViewById(R.id.lv_vehicle_unload)).getAdapter().getCount() == 1);
        assertEquals(1, server.store().find("vehicleUnloads", load).size());

        Handheld.scan(screen, NOT_CARRIED);
        HandoverTestEnv.await(() -> HandoverTestEnv.latestToast() != null && HandoverTestEnv.latestToast().contains(NOT_CARRIED));
        assertTrue(server.store().find("vehicleUnloads", new JsonObject()).size() == 1);
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_vehicle_unload)).getAdapter().getCount());
    }

    @Test
    public void theHubsSortUnloadShowsTheWaybillsCellAndOffersTheDamagedReportForAPackage() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", record("deptCode", "755W", "sortUnloadVehicleSwitch", "1", "omcsRefactorSwitch", "1",
                    "packageDamagedUploadSwitch", "1", "high_value_handover_switch", "1"));
            store.add("nsCfgs", record("nsCode", "945", "nsTypeCode", "CONTAINER_01_000"));
        });
        HandoverTestEnv.loaded(host.server(), VEHICLE_LABEL, CARRIED);
        host.server().store().add("waybillRoutes", record("waybillNo", CARRIED, "destAoiCode", "AOI7"));
        host.server().store().add("aoiCollectors", record("aoiAreaId", "AOI7", "areaCode", "G12", "empCode", "755W0042", "empName", "Li Lei"));
        host.server().store().add("omcsUnloadTasks", record("requireId", DEMAND, "taskCode", "T755W021A0101", "orgCode", "755W",
                "srcDeptCode", "021A", "plateSerialNumber", "YueB12345", "taskStatus", "1"));
        // the package, built with two pieces, as the demand's load at 021A kept it
        JsonObject bag = record("bagNo", PACKAGE, "bagDestCode", "755W");
        bag.addProperty("bagStatus", 2);
        bag.add("waybillInfoList", new com.google.gson.Gson().toJsonTree(java.util.Arrays.asList(
                record("waybillNo", PIECE), record("waybillNo", PIECE_LOST))));
        host.server().store().add("commonBags", bag);
        JsonObject loaded = record("requireId", DEMAND, "taskCode", "T021A755W01", "contentNo", PACKAGE);
        loaded.add("contentInfo", record("contentNo", PACKAGE, "contentType", "4"));
        host.server().store().add("omcsLoadContents", loaded);

        // a vehicle label: the waybill is sorted off the vehicle, its cell and collector shown
        Handheld.scan(host, VEHICLE_LABEL).tap(host.top().getString(R.string.sort_unload_vehicle)).settle();
        Handheld.scan(host, CARRIED).until(() -> host.screen().contains("G12")
                && host.top().<ListView>findViewById(R.id.lv_vehicle_unload).getAdapter().getCount() == 1, 30000);
        assertTrue(host.screen().contains("755W0042"));
        assertEquals(VEHICLE_LABEL, HandoverTestEnv.held(host.server(), "sortUnloads", "waybillNo", CARRIED).get(0).get("vehicleCode").getAsString());

        // a demand with an unload task: a package scanned in its sort unload offers the damaged-package report
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        Handheld.scan(host, DEMAND).tap(host.top().getString(R.string.sort_unload_vehicle)).settle();
        Handheld.scan(host, PACKAGE).until(() -> host.top().findViewById(R.id.tvDamagedUpload).isShown(), 30000);
        assertTrue(host.top().findViewById(R.id.tvDamagedUpload).isShown());

        // the report: the package's pieces listed, a photo, one piece scanned, the other reported lost
        host.tap(host.top().findViewById(R.id.tvDamagedUpload)).settle();
        assertEquals(host.describe(), OMCSUnloadSortPackageDamagedActivity.class, host.top().getClass());
        host.until(() -> host.screen().contains(PACKAGE), 30000);
        host.tap(host.top().findViewById(R.id.ivPhoto)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        Handheld.scan(host, PIECE).until(() -> !HandoverTestEnv.held(host.server(), "sortUnloads", "waybillNo", PIECE).isEmpty(), 30000);
        Handheld.slide(host.top().findViewById(R.id.unlockView));
        host.settle();
        // the report's question reads on from the counts into the list of pieces not scanned
        assertEquals("Packages in this bag: 2, scanned: 1. Report the damage? Not scanned:",
                org.robolectric.shadows.ShadowDialog.getLatestDialog().<android.widget.TextView>findViewById(R.id.tvTitleContent).getText().toString());
        assertTrue(host.screen().containsAll(java.util.Arrays.asList("Confirm", "Cancel")));
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof RfOmcsUnloadVehicleActivity, 30000);
        JsonObject report = HandoverTestEnv.held(host.server(), "bagDamages", "bagNo", PACKAGE).get(0);
        assertEquals(PIECE_LOST, report.getAsJsonObject("batchTaskSuspectLostReq").getAsJsonArray("waybillList").get(0).getAsString());
        assertTrue(report.get("bytes").getAsInt() > 0);
        // back on the unload screen the scanned piece is listed and counted beside the package
        assertEquals(2, host.top().<ListView>findViewById(R.id.lv_omcs_unload_list).getCount());
        assertEquals(String.format(host.top().getString(R.string.morning_dispatch_slide_commit_number), "2"),
                host.top().<com.sf.commui.view.SlideUnlockView>findViewById(R.id.unlockView).getSlidText());
    }

    @Test
    public void theHubsSortUnloadRefusesAWaybillTheVehicleNeverCarried() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", record("deptCode", "755W", "sortUnloadVehicleSwitch", "1")));
        HandoverTestEnv.loaded(host.server(), VEHICLE_LABEL, CARRIED);
        Handheld.scan(host, VEHICLE_LABEL).tap(host.top().getString(R.string.sort_unload_vehicle)).settle();
        Handheld.scan(host, NOT_CARRIED).until(() -> AppHost.latestToast() != null && AppHost.latestToast().contains(NOT_CARRIED), 30000);
        assertTrue(host.describe(), AppHost.latestToast().contains(NOT_CARRIED));
        assertTrue(HandoverTestEnv.held(host.server(), "sortUnloads", "waybillNo", NOT_CARRIED).isEmpty());
        assertEquals(1, HandoverTestEnv.held(host.server(), "vehicleLoads", "contentNo", CARRIED).size());
    }

    /** A demand whose unload task lists its waybills: each one scanned in its sort unload counts as unloaded when the unload is finished. */
    @Test
    public void aListedDemandsSortUnloadCountsEachScannedWaybillUnloaded() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", record("deptCode", "755W", "omcsRefactorSwitch", "1", "sortUnloadVehicleSwitch", "1")));
        JsonObject task = record("requireId", DEMAND, "taskCode", "T755W021A0101", "orgCode", "755W", "srcDeptCode", "021A", "plateSerialNumber", "YueB12345", "taskStatus", "1");
        task.add("contentInfos", new com.google.gson.JsonArray());
        String[] waybills = {CARRIED, PIECE, PIECE_LOST};
        for (String waybill : waybills) {
            task.getAsJsonArray("contentInfos").add(record("contentNo", waybill, "contentType", "2", "contentStatus", "0"));
            host.server().store().add("omcsLoadContents", record("requireId", DEMAND, "taskCode", "T021A755W01", "contentNo", waybill));
        }
        host.server().store().add("omcsUnloadTasks", task);
        Handheld.scan(host, DEMAND).tap(host.top().getString(R.string.sort_unload_vehicle)).settle();
        for (String waybill : waybills) {
            Handheld.scan(host, waybill).until(() -> !HandoverTestEnv.held(host.server(), "sortUnloads", "waybillNo", waybill).isEmpty(), 30000);
        }
        Handheld.slide(host.top().findViewById(R.id.unlockView));
        host.settle();
        // the finish dialog counts the three waybills unloaded and none lacking
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), "3", shown.get(shown.lastIndexOf(host.top().getString(R.string.handover_waybill_text)) + 1));
        assertFalse(host.describe(), shown.contains(host.top().getString(R.string.kc_lack_waybill)));
        // its button finishes the unload
        host.tap(host.top().getString(R.string.unload_count_finish)).until(() -> !HandoverTestEnv.held(host.server(), "omcsUnloadCompletions", "requireId", DEMAND).isEmpty(), 30000);
        assertEquals(1, HandoverTestEnv.held(host.server(), "omcsUnloadCompletions", "requireId", DEMAND).size());
    }

    /** A demand's unload task at the hub (OMCS refactor off): a bag bound for another outlet is unloaded and not to be opened. */
    @Test
    public void aBagBoundElsewhereIsUnloadedAsNotToBeOpened() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("nsCfgs", record("nsCode", "945", "nsTypeCode", "CONTAINER_01_000")));
        host.server().store().add("omcsUnloadTasks", record("requireId", DEMAND, "taskCode", "T755W021A0101", "orgCode", "755W",
                "srcDeptCode", "021A", "plateSerialNumber", "YueB12345", "taskStatus", "1"));
        JsonObject bag = record("bagNo", PACKAGE, "bagDestCode", "021A");
        bag.add("waybillInfoList", new com.google.gson.JsonArray());
        host.server().store().add("commonBags", bag);
        Handheld.scan(host, DEMAND);
        assertEquals(OMCSUnloadVehicleActivity.class, host.top().getClass());
        String notOpen = host.top().getString(R.string.handover_unload_task_bag_not_open, PACKAGE);
        Handheld.scan(host, PACKAGE).until(() -> host.screen().contains(notOpen), 30000);
        assertTrue(host.describe(), host.screen().contains(notOpen));
        assertEquals(PACKAGE, HandoverTestEnv.held(host.server(), "omcsTaskUploads", "requireId", DEMAND).get(0)
                .getAsJsonArray("contentInfoList").get(0).getAsJsonObject().get("contentNo").getAsString());
    }

    /**
     * A district unload task scanned on the hub by its task code, and a waybill it does not list
     * unloaded on it: its success screen lists, each under its caption, the bag bound for another
     * outlet as not to be opened, that waybill as abnormal and its listed waybill under 50 kg that
     * was not unloaded.
     */
    @Test
    public void aDistrictUnloadTasksSuccessListsTheBagBoundElsewhere() {
        AppHost host = districtUnloadScanned();
        Handheld.scan(host, CARRIED).settle(); // not on the task's list: the user confirms unloading it
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> !HandoverTestEnv.held(host.server(), "vehicleTaskContents", "contentNo", CARRIED).isEmpty(), 30000);
        Handheld.slide(host.top().findViewById(R.id.unlockView));
        host.settle().tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tv_confirm))
                .until(() -> host.top() instanceof VehicleUnloadTaskSuccessActivity, 30000);
        assertEquals(host.describe(), VehicleUnloadTaskSuccessActivity.class, host.top().getClass());
        java.util.List<String> shown = host.screen();
        assertTrue(host.describe(), shown.containsAll(java.util.Arrays.asList(PACKAGE, CARRIED, NOT_CARRIED,
                host.top().getString(R.string.vehicle_task_unload_separate_tip))));
        assertEquals(host.describe(), host.top().getString(R.string.handover_unload_task_bags_not_open_caption), shown.get(shown.indexOf(PACKAGE) - 1));
        assertEquals(host.describe(), host.top().getString(R.string.dialog_abnormal_waybill), shown.get(shown.indexOf(CARRIED) - 1));
        assertEquals(host.describe(), host.top().getString(R.string.vehicle_task_unload_not50_caption), shown.get(shown.indexOf(NOT_CARRIED) - 1));
    }

    /** A district unload task scanned on the hub: its bag scanned a second time is offered for deletion, and the deletion takes the scan back. */
    @Test
    public void aDistrictUnloadTasksBagScannedAgainIsDeletedFromTheTask() throws InterruptedException {
        AppHost host = districtUnloadScanned();

        // scanned again a moment later (the handheld drops a repeat within 1.5 s), the bag is offered for deletion
        Thread.sleep(1600);
        Handheld.scan(host, PACKAGE).settle();
        String offer = host.top().getString(R.string.vehicle_task_delete_express_dialog_content, host.top().getString(R.string.vehicle_task_bag_no), PACKAGE);
        assertTrue(host.describe(), host.screen().contains(offer));
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> HandoverTestEnv.held(host.server(), "vehicleTaskContents", "contentNo", PACKAGE).isEmpty(), 30000);
        assertEquals(1, host.server().received("/iss-handover/handover/deleteByContentNo").size());
        assertFalse(host.describe(), host.screen().contains(offer));
    }

    /**
     * The hub's district unload task DISTRICT_TASK scanned by its task code, with its bag PACKAGE
     * (bound for 021A) scanned onto it; it also lists NOT_CARRIED, a waybill of 12 kg.
     */
    private static AppHost districtUnloadScanned() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("nsCfgs", record("nsCode", "945", "nsTypeCode", "CONTAINER_01_000")));
        JsonObject task = record("taskCode", DISTRICT_TASK, "requireId", "R14", "taskType", "D01", "orgCode", "755W");
        task.add("numBeanList", new com.google.gson.Gson().toJsonTree(java.util.Arrays.asList(
                record("contentNo", PACKAGE, "contentType", "1", "contentStatus", "0"),
                record("contentNo", NOT_CARRIED, "contentType", "4", "contentStatus", "0", "weight", "12"))));
        host.server().store().add("vehicleTasks", task);
        JsonObject bag = record("bagNo", PACKAGE, "bagDestCode", "021A");
        bag.add("waybillInfoList", new com.google.gson.JsonArray());
        host.server().store().add("commonBags", bag);
        Handheld.scan(host, DISTRICT_TASK);
        assertEquals(host.describe(), VehicleUnloadTaskActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.old_net_act_edit_text_hint_other) + "]"));
        Handheld.scan(host, PACKAGE).until(() -> !HandoverTestEnv.held(host.server(), "vehicleTaskContents", "contentNo", PACKAGE).isEmpty(), 30000);
        return host;
    }

    /**
     * A district unload task listing waybills of 12 kg and 30 kg: "Unload all" before the first scan
     * names the two under 50 kg that no scan took; confirmed, it finishes the task and its success
     * screen lists the two after their caption.
     */
    @Test
    public void aDistrictUnloadTasksUnloadAllNamesItsWaybillsUnder50Kg() {
        AppHost host = HandoverTestEnv.hub();
        JsonObject task = record("taskCode", DISTRICT_TASK, "requireId", "R14", "taskType", "D01", "orgCode", "755W");
        task.add("numBeanList", new com.google.gson.Gson().toJsonTree(java.util.Arrays.asList(
                record("contentNo", CARRIED, "contentType", "4", "contentStatus", "0", "weight", "30"),
                record("contentNo", NOT_CARRIED, "contentType", "4", "contentStatus", "0", "weight", "12"))));
        host.server().store().add("vehicleTasks", task);
        Handheld.scan(host, DISTRICT_TASK).tap(host.top().getString(R.string.vehicle_task_unload_right_title)).settle();
        String under50 = host.top().getString(R.string.vehicle_task_one_key_unload_content_with_not_50, "2");
        assertTrue(host.describe(), host.screen().stream().anyMatch(text -> text.contains(under50)));
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof VehicleUnloadTaskSuccessActivity, 30000);
        assertEquals(host.describe(), VehicleUnloadTaskSuccessActivity.class, host.top().getClass());
        java.util.List<String> shown = host.screen();
        int caption = shown.indexOf(host.top().getString(R.string.vehicle_task_unload_not50_caption));
        assertEquals(host.describe(), java.util.Set.of(CARRIED, NOT_CARRIED), new java.util.HashSet<>(shown.subList(caption + 1, caption + 3)));
        assertEquals("2", HandoverTestEnv.held(host.server(), "vehicleTasks", "taskCode", DISTRICT_TASK).get(0).get("taskStatus").getAsString());
    }

    /** A demand's plain unload at the hub (OMCS refactor on): before anything is scanned, "Unload all" reports the demand's tasks unloaded in one go and the unload is done. */
    @Test
    public void aDemandIsUnloadedAllInOneGo() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", record("deptCode", "755W", "omcsRefactorSwitch", "1")));
        host.server().store().add("omcsUnloadTasks", record("requireId", DEMAND, "taskCode", "T755W021A0101", "orgCode", "755W",
                "srcDeptCode", "021A", "plateSerialNumber", "YueB12345", "taskStatus", "1"));
        Handheld.scan(host, DEMAND).tap(host.top().getString(R.string.unload_vehicle_fengchao)).settle();
        assertEquals(host.describe(), RfOmcsUnloadVehicleActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.offline_unload_scan_hint) + "]"));
        host.tap(host.top().getString(R.string.omcs_unload_vehicle_act_all_unload)).settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.vehicle_unload_act_confirm_all_upload)));
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof RfOmcsUnloadSuccessActivity, 30000);
        assertEquals(host.describe(), RfOmcsUnloadSuccessActivity.class, host.top().getClass());
        JsonObject unload = HandoverTestEnv.held(host.server(), "omcsOneKeyUnloads", "requireId", DEMAND).get(0);
        assertEquals("T755W021A0101", unload.getAsJsonArray("taskCodes").get(0).getAsString());
        assertEquals("755W", unload.get("orgCode").getAsString());
    }

    @Test
    public void aDemandsPlainUnloadFinishesWithTheOmcsSwitchOn() {
        finishesTheUnload("1", false, RfOmcsUnloadSuccessActivity.class);
    }

    @Test
    public void aDemandsSortUnloadFinishesWithTheOmcsSwitchOn() {
        finishesTheUnload("1", true, RfOmcsUnloadSuccessActivity.class);
    }

    @Test
    public void aDemandsPlainUnloadFinishesWithTheOmcsSwitchOff() {
        finishesTheUnload("0", false, OMCSUnloadSuccessActivity.class);
    }

    /** With the OMCS switch off the sort unload is an OMCS task's (unloadAndSortV1), which refuses a waybill the demand never carried too. */
    @Test
    public void aDemandsSortUnloadFinishesWithTheOmcsSwitchOff() {
        finishesTheUnload("0", true, OMCSUnloadSuccessActivity.class);
    }

    /**
     * From the hub, the outlet's switches as the backend serves them (OMCS refactor, sort unload):
     * a demand scanned (the unload picked where the hub offers a choice), the waybill its load kept
     * unloaded (a sort unload refusing one never carried first) and the unload finished: the
     * success screen shows and the backend holds the demand's unload task finished. With the OMCS
     * switch on, a bag bound for another outlet is unloaded too, with the warning not to open it:
     * the finish counts the one waybill and the success screen lists the bag as not to be opened.
     * The success screen says the unloading is done.
     */
    private static void finishesTheUnload(String omcsSwitch, boolean sort, Class<?> success) {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", record("deptCode", "755W", "omcsRefactorSwitch", omcsSwitch, "sortUnloadVehicleSwitch", sort ? "1" : "0",
                    "packageDamagedUploadSwitch", "1"));
            store.add("nsCfgs", record("nsCode", "945", "nsTypeCode", "CONTAINER_01_000"));
        });
        host.server().store().add("omcsUnloadTasks", record("requireId", DEMAND, "taskCode", "T755W021A0101", "orgCode", "755W",
                "srcDeptCode", "021A", "plateSerialNumber", "YueB12345", "taskStatus", "1"));
        for (String[] content : new String[][] {{CARRIED, "2"}, {PACKAGE, "1"}}) {
            JsonObject loaded = record("requireId", DEMAND, "taskCode", "T021A755W01", "contentNo", content[0]);
            loaded.add("contentInfo", record("contentNo", content[0], "contentType", content[1]));
            host.server().store().add("omcsLoadContents", loaded);
        }
        JsonObject bag = record("bagNo", PACKAGE, "bagDestCode", "021A");
        bag.add("waybillInfoList", new com.google.gson.JsonArray());
        host.server().store().add("commonBags", bag);
        Handheld.scan(host, DEMAND);
        if ("1".equals(omcsSwitch)) {
            host.tap(host.top().getString(sort ? R.string.sort_unload_vehicle : R.string.unload_vehicle_fengchao)).settle();
        }
        if (sort) {
            Handheld.scan(host, NOT_CARRIED).until(() -> String.valueOf(AppHost.latestToast()).contains(NOT_CARRIED), 30000);
            assertTrue(host.describe(), String.valueOf(AppHost.latestToast()).contains(NOT_CARRIED));
            assertTrue(HandoverTestEnv.held(host.server(), "sortUnloads", "waybillNo", NOT_CARRIED).isEmpty());
        }
        Handheld.scan(host, CARRIED);
        if ("1".equals(omcsSwitch)) {
            // the bag bound for another outlet is not to be opened
            String notOpen = host.top().getString(R.string.handover_unload_task_bag_not_open, PACKAGE);
            Handheld.scan(host, PACKAGE).until(() -> host.screen().contains(notOpen), 30000);
            assertTrue(host.describe(), host.screen().contains(notOpen));
            // with the high-value switch off the damaged-package link, which then does nothing, does not show
            assertFalse(host.top().findViewById(R.id.tvDamagedUpload).isShown());
            host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle();
            // the list shows a row for each unloaded content
            assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList(CARRIED, PACKAGE)));
        }
        Handheld.slide(host.top().findViewById(R.id.unlockView));
        host.settle();
        if ("1".equals(omcsSwitch)) {
            // the finish dialog captions each count it shows
            assertTrue(host.describe(), host.screen().stream().anyMatch(text -> text.contains("unloaded waybills: 1, unloaded bags: 1")));
        }
        host.tap("OK").until(() -> !HandoverTestEnv.held(host.server(), "omcsUnloadCompletions", "requireId", DEMAND).isEmpty(), 30000);

        assertEquals(host.describe(), success, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.vehicle_unload_act_unload_success)));
        assertEquals("3", HandoverTestEnv.held(host.server(), "omcsUnloadTasks", "requireId", DEMAND).get(0).get("taskStatus").getAsString());
        if ("1".equals(omcsSwitch)) {
            assertEquals(1, HandoverTestEnv.held(host.server(), "omcsUnloadFeedbacks", "requireId", DEMAND).get(0).get("actualWaybillCount").getAsInt());
            host.until(() -> host.screen().contains(PACKAGE), 30000);
            // the bag listed after its caption
            java.util.List<String> shown = host.screen();
            assertEquals(host.describe(), host.top().getString(R.string.handover_unload_task_bags_not_open_caption), shown.get(shown.indexOf(PACKAGE) - 1));
        }
    }

    private static JsonObject record(String... pairs) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
