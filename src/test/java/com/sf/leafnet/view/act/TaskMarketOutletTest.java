package com.sf.leafnet.view.act;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.view.OutletTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 71: task market, the department's open tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskMarketOutletTest {

    @Test
    public void theDepartmentsOpenTasksAreListed() {
        StubServer server = OutletTestEnv.start();
        server.store().add("deptTasks", task(1, OutletTestEnv.ORG, "Unload truck A"));
        server.store().add("deptTasks", task(2, "571B", "Other department's task"));

        TaskMarketActivity screen = OutletTestEnv.open(TaskMarketActivity.class, null);
        OutletTestEnv.await(() -> OutletTestEnv.texts(screen).contains("Unload truck A"));

        assertTrue(OutletTestEnv.texts(screen).contains("Unload truck A"));
        assertTrue(!OutletTestEnv.texts(screen).contains("Other department's task"));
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
