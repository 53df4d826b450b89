/*
 * The tests run the security check screens against StubServer through OutletTestEnv. A scanned
 * waybill must be stored once in safetyChecks, carry the signed-in employee, and be counted on
 * screen, while a second scan of the same number is neither stored nor counted. A contraband
 * report reached from the Work tab must store one record of type 2, and the screen must return to
 * the check menu.
 */
package com.sf.leafnet.view;

import static com.sf.leafnet.view.OutletTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** Job 61: security check, releasing a scanned parcel and reporting suspected contraband. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCheckOutletTest {

    /**
     * The check menu is opened directly and its pass entry tapped. follow() then starts the pass
     * screen that the tap asked for, pausing and stopping the menu underneath.
     */
    @Test
    public void aScannedWaybillIsReleasedOnceAndCounted() {
        StubServer server = OutletTestEnv.start();
        OldNetSafetyCheckActivity menu = OutletTestEnv.open(OldNetSafetyCheckActivity.class, null);
        AppHost.tapView(menu.findViewById(R.id.security_pass));
        OldNetSecurityPassActivity pass = OutletTestEnv.follow(menu, OldNetSecurityPassActivity.class);

        Handheld.scan(pass, "012123456789");
        // awaitStored returns as soon as the first record is in. The count is awaited separately
        // because the screen updates only after it handles the answer.
        List<JsonObject> checks = OutletTestEnv.awaitStored(server, "safetyChecks");
        TextView count = pass.findViewById(R.id.check_pass_count_total);
        await(() -> "1".equals(count.getText().toString()));

        assertEquals(1, checks.size());
        assertEquals("0", checks.get(0).get("type").getAsString());
        assertEquals("012123456789", checks.get(0).getAsJsonArray("waybillNos").get(0).getAsString());
        assertEquals(OutletTestEnv.EMP, checks.get(0).get("operateEmpCode").getAsString());
        assertEquals("1", count.getText().toString());
        List<String> shown = OutletTestEnv.texts(pass);
        // The count's caption must be the entry just before "1" in the shown texts.
        // shown.toString() becomes the failure message.
        assertEquals(shown.toString(), pass.getString(R.string.weighting_package_success_count), shown.get(shown.indexOf("1") - 1));
    }

    @Test
    public void aWaybillAlreadyReleasedIsNotReportedAgain() {
        StubServer server = OutletTestEnv.start();
        OldNetSecurityPassActivity pass = OutletTestEnv.open(OldNetSecurityPassActivity.class, null);
        TextView count = pass.findViewById(R.id.check_pass_count_total);

        Handheld.scan(pass, "012123456789");
        await(() -> "1".equals(count.getText().toString()));
        Handheld.scan(pass, "012123456798");
        await(() -> "2".equals(count.getText().toString()));
        // The first waybill is scanned again. Only idle() follows, because no change in the count
        // is expected to wait for.
        Handheld.scan(pass, "012123456789");
        OutletTestEnv.idle();

        // Two stored checks and a count of 2 show that the repeated scan was neither sent nor
        // counted.
        assertEquals(2, server.store().find("safetyChecks", new JsonObject()).size());
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void suspectedContrabandIsReportedFromSecurityFastening() {
        // fromWork signs in and opens the security check tile. The test then uses that host's
        // server, not OutletTestEnv.start().
        AppHost host = OutletTestEnv.fromWork(com.sf.leafnet.R.string.title_security_check);
        host.tap("Security fastening").settle();
        String hint = "[" + host.top().getString(R.string.pbc_input_waybill) + "]";
        assertTrue(host.describe(), host.screen().contains(hint));
        // The irregularities entry is expected to show the same input hint and the count caption.
        host.tap(host.top().getString(R.string.old_net_irregularities_str)).settle();
        assertTrue(host.describe(), host.screen().contains(hint)
                && host.screen().contains(host.top().getString(R.string.weighting_package_success_count)));
        host.tap(host.top().getString(R.string.old_net_illegal_goods_str)).settle();
        // the report is offered once a number is taken
        assertFalse(host.top().findViewById(R.id.illegal_submit_button).isShown());
        Handheld.scan(host, "012123456789");
        List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.weighting_package_success_count), shown.get(shown.indexOf("1") - 1));
        // After submitting, the test waits up to 20000 ms for the screen to close back to
        // OldNetSafetyCheckActivity.
        host.tap(host.top().getString(R.string.security_illegal_goods_submit))
                .until(() -> host.top() instanceof OldNetSafetyCheckActivity, 20000);

        assertEquals(OldNetSafetyCheckActivity.class, host.top().getClass());
        List<JsonObject> checks = host.server().store().find("safetyChecks", new JsonObject());
        assertEquals(1, checks.size());
        // The report is stored with type 2, where the release tests expect type 0.
        assertEquals("2", checks.get(0).get("type").getAsString());
        assertEquals("012123456789", checks.get(0).getAsJsonArray("waybillNos").get(0).getAsString());
    }
}
