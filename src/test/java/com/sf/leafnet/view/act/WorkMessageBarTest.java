package com.sf.leafnet.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sf.leafnet.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.service.AppTaskService;
import com.sf.leafnet.utils.PushMessageBeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 79: a message the backend holds for the outlet comes in with the background service's
 * message round, is kept in the message table, runs on the Work tab's message bar and opens in
 * the message list; the banners are fetched right after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkMessageBarTest {

    @Test
    public void outletMessageRunsOnWorkBarAndOpensInMessageList() {
        AppHost host = StartJobsTest.logIn();
        JsonObject message = new JsonObject();
        message.addProperty("deptCode", "755W");
        message.addProperty("msgTitle", "Dock 3");
        message.addProperty("msgContent", "Closed for repairs");
        message.addProperty("msgType", "1");
        message.addProperty("msgPromptingMode", "0");
        host.server().store().add("appMessages", message);
        Robolectric.buildService(AppTaskService.class).create().startCommand(0, 1);

        host.until(() -> !PushMessageBeanUtils.isMsgEmpty(), 20000);
        // the round's answer comes on the HTTP thread and is kept in the message table; the Work
        // tab draws its bar from that table when it is built, here at the next sign-in
        host.tap("Mine").settle().tap(host.top().getString(R.string.main_drawer_menu_setting_str)).settle()
                .tap(host.top().getString(R.string.settings_logout)).settle()
                .tap("OK").until(() -> host.top() instanceof LoginActivity, 20000).settle();
        host.type(host.top().getString(R.string.login_hint_emp_code), "10001")
                .type(host.top().getString(R.string.login_hint_password), "pass1234")
                .tap(host.top().getString(R.string.login_btn_login))
                .until(() -> host.top() instanceof MainActivity
                        && host.screen().contains("Dock 3:Closed for repairs"), 60000);
        assertTrue(host.describe(), host.screen().contains("Dock 3:Closed for repairs"));
        host.tap("Dock 3:Closed for repairs").until(() -> host.top() instanceof MessageDetailActivity, 10000).settle();
        assertTrue(host.describe(), host.top() instanceof MessageDetailActivity
                && host.screen().containsAll(java.util.Arrays.asList("Dock 3", "Closed for repairs")));
    }

    /** A sign-in from the login page is a first login: the service fetches the banners at once, not 12 hours on. */
    @Test
    public void bannersAreFetchedRightAfterSignIn() {
        final AppHost host = StartJobsTest.logIn();
        Robolectric.buildService(AppTaskService.class).create().startCommand(0, 1);
        host.until(() -> !host.server().received("/iss-common/appStartResource/activities").isEmpty(), 5000);
        assertEquals(1, host.server().received("/iss-common/appStartResource/activities").size());
    }
}
