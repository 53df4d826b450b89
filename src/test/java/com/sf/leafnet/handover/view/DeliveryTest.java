package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Job 18: waybills scanned for the courier whose code the hub scanned are handed out to that
 * courier.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    private static final String COURIER = "12345678";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aScannedWaybillIsHandedOutToTheCourier() {
        StubServer server = HandoverTestEnv.start();
        DeliveryActivity screen = Robolectric.buildActivity(DeliveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity.class)
                        .putExtra("scan_code", COURIER).putExtra("emp_name", "Courier")).setup().get();

        Handheld.scan(screen, WAYBILL);
        HandoverTestEnv.await(() -> ((ListView) screen.findViewById(R.id.lvOutHouse)).getAdapter().getCount() == 1);
        Handheld.slide(screen.findViewById(R.id.unlockView));

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "outDeptDeliveries", "contentNo", WAYBILL).isEmpty());
        assertEquals(COURIER, HandoverTestEnv.held(server, "outDeptDeliveries", "contentNo", WAYBILL).get(0).get("collectorCode").getAsString());
    }
}
