/*
 * Robolectric tests of the sorting staging screens against a stub server whose store holds plans,
 * routes, intercepted waybills and staging containers. Most tests seed plan P1 and use
 * openWithPlan to open the build screen from the menu's first entry and pick P1. They scan with
 * the handheld helper, wait for the server request, and check both the screen and the store
 * records. The stub server changes those records in place, so a JsonObject taken from the store
 * shows later updates. Screens past the first are built by hand from the Intent the previous
 * screen started, and two tests check that bottom sheets are gone after a recreate.
 */
package com.sf.leafnet.buildsort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elmelix.cloudprint.CloudPrintManager;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.basebiz.switchs.BuildBagSwitch;
import com.sf.basebiz.switchs.CommonSwitch;
import com.sf.basebiz.switchs.HandoverSwitch;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;
import com.sf.leafnet.buildsort.view.dialog.BottomPopBuildDialog;
import com.sf.leafnet.buildsort.view.dialog.PopBottomBatchSelectDialog;
import com.sf.leafnet.buildsort.view.dialog.SubMainSeparateTipDialog;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.view.BuildCageBindCageVehicleActivity;
import com.sf.leafnet.cloudprint.CloudPrintLeafnetManager;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

/** Job 37: sorting staging, from its menu: scan into the container of its flow by plan, intercept detail, merge cages, print; the temporary container build entry. */
@RunWith(RobolectricTestRunner.class)
public class PreBuildContainerTest {

    /**
     * Two waybills shared by the tests; each test routes them itself, so their destinations differ
     * from test to test.
     */
    private static final String WAYBILL = "012123456789";
    private static final String OTHER_WAYBILL = "012123456798";

