package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.host.SystemApp;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 33: build a bag in the legacy screens, from the Work tab's build-bag tile (new screens off). */
@RunWith(RobolectricTestRunner.class)
public class BuildUnitLegacyTest {

    private static final String BAG = "945123456725";
    private static final String POCKET = "69612345";
    private static final String WINE_BOX = "977000123452";
    private static final String RFID = "FC010020240115103045001ABCDE01FF";

    /** The bag built from the app's start ({@link #builtBag}) is held as built; the confirmation's title menu, without an inner-city build, prints its label. */
    @Test
    public void fromWorkTabTheBagAndItsScannedWaybillsShowAndTheSlideBuildsIt() {
        AppHost host = builtBag();

        JsonObject bag = host.server().store().find("commonBags", new JsonObject()).get(0);
        assertEquals(BAG, bag.get("bagNo").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("755B", bag.get("bagDestCode").getAsString());
        assertEquals(2, bag.getAsJsonArray("waybillInfoList").size());
        assertEquals("T4", bag.get("limitTypeCode").getAsString());

        // the confirmation's title menu offers no inner-city build (it does none) and prints the built bag's label
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle();
        assertTrue(host.describe(), !host.screen().contains(host.top().getString(R.string.build_unit_inner_city_title)));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String label = BuildTestEnv.print(host.top(), menu.findViewById(R.id.tv_pop_bag_print));
        assertTrue(label, label.contains(" " + BAG + "\n"));
    }

    /**
     * From the built bag's confirmation: the title menu's "Modify bag" lists the bag's waybills; one
     * scanned there is taken out and the confirm takes it out of the bag. Once the backend holds no
     * such bag, "Modify bag" is refused.
     */
    @Test
    public void modifyBagTakesAScannedWaybillOutOfTheBuiltBagAndAnUnknownBagIsRefused() {
        AppHost host = builtBag();
        String modify = host.top().getString(R.string.build_unit_pop_alter);
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle();
        host.tap(modify).until(() -> host.top() instanceof BuildAffirmUpdateActivity
                && shows(host, "012123456789") && shows(host, "012123456798"), 20000);
        assertTrue(host.describe(), shows(host, BAG) && shows(host, "012123456789") && shows(host, "012123456798"));
        // the bag's number, destination and waybill count each follow their caption
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), BAG, shown.get(shown.indexOf(host.top().getString(R.string.activity_build_package)) + 1).replace(" ", ""));
        assertEquals(host.describe(), "755B", shown.get(shown.indexOf(host.top().getString(R.string.activity_build_destination)) + 1));
        assertEquals(host.describe(), "2", shown.get(shown.indexOf(host.top().getString(R.string.activity_build_number_count)) + 1));

