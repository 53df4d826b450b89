package com.sf.except.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.host.AppHost;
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
     * its page shows the batch rows, a tapped one listing its tasks;
     * Settings' special settings show their title above that switch.
     */
    @Test
    public void theFirstBatchHandoverCountShowsWhenSwitchedOn() {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        JsonObject first = task("E1", "012123456789", "2");
        first.addProperty("firstBatch", true);
        first.addProperty("batchType", "3");
        host.server().store().add("exceptTasks", first);
        host.server().store().add("exceptTasks", task("E2", "012123456790", "2"));
        host.server().store().add("exceptTasks", task("E3", "012123456791", "2"));
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        host.tap("Exception").until(() -> host.screen().contains("1"), 20000);
        // the handover tab counts its three tasks, its badge the one of a first batch
        assertTrue(host.describe(), host.screen().containsAll(java.util.Arrays.asList("3", "1")));
        // its Handover page: the batch rows show above their tasks, and a tap on one picks it
        host.tap("Handover").settle();
        androidx.recyclerview.widget.RecyclerView batches = host.top().findViewById(R.id.rlFeedBackLeft);
        assertTrue(host.describe(), batches.getHeight() > 0 && batches.getChildCount() > 1);
        host.tap(batches.getChildAt(1)).settle();
        String picked = host.top().getString(R.string.exception_home_handover_10);
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.exception_home_send_count, picked, "3")));

        host.tap("Mine").settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_drawer_menu_setting_str)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.settings_special)).settle();
        java.util.List<String> shown = host.screen();
        String caption = host.top().getString(com.sf.leafnet.R.string.main_home_special_setting_first_batch_caption);
        assertEquals(host.describe(), host.top().getString(com.sf.leafnet.R.string.main_home_special_setting), shown.get(shown.indexOf(caption) - 1));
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
}
