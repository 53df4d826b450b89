package com.sf.leafnet.buildsort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.buildsort.view.dialog.PopBottomBatchSelectDialog;
import com.sf.leafnet.buildunit.BuildTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StubServer;

/** Job 37: sorting staging, from its menu: scan into the container of its flow by plan, intercept detail, merge cages, print. */
@RunWith(RobolectricTestRunner.class)
public class PreBuildContainerTest {

    private static final String WAYBILL = "012123456789";
    private static final String OTHER_WAYBILL = "012123456798";

    @Test
    public void pickPlanThenScanPutsTheWaybillIntoTheContainerOfItsFlow() {
        StubServer server = BuildTestEnv.start();
        JsonObject plan = new JsonObject();
        plan.addProperty("orgCode", BuildTestEnv.ORG);
        plan.addProperty("planName", "P1");
        plan.addProperty("planDeptCode", BuildTestEnv.ORG);
        plan.addProperty("batchType", "1");
        plan.addProperty("planVersion", 3);
        JsonObject flow = new JsonObject();
        flow.addProperty("containerFlow", "12");
        flow.addProperty("containerMark", "755W-12");
        flow.addProperty("containerType", 1);
        JsonArray dests = new JsonArray();
        dests.add("755W");
        flow.add("destCodes", dests);
        JsonArray flows = new JsonArray();
        flows.add(flow);
        plan.add("flows", flows);
        server.store().add("containerPlans", plan);
        BuildTestEnv.route(server, WAYBILL, "755W", "755");

        PreBuildContainerMenuActivity menu = Robolectric.buildActivity(PreBuildContainerMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreBuildContainerMenuActivity.class)).setup().get();
        menu.onItemClick(null, null, 0, 0);
        Intent next = BuildTestEnv.awaitStarted(menu);
        assertEquals(PreBuildContainerActivity.class.getName(), next.getComponent().getClassName());

        PreBuildContainerActivity screen = Robolectric.buildActivity(PreBuildContainerActivity.class, next).setup().get();
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/getContainerPlanListV1", 1);
        BuildTestEnv.await(() -> planDialog(screen) != null);
        View sheet = planDialog(screen).getView();
        GridView plans = sheet.findViewById(R.id.gvBigBatchInfo);
        plans.performItemClick(null, 0, 0);
        // the sheet takes a click only a second after the last one it took
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sheet.findViewById(R.id.tvSelect).performClick();
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/getMatchedContainerInfos", 1);
        BuildTestEnv.awaitLoaded();

        BuildTestEnv.scan(screen, WAYBILL);
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1", 1);
        ListView containers = screen.findViewById(R.id.lvDialogList);
        BuildTestEnv.await(() -> containers.getAdapter().getCount() == 1);

        JsonObject sent = server.received("/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1").get(0).json();
        assertEquals("P1", sent.get("planName").getAsString());
        assertEquals(3, sent.get("planVersion").getAsInt());
        assertEquals("755W", sent.get("destDeptCode").getAsString());
        assertEquals(1, containers.getAdapter().getCount());
        assertEquals("755W-12", BuildTestEnv.text(screen, R.id.tvContainerMark));
        JsonObject held = server.store().find("stagingContainers", new JsonObject()).get(0);
        assertEquals("[\"" + WAYBILL + "\"]", held.get("waybillNoList").toString());

        // the intercepted waybills waiting to be built, from the title's intercept entry
        JsonObject intercepted = BuildTestEnv.waybill(OTHER_WAYBILL, "010");
        intercepted.addProperty("pageType", "1");
        intercepted.addProperty("momWaybillNo", OTHER_WAYBILL);
        intercepted.addProperty("interceptCode", "71");
        server.store().add("interceptWaybills", intercepted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tvInterceptTitle).performClick();
        Intent detail = BuildTestEnv.awaitStarted(screen);
        assertEquals(PreBuildContainerInterceptDetailActivity.class.getName(), detail.getComponent().getClassName());
        PreBuildContainerInterceptDetailActivity intercepts = Robolectric.buildActivity(PreBuildContainerInterceptDetailActivity.class, detail).setup().get();
        ExpandableListView interceptList = intercepts.findViewById(R.id.elvSubMainWaybill);
        BuildTestEnv.await(() -> interceptList.getExpandableListAdapter() != null && interceptList.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, interceptList.getExpandableListAdapter().getGroupCount());

