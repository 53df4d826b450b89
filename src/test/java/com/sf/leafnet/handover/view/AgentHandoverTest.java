package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job 19: the waybill the hub scanned is handed to an agent chosen from the outlet's agents, with
 * the agent's own waybill number.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentHandoverTest {

    private static final String WAYBILL = "012123456789";
    private static final String AGENT_WAYBILL = "AG20261214001";

    @Test
    public void theWaybillIsHandedToTheChosenAgent() {
        StubServer server = HandoverTestEnv.start();
        JsonObject agent = new JsonObject();
        agent.addProperty("type", "proxy");
        agent.addProperty("id", 7);
        agent.addProperty("value", "Harbour Express");
        server.store().add("deptDicts", agent);
        AgentDeliveryActivity screen = Robolectric.buildActivity(AgentDeliveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgentDeliveryActivity.class)
                        .putExtra("key_extra_waybill", WAYBILL)).setup().get();

        screen.findViewById(R.id.rl_select_agent).performClick();
        HandoverTestEnv.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView agents = ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.lv_comon_choose_choose);
        agents.performItemClick(null, 0, 0);
        ((TextView) screen.findViewById(R.id.tv_agent_no)).setText(AGENT_WAYBILL);
        screen.findViewById(R.id.btn_confirm).performClick();

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "proxyTransfers", "sfWaybillNo", WAYBILL).isEmpty());
        JsonObject transfer = HandoverTestEnv.held(server, "proxyTransfers", "sfWaybillNo", WAYBILL).get(0);
        assertEquals("Harbour Express", transfer.get("proxy").getAsString());
        assertEquals(AGENT_WAYBILL, transfer.get("proxyWaybillNo").getAsString());
    }
}
