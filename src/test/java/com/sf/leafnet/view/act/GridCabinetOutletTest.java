package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.print.view.PrintActivityTest;
import com.sf.leafnet.view.OutletTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 69: smart grid cabinet, putting a waybill in a cell; the cells' labels (job 85). */
@RunWith(RobolectricTestRunner.class)
public class GridCabinetOutletTest {

    @Test
    public void aWaybillScannedIntoACellIsBoundToThatCell() {
        StubServer server = OutletTestEnv.start();
        GridCabinetInitActivity cabinet = OutletTestEnv.open(GridCabinetInitActivity.class, null);
        // the cabinet's cells are shown once the screen has the backend's answer
        OutletTestEnv.await(() -> !cabinet.isRequesting());

        Handheld.scan(cabinet, "2-3");
        CellWaybillDetailActivity cell = OutletTestEnv.follow(cabinet, CellWaybillDetailActivity.class);
        AppHost.tapView(cell.findViewById(R.id.tvStorage));
        StorageWaybillInCabinetActivity storage = OutletTestEnv.follow(cell, StorageWaybillInCabinetActivity.class);
        Handheld.scan(storage, "012123456789");
        List<JsonObject> bound = OutletTestEnv.awaitStored(server, "shelfWaybills");

        assertEquals("012123456789", bound.get(0).get("waybillNo").getAsString());
        assertEquals(2, bound.get(0).get("cabinetNo").getAsInt());
        assertEquals(3, bound.get(0).get("cellNo").getAsInt());
        assertEquals(OutletTestEnv.ORG, bound.get(0).get("orgCode").getAsString());
    }

    /** From the app's start: Mine > Grid settings, print, grid 7 picked: its label reaches the printer the app's search finds. */
    @Test
    public void gridSevenPickedInGridSettingsIsPrinted() {
        AppHost host = StartJobsTest.onFile();
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        StartJobsTest.logIn(host);
        // cabinet 1's grids 1 to 7 are set up (a cell number is the cabinet's and the grid's, joined as the app joins them)
        String cabinet = host.top().getString(R.string.grid_setting_cabinet_1) + host.top().getString(R.string.grid_cabinet_separator);
        for (int grid = 1; grid <= 7; grid++) {
            JsonObject config = new JsonObject();
            config.addProperty("cellNo", cabinet + grid);
            host.server().store().add("gridConfigs", config);
        }
        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_grid_setting)).settle();
        // the print button shows in print mode only
        assertFalse(host.top().findViewById(R.id.grid_print_complete_btn).isShown());
        host.tap(host.top().getString(R.string.grid_right_print)).settle();
        GridView cells = host.top().findViewById(R.id.grid_list_view);
        host.tap(cells.getChildAt(6)).settle().tap(host.top().getString(R.string.grid_print_picked)).settle();
        // the print starts with the printer's reset, then the label
        PrintActivityTest.pickPrinter(host).until(() -> !printer.printed().isEmpty() && printer.printed().get(0).contains(cabinet + 7), 20000);

        assertEquals(cabinet + 7, OutletTestEnv.awaitStored(host.server(), "gridPrints").get(0)
                .getAsJsonArray("endeptSignalTagConfigReqList").get(0).getAsJsonObject().get("cellNo").getAsString());
        assertTrue(printer.printed().get(0), printer.printed().get(0).contains(cabinet + 7));
        // the print screen shows its status above the spinner's placeholder; Complete offers to finish, which goes back
        assertTrue(host.describe(), host.screen().contains(host.top().getString(com.sf.leafnet.electroniclock.R.string.bt_prt_tips_printing)));
        host.tap(host.top().getString(com.sf.leafnet.electroniclock.R.string.print_commit_complete)).settle()
                .tap(host.top().getString(com.sf.leafnet.electroniclock.R.string.print_complete_select_4)).settle();
        assertEquals(host.describe(), GridSettingsActivity.class, host.top().getClass());
    }
}
