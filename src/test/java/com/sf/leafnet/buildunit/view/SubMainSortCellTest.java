/*
 * Runs the son-mother sort's storage and pickup screens against the stub server. SON is stored in
 * a cell, and the cell record is checked in the store. The mother is then scanned to find her
 * cell, and moving her to another cell is confirmed on screen but refused on submit. Leaving
 * storage through the back button and its dialog leads to pickup, where scanning the first cell
 * and confirming removes every cell record.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 41: son-mother pieces go into a storage cell and are picked up from it (Work tab's son-mother sort). */
@RunWith(RobolectricTestRunner.class)
public class SubMainSortCellTest {

    private static final String MOM = "012123456707";
    private static final String SON = "012123456716";

    @Test
    public void piecesScannedIntoACellAreHeldThereUntilPickedUp() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.sonMotherRoute(host.server(), MOM, MOM);
        BuildTestEnv.sonMotherRoute(host.server(), SON, MOM);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_menu_sub_main_sort)).settle();
        host.tap(host.top().getString(R.string.sub_main_sort_storage)).settle();
        assertTrue(host.describe(), host.top() instanceof SubMainSortStorageActivity);

        Handheld.scan(host, SON);
        // The cell is scanned as "3-7" and displayed padded as "03-007".
        Handheld.scan(host, "3-7");
        assertEquals("03-007", BuildTestEnv.text(host.top(), R.id.tvCellNo));
        host.tap(host.top().findViewById(R.id.tvButton)).settle();
        // The stored cell is keyed by MOM even though only SON was scanned, and its list holds
        // just SON.
        JsonObject cell = host.server().store().find("subMomCells", new JsonObject()).get(0);
        assertEquals(MOM, cell.get("momWaybillNo").getAsString());
        assertEquals("[\"" + SON + "\"]", cell.get("waybillNoList").toString());

        // scanning the mother finds the cell that holds her pieces
        Handheld.scan(host, MOM);
        assertEquals("03-007", BuildTestEnv.text(host.top(), R.id.tvCellNo));
        // one mother's pieces stay in one cell: moving the mother to another cell is refused
        Handheld.scan(host, "3-8");
        assertTrue(host.screen().contains("Change the cell from 03-007 to 03-008?"));
        BuildTestEnv.confirmLatestDialog();
        // Confirming the change only moves the screen to 03-008. The refusal comes after tvButton
        // submits.
        host.until(() -> "03-008".equals(BuildTestEnv.text(host.top(), R.id.tvCellNo)), 20000);
        host.tap(host.top().findViewById(R.id.tvButton)).settle();
        TextView refusal = BuildTestEnv.twoButtonDialog().findViewById(com.sf.commui.R.id.tvContent);
        assertTrue(refusal.getText().toString().contains(MOM + " is in cell 03-007"));
        // The refusal dialog is closed through its confirm button before the test leaves storage.
        host.tap(BuildTestEnv.twoButtonDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle();

        // Back raises a confirmation, so the test settles only after that dialog is accepted
        // rather than settling the tap itself.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout));
        BuildTestEnv.confirmLatestDialog();
        host.settle();
        host.tap(host.top().getString(R.string.sub_main_sort_pickup)).settle();
        // The pickup screen is kept as a reference so that isFinishing can be polled after the
        // cell is emptied.
        SubMainSortPickupActivity pickup = (SubMainSortPickupActivity) host.top();
        Handheld.scan(host, "3-7");
        // The submit button stays disabled until the scanned cell's contents have loaded.
        host.until(() -> pickup.findViewById(R.id.tvButton).isEnabled(), 20000);
        host.tap(pickup.findViewById(R.id.tvButton));
        BuildTestEnv.confirmLatestDialog();
        host.until(pickup::isFinishing, 20000);

        assertTrue(pickup.isFinishing());
        // The store holds no cell at all afterwards, so the refused move to 03-008 left no second
        // record.
        assertTrue(host.server().store().find("subMomCells", new JsonObject()).isEmpty());
    }
}
