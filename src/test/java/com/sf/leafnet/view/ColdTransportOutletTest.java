/*
 * Covers three cold-chain flows: binding a scanned cold box to a waybill, the waybill handover
 * screen taking two scans in quick succession, and bag-less vehicle loading of a waybill scanned
 * before its typed destination was checked. The first test starts from the work menu through
 * AppHost. The other two start the server with OutletTestEnv.start, open one screen directly, and
 * use awaitStored to wait until a named backend collection holds a record. Each test reads the
 * backend's store to confirm what was saved.
 */
package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.oldnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

/** Job 63: cold transport, binding a scanned cold box to a waybill. */
@RunWith(RobolectricTestRunner.class)
public class ColdTransportOutletTest {

    @Test
    public void aBoxIsBoundOnlyOnceAWaybillIsScanned() {
        AppHost host = OutletTestEnv.fromWork(com.sf.leafnet.R.string.title_ice);
        // The first code scanned is the box number, and the bind action is chosen after it.
        Handheld.scan(host, "360003700032");
        host.tap(host.top().getString(R.string.cold_bind_waybill_box)).settle();
        // no waybill yet: Submit takes no tap
        host.tap("Submit").settle();
        assertFalse(host.top().findViewById(R.id.btn_submit).isEnabled());

        // A waybill scan is what enables Submit; its dialog's submit button then carries the
        // binding through.
        Handheld.scan(host, "012123456789");
        host.tap("Submit").settle();
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.submit))
                .until(() -> host.top() instanceof ColdBindSuccessActivity, 20000);

        assertTrue(host.top() instanceof ColdBindSuccessActivity);
        List<String> shown = host.screen();
        // The success screen lists each label just before its value, so the text one place ahead
        // of the number must be its label.
        assertEquals(host.describe(), host.top().getString(R.string.cold_bind_success_box_no), shown.get(shown.indexOf("360003700032") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.old_net_waybillNo), shown.get(shown.indexOf("012123456789") - 1));
        List<JsonObject> bound = host.server().store().find("coldWaybillBoxes", new JsonObject());
        // Exactly one binding record, so the earlier Submit tap stored nothing.
        assertEquals(1, bound.size());
        assertEquals("360003700032", bound.get(0).get("boxNo").getAsString());
        assertEquals("012123456789", bound.get(0).get("waybillNo").getAsString());
    }

    @Test
    public void aWaybillHandedOverStaysListedWhenTheNextIsScannedBeforeItsAnswer() {
        StubServer server = OutletTestEnv.start();
        ColdWaybillHandoverActivity screen = OutletTestEnv.open(ColdWaybillHandoverActivity.class, null);
        // both codes are read before the answer for the first one comes back
        screen.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "012123456789"));
        screen.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "012123456798"));
        // awaitStored waits until coldHandovers holds a record; the list is then awaited
        // separately, since it fills on the answer.
        List<JsonObject> handedOver = OutletTestEnv.awaitStored(server, "coldHandovers");
        ListAdapter list = ((ListView) screen.findViewById(R.id.list)).getAdapter();
        OutletTestEnv.await(() -> list.getCount() > 0);

        assertEquals("012123456789", handedOver.get(0).get("waybillNo").getAsString());
        // The first waybill handed over is the list's last item, despite the second scan arriving
        // before its answer.
        assertEquals("012123456789", list.getItem(list.getCount() - 1));
    }

    @Test
    public void aWaybillScannedBeforeTheTypedDestinationIsCheckedIsLoadedOnceItPasses() {
        StubServer server = OutletTestEnv.start();
        JsonObject dept = new JsonObject();
        dept.addProperty("deptCode", "021A");
        // Registering department 021A gives the typed destination something to match in the route
        // check.
        server.store().add("depts", dept);
        // the heartbeat has answered: the handheld counts as online
        PreferenceUtils.putBoolean("heart_beat_result", true);
        VehicleLoadLineCodeBean line = new VehicleLoadLineCodeBean();
        // The line code and vehicle logo reach the screen through the key_vehicle_bean extra.
        line.setLineCode("755A021A0800");
        line.setVehicleLogo("333123456789");
        ColdNakeBagVechileLoadActivity screen = OutletTestEnv.open(ColdNakeBagVechileLoadActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ColdNakeBagVechileLoadActivity.class).putExtra("key_vehicle_bean", line));
        // the destination is typed, and the waybill scanned before it was checked
        ((EditText) screen.findViewById(R.id.etDestCode)).setText("021A");
        // The scan goes directly to this screen, right after the destination text is set and
        // before it has been checked.
        Handheld.scan(screen, "012123456789");
        // the route check asks whether the parcel without a bag is loaded anyway
        OutletTestEnv.confirmDialog();

        List<JsonObject> loaded = OutletTestEnv.awaitStored(server, "vehicleLoads");
        assertEquals("012123456789", loaded.get(0).get("contentNo").getAsString());
        // The load record carries the typed destination as destZoneCode.
        assertEquals("021A", loaded.get(0).get("destZoneCode").getAsString());
    }
}
