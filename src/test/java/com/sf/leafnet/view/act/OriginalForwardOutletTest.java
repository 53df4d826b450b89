package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.OutletTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 65: forwarding a send-and-install waybill to the third party its order names. */
@RunWith(RobolectricTestRunner.class)
public class OriginalForwardOutletTest {

    @Test
    public void aScannedWaybillIsForwardedWithItsWeightAndCarrier() {
        StubServer server = OutletTestEnv.start();
        JsonObject info = new JsonObject();
        info.addProperty("waybillNo", "012123456789");
        info.addProperty("waybillType", "1");
        info.addProperty("weight", 2.5);
        info.addProperty("thirdCode", "1001");
        server.store().add("doorServices", info);

        OriginalForwardThirdActivity screen = OutletTestEnv.open(OriginalForwardThirdActivity.class, null);
        OutletTestEnv.scan(screen, "012123456789");
        OutletTestEnv.await(() -> screen.findViewById(R.id.check_pass_submit_button).isEnabled());
        screen.findViewById(R.id.check_pass_submit_button).performClick();
        List<JsonObject> redirects = OutletTestEnv.awaitStored(server, "redirects");
        OutletTestEnv.follow(screen, OriginalForwardSuccessActivity.class);

        assertEquals("012123456789", redirects.get(0).get("waybillNo").getAsString());
        assertEquals(2.5, redirects.get(0).get("weight").getAsDouble(), 0.001);
        assertEquals("Own network", redirects.get(0).get("thirdName").getAsString());
    }
}
