/*
 * Drives the landing-distribution screens against a stub backend in two ways. One test builds the
 * load form, its settings screen and the load detail screen by hand with Robolectric, passing
 * intents and results between them. The other two start from the hub and open the job from its
 * title menu. Each test scans codes through Handheld and waits until the backend holds a load or
 * send-out record for a waybill, then checks the vehicle, line, company or courier stored with it.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job 20: from the hub's title menu, a landing-distribution courier's code is scanned, then each
 * waybill scanned for that courier is sent out to the courier, a son-mother group once each of its
 * waybills is scanned; a vehicle's landing load takes the waybills scanned onto it.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingMatchTest {

    /**
     * Scanned first on the courier screen; every send-out must carry it as courierNo.
     */
    private static final String COURIER = "AB1234";
    private static final String WAYBILL = "012123456789";
    private static final String LOADED = "012987654324";
    /**
     * Handed to the load form as its scan_code extra; the stored load's vehicleCode must equal it.
     */
    private static final String VEHICLE = "755A000123";
    /**
     * Mother and son of the group seeded in interceptDetails; each must be scanned in the family
     * dialog before the send-outs are checked.
     */
    private static final String MOTHER = "012123456707";
    private static final String SON = "012123456716";

    @Test
    public void aVehiclesLandingLoadTakesTheWaybillsScannedOntoIt() {
        StubServer server = HandoverTestEnv.start();
        // load: a scanned vehicle's landing load to a destination added in the picker's settings,
        // by a picked provider, leaving in an hour, takes each waybill scanned onto the vehicle and line
        JsonObject provider = new JsonObject();
        // A deptDicts entry of type companyInfo is the provider the picker offers; its value C01
        // is what the load stores as companyCode.
        provider.addProperty("type", "companyInfo");
        provider.addProperty("value", "C01");
        provider.addProperty("desc", "Quick Freight");
        server.store().add("deptDicts", provider);
        // The form is built with an explicit intent carrying the vehicle, not reached through the
        // hub.
        ImplementLoadActivity form = Robolectric.buildActivity(ImplementLoadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImplementLoadActivity.class).putExtra("scan_code", VEHICLE)).setup().get();
        ListView destinations = pick(form, R.id.ll_choose_dept);
        // The footer sits in the destination list's last row; tapping it starts the settings
        // screen, whose intent is kept for returning the result.
        AppHost.tapView(destinations.getChildAt(destinations.getChildCount() - 1).findViewById(com.sf.commui.R.id.ll_footer));
        Intent adding = shadowOf(form).getNextStartedActivity();
        ImplementSettingActivity setting = Robolectric.buildActivity(ImplementSettingActivity.class, adding).setup().get();
        // Adding 021B finishes the settings screen, and its result intent is passed back to the
        // form by hand, since built activities do not exchange results on their own.
        setting.<EditText>findViewById(R.id.edit_setting_dept).setText("021B");
        AppHost.tapView(setting.findViewById(R.id.btn_setting_submit_add));
        HandoverTestEnv.await(setting::isFinishing);
        shadowOf(form).receiveResult(adding, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        AppHost.tapView(pick(form, R.id.ll_choose_provider).getChildAt(0));
        // Opens the departure-time picker and accepts the time it offers with the ensure button.
        AppHost.tapView(form.findViewById(R.id.ll_choose_planned_departure_time));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.tvEnsure));
        AppHost.tapView(form.findViewById(R.id.btn_implement_next));
        // The detail screen is built from the intent that the form starts on next, so the test
        // waits until such an intent exists.
        HandoverTestEnv.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        ImplementLoadDetailActivity loading = Robolectric.buildActivity(ImplementLoadDetailActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        Handheld.scan(loading, LOADED);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "landingMatchLoads", "waybillNo", LOADED).isEmpty());
        JsonObject load = HandoverTestEnv.held(server, "landingMatchLoads", "waybillNo", LOADED).get(0);
        assertEquals(VEHICLE, load.get("vehicleCode").getAsString());
        // The expected line code is HandoverTestEnv.ORG followed by the added destination 021B and
        // then 9999.
        assertEquals(HandoverTestEnv.ORG + "021B9999", load.get("lineCode").getAsString());
        assertEquals("C01", load.get("companyCode").getAsString());
    }

    @Test
    public void theHubsTitleMenuOpensLandingMatchAndTheWaybillGoesToTheScannedCourier() {
        AppHost host = HandoverTestEnv.hub();
        HandoverTestEnv.titleMenu(host, host.top().getString(com.sf.leafnet.R.string.title_luodipei));
        // the blank input says what to type
        assertEquals(host.describe(), true, host.screen().contains("[" + host.top().getString(R.string.handover_activity_scan_employee_edit_hint) + "]"));
        // Scans the courier, then the waybill, and waits until the express list holds exactly one
        // row.
        Handheld.scan(Handheld.scan(host, COURIER), WAYBILL)
                .until(() -> host.top().<ListView>findViewById(R.id.lv_emp_comon_express).getAdapter().getCount() == 1, 30000);
        assertEquals(COURIER, HandoverTestEnv.held(host.server(), "landingMatchSendOuts", "waybillNo", WAYBILL).get(0)
                .get("courierNo").getAsString());
        // the count of scanned items reads after its caption
        java.util.List<String> shown = host.settle().screen();
        // indexOf takes the first count caption, and the entry after it must be 1, e.g. [...,
        // caption, 1, ...].
        assertEquals(host.describe(), "1", shown.get(shown.indexOf(host.top().getString(R.string.handover_emp_common_count_caption)) + 1));
    }

    @Test
    public void aMotherWaybillsGroupGoesToTheCourierOnceEachOfItsWaybillsIsScanned() {
        AppHost host = HandoverTestEnv.hub();
        // Code zmj_ps and an extAttribute2 holding a JSON array of mother and son tie the two
        // waybills into one group, so scanning the mother opens the common dialog.
        JsonObject group = new JsonObject();
        group.addProperty("waybillNo", MOTHER);
        group.addProperty("code", "zmj_ps");
        group.addProperty("extAttribute2", "[\"" + MOTHER + "\",\"" + SON + "\"]");
        host.server().store().add("interceptDetails", group);
        HandoverTestEnv.titleMenu(host, host.top().getString(com.sf.leafnet.R.string.title_luodipei));
        Handheld.scan(Handheld.scan(host, COURIER), MOTHER).until(() -> host.top() instanceof com.sf.scan.view.CommonDialogActivity, 30000);
        // Inside the dialog, both members are scanned before submitting.
        Handheld.scan(Handheld.scan(host, MOTHER), SON);
        // Submitting returns to the courier screen, and the wait also needs two rows in the
        // express list, one per member.
        host.tap(host.top().findViewById(com.sf.scan.R.id.tv_common_dialog_submit))
                .until(() -> host.top() instanceof EmpCommonActivity
                        && host.top().<ListView>findViewById(R.id.lv_emp_comon_express).getAdapter().getCount() == 2, 30000);
        // the screen says what to scan
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.handover_scan_waybillNo)));
        for (String waybill : new String[] {MOTHER, SON}) {
            assertEquals(COURIER, HandoverTestEnv.held(host.server(), "landingMatchSendOuts", "waybillNo", waybill).get(0)
                    .get("courierNo").getAsString());
        }
    }

    /** Opens a picker of the load form and answers its list of entries. */
    private static ListView pick(ImplementLoadActivity form, int picker) {
        // Keeps the dialog showing before the tap so that the wait can tell the new picker apart
        // from an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHost.tapView(form.findViewById(picker));
        HandoverTestEnv.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ListView entries = ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.lv_comon_choose_choose);
        // Rows appear after the dialog shows, so they are awaited before the list is returned; a
        // picker with no entries keeps this waiting.
        HandoverTestEnv.await(() -> entries.getChildCount() > 0);
        return entries;
    }
}
