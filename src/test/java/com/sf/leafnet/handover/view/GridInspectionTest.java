/*
 * Exercises the grid-inspection screens: the plan list, a plan's cells, a cell's temp-bag detail,
 * the title menu actions, and the grid load reached from a demand's load screen. Each test seeds
 * the stub server's store with plans, temp bags, users, switches and menu entries as JSON, then
 * drives the screens. The first test builds each screen directly from the intent the previous
 * screen started. The others go through the full app host, signing in and opening the feature from
 * the Work tab or the hub, so their switch and menu records must be in the store before logIn.
 * Results are checked by reading the store back: cellDeliveries, the remaining tempBagInfos, or
 * omcsLoadContents.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

/**
 * Job 24: the outlet's sort plans are listed with their temp bags, and a plan opens its cells; a
 * cell opens its temp bag's waybills; a scanned collector is given a cell's temp bag, and the plan
 * is deleted from the menu; a plan's batch out gives its temp bags to their cells' collectors.
 */
@RunWith(RobolectricTestRunner.class)
public class GridInspectionTest {

    /**
     * Seeded as a user and as cells' mainCollectorCode; every delivery checked here must carry it
     * as collectorCode.
     */
    private static final String COLLECTOR = "12345678";

    @Test
    public void aPlanOpensItsCellsDeliversOneAndIsDeleted() {
        StubServer server = HandoverTestEnv.start();
        // One temp bag in the plan gives one row on the plan list and one cell, cell 12, on the
        // cell list.
        JsonObject bag = new JsonObject();
        bag.addProperty("bagId", "TB0001");
        bag.addProperty("cellNo", "12");
        bag.addProperty("waybillCellCount", 3);
        JsonArray bags = new JsonArray();
        bags.add(bag);
        JsonObject plan = new JsonObject();
        plan.addProperty("orgCode", HandoverTestEnv.ORG);
        plan.addProperty("sortPlanName", "Morning round");
        plan.add("tempBagInfos", bags);
        server.store().add("gridPlans", plan);
        GridInspectionMainActivity main = Robolectric.buildActivity(GridInspectionMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GridInspectionMainActivity.class)).setup().get();
        RecyclerView plans = main.findViewById(R.id.recyclerview);
        // The recycler lays out rows after an asynchronous load, so the test waits for the one
        // plan row before tapping it.
        HandoverTestEnv.await(() -> plans.getChildCount() == 1);
        AppHost.tapView(plans.getChildAt(0));

        // The tap starts the cell list with the plan's temp bags serialized under childgridlists,
        // and that same intent builds the cell screen below.
        Intent cells = shadowOf(main).getNextStartedActivity();
        assertEquals(GridInspectionGridListActivity.class.getName(), cells.getComponent().getClassName());
        ArrayList<GridInspectionPlanBean.GridInspectionGridBean> grid =
                (ArrayList<GridInspectionPlanBean.GridInspectionGridBean>) cells.getSerializableExtra("childgridlists");
        assertEquals("TB0001", grid.get(0).getBagId());
        assertEquals("12", grid.get(0).getCellNo());