    /**
     * One build screen, several steps: a scan matched to flow 12 creates one container, a cage
     * card scanned onto the checked container becomes its asset, an intercepted waybill opens the
     * detail, and a waybill routed to 010W is refused and leaves the container unchanged.
     */
    @Test
    public void pickPlanThenScanPutsTheWaybillIntoTheContainerOfItsFlow() {
        StubServer server = BuildTestEnv.start();
        plan(server);
        // Routes the waybill to 755W, the only destination flow 12 takes.
        BuildTestEnv.route(server, WAYBILL, "755W", "755");

        PreBuildContainerActivity screen = openWithPlan(server).get();
        Handheld.scan(screen, WAYBILL);
        // Waits for the first match request, count 1, before reading the list, because the list
        // fills only after that answer.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1", 1);
        ListView containers = screen.findViewById(R.id.lvDialogList);
        BuildTestEnv.await(() -> containers.getAdapter().getCount() == 1);

        JsonObject sent = server.received("/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1").get(0).json();
        // The match request carries the name and version of the plan picked on the sheet, and the
        // destination comes from the waybill's route.
        assertEquals("P1", sent.get("planName").getAsString());
        assertEquals(3, sent.get("planVersion").getAsInt());
        assertEquals("755W", sent.get("destDeptCode").getAsString());
        assertEquals(1, containers.getAdapter().getCount());
        assertEquals("755W-12", BuildTestEnv.text(screen, R.id.tvContainerMark));
        // The first staging container in the store is the one the server created for this match,
        // and held keeps pointing at it.
        JsonObject held = server.store().find("stagingContainers", new JsonObject()).get(0);
        assertEquals("[\"" + WAYBILL + "\"]", held.get("waybillNoList").toString());

        // a cage card scanned with the cage checked becomes its asset
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null), new NsCfgDto("381", "OTHER_01_007", null, null)));
        // The container is checked before the card scan, and the confirm dialog that follows is
        // accepted before the asset is awaited on held.
        AppHost.tapView(screen.findViewById(R.id.rlAllCheck));
        Handheld.scan(screen, "381000000019");
        BuildTestEnv.confirmLatestDialog();
        BuildTestEnv.await(() -> held.has("cageAssetId"));
        assertEquals("381000000019", held.get("cageAssetId").getAsString());

        // the intercepted waybills waiting to be built, from the title's intercept entry
        JsonObject intercepted = BuildTestEnv.waybill(OTHER_WAYBILL, "010");
        // pageType "1" makes this waybill the single group of the detail's to-bag list.
        intercepted.addProperty("pageType", "1");
        intercepted.addProperty("momWaybillNo", OTHER_WAYBILL);
        intercepted.addProperty("interceptCode", "71");
        server.store().add("interceptWaybills", intercepted);
        // Two seconds of main-looper time pass between seeding the intercepted waybill and tapping
        // the title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.tapView(screen.findViewById(R.id.tvInterceptTitle));
        // Robolectric records a started activity without launching it, so the detail is built by
        // hand from the returned Intent.
        Intent detail = BuildTestEnv.awaitStarted(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_intercept_tag).getVisibility());
        assertEquals(PreBuildContainerInterceptDetailActivity.class.getName(), detail.getComponent().getClassName());
        PreBuildContainerInterceptDetailActivity intercepts = Robolectric.buildActivity(PreBuildContainerInterceptDetailActivity.class, detail).setup().get();
        ExpandableListView interceptList = intercepts.findViewById(R.id.elvSubMainWaybill);
        // The null check keeps the wait from throwing while the list has no adapter yet.
        BuildTestEnv.await(() -> interceptList.getExpandableListAdapter() != null && interceptList.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, interceptList.getExpandableListAdapter().getGroupCount());

        // a destination that no flow of the plan takes: the server's refusal stops the operator
        BuildTestEnv.route(server, OTHER_WAYBILL, "010W", "010");
        Handheld.scan(screen, OTHER_WAYBILL);
        // Count 2 waits for the second match request, the one for the refused waybill.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1", 2);
        BuildTestEnv.await(() -> BuildTestEnv.twoButtonDialog() != null);
        assertNotNull(BuildTestEnv.twoButtonDialog());
        // After the refusal there is still one container, and its waybill list holds only the
        // first waybill.
        assertEquals(1, containers.getAdapter().getCount());
        assertEquals("[\"" + WAYBILL + "\"]", held.get("waybillNoList").toString());
    }

    /** A bag container of the flow takes the RFID pocket scanned while it is checked. */
    @Test
    public void checkedBagContainerTakesTheScannedRfidPocket() {
        // The tag is used exactly as the handheld would read it.
        String rfid = "FC010020240115103045001ABCDE01FF";
        StubServer server = BuildTestEnv.start();
        plan(server);
        // Changes the stored plan's first flow to containerType 1 before the screen opens, so the
        // plan the screen loads has a bag flow.
        server.store().find("containerPlans", new JsonObject()).get(0).getAsJsonArray("flows").get(0).getAsJsonObject().addProperty("containerType", 1);
        BuildTestEnv.route(server, WAYBILL, "755W", "755");

        PreBuildContainerActivity screen = openWithPlan(server).get();
        Handheld.scan(screen, WAYBILL);
        ListView containers = screen.findViewById(R.id.lvDialogList);
        BuildTestEnv.await(() -> containers.getAdapter().getCount() == 1);
        JsonObject held = server.store().find("stagingContainers", new JsonObject()).get(0);
        // Follows the same order as the cage card: check the container, scan, confirm, then wait
        // for the store record to gain the field.
        AppHost.tapView(screen.findViewById(R.id.rlAllCheck));
        Handheld.scan(screen, rfid);
        BuildTestEnv.confirmLatestDialog();
        BuildTestEnv.await(() -> held.has("rfid"));
        assertEquals(rfid, held.get("rfid").getAsString());
    }

    /** Left on its to-load tab, the intercept detail comes back on its to-bag tab: the to-bag list alone, without the to-load bar. */
    @Test
    public void interceptDetailComesBackOnTheToBagTab() {
        StubServer server = BuildTestEnv.start();
        plan(server);
        // Seeds one intercepted waybill for each pageType, "1" and "2", so the detail has entries
        // on both tabs.
        for (String[] held : new String[][]{{WAYBILL, "1"}, {OTHER_WAYBILL, "2"}}) {
            JsonObject intercepted = BuildTestEnv.waybill(held[0], "010");
            intercepted.addProperty("pageType", held[1]);
            intercepted.addProperty("momWaybillNo", held[0]);
            intercepted.addProperty("interceptCode", "71");
            server.store().add("interceptWaybills", intercepted);
        }
        PreBuildContainerActivity screen = openWithPlan(server).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.tapView(screen.findViewById(R.id.tvInterceptTitle));
        // setup() runs create, start and resume on the detail built from the Intent the title tap
        // started.
        ActivityController<PreBuildContainerInterceptDetailActivity> detail = Robolectric.buildActivity(PreBuildContainerInterceptDetailActivity.class, BuildTestEnv.awaitStarted(screen)).setup();
        View bar = detail.get().findViewById(R.id.llBottom);
        ListView toLoad = detail.get().findViewById(R.id.lvInterceptWaybill);
        // Switches to the to-load tab, then waits until both the bottom bar and the to-load list
        // are visible.
        AppHost.tapView(detail.get().findViewById(R.id.tvTitleToLoad));
        BuildTestEnv.await(() -> bar.getVisibility() == View.VISIBLE && toLoad.getVisibility() == View.VISIBLE);

        // the operator leaves the app and comes back to it
        detail.pause().stop();
        // restart() runs onRestart and onStart and resume() runs onResume, the path of a return
        // from the background.
        detail.restart().resume();
        BuildTestEnv.awaitLoaded();
        ExpandableListView toBag = detail.get().findViewById(R.id.elvSubMainWaybill);
        BuildTestEnv.await(() -> toBag.getVisibility() == View.VISIBLE);
        // After the return only the to-bag list shows; the bar and the to-load list are gone.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, toLoad.getVisibility());
    }

    /** With the separation tip switched on, a son piece shows the cage that already holds its mother before it goes in. */
    @Test
    public void sonPieceShowsTheCageHoldingItsMother() {
        String mom = "012123456707";
        String son = "012123456716";
        // The switch is written to preferences before the server and screen start, so the build
        // screen sees it on its first scan.
        PreferenceUtils.putBoolean("preBuildSubMainSeparateTipSwitch", true);
        StubServer server = BuildTestEnv.start();
        plan(server);
        // Cage C101 already holds the mother waybill.
        builtCage(server, "C101", mom);
        // Both routes carry momWaybillNo equal to mom, which ties the son to the mother held in
        // C101.
        BuildTestEnv.route(server, mom, "755W", "755").addProperty("momWaybillNo", mom);
        BuildTestEnv.route(server, son, "755W", "755").addProperty("momWaybillNo", mom);

        PreBuildContainerActivity screen = openWithPlan(server).get();
        Handheld.scan(screen, son);
        BuildTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof SubMainSeparateTipDialog && ShadowDialog.getLatestDialog().isShowing());
        androidx.recyclerview.widget.RecyclerView cages = ShadowDialog.getLatestDialog().findViewById(R.id.recyItem);
        // The tip lists exactly one cage, the C101 seeded above.
        assertEquals(1, cages.getAdapter().getItemCount());
    }

    @Test
    public void addEntryPutsScannedWaybillsIntoABuiltCageOfTheirFlow() {
        StubServer server = BuildTestEnv.start();
        plan(server);
        // The cage holds WAYBILL, the waybill the add screen is scanned with below.
        JsonObject cage = builtCage(server, "C101", WAYBILL);
        // a weight above the (unasked) cage limit of 0, so no under-weight prompt
        BuildTestEnv.route(server, OTHER_WAYBILL, "755W", "755").addProperty("meterageWeightQty", "5");

        ActivityController<PreBuildContainerActivity> screen = openWithPlan(server);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.tapView(screen.get().findViewById(R.id.iv_more));
        // The second entry of the more menu's popup opens the add screen.
        AppHost.tapView(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvMenuTwo));
        Intent next = BuildTestEnv.awaitStarted(screen.get());
        // The build screen is paused and stopped before the next screen is created, as Android
        // does when a screen is covered.
        screen.pause().stop();
        ActivityController<PreBuildContainerAddActivity> add = Robolectric.buildActivity(PreBuildContainerAddActivity.class, next).setup();
        // the built cage is found by a waybill it holds
        Handheld.scan(add.get(), WAYBILL);
        next = BuildTestEnv.awaitStarted(add.get());
        add.pause().stop();
        PreBuildContainerDetailActivity detail = Robolectric.buildActivity(PreBuildContainerDetailActivity.class, next).setup().get();
        Handheld.scan(detail, OTHER_WAYBILL);
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1", 1);
        BuildTestEnv.awaitLoaded();
        // The add entry's match request carries matchFlowScene "3".
        assertEquals("3", server.received("/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1").get(0).json().get("matchFlowScene").getAsString());
        // the check stores nothing: no new container, the cage unchanged until confirmed
        assertEquals(1, server.store().find("stagingContainers", new JsonObject()).size());
        assertEquals(1, cage.getAsJsonArray("waybillNoList").size());

        Handheld.slide(detail.findViewById(R.id.unlockView));
        // Sliding confirms the addition: the success screen starts and the cage holds both
        // waybills in scan order.
        assertEquals(PreBuildContainerSuccessActivity.class.getName(), BuildTestEnv.awaitStarted(detail).getComponent().getClassName());
        assertEquals("[\"" + WAYBILL + "\",\"" + OTHER_WAYBILL + "\"]", cage.get("waybillNoList").toString());
    }

    @Test
    public void containerBuildEntryScansAWaybillIntoTheContainerOfItsFlow() {
        StubServer server = BuildTestEnv.start();
        plan(server);
        BuildTestEnv.route(server, WAYBILL, "755W", "755");

        ContainerBuildMenuActivity menu = Robolectric.buildActivity(ContainerBuildMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerBuildMenuActivity.class)).setup().get();
        tapMenu(menu, 0);
        ContainerBuildActivity screen = Robolectric.buildActivity(ContainerBuildActivity.class, BuildTestEnv.awaitStarted(menu)).setup().get();
        BuildTestEnv.await(() -> popDialog(screen) != null);
        // Row 0 of the pop list picks P1; the matched container request follows the pick.
        AppHost.tapView(BuildTestEnv.row(popDialog(screen).getView().findViewById(R.id.lv_dialog_pop), 0));
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/getMatchedContainerInfos", 1);
        BuildTestEnv.awaitLoaded();
        Handheld.scan(screen, WAYBILL);
        // This screen sends matchFlowAndAddContainer, without the V1 suffix the staging build
        // screen uses.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/matchFlowAndAddContainer", 1);
        BuildTestEnv.awaitLoaded();

        JsonObject held = server.store().find("stagingContainers", new JsonObject()).get(0);
        assertEquals("[\"" + WAYBILL + "\"]", held.get("waybillNoList").toString());
        // The container created by this entry records plan P1.
        assertEquals("P1", held.get("planName").getAsString());
    }

    /** From the Work tab: a waybill scanned while the bag's upload choice is open closes it, and the slider uploads again. */
    @Test
    public void scanWhileTheUploadChoiceIsOpenLeavesTheSliderUsable() {
        AppHost host = StartJobsTest.onFile();
        // plan P1 of the outlet on file, its flow taking bags
        plan(host.server());
        // Overwrites the org codes set by plan with 755W and turns the first flow into a bag flow,
        // type 1.
        JsonObject plan = host.server().store().find("containerPlans", new JsonObject()).get(0);
        plan.addProperty("orgCode", "755W");
        plan.addProperty("planDeptCode", "755W");
        plan.getAsJsonArray("flows").get(0).getAsJsonObject().addProperty("containerType", 1);
        BuildTestEnv.route(host.server(), WAYBILL, "755W", "755");
        BuildTestEnv.route(host.server(), OTHER_WAYBILL, "755W", "755");
        StartJobsTest.logIn(host);
        // Goes from the Work tab by labels: cage operate, the container build title, the first
        // menu grid entry, then plan P1.
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_cage_operate)).settle();
        host.tap(host.top().getString(R.string.bc_title)).settle();
        host.tap(BuildTestEnv.row(host.top().findViewById(com.sf.basebiz.R.id.gvMenu), 0)).settle();
        host.tap("P1").settle();
        Handheld.scan(host, WAYBILL).settle();
        JsonObject container = host.server().store().find("stagingContainers", new JsonObject()).get(0);
        // Opens the container list, taps the first container's mark and confirms, which leads to
        // the container build detail.
        host.tap(host.top().findViewById(R.id.llShowDetail)).settle();
        host.tap(BuildTestEnv.row(host.frontWindow().findViewById(R.id.lvDialogList), 0).findViewById(R.id.tvContainerMark)).settle();
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof ContainerBuildDetailActivity, 20000).settle();

        // The slide opens the upload choice, a SingleCheckDialog, which the next line waits for.
        Handheld.slide(host, R.id.unlockView);
        host.until(() -> ShadowDialog.getLatestDialog() instanceof SingleCheckDialog && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Handheld.scan(host, OTHER_WAYBILL);
        // The second waybill is stored while the choice is open, so the container's list grows to
        // two.
        host.until(() -> container.getAsJsonArray("waybillNoList").size() == 2, 20000).settle();
        // The latest dialog is still the first choice, and the scan must have closed it.
        Dialog first = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());

        Handheld.slide(host, R.id.unlockView);
        // A second slide must show a new SingleCheckDialog, not the first one again.
        assertTrue(host.describe(), ShadowDialog.getLatestDialog() instanceof SingleCheckDialog && ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The plank entry of a cage container's detail binds the plank scanned to that container. */
    @Test
    public void containerDetailPlankEntryBindsTheScannedPlankToTheContainer() {
        StubServer server = BuildTestEnv.start();
        JsonObject cage = builtCage(server, "C101", WAYBILL);

        // as the detail screen's plank entry opens it
        Intent entry = new Intent("com.sf.leafnet.buildunit.view.BuildCageBindCageVehicleActivity");
        // setClass sets the component, so Robolectric can build the activity from this Intent.
        entry.setClass(RuntimeEnvironment.getApplication(), BuildCageBindCageVehicleActivity.class);
        // The extras turn on plank binding, pass an empty list of planks already bound and name
        // the container, C101, the cage seeded above.
        entry.putExtra("key_container_bind_plank", true);
        entry.putExtra("key_container_bind_plank_list", new java.util.ArrayList<String>());
        entry.putExtra("key_container_bind_plank_no", "C101");
        BuildCageBindCageVehicleActivity plank = Robolectric.buildActivity(BuildCageBindCageVehicleActivity.class, entry).setup().get();
        Handheld.scan(plank, "SH0119000112347");
        // The stub server records the bound plank on the cage record, so the test waits for that
        // field.
        BuildTestEnv.await(() -> cage.has("cageVehiclePlankList"));
        assertEquals("[\"SH0119000112347\"]", cage.get("cageVehiclePlankList").toString());
    }

    @Test
    public void mergeEntryPutsTwoBuiltCagesOfOneFlowIntoOne() {
        StubServer server = BuildTestEnv.start();
        // The two cages share flow 12 and mark 755W-12, which lets them be merged.
        builtCage(server, "C101", WAYBILL);
        builtCage(server, "C102", OTHER_WAYBILL);

        PreBuildContainerMenuActivity menu = Robolectric.buildActivity(PreBuildContainerMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreBuildContainerMenuActivity.class)).setup().get();
        // Entry 2 of the menu grid opens the merge screen.
        tapMenu(menu, 2);
        Intent next = BuildTestEnv.awaitStarted(menu);
        PreBuildContainerCageMergeActivity screen = Robolectric.buildActivity(PreBuildContainerCageMergeActivity.class, next).setup().get();
        ListView cages = screen.findViewById(R.id.lvWaybill);
        Handheld.scan(screen, WAYBILL);
        BuildTestEnv.await(() -> cages.getAdapter().getCount() == 1);
        Handheld.scan(screen, OTHER_WAYBILL);
        BuildTestEnv.await(() -> cages.getAdapter().getCount() == 2);
        // Both cages listed are checked before the slide starts the merge.
        AppHost.tapView(screen.findViewById(R.id.rlAllCheck));
        Handheld.slide(screen.findViewById(R.id.unlockView));
        // neither cage has an asset: the merged one keeps none (the list's last entry)
        BuildTestEnv.await(() -> BuildTestEnv.twoButtonDialog() != null);
        ListView assets = BuildTestEnv.twoButtonDialog().findViewById(R.id.lvCageInfo);
        // The last row of the asset list is taken.
        AppHost.tapView(BuildTestEnv.row(assets, assets.getAdapter().getCount() - 1));
        BuildTestEnv.confirmLatestDialog();
        Intent done = BuildTestEnv.awaitStarted(screen);

        assertEquals(PreBuildContainerSuccessActivity.class.getName(), done.getComponent().getClassName());
        JsonObject merged = server.store().find("stagingContainers", new JsonObject()).get(0);
        // After the merge the store holds one container, and it has both waybills.
        assertEquals(1, server.store().find("stagingContainers", new JsonObject()).size());
        assertEquals(2, merged.getAsJsonArray("waybillNoList").size());
    }

    @Test
    public void printEntryFindsTheBuiltContainerOfAWaybillAndPrintsItsLabel() throws Exception {
        StubServer server = BuildTestEnv.start();
        plan(server);
        builtCage(server, "C101", WAYBILL);
        // Cloud print is set up before the menu opens, so the print entry can use the container
        // template.
        startCloudPrint(server);

        PreBuildContainerMenuActivity menu = Robolectric.buildActivity(PreBuildContainerMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreBuildContainerMenuActivity.class)).setup().get();
        // Entry 1 of the menu grid opens the print screen.
        tapMenu(menu, 1);
        Intent next = BuildTestEnv.awaitStarted(menu);
        PreBuildContainerPrintActivity print = Robolectric.buildActivity(PreBuildContainerPrintActivity.class, next).setup().get();
        Handheld.scan(print, WAYBILL);
        Intent success = BuildTestEnv.awaitStarted(print);
        assertEquals(PreBuildContainerSuccessActivity.class.getName(), success.getComponent().getClassName());

        // the label of what the lookup found, through the container cloud print template: the flow's destination
        PreferenceUtils.putString("key_print_paper_type_check", "1");
        PreBuildContainerSuccessActivity done = Robolectric.buildActivity(PreBuildContainerSuccessActivity.class, success).setup().get();
        String label = BuildTestEnv.print(done, done.findViewById(R.id.btnPrint));
        // The container number, the destination and the flow must each appear after a space and
        // end a line of the label.
        assertTrue(label, label.contains(" C101\n") && label.contains(" 755W\n") && label.contains(" 12\n"));
    }

    /** As the app starts: the splash screen registers the switches and sets up cloud print, the main screen updates its templates. */
    private static void startCloudPrint(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        SwitchManager switches = SwitchManager.Companion.getInstance();
        // init runs before the switch classes are added.
        switches.init(app);
        switches.addSwitchClass(BuildBagSwitch.class);
        switches.addSwitchClass(CommonSwitch.class);
        switches.addSwitchClass(HandoverSwitch.class);
        // The container template is seeded on the server before cloud print starts and updates its
        // templates.
        BuildTestEnv.containerTemplate(server);
        LeafnetAppContext.init(app);
        CloudPrintLeafnetManager.initCloudPrint(app);
        // A one-element array lets the anonymous listener set a flag that the wait below reads.
        final boolean[] updated = new boolean[1];
        CloudPrintManager.setTemplateUpdateListener(new TemplateUpdateListener() {
            @Override
            public void onTemplateUpdate(String templateCode, String version) {
            }

            @Override
            public void onTemplateUpdateFinish(boolean isSuccess, String msg) {
                // Set whether or not the update succeeded, so the wait ends once the update
                // finishes.
                updated[0] = true;
            }
        });
        // Updates the templates with the app's version name, then blocks until the finish callback
        // sets the flag.
        CloudPrintManager.update(BuildConfigUtils.getVersionName());
        BuildTestEnv.await(() -> updated[0]);
    }

    /** The plan sheet showing when the screen turns closes; the screen itself is re-created. */
    @Test
    public void planSheetShowingWhenTheScreenTurnsCloses() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Empty plan lists and a no-op callback are enough here: only the sheet's presence is
        // checked.
        new PopBottomBatchSelectDialog(screen.get(), "Plans", new ArrayList<>(), new ArrayList<>(), bean -> { }).show();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fragment, the sheet, is attached after the looper idles.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the fragment manager holds no fragments, so the sheet is not restored.
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The intercepted waybill's build panel showing when the screen turns closes; the screen itself is re-created. */
    @Test
    public void interceptBuildPanelShowingWhenTheScreenTurnsCloses() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        InterceptWaybillBean waybill = new InterceptWaybillBean();
        waybill.setWaybillNo(WAYBILL);
        // An empty sub-waybill list is enough for the panel to show here.
        waybill.setSubWaybillList(new ArrayList<>());
        new BottomPopBuildDialog(screen.get(), waybill, new WaybillEntity(), destCode -> { }).show();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fragment, the panel, is attached before recreate.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate no fragments remain, so the panel is not restored.
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** From the menu's build entry, with plan P1 picked from the plan sheet. */
    private static ActivityController<PreBuildContainerActivity> openWithPlan(StubServer server) {
        PreBuildContainerMenuActivity menu = Robolectric.buildActivity(PreBuildContainerMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreBuildContainerMenuActivity.class)).setup().get();
        // Menu entry 0 is the build entry; the assertion below checks the Intent targets
        // PreBuildContainerActivity.
        tapMenu(menu, 0);
        Intent next = BuildTestEnv.awaitStarted(menu);
        assertEquals(PreBuildContainerActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<PreBuildContainerActivity> controller = Robolectric.buildActivity(PreBuildContainerActivity.class, next).setup();
        PreBuildContainerActivity screen = controller.get();
        // The plan sheet depends on the plan list request, so that request is awaited first.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/getContainerPlanListV1", 1);
        BuildTestEnv.await(() -> planDialog(screen) != null);
        View sheet = planDialog(screen).getView();
        GridView plans = sheet.findViewById(R.id.gvBigBatchInfo);
        // Row 0 of the plan grid is P1, the only plan any test seeds.
        AppHost.tapView(BuildTestEnv.row(plans, 0));
        // the sheet takes a click only a second after the last one it took
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.tapView(sheet.findViewById(R.id.tvSelect));
        // Picking the plan sends the matched container request; its answer is awaited before the
        // screen is returned.
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/getMatchedContainerInfos", 1);
        BuildTestEnv.awaitLoaded();
        // The controller is returned so callers can also drive the screen's lifecycle, as the add
        // test does with pause and stop.
        return controller;
    }

    /** Plan P1 of the org: destination 755W goes into the container of flow 12 marked 755W-12. */
    private static void plan(StubServer server) {
        JsonObject plan = new JsonObject();
        // The org is BuildTestEnv.ORG; the Work tab test overwrites it with 755W.
        plan.addProperty("orgCode", BuildTestEnv.ORG);
        plan.addProperty("planName", "P1");
        plan.addProperty("planDeptCode", BuildTestEnv.ORG);
        plan.addProperty("batchType", "1");
        plan.addProperty("planVersion", 3);
        JsonObject flow = new JsonObject();
        flow.addProperty("containerFlow", "12");
        flow.addProperty("containerMark", "755W-12");
        // Type 2 is the cage type builtCage uses; bag tests change it to 1 after this call.
        flow.addProperty("containerType", 2);
        JsonArray dests = new JsonArray();
        dests.add("755W");
        flow.add("destCodes", dests);
        JsonArray flows = new JsonArray();
        flows.add(flow);
        plan.add("flows", flows);
        server.store().add("containerPlans", plan);
    }

    /** A built cage of the plan's flow 12, as the backend holds it. */
    private static JsonObject builtCage(StubServer server, String containerNo, String waybillNo) {
        // The fields match plan P1's flow 12 and mark, so the merge, add and print screens treat
        // these cages as that flow's.
        JsonObject cage = new JsonObject();
        cage.addProperty("containerNo", containerNo);
        cage.addProperty("containerType", 2);
        cage.addProperty("containerStatus", 1);
        cage.addProperty("containerFlow", "12");
        cage.addProperty("containerFlowNo", "12");
        cage.addProperty("containerMark", "755W-12");
        cage.addProperty("orgCode", BuildTestEnv.ORG);
        cage.addProperty("planName", "P1");
        JsonArray waybills = new JsonArray();
        waybills.add(waybillNo);
        cage.add("waybillNoList", waybills);
        // Returns the record the store holds, which tests read again after the server has changed
        // it.
        return server.store().add("stagingContainers", cage);
    }

    /** Taps the menu's entry at position (its grid of entries). */
    private static void tapMenu(android.app.Activity menu, int position) {
        // Positions used by the tests: 0 opens the build screen, 1 print and 2 merge.
        AppHost.tapView(BuildTestEnv.row(menu.findViewById(com.sf.basebiz.R.id.gvMenu), position));
    }

    /**
     * Returns the first UEBottomPopDialog that has a view, or null while none is showing.
     */
    private static UEBottomPopDialog popDialog(ContainerBuildActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UEBottomPopDialog && fragment.getView() != null) {
                return (UEBottomPopDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Returns the first plan sheet with a view on this screen, or null, so callers can wait until
     * it shows.
     */
    private static PopBottomBatchSelectDialog planDialog(PreBuildContainerActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PopBottomBatchSelectDialog && fragment.getView() != null) {
                return (PopBottomBatchSelectDialog) fragment;
            }
        }
        return null;
    }
}
