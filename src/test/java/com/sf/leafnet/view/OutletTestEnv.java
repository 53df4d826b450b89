package com.sf.leafnet.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** What the outlet-operation tests share: the backend stand-in, a signed-in operator on a handheld that scans. */
public final class OutletTestEnv {

    public static final String ORG = "755A";
    public static final String EMP = "01234567";

    private OutletTestEnv() {
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> RUNNING = new java.util.HashMap<>();

    public static StubServer start() {
        RUNNING.clear();
        StubServer server = StubServer.start();
        server.reset();
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        ComRequestManager.init(RuntimeEnvironment.getApplication(), null, "YOUR_APP_ID");
        HttpTaskManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        UserInfo.setEmpCode(EMP);
        UserInfo.setOrgCode(ORG);
        UserInfo.setDeptCode(ORG);
        UserInfo.setCityCode("755");
        DeviceUtil.initPhoneIsInnerMachine();
        DeviceUtil.isOpenCamera(false);
        RepeatScanUtils.reset();
        return server;
    }

    /** Starts a screen the way the app does (setup runs create, start, resume). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T screen = controller.get();
        RUNNING.put(screen, controller);
        idle();
        return screen;
    }

    /** Starts the screen of the expected type that from asked for (screens it asked for before are passed over). */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start");
        }
        // the screen underneath goes to the background, as on a device
        RUNNING.get(from).pause().stop();
        return open(expected, found[0]);
    }

    /** Launches the app, signs in from the login page (StartJobsTest's user at outlet 755W) and taps the Work-tab entry with that title. */
    public static AppHost fromWork(int title) {
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        return host.tap(host.top().getString(title)).settle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (answers from the server arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        boolean met;
        while (!(met = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            Thread.yield();
        }
        idle();
        org.junit.Assert.assertTrue("timed out", met);
    }

    /** Waits for the two-button dialog and taps its confirm button (the listener's button 1). */
    public static void confirmDialog() {
        await(() -> twoButtonDialog() != null);
        AppHost.tapView(twoButtonDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        idle();
    }

    /** Taps the button with the given id of the dialog showing last. */
    public static void tapInDialog(int id) {
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id) != null);
        AppHost.tapView(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id));
        idle();
    }

    /** The system's prompt to turn Bluetooth on, which a screen opened here asked for, comes up and the user accepts it (SystemApp). */
    public static void acceptBluetoothPrompt(Activity screen) {
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        org.junit.Assert.assertEquals(com.sf.leafnet.host.SystemApp.BLUETOOTH_PROMPT, com.sf.leafnet.host.SystemApp.answer(screen));
        idle();
    }

    private static android.app.Dialog twoButtonDialog() {
        android.app.Dialog found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.sf.commui.R.id.btnConfirm) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** The texts the screen shows (its shown text views, in order). */
    public static List<String> texts(Activity screen) {
        List<String> texts = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(android.view.View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Waits until the server holds a record in collection, and returns the records. */
    public static List<JsonObject> awaitStored(StubServer server, String collection) {
        await(() -> !server.store().find(collection, new JsonObject()).isEmpty());
        return server.store().find(collection, new JsonObject());
    }
}
