package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 33: build a bag in the legacy screens, from the Work tab's build-bag tile (new screens off). */
@RunWith(RobolectricTestRunner.class)
public class BuildUnitLegacyTest {

    private static final String BAG = "945123456725";

    /** From the app's start: Work, "Build unit", a bag number and two waybills, both listed on the bag screen. */
    @Test
    public void fromWorkTabTheBagAndItsScannedWaybillsShow() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        BuildTestEnv.route(host.server(), "012123456798", "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        BuildTestEnv.scan(host.top(), BAG);
        host.until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);
        for (String waybill : new String[] {"012123456789", "012123456798"}) {
            BuildTestEnv.scan(host.top(), waybill);
            host.until(() -> shows(host, waybill), 20000);
            assertTrue(host.describe(), shows(host, waybill));
        }
        assertTrue(host.describe(), shows(host, BAG)
                && host.screen().contains(host.top().getString(R.string.buildAddWaybill_slide_text_number, "2")));
    }

    /** Whether the screen shows the number (grouped in threes or not). */
    private static boolean shows(AppHost host, String number) {
        return host.screen().stream().anyMatch(text -> text.replace(" ", "").equals(number));
    }

    @Test
    public void scanPackageThenWaybillsThenSlideBuildsTheBag() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", "755B", "755");
        BuildTestEnv.route(server, "012123456798", "755B", "755");

        ActivityController<BuildUnitInitActivity> init = Robolectric.buildActivity(BuildUnitInitActivity.class,
                new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity")).setup();
        BuildTestEnv.scan(init.get(), BAG);
        Intent add = BuildTestEnv.awaitStarted(init.get());
        assertEquals(BuildAddWaybillActivity.class.getName(), add.getComponent().getClassName());
        init.pause().stop();

        BuildAddWaybillActivity screen = Robolectric.buildActivity(BuildAddWaybillActivity.class, add).setup().get();
        ListView list = screen.findViewById(R.id.lvWaybill);
        BuildTestEnv.scan(screen, "012123456789");
        BuildTestEnv.await(() -> list.getAdapter().getCount() == 1);
        BuildTestEnv.scan(screen, "012123456798");
        BuildTestEnv.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.edtDestinationNumber)).setText("755B");
        AppHost.tapView(screen.findViewById(R.id.llLimitType));
        AppHost.tapView(BuildTestEnv.row(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.lv_dialog_pop), 1));
        BuildTestEnv.idle();
        Handheld.slide(screen.findViewById(R.id.unlockView));
        BuildTestEnv.confirmLatestDialog();
        Intent affirm = BuildTestEnv.awaitStarted(screen);

        assertEquals(RefactorBuildAffirmActivity.class.getName(), affirm.getComponent().getClassName());
        JsonObject bag = server.store().find("commonBags", new JsonObject()).get(0);
        assertEquals(BAG, bag.get("bagNo").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("755B", bag.get("bagDestCode").getAsString());
        assertEquals(2, bag.getAsJsonArray("waybillInfoList").size());
        assertEquals("T4", bag.get("limitTypeCode").getAsString());
    }
}
