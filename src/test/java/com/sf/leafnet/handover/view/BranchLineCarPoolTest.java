package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        String entry = host.top().getString(com.sf.leafnet.R.string.branch_line_car_pool);
        Activity report = newReport(host);

        // create: pick the trip on the row that names it, an overload rate, confirm
        host.tap(report.getString(R.string.car_pool_line_code_caption)).settle();
        RecyclerView trips = host.top().findViewById(R.id.recyclerview);
        host.until(() -> trips.getChildCount() == 1, 30000).tap(trips.getChildAt(0)).tap("Confirm")
                .until(() -> report.<TextView>findViewById(R.id.tv_history_load_rate).length() > 0, 30000);
        host.tap(report.getString(R.string.car_pool_overflow_loading_rate)).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvEnsure)).settle();
        host.tap(report.findViewById(R.id.btn_confirm)).settle();
        assertFalse(host.describe(), host.screen().contains(REQUIRE_ID)); // an overflow report names no trip record
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm)).until(report::isFinishing, 30000).settle();
        assertTrue(report.isFinishing());
        JsonObject carpool = HandoverTestEnv.held(host.server(), "carpools", "lineRequireId", REQUIRE_ID).get(0);
        assertEquals("755W", carpool.get("reportHub").getAsString());
        assertEquals(5.0, carpool.get("predOverLoadRate").getAsDouble(), 0);

        // view: the dispatch closes the car pool with a solution stopping at 021B; opened again, the list shows it among the done ones
        carpool.addProperty("tosStatus", "800");
        carpool.addProperty("orderLineCode", "755W021B01");
        JsonObject stop = new JsonObject();
        stop.addProperty("passZoneCode", "021B");
        stop.addProperty("jobType", "2");
        carpool.add("passList", new com.google.gson.JsonArray());
        carpool.getAsJsonArray("passList").add(stop);
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle()
                .tap(entry).settle().tap(host.top().getString(R.string.label_car_pool_doned)).settle();
        RecyclerView carpools = host.top().<PullToRefreshLoadView>findViewById(R.id.rv_car_pool).getRecyclerRefresh();
        host.until(() -> carpools.getChildCount() == 1, 30000).tap(carpools.getChildAt(0)).settle();
        assertEquals(host.describe(), CarPoolDetailActivity.class, host.top().getClass());
        // each value of the detail stands beside its caption: the overflow rate reported
        host.until(() -> host.top().findViewById(R.id.btn_feedback).isShown(), 30000);
        java.util.List<String> rows = host.screen();
        assertEquals(host.describe(), "5.0%", rows.get(rows.indexOf(host.top().getString(R.string.label_car_pool_over_load_rate)) + 1));
        assertEquals(host.describe(), "021B", rows.get(rows.indexOf(host.top().getString(R.string.label_stopover_dept, "1")) + 1));

        // report: the operator's feedback joins the car pool's track
        host.tap(host.top().findViewById(R.id.btn_feedback));
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.car_pool_feedback_hint) + "]"));
        feedback.<EditText>findViewById(R.id.et_content).setText("Driver was late");
        String id = carpool.get("tailGoodCarPoolingTaskId").getAsString();
        host.tap(feedback.findViewById(R.id.btnConfirm))
                .until(() -> HandoverTestEnv.held(host.server(), "carpoolLocus", "locusContent", "Driver was late").size() == 1, 30000);
        assertEquals(id, HandoverTestEnv.held(host.server(), "carpoolLocus", "locusContent", "Driver was late").get(0)
                .get("tailGoodCarPoolingTaskId").getAsString());
    }

    /** An empty-car report's confirmation shows the trip's record, plate and spare load rate, each in its captioned row. */
    @Test
    public void anEmptyCarReportConfirmationShowsTheTripRecordAndPlate() {
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        Activity report = newReport(host);
        host.tap(report.getString(R.string.car_pool_empty_car)).settle();
        host.tap(report.getString(R.string.car_pool_line_code_caption)).settle();
        RecyclerView trips = host.top().findViewById(R.id.recyclerview);
        host.until(() -> trips.getChildCount() == 1, 30000).tap(trips.getChildAt(0)).tap("Confirm").until(() -> host.top() == report, 30000).settle();
        host.tap(report.getString(R.string.car_pool_left_loading_rate)).settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvEnsure)).settle();
        host.tap(report.findViewById(R.id.btn_confirm)).settle();

        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), report.getString(R.string.car_pool_request_id_caption), shown.get(shown.lastIndexOf(REQUIRE_ID) - 1));
        assertEquals(host.describe(), report.getString(R.string.car_pool_plate_caption), shown.get(shown.lastIndexOf("YUE-B12345") - 1));
        assertTrue(host.describe(), shown.get(shown.lastIndexOf(report.getString(R.string.car_pool_left_loading_rate_1)) + 1).endsWith("%"));
    }

    @Test
    public void neitherConfirmTakesAnEmptyCarPoolReport() {
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        Activity report = newReport(host);
        host.tap("Confirm").settle();
        assertSame(report, host.top());

        // the trip picker takes no confirm before a trip is picked
        host.tap(report.findViewById(R.id.rl_line_code)).settle();
        RecyclerView trips = host.top().findViewById(R.id.recyclerview);
        host.until(() -> trips.getAdapter().getItemCount() == 1, 30000).tap("Confirm").settle();
        assertEquals(RfOmcsLoadTaskListActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.add_new_task_dept_code) + "]")); // the trip filter says what to type
        host.tap(trips.getChildAt(0)).tap("Confirm").until(() -> host.top() == report, 30000);
        assertFalse(report.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(host.failures().isEmpty());
    }

    /** From Work: a load task of the outlet held at the backend, "Branch line car pool", then add: the report screen. */
    private static Activity newReport(AppHost host) {
        JsonObject task = new JsonObject();
        task.addProperty("orgCode", "755W");
        task.addProperty("requireId", REQUIRE_ID);
        task.addProperty("lineCode", "755W021B");
        task.addProperty("lineSrcZone", "755W");
        task.addProperty("lineDesZone", "021B");
        task.addProperty("capacityLoad", "10.0");
        task.addProperty("chinaPlateSerial", "YUE-B12345");
        task.addProperty("planSendTm", System.currentTimeMillis() + 3600000L);
        host.server().store().add("omcsLoadTasks", task);
        host.tap(host.top().getString(com.sf.leafnet.R.string.branch_line_car_pool)).settle();
        host.tap(host.top().findViewById(R.id.iv_add)).settle();
        return host.top();
    }
}
