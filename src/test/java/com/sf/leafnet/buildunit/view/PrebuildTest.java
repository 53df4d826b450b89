package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 35: prebuild a product bag, from the Work tab's prebuild entry. */
@RunWith(RobolectricTestRunner.class)
public class PrebuildTest {

    @Test
    public void productBagTakesTheWaybillAndSlideBuildsItUnderANewBagNumber() throws Exception {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", "755B", "755");

        ActivityController<PrebuildMainActivity> main = Robolectric.buildActivity(PrebuildMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrebuildMainActivity.class)).setup();
        main.get().findViewById(R.id.tv_build).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        RadioGroup group = types.findViewById(com.sf.commui.R.id.rg_group);
        group.getChildAt(3).performClick();
        types.findViewById(com.sf.commui.R.id.tv_confirm).performClick();
        Intent scan = BuildTestEnv.awaitStarted(main.get());
        assertEquals("4", scan.getStringExtra("key_pre_bag_type"));
        main.pause().stop();

        PrebuildUnitOrWaybillActivity screen = Robolectric.buildActivity(PrebuildUnitOrWaybillActivity.class, scan).setup().get();
        BuildTestEnv.awaitLoaded();
        BuildTestEnv.scan(screen, "012123456789");
        ListView bags = screen.findViewById(R.id.lv_bag_list);
        // the select-all row is the list's header
        BuildTestEnv.await(() -> bags.getAdapter().getCount() == 2);
        assertEquals("HT4", BuildTestEnv.text(screen, R.id.tv_bag_dest_code));

        // a finger ticks the bag's box
        new AppHost().tap(bags.getChildAt(1).findViewById(R.id.cb_item));
        screen.onUnlocked();
        BuildTestEnv.confirmLatestDialog();
        Intent success = BuildTestEnv.awaitStarted(screen);

        assertEquals(PrebuildSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject bag = server.store().find("prebuildBags", new JsonObject()).get(0);
        assertEquals(1, bag.get("bagStatus").getAsInt());
        assertEquals("4", bag.get("buildBagType").getAsString());
        assertEquals("T4", bag.get("limitTypeCode").getAsString());
        assertEquals(12, bag.get("bagNo").getAsString().length());
        assertEquals("[\"012123456789\"]", bag.get("waybillNoList").toString());
        // the product mark and the destination are plain codes, also the mark (limit-destination) sent with the waybill
        assertEquals("T4", bag.get("bagNoMark").getAsString());
        assertEquals("HT4", bag.get("destCode").getAsString());
        assertEquals("T4-755W/755", server.received("/iss-pkg/prepareBuildBag/addToBagProduct").get(0).json().get("originalDestCode").getAsString());

        PrebuildSuccessActivity done = Robolectric.buildActivity(PrebuildSuccessActivity.class, success).setup().get();
        String label = BuildTestEnv.print(done, done.findViewById(R.id.btnPrint));
        assertTrue(label, label.contains(" 16 HT4\n") && label.contains(" 230 T4\n"));
    }
}
