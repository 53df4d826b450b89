/*
 * Each test calls loadScreen, which seeds the stub server's store with a user, dept and switch row
 * for one org and then an OMCS load task for DEMAND carrying PLATE. The test then adds its own
 * rows, scans DEMAND with Handheld and polls with until for at most 30000 ms. Assertions read the
 * requests the stub server received on a path, the rows it now holds, and texts and views on the
 * top activity. Rows are seeded before the scan that leads the screen to query them.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubRequest;

/**
 * The OMCS load screen (refactor on), opened from the hub by a scanned demand: in a cold-chain
 * outlet with vehicle monitoring it asks for the plate's cold areas and shows them (or sends the
 * user to set them); in a medicine outlet it asks whether the plate is in the plate library, and a
 * plate that is not is flagged on the waybills' route queries; a trust customer's batch scanned
 * on its batch load lists the batch's waybills; a waybill stopped as a special one to be packed
 * is built, from the intercept row, into a new cage on the cage card typed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadVehiclePlateAndBatchTest {

    /**
     * Scanned at the hub and also the requireId of the seeded load task, whose taskCode is built
     * as "T" followed by DEMAND.
     */
    private static final String DEMAND = "7550210009001";
    /**
     * The task's chinaPlateSerial, and the vehicleNo that the cold-area rows, the monitor query
     * and the binding query are matched on.
     */
    private static final String PLATE = "\u7ca4B54321";
    /**
     * Content already on the task in the cold test, the waybill scanned in the medicine and
     * intercept tests, and the first waybill of the trust batch.
     */
    private static final String WAYBILL = "012123456789";
    /**
     * Typed into the special build dialog; the resulting cage row is then found by this value as
     * cageAssetId.
     */
    private static final String CAGE_CARD = "381000000019";
    /**
     * The cold tests wait on requests to this path and read the vehicleNo they carried.
     */
    private static final String MONITOR = "/iss-handover/dt900Service/queryVehicleMonitor";

    @Test
    public void aColdLoadShowsThePlatesColdAreas() {
        AppHost host = loadScreen("P755W", "\"vehicle_monitor_switch\":1");
        // Only areas 1 and 2 are seeded for PLATE, which is why the third cold-area slot is
        // expected to stay hidden.
        area(host, "1");
        area(host, "2");
        // a waybill already loaded on the task: the screen lays out its cold areas as it restores it
        host.server().store().add("omcsLoadContents", json("{\"requireId\":\"" + DEMAND + "\",\"taskCode\":\"T" + DEMAND + "\",\"orgCode\":\"P755W\","
                + "\"contentNo\":\"" + WAYBILL + "\",\"contentInfo\":{\"contentNo\":\"" + WAYBILL + "\",\"contentType\":\"1\"}}"));
        String frozen = host.top().getString(R.string.cold_area_type_freeze);
        // The wait is on the freeze label rather than on the activity alone, so the assertions run
        // only once the cold areas have been drawn.
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof LoadVehicleActivity && host.screen().contains(frozen), 30000);

        // Only the first monitor request is read; it must carry the task's plate, not the demand.
        assertEquals(PLATE, host.server().received(MONITOR).get(0).json().get("vehicleNo").getAsString());
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList(frozen, host.top().getString(R.string.cold_area_type_save))));
        // isShown is false if the view or any parent is not visible, so a hidden third slot passes
        // here.
        assertFalse(host.describe(), host.top().findViewById(R.id.tv_cold_area3).isShown());
    }

    @Test
    public void aColdLoadOfAPlateWithoutColdAreasAsksToSetThem() {
        AppHost host = loadScreen("P755W", "\"vehicle_monitor_switch\":1");
        // No vehicleColdAreas rows exist, so the wait is for the monitor request; settle then lets
        // the reply's prompt render before the texts are read.
        Handheld.scan(host, DEMAND).until(() -> !host.server().received(MONITOR).isEmpty(), 30000).settle();

        assertTrue(host.describe(), host.screen().contains("no cold area is set for vehicle " + PLATE));
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.load_config_cold)));
    }

    @Test
    public void aMedicineLoadFlagsAPlateOutsideThePlateLibraryOnTheRouteQuery() {
        // With the monitor switch at 0, the test expects the binding query instead of the monitor
        // query.
        AppHost host = loadScreen("M755W", "\"vehicle_monitor_switch\":0");
        String route = "/iss-intercept/intercept/getRouteInterceptInfo";
        // Both conditions must hold: the load screen is on top and the binding query has been sent
        // before its vehicleNo is read.
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof LoadVehicleActivity
                && !host.server().received("/iss-handover/dt900Service/queryBindingInfoByVehicleNo").isEmpty(), 30000).settle();
        assertEquals(PLATE, host.server().received("/iss-handover/dt900Service/queryBindingInfoByVehicleNo").get(0).json().get("vehicleNo").getAsString());

        // The waybill scan sends the route query; waiting on it guarantees asked is non-empty
        // below.
        Handheld.scan(host, WAYBILL).until(() -> !host.server().received(route).isEmpty(), 30000).settle();
        List<StubRequest> asked = host.server().received(route);
        // No binding row was seeded for PLATE, and the route request's load task info is expected
        // to carry the flag as "1".
        assertEquals("1", asked.get(0).json().getAsJsonObject("loadTaskInfo").get("vehicleInfoInCtesFlag").getAsString());
        // Exactly one content row for WAYBILL: the scan loaded it once.
        assertEquals(1, HandoverTestEnv.held(host.server(), "omcsLoadContents", "contentNo", WAYBILL).size());
        // The task-count text formatted with 1; endsWith lets the screen text carry a prefix in
        // the same view.
        String items = host.top().getString(R.string.omcs_load_vehicle_act_text_task_number, "1");
        assertTrue(host.describe(), host.screen().stream().anyMatch(text -> text.endsWith(items)));
    }

    @Test
    public void aTrustCustomersBatchScannedOnTheBatchLoadListsItsWaybills() {
        // trustCustomerLoadSwitch at 1 is the switch this test sets for the batch load entry it
        // taps below.
        AppHost host = loadScreen("755W", "\"trustCustomerLoadSwitch\":1");
        // The batch row the batch query answers from: NB7550001 holding two waybills.
        JsonObject batch = new JsonObject();
        batch.addProperty("noobBatchNo", "NB7550001");
        JsonArray waybills = new JsonArray();
        waybills.add(WAYBILL);
        waybills.add("012123456798");
        batch.add("waybillNoList", waybills);
        host.server().store().add("noobBatches", batch);
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof LoadVehicleActivity, 30000).settle();
        // the load screen of an outlet that is not a cold-chain one shows no temperature areas
        assertFalse(host.describe(), host.screen().contains(host.top().getString(R.string.temperature_one)));
        // The batch load item sits in the more-button popup, so that button is tapped and settled
        // first.
        host.tap(host.top().findViewById(R.id.ivMoreButton)).settle();
        host.tap(host.top().getString(R.string.load_pop_batch_load)).settle();
        assertEquals(host.describe(), LoadTrustCustomerActivity.class, host.top().getClass());

        // Waybills are shown grouped in threes, so 012123456798 is matched as "012 123 456 798";
        // the wait ends once the second waybill appears.
        Handheld.scan(host, "NB7550001").until(() -> host.screen().contains("012 123 456 798"), 30000);
        assertEquals("NB7550001", host.server().received("/iss-intercept/noobBatchNoService/queryWaybillList").get(0).json().get("noobBatchNo").getAsString());
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("NB7550001", "012 123 456 789", "012 123 456 798")));
    }

    @Test
    public void aSpecialWaybillStoppedOnTheLoadIsBuiltIntoACageOnTheCardTyped() {
        // The third argument adds one number rule row with nsCode 381; CAGE_CARD begins with 381.
        AppHost host = loadScreen("755W", "\"vehicle_monitor_switch\":0", "{\"nsCode\":\"381\",\"nsTypeCode\":\"OTHER_01_007\"}");
        // An intercept row for WAYBILL; its title and content are what the stop dialog shows.
        host.server().store().add("interceptDetails", json("{\"waybillNo\":\"" + WAYBILL + "\",\"code\":\"sop_five_two_tag\",\"interceptAction\":3,"
                + "\"title\":\"Special goods\",\"content\":\"Pack it first\",\"primaryButton\":\"OK\"}"));
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof LoadVehicleActivity, 30000).settle();
        // getLatestDialog is null until a dialog has been shown, so it is checked before
        // isShowing.
        Handheld.scan(host, WAYBILL).until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top().findViewById(R.id.llSpecialIntercept).isShown(), 30000);
        assertEquals("1", host.top().<android.widget.TextView>findViewById(R.id.tvInterceptCount).getText().toString().trim());
        // The stored special waybill must carry DEMAND as requireId, tying it to this load.
        assertEquals(DEMAND, HandoverTestEnv.held(host.server(), "specialWaybillsToBePacked", "waybillNo", WAYBILL).get(0).get("requireId").getAsString());

        // Tapping the intercept row opens the build dialog; the wait is for it to be showing
        // before typing.
        host.tap(host.top().findViewById(R.id.llSpecialIntercept)).until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000);
        // type finds the field by its hint text; the wait ends once the load screen is no longer
        // on top.
        host.type(host.top().getString(R.string.special_build_hint), CAGE_CARD).tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> !(host.top() instanceof LoadVehicleActivity), 30000).settle();

        JsonObject cage = HandoverTestEnv.held(host.server(), "tempCages", "cageAssetId", CAGE_CARD).get(0);
        assertEquals(WAYBILL, cage.getAsJsonArray("waybillNoList").get(0).getAsString());
        // 021A is the destDeptCode of the task seeded in loadScreen.
        assertEquals("021A", cage.get("cageDestCode").getAsString());
        // An empty JsonObject filter matches every row, so an empty result means no waybill at all
        // is left to be packed.
        assertTrue(host.server().store().find("specialWaybillsToBePacked", new JsonObject()).isEmpty());
        assertEquals(host.describe(), "SpecialShipmentCageActivity", host.top().getClass().getSimpleName());
    }

    /** The hub of an outlet org (of the cold headquarters) with the OMCS refactor, the vehicle UI style and the given switches on, and its load demand for PLATE. */
    private static AppHost loadScreen(String org, String switches, String... numberRules) {
        // hub takes a callback that edits the store while the host is built; the first user row is
        // changed in place to belong to org.
        AppHost host = HandoverTestEnv.hub(store -> {
            JsonObject user = store.find("users", new JsonObject()).get(0);
            user.addProperty("deptCode", org);
            user.addProperty("netCode", org);
            store.add("depts", json("{\"deptCode\":\"" + org + "\",\"hqCode\":\"CN32\"}"));
            // switches is spliced in as raw JSON members after vehicleUiStyle, so it must be one
            // or more "key":value pairs with no braces and no leading comma.
            store.add("switches", json("{\"deptCode\":\"" + org + "\",\"omcsRefactorSwitch\":\"1\",\"vehicleUiStyle\":1," + switches + "}"));
            // Each extra argument is one whole JSON object added as an nsCfgs row; none are added
            // when the varargs are empty.
            for (String rule : numberRules) {
                store.add("nsCfgs", json(rule));
            }
        });
        // Added after hub returns, through the server store; PLATE and destDeptCode 021A here are
        // what later assertions rely on.
        host.server().store().add("omcsLoadTasks", json("{\"requireId\":\"" + DEMAND + "\",\"taskCode\":\"T" + DEMAND + "\",\"orgCode\":\"" + org
                + "\",\"vehicleType\":\"002004\",\"chinaPlateSerial\":\"" + PLATE + "\",\"loadDeptCode\":\"" + org + "\",\"destDeptCode\":\"021A\"}"));
        return host;
    }

    private static void area(AppHost host, String coldArea) {
        // One row per cold area, so each call adds a single area for PLATE.
        host.server().store().add("vehicleColdAreas", json("{\"vehicleNo\":\"" + PLATE + "\",\"coldArea\":\"" + coldArea + "\"}"));
    }

    private static JsonObject json(String text) {
        // Text that is not a JSON object fails with an exception from getAsJsonObject.
        return com.google.gson.JsonParser.parseString(text).getAsJsonObject();
    }
}
