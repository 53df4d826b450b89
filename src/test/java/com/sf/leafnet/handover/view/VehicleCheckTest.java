/*
 * The check screen is reached two ways. In the first two tests, VehicleCheckItemActivity is built
 * directly with the require id and plate as extras, a generated JPEG is fed back as the camera's
 * result, and the check is committed and confirmed; the test then reads the check the stub server
 * stored under that require id. In the other tests, signedInWithADynamicLoadTask seeds the stub
 * store before sign-in, and the demand id is scanned from the hub or from the Load and unload
 * list. scanAndConfirmTheCheck then waits for the check prompt, confirms it and asserts that the
 * check screen opens with the task's plate.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.camera.view.activity.CameraActivity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import server.StubServer;
import server.Store;

/**
 * Job 27: before loading, the vehicle of a task is checked with a photo of its plate; the photo is
 * uploaded and the check is kept for the task. A dynamic load task scanned at the hub or
 * on the Load and unload list leads there.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleCheckTest {

    /**
     * REQUIRE_ID is used only when the screen is built directly; DEMAND_ID is the requireId seeded
     * on both the OMCS require and the load task for the flows that start at sign-in.
     */
    private static final String REQUIRE_ID = "755A021A20261214001";
    private static final String PLATE = "\u7ca4B12345";
    private static final String DEMAND_ID = "7550210001234";

    @Test
    public void thePlatePhotoAndTheCheckAreUploadedForTheTask() throws Exception {
        StubServer server = HandoverTestEnv.start();
        VehicleCheckItemActivity screen = Robolectric.buildActivity(VehicleCheckItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleCheckItemActivity.class)
                        .putExtra("vehicle_check_require_id", REQUIRE_ID).putExtra("vehicle_plate_no", PLATE)).setup().get();
        // Lets the screen's startup work settle before the photo grid is touched, so its first
        // child exists.
        HandoverTestEnv.idle();

        GridView plate = screen.findViewById(R.id.gv_vehicle_plate_photo);
        // A tap on the grid's first tile starts the camera for a result, which the next line picks
        // up.
        AppHost.tapView(plate.getChildAt(0));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("plate", ".jpg");
        // A small blank 16 by 8 image is enough for the upload to have a real JPEG file on disk.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The photo's path goes back as the camera's result in the key_images_path list, the same
        // form the screen reads it from.
        shadowOf(screen).receiveResult(camera, 1001,
                new Intent().putStringArrayListExtra("key_images_path", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        HandoverTestEnv.idle();
        EditText plateInput = screen.findViewById(R.id.edtVehiclePlate);
        // The hint is checked before any text is typed, because typed text would replace what the
        // field shows.
        assertEquals(screen.getString(R.string.handover_vehicle_check_ed_plate_hint), plateInput.getHint().toString());
        plateInput.setText(PLATE);
        AppHost.tapView(screen.findViewById(R.id.btn_check_commit));
        // Commit only opens a confirmation dialog; the upload starts from its confirm button.
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleChecks", "requireId", REQUIRE_ID).isEmpty());
        JsonObject check = HandoverTestEnv.held(server, "vehicleChecks", "requireId", REQUIRE_ID).get(0);
        // The plate's entry is the first element of spotCheckInfo.spotCheckDetails in the stored
        // check.
        JsonObject plateCheck = check.getAsJsonObject("spotCheckInfo").getAsJsonArray("spotCheckDetails").get(0).getAsJsonObject();
        assertEquals(PLATE, plateCheck.get("checkVehicleCode").getAsString());
        // photoPath must equal the url the stub stored for the uploaded image, which ties the
        // check to the photo sent before it.
        assertEquals(server.store().find("images", new JsonObject()).get(0).get("url").getAsString(),
                plateCheck.get("photoPath").getAsString());
    }

    @Test
    public void anAbnormalResultChosenForThePlateIsUploaded() throws Exception {
        StubServer server = HandoverTestEnv.start();
        VehicleCheckItemActivity screen = Robolectric.buildActivity(VehicleCheckItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleCheckItemActivity.class)
                        .putExtra("vehicle_check_require_id", REQUIRE_ID).putExtra("vehicle_plate_no", PLATE)).setup().get();
        HandoverTestEnv.idle();

        AppHost.tapView(((GridView) screen.findViewById(R.id.gv_vehicle_plate_photo)).getChildAt(0));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("plate", ".jpg");
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(camera, 1001,
                new Intent().putStringArrayListExtra("key_images_path", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        HandoverTestEnv.idle();
        ((EditText) screen.findViewById(R.id.edtVehiclePlate)).setText(PLATE);
        // Tapping the result body opens a list dialog; row 1 is chosen, and the stored
        // spotCheckResult must be 1.
        AppHost.tapView(screen.findViewById(R.id.tv_content_body));
        AppHost.tapView(BuildTestEnv.row((ListView) ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.lv_dialog_pop), 1));
        HandoverTestEnv.idle();
        AppHost.tapView(screen.findViewById(R.id.btn_check_commit));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleChecks", "requireId", REQUIRE_ID).isEmpty());
        JsonObject check = HandoverTestEnv.held(server, "vehicleChecks", "requireId", REQUIRE_ID).get(0);
        JsonObject plateCheck = check.getAsJsonObject("spotCheckInfo").getAsJsonArray("spotCheckDetails").get(0).getAsJsonObject();
        assertEquals(1, plateCheck.get("spotCheckResult").getAsInt());
    }

    @Test
    public void aDynamicLoadTaskScannedAtTheHubAsksForTheVehicleCheck() {
        AppHost host = signedInWithADynamicLoadTask(false);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_handover_str)).settle();
        scanAndConfirmTheCheck(host, host.top().getString(R.string.handover_comfirm));
        // a plain check shows none of the cold vehicle's rows
        assertFalse(host.describe(), host.screen().contains(host.top().getString(R.string.handover_vehicle_check_cold_title)));
        assertFalse(host.describe(), host.screen().contains(host.top().getString(R.string.handover_vehicle_check_head_photo_title)));
        // on the default screen the plate photo tile takes room; a tap on it opens the camera
        View tile = ((GridView) host.top().findViewById(R.id.gv_vehicle_plate_photo)).getChildAt(0);
        // A zero size would mean the tile is laid out collapsed, so this guards the default layout
        // before the tap opens CameraActivity.
        assertTrue(tile.getWidth() > 0 && tile.getHeight() > 0);
        host.tap(tile).settle();
        assertEquals(CameraActivity.class, host.top().getClass());
    }

    /** At a cold-chain outlet the check of a plate shows that plate's own cold vehicle, not another one held first. */
    @Test
    public void aColdChainOutletsCheckShowsThePlatesOwnColdVehicle() {
        AppHost host = signedInWithADynamicLoadTask(true);
        // The other plate's cold vehicle is stored first, so a lookup that takes the first record
        // would show length 4.2 instead of this plate's 9.60.
        host.server().store().add("coldVehicles", coldVehicle("\u7ca4B99999", "4.2"));
        host.server().store().add("coldVehicles", coldVehicle(PLATE, "9.60"));
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_handover_str)).settle();
        scanAndConfirmTheCheck(host, host.top().getString(R.string.handover_comfirm));
        // Built from the seeded fields: carrierType 0 gives the self-support caption, length 9.60
        // shows as 9.6m, capacity 2.0 as 2T, and volumes 10 and 15 as 10~15m³.
        String type = host.top().getString(R.string.carrier_type_self_support) + "/9.6m/2T/10~15m\u00b3";
        // The cold vehicle's row can arrive after the screen opens, so the test waits up to 20 s
        // for it.
        host.until(() -> host.screen().contains(type), 20000);
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList(
                host.top().getString(R.string.handover_vehicle_check_cold_title), PLATE, type,
                host.top().getString(R.string.handover_vehicle_check_head_photo_title))));
    }

    @Test
    public void aDynamicLoadTaskScannedOnTheLoadUnloadListAsksForTheVehicleCheck() {
        AppHost host = signedInWithADynamicLoadTask(false);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_load_unload)).settle();
        // The Load and unload module confirms the prompt with its own string resource, which the
        // test passes in.
        scanAndConfirmTheCheck(host, host.top().getString(com.sf.loadunload.R.string.confirm));
    }

    /** Signed in at 755W (of the cold-chain hq when coldChain) with the vehicle check on and a dynamic (s1) load task held for DEMAND_ID. */
    private static AppHost signedInWithADynamicLoadTask(boolean coldChain) {
        // onFile returns a host that has not signed in yet, so the store can be seeded first;
        // logIn runs last.
        final AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        // Only the first stored user and dept get hqCode CN32, which makes the outlet a cold-chain
        // one for this run.
        if (coldChain) {
            store.find("users", new JsonObject()).get(0).addProperty("hqCode", "CN32");
            store.find("depts", new JsonObject()).get(0).addProperty("hqCode", "CN32");
        }
        // Switches for 755W turn on the vehicle load check and position control.
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("vehicleLoadCheckSwitch", 1);
        switches.addProperty("position_control_switch", 1);
        store.add("switches", switches);
        // Each menu code is stored so that its entry is allowed for the post.
        for (String menu : new String[]{"HANDOVER", "HANDOVER_OMCSENTRUCKING", "LOAD_UNLOAD"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("menuCode", menu);
            store.add("appMenus", entry);
        }
        JsonObject require = new JsonObject();
        require.addProperty("requireId", DEMAND_ID);
        // The require holds an empty loadTaskDetail object for the demand id.
        require.add("loadTaskDetail", new JsonObject());
        store.add("omcsRequires", require);
        JsonObject task = new JsonObject();
        task.addProperty("requireId", DEMAND_ID);
        task.addProperty("taskCode", "T" + DEMAND_ID);
        task.addProperty("orgCode", "755W");
        task.addProperty("status", "AWAIT_EXECUTE");
        // loaderType s1 marks the task as dynamic, as the helper's javadoc states.
        task.addProperty("loaderType", "s1");
        task.addProperty("managerModel", "1");
        task.addProperty("vehicleCheck", "0");
        // The plate is set in both license fields, and scanAndConfirmTheCheck asserts that it
        // arrives as the vehicle_plate_no extra.
        task.addProperty("vehicleLicenceCN", PLATE);
        task.addProperty("chinaPlateSerial", PLATE);
        store.add("omcsLoadTasks", task);
        return StartJobsTest.logIn(host);
    }

    /** A cold vehicle the backend holds: self-run, of the length given, 2 t, 10 to 15 m\u00b3. */
    private static JsonObject coldVehicle(String plate, String length) {
        // Each field feeds one part of the type string asserted in the cold-chain test.
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleNumber", plate);
        vehicle.addProperty("carrierType", "0");
        vehicle.addProperty("vehicleLength", length);
        vehicle.addProperty("loadCapacity", "2.0");
        vehicle.addProperty("minVolume", "10");
        vehicle.addProperty("maxVolume", "15");
        return vehicle;
    }

    private static void scanAndConfirmTheCheck(final AppHost host, String confirm) {
        Handheld.scan(host, DEMAND_ID);
        // The scan is followed by a wait of up to 20 s for the check prompt's title before the
        // given confirm caption is tapped.
        host.until(() -> host.screen().contains(host.top().getString(R.string.vehicle_check_hint_title)), 20000)
                .tap(confirm).settle();
        assertEquals(VehicleCheckItemActivity.class, host.top().getClass());
        assertEquals(PLATE, host.top().getIntent().getStringExtra("vehicle_plate_no"));
    }
}
