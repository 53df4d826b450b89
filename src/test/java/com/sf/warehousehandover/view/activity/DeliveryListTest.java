package com.sf.warehousehandover.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.sort.SortWhTestEnv;
import com.sf.warehousehandover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

/** Job 49: delivery out of the warehouse, the outlet's cells to deliver sent out in one batch. */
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

        screen.findViewById(R.id.ll_cb_all).performClick();
        screen.findViewById(R.id.tv_delivery).performClick();
        SortWhTestEnv.confirmLatestDialog();
        SortWhTestEnv.awaitRequest(server, "/iss-pkg/cellTempBag/submitOutDeptCell", 1);
        SortWhTestEnv.await(() -> cells.getAdapter().getItemCount() == 0);

        List<JsonObject> out = server.store().find("outDeptSubmits", new JsonObject());
        assertEquals(2, out.size());
        assertEquals("B1", out.get(0).get("bagId").getAsString());
        assertEquals("B2", out.get(1).get("bagId").getAsString());
        assertEquals(0, cells.getAdapter().getItemCount());
    }
}
