package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 63: cold transport, binding a cold box to a waybill. */
@RunWith(RobolectricTestRunner.class)
public class ColdTransportOutletTest {

    @Test
    public void aScannedBoxAndWaybillAreBoundTogether() {
        StubServer server = OutletTestEnv.start();
        ColdBindBoxAndWaybillActivity screen = OutletTestEnv.open(ColdBindBoxAndWaybillActivity.class, null);

        OutletTestEnv.scan(screen, "360003700032");
        OutletTestEnv.scan(screen, "012123456789");
        screen.findViewById(R.id.btn_submit).performClick();
        OutletTestEnv.tapInDialog(com.sf.commui.R.id.submit);
        List<JsonObject> bound = OutletTestEnv.awaitStored(server, "coldWaybillBoxes");
        ColdBindSuccessActivity done = OutletTestEnv.follow(screen, ColdBindSuccessActivity.class);

        assertEquals("360003700032", bound.get(0).get("boxNo").getAsString());
        assertEquals("012123456789", bound.get(0).get("waybillNo").getAsString());
        assertEquals("012123456789", done.getIntent().getCharSequenceExtra("old_net_cold_waybill_no_key").toString());
    }
}