        // a destination that no flow of the plan takes: the server's refusal stops the operator
        BuildTestEnv.route(server, OTHER_WAYBILL, "010W", "010");
        BuildTestEnv.scan(screen, OTHER_WAYBILL);
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1", 2);
        BuildTestEnv.await(() -> BuildTestEnv.twoButtonDialog() != null);
        assertNotNull(BuildTestEnv.twoButtonDialog());
        assertEquals(1, containers.getAdapter().getCount());
        assertEquals("[\"" + WAYBILL + "\"]", held.get("waybillNoList").toString());
    }

    @Test
    public void mergeEntryPutsTwoBuiltCagesOfOneFlowIntoOne() {
        StubServer server = BuildTestEnv.start();
        builtCage(server, "C101", WAYBILL);
        builtCage(server, "C102", OTHER_WAYBILL);

        PreBuildContainerMenuActivity menu = Robolectric.buildActivity(PreBuildContainerMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreBuildContainerMenuActivity.class)).setup().get();
        menu.onItemClick(null, null, 2, 0);
        Intent next = BuildTestEnv.awaitStarted(menu);
        PreBuildContainerCageMergeActivity screen = Robolectric.buildActivity(PreBuildContainerCageMergeActivity.class, next).setup().get();
        ListView cages = screen.findViewById(R.id.lvWaybill);
        BuildTestEnv.scan(screen, WAYBILL);
        BuildTestEnv.await(() -> cages.getAdapter().getCount() == 1);
        BuildTestEnv.scan(screen, OTHER_WAYBILL);
        BuildTestEnv.await(() -> cages.getAdapter().getCount() == 2);
        screen.findViewById(R.id.rlAllCheck).performClick();
        BuildTestEnv.slide(screen.findViewById(R.id.unlockView));
        // neither cage has an asset: the merged one keeps none (the list's last entry)
        BuildTestEnv.await(() -> BuildTestEnv.twoButtonDialog() != null);
        ListView assets = BuildTestEnv.twoButtonDialog().findViewById(R.id.lvCageInfo);
        assets.performItemClick(null, assets.getAdapter().getCount() - 1, 0);
        BuildTestEnv.confirmLatestDialog();
        Intent done = BuildTestEnv.awaitStarted(screen);

        assertEquals(PreBuildContainerSuccessActivity.class.getName(), done.getComponent().getClassName());
        JsonObject merged = server.store().find("stagingContainers", new JsonObject()).get(0);
        assertEquals(1, server.store().find("stagingContainers", new JsonObject()).size());
        assertEquals(2, merged.getAsJsonArray("waybillNoList").size());
    }

    @Test
    public void printEntryFindsTheBuiltContainerOfAWaybillForItsLabel() {
        StubServer server = BuildTestEnv.start();
        builtCage(server, "C101", WAYBILL);

        PreBuildContainerMenuActivity menu = Robolectric.buildActivity(PreBuildContainerMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreBuildContainerMenuActivity.class)).setup().get();
        menu.onItemClick(null, null, 1, 0);
        Intent next = BuildTestEnv.awaitStarted(menu);
        PreBuildContainerPrintActivity print = Robolectric.buildActivity(PreBuildContainerPrintActivity.class, next).setup().get();
        BuildTestEnv.scan(print, WAYBILL);
        Intent success = BuildTestEnv.awaitStarted(print);
        assertEquals(PreBuildContainerSuccessActivity.class.getName(), success.getComponent().getClassName());
        // the label screen prints what the lookup found (through the cloud print service)
        assertEquals("C101", PreBuildContainerUtils.getRespBean().getSuccessContainerList().get(0).containerNo);
        assertEquals("755W-12", PreBuildContainerUtils.getRespBean().getSuccessContainerList().get(0).containerMark);
    }

    /** A built cage of the plan's flow 12, as the backend holds it. */
    private static void builtCage(StubServer server, String containerNo, String waybillNo) {
        JsonObject cage = new JsonObject();
        cage.addProperty("containerNo", containerNo);
        cage.addProperty("containerType", 2);
        cage.addProperty("containerStatus", 1);
        cage.addProperty("containerFlow", "755W");
        cage.addProperty("containerFlowNo", "12");
        cage.addProperty("containerMark", "755W-12");
        cage.addProperty("orgCode", BuildTestEnv.ORG);
        cage.addProperty("planName", "P1");
        JsonArray waybills = new JsonArray();
        waybills.add(waybillNo);
        cage.add("waybillNoList", waybills);
        server.store().add("stagingContainers", cage);
    }

    private static PopBottomBatchSelectDialog planDialog(PreBuildContainerActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PopBottomBatchSelectDialog && fragment.getView() != null) {
                return (PopBottomBatchSelectDialog) fragment;
            }
        }
        return null;
    }
}
