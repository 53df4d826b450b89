/*
 * Tests the Kerry forwarding screen. Two scanned waybills go up together in one request when the
 * slider is pushed. The screen then finishes and starts its success screen. Each scan is awaited
 * on screen before the next, so both are listed before the slide.
 */
package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 66: forwarding scanned waybills to Kerry. */
@RunWith(RobolectricTestRunner.class)
public class KerryForwardOutletTest {

    @Test
    public void scannedWaybillsAreForwardedWhenTheSliderIsPushed() {
        StubServer server = OutletTestEnv.start();
        KerryThirdForwardActivity screen = OutletTestEnv.open(KerryThirdForwardActivity.class, null);

        Handheld.scan(screen, "012123456789");
        OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("012123456789"));
        Handheld.scan(screen, "012123456798");
        OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("012123456798"));
        Handheld.slide(screen.findViewById(com.sf.leafnet.oldnet.R.id.unlockView));
        // Waits until the stub server has stored the forward request; its first record holds both
        // waybills.
        List<JsonObject> forwarded = OutletTestEnv.awaitStored(server, "kerryRedirects");
        OutletTestEnv.await(screen::isFinishing);

        assertEquals(2, forwarded.get(0).getAsJsonArray("waybillScanReqList").size());
        // The first entry carries the first scan's number, so the list keeps scan order.
        assertEquals("012123456789", forwarded.get(0).getAsJsonArray("waybillScanReqList").get(0)
                .getAsJsonObject().get("waybillNo").getAsString());
        // The intent the finishing screen started must name the success screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KerryThirdForwardSuccessActivity.class.getName(), next.getComponent().getClassName());
    }
}
