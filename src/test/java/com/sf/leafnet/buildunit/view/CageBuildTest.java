/*
 * Tests for building, printing and merging cages, and for heavy goods in an HC box. Some tests
 * start a stub server and build each activity themselves with ActivityControllers. They take the
 * Intent a screen starts, check its target class, and set up that screen next, pausing and
 * stopping the screen it covers. Other tests drive the app from its start through AppHost, seeding
 * number configs, rules or plans in the store. The json, startWithCageCards and cage helpers seed
 * the data. Assertions check started Intents, received requests, store records that the app
 * changes in place, and labels captured by the host printer.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.host.SystemApp;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.Store;
import server.StubServer;

/** Job 36: build, print and merge cages, heavy goods in an HC box. */
@RunWith(RobolectricTestRunner.class)
public class CageBuildTest {

    /** A cage vehicle card: 381 numbers are cage vehicles, the last digit checks the ones before. */
    private static final String CAGE_ID = "381000000019";
    /**
     * WAYBILL and OTHER_WAYBILL are routed or seeded separately, so two distinct cages or contents
     * can be told apart.
     */
    private static final String WAYBILL = "012123456789";
    private static final String OTHER_WAYBILL = "012123456798";
    private static final String PLANK = "SH0119000112347";

    /**
     * Build cage: a card is scanned, the destination typed, a waybill added, a plank bound, and
     * the slide completes the cage.
     */
    @Test
    public void scanCageCardThenWaybillAndCompleteSubmitsTheCage() {
        // The number configs are cached directly because this test builds screens without logging
        // in.
        StubServer server = startWithCageCards();
        BuildTestEnv.route(server, WAYBILL, "020W", "020");

        // the cage menu's "build cage" entry
        CageBuildUtils.setCageBuildType(1);
        // The init screen gets an explicit Intent; the screens it starts are not launched by
        // Robolectric, so each one is set up here from the Intent it sent.
        ActivityController<CageBuildInitActivity> initController = Robolectric.buildActivity(CageBuildInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CageBuildInitActivity.class)).setup();
        CageBuildInitActivity init = initController.get();
        Handheld.scan(init, CAGE_ID);
        // awaitStarted returns the Intent the init screen started after the card scan.
        Intent next = BuildTestEnv.awaitStarted(init);
        assertEquals(CageBuildScanCodeActivity.class.getName(), next.getComponent().getClassName());
        // The card scan alone creates the tempCages record, carrying the card's ID as cageAssetId.
        JsonObject cage = server.store().find("tempCages", new JsonObject()).get(0);
        assertEquals(CAGE_ID, cage.get("cageAssetId").getAsString());
        // The init screen is paused and stopped as if the build screen now covered it.
        initController.pause().stop();

        // The plank switch is set before the build screen is set up; the last Work-tab test below
        // expects no plank binding when the department's switch is off.
        PreferenceUtils.putBoolean("bindCagePlankSwitch", true);
        ActivityController<CageBuildScanCodeActivity> screenController = Robolectric.buildActivity(CageBuildScanCodeActivity.class, next).setup();
        CageBuildScanCodeActivity screen = screenController.get();
        ((EditText) screen.findViewById(R.id.edtDestination)).setText("020W");
        Handheld.scan(screen, WAYBILL);
        // The test waits for the first addTempCageContent request before reading the list and the
        // count text.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/tempCageRefactor/addTempCageContent", 1);
        ListView scanned = screen.findViewById(R.id.lvWaybill);
        BuildTestEnv.await(() -> scanned.getAdapter().getCount() == 1);
        assertEquals("Waybills: 1, packages: 0, bags: 0", BuildTestEnv.text(screen, R.id.tvScanCount));
        JsonObject sent = server.received("/iss-pkg/tempCageRefactor/addTempCageContent").get(0).json();
        // The content request must name the cage number of the record the card scan created.
        assertEquals(cage.get("cageNo").getAsString(), sent.get("cageNo").getAsString());
        assertEquals("020W", sent.get("cageDestCode").getAsString());

