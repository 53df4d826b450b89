package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.qihoo360.replugin.HostServiceCenter;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 55 and 56: the exception entries of the Work tab open screens of the exception plug-in,
 * which the signed-in app asks of its host by the names the code gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptWorkEntriesTest {

    @Test
    public void wantedAndRetentionEntriesAskHostForTheirScreens() throws Exception {
        AppHost host = StartJobsTest.logIn();
        HostServiceCenter.REQUESTS.clear();

        // job 55: the outlet wanted entry of the Work grid
        host.tap(host.top().getString(R.string.exception_main_net_wanted)).settle();
        HostServiceCenter.Request wanted = last();
        assertEquals("exception_module", wanted.serviceFunc);
        assertEquals("com.sf.leafnet.exceptreport.view.NetPointWantedActivity", wanted.params);

        // job 56: the outlet's retention switch is opened on the server; after a sync the entry
        // is offered among the more functions
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("retentionOutWarehouseSwitch", 1);
        host.server().store().add("switches", switches);
        host.tap("Mine").settle();
        host.tap(host.top().getString(R.string.main_drawer_menu_sync_str)).settle();
        host.tap("Work").settle();
        host.tap(host.top().getString(R.string.main_menu_more_funs)).settle();
        String retention = host.top().getString(R.string.label_retention_out_warehouse);
        host.type(host.top().getString(R.string.edit_main_menu_search_hint), retention.substring(0, 6)).settle();
        host.tap(retention).settle();
        HostServiceCenter.Request start = last();
        assertEquals("startSpecialPlugin", start.serviceFunc);
        JSONObject plugin = new JSONObject(start.params);
        assertEquals("leafnetException", plugin.getString("pluginName"));
        assertEquals("com.sf.leafnet.outwarehouse.view.activity.RetentionPartOutWarehouseActivity", plugin.getString("targetClass"));
        assertTrue(host.failures().isEmpty());
    }

    private static HostServiceCenter.Request last() {
        assertTrue("nothing asked of the host", !HostServiceCenter.REQUESTS.isEmpty());
        return HostServiceCenter.REQUESTS.get(HostServiceCenter.REQUESTS.size() - 1);
    }
}
