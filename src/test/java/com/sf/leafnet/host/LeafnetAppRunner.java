package com.sf.leafnet.host;

import com.google.gson.JsonObject;
import com.qihoo360.replugin.HostServiceCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (README, "Run the app"): the backend stand-in, then the launcher activity under
 * Robolectric, and prints what the screen shows. With -Dleafnet.user and -Dleafnet.password it
 * logs in on the login page; with -Dleafnet.menu it taps that entry of the Work tab and prints
 * where it led (the screen, or what the app asked of its host). -Dleafnet.dept (and
 * -Dleafnet.city) put the user on file at the backend stand-in with that department first.
 */
@RunWith(RobolectricTestRunner.class)
public class LeafnetAppRunner {

    @Test
    public void run() {
        String user = System.getProperty("leafnet.user", "");
        String password = System.getProperty("leafnet.password", "");
        String menu = System.getProperty("leafnet.menu", "");
        String dept = System.getProperty("leafnet.dept", "");

        final AppHost host = new AppHost();
        if (!user.isEmpty() && !dept.isEmpty()) {
            JsonObject record = new JsonObject();
            record.addProperty("empNum", user);
            record.addProperty("fullName", user);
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
        host.launch();
        System.out.println(host.describe());

        if (!user.isEmpty()) {
            host.type(host.top().getString(com.sf.leafnet.R.string.login_hint_emp_code), user)
                    .type(host.top().getString(com.sf.leafnet.R.string.login_hint_password), password)
                    .tap(host.top().getString(com.sf.leafnet.R.string.login_btn_login))
                    .until(() -> !(host.top() instanceof com.sf.leafnet.view.act.LoginActivity), 30000)
                    .settle();
            System.out.println(host.describe());
        }
        if (!menu.isEmpty()) {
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