        // The collector is a known user before the scan further down, so the scan can be resolved
        // to an employee.
        JsonObject collector = new JsonObject();
        collector.addProperty("empNum", COLLECTOR);
        collector.addProperty("name", "Li Lei");
        server.store().add("users", collector);
        GridInspectionGridListActivity cellList = Robolectric.buildActivity(GridInspectionGridListActivity.class, cells).setup().get();
        // with no collector scanned, a cell opens its temp bag's waybills
        JsonObject tempBag = new JsonObject();
        // Matches the plan's bagId so opening cell 12 can fetch this bag's one waybill.
        tempBag.addProperty("bagId", "TB0001");
        tempBag.addProperty("bagNo", "TB0001");
        tempBag.addProperty("bagStatus", 1);
        JsonArray waybills = new JsonArray();
        JsonObject waybill = new JsonObject();
        waybill.addProperty("waybillNo", "012123456789");
        waybills.add(waybill);
        tempBag.add("waybillInfoList", waybills);
        server.store().add("commonBags", tempBag);
        RecyclerView cellView = cellList.findViewById(R.id.recyclerview);
        HandoverTestEnv.await(() -> cellView.getChildCount() == 1);
        // The label joins cellNo and the plan's waybillCellCount: 12 and 3 give "12(Waybills: 3)",
        // even though the stored bag holds one waybill.
        assertEquals("12(Waybills: 3)", cellView.getChildAt(0).<TextView>findViewById(R.id.tv_grid_name).getText().toString());
        assertEquals(View.GONE, cellList.findViewById(R.id.ll_history_emp).getVisibility()); // no typed employee, no history
        AppHost.tapView(cellView.getChildAt(0));
        HandoverTestEnv.await(() -> shadowOf(cellList).peekNextStartedActivity() != null);
        // With no collector scanned, the tap opens the detail screen with the fetched waybill
        // numbers passed as a string list.
        Intent detail = shadowOf(cellList).getNextStartedActivity();
        assertEquals(GridInspectionGridDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("[012123456789]", detail.getStringArrayListExtra("tempbag_waybill_list").toString());

        // After the scan the delivery bar shows, and the same tap on the cell asks to deliver
        // instead; confirming writes a cellDeliveries record for TB0001 with the collector's code.
        Handheld.scan(cellList, COLLECTOR);
        HandoverTestEnv.await(() -> cellList.findViewById(R.id.ll_delivery).getVisibility() == View.VISIBLE);
        AppHost.tapView(cellView.getChildAt(0));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "cellDeliveries", "bagId", "TB0001").isEmpty());
        assertEquals(COLLECTOR, HandoverTestEnv.held(server, "cellDeliveries", "bagId", "TB0001").get(0).get("collectorCode").getAsString());

        // once the cells show again after the delivery, the title bar offers the menu
        HandoverTestEnv.await(() -> cellList.findViewById(com.sf.basebiz.R.id.title_bar_right_layout).isShown());
        AppHost.tapView(cellList.findViewById(com.sf.basebiz.R.id.title_bar_right_layout));
        // The menu is a popup window, not a view of the activity, so its clear item is reached
        // through the application shadow's latest popup.
        AppHost.tapView(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_grid_clear));
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm);
        // the user waits out the countdown, which holds the button disabled
        HandoverTestEnv.await(() -> !confirm.isEnabled());
        HandoverTestEnv.await(confirm::isEnabled);
        AppHost.tapView(confirm);
        // Confirming deletes the plan and closes the cell list, leaving no gridPlans record for
        // the org.
        HandoverTestEnv.await(cellList::isFinishing);
        assertTrue(HandoverTestEnv.held(server, "gridPlans", "orgCode", HandoverTestEnv.ORG).isEmpty());
    }

    /**
     * From the Work tab: a handover code scanned on a plan's cells narrows them to the cells of its
     * tasks' destinations; slid and confirmed, their temp bags are handed over and leave the plan.
     */
    @Test
    public void aHandoverCodeNarrowsTheCellsToThoseOfItsTasks() {
        // The switch, menu and plan records below are stored before logIn, because this test signs
        // in and reaches the feature from the Work tab.
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "switches", "{'deptCode':'755W','position_control_switch':1}");
        SortWhTestEnv.hold(host.server(), "appMenus", "{'menuCode':'GRID_INSPECTION'}");
        // The two cells have different ddsDestCode values; only 755AB matches the task's
        // destTeamCode, so the handover code should keep cell 12 and drop cell 13.
        SortWhTestEnv.hold(host.server(), "gridPlans", "{'orgCode':'755W','sortPlanName':'Morning round','tempBagInfos':["
                + "{'bagId':'TB0001','cellNo':'12','ddsDestCode':'755AB','waybillCellCount':3},"
                + "{'bagId':'TB0002','cellNo':'13','ddsDestCode':'755AC','waybillCellCount':1}]}");
        // This task links handover code J12AB34C to destination team 755AB.
        SortWhTestEnv.hold(host.server(), "vehicleTasks", "{'handoverCode':'J12AB34C','taskCode':'T755AB01','destTeamCode':'755AB'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_grid_check)).settle();
        RecyclerView plans = host.top().findViewById(R.id.recyclerview);
        host.until(() -> plans.getChildCount() == 1, 30000);
        host.tap(plans.getChildAt(0)).settle();
        // Both cells show before the scan, so the narrowing that follows is the scan's doing.
        assertTrue(host.describe(), host.screen().containsAll(Arrays.asList("12(Waybills: 3)", "13(Waybills: 1)")));

        // The scan is done only when both the slider has appeared and the list has narrowed to a
        // single cell.
        Handheld.scan(host, "J12AB34C").until(() -> host.top().findViewById(R.id.unlockView).isShown()
                && host.top().<RecyclerView>findViewById(R.id.recyclerview).getChildCount() == 1, 30000);
        // Checking both labels in one list makes a failure show which cell was wrongly kept or
        // dropped.
        assertEquals(host.describe(), Arrays.asList(true, false), Arrays.asList(host.screen().contains("12(Waybills: 3)"), host.screen().contains("13(Waybills: 1)")));
        Handheld.slide(host, R.id.unlockView);
        String submitted = host.top().getString(R.string.gird_handover_commit_success);
        // Confirming the dialog submits the handover, and the success toast marks the end of that
        // request.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm)).until(() -> submitted.equals(AppHost.latestToast()), 30000);
        // the cells show again, without the handed-over one
        host.until(() -> host.screen().contains("13(Waybills: 1)"), 30000);
        assertFalse(host.describe(), host.screen().contains("12(Waybills: 3)"));
        // The handed-over bag has been removed from the stored plan, leaving one of the two.
        JsonArray left = HandoverTestEnv.held(host.server(), "gridPlans", "orgCode", "755W").get(0).getAsJsonArray("tempBagInfos");
        assertEquals(left.toString(), 1, left.size());
    }

    /**
     * From the Work tab: a waybill scanned in a cell's temp bag is taken out of it, and the cell's
     * count drops with it; a plan's title menu "Batch out" gives each cell's temp bag out to the
     * cell's collector with the waybills it holds, and the plan's count drops to the waybills of the
     * temp bag it still holds.
     */
    @Test
    public void aPlansBatchOutDeliversItsTempBagsToTheirCollectors() {
        AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("position_control_switch", 1);
        host.server().store().add("switches", switches);
        JsonObject entry = new JsonObject();
        entry.addProperty("menuCode", "GRID_INSPECTION");
        host.server().store().add("appMenus", entry);
        // Cell 12 has a collector and 3 waybills; cell 13 has none and 1 waybill.
        JsonObject bag = new JsonObject();
        bag.addProperty("bagId", "TB0001");
        bag.addProperty("cellNo", "12");
        bag.addProperty("mainCollectorCode", COLLECTOR);
        bag.addProperty("waybillCellCount", 3);
        JsonObject kept = new JsonObject(); // a cell without a collector keeps its temp bag
        kept.addProperty("bagId", "TB0002");
        kept.addProperty("cellNo", "13");
        kept.addProperty("waybillCellCount", 1);
        JsonArray bags = new JsonArray();
        bags.add(bag);
        bags.add(kept);
        JsonObject plan = new JsonObject();
        plan.addProperty("orgCode", "755W");
        plan.addProperty("sortPlanName", "Morning round");
        plan.add("tempBagInfos", bags);
        host.server().store().add("gridPlans", plan);
        // The bag holds three waybills, matching cell 12's count of 3, so taking one out can be
        // followed from 3 to 2.
        JsonObject tempBag = SortWhTestEnv.hold(host.server(), "commonBags", "{'bagId':'TB0001','bagStatus':1,'waybillInfoList':"
                + "[{'waybillNo':'012123456789'},{'waybillNo':'012123456798'},{'waybillNo':'012000000107'}]}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_grid_check)).settle();
        RecyclerView plans = host.top().findViewById(R.id.recyclerview);
        host.until(() -> plans.getChildCount() == 1, 30000);
        // The plan count is the sum of its cells' waybillCellCount: 3 + 1 = 4.
        assertEquals("4", plans.getChildAt(0).<TextView>findViewById(R.id.tv_count).getText().toString());
        // screen() is an ordered list of texts, so the index of the caption plus one is the value
        // shown beside it.
        assertEquals(host.describe(), "4", host.screen().get(host.screen().indexOf(host.top().getString(R.string.load_detail_tab_waybill)) + 1)); // after its caption
        host.tap(plans.getChildAt(0)).settle();
        assertEquals(host.describe(), GridInspectionGridListActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("12(Waybills: 3)"));
        // the grid view: the input says what it takes; the multi-piece tab's edit bar and list are not there
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.grid_inspection_input_tips) + "]"));
        assertTrue(host.describe(), !AppHost.reach(host.top().findViewById(R.id.cancelEditBtn)) && !AppHost.reach(host.top().findViewById(R.id.el_Sub_Main_Listview)));
        // cell 12 opens its temp bag, and a waybill scanned there is taken out of it
        host.tap(host.top().<RecyclerView>findViewById(R.id.recyclerview).getChildAt(0)).settle();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.grid_temp_bag_del_tips) + "]"));
        // The scanned waybill leaves both the listed waybills and the stored bag (3 down to 2),
        // while 012123456798 stays listed.
        Handheld.scan(host, "012123456789");
        String taken = host.top().getString(R.string.grid_temp_bag_del_repeat_waybill);
        // The toast carries the string the test takes as the sign that the removal finished.
        assertEquals(taken, host.until(() -> taken.equals(AppHost.latestToast()), 30000).toast());
        assertEquals(host.describe(), Arrays.asList(false, true), Arrays.asList(host.screen().contains("012123456789"), host.screen().contains("012123456798")));
        assertEquals(2, tempBag.getAsJsonArray("waybillInfoList").size());
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        // Going back through the title bar's left button shows the cells again, and cell 12 now
        // reads 2.
        assertTrue(host.describe(), host.until(() -> host.screen().contains("12(Waybills: 2)"), 30000).screen().contains("12(Waybills: 2)"));

        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_right_layout)).settle();
        // Batch out is another popup item; its confirm dialog starts delivery, and the wait ends
        // when TB0001 has a cellDeliveries record.
        host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_batch_out)).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm))
                .until(() -> !HandoverTestEnv.held(host.server(), "cellDeliveries", "bagId", "TB0001").isEmpty(), 30000);
        // Only TB0001 had a collector, so it alone is delivered and removed from the plan, and
        // TB0002 stays.
        assertEquals(COLLECTOR, HandoverTestEnv.held(host.server(), "cellDeliveries", "bagId", "TB0001").get(0).get("collectorCode").getAsString());
        JsonArray left = HandoverTestEnv.held(host.server(), "gridPlans", "orgCode", "755W").get(0).getAsJsonArray("tempBagInfos");
        assertEquals(1, left.size());
        assertEquals("TB0002", left.get(0).getAsJsonObject().get("bagId").getAsString());
        // The toast count "2" is the waybills left in TB0001 after one was taken out: 3 - 1 = 2.
        String delivered = String.format(host.top().getString(R.string.grid_batch_out_success_toast), "2");
        assertEquals(delivered, host.until(() -> delivered.equals(AppHost.latestToast()), 30000).toast());
        // The title menu showing again marks the cell list back in its normal state before the
        // test leaves it.
        host.until(() -> host.top().findViewById(com.sf.basebiz.R.id.title_bar_right_layout).isShown(), 30000);
        RecyclerView after = host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle().top().findViewById(R.id.recyclerview);
        assertEquals(host.describe(), GridInspectionMainActivity.class, host.top().getClass());
        // Back on the plan list, the count drops from 4 to 1, TB0002's waybillCellCount alone.
        host.until(() -> after.getChildCount() == 1 && "1".equals(after.getChildAt(0).<TextView>findViewById(R.id.tv_count).getText().toString()), 30000);
        assertEquals("1", after.getChildAt(0).<TextView>findViewById(R.id.tv_count).getText().toString());
    }
    /**
     * From the Work tab: an AOI plan's title menu "Custom take-out" lists the plan's cells to check;
     * the checked cell's temp bag slides out to its collector, the other cell keeps its own.
     */
    @Test
    public void anAoiPlansCustomTakeOutDeliversTheCheckedCell() {
        AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("position_control_switch", 1);
        host.server().store().add("switches", switches);
        // GRID_CUSTOM_OUT is seeded alongside GRID_INSPECTION for this test's custom take-out menu
        // item.
        for (String menu : new String[] {"GRID_INSPECTION", "GRID_CUSTOM_OUT"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("menuCode", menu);
            host.server().store().add("appMenus", entry);
        }
        JsonArray bags = new JsonArray();
        // Both cells have the collector and 2 waybills, so which one is delivered depends only on
        // the checkbox.
        for (String[] cell : new String[][] {{"TB0001", "12"}, {"TB0002", "13"}}) {
            JsonObject bag = new JsonObject();
            bag.addProperty("bagId", cell[0]);
            bag.addProperty("cellNo", cell[1]);
            bag.addProperty("mainCollectorCode", COLLECTOR);
            bag.addProperty("waybillCellCount", 2);
            bags.add(bag);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("orgCode", "755W");
        plan.addProperty("sortPlanName", "AOI round");
        plan.addProperty("planType", "5");
        plan.add("tempBagInfos", bags);
        host.server().store().add("gridPlans", plan);
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_grid_check)).settle();
        RecyclerView plans = host.top().findViewById(R.id.recyclerview);
        host.until(() -> plans.getChildCount() == 1, 30000);
        host.tap(plans.getChildAt(0)).settle();
        assertEquals(host.describe(), GridInspectionGridListActivity.class, host.top().getClass());

        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_right_layout)).settle();
        // The menu item is tapped by its title text, and the wait ends once the slider shows on
        // the take-out list.
        host.tap(host.top().getString(R.string.grid_custom_out_title)).until(() -> host.top().findViewById(R.id.unlockView).isShown(), 30000);
        assertTrue(host.describe(), host.screen().containsAll(Arrays.asList("12(Waybills: 2)", "13(Waybills: 2)")));
        // Only the first row, cell 12 with TB0001, is checked.
        host.tap(host.top().<RecyclerView>findViewById(R.id.recyclerview).getChildAt(0).findViewById(R.id.cb_item)).settle();
        Handheld.slide(host, R.id.unlockView);
        // The slide asks for confirmation before anything is delivered.
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.grid_custom_commit_tips)));
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm))
                .until(() -> !HandoverTestEnv.held(host.server(), "cellDeliveries", "bagId", "TB0001").isEmpty(), 30000);
        assertEquals(COLLECTOR, HandoverTestEnv.held(host.server(), "cellDeliveries", "bagId", "TB0001").get(0).get("collectorCode").getAsString());
        // The unchecked cell's bag has no delivery even though it has the same collector.
        assertTrue(HandoverTestEnv.held(host.server(), "cellDeliveries", "bagId", "TB0002").isEmpty());
        // The count "2" is TB0001's waybillCellCount, since that whole bag went out.
        String delivered = String.format(host.top().getString(R.string.grid_batch_out_success_toast), "2");
        assertEquals(delivered, host.until(() -> delivered.equals(AppHost.latestToast()), 30000).toast());
    }

    /**
     * From the hub (OMCS refactor, grid load switch on): a demand's load screen offers the grid load;
     * a cell checked on the finance plan's cells and slid hands its temp bag's waybills to the demand's load.
     */
    @Test
    public void aCheckedCellsWaybillsAreHandedToTheLoad() {
        // hub takes a callback that seeds the store; here the switch record turns on the OMCS
        // refactor and grid-load flags.
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", json("{'deptCode':'755W','omcsRefactorSwitch':'1','vehicleUiStyle':1,'gridLoadVehicleSwitch':1}"));
            // the outlet's finance sort plan, as sign-in downloads the sort plans
            store.add("sortCellPlans", json("{'id':1,'deptCode':'755W','planName':'Night round','sortType':9}"));
        });
        // The hub scans this requireId; the load record written later is expected to carry it.
        SortWhTestEnv.hold(host.server(), "omcsLoadTasks", "{'requireId':'7550210001234','taskCode':'T7550210001234','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','vehicleLicenceCN':'YueB12345'}");
        // The grid plan's name matches the sort plan's planName, Night round, and its one cell
        // holds TB0001.
        SortWhTestEnv.hold(host.server(), "gridPlans", "{'orgCode':'755W','sortPlanName':'Night round','planType':'9',"
                + "'tempBagInfos':[{'bagId':'TB0001','cellNo':'12','waybillCellCount':1}]}");
        SortWhTestEnv.hold(host.server(), "commonBags", "{'bagId':'TB0001','bagStatus':1,'waybillInfoList':[{'waybillNo':'012123456789'}]}");

        // The scan must both open the load screen and show the grid-load prompt before its dialog
        // is tapped.
        Handheld.scan(host, "7550210001234").until(() -> host.top() instanceof LoadVehicleActivity
                && host.screen().contains(host.top().getString(R.string.grid_to_load_dlg_init)), 30000);
        // Confirming the prompt opens the grid load's plan list; the wait is for its single plan
        // row.
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).until(() -> host.top() instanceof GridLoadVehicleMainActivity
                && host.top().<RecyclerView>findViewById(R.id.recyclerview).getChildCount() == 1, 30000);
        host.tap(host.top().<RecyclerView>findViewById(R.id.recyclerview).getChildAt(0)).settle();
        assertEquals(host.describe(), GridLoadVehicleGridListActivity.class, host.top().getClass());
        host.tap(host.top().<RecyclerView>findViewById(R.id.recyclerview).getChildAt(0).findViewById(R.id.cb_item)).settle();
        Handheld.slide(host, R.id.unlockView);
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> !HandoverTestEnv.held(host.server(), "omcsLoadContents", "contentNo", "012123456789").isEmpty(), 30000);
        // The bag's waybills are fetched in one request whose bagIdList holds just the checked
        // cell's TB0001.
        assertEquals("[\"TB0001\"]", host.server().received("/iss-pkg/cellTempBag/queryWaybillInfoListByBagIds").get(0).json().get("bagIdList").toString());
        // The app returns to the load screen, and the waybill's load record carries the demand's
        // requireId.
        assertEquals(host.describe(), LoadVehicleActivity.class, host.top().getClass());
        assertEquals("7550210001234", HandoverTestEnv.held(host.server(), "omcsLoadContents", "contentNo", "012123456789").get(0).get("requireId").getAsString());
    }

    /**
     * Turns every single quote into a double quote before parsing, so JSON can be written inline
     * without escaped quotes.
     */
    private static JsonObject json(String text) {
        return com.google.gson.JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }
}