        Handheld.scan(host, "012123456789");
        BuildTestEnv.confirmLatestDialog();
        host.tap(host.top().getString(R.string.activity_update_affirm) + "(1)").settle();
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof RefactorBuildAffirmActivity, 20000);
        JsonObject bag = host.server().store().find("commonBags", new JsonObject()).get(0);
        assertEquals(host.describe(), 1, bag.getAsJsonArray("waybillInfoList").size());
        assertEquals("012123456798", bag.getAsJsonArray("waybillInfoList").get(0).getAsJsonObject().get("waybillNo").getAsString());

        host.server().store().remove("commonBags", bag);
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle();
        host.tap(modify).until(() -> ("no built bag " + BAG).equals(AppHost.latestToast()), 20000);
        assertEquals(host.describe(), "no built bag " + BAG, AppHost.latestToast());
    }

    /**
     * From the app's start, an RFID pocket instead of a bag number: the first waybill opens a bag of
     * that RFID; the slide gives it a package number and builds it.
     */
    @Test
    public void fromWorkTabAnRfidPocketStartsABagThatTheSlideNumbersAndBuilds() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.please_scan_package_waybill_wine) + "]"));
        Handheld.scan(host, RFID);
        host.until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);
        Handheld.scan(host, "012123456789");
        host.until(() -> shows(host, "012123456789"), 20000);
        JsonObject bag = host.server().store().find("commonBags", new JsonObject()).get(0);
        assertEquals(RFID, bag.get("rfid").getAsString());

        ((EditText) host.top().findViewById(R.id.edtDestinationNumber)).setText("755B");
        host.tap(host.top().findViewById(R.id.llLimitType)).settle();
        host.tap("T4").settle();
        Handheld.slide(host, R.id.unlockView);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof RFIDBuildAffirmActivity, 20000);
        assertEquals(host.describe(), 2, bag.get("bagStatus").getAsInt());
        assertTrue(bag.toString(), bag.get("bagNo").getAsString().startsWith("945"));
    }

    /**
     * From the app's start, a pocket number: two waybills scanned go into the pocket; one scanned
     * again and confirmed is taken out of it.
     */
    @Test
    public void fromWorkTabAPocketTakesScannedWaybillsAndGivesOneScannedAgainBack() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        BuildTestEnv.route(host.server(), "012123456798", "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        Handheld.scan(host, POCKET);
        host.until(() -> host.top() instanceof AddWaybillToBagActivity, 20000);
        for (String waybill : new String[] {"012123456789", "012123456798"}) {
            Handheld.scan(host, waybill);
            host.until(() -> shows(host, waybill), 20000);
        }
        JsonObject pocket = host.server().store().find("pockets", new JsonObject()).get(0);
        assertEquals(POCKET, pocket.get("pocketNo").getAsString());
        assertEquals("[\"012123456789\",\"012123456798\"]", pocket.get("waybillNoList").toString());

        Handheld.scan(host, "012123456789");
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> pocket.getAsJsonArray("waybillNoList").size() == 1, 20000);
        assertEquals(host.describe(), "[\"012123456798\"]", pocket.get("waybillNoList").toString());
    }

    /**
     * From the app's start with wine boxes in use (a department switch): a wine box scanned and
     * confirmed opens a package for it; a waybill scanned goes in; the slide submits the package.
     */
    @Test
    public void fromWorkTabAWineBoxOpensAPackageThatTakesAWaybillAndIsSubmitted() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("wineBoxUsableSwitch", 1);
        switches.addProperty("winePackageTypeSwitch", 1);
        host.server().store().add("switches", switches);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        Handheld.scan(host, WINE_BOX);
        host.until(() -> !host.server().received("/iss-pkg/tempCageRefactor/queryCageStatus").isEmpty(), 20000);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof WinePackageAddWaybillActivity, 20000);
        JsonObject box = host.server().store().find("wineBoxes", new JsonObject()).get(0);
        assertEquals(WINE_BOX, box.get("wineBoxNo").getAsString());

        Handheld.scan(host, "012123456789");
        host.until(() -> box.getAsJsonArray("waybillNoList").size() == 1, 20000);
        Handheld.slide(host, R.id.unlockView);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof WinePackageCompleteActivity, 20000);
        assertEquals(host.describe(), "2", box.get("status").getAsString());
        assertEquals("[\"012123456789\"]", box.get("waybillNoList").toString());
    }

    /** The built bag's print screen, recreated as on a change of the system's settings, still shows the bag. */
    @Test
    public void theBuiltBagsPrintScreenStillShowsTheBagWhenRecreated() {
        BuildTestEnv.start();
        CommonBuildBagInfo built = new CommonBuildBagInfo();
        built.setBagNo(BAG);
        built.setBagDestCode("755B");
        RefactorBuildBagCache.setCommonBuildBagInfo(built);
        org.robolectric.android.controller.ActivityController<BuildSuccessPrintActivity> print =
                Robolectric.buildActivity(BuildSuccessPrintActivity.class).setup();
        print.recreate();
        assertEquals("755B", BuildTestEnv.text(print.get(), R.id.tv_destination));
    }

    /** The print screen opened without a built bag (its cache gone) stays open when a printer is chosen, and prints nothing. */
    @Test
    public void thePrintScreenWithoutABagStaysOpenWhenAPrinterIsChosen() {
        BuildTestEnv.start();
        RefactorBuildBagCache.clear();
        BuildSuccessPrintActivity print = Robolectric.buildActivity(BuildSuccessPrintActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        SystemApp.bluetoothOn(print);
        AppHost.tapView(print.findViewById(R.id.btnPrint));
        ViewGroup found = ShadowDialog.getLatestDialog().findViewById(R.id.bht_prt_dis_dev_container);
        BuildTestEnv.await(() -> found.getChildCount() > 0);
        AppHost.tapView(found.getChildAt(0));
        BuildTestEnv.awaitLoaded();
        assertTrue(!print.isFinishing() && printer.printed().isEmpty());
    }

    /** The built bag's confirmation, recreated as on a change of the system's settings, still shows the bag. */
    @Test
    public void theBuiltBagsConfirmationStillShowsTheBagWhenRecreated() {
        BuildTestEnv.start();
        CommonBuildBagInfo built = new CommonBuildBagInfo();
        built.setBagNo(BAG);
        built.setBagDestCode("755B");
        RefactorBuildBagCache.setCommonBuildBagInfo(built);
        org.robolectric.android.controller.ActivityController<RefactorBuildAffirmActivity> affirm =
                Robolectric.buildActivity(RefactorBuildAffirmActivity.class).setup();
        affirm.recreate();
        assertEquals("755B", BuildTestEnv.text(affirm.get(), R.id.tvDestination));
    }

    /**
     * From the app's start: Work, "Build unit", a bag number and two waybills, both listed on the bag
     * screen; the bag's destination typed and its limit type chosen, the slide builds it: the
     * confirmation shows.
     */
    private static AppHost builtBag() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        BuildTestEnv.route(host.server(), "012123456798", "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        Handheld.scan(host, BAG);
        host.until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);
        for (String waybill : new String[] {"012123456789", "012123456798"}) {
            Handheld.scan(host, waybill);
            host.until(() -> shows(host, waybill), 20000);
            assertTrue(host.describe(), shows(host, waybill));
        }
        assertTrue(host.describe(), shows(host, BAG)
                && host.screen().contains(host.top().getString(R.string.buildAddWaybill_slide_text_number, "2")));
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), "2", shown.get(shown.indexOf(host.top().getString(R.string.activity_build_number_count)) + 1));
        assertTrue(host.describe(), shown.contains("[" + host.top().getString(R.string.build_unit_scan_package_or_waybill) + "]"));

        ((EditText) host.top().findViewById(R.id.edtDestinationNumber)).setText("755B");
        host.tap(host.top().findViewById(R.id.llLimitType)).settle();
        host.tap("T4").settle();
        Handheld.slide(host, R.id.unlockView);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof RefactorBuildAffirmActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof RefactorBuildAffirmActivity);
        return host;
    }

    /** Whether the screen shows the number (grouped in threes or not). */
    private static boolean shows(AppHost host, String number) {
        return host.screen().stream().anyMatch(text -> text.replace(" ", "").equals(number));
    }
}
