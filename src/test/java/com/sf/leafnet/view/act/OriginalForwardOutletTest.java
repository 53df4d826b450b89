/*
 * Tests the third-party forwarding screen against a seeded stub store. The store holds a carrier
 * in "thirdParties" and door-service records in "doorServices", keyed by waybill number and linked
 * to the carrier by thirdCode. The first test scans one waybill that names the carrier. After
 * submit it expects the success screen and a "redirects" record carrying the waybill's weight and
 * the carrier's name. The second test scans a waybill with a carrier, then one without, and
 * expects the weight field to follow the second scan and no redirect to be stored.
 */
package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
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
    public void aScannedWaybillIsForwardedWithItsWeightAndTheHeldCarrier() {
        AppHost host = StartJobsTest.onFile();
        StubServer server = host.server();
        JsonObject carrier = new JsonObject();
        carrier.addProperty("id", 7);
        carrier.addProperty("thirdCode", "1007");
        carrier.addProperty("thirdName", "Swift Parcel Co");
        // The carrier and the door-service record below share only thirdCode "1007"; the
        // redirect's thirdName can only come through that match.
        server.store().add("thirdParties", carrier);
        JsonObject info = new JsonObject();
        info.addProperty("waybillNo", "012123456789");
        info.addProperty("waybillType", "1");
        info.addProperty("weight", 2.5);
        info.addProperty("thirdCode", "1007");
        server.store().add("doorServices", info);

        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_origin_forward_third)).settle();
        assertTrue(host.failures().toString(), host.top() instanceof OriginalForwardThirdActivity);
        // The scan prompt shown in square brackets confirms the forwarding screen is ready for a
        // scan before one is sent.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(com.sf.leafnet.R.string.handover_scan_waybill) + "]"));
        Handheld.scan(host, "012123456789");
        // The submit goes through the stub server, so until polls for up to 20000 ms for the
        // success screen instead of one settle.
        host.tap(host.top().findViewById(R.id.check_pass_submit_button))
                .until(() -> host.top() instanceof OriginalForwardSuccessActivity, 20000);

        assertTrue(host.top() instanceof OriginalForwardSuccessActivity);
        assertTrue(host.describe(), host.screen().contains(host.top().getString(com.sf.leafnet.R.string.origin_waybill_forward_success)));
        // An empty JsonObject as the filter returns every stored redirect; the first is the one
        // this submit produced.
        List<JsonObject> redirects = server.store().find("redirects", new JsonObject());
        assertEquals("012123456789", redirects.get(0).get("waybillNo").getAsString());
        // The weight is stored as the double 2.5 and read back as a double, so it is compared
        // within 0.001.
        assertEquals(2.5, redirects.get(0).get("weight").getAsDouble(), 0.001);
        assertEquals("Swift Parcel Co", redirects.get(0).get("thirdName").getAsString());
    }

    /** Job 65: a waybill whose order names a carrier, then one whose order names none: the first carrier is not sent for the second. */
    @Test
    public void aSecondWaybillDoesNotKeepTheFirstWaybillsCarrier() {
        AppHost host = StartJobsTest.onFile();
        StubServer server = host.server();
        JsonObject carrier = new JsonObject();
        carrier.addProperty("id", 7);
        carrier.addProperty("thirdCode", "1007");
        carrier.addProperty("thirdName", "Swift Parcel Co");
        server.store().add("thirdParties", carrier);
        JsonObject first = new JsonObject();
        first.addProperty("waybillNo", "012123456789");
        first.addProperty("waybillType", "1");
        first.addProperty("weight", 2.5);
        first.addProperty("thirdCode", "1007");
        server.store().add("doorServices", first);
        JsonObject second = new JsonObject();
        second.addProperty("waybillNo", "012123456798");
        second.addProperty("waybillType", "1");
        second.addProperty("weight", 1.5);
        // This record has no thirdCode, so the second waybill's order names no carrier.
        server.store().add("doorServices", second);

        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_origin_forward_third)).settle();
        assertTrue(host.failures().toString(), host.top() instanceof OriginalForwardThirdActivity);
        Handheld.scan(host, "012123456789");
        // Scanned straight after the first, so the screen still holds whatever the first scan set
        // unless the second scan clears it.
        Handheld.scan(host, "012123456798");
        // The weight field reads the second record's 1.5, which shows the screen has taken up the
        // second scan before submit.
        assertEquals(host.describe(), "1.5", ((android.widget.TextView) host.top().findViewById(R.id.et_weight)).getText().toString());
        host.tap(host.top().findViewById(R.id.check_pass_submit_button)).settle();

        // No redirect is stored, so the first waybill's carrier was not sent along with the second
        // waybill.
        assertTrue(host.describe(), server.store().find("redirects", new JsonObject()).isEmpty());
    }
}
