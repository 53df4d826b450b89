package com.sf.except.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.indexui.R;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Jobs 52 and 53 from the app's start. A class of its own: the tab reads the return-warehouse
 * switch once a process (ExceptConstant), so it must be the first to open the tab in its JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptTabStartTest {

    /**
     * With the return-warehouse switch on, a waybill typed on the tab for which the backend holds no
     * exception is offered as a normal one; the tab's Handover page shows today's send batch.
     */
    @Test
    public void typedWaybillAndHandoverPage() {
        final AppHost host = StartJobsTest.onFile();
        host.server().store().add("switches", record("deptCode", "755W", "returnhouse_move_switch", "1"));
        host.server().store().add("deptBatches", record("operateZoneCode", "755W", "batchCode", "B1", "batchType", "3",
                "planBeginTm", "0000", "planEndTm", "2359"));
        StartJobsTest.logIn(host).tap("Exception").settle();
        // the tab alone shows: the Work page beside it lies outside the window
        assertFalse(host.describe(), host.screen().contains(host.top().getString(com.sf.leafnet.R.string.main_menu_more_funs)));
        Handheld.enter(host, R.id.etLayout, "012987654324");
        String normal = host.top().getString(R.string.except_normal_express_dialog_content);
        host.until(() -> host.screen().contains(normal), 20000);
        assertTrue(host.describe(), host.screen().contains(normal));
        assertEquals("755W", host.server().received("/iss-except/returnWarehouse/queryStayWhyCodeList").get(0).json().get("deptCode").getAsString());

        host.tap(host.top().getString(R.string.except_normal_express_dialog_left_btn)).settle().tap("Handover");
        String today = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date());
        String batch = today + " 00:00\uff5e" + today + " 23:59";
        host.until(() -> host.screen().contains(batch), 20000);
        assertTrue(host.describe(), host.screen().contains(batch));
    }

    /**
     * With the intercept and redirect-count switches on, a typed waybill is looked up by its
     * intercept-aware detail and offered as a normal one; the Handover page warns of the send
     * batch's waybills whose delivery time was asked to change.
     */
    @Test
    public void typedWaybillUnderTheInterceptSwitchAndRedirectCount() {
        final AppHost host = StartJobsTest.onFile();
        host.server().store().add("switches", record("deptCode", "755W", "returnhouse_move_switch", "1",
                "mainInterceptSwitch", "1", "exceptChangeSendTimeWaybillCountSwitch", "1"));
        host.server().store().add("deptBatches", record("operateZoneCode", "755W", "batchCode", "B1", "batchType", "3",
                "planBeginTm", "0000", "planEndTm", "2359"));
        JsonObject redirect = record("deptCode", "755W");
        redirect.addProperty("deliveryTm", System.currentTimeMillis());
        host.server().store().add("reqChgDeliveryTimeTasks", redirect);
        StartJobsTest.logIn(host).tap("Exception").settle();
        Handheld.enter(host, R.id.etLayout, "012987654324");
        String normal = host.top().getString(R.string.except_normal_express_dialog_content);
        host.until(() -> host.screen().contains(normal), 20000);
        assertTrue(host.describe(), host.screen().contains(normal));
        assertEquals(1, host.server().received("/iss-except/exceptionHandle/queryExceptionWaybillDetailV5").size());

        host.tap(host.top().getString(R.string.except_normal_express_dialog_left_btn)).settle().tap("Handover");
        String warning = host.top().getString(R.string.dialog_change_send_time_tip, "1");
        host.until(() -> host.screen().contains(warning), 20000);
        assertTrue(host.describe(), host.screen().contains(warning));
    }

    private static JsonObject record(String... keyValues) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            record.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return record;
    }
}
