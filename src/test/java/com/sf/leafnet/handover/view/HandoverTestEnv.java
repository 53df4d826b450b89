package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.switchs.BuildBagSwitch;
import com.sf.basebiz.switchs.CommonSwitch;
import com.sf.basebiz.switchs.HandoverSwitch;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Supplier;

import server.Store;
import server.StubServer;

/**
 * The app as the handover tests run it: a signed-in operator of one outlet on a handheld
 * terminal, talking to this machine's stand-in backend.
 */
public final class HandoverTestEnv {

    static final String ORG = "755A";
    static final String EMP = "01234567";

    private HandoverTestEnv() {
    }

    static StubServer start() {
        StubServer server = StubServer.start();
        server.reset();
        RepeatScanUtils.reset();
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        // the HTTP engine as the splash screen sets it up
        HttpTaskManager.getInstance().init(app,
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        // the number rules the app downloads at sign-in: package numbers start with 945
        NsCfgUtils.cache(Collections.singletonList(new NsCfgDto("945", "CONTAINER_01_000", null, null)));
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        // the dynamic switches, as the splash screen registers them
        SwitchManager switches = SwitchManager.Companion.getInstance();
        switches.init(app);
        switches.addSwitchClass(BuildBagSwitch.class);
        switches.addSwitchClass(CommonSwitch.class);
        switches.addSwitchClass(HandoverSwitch.class);
        UserInfo.setOrgCode(ORG);
        UserInfo.setDeptCode(ORG);
        UserInfo.setCityCode("755");
        UserInfo.setEmpCode(EMP);
        DeviceUtil.initPhoneIsInnerMachine();
        DeviceUtil.isOpenCamera(false);
        return server;
    }

    /** The hub as a user reaches it: the app launched, employee 10001 of 755W logged in, Work's "Handover" tapped. */
    static AppHost hub() {
        return hub(store -> { });
    }

    /** The hub as a user reaches it, the backend holding what seed puts there before the login (switches, number rules). */
    public static AppHost hub(java.util.function.Consumer<server.Store> seed) {
        AppHost host = com.sf.leafnet.view.act.StartJobsTest.onFile();
        seed.accept(host.server().store());
        com.sf.leafnet.view.act.StartJobsTest.logIn(host);
        return host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_handover_str)).settle();
    }

    /** Opens the hub's title menu (its "more" icon) and taps the row showing word. */
    static AppHost titleMenu(AppHost host, String word) {
        host.tap(host.top().findViewById(com.sf.leafnet.handover.R.id.iv_more));
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup rows = (android.view.ViewGroup) menu.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (row.getVisibility() == android.view.View.VISIBLE && row instanceof android.widget.TextView
                    && word.equals(((android.widget.TextView) row).getText().toString())) {
                return host.tap(row).settle();
            }
        }
        throw new AssertionError("the title menu shows no \"" + word + "\"");
    }

    static void idle() {
        AppHost.runMainThread();
    }

    /** The screen that screen started, which then goes behind it (paused and stopped: its scans are no longer its own). */
    static Intent next(ActivityController<?> screen) {
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull(next);
        screen.pause().stop();
        return next;
    }

    /** The user leaves the top screen: the one behind it shows again. */
    static void back(ActivityController<?> top, ActivityController<?> behind) {
        top.pause().stop().destroy();
        behind.restart().resume();
        idle();
    }

    static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }

    /** The operator's post allows the menu entry of that code (position control on), as sign-in sets it. */
    static void allowEntry(String menuCode) {
        PreferenceUtils.putBoolean("positionControlSwitch", true);
        PositionControl.INSTANCE.setPositionCodeList(new ArrayList<>(Collections.singletonList(menuCode)));
    }

    /** The message of the last toast (the app's toasts carry their own view), or null. */
    static String latestToast() {
        return AppHost.latestToast();
    }

    /** A waybill or bag the backend holds as loaded on a vehicle. */
    static JsonObject loaded(StubServer server, String vehicleCode, String contentNo) {
        JsonObject load = new JsonObject();
        load.addProperty("vehicleCode", vehicleCode);
        load.addProperty("contentNo", contentNo);
        load.addProperty("contentType", "1");
        return server.store().add("vehicleLoads", load);
    }

    /** Whether a list row shows whole once a finger brings it into view (see AppHost.reach). */
    public static boolean whole(android.view.View row) {
        android.graphics.Rect shows = new android.graphics.Rect();
        return AppHost.reach(row) && row.getGlobalVisibleRect(shows) && shows.height() == row.getHeight();
    }

    /** Records of a collection that have field = value. */
    static java.util.List<JsonObject> held(StubServer server, String collection, String field, String value) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty(field, value);
        return server.store().find(collection, criteria);
    }

    /**
     * From the app's start on a handheld: lets seed fill the backend stand-in, signs in as employee
     * 10001 of outlet 755W and taps the Work tab's handover entry.
     */
    static AppHost openHub(Consumer<Store> seed) {
        RepeatScanUtils.reset();
        AppHost host = StartJobsTest.onFile();
        seed.accept(host.server().store());
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.main_act_handover_str)).settle();
        return host;
    }
}
