package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Job 20: a landing-distribution courier's code is scanned, then each waybill scanned for that
 * courier is sent out to the courier.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingMatchTest {

    private static final String COURIER = "AB1234";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aWaybillIsSentOutToTheScannedCourier() {
        StubServer server = HandoverTestEnv.start();
        LandingMatchActivity match = Robolectric.buildActivity(LandingMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LandingMatchActivity.class)).setup().get();
        match.discernSuccess(COURIER);
        EmpCommonActivity screen = Robolectric.buildActivity(EmpCommonActivity.class, shadowOf(match).getNextStartedActivity())
                .setup().get();

        screen.discernSuccess(WAYBILL);

        HandoverTestEnv.await(() -> ((ListView) screen.findViewById(R.id.lv_emp_comon_express)).getAdapter().getCount() == 1);
        assertEquals(COURIER, HandoverTestEnv.held(server, "landingMatchSendOuts", "waybillNo", WAYBILL).get(0).get("courierNo").getAsString());
    }
}
