package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 10: the hub, opened by its action from the Work tab's handover tile, offers the vehicle
 * operations for a scanned vehicle label, and the chosen one opens with the label.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverHubTest {

    private static final String VEHICLE_LABEL = "333123456789";

    @Test
    public void scannedVehicleLabelOffersItsOperationsAndOpensTheChosenOne() {
        HandoverTestEnv.start();
        HandoverScanActivity hub = Robolectric.buildActivity(HandoverScanActivity.class,
                new Intent("com.sf.leafnet.handover.view.HandoverScanActivity")).setup().get();

        Handheld.scan(hub, VEHICLE_LABEL);
        HandoverTestEnv.idle();

        ListView operations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_choose);
        List<String> offered = items(operations.getAdapter());
        assertTrue(offered.contains(hub.getString(R.string.vehicle_seal)));
        assertTrue(offered.contains(hub.getString(R.string.full_load_mark)));
        int load = offered.indexOf(hub.getString(R.string.vehicle_load));
        AppHost.tapView(operations.getChildAt(load));

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(VehicleLoadLineCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VEHICLE_LABEL, next.getStringExtra("scan_code"));
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }
}
