/*
 * Drives the sorting container build through the whole app against a stub server. The store is
 * seeded with two teams, a switch record for outlet 755W and a one-flow plan. The test signs in,
 * opens the build screen from the Work tab and picks the plan from the sheet the screen opens
 * with. It then goes through the more menu to the work setting and checks that the build mode list
 * shows only the expected team and that the team request carries query type 2. After the team is
 * picked and the build screen is back, a scanned waybill must reach the flow match request with
 * that team's code.
 */
package com.sf.leafnet.buildsort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.view.dialog.PopBottomBatchSelectDialog;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Job 37 from the Work tab: the sorting container build's mode setting lists the org's container teams; the team picked is sent with the waybills scanned. */
@RunWith(RobolectricTestRunner.class)
public class PreBuildContainerTeamTest {

    @Test
    public void fromWorkTabAPickedTeamIsSentWithTheWaybillsScanned() throws Exception {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        BuildTestEnv.team(store, "T01", "Alpha", "1"); // a prebuild team: not one of the container build's
        // Only this team is expected on the mode list below; Alpha, seeded with "1", must not
        // appear.
        BuildTestEnv.team(store, "T02", "Couriers", "2");
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        // Keyed by deptCode 755W, the same code the plan's orgCode and planDeptCode carry.
        switches.addProperty("adv_build_container_team_count", 1);
        store.add("switches", switches);
        plan(store);
        // Gives the waybill destination 755W, the only destination of the plan's flow, so the scan
        // later is matched to flow 12.
        BuildTestEnv.route(host.server(), "012123456789", "755W", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_prebuild_container)).settle();
        pickPlan(host);

        // After the work setting entry is tapped, this waits up to 20 seconds for the setting
        // screen to be on top before settling.
        host.tap(host.top().findViewById(R.id.iv_more)).settle().tap(host.top().getString(R.string.pbc_work_setting))
                .until(() -> host.top() instanceof PreBuildContainerSettingActivity, 20000).settle();
        host.tap(host.top().findViewById(R.id.llBuildMode)).settle();
        // A team entry reads as the team mode label, a hyphen and the team name, so Couriers shows
        // as the label followed by "-Couriers".
        String team = host.top().getString(R.string.pbc_mode_team) + "-";
        assertTrue(host.describe(), host.screen().contains(team + "Couriers") && !host.screen().contains(team + "Alpha"));
        // Reads the first team list request the server received; its queryType must be the string
        // "2".
        assertEquals("2", host.server().received("/iss-pkg/prepareBuildBag/queryBuildBagTeamList").get(0).json().get("queryType").getAsString());
        host.tap(team + "Couriers").settle();
        assertEquals(team + "Couriers", BuildTestEnv.text(host.top(), R.id.edtBuildMode));

        // The build screen comes back without a second pickPlan call, so the scan below works on
        // plan P1 picked earlier.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout))
                .until(() -> host.top() instanceof PreBuildContainerActivity, 20000).settle(); // anew, on the plan picked
        Handheld.scan(host, "012123456789");
        host.until(() -> !host.server().received("/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1").isEmpty(), 20000);
        // Repeats the wait's condition with host.describe() as the message, so a missing request
        // fails with the screen's contents.
        assertTrue(host.describe(), !host.server().received("/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1").isEmpty());
        JsonObject sent = host.server().received("/iss-pkg/advanceBuildContainer/matchFlowAndAddContainerV1").get(0).json();
        // T02 is the code seeded for Couriers, the team tapped on the setting screen.
        assertEquals(sent.toString(), "T02", sent.get("teamCode").getAsString());
    }

    /** Picks the first plan of the plan sheet the build screen opens with. */
    private static void pickPlan(AppHost host) throws InterruptedException {
        // The plan sheet shows only after the plan list comes back, so this waits up to 20 seconds
        // for it.
        host.until(() -> sheet(host) != null, 20000);
        // Taps row 0 of the sheet's plan grid, which is P1, the only plan seeded.
        host.tap(BuildTestEnv.row((GridView) sheet(host).requireView().findViewById(R.id.gvBigBatchInfo), 0)).settle();
        Thread.sleep(1100); // the sheet takes a click only a second after the last one it took
        // The sheet is looked up again instead of reusing a reference held from before the tap.
        host.settle().tap(sheet(host).requireView().findViewById(R.id.tvSelect)).settle();
    }

    /**
     * Returns the first plan sheet fragment of the top screen that has a view, or null; a sheet
     * fragment without a view is skipped, so callers wait only on a sheet that is showing.
     */
    private static PopBottomBatchSelectDialog sheet(AppHost host) {
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PopBottomBatchSelectDialog && fragment.getView() != null) {
                return (PopBottomBatchSelectDialog) fragment;
            }
        }
        return null;
    }

    /** Plan P1 of the department: destination 755W goes into the container of flow 12 marked 755W-12. */
    private static void plan(Store store) {
        JsonObject plan = new JsonObject();
        plan.addProperty("orgCode", "755W");
        plan.addProperty("planName", "P1");
        plan.addProperty("planDeptCode", "755W");
        plan.addProperty("batchType", "1");
        plan.addProperty("planVersion", 3);
        JsonObject flow = new JsonObject();
        flow.addProperty("containerFlow", "12");
        flow.addProperty("containerMark", "755W-12");
        // Type 2, as the built cages in the other build tests use; the bag tests there change it
        // to 1.
        flow.addProperty("containerType", 2);
        JsonArray dests = new JsonArray();
        dests.add("755W");
        flow.add("destCodes", dests);
        JsonArray flows = new JsonArray();
        flows.add(flow);
        plan.add("flows", flows);
        store.add("containerPlans", plan);
    }
}
