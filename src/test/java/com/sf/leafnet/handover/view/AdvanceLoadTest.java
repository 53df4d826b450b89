package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job 26: the hub's title menu lists the outlet's virtual containers, and a waybill scanned into
 * the chosen one is kept in it for the vehicle that will load it; its row shows in the scanned
 * list, which takes the place of the empty hint. On the load screen, a cold virtual container of the outlet is
 * picked among the containers, its waybills are loaded onto the task and it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvanceLoadTest {

    private static final String CONTAINER = "VC755A021A01";
    private static final String WAYBILL = "012123456789";
    private static final String REQUIRE = "7550210001234";
    private static final String AL_CONTAINER = "VC755W021A02";
    private static final String SCANNED = "012123456798";
    private static final String CAGE_CARD = "381000000019";
    private static final String SPLIT_WAYBILL = "012 123 456 789";
    private static final String MOM = "012123456707";
    private static final String SON = "012123456716";

    @Test
    public void aWaybillScannedIntoAVirtualContainerFromTheHubsTitleMenuIsKeptInIt() {
        AppHost host = HandoverTestEnv.hub();
        JsonObject container = new JsonObject();
        container.addProperty("requireId", CONTAINER);
        container.addProperty("orgCode", "755W");
        container.addProperty("lineCode", "755W021A0800");
        container.addProperty("planSendTime", String.valueOf(System.currentTimeMillis() + 3600000L));
        container.addProperty("plateNoCn", "YUE B12345");
        container.addProperty("notZoneAddr", "755W");
        JsonArray dests = new JsonArray();
        dests.add("021A");
        container.add("destDeptCodeList", dests);
        host.server().store().add("vContainers", container);
        HandoverTestEnv.titleMenu(host, host.top().getString(R.string.advance_load_title));
        ListView containers = host.top().findViewById(R.id.lvVirtualContainer);
        host.until(() -> containers.getAdapter().getCount() == 1, 30000).tap(containers.getChildAt(0)).settle();

        // scans are taken once the container's contents and its task have been asked for (the loading dialog is gone)
        String scanned = host.top().getString(R.string.handover_del_waybill_scaned, "1");
        String empty = host.top().getString(R.string.weighting_show_empty_hint_text, "021A");
        host.until(() -> host.screen().contains(empty), 30000);
        assertTrue(host.describe(), host.screen().contains(empty));
        Handheld.scan(host, WAYBILL).until(() -> host.screen().contains(scanned), 30000);
        assertEquals(WAYBILL, HandoverTestEnv.held(host.server(), "vcContents", "requireId", CONTAINER).get(0).get("contentNo").getAsString());
        // the scanned row and the destination row show and take a finger; the empty hint is gone
        assertTrue(host.describe(), host.screen().contains(WAYBILL));
        assertFalse(host.describe(), host.screen().contains(empty));
        ListView rows = host.top().findViewById(R.id.lvTaskRight);
        ListView destRows = host.top().findViewById(R.id.lvTaskLeft);
        host.tap(rows.getChildAt(0)).tap(destRows.getChildAt(0)).settle();
    }

    /** Job 26: a finger on the advance-load list pulls it down: the list is asked of the stand-in again and shows a container kept since, whose row opens it; three waybills scanned into it are counted as waybills after a pull, and its line code stands after its caption. */
    @Test
    public void aPullOnTheAdvanceLoadListShowsAContainerKeptSince() {
        AppHost host = HandoverTestEnv.hub();
        long send = System.currentTimeMillis() + 3600000L;
        SortWhTestEnv.hold(host.server(), "vContainers", "{'requireId':'" + CONTAINER + "','orgCode':'755W','plateNoCn':'YUE B12345','planSendTime':'" + send + "'}");
        HandoverTestEnv.titleMenu(host, host.top().getString(R.string.advance_load_title));
        ListView containers = host.top().findViewById(R.id.lvVirtualContainer);
        host.until(() -> containers.getAdapter().getCount() == 1, 30000).settle();
        SortWhTestEnv.hold(host.server(), "vContainers", "{'requireId':'" + AL_CONTAINER + "','orgCode':'755W','plateNoCn':'YUE B54321','planSendTime':'" + send + "',"
                + "'lineCode':'755W010A0800','destDeptCodeList':['010A']}");

        int[] at = new int[2];
        containers.getLocationInWindow(at);
        Handheld.drag(containers.getRootView(), at[0] + containers.getWidth() / 2f, at[1] + 5, at[1] + 305);
        host.until(() -> host.screen().contains("YUE B54321"), 30000);
        assertEquals(2, host.server().received("/iss-handover/advanceLoading/queryVContainer").size());
        assertTrue(host.describe(), host.screen().contains("YUE B12345"));
        host.tap("YUE B54321").until(() -> host.top() instanceof AdvanceLoadTaskScanActivity, 30000);
        assertEquals(host.describe(), AdvanceLoadTaskScanActivity.class, host.top().getClass());

        // three waybills scanned into the container, a pull on the screen counts them as waybills; the line code stands after its caption
        String empty = host.top().getString(R.string.weighting_show_empty_hint_text, "010A");
        host.until(() -> host.screen().contains(empty), 30000).settle();
        String[] waybills = {WAYBILL, SCANNED, "012987654324"};
        for (int i = 0; i < waybills.length; i++) {
            String scanned = host.top().getString(R.string.handover_del_waybill_scaned, String.valueOf(i + 1));
            Handheld.scan(host, waybills[i]).until(() -> host.screen().contains(scanned), 30000);
        }
        String detail = "/iss-handover/advanceLoading/queryVCLoadedDetail";
        int asked = host.server().received(detail).size();
        android.view.View pulled = host.top().findViewById(R.id.slLayout);
        pulled.getLocationInWindow(at);
        Handheld.drag(pulled.getRootView(), at[0] + pulled.getWidth() / 2f, at[1] + 5, at[1] + 305);
        host.until(() -> host.server().received(detail).size() > asked, 30000).settle();
        String waybillCaption = host.top().getString(R.string.load_detail_tab_waybill);
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), "3", shown.get(shown.indexOf(waybillCaption) + 1));
        assertEquals(host.describe(), "0", shown.get(shown.indexOf(host.top().getString(R.string.load_detail_tab_container)) + 1));
        assertEquals(host.describe(), host.top().getString(R.string.linecode_identification_colon), shown.get(shown.indexOf("755W010A0800") - 1));
    }

    /**
     * With the OMCS refactor and the vehicle UI style on, the load screen's container choice lists the outlet's cold
     * virtual container of a destination with its count; the one picked hands its waybills to the task, and the
     * container is cleared.
     */
    @Test
    public void aColdVirtualContainerPickedOnTheLoadScreenIsLoadedAndCleared() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", JsonParser.parseString("{\"deptCode\":\"755W\",\"omcsRefactorSwitch\":\"1\",\"vehicleUiStyle\":1}").getAsJsonObject()));
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','vehicleLicenceCN':'YueB12345'}");
        SortWhTestEnv.hold(server, "coldContainers", "{'orgCode':'755W','destCode':'021A','contentNoList':['" + WAYBILL + "']}");
        Handheld.scan(host, REQUIRE).until(() -> host.top() instanceof LoadVehicleActivity, 30000);
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.top() instanceof RfAlSelectToLoadActivity
                && host.top().<ListView>findViewById(R.id.lvColdContainer).getCount() == 1, 30000);
        String count = host.top().getString(R.string.al_container_cold_waybill_count, 1);
        assertTrue(host.describe(), host.screen().contains(count));

        ListView colds = host.top().findViewById(R.id.lvColdContainer);
        host.tap(colds.getChildAt(0)).settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> server.store().find("coldContainers", new JsonObject()).isEmpty(), 30000);
        assertEquals(REQUIRE, HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).get(0).get("requireId").getAsString());
        assertTrue(server.store().find("coldContainers", new JsonObject()).isEmpty());
    }

    /** New vehicle loading: a virtual container loaded onto the task, and a waybill scanned, are still counted when the task is reopened by its other label; the container is offered no more. */
    @Test
    public void aVirtualContainerLoadedOntoANewLoadIsKeptOnReopeningAndOfferedNoMore() {
        AppHost host = HandoverTestEnv.hub();
        String label = "333123456789";
        String other = "333123456798";
        SortWhTestEnv.hold(host.server(), "newCarTasks", "{'requireId':'" + REQUIRE + "','taskStatus':'1','objList':["
                + "{'destZoneCode':'021A','vehicleCode':'" + label + "'},{'destZoneCode':'010B','vehicleCode':'" + other + "'}]}");
        SortWhTestEnv.hold(host.server(), "vContainers", "{'requireId':'" + CONTAINER + "','orgCode':'755W','lineCode':'755W021A0800','planSendTime':'"
                + (System.currentTimeMillis() + 3600000L) + "'}");
        SortWhTestEnv.hold(host.server(), "vcContents", "{'requireId':'" + CONTAINER + "','contentNo':'" + WAYBILL + "',"
                + "'contentInfo':{'contentNo':'" + WAYBILL + "','contentType':'1','destDeptCode':'021A'}}");
        Handheld.scan(host, label).settle().tap(host.top().getString(R.string.vehicle_load_new)).until(() -> host.top() instanceof NewLoadTaskListActivity, 30000).settle();
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.top() instanceof AdvanceSelectContainerToLoadActivity
                && host.top().<ListView>findViewById(R.id.lvVirtualContainer).getCount() == 1, 30000);
        host.tap(host.top().<ListView>findViewById(R.id.lvVirtualContainer).getChildAt(0)).settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof NewLoadTaskListActivity && host.screen().contains("(1)"), 30000);
        Handheld.scan(host, SCANNED).until(() -> host.screen().contains("(2)"), 30000);
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().tap("OK").settle();

        Handheld.scan(host, other).settle().tap(host.top().getString(R.string.vehicle_load_new)).until(() -> host.top() instanceof NewLoadTaskListActivity, 30000).settle();
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), "(2)", shown.get(shown.indexOf("021A") + 1));
        assertTrue(host.describe(), shown.contains("012 123 456 789"));
        String none = host.top().getString(R.string.advance_load_empty_tip);
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.screen().contains(none), 30000);
        assertTrue(host.describe(), host.screen().contains(none));
    }

    /** New vehicle loading: a container holding a waybill for 010C, which the 021A/020B load has no vehicle for, is refused with its message; nothing is kept and it keeps both waybills. */
    @Test
    public void aContainerForADestinationTheLoadHasNoVehicleForIsRefused() {
        AppHost host = HandoverTestEnv.hub();
        String label = "333123456789";
        SortWhTestEnv.hold(host.server(), "newCarTasks", "{'requireId':'" + REQUIRE + "','taskStatus':'1','objList':["
                + "{'destZoneCode':'021A','vehicleCode':'" + label + "'},{'destZoneCode':'020B','vehicleCode':'333123456798'}]}");
        SortWhTestEnv.hold(host.server(), "vContainers", "{'requireId':'" + CONTAINER + "','orgCode':'755W','lineCode':'755W021A0800'}");
        SortWhTestEnv.hold(host.server(), "vcContents", "{'requireId':'" + CONTAINER + "','contentNo':'" + WAYBILL + "','contentInfo':{'contentNo':'" + WAYBILL + "','destDeptCode':'021A'}}");
        SortWhTestEnv.hold(host.server(), "vcContents", "{'requireId':'" + CONTAINER + "','contentNo':'" + SCANNED + "','contentInfo':{'contentNo':'" + SCANNED + "','destDeptCode':'010C'}}");
        Handheld.scan(host, label).settle().tap(host.top().getString(R.string.vehicle_load_new)).until(() -> host.top() instanceof NewLoadTaskListActivity, 30000).settle();
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.top() instanceof AdvanceSelectContainerToLoadActivity
                && host.top().<ListView>findViewById(R.id.lvVirtualContainer).getCount() == 1, 30000);
        String refused = host.top().getString(R.string.container_dest_not_match);
        host.tap(host.top().<ListView>findViewById(R.id.lvVirtualContainer).getChildAt(0)).settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.screen().contains(refused), 30000);
        assertTrue(host.describe(), host.screen().contains(refused));
        assertTrue(host.server().store().find("omcsLoadContents", new JsonObject()).isEmpty());
        assertEquals(2, HandoverTestEnv.held(host.server(), "vcContents", "requireId", CONTAINER).size());
    }

    /** OMCS load (refactor off): a container of two waybills for the task's destination, picked with Select container, is loaded on the task, and the slide to submit asks with both counted. */
    @Test
    public void aContainerPickedOnTheOmcsLoadScreenIsCountedOnSubmit() {
        AppHost host = HandoverTestEnv.hub();
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','vehicleLicenceCN':'YueB12345'}");
        SortWhTestEnv.hold(server, "vContainers", "{'requireId':'" + CONTAINER + "','orgCode':'755W','lineCode':'755W021A0800'}");
        for (String no : new String[] {WAYBILL, SCANNED}) {
            SortWhTestEnv.hold(server, "vcContents", "{'requireId':'" + CONTAINER + "','contentNo':'" + no + "','contentInfo':{'contentNo':'" + no + "','contentType':'1','destDeptCode':'021A'}}");
        }
        Handheld.scan(host, REQUIRE).until(() -> host.top() instanceof OMCSLoadVehicleActivity, 30000).settle();
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.top() instanceof AdvanceSelectContainerToLoadActivity
                && host.top().<ListView>findViewById(R.id.lvVirtualContainer).getCount() == 1, 30000);
        host.tap(host.top().<ListView>findViewById(R.id.lvVirtualContainer).getChildAt(0)).settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof OMCSLoadVehicleActivity && host.top().<ListView>findViewById(R.id.lv_omcs_load_express).getCount() == 2, 30000).settle();

        Handheld.slide(host.top().findViewById(R.id.unlockView));
        java.util.List<String> counts = host.settle().screen();
        assertEquals(host.describe(), "2", counts.get(counts.lastIndexOf(host.top().getString(R.string.load_detail_tab_waybill)) + 1));
        assertTrue(host.describe(), counts.contains(String.format(host.top().getString(R.string.load_detail_commit_tip), 2)));
    }

    @Test
    public void anAlContainerPickedFromTheTitleMenuShowsWhatItHoldsAndKeepsAScannedWaybill() {
        AppHost host = alContainer("");
        StubServer server = host.server();
        assertEquals(AL_CONTAINER, server.received("/iss-handover/omcsHandover/queryContentsOfAlContainer").get(0).json().get("requireId").getAsString());
        Handheld.scan(host, SCANNED).until(() -> host.screen().contains(SCANNED), 30000);

        assertTrue(host.describe(), host.screen().contains(SCANNED));
        JsonObject kept = HandoverTestEnv.held(server, "alContainerContents", "contentNo", SCANNED).get(0);
        assertEquals(AL_CONTAINER, kept.get("requireId").getAsString());
        assertEquals("T021A", kept.get("taskCode").getAsString());
    }

    @Test
    public void aWaybillScannedAgainIsTakenOutOfTheAlContainer() {
        AppHost host = alContainer("");
        StubServer server = host.server();
        Handheld.scan(host, WAYBILL).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> !host.screen().contains(WAYBILL), 30000);

        assertFalse(host.describe(), host.screen().contains(WAYBILL));
        assertEquals(1, server.received("/iss-handover/omcsHandover/deleteFromAlContainer").size());
        assertTrue(server.store().find("alContainerContents", new JsonObject()).isEmpty());
    }

    @Test
    public void theAlContainerIsClearedFromItsTitleMenu() {
        AppHost host = alContainer("");
        StubServer server = host.server();
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle().tap(host.top().getString(R.string.clear_container_right)).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof RfAlContainerListActivity, 30000);

        assertEquals(host.describe(), RfAlContainerListActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.container_list_input_hint) + "]"));
        assertEquals(1, server.received("/iss-handover/omcsHandover/clearAlContainer").size());
        assertTrue(server.store().find("alContainerContents", new JsonObject()).isEmpty());
    }

    /** With the cage vehicle load switch on, a cage card scanned into the AL container and confirmed as loaded is kept in one batch. */
    @Test
    public void aLoadedCageScannedIntoTheAlContainerIsKeptInOneBatch() {
        AppHost host = alContainer(",'cageVehicleLoadSwitch':1", "{'nsCode':'381','nsTypeCode':'OTHER_01_007'}");
        StubServer server = host.server();
        Handheld.scan(host, CAGE_CARD).until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle(); // "Loaded"
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm))
                .until(() -> !HandoverTestEnv.held(server, "alContainerContents", "contentNo", CAGE_CARD).isEmpty() && host.screen().contains(CAGE_CARD), 30000);

        assertTrue(host.describe(), host.screen().contains(CAGE_CARD));
        assertEquals(1, server.received("/iss-handover/omcsHandover/addToAlContainerBatch").size());
        JsonObject kept = HandoverTestEnv.held(server, "alContainerContents", "contentNo", CAGE_CARD).get(0);
        assertEquals(AL_CONTAINER, kept.get("requireId").getAsString());
        assertEquals("2", kept.getAsJsonObject("contentInfo").get("cageLoadType").getAsString());
    }

    /**
     * With the AL vehicle UI style on, a waybill the backend marks as special goods is refused and kept as a
     * special waybill to be packed; its row lists it, and the cage card typed in builds it into a cage.
     */
    @Test
    public void aSpecialWaybillToBePackedIsKeptAndBuiltIntoACage() {
        AppHost host = alContainer(",'alVehicleUiStyle':1", "{'nsCode':'381','nsTypeCode':'OTHER_01_007'}");
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "interceptDetails", "{'waybillNo':'" + SCANNED + "','code':'sop_five_two_tag','interceptAction':3,"
                + "'title':'Special goods','content':'Pack it first','primaryButton':'OK'}");
        Handheld.scan(host, SCANNED).until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top().findViewById(R.id.llSpecialIntercept).isShown(), 30000);
        assertEquals(AL_CONTAINER, HandoverTestEnv.held(server, "specialWaybillsToBePacked", "waybillNo", SCANNED).get(0).get("requireId").getAsString());
        assertTrue(HandoverTestEnv.held(server, "alContainerContents", "contentNo", SCANNED).isEmpty());

        host.tap(host.top().findViewById(R.id.llSpecialIntercept)).until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000);
        host.type(host.top().getString(R.string.special_build_hint), CAGE_CARD).tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> server.store().find("specialWaybillsToBePacked", new JsonObject()).isEmpty(), 30000);
        assertTrue(server.store().find("specialWaybillsToBePacked", new JsonObject()).isEmpty());
        assertEquals(SCANNED, HandoverTestEnv.held(server, "tempCages", "cageAssetId", CAGE_CARD).get(0).getAsJsonArray("waybillNoList").get(0).getAsString());
    }

    /** With the AL vehicle UI style on, the head counts what the container holds, and "Show list" lists it, as downloaded (V1), under its destination. */
    @Test
    public void theAlContainersDownloadedContentsShowAsRowsOfTheList() {
        AppHost host = alContainer(",'alVehicleUiStyle':1");
        // the head counts what the container holds at open: its one waybill
        String held = "1" + host.top().getString(R.string.load_detail_unit);
        assertTrue(host.describe(), host.until(() -> host.screen().contains(held), 30000).screen().contains(held));
        // no temperature report link, which nothing on this screen answers
        assertFalse(host.describe(), host.screen().contains(host.top().getString(R.string.omcs_load_cold_report_title)));
        host.tap(host.top().getString(R.string.lv_swap_list)).until(() -> host.screen().contains(SPLIT_WAYBILL), 30000);

        assertTrue(host.describe(), host.screen().contains(SPLIT_WAYBILL));
        assertTrue(host.describe(), host.screen().contains("021A"));
        assertEquals(AL_CONTAINER, host.server().received("/iss-handover/omcsHandover/queryContentsOfAlContainerV1").get(0).json().get("requireId").getAsString());
    }

    /** With the AL vehicle UI style on, a scanned waybill's card shows its route, weight and destination, each after its caption. */
    @Test
    public void aScannedWaybillsCardShowsEachValueAfterItsCaption() {
        AppHost host = alContainer(",'alVehicleUiStyle':1");
        SortWhTestEnv.hold(host.server(), "waybillRoutes", "{'waybillNo':'" + MOM + "','destDeptCode':'021A','destCityCode':'021'}");
        String dest = host.top().getString(R.string.al_load_card_dest_caption);
        Handheld.scan(host, MOM).until(() -> host.screen().contains(dest), 30000);
        java.util.List<String> shown = host.screen();
        assertTrue(host.describe(), shown.get(shown.indexOf(dest) + 1).contains("021A"));
        assertTrue(host.describe(), shown.indexOf(host.top().getString(R.string.al_load_card_route_caption)) >= 0
                && shown.indexOf(host.top().getString(R.string.al_load_card_weight_caption)) >= 0);
        // the head's count of loaded waybills stands after its caption
        assertTrue(host.describe(), shown.get(shown.indexOf(host.top().getString(R.string.load_detail_tab_waybill)) + 1).matches("\\d+"));
    }

    /** With the AL vehicle UI style on, a son waybill scanned into the container shows its mother's row: the family's pieces, one scanned. */
    @Test
    public void aSonWaybillScannedShowsItsMothersRowWithThePiecesScanned() {
        AppHost host = alContainer(",'alVehicleUiStyle':1");
        StubServer server = host.server();
        for (String no : new String[] {MOM, SON}) {
            SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + no + "','destDeptCode':'021A','destCityCode':'021','destTransCode':'021W',"
                    + "'limitTypeCode':'T4','proCode':'T4','sortCode':'T4','momWaybillNo':'" + MOM + "'}");
        }
        String pieces = host.top().getString(R.string.lv_sub_main_scan_status, "2", "1");
        host.tap(host.top().getString(R.string.lv_swap_list)).settle();
        Handheld.scan(host, SON).until(() -> host.screen().contains(pieces), 30000);

        assertTrue(host.describe(), host.screen().contains("012 123 456 707"));
        assertTrue(host.describe(), host.screen().contains(pieces));
        assertEquals(SON, server.received("/iss-handover/omcsHandover/queryLoadedZmjInfo").get(0).json().get("waybillNo").getAsString());
        assertEquals(AL_CONTAINER, HandoverTestEnv.held(server, "alContainerContents", "contentNo", SON).get(0).get("requireId").getAsString());
    }

    /** A task's load screen (refactor, vehicle UI style): the AL container picked among the containers hands its waybill to the task, which counts it when opened again. */
    @Test
    public void anAlContainerPickedOnTheLoadScreenIsLoadedOntoTheTask() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", JsonParser.parseString("{\"deptCode\":\"755W\",\"omcsRefactorSwitch\":\"1\",\"vehicleUiStyle\":1}").getAsJsonObject()));
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','vehicleLicenceCN':'YueB12345'}");
        holdAlContainer(server);
        Handheld.scan(host, REQUIRE).until(() -> host.top() instanceof LoadVehicleActivity, 30000);
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.top() instanceof RfAlSelectToLoadActivity
                && host.top().<ListView>findViewById(R.id.lvVirtualContainer).getCount() == 1, 30000);
        ListView containers = host.top().findViewById(R.id.lvVirtualContainer);
        host.tap(containers.getChildAt(0)).settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof LoadVehicleActivity, 30000);

        assertEquals(host.describe(), LoadVehicleActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.vehicle_load_act_edit_text_hint_ext) + "]"));
        assertEquals(REQUIRE, HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).get(0).get("requireId").getAsString());
        assertTrue(server.store().find("alContainerContents", new JsonObject()).isEmpty());

        // the task opened again counts the waybill among what it has loaded
        String loaded = host.top().getString(R.string.omcs_load_vehicle_act_text_task_number, "1");
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().tap("OK")
                .until(() -> !(host.top() instanceof LoadVehicleActivity), 30000).settle();
        Handheld.scan(host, REQUIRE).until(() -> host.top() instanceof LoadVehicleActivity && host.screen().toString().contains(loaded), 30000);
        assertTrue(host.describe(), host.screen().toString().contains(loaded));
        java.util.List<String> head = host.screen(); // the head's waybill count after its caption
        assertTrue(host.describe(), head.get(head.indexOf(host.top().getString(R.string.load_detail_tab_waybill)) + 1).matches("\\d+"));
    }

    /** The outlet's AL container of destination 021A (its task T021A) holding one waybill, as the backend keeps it. */
    private static void holdAlContainer(StubServer server) {
        SortWhTestEnv.hold(server, "alContainers", "{'requireId':'" + AL_CONTAINER + "','orgCode':'755W','count':1,"
                + "'lineCode':'755W021A0800','destToVehicleCode':{'021A':'T021A'}}");
        SortWhTestEnv.hold(server, "alContainerContents", "{'requireId':'" + AL_CONTAINER + "','orgCode':'755W','taskCode':'T021A',"
                + "'destDeptCode':'021A','contentNo':'" + WAYBILL + "','contentInfo':{'contentNo':'" + WAYBILL + "','contentType':'2'}}");
    }

    /** From the start: the hub (OMCS refactor on, and the switches given), its title menu's advance load, the AL container picked. */
    private static AppHost alContainer(String switches, String... numberRules) {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", JsonParser.parseString(("{'deptCode':'755W','omcsRefactorSwitch':'1'" + switches + "}").replace('\'', '"')).getAsJsonObject());
            for (String rule : numberRules) {
                store.add("nsCfgs", JsonParser.parseString(rule.replace('\'', '"')).getAsJsonObject());
            }
        });
        holdAlContainer(host.server());
        HandoverTestEnv.titleMenu(host, host.top().getString(R.string.advance_load_title));
        ListView containers = host.top().findViewById(R.id.lvVirtualContainer);
        host.until(() -> containers.getAdapter().getCount() == 1, 30000).tap(containers.getChildAt(0));
        if (!switches.contains("alVehicleUiStyle")) {
            return host.until(() -> !(host.top() instanceof RfAlContainerListActivity) && host.screen().contains(WAYBILL), 30000).settle();
        }
        // the newer load screen asks for what the container holds (V1)
        return host.until(() -> host.top() instanceof AlLoadVehicleActivity
                && !host.server().received("/iss-handover/omcsHandover/queryContentsOfAlContainerV1").isEmpty(), 30000).settle();
    }

    /**
     * Two waybills scanned into an empty AL container: its row counts them (the line code after its caption), and
     * the task's load screen offers it among the containers to load. The AL load screen shows each count after its caption.
     */
    @Test
    public void anAlContainersRowCountsTheWaybillsAddedAndTheLoadScreenOffersIt() {
        AppHost host = emptyAlContainer();
        HandoverTestEnv.titleMenu(host, host.top().getString(R.string.advance_load_title));
        String none = "0 " + host.top().getString(R.string.handover_waybill_text);
        java.util.List<String> row = host.until(() -> host.screen().contains(none), 30000).screen();
        assertEquals(host.describe(), "755W021A0800", row.get(row.indexOf(host.top().getString(R.string.linecode_identification)) + 1));
        host.tap(none).until(() -> host.top() instanceof RfAlLoadVehicleActivity
                && host.screen().contains(host.top().getString(R.string.load_detail_tab_container)), 30000).settle();
        java.util.List<String> head = host.screen();
        for (int caption : new int[] {R.string.load_detail_tab_waybill, R.string.load_detail_tab_sub_main, R.string.load_detail_tab_container}) {
            assertEquals(host.describe(), "0", head.get(head.indexOf(host.top().getString(caption)) + 1));
        }
        Handheld.scan(host, WAYBILL).until(() -> host.screen().contains(WAYBILL), 30000);
        Handheld.scan(host, SCANNED).until(() -> host.screen().contains(SCANNED), 30000);

        String two = "2 " + host.top().getString(R.string.handover_waybill_text);
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().tap("OK").until(() -> host.top() instanceof RfAlContainerListActivity
                && host.screen().contains(two), 30000);
        assertTrue(host.describe(), host.screen().contains(two));
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        Handheld.scan(host, REQUIRE).until(() -> host.top() instanceof LoadVehicleActivity, 30000);
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.top() instanceof RfAlSelectToLoadActivity
                && host.screen().contains(two), 30000);
        assertTrue(host.describe(), host.screen().contains(two));
    }

    /** An AL container that holds nothing is not offered on the task's load screen. */
    @Test
    public void anAlContainerHoldingNothingIsNotOfferedOnTheLoadScreen() {
        AppHost host = emptyAlContainer();
        Handheld.scan(host, REQUIRE).until(() -> host.top() instanceof LoadVehicleActivity, 30000);
        String empty = host.top().getString(R.string.advance_load_empty_tip);
        host.tap(host.top().getString(R.string.select_container)).until(() -> host.top() instanceof RfAlSelectToLoadActivity
                && host.screen().contains(empty), 30000);
        assertTrue(host.describe(), host.screen().contains(empty));
    }

    /** Job 26: on the advance-load list of two containers, with no cold container, a container's row shows whole, and it opens the container. */
    @Test
    public void theAdvanceLoadListShowsAWholeRow() {
        AppHost host = HandoverTestEnv.hub();
        long send = System.currentTimeMillis() + 3600000L;
        SortWhTestEnv.hold(host.server(), "vContainers", "{'requireId':'" + CONTAINER + "','orgCode':'755W','plateNoCn':'YUE B12345','planSendTime':'" + send + "',"
                + "'destDeptCodeList':['021A']}");
        SortWhTestEnv.hold(host.server(), "vContainers", "{'requireId':'" + AL_CONTAINER + "','orgCode':'755W','plateNoCn':'YUE B54321','planSendTime':'" + send + "'}");
        HandoverTestEnv.titleMenu(host, host.top().getString(R.string.advance_load_title));
        ListView containers = host.top().findViewById(R.id.lvVirtualContainer);
        host.until(() -> containers.getAdapter().getCount() == 2, 30000).settle();

        android.view.View row = containers.getChildAt(0);
        assertTrue(host.describe(), HandoverTestEnv.whole(row));
        host.tap(row).until(() -> host.top() instanceof AdvanceLoadTaskScanActivity, 30000);
        assertEquals(host.describe(), AdvanceLoadTaskScanActivity.class, host.top().getClass());
    }

    /** From the start: the hub (refactor, vehicle UI style), the outlet's task of REQUIRE and its AL container of 021A, empty. */
    private static AppHost emptyAlContainer() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches", JsonParser.parseString("{\"deptCode\":\"755W\",\"omcsRefactorSwitch\":\"1\",\"vehicleUiStyle\":1}").getAsJsonObject()));
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'" + REQUIRE + "','taskCode':'T" + REQUIRE + "','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','vehicleLicenceCN':'YueB12345'}");
        SortWhTestEnv.hold(host.server(), "alContainers", "{'requireId':'" + AL_CONTAINER + "','orgCode':'755W','count':0,'planSendTime':'"
                + (System.currentTimeMillis() + 3600000L) + "','lineCode':'755W021A0800','destToVehicleCode':{'021A':'T021A'}}");
        return host;
    }
}
