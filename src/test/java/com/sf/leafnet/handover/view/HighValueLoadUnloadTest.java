package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.Constants;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.view.SlideUnlockView;
import com.sf.highvalue.view.HighValueActivity;
import com.sf.leafnet.handover.R;
import com.sf.loadunload.view.activity.LoadUnloadMainActivity;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

/**
 * Job 31 (high-value load and unload): the workbench caches the vehicle's OMCS task; the load or
 * unload screen's high-value entry scans the high-value contents onto (off) the task and hands
 * them over; the title-bar entry lists the handover, and one the driver has not confirmed is
 * forced with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class HighValueLoadUnloadTest {

    private static final String REQUIRE = "7550210001234";
    private static final String TASK = "T755A021A0101";
    private static final String WAYBILL = "012987654324";

    @Test
    public void highValueContentsLoadedAreHandedOverAndForcedWithAReason() {
        StubServer server = start("loadTaskDetail", "omcsLoadTasks",
                "'destDeptCode':'021A','loadDeptCode':'755A','chinaPlateSerial':'YueB12345'");
        Constants.ACTION_RF_OMCS_LOAD_VEHICLE = Constants.ACT_LOAD_VEHICLE; // the main screen's choice with vehicle_ui_style on
        LoadVehicleActivity load = Robolectric.buildActivity(LoadVehicleActivity.class, fromWorkbench()).setup().get();
        load.findViewById(R.id.llHighValue).performClick();
        HighValueLoadVehicleActivity screen = Robolectric.buildActivity(HighValueLoadVehicleActivity.class,
                shadowOf(load).getNextStartedActivity()).setup().get();

        screen.discernSuccess(WAYBILL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).isEmpty());
        assertEquals("1", HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).get(0)
                .getAsJsonObject("contentInfo").get("highValueFlag").getAsString());
        JsonObject handover = handOver(server, screen, "LOADING");
        assertEquals("PROCESSING", handover.get("handoverStatus").getAsString());

        // the title bar's high-value entry lists the handover waiting for the driver; it is forced
        load.findViewById(R.id.tvRightHVText).performClick();
        RecyclerView rows = list(shadowOf(load).getNextStartedActivity(), com.sf.highvlaue.R.id.ryLoadAll);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(com.sf.highvlaue.R.id.tvForceHandover).performClick();
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(com.sf.highvlaue.R.id.ryReason);
        layout(reasons).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.sf.highvlaue.R.id.tvSure).performClick();
        HandoverTestEnv.await(() -> handover(server, "LOADING").has("handoverErrorType"));
        assertEquals("GROUND_FORCE_HANDOVER", handover(server, "LOADING").get("handoverErrorType").getAsString());
        assertEquals(screen.getString(com.sf.highvlaue.R.string.highvalue_force_reason_1),
                handover(server, "LOADING").get("failReason").getAsString());
    }

    @Test
    public void highValueContentsUnloadedAreHandedOverAndListed() {
        StubServer server = start("unloadTaskDetail", "omcsUnloadTasks",
                "'srcDeptCode':'021A','plateSerialNumber':'YueB12345','taskStatus':'1'");
        // the high-value waybill the vehicle was loaded with at its origin
        SortWhTestEnv.hold(server, "omcsLoadContents", "{'requireId':'" + REQUIRE + "','taskCode':'" + TASK + "','contentNo':'"
                + WAYBILL + "','contentInfo':{'contentNo':'" + WAYBILL + "','contentType':'2','highValueFlag':'1'}}");
        RfOmcsUnloadVehicleActivity unload = Robolectric.buildActivity(RfOmcsUnloadVehicleActivity.class, fromWorkbench()).setup().get();
        unload.findViewById(R.id.tvToHVUnload).performClick();
        HighValueUnloadVehicleActivity screen = Robolectric.buildActivity(HighValueUnloadVehicleActivity.class,
                shadowOf(unload).getNextStartedActivity()).setup().get();

        screen.discernSuccess(WAYBILL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "omcsUnloadContents", "contentNo", WAYBILL).isEmpty());
        JsonObject handover = handOver(server, screen, "UNLOADING");
        assertEquals("SCANNED", handover.getAsJsonArray("contentInfos").get(0).getAsJsonObject().get("scanStatus").getAsString());

        // the title bar's high-value entry shows the handover waiting for the driver
        unload.findViewById(R.id.tvToHVHandover).performClick();
        View page = list(shadowOf(unload).getNextStartedActivity(), com.sf.highvlaue.R.id.ryUnlod).getRootView();
        assertEquals(screen.getString(com.sf.highvlaue.R.string.highvalue_handover_confirm_driver),
                ((TextView) page.findViewById(com.sf.highvlaue.R.id.tvDriver)).getText().toString());
    }

    /** The operator's org holds the vehicle's task; scanning its demand id on the workbench caches it. */
    private static StubServer start(String detail, String tasks, String task) {
        StubServer server = HandoverTestEnv.start();
        PreferenceUtils.putBoolean("high_value_handover_switch", true); // as the sign-in switches set it
        SortWhTestEnv.hold(server, "omcsRequires", "{'requireId':'" + REQUIRE + "','" + detail + "':{'requireId':'" + REQUIRE + "'}}");
        SortWhTestEnv.hold(server, tasks, "{'requireId':'" + REQUIRE + "','taskCode':'" + TASK + "','orgCode':'"
                + HandoverTestEnv.ORG + "','notZoneAddr':'Z1'," + task + "}");
        return server;
    }

    /** The screen the workbench opens for the task scanned there (the task is cached on the way). */
    private static Intent fromWorkbench() {
        LoadUnloadMainActivity workbench = Robolectric.buildActivity(LoadUnloadMainActivity.class).setup().get();
        SortWhTestEnv.scan(workbench, REQUIRE);
        return SortWhTestEnv.awaitStarted(workbench);
    }

    /** Slides the screen's submit slider to its end, confirms, and answers the task's handover. */
    private static JsonObject handOver(StubServer server, Activity screen, String stage) {
        SlideUnlockView slider = screen.findViewById(R.id.unlockView);
        String oneScanned = screen.getString(R.string.high_value_unlock_tip_count, "1");
        HandoverTestEnv.await(() -> oneScanned.equals(slider.getSlidText()) && slider.getWidth() > 0);
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.getWidth() * 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, slider.getWidth() * 2f, y, 0));
        SortWhTestEnv.confirmLatestDialog();
        HandoverTestEnv.await(() -> handover(server, stage) != null);
        JsonObject handover = handover(server, stage);
        assertEquals(WAYBILL, handover.getAsJsonArray("contentInfos").get(0).getAsJsonObject().get("contentNo").getAsString());
        return handover;
    }

    private static JsonObject handover(StubServer server, String stage) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("taskCode", TASK);
        criteria.addProperty("handoverStage", stage);
        List<JsonObject> found = server.store().find("hvHandovers", criteria);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Opens the high-value page and answers its list once it shows the handover. */
    private static RecyclerView list(Intent intent, int id) {
        HighValueActivity page = Robolectric.buildActivity(HighValueActivity.class, intent).setup().get();
        RecyclerView rows = page.findViewById(id);
        HandoverTestEnv.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return layout(rows);
    }

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }
}
