/*
 * Runs the exception index code as a plug-in of a host, against a local stub server, and checks
 * what it asks of each. Setup empties the server, initialises the app context, the request and
 * database helpers and the user, then swaps in a plug-in context; teardown swaps it back. Requests
 * to the host collect in the static HostServiceCenter.REQUESTS list, and tests read each entry's
 * serviceFunc and JSON params. The await helper polls until asynchronous answers arrive.
 */
package com.sf.except.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.qihoo360.replugin.HostServiceCenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.except.bean.exceptinfo.AssistTaskActReq;
import com.sf.except.model.impl.IWantReportImpl;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 53, run as a plug-in of the host: a waybill found normal on the assist side offers the
 * report screen, which belongs to the exception plug-in and is asked of the host by name with the
 * waybill; revoking an assist task reaches the server as a report and closes the task there.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptHostRequestTest {

    private static final String WAYBILL = "012123456789";

    private StubServer server;
    private Application app;

    @Before
    public void runAsPlugin() {
        server = StubServer.start();
        // Reset so that store lookups and received-request lists in this test see only what it
        // adds.
        server.reset();
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        DaoUtils.init(app);
        UserInfo.setToken("token");
        UserInfo.setDeptCode("755A");
        UserInfo.setEmpCode("01234567");
        // The wrapper reports a package name other than the one given to BuildConfigUtils, so the
        // code runs as a plug-in rather than as the host.
        PluginUtils.initPlugin(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.sf.leafnetnext";
            }
        });
        // REQUESTS is static and lasts beyond a single test, so it is emptied before each one.
        HostServiceCenter.REQUESTS.clear();
    }

    @After
    public void runStandalone() {
        // Puts the app itself back as the plug-in context, so later tests in the same JVM run
        // standalone.
        PluginUtils.initPlugin(app);
    }

    @Test
    public void reportScreenIsAskedOfHostAndRevocationReachesServer() throws Exception {
        askReportScreenAndRevoke(server);
    }

    /** Job 54: the detention tab's mark button asks the host for the detain (mark in warehouse) screen. */
    @Test
    public void detainScreenIsAskedOfHostFromDetentionTab() throws Exception {
        ExceptLoadFragmentActivity host = Robolectric.buildActivity(ExceptLoadFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the mark button stands at the foot of the list, below the screen's edge until the user
        // pushes the list up and the scan header above it folds away
        View window = host.getWindow().getDecorView();
        // For a window 800 pixels high, the finger moves up from y 560 to y 160, halfway across.
        Handheld.drag(window, window.getWidth() / 2f, window.getHeight() * 0.7f, window.getHeight() * 0.2f);
        View mark = host.findViewById(com.sf.leafnet.indexui.R.id.detentionExcept);
        AppHost.tapView(mark);
        HostServiceCenter.Request request = null;
        // Each later startSpecialPlugin request replaces the earlier match, so the last one made
        // is the one checked.
        for (HostServiceCenter.Request asked : HostServiceCenter.REQUESTS) {
            if ("startSpecialPlugin".equals(asked.serviceFunc)) {
                request = asked;
            }
        }
        JSONObject start = new JSONObject(request.params);
        assertEquals("leafnetException", start.getString("pluginName"));
        assertEquals("com.sf.leafnet.exceptreport.view.ExceptTakeActivity", start.getString("targetClass"));
    }

    @Test
    public void closedDialogLetsGoOfScreenWhenTabIsDestroyed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExceptBottomTabHelper.showDialog(activity, WAYBILL, "00009528");
        ShadowDialog.getLatestDialog().dismiss();
        ExceptBottomTabHelper.destroyTabFragment();
        // The field is private and static, so reflection reads it with get(null); null means the
        // helper let go of the closed dialog.
        Field dialog = ExceptBottomTabHelper.class.getDeclaredField("sCommDialog");
        dialog.setAccessible(true);
        assertNull(dialog.get(null));
    }

    private static void askReportScreenAndRevoke(StubServer server) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExceptBottomTabHelper.showDialog(activity, WAYBILL, "00009528");
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        // The confirm tap should be the most recent host request, so the list's last entry is
        // taken.
        HostServiceCenter.Request request = HostServiceCenter.REQUESTS.get(HostServiceCenter.REQUESTS.size() - 1);
        assertEquals("startSpecialPlugin", request.serviceFunc);
        JSONObject start = new JSONObject(request.params);
        // The target class is looked for in the raw params text and the waybill in the parsed JSON
        // text, so either may sit at any depth.
        assertTrue(request.params.contains("com.sf.leafnet.exceptreport.view.IWantReportNewActivity"));
        assertTrue(start.toString().contains(WAYBILL));

        // Seeds task E9 for this waybill with status "1"; the last assertion expects the server to
        // have set it to "5" after the revoke.
        JsonObject task = new JsonObject();
        task.addProperty("exceptionId", "E9");
        task.addProperty("waybillNo", WAYBILL);
        task.addProperty("queryType", "2");
        task.addProperty("status", "1");
        server.store().add("exceptTasks", task);
        AssistTaskActReq revoke = new AssistTaskActReq();
        revoke.setOperId("3");
        final String[] answer = new String[1];
        // Both success and error fill answer, so await ends either way and a failure shows in the
        // assertions below rather than as a timeout.
        new IWantReportImpl().reportTask("E9", WAYBILL, revoke).subscribe(result -> answer[0] = result, error -> answer[0] = "error " + error);
        await(() -> answer[0] != null);
        JsonObject sent = server.received("/iss-except/exceptionHandle/reportExceptionV1").get(0).json();
        assertEquals("900222", sent.get("exceptionType").getAsString());
        JsonObject criteria = new JsonObject();
        criteria.addProperty("exceptionId", "E9");
        assertEquals("5", server.store().find("exceptTasks", criteria).get(0).get("status").getAsString());
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper so posted callbacks run, then
     * yields to background threads. The final check fails with "timed out" if the condition never
     * held.
     */
    private static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }
}
