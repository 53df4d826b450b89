package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Arrival from the hub: a courier's waybill the backend bars from arrival shows on the arrival screen,
 * and once the user has seen it the intercept is reported (intercept/uploadFvp95).
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivalInterceptTest {

    private static final String COURIER = "12345678";
    private static final String WAYBILL = "012123456789";

    @Test
    public void aWaybillBarredFromArrivalIsReportedOnceSeen() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("users", json("{'empNum':'" + COURIER + "','name':'Li Lei'}"));
            store.add("collectorWaybills", json("{'collectorCode':'" + COURIER + "','waybillNo':'" + WAYBILL + "'}"));
            store.add("forbidInDept", json("{'waybillNo':'" + WAYBILL + "','interceptName':'Freight unpaid','forbidInDeptMsg':'Pay the freight first'}"));
        });
        Handheld.scan(host, COURIER).tap(host.top().getString(R.string.received_at_origin_location)).settle();
        // the courier's site is linked to no warehouse of the outlet: the user receives the items anyway
        host.tap(host.top().getString(R.string.handover_delivery_confirm_str)).settle();
        assertEquals(host.describe(), StorageWarehouseActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().stream().anyMatch(line -> line.contains("Pay the freight first")));

        host.tap(host.top().getString(com.sf.leafnet.R.string.login_device_btn_i_see)).settle();
        host.until(() -> !HandoverTestEnv.held(host.server(), "fvp95Reports", "waybillNo", WAYBILL).isEmpty(), 20000);
        JsonObject report = HandoverTestEnv.held(host.server(), "fvp95Reports", "waybillNo", WAYBILL).get(0);
        assertEquals("Freight unpaid", report.get("interceptDesc").getAsString());
        assertEquals("1", report.get("interceptForm").getAsString());
        assertEquals("1", report.get("interceptResult").getAsString());
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }
}
