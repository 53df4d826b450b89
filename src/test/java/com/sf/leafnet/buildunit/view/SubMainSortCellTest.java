package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job 41: son-mother pieces go into a storage cell and are picked up from it (Work tab's son-mother sort). */
@RunWith(RobolectricTestRunner.class)
public class SubMainSortCellTest {

    private static final String MOM = "012123456707";
    private static final String SON = "012123456716";

    @Test
    public void piecesScannedIntoACellAreHeldThereUntilPickedUp() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.sonMotherRoute(server, MOM, MOM);
        BuildTestEnv.sonMotherRoute(server, SON, MOM);

        ActivityController<SubMainSortStorageActivity> screen = Robolectric.buildActivity(SubMainSortStorageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubMainSortStorageActivity.class)).setup();
        SubMainSortStorageActivity storage = screen.get();
        BuildTestEnv.scan(storage, SON);
        BuildTestEnv.awaitRequest(server, "/iss-pkg/subMomSortCell/querySubMomSortCellInfo", 1);
        BuildTestEnv.awaitLoaded();
        BuildTestEnv.scan(storage, "3-7");
        assertEquals("03-007", BuildTestEnv.text(storage, R.id.tvCellNo));
        storage.findViewById(R.id.tvButton).performClick();
        BuildTestEnv.awaitRequest(server, "/iss-pkg/subMomSortCell/putInCell", 1);
        BuildTestEnv.awaitLoaded();
        JsonObject cell = server.store().find("subMomCells", new JsonObject()).get(0);
        assertEquals(MOM, cell.get("momWaybillNo").getAsString());
        assertEquals("[\"" + SON + "\"]", cell.get("waybillNoList").toString());

        // scanning the mother finds the cell that holds her pieces
        BuildTestEnv.scan(storage, MOM);
        BuildTestEnv.awaitRequest(server, "/iss-pkg/subMomSortCell/querySubMomSortCellInfo", 2);
        BuildTestEnv.awaitLoaded();
        assertEquals("03-007", BuildTestEnv.text(storage, R.id.tvCellNo));
        // one mother's pieces stay in one cell: moving the mother to another cell is refused
        BuildTestEnv.scan(storage, "3-8");
        BuildTestEnv.confirmLatestDialog();
        BuildTestEnv.await(() -> "03-008".equals(BuildTestEnv.text(storage, R.id.tvCellNo)));
        storage.findViewById(R.id.tvButton).performClick();
        BuildTestEnv.awaitRequest(server, "/iss-pkg/subMomSortCell/putInCell", 2);
        BuildTestEnv.awaitLoaded();
        TextView refusal = BuildTestEnv.twoButtonDialog().findViewById(com.sf.commui.R.id.tvContent);
        assertTrue(refusal.getText().toString().contains(MOM + " is in cell 03-007"));
        BuildTestEnv.twoButtonDialog().findViewById(com.sf.commui.R.id.btnConfirm).performClick();
        screen.pause().stop();

        SubMainSortPickupActivity pickup = Robolectric.buildActivity(SubMainSortPickupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubMainSortPickupActivity.class)
                        .putExtra("sub_main_jump_type", "PU")).setup().get();
        BuildTestEnv.scan(pickup, "3-7");
        BuildTestEnv.await(() -> pickup.findViewById(R.id.tvButton).isEnabled());
        pickup.findViewById(R.id.tvButton).performClick();
        BuildTestEnv.confirmLatestDialog();
        BuildTestEnv.await(pickup::isFinishing);

        assertTrue(pickup.isFinishing());
        assertTrue(server.store().find("subMomCells", new JsonObject()).isEmpty());
    }
}
