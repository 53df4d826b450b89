package com.sf.offline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.utils.OfflineUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;
import com.sf.offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 74, emergency load: the site's load tasks are downloaded for offline use, a task is picked
 * from the task list, a scanned waybill is stored locally as a load of that task, and the
 * background upload sends it and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLoadFlowTest {

    private static final String WAYBILL = "012123456789";

    @Test
    public void downloadedTaskIsLoadedOfflineAndUploadedLater() {
        StubServer server = StubServer.start();
        server.reset();
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        DaoUtils.init(app);
        UserInfo.setToken("token");
        UserInfo.setOrgCode("755A");
        UserInfo.setEmpCode("01234567");
        server.store().add("offlineLoadTasks", loadTask("755A", "R001", "T001", "020"));

        OfflineUtils.getInstance().getOfflineTask();
        await(() -> !DaoUtils.getOlTaskManager().getOLTaskListByType("30", "755A").isEmpty());

        Intent list = new Intent().putExtra("key_offline_process_type", "30");
        OfflineVehicleTaskListActivity tasks = Robolectric.buildActivity(OfflineVehicleTaskListActivity.class, list).setup().get();
        idle();
        RecyclerView recycler = tasks.findViewById(R.id.recyclerview);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.getChildAt(0).findViewById(R.id.tvGoLoad).performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(OfflineLoadScanActivity.class.getName(), next.getComponent().getClassName());

        OfflineLoadScanActivity scan = Robolectric.buildActivity(OfflineLoadScanActivity.class, next).setup().get();
        scan.discernSuccess(WAYBILL);
        idle();
        List<OffLineOperateEntity> stored = DaoUtils.getOfflineOperateManager().getOLOperateNewList(-1, -1, -1);
        assertEquals(1, stored.size());
        assertEquals("30", stored.get(0).getType());

        OfflineUtils.getInstance().uploadOLDataNew(false, 100, 3, -1);
        await(() -> DaoUtils.getOfflineOperateManager().getOLOperateNewList(-1, -1, -1).isEmpty());
        List<JsonObject> uploaded = server.store().find("offlineUploadsNew", new JsonObject());
        assertEquals(1, uploaded.size());
        JsonObject record = uploaded.get(0);
        assertEquals("30", record.get("opCode").getAsString());
        assertEquals(WAYBILL, record.get("contentNo").getAsString());
        assertEquals("T001", record.getAsJsonObject("upload30ToFVP").get("taskCode").getAsString());
        assertEquals("R001", record.getAsJsonObject("upload30ToFVP").get("requireId").getAsString());
    }

    /** The emergency switch is read from the offline config: only appKey "login" with value "1" opens it. */
    @Test
    public void offlineSwitchFollowsServerConfig() {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        HttpTaskManager.getInstance().init(app, new HttpConfig.Builder().build(), null);
        server.store().add("offlineConfig", config("other", "1"));
        OfflineUtils.getInstance().updateOfflineSwitch();
        await(() -> !server.received("/offline/app/config").isEmpty());
        idle();
        assertFalse(OfflineUtils.getInstance().checkOfflineSwitchOpen());

        server.store().add("offlineConfig", config("login", "1"));
        OfflineUtils.getInstance().updateOfflineSwitch();
        await(() -> OfflineUtils.getInstance().checkOfflineSwitchOpen());
    }

    private static JsonObject config(String appKey, String value) {
        JsonObject config = new JsonObject();
        config.addProperty("appKey", appKey);
        config.addProperty("value", value);
        return config;
    }

    private static JsonObject loadTask(String deptCode, String requireId, String taskCode, String destDeptCode) {
        JsonObject dest = new JsonObject();
        dest.addProperty("taskCode", taskCode);
        dest.addProperty("destDeptCode", destDeptCode);
        JsonArray dests = new JsonArray();
        dests.add(dest);
        JsonObject task = new JsonObject();
        task.addProperty("deptCode", deptCode);
        task.addProperty("requireId", requireId);
        task.addProperty("chinaPlateSerial", "B12345");
        task.addProperty("lineCodeNew", "L01");
        task.add("loadTaskDtoList", dests);
        return task;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }
}
