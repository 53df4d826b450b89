package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Job 21: the operator picks one of the outlet's joint points, and the region handover opens as
 * that joint point's.
 */
@RunWith(RobolectricTestRunner.class)
public class DistrictShipmentTest {

    private static final String JOINT_POINT = "755JP01";

    @Test
    public void theChosenJointPointOpensTheRegionHandover() {
        StubServer server = HandoverTestEnv.start();
        JsonObject point = new JsonObject();
        point.addProperty("deptCode", HandoverTestEnv.ORG);
        point.addProperty("jointPointCode", JOINT_POINT);
        point.addProperty("jointPointName", "North gate");
        server.store().add("jointPoints", point);
        SelectJointPointActivity select = Robolectric.buildActivity(SelectJointPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectJointPointActivity.class)).setup().get();
        ListView points = select.findViewById(R.id.lv_joint_point);
        HandoverTestEnv.await(() -> points.getAdapter() != null && points.getAdapter().getCount() == 1);
        CheckBox first = (CheckBox) points.getAdapter().getView(0, null, points).findViewById(R.id.cb_item);
        first.setChecked(true);
        select.findViewById(R.id.btn_confirm).performClick();

        RegionHandoverScanActivity region = Robolectric.buildActivity(RegionHandoverScanActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        assertFalse(region.isFinishing());
        assertEquals(JOINT_POINT, UserInfo.getJointCode());
    }
}
