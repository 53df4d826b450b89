/*
 * Walks the box-check and carnet-upload screens from the work menu through AppHost, with Handheld
 * supplying scans and typed input. Each test checks both what the screens show and what the
 * backend stored. A photo is taken by tapping the screen's add tile, then the camera's shutter,
 * then its back or "Use photo" entry, and the tile count in the photo RecyclerView shows whether
 * the photo was kept. Results are read back from the server's store by collection name:
 * wbepPictures, waybillRemarks and safetyChecks for a box check, and customsImageTemps,
 * customsImages and files for a carnet. The first record found in each is the one the test made.
 */
package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 60, terminal photos: box check (open-box inspection) with a photo from the camera; carnet upload with a photo from the camera. */
@RunWith(RobolectricTestRunner.class)
public class BoxCheckOutletTest {

    @Test
    public void aCheckedBoxIsUploadedWithItsPhotoAndRecorded() {
        // fromWork opens the work menu entry whose label is the box-check string and returns the
        // host on that screen.
        AppHost host = OutletTestEnv.fromWork(com.sf.leafnet.R.string.menu_box_check);
        Handheld.scan(host, "012123456789");
        // Choosing the match verdict is what later makes contentMatched "1" in the stored check.
        host.tap(host.top().getString(R.string.box_check_yes)).settle();
        // the add tile opens the camera; one shot, then back with the photo taken
        RecyclerView tiles = host.top().findViewById(R.id.ry_photo);
        // Tile 0 is the add tile, which opens the camera.
        host.tap(tiles.getChildAt(0)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.rl_back)).settle();
        // Two tiles after one shot: the add tile and the photo just taken.
        assertEquals(2, tiles.getChildCount());
        host.tap(host.top().findViewById(R.id.bt_box_check_commit)).settle();
        // The commit opens a confirm dialog; until then waits up to 20000 ms for the completion
        // screen.
        host.tap(host.top().getString(R.string.old_net_comfirm))
                .until(() -> host.top() instanceof CheckBoxCompleteActivity, 20000);