        // the cage vehicle's plank is bound from the build screen
        AppHost.tapView(screen.findViewById(R.id.llCVPlank));
        Intent plankScreen = BuildTestEnv.awaitStarted(screen);
        screenController.pause().stop(); // covered by the plank screen
        // The plank screen is set up from the Intent the build screen started when llCVPlank was
        // tapped.
        ActivityController<BuildCageBindCageVehicleActivity> plank = Robolectric.buildActivity(BuildCageBindCageVehicleActivity.class, plankScreen).setup();
        Handheld.scan(plank.get(), PLANK);
        // The held cage record is polled until the plank list appears in it.
        BuildTestEnv.await(() -> cage.has("cageVehiclePlankList"));
        assertEquals("[\"" + PLANK + "\"]", String.valueOf(cage.get("cageVehiclePlankList")));
        plank.pause().stop();
        // restart().resume() brings the build screen back in front before its slide is used.
        screenController.restart().resume();

        // the slide at the bottom completes the cage
        Handheld.slide(screen.findViewById(R.id.unlockView));
        Intent done = BuildTestEnv.awaitStarted(screen);
        assertEquals(CageBuildCompleteActivity.class.getName(), done.getComponent().getClassName());
        // After completion, the held record shows cageStatus 1 and only the scanned waybill.
        assertEquals(1, cage.get("cageStatus").getAsInt());
        assertEquals("[\"" + WAYBILL + "\"]", cage.get("waybillNoList").toString());
    }

    /**
     * Print entry: a card scan finds a submitted cage and opens its completion screen, whose print
     * button produces the label.
     */
    @Test
    public void printEntryFindsTheSubmittedCageAndPrintsItsLabel() throws Exception {
        StubServer server = startWithCageCards();
        // The test adds the card ID to the record that cage() returns, so the lookup by card
        // depends on store.add returning the record the store holds.
        JsonObject cage = cage(server, "L7001", "020W", WAYBILL);
        cage.addProperty("cageAssetId", CAGE_ID);

        // Build type -1 is set for the print entry, where the build test above set 1.
        CageBuildUtils.setCageBuildType(-1);
        CageBuildPrintActivity print = Robolectric.buildActivity(CageBuildPrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CageBuildPrintActivity.class)).setup().get();
        Handheld.scan(print, CAGE_ID);
        Intent next = BuildTestEnv.awaitStarted(print);
        assertEquals(CageBuildCompleteActivity.class.getName(), next.getComponent().getClassName());

        CageBuildCompleteActivity complete = Robolectric.buildActivity(CageBuildCompleteActivity.class, next).setup().get();
        // BuildTestEnv.print taps btnGoto and returns the label text, which must hold the cage
        // number and destination.
        String label = BuildTestEnv.print(complete, complete.findViewById(R.id.btnGoto));
        assertTrue(label, label.contains("L7001") && label.contains("020W"));
    }

    /** The print entry finds by its card a storage cage, which the temporary cage lookup does not know. */
    @Test
    public void printEntryFindsAStorageCageByItsCard() {
        StubServer server = startWithCageCards();
        // A storage cage is seeded only in storageCages, with the same card ID, so only a lookup
        // that reaches storage cages can find it.
        server.store().add("storageCages", json("{'cageNo':'S7001','cageAssetId':'" + CAGE_ID + "','cageDestCode':'020W',"
                + "'operateDeptCode':'" + BuildTestEnv.ORG + "','cageStatus':1,'waybillNoList':['" + WAYBILL + "'],'waybillNum':1,'totalNum':1}"));

        CageBuildUtils.setCageBuildType(-1);
        CageBuildPrintActivity print = Robolectric.buildActivity(CageBuildPrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CageBuildPrintActivity.class)).setup().get();
        Handheld.scan(print, CAGE_ID);
        Intent next = BuildTestEnv.awaitStarted(print);
        assertEquals(CageBuildCompleteActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Merge: two cages to the same destination are found by their waybills, all are checked, and
     * the slide merges them.
     */
    @Test
    public void mergeTwoSubmittedCagesFoundByTheirWaybills() {
        StubServer server = BuildTestEnv.start();
        // Both cages go to 020W, the destination the merge request is expected to send.
        cage(server, "L7001", "020W", WAYBILL);
        cage(server, "L7002", "020W", OTHER_WAYBILL);

        CageMergeActivity screen = Robolectric.buildActivity(CageMergeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CageMergeActivity.class)).setup().get();
        ListView cages = screen.findViewById(R.id.lvWaybill);
        Handheld.scan(screen, WAYBILL);
        BuildTestEnv.await(() -> cages.getAdapter().getCount() == 1);
        Handheld.scan(screen, OTHER_WAYBILL);
        BuildTestEnv.await(() -> cages.getAdapter().getCount() == 2);
        // rlAllCheck selects every listed cage before the slide.
        AppHost.tapView(screen.findViewById(R.id.rlAllCheck));
        Handheld.slide(screen.findViewById(R.id.unlockView));
        BuildTestEnv.confirmLatestDialog();
        Intent done = BuildTestEnv.awaitStarted(screen);

        assertEquals(SpecBuildSuccessActivity.class.getName(), done.getComponent().getClassName());
        JsonObject sent = server.received("/iss-pkg/tempCageRefactor/mergeCage").get(0).json();
        assertEquals("020W", sent.get("destDeptCode").getAsString());
        JsonObject merged = server.store().find("tempCages", new JsonObject()).get(0);
        // After the merge, one tempCages record remains, holding both waybills.
        assertEquals(1, server.store().find("tempCages", new JsonObject()).size());
        assertEquals(2, merged.getAsJsonArray("waybillNoList").size());
    }

    /**
     * Heavy goods: a box and a mother waybill open the scan screen, and a son waybill scanned
     * there joins the same bag.
     */
    @Test
    public void heavyGoodsInAnHcBoxBuildTheSonMotherBagOfTheBox() {
        final String box = "FCF0F0007000000100000000000100AB";
        final String mom = "012123456707";
        final String son = "012123456716";
        StubServer server = BuildTestEnv.start();
        // Both routes name mom as their second argument; mom is given itself and son is given mom.
        BuildTestEnv.sonMotherRoute(server, mom, mom);
        BuildTestEnv.sonMotherRoute(server, son, mom);

        // opened by its Constants action from the heavy goods menu
        ActivityController<HeavyBuildWithHCBoxInitActivity> initController = Robolectric.buildActivity(HeavyBuildWithHCBoxInitActivity.class,
                new Intent("com.sf.leafnet.buildunit.view.HeavyBuildWithHCBoxInitActivity")).setup();
        HeavyBuildWithHCBoxInitActivity init = initController.get();
        // The box is scanned before the waybill on the init screen.
        Handheld.scan(init, box);
        Handheld.scan(init, mom);
        Intent next = BuildTestEnv.awaitStarted(init);
        assertEquals(HeavyBuildWithHCBoxScanActivity.class.getName(), next.getComponent().getClassName());
        initController.pause().stop();

        HeavyBuildWithHCBoxScanActivity screen = Robolectric.buildActivity(HeavyBuildWithHCBoxScanActivity.class, next).setup().get();
        ListView scanned = screen.findViewById(R.id.lvWaybill);
        Handheld.scan(screen, son);
        // After the son is scanned, the list holds two entries, mom and son.
        BuildTestEnv.await(() -> scanned.getAdapter().getCount() == 2);
        Handheld.slide(screen.findViewById(R.id.unlockView));
        Intent done = BuildTestEnv.awaitStarted(screen);

        assertEquals(SubMainBuildFinishActivity.class.getName(), done.getComponent().getClassName());
        JsonObject bag = server.store().find("commonBags", new JsonObject()).get(0);
        // The bag built from the box carries the box's number as boardingBoxNo, with both waybills
        // in it.
        assertEquals(box, bag.get("boardingBoxNo").getAsString());
        assertEquals(2, bag.getAsJsonArray("waybillInfoList").size());
    }

    /**
     * From the Work tab: a cold express cage is built to a destination the outlet's cage rule gives
     * and its label printed; the cage menu's print entry then prints it again on the same printer.
     */
    @Test
    public void coldExpressCageIsBuiltToTheRulesDestinationPrintedAndReprinted() {
        // Cold express: the printer is registered before any screen opens so that it is there to
        // be found at print time.
        AppHost host = StartJobsTest.onFile();
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        Store store = host.server().store();
        // The number config goes into the store rather than NsCfgUtils.cache, because this test
        // starts from onFile and logs in.
        store.add("nsCfgs", json("{'nsCode':'381','nsTypeCode':'OTHER_01_007'}"));
        // A cage rule for 755W with status 1; its ruleName is the entry the destination chooser
        // lists and the value the cage is expected to take as cageDestCode.
        store.add("cageRules", json("{'orgCode':'755W','ruleName':'020WCOLD','desCity':'020','ruleStatus':1,"
                + "'effectiveDate':'2020-01-01 00:00:00','expireDate':'2099-12-31 23:59:59'}"));
        BuildTestEnv.route(host.server(), WAYBILL, "020W", "020");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_cage_operate)).settle();
        host.tap(host.top().getString(R.string.cold_express_cage_title)).settle();
        Handheld.scan(host, CAGE_ID);
        // the card's ID after its caption; the input says what it takes; no list until something is scanned
        java.util.List<String> shown = host.screen();
        // The card ID is read as the text right after its caption, with spaces removed because the
        // number may be shown grouped.
        assertEquals(host.describe(), CAGE_ID, shown.get(shown.indexOf(host.top().getString(R.string.cage_build_id)) + 1).replace(" ", ""));
        assertTrue(host.describe(), shown.contains("[" + host.top().getString(R.string.cage_build_add_hint_ext) + "]")
                && host.top().getString(R.string.cage_build_add_hint_ext).contains("waybill")
                && !AppHost.reach(host.top().findViewById(R.id.build_cage_cold_lvWaybill)));
        host.tap(host.top().findViewById(R.id.build_cage_cold_llDestChoose)).settle();
        // The rule is picked by its name from the chooser opened just before.
        host.tap("020WCOLD").settle();
        host.tap(host.top().findViewById(R.id.btnContinue)).settle();
        Handheld.scan(host, WAYBILL);
        Handheld.scan(host, "69612345"); // a bag
        Handheld.slide(host, R.id.build_cage_cold_unlockView);

        // The exact class is compared, so a subclass of the completion screen would fail.
        assertEquals(CageBuildCompleteActivity.class, host.top().getClass());
        // no monitoring type held: its caption does not show without a value
        assertTrue(host.describe(), !host.screen().contains(host.top().getString(R.string.cold_cage_monitor_complete_title)));
        JsonObject cage = store.find("tempCages", new JsonObject()).get(0);
        assertEquals("020WCOLD", cage.get("cageDestCode").getAsString());
        assertEquals("[\"" + WAYBILL + "\",\"69612345\"]", cage.get("waybillNoList").toString());

        // print: the printer the handheld's discovery finds, with Bluetooth switched on in the quick settings (the print dialog does not ask)
        SystemApp.bluetoothOn(host.top());
        // btnGoto opens the print dialog, and the printer is chosen by its name in the list.
        host.tap(host.top().findViewById(R.id.btnGoto)).settle();
        host.tap("HM-A300").settle();
        // done, then the cage menu's print entry finds the cage by its card and prints it again
        host.tap(host.top().findViewById(R.id.btnAchieve)).settle();
        // After btnAchieve returns to the cage menu, the print entry is tapped by its title and
        // the same card is scanned.
        host.tap(host.top().getString(R.string.cage_build_print)).settle();
        Handheld.scan(host, CAGE_ID);
        host.tap(host.top().findViewById(R.id.btnGoto)).settle();
        host.tap("HM-A300").settle();

        String cageNo = cage.get("cageNo").getAsString();
        // Two labels are expected, one from the first print and one from the reprint.
        assertEquals(2, printer.printed().size());
        for (String label : printer.printed()) { // bags, packages, waybills
            // Each label must carry the cage number in its barcode line and the counts of one bag,
            // no packages and one waybill.
            assertTrue(label, label.contains("BARCODE 128 1 1 80 24 100 " + cageNo + "\n") && label.contains("包:1 件:0 票:1"));
        }
    }

    /** From the Work tab: a five-two cage takes the plan picked from the outlet's cage plans; a waybill scanned again is taken out. */
    @Test
    public void fiveTwoCageTakesThePickedPlanAndGivesBackAWaybillScannedAgain() throws InterruptedException {
        // The server holds one cage plan for 755W; its cageTag is the text picked in the plan
        // list.
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("nsCfgs", json("{'nsCode':'381','nsTypeCode':'OTHER_01_007'}"));
        store.add("cagePlans", json("{'deptCode':'755W','cageType':6,'cageTag':'020W-52','cageDestCode':'020W','cageLimitTypeCode':'T4','waybillLimitTypeCode':'T4','waybillDestCode':'020W'}"));
        BuildTestEnv.route(host.server(), WAYBILL, "020W", "020");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_cage_operate)).settle();
        host.tap(host.top().getString(R.string.five_two_cage_title)).settle();
        Handheld.scan(host, CAGE_ID);
        // Scanning the card on the five-two entry lands on its scan screen, with no confirmation
        // step in between.
        assertEquals(CageBuildFiveTwoScanActivity.class, host.top().getClass());
        host.tap(host.top().findViewById(R.id.rlCagePlan)).settle();
        host.tap("020W-52").settle();
        Handheld.scan(host, WAYBILL);
        BuildTestEnv.confirmLatestDialog(); // it carries no five-two mark: put it in all the same
        host.settle();
        // The held record shows the waybill went in after the dialog was confirmed.
        JsonObject cage = store.find("tempCages", new JsonObject()).get(0);
        assertEquals("[\"" + WAYBILL + "\"]", cage.get("waybillNoList").toString());

        Thread.sleep(1600); // the operator scans it again a moment later
        Handheld.scan(host, WAYBILL);
        BuildTestEnv.confirmLatestDialog();
        // The repeat scan and its confirmation empty the cage's waybill list.
        host.settle();
        assertEquals("[]", cage.get("waybillNoList").toString());
    }

    /** From the Work tab: the cage build screen shows a scanned card's cage ID and cage number after their captions; its scan input says what it takes; no destination caption over nothing (the destination is typed). */
    @Test
    public void cageBuildShowsTheCardsIdAndNumberAfterTheirCaptions() {
        // Cage build screen: only the number config is seeded, with no routes, because the test
        // scans only a card.
        AppHost host = StartJobsTest.onFile();
        host.server().store().add("nsCfgs", json("{'nsCode':'381','nsTypeCode':'OTHER_01_007'}"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_cage_operate)).settle();
        // the menu's first entry, Build cage (the title above it reads the same)
        host.tap(((android.widget.GridView) host.top().findViewById(R.id.gvMenu)).getChildAt(0)).settle();
        Handheld.scan(host, CAGE_ID);

        assertEquals(host.describe(), CageBuildScanCodeActivity.class, host.top().getClass());
        java.util.List<String> shown = host.screen();
        // The cage number is taken from the record the card scan created, then compared with the
        // text after its caption.
        String cageNo = host.server().store().find("tempCages", new JsonObject()).get(0).get("cageNo").getAsString();
        assertEquals(host.describe(), CAGE_ID, shown.get(shown.indexOf(host.top().getString(R.string.cage_build_id)) + 1).replace(" ", ""));
        assertEquals(host.describe(), cageNo, shown.get(shown.indexOf(host.top().getString(R.string.cage_build_number)) + 1).replace(" ", ""));
        assertTrue(host.describe(), shown.contains("[" + host.top().getString(R.string.cage_build_add_offline) + "]")
                && !shown.contains(host.top().getString(R.string.activity_add_waybill_destination_str))
                && !shown.contains(host.top().getString(R.string.cbcv_title))); // no plank binding with the department's switch off
    }

    /** From the Work tab: a cage is built; Add to cage opens it by the number its completion showed and takes a new waybill; one already in it is refused. */
    @Test
    public void addToCageTakesANewWaybillIntoTheBuiltCage() {
        // Add to cage: a cage is built with one waybill, then reopened by its number and given a
        // second waybill.
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("nsCfgs", json("{'nsCode':'381','nsTypeCode':'OTHER_01_007'}"));
        store.add("nsCfgs", json("{'nsCode':'223','nsTypeCode':'CONTAINER_02_000'}")); // cage numbers
        BuildTestEnv.route(host.server(), WAYBILL, "020W", "020");
        BuildTestEnv.route(host.server(), OTHER_WAYBILL, "020W", "020");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_cage_operate)).settle();
        host.tap(((android.widget.GridView) host.top().findViewById(R.id.gvMenu)).getChildAt(0)).settle();
        Handheld.scan(host, CAGE_ID);
        // The destination field is found by its hint text, and 020W is typed into it.
        host.type(host.top().getString(R.string.cage_build_destination_empty), "020W");
        Handheld.scan(host, WAYBILL);
        Handheld.slide(host, R.id.unlockView);
        java.util.List<String> built = host.screen();
        // The cage number is read from the completion screen, as an operator would, rather than
        // from the store.
        String cageNo = built.get(built.indexOf(host.top().getString(R.string.cage_build_number)) + 1).replace(" ", "");
        host.tap(host.top().findViewById(R.id.btnAchieve)).settle();
        host.tap(((android.widget.GridView) host.top().findViewById(R.id.gvMenu)).getChildAt(0)).settle();
        host.tap(host.top().getString(R.string.cage_build_add)).settle();
        // Scanning the cage number on the add screen opens that cage.
        Handheld.scan(host, cageNo);
        Handheld.scan(host, WAYBILL);
        // The waybill already in the cage is refused with the cage_build_repeat toast.
        assertEquals(host.describe(), host.top().getString(R.string.cage_build_repeat), host.toast());
        Handheld.scan(host, OTHER_WAYBILL);
        Handheld.slide(host, R.id.unlockView);

        assertEquals(host.describe(), CageBuildCompleteActivity.class, host.top().getClass());
        java.util.List<String> shown = host.screen();
        // The completion count reads 2, and the one cage record holds both waybills in scan order.
        assertEquals(host.describe(), "2", shown.get(shown.indexOf(host.top().getString(R.string.cage_build_complete_count)) + 1));
        assertEquals("[\"" + WAYBILL + "\",\"" + OTHER_WAYBILL + "\"]", store.find("tempCages", new JsonObject()).get(0).get("waybillNoList").toString());
    }

    /**
     * Single quotes become double quotes, so JSON can be written in Java strings without escapes;
     * any apostrophe inside a value would be changed too.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /**
     * The stub server is started and two number configs are cached straight into NsCfgUtils; these
     * tests build their screens directly, without logging in.
     */
    private static StubServer startWithCageCards() {
        StubServer server = BuildTestEnv.start();
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null),
                new NsCfgDto("381", "OTHER_01_007", null, null)));
        return server;
    }

    /** A cage the backend holds as submitted by this org. */
    private static JsonObject cage(StubServer server, String cageNo, String dest, String waybillNo) {
        // waybillNum and totalNum are 1 to match the single waybill; cageStatus 1 is the value the
        // build test expects after its slide completes a cage.
        JsonObject cage = new JsonObject();
        cage.addProperty("cageNo", cageNo);
        cage.addProperty("cageDestCode", dest);
        cage.addProperty("operateDeptCode", BuildTestEnv.ORG);
        cage.addProperty("cageStatus", 1);
        JsonArray waybills = new JsonArray();
        waybills.add(waybillNo);
        cage.add("waybillNoList", waybills);
        cage.addProperty("waybillNum", 1);
        cage.addProperty("totalNum", 1);
        return server.store().add("tempCages", cage);
    }
}
