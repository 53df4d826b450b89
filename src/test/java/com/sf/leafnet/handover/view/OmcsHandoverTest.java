package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Reply;
import server.StubServer;

/**
 * OMCS handover jobs from the start. The hub's title menu "change vehicle" with the OMCS refactor on: goods of the old
 * vehicle label pass, one by one or all at once, to the new vehicle label on a line; one it never carried is refused.
 * Key account "Load without a task": a load task is opened for a scanned line and lists among the outlet's load tasks,
 * below the list's status chips.
 * A demand's sort unload: an easy-stolen package is reported with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class OmcsHandoverTest {

    private static final String OLD_VEHICLE = "333123456789";
    private static final String NEW_VEHICLE = "333123456798";
    private static final String LINE = "755W021A0800";
    private static final String WAYBILL = "012123456789";
    private static final String DEMAND = "7550210001234";
    private static final String PACKAGE = "945123456789";

    @Test
    public void aWaybillScannedAfterTheNewVehicleAndLinePassesToTheNewVehicle() {
        AppHost host = changeVehicleScreen();
        StubServer server = host.server();
        ListView rows = host.top().findViewById(R.id.lvExpressList);
        Handheld.scan(host, WAYBILL).until(() -> rows.getAdapter().getCount() == 1, 30000);

        assertTrue(host.describe(), host.screen().contains(WAYBILL));
        JsonObject passed = HandoverTestEnv.held(server, "passingCars", "contentNo", WAYBILL).get(0);
        assertEquals(OLD_VEHICLE, passed.get("oldVehicleCode").getAsString());
        assertEquals(NEW_VEHICLE, passed.get("newVehicleCode").getAsString());
        assertEquals(LINE, passed.get("lineCode").getAsString());
        assertTrue(HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", OLD_VEHICLE).isEmpty());
    }

    @Test
    public void aWaybillTheOldVehicleNeverCarriedIsRefused() {
        AppHost host = changeVehicleScreen();
        String foreign = "012123456798";
        String refusal = foreign + " was not loaded on vehicle " + OLD_VEHICLE;
        Handheld.scan(host, foreign).until(() -> host.toast() != null && host.toast().endsWith(refusal), 30000);

        assertTrue(host.describe(), host.toast().endsWith(refusal));
        assertFalse(host.describe(), host.screen().contains(foreign));
        assertTrue(HandoverTestEnv.held(host.server(), "passingCars", "contentNo", foreign).isEmpty());
    }

    @Test
    public void moveAllPassesTheOldVehiclesLoadToTheNewVehicle() {
        AppHost host = changeVehicleScreen();
        StubServer server = host.server();
        String moveAll = host.top().getString(R.string.change_vehicle_act_right_text);
        host.tap(moveAll).settle().tap(host.top().getString(R.string.change_vehicle_act_confirm_change_vehicle))
                .until(() -> host.top() instanceof ChangeVehicleWithTaskCompleteActivity, 30000);

        assertEquals(host.describe(), ChangeVehicleWithTaskCompleteActivity.class, host.top().getClass());
        assertEquals(1, server.received("/iss-handover/omcsHandover/passingCarBatch").size());
        assertEquals(NEW_VEHICLE, HandoverTestEnv.held(server, "passingCars", "contentNo", WAYBILL).get(0).get("newVehicleCode").getAsString());
        assertTrue(HandoverTestEnv.held(server, "vehicleLoads", "vehicleCode", OLD_VEHICLE).isEmpty());
    }

    /** The old vehicle label of a demand with a task to change: its demand and task are looked up and pass, with its line, to the new label's screen. */
    @Test
    public void anOldVehicleLabelsDemandAndTaskPassToTheNewLabelsScreen() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", JsonParser.parseString("{\"deptCode\":\"755W\",\"omcsRefactorSwitch\":\"1\"}").getAsJsonObject()));
        StubServer server = host.server();
        requireIdOfVehicle(server, DEMAND);
        SortWhTestEnv.hold(server, "omcsLoadTasks", "{'requireId':'" + DEMAND + "','workId':'W1','status':'DONE','lineCode':'" + LINE + "','destZoneCode':'021A'}");
        SortWhTestEnv.hold(server, "omcsUnloadTasks", "{'requireId':'" + DEMAND + "','workId':'W1','status':'AWAIT_EXECUTE'}");
        HandoverTestEnv.titleMenu(host, host.top().getString(R.string.title_change_vehicle));
        Handheld.scan(host, OLD_VEHICLE).until(() -> host.top() instanceof ChangeVehicleWithTaskNewTagActivity, 30000);

        android.content.Intent next = host.top().getIntent();
        assertEquals(DEMAND, next.getStringExtra("key_org_requiredID"));
        assertEquals(LINE, next.getStringExtra("key_org_line_code"));
        assertEquals(1, next.getParcelableArrayListExtra("key_org_vehicle_logo_list").size());
    }

    /** Key account, "Load without a task" (its switches on): a scanned line, tomorrow as the day, the slide opens the task; "Got it" lists it. */
    @Test
    public void aLoadTaskOpenedForAScannedLineListsAmongTheOutletsLoadTasks() {
        AppHost host = StartJobsTest.onFile();
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "workAuthorities", "{'deptCode':'755W','empCode':'10001'}");
        SortWhTestEnv.hold(server, "switches", "{'deptCode':'755W','weightingLoadCreateTaskSwitch':1,'weightOmcsRefactorSwitch':1}");
        SortWhTestEnv.hold(server, "lines", "{'lineCode':'" + LINE + "','destZoneCode':'021A'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_payment_customer)).settle();
        host.tap(host.top().getString(R.string.old_net_vehicle_load_create_task)).settle();
        assertEquals(host.describe(), WeightingCreateLoadTaskActivity.class, host.top().getClass());
        Handheld.scan(host, LINE).until(() -> host.screen().contains(LINE), 30000);
        host.tap(host.top().findViewById(R.id.tvDateTime)).settle();
        host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_bag_print)).settle();
        Handheld.slide(host, R.id.unlockView);
        host.until(() -> !server.store().find("omcsLoadTasks", new JsonObject()).isEmpty(), 30000).settle();

        JsonObject task = server.store().find("omcsLoadTasks", new JsonObject()).get(0);
        assertEquals(LINE, task.get("lineCode").getAsString());
        assertEquals("021A", task.get("destDeptCode").getAsString());
        String requireId = task.get("requireId").getAsString();
        String gotIt = host.top().getString(R.string.change_vehicle_i_know);
        host.until(() -> host.screen().contains(gotIt), 15000).tap(gotIt)
                .until(() -> host.top() instanceof OMCSVehicleTaskListActivity && host.screen().contains(requireId), 30000);
        assertTrue(host.describe(), host.screen().contains(requireId));
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.handover_activity_scan_employee_edit_hint) + "]"));
        // the plain list has no Confirm (car-pool mode alone answers it), and its status chips stand above it
        assertFalse(host.describe(), host.top().findViewById(com.sf.leafnet.R.id.btn_confirm).isShown());
        int[] chips = new int[2];
        int[] list = new int[2];
        host.top().findViewById(com.sf.leafnet.R.id.llVehicleTaskType).getLocationOnScreen(chips);
        host.top().findViewById(com.sf.leafnet.R.id.recyclerview).getLocationOnScreen(list);
        assertTrue(host.describe(), chips[1] < list[1]);
        assertEquals("755W", server.received("/iss-handover/noTaskService/queryLoadTasks").get(0).json().get("zoneCode").getAsString());
    }

    /**
     * The hub (OMCS refactor, sort unload and easy-stolen switches on): a package the backend flags as easy-stolen,
     * scanned in a demand's sort unload, shows its container mark; the container exception takes a photo and a
     * reason and reports the package.
     */
    @Test
    public void anEasyStolenPackageUnloadedIsReportedWithAPhoto() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", JsonParser.parseString("{'deptCode':'755W','sortUnloadVehicleSwitch':'1','omcsRefactorSwitch':'1','easy_stolen_switch':1}".replace('\'', '"')).getAsJsonObject());
            store.add("nsCfgs", JsonParser.parseString("{'nsCode':'945','nsTypeCode':'CONTAINER_01_000'}".replace('\'', '"')).getAsJsonObject());
        });
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "omcsUnloadTasks", "{'requireId':'" + DEMAND + "','taskCode':'T755W021A0101','orgCode':'755W',"
                + "'srcDeptCode':'021A','plateSerialNumber':'YueB12345','taskStatus':'1'}");
        SortWhTestEnv.hold(server, "commonBags", "{'bagNo':'" + PACKAGE + "','bagDestCode':'755W','bagStatus':2,'waybillInfoList':[]}");
        SortWhTestEnv.hold(server, "omcsLoadContents", "{'requireId':'" + DEMAND + "','taskCode':'T021A755W01','contentNo':'" + PACKAGE + "',"
                + "'contentInfo':{'contentNo':'" + PACKAGE + "','contentType':'4'}}");
        SortWhTestEnv.hold(server, "intercepts", "{'waybillNo':'" + PACKAGE + "','code':'easyStolen'}");
        Handheld.scan(host, DEMAND).tap(host.top().getString(R.string.sort_unload_vehicle)).settle();
        Handheld.scan(host, PACKAGE).until(() -> host.top().findViewById(R.id.tv_omcs_unload_mark).isShown(), 30000);
        host.tap(host.top().findViewById(R.id.tv_omcs_unload_mark)).until(() -> host.top() instanceof ContainerAbnormalTakePhotoActivity, 30000);
        host.tap(host.top().<android.widget.GridView>findViewById(R.id.gvPhotoUpload).getChildAt(0)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        host.tap(host.top().findViewById(R.id.rb_other_reason)).settle();
        Handheld.enter(host, R.id.edtRemark, "Seal broken");
        host.tap(host.top().findViewById(R.id.btn_take_photo_confirm))
                .until(() -> !server.store().find("easyStolenExceptions", new JsonObject()).isEmpty(), 30000).settle();

        JsonObject report = server.store().find("easyStolenExceptions", new JsonObject()).get(0);
        assertEquals(PACKAGE, report.get("contentNo").getAsString());
        assertTrue(report.toString(), report.get("pictureLink").toString().length() > 4);
        assertFalse(host.describe(), host.top() instanceof ContainerAbnormalTakePhotoActivity);
        assertEquals(host.top().getString(R.string.take_photo_upload_ok), host.toast());
    }

    /** From the start: the hub (OMCS refactor on), its title menu's change vehicle, the old label, the new label and the line scanned. */
    private static AppHost changeVehicleScreen() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", JsonParser.parseString("{\"deptCode\":\"755W\",\"omcsRefactorSwitch\":\"1\"}").getAsJsonObject()));
        SortWhTestEnv.hold(host.server(), "lines", "{'lineCode':'" + LINE + "','destZoneCode':'021A'}");
        HandoverTestEnv.loaded(host.server(), OLD_VEHICLE, WAYBILL);
        requireIdOfVehicle(host.server(), null); // the old vehicle is on no demand
        HandoverTestEnv.titleMenu(host, host.top().getString(R.string.title_change_vehicle));
        Handheld.scan(host, OLD_VEHICLE).until(() -> host.top() instanceof ChangeVehicleWithTaskNewTagActivity, 30000);
        Handheld.scan(host, NEW_VEHICLE).until(() -> host.top() instanceof ChangeVehicleWithTaskLineCodeActivity, 30000);
        return Handheld.scan(host, LINE).until(() -> host.top() instanceof ChangeVehicleWithTaskScanCodeActivity, 30000).settle();
    }

    /** The backend's answer to the demand a vehicle label is on (none when requireId is null). */
    private static void requireIdOfVehicle(StubServer server, String requireId) {
        JsonObject demand = new JsonObject();
        if (requireId != null) {
            demand.addProperty("requireId", requireId);
        }
        server.route("/iss-handover/vehicleService/queryRequireIdByVehicleCode", request -> Reply.envelopeOk(demand));
    }
}
