/*
 * Robolectric tests of high-value load and unload and of the forced-handover reason dialog. start
 * seeds a demand record and a task record linked by REQUIRE. fromWorkbench scans REQUIRE on the
 * workbench, which caches the task and opens the load or unload screen, picking vehicle unload if
 * asked. From there each flow taps the high-value entry, scans WAYBILL, and handOver slides and
 * confirms. The result is then read back from the stub store's hvHandovers by TASK and stage. The
 * load tests also assign a static field in Constants, so that setting stays in place for whatever
 * runs later in the same JVM.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.Constants;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideUnlockView;
import com.sf.highvalue.HighValueSelectReasonListener;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.highvalue.view.HighValueActivity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.loadunload.view.activity.LoadUnloadMainActivity;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

    /**
     * The demand id scanned on the workbench; every seeded record carries it as requireId.
     */
    private static final String REQUIRE = "7550210001234";
    /**
     * The task code seeded on the task and used to look up handovers by taskCode.
     */
    private static final String TASK = "T755A021A0101";
    /**
     * The high-value waybill scanned in each flow; handOver checks that it is the handover's first
     * content.
     */
    private static final String WAYBILL = "012987654324";
    private static final String OTHER_WAYBILL = "012123456789";
    /**
     * Scanned as a box code in the pairing test.
     */
    private static final String BOX = "FAF0F1000100000100000000000100AB";

    @Test
    public void highValueContentsLoadedAreHandedOverAndForcedWithAReason() {
        // The last argument is spliced into the task's JSON; a load task carries its load and
        // destination departments.
        StubServer server = start("loadTaskDetail", "omcsLoadTasks",
                "'destDeptCode':'021A','loadDeptCode':'755A','chinaPlateSerial':'YueB12345'");
        // A static assignment, which remains in effect after this test ends.
        Constants.ACTION_RF_OMCS_LOAD_VEHICLE = Constants.ACT_LOAD_VEHICLE; // the main screen's choice with vehicle_ui_style on
        ActivityController<LoadVehicleActivity> loadScreen = Robolectric.buildActivity(LoadVehicleActivity.class, fromWorkbench()).setup();
        LoadVehicleActivity load = loadScreen.get();
        // The tap only records an intent; HandoverTestEnv.next collects it and pauses the load
        // screen.
        AppHost.tapView(load.findViewById(R.id.llHighValue));
        ActivityController<HighValueLoadVehicleActivity> hv = Robolectric.buildActivity(HighValueLoadVehicleActivity.class, HandoverTestEnv.next(loadScreen)).setup();
        HighValueLoadVehicleActivity screen = hv.get();

        Handheld.scan(screen, WAYBILL);
        // The content record appears once the scan is uploaded; its contentInfo must carry
        // highValueFlag "1".
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).isEmpty());
        assertEquals("1", HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).get(0)
                .getAsJsonObject("contentInfo").get("highValueFlag").getAsString());
        // PROCESSING is the state of a handover the driver has not yet confirmed.
        JsonObject handover = handOver(server, screen, "LOADING");
        assertEquals("PROCESSING", handover.get("handoverStatus").getAsString());
        // Destroys the high-value screen and restarts the load screen so its title-bar entry can
        // be tapped.
        HandoverTestEnv.back(hv, loadScreen);

        // the title bar's high-value entry lists the handover waiting for the driver; it is forced
        AppHost.tapView(load.findViewById(R.id.tvRightHVText));
        // list builds the high-value page from the recorded intent and waits until its rows are
        // laid out.
        RecyclerView rows = list(shadowOf(load).getNextStartedActivity(), com.sf.highvlaue.R.id.ryLoadAll);
        // The only handover on the list is the one just made, so row 0 is tapped to force it.
        AppHost.tapView(rows.getChildAt(0).findViewById(com.sf.highvlaue.R.id.tvForceHandover));
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(com.sf.highvlaue.R.id.ryReason);
        // The reason rows load after the dialog shows, so the test waits for them before tapping.
        HandoverTestEnv.await(() -> reasons.getChildCount() > 0);
        // The first reason's text is expected back as the handover's failReason.
        AppHost.tapView(reasons.getChildAt(0));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.highvlaue.R.id.tvSure));
        // The force is complete once the record gains handoverErrorType.
        HandoverTestEnv.await(() -> handover(server, "LOADING").has("handoverErrorType"));
        assertEquals("GROUND_FORCE_HANDOVER", handover(server, "LOADING").get("handoverErrorType").getAsString());
        assertEquals(screen.getString(com.sf.highvlaue.R.string.highvalue_force_reason_1),
                handover(server, "LOADING").get("failReason").getAsString());
    }

    /** "Other" confirmed with its text left empty keeps the reason dialog open; the reason typed then goes out. */
    @Test
    public void otherReasonConfirmedEmptyKeepsTheReasonDialogOpen() {
        // A bare activity hosts the dialog; this test needs no backend.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand the chosen reason back to the test.
        String[] given = new String[1];
        HandoverReasonDialog dialog = new HandoverReasonDialog(host, new HighValueSelectReasonListener() {
            @Override
            public void onSelectReason(String reason) {
                given[0] = reason;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        RecyclerView reasons = dialog.findViewById(com.sf.highvlaue.R.id.ryReason);
        // Five reason rows are expected; the fifth, index 4, is "Other".
        HandoverTestEnv.await(() -> reasons.getChildCount() == 5);
        AppHost.tapView(reasons.getChildAt(4));
        AppHost.tapView(dialog.findViewById(com.sf.highvlaue.R.id.tvSure));
        // Confirming "Other" with an empty text box leaves the dialog showing, and the listener
        // receives nothing.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(com.sf.highvlaue.R.id.etElseReason)).setText("车辆故障");
        // With text filled in, confirming passes exactly that text to the listener and closes the
        // dialog.
        AppHost.tapView(dialog.findViewById(com.sf.highvlaue.R.id.tvSure));
        assertEquals("车辆故障", given[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * A π box paired with a waybill that is already loaded is refused with it; the next waybill
     * scanned loads without that box.
     */
    @Test
    public void aBoxPairedWithARefusedWaybillStaysOffTheNextWaybill() throws InterruptedException {
        StubServer server = start("loadTaskDetail", "omcsLoadTasks",
                "'destDeptCode':'021A','loadDeptCode':'755A','chinaPlateSerial':'YueB12345'");
        // The static field is set again, since this test can also run on its own.
        Constants.ACTION_RF_OMCS_LOAD_VEHICLE = Constants.ACT_LOAD_VEHICLE;
        ActivityController<LoadVehicleActivity> loadScreen = Robolectric.buildActivity(LoadVehicleActivity.class, fromWorkbench()).setup();
        AppHost.tapView(loadScreen.get().findViewById(R.id.llHighValue));
        HighValueLoadVehicleActivity screen = Robolectric.buildActivity(HighValueLoadVehicleActivity.class, HandoverTestEnv.next(loadScreen)).setup().get();

        Handheld.scan(screen, WAYBILL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).isEmpty());
        // Sleeps in real time between scans rather than only running the looper.
        Thread.sleep(600); // the scanner takes the next code a moment later
        Handheld.scan(screen, BOX);
        // Keeps the box dialog, so its confirm button can be tapped after later scans.
        Dialog box = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        // The waybill scanned here is already loaded, so the pairing is refused along with it.
        Handheld.scan(screen, WAYBILL); // the box dialog takes the waybill
        Thread.sleep(600);
        AppHost.tapView(box.findViewById(com.sf.commui.R.id.btnConfirm));
        Thread.sleep(600);
        Handheld.scan(screen, OTHER_WAYBILL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", OTHER_WAYBILL).isEmpty());
        JsonObject loaded = HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", OTHER_WAYBILL).get(0).getAsJsonObject("contentInfo");
        // Passing loaded.toString() as the message prints the record on failure; no fBOXCode means
        // the box did not follow onto the next waybill.
        assertFalse(loaded.toString(), loaded.has("fBOXCode"));
    }

    @Test
    public void highValueContentsUnloadedAreHandedOverAndListed() {
        // An unload task carries its source department, its plate and taskStatus "1".
        StubServer server = start("unloadTaskDetail", "omcsUnloadTasks",
                "'srcDeptCode':'021A','plateSerialNumber':'YueB12345','taskStatus':'1'");
        // the high-value waybill the vehicle was loaded with at its origin
        SortWhTestEnv.hold(server, "omcsLoadContents", "{'requireId':'" + REQUIRE + "','taskCode':'" + TASK + "','contentNo':'"
                + WAYBILL + "','contentInfo':{'contentNo':'" + WAYBILL + "','contentType':'2','highValueFlag':'1'}}");
        ActivityController<RfOmcsUnloadVehicleActivity> unloadScreen = Robolectric.buildActivity(RfOmcsUnloadVehicleActivity.class, fromWorkbench()).setup();
        RfOmcsUnloadVehicleActivity unload = unloadScreen.get();
        // Like the load flow, the tap only records an intent, which HandoverTestEnv.next collects.
        AppHost.tapView(unload.findViewById(R.id.tvToHVUnload));
        ActivityController<HighValueUnloadVehicleActivity> hv = Robolectric.buildActivity(HighValueUnloadVehicleActivity.class, HandoverTestEnv.next(unloadScreen)).setup();
        HighValueUnloadVehicleActivity screen = hv.get();

        Handheld.scan(screen, WAYBILL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "omcsUnloadContents", "contentNo", WAYBILL).isEmpty());
        JsonObject handover = handOver(server, screen, "UNLOADING");
        // The unloaded content is recorded as SCANNED within the handover's contentInfos.
        assertEquals("SCANNED", handover.getAsJsonArray("contentInfos").get(0).getAsJsonObject().get("scanStatus").getAsString());
        HandoverTestEnv.back(hv, unloadScreen);

        // the title bar's high-value entry shows the handover waiting for the driver
        AppHost.tapView(unload.findViewById(R.id.tvToHVHandover));
        // The driver label sits outside the list, so it is found from the list's root view.
        View page = list(shadowOf(unload).getNextStartedActivity(), com.sf.highvlaue.R.id.ryUnlod).getRootView();
        assertEquals(screen.getString(com.sf.highvlaue.R.string.highvalue_handover_confirm_driver),
                ((TextView) page.findViewById(com.sf.highvlaue.R.id.tvDriver)).getText().toString());
    }

    /** The operator's org holds the vehicle's task; scanning its demand id on the workbench caches it. */
    private static StubServer start(String detail, String tasks, String task) {
        StubServer server = HandoverTestEnv.start();
        PreferenceUtils.putBoolean("high_value_handover_switch", true); // as the sign-in switches set it
        // The demand record holds the task detail under the caller's key, loadTaskDetail or
        // unloadTaskDetail.
        SortWhTestEnv.hold(server, "omcsRequires", "{'requireId':'" + REQUIRE + "','" + detail + "':{'requireId':'" + REQUIRE + "'}}");
        // The task belongs to the operator's org ORG and takes the caller's fields after
        // notZoneAddr.
        SortWhTestEnv.hold(server, tasks, "{'requireId':'" + REQUIRE + "','taskCode':'" + TASK + "','orgCode':'"
                + HandoverTestEnv.ORG + "','notZoneAddr':'Z1'," + task + "}");
        return server;
    }

    /**
     * The screen the workbench opens for the task scanned there (the task is cached on the way);
     * the workbench then goes behind it. For the unload task it first asks the kind of unload: the
     * user picks the vehicle unload.
     */
    private static Intent fromWorkbench() {
        ActivityController<LoadUnloadMainActivity> workbench = Robolectric.buildActivity(LoadUnloadMainActivity.class).setup();
        Handheld.scan(workbench.get(), REQUIRE);
        // A load task opens its screen directly; an unload task first shows a SingleCheckDialog
        // asking for the kind of unload, so either outcome ends the wait.
        SortWhTestEnv.await(() -> shadowOf(workbench.get()).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof SingleCheckDialog && ShadowDialog.getLatestDialog().isShowing());
        if (ShadowDialog.getLatestDialog() instanceof SingleCheckDialog) {
            Dialog kinds = ShadowDialog.getLatestDialog();
            ViewGroup choices = kinds.findViewById(com.sf.commui.R.id.rg_group);
            for (int i = 0; i < choices.getChildCount(); i++) {
                // Compares the vehicle_unload string with each choice's text and taps every match.
                if (workbench.get().getString(R.string.vehicle_unload).contentEquals(((TextView) choices.getChildAt(i)).getText())) {
                    AppHost.tapView(choices.getChildAt(i));
                }
            }
            AppHost.tapView(kinds.findViewById(com.sf.commui.R.id.tv_confirm));
        }
        Intent next = shadowOf(workbench.get()).getNextStartedActivity();
        assertNotNull(next);
        // Pausing and stopping the workbench means the next screen's scans are not also taken by
        // it.
        workbench.pause().stop();
        return next;
    }

    /** Slides the screen's submit slider to its end, confirms, and answers the task's handover. */
    private static JsonObject handOver(StubServer server, Activity screen, String stage) {
        SlideUnlockView slider = screen.findViewById(R.id.unlockView);
        // The slider text expected once one content is counted; sliding waits for it so the
        // submission includes the scan.
        String oneScanned = screen.getString(R.string.high_value_unlock_tip_count, "1");
        HandoverTestEnv.await(() -> oneScanned.equals(slider.getSlidText()));
        Handheld.slide(slider);
        // Sliding opens a confirmation dialog, whose confirm button sends the handover.
        HandoverTestEnv.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        // Polls until the handover for TASK at this stage is in the store.
        HandoverTestEnv.await(() -> handover(server, stage) != null);
        JsonObject handover = handover(server, stage);
        assertEquals(WAYBILL, handover.getAsJsonArray("contentInfos").get(0).getAsJsonObject().get("contentNo").getAsString());
        return handover;
    }

    /**
     * Returns the first matching record, or null when there is none, which lets await poll on it.
     */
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
        // Waits until the adapter is set and at least one row is laid out.
        HandoverTestEnv.await(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return rows;
    }
}
