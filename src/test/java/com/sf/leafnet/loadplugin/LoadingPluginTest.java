package com.sf.leafnet.loadplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qihoo360.replugin.HostServiceCenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.MainActivity;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * Job 4: the plug-in start asks its host for the user; a host with a signed-in user has the main
 * page opened for that user (its outlet's name in operator info), a host that has none gets asked for its login page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingPluginTest {

    @Test
    public void hostsSignedInUserGetsTheMainPage() {
        final AppHost host = StartJobsTest.onFile();
        HostServiceCenter.REQUESTS.clear();
        pluginStart(host, "10001");
        assertEquals(host.describe(), MainActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("755W"));
        assertEquals("10001", host.top().getIntent().getStringExtra("empCode"));
        assertEquals(1, host.server().received("/apis-auth/login/casLogin").size());
        // the record names its outlet by deptName only: operator info shows that name
        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_operator_info_str)).settle();
        assertTrue(host.describe(), host.screen().contains("Outlet 755W"));
    }

    @Test
    public void withoutHostUserInfoItAsksTheHostForLoginAndCloses() {
        AppHost host = new AppHost();
        host.server().reset();
        HostServiceCenter.REQUESTS.clear();
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, LoadingPluginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();

        List<String> asked = new ArrayList<>();
        for (HostServiceCenter.Request request : HostServiceCenter.REQUESTS) {
            asked.add(request.serviceName + "/" + request.serviceFunc + "/" + request.params);
        }
        // three tries for the user, then the way back to the host's login
        assertEquals(3, asked.stream().filter("leafnet_user_info_service/leafnet_get_user_info/"::equals).count());
        assertEquals("leafnet_app_service/to_login/true", asked.get(asked.size() - 1));
        assertNull(host.describe(), host.top());
    }

    /**
     * Jobs 9 and 4: an outlet set as common on the Work tab is kept for the employee, and the next
     * plug-in start opens on it; once the employee no longer has that outlet, the start drops it.
     */
    @Test
    public void commonOutletOpensTheNextStartWhileTheEmployeeHasIt() {
        final AppHost host = StartJobsTest.onFile();
        final Store store = host.server().store();
        JsonObject user = store.find("users", new JsonObject()).get(0).deepCopy();
        user.addProperty("empNum", "10002");
        user.add("netAndSubInfo", JsonParser.parseString("[{'netCode':'755W','netSiteInfoList':[{'code':'755WA'}]}]"));
        user = store.add("users", user);
        store.add("netSites", JsonParser.parseString("{'empCode':'10002','code':'755W','childSiteList':[{'code':'755WA'}]}").getAsJsonObject());
        store.add("switches", JsonParser.parseString("{'deptCode':'755W','change_outlets_cn':1}").getAsJsonObject());

        pluginStart(host, "10002").tap("Work").settle().tap(host.top().findViewById(R.id.tv_current_net)).settle();
        View outlets = AppHost.front(host.top().getWindow().getDecorView());
        host.tap(outlets.findViewById(R.id.tvSelectSet)).settle()
                .tap(((ListView) outlets.findViewById(R.id.lvContentList)).getChildAt(1).findViewById(R.id.tvSetCommon)).settle()
                .tap(host.top().getString(R.string.main_menu_complete_edit)).settle();
        assertTrue(host.describe(), pluginStart(host, "10002").screen().contains("755WA"));

        // the employee no longer has 755WA: the start opens on 755W and drops the common outlet
        user.add("netAndSubInfo", JsonParser.parseString("[{'netCode':'755W'}]"));
        List<String> screen = pluginStart(host, "10002").screen();
        assertTrue(host.describe(), screen.contains("755W") && !screen.contains("755WA"));
        host.until(() -> !store.find("commonInfos", new JsonObject()).get(0).getAsJsonObject("commonInfo").has("operateDeptBean"), 10000);
        assertFalse(store.find("commonInfos", new JsonObject()).get(0).getAsJsonObject("commonInfo").has("operateDeptBean"));
    }

    /** Job 4: a user whose outlet and belonging department differ is offered both at the start, and each choice opens its outlet; with the two the same, none is asked. */
    @Test
    public void departmentChoiceOpensTheChosenOutlet() {
        final AppHost host = StartJobsTest.onFile();
        JsonObject user = host.server().store().find("users", new JsonObject()).get(0).deepCopy();
        user.addProperty("empNum", "10002");
        user.addProperty("belongDeptCode", "755X");
        user.addProperty("belongDeptName", "Outlet 755X");
        user.addProperty("permissions", "1");
        user = host.server().store().add("users", user);
        host.server().store().add("depts", JsonParser.parseString("{'deptCode':'755X'}").getAsJsonObject());
        assertTrue(host.describe(), pluginStart(host, "10002", "755W").screen().contains("755W"));
        String second = RuntimeEnvironment.getApplication().getString(R.string.two_button_confirm_text, "755X");
        assertTrue(host.describe(), pluginStart(host, "10002", second).screen().contains("755X"));
        assertEquals("1", UserInfo.getPermissions());
        // outlet and department the same: no choice, the start opens the outlet
        user.addProperty("belongDeptCode", "755W");
        List<String> screen = pluginStart(host, "10002").screen();
        assertTrue(host.describe(), host.top() instanceof MainActivity && screen.contains("755W") && !screen.contains("755X"));
    }

    /** The host opens the plug-in for its signed-in user empCode (password pass1234), up to the main page, whose float-window prompt gets Cancel. */
    public static AppHost pluginStart(final AppHost host, String empCode) {
        return pluginStart(host, empCode, null);
    }

    /** As pluginStart(host, empCode), the department choice, when choice is given, answered by tapping choice. */
    private static AppHost pluginStart(final AppHost host, String empCode, String choice) {
        final Activity before = host.top();
        System.setProperty(HostServiceCenter.USER_PROPERTY, empCode);
        System.setProperty(HostServiceCenter.PASSWORD_PROPERTY, "pass1234");
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.startActivity(new Intent(app, LoadingPluginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            host.until(() -> host.top() instanceof MainActivity && host.top() != before || choice != null && host.screen().contains(choice), 60000).settle();
            if (choice != null) {
                host.tap(choice).until(() -> host.top() instanceof MainActivity && host.top() != before, 60000).settle();
            }
        } finally {
            System.clearProperty(HostServiceCenter.USER_PROPERTY);
            System.clearProperty(HostServiceCenter.PASSWORD_PROPERTY);
        }
        if (host.screen().contains(host.top().getString(R.string.title_float_window_permission))) {
            host.tap(host.top().getString(R.string.cancel)).settle();
        }
        return host;
    }
}
