package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.OutletTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 69: smart grid cabinet, putting a waybill in a cell. */
@RunWith(RobolectricTestRunner.class)
public class GridCabinetOutletTest {

    @Test
    public void aWaybillScannedIntoACellIsBoundToThatCell() {
        StubServer server = OutletTestEnv.start();
        GridCabinetInitActivity cabinet = OutletTestEnv.open(GridCabinetInitActivity.class, null);
        // the cabinet's cells are shown once the screen has the backend's answer
        OutletTestEnv.await(() -> !cabinet.isRequesting());

        OutletTestEnv.scan(cabinet, "2-3");
        CellWaybillDetailActivity cell = OutletTestEnv.follow(cabinet, CellWaybillDetailActivity.class);
        cell.findViewById(R.id.tvStorage).performClick();
        StorageWaybillInCabinetActivity storage = OutletTestEnv.follow(cell, StorageWaybillInCabinetActivity.class);
        OutletTestEnv.scan(storage, "012123456789");
        List<JsonObject> bound = OutletTestEnv.awaitStored(server, "shelfWaybills");

        assertEquals("012123456789", bound.get(0).get("waybillNo").getAsString());
        assertEquals(2, bound.get(0).get("cabinetNo").getAsInt());
        assertEquals(3, bound.get(0).get("cellNo").getAsInt());
        assertEquals(OutletTestEnv.ORG, bound.get(0).get("orgCode").getAsString());
    }
}
