package com.sf.leafnet.loadplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.qihoo360.replugin.HostServiceCenter;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.MainActivity;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 4: the plug-in start asks its host for the user; a host with a signed-in user has the main
 * page opened for that user, a host that has none gets asked for its login page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingPluginTest {

    @Test
    public void hostsSignedInUserGetsTheMainPage() {
        final AppHost host = StartJobsTest.onFile();
        HostServiceCenter.REQUESTS.clear();
        System.setProperty(HostServiceCenter.USER_PROPERTY, "10001");
        System.setProperty(HostServiceCenter.PASSWORD_PROPERTY, "pass1234");
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.startActivity(new Intent(app, LoadingPluginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            host.until(() -> host.top() instanceof MainActivity, 60000).settle();
        } finally {
            System.clearProperty(HostServiceCenter.USER_PROPERTY);
            System.clearProperty(HostServiceCenter.PASSWORD_PROPERTY);
        }
        assertEquals(host.describe(), MainActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("755W"));
        assertEquals("10001", host.top().getIntent().getStringExtra("empCode"));
        assertEquals(1, host.server().received("/apis-auth/login/casLogin").size());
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
}
