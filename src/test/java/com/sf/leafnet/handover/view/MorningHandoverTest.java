/*
 * The first test drives activities directly. It scans on an ActivityController-built scan screen,
 * waits for the Intent that screen starts, builds the target activity from that Intent, and
 * returns through HandoverTestEnv.back before the next scan. The other tests start from the app
 * through StartJobsTest, log in, tap the morning handover title and drive whatever activity is on
 * top through AppHost. Every test seeds morningTasks rows built by task. Scans are checked through
 * the morningContents rows the stub server then holds: operateType 1 for loads and 2 for unloads.
 * A task's sealed flag lives in its store row, so a later scan of the same task sees the earlier
 * change.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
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
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/**
 * Job 22: a scanned morning task that may still load opens its load screen, and a waybill scanned
 * there is loaded on the task; a finished task that is not sealed opens the seal screen, where a
 * scanned seal seals it; a sealed task arriving to be unloaded is unsealed first, then its waybill
 * is unloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MorningHandoverTest {

    /**
     * limit "1": the scan is expected to open the load screen.
     */
    private static final String TASK = "MORNINGAAA";
    /**
     * limit "0" and not sealed: the scan is expected to open the seal screen.
     */
    private static final String FINISHED_TASK = "MORNINGBBB";
    /**
     * Added later as sealed with a pending waybill, so it goes first to unseal, then to unload.
     */
    private static final String ARRIVING_TASK = "MORNINGCCC";
    private static final String WAYBILL = "012123456789";
    private static final String ARRIVED_WAYBILL = "012987654324";
    /**
     * Scanned on the seal screen to seal FINISHED_TASK.
     */
    private static final String SEAL = "121123456789";
    /**
     * Put in ARRIVING_TASK's sealCodeList, so scanning it on the unseal screen matches.
     */
    private static final String ARRIVED_SEAL = "121123456798";

    @Test
    public void tasksAreLoadedSealedUnsealedAndUnloaded() throws Exception {
        // No AppHost here; the activities built below reach this stub server directly.
        StubServer server = HandoverTestEnv.start();
        server.store().add("morningTasks", task(TASK, "1"));
        server.store().add("morningTasks", task(FINISHED_TASK, "0"));
        // setup runs create, start and resume, so the scan screen can take a scan at once.
        ActivityController<MorningHandoverScanActivity> scanning = Robolectric.buildActivity(MorningHandoverScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MorningHandoverScanActivity.class)).setup();
        MorningHandoverScanActivity scan = scanning.get();

        Handheld.scan(scan, TASK);
        // The scan is answered asynchronously, so await polls until the screen has queued a start;
        // peek leaves the Intent queued.
        HandoverTestEnv.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        // Robolectric only records starts, so the Intent is turned into a real activity by hand on
        // the next line.
        Intent load = HandoverTestEnv.next(scanning);
        assertEquals(MorningDispatchLoadActivity.class.getName(), load.getComponent().getClassName());
        ActivityController<MorningDispatchLoadActivity> loading = Robolectric.buildActivity(MorningDispatchLoadActivity.class, load).setup();
        Handheld.scan(loading.get(), WAYBILL);
        // Waits for the content row, since the load is stored only after the server call
        // completes.
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "morningContents", "contentNo", WAYBILL).isEmpty());
        JsonObject loaded = HandoverTestEnv.held(server, "morningContents", "contentNo", WAYBILL).get(0);
        assertEquals(TASK, loaded.get("taskCode").getAsString());
        assertEquals("1", loaded.get("operateType").getAsString());

        // Returns from the load screen to the scan screen so the next scan reaches it.
        HandoverTestEnv.back(loading, scanning);
        Handheld.scan(scan, FINISHED_TASK);
        HandoverTestEnv.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent seal = HandoverTestEnv.next(scanning);
        assertEquals(MorningDispatchVehicleSealActivity.class.getName(), seal.getComponent().getClassName());
        ActivityController<MorningDispatchVehicleSealActivity> sealing = Robolectric.buildActivity(MorningDispatchVehicleSealActivity.class, seal).setup();
        Handheld.scan(sealing.get(), SEAL);
        // The finished task's own row turns sealed true once SEAL is scanned; the seal value
        // itself is not checked.
        HandoverTestEnv.await(() -> HandoverTestEnv.held(server, "morningTasks", "taskCode", FINISHED_TASK).get(0).get("sealed").getAsBoolean());
        HandoverTestEnv.back(sealing, scanning);

        // Limit 0, one pending unload waybill, ARRIVED_SEAL in its seal list and sealed true, so
        // the scan below opens unseal rather than seal or load.
        JsonObject arriving = task(ARRIVING_TASK, "0");
        JsonObject waybill = new JsonObject();
        waybill.addProperty("waybillNo", ARRIVED_WAYBILL);
        waybill.addProperty("type", "1");
        waybill.addProperty("status", "0"); // not unloaded yet
        arriving.getAsJsonArray("unloadList").add(waybill);
        arriving.getAsJsonArray("sealCodeList").add(ARRIVED_SEAL);
        arriving.addProperty("sealed", true);
        // Added only now, so the earlier stages never saw this task.
        server.store().add("morningTasks", arriving);
        Handheld.scan(scan, ARRIVING_TASK);
        HandoverTestEnv.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent unseal = HandoverTestEnv.next(scanning);
        assertEquals(MorningDispatchVehicleUnSealActivity.class.getName(), unseal.getComponent().getClassName());
        ActivityController<MorningDispatchVehicleUnSealActivity> unsealing = Robolectric.buildActivity(MorningDispatchVehicleUnSealActivity.class, unseal).setup();
        // The input hint confirms the unseal screen's layout is the one shown.
        assertEquals(unsealing.get().getString(R.string.vehicle_unseal_act_edit_text_hint), unsealing.get().<android.widget.TextView>findViewById(R.id.edtInputUnit).getHint().toString());
        Handheld.scan(unsealing.get(), ARRIVED_SEAL);
        // Unsealing clears sealed on the same row the next scan reads.
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "morningTasks", "taskCode", ARRIVING_TASK).get(0).get("sealed").getAsBoolean());
        HandoverTestEnv.back(unsealing, scanning);

        // The same task scanned again, now unsealed, is expected to open the unload screen: the
        // route follows the row's current sealed flag.
        Handheld.scan(scan, ARRIVING_TASK);
        HandoverTestEnv.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent unload = HandoverTestEnv.next(scanning);
        assertEquals(MorningDispatchUnloadActivity.class.getName(), unload.getComponent().getClassName());
        MorningDispatchUnloadActivity unloading = Robolectric.buildActivity(MorningDispatchUnloadActivity.class, unload).setup().get();
        Handheld.scan(unloading, ARRIVED_WAYBILL);
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "morningContents", "contentNo", ARRIVED_WAYBILL).isEmpty());
        JsonObject unloaded = HandoverTestEnv.held(server, "morningContents", "contentNo", ARRIVED_WAYBILL).get(0);
        assertEquals(ARRIVING_TASK, unloaded.get("taskCode").getAsString());
        // operateType "2" marks the unload, against "1" for the load earlier.
        assertEquals("2", unloaded.get("operateType").getAsString());
    }

    /** From the app's start: a task loaded with two waybills and submitted opens again with those two. */
    @Test
    public void aSubmittedTaskOpensAgainWithItsWaybills() {
        // onFile starts the whole app; logIn then reaches the home screen, where the morning
        // handover title is tapped.
        AppHost host = StartJobsTest.onFile();
        host.server().store().add("morningTasks", task(TASK, "1"));
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_morning_handover)).settle();
        Handheld.scan(host, TASK).until(() -> host.top() instanceof MorningDispatchLoadActivity, 30000);
        // Each waybill is waited on until stored before the next scan, so both are loaded before
        // the slide.
        for (String waybill : new String[] {WAYBILL, ARRIVED_WAYBILL}) {
            Handheld.scan(host, waybill).until(() -> !HandoverTestEnv.held(host.server(), "morningContents", "contentNo", waybill).isEmpty(), 30000);
        }
        // Sliding the commit control submits the load and leads to the complete screen.
        Handheld.slide(host, R.id.v_slide_commit);
        host.until(() -> host.top() instanceof MorningDispatchLoadCompleteActivity, 30000)
                .tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle();

        Handheld.scan(host, TASK).until(() -> host.top() instanceof MorningDispatchLoadActivity, 30000);
        // A list of 2 shows the two submitted waybills are read back when the task opens again.
        assertEquals(host.describe(), 2, host.top().<ListView>findViewById(R.id.lv_morning_dispatch_load).getCount());
        // The slide label is the commit-number string formatted with the count 2.
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.morning_dispatch_slide_commit_number), 2)));
    }

    /** From the app's start: an unload whose submit the backend refuses is slid and submitted again. */
    @Test
    public void anUnloadRefusedOnSubmitIsSubmittedAgain() {
        AppHost host = StartJobsTest.onFile();
        JsonObject arriving = task(ARRIVING_TASK, "0");
        JsonObject waybill = new JsonObject();
        waybill.addProperty("waybillNo", ARRIVED_WAYBILL);
        waybill.addProperty("type", "1");
        waybill.addProperty("status", "0"); // not unloaded yet
        arriving.getAsJsonArray("unloadList").add(waybill);
        // add returns the stored row, kept so the same object can be removed and put back later.
        JsonObject held = host.server().store().add("morningTasks", arriving);
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_morning_handover)).settle();
        Handheld.scan(host, ARRIVING_TASK).until(() -> host.top() instanceof MorningDispatchUnloadActivity, 30000);
        Handheld.scan(host, ARRIVED_WAYBILL).until(() -> !HandoverTestEnv.held(host.server(), "morningContents", "contentNo", ARRIVED_WAYBILL).isEmpty(), 30000);
        // the backend knows the task no more for a while, so it refuses the submit
        host.server().store().remove("morningTasks", held);
        // The slide shows a confirm dialog whose button sends the submit.
        Handheld.slide(host, R.id.v_slide_commit_un);
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle();
        // After the refused submit the unload screen stays on top, so it can be slid again.
        assertTrue(host.describe(), host.top() instanceof MorningDispatchUnloadActivity);
        // Putting the same row back lets the second submit be accepted.
        host.server().store().add("morningTasks", held);
        Handheld.slide(host, R.id.v_slide_commit_un);
        host.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle();
        host.until(() -> host.top() instanceof MorningDispatchLoadCompleteActivity, 30000);
        assertTrue(host.describe(), host.top() instanceof MorningDispatchLoadCompleteActivity);
    }

    /** From the app's start: a scanned "#" code of 16 characters that is no lock code is refused as a wrong code. */
    @Test
    public void aHashCodeThatIsNoLockIsRefused() {
        AppHost host = StartJobsTest.onFile();
        StartJobsTest.logIn(host).tap(host.top().getString(com.sf.leafnet.R.string.title_morning_handover)).settle();
        // A code starting with "#" and 16 characters long; the scan screen must stay on top and
        // show the right-code message as a toast.
        Handheld.scan(host, "#LABEL0000000001");
        assertTrue(host.describe(), host.top() instanceof MorningHandoverScanActivity);
        assertEquals(host.top().getString(R.string.handover_activity_scan_right_code), host.toast());
    }

    /**
     * limit is the string the scan screen routes on; unloadList and sealCodeList start empty for
     * callers to fill, and sealed and lastNode start false.
     */
    private static JsonObject task(String code, String limit) {
        JsonObject task = new JsonObject();
        task.addProperty("taskCode", code);
        task.addProperty("limit", limit);
        task.add("unloadList", new JsonArray());
        task.add("sealCodeList", new JsonArray());
        task.addProperty("sealed", false);
        task.addProperty("lastNode", false);
        return task;
    }
}
