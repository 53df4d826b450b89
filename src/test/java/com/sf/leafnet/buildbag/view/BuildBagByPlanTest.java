/*
 * Robolectric tests of the build-bag screens. They cover plan mode, the quick, son-mother, collect
 * and deliver bags, the flow guide, team settings, and the print screen after recreation. Most
 * tests start from StartJobsTest.onFile() and seed the host's StubServer store with routes and
 * batch configs made by batch or collectBatch. They then log in, open the screen from the Work tab
 * and drive it with AppHost taps and Handheld scans and slides, waiting with host.until. Checks
 * read the stored "planBags" or "mixBags" records, the requests the server received, the screen's
 * text entries, and label text from BuildTestEnv.print. The helpers twoPlanBags, collectBagScanned
 * and choose hold the navigation that several tests share.
 */
package com.sf.leafnet.buildbag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.constants.RefactorBuildBagCache;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import server.StubServer;

/** Job 32: build bags by plan in the new bag screen, the Work tab's build-bag tile. */
@RunWith(RobolectricTestRunner.class)
public class BuildBagByPlanTest {

    @Test
    public void scannedWaybillsGoToTheBagsOfTheirDestinationsAndSlideBuildsThem() {
        // Unlike the Work-tab tests, this one uses BuildTestEnv.start and builds the activity
        // directly, with the batch seeded for BuildTestEnv.ORG.
        StubServer server = BuildTestEnv.start();
        // Two waybills route to 755B and one to 020A, so two bags are expected: the 755B bag
        // holding 2 waybills and the 020A bag holding 1.
        BuildTestEnv.route(server, "012123456789", "755B", "755");
        BuildTestEnv.route(server, "012123456798", "755B", "755");
        BuildTestEnv.route(server, "012123456707", "020A", "020");
        server.store().add("buildBagConfigs", batch(BuildTestEnv.ORG));
        // The preference is stored before buildActivity, so it is already set when the screen
        // starts.
        PreferenceUtils.putBoolean("key_use_default_batch", true);

        BuildBagActivity screen = Robolectric.buildActivity(BuildBagActivity.class,
                new Intent("com.sf.leafnet.buildbag.view.BuildBagActivity")
                        .setClass(RuntimeEnvironment.getApplication(), BuildBagActivity.class)).setup().get();
        // The screen's first bag-list query is awaited before any scan, so scans land on a loaded
        // plan.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/planBuildBag/queryBagInfoList", 1);
        BuildTestEnv.awaitLoaded();
        for (String waybill : new String[] {"012123456789", "012123456798", "012123456707"}) {
            // The request count is taken before each scan, so each wait asks for exactly one more
            // request: 1, then 2, then 3.
            int sent = server.received("/iss-pkg/planBuildBag/addWaybill2Bag").size();
            Handheld.scan(screen, waybill);
            BuildTestEnv.awaitRequest(server, "/iss-pkg/planBuildBag/addWaybill2Bag", sent + 1);
            BuildTestEnv.awaitLoaded();
        }
        View plan = screen.planFragment.getView();
        // The last waybill scanned routes to 020A, so the plan's destination field shows 020A.
        assertEquals("020A", ((TextView) plan.findViewById(R.id.tvBagDestCode)).getText().toString());
        // a waybill already in a bag of the batch is not sent again
        Handheld.scan(screen, "012123456789");
        assertEquals(screen.getString(R.string.build_bag_repeat_tip), BuildTestEnv.latestToast());
        // The count stays at 3 after the repeat scan, which shows no fourth request was made.
        assertEquals(3, server.received("/iss-pkg/planBuildBag/addWaybill2Bag").size());

        AppHost.tapView(plan.findViewById(R.id.ll_checkbox)); // select-all
        // 100 ms of looper time lets the select-all tap take effect before the slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Handheld.slide(plan.findViewById(R.id.unlockView));
        // awaitStarted yields the intent the screen starts after the build, which must name the
        // success activity.
        Intent success = BuildTestEnv.awaitStarted(screen);

        assertEquals(BuildBagSuccessActivity.class.getName(), success.getComponent().getClassName());
        List<JsonObject> bags = server.store().find("planBags", new JsonObject());
        assertEquals(2, bags.size());
        for (JsonObject bag : bags) {
            assertEquals(2, bag.get("bagStatus").getAsInt());
            assertEquals(12, bag.get("bagNo").getAsString().length());
            // Worked case: the two 755B waybills give that bag 2 entries, and the single 020A
            // waybill gives its bag 1.
            assertEquals("755B".equals(bag.get("bagDestCode").getAsString()) ? 2 : 1,
                    bag.getAsJsonArray("waybillVoList").size());
        }
    }

