/*
 * Drives the intelligent sort screen in Robolectric against a stub server: each test stores a sort
 * schedule row, holds the route answer for one waybill on the server, opens the screen and scans
 * that waybill. The first test connects a registered handset printer through the connect dialog
 * before scanning, and expects the cell both on screen and in the printed text. The second selects
 * the same-city plan through preferences and a stored same-city record, and expects that record's
 * cell instead of the row's.
 */
package com.sf.sort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.dbres.entity.SortScheduleEntity;
import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;
import com.sf.leafnet.dbres.orm.OperatorSql;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.host.SystemApp;
import com.sf.sort.R;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.StubServer;

/** Job 46: intelligent sort shows a scanned waybill's cell from the sort plan and prints it on the connected handset printer. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentSortTest {

    /**
     * Used both as the scanned code and as the waybillNo in the held route answers, so the stub
     * lookup matches the scan.
     */
    private static final String WAYBILL = "SF1000000000019";

    @Test
    public void scannedWaybillsCellIsShownAndPrinted() throws Exception {
        StubServer server = SortWhTestEnv.start();
        // Granted before the screen is built, so the Bluetooth connect and device search steps do
        // not stop at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        SortScheduleEntity row = new SortScheduleEntity();
        row.setBagDestDeptcode("020A");
        row.setWaybillDests("020A");
        row.setCabinetNo("");
        row.setBagSrcDeptcode(SortWhTestEnv.ORG);
        row.setCellNo("12");
        row.setPlanType("2");
        // a schedule whose name carries the sort prefix offers the handset printer
        row.setFileName(RuntimeEnvironment.getApplication().getString(R.string.intelligent_sort_sort_prefix) + " S1");
        // Stored before the activity is built, so the plan is in place from the screen's start.
        DaoUtils.getSortScheduleManager().insertMulti(Collections.singletonList(row));
        // The answer's destDeptCode 020A equals the row's bagDestDeptcode and waybillDests, which
        // ties the scanned waybill to the row's cell 12.
        SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','destDeptCode':'020A','destCityCode':'020'}");

        IntelligentSortActivity screen = Robolectric.buildActivity(IntelligentSortActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntelligentSortActivity.class)).setup().get();
        // Registers the printer the dialog will find; its name HM-A300 is what the connect label
        // is checked for afterwards.
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        // the printer dialog does not ask for Bluetooth: the user switches it on in the quick settings
        SystemApp.bluetoothOn(screen);
        AppHost.tapView(screen.findViewById(R.id.tv_connect_handset));
        ViewGroup found = ShadowDialog.getLatestDialog().findViewById(R.id.bht_prt_dis_dev_container);
        // Device rows appear after the dialog opens, so the first row is tapped only once one
        // exists.
        SortWhTestEnv.await(() -> found.getChildCount() > 0);
        AppHost.tapView(found.getChildAt(0));
        SortWhTestEnv.await(() -> SortWhTestEnv.text(screen, R.id.tv_connect_handset).contains("HM-A300"));

        Handheld.scan(screen, WAYBILL);
        // Waits for any text first and then asserts the exact value, so the check does not run
        // against the still-empty label.
        SortWhTestEnv.await(() -> !SortWhTestEnv.text(screen, R.id.tv_intelligent_sort_grid_no).isEmpty());
        assertEquals("12", SortWhTestEnv.text(screen, R.id.tv_intelligent_sort_grid_no));

        // The printed list is awaited on its own, since printing comes after the cell is shown.
        SortWhTestEnv.await(() -> !printer.printed().isEmpty());
        assertTrue(printer.printed().get(0).contains("12"));
    }

    @Test
    public void sameCityWaybillsCellComesFromTheStoredSameCityPlan() {
        StubServer server = SortWhTestEnv.start();
        PreferenceUtils.putBoolean("shanghaiSortNewMode", true); // as the sign-in switches set it
        // the same-city plan is the one chosen last time
        PreferenceUtils.putString("current_sort_schedule", RuntimeEnvironment.getApplication().getString(R.string.plan_name_same_city) + "-S1");
        SortScheduleEntity row = new SortScheduleEntity();
        row.setBagDestDeptcode("021X");
        row.setWaybillDests("021X");
        row.setCabinetNo("");
        row.setBagSrcDeptcode(SortWhTestEnv.ORG);
        row.setCellNo("1");
        // Plan type 6 and file name S1 match the same-city record stored below and the S1 suffix
        // of the chosen plan name.
        row.setPlanType("6");
        row.setFileName("S1");
        DaoUtils.getSortScheduleManager().insertMulti(Collections.singletonList(row));
        // the same-city plan is stored the way the table download stores it
        new OperatorSql(RuntimeEnvironment.getApplication()).replaceIntoListData(Collections.singletonList(
                new SortShangHaiNewMode("021X", SortWhTestEnv.ORG, ",021X,", "2", "15", "S1", "6", "")));
        // The shSortDestCode 021X equals the first field of the same-city record stored above.
        SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','destDeptCode':'021X','destCityCode':'021',"
                + "'intracityRouteInfo':{'shSortDestCode':'021X'}}");

        IntelligentSortActivity screen = Robolectric.buildActivity(IntelligentSortActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntelligentSortActivity.class)).setup().get();
        Handheld.scan(screen, WAYBILL);
        SortWhTestEnv.await(() -> !SortWhTestEnv.text(screen, R.id.tv_intelligent_sort_grid_no).isEmpty());
        // 2-15 joins the same-city record's values 2 and 15, so the row's own cell 1 must not be
        // what shows.
        assertEquals("2-15", SortWhTestEnv.text(screen, R.id.tv_intelligent_sort_grid_no));
    }
}
