package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;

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

/**
 * Job 27: before loading, the vehicle of a task is checked with a photo of its plate; the photo is
 * uploaded and the check is kept for the task.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleCheckTest {

    private static final String REQUIRE_ID = "755A021A20261214001";
    private static final String PLATE = "\u7ca4B12345";

    @Test
    public void thePlatePhotoAndTheCheckAreUploadedForTheTask() throws Exception {
        StubServer server = HandoverTestEnv.start();
        VehicleCheckItemActivity screen = Robolectric.buildActivity(VehicleCheckItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleCheckItemActivity.class)
                        .putExtra("vehicle_check_require_id", REQUIRE_ID).putExtra("vehicle_plate_no", PLATE)).setup().get();
        HandoverTestEnv.idle();

        GridView plate = screen.findViewById(R.id.gv_vehicle_plate_photo);
        plate.performItemClick(null, 0, 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("plate", ".jpg");
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(camera, 1001,
                new Intent().putStringArrayListExtra("key_images_path", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        HandoverTestEnv.idle();
        ((EditText) screen.findViewById(R.id.edtVehiclePlate)).setText(PLATE);
        screen.findViewById(R.id.btn_check_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm).performClick();

        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleChecks", "requireId", REQUIRE_ID).isEmpty());
        JsonObject check = HandoverTestEnv.held(server, "vehicleChecks", "requireId", REQUIRE_ID).get(0);
        JsonObject plateCheck = check.getAsJsonObject("spotCheckInfo").getAsJsonArray("spotCheckDetails").get(0).getAsJsonObject();
        assertEquals(PLATE, plateCheck.get("checkVehicleCode").getAsString());
        assertEquals(server.store().find("images", new JsonObject()).get(0).get("url").getAsString(),
                plateCheck.get("photoPath").getAsString());
    }
}
