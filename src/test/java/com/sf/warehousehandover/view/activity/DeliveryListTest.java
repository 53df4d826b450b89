package com.sf.warehousehandover.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.sort.SortWhTestEnv;
import com.sf.warehousehandover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

/** Job 49: delivery out of the warehouse, the outlet's cells to deliver sent out in one batch, reassigned, and its sort-fail cell confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryListTest {

    @Test
    public void checkedCellsGoOutOfTheWarehouseAndLeaveTheList() {
        StubServer server = SortWhTestEnv.start();
        SortWhTestEnv.hold(server, "outDeptCells", "{'orgCode':'755A','outDeptCellType':'1','bagId':'B1','cellNo':'01','expressCount':2,'waybillCount':3}");
        SortWhTestEnv.hold(server, "outDeptCells", "{'orgCode':'755A','outDeptCellType':'1','bagId':'B2','cellNo':'02','expressCount':0,'waybillCount':1}");
        SortWhTestEnv.hold(server, "outDeptCells", "{'orgCode':'571X','outDeptCellType':'1','bagId':'B3','cellNo':'03','expressCount':1,'waybillCount':1}");

        DeliveryListActivity screen = Robolectric.buildActivity(DeliveryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryListActivity.class)).setup().get();
        RecyclerView cells = screen.findViewById(R.id.rv_list_delivery);
        SortWhTestEnv.await(() -> cells.getAdapter() != null && cells.getAdapter().getItemCount() == 2);
        assertEquals(2, cells.getAdapter().getItemCount());

        AppHost.tapView(screen.findViewById(R.id.ll_cb_all));
        AppHost.tapView(screen.findViewById(R.id.tv_delivery));
        SortWhTestEnv.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        SortWhTestEnv.awaitRequest(server, "/iss-pkg/cellTempBag/submitOutDeptCell", 1);
        SortWhTestEnv.await(() -> cells.getAdapter().getItemCount() == 0);

        List<JsonObject> out = server.store().find("outDeptSubmits", new JsonObject());
        assertEquals(2, out.size());
        assertEquals("B1", out.get(0).get("bagId").getAsString());
        assertEquals("B2", out.get(1).get("bagId").getAsString());
        assertEquals(0, cells.getAdapter().getItemCount());
    }

    /** From the Work tab: a whole cell is reassigned from its row to another courier, with its bag's waybills; the row then reads his cell. A waybill of it reassigned on to a courier whose cell is not listed shows in a cell of his. */
    @Test
    public void aWholeCellIsReassignedFromItsRow() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'B1','cellNo':'01','bagDestCode':'T01','expressCount':1,'waybillCount':2}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B1','waybillInfoList':[{'waybillNo':'012000000107'},{'waybillNo':'012000000116'}]}");
        SortWhTestEnv.hold(host.server(), "aoiCells", "{'userNo':'07654321','cellNo':'07','fullName':'Zhao Liu','cellType':1}");
        openFromWork(host);
        assertTrue(host.screen().contains("T01")); // the cell's courier team
        host.tap("Reassign").settle(); // the row's button
        // the screen says the whole cell goes, with its count, not "0 waybills"
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.reassign_cell_info, "01", 2)));
        assertFalse(host.describe(), host.screen().contains("No waybill"));
        assertFalse(host.describe(), host.screen().contains("Name")); // no courier chosen yet
        Handheld.scan(host, "00031499").settle(); // a courier with no cell is refused as such
        assertEquals(host.describe(), "no cell for courier 00031499", host.toast());
        Handheld.scan(host, "07654321");
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.reassign_cell_unlock_hint, "01")));
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.reassign_emp_info, "07654321", "Zhao Liu", "07")));
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle();

        assertEquals(DeliveryListActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("07654321")); // the cell is the new courier's now
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.grid_no_count), "07", 2, 2)));
        List<JsonObject> corrected = host.server().store().find("sortCorrections", new JsonObject());
        assertEquals("07654321", corrected.get(0).get("realCollectorCode").getAsString());
        assertEquals(2, corrected.get(0).getAsJsonArray("waybillInfos").size());

        // a waybill of it picked and reassigned to a courier whose cell the list does not hold stays listed, in a cell of his
        SortWhTestEnv.hold(host.server(), "aoiCells", "{'userNo':'07654312','cellNo':'12','fullName':'Li Si','cellType':1}");
        host.tap(String.format(host.top().getString(R.string.grid_no_count), "07", 2, 2)).settle();
        RecyclerView waybills = host.top().findViewById(R.id.rv_list_waybill);
        host.tap(waybills.getChildAt(0).findViewById(R.id.ll_select)).settle().tap("Reassign").settle();
        Handheld.scan(host, "07654312");
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle().tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle(); // the cell's details, back to the list
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.grid_no_count), "12", 1, 1)));
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.grid_no_count), "07", 1, 1)));
    }

    /** From the Work tab: a high-value cell's details (no cause row, the input asking for a waybill number); a waybill of it reassigned to a courier whose cell is not listed stays under the high-value tab, in a cell of his. */
    @Test
    public void aHighValueWaybillReassignedStaysUnderHighValue() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'5','bagId':'B5','cellNo':'05','expressCount':2,'waybillCount':2}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B5','waybillInfoList':[{'waybillNo':'012000000107'},{'waybillNo':'012000000116'}]}");
        SortWhTestEnv.hold(host.server(), "aoiCells", "{'userNo':'07654312','cellNo':'12','fullName':'Li Si','cellType':1}");
        openFromWork(host);
        com.google.android.material.tabs.TabLayout tabs = shown(host.top().getWindow().getDecorView(), R.id.to_delivery_tabLayout);
        host.tap(tabs.getTabAt(tabs.getTabCount() - 1).view).settle(); // the last tab, high value
        host.tap(String.format(host.top().getString(R.string.grid_no_count), "05", 2, 2)).settle();
        assertFalse(host.describe(), host.top().findViewById(R.id.tv_disallow_cause).isShown());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.handover_intput_waybillNo) + "]"));
        RecyclerView waybills = host.top().findViewById(R.id.rv_list_waybill);
        host.tap(waybills.getChildAt(0).findViewById(R.id.ll_select)).settle().tap("Reassign").settle();
        Handheld.scan(host, "07654312");
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle().back();
        host.settle();
        assertEquals(host.describe(), DeliveryListActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.grid_no_count), "12", 1, 1)));
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.grid_no_count), "05", 1, 1)));
    }

    /** From the Work tab: a cell's row counts the waybills it holds, and its counts drop as one is deleted from it in its details. */
    @Test
    public void aCellsCountsDropAsAWaybillLeavesIt() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'B1','cellNo':'01','expressCount':2,'waybillCount':2}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B1','waybillInfoList':[{'waybillNo':'012000000107'},{'waybillNo':'012000000116'}]}");
        openFromWork(host);
        String full = String.format(host.top().getString(R.string.grid_no_count), "01", 2, 2);
        assertTrue(host.describe(), host.screen().contains(full));
        assertFalse(host.describe(), host.screen().contains("Delivery Count")); // the page's unfilled footer stays hidden under the list's own
        host.tap(full).settle();
        RecyclerView waybills = host.top().findViewById(R.id.rv_list_waybill);
        host.tap(waybills.getChildAt(0).findViewById(R.id.ll_select)).settle().tap("Delete").settle().tap("OK").settle();
        assertFalse(host.describe(), host.screen().contains("012 000 000 107"));
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        String left = String.format(host.top().getString(R.string.grid_no_count), "01", 1, 1);
        assertTrue(host.describe(), host.screen().contains(left));
    }

    /** From the Work tab: two waybills of cell 94 delivered from its details leave it; cell 12, untouched, stays listed. */
    @Test
    public void aCellStaysListedWhenWaybillsOfAnotherAreDelivered() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'BG7694','cellNo':'94','expressCount':3,'waybillCount':3}");
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'BG7612','cellNo':'12','expressCount':1,'waybillCount':1}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'BG7694','waybillInfoList':[{'waybillNo':'012000000107'},{'waybillNo':'012000000116'},{'waybillNo':'012000000125'}]}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'BG7612','waybillInfoList':[{'waybillNo':'012000000134'}]}");
        openFromWork(host);
        host.tap(String.format(host.top().getString(R.string.grid_no_count), "94", 3, 3)).settle();
        RecyclerView waybills = host.top().findViewById(R.id.rv_list_waybill);
        host.tap(waybills.getChildAt(0).findViewById(R.id.ll_select)).tap(waybills.getChildAt(1).findViewById(R.id.ll_select)).settle();
        host.tap(host.top().getString(R.string.grid_detail_deliver_selected)).settle();
        assertEquals(host.describe(), 2, host.server().store().find("outDeptSubmits", new JsonObject()).size());
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();

        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.grid_no_count), "12", 1, 1)));
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.grid_no_count), "94", 1, 1)));
    }

    /** From the Work tab: a cell's details say why it may not go out only when the cell has such a cause. */
    @Test
    public void aCellsDetailsShowItsCauseOnlyWhenItHasOne() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'B1','cellNo':'01','expressCount':1,'waybillCount':1}");
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'B2','cellNo':'02','expressCount':1,'waybillCount':1,'noAllowReason':'Cell under stocktaking'}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B1','waybillInfoList':[{'waybillNo':'012000000107'}]}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B2','waybillInfoList':[{'waybillNo':'012000000116'}]}");
        openFromWork(host);
        host.tap(String.format(host.top().getString(R.string.grid_no_count), "01", 1, 1)).settle();
        assertEquals(DeliveryGridDetailActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.handover_intput_waybillNo) + "]"));
        assertFalse(host.describe(), host.top().findViewById(R.id.tv_disallow_cause).isShown());
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        host.tap(String.format(host.top().getString(R.string.grid_no_count), "02", 1, 1)).settle();
        assertTrue(host.describe(), host.top().findViewById(R.id.tv_disallow_cause).isShown());
        assertTrue(host.describe(), host.screen().contains("Cell under stocktaking"));
    }

    /** From the Work tab: the to-confirm tab lists the outlet's sort-fail cell; a waybill ticked there goes to a courier from its assignment, another is reassigned to him, and each leaves the list. */
    @Test
    public void theSortFailCellIsListedToConfirmAndAssigned() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'4','bagId':'B4','cellNo':'04'}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B4','waybillInfoList':[{'waybillNo':'012000000125'},{'waybillNo':'012000000134'}]}");
        SortWhTestEnv.hold(host.server(), "users", "{'empNum':'07654321','name':'Zhao Liu'}");
        openFromWork(host);
        host.tap("To confirm").settle();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.handover_intput_waybillNo) + "]"));
        assertTrue(host.describe(), host.screen().contains("012 000 000 125")); // the row shows the number in groups
        RecyclerView waybills = shown(host.top().getWindow().getDecorView(), R.id.rv_list_delivery);
        host.tap(waybills.getChildAt(0).findViewById(R.id.ll_select)).settle().tap("Delivery").settle();
        assertEquals(AssignToDeliveryActivity.class, host.top().getClass());
        Handheld.scan(host, "07654321");
        assertFalse(host.describe(), host.screen().contains("No waybill")); // the waybill ticked is listed
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle();

        JsonObject out = host.server().store().find("outDeptSubmits", new JsonObject()).get(0);
        assertEquals("012000000125", out.get("waybillNo").getAsString());
        assertEquals("B4", out.get("waybillBagId").getAsString());
        assertEquals("07654321", out.get("collectorCode").getAsString());
        assertEquals(1, host.server().store().find("outDeptSubmits", new JsonObject()).size());
        // back on the to-confirm tab, the assigned waybill has left the cell, the other stays
        assertEquals(DeliveryListActivity.class, host.top().getClass());
        assertFalse(host.describe(), host.screen().contains("012 000 000 125"));
        assertTrue(host.describe(), host.screen().contains("012 000 000 134"));

        // the other one, reassigned to the courier, leaves the list for his cell
        SortWhTestEnv.hold(host.server(), "aoiCells", "{'userNo':'07654321','cellNo':'07','fullName':'Zhao Liu','cellType':1}");
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'B7','cellNo':'07'}");
        JsonObject cell = SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B7','waybillInfoList':[]}");
        RecyclerView left = shown(host.top().getWindow().getDecorView(), R.id.rv_list_delivery);
        host.tap(left.getChildAt(0).findViewById(R.id.ll_select)).settle().tap("Reassign").settle();
        Handheld.scan(host, "07654321");
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle();
        assertEquals(DeliveryListActivity.class, host.top().getClass());
        assertFalse(host.describe(), host.screen().contains("012 000 000 134"));
        assertEquals("012000000134", cell.getAsJsonArray("waybillInfoList").get(0).getAsJsonObject().get("waybillNo").getAsString());
    }

    /** From the Work tab: after a courier is picked on the assign screen, a second code scanned whose lookup has no name is refused, and the waybill still goes to the courier the screen shows. */
    @Test
    public void aRefusedSecondCourierDoesNotTakeTheAssignment() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'4','bagId':'B4','cellNo':'04'}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B4','waybillInfoList':[{'waybillNo':'012000000125'}]}");
        SortWhTestEnv.hold(host.server(), "users", "{'empNum':'07654321','name':'Zhao Liu'}");
        SortWhTestEnv.hold(host.server(), "users", "{'empNum':'07654399'}");
        openFromWork(host);
        host.tap("To confirm").settle();
        RecyclerView waybills = shown(host.top().getWindow().getDecorView(), R.id.rv_list_delivery);
        host.tap(waybills.getChildAt(0).findViewById(R.id.ll_select)).settle().tap("Delivery").settle();
        assertEquals(AssignToDeliveryActivity.class, host.top().getClass());
        Handheld.scan(host, "07654321");
        Handheld.scan(host, "07654399"); // no name: refused
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.assign_delivery_emp_info, "07654321", "Zhao Liu")));
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle();

        JsonObject out = host.server().store().find("outDeptSubmits", new JsonObject()).get(0);
        assertEquals("07654321", out.get("collectorCode").getAsString());
    }

    /** From the Work tab: in a cell's details, a checked row holding only a mother number (no scans, no waybill number) is deleted with a plain one without the screen closing. */
    @Test
    public void aMotherOnlyRowCheckedWithAnotherIsDeletedWithoutClosing() {
        AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "outDeptCells", "{'orgCode':'755W','outDeptCellType':'1','bagId':'B1','cellNo':'01','expressCount':2,'waybillCount':2}");
        SortWhTestEnv.hold(host.server(), "outDeptCellContents", "{'bagId':'B1','waybillInfoList':[{'waybillNo':'012000000107'},{'momWaybillNo':'012000000116'}]}");
        openFromWork(host);
        host.tap(String.format(host.top().getString(R.string.grid_no_count), "01", 2, 2)).settle();
        assertEquals(DeliveryGridDetailActivity.class, host.top().getClass());
        RecyclerView waybills = host.top().findViewById(R.id.rv_list_waybill);
        host.tap(waybills.getChildAt(0).findViewById(R.id.ll_select)).tap(waybills.getChildAt(1).findViewById(R.id.ll_select)).settle();
        host.tap("Delete").settle().tap("OK").settle();

        assertEquals(host.describe(), DeliveryGridDetailActivity.class, host.top().getClass());
        assertFalse(host.describe(), host.screen().contains("012 000 000 107"));
    }

    /** The view of that id that shows on the screen (each tab's page has its own list). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in and opens the delivery list from the Work tab's more functions. */
    private static void openFromWork(AppHost host) {
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_menu_more_funs)).settle();
        String entry = host.top().getString(com.sf.leafnet.R.string.title_delivery_list);
        host.type(host.top().getString(com.sf.leafnet.R.string.edit_main_menu_search_hint), entry.substring(0, 8)).settle();
        host.tap(entry).settle();
    }
}