    /**
     * From the app's start: Work, "Build bag", the batch picked, a waybill scanned, the bag's detail
     * (naming its batch group) opened, a bag number scanned there bound to the bag and the bag built;
     * its label prints through cloud print under that number.
     */
    @Test
    public void fromWorkTabABuiltBagPrintsItsLabelThroughCloudPrint() throws Exception {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        // The batch, route and template are seeded before logIn, so they are in the store before
        // the screens that read them open.
        host.server().store().add("buildBagConfigs", batch("755W"));
        BuildTestEnv.containerTemplate(host.server());
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap("Build").settle(); // the recommended batch, 08:00
        BuildBagActivity screen = (BuildBagActivity) host.top();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.build_bag_bind_rfid_hint) + "]"));
        Handheld.scan(screen, "012123456789");
        View plan = screen.planFragment.getView();
        // Up to 20000 ms are allowed for the scan's round trip to show 755B.
        host.until(() -> "755B".equals(((TextView) plan.findViewById(R.id.tvBagDestCode)).getText().toString()), 20000);
        host.tap(plan.findViewById(R.id.ll_item_right)).settle();
        View detail = screen.getSupportFragmentManager().findFragmentByTag("BuildBagPlanDetailFragment").requireView();
        // The detail is expected to end with the batch group name "08:00" that batch() sets.
        assertTrue(host.describe(), ((TextView) detail.findViewById(R.id.tvHMBatch)).getText().toString().endsWith(",08:00"));
        // The bag is read before the bag-number scan and checked afterwards for the bound number.
        JsonObject bag = host.server().store().find("planBags", new JsonObject()).get(0);
        Handheld.scan(host, "945123456725");
        assertEquals("945123456725", bag.get("bagNo").getAsString());
        Handheld.slide(detail.findViewById(R.id.unlockView));
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof BuildBagSuccessActivity);

        String bagNo = bag.get("bagNo").getAsString();
        assertEquals("945123456725", bagNo);
        String label = BuildTestEnv.print(host.top(), host.top().findViewById(R.id.btnPrint));
        // The space before the number and the newline after it require the number to appear as a
        // whole field of the label, not inside a longer number.
        assertTrue(label, label.contains(" " + bagNo + "\n"));
    }

    /**
     * Logs in, opens Build bag's plan mode from the Work tab and scans two waybills of two destinations: two bags show.
     */
    private static BuildBagActivity twoPlanBags(AppHost host) {
        // The 755B waybill falls under flow F755B/M1. The 020A waybill's city 020 matches flow
        // F020/M2, so two separate bags open.
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        BuildTestEnv.route(host.server(), "012123456707", "020A", "020");
        host.server().store().add("buildBagConfigs", batch("755W"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap("Build").settle();
        BuildBagActivity screen = (BuildBagActivity) host.top();
        Handheld.scan(host, "012123456789");
        Handheld.scan(host, "012123456707");
        android.widget.ListView bags = screen.planFragment.getView().findViewById(R.id.lvBagList);
        // The wait also requires the first row to have a height, so later taps land on laid-out
        // views.
        host.until(() -> bags.getChildCount() == 2 && bags.getChildAt(0).getHeight() > 0, 20000);
        return screen;
    }

    /** Job 32 from the Work tab: of two bags opened by two scans, only the bag of the last waybill shows its count in blue. */
    @Test
    public void fromWorkTabOnlyTheBagOfTheLastWaybillShowsItsCountInBlue() {
        AppHost host = StartJobsTest.onFile();
        BuildBagActivity screen = twoPlanBags(host);
        android.widget.ListView bags = screen.planFragment.getView().findViewById(R.id.lvBagList);
        java.util.List<String> blue = new java.util.ArrayList<>();
        for (int i = 0; i < bags.getChildCount(); i++) {
            // A row counts as blue when its count text uses color2289FF. Only the row of the last
            // waybill scanned, the 020 flow's bag, is expected to be blue.
            if (((TextView) bags.getChildAt(i).findViewById(R.id.tv_count)).getCurrentTextColor() == screen.getColor(R.color.color2289FF)) {
                blue.add(((TextView) bags.getChildAt(i).findViewById(R.id.tv_bag_info)).getText().toString());
            }
        }
        assertEquals(host.describe(), java.util.Arrays.asList("F020/M2"), blue);
    }

    /** Job 32 from the Work tab: a batch group held twice, the later copy without flows, still opens plan mode and takes a waybill. */
    @Test
    public void fromWorkTabABatchGroupHeldTwiceOnceWithoutFlowsStillTakesAWaybill() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        host.server().store().add("buildBagConfigs", batch("755W"));
        JsonObject noFlows = batch("755W");
        // The second copy keeps the same batch group but has no buildBagPlanList at all.
        noFlows.remove("buildBagPlanList");
        host.server().store().add("buildBagConfigs", noFlows);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        // The recorded failures are the message, so a crash on opening the screen shows up here.
        assertTrue(host.failures().toString(), host.top() instanceof BuildBagActivity);
        host.tap("Build").settle();
        BuildBagActivity screen = (BuildBagActivity) host.top();
        Handheld.scan(host, "012123456789");
        View plan = screen.planFragment.getView();
        host.until(() -> "755B".equals(((TextView) plan.findViewById(R.id.tvBagDestCode)).getText().toString()), 20000);
        assertEquals(host.describe(), "755B", ((TextView) plan.findViewById(R.id.tvBagDestCode)).getText().toString());
    }

    /** From the Work tab: two bags built together, one under a bound bag number, print two labels, each its own. */
    @Test
    public void fromWorkTabTwoBagsBuiltTogetherPrintEachItsOwnLabel() throws Exception {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.containerTemplate(host.server());
        BuildBagActivity screen = twoPlanBags(host);
        android.widget.ListView bags = screen.planFragment.getView().findViewById(R.id.lvBagList);
        // Opens the first row's detail, so the bag-number scan below binds to that bag.
        host.tap(bags.getChildAt(0).findViewById(R.id.ll_item_right)).until(() -> screen.bagPlanDetailFragment.isVisible(), 20000);
        Handheld.scan(host, "945123456725");
        host.tap(screen.findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        // The dialog shown on going back is confirmed to return to the bag list.
        BuildTestEnv.confirmLatestDialog(); // back to the bag list
        host.until(() -> screen.planFragment.isVisible(), 20000);
        host.tap(screen.planFragment.getView().findViewById(R.id.ll_checkbox)).settle(); // select-all
        Handheld.slide(screen.planFragment.getView().findViewById(R.id.unlockView));
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof BuildBagSuccessActivity);

        List<JsonObject> built = host.server().store().find("planBags", new JsonObject());
        assertEquals(2, built.size());
        // The store's order of the two bags is not relied on. Both numbers are wrapped in
        // delimiters, and only their concatenation must hold the bound number.
        String first = " " + built.get(0).get("bagNo").getAsString() + "\n";
        String second = " " + built.get(1).get("bagNo").getAsString() + "\n";
        assertTrue(first + second, (first + second).contains(" 945123456725\n"));
        // Both expected numbers are passed to print, and each label must carry its own bag's
        // number.
        String labels = BuildTestEnv.print(host.top(), host.top().findViewById(R.id.btnPrint), first, second);
        assertTrue(labels, labels.contains(first) && labels.contains(second));
    }

    /**
     * Job 32 from the Work tab: of two bags built together, one was built on another handheld
     * first; the success screen lists it under its caption with its number and destination, and
     * captions each value of the one bag built.
     */
    @Test
    public void fromWorkTabABagBuiltElsewhereFirstIsListedAsFailedWithItsNumberAndDestination() {
        AppHost host = StartJobsTest.onFile();
        BuildBagActivity screen = twoPlanBags(host);
        JsonObject wanted = new JsonObject();
        wanted.addProperty("bagDestCode", "755B");
        JsonObject elsewhere = host.server().store().find("planBags", wanted).get(0);
        // The 755B bag is marked built, with a number, directly in the store before the slide, so
        // the build finds it already built elsewhere.
        elsewhere.addProperty("bagStatus", 2);
        elsewhere.addProperty("bagNo", "945123456725");
        host.tap(screen.planFragment.getView().findViewById(R.id.ll_checkbox)).settle(); // select-all
        Handheld.slide(screen.planFragment.getView().findViewById(R.id.unlockView));
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000).settle();
        assertTrue(host.describe(), host.top() instanceof BuildBagSuccessActivity);

        List<String> shown = host.screen();
        // The failed caption is formatted with a count of "1", for the one bag built elsewhere.
        String failed = host.top().getString(R.string.prebuild_fail_pkg_no_title, "1");
        assertTrue(host.describe(), shown.contains(failed));
        // The five entries from the failed caption onward must be: the caption, the new-number
        // title, the number grouped in threes, the destination title, and 755B.
        assertEquals(host.describe(), java.util.Arrays.asList(failed, host.top().getString(R.string.prebuild_bag_no_new), "945 123 456 725",
                host.top().getString(R.string.prebuild_dest_title), "755B"), shown.subList(shown.indexOf(failed), shown.indexOf(failed) + 5));
        // For the bag that was built, 020A must follow its destination caption, and the count
        // caption must come three entries after 020A.
        assertEquals(host.describe(), host.top().getString(R.string.activity_add_waybill_destination_str), shown.get(shown.indexOf("020A") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.activity_build_number_count), shown.get(shown.indexOf("020A") + 3));
    }

    /** Job 32 from the Work tab: a bag's box is ticked and the bag deleted, and a tap on the other bag's row opens its detail. */
    @Test
    public void fromWorkTabABagsRowOpensItsDetail() {
        AppHost host = StartJobsTest.onFile();
        BuildBagActivity screen = twoPlanBags(host);
        android.widget.ListView bags = screen.planFragment.getView().findViewById(R.id.lvBagList);
        View box = bags.getChildAt(0).findViewById(R.id.cb_item);
        View row = bags.getChildAt(1).findViewById(R.id.ll_item_right);
        // All sizes must be positive, so both taps below land on views that are actually laid out.
        assertTrue(box.getWidth() > 0 && box.getHeight() > 0 && row.getWidth() > 0 && row.getHeight() > 0);
        host.tap(box).settle();
        assertTrue(((android.widget.CheckBox) box).isChecked());
        host.tap(screen.planFragment.getView().findViewById(R.id.tvDeleteTempBag));
        BuildTestEnv.confirmLatestDialog();
        // After deleting the ticked bag, one row and one stored bag remain; the remaining row, now
        // at index 0, opens the detail.
        host.until(() -> bags.getChildCount() == 1, 20000);
        List<JsonObject> left = host.server().store().find("planBags", new JsonObject());
        assertEquals(1, left.size());
        host.tap(bags.getChildAt(0).findViewById(R.id.ll_item_right)).until(() -> screen.bagPlanDetailFragment.isVisible(), 20000);
        assertEquals(left.get(0).get("bagDestCode").getAsString(),
                ((TextView) screen.bagPlanDetailFragment.getView().findViewById(R.id.tvBagDestCode)).getText().toString());
    }

    /** Job 32 from the Work tab: each plan bag's row names the flow (and mark) of the plan that holds its waybill's destination; a destination of no flow is refused. */
    @Test
    public void fromWorkTabEachPlanBagsRowNamesItsFlow() {
        AppHost host = StartJobsTest.onFile();
        BuildBagActivity screen = twoPlanBags(host);
        android.widget.ListView bags = screen.planFragment.getView().findViewById(R.id.lvBagList);
        java.util.Set<String> tips = new java.util.HashSet<>();
        for (int i = 0; i < bags.getChildCount(); i++) {
            tips.add(((TextView) bags.getChildAt(i).findViewById(R.id.tv_bag_info)).getText().toString());
        }
        // The rows are compared as a set, so their order on screen does not matter.
        assertEquals(host.describe(), new java.util.HashSet<>(java.util.Arrays.asList("F755B/M1", "F020/M2")), tips);
        // a waybill to a destination no flow holds is refused with the plan's message, and no bag opens for it
        BuildTestEnv.route(host.server(), "012123456716", "571A", "571");
        Handheld.scan(host, "012123456716").settle();
        assertTrue(host.describe(), host.screen().contains("012123456716: no flow of batch 08:00 takes 571A"));
        // The refused scan leaves the stored bag count at two.
        assertEquals(2, host.server().store().find("planBags", new JsonObject()).size());
    }

    /** Job 32 from the Work tab: the flow guide of a plan bag's detail shows the waybill rules of the bag's flow. */
    @Test
    public void fromWorkTabAPlanBagsFlowGuideShowsItsFlowsWaybillRules() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        JsonObject batch = batch("755W");
        // Entry 0 of batch()'s flow list is the 755B flow.
        JsonObject flow = batch.getAsJsonArray("buildBagPlanList").get(0).getAsJsonObject(); // the flow to 755B
        flow.addProperty("planId", "P755B");
        // The 755B flow borrows collectBatch's single rule (Standard, 020AB, T4), which the guide
        // is then expected to show.
        flow.add("waybillRuleList", collectBatch().getAsJsonArray("buildBagPlanList").get(0).getAsJsonObject().get("waybillRuleList"));
        host.server().store().add("buildBagConfigs", batch);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap("Build").settle();
        BuildBagActivity screen = (BuildBagActivity) host.top();
        Handheld.scan(host, "012123456789");
        android.widget.ListView bags = screen.planFragment.getView().findViewById(R.id.lvBagList);
        host.until(() -> bags.getChildCount() == 1 && bags.getChildAt(0).getHeight() > 0, 20000);
        host.tap(bags.getChildAt(0).findViewById(R.id.ll_item_right)).until(() -> screen.bagPlanDetailFragment.isVisible(), 20000);
        host.tap(screen.bagPlanDetailFragment.requireView().findViewById(R.id.tvBuildStowage))
                .until(() -> host.top() instanceof BuildFlowTipActivity, 20000).settle();
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("755B", "M1", "Standard", "020AB")));
        // The first detail request must carry the planId set above, so the guide queries the bag's
        // own flow.
        assertEquals("P755B", host.server().received("/iss-pkg/mixBuildBagConfig/queryBuildBagPlanDetail").get(0).json().get("planId").getAsString());
    }

    /** From the Work tab outside plan mode: a quick bag of one destination and time limit is built and its label printed. */
    @Test
    public void fromWorkTabAQuickBagIsBuiltAndPrinted() throws Exception {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "020A", "020");
        JsonObject transfer = new JsonObject();
        transfer.addProperty("orgCode", "755W");
        transfer.addProperty("deptCode", "020W");
        // A transfer department 020W for org 755W, offered in the quick-bag sheet.
        host.server().store().add("transferDepts", transfer);
        host.server().store().add("buildBagConfigs", batch("755W")); // a plan batch, no batch of the other modes
        StartJobsTest.logIn(host);
        PreferenceUtils.putBoolean("key_use_default_batch", true);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap(host.top().getString(R.string.build_bag_choose)).settle();
        // choose only matches shown text exactly, so each step needs the sheet's previous step to
        // have already settled.
        choose(host, "Quick");
        choose(host, "020W");
        choose(host, "T4");
        choose(host, "Build");
        BuildBagActivity screen = (BuildBagActivity) host.top();
        Handheld.scan(host, "012123456789");
        View quick = screen.quickFragment.getView();
        host.until(() -> ((android.widget.ListView) quick.findViewById(R.id.lvWaybill)).getAdapter().getCount() == 1, 20000);
        Handheld.slide(quick.findViewById(R.id.unlockView));
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof BuildBagSuccessActivity);

        JsonObject bag = host.server().store().find("mixBags", new JsonObject()).get(0);
        // Type 500 is what a quick bag is expected to be stored with, together with the chosen
        // destination and time limit.
        assertEquals(500, bag.get("buildBagType").getAsInt());
        assertEquals("020W", bag.get("bagDestCode").getAsString());
        assertEquals("T4", bag.get("bagLimitTypeCode").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("012123456789", bag.getAsJsonArray("waybillVoList").get(0).getAsJsonObject().get("waybillNo").getAsString());
        String label = BuildTestEnv.print(host.top(), host.top().findViewById(R.id.btnPrint));
        assertTrue(label, label.contains(bag.get("bagNo").getAsString()));
    }

    /** From the Work tab outside plan mode: a son-mother bag takes the mother and her son, is built and its label printed. */
    @Test
    public void fromWorkTabASonMotherBagIsBuiltAndPrinted() throws Exception {
        AppHost host = StartJobsTest.onFile();
        // Waybill 707 is its own mother and 716 is 707's son, so both belong in one bag.
        BuildTestEnv.sonMotherRoute(host.server(), "012123456707", "012123456707");
        BuildTestEnv.sonMotherRoute(host.server(), "012123456716", "012123456707");
        BuildTestEnv.waybillTemplate(host.server());
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap(host.top().getString(R.string.build_bag_choose)).settle();
        choose(host, "Son-mother");
        choose(host, "Build");
        BuildBagActivity screen = (BuildBagActivity) host.top();
        View subMain = screen.subMainFragment.getView();
        android.widget.ListView list = subMain.findViewById(R.id.lvWaybill);
        Handheld.scan(host, "012123456707");
        host.until(() -> list.getAdapter().getCount() == 1, 20000);
        Handheld.scan(host, "012123456716");
        host.until(() -> list.getAdapter().getCount() == 2, 20000);
        Handheld.slide(subMain.findViewById(R.id.unlockView));
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof BuildBagSuccessActivity);

        JsonObject bag = host.server().store().find("mixBags", new JsonObject()).get(0);
        assertEquals(400, bag.get("buildBagType").getAsInt());
        // The stored planId carries the mother waybill number.
        assertEquals("012123456707", bag.get("planId").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals(2, bag.getAsJsonArray("waybillVoList").size());
        String label = BuildTestEnv.print(host.top(), host.top().findViewById(R.id.btnPrint));
        assertTrue(label, label.contains(" " + bag.get("bagNo").getAsString() + "\n") && label.contains("012123456707"));
    }

    /** From the Work tab outside plan mode: a collect bag of a held batch's flow is built and its label printed. */
    @Test
    public void fromWorkTabACollectBagIsBuiltAndPrinted() throws Exception {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.containerTemplate(host.server()); // a collect bag's label prints through the container template
        View collect = collectBagScanned(host);
        Handheld.slide(collect.findViewById(R.id.unlockView));
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof BuildBagSuccessActivity);

        JsonObject bag = host.server().store().find("mixBags", new JsonObject()).get(0);
        // Type 200 matches the buildBagType that collectBatch sets, and B0800 is batch()'s group.
        assertEquals(200, bag.get("buildBagType").getAsInt());
        assertEquals("B0800", bag.get("batchGroup").getAsString());
        assertEquals("020A", bag.get("bagDestCode").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("012123456789", bag.getAsJsonArray("waybillVoList").get(0).getAsJsonObject().get("waybillNo").getAsString());
        String label = BuildTestEnv.print(host.top(), host.top().findViewById(R.id.btnPrint));
        assertTrue(label, label.contains(bag.get("bagNo").getAsString()));
    }

    /** From the Work tab outside plan mode: the flow guide of a collect bag shows the waybill rules of its flow. */
    @Test
    public void fromWorkTabACollectBagsFlowGuideShowsItsFlowsWaybillRules() {
        AppHost host = StartJobsTest.onFile();
        collectBagScanned(host);
        host.tap(host.top().getString(R.string.build_bag_flow_tip)).until(() -> host.top() instanceof BuildFlowTipActivity, 20000).settle();
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("020A", "M1", "Standard", "020AB")));
        // P1 is collectBatch's only flow, so the guide must have queried it.
        assertEquals("P1", host.server().received("/iss-pkg/mixBuildBagConfig/queryBuildBagPlanDetail").get(0).json().get("planId").getAsString());
    }

    /** Logs in on host, opens a collect bag of the batch to 020A from the Work tab and scans a waybill to 020A into it; the bag's page once it lists the waybill. */
    private static View collectBagScanned(AppHost host) {
        BuildTestEnv.route(host.server(), "012123456789", "020A", "020");
        host.server().store().add("buildBagConfigs", collectBatch());
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap(host.top().getString(R.string.build_bag_choose)).settle();
        choose(host, "Collect");
        // find compares trimmed text for equality, so the collect option must read exactly "020A
        // -".
        choose(host, "020A -");
        choose(host, "Build");
        BuildBagActivity screen = (BuildBagActivity) host.top();
        Handheld.scan(host, "012123456789");
        View collect = screen.collectFragment.getView();
        host.until(() -> ((android.widget.ListView) collect.findViewById(R.id.lvWaybill)).getAdapter().getCount() == 1, 20000);
        return collect;
    }

    /** From the Work tab: the build-mode sheet's flow guide shows the waybill rules of the collect batch's flow. */
    @Test
    public void fromWorkTabTheModeSheetsFlowGuideShowsTheFlowsWaybillRules() {
        AppHost host = StartJobsTest.onFile();
        host.server().store().add("buildBagConfigs", collectBatch());
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap(host.top().getString(R.string.build_bag_choose)).settle();
        choose(host, "Collect");
        choose(host, host.top().getString(R.string.build_bag_flow_tip));
        host.until(() -> host.top() instanceof BuildFlowTipActivity, 20000).settle();
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("020A", "M1", "Standard", "020AB")));
        assertEquals("P1", host.server().received("/iss-pkg/mixBuildBagConfig/queryBuildBagPlanDetail").get(0).json().get("planId").getAsString());
    }

    /** From the Work tab: the flow guide turned to a flow without waybill rules shows none of the first flow's rules. */
    @Test
    public void fromWorkTabTheFlowGuideTurnedToAFlowWithoutRulesShowsNoneOfTheFirstFlows() {
        AppHost host = StartJobsTest.onFile();
        JsonObject batch = collectBatch();
        JsonObject bare = new JsonObject();
        bare.addProperty("planId", "P2");
        bare.addProperty("bagDestCode", "021A");
        bare.addProperty("bagMark", "M2");
        // The added flow P2 has no waybillRuleList, so the guide has no rules to show for it.
        batch.getAsJsonArray("buildBagPlanList").add(bare);
        host.server().store().add("buildBagConfigs", batch);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap(host.top().getString(R.string.build_bag_choose)).settle();
        choose(host, "Collect");
        choose(host, host.top().getString(R.string.build_bag_flow_tip));
        host.until(() -> host.top() instanceof BuildFlowTipActivity, 20000).settle();
        assertTrue(host.describe(), host.screen().contains("020AB"));
        host.tap(host.top().findViewById(R.id.llFlowTitle)).settle();
        // The wait is for a second detail request, the one for P2, before the screen is read.
        host.tap("021A M2").until(() -> host.server().received("/iss-pkg/mixBuildBagConfig/queryBuildBagPlanDetail").size() == 2, 20000).settle();
        assertTrue(host.describe(), host.screen().contains("021A") && !host.screen().contains("020AB"));
    }

    /** From the Work tab: the bag settings list the org's teams; the team picked is sent with the waybills scanned after. */
    @Test
    public void fromWorkTabAPickedTeamIsSentWithTheWaybillsScanned() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        host.server().store().add("buildBagConfigs", batch("755W"));
        JsonObject team = new JsonObject();
        team.addProperty("orgCode", "755W");
        team.addProperty("teamCode", "T01");
        team.addProperty("teamName", "Alpha");
        host.server().store().add("buildBagTeams", team);
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        // With this department switch set to 1, the team is offered in the bag settings.
        switches.addProperty("adv_build_bag_team_count", 1);
        host.server().store().add("switches", switches);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap("Build").settle();
        host.tap(host.top().findViewById(R.id.iv_build_setting)).until(() -> host.top() instanceof BuildBagSettingActivity, 20000).settle();
        host.tap(host.top().findViewById(R.id.llBuildMode)).settle();
        // The option reads as the team-mode caption followed by "-" and the team name.
        String alpha = host.top().getString(R.string.prebuild_mode_team) + "-Alpha";
        host.tap(alpha).settle();
        assertEquals(alpha, ((TextView) host.top().findViewById(R.id.tvModelName)).getText().toString());

        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout))
                .until(() -> host.top() instanceof BuildBagActivity, 20000).settle();
        Handheld.scan(host, "012123456789");
        host.until(() -> !host.server().received("/iss-pkg/planBuildBag/addWaybill2Bag").isEmpty(), 20000);
        assertTrue(host.describe(), !host.server().received("/iss-pkg/planBuildBag/addWaybill2Bag").isEmpty());
        JsonObject sent = host.server().received("/iss-pkg/planBuildBag/addWaybill2Bag").get(0).json();
        // Scans after the team is picked must send that team's code, T01.
        assertEquals(sent.toString(), "T01", sent.get("teamCode").getAsString());
    }

    /** From the Work tab outside plan mode: a deliver bag for a department under the outlet is built and its label printed. */
    @Test
    public void fromWorkTabADeliverBagIsBuiltAndPrinted() throws Exception {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755WA", "755");
        JsonObject dept = new JsonObject();
        dept.addProperty("deptCode", "755WA");
        // The department sits under 755W, which is seeded as its parent.
        dept.addProperty("deptName", "Outlet 755WA");
        dept.addProperty("parentDeptCode", "755W");
        host.server().store().add("depts", dept);
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap(host.top().getString(R.string.build_bag_choose)).settle();
        choose(host, "Deliver");
        choose(host, "Department");
        choose(host, "755WA");
        choose(host, "Build");
        BuildBagActivity screen = (BuildBagActivity) host.top();
        Handheld.scan(host, "012123456789");
        View subDept = screen.subDeptFragment.getView();
        host.until(() -> ((android.widget.ListView) subDept.findViewById(R.id.lvWaybill)).getAdapter().getCount() == 1, 20000);
        Handheld.slide(subDept.findViewById(R.id.unlockView));
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof BuildBagSuccessActivity);

        JsonObject bag = host.server().store().find("mixBags", new JsonObject()).get(0);
        // Type 300 is what a deliver bag for a department is expected to be stored with.
        assertEquals(300, bag.get("buildBagType").getAsInt());
        assertEquals("755WA", bag.get("bagDestCode").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("012123456789", bag.getAsJsonArray("waybillVoList").get(0).getAsJsonObject().get("waybillNo").getAsString());
        String label = BuildTestEnv.print(host.top(), host.top().findViewById(R.id.btnPrint));
        assertTrue(label, label.contains(bag.get("bagNo").getAsString()));
    }

    /** Taps what shows text in the build-mode sheet over the bag screen. */
    private static void choose(AppHost host, String text) {
        // The sheet is looked up by the tag "BottomPopDialog" on the top activity, which must be a
        // BuildBagActivity or the cast fails. If no shown view carries the text, the
        // AssertionError names the text and includes host.describe().
        DialogFragment sheet = (DialogFragment) ((BuildBagActivity) host.top()).getSupportFragmentManager().findFragmentByTag("BottomPopDialog");
        View found = find(sheet.getDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("the build-mode sheet shows no \"" + text + "\"; " + host.describe());
        }
        host.tap(found).settle();
    }

    /**
     * Depth-first search that returns the first shown TextView, buttons included, whose trimmed
     * text equals text exactly. A view that is not shown is skipped along with its whole subtree.
     * A partial match never counts, so "020A" would not match "020A -". The result is null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A collect batch (200) of the department whose flow P1 goes to 020A, marked M1, taking standard waybills to 020AB. */
    private static JsonObject collectBatch() {
        // Starts from batch("755W") and then replaces its two flows with the single flow P1 to
        // 020A. Gson's add under an existing key overwrites it, so the 755B and 020 flows are
        // dropped.
        JsonObject batch = batch("755W");
        batch.addProperty("buildBagType", 200);
        JsonObject flow = new JsonObject();
        flow.addProperty("planId", "P1");
        flow.addProperty("bagDestCode", "020A");
        flow.addProperty("bagLimitTypeCode", "T4");
        flow.addProperty("bagMark", "M1");
        JsonObject rule = new JsonObject();
        rule.addProperty("waybillLabelName", "Standard");
        rule.addProperty("waybillDestCode", "020AB");
        rule.addProperty("waybillSortCode", "T4");
        JsonArray rules = new JsonArray();
        rules.add(rule);
        flow.add("waybillRuleList", rules);
        JsonArray flows = new JsonArray();
        flows.add(flow);
        batch.add("buildBagPlanList", flows);
        return batch;
    }

    /** A build-bag batch of the department: group B0800 at 08:00 every day, with a flow to department 755B and one to city 020. */
    private static JsonObject batch(String orgCode) {
        // Each call builds a new object, so callers can change or strip their copy. Each row of
        // the array below is {destination, flow code, mark}: for example, {"020", "F020", "M2"}
        // becomes a flow with bagDestCode 020, bagFlowCode F020 and bagMark M2, and that flow
        // takes waybills to 020A in the tests above.
        JsonObject batch = new JsonObject();
        batch.addProperty("orgCode", orgCode);
        batch.addProperty("batchGroup", "B0800");
        batch.addProperty("batchGroupName", "08:00");
        batch.addProperty("batchDate", "1,2,3,4,5,6,7");
        batch.addProperty("batchType", "1");
        batch.addProperty("planVersion", 1);
        JsonArray flows = new JsonArray();
        for (String[] plan : new String[][] {{"755B", "F755B", "M1"}, {"020", "F020", "M2"}}) {
            JsonObject flow = new JsonObject();
            flow.addProperty("bagDestCode", plan[0]);
            flow.addProperty("bagFlowCode", plan[1]);
            flow.addProperty("bagMark", plan[2]);
            flows.add(flow);
        }
        batch.add("buildBagPlanList", flows);
        return batch;
    }

    /** The built bag's print screen, recreated as on a change of the system's settings, still shows the bag. */
    @Test
    public void theBuiltBagsPrintScreenStillShowsTheBagWhenRecreated() {
        BuildTestEnv.start();
        CommonBuildBagInfo built = new CommonBuildBagInfo();
        built.setBagNo("945123456725");
        built.setBagDestCode("755B");
        // The cache is filled before the activity is built, and the destination must still be read
        // from it after recreate().
        RefactorBuildBagCache.setCommonBuildBagInfo(built);
        org.robolectric.android.controller.ActivityController<BuildSuccessPrintActivity> print =
                Robolectric.buildActivity(BuildSuccessPrintActivity.class).setup();
        print.recreate();
        assertEquals("755B", BuildTestEnv.text(print.get(), R.id.tv_destination));
    }
}
