package com.sf.leafnet.buildbag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.List;

import server.StubServer;

/** Job 32: build bags by plan in the new bag screen, the Work tab's build-bag tile. */
@RunWith(RobolectricTestRunner.class)
public class BuildBagByPlanTest {

    @Test
    public void scannedWaybillsGoToTheBagsOfTheirDestinationsAndSlideBuildsThem() {
        StubServer server = BuildTestEnv.start();
        BuildTestEnv.route(server, "012123456789", "755B", "755");
        BuildTestEnv.route(server, "012123456798", "755B", "755");
        BuildTestEnv.route(server, "012123456707", "020A", "020");
        server.store().add("buildBagConfigs", batch(BuildTestEnv.ORG));
        PreferenceUtils.putBoolean("key_use_default_batch", true);

        BuildBagActivity screen = Robolectric.buildActivity(BuildBagActivity.class,
                new Intent("com.sf.leafnet.buildbag.view.BuildBagActivity")
                        .setClass(RuntimeEnvironment.getApplication(), BuildBagActivity.class)).setup().get();
        BuildTestEnv.awaitRequest(server, "/iss-pkg/planBuildBag/queryBagInfoList", 1);
        BuildTestEnv.awaitLoaded();
        for (String waybill : new String[] {"012123456789", "012123456798", "012123456707"}) {
            int sent = server.received("/iss-pkg/planBuildBag/addWaybill2Bag").size();
            BuildTestEnv.scan(screen, waybill);
            BuildTestEnv.awaitRequest(server, "/iss-pkg/planBuildBag/addWaybill2Bag", sent + 1);
            BuildTestEnv.awaitLoaded();
        }
        View plan = screen.planFragment.getView();
        assertEquals("020A", ((TextView) plan.findViewById(R.id.tvBagDestCode)).getText().toString());
        // a waybill already in a bag of the batch is not sent again
        BuildTestEnv.scan(screen, "012123456789");
        assertEquals(screen.getString(R.string.build_bag_repeat_tip), BuildTestEnv.latestToast());
        assertEquals(3, server.received("/iss-pkg/planBuildBag/addWaybill2Bag").size());

        plan.findViewById(R.id.ll_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        slide(plan.findViewById(R.id.unlockView));
        Intent success = BuildTestEnv.awaitStarted(screen);

        assertEquals(BuildBagSuccessActivity.class.getName(), success.getComponent().getClassName());
        List<JsonObject> bags = server.store().find("planBags", new JsonObject());
        assertEquals(2, bags.size());
        for (JsonObject bag : bags) {
            assertEquals(2, bag.get("bagStatus").getAsInt());
            assertEquals(12, bag.get("bagNo").getAsString().length());
            assertEquals("755B".equals(bag.get("bagDestCode").getAsString()) ? 2 : 1,
                    bag.getAsJsonArray("waybillVoList").size());
        }
    }

    /** From the app's start: Work, "Build bag", the batch picked, a waybill scanned, the bag built; its label prints through cloud print. */
    @Test
    public void fromWorkTabABuiltBagPrintsItsLabelThroughCloudPrint() throws Exception {
        ShadowBuild.setModel("HHT7"); // a handheld with a scan engine
        AppHost host = StartJobsTest.onFile();
        BuildTestEnv.route(host.server(), "012123456789", "755B", "755");
        host.server().store().add("buildBagConfigs", batch("755W"));
        BuildTestEnv.containerTemplate(host.server());
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(R.string.title_build_bag)).settle();
        host.tap("Build").settle(); // the recommended batch, 08:00
        BuildBagActivity screen = (BuildBagActivity) host.top();
        BuildTestEnv.scan(screen, "012123456789");
        View plan = screen.planFragment.getView();
        host.until(() -> "755B".equals(((TextView) plan.findViewById(R.id.tvBagDestCode)).getText().toString()), 20000);
        host.tap(plan.findViewById(R.id.ll_checkbox));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        slide(plan.findViewById(R.id.unlockView));
        host.until(() -> host.top() instanceof BuildBagSuccessActivity, 20000);

        String bagNo = host.server().store().find("planBags", new JsonObject()).get(0).get("bagNo").getAsString();
        String label = BuildTestEnv.print(host.top(), host.top().findViewById(R.id.btnPrint));
        assertTrue(label, label.contains(" " + bagNo + "\n"));
    }

    /** A build-bag batch of the department: group B0800 at 08:00 every day. */
    private static JsonObject batch(String orgCode) {
        JsonObject batch = new JsonObject();
        batch.addProperty("orgCode", orgCode);
        batch.addProperty("batchGroup", "B0800");
        batch.addProperty("batchGroupName", "08:00");
        batch.addProperty("batchDate", "1,2,3,4,5,6,7");
        batch.addProperty("batchType", "1");
        batch.addProperty("planVersion", 1);
        return batch;
    }

    /** Drags the slider from its knob to its far end, as a finger does. */
    private static void slide(View slider) {
        long now = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, slider.getWidth() * 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, slider.getWidth() * 2f, y, 0));
        BuildTestEnv.idle();
    }
}
