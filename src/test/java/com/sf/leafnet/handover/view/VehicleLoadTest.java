package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrario.lib.page.NavigationActivity;
import com.google.gson.JsonObject;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadPresenter;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.ColdTrayManageEmpCodeActivity;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

/**
 * Job 11: waybills scanned onto a vehicle against its line code are loaded one by one, a waybill
 * the route service intercepts is refused (the operator's answer reported, the exception desk's tip shown), and a vehicle is marked fully loaded. On the OMCS path,
 * what was loaded on a demand's task is restored and counted when its load screen opens again. A new
 * load binds the scanned label to its task and is finished for sealing; two waybills scanned on it are listed
 * and counted, and its input, as the loaded items' search, says what it takes, as does the task number
 * input of a label no task holds; left and reopened by its other label, it shows what its vehicle holds. A district load task's destination
 * dialog for a waybill without a destination says why it asks. A cold-chain outlet's load keeps
 * the staff added to its task (a member's code typed in the add dialog) and drops one taken off; its finished unload uploads the task's staff; a cold-chain
 * warehouse's staff QR lists the employee scanned on it. The hub's task list shows a high-speed task's rider phone decrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleLoadTest {

    private static final String VEHICLE_LABEL = "333123456789";
    private static final String OTHER_LABEL = "333123456798";
    private static final String LINE_CODE = "755A021A0800";
    private static final String[] WAYBILLS = {"012987654324", "012123456798"};
    private static final String INTERCEPTED = "012123456707";
    private static final String DEMAND = "7550210001234";

    @Test
    public void waybillsAreLoadedAgainstTheLineCodeAndAnInterceptedOneIsRefused() throws Exception {
        StubServer server = HandoverTestEnv.start();
        JsonObject intercept = new JsonObject();
        intercept.addProperty("waybillNo", INTERCEPTED);
        intercept.addProperty("code", "ZHSB");
        intercept.addProperty("interceptAction", 3);
        intercept.addProperty("title", "Intercepted");
        intercept.addProperty("content", "Return to the sender");
        intercept.addProperty("primaryButton", "OK");
        intercept.addProperty("callHospital", true);
        server.store().add("interceptDetails", intercept);
        JsonObject tip = new JsonObject();
        tip.addProperty("wantedCode", "ZHSB");
        tip.addProperty("tipsType", "toast");
        tip.addProperty("tips", "Hand it to the exception desk");
        server.store().add("hospitalTips", tip);
        VehicleLoadLineCodeBean line = new VehicleLoadLineCodeBean();
        line.setLineCode(LINE_CODE);
        line.setVehicleLogo(VEHICLE_LABEL);
        line.setDestZoneCode("021A");
        VehicleLoadActivity screen = Robolectric.buildActivity(VehicleLoadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleLoadActivity.class).putExtra("key_vehicle_bean", line))
                .setup().get();

        for (String waybill : WAYBILLS) {
            Handheld.scan(screen, waybill);
            // the screen takes the next scan only once it has the answer
            HandoverTestEnv.await(() -> !loads(server, waybill).isEmpty() && VehicleLoadPresenter.canScan);
            JsonObject load = loads(server, waybill).get(0);
            assertEquals(LINE_CODE, load.get("lineCode").getAsString());
            assertEquals(HandoverTestEnv.ORG, load.get("deptCode").getAsString());
        }

        int routeQueries = server.received("/iss-intercept/intercept/getRouteInterceptInfo").size();
        Handheld.scan(screen, INTERCEPTED);
        HandoverTestEnv.await(() -> server.received("/iss-intercept/intercept/getRouteInterceptInfo").size() > routeQueries
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(loads(server, INTERCEPTED).isEmpty());
        assertEquals(WAYBILLS.length, server.received("/iss-handover/handover/loadVehicleV1").size());

        // the operator's answer is reported, and the exception desk's tip for the intercept shows
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        HandoverTestEnv.await(() -> "Hand it to the exception desk".equals(AppHost.latestToast())
                && !HandoverTestEnv.held(server, "interceptReceipts", "waybillNo", INTERCEPTED).isEmpty());
        assertEquals("1", HandoverTestEnv.held(server, "interceptReceipts", "waybillNo", INTERCEPTED).get(0).get("interceptResult").getAsString());
    }

    /** From the app's start: the hub's Full load mark for a scanned vehicle takes a waybill number typed by hand and entered with the keypad's Enter key. */
    @Test
    public void aVehicleIsMarkedFullyLoadedFromTheHub() {
        AppHost host = HandoverTestEnv.hub();
        Handheld.scan(host, VEHICLE_LABEL).tap(host.top().getString(R.string.full_load_mark)).settle();
        assertEquals(host.describe(), NavigationActivity.class, host.top().getClass());

        Handheld.enterKey(host, R.id.edit_input_no, WAYBILLS[0]);
        host.until(() -> !host.server().store().find("fullLoads", new JsonObject()).isEmpty(), 30000).settle();
        List<JsonObject> marks = host.server().store().find("fullLoads", new JsonObject());
        assertEquals(host.describe(), 1, marks.size());
        assertEquals(WAYBILLS[0], marks.get(0).get("waybillNo").getAsString());
        assertEquals(VEHICLE_LABEL, marks.get(0).get("requireId").getAsString());
    }

    /** On the OMCS path (refactor off): the load screen shows its line code beside its caption and a loaded row whole; a waybill loaded on a demand's task is there when the load screen is opened again, counted in its loaded detail. */
    @Test
    public void anOmcsLoadIsRestoredWithItsLoadedDetailWhenTheLoadScreenOpensAgain() {
        AppHost host = HandoverTestEnv.hub();
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "omcsLoadTasks", "{'requireId':'" + DEMAND + "','taskCode':'T" + DEMAND + "','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','loaderType':'s1','lineCode':'" + LINE_CODE + "','vehicleLicenceCN':'YueB12345'}");
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof OMCSLoadVehicleActivity, 30000);
        Handheld.scan(host, WAYBILLS[0]).until(() -> !HandoverTestEnv.held(server, "omcsTaskUploads", "requireId", DEMAND).isEmpty(), 30000);
        // the line code shows beside its caption, the loaded row whole under the detail
        List<String> shown = host.settle().screen();
        assertEquals(host.describe(), host.top().getString(R.string.linecode_identification_colon), shown.get(shown.indexOf(LINE_CODE) - 1));
        assertTrue(host.describe(), HandoverTestEnv.whole(host.top().<ListView>findViewById(R.id.lv_omcs_load_express).getChildAt(0)));
        // the slide to seal first shows the loaded detail, each count beside its caption
        Handheld.slide(host.top().findViewById(R.id.unlockView));
        List<String> counts = host.settle().screen();
        assertEquals(host.describe(), "1", counts.get(counts.lastIndexOf(host.top().getString(R.string.load_detail_tab_waybill)) + 1));
        host.back();

        // leaves the screen and opens it again
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().tap("OK").settle();
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof OMCSLoadVehicleActivity
                && "1".equals(((TextView) host.top().findViewById(R.id.tvWaybillCont)).getText().toString()), 30000);
        ListView loaded = host.top().findViewById(R.id.lv_omcs_load_express);
        assertEquals(1, loaded.getAdapter().getCount());
        assertEquals(WAYBILLS[0], ((ContentInfo) loaded.getAdapter().getItem(0)).getContentNo());
        host.tap(host.top().findViewById(R.id.rlLoadDetail)).until(() -> host.top() instanceof OMCSLoadVehicleDetailActivity
                && host.top().<ListView>findViewById(R.id.lvWaybill).getCount() == 1, 30000);
        assertEquals(WAYBILLS[0], ((ContentInfo) host.top().<ListView>findViewById(R.id.lvWaybill).getItemAtPosition(0)).getContentNo());

        // the waybill scanned again on the load screen is taken off the task
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        Handheld.scan(host, WAYBILLS[0]).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm)).until(() -> loaded.getAdapter().getCount() == 0, 30000);
        assertEquals(0, loaded.getAdapter().getCount());
        assertTrue(HandoverTestEnv.held(server, "omcsTaskUploads", "requireId", DEMAND).get(0).getAsJsonArray("contentInfoList").isEmpty());
    }

    /** New load: the label scanned is bound to its task's destination, a waybill scanned again comes off, and the finished load goes on to sealing under that label. */
    @Test
    public void aNewLoadBindsTheScannedLabelAndIsFinishedForSealing() {
        AppHost host = HandoverTestEnv.hub();
        JsonObject task = SortWhTestEnv.hold(host.server(), "newCarTasks", "{'requireId':'" + DEMAND + "','taskStatus':'0','lineCode':'" + LINE_CODE + "',"
                + "'objList':[{'destZoneCode':'021A','vehicleCode':'" + VEHICLE_LABEL + "','contentInfoList':[{'contentNo':'" + WAYBILLS[0] + "'},{'contentNo':'" + WAYBILLS[1] + "'}]}]}");
        SortWhTestEnv.hold(host.server(), "vehicleContentUploads", "{'requireId':'" + DEMAND + "','vehicleCode':'" + VEHICLE_LABEL + "','contentNo':'" + WAYBILLS[0] + "'}");
        Handheld.scan(host, VEHICLE_LABEL).settle().tap(host.top().getString(R.string.vehicle_load_new))
                .until(() -> host.top() instanceof NewLoadTaskListActivity, 30000);
        assertEquals(host.describe(), "1", task.get("taskStatus").getAsString());
        // a loaded waybill scanned again is taken off the vehicle
        Handheld.scan(host, WAYBILLS[0]).settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.server().store().find("vehicleContentUploads", new JsonObject()).isEmpty(), 30000);
        assertTrue(host.describe(), host.server().store().find("vehicleContentUploads", new JsonObject()).isEmpty());

        Handheld.slide(host.top().findViewById(R.id.unlockView));
        host.settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof NewSealScanLogoActivity, 30000);
        assertEquals("2", task.get("taskStatus").getAsString());
        assertEquals(VEHICLE_LABEL, host.top().getIntent().getStringArrayListExtra("keyLogoCodeList").get(0));
    }

    /** New vehicle loading: its input says what it takes, and two waybills scanned are listed (a row whole) and counted under the task's destination. */
    @Test
    public void twoWaybillsScannedOnANewLoadAreListedAndCounted() {
        AppHost host = HandoverTestEnv.hub();
        SortWhTestEnv.hold(host.server(), "newCarTasks", "{'requireId':'" + DEMAND + "','taskStatus':'0','lineCode':'" + LINE_CODE + "',"
                + "'objList':[{'destZoneCode':'021A','vehicleCode':'" + VEHICLE_LABEL + "'}]}");
        Handheld.scan(host, VEHICLE_LABEL).settle().tap(host.top().getString(R.string.vehicle_load_new))
                .until(() -> host.top() instanceof NewLoadTaskListActivity, 30000).settle();
        assertTrue(host.describe(), host.describe().contains("[" + host.top().getString(R.string.new_load_task_scan_hint) + "]"));
        // each waybill scanned shows on the list, a row whole in it, marked scanned
        for (String row : new String[] {"012 987 654 324", "012 123 456 798"}) {
            Handheld.scan(host, row.replace(" ", "")).until(() -> host.screen().contains(row), 30000).settle();
            List<String> rows = host.screen();
            assertTrue(host.describe(), rows.contains(row));
            assertEquals(host.describe(), host.top().getString(R.string.handover_status_scaned), rows.get(rows.indexOf(row) + 1));
            assertTrue(host.describe(), HandoverTestEnv.whole(host.top().<ListView>findViewById(R.id.lvTaskRight).getChildAt(0)));
        }
        List<String> shown = host.screen();
        assertEquals(host.describe(), "(2)", shown.get(shown.indexOf("021A") + 1));
    }

    /** A new load left and reopened by its other label: what its vehicle holds is listed and counted, and a waybill scanned again is not loaded twice. */
    @Test
    public void aReopenedNewLoadShowsWhatItsVehicleHolds() {
        AppHost host = HandoverTestEnv.hub();
        SortWhTestEnv.hold(host.server(), "newCarTasks", "{'requireId':'" + DEMAND + "','taskStatus':'1','lineCode':'" + LINE_CODE + "','objList':["
                + "{'destZoneCode':'021A','vehicleCode':'" + VEHICLE_LABEL + "'},{'destZoneCode':'010B','vehicleCode':'" + OTHER_LABEL + "'}]}");
        Handheld.scan(host, VEHICLE_LABEL).settle().tap(host.top().getString(R.string.vehicle_load_new))
                .until(() -> host.top() instanceof NewLoadTaskListActivity, 30000).settle();
        for (String waybill : WAYBILLS) {
            Handheld.scan(host, waybill).until(() -> !HandoverTestEnv.held(host.server(), "vehicleContentUploads", "contentNo", waybill).isEmpty(), 30000).settle();
        }
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().tap("OK").settle();

        Handheld.scan(host, OTHER_LABEL).settle().tap(host.top().getString(R.string.vehicle_load_new))
                .until(() -> host.top() instanceof NewLoadTaskListActivity, 30000).settle();
        List<String> shown = host.screen();
        assertEquals(host.describe(), "(2)", shown.get(shown.indexOf("021A") + 1));
        assertTrue(host.describe(), shown.contains("012 987 654 324") && shown.contains("Slide to seal (2)"));
        // the list dragged up shows the other waybill
        View list = host.top().findViewById(R.id.lvTaskRight);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        Handheld.drag(list.getRootView(), at[0] + list.getWidth() / 2f, at[1] + list.getHeight() - 5, at[1] + 5);
        assertTrue(host.describe(), host.settle().screen().contains("012 123 456 798"));
        // the first waybill scanned again is found on the vehicle: the app offers to take it off and loads no second copy
        Handheld.scan(host, WAYBILLS[0]).settle();
        assertTrue(host.describe(), host.screen().contains("Delete Waybill number: " + WAYBILLS[0] + "?"));
        assertEquals(1, HandoverTestEnv.held(host.server(), "vehicleContentUploads", "contentNo", WAYBILLS[0]).size());
    }

    /** New vehicle loading of a label no task holds: the task number input says what it takes, and a code that is no task number is refused. */
    @Test
    public void theTaskNumberInputOfANewLoadSaysWhatItTakes() {
        AppHost host = HandoverTestEnv.hub();
        Handheld.scan(host, VEHICLE_LABEL).settle().tap(host.top().getString(R.string.vehicle_load_new))
                .until(() -> host.top() instanceof NewScanTaskCodeActivity, 30000).settle();
        assertTrue(host.describe(), host.describe().contains("[" + host.top().getString(R.string.new_task_code_hint) + "]"));
        Handheld.enter(host, R.id.editInputNo, "12345");
        assertEquals(host.describe(), host.top().getString(R.string.new_task_code_error), host.toast());
    }

    /** View loaded items (OMCS refactor on): its search input says what it takes. */
    @Test
    public void theLoadedItemsSearchSaysWhatItTakes() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", json("{'deptCode':'755W','omcsRefactorSwitch':'1'}")));
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'" + DEMAND + "','taskCode':'T" + DEMAND + "','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','vehicleLicenceCN':'YueB12345'}");
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof LoadVehicleActivity, 30000).settle();
        host.tap(host.top().findViewById(R.id.rlLoadDetail)).until(() -> host.top() instanceof RfAlVehicleDetailActivity, 30000).settle();
        assertTrue(host.describe(), host.describe().contains("[" + host.top().getString(R.string.load_detail_scan_hint) + "]"));
    }

    /** In a cold-chain outlet (switch on), the OMCS load first shows its task's cold-chain staff; one added is kept on the task. */
    @Test
    public void aColdChainOutletsLoadKeepsTheStaffAddedToItsTask() {
        AppHost host = HandoverTestEnv.hub(store -> {
            coldChainOutlet(store);
            store.add("switches", json("{'deptCode':'P755W','coldtrayEmpCodeManageSwitch':1}"));
            store.add("users", json("{'empNum':'20002','fullName':'New Hand'}"));
            store.add("taskEmps", json("{'requiredId':'" + DEMAND + "','notZoneAddr':'P755W','sceneType':'1','empCode':'20001','empName':'Old Hand'}"));
        });
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'" + DEMAND + "','taskCode':'T" + DEMAND + "','orgCode':'P755W','notZoneAddr':'P755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','loaderType':'s1','vehicleLicenceCN':'YueB12345'}");
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof ColdTrayManageEmpCodeActivity && host.screen().contains("Old Hand"), 30000);
        assertTrue(host.describe(), host.screen().contains("Old Hand"));

        host.tap(host.top().findViewById(R.id.ll_add_group_member)).settle();
        host.type("Employee no.", "20002");
        View typed = ShadowDialog.getLatestDialog().findViewById(R.id.et_emp);
        assertTrue(typed.getWidth() * 2 > ((View) typed.getParent()).getWidth()); // the typed code reads in full
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).until(() -> host.screen().contains("New Hand"), 30000);
        assertTrue(host.describe(), host.screen().contains("New Hand"));
        assertEquals(DEMAND, HandoverTestEnv.held(host.server(), "taskEmps", "empCode", "20002").get(0).get("requiredId").getAsString());

        // one taken off with the delete icon of its row is off the task
        host.tap(inRowOf(host.top().getWindow().getDecorView(), "Old Hand", com.sf.leafnet.R.id.iv_del)).settle()
                .tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> !host.screen().contains("Old Hand"), 30000);
        assertFalse(host.describe(), host.screen().contains("Old Hand"));
        assertTrue(HandoverTestEnv.held(host.server(), "taskEmps", "empCode", "20001").isEmpty());
    }

    /** A waybill scanned on a district load task whose destination is not found: the destination dialog shows why it asks. */
    @Test
    public void theDestinationDialogOfAWaybillWithoutADestinationShowsItsReason() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("vehicleTasks", json("{'taskCode':'T" + DEMAND + "','requireId':'" + DEMAND + "',"
                + "'taskType':'D02','orgCode':'755W','destDeptCode':'755B','numBeanList':[]}")));
        Handheld.scan(host, "T" + DEMAND).until(() -> host.top() instanceof VehicleLoadTaskActivity, 30000);
        Handheld.scan(host, WAYBILLS[0]).until(() -> ShadowDialog.getLatestDialog() instanceof SingleCheckDialog
                && ShadowDialog.getLatestDialog().isShowing(), 30000);
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.dest_code_query_empty)));
    }

    /** In a cold-chain outlet, a demand's unload (OMCS refactor off) first shows its task's staff; the finished unload uploads them with its task. */
    @Test
    public void aColdChainOutletsFinishedUnloadUploadsItsTasksStaff() {
        AppHost host = HandoverTestEnv.hub(store -> {
            coldChainOutlet(store);
            store.add("switches", json("{'deptCode':'P755W','coldtrayEmpCodeManageSwitch':1,'omcsRefactorSwitch':'0','sortUnloadVehicleSwitch':'0'}"));
        });
        SortWhTestEnv.hold(host.server(), "omcsUnloadTasks", "{'requireId':'" + DEMAND + "','taskCode':'T755W021A0101','orgCode':'P755W','notZoneAddr':'P755W',"
                + "'srcDeptCode':'021A','plateSerialNumber':'YueB12345','taskStatus':'1'}");
        SortWhTestEnv.hold(host.server(), "omcsLoadContents", "{'requireId':'" + DEMAND + "','taskCode':'T021A755W01','contentNo':'" + WAYBILLS[0] + "',"
                + "'contentInfo':{'contentNo':'" + WAYBILLS[0] + "','contentType':'2'}}");
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof ColdTrayManageEmpCodeActivity && host.screen().contains("Test User"), 30000);
        host.tap(host.top().findViewById(com.sf.leafnet.R.id.btn_confirm)).until(() -> host.top() instanceof OMCSUnloadVehicleActivity, 30000);
        Handheld.scan(host, WAYBILLS[0]).settle();
        Handheld.slide(host.top().findViewById(R.id.unlockView));
        host.settle().tap("OK").until(() -> host.top() instanceof OMCSUnloadSuccessActivity, 30000);

        JsonObject upload = HandoverTestEnv.held(host.server(), "taskEmpUploads", "requiredId", DEMAND).get(0);
        assertEquals("2", upload.get("sceneType").getAsString());
        assertEquals("[\"T755W021A0101\"]", upload.get("containerNoList").toString());
        assertEquals("10001", upload.getAsJsonArray("taskEmpInfoList").get(0).getAsJsonObject().get("empCode").getAsString());
    }

    /** The hub's task list: the detail of a high-speed task shows its rider's phone as the backend decrypts it. */
    @Test
    public void aHighSpeedTasksDetailShowsItsRidersPhone() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("highSpeedTasks", json("{'loadDeptCode':'755W','unloadDeptCode':'020B','vehicleNumber':'B12345','startTime':'2026-12-16 08:00',"
                    + "'riderName':'Rider Li','riderTel':'ENC-TEL-7'}"));
            store.add("encryptedValues", json("{'encryptData':'ENC-TEL-7','decryptData':'13800001111'}"));
        });
        host.tap(host.top().findViewById(R.id.iv_task_list)).until(() -> host.screen().contains("B12345"), 30000);
        host.tap(inRowOf(host.top().getWindow().getDecorView(), "B12345", R.id.tv_high_detail))
                .until(() -> host.screen().contains("13800001111"), 30000);
        assertTrue(host.describe(), host.screen().contains("13800001111"));
        assertEquals("ENC-TEL-7", sent(host, "/iss-common/checkup/decryptData", "encryptData"));
    }

    /** The hub's task list shows the outlet's big-network load tasks, not another outlet's. */
    @Test
    public void theHubsTaskListShowsTheOutletsLoadTasks() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("omcsLoadTasks", json("{'requireId':'R900','taskCode':'T900','orgCode':'755W','vehicleLicenceCN':'B90001'}"));
            store.add("omcsLoadTasks", json("{'requireId':'R901','taskCode':'T901','orgCode':'020B','vehicleLicenceCN':'B90002'}"));
        });
        host.tap(host.top().findViewById(R.id.iv_task_list)).until(() -> host.screen().contains("B90001"), 30000);
        assertTrue(host.describe(), host.screen().contains("B90001"));
        assertFalse(host.describe(), host.screen().contains("B90002"));
    }

    /** The hub's task list (OMCS refactor on) shows a load task the backend sends without a status among the waiting ones. */
    @Test
    public void theRefactoredTaskListShowsATaskSentWithoutAStatus() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", json("{'deptCode':'755W','omcsRefactorSwitch':'1'}"));
            store.add("omcsLoadTasks", json("{'requireId':'R903','taskCode':'T903','orgCode':'755W','destDeptCode':'021A','chinaPlateSerial':'B90003'}"));
        });
        host.tap(host.top().findViewById(R.id.iv_task_list)).until(() -> host.screen().contains("B90003"), 30000);
        assertEquals(host.describe(), OMCSVehicleTaskListActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("B90003"));
    }

    /** A cold-chain warehouse's staff QR scanned on the hub opens its staff list; an employee scanned there is looked up and listed. */
    @Test
    public void aColdWarehouseQrListsTheEmployeeScannedOnIt() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", json("{'deptCode':'755W','fengxiaolenStoreWarehouseQrTime':10}"));
            store.add("users", json("{'empNum':'20002','fullName':'New Hand'}"));
        });
        Handheld.scan(host, "{\"systemCode\":\"SCS-OMS2-COLD\",\"employeeNo\":\"20001\",\"currentTime\":" + System.currentTimeMillis() + "}")
                .until(() -> host.top() instanceof ColdTrayManageEmpCodeActivity, 30000);
        Handheld.scan(host, "20002").until(() -> host.screen().contains("New Hand"), 30000);
        assertTrue(host.describe(), host.screen().contains("New Hand"));
        assertEquals("20002", sent(host, "/iss-handover/taskEmpInfo/queryColdWorkEmpInfo", "empCode"));
    }

    /** A field of the first request sent to path (a JSON body or a form). */
    private static String sent(AppHost host, String path, String key) {
        server.StubRequest request = host.server().received(path).get(0);
        return request.json().has(key) ? request.json().get(key).getAsString() : request.form.get(key);
    }

    /** The outlet of employee 10001 made a cold-chain one (hq CN32, a P code). */
    private static void coldChainOutlet(server.Store store) {
        JsonObject user = store.find("users", new JsonObject()).get(0);
        user.addProperty("hqCode", "CN32");
        user.addProperty("deptCode", "P755W");
        user.addProperty("netCode", "P755W");
        store.add("depts", json("{'deptCode':'P755W','hqCode':'CN32'}"));
    }

    /** The view id of the row (the nearest ancestor holding one) that shows text. */
    private static View inRowOf(View view, String text, int id) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.findViewById(id) == null) {
                row = (View) row.getParent();
            }
            return row.findViewById(id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = inRowOf(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject json(String singleQuoted) {
        return com.google.gson.JsonParser.parseString(singleQuoted.replace('\'', '"')).getAsJsonObject();
    }

    private static List<JsonObject> loads(StubServer server, String waybill) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("contentNo", waybill);
        criteria.addProperty("vehicleCode", VEHICLE_LABEL);
        return server.store().find("vehicleLoads", criteria);
    }
}
