/*
 * Checks that the hub's agent handover and agent receipt each send a request carrying the agent's
 * waybill number. One agent record is seeded into the stub server's store, and then both jobs run
 * in turn through the same steps: scan the waybill, open the job, pick the agent, scan the agent's
 * waybill and confirm. After each job the request the server kept is looked up by the scanned
 * waybill.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 19: the waybill scanned on the hub is handed to (and received from) an agent chosen from the
 * outlet's agents, with the agent's own waybill number.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentHandoverTest {

    private static final String WAYBILL = "012123456789";
    private static final String AGENT_WAYBILL = "AG20261214001";

    @Test
    public void theHubsAgentHandoverAndReceiptEachSendTheirRequest() {
        AppHost host = HandoverTestEnv.hub();
        JsonObject agent = new JsonObject();
        agent.addProperty("type", "proxy");
        agent.addProperty("id", 7);
        agent.addProperty("value", "Harbour Express");
        host.server().store().add("deptDicts", agent);
        // Each pair holds the hub button label to tap and the store collection where the stub
        // server keeps that job's requests; both runs share the one seeded agent.
        String[][] jobs = {{host.top().getString(R.string.agent_handover), "proxyTransfers"},
                {host.top().getString(R.string.agent_receive), "proxyReceipts"}};
        for (String[] job : jobs) {
            Handheld.scan(host, WAYBILL).tap(job[0]).settle();
            host.tap(host.top().findViewById(R.id.rl_select_agent)).settle().tap("Harbour Express");
            Handheld.scan(host, AGENT_WAYBILL).tap("Confirm")
                    .until(() -> "1".equals(host.top().<TextView>findViewById(R.id.tv_count).getText().toString()), 30000);
            JsonObject sent = HandoverTestEnv.held(host.server(), job[1], "sfWaybillNo", WAYBILL).get(0);
            assertEquals(AGENT_WAYBILL, sent.get("proxyWaybillNo").getAsString());
            // Going back through the title bar returns to the hub, so the next iteration's scan
            // lands on the hub again.
            host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();
        }
    }
}
