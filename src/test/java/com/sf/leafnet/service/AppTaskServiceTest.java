package com.sf.leafnet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.qihoo360.replugin.HostServiceCenter;
import com.sf.basebiz.utils.WeatherUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.BaseApplication;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.loadplugin.LoadingPluginActivity;
import com.sf.leafnet.view.act.LoginActivity;
import com.sf.leafnet.view.act.MainActivity;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.view.custom.CheckLoginDialogTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 80: after login the main screen starts AppTaskService (the host runs it as a device does); its
 * heartbeat, number-rule download, weather and offline upload rounds reach the backend, and a long idle main page brings up the re-login prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTaskServiceTest {

    /** The service the app starts at login sends the heartbeat and downloads the number rules (no "Sync data"). */
    @Test
    public void heartbeatAndNumberRulesReachTheServer() {
        AppHost host = logInAndStartService();
        host.until(() -> PreferenceUtils.getBoolean("heart_beat_result", false)
                && !host.server().received("/iss-common/csmService/queryAllNsCfg").isEmpty(), 20000);
        assertTrue(!host.server().received("/iss-common/checkup/health").isEmpty());
        assertTrue(PreferenceUtils.getBoolean("heart_beat_result", false));
        assertTrue(!host.server().received("/iss-common/csmService/queryAllNsCfg").isEmpty());
    }

    /**
     * The weather round (switched on for the outlet) asks the backend for the outlet's forecast;
     * the offline round, a minute after the start, uploads what was scanned offline.
     */
    @Test
    public void weatherAndOfflineRoundsReachTheServer() {
        AppHost host = logInAndStartService();
        String weather = "/iss-common/weatherForecast/queryWeatherForecast";
        host.until(() -> !host.server().received(weather).isEmpty(), 20000);
        assertEquals(1, host.server().received(weather).size());

        OffLineOperateEntity scan = new OffLineOperateEntity();
        scan.setScanCode("012123456789");
        scan.setType("30");
        scan.setExt1("NEW");
        scan.setBody("{\"opCode\":\"30\",\"contentNo\":\"012123456789\"}");
        assertTrue(DaoUtils.getOfflineOperateManager().insertOLOperate(scan));
        host.until(() -> !host.server().store().find("offlineUploadsNew", new JsonObject()).isEmpty(), 90000);
        assertEquals("012123456789", host.server().store().find("offlineUploadsNew", new JsonObject())
                .get(0).get("contentNo").getAsString());
    }

    /** The home page's weather query answers its caller when the outlet has no forecast on file. */
    @Test
    public void homeWeatherQueryAnswersWhenNoForecastIsOnFile() {
        AppHost host = logInAndStartService();
        final Object[] answer = new Object[2];
        WeatherUtils.queryWeatherInfo(null, WeatherUtils.SCENE_HOME_PAGE, (switchQuery, exception) -> {
            answer[0] = switchQuery;
            answer[1] = exception;
        });
        host.until(() -> answer[0] != null, 20000);
        assertEquals(Boolean.FALSE, answer[0]);
        assertEquals(null, answer[1]);
    }

    /** A build-bag priority the user chose during the day stays when the service is started again before midnight. */
    @Test
    public void aSecondStartDuringTheDayKeepsTheChosenBuildBagPriority() {
        AppHost host = logInAndStartService();
        host.until(() -> PreferenceUtils.getBoolean("heart_beat_result", false), 20000);
        PreferenceUtils.putInt("key_build_bag_priority", 2);

        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, AppTaskService.class));
        host.settle();

        assertEquals(2, (int) PreferenceUtils.getInt("key_build_bag_priority"));
    }

    /** An outlet with a five-minute idle limit: once the main page has been idle longer, the re-login prompt comes up. */
    @Test
    public void longIdleBringsUpReLoginPrompt() {
        AppHost host = logInAndStartService();
        BaseApplication.lastActionTime = 1L;
        host.until(() -> host.top() instanceof CheckLoginDialogTransActivity, 90000);
        assertTrue(host.describe(), host.top() instanceof CheckLoginDialogTransActivity);
    }

    private static AppHost logInAndStartService() {
        final AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("checkWeatherInfoSwitch", 1);
        switches.addProperty("noActionTimeout", 5);
        host.server().store().add("switches", switches);
        StartJobsTest.logIn(host);
        assertTrue(host.describe(), host.top() instanceof MainActivity && !(host.top() instanceof LoginActivity));

        return host;
    }

    /**
     * Jobs 7 and 80: from the plug-in start with the host's user signed in, the idle re-login prompt refuses a wrong
     * password and takes the one the host holds; the main page under it then takes taps.
     */
    @Test
    public void reLoginPromptTakesTheHostUsersPassword() {
        final AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("noActionTimeout", 5);
        host.server().store().add("switches", switches);
        System.setProperty(HostServiceCenter.USER_PROPERTY, "10001");
        System.setProperty(HostServiceCenter.PASSWORD_PROPERTY, "pass1234");
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.startActivity(new Intent(app, LoadingPluginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            host.until(() -> host.top() instanceof MainActivity, 60000).settle();
            if (host.screen().contains(host.top().getString(R.string.title_float_window_permission))) {
                host.tap(host.top().getString(R.string.cancel)).settle();
            }
            BaseApplication.lastActionTime = 1L;
            host.until(() -> host.top() instanceof CheckLoginDialogTransActivity, 90000).settle();
            String password = host.top().getString(R.string.login_hint_password);
            host.type(password, "wrong99").tap(host.top().getString(R.string.text_confirm)).settle();
            assertEquals(host.top().getString(R.string.login_check_uid_or_pw_error), host.toast());
            assertTrue(host.describe(), host.top() instanceof CheckLoginDialogTransActivity);
            host.type(password, "pass1234").tap(host.top().getString(R.string.text_confirm)).settle();
        } finally {
            System.clearProperty(HostServiceCenter.USER_PROPERTY);
            System.clearProperty(HostServiceCenter.PASSWORD_PROPERTY);
        }
        assertEquals(host.describe(), MainActivity.class, host.top().getClass());
        host.tap("Mine").settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.main_drawer_menu_setting_str)));
    }
}
