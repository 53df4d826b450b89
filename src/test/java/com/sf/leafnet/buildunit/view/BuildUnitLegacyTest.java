package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 33: build a bag in the legacy screens, from the Work tab's build-bag tile (new screens off). */
@RunWith(RobolectricTestRunner.class)
public class BuildUnitLegacyTest {

    private static final String BAG = "945123456725";

    /**
     * From the app's start: Work, "Build unit", a bag number and two waybills, both listed on the bag
     * screen; the bag's destination typed and its limit type chosen, the slide builds it
     * and the confirmation's title menu prints its label.
     */
    @Test
    public void fromWorkTabTheBagAndItsScannedWaybillsShowAndTheSlideBuildsIt() {
        AppHost host = buildBag();
        JsonObject bag = host.server().store().find("commonBags", new JsonObject()).get(0);
        assertEquals(BAG, bag.get("bagNo").getAsString());
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("755B", bag.get("bagDestCode").getAsString());
        assertEquals(2, bag.getAsJsonArray("waybillInfoList").size());
        assertEquals("T4", bag.get("limitTypeCode").getAsString());

        // the confirmation's title menu prints the built bag's label
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String label = BuildTestEnv.print(host.top(), menu.findViewById(R.id.tv_pop_bag_print));
        assertTrue(label, label.contains(" " + BAG + "\n"));
    }

    /** The built bag's confirmation title menu offers print and no inner-city build, which it does not do. */
    @Test
    public void theConfirmationMenuOffersNoInnerCityBuild() {
        AppHost host = buildBag();
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.build_unit_print_bag))
                && !host.screen().contains(host.top().getString(R.string.build_unit_inner_city_title)));
    }

    /**
     * From the app's start: Work, "Build unit", a bag number and two waybills, both listed on the bag
     * screen; the bag's destination typed and its limit type chosen, the slide builds it and the
     * confirmation shows.
     */
    private static AppHost buildBag() {
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        BuildTestEnv.route(host.server(), "012123456798", "755B", "755");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        Handheld.scan(host, BAG);
        host.until(() -> host.top() instanceof BuildAddWaybillActivity, 20000);
        for (String waybill : new String[] {"012123456789", "012123456798"}) {
            Handheld.scan(host, waybill);
            host.until(() -> shows(host, waybill), 20000);
            assertTrue(host.describe(), shows(host, waybill));
        }
        assertTrue(host.describe(), shows(host, BAG)
                && host.screen().contains(host.top().getString(R.string.buildAddWaybill_slide_text_number, "2")));

        ((EditText) host.top().findViewById(R.id.edtDestinationNumber)).setText("755B");
        host.tap(host.top().findViewById(R.id.llLimitType)).settle();
        host.tap("T4").settle();
        Handheld.slide(host, R.id.unlockView);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof RefactorBuildAffirmActivity, 20000);

        assertTrue(host.describe(), host.top() instanceof RefactorBuildAffirmActivity);
        return host;
    }

    /** Whether the screen shows the number (grouped in threes or not). */
    private static boolean shows(AppHost host, String number) {
        return host.screen().stream().anyMatch(text -> text.replace(" ", "").equals(number));
    }
}
