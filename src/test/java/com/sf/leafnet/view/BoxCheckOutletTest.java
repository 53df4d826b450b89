package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Job 60: box check (open-box inspection) of a scanned waybill, with its photo. */
@RunWith(RobolectricTestRunner.class)
public class BoxCheckOutletTest {

    @Test
    public void aCheckedBoxIsUploadedWithItsPhotoAndRecorded() throws Exception {
        StubServer server = OutletTestEnv.start();
        CheckBoxActivity screen = OutletTestEnv.open(CheckBoxActivity.class, null);

        OutletTestEnv.scan(screen, "012123456789");
        screen.findViewById(R.id.ll_box_check_yes).performClick();
        // the add tile opens the camera, which hands back the photo it took
        RecyclerView tiles = screen.findViewById(R.id.ry_photo);
        OutletTestEnv.await(() -> tiles.getChildCount() > 0);
        tiles.getChildAt(0).performClick();
        OutletTestEnv.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo().getAbsolutePath());
        shadowOf(screen).receiveResult(camera, 1001, new Intent().putStringArrayListExtra("key_images_path", photos));
        OutletTestEnv.idle();
        screen.findViewById(R.id.bt_box_check_commit).performClick();
        OutletTestEnv.confirmDialog();
        List<JsonObject> checks = OutletTestEnv.awaitStored(server, "safetyChecks");
        OutletTestEnv.follow(screen, CheckBoxCompleteActivity.class);

        assertEquals("012123456789", server.store().find("wbepPictures", new JsonObject()).get(0).get("waybillNo").getAsString());
        assertEquals("012123456789", server.store().find("waybillRemarks", new JsonObject()).get(0).get("waybillNo").getAsString());
        assertEquals("012123456789", checks.get(0).getAsJsonArray("waybillNos").get(0).getAsString());
        assertEquals("1", checks.get(0).get("contentMatched").getAsString());
    }

    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "box.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
