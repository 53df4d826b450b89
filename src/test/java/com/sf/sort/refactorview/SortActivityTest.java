/*
 * Opens the sort screen against the StubServer and a local sort plan, then checks which cell a
 * scanned waybill gets. The scan tests call SortWhTestEnv.start to reset the server and sign in
 * the operator. They then store plan rows in the local database and route records on the server
 * before building the screen, so both are in place when the scan arrives. The third test instead
 * checks the pickup batch hint that a same-city plan gives when the screen opens.
 */
package com.sf.sort.refactorview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.orm.OperatorSql;

import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.dbres.entity.SortScheduleEntity;
import com.sf.leafnet.host.Handheld;
import com.sf.sort.R;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import server.StubServer;

/** Job 45: the sorting tile's screen gives a scanned waybill the cell its destination has in the outlet's sort plan. */
@RunWith(RobolectricTestRunner.class)
public class SortActivityTest {

    /**
     * Shared by the first two tests; the AB test wraps it in a QR payload.
     */
    private static final String WAYBILL = "SF1000000000019";

    @Test
    public void scannedWaybillGetsTheCellOfItsDestination() {
        StubServer server = SortWhTestEnv.start();
        // One plan row whose bag and waybill destination 020A matches the route's destDeptCode
        // below; its cell 12 is what the screen must show.
        SortScheduleEntity row = new SortScheduleEntity();
        row.setBagDestDeptcode("020A");
        row.setWaybillDests("020A");
        row.setCabinetNo("");
        row.setBagSrcDeptcode(SortWhTestEnv.ORG);
        row.setCellNo("12");
        row.setPlanType("2");
        row.setFileName("S1");
        DaoUtils.getSortScheduleManager().insertMulti(Collections.singletonList(row));
        // hold turns the single quotes into double quotes before parsing the record.
        SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','destDeptCode':'020A','destCityCode':'020'}");

        SortActivity screen = Robolectric.buildActivity(SortActivity.class,
                new Intent("com.sf.sort.refactorview.SortActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        Handheld.scan(screen, WAYBILL);
        // The route answer arrives on another thread, so the test runs the main looper until the
        // cell text is filled.
        SortWhTestEnv.await(() -> !SortWhTestEnv.text(screen, R.id.tv_sort_grid_no).isEmpty());

        assertEquals("12", SortWhTestEnv.text(screen, R.id.tv_sort_grid_no));
        // The commonSort upload may come after the cell is shown, so it gets its own wait before
        // its body is checked.
        SortWhTestEnv.awaitRequest(server, "/iss-pkg/commonBuildBag/commonSort", 1);
        assertTrue(server.received("/iss-pkg/commonBuildBag/commonSort").get(0).body.contains(WAYBILL));
    }

    @Test
    public void abWaybillScannedAsQrGetsTheCellOfItsAbDestination() {
        StubServer server = SortWhTestEnv.start();
        // With AB on, the row keyed AB-L1-020W combines the route's abFlag, sortCode and
        // destTransCode, and cell 7 shows that this row was chosen.
        PreferenceUtils.putBoolean("USEAB", true); // as the sign-in switches set it
        SortScheduleEntity row = new SortScheduleEntity();
        row.setBagDestDeptcode("AB-L1-020W");
        row.setWaybillDests("AB-L1-020W");
        row.setCabinetNo("");
        row.setBagSrcDeptcode(SortWhTestEnv.ORG);
        row.setCellNo("7");
        row.setPlanType("2");
        row.setFileName("S1");
        DaoUtils.getSortScheduleManager().insertMulti(Collections.singletonList(row));
        SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','sortCode':'L1','destTransCode':'020W','abFlag':'AB'}");

        SortActivity screen = Robolectric.buildActivity(SortActivity.class,
                new Intent("com.sf.sort.refactorview.SortActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        // The scanned QR payload carries the waybill number under K5 and the AB flag under K6.
        Handheld.scan(screen, "{\"K5\":\"" + WAYBILL + "\",\"K6\":\"AB\"}");
        SortWhTestEnv.await(() -> !SortWhTestEnv.text(screen, R.id.tv_sort_grid_no).isEmpty());

        assertEquals("7", SortWhTestEnv.text(screen, R.id.tv_sort_grid_no));
    }

    @Test
    public void sameCityBatchIsOfferedEvenAfterARowWithoutBatch() {
        SortWhTestEnv.start();
        PreferenceUtils.putBoolean("sameCityNewModelSwitch", true); // as the sign-in switches set it
        PreferenceUtils.putString("new_model_sort_schedule", "S1"); // as the table download stores it
        // the same-city plan is the one chosen last time
        PreferenceUtils.putString("current_smart_schedule",
                RuntimeEnvironment.getApplication().getString(R.string.plan_name_same_city_new) + "-755 S1");
        // the downloaded same-city plan holds a row without a pickup batch before the batch row
        new OperatorSql(RuntimeEnvironment.getApplication()).replaceIntoListData(Arrays.asList(
                sameCityRow(1, ""), sameCityRow(2, "A")));

        SortActivity screen = Robolectric.buildActivity(SortActivity.class,
                new Intent("com.sf.sort.refactorview.SortActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        // No server answer is involved, so one idle of the main looper is enough for the screen to
        // fill the hint.
        SortWhTestEnv.idle();

        // The hint joins batch code A with its pickup window 00:00-23:59 in full-width
        // parentheses. The row with an empty batch code comes first yet does not stop the batch
        // from being offered.
        assertEquals("A（00:00-23:59）", String.valueOf(((TextView) screen.findViewById(R.id.tv_sort_schedule)).getHint()));
    }

    private static SortNewModelEntity sameCityRow(long id, String batch) {
        SortNewModelEntity row = new SortNewModelEntity();
        row.setPlanId(id);
        row.setDeptCode(SortWhTestEnv.ORG);
        row.setPickupBatchCode(batch);
        row.setPickupBeginTm("00:00");
        row.setPickupEndTm("23:59");
        row.setBagDestDeptCode("755B");
        // The waybill destinations form a comma-wrapped list, here holding only 755B.
        row.setWaybillDestDeptCode(",755B,");
        row.setCellNo("3");
        return row;
    }
}
