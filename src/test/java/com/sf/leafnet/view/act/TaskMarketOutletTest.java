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
        JsonObject recycle = task(3, OutletTestEnv.ORG, "Recycle locker boxes");
        recycle.addProperty("taskType", 2);
        JsonObject boxes = new JsonObject();
        boxes.addProperty("originalWaybillNo", "SF1234567890123");
        boxes.add("recyclePackNoSet", new com.google.gson.JsonArray());
        boxes.getAsJsonArray("recyclePackNoSet").add("BOX001");
        boxes.addProperty("recyclePackCount", 1);
        recycle.add("extraData", boxes);
        server.store().add("deptTasks", recycle);
        server.store().add("deptTasks", task(2, "571B", "Other department's task"));

        TaskMarketActivity screen = OutletTestEnv.open(TaskMarketActivity.class, null);
        OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("Unload truck A"));

        assertTrue(OutletTestEnv.texts(screen).contains("Unload truck A"));
        assertTrue(!OutletTestEnv.texts(screen).contains("Other department's task"));
        java.util.List<String> row = OutletTestEnv.texts(screen); // the time left stands after its caption
        assertTrue(row.toString(), row.get(row.indexOf(screen.getString(R.string.task_spare_time)) + 1).endsWith(" min left"));
        // the vehicle, arrival time and schedule stand after their captions; no blank line for what a row's task lacks
        assertEquals(row.toString(), screen.getString(R.string.task_detail_vehicle_caption), row.get(row.indexOf("YueB12345") - 1));
        assertEquals(row.toString(), screen.getString(R.string.task_detail_arrival_schedule_caption), row.get(row.indexOf("Nanshan post") - 1));
        assertEquals(row.toString(), screen.getString(R.string.task_detail_arrival_time_caption), row.get(row.indexOf("Nanshan post") - 3));
        assertTrue(row.toString(), row.contains(screen.getString(R.string.tip_format_count, 1)));
        // the recycle task past its reference point reads its overrun in days, as in hours
        assertTrue(row.toString(), row.get(row.lastIndexOf("Time limit") + 1).startsWith("Overdue by "));
        for (String name : new String[] {"Unload truck A", "Recycle locker boxes"}) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, name, android.view.View.FIND_VIEWS_WITH_TEXT);
            android.view.View item = (android.view.View) found.get(0).getParent();
            for (int id : new int[] {R.id.tv_car_no, R.id.tv_task_status, R.id.tv_task_end_time, R.id.tv_plan_arrive_time, R.id.tv_plan_arrive_schedule,
                    R.id.tv_origin_main_waybill_no, R.id.tv_recycle_box_no, R.id.tv_return_num, R.id.tv_spare_time}) {
                android.widget.TextView line = item.findViewById(id);
                assertTrue(name + " " + item.getResources().getResourceEntryName(id), !line.isShown() || line.length() > 0);
            }
        }

        // its detail: each value after its caption
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(rows, "Unload truck A", android.view.View.FIND_VIEWS_WITH_TEXT);
        AppHost.tapView(rows.get(0));
        TaskDetailActivity detailScreen = OutletTestEnv.follow(screen, TaskDetailActivity.class);
        OutletTestEnv.await(() -> OutletTestEnv.texts(detailScreen).contains("YueB12345"));
        java.util.List<String> shown = OutletTestEnv.texts(detailScreen);
        assertEquals(shown.toString(), detailScreen.getString(R.string.task_detail_vehicle_caption), shown.get(shown.indexOf("YueB12345") - 1));
        assertTrue(shown.toString(), shown.contains(detailScreen.getString(R.string.task_waybill_num, 3)));
        // each step's state stands before its title; no toggle over an empty part
        assertEquals(shown.toString(), "1", shown.get(shown.indexOf(detailScreen.getString(R.string.task_detail_step_one_title)) - 1));
        assertTrue(shown.toString(), !detailScreen.findViewById(R.id.tv_show_more_info).isShown());
        // a pending task: no blank "Closed" line under its steps
        assertTrue(shown.toString(), !detailScreen.findViewById(R.id.tv_to_end).isShown());
    }

    @Test
    public void scrollingToTheEndListsEachTaskOnce() {
        StubServer server = OutletTestEnv.start();
        for (int i = 1; i <= 25; i++) {
            JsonObject task = task(100 + i, OutletTestEnv.ORG, String.format("Market task %02d", i));
            task.addProperty("deadlineTime", System.currentTimeMillis() + i * 3600000L);
            server.store().add("deptTasks", task);
        }
        TaskMarketActivity screen = OutletTestEnv.open(TaskMarketActivity.class, null);
        OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("Market task 01"));
        android.view.View window = screen.getWindow().getDecorView();
        java.util.Set<String> seen = new java.util.TreeSet<>();
        for (int drag = 0; drag <= 30; drag++) {
            if (drag > 0) {
                com.sf.leafnet.host.Handheld.drag(window, window.getWidth() / 2f, window.getHeight() * 0.8f, window.getHeight() * 0.3f);
            }
            java.util.List<String> rows = new java.util.ArrayList<>(OutletTestEnv.texts(screen));
            rows.removeIf(text -> !text.startsWith("Market task "));
            assertEquals(rows.toString(), new java.util.HashSet<>(rows).size(), rows.size());
            seen.addAll(rows);
        }
        assertEquals(seen.toString(), 25, seen.size());
    }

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
