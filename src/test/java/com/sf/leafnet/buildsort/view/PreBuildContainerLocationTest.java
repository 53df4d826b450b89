package com.sf.leafnet.buildsort.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import server.Store;
import server.StubRequest;

/**
 * Job 37's location check, with the handheld where the sign-in answer places the user (no fix of its own): the
 * Work entry "Sorting container build" offers the related outlet the user stands near.
 */
@RunWith(RobolectricTestRunner.class)
public class PreBuildContainerLocationTest {

    /** Signs in employee 10001 of outlet 755W standing at 113.9, 22.5, with the outlet's switches seeded. */
    private static AppHost signInAt(Consumer<JsonObject> switches, Consumer<Store> seed) {
        AppHost host = StartJobsTest.onFile();
        Store store = host.server().store();
        JsonObject user = store.find("users", new JsonObject()).get(0);
        user.addProperty("longitude", "113.9");
        user.addProperty("latitude", "22.5");
        JsonObject outlet = new JsonObject();
        outlet.addProperty("deptCode", "755W");
        switches.accept(outlet);
        store.add("switches", outlet);
        seed.accept(store);
        return StartJobsTest.logIn(host);
    }

    private static JsonObject dept(String code, String parent, double longitude, double latitude) {
        JsonObject dept = new JsonObject();
        dept.addProperty("deptCode", code);
        dept.addProperty("parentDeptCode", parent);
        dept.addProperty("longitude", longitude);
        dept.addProperty("latitude", latitude);
        return dept;
    }

    /** The related outlets come down at the start; standing near the brother outlet 755X, the entry offers to switch to it. */
    @Test
    public void workEntryOffersTheRelatedOutletTheUserStandsNear() {
        AppHost host = signInAt(switches -> {
            switches.addProperty("position_control_switch", 1);
            switches.addProperty("locationChangeThreshold", 500);
            // the service downloads the related outlets under this switch (AppTaskService)
            switches.addProperty("checkWeatherInfoSwitch", 1);
        }, store -> {
            JsonObject menu = new JsonObject();
            menu.addProperty("menuCode", "PREBUILD_CONTAINER");
            store.add("appMenus", menu);
            JsonObject outlet = store.find("depts", new JsonObject()).get(0);
            outlet.addProperty("parentDeptCode", "755R");
            outlet.addProperty("longitude", 114.2);
            outlet.addProperty("latitude", 22.7);
            store.add("depts", dept("755X", "755R", 113.9001, 22.5001));
            store.add("depts", dept("755Y", "755R", 114.5, 23.0));
        });
        host.until(() -> !host.server().received("/iss-common/tmDepartmentService/queryRelateDept").isEmpty(), 30000);
        assertEquals("755W", sent(host, "/iss-common/tmDepartmentService/queryRelateDept", "deptCode"));

        host.tap(host.top().getString(com.sf.leafnet.R.string.title_prebuild_container)).settle();
        assertTrue(host.describe(), host.screen().contains(
                host.top().getString(com.sf.basebiz.R.string.dlg_location_change_content, "755X", "755X")));
        host.tap(host.top().getString(com.sf.basebiz.R.string.switch_dept_dlg_cancel)).settle();
        assertEquals(PreBuildContainerActivity.class, host.top().getClass());
    }

    /** A field of the first request sent to path (a JSON body or a form). */
    private static String sent(AppHost host, String path, String key) {
        StubRequest request = host.server().received(path).get(0);
        return request.json().has(key) ? request.json().get(key).getAsString() : request.form.get(key);
    }
}
