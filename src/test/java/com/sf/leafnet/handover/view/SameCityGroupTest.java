package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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

import java.util.List;

import server.StubServer;

/**
 * Job 23, from the same-city menu: same-city waybills are put into the outlet's container, one
 * that is not same-city is refused, and the container is handed in as a group; one no longer held
 * as same-city when handed in comes back failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SameCityGroupTest {

    private static final String SAME_CITY = "012123456789";
    private static final String OTHER = "012987654324";

    @Test
    public void sameCityWaybillsAreGroupedAndAnotherIsRefused() {
        StubServer server = HandoverTestEnv.start();
        JsonObject sameCity = new JsonObject();
        sameCity.addProperty("waybillNo", SAME_CITY);
        server.store().add("intracityWaybills", sameCity);
        // the same-city menu's grouping entry, which the post's position control allows
        HandoverTestEnv.allowEntry("CITYEXPRESS_GROUPING");
        SameCityRapidDeliveryActivity menu = Robolectric.buildActivity(SameCityRapidDeliveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SameCityRapidDeliveryActivity.class)).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.same_city_group).getVisibility());
        AppHost.tapView(menu.findViewById(R.id.same_city_group));
        SameCityShipmentGroupActivity screen = Robolectric.buildActivity(SameCityShipmentGroupActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // the screen takes scans once it shows the container's (empty) content
        TextView hint = screen.findViewById(R.id.textView_hint);
        HandoverTestEnv.await(() -> screen.getString(R.string.same_city_container_empty_tip).equals(hint.getText().toString()));
        ListView list = screen.findViewById(R.id.lv_morning_dispatch_load);

        Handheld.scan(screen, OTHER);
        HandoverTestEnv.await(() -> refusal(screen) != null);
        AppHost.tapView(refusal(screen).getRootView().findViewById(com.sf.commui.R.id.btnConfirm));
        assertEquals(0, server.received("/iss-handover/handoverOther/maintainIntracityContainer").size());
        Handheld.scan(screen, SAME_CITY);
        HandoverTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Handheld.slide(screen.findViewById(R.id.v_slide_commit));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));

        HandoverTestEnv.await(() -> !server.store().find("intracityGroups", new JsonObject()).isEmpty());
        List<JsonObject> groups = server.store().find("intracityGroups", new JsonObject());
        assertEquals(1, groups.get(0).getAsJsonArray("waybills").size());
        assertEquals(SAME_CITY, groups.get(0).getAsJsonArray("waybills").get(0).getAsString());
        HandoverTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName()
                .endsWith("SameCityShipmentGroupCompleteActivity"));
    }

    /** The dialog telling that the waybill cannot go into the container, if it shows. */
    private static TextView refusal(SameCityShipmentGroupActivity screen) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(com.sf.commui.R.id.tvContent);
        return content != null && content.getText().toString().equals(screen.getString(R.string.same_city_group_upload_fail)) ? content : null;
    }

    /**
     * From the app's start: a same-city waybill put into the outlet's container that the backend no
     * longer holds as same-city when the container is handed in comes back failed, and the
     * completed screen lists it.
     */
    @Test
    public void aWaybillNoLongerSameCityIsListedAsFailedWhenTheGroupIsHandedIn() {
        JsonObject sameCity = new JsonObject();
        final AppHost host = grouped(sameCity);

        host.server().store().remove("intracityWaybills", sameCity);
        Handheld.slide(host, R.id.v_slide_commit);
        host.settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof SameCityShipmentGroupCompleteActivity, 30000);
        assertTrue(host.describe(), host.top().findViewById(R.id.ll_omcs_unload_unpack).isShown());
        assertTrue(host.describe(), host.screen().contains(SAME_CITY));
        assertTrue(host.server().store().find("intracityGroups", new JsonObject()).isEmpty());
    }

    /** From the app's start: a waybill of a group handed in, scanned on the group results, shows the group it went into. */
    @Test
    public void aWaybillScannedOnTheGroupResultsShowsTheGroupItWentInto() {
        final AppHost host = grouped(new JsonObject());
        Handheld.slide(host, R.id.v_slide_commit);
        host.settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof SameCityShipmentGroupCompleteActivity, 30000);

        // "Complete" leads back to the same-city menu
        host.tap(host.top().findViewById(R.id.btn_omcs_unload_load)).settle()
                .tap(host.top().getString(R.string.same_city_group_result_title))
                .until(() -> host.top() instanceof SameCityShipmentGroupResultActivity && !host.top().isFinishing(), 30000).settle();
        Handheld.scan(host, SAME_CITY).until(() -> host.top() instanceof SameCityShipmentGroupDetailActivity, 30000).settle();
        final TextView group = host.top().findViewById(R.id.tv_group_info);
        host.until(() -> group.getText().length() > 0, 30000);
        List<JsonObject> groups = host.server().store().find("intracityGroups", new JsonObject());
        assertEquals(host.describe(), groups.get(0).get("groupId").getAsString(), group.getText().toString());
    }

    /** From the app's start: a same-city waybill the backend holds, scanned into a new group. */
    private static AppHost grouped(JsonObject sameCity) {
        final AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        sameCity.addProperty("waybillNo", SAME_CITY);
        host.server().store().add("intracityWaybills", sameCity);
        host.tap(host.top().getString(R.string.same_city_title)).settle()
                .tap(host.top().getString(R.string.same_city_group_title)).settle();
        final ListView list = host.top().findViewById(R.id.lv_morning_dispatch_load);
        Handheld.scan(host, SAME_CITY).until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 30000);
        return host;
    }
}
