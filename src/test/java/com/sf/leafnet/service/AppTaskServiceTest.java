package com.sf.leafnet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.LoginActivity;
import com.sf.leafnet.view.act.MainActivity;
import com.sf.leafnet.view.act.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 80: after login the main screen starts AppTaskService; its heartbeat round reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTaskServiceTest {

    @Test
    public void heartbeatReachesTheServer() {
        AppHost host = logInAndStartService();
        host.until(() -> PreferenceUtils.getBoolean("heart_beat_result", false), 20000);
        assertTrue(!host.server().received("/iss-common/checkup/health").isEmpty());
        assertTrue(PreferenceUtils.getBoolean("heart_beat_result", false));
    }

    private static AppHost logInAndStartService() {
        final AppHost host = new AppHost();
        host.server().reset();
        JsonObject user = new JsonObject();
        user.addProperty("empNum", "10001");
        user.addProperty("fullName", "Test User");
        user.addProperty("deptCode", "755W");
        user.addProperty("netCode", "755W");
        user.addProperty("deptName", "Outlet 755W");
        user.addProperty("distCode", "755");
        user.addProperty("areaCode", "755");
        host.server().store().add("users", user);
        JsonObject dept = new JsonObject();
        dept.addProperty("deptCode", "755W");
        host.server().store().add("depts", dept);
        JsonObject message = new JsonObject();
        message.addProperty("deptCode", "755W");
        message.addProperty("msgTitle", "Dock 3");
        message.addProperty("msgContent", "Closed for repairs");
        message.addProperty("msgType", "1");
        message.addProperty("msgPromptingMode", "0");
        host.server().store().add("appMessages", message);
        host.launch();
        host.type(host.top().getString(R.string.login_hint_emp_code), "10001")
                .type(host.top().getString(R.string.login_hint_password), "pass1234")
                .tap(host.top().getString(R.string.login_btn_login))
                .until(() -> host.top() instanceof MainActivity, 60000)
                .settle();
        assertTrue(host.describe(), host.top() instanceof MainActivity && !(host.top() instanceof LoginActivity));

        Application app = RuntimeEnvironment.getApplication();
        Intent asked;
        while ((asked = shadowOf(app).getNextStartedService()) != null
                && !"com.sf.leafnet.service.AppTaskService".equals(asked.getAction())) {
            // other services the app started
        }
        assertEquals(AppTaskService.class.getName(),
                app.getPackageManager().resolveService(asked, 0).serviceInfo.name);
        Robolectric.buildService(AppTaskService.class, asked).create().startCommand(0, 1);
        return host;
    }
}
