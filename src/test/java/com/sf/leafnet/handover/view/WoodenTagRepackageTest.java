package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * An outlet with wooden packing on: a waybill the backend wants a wooden tag for, scanned on an
 * OMCS load, prompts the operator; making the tag reports the waybill for repackaging and keeps it
 * off the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class WoodenTagRepackageTest {

    private static final String DEMAND = "7550210001234";
    private static final String WAYBILL = "012987654324";
    private static final String REPORT = "/iss-handover/dt900Service/reportWaybillNeedRepackage";

    @Test
    public void makingTheWoodenTagReportsTheWaybillForRepackagingAndKeepsItOffTheLoad() {
        AppHost host = HandoverTestEnv.hub(store -> store.add("switches",
                com.google.gson.JsonParser.parseString("{\"deptCode\":\"755W\",\"woodenPackingSwitch\":1}").getAsJsonObject()));
        StubServer server = host.server();
        SortWhTestEnv.hold(server, "omcsLoadTasks", "{'requireId':'" + DEMAND + "','taskCode':'T" + DEMAND + "','orgCode':'755W',"
                + "'destDeptCode':'021A','status':'AWAIT_EXECUTE','loaderType':'s1','vehicleLicenceCN':'YueB12345'}");
        SortWhTestEnv.hold(server, "awsmWants", "{'waybillNo':'" + WAYBILL + "','awsmId':'AW1','code':'2015','wanted':true}");
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof OMCSLoadVehicleActivity, 30000);

        String prompt = host.top().getString(com.sf.basebiz.R.string.hw_need_create_content);
        Handheld.scan(host, WAYBILL).until(() -> host.screen().contains(prompt), 30000);
        assertTrue(host.describe(), host.screen().contains(prompt));

        String made = host.top().getString(com.sf.basebiz.R.string.hw_create_content);
        host.tap(host.top().getString(com.sf.basebiz.R.string.hw_need_create_left))
                .until(() -> !server.received(REPORT).isEmpty() && host.screen().contains(made), 30000);
        assertTrue(host.describe(), host.screen().contains(made));
        assertEquals(1, server.received(REPORT).size());
        assertEquals(1, HandoverTestEnv.held(server, "repackageReports", "waybillNo", WAYBILL).size());

        host.tap(host.top().getString(com.sf.basebiz.R.string.login_device_btn_i_see)).settle();
        assertFalse(host.describe(), host.screen().contains(made));
        assertEquals(host.describe(), 0, host.top().<ListView>findViewById(R.id.lv_omcs_load_express).getAdapter().getCount());
        assertTrue(HandoverTestEnv.held(server, "omcsTaskUploads", "requireId", DEMAND).isEmpty());
    }
}
