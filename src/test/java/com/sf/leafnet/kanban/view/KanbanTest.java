/*
 * Tests of the Kanban dashboard and its detail screens, each run against a stub server whose store
 * the test fills with records before any screen loads. Two tests build KanbanActivity directly
 * after start() has set up the app's request and user state for department 755A; the others start
 * the whole app through StartJobsTest and AppHost, whose seeded user is at department 755W, and
 * reach the screens by tapping. Loading is asynchronous, so every test waits, through await or
 * AppHost.until, for a value to appear before asserting. Store records are matched to the screen
 * by their deptCode.
 */
package com.sf.leafnet.kanban.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 73: the outlet dashboard shows the department's in-warehouse counts the backend holds, each
 * beside its caption.
 */
@RunWith(RobolectricTestRunner.class)
public class KanbanTest {

    @Test
    public void dashboardShowsTheDepartmentsInWarehouseCounts() {
        StubServer server = start();
        // A record for another department is added first with a larger count; if the dashboard
        // took the first record instead of the one for the user's department, the wait below would
        // never see 7.
        JsonObject other = new JsonObject();
        other.addProperty("deptCode", "020B");
        other.addProperty("pickupDepotUnLoadCnt", 99);
        server.store().add("kanbanPickups", other);
        JsonObject pickups = new JsonObject();
        pickups.addProperty("deptCode", "755A");
        pickups.addProperty("pickupDepotUnLoadCnt", 7);
        pickups.addProperty("pickupUnDepotCnt", 3);
        server.store().add("kanbanPickups", pickups);

        // setup() takes the activity through create, start and resume, so its first load is
        // already requested when the wait begins.
        KanbanActivity screen = Robolectric.buildActivity(KanbanActivity.class).setup().get();
        // Only the first count is waited for; the second is read at once, so the test expects both
        // to be filled in by the time 7 shows.
        await(() -> "7".contentEquals(((TextView) screen.findViewById(R.id.tv_in_warehouse_un_load)).getText()));
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_not_placed)).getText().toString());
    }

    /**
     * Retention shares are rounded each on its own; the last non-zero bucket takes the rest of 100.
     * The department has nothing counted in the warehouse.
     */
    @Test
    public void retentionSharesAlwaysAddUpToOneHundred() {
        StubServer server = start();
        JsonObject retention = new JsonObject();
        retention.addProperty("deptCode", "755A");
        // Worked example: three buckets of 1 each give 33.33% apiece, rounded to 33; the last
        // non-zero bucket, fourToSeven, takes 100 - 33 - 33 = 34, and the two empty buckets show
        // 0%.
        retention.addProperty("todayCntSum", 1);
        retention.addProperty("oneToThreeCntSum", 1);
        retention.addProperty("fourToSevenCntSum", 1);
        server.store().add("kanbanRetentions", retention);

        KanbanActivity screen = Robolectric.buildActivity(KanbanActivity.class).setup().get();
        // The retention rows are only waited for after the right-hand tab is tapped.
        AppHost.tapView(screen.findViewById(R.id.rl_right));
        android.widget.LinearLayout rows = screen.findViewById(R.id.ll_retention_time);
        // Five rows are expected although only three buckets are sent: empty buckets still get a
        // row.
        await(() -> rows.getChildCount() == 5);
        StringBuilder shares = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each share is followed by a space, so the expected string ends with one.
            shares.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_percent)).getText()).append(' ');
        }
        assertEquals("33% 33% 34% 0% 0% ", shares.toString());
        // nothing counted in or out of the warehouse: zeros, and no error
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout inWarehouse = screen.findViewById(R.id.layout_in_warehouse);
        // No kanbanPickups record exists, so the in-warehouse count is read only once the refresh
        // indicator has stopped, after that empty load has been handled.
        await(() -> !inWarehouse.isRefreshing());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_in_warehouse_un_load)).getText().toString());
        // A null latest toast means the empty answer raised no error message.
        assertNull(com.sf.leafnet.host.AppHost.latestToast());
    }

    /** From the app's start, the Kanban tab: each in-warehouse count reads after its caption, and the other tabs' panels do not show; the not-loaded detail lays out both its rows, each value after its caption. */
    @Test
    public void theKanbanTabShowsEachCountBesideItsCaption() {
        // onFile() gives a whole app with its seeded user at department 755W, so every record
        // below uses that deptCode.
        AppHost host = StartJobsTest.onFile();
        JsonObject pickups = new JsonObject();
        pickups.addProperty("deptCode", "755W");
        pickups.addProperty("pickupDepotUnLoadCnt", 7);
        pickups.addProperty("pickupUnDepotCnt", 3);
        host.server().store().add("kanbanPickups", pickups);
        JsonObject item = new JsonObject();
        item.addProperty("deptCode", "755W");
        item.addProperty("waybillNo", "SF1234567890125");
        item.addProperty("pickupEmpName", "Bo Chan");
        item.addProperty("pickupEmpCode", "20001");
        item.addProperty("productName", "Standard");
        host.server().store().add("notLoadItems", item);
        JsonObject second = item.deepCopy();
        second.addProperty("waybillNo", "SF1234567890126");
        host.server().store().add("notLoadItems", second);
        // After logging in, the Kanban tab is tapped and the test waits up to 30 seconds for the
        // not-loaded count to show.
        StartJobsTest.logIn(host).tap("Kanban").until(() -> host.screen().contains("7"), 30000);
        java.util.List<String> shown = host.screen();
        // screen() lists the visible texts, and the test relies on their reading order: a caption
        // sits just before its value, so indexOf(value) - 1 finds it.
        assertEquals(host.describe(), host.top().getString(R.string.not_load_title), shown.get(shown.indexOf("7") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.not_pickup_title), shown.get(shown.indexOf("3") - 1));
        // The Delivery and Held panels' titles, and the no-data text, must be absent while the
        // pickup panel is shown.
        assertFalse(host.describe(), shown.contains(host.top().getString(R.string.not_leave_title)));
        assertFalse(host.describe(), shown.contains(host.top().getString(R.string.delivery_exception_title)));
        assertFalse(host.describe(), shown.contains(host.top().getString(R.string.no_data)));
        // the not-loaded detail: both rows laid out, each value after its caption
        host.tap(host.top().getString(R.string.not_load_title)).until(() -> host.screen().contains("SF1234567890125"), 30000);
        shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.not_leave_waybill_caption), shown.get(shown.indexOf("SF1234567890125") - 1));
        // The employee value joins pickupEmpName and pickupEmpCode with a slash.
        assertEquals(host.describe(), host.top().getString(R.string.not_load_emp_caption), shown.get(shown.indexOf("Bo Chan/20001") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.retention_detail_product_caption), shown.get(shown.indexOf("Standard") - 1));
        // Missing times show as "--". indexOf finds the first one, in the first row, and
        // lastIndexOf the final one, in the last row, so the caption order is checked at both
        // ends.
        assertEquals(host.describe(), host.top().getString(R.string.not_load_first_pickup_caption), shown.get(shown.indexOf("--") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.not_leave_plan_time_caption), shown.get(shown.lastIndexOf("--") - 1));
        // Two children in the RecyclerView means both rows were laid out, not only bound.
        assertEquals(host.describe(), 2, host.top().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.rv_list).getChildCount());
    }

    /** From the Kanban tab, the not-left detail: its list as wide as the screen with each value whole, both rows laid out and the first whole, and no batch chooser or date picker over it until one is tapped. */
    @Test
    public void theNotLeftDetailOpensOnItsListAlone() {
        AppHost host = StartJobsTest.onFile();
        JsonObject deliveries = new JsonObject();
        deliveries.addProperty("deptCode", "755W");
        deliveries.addProperty("deliveryUnDepartCnt", 2);
        host.server().store().add("kanbanDeliveries", deliveries);
        JsonObject item = new JsonObject();
        item.addProperty("deptCode", "755W");
        item.addProperty("waybillNo", "SF1234567890123");
        item.addProperty("vehicleCode", "YueB12345");
        host.server().store().add("notLeavedItems", item);
        JsonObject second = item.deepCopy();
        second.addProperty("waybillNo", "SF1234567890124");
        host.server().store().add("notLeavedItems", second);
        // settle() lets the Kanban tab finish before Delivery is tapped; the wait is on
        // tv_not_leave reading the seeded count of 2.
        StartJobsTest.logIn(host).tap("Kanban").settle().tap("Delivery")
                .until(() -> "2".contentEquals(host.top().<TextView>findViewById(R.id.tv_not_leave).getText()), 30000);
        host.tap(host.top().getString(R.string.not_leave_title)).until(() -> host.screen().contains("SF1234567890123"), 30000);
        java.util.List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.not_leave_waybill_caption), shown.get(shown.indexOf("SF1234567890123") - 1));
        // The batch chooser's title is read from its own view, and that text must not appear among
        // the visible texts.
        assertFalse(host.describe(), shown.contains(host.top().<TextView>findViewById(R.id.tv_dialog_pop_title).getText().toString()));
        // The date picker must not be reachable on screen until it is tapped.
        assertFalse(host.describe(), AppHost.reach(host.top().findViewById(R.id.dp_picker)));
        TextView waybill = host.top().findViewById(R.id.tv_waybill);
        assertTrue(host.describe(), AppHost.reach(waybill));
        // A single line means the waybill number is shown whole, not wrapped.
        assertEquals(1, waybill.getLineCount());
        // The list must be as wide as its horizontal scroll container.
        assertEquals(host.top().findViewById(R.id.hs_list).getWidth(), host.top().findViewById(R.id.rv).getWidth());
        androidx.recyclerview.widget.RecyclerView rows = host.top().findViewById(R.id.rv);
        assertEquals(host.describe(), 2, rows.getChildCount());
        // The first row's bottom lies within the list's height, so that row is wholly visible.
        assertTrue(host.describe(), rows.getChildAt(0).getBottom() <= rows.getHeight());
    }

    /** From the not-left detail: a loading dialog a fragment asked for goes once the fragment says its load is done. */
    @Test
    public void theDetailsLoadingDialogGoesWhenTheLoadEnds() {
        AppHost host = StartJobsTest.onFile();
        JsonObject deliveries = new JsonObject();
        deliveries.addProperty("deptCode", "755W");
        deliveries.addProperty("deliveryUnDepartCnt", 1);
        host.server().store().add("kanbanDeliveries", deliveries);
        StartJobsTest.logIn(host).tap("Kanban").settle().tap("Delivery")
                .until(() -> "1".contentEquals(host.top().<TextView>findViewById(R.id.tv_not_leave).getText()), 30000);
        host.tap(host.top().getString(R.string.not_leave_title)).settle();
        CommonDetailKanbanActivity screen = (CommonDetailKanbanActivity) host.top();
        // onShowOrMissDialog is called directly, as a fragment would call it; settle() after each
        // call lets the show and the dismiss run on the main thread before the check.
        screen.onShowOrMissDialog(true);
        host.settle();
        // Both checks read the latest dialog, so they expect no other dialog to open between them.
        assertTrue(host.describe(), org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        screen.onShowOrMissDialog(false);
        host.settle();
        assertFalse(host.describe(), org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the Kanban tab, Held with all five buckets counted: a finger dragged up the panel scrolls it, so the last bucket, cut off below, comes whole into view. */
    @Test
    public void theHeldPanelScrollsItsBucketsUnderAFinger() {
        AppHost host = StartJobsTest.onFile();
        JsonObject retention = new JsonObject();
        retention.addProperty("deptCode", "755W");
        // Every bucket is given 2, so each of the five rows has a share to show.
        for (String bucket : new String[]{"todayCntSum", "oneToThreeCntSum", "fourToSevenCntSum", "eightToFifteenCntSum", "overFifteenCntSum"}) {
            retention.addProperty(bucket, 2);
        }
        host.server().store().add("kanbanRetentions", retention);
        StartJobsTest.logIn(host).tap("Kanban").settle().tap("Held")
                .until(() -> host.top().<android.view.ViewGroup>findViewById(R.id.ll_retention_time).getChildCount() == 5, 30000);
        android.view.ViewGroup rows = host.top().findViewById(R.id.ll_retention_time);
        TextView last = rows.getChildAt(4).findViewById(R.id.tv_date);
        assertEquals("Over 15 days", last.getText().toString());
        android.graphics.Rect shown = new android.graphics.Rect();
        // Before the drag, the last bucket is either not visible at all or shown shorter than its
        // full height.
        assertFalse(host.describe(), last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        android.view.View panel = host.top().findViewById(R.id.layout_retention);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The finger starts 5 px above the panel's bottom and ends 5 px below its top, at its
        // horizontal centre, in window coordinates, so it moves up nearly the panel's whole
        // height.
        com.sf.leafnet.host.Handheld.drag(panel.getRootView(), at[0] + panel.getWidth() / 2f, at[1] + panel.getHeight() - 5, at[1] + 5);
        host.settle();
        // After the drag, the last row must have a height and be visible at that full height.
        assertTrue(host.describe(), last.getHeight() > 0 && last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
    }

    /**
     * reset() clears the records earlier tests left in the stub server. The request managers are
     * set up before the user identity, whose department 755A is the one the test records must
     * carry.
     */
    private static StubServer start() {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        HttpTaskManager.getInstance().init(app,
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        UserInfo.setOrgCode("755A");
        UserInfo.setDeptCode("755A");
        UserInfo.setEmpCode("01234567");
        DeviceUtil.initPhoneIsInnerMachine();
        return server;
    }

    private static void await(Supplier<Boolean> condition) {
        // The deadline is 10 seconds of wall time. Each pass idles the main looper so that posted
        // callbacks and answers run before the condition is checked again.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The condition is checked once more after the loop, so one met exactly at the deadline
        // still passes.
        assertTrue("timed out", condition.get());
    }
}
