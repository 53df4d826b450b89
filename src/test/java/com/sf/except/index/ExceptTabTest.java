package com.sf.except.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.indexui.R;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 52, the exception tab in its host screen: the detention to-do counts come from the server
 * (header total and the per-tab count), and the filter button asks the server for the filter
 * conditions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptTabTest {

    private static final String EXCEPT = "/iss-except/";

    @Test
    public void detentionCountsAreShownAndFilterConditionsFetched() {
        StubServer server = StubServer.start();
        server.reset();
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        DaoUtils.init(app);
        UserInfo.setToken("token");
        UserInfo.setDeptCode("755A");
        UserInfo.setEmpCode("01234567");
        server.store().add("exceptTasks", task("E1", "012123456789", "1"));
        server.store().add("exceptTasks", task("E2", "012123456790", "1"));
        server.store().add("exceptTasks", task("E3", "012123456791", "2"));

        ExceptLoadFragmentActivity host = Robolectric.buildActivity(ExceptLoadFragmentActivity.class).setup().get();
        TextView total = host.findViewById(R.id.tv_task_type_1_count);
        await(() -> "(3)".contentEquals(total.getText()));
        TextView toHandle = host.findViewById(R.id.tvTypeCount);
        assertEquals("2", toHandle.getText().toString());
        JsonObject countAsked = server.received(EXCEPT + "exceptionHandle/queryExceptionWaybillListByTypeCount").get(0).json();
        assertEquals("1", countAsked.get("queryType").getAsString());

        AppHost.tapView(host.findViewById(R.id.flSearch));
        await(() -> !server.received(EXCEPT + "exceptionHandle/taskFilterCondition").isEmpty());
    }

    /**
     * From the app's start, with "Show first-batch handover counts" on (as it starts): the
     * Exception tab's handover tab shows the number of the handover tasks of a first batch held, and
     * its page shows the batch rows, each tapped one listing the tasks its badge and the count beside it give;
     * Settings' special settings show their title above that switch.
     */
    @Test
    public void theFirstBatchHandoverCountShowsWhenSwitchedOn() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        host.server().store().add("deptBatches", batch("B1", "3", "0000", "2359"));
        host.server().store().add("deptBatches", batch("B2", "2", "0000", "2359"));
        host.server().store().add("exceptTasks", task("E1", "012123456789", "2", "1", "3"));
        host.server().store().add("exceptTasks", task("E2", "012123456790", "2", "1", "3"));
        host.server().store().add("exceptTasks", task("E3", "012123456791", "2", "1", "2"));
        host.server().store().add("exceptTasks", task("E4", "012123456792", "2", "10", null));
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").until(() -> host.screen().contains("3"), 20000);
        // the handover tab counts its four tasks, its badge the three of a first batch; To handle, holding none, says "No data"
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("4", "3", host.top().getString(R.string.no_data))));
        // its Handover page: the batch rows show above their tasks; each lists the tasks its badge counts
        host.tap("Handover").settle();
        androidx.recyclerview.widget.RecyclerView batches = host.top().findViewById(R.id.rlFeedBackLeft);
        assertTrue(host.describe(), batches.getHeight() > 0 && batches.getChildCount() > 1);
        // row, its text, the tasks it lists (as its badge counts them), one of them, one of another row
        Object[][] rows = {{0, R.string.exception_home_send, "2", "012 123 456 789", "012 123 456 791"},
                {1, R.string.exception_home_collect, "1", "012 123 456 791", "012 123 456 789"},
                {-1, R.string.exception_home_handover_10, "1", "012 123 456 792", "012 123 456 789"}};
        for (Object[] row : rows) {
            String text = host.top().getString((Integer) row[1]);
            View item = (Integer) row[0] >= 0 ? batches.getChildAt((Integer) row[0]) : null;
            if (item == null) {
                // a finger scrolls the batch rows up to the goods-under-management row
                int[] at = new int[2];
                batches.getLocationInWindow(at);
                Handheld.drag(batches.getRootView(), at[0] + batches.getWidth() / 2f, at[1] + batches.getHeight() - 5, at[1] + 5);
                host.settle();
                for (int i = 0; i < batches.getChildCount(); i++) {
                    TextView name = batches.getChildAt(i).findViewById(R.id.tv_send_name);
                    item = name.getText().toString().startsWith(text) ? batches.getChildAt(i) : item;
                }
            }
            host.tap(item).settle();
            String listed = host.top().getString(R.string.exception_home_send_count, text, row[2]);
            host.until(() -> host.screen().contains(listed), 20000);
            java.util.List<String> shown = host.screen();
            assertTrue(host.describe(), shown.contains(listed) && shown.contains(row[3]) && !shown.contains(row[4]));
            // the row's count beside it reads the number it lists
            assertTrue(host.describe(), shown.contains(text + "\n" + row[2]));
            TextView badge = item.findViewById(R.id.imgHandoverCount);
            assertTrue(host.describe(), (Integer) row[0] < 0 || row[2].equals(badge.getText().toString()));
        }
        assertEquals("Goods under management", host.top().getString(R.string.exception_home_handover_10));

        host.tap("Mine").settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_drawer_menu_setting_str)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.settings_special)).settle();
        java.util.List<String> shown = host.screen();
        String caption = host.top().getString(com.sf.leafnet.R.string.main_home_special_setting_first_batch_caption);
        assertEquals(host.describe(), host.top().getString(com.sf.leafnet.R.string.main_home_special_setting), shown.get(shown.indexOf(caption) - 1));
    }

    /**
     * From the app's start: on the Exception tab's Handover page, the "To send" and "To pick up" rows
     * each count the tasks that tapping it lists, with tasks held in and out of each batch.
     */
    @Test
    public void sendAndPickUpCountsAreTheTasksTheyList() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        host.server().store().add("deptBatches", batch("B1", "3", "0000", "2359"));
        host.server().store().add("deptBatches", batch("B2", "2", "0000", "2359"));
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        long day = 86400000L;
        host.server().store().add("exceptTasks", task("E1", "012123456789", "2", "1", "3"));
        host.server().store().add("exceptTasks", task("E2", "012123456790", "3", today));
        host.server().store().add("exceptTasks", task("E3", "012123456791", "3", today - day));
        host.server().store().add("exceptTasks", task("E4", "012123456792", "2", today));
        host.server().store().add("exceptTasks", task("E5", "012123456793", "2", today - 2 * day));
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").settle().tap("Handover").settle();
        androidx.recyclerview.widget.RecyclerView batches = host.top().findViewById(R.id.rlFeedBackLeft);
        // row, its text, its count: the tasks of its batch it lists
        Object[][] rows = {{0, R.string.exception_home_send, "2"}, {1, R.string.exception_home_collect, "1"}};
        for (Object[] row : rows) {
            String counted = host.top().getString((Integer) row[1]) + "\n" + row[2];
            host.until(() -> host.screen().contains(counted), 20000);
            assertTrue(host.describe(), host.screen().contains(counted));
            host.tap(batches.getChildAt((Integer) row[0])).settle();
            String listed = host.top().getString(R.string.exception_home_send_count, host.top().getString((Integer) row[1]), row[2]);
            host.until(() -> host.screen().contains(listed), 20000);
            assertTrue(host.describe(), host.screen().contains(listed) && host.screen().contains(counted));
        }
    }

    /**
     * From the app's start: on the Exception tab's Handover page, the "To send" row of a batch that
     * has a pieces batch type shows that type's name under its text.
     */
    @Test
    public void aSendBatchRowShowsItsPiecesBatchType() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        JsonObject send = batch("B1", "3", "0000", "2359");
        send.addProperty("piecesBatchType", "2");
        host.server().store().add("deptBatches", send);
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        host.server().store().add("exceptTasks", task("E1", "012123456789", "3", noon.getTimeInMillis()));
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").settle().tap("Handover").settle();
        String counted = host.top().getString(R.string.exception_home_send) + "\n1";
        host.until(() -> host.screen().contains(counted), 20000);
        java.util.List<String> shown = host.screen();
        String type = host.top().getString(R.string.exception_batch_type_2).trim();
        assertTrue(host.describe(), shown.indexOf(type) == shown.indexOf(counted) + 1);
    }

    /**
     * From the app's start: the "To send" row's batch chips each wrap their text, so another send
     * batch's chip can be tapped; the list then shows that batch's tasks and the chip reads as selected.
     */
    @Test
    public void anotherSendBatchChipListsItsTasks() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        host.server().store().add("deptBatches", batch("B1", "3", "0000", "2359"));
        host.server().store().add("deptBatches", batch("B2", "3", "2300", "2359"));
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, 12);
        host.server().store().add("exceptTasks", task("E1", "012123456789", "3", at.getTimeInMillis()));
        at.set(java.util.Calendar.HOUR_OF_DAY, 23);
        at.set(java.util.Calendar.MINUTE, 30);
        host.server().store().add("exceptTasks", task("E2", "012123456790", "3", at.getTimeInMillis()));
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").settle().tap("Handover").settle();
        String send = host.top().getString(R.string.exception_home_send);
        host.until(() -> host.screen().contains(host.top().getString(R.string.exception_home_send_count, send, "2")), 20000);
        // the chips side by side, each as wide as its text
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList(host.top().getString(R.string.handover_batch_today), "B1", "B2")));
        host.tap("B2").settle();
        String listed = host.top().getString(R.string.exception_home_send_count, send, "1");
        host.until(() -> host.screen().contains(listed), 20000);
        java.util.List<String> shown = host.screen();
        assertTrue(host.describe(), shown.contains(listed) && shown.contains("012 123 456 790") && !shown.contains("012 123 456 789"));
        // each chip's look behind its text: B2 selected, B1 no longer
        androidx.recyclerview.widget.RecyclerView chips = host.top().findViewById(R.id.rlBatchCode);
        java.util.Map<String, Integer> looks = new java.util.HashMap<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView code = chips.getChildAt(i).findViewById(R.id.itemBatchCode);
            android.graphics.drawable.Drawable look = ((View) code.getParent()).getBackground();
            looks.put(code.getText().toString(), look == null ? 0 : shadowOf(look).getCreatedFromResId());
        }
        assertEquals(looks.toString(), R.drawable.bg_handover_batch_code_select, (int) looks.get("B2"));
        assertEquals(looks.toString(), R.drawable.bg_handover_batch_code, (int) looks.get("B1"));
    }

    /**
     * From the app's start, with every send and collect batch of today over: the page shows tomorrow's
     * first batch, and "To send" and "To pick up" count its tasks whichever row shows, as the list lists them.
     */
    @Test
    public void countsAreOfTomorrowsFirstBatchOnceTodaysAreOver() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        host.server().store().add("deptBatches", batch("B1", "3", "0000", "0001"));
        host.server().store().add("deptBatches", batch("B2", "2", "0000", "0001"));
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        long day = 86400000L;
        host.server().store().add("exceptTasks", task("E1", "012123456789", "2", "1", "3"));
        host.server().store().add("exceptTasks", task("E2", "012123456790", "3", today + day));
        host.server().store().add("exceptTasks", task("E3", "012123456791", "3", today));
        host.server().store().add("exceptTasks", task("E4", "012123456792", "2", today + day));
        host.server().store().add("exceptTasks", task("E5", "012123456793", "2", "2", null));
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").settle().tap("Handover").settle();
        androidx.recyclerview.widget.RecyclerView rows = host.top().findViewById(R.id.rlFeedBackLeft);
        String send = host.top().getString(R.string.exception_home_send);
        String pickUp = host.top().getString(R.string.exception_home_collect) + "\n1";
        // "To send", "To pick up", "To hand over": each row listed in turn, the two counts stay
        for (int row : new int[] {0, 1, 2, 0}) {
            host.tap(rows.getChildAt(row)).settle();
            String title = host.top().getString(new int[] {R.string.exception_home_send, R.string.exception_home_collect, R.string.exception_home_handover_2}[row]);
            host.until(() -> host.screen().stream().anyMatch(text -> text.startsWith(title + " (")), 20000);
            java.util.List<String> shown = host.screen();
            assertTrue(host.describe(), shown.contains(send + "\n2") && shown.contains(pickUp));
        }
        // the list "To send" shows, read down to its end: tomorrow's first-batch task and tomorrow's task
        java.util.List<String> shown = host.screen();
        View list = host.top().findViewById(R.id.rlFeedBackRight);
        android.graphics.Rect seen = new android.graphics.Rect();
        for (int i = 0; i < 3 && list.getGlobalVisibleRect(seen); i++) {
            Handheld.drag(list.getRootView(), seen.centerX(), seen.bottom - 5, seen.top + 5);
            shown.addAll(host.settle().screen());
        }
        assertTrue(host.describe(), shown.containsAll(java.util.Arrays.asList("012 123 456 789", "012 123 456 790")) && !shown.contains("012 123 456 791"));
    }

    /**
     * From the app's start: Assist tasks, Completed: a tap on one of two completed tasks' rows asks
     * that task's detail to open it (its screen lies in the exception plug-in, not in this app, so none
     * shows): no "no exception" prompt shows over the list.
     */
    @Test
    public void aCompletedAssistTaskOpensItsDetail() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        for (String[] held : new String[][] {{"E1", "012123456789"}, {"E2", "012123456790"}}) {
            JsonObject done = task(held[0], held[1], "5");
            done.addProperty("queryType", "2");
            done.addProperty("exceptionType", "900221");
            host.server().store().add("exceptTasks", done);
        }
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").settle().tap(host.top().getString(R.string.except_main_title_task_assist)).settle().tap("Completed");
        host.until(() -> host.screen().contains("012 123 456 790"), 20000);
        String detail = EXCEPT + "exceptionHandle/queryExceptionWaybillDetailV4";
        host.tap("012 123 456 790").until(() -> !host.server().received(detail).isEmpty(), 20000).settle();
        assertEquals("E2", host.server().received(detail).get(0).json().get("exceptionId").getAsString());
        java.util.List<String> shown = host.screen();
        assertTrue(host.describe(), !shown.contains(host.top().getString(R.string.invest_normal_express_dialog_content)) && shown.contains("012 123 456 789"));
    }

    /**
     * From the app's start: the Exception tab's Feedback page shows its filters beside its tasks;
     * a tap on a filter other than the default lists that filter's tasks, not the default's;
     * "Feedback done" lists the finished tasks, and a filter with no tasks says "No data".
     */
    @Test
    public void anotherFeedbackFilterListsItsTasks() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        host.server().store().add("exceptTasks", task("E1", "012123456789", "4", "21", null));
        host.server().store().add("exceptTasks", task("E2", "012123456790", "4", "23", null));
        host.server().store().add("exceptTasks", task("E3", "012123456791", "5", "22", null));
        host.server().store().add("exceptTasks", task("E4", "012123456792", "5", "25", null));
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").settle().tap("Feedback").settle();
        host.until(() -> host.screen().contains("012 123 456 789"), 20000);
        // the list a filter shows in, and the task list beside it
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(found, host.top().getString(R.string.feedback_left_23), View.FIND_VIEWS_WITH_TEXT);
        View filters = (View) found.get(0).getParent().getParent();
        View tasks = ((android.view.ViewGroup) filters.getParent()).getChildAt(1);
        assertTrue(host.describe(), filters.getHeight() > 0 && tasks.getHeight() > 0 && tasks.getWidth() > 0);
        host.tap(host.top().getString(R.string.feedback_left_23)).settle();
        host.until(() -> host.screen().contains("012 123 456 790"), 20000);
        java.util.List<String> shown = host.screen();
        assertTrue(host.describe(), shown.contains("012 123 456 790") && !shown.contains("012 123 456 789"));
        // a finger pushes the filters up (the header above folds away) to "Feedback done" at their foot
        android.graphics.Rect seen = new android.graphics.Rect();
        filters.getGlobalVisibleRect(seen);
        Handheld.drag(filters.getRootView(), seen.centerX(), seen.bottom - 5, seen.top + 5);
        host.tap(host.top().getString(R.string.stock_detain_status_feedback_finish)).settle();
        host.until(() -> host.screen().contains("012 123 456 791"), 20000);
        shown = host.screen();
        assertTrue(host.describe(), shown.contains("012 123 456 791") && shown.contains("012 123 456 792") && !shown.contains("012 123 456 790"));
        host.tap(host.top().getString(R.string.feedback_left_24)).settle();
        host.until(() -> !host.screen().contains("012 123 456 791"), 20000);
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.no_data)));
    }

    private static JsonObject batch(String code, String batchType, String begin, String end) {
        JsonObject batch = new JsonObject();
        batch.addProperty("operateZoneCode", "755W");
        batch.addProperty("batchCode", code);
        batch.addProperty("batchType", batchType);
        batch.addProperty("planBeginTm", begin);
        batch.addProperty("planEndTm", end);
        return batch;
    }

    private static JsonObject task(String id, String waybillNo, String batchType, long endTime) {
        JsonObject task = task(id, waybillNo, "2", "1", batchType);
        task.addProperty("firstBatch", false);
        task.addProperty("endTime", endTime);
        return task;
    }

    private static JsonObject task(String id, String waybillNo, String status, String filterType, String firstBatchType) {
        JsonObject task = task(id, waybillNo, status);
        task.addProperty("filterType", filterType);
        task.addProperty("firstBatch", firstBatchType != null);
        task.addProperty("batchType", firstBatchType);
        return task;
    }

    private static JsonObject task(String id, String waybillNo, String status) {
        JsonObject task = new JsonObject();
        task.addProperty("exceptionId", id);
        task.addProperty("waybillNo", waybillNo);
        task.addProperty("exceptionType", "30");
        task.addProperty("exceptionDesc", "Customer not at home");
        task.addProperty("queryType", "1");
        task.addProperty("status", status);
        return task;
    }

    private static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }

    /**
     * From the app's start: Assist tasks, Feedback: a finger held on one of two tasks' rows offers
     * its revoke (the popup's button shows); the lift asks no detail.
     */
    @Test
    public void aHeldAssistFeedbackRowOffersItsRevoke() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        for (String[] held : new String[][] {{"E1", "012123456789"}, {"E2", "012123456790"}}) {
            JsonObject task = task(held[0], held[1], "4");
            task.addProperty("queryType", "2");
            host.server().store().add("exceptTasks", task);
        }
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").settle().tap(host.top().getString(R.string.except_main_title_task_assist)).settle().tap("Feedback");
        host.until(() -> host.screen().contains("012 123 456 790"), 20000);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(found, "012 123 456 790", View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !AppHost.reach(view));
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        Handheld.holdAndDrag(found.get(0).getRootView(), at[0] + 5, at[1] + 5, at[1] + 5);
        host.settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.offline_confirm))
                && host.server().received(EXCEPT + "exceptionHandle/queryExceptionWaybillDetailV4").isEmpty());
    }
}
