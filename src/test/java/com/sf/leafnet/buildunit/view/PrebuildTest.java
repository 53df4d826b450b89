/*
 * Covers prebuilding bags under Robolectric with a stub server: product and distance bags built
 * from the type dialog, the quick sort's grids and its count threshold, team selection, the print
 * detail, and editing a bag's number and waybills. Some tests build activities by hand from
 * captured intents; others log in through the app host and tap through the Work tab, syncing from
 * the Mine tab first in the tests that seed plans or rules. Each test seeds the store before
 * login, then checks what the screens show and what the server received or stored. The quick sort
 * tests share two helpers: sortedIntoAGrid leaves a waybill in a grid, and assertGridBagBuilt
 * checks the bag the slide built.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.StubServer;

/** Job 35: prebuild a product bag, from the Work tab's prebuild entry; a distance bag from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PrebuildTest {

    /**
     * Builds the main activity directly, picks a bag type in the dialog and follows the captured
     * intents through the scan and success screens.
     */
    @Test
    public void productBagTakesTheWaybillAndSlideBuildsItUnderANewBagNumber() throws Exception {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", "755B", "755");

        ActivityController<PrebuildMainActivity> main = Robolectric.buildActivity(PrebuildMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrebuildMainActivity.class)).setup();
        AppHost.tapView(main.get().findViewById(R.id.tv_build));
        Dialog types = ShadowDialog.getLatestDialog();
        RadioGroup group = types.findViewById(com.sf.commui.R.id.rg_group);
        // Child index 3, the fourth option, yields key_pre_bag_type "4" in the started intent, so
        // the index and the type code differ by one.
        AppHost.tapView(group.getChildAt(3));
        AppHost.tapView(types.findViewById(com.sf.commui.R.id.tv_confirm));
        Intent scan = BuildTestEnv.awaitStarted(main.get());
        assertEquals("4", scan.getStringExtra("key_pre_bag_type"));
        main.pause().stop();

        PrebuildUnitOrWaybillActivity screen = Robolectric.buildActivity(PrebuildUnitOrWaybillActivity.class, scan).setup().get();
        // Waits for the scan screen's loading before the waybill is scanned.
        BuildTestEnv.awaitLoaded();
        Handheld.scan(screen, "012123456789");
        ListView bags = screen.findViewById(R.id.lv_bag_list);
        // the select-all row is the list's header
        BuildTestEnv.await(() -> bags.getAdapter().getCount() == 2);
        // The bag's destination code is shown as HT4 once the waybill is taken.
        assertEquals("HT4", BuildTestEnv.text(screen, R.id.tv_bag_dest_code));

        // select-all, the list's header, ticks every bag
        AppHost.tapView(BuildTestEnv.row(bags, 0));
        // Row 1, the first bag after the header, is ticked as a result.
        assertTrue(((CheckBox) BuildTestEnv.row(bags, 1).findViewById(R.id.cb_item)).isChecked());
        // The slide on the unlock view starts the build, and the success screen is started only
        // after the dialog it raises is confirmed.
        Handheld.slide(screen.findViewById(R.id.unlockView));
        BuildTestEnv.confirmLatestDialog();
        Intent success = BuildTestEnv.awaitStarted(screen);

        assertEquals(PrebuildSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The first stored prebuilt bag has status 1, type "4", a 12-character number and only the
        // scanned waybill.
        JsonObject bag = server.store().find("prebuildBags", new JsonObject()).get(0);
        assertEquals(1, bag.get("bagStatus").getAsInt());
        assertEquals("4", bag.get("buildBagType").getAsString());
        assertEquals("T4", bag.get("limitTypeCode").getAsString());
        // Only the number's length is fixed, since the bag gets a new number.
        assertEquals(12, bag.get("bagNo").getAsString().length());
        assertEquals("[\"012123456789\"]", bag.get("waybillNoList").toString());
        // the product mark and the destination are plain codes, also the mark (limit-destination) sent with the waybill
        assertEquals("T4", bag.get("bagNoMark").getAsString());
        assertEquals("HT4", bag.get("destCode").getAsString());
        // The add-to-bag request sends the mark joined to the route, as T4-755W/755.
        assertEquals("T4-755W/755", server.received("/iss-pkg/prepareBuildBag/addToBagProduct").get(0).json().get("originalDestCode").getAsString());

        PrebuildSuccessActivity done = Robolectric.buildActivity(PrebuildSuccessActivity.class, success).setup().get();
        // print returns the label text produced by tapping the print button.
        String label = BuildTestEnv.print(done, done.findViewById(R.id.btnPrint));
        // The label must contain each code preceded by " 16 " or " 230 " and followed by a
        // newline.
        assertTrue(label, label.contains(" 16 HT4\n") && label.contains(" 230 T4\n"));
    }

    /** From the app's start: the quick sort's setting refuses a waybill count outside the org's threshold the backend holds. */
    @Test
    public void quickSortRefusesACountOutsideTheOrgsThreshold() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        // the department's prebuild plan (the quick sort's rules) and the org's waybill count threshold
        JsonObject plan = new JsonObject();
        // The plan belongs to 755W, the logged-in department, with one rule mapping waybills to
        // 020 into bags to 020A.
        plan.addProperty("deptCode", "755W");
        plan.addProperty("id", 7);
        JsonObject detail = new JsonObject();
        detail.addProperty("bagDestDeptCode", "020A");
        detail.addProperty("bagTimeLimitCode", "T4");
        detail.addProperty("waybillDestDeptCode", "020");
        detail.addProperty("waybillTimeLimitCode", "T4");
        JsonArray details = new JsonArray();
        details.add(detail);
        plan.add("advanceBuildBagDetailList", details);
        store.add("prebuildPlans", plan);
        JsonObject threshold = new JsonObject();
        threshold.addProperty("orgCode", "755W");
        // Counts are stored as strings; the refusal message expects them formatted as 5 and 10.
        threshold.addProperty("minCount", "5");
        threshold.addProperty("maxCount", "10");
        store.add("advanceBagThresholds", threshold);
        StartJobsTest.logIn(host);
        // Syncs from the Mine tab before opening the prebuild entry from the Work tab.
        host.tap("Mine").settle().tap(host.top().getString(com.sf.leafnet.R.string.main_drawer_menu_sync_str)).settle();
        host.tap("Work").settle().tap(host.top().getString(com.sf.leafnet.R.string.title_pre_build_unit)).settle();
        host.tap(host.top().findViewById(R.id.tv_sort)).until(() -> host.top() instanceof PrebuildSortSettingActivity, 20000);
        // Waits until the setting screen has asked the server for the threshold, so the check
        // below uses the seeded 5 to 10.
        host.until(() -> !host.server().received("/iss-pkg/advanceBuildBagOther/getAdvanceBuildBagThreshold").isEmpty(), 20000).settle();
        // 3 is below the minimum of 5, so tapping Next is refused with
        // prebuild_sort_grid_count_limit filled with 5 and 10.
        host.type("Waybill limit per grid", "3");
        host.tap(host.top().findViewById(R.id.tvPreNext)).settle();
        assertEquals(host.describe(), String.format(host.top().getString(R.string.prebuild_sort_grid_count_limit), 5, 10), AppHost.latestToast());
    }

    /** From the Work tab: the prebuild settings list the org's prebuild teams; the team picked is sent with the bags the build screen asks for. */
    @Test
    public void fromWorkTabAPickedTeamIsSentWithThePrebuildBags() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        // Alpha has type "1", the type the team list request asks for, so it is the team the
        // settings list should show.
        BuildTestEnv.team(store, "T01", "Alpha", "1");
        BuildTestEnv.team(store, "T02", "Couriers", "2"); // a courier team: the container build's, not the prebuild's
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("adv_build_bag_team_count", 1);
        store.add("switches", switches);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_pre_build_unit)).settle()
                .tap(host.top().findViewById(R.id.tv_setting)).settle();
        // Each team entry reads as the team-mode caption, a hyphen, then the team name, for
        // example the caption followed by -Alpha.
        String team = host.top().getString(R.string.prebuild_mode_team) + "-";
        assertTrue(host.describe(), host.screen().contains(team + "Alpha") && !host.screen().contains(team + "Couriers"));
        // The team list request carries queryType "1".
        assertEquals("1", host.server().received("/iss-pkg/prepareBuildBag/queryBuildBagTeamList").get(0).json().get("queryType").getAsString());
        host.tap(team + "Alpha").settle();
        // The picked entry is written into the build-mode field.
        assertEquals(team + "Alpha", BuildTestEnv.text(host.top(), R.id.edtBuildMode));

        // The title bar's back area returns to the prebuild main screen, where the type dialog is
        // opened again with the fourth option.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout))
                .until(() -> host.top() instanceof PrebuildMainActivity, 20000).settle();
        host.tap(host.top().findViewById(R.id.tv_build)).settle();
        Dialog types = ShadowDialog.getLatestDialog();
        host.tap(((RadioGroup) types.findViewById(com.sf.commui.R.id.rg_group)).getChildAt(3))
                .tap(types.findViewById(com.sf.commui.R.id.tv_confirm)).settle();
        // The bag query is sent asynchronously after the type is confirmed; its body must carry
        // the picked team code T01.
        host.until(() -> !host.server().received("/iss-pkg/prepareBuildBag/getMatchedBagInfos").isEmpty(), 20000);
        JsonObject asked = host.server().received("/iss-pkg/prepareBuildBag/getMatchedBagInfos").get(0).json();
        assertEquals(asked.toString(), "T01", asked.get("teamCode").getAsString());
    }

    /** From the Work tab's quick sort: a waybill scanned goes into a grid; the slide builds the grid's bag. */
    @Test
    public void quickSortSlideBuildsTheGridsBag() {
        // Starts from a waybill already sorted into a grid by the shared helper.
        AppHost host = sortedIntoAGrid();
        Handheld.slide(host, R.id.unlockView);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof PrebuildSortSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof PrebuildSortSuccessActivity);
        assertGridBagBuilt(host);
        // the built bag's row shows its number and destination beside their captions
        java.util.List<String> shown = host.settle().screen();
        // The number comes from the first stored prebuilt bag; indexOf finds its first occurrence
        // on screen.
        String bagNo = host.server().store().find("prebuildBags", new JsonObject()).get(0).get("bagNo").getAsString();
        assertEquals(host.describe(), host.top().getString(R.string.prebuild_bag_no_new), shown.get(shown.indexOf(bagNo) - 1));
        assertEquals(host.describe(), host.top().getString(R.string.prebuild_dest_title), shown.get(shown.indexOf(bagNo) + 1));
        assertEquals(host.describe(), "020A", shown.get(shown.indexOf(bagNo) + 2));
    }

    /** From the Work tab's prebuild print: a built bag's number scanned opens its print detail, its number and destination beside their captions. */
    @Test
    public void aBuiltBagScannedForPrintShowsItsNumberAndDestinationBesideTheirCaptions() {
        AppHost host = StartJobsTest.onFile();
        JsonObject bag = new JsonObject();
        bag.addProperty("bagNo", "945123456789");
        bag.addProperty("bagStatus", 1);
        bag.addProperty("buildBagType", "1");
        bag.addProperty("orgCode", "755W");
        bag.addProperty("destCode", "020A");
        bag.addProperty("limitTypeCode", "T4");
        JsonArray waybills = new JsonArray();
        waybills.add("012123456789");
        bag.add("waybillNoList", waybills);
        // The bag is stored already built, with status 1, so scanning its number opens the print
        // detail.
        host.server().store().add("prebuildBags", bag);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_pre_build_unit)).settle()
                .tap(host.top().findViewById(R.id.tv_print)).settle();
        Handheld.scan(host, "945123456789");
        host.until(() -> host.top() instanceof PrebuildPrintDetailActivity, 20000).settle();

        java.util.List<String> shown = host.screen();
        // The bag number appears bare, while the destination and limit type appear in brackets, as
        // [020A] and [T4].
        assertEquals(host.describe(), host.top().getString(R.string.prebuild_bag_no_new), shown.get(shown.indexOf("945123456789") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.prebuild_dest_title), shown.get(shown.indexOf("[020A]") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.wp_limit_type), shown.get(shown.indexOf("[T4]") - 1));
    }

    /** From the Work tab's quick sort: a tap on the grid opens its waybills; the slide there builds the grid's bag. */
    @Test
    public void quickSortGridDetailSlideBuildsTheGridsBag() {
        AppHost host = sortedIntoAGrid();
        // Row 0 of the grid list is the grid the waybill went into; tapping it opens that grid's
        // waybills, whose destination must read 020A.
        host.tap(BuildTestEnv.row(host.top().findViewById(R.id.grid_list_view), 0))
                .until(() -> host.top() instanceof PrebuildSortGridDetailActivity, 20000).settle();
        assertEquals(host.describe(), "020A", BuildTestEnv.text(host.top(), R.id.tvDestCode));
        Handheld.slide(host, R.id.unlockView);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof PrebuildSortSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof PrebuildSortSuccessActivity);
        assertGridBagBuilt(host);
    }

    /** Logs in with the department's quick sort plan (waybills to 020 in bags to 020A), opens the quick sort with a limit of 10 and scans a waybill to 020. */
    private static AppHost sortedIntoAGrid() {
        // Each call starts a new host and seeds the plan before login, so every test using it
        // begins from the same single-waybill grid.
        AppHost host = StartJobsTest.onFile();
        JsonObject plan = new JsonObject();
        plan.addProperty("deptCode", "755W");
        plan.addProperty("id", 1); // the quick sort's plan
        plan.addProperty("planName", "Quick");
        // One rule: waybills to 020 with T4 go into bags to 020A with T4.
        JsonObject detail = new JsonObject();
        detail.addProperty("bagDestDeptCode", "020A");
        detail.addProperty("bagDestDeptCodeSys", "020A");
        detail.addProperty("bagTimeLimitCode", "T4");
        detail.addProperty("waybillDestDeptCode", "020");
        detail.addProperty("waybillTimeLimitCode", "T4");
        JsonArray details = new JsonArray();
        details.add(detail);
        plan.add("advanceBuildBagDetailList", details);
        host.server().store().add("prebuildPlans", plan);
        // The waybill is routed to 020B in city 020, the waybill destination named by the rule.
        BuildTestEnv.route(host.server(), "012123456789", "020B", "020");
        StartJobsTest.logIn(host);
        host.tap("Mine").settle().tap(host.top().getString(com.sf.leafnet.R.string.main_drawer_menu_sync_str)).settle();
        host.tap("Work").settle().tap(host.top().getString(com.sf.leafnet.R.string.title_pre_build_unit)).settle();
        host.tap(host.top().findViewById(R.id.tv_sort)).until(() -> host.top() instanceof PrebuildSortSettingActivity, 20000).settle();
        // No threshold is seeded here, and a limit of 10 lets Next reach the grid list.
        Handheld.enter(host, R.id.edtCountLimit, "10");
        host.tap(host.top().findViewById(R.id.tvPreNext)).until(() -> host.top() instanceof PrebuildSortGridListActivity, 20000).settle();
        // Before any scan the grid list shows the scan prompt in brackets.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.build_aoi_scan_waybill_please) + "]"));
        Handheld.scan(host, "012123456789");
        // After the scan the screen shows the bag destination 020A.
        assertTrue(host.describe(), host.screen().contains("020A"));
        return host;
    }

    /** The grid's bag is held built under a new bag number with the waybill scanned. */
    private static void assertGridBagBuilt(AppHost host) {
        // Takes the first grid of the first batch-build request and checks that the first stored
        // bag has its number, status 1, destination 020A and just the scanned waybill.
        JsonObject grid = host.server().received("/iss-pkg/advanceBuildBagOther/buildBagBatchForAbb").get(0).json()
                .getAsJsonArray("buildBagBatchList").get(0).getAsJsonObject();
        JsonObject bag = host.server().store().find("prebuildBags", new JsonObject()).get(0);
        assertEquals(grid.get("bagNo").getAsString(), bag.get("bagNo").getAsString());
        assertEquals(1, bag.get("bagStatus").getAsInt());
        assertEquals("020A", bag.get("destCode").getAsString());
        assertEquals("[\"012123456789\"]", bag.get("waybillNoList").toString());
    }

    /**
     * The seeded transport rule is expected to give destination HT4-SN and mark T4-SNLY, which
     * must be sent, shown, built and printed unchanged.
     */
    @Test
    public void distanceBagSendsAndPrintsPlainCodes() {
        AppHost host = StartJobsTest.onFile();
        // Registers a printer by name; its printed() list collects the labels sent to it.
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        Store store = host.server().store();
        // the backend's transport rule: T4 waybills to city 769 go in the province's bag, by land
        JsonObject rule = new JsonObject();
        // The rule's source city 755 and destination city 769 pair with the route below, which
        // ends in city 769.
        rule.addProperty("srcCityCode", "755");
        rule.addProperty("destCityCode", "769");
        rule.addProperty("mergeProduct", "T4");
        rule.addProperty("provinceFlag", "SN");
        rule.addProperty("buildBagReference", "LY");
        store.add("prebuildDistanceRules", rule);
        BuildTestEnv.route(host.server(), "012123456789", "769A", "769");
        StartJobsTest.logIn(host);
        host.tap("Mine").settle().tap(host.top().getString(com.sf.leafnet.R.string.main_drawer_menu_sync_str)).settle();
        host.tap("Work").settle().tap(host.top().getString(com.sf.leafnet.R.string.title_pre_build_unit)).settle();
        host.tap(host.top().findViewById(R.id.tv_build)).settle();
        Dialog types = ShadowDialog.getLatestDialog();
        // Child index 2, the third option, picks the distance bag, where the product tests use
        // index 3.
        host.tap(((RadioGroup) types.findViewById(com.sf.commui.R.id.rg_group)).getChildAt(2));
        host.tap(types.findViewById(com.sf.commui.R.id.tv_confirm)).settle();
        Handheld.scan(host, "012123456789");

        JsonObject added = host.server().received("/iss-pkg/prepareBuildBag/addToBagDistance").get(0).json();
        assertEquals("HT4-SN", added.get("destCode").getAsString());
        // The mark carries the seeded rule's parts: T4 from mergeProduct, SN from provinceFlag and
        // LY from buildBagReference.
        assertEquals("T4-SNLY", added.get("bagNoMark").getAsString());
        assertEquals("HT4-SN", BuildTestEnv.text(host.top(), R.id.tv_bag_dest_code));
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.prebuild_dest_title), shown.get(shown.indexOf("HT4-SN") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.prebuild_bag_mark_title), shown.get(shown.indexOf("T4-SNLY") - 1));
        ListView bags = host.top().findViewById(R.id.lv_bag_list);
        // Ticks the bag in row 1, after the select-all header, before sliding.
        host.tap(bags.getChildAt(1).findViewById(R.id.ll_checkbox));
        Handheld.slide(host.top().findViewById(R.id.unlockView));
        // The slide raises a two-button dialog whose confirm button starts the batch build.
        host.settle().tap(BuildTestEnv.twoButtonDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle();
        JsonObject built = host.server().received("/iss-pkg/prepareBuildBag/buildBagBatch").get(0).json()
                .getAsJsonArray("buildBagBatchList").get(0).getAsJsonObject();
        assertEquals("HT4-SN", built.get("destCode").getAsString());
        assertEquals("T4-SNLY", built.get("bagNoMark").getAsString());

        // the built bag's row: its number and destination each follow their caption
        shown = host.screen();
        // The bag number shown after its caption, spaces removed, must be the one in the build
        // request.
        assertEquals(host.describe(), built.get("bagNo").getAsString(),
                shown.get(shown.indexOf(host.top().getString(R.string.prebuild_bag_no_new)) + 1).replace(" ", ""));
        assertEquals(host.describe(), "HT4-SN", shown.get(shown.indexOf(host.top().getString(R.string.prebuild_dest_title)) + 1));
        SystemApp.bluetoothOn(host.top()); // in the quick settings: the print dialog does not ask for it
        // Taps print, then picks the registered printer by name in the chooser.
        host.tap(host.top().findViewById(R.id.btnPrint)).settle().tap("HM-A300").settle();
        String label = printer.printed().get(0);
        // The label carries the distance codes in the same places as the product bag's label.
        assertTrue(label, label.contains(" 16 HT4-SN\n") && label.contains(" 230 T4-SNLY\n"));
    }

    /**
     * From the Work tab: a prebuilt bag's box is ticked and a tap on its row opens its detail; there a
     * scanned bag number is bound to the bag and exchanged for another, and a waybill scanned again
     * is deleted from it; back on the list, the bag's number scanned opens its detail again.
     */
    @Test
    public void fromWorkTabABagsRowOpensItsDetail() {
        AppHost host = StartJobsTest.onFile();
        // Both waybills share one route, and the list later shows one bag row holding both.
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        BuildTestEnv.route(host.server(), "012123456798", "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_pre_build_unit)).settle()
                .tap(host.top().findViewById(R.id.tv_build)).settle();
        Dialog types = ShadowDialog.getLatestDialog();
        host.tap(((RadioGroup) types.findViewById(com.sf.commui.R.id.rg_group)).getChildAt(3))
                .tap(types.findViewById(com.sf.commui.R.id.tv_confirm)).settle();
        // The bind hint is expected on the scan screen and again on the bag's detail screen at the
        // end.
        String hint = "[" + host.top().getString(R.string.build_bag_bind_rfid_hint) + "]";
        assertTrue(host.describe(), host.screen().contains(hint));
        Handheld.scan(host, "012123456789");
        Handheld.scan(host, "012123456798");
        ListView bags = host.top().findViewById(R.id.lv_bag_list);
        // Waits until the bag row is laid out, because the box and row must have non-zero size to
        // take taps.
        host.until(() -> bags.getChildCount() == 2 && bags.getChildAt(1).getHeight() > 0, 20000); // the select-all header, the bag
        View box = bags.getChildAt(1).findViewById(R.id.cb_item);
        View row = bags.getChildAt(1).findViewById(R.id.ll_item_right);
        assertTrue(box.getWidth() > 0 && box.getHeight() > 0 && row.getWidth() > 0 && row.getHeight() > 0);
        host.tap(box).settle();
        assertTrue(((CheckBox) box).isChecked());
        // Tapping the row's right part, not its box, opens the bag's detail.
        host.tap(row).until(() -> host.top() instanceof PrebuildAddWaybillActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof PrebuildAddWaybillActivity);

        // The stored bag record is read live while its number changes.
        JsonObject bag = host.server().store().find("prebuildBags", new JsonObject()).get(0);
        // The first bag number scanned is bound directly; a second one replaces it only after the
        // confirmation dialog.
        Handheld.scan(host, "945123456725");
        assertEquals("945123456725", bag.get("bagNo").getAsString());
        Handheld.scan(host, "945123456734");
        BuildTestEnv.confirmLatestDialog();
        host.settle();
        assertEquals("945123456734", bag.get("bagNo").getAsString());
        // Scanning a waybill already in the bag deletes it after confirmation, leaving only the
        // other waybill.
        Handheld.scan(host, "012123456789");
        BuildTestEnv.confirmLatestDialog();
        host.settle();
        assertEquals("[\"012123456798\"]", bag.get("waybillNoList").toString());

        // Leaving the detail asks for confirmation; back on the list, the bag is then found by its
        // new number.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout));
        BuildTestEnv.confirmLatestDialog();
        host.settle();
        Handheld.scan(host, "945123456734");
        host.until(() -> host.top() instanceof PrebuildAddWaybillActivity, 20000);
        // The number view's text may hold spaces, so they are removed before comparing.
        assertEquals(host.describe(), "945123456734", BuildTestEnv.text(host.top(), R.id.tvUnitNumber).replace(" ", ""));
        java.util.List<String> shown = host.screen();
        assertTrue(host.describe(), shown.contains(hint));
        // The new-bag-number caption directly precedes the number's displayed text.
        assertEquals(host.describe(), host.top().getString(R.string.prebuild_bag_no_new),
                shown.get(shown.indexOf(BuildTestEnv.text(host.top(), R.id.tvUnitNumber)) - 1));
    }
}
