/*
 * One Robolectric test drives the AOI bag build from the app's start. It reaches the AOI screen
 * through the popup of the legacy build screen's title menu. The server is seeded with a route
 * whose destAoiCode links the waybill to a seeded collector. The test scans a package number and
 * then the waybill, slides and confirms, and then checks both the confirmation screen and the
 * aoiBags record the server holds.
 */
package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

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

/** Job 34: build an AOI bag, from the legacy bag screen's title menu (Work, "Build unit"). */
@RunWith(RobolectricTestRunner.class)
public class BuildAoiTest {

    private static final String BAG = "945123456734";

    /**
     * The test chains the bag scan, the waybill scan and the build, so a failure at any stage
     * stops the later checks.
     */
    @Test
    public void scanPackageThenWaybillTakesTheAoiCollectorAndSlideBuildsTheBag() {
        AppHost host = StartJobsTest.onFile();
        // route() returns the route record, so destAoiCode can be added to it; AOI-7 is the key
        // the collector below is seeded under.
        BuildTestEnv.route(host.server(), "012123456789", BuildTestEnv.ORG, "755").addProperty("destAoiCode", "AOI-7");
        BuildTestEnv.aoiCollector(host.server(), "AOI-7", "00012345", "Wang Wu");
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_build_unit_str)).settle();
        // ivRight is the title bar's menu button, and its popup is fetched from Robolectric's
        // latest popup window, not from the activity.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.ivRight)).settle();
        host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_aoi)).settle();
        assertTrue(host.describe(), host.top() instanceof BuildAoiActivity);

        Handheld.scan(host, BAG);
        // A filled tv_package_no is the sign that the scanned package number was taken before the
        // waybill is scanned.
        host.until(() -> !BuildTestEnv.text(host.top(), R.id.tv_package_no).isEmpty(), 20000);
        Handheld.scan(host, "012123456789");
        RecyclerView list = host.top().findViewById(R.id.ry_waybill);
        // The list's adapter count reaching 1 shows the waybill was added; the collector field is
        // read only after that.
        host.until(() -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        // the collector of the waybill's AOI becomes the bag's destination
        assertEquals("00012345", BuildTestEnv.text(host.top(), R.id.edt_emp_code));

        Handheld.slide(host, R.id.unlockView);
        BuildTestEnv.confirmLatestDialog();
        host.until(() -> host.top() instanceof BuildAffirmActivity, 20000);

        assertTrue(host.describe(), host.top() instanceof BuildAffirmActivity);
        // no "Mixed bag" on an AOI bag; the destination stands beside its caption
        java.util.List<String> shown = host.settle().screen();
        assertFalse(host.describe(), shown.contains(host.top().getString(R.string.build_mixed_bag_tag)));
        // The value shown right after a caption is taken as that caption's value; if the caption
        // were missing, indexOf would give -1 and the check would read the screen's first text
        // instead.
        assertEquals(host.describe(), "00012345", shown.get(shown.indexOf(host.top().getString(R.string.activity_build_destination)) + 1));
        JsonObject bag = host.server().store().find("aoiBags", new JsonObject()).get(0);
        assertEquals(BAG, bag.get("bagNo").getAsString());
        // After the slide and confirmation, the bag is expected at status 2, with the collector as
        // mainCollectorCode and only the scanned waybill in waybillNos.
        assertEquals(2, bag.get("bagStatus").getAsInt());
        assertEquals("00012345", bag.get("mainCollectorCode").getAsString());
        assertEquals("[\"012123456789\"]", bag.get("waybillNos").toString());
    }
}
