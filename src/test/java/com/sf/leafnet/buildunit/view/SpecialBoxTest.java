/*
 * Exercises the special-goods screens against a stub server, asserting on the Intents started, the
 * server's store and its recorded requests. Some tests build single activities with Robolectric
 * and pass the Intent one screen started on to the next, stopping the first controller before the
 * next screen is built. Others start from the app's login through AppHost and drive taps, scans
 * and slides. Store records returned by builtBag or find are kept and read again after screen
 * actions, so the assertions see the fields written after the scans. limitDialog finds the
 * limit-code bottom dialog among the pallet screen's fragments.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;
import com.sf.special.SpecialWaybillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import server.StubServer;

/** Job 44: the special-goods zone: special box, special pallet and cage, special print and special handover. */
@RunWith(RobolectricTestRunner.class)
public class SpecialBoxTest {

    /**
     * OPEN_BOX is seeded as a box still being built (bagStatus 1) and BUILT_BOX as a built one;
     * the tests expect a different screen for each.
     */
    private static final String OPEN_BOX = "945123456798";
    private static final String BUILT_BOX = "945123456804";
    /** The asset codes of two C boxes and an RFID pocket. */
    private static final String C_BOX = "FCF0F0011002240500000000001000AB";
    /**
     * A second asset code, scanned after C_BOX to check that it replaces the first on the box.
     */
    private static final String OTHER_C_BOX = "FCF0F0011002240500000000002000AB";
    private static final String RFID = "FC010020240115103045001ABCDE01FF";

    @Test
    public void scanBoxOpensTheBoxBeingBuiltAndShowsTheBuiltOne() {
        StubServer server = BuildTestEnv.start();
        JsonObject open = BuildTestEnv.builtBag(server, OPEN_BOX, "020W", "012123456789");
        // bagStatus 1 together with buildBagType "1" makes this the open box; the built box below
        // gets only buildBagType.
        open.addProperty("bagStatus", 1);
        open.addProperty("buildBagType", "1");
        BuildTestEnv.builtBag(server, BUILT_BOX, "020W", "012123456798").addProperty("buildBagType", "1");

        ActivityController<SpecBuildUnitInitActivity> controller = Robolectric.buildActivity(SpecBuildUnitInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecBuildUnitInitActivity.class)).setup();
        SpecBuildUnitInitActivity screen = controller.get();
        Handheld.scan(screen, BUILT_BOX);
        Intent next = BuildTestEnv.awaitStarted(screen);
        assertEquals(SpecBuildSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen is expected to be started with KeyBuildStatus "1" for the built box.
        assertEquals("1", next.getStringExtra("KeyBuildStatus"));

        Handheld.scan(screen, OPEN_BOX);
        next = BuildTestEnv.awaitStarted(screen);
        assertEquals(SpecBuildAddWaybillActivity.class.getName(), next.getComponent().getClassName());
        // Scanning the open box puts it in RefactorBuildBagCache as the common build bag.
        assertEquals(OPEN_BOX, RefactorBuildBagCache.getCommonBuildBagInfo().getBagNo());
        controller.pause().stop();

        // a waybill scanned on the box screen goes into the box
        BuildTestEnv.route(server, "012123456716", "020W", "020");
        SpecBuildAddWaybillActivity box = Robolectric.buildActivity(SpecBuildAddWaybillActivity.class, next).setup().get();
        Handheld.scan(box, "012123456716");
        // The seeded box already holds one waybill, so a count of 2 means the scanned one was
        // added to the stored record.
        BuildTestEnv.await(() -> open.getAsJsonArray("waybillInfoList").size() == 2);
        assertEquals(2, open.getAsJsonArray("waybillInfoList").size());
    }

