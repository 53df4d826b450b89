package com.sf.leafnet.host;

import com.google.gson.JsonObject;
import android.app.Application;
import android.content.Intent;

import com.qihoo360.replugin.HostServiceCenter;
import com.sf.leafnet.loadplugin.LoadingPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (README, "Run the app"): the backend stand-in, then the launcher activity under
 * Robolectric, and prints what the screen shows. With -Dleafnet.user and -Dleafnet.password it
 * logs in on the login page; the main page's first prompt (the float window permission) it answers
 * with Cancel; with -Dleafnet.menu it taps that entry of the Work tab (unless the log-in left the
 * login page showing) and prints where it led (the screen, or what the app asked of its host). -Dleafnet.dept (and
 * -Dleafnet.city) put the user on file at the backend stand-in with that department first. With
 * -Dleafnet.host.user (and -Dleafnet.host.password) the host has that user signed in and opens the
 * plug-in start (LoadingPluginActivity) instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LeafnetAppRunner {

    @Test
    public void run() {
        String user = System.getProperty("leafnet.user", "");
        String password = System.getProperty("leafnet.password", "");
        String menu = System.getProperty("leafnet.menu", "");
        String dept = System.getProperty("leafnet.dept", "");
        String hostUser = System.getProperty(HostServiceCenter.USER_PROPERTY, "");

        final AppHost host = new AppHost();
        if ((!user.isEmpty() || !hostUser.isEmpty()) && !dept.isEmpty()) {
            JsonObject record = new JsonObject();
            record.addProperty("empNum", user.isEmpty() ? hostUser : user);
            record.addProperty("fullName", user.isEmpty() ? hostUser : user);
            record.addProperty("deptCode", dept);
            record.addProperty("netCode", dept);
            record.addProperty("deptName", dept);
            record.addProperty("distCode", System.getProperty("leafnet.city", dept.replaceAll("\\D.*$", "")));
            record.addProperty("areaCode", System.getProperty("leafnet.city", dept.replaceAll("\\D.*$", "")));
            host.server().store().add("users", record);
            JsonObject department = new JsonObject();
            department.addProperty("deptCode", dept);
            host.server().store().add("depts", department);
        }
        if (hostUser.isEmpty()) {
            host.launch();
        } else {
            Application app = RuntimeEnvironment.getApplication();
            app.startActivity(new Intent(app, LoadingPluginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            host.until(() -> host.top() instanceof com.sf.leafnet.view.act.MainActivity, 30000).settle();
        }
        System.out.println(host.describe());

        if (!user.isEmpty()) {
            host.type(host.top().getString(com.sf.leafnet.R.string.login_hint_emp_code), user)
                    .type(host.top().getString(com.sf.leafnet.R.string.login_hint_password), password)
                    .tap(host.top().getString(com.sf.leafnet.R.string.login_btn_login))
                    .until(() -> !(host.top() instanceof com.sf.leafnet.view.act.LoginActivity), 30000)
                    .settle();
            System.out.println(host.describe());
        }
        if (host.top() != null && host.screen().contains(host.top().getString(com.sf.leafnet.R.string.title_float_window_permission))) {
            // the main page's first prompt asks for the float window permission: the user answers Cancel
            host.tap(host.top().getString(com.sf.leafnet.R.string.cancel)).settle();
            System.out.println(host.describe());
        }
        // a log-in refused leaves the login page showing the app's message: no entry is tapped
        if (!menu.isEmpty() && !(host.top() instanceof com.sf.leafnet.view.act.LoginActivity)) {
            int asked = HostServiceCenter.REQUESTS.size();
            host.tap(menu).settle(30000, 2000);
            System.out.println(host.describe());
            for (HostServiceCenter.Request request : HostServiceCenter.REQUESTS.subList(asked, HostServiceCenter.REQUESTS.size())) {
                System.out.println("asked of the host: " + request.serviceName + " " + request.serviceFunc + " " + request.params);
            }
        }
        System.out.println("activities started: " + host.trail());
    }
}
