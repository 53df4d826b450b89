package com.sf.sort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.sort.R;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job 48: a scanned waybill's route label, looked up and printed on a Bluetooth printer picked from the found devices. */
@RunWith(RobolectricTestRunner.class)
public class RouteLabelPrintTest {

    private static final String WAYBILL = "SF1000000000019";

    @Test
    public void scannedWaybillShowsItsRouteAndPrintsItsLabel() throws Exception {
        StubServer server = SortWhTestEnv.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','deptCode':'020A','cityCode':'020','transitCode':'020W','routeLabel':'020A-R1','aoiCode':'AOI9'}");

        RouteLabelPrintActivity screen = Robolectric.buildActivity(RouteLabelPrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouteLabelPrintActivity.class)).setup().get();
        SortWhTestEnv.scan(screen, WAYBILL);
        SortWhTestEnv.await(() -> !SortWhTestEnv.text(screen, R.id.textView_dest_content).isEmpty());
        assertEquals("020A", SortWhTestEnv.text(screen, R.id.textView_dest_content));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_print).getVisibility());
        assertEquals("020W", SortWhTestEnv.text(screen, R.id.textView_transfer_content));

        String label = BuildTestEnv.print(screen, screen.findViewById(R.id.btn_print));
        assertTrue(label, label.contains("020A-R1"));
        assertTrue(label, label.contains(WAYBILL));
        assertEquals(WAYBILL, server.received("/iss-pkg/RLS/getRlsWaybillInfo").get(0).json().get("waybillNo").getAsString());
    }
}
