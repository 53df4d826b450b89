/*
 * Two wine-package runs against the stub server. The first builds the bag-number screen and the
 * waybill screen directly with Robolectric, feeding the intent started by the first screen into
 * the second, then checks the package the slide submits. The second logs in with wine-box switches
 * set for a department, opens a package by scanning a box, adds a waybill, and removes it again by
 * rescanning and confirming.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 40: build a wine package, from the Work tab's wine-package entry. */
@RunWith(RobolectricTestRunner.class)
public class WinePackageTest {

    @Test
    public void destinationAndLimitThenWaybillsThenSlideSubmitsThePackage() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", "755A", "755");

        // setup() takes the activity through create, start and resume, so its views can be edited
        // and tapped at once.
        ActivityController<WinePackageBagNoScanActivity> start = Robolectric.buildActivity(WinePackageBagNoScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WinePackageBagNoScanActivity.class)).setup();
        ((EditText) start.get().findViewById(R.id.edtDestinationNumber)).setText("755");
        AppHost.tapView(start.get().findViewById(R.id.tvLimitType));
        // The limit-type picker is a dialog. Row 1 of its list is picked, and the screen then
        // shows "T4".
        Dialog limits = ShadowDialog.getLatestDialog();
        ListView limitList = limits.findViewById(com.sf.commui.R.id.lv_dialog_pop);
        AppHost.tapView(BuildTestEnv.row(limitList, 1));
        // Idling lets the pick reach the screen before the label is read.
        BuildTestEnv.idle();
        assertEquals("T4", BuildTestEnv.text(start.get(), R.id.tvLimitType));
        AppHost.tapView(start.get().findViewById(R.id.btn_continue));
        // awaitStarted hands back the intent the continue button started. Robolectric does not
        // launch it, so the next screen is built from it by hand.
        Intent scan = BuildTestEnv.awaitStarted(start.get());
        // Pausing and stopping the first screen walks it through the lifecycle it would go through
        // when the next screen covers it.
        start.pause().stop();

        WinePackageWaybillNoScanActivity screen = Robolectric.buildActivity(WinePackageWaybillNoScanActivity.class, scan).setup().get();
        Handheld.scan(screen, "012123456789");
        ListView list = screen.findViewById(R.id.ry_waybill_print_list);
        // The adapter can still be null before the first scan result, so it is checked before its
        // count.
        BuildTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        Handheld.slide(screen.findViewById(R.id.unlockView));
        // The package is read from the store only once the print-detail intent exists, so the
        // submit has already reached the server.
        Intent printDetail = BuildTestEnv.awaitStarted(screen);

        assertEquals(WinePackagePrintDetailActivity.class.getName(), printDetail.getComponent().getClassName());
        JsonObject pack = server.store().find("winePackages", new JsonObject()).get(0);
        // The stored package carries the typed destination "755", the picked "T4" and the one
        // scanned waybill.
        assertEquals("2", pack.get("status").getAsString());
        assertEquals("755", pack.get("destCityCode").getAsString());
        assertEquals("T4", pack.get("limitTypeCode").getAsString());
        assertEquals("[\"012123456789\"]", pack.get("waybillNoList").toString());
    }

    /**
     * From the Work tab's build-unit entry with wine boxes in use: a wine box opens its package; a
     * waybill scanned goes in, and scanned again and confirmed is taken out of the package.
     */
    @Test
    public void fromWorkTabAWaybillScannedAgainIsTakenOutOfTheWineBoxPackage() throws InterruptedException {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        JsonObject switches = new JsonObject();
        // The switches record is keyed by department "755W", with both wine flags set to 1, before
        // login.
        switches.addProperty("deptCode", "755W");
        switches.addProperty("wineBoxUsableSwitch", 1);
        switches.addProperty("winePackageTypeSwitch", 1);
        host.server().store().add("switches", switches);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        Handheld.scan(host, "977000123452");
        // The box scan first queries the cage status, and the dialog that follows is accepted only
        // after that request has arrived.
        host.until(() -> !host.server().received("/iss-pkg/tempCageRefactor/queryCageStatus").isEmpty(), 20000);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof WinePackageAddWaybillActivity, 20000);
        JsonObject box = host.server().store().find("wineBoxes", new JsonObject()).get(0);
        Handheld.scan(host, "012123456789");
        // until returns the host, so settle runs once the box lists the waybill.
        host.until(() -> box.getAsJsonArray("waybillNoList").size() == 1, 20000).settle();

        Thread.sleep(1600); // the operator scans it again a moment later
        Handheld.scan(host, "012123456789");
        // Scanning a waybill already in the box asks for confirmation before it is taken out.
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> box.getAsJsonArray("waybillNoList").size() == 0, 20000).settle();
        assertEquals(host.describe(), "[]", box.get("waybillNoList").toString());
        // The delete request must name the same packageNo that the box record holds.
        assertEquals(box.get("packageNo").getAsString(),
                host.server().received("/iss-pkg/wineBox/deleteWineBoxPackage").get(0).json().get("packageNo").getAsString());
        // Screen texts are compared with spaces removed, so a grouped display of the number would
        // still count as present.
        assertFalse(host.describe(), host.screen().stream().anyMatch(text -> text.replace(" ", "").equals("012123456789")));
    }
}
