package com.sf.loadunload.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.loadunload.R;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StubServer;

/** Jobs 50 and 51: the OMCS task lists of the outlet (and an unload task picked there), and sealing a vehicle by its demand id. */
@RunWith(RobolectricTestRunner.class)
public class OmcsLoadUnloadTest {

    private static final String REQUIRE = "1234567890123";
    private static final String SEAL = "121123456789";
    private static final String WAYBILL = "012123456789";

    @Test
    public void loadTabListsTheOutletsLoadTasks() {
        StubServer server = SortWhTestEnv.start();
        SortWhTestEnv.hold(server, "omcsLoadTaskList", "{'orgCode':'755A','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','destDeptCode':'020A','taskStatus':'0'}");
        SortWhTestEnv.hold(server, "omcsLoadTaskList", "{'orgCode':'755A','requireId':'1234567890124','chinaPlateSerial':'YueB54321','destDeptCode':'010A','taskStatus':'1'}");
        SortWhTestEnv.hold(server, "omcsLoadTaskList", "{'orgCode':'571X','requireId':'1234567890125','chinaPlateSerial':'ZheA1','taskStatus':'0'}");

        LoadUnloadMainActivity screen = Robolectric.buildActivity(LoadUnloadMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadUnloadMainActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        SortWhTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("755A", server.received("/iss-handover/omcsQueryService/queryLoadTaskList").get(0).json().get("orgCode").getAsString());
    }

    /** From the Work tab ("Load and unload"): a load task's row shows each value after its caption, and the row fits the list under the screen's one title bar. */
    @Test
    public void aLoadTasksRowShowsEachValueBesideItsCaption() {
        AppHost host = StartJobsTest.onFile();
        long departure = System.currentTimeMillis() + 3600000L;
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345',"
                + "'taskStatus':'0','exceptedLoadCount':'120','planSendTm':" + departure + ",'planArriveTm':" + (departure + 3600000L) + "}");
        SortWhTestEnv.hold(host.server(), "omcsRequires", "{'requireId':'" + REQUIRE + "','loadTaskDetail':{'omcsLoadTaskInfoList':[{'driverName':'Li Lei','driverMobilePhone':'13800000000'}]}}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        RecyclerView list = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD")
                .requireView().findViewById(R.id.recyclerview);
        host.until(() -> list.getChildCount() == 1, 30000).settle();
        List<String> shown = host.screen();
        assertEquals(host.describe(), "Expected count", shown.get(shown.indexOf("120") - 1));
        assertTrue(host.describe(), shown.get(shown.indexOf("Planned departure") + 1).matches("\\d\\d:\\d\\d"));
        assertTrue(host.describe(), shown.get(shown.indexOf("Planned arrival") + 1).matches("\\d\\d:\\d\\d"));
        // the row stands whole in the list, its load button and vehicle check with it
        assertTrue(host.describe(), list.getChildAt(0).getHeight() <= list.getHeight());
        // no second, untitled bar over the list: the screen's title alone
        assertTrue(host.describe(), !AppHost.reach(((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD")
                .requireView().findViewById(R.id.titleLayout)));
        // the list takes the screen below its status chips and filter
        assertTrue(host.describe(), list.getHeight() > host.top().getWindow().getDecorView().getHeight() / 2);
        // a tap on the row shows its driver, each value after its caption, and "Close" closes it
        host.tap(list.getChildAt(0).findViewById(R.id.tv_vehicle_plate_ex)).until(() -> host.screen().contains("Li Lei"), 30000);
        shown = host.screen();
        assertEquals(host.describe(), "Li Lei", shown.get(shown.indexOf("Driver") + 1));
        assertEquals(host.describe(), "13800000000", shown.get(shown.indexOf("Phone") + 1));
        host.tap("Close").settle();
        assertTrue(host.describe(), !host.screen().contains("Li Lei"));
    }

    /** Work, "Load and unload": a destination picked after another lists that destination's load tasks, and clearing the filter lists them all again. */
    @Test
    public void aSecondDestinationPickedOnTheLoadListShowsItsTasks() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','lineZoneInfo':'021A','taskStatus':'0'}");
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'1234567890124','chinaPlateSerial':'YueB54321','lineZoneInfo':'010A','taskStatus':'0'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        android.view.View page = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD").requireView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        RecyclerView depts = page.findViewById(R.id.rv_dept_list);
        host.until(() -> list.getChildCount() == 2, 30000).settle();
        for (String dest : new String[] {"021A", "010A"}) {
            Handheld.enter(host, R.id.et_line_dept, dest);
            host.until(() -> depts.getChildCount() == 1, 30000).tap(depts.getChildAt(0).findViewById(R.id.tv_dept_info)).settle();
            assertEquals(host.describe(), 1, list.getChildCount());
        }
        assertTrue(host.describe(), host.screen().contains("YueB54321") && !host.screen().contains("YueB12345"));
        Handheld.enter(host, R.id.et_line_dept, "");
        assertEquals(host.describe(), 2, list.getChildCount());
    }

    /** From the Work tab ("Load and unload"): a load task's driver card lists each route and cargo code of its loading plan once, with no empty item where a cargo has no route. */
    @Test
    public void aLoadTasksDriverCardListsEachCodeOfItsLoadingPlanOnce() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','taskStatus':'0'}");
        SortWhTestEnv.hold(host.server(), "omcsRequires", "{'requireId':'" + REQUIRE + "','loadTaskDetail':{'omcsLoadTaskInfoList':[{'driverName':'Li Lei','driverMobilePhone':'13800000000',"
                + "'omcsCargoInfoList':[{'cargoCode':'C1','routeCode':'R1'},{'cargoCode':'C2'}]}]}}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        RecyclerView list = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD")
                .requireView().findViewById(R.id.recyclerview);
        host.until(() -> list.getChildCount() == 1, 30000).settle();
        host.tap(list.getChildAt(0).findViewById(R.id.tv_vehicle_plate_ex)).until(() -> host.screen().contains("Li Lei"), 30000);
        assertTrue(host.describe(), host.screen().contains("Loading plan: R1\u3001C1\u3001C2"));
    }

