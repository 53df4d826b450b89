package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

/** Job 64: big-customer weighing, receiving a scanned waybill with the weight keyed in; opening Key account (jobs 30, 64). */
@RunWith(RobolectricTestRunner.class)
public class WeighingOutletTest {

    @Test
    public void aWaybillIsReceivedWithTheKeyedInWeight() {
        StubServer server = OutletTestEnv.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RefactorWeightReceiveActivity screen = OutletTestEnv.open(RefactorWeightReceiveActivity.class, null);

        // the weight line opens the scale dialog; its fixed-weight page takes a typed weight
        screen.findViewById(R.id.tv_bt_and_input).performClick();
        OutletTestEnv.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_input_no) != null);
        Dialog scale = ShadowDialog.getLatestDialog();
        ((EditText) scale.findViewById(R.id.edit_input_no)).setText("2.5");
        scale.findViewById(R.id.tv_confirm).performClick();
        OutletTestEnv.idle();

        OutletTestEnv.scan(screen, "012123456789");
        List<JsonObject> received = OutletTestEnv.awaitStored(server, "weighingReceives");

        JsonObject weighing = received.get(0).getAsJsonObject("weighingReceiveReq");
        assertEquals("012123456789", weighing.get("waybillNo").getAsString());
        assertEquals(2.5, weighing.get("weight").getAsDouble(), 0.001);
    }

    /**
     * Jobs 30 and 64 from the app's start: Key account asks whether the employee may work at the
     * outlet; without the right the employee asks for it, waits for the audit, and once the backend
     * has granted it the key-account screen opens.
     */
    @Test
    public void keyAccountOpensOnceTheAskedApprovalIsGranted() {
        final AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        final String keyAccount = host.top().getString(com.sf.leafnet.R.string.title_payment_customer);
        host.tap(keyAccount).settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(com.sf.leafnet.R.string.work_state_rest_without_ask, "10001")));
        host.tap(host.top().getString(com.sf.leafnet.R.string.work_state_ask_opt)).settle();
        assertEquals(host.top().getString(com.sf.leafnet.R.string.work_state_sumbit_auditing), host.toast());
        host.tap(keyAccount).settle();
        assertEquals(host.top().getString(com.sf.leafnet.R.string.work_state_wait_for_auditing), host.toast());

        JsonObject granted = host.server().store().find("workApprovals", new JsonObject()).get(0).deepCopy();
        granted.addProperty("auditState", 2);
        host.server().store().add("workApprovals", granted);
        host.tap(keyAccount).until(() -> host.top() instanceof BigCustomerMainActivity, 20000);
        assertEquals(host.describe(), BigCustomerMainActivity.class, host.top().getClass());
    }
}
