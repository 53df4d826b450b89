package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job 25: a car pool is reported for a trip picked from the outlet's load tasks, shows in the car
 * pool list, and once closed its detail takes the operator's feedback; neither the report nor its
 * trip picker can be confirmed before it is filled.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchLineCarPoolTest {

    private static final String REQUIRE_ID = "REQ0755001";

    @Test
    public void aReportedCarPoolIsListedAndTakesFeedbackOnceClosed() {
        StubServer server = HandoverTestEnv.start();
        JsonObject task = new JsonObject();
        task.addProperty("orgCode", HandoverTestEnv.ORG);
        task.addProperty("requireId", REQUIRE_ID);
        task.addProperty("lineCode", "755A021B");
        task.addProperty("lineSrcZone", HandoverTestEnv.ORG);
        task.addProperty("lineDesZone", "021B");
        task.addProperty("capacityLoad", "10.0");
        task.addProperty("planSendTm", System.currentTimeMillis() + 3600000L);
        server.store().add("omcsLoadTasks", task);
        ActivityController<BranchLineCarPoolActivity> listing = Robolectric.buildActivity(BranchLineCarPoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BranchLineCarPoolActivity.class)).setup();
        BranchLineCarPoolActivity list = listing.get();
        list.findViewById(R.id.iv_add).performClick();

        // create: pick the trip, an overload rate, confirm
        CarPoolReportActivity report = Robolectric.buildActivity(CarPoolReportActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        report.findViewById(R.id.rl_line_code).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        RfOmcsLoadTaskListActivity tasks = Robolectric.buildActivity(RfOmcsLoadTaskListActivity.class, pick.intent).setup().get();
        RecyclerView taskList = tasks.findViewById(R.id.recyclerview);
        HandoverTestEnv.await(() -> taskList.getAdapter().getItemCount() == 1);
        click(taskList);
        tasks.findViewById(R.id.btn_confirm).performClick();
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(tasks).getResultIntent());
        HandoverTestEnv.await(() -> report.<TextView>findViewById(R.id.tv_history_load_rate).length() > 0);
        report.findViewById(R.id.rl_loading_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEnsure).performClick();
        report.findViewById(R.id.btn_confirm).performClick();
        HandoverTestEnv.idle();
        report.getSupportFragmentManager().findFragmentByTag(CarPoolReportDialogFragment.TAG).getView()
                .findViewById(R.id.btnConfirm).performClick();
        HandoverTestEnv.await(report::isFinishing);
        JsonObject carpool = HandoverTestEnv.held(server, "carpools", "lineRequireId", REQUIRE_ID).get(0);
        assertEquals(HandoverTestEnv.ORG, carpool.get("reportHub").getAsString());
        assertEquals(5.0, carpool.get("predOverLoadRate").getAsDouble(), 0);

        // view: the dispatch closes the car pool; it is listed among the done ones and opens
        carpool.addProperty("tosStatus", "800");
        listing.pause().resume();
        list.<TabLayout>findViewById(R.id.tab_layout).getTabAt(1).select();
        RecyclerView carpools = list.<PullToRefreshLoadView>findViewById(R.id.rv_car_pool).getRecyclerRefresh();
        HandoverTestEnv.await(() -> carpools.getAdapter().getItemCount() == 1);
        click(carpools);
        CarPoolDetailActivity detail = Robolectric.buildActivity(CarPoolDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // report: the operator's feedback joins the car pool's track
        HandoverTestEnv.await(() -> detail.findViewById(R.id.btn_feedback).isShown());
        detail.findViewById(R.id.btn_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.<EditText>findViewById(R.id.et_content).setText("Driver was late");
        feedback.findViewById(R.id.btnConfirm).performClick();
        String id = carpool.get("tailGoodCarPoolingTaskId").getAsString();
        HandoverTestEnv.await(() -> HandoverTestEnv.held(server, "carpoolLocus", "locusContent", "Driver was late").size() == 1);
        assertEquals(id, HandoverTestEnv.held(server, "carpoolLocus", "locusContent", "Driver was late").get(0)
                .get("tailGoodCarPoolingTaskId").getAsString());
    }

    @Test
    public void neitherConfirmTakesAnEmptyCarPoolReport() {
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        JsonObject task = new JsonObject();
        task.addProperty("orgCode", "755W");
        task.addProperty("requireId", REQUIRE_ID);
        task.addProperty("lineCode", "755W021B");
        task.addProperty("planSendTm", System.currentTimeMillis() + 3600000L);
        host.server().store().add("omcsLoadTasks", task);
        host.tap(host.top().getString(com.sf.leafnet.R.string.branch_line_car_pool)).settle();
        host.tap(host.top().findViewById(R.id.iv_add)).settle();
        Activity report = host.top();
        host.tap("Confirm").settle();
        assertSame(report, host.top());

        // the trip picker takes no confirm before a trip is picked
        host.tap(report.findViewById(R.id.rl_line_code)).settle();
        RecyclerView trips = host.top().findViewById(R.id.recyclerview);
        host.until(() -> trips.getAdapter().getItemCount() == 1, 30000).tap("Confirm").settle();
        assertEquals(RfOmcsLoadTaskListActivity.class, host.top().getClass());
        host.tap(trips.getChildAt(0)).tap("Confirm").until(() -> host.top() == report, 30000);
        assertFalse(report.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(host.failures().isEmpty());
    }

    private static void click(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }
}
