/*
 * Drives the AOI correction screens against the StubServer. The first test confirms a typed
 * courier number, scans a waybill, pulls the slider and reads the correction the server stored.
 * The second walks from the Work tab through sign-in and checks that a dynamic map courier is
 * refused before any cell lookup. The third types an AOI area on the code screen and checks the
 * cell shown.
 */
package com.sf.sort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.sort.R;
import com.sf.sort.SortWhTestEnv;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubRequest;
import server.StubServer;

/** Job 47: a waybill's AOI corrected to the cell of the courier typed in, sent once the slider is pulled. */
@RunWith(RobolectricTestRunner.class)
public class CorrectAoiTest {

    private static final String WAYBILL = "SF1000000000019";

    @Test
    public void scannedWaybillIsCorrectedToTheConfirmedCouriersCell() {
        StubServer server = SortWhTestEnv.start();
        // This courier record gives cell A12, which the stored correction must carry.
        SortWhTestEnv.hold(server, "aoiCells", "{'userNo':'00123456','cellNo':'A12','fullName':'Li Lei'}");
        SortWhTestEnv.hold(server, "waybillRoutes", "{'waybillNo':'" + WAYBILL + "','deptCode':'755A'}");

        CorrectAoiActivity screen = Robolectric.buildActivity(CorrectAoiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CorrectAoiActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.tv_emp_no)).setText("00123456");
        AppHost.tapView(screen.findViewById(R.id.tv_emp_confirm));
        // Confirming leaves the number field disabled, and the test waits on that to know the
        // courier lookup is done before it scans.
        SortWhTestEnv.await(() -> !screen.findViewById(R.id.tv_emp_no).isEnabled());

        Handheld.scan(screen, WAYBILL);
        RecyclerView waybills = screen.findViewById(R.id.ry_correct);
        // One row in the list shows the scan was accepted before the slider is pulled.
        SortWhTestEnv.await(() -> waybills.getAdapter().getItemCount() == 1);

        Handheld.slide(screen.findViewById(R.id.unlockView));
        // the screen closes once the backend has taken the correction
        SortWhTestEnv.await(screen::isFinishing);

        // An empty filter returns every stored correction; start reset the server, so the first
        // one belongs to this test.
        JsonObject correction = server.store().find("sortCorrections", new JsonObject()).get(0);
        assertEquals("A12", correction.get("cellNo").getAsString());
        // The courier number is sent as bagDestCode, next to the courier's cell.
        assertEquals("00123456", correction.get("bagDestCode").getAsString());
        assertEquals(WAYBILL, correction.getAsJsonArray("waybillInfos").get(0).getAsJsonObject().get("waybillNo").getAsString());
        assertTrue(screen.isFinishing());
    }

    /**
     * Job 47 from the Work tab's Sorting entry, mixed dynamic AOI model: the correction of a waybill the AOI plan could not
     * sort, switched to the AOI type, refuses a courier of the dynamic AOI map.
     */
    @Test
    public void aDynamicMapCourierIsRefusedAsTheCorrectionsCourier() {
        AppHost host = StartJobsTest.onFile();
        // For org 755W, dynamic_sort_model_new 2 and aoi_point_flag 1 select the mixed model, and
        // the collector record below makes 00123456 a dynamic map courier.
        SortWhTestEnv.hold(host.server(), "switches", "{'deptCode':'755W','dynamic_sort_model_new':2,'aoi_point_flag':1}");
        SortWhTestEnv.hold(host.server(), "dynamicCollectors", "{'collector':'00123456'}");
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.main_act_sorting_str)).settle();
        Handheld.scan(host, WAYBILL).settle();
        // host.describe() is the failure message, so a failed step reports the screen the flow
        // stopped on.
        assertTrue(host.describe(), host.top().findViewById(R.id.tv_sort_correct).isShown());
        host.tap(host.top().findViewById(R.id.tv_sort_correct)).settle();
        assertEquals(host.describe(), CorrectAoiCodeActivity.class, host.top().getClass());
        // Picking the AOI type from the title's chooser moves from the code screen to the courier
        // screen.
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.llTitleSort)).settle().tap(host.top().getString(R.string.correct_type_aoi)).settle();
        assertEquals(host.describe(), CorrectAoiActivity.class, host.top().getClass());

        host.type("Courier number", "00123456").tap(host.top().findViewById(R.id.tv_emp_confirm)).settle();
        assertEquals(host.top().getString(R.string.aoi_correct_disallow_dymatic_emp, "00123456"), host.toast());
        StubRequest sent = host.server().received("/iss-pkg/deptCodeAndDistributeCode/checkDynamicModelCollector").get(0);
        // The collector may be sent as a JSON field or as a form field, so either is accepted.
        assertEquals("00123456", sent.json().has("collector") ? sent.json().get("collector").getAsString() : sent.form.get("collector"));
        // No cell lookup was sent, so the refusal comes before the courier's cell is asked for.
        assertTrue(host.server().received("/iss-pkg/deptCodeAndDistributeCode/getAoiCellNo").isEmpty());
    }

    /** Job 47, dynamic AOI model: the AOI area typed gives the cell the org sorts it to. */
    @Test
    public void typedAoiAreaGivesItsCell() {
        StubServer server = SortWhTestEnv.start();
        SortWhTestEnv.hold(server, "aoiAreaCells", "{'orgCode':'" + SortWhTestEnv.ORG + "','aoiAreaId':'AOI7','cellNo':'B07'}");

        CorrectAoiCodeActivity screen = Robolectric.buildActivity(CorrectAoiCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CorrectAoiCodeActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.tv_emp_no)).setText("AOI7");
        AppHost.tapView(screen.findViewById(R.id.tv_emp_confirm));
        // The code screen uses the same field ids as the courier screen, and the disabled field
        // again shows the answer has arrived.
        SortWhTestEnv.await(() -> !screen.findViewById(R.id.tv_emp_no).isEnabled());
        assertEquals("B07", SortWhTestEnv.text(screen, R.id.tv_correct_result));
    }
}
