package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.StubServer;

/**
 * Job 13: the hub's unseal opens for the scanned vehicle label; the seal scanned there is lifted
 * from that vehicle, and a seal the vehicle does not carry is refused. On the OMCS path, with seal
 * photos on, the seal code an arriving vehicle was sealed with opens the photo unseal from the hub,
 * and its second seal, scanned there, is lifted too; at an outlet of size type 3 the unseal finishes
 * once the pallet stacking is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleUnsealTest {

    private static final String VEHICLE_LABEL = "333123456789";
    private static final String SEAL = "121123456789";
    private static final String OTHER_SEAL = "121123456798";
    private static final String DEMAND = "0210007550001";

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
        ActivityController<HandoverScanActivity> hubScreen = Robolectric.buildActivity(HandoverScanActivity.class,
                new Intent("com.sf.leafnet.handover.view.HandoverScanActivity")).setup();
        HandoverScanActivity hub = hubScreen.get();
        Handheld.scan(hub, VEHICLE_LABEL);
        HandoverTestEnv.idle();
        ListView operations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_choose);
        int unseal = -1;
        for (int i = 0; i < operations.getAdapter().getCount(); i++) {
            if (hub.getString(R.string.vehicle_unseal).equals(operations.getAdapter().getItem(i))) {
                unseal = i;
            }
        }
        AppHost.tapView(operations.getChildAt(unseal));
        Intent next = HandoverTestEnv.next(hubScreen);
        VehicleUnsealActivity screen = Robolectric.buildActivity(VehicleUnsealActivity.class, next).setup().get();

        Handheld.scan(screen, OTHER_SEAL);
        HandoverTestEnv.await(() -> screen.getString(R.string.vehicle_unseal_act_unseal_vehicle_failed).equals(HandoverTestEnv.latestToast()));
        assertTrue(HandoverTestEnv.held(server, "vehicleUnseals", "sealVehicleCode", OTHER_SEAL).isEmpty());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        Handheld.scan(screen, SEAL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleUnseals", "vehicleCode", VEHICLE_LABEL).isEmpty());
        assertEquals(SEAL, HandoverTestEnv.held(server, "vehicleUnseals", "vehicleCode", VEHICLE_LABEL).get(0).get("sealVehicleCode").getAsString());
        assertTrue(HandoverTestEnv.held(server, "vehicleSeals", "vehicleCode", VEHICLE_LABEL).isEmpty());
        HandoverTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(VehicleUnsealSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVehicleSealedWithSealCodesIsUnsealedWithPhotosFromTheHub() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("switches", record("deptCode", "755W", "omcsRefactorSwitch", "1", "sealTakePhotoSwitch", "1"));
            store.add("nsCfgs", record("nsCode", "121", "nsTypeCode", "OTHER_02_000"));
            store.find("depts", new JsonObject()).get(0).addProperty("deptSizeType", "3");
        });
        StubServer server = host.server();
        server.store().add("omcsUnloadTasks", record("requireId", DEMAND, "taskCode", "T021A755W01", "orgCode", "755W",
                "srcDeptCode", "021A", "plateSerialNumber", "YueB12345", "taskStatus", "1"));
        JsonObject sealed = record("requireId", DEMAND); // as the seal flow at 021A kept it, with two seals
        sealed.add("sealCodeList", new com.google.gson.Gson().toJsonTree(Arrays.asList(SEAL, OTHER_SEAL)));
        server.store().add("omcsSeals", sealed);

        // the seal code scanned at the hub opens the photo unseal, the seal already lifted
        Handheld.scan(host, SEAL).until(() -> host.top() instanceof OmcsUnsealVehicleTakePhotoActivity
                && host.top().findViewById(R.id.btnSealAchieve).isEnabled(), 30000);
        // the second seal, scanned there, is lifted too
        Handheld.scan(host, OTHER_SEAL).until(() -> !HandoverTestEnv.held(server, "omcsLockUnseals", "lockCode", OTHER_SEAL).isEmpty(), 30000);
        assertEquals(DEMAND, HandoverTestEnv.held(server, "omcsLockUnseals", "lockCode", OTHER_SEAL).get(0).get("requireId").getAsString());
        host.tap(host.top().getString(R.string.unseal_task_finish)).until(() -> host.top() instanceof VehicleCompleteThenTakePhotoActivity, 30000);
        // the vehicle's photo: the guide, one shot, then the upload
        host.tap(host.top().<android.widget.GridView>findViewById(R.id.gvPhotoUpload).getChildAt(0)).settle();
        host.tap(host.top().findViewById(R.id.tv_start_camera)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        // the outlet's size type 3 asks whether the pallets were stacked before the unseal finishes
        assertFalse(host.describe(), host.top().findViewById(R.id.btn_complete_upload).isEnabled());
        host.tap("Pallets stacked").settle();
        host.tap(host.top().findViewById(R.id.btn_complete_upload)).until(() -> host.top() instanceof RfOmcsSealTaskSuccessActivity, 30000);

        assertEquals(RfOmcsSealTaskSuccessActivity.class, host.top().getClass());
        // an unseal lists no vehicle numbers, so their caption is not shown
        assertFalse(host.describe(), host.screen().contains(host.top().getString(R.string.btlocker_vehicle_number_title)));
        assertEquals(DEMAND, HandoverTestEnv.held(server, "omcsLockUnseals", "lockCode", SEAL).get(0).get("requireId").getAsString());
        assertEquals(2, HandoverTestEnv.held(server, "omcsLockCompletions", "parentTaskNo", DEMAND).get(0).get("opType").getAsInt());
        JsonObject photo = HandoverTestEnv.held(server, "carriagePhotos", "requireId", DEMAND).get(0);
        assertEquals(1, photo.get("imageType").getAsInt());
        assertTrue(photo.get("bytes").getAsInt() > 0);
        assertEquals(1, photo.get("isPalletStacking").getAsInt());
    }

    private static JsonObject record(String... pairs) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
