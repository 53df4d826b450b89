package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.leafnet.view.BigCustomerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.StubServer;

/**
 * Job 30: from the big-customer menu, a vehicle's OMCS task is scanned and a waybill is loaded
 * onto it with the weight the paired Bluetooth scale sends; the backend keeps the weighed load.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingLoadTest {

    private static final String REQUIRE_ID = "7550210001234";
    private static final String TASK = "T755A021A0101";
    private static final String WAYBILL = "012987654324";

    @Test
    public void aWaybillIsLoadedWithTheScaleWeight() throws Exception {
        StubServer server = HandoverTestEnv.start();
        PreferenceUtils.putBoolean("weightOmcsRefactorSwitch", true); // as the sign-in switches set it
        JsonObject task = new JsonObject();
        task.addProperty("requireId", REQUIRE_ID);
        task.addProperty("taskCode", TASK);
        task.addProperty("orgCode", HandoverTestEnv.ORG);
        task.addProperty("destDeptCode", "021A");
        task.addProperty("chinaPlateSerial", "\u7ca4B12345");
        server.store().add("omcsLoadTasks", task);
        // a HOLI scale paired on an earlier weighing
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BigCustomerBlueUtils.saveBlueDate(scale, "HOLI-S", scale.getAddress(), ScalesDLGManager.FLAG_HOLI_SCALES);

        BigCustomerMainActivity menu = Robolectric.buildActivity(BigCustomerMainActivity.class).setup().get();
        GridView grid = menu.findViewById(com.sf.leafnet.oldnet.R.id.payment_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(com.sf.leafnet.oldnet.R.id.itemText);
            if (menu.getString(com.sf.leafnet.oldnet.R.string.old_net_omcs_vehicle_load).equals(label.getText().toString())) {
                grid.performItemClick(null, i, i);
            }
        }
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(WeightingLoadScanActivity.class.getName(), next.getComponent().getClassName());
        WeightingLoadScanActivity scan = Robolectric.buildActivity(WeightingLoadScanActivity.class, next).setup().get();
        scan.discernSuccess(REQUIRE_ID);
        HandoverTestEnv.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent load = shadowOf(scan).getNextStartedActivity();
        assertEquals(RfWeightingOmcsLoadVehicleActivity.class.getName(), load.getAction());

        RfWeightingOmcsLoadVehicleActivity screen = Robolectric.buildActivity(RfWeightingOmcsLoadVehicleActivity.class, load).setup().get();
        OutputStream pan = scaleSocket(screen.manager);
        pan.write("WT:    12.50kg\r\n".getBytes(StandardCharsets.US_ASCII));
        pan.flush();
        TextView weight = screen.findViewById(R.id.tv_bt_and_input);
        HandoverTestEnv.await(() -> weight.getText().toString().contains("12.5"));
        screen.discernSuccess(WAYBILL);

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL).isEmpty());
        List<JsonObject> loaded = HandoverTestEnv.held(server, "omcsLoadContents", "contentNo", WAYBILL);
        assertEquals(TASK, loaded.get(0).get("taskCode").getAsString());
        assertEquals(REQUIRE_ID, loaded.get(0).get("requireId").getAsString());
        assertEquals("12.5", loaded.get(0).getAsJsonObject("contentInfo").get("weight").getAsString());
    }

    /** The RFCOMM socket the screen's scale reader opened, fed from the scale's side. */
    private static OutputStream scaleSocket(ScalesDLGManager manager) throws Exception {
        Field readerField = ScalesDLGManager.class.getDeclaredField("scalesReader");
        readerField.setAccessible(true);
        Object reader = readerField.get(manager);
        Field socketField = reader.getClass().getDeclaredField("socket");
        socketField.setAccessible(true);
        BluetoothSocket socket = null;
        for (int i = 0; i < 500 && socket == null; i++) {
            socket = (BluetoothSocket) socketField.get(reader);
            Thread.sleep(10);
        }
        return shadowOf(socket).getInputStreamFeeder();
    }
}
