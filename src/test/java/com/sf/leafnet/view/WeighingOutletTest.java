package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

/** Job 64: big-customer weighing, receiving a scanned waybill with the weight keyed in. */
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
}
