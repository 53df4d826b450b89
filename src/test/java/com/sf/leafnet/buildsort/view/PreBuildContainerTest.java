package com.sf.leafnet.buildsort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.view.dialog.PopBottomBatchSelectDialog;
import com.sf.leafnet.buildunit.BuildTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StubServer;

/** Job 37: sorting staging, from its menu: pick the plan, scan a waybill into the container of its flow. */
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

        // a destination that no flow of the plan takes: the server's refusal stops the operator
        BuildTestEnv.route(server, OTHER_WAYBILL, "010W", "010");
        BuildTestEnv.scan(screen, OTHER_WAYBILL);
        BuildTestEnv.awaitRequest(server, "/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1", 2);
        BuildTestEnv.await(() -> BuildTestEnv.twoButtonDialog() != null);
        assertNotNull(BuildTestEnv.twoButtonDialog());
        assertEquals(1, containers.getAdapter().getCount());
        assertEquals("[\"" + WAYBILL + "\"]", held.get("waybillNoList").toString());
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
