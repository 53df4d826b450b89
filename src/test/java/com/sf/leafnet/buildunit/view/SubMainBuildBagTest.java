/*
 * Drives the son-mother bag screens end to end against the stub server. It routes a mother
 * waybill, a son that names her and one ordinary waybill, logs in, and reaches the init screen
 * through the build-unit title popup. The ordinary waybill must be refused with a toast. The
 * mother then opens the add-waybill screen, and the son is scanned until its row is marked
 * uploaded. A slide finishes the bag. The single bag record read from the store is checked against
 * the captions on both screens, and then for its status and scanned pieces.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 41: build a son-mother bag, from the legacy bag screen's title menu (Work, "Build unit"). */
@RunWith(RobolectricTestRunner.class)
public class SubMainBuildBagTest {

    private static final String MOM = "012123456707";
    private static final String SON = "012123456716";

    @Test
    public void scanMotherThenSonThenSlideBuildsTheBagOfAllPieces() {
        AppHost host = StartJobsTest.onFile();
        // MOM is passed as both the waybill and its mother, and SON is paired with MOM, so both
        // numbers lead to the same mother.
        BuildTestEnv.sonMotherRoute(host.server(), MOM, MOM);
        BuildTestEnv.sonMotherRoute(host.server(), SON, MOM);
        // This waybill gets only an ordinary route with no son-mother data, and the first scan
        // below expects it to be refused.
        BuildTestEnv.route(host.server(), "012123456789", BuildTestEnv.ORG, "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle();
        // The right title icon opens a popup window, not a screen, so its item is found through
        // Robolectric's latest popup and tapped there.
        host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_sub_main)).settle();
        assertTrue(host.describe(), host.top() instanceof SubMainBuildBagInitActivity);
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.build_unit_scan_package_or_waybill) + "]"));

        // a plain waybill is no son-mother piece
        Handheld.scan(host, "012123456789");
        // Waits up to 20 seconds for the toast; if the wait runs out, the assertEquals below
        // reports the toast actually shown.
        host.until(() -> host.top().getString(R.string.sub_main_waybill_build_unit_fail).equals(host.toast()), 20000);
        assertEquals(host.top().getString(R.string.sub_main_waybill_build_unit_fail), host.toast());

        Handheld.scan(host, MOM);
        // Scanning the mother raises a dialog, and it has to be accepted before the add-waybill
        // screen opens.
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof SubMainBuildAddWaybillActivity, 20000);
        assertTrue(host.describe(), host.top() instanceof SubMainBuildAddWaybillActivity);

        // the input says what it takes; the bag's values follow their captions
        JsonObject bag = host.server().store().find("subMomBags", new JsonObject()).get(0);
        // The same bag object read just above is asserted again after the slide, so it is taken
        // only once the mother scan has created it.
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.sub_main_waybill_build_unit_input) + "]"));
        assertCaptioned(host, bag);
        ListView list = host.top().findViewById(R.id.lvWaybill);
        // The list already holds two rows before SON is scanned, one for each waybill routed to
        // MOM. That is why the wait below watches row 1's upload flag turn "1" instead of waiting
        // for a new row.
        assertEquals(2, list.getAdapter().getCount());
        Handheld.scan(host, SON);
        host.until(() -> "1".equals(((WaybillEntity) list.getAdapter().getItem(1)).getIsUpload()), 20000);
        // The slide comes only after the son's row is uploaded, so the finished bag holds both
        // pieces.
        Handheld.slide(host, R.id.unlockView);
        host.until(() -> host.top() instanceof SubMainBuildFinishActivity, 20000);

        assertTrue(host.describe(), host.top() instanceof SubMainBuildFinishActivity);
        assertCaptioned(host, bag);
        java.util.List<String> shown = host.screen();
        // The piece count is the screen text directly after its caption. "2" means both pieces.
        assertEquals(host.describe(), "2", shown.get(shown.indexOf(host.top().getString(R.string.activity_build_number_count)) + 1));
        assertEquals(MOM, bag.get("momWaybillNo").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals(2, bag.getAsJsonArray("waybillInfoList").size());
        // Every entry in waybillInfoList must carry scanFlag 1, not just the one scanned last.
        bag.getAsJsonArray("waybillInfoList").forEach(w -> assertEquals(1, w.getAsJsonObject().get("scanFlag").getAsInt()));
    }

    /** The bag's number, destination, transit centre and limit type each follow their caption on the screen. */
    private static void assertCaptioned(AppHost host, JsonObject bag) {
        // Captions and keys are paired by index, so the two arrays below must keep the same order
        // and length.
        java.util.List<String> shown = host.screen();
        int[] captions = {R.string.build_sub_main_number_title, R.string.activity_add_waybill_destination_str,
                R.string.build_bag_cyclic_trans, R.string.wp_limit_type};
        String[] keys = {"bagNo", "bagDestCode", "destTransitCode", "limitTypeCode"};
        for (int i = 0; i < keys.length; i++) {
            // The text after each caption is compared with spaces removed, so "755 A" on screen
            // matches a stored "755A". If a caption is absent, indexOf gives -1 and the lookup
            // reads shown.get(0).
            assertEquals(host.describe(), bag.get(keys[i]).getAsString(),
                    shown.get(shown.indexOf(host.top().getString(captions[i])) + 1).replace(" ", ""));
        }
    }
}
