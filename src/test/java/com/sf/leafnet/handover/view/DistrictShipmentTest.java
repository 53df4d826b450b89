/*
 * Drives the joint-point selection, the region handover and the vehicle load screens in order
 * against a stub server. Each screen is built by Robolectric from the intent the previous screen
 * started. The test seeds the stub store with the records each request needs, then reads the store
 * back to see what the app wrote. The steps depend on one another: the region screen runs after
 * the chosen joint code is set in UserInfo, and the load screen is opened only after the region
 * screen's task query has filled VehicleTaskCache.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.view.ExhibitionDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job 21: the operator picks one of the outlet's joint points, and the region handover opens as
 * that joint point's; a vehicle task scanned there opens its load screen, where a parcel of the
 * task scanned is reported on it, and the finished load leads back to the region handover.
 */
@RunWith(RobolectricTestRunner.class)
public class DistrictShipmentTest {

    /**
     * Joint-point code seeded in the store and expected back from UserInfo once the point is
     * chosen.
     */
    private static final String JOINT_POINT = "755JP01";
    /**
     * Typed into the region screen; it must equal the seeded task's taskCode and the operateCode
     * the query sends.
     */
    private static final String TASK = "TK12AB34";
    /**
     * The only parcel in the seeded task's numBeanList, scanned on the load screen.
     */
    private static final String WAYBILL = "012123456789";

    @Test
    public void theChosenJointPointOpensTheRegionHandover() {
        // The returned stub server's store is where this test seeds data and later reads what the
        // app wrote.
        StubServer server = HandoverTestEnv.start();
        JsonObject point = new JsonObject();
        point.addProperty("deptCode", HandoverTestEnv.ORG);
        point.addProperty("jointPointCode", JOINT_POINT);
        point.addProperty("jointPointName", "North gate");
        // The point carries the test org as deptCode, and the list below is expected to show
        // exactly this one row.
        server.store().add("jointPoints", point);
        SelectJointPointActivity select = Robolectric.buildActivity(SelectJointPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectJointPointActivity.class)).setup().get();
        ListView points = select.findViewById(R.id.lv_joint_point);
        // The list fills asynchronously, so the test polls for the single row; tapping before that
        // would find no child.
        HandoverTestEnv.await(() -> points.getChildCount() == 1);
        // Checking the row and then confirming starts the region screen instead of showing it, so
        // its intent is taken from the shadow's started activities.
        AppHost.tapView(points.getChildAt(0).findViewById(R.id.cb_item));
        AppHost.tapView(select.findViewById(R.id.btn_confirm));

        // The controller is kept, not just the activity, because HandoverTestEnv.next takes it
        // further down.
        ActivityController<RegionHandoverScanActivity> regionScreen = Robolectric.buildActivity(RegionHandoverScanActivity.class,
                shadowOf(select).getNextStartedActivity()).setup();
        RegionHandoverScanActivity region = regionScreen.get();
        // A region screen that is not finishing has accepted the selection, and UserInfo now holds
        // the chosen code.
        assertFalse(region.isFinishing());
        assertEquals(JOINT_POINT, UserInfo.getJointCode());

        // the vehicle's load task, scanned by its task code, opens the load screen on the cached task
        JsonObject task = new JsonObject();
        task.addProperty("taskCode", TASK);
        task.addProperty("requireId", "R21");
        task.addProperty("taskType", "D02");
        task.addProperty("orgCode", HandoverTestEnv.ORG);
        task.addProperty("destDeptCode", "755B");
        JsonObject parcel = new JsonObject();
        parcel.addProperty("contentNo", WAYBILL);
        parcel.addProperty("contentType", "4");
        parcel.addProperty("contentStatus", "0");
        JsonArray parcels = new JsonArray();
        parcels.add(parcel);
        task.add("numBeanList", parcels);
        // Seeded before the confirm tap so the scan query can find the task by its taskCode.
        server.store().add("vehicleTasks", task);
        ((EditText) region.findViewById(R.id.edit_input_no_region)).setText(TASK);
        AppHost.tapView(region.findViewById(R.id.btnConfirmRegion));
        // Waits until the region screen has started something; only then are the query request and
        // its operateCode checked.
        HandoverTestEnv.await(() -> shadowOf(region).peekNextStartedActivity() != null);
        assertEquals(TASK, server.received("/iss-handover/handover/queryTaskByScanV1").get(0).json().get("operateCode").getAsString());
        // The started intent names the load screen by action, so the class is set on it before
        // Robolectric builds that screen.
        Intent next = HandoverTestEnv.next(regionScreen);
        assertEquals("com.sf.leafnet.handover.view.VehicleLoadTaskActivity", next.getAction());
        assertEquals(TASK, VehicleTaskCache.getTaskLoadList().get(0).getTaskCode());

        // the task's parcel scanned on the load screen is reported on the task
        VehicleLoadTaskActivity load = Robolectric.buildActivity(VehicleLoadTaskActivity.class,
                next.setClass(RuntimeEnvironment.getApplication(), VehicleLoadTaskActivity.class)).setup().get();
        Handheld.scan(load, WAYBILL);
        // The scan writes a vehicleTaskContents record; its contentStatus goes from the seeded "0"
        // to "1".
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleTaskContents", "contentNo", WAYBILL).isEmpty());
        JsonObject kept = HandoverTestEnv.held(server, "vehicleTaskContents", "contentNo", WAYBILL).get(0);
        assertEquals(TASK, kept.get("taskCode").getAsString());
        assertEquals("1", kept.get("contentStatus").getAsString());

        // sliding the load to its end counts, reports and finishes the task; going on from the
        // success screen returns to the joint point's region handover
        SlideToUnlockView slider = load.findViewById(R.id.unlockView);
        // The count format is filled with "1" and an empty second argument, so the expected text
        // matches once the one parcel is counted; startsWith allows any trailing text.
        String counted = String.format(load.getString(R.string.handover_activity_text_number), "1", "");
        HandoverTestEnv.await(() -> slider.getSlidText() != null && slider.getSlidText().startsWith(counted));
        Handheld.slide(slider);
        // The slide raises a confirmation dialog; confirming it finishes the task and moves the
        // stored taskStatus to "2".
        HandoverTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof ExhibitionDialog);
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tv_confirm));
        HandoverTestEnv.await(() -> shadowOf(load).peekNextStartedActivity() != null);
        assertEquals("2", HandoverTestEnv.held(server, "vehicleTasks", "taskCode", TASK).get(0).get("taskStatus").getAsString());
        VehicleLoadTaskSuccessActivity done = Robolectric.buildActivity(VehicleLoadTaskSuccessActivity.class,
                shadowOf(load).getNextStartedActivity()).setup().get();
        // Closing from the success screen starts the region handover again instead of going back
        // to the load screen.
        AppHost.tapView(done.findViewById(R.id.btnCloseLocker));
        assertEquals(RegionHandoverScanActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
