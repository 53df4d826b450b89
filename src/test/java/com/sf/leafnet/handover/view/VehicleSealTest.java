package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.handover.R;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * Job 12: the hub's seal, for a vehicle label with no load task, seals that vehicle with its plate
 * and the scanned seal.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSealTest {

    private static final String VEHICLE_LABEL = "333123456789";
    private static final String PLATE = "010A12345";
    private static final String SEAL = "121123456789";

    @Test
    public void theVehicleIsSealedWithThePlateAndTheScannedSeal() {
        StubServer server = HandoverTestEnv.start();
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null),
                new NsCfgDto("121", "OTHER_02_000", null, null)));
        ActivityController<HandoverScanActivity> hubScreen = Robolectric.buildActivity(HandoverScanActivity.class,
                new Intent("com.sf.leafnet.handover.view.HandoverScanActivity")).setup();
        HandoverScanActivity hub = hubScreen.get();
        Handheld.scan(hub, VEHICLE_LABEL);
        HandoverTestEnv.idle();
        ListView operations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_choose);
        int seal = -1;
        for (int i = 0; i < operations.getAdapter().getCount(); i++) {
            if (hub.getString(R.string.vehicle_seal).equals(operations.getAdapter().getItem(i))) {
                seal = i;
            }
        }
        AppHost.tapView(operations.getChildAt(seal));
        HandoverTestEnv.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        ActivityController<NewSealScanLogoActivity> logoScreen = Robolectric.buildActivity(NewSealScanLogoActivity.class,
                HandoverTestEnv.next(hubScreen)).setup();
        NewSealScanLogoActivity logos = logoScreen.get();
        AppHost.tapView(logos.findViewById(R.id.btnNest));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));

        NewSealScanActivity sealing = Robolectric.buildActivity(NewSealScanActivity.class,
                HandoverTestEnv.next(logoScreen)).setup().get();
        Handheld.scan(sealing, PLATE);
        AppHost.tapView(sealing.findViewById(R.id.btnNext));
        Handheld.scan(sealing, SEAL);
        Handheld.slide(sealing.findViewById(R.id.unlockView));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleSeals", "vehicleCode", VEHICLE_LABEL).isEmpty());
        List<JsonObject> seals = HandoverTestEnv.held(server, "vehicleSeals", "vehicleCode", VEHICLE_LABEL);
        assertEquals(SEAL, seals.get(0).get("sealVehicleCode").getAsString());
        assertEquals("\u4eacA12345", seals.get(0).get("vehicleLicence").getAsString());
    }
}
