package com.sf.sort;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** What the sorting, delivery and OMCS tests share: the backend stand-in and a signed-in operator on a handheld. */
public final class SortWhTestEnv {

    public static final String ORG = "755A";
    public static final String EMP = "01234567";

    private SortWhTestEnv() {
    }

    public static StubServer start() {
        if (Boolean.getBoolean("sortwh.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        StubServer server = StubServer.start();
        server.reset();
        LeafnetAppContext.init(RuntimeEnvironment.getApplication());
        DaoUtils.init(RuntimeEnvironment.getApplication());
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        ComRequestManager.init(RuntimeEnvironment.getApplication(), null, "YOUR_APP_ID");
        HttpTaskManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        UserInfo.setEmpCode(EMP);
        UserInfo.setOrgCode(ORG);
        UserInfo.setDeptCode(ORG);
        UserInfo.setCityCode("755");
        NsCfgUtils.cache(Collections.singletonList(new NsCfgDto("945", "CONTAINER_01_000", null, null)));
        DeviceUtil.initPhoneIsInnerMachine();
        DeviceUtil.isOpenCamera(false);
        // a handheld drops a code scanned again right after: each test starts with none scanned
        RepeatScanUtils.reset();
        return server;
    }

    /** Keeps a JSON record (written with single quotes) in one of the server's collections. */
    public static JsonObject hold(StubServer server, String collection, String json) {
        return server.store().add(collection, JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (answers from the server arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        boolean met;
        while (!(met = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            Thread.yield();
        }
        idle();
        org.junit.Assert.assertTrue("timed out", met);
    }

    public static Intent awaitStarted(Activity screen) {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void awaitRequest(StubServer server, String path, int count) {
        await(() -> server.received(path).size() >= count);
    }

    /** Waits for the two-button dialog and clicks its confirm button. */
    public static void confirmLatestDialog() {
        await(() -> twoButtonDialog() != null);
        AppHost.tapView(twoButtonDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        idle();
    }

    private static Dialog twoButtonDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.sf.commui.R.id.btnConfirm) != null) {
                found = dialog;
            }
        }
        return found;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the last toast (the app's toasts carry their own view), or null. */
    public static String latestToast() {
        return AppHost.latestToast();
    }
}
