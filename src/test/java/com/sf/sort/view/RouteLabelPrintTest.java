package com.sf.sort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.host.SystemApp;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.sort.R;
import com.sf.sort.SortWhTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 48, from the app's start: a scanned waybill's route label, looked up (each value shown
 * beside its caption) and printed on the Bluetooth printer picked from the found devices; a second
 * label on the other paper the screen offers.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteLabelPrintTest {

    private static final String WAYBILL = "SF1000000000019";

    @Test
    public void scannedWaybillShowsItsRouteAndPrintsItsLabel() {
        final AppHost host = StartJobsTest.onFile();
        SortWhTestEnv.hold(host.server(), "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','deptCode':'020A','cityCode':'020','transitCode':'020W','routeLabel':'020A-R1','aoiCode':'AOI9'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_label_print)).settle();
        assertEquals(RouteLabelPrintActivity.class, host.top().getClass());

        Handheld.scan(host, WAYBILL).until(() -> !SortWhTestEnv.text(host.top(), R.id.textView_dest_content).isEmpty(), 15000);
        assertEquals("020A", SortWhTestEnv.text(host.top(), R.id.textView_dest_content));
        assertEquals("020W", SortWhTestEnv.text(host.top(), R.id.textView_transfer_content));
        // each value reads after its caption
        List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.route_label_dest_caption), shown.get(shown.indexOf("020A") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.route_label_transfer_caption), shown.get(shown.indexOf("020W") - 1));
        assertEquals(WAYBILL, host.server().received("/iss-pkg/RLS/getRlsWaybillInfo").get(0).json().get("waybillNo").getAsString());

        // the print dialog does not ask for Bluetooth: the user switches it on in the quick settings
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        SystemApp.bluetoothOn(host.top());
        String[] papers = host.top().getResources().getStringArray(R.array.print_paper_type);
        assertTrue(host.describe(), host.screen().contains(papers[0]));
        host.tap("Print").until(() -> host.screen().contains("HM-A300"), 20000).tap("HM-A300")
                .until(() -> printer.printed().size() == 1, 20000);
        // the other paper, picked on the screen's paper row, for a second label
        host.tap(host.top().findViewById(R.id.ll_select_label_paper)).settle();
        // the waybill input under the paper chooser takes no typing
        assertThrows(IllegalArgumentException.class, () -> Handheld.enter(host, R.id.edtCInputUnit, "SF1000000000027"));
        assertEquals(WAYBILL, SortWhTestEnv.text(host.top(), R.id.edtCInputUnit));
        host.tap(papers[1]).settle();
        assertTrue(host.describe(), host.screen().contains(papers[1]) && !host.screen().contains(papers[0]));
        host.tap("Print").until(() -> host.screen().contains("HM-A300"), 20000).tap("HM-A300")
                .until(() -> printer.printed().size() == 2, 20000);

        List<String> labels = printer.printed();
        assertEquals(2, labels.size());
        for (String label : labels) {
            assertTrue(label, label.contains("020A-R1") && label.contains(WAYBILL));
        }
        // the first on label paper, fed to the gap; the second on continuous paper
        assertTrue(labels.get(0), labels.get(0).contains("GAP-SENSE"));
        assertFalse(labels.get(1), labels.get(1).contains("GAP-SENSE"));
    }
}
