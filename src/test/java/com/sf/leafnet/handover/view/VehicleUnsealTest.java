package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.StubServer;

/**
 * Job 13: the hub's unseal opens for the scanned vehicle label; the seal scanned there is lifted
 * from that vehicle, and a seal the vehicle does not carry is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleUnsealTest {

    private static final String VEHICLE_LABEL = "333123456789";
    private static final String SEAL = "121123456789";
    private static final String OTHER_SEAL = "121123456798";

    @Test
    public void theScannedSealIsLiftedFromTheVehicle() throws Exception {
        StubServer server = HandoverTestEnv.start();
        // the number rules: seal numbers start with 121
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null),
                new NsCfgDto("121", "OTHER_02_000", null, null)));
        JsonObject seal = new JsonObject();
        seal.addProperty("vehicleCode", VEHICLE_LABEL);
        seal.addProperty("sealVehicleCode", SEAL);
        server.store().add("vehicleSeals", seal);
        HandoverScanActivity hub = Robolectric.buildActivity(HandoverScanActivity.class,
                new Intent("com.sf.leafnet.handover.view.HandoverScanActivity")).setup().get();
        hub.discernSuccess(VEHICLE_LABEL);
        HandoverTestEnv.idle();
        ListView operations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_choose);
        int unseal = -1;
        for (int i = 0; i < operations.getAdapter().getCount(); i++) {
            if (hub.getString(R.string.vehicle_unseal).equals(operations.getAdapter().getItem(i))) {
                unseal = i;
            }
        }
        operations.performItemClick(null, unseal, unseal);
        Intent next = shadowOf(hub).getNextStartedActivity();
        VehicleUnsealActivity screen = Robolectric.buildActivity(VehicleUnsealActivity.class, next).setup().get();

        screen.discernSuccess(OTHER_SEAL);
        HandoverTestEnv.await(() -> screen.getString(R.string.vehicle_unseal_act_unseal_vehicle_failed).equals(HandoverTestEnv.latestToast()));
        assertTrue(HandoverTestEnv.held(server, "vehicleUnseals", "sealVehicleCode", OTHER_SEAL).isEmpty());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.discernSuccess(SEAL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleUnseals", "vehicleCode", VEHICLE_LABEL).isEmpty());
        assertEquals(SEAL, HandoverTestEnv.held(server, "vehicleUnseals", "vehicleCode", VEHICLE_LABEL).get(0).get("sealVehicleCode").getAsString());
        assertTrue(HandoverTestEnv.held(server, "vehicleSeals", "vehicleCode", VEHICLE_LABEL).isEmpty());
        HandoverTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(VehicleUnsealSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
