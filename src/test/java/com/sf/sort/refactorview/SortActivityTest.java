package com.sf.sort.refactorview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

import java.util.Collections;

import server.StubServer;

/** Job 45: the sorting tile's screen gives a scanned waybill the cell its destination has in the outlet's sort plan. */
@RunWith(RobolectricTestRunner.class)
public class SortActivityTest {

    private static final String WAYBILL = "SF1000000000019";

    @Test
    public void scannedWaybillGetsTheCellOfItsDestination() {
        StubServer server = SortWhTestEnv.start();
        SortScheduleEntity row = new SortScheduleEntity();
        row.setBagDestDeptcode("020A");
        row.setWaybillDests("020A");
        row.setCabinetNo("");
        row.setBagSrcDeptcode(SortWhTestEnv.ORG);
        row.setCellNo("12");
        row.setPlanType("2");
        row.setFileName("S1");
        DaoUtils.getSortScheduleManager().insertMulti(Collections.singletonList(row));
        SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','destDeptCode':'020A','destCityCode':'020'}");

        SortActivity screen = Robolectric.buildActivity(SortActivity.class,
                new Intent("com.sf.sort.refactorview.SortActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        Handheld.scan(screen, WAYBILL);
        SortWhTestEnv.await(() -> !SortWhTestEnv.text(screen, R.id.tv_sort_grid_no).isEmpty());

        assertEquals("12", SortWhTestEnv.text(screen, R.id.tv_sort_grid_no));
        SortWhTestEnv.awaitRequest(server, "/iss-pkg/commonBuildBag/commonSort", 1);
        assertTrue(server.received("/iss-pkg/commonBuildBag/commonSort").get(0).body.contains(WAYBILL));
    }
}