    /** Job 11 from the load list (Work, "Load and unload"): a bulk load task's load button opens its load screen, the line code beside its caption. */
    @Test
    public void aLoadTasksLoadScreenShowsItsLineCodeBesideItsCaption() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','taskStatus':'1'}");
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','lineCode':'755W021A0800','loaderType':'s1','vehicleLicenceCN':'YueB12345'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        RecyclerView list = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD")
                .requireView().findViewById(R.id.recyclerview);
        host.until(() -> list.getChildCount() == 1, 30000).settle();
        host.tap(list.getChildAt(0).findViewById(R.id.tv_go_load))
                .until(() -> host.top() instanceof com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity, 30000).settle();

        List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(com.sf.leafnet.R.string.linecode_identification_colon), shown.get(shown.indexOf("755W021A0800") - 1));
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.vehicle_load_act_edit_text_hint_ext) + "]"));
    }

    /** Jobs 10 and 11 from the load list: two waybills scanned, the load screen opened again shows its detail, each count after its caption. */
    @Test
    public void aLoadScreensDetailShowsEachCountAfterItsCaption() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','taskStatus':'1'}");
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','lineCode':'755W021A0800','loaderType':'s1','vehicleLicenceCN':'YueB12345'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        RecyclerView list = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD")
                .requireView().findViewById(R.id.recyclerview);
        host.until(() -> list.getChildCount() == 1, 30000).settle();
        host.tap(list.getChildAt(0).findViewById(R.id.tv_go_load))
                .until(() -> host.top() instanceof com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity, 30000).settle();
        Handheld.scan(host, WAYBILL).settle();
        Handheld.scan(host, "012123456798").until(() -> host.server().store().find("omcsLoadContents", new JsonObject()).size() == 2, 30000);
        // the task opened again shows what it holds
        host.back();
        host.until(() -> host.top() instanceof LoadUnloadMainActivity, 30000).settle();
        String waybills = host.top().getString(R.string.load_detail_tab_waybill);
        host.tap(list.getChildAt(0).findViewById(R.id.tv_go_load))
                .until(() -> host.top() instanceof com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity && host.screen().contains(waybills), 30000).settle();
        List<String> shown = host.screen();
        assertEquals(host.describe(), "2", shown.get(shown.indexOf(host.top().getString(R.string.load_detail_tab_waybill)) + 1));
        assertEquals(host.describe(), "0", shown.get(shown.indexOf(host.top().getString(R.string.load_detail_tab_sub_main)) + 1));
        assertEquals(host.describe(), "0", shown.get(shown.indexOf(host.top().getString(R.string.load_detail_tab_container)) + 1));
    }

    /** Job 11 from the load list: a load that fails for a waybill the screen never listed leaves its destination's count as it was. */
    @Test
    public void aFailedLoadOfAnUnlistedWaybillLeavesTheDestinationsCount() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','taskStatus':'1'}");
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','lineCode':'755W021A0800','loaderType':'s1','vehicleLicenceCN':'YueB12345'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        RecyclerView list = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD")
                .requireView().findViewById(R.id.recyclerview);
        host.until(() -> list.getChildCount() == 1, 30000).settle();
        host.tap(list.getChildAt(0).findViewById(R.id.tv_go_load))
                .until(() -> host.top() instanceof com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity, 30000).settle();
        Handheld.scan(host, WAYBILL).until(() -> host.server().store().find("omcsLoadContents", new JsonObject()).size() == 1, 30000).settle();
        String one = String.format(host.top().getString(com.sf.leafnet.handover.R.string.omcs_load_vehicle_act_text_task_number), "1");
        assertTrue(host.describe(), host.screen().contains(one));

        // the cold forced load declined for a waybill the screen never listed
        com.sf.basebiz.handovercache.ContentInfo unlisted = new com.sf.basebiz.handovercache.ContentInfo();
        unlisted.setContentNo("012123456798");
        ((com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity) host.top()).fvpUploadFail(unlisted, unlisted.getContentNo(), "30509329", null);
        host.settle();
        assertTrue(host.describe(), host.screen().contains(one));
    }

    /** An unclaimed unload task picked on the list (Work, "Load and unload") opens its sort unload (OMCS refactor off) for the scanned demand, which keeps each scan. */
    @Test
    public void anUnloadTaskPickedOnTheListKeepsTheScansOfItsSortUnload() {
        AppHost host = StartJobsTest.onFile();
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "switches", "{'deptCode':'755W','sortUnloadVehicleSwitch':'1'}");
        // the outlet has no load task: the load list shows none and the unload tab opens
        SortWhTestEnv.hold(server, "omcsUnloadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','taskStatus':'0'}");
        SortWhTestEnv.hold(server, "omcsUnloadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'srcDeptCode':'021A','plateSerialNumber':'YueB12345','taskStatus':'1'}");
        // the waybill as the demand's load kept it
        SortWhTestEnv.hold(server, "omcsLoadContents", "{'requireId':'" + REQUIRE + "','taskCode':'T021A','contentNo':'" + WAYBILL + "'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        // the empty load list reads as empty, not as a list that could not be loaded
        assertNotEquals(host.top().getString(R.string.omcs_task_list_request_fail), host.toast());
        host.tap(host.top().getString(R.string.omcs_task_list_unload_title)).settle();
        RecyclerView list = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("UNLOAD")
                .requireView().findViewById(R.id.recyclerview);
        host.until(() -> list.getChildCount() == 1, 30000);
        // the unload page's destination filter takes what is typed there (the load page beside it has one too)
        Handheld.enter(host, R.id.et_line_dept, "021A");
        assertEquals("021A", ((android.widget.EditText) ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("UNLOAD")
                .requireView().findViewById(R.id.et_line_dept)).getText().toString());
        Handheld.enter(host, R.id.et_line_dept, "");
        // the row fits the screen and shows no caption without its value (no address, no expected count)
        assertTrue(host.describe(), list.getChildAt(0).getHeight() <= host.top().getWindow().getDecorView().getHeight());
        assertTrue(host.describe(), !host.screen().contains("Address") && !host.screen().contains("Expected count"));
        host.tap(list.getChildAt(0).findViewById(R.id.tv_go_unload)).settle();
        Handheld.scan(host, REQUIRE).until(() -> host.top() instanceof OMCSUnloadVehicleActivity, 30000).settle();
        ListView unloaded = host.top().findViewById(com.sf.leafnet.handover.R.id.lv_omcs_unload_list);
        Handheld.scan(host, WAYBILL).until(() -> unloaded.getAdapter().getCount() == 1, 30000);

        assertEquals(1, unloaded.getAdapter().getCount());
        JsonObject sorted = server.store().find("sortUnloads", new JsonObject()).get(0);
        assertEquals(WAYBILL, sorted.get("waybillNo").getAsString());
        assertEquals(REQUIRE, sorted.getAsJsonObject("uploadOMCSTaskAppReq").get("requireId").getAsString());
    }

    @Test
    public void demandIdOpensTheSealScreenAndTheScannedCodeSealsTheVehicle() {
        StubServer server = SortWhTestEnv.start();
        SortWhTestEnv.hold(server, "omcsRequires", "{'requireId':'" + REQUIRE + "','requireType':'s2','chinaPlateSerial':'YueB12345','notZoneAddr':'Z1','sealTaskDetail':{'vehicleDoorCount':1}}");

        ActivityController<OmcsSealMainActivity> mainScreen = Robolectric.buildActivity(OmcsSealMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OmcsSealMainActivity.class)).setup();
        OmcsSealMainActivity main = mainScreen.get();
        Handheld.scan(main, REQUIRE);
        Intent sealIntent = SortWhTestEnv.awaitStarted(main);
        assertEquals(OmcsSealActivity.class.getName(), sealIntent.getComponent().getClassName());
        mainScreen.pause().stop().destroy();

        OmcsSealActivity seal = Robolectric.buildActivity(OmcsSealActivity.class, sealIntent).setup().get();
        Handheld.scan(seal, SEAL);
        SortWhTestEnv.await(() -> seal.findViewById(R.id.btnSealAchieve).isEnabled());
        AppHost.tapView(seal.findViewById(R.id.btnSealAchieve));
        confirm();
        SortWhTestEnv.awaitRequest(server, "/iss-handover/omcsSealUnSealService/sealCar", 1);
        Intent success = SortWhTestEnv.awaitStarted(seal);

        JsonObject sealed = server.store().find("omcsSeals", new JsonObject()).get(0);
        assertEquals(REQUIRE, sealed.get("requireId").getAsString());
        assertEquals("[\"" + SEAL + "\"]", sealed.get("sealCodeList").toString());
        assertEquals(OmcsSealSuccessActivity.class.getName(), success.getComponent().getClassName());
        // the sealed code now belongs to this vehicle: another vehicle cannot use it
        assertTrue(server.received("/iss-handover/lockInfo/queryVirtualLockByRealLock").size() >= 1);
    }

    /**
     * Work, "Load and unload": a scanned seal code opens its unseal; Seal Achieve with seals not yet
     * scanned asks first; the vehicle's other seals (five in all, a list longer than the screen) are
     * scanned open, the vehicle is unsealed, its photo taken and uploaded, and the unseal finishes.
     */
    @Test
    public void scannedSealCodeOpensItsUnsealAndTheVehicleIsUnsealedWithItsPhoto() {
        AppHost host = StartJobsTest.onFile();
        StubServer server = host.server();
        String[] others = {"121123456798", "121123456804", "121123456813", "121123456822"};
        SortWhTestEnv.hold(server, "omcsRequires", "{'requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','notZoneAddr':'Z1'}");
        SortWhTestEnv.hold(server, "omcsSeals", "{'requireId':'" + REQUIRE + "','sealCodeList':['" + SEAL + "','" + String.join("','", others) + "']}");
        SortWhTestEnv.hold(server, "omcsUnloadTasks", "{'requireId':'" + REQUIRE + "','orgCode':'755W','plateSerialNumber':'YueB12345'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        Handheld.scan(host, SEAL);
        assertEquals(host.describe(), OmcsUnsealActivity.class, host.top().getClass());

        // the scanned seal code already counts as opened: Seal Achieve with the others not yet scanned asks first
        String more = host.top().getString(R.string.seal_task_scan_unseal_more);
        host.tap(host.top().findViewById(R.id.btnSealAchieve)).until(() -> host.screen().contains(more), 30000);
        assertTrue(host.describe(), host.screen().contains(more));
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnCancel)).settle();
        assertTrue(server.store().find("omcsUnseals", new JsonObject()).isEmpty());
        for (String seal : others) {
            Handheld.scan(host, seal);
        }
        host.tap(host.top().findViewById(R.id.btnSealAchieve)).until(() -> host.top() instanceof OmcsUnsealToTakePhotoActivity, 30000);
        assertEquals(REQUIRE, server.store().find("omcsUnseals", new JsonObject()).get(0).get("requireId").getAsString());
        host.tap(host.top().<android.widget.GridView>findViewById(R.id.gv_images).getChildAt(0)).settle(); // the camera takes the photo
        host.tap(host.top().findViewById(R.id.btn_complete_upload)).until(() -> host.top() instanceof OmcsUnsealSuccessActivity, 30000);

        assertEquals(host.describe(), OmcsUnsealSuccessActivity.class, host.top().getClass());
        JsonObject photo = server.store().find("carriagePhotos", new JsonObject()).get(0);
        assertEquals(REQUIRE, photo.get("requireId").getAsString());
        assertTrue(photo.get("bytes").getAsInt() > 0);
    }

    /** Jobs 10 and 11 from the load list: each scan hides the load screen's detail behind its pull tip; a pull on the tip (after a drag of a list to its end) brings the counts back, and each list under them shows a whole row. */
    @Test
    public void aPullOnTheLoadScreensTipBringsItsCountsBack() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "omcsLoadTaskList", "{'orgCode':'755W','requireId':'" + REQUIRE + "','chinaPlateSerial':'YueB12345','taskStatus':'1'}");
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','lineCode':'755W021A0800','loaderType':'s1','vehicleLicenceCN':'YueB12345'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        RecyclerView list = ((LoadUnloadMainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("LOAD")
                .requireView().findViewById(R.id.recyclerview);
        host.until(() -> list.getChildCount() == 1, 30000).settle();
        host.tap(list.getChildAt(0).findViewById(R.id.tv_go_load))
                .until(() -> host.top() instanceof com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity, 30000).settle();
        Handheld.scan(host, WAYBILL).settle();
        Handheld.scan(host, "012123456798").until(() -> host.server().store().find("omcsLoadContents", new JsonObject()).size() == 2, 30000).settle();
        String tip = host.top().getString(R.string.load_detail_pull_tip);
        String waybills = host.top().getString(R.string.load_detail_tab_waybill);
        assertTrue(host.describe(), host.screen().contains(tip) && !host.screen().contains(waybills));

        // a finger drags the destinations' list (at its end) up: its scroll and fling go on to the scroll view the lists lie in
        android.view.View dests = host.top().findViewById(com.sf.leafnet.handover.R.id.lv_omcs_load_dest);
        android.graphics.Rect part = new android.graphics.Rect();
        dests.getGlobalVisibleRect(part);
        Handheld.drag(dests.getRootView(), part.centerX(), part.centerY(), part.centerY() - 50);
        android.view.View shown = host.top().findViewById(com.sf.leafnet.handover.R.id.tvLoadTip);
        AppHost.reach(shown); // scrolled back into view by the finger
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        Handheld.drag(shown.getRootView(), at[0] + shown.getWidth() / 2f, at[1] + 5, at[1] + 305);
        host.until(() -> host.screen().contains(waybills), 30000).settle();
        List<String> texts = host.screen();
        assertEquals(host.describe(), "2", texts.get(texts.indexOf(waybills) + 1));
        assertTrue(host.describe(), !texts.contains(tip));
        // with the detail shown, a finger brings a whole row of each list into view (the destination, the loaded waybill)
        for (int id : new int[] {com.sf.leafnet.handover.R.id.lv_omcs_load_dest, com.sf.leafnet.handover.R.id.lv_omcs_load_express}) {
            assertTrue(host.describe(), com.sf.leafnet.handover.view.HandoverTestEnv.whole(host.top().<ListView>findViewById(id).getChildAt(0)));
        }
    }

    /** Taps the confirm button of the two-button dialog showing, once it shows. */
    private static void confirm() {
        java.util.function.Supplier<android.app.Dialog> shown = () -> {
            android.app.Dialog found = null;
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                found = dialog.isShowing() && dialog.findViewById(com.sf.commui.R.id.btnConfirm) != null ? dialog : found;
            }
            return found;
        };
        SortWhTestEnv.await(() -> shown.get() != null);
        AppHost.tapView(shown.get().findViewById(com.sf.commui.R.id.btnConfirm));
        SortWhTestEnv.idle();
    }
}
