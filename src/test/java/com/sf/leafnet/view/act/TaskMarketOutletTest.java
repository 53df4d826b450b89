/*
 * Tests for the task market list and the task detail. Most start a StubServer through
 * OutletTestEnv.start, seed "deptTasks" records built by task() and recycleTask(), and open
 * TaskMarketActivity directly; the two recycle-completion tests instead log in through the whole
 * app using StartJobsTest's host. The checks read a screen's visible texts as an ordered list and
 * find a value by its neighbour at index plus or minus one, so the layout order of captions and
 * values is part of what is tested. A seeded task starts with taskState 10, and completing it
 * moves it to 20.
 */
package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.OutletTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 71: task market, the department's open tasks and a task's detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskMarketOutletTest {

    @Test
    public void theDepartmentsOpenTasksAreListed() {
        StubServer server = OutletTestEnv.start();
        // The open task carries a detail (state plus vehicle and truck count) and extra data
        // (vehicle, arrival time and schedule), so both the list row and the detail page have
        // values to show.
        JsonObject open = task(1, OutletTestEnv.ORG, "Unload truck A");
        JsonObject vo = new JsonObject();
        vo.addProperty("vehicleSerial", "YueB12345");
        vo.addProperty("tvCount", 3);
        JsonObject detail = new JsonObject();
        detail.addProperty("taskState", 10);
        detail.add("taskDetailVo", vo);
        open.add("detail", detail);
        JsonObject extra = new JsonObject();
        extra.addProperty("vehicleSerial", "YueB12345");
        extra.addProperty("estimateArriveTime", System.currentTimeMillis());
        extra.addProperty("estimateArriveSchedule", "Nanshan post");
        open.add("extraData", extra);
        server.store().add("deptTasks", open);
        // This recycle task lists one box with a count of 1, which is where "Boxes to recycle: 1"
        // comes from; dayLeft, built by recycleTask, has a count of 2.
        JsonObject recycle = task(3, OutletTestEnv.ORG, "Recycle locker boxes");
        recycle.addProperty("taskType", 2);
        JsonObject boxes = new JsonObject();
        boxes.addProperty("originalWaybillNo", "SF1234567890123");
        boxes.add("recyclePackNoSet", new com.google.gson.JsonArray());
        boxes.getAsJsonArray("recyclePackNoSet").add("BOX001");
        boxes.addProperty("recyclePackCount", 1);
        recycle.add("extraData", boxes);
        server.store().add("deptTasks", recycle);
        JsonObject dayLeft = recycleTask(4, "Recycle with a day left");
        // recycleTask fixes the department as 755W, so it is set again here to the department this
        // screen lists.
        dayLeft.addProperty("deptCode", OutletTestEnv.ORG);
        dayLeft.addProperty("deadlineTime", System.currentTimeMillis() + 1555200000L + 36 * 3600000L); // 18 days, the time limit's reference, and 36 h
        server.store().add("deptTasks", dayLeft);
        // This task belongs to department 571B, so it must be filtered out of the list.
        server.store().add("deptTasks", task(2, "571B", "Other department's task"));

        TaskMarketActivity screen = OutletTestEnv.open(TaskMarketActivity.class, null);
        OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("Unload truck A"));

        assertTrue(OutletTestEnv.texts(screen).contains("Unload truck A"));
        assertTrue(!OutletTestEnv.texts(screen).contains("Other department's task"));
        java.util.List<String> row = OutletTestEnv.texts(screen); // the time left stands after its caption
        // task() sets deadlines one hour ahead, so the first row's time left is read in minutes.
        assertTrue(row.toString(), row.get(row.indexOf(screen.getString(R.string.task_spare_time)) + 1).endsWith(" min left"));
        // the vehicle, arrival time and schedule stand after their captions; no blank line for what a row's task lacks
        assertEquals(row.toString(), screen.getString(R.string.task_detail_vehicle_caption), row.get(row.indexOf("YueB12345") - 1));
        assertEquals(row.toString(), screen.getString(R.string.task_detail_arrival_schedule_caption), row.get(row.indexOf("Nanshan post") - 1));
        // The row reads arrival-time caption, time, schedule caption, schedule; so with the
        // schedule at index i, the time caption is at i-3.
        assertEquals(row.toString(), screen.getString(R.string.task_detail_arrival_time_caption), row.get(row.indexOf("Nanshan post") - 3));
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("Boxes to recycle: 1", "Boxes to recycle: 2")));
        // the recycle task past its reference point reads its overrun in days, as in hours; the one a day before it, the day left
        assertTrue(row.toString(), row.get(row.indexOf("Time limit") + 1).startsWith("Overdue by "));
        // A deadline 36 h past the reference reads as "1 d left", so the part under a whole day is
        // not shown.
        assertEquals(row.toString(), "1 d left", row.get(row.lastIndexOf("Time limit") + 1));
        for (String name : new String[] {"Unload truck A", "Recycle locker boxes"}) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, name, android.view.View.FIND_VIEWS_WITH_TEXT);
            // The name's TextView is taken to be a direct child of the row layout, and the row's
            // other lines are looked up under that parent.
            android.view.View item = (android.view.View) found.get(0).getParent();
            for (int id : new int[] {R.id.tv_car_no, R.id.tv_task_status, R.id.tv_task_end_time, R.id.tv_plan_arrive_time, R.id.tv_plan_arrive_schedule,
                    R.id.tv_origin_main_waybill_no, R.id.tv_recycle_box_no, R.id.tv_return_num, R.id.tv_spare_time}) {
                android.widget.TextView line = item.findViewById(id);
                // A line may be hidden, but if it is shown it must not be blank.
                assertTrue(name + " " + item.getResources().getResourceEntryName(id), !line.isShown() || line.length() > 0);
            }
        }

        // its detail: each value after its caption
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(rows, "Unload truck A", android.view.View.FIND_VIEWS_WITH_TEXT);
        AppHost.tapView(rows.get(0));
        // follow picks up the activity that the tap started from the list screen.
        TaskDetailActivity detailScreen = OutletTestEnv.follow(screen, TaskDetailActivity.class);
        OutletTestEnv.await(() -> OutletTestEnv.texts(detailScreen).contains("YueB12345"));
        java.util.List<String> shown = OutletTestEnv.texts(detailScreen);
        assertEquals(shown.toString(), detailScreen.getString(R.string.task_detail_vehicle_caption), shown.get(shown.indexOf("YueB12345") - 1));
        // The waybill count is formatted with 3, the tvCount stored in the task's detail.
        assertTrue(shown.toString(), shown.contains(detailScreen.getString(R.string.task_waybill_num, 3)));
        // each step's state stands before its title; no toggle over an empty part
        assertEquals(shown.toString(), "1", shown.get(shown.indexOf(detailScreen.getString(R.string.task_detail_step_one_title)) - 1));
        assertTrue(shown.toString(), !detailScreen.findViewById(R.id.tv_show_more_info).isShown());
        // a pending task: no blank "Closed" line under its steps
        assertTrue(shown.toString(), !detailScreen.findViewById(R.id.tv_to_end).isShown());
    }

    /** On a device in a half-hour time zone, a task due in 25 minutes reads 25 minutes left. */
    @Test
    public void theTimeLeftReadsTheMinutesInAHalfHourTimeZone() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Kolkata is UTC+5:30, a half-hour offset; the previous default zone is restored in
        // finally so other tests in the same JVM are not affected.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            StubServer server = OutletTestEnv.start();
            JsonObject soon = task(5, OutletTestEnv.ORG, "Due in 25 minutes");
            // 25 min plus 30 s is 1,530,000 ms, about 25.5 min ahead, so "25 min left" is
            // expected; the assertion below also accepts 24 in case time passes before the screen
            // renders.
            soon.addProperty("deadlineTime", System.currentTimeMillis() + 25 * 60000L + 30000L);
            server.store().add("deptTasks", soon);
            TaskMarketActivity screen = OutletTestEnv.open(TaskMarketActivity.class, null);
            OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("Due in 25 minutes"));
            java.util.List<String> row = OutletTestEnv.texts(screen);
            String left = row.get(row.indexOf(screen.getString(R.string.task_spare_time)) + 1);
            assertTrue(row.toString(), left.equals("25 min left") || left.equals("24 min left"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** After the screen turns, the pending tab still lists the pending task. */
    @Test
    public void thePendingTaskStaysListedAfterTheScreenTurns() {
        StubServer server = OutletTestEnv.start();
        server.store().add("deptTasks", task(11, OutletTestEnv.ORG, "Pending before turn"));
        // The activity is built with a Robolectric controller, not with OutletTestEnv.open, so
        // that recreate() can be called; controller.get() returns the new instance afterwards.
        org.robolectric.android.controller.ActivityController<TaskMarketActivity> controller =
                org.robolectric.Robolectric.buildActivity(TaskMarketActivity.class).setup();
        OutletTestEnv.await(() -> OutletTestEnv.texts(controller.get()).contains("Pending before turn"));

        controller.recreate();
        OutletTestEnv.await(() -> OutletTestEnv.texts(controller.get()).contains("Pending before turn"));
        assertTrue(OutletTestEnv.texts(controller.get()).contains("Pending before turn"));
    }

    /** Tasks held out of deadline order come in deadline order as the list scrolls down, each into view once. */
    @Test
    public void scrollingToTheEndListsEachTaskOnce() {
        StubServer server = OutletTestEnv.start();
        // Tasks are stored from 25 down to 1 with deadlines i hours ahead, so store order is the
        // reverse of deadline order.
        for (int i = 25; i >= 1; i--) {
            // Zero-padded numbers make string order match number order, which in turn matches
            // deadline order, so the TreeSet comparison below checks deadline order.
            JsonObject task = task(100 + i, OutletTestEnv.ORG, String.format("Market task %02d", i));
            task.addProperty("deadlineTime", System.currentTimeMillis() + i * 3600000L);
            server.store().add("deptTasks", task);
        }
        TaskMarketActivity screen = OutletTestEnv.open(TaskMarketActivity.class, null);
        OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("Market task 01"));
        android.view.View window = screen.getWindow().getDecorView();
        java.util.List<String> seen = new java.util.ArrayList<>();
        java.util.List<String> last = new java.util.ArrayList<>();
        // Pass 0 reads the screen before any scroll, then up to 30 drags move from 80% to 30% of
        // the height.
        for (int drag = 0; drag <= 30; drag++) {
            if (drag > 0) {
                com.sf.leafnet.host.Handheld.drag(window, window.getWidth() / 2f, window.getHeight() * 0.8f, window.getHeight() * 0.3f);
            }
            java.util.List<String> rows = new java.util.ArrayList<>(OutletTestEnv.texts(screen));
            rows.removeIf(text -> !text.startsWith("Market task "));
            assertEquals(rows.toString(), new java.util.HashSet<>(rows).size(), rows.size());
            for (String row : rows) {
                // A row seen earlier may appear again only if it was still on screen in the
                // previous pass; once it has left view it must not return.
                assertTrue(row + " came into view again", last.contains(row) || !seen.contains(row));
                if (!seen.contains(row)) {
                    seen.add(row);
                }
            }
            last = rows;
        }
        assertEquals(seen.toString(), 25, seen.size());
        // First appearances, in the order they were seen, must already be sorted, so rows arrived
        // in deadline order.
        assertEquals(new java.util.TreeSet<>(seen).toString(), seen.toString());
    }

    /**
     * A pending recycle task is completed from its row: Add waybill, a tap on the waybill input, a
     * waybill with a wrong check digit, a tap on the box input, a box not on its list, its two boxes,
     * one of them again, and Submit.
     */
    @Test
    public void aRecycleTaskIsCompletedFromItsRow() {
        AppHost host = StartJobsTest.onFile();
        // recycleTask uses 755W, the outlet of the employee the host logs in, so the task shows on
        // the signed-in user's market.
        host.server().store().add("deptTasks", recycleTask(301, "Recycle locker boxes"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.task_market)).settle();
        host.tap("Recycle locker boxes").settle();
        // The detail is ready once it shows the total of 2 boxes.
        host.until(() -> host.screen().contains(host.top().getString(R.string.tip_total_count, 2)), 20000);
        host.tap("Add waybill").settle();
        assertTrue(host.describe(), host.top() instanceof RecyclePkgAddNewWaybillActivity);

        // The input is tapped first so that the next scan goes into the waybill field.
        host.tap(host.top().findViewById(R.id.et_waybill_no));
        com.sf.leafnet.host.Handheld.scan(host, "012123456788");
        assertEquals(host.top().getString(R.string.old_net_waybill_error_tips), host.toast());
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.pbc_input_waybill) + "]"));
        com.sf.leafnet.host.Handheld.scan(host, "012123456789");
        host.tap(host.top().findViewById(R.id.et_box_no));
        com.sf.leafnet.host.Handheld.scan(host, "BOX999");
        assertEquals(host.top().getString(R.string.tip_not_in_recycle_list), host.toast());
        androidx.recyclerview.widget.RecyclerView boxes = host.top().findViewById(R.id.rv_box_no);
        // At this point the only box row is the refused BOX999, and it is removed with its delete
        // icon.
        host.tap(boxes.getChildAt(0).findViewById(R.id.iv_recycle_box_no_del)).settle();
        com.sf.leafnet.host.Handheld.scan(host, "BOX001");
        com.sf.leafnet.host.Handheld.scan(host, "BOX002");
        // Scanning BOX001 a second time is refused with the repeat toast and does not add a row.
        com.sf.leafnet.host.Handheld.scan(host, "BOX001");
        assertEquals(host.top().getString(R.string.tip_box_no_repeat), host.toast());
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("BOX001", "BOX002")) && !host.screen().contains("BOX999"));
        host.tap("Submit").until(() -> host.top() instanceof TaskMarketActivity, 20000).settle();

        assertEquals(host.top().getString(R.string.commit_success), host.toast());
        // awaitStored waits until the server has stored a completed-task record; the box list must
        // match in exact JSON form and in scan order.
        JsonObject done = OutletTestEnv.awaitStored(host.server(), "completedTasks").get(0);
        assertEquals("012123456789", done.get("receiveWaybillNo").getAsString());
        assertEquals("[\"BOX001\",\"BOX002\"]", done.get("actualRecyclePackNoSet").toString());
        // After completion the stored task's state moves from 10 to 20.
        assertEquals(20, host.server().store().find("deptTasks", new JsonObject()).get(0).get("taskState").getAsInt());
        host.until(() -> !host.screen().contains("Recycle locker boxes"), 20000);
        assertTrue(host.describe(), !host.screen().contains("Recycle locker boxes"));
    }

    /**
     * A recycle task completed with a waybill and one of its two boxes, for a reason, reads on the
     * Processed tab the time it was finished, and its detail the waybill, the box and the reason.
     */
    @Test
    public void aCompletedRecycleTaskReadsWhenAndHowItWasFinished() {
        AppHost host = StartJobsTest.onFile();
        host.server().store().add("deptTasks", recycleTask(302, "Recycle locker boxes"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.task_market)).settle();
        host.tap("Recycle locker boxes").settle();
        host.until(() -> host.screen().contains(host.top().getString(R.string.tip_total_count, 2)), 20000);
        host.tap("Add waybill").settle();
        host.tap(host.top().findViewById(R.id.et_waybill_no));
        com.sf.leafnet.host.Handheld.scan(host, "016763008513");
        host.tap(host.top().findViewById(R.id.et_box_no));
        com.sf.leafnet.host.Handheld.scan(host, "BOX002");
        // Submitting with only one of the two boxes goes on to a choice of reasons before the task
        // is sent.
        host.tap("Submit").settle();
        host.tap("Buyer refused").settle();
        // The time is taken before OK is tapped, so the stored finish time must lie between it and
        // now.
        long before = System.currentTimeMillis();
        host.tap("OK").until(() -> host.top() instanceof TaskMarketActivity, 20000).settle();
        // The Processed tab's title carries its count, here 1.
        host.tap(host.top().getString(R.string.tab_title_task_processed) + " 1").settle();
        host.until(() -> host.screen().contains("Recycle locker boxes"), 20000);

        long finishTime = host.server().store().find("deptTasks", new JsonObject()).get(0).get("finishTime").getAsLong();
        assertTrue(before + " " + finishTime, before <= finishTime && finishTime <= System.currentTimeMillis());
        // The expected text uses the default time zone, as the screen is assumed to.
        String finished = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(finishTime));
        java.util.List<String> shown = host.screen();
        assertEquals(shown.toString(), finished, shown.get(shown.indexOf(host.top().getString(R.string.label_recycle_task_finish_time)) + 1));
        // "500" is the key that recycleTask pairs with "Buyer refused" in abnormalCauseList.
        assertEquals("500", OutletTestEnv.awaitStored(host.server(), "completedTasks").get(0).get("abnormalCause").getAsString());

        host.tap("Recycle locker boxes").settle();
        host.until(() -> host.screen().contains("016763008513"), 20000);
        AppHost.reach(host.top().findViewById(R.id.tv_exception_reason));
        shown = host.screen();
        assertEquals(shown.toString(), "016763008513", shown.get(shown.indexOf("Return waybill") + 1));
        // Right after the last "Recycle boxes" caption come the total and then the single box.
        assertEquals(shown.toString(), java.util.Arrays.asList("Total: 1", "BOX002"), shown.subList(shown.lastIndexOf("Recycle boxes") + 1, shown.lastIndexOf("Recycle boxes") + 3));
        assertEquals(shown.toString(), "Buyer refused", shown.get(shown.indexOf("Exception reason") + 1));
    }

    /**
     * Builds a pending recycle task in 755W with boxes BOX001 and BOX002, plus a detail holding
     * the original waybill and two exception reasons given as key-value pairs.
     */
    private static JsonObject recycleTask(long id, String name) {
        JsonObject recycle = task(id, "755W", name);
        recycle.addProperty("taskType", 2);
        JsonObject boxes = new JsonObject();
        boxes.addProperty("originalWaybillNo", "SF1234567890123");
        boxes.add("recyclePackNoSet", com.google.gson.JsonParser.parseString("[\"BOX001\",\"BOX002\"]"));
        boxes.addProperty("recyclePackCount", 2);
        recycle.add("extraData", boxes);
        recycle.add("detail", com.google.gson.JsonParser.parseString("{\"taskName\":\"" + name + "\",\"taskDetailVo\":{\"originalWaybillNo\":\"SF1234567890123\","
                + "\"recyclePackCount\":2,\"recyclePackNoSet\":[\"BOX001\",\"BOX002\"],\"abnormalCauseList\":[{\"key\":\"400\",\"value\":\"Return to sender\"},"
                + "{\"key\":\"500\",\"value\":\"Buyer refused\"}]}}"));
        return recycle;
    }

    /**
     * Default task: type 1, state 10, due one hour after the call; callers override fields as
     * needed.
     */
    private static JsonObject task(long id, String dept, String name) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", id);
        task.addProperty("deptCode", dept);
        task.addProperty("taskName", name);
        task.addProperty("taskType", 1);
        task.addProperty("taskState", 10);
        task.addProperty("deadlineTime", System.currentTimeMillis() + 3600000L);
        return task;
    }
}