    /**
     * From the app's start: Special, Special box, a C box's asset code; the first waybill opens the
     * box; an RFID and then another C box scanned and confirmed are bound to it; the slide gives it
     * a package number and builds it.
     */
    @Test
    public void fromTheStartABoxOfAnAssetCodeBindsAnRfidAndAnAssetCodeAndIsBuilt() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_special)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_special_box)).settle();
        // The scan hint is shown inside square brackets, so the expected text wraps it in them.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(com.sf.leafnet.R.string.title_special_box_scan_hint) + "]"));
        Handheld.scan(host, C_BOX);
        host.until(() -> host.top() instanceof SpecBuildAddWaybillActivity, 20000);
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.build_unit_scan_package_waybill_rfid_or_asset) + "]"));
        ((EditText) host.top().findViewById(R.id.edtDestinationNumber)).setText("755B");
        Handheld.scan(host, "012123456789");
        // No bag exists until the first waybill is scanned; the first commonBags record is then
        // the box, expected to carry C_BOX as its asset code.
        host.until(() -> !host.server().store().find("commonBags", new JsonObject()).isEmpty(), 20000);
        JsonObject box = host.server().store().find("commonBags", new JsonObject()).get(0);
        assertEquals(C_BOX, box.get("assetCode").getAsString());

        Handheld.scan(host, RFID);
        // Each of the RFID and second asset code scans raises a confirmation dialog that is
        // accepted before the test waits for the field.
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> box.has("rfid"), 20000);
        Handheld.scan(host, OTHER_C_BOX);
        BuildTestEnv.confirmLatestDialog();
        // Waits until assetCode moves from C_BOX to OTHER_C_BOX, then checks that the rfid bound
        // earlier is kept.
        host.until(() -> OTHER_C_BOX.equals(box.get("assetCode").getAsString()), 20000);
        assertEquals(host.describe(), RFID, box.get("rfid").getAsString());

        // A limit type is picked from the list, T4, before the slide.
        host.tap(host.top().findViewById(R.id.llLimitType)).settle();
        host.tap("T4").settle();
        Handheld.slide(host, R.id.unlockView);
        // The slide raises one more dialog, which is confirmed to build the box.
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof SpecBuildSuccessActivity, 20000);
        // After the build the box is expected to have bagStatus 2 and a bagNo starting with 945.
        assertEquals(host.describe(), 2, box.get("bagStatus").getAsInt());
        assertTrue(box.toString(), box.get("bagNo").getAsString().startsWith("945"));
        // the box's destination, number and count each follow their caption
        java.util.List<String> shown = host.screen();
        // indexOf(caption) + 1 takes the text right after each caption; if the caption were
        // missing, indexOf gives -1 and the first text would be read instead.
        assertEquals(host.describe(), "755B", shown.get(shown.indexOf(host.top().getString(R.string.activity_build_destination)) + 1));
        assertEquals(host.describe(), box.get("bagNo").getAsString(),
                shown.get(shown.indexOf(host.top().getString(R.string.activity_build_package)) + 1).replace(" ", ""));
        // A count of 1 is the single waybill scanned into the box.
        assertEquals(host.describe(), "1", shown.get(shown.indexOf(host.top().getString(R.string.cage_merge_count_title)) + 1));
    }

    /** From the app's start: Special, Special box, an open box scanned: its number and waybill count, and the limit type chosen, each follow their caption. */
    @Test
    public void fromTheStartAnOpenBoxShowsItsNumberCountAndLimitTypeAfterTheirCaptions() {
        AppHost host = StartJobsTest.onFile();
        // Seeded with two waybills, so the count after its caption is expected to read 2.
        JsonObject open = BuildTestEnv.builtBag(host.server(), OPEN_BOX, "755B", "012123456789", "012123456798");
        open.addProperty("bagStatus", 1);
        open.addProperty("buildBagType", "1");
        open.addProperty("orgCode", "755W");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_special)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_special_box)).settle();
        Handheld.scan(host, OPEN_BOX).until(() -> host.top() instanceof SpecBuildAddWaybillActivity, 20000).settle();
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), OPEN_BOX, shown.get(shown.indexOf(host.top().getString(R.string.activity_build_package)) + 1).replace(" ", ""));
        assertEquals(host.describe(), "2", shown.get(shown.indexOf(host.top().getString(R.string.activity_build_number_count)) + 1));

        // The limit type row is found by its caption text here, not by view id as in the build
        // test.
        host.tap(host.top().getString(R.string.wp_limit_type)).settle();
        host.tap("T4").settle();
        shown = host.screen();
        assertEquals(host.describe(), "T4", shown.get(shown.indexOf(host.top().getString(R.string.wp_limit_type)) + 1));
    }

    @Test
    public void palletOfAChosenDestinationAndLimitTakesWaybillsAndCompletes() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", "020W", "020");
        ActivityController<SpecialPalletInitActivity> initController = Robolectric.buildActivity(SpecialPalletInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialPalletInitActivity.class)).setup();
        SpecialPalletInitActivity init = initController.get();
        // Runs two seconds of main-looper tasks so the init screen's delayed work has run before
        // the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the destination comes back from the destination filter screen
        AppHost.tapView(init.findViewById(R.id.tvCageDest));
        // getNextStartedActivity takes the filter Intent without starting that screen;
        // receiveResult then hands back a destination with RESULT_OK as that screen would.
        Intent filter = shadowOf(init).getNextStartedActivity();
        assertEquals("com.sf.leafnet.view.WeightCageDestFilterActivity", filter.getComponent().getClassName());
        shadowOf(init).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("key_cage_build_dest", "020W"));
        AppHost.tapView(init.findViewById(R.id.tvLimitCode));
        BuildTestEnv.idle();
        // limitDialog returns null when no UEBottomPopDialog is attached, and this line would then
        // throw.
        ListView limits = limitDialog(init).getView().findViewById(R.id.lv_dialog_pop);
        // Row 0 is the first limit code the dialog lists.
        AppHost.tapView(BuildTestEnv.row(limits, 0));
        Handheld.slide(init.findViewById(R.id.unlockViewSS));
        Intent next = BuildTestEnv.awaitStarted(init);
        assertEquals(SpecialPalletScanActivity.class.getName(), next.getComponent().getClassName());
        // The slide creates the pallet as a tempCages record, expected with the chosen destination
        // and cageType 18.
        JsonObject pallet = server.store().find("tempCages", new JsonObject()).get(0);
        assertEquals("020W", pallet.get("cageDestCode").getAsString());
        assertEquals(18, pallet.get("cageType").getAsInt());
        initController.pause().stop();

        SpecialPalletScanActivity screen = Robolectric.buildActivity(SpecialPalletScanActivity.class, next).setup().get();
        Handheld.scan(screen, "012123456789");
        // Waits for one addTempCageContent request, then for the waybill to be on the pallet and
        // for loading to finish before sliding.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/tempCageRefactor/addTempCageContent", 1);
        BuildTestEnv.await(() -> pallet.getAsJsonArray("waybillNoList").size() == 1);
        BuildTestEnv.awaitLoaded();
        Handheld.slide(screen.findViewById(R.id.unlockViewSS));
        Intent done = BuildTestEnv.awaitStarted(screen);
        assertEquals(SpecBuildSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The final slide is expected to set cageStatus 1 and leave exactly the scanned waybill on
        // the pallet.
        assertEquals(1, pallet.get("cageStatus").getAsInt());
        assertEquals("[\"012123456789\"]", pallet.get("waybillNoList").toString());
    }

    @Test
    public void specialCageOfAScannedCageCardTakesAWaybill() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", "020W", "020");
        // the destination belongs to an express head office
        JsonObject dest = new JsonObject();
        dest.addProperty("deptCode", "020W");
        dest.addProperty("hqCode", "CN01");
        server.store().add("depts", dest);
        // 381 numbers are cage cards
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("381", "OTHER_01_007", null, null)));
        // the menu's special cage entry
        CageBuildUtils.setCageBuildType(15);
        ActivityController<CageBuildInitActivity> initController = Robolectric.buildActivity(CageBuildInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CageBuildInitActivity.class)).setup();
        // A 381 number scanned on the init screen is expected to open SpecialShipmentCageActivity.
        Handheld.scan(initController.get(), "381000000019");
        Intent next = BuildTestEnv.awaitStarted(initController.get());
        assertEquals(SpecialShipmentCageActivity.class.getName(), next.getComponent().getClassName());
        initController.pause().stop();

        SpecialShipmentCageActivity screen = Robolectric.buildActivity(SpecialShipmentCageActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.edtDestinationSS)).setText("020W");
        Handheld.scan(screen, "012123456789");
        JsonObject cage = server.store().find("tempCages", new JsonObject()).get(0);
        BuildTestEnv.await(() -> cage.getAsJsonArray("waybillNoList").size() == 1);
        assertEquals(15, cage.get("cageType").getAsInt());
        assertEquals("381000000019", cage.get("cageAssetId").getAsString());
        assertEquals("[\"012123456789\"]", cage.get("waybillNoList").toString());
        // an express head office's destination asks the route and intercepts of scene 84
        assertEquals("84", server.received("/iss-intercept/intercept/getRouteInterceptInfo").get(0).json().get("sceneflag").getAsString());
    }

    @Test
    public void specialPrintFindsTheBuiltBoxOfAWaybillAndPrintsItsLabel() throws Exception {
        StubServer server = BuildTestEnv.start();
        // Only this built box holds the waybill, so the print screen finds the box by the waybill.
        BuildTestEnv.builtBag(server, BUILT_BOX, "020W", "012123456798").addProperty("buildBagType", "1");

        SpecialBuildPrintActivity print = Robolectric.buildActivity(SpecialBuildPrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialBuildPrintActivity.class)).setup().get();
        Handheld.scan(print, "012123456798");
        Intent next = BuildTestEnv.awaitStarted(print);
        assertEquals(SpecBuildSuccessActivity.class.getName(), next.getComponent().getClassName());

        SpecBuildSuccessActivity success = Robolectric.buildActivity(SpecBuildSuccessActivity.class, next).setup().get();
        // print taps the button and returns the printed label text, checked for the box number and
        // destination.
        String label = BuildTestEnv.print(success, success.findViewById(R.id.btnGoto));
        assertTrue(label, label.contains(BUILT_BOX) && label.contains("020W"));
    }

    @Test
    public void specialHandoverChecksTheReceiverAndOpensTheDelivery() {
        StubServer server = BuildTestEnv.start();
        JsonObject user = new JsonObject();
        user.addProperty("empNum", "00123456");
        user.addProperty("name", "Receiver");
        server.store().add("users", user);

        SpecialWaybillActivity screen = Robolectric.buildActivity(SpecialWaybillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialWaybillActivity.class)).setup().get();
        Handheld.scan(screen, "00123456");
        Intent next = BuildTestEnv.awaitStarted(screen);
        // The delivery screen is started by action name, so the test checks getAction instead of a
        // component class.
        assertEquals("com.sf.leafnet.handover.view.SpecialDeliveryActivity", next.getAction());
        assertEquals("00123456", next.getStringExtra("scan_code"));
        // The scanned employee number is sent as empCode to checkMixResUser, matching the seeded
        // user.
        assertEquals("00123456", server.received("/iss-common/checkup/checkMixResUser").get(0).json().get("empCode").getAsString());
    }

    /**
     * Returns the first UEBottomPopDialog among the screen's fragments, or null when none is
     * attached.
     */
    private static UEBottomPopDialog limitDialog(SpecialPalletInitActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UEBottomPopDialog) {
                return (UEBottomPopDialog) fragment;
            }
        }
        return null;
    }
}
