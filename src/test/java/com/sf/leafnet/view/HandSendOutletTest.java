package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import server.Store;
import server.StubServer;

/** Job 59: hand-send tasks, dispatching a joint task to a rider, adding a task. */
@RunWith(RobolectricTestRunner.class)
public class HandSendOutletTest {

    /**
     * From the app's start: the screen lists the outlet's joint tasks the backend holds, one is
     * dispatched to a rider and, the list loaded again, shows as dispatched.
     */
    @Test
    public void aListedJointTaskIsDispatchedToTheRidersPhone() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("deptBatches", record("operateZoneCode", "755W", "batchType", "3", "planBeginTm", "0000", "planEndTm", "2359"));
        store.add("jointTasks", record("lastHandoverDeptCode", "755W", "jointCode", "755J001", "jointName", "Joint A", "jointStatus", "0"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_hand_task)).settle();
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("755J001", "Joint A")));

        host.tap("755J001").settle();
        ((EditText) host.top().findViewById(R.id.etPhoneNo)).setText("13800000000");
        host.tap(host.top().getString(R.string.confirm)).settle()
                .tap(host.top().getString(R.string.ensure))
                .until(() -> host.top() instanceof HandSendActivity, 20000);
        JsonObject dispatched = store.find("riderJointTasks", new JsonObject()).get(0);
        assertEquals("13800000000", dispatched.get("telephone").getAsString());
        assertEquals("755J001", dispatched.getAsJsonArray("destCodes").get(0).getAsString());
        // the list loaded again shows the task dispatched
        host.tap(host.top().findViewById(com.sf.basebiz.R.id.title_bar_left_layout)).settle()
                .tap(host.top().getString(com.sf.leafnet.R.string.title_hand_task)).settle();
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("755J001", "Handling")));
    }

    /**
     * From the app's start: the branch tasks tab lists the org's branch task with its tonnage, the
     * count of its held exceptions the backend has not handled and the result of the one it has.
     */
    @Test
    public void theBranchTasksTabListsATaskWithItsTonnageAndHeldExceptions() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("deptBatches", record("operateZoneCode", "755W", "batchType", "3", "planBeginTm", "0000", "planEndTm", "2359"));
        store.add("branchTasks", record("loadDeptCode", "755W", "unloadDeptCode", "755A", "requireId", "R1",
                "dockingSequence", "1", "vehicleNumber", "AB123", "carType", "12.0", "status", "1", "businessType", "b07"));
        store.add("branchExceptions", record("requireId", "R1", "requestId", "E1", "troubleType", "1"));
        store.add("branchExceptions", record("requireId", "R9", "requestId", "E9", "troubleType", "1")); // another outlet's task
        store.add("branchExceptions", record("requireId", "R1", "requestId", "E2", "troubleType", "3", "status", "3",
                "destCode", "755A", "arrivalTime", "2026-01-01 18:30:00", "vehicleNumber", "AB123"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_hand_task)).settle()
                .tap(host.top().getResources().getStringArray(R.array.handsend_task_tab_title)[1]).settle();
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("AB123", "12.0 t",
                "Reporting: 1", "Task to 755A, arrival 18:30, vehicle AB123, cancelled.")));
    }

    /**
     * From the app's start: a tap on a branch task's row opens its menu, and the task reported late
     * there reaches the backend as a late arrival of that task.
     */
    @Test
    public void aBranchTaskRowOpensItsMenuAndReportsTheTaskLate() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("deptBatches", record("operateZoneCode", "755W", "batchType", "3", "planBeginTm", "0000", "planEndTm", "2359"));
        store.add("branchTasks", record("loadDeptCode", "755W", "unloadDeptCode", "755A", "requireId", "R1", "dockingSequence", "1",
                "vehicleNumber", "AB123", "status", "1", "businessType", "b07", "latestArrivalTime", "2020-01-01 18:30:00"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_hand_task)).settle()
                .tap(host.top().getResources().getStringArray(R.array.handsend_task_tab_title)[1]).settle();
        host.tap("AB123").settle()
                .tap(host.top().getString(R.string.handsend_branch_task_car_late))
                .until(() -> !store.find("branchExceptions", new JsonObject()).isEmpty(), 20000);

        JsonObject late = store.find("branchExceptions", new JsonObject()).get(0);
        assertEquals("R1", late.get("requireId").getAsString());
        assertEquals("1", late.get("troubleType").getAsString());
        assertEquals("755A", late.get("destCode").getAsString());
    }

    @Test
    public void aPhoneNumberThatIsNotElevenDigitsIsRefused() {
        StubServer server = OutletTestEnv.start();
        HandSendDispatchKnightActivity screen = OutletTestEnv.open(HandSendDispatchKnightActivity.class, jointTask());

        ((EditText) screen.findViewById(R.id.etPhoneNo)).setText("1380000");
        AppHost.tapView(screen.findViewById(R.id.btnConfirm));
        OutletTestEnv.idle();

        assertTrue(server.received("/iss-handover/handSend/assignRiderJointTask").isEmpty());
        assertTrue(!screen.isFinishing());
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /**
     * Job 59 from the app's start: in a send batch of the outlet a task can be added; the district
     * table comes down, a region is picked on its wheels and the task at that address is stored;
     * so is one at the wheels' default region and one with only the city wheel turned.
     */
    @Test
    public void aTaskIsAddedAtARegionOfTheSyncedDistrictTable() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("deptBatches", record("operateZoneCode", "755W", "batchType", "3", "planBeginTm", "0000", "planEndTm", "2359"));
        // 19 provinces, each with a town of two areas (the wheels start at the 19th province's third city)
        for (int p = 0; p < 19; p++) {
            store.add("districts", district("P" + p, "Province" + p, "A000086000", "2"));
            store.add("districts", district("T" + p, "Town" + p, "P" + p, "3"));
            store.add("districts", district("A" + p + "0", "Area" + p + "0", "T" + p, "4"));
            store.add("districts", district("A" + p + "1", "Area" + p + "1", "T" + p, "4"));
        }
        store.add("districts", district("C1", "City1", "P18", "3"));
        store.add("districts", district("C2", "City2", "P18", "3"));
        store.add("districts", district("AC1", "AreaC1", "C1", "4"));
        store.add("districts", district("AC2", "AreaC2", "C2", "4"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_hand_task)).settle()
                .tap(host.top().getString(R.string.hand_send_add_delivery_task)).settle();
        assertEquals(host.top().getString(R.string.upload_district_success_str), host.toast());

        // only the province is changed: the town and area wheels follow it
        String region = addTask(host, R.id.wvProvince);
        assertTrue(region, region.matches("Province\\d+Town\\d+Area\\d+"));
        assertEquals("755W", store.find("handSendJointAdds", new JsonObject()).get(0).get("deptCode").getAsString());
        host.tap(host.top().getString(R.string.hand_send_add_delivery_task)).settle();
        assertEquals("Province18City2AreaC2", addTask(host, 0)); // the wheels' default
        host.tap(host.top().getString(R.string.hand_send_add_delivery_task)).settle();
        region = addTask(host, R.id.wvCity); // only the city turned: the province stays, the city and its area move on
        assertTrue(region, region.matches("Province18(Town18Area18\\d|City1AreaC1)"));
        assertEquals(3, store.find("handSendJointAdds", new JsonObject()).size());
    }

    /** Job 59: a city without areas, turned to from one with areas, is added without the other city's area. */
    @Test
    public void aCityWithoutAreasIsAddedWithoutTheAreaOfTheCityBefore() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("deptBatches", record("operateZoneCode", "755W", "batchType", "3", "planBeginTm", "0000", "planEndTm", "2359"));
        for (int p = 0; p < 19; p++) {
            store.add("districts", district("P" + p, "Province" + p, "A000086000", "2"));
        }
        // the 19th province's cities: two without areas, and the third (the wheels' default) with one
        store.add("districts", district("C0", "City0", "P18", "3"));
        store.add("districts", district("C1", "City1", "P18", "3"));
        store.add("districts", district("C2", "City2", "P18", "3"));
        store.add("districts", district("AC2", "AreaC2", "C2", "4"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_hand_task)).settle()
                .tap(host.top().getString(R.string.hand_send_add_delivery_task)).settle();

        String region = addTask(host, R.id.wvCity);
        assertTrue(region, region.matches("Province18City[01]"));
    }

    /** Job 59: a district table of exactly one full page (2000 rows) comes down as a finished sync. */
    @Test
    public void aDistrictTableOfExactlyOneFullPageSyncs() {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        store.add("deptBatches", record("operateZoneCode", "755W", "batchType", "3", "planBeginTm", "0000", "planEndTm", "2359"));
        for (int i = 0; i < 2000; i++) {
            store.add("districts", district("A" + i, "Area" + i, "A000086000", "2"));
        }
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_hand_task)).settle()
                .tap(host.top().getString(R.string.hand_send_add_delivery_task)).settle();
        assertEquals(host.top().getString(R.string.upload_district_success_str), host.toast());
    }

    /**
     * The screen draws a frame, as the device does while it shows: the tab pager's animated turn to
     * the page a tab chose comes to rest there (the host draws no frames).
     */
    /** On the add page: the region dialog, the wheel turned by a row (none if 0), confirmed; the task is added at it. */
    private static String addTask(AppHost host, int wheel) {
        host.tap(host.top().findViewById(R.id.llSelectAddress)).settle();
        if (wheel != 0) {
            scrollOneRow(host, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(wheel));
        }
        host.tap(host.top().getString(R.string.confirm)).settle();
        String region = ((TextView) host.top().findViewById(R.id.tvSelectAddress)).getText().toString();
        host.type(host.top().getString(R.string.hand_send_task_address_input), "1 Long Road")
                .type(host.top().getString(com.sf.leafnet.R.string.login_hint_emp_code), "01234567")
                .type(host.top().getString(R.string.hand_send_emp_phone_hint), "13800000000")
                .tap(host.top().getString(R.string.confirm))
                .until(() -> host.top() instanceof HandSendActivity, 20000);
        assertEquals(host.top().getString(R.string.hand_send_commit_success), host.toast());
        List<JsonObject> added = host.server().store().find("handSendJointAdds", new JsonObject());
        assertEquals(region + "1 Long Road", added.get(added.size() - 1).get("jointAddress").getAsString());
        return region;
    }

    /** A finger drags the wheel up by one row and lets go; the wheel settles as time passes. */
    private static void scrollOneRow(AppHost host, View wheel) {
        long downTime = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float row = wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 30, MotionEvent.ACTION_MOVE, x, y - row * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 400, MotionEvent.ACTION_UP, x, y - row, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
    }

    private static JsonObject district(String code, String name, String parent, String typeCode) {
        return record("distId", code, "distCode", code, "distCnName", name, "parentDistCode", parent, "typeCode", typeCode, "incDay", "20260101");
    }

    private static JsonObject record(String... keyValues) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            record.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return record;
    }

    /** What the joint-task list hands on when a task is tapped. */
    private static Intent jointTask() {
        return new Intent(RuntimeEnvironment.getApplication(), HandSendDispatchKnightActivity.class)
                .putExtra("key_joint_name", "Joint A")
                .putExtra("key_joint_address", "1 Long Road")
                .putExtra("key_joint_point_code", "755J001");
    }
}