        assertTrue(host.top() instanceof CheckBoxCompleteActivity);
        JsonObject picture = host.server().store().find("wbepPictures", new JsonObject()).get(0);
        assertEquals("012123456789", picture.get("waybillNo").getAsString());
        // One picture entry, matching the single photo taken.
        assertEquals(1, picture.getAsJsonArray("picInfos").size());
        assertEquals("012123456789", host.server().store().find("waybillRemarks", new JsonObject()).get(0).get("waybillNo").getAsString());
        // The safety check names its waybills as an array, and the scanned number is its first
        // entry.
        List<JsonObject> checks = host.server().store().find("safetyChecks", new JsonObject());
        assertEquals("012123456789", checks.get(0).getAsJsonArray("waybillNos").get(0).getAsString());
        assertEquals("1", checks.get(0).get("contentMatched").getAsString());
    }

    /** A waybill typed by hand into the box check's input opens its check, as a scanned one does. */
    @Test
    public void aWaybillTypedByHandOpensItsCheck() {
        AppHost host = OutletTestEnv.fromWork(com.sf.leafnet.R.string.menu_box_check);
        // The number is typed into the input field rather than scanned, and it differs from the
        // scanned case so the shown value must come from this entry.
        Handheld.enter(host, R.id.edt_box_waybill_input, "012123456798");

        assertEquals("012123456798", host.top().<TextView>findViewById(R.id.tv_waybill).getText().toString());
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.box_check_yes)));
    }

    /**
     * The commit button shows once a waybill is scanned, says what it does, and takes a tap only
     * once a photo is taken and match or no match chosen.
     */
    @Test
    public void theBoxCheckCommitTakesATapOnlyOnceAPhotoAndAVerdictAreGiven() {
        AppHost host = OutletTestEnv.fromWork(com.sf.leafnet.R.string.menu_box_check);
        android.widget.Button commit = host.top().findViewById(R.id.bt_box_check_commit);
        // Before any scan the commit button is not shown and no verdict choice is on screen.
        assertTrue(!commit.isShown());
        assertTrue(host.describe(), !host.screen().contains(host.top().getString(R.string.box_check_yes)));
        Handheld.scan(host, "012123456789");
        assertTrue(commit.isShown());
        assertEquals(host.top().getString(R.string.box_check_commit), commit.getText().toString());
        // A tap with neither photo nor verdict opens no confirm dialog, and the button stays
        // disabled.
        host.tap(commit).settle();
        assertTrue(host.describe(), !host.screen().contains(host.top().getString(R.string.old_net_comfirm)));
        assertTrue(!commit.isEnabled());

        // A verdict alone leaves commit disabled; only the photo that follows enables it.
        host.tap(host.top().getString(R.string.box_check_no)).settle();
        assertTrue(!commit.isEnabled());
        RecyclerView tiles = host.top().findViewById(R.id.ry_photo);
        host.tap(tiles.getChildAt(0)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.rl_back)).settle();
        assertTrue(commit.isEnabled());
        host.tap(commit).settle();
        // With both given, the tap now brings up the confirm dialog.
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.old_net_comfirm)));
    }

    @Test
    public void carnetUploadAsksForTheCustomsDocumentsHeldForTheWaybill() {
        AppHost host = OutletTestEnv.fromWork(com.sf.leafnet.R.string.title_terminal_shot);
        // The stored requirement asks for one commercial invoice for this waybill, and the carnet
        // screen shows its name.
        host.server().store().add("customsRequires", JsonParser.parseString("{\"waybillNo\":\"012123456789\",\"imageInfo\":[{\"needNums\":1,"
                + "\"cusCertsDetailDtolist\":[{\"certNameId\":\"C1\",\"certName\":\"Commercial invoice\",\"certAmount\":1,\"certMaxAmount\":3}]}]}").getAsJsonObject());
        host.tap("Carnet upload").settle();
        // Before a scan, the screen prompts in brackets for a waybill.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.handover_scan_waybill) + "]"));
        Handheld.scan(host, "012123456789");
        // The scan leads to the carnet screen once its requirements are fetched, waiting up to
        // 20000 ms.
        host.until(() -> host.top() instanceof CarnetUploadActivity, 20000);

        assertTrue(host.top() instanceof CarnetUploadActivity);
        assertTrue(host.screen().toString(), host.screen().containsAll(java.util.Arrays.asList("012123456789", "Commercial invoice")));
    }

    /** The add tile's photo menu shows its words; a photo taken in-app is uploaded and the carnet committed with its address. */
    @Test
    public void aCarnetPhotoIsUploadedAndCommitted() {
        AppHost host = OutletTestEnv.fromWork(com.sf.leafnet.R.string.title_terminal_shot);
        host.server().store().add("customsRequires", JsonParser.parseString("{\"waybillNo\":\"012123456789\",\"imageInfo\":[]}").getAsJsonObject());
        host.tap("Carnet upload").settle();
        Handheld.scan(host, "012123456789");
        host.until(() -> host.top() instanceof CarnetUploadActivity, 20000).settle();
        RecyclerView groups = host.top().findViewById(R.id.rv_carnet);
        // The first group's photo list; its first tile opens the photo menu asserted next.
        host.tap(((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_photo)).getChildAt(0)).settle();
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("Take photo", "Choose from album", "Cancel")));
        host.tap("Take photo").settle();
        host.tap(host.top().findViewById(com.sf.leafnet.camera.R.id.ib_shutter)).settle();
        // Using the photo uploads it to the temporary customs image endpoint, and the wait ends
        // once that request is received.
        host.tap("Use photo").until(() -> !host.server().received("/iss-common/icsmRestService/customsImageTemp").isEmpty(), 20000).settle();
        host.tap("Upload").settle().tap(host.top().getString(R.string.confirm))
                .until(() -> host.top() instanceof CarnetUploadSuccessActivity, 20000);

        assertTrue(host.describe(), host.top() instanceof CarnetUploadSuccessActivity);
        JsonObject photo = host.server().store().find("customsImageTemps", new JsonObject()).get(0);
        assertEquals("012123456789", photo.get("waybillNo").getAsString());
        JsonObject carnet = host.server().store().find("customsImages", new JsonObject()).get(0);
        // The committed carnet refers to the photo by the url stored for its temporary upload, so
        // both stores must agree.
        assertEquals(photo.get("url"), carnet.getAsJsonArray("imageList").get(0).getAsJsonObject().getAsJsonArray("imageUrlList").get(0));
        // The file store keeps uploaded bytes Base64-encoded, so they are decoded before checking
        // the leading bytes.
        byte[] kept = java.util.Base64.getDecoder().decode(host.server().store().find("files", new JsonObject()).get(0).get("data").getAsString());
        assertEquals((byte) 0xFF, kept[0]); // a JPEG
        assertEquals((byte) 0xD8, kept[1]);
    }
}
