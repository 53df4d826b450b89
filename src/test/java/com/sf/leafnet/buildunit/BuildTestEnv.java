package com.sf.leafnet.buildunit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.HostPrinter;
import com.sf.leafnet.host.SystemApp;
import com.sf.leafnet.print.constants.PrinterConstants;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** What the bag-building tests share: the backend stand-in, a signed-in operator and a handheld that scans. */
public final class BuildTestEnv {

    public static final String ORG = "755A";
    public static final String EMP = "01234567";

    private BuildTestEnv() {
    }

    public static StubServer start() {
        if (Boolean.getBoolean("buildbag.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        StubServer server = StubServer.start();
        server.reset();
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        ComRequestManager.init(RuntimeEnvironment.getApplication(), null, "YOUR_APP_ID");
        // the HTTP engine as the splash screen sets it up
        HttpTaskManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new HttpConfig.Builder().builderDebug(false).builderIgnoreCert(false).builderEngineType(HttpConfig.ENGINE_OKHTTP3).build(), null);
        UserInfo.setEmpCode(EMP);
        UserInfo.setOrgCode(ORG);
        UserInfo.setDeptCode(ORG);
        UserInfo.setCityCode("755");
        // package numbers start with 945 on this network
        NsCfgUtils.cache(Collections.singletonList(new NsCfgDto("945", "CONTAINER_01_000", null, null)));
        DeviceUtil.initPhoneIsInnerMachine();
        DeviceUtil.isOpenCamera(false);
        // a new app process: no scan of an earlier test counts as a repeat
        RepeatScanUtils.reset();
        return server;
    }

    /** The container label template the cloud print backend holds (what the app downloads at start). */
    public static void containerTemplate(StubServer server) {
        JsonObject template = new JsonObject();
        template.addProperty("sysCode", PrinterConstants.CLOUD_PRINT_SYS_CODE);
        template.addProperty("templateCode", BtSPP.TEMPLATE_CONTAINER);
        template.addProperty("templateName", "container");
        template.addProperty("templateType", "STANDARD");
        template.addProperty("version", "1");
        template.addProperty("content", "{%- macro master() %}\n"
                + "{\"area\":\"master\",\"page\":{\"width\":76,\"height\":100,\"cmdLvel\":0,\"isOnePage\":0},\"items\":[\n"
                + "{\"type\":\"text\",\"left\":2,\"top\":2,\"width\":40,\"height\":8,\"fontSize\":10,\"value\":\"{{ container_destination }}\"},\n"
                + "{\"type\":\"text\",\"left\":2,\"top\":12,\"width\":40,\"height\":8,\"fontSize\":10,\"value\":\"{{ container_annotation }}\"},\n"
                + "{\"type\":\"barcode\",\"codeType\":\"code128Auto\",\"left\":4,\"top\":24,\"width\":60,\"height\":12,\"value\":\"{{ container_number }}\"}]}\n"
                + "{%- endmacro -%}");
        server.store().add("cloudPrintTemplates", template);
    }

    /** The waybill label template the cloud print backend holds (son-mother bag labels print through it). */
    public static void waybillTemplate(StubServer server) {
        JsonObject template = new JsonObject();
        template.addProperty("sysCode", PrinterConstants.CLOUD_PRINT_SYS_CODE);
        template.addProperty("templateCode", PrinterConstants.TEMPLATE_XG_105_STANDARD);
        template.addProperty("templateName", "standard waybill");
        template.addProperty("templateType", "STANDARD");
        template.addProperty("version", "1");
        template.addProperty("content", "{%- macro master() %}\n"
                + "{\"area\":\"master\",\"page\":{\"width\":76,\"height\":130,\"cmdLvel\":0,\"isOnePage\":0},\"items\":[\n"
                + "{\"type\":\"text\",\"left\":2,\"top\":2,\"width\":60,\"height\":8,\"fontSize\":10,\"value\":\"{{ masterWaybillNo }}\"},\n"
                + "{\"type\":\"barcode\",\"codeType\":\"code128Auto\",\"left\":4,\"top\":14,\"width\":60,\"height\":12,\"value\":\"{{ packageWaybillNo }}\"}]}\n"
                + "{%- endmacro -%}");
        server.store().add("cloudPrintTemplates", template);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (answers from the server arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        boolean met;
        while (!(met = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            Thread.yield();
        }
        idle();
        org.junit.Assert.assertTrue("timed out", met);
    }

    /** Waits until no loading dialog shows (the screen has taken the answers it waited for). */
    public static void awaitLoaded() {
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getClass().getSimpleName().contains("Loading")) {
                    return false;
                }
            }
            return true;
        });
    }

    public static Intent awaitStarted(Activity screen) {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void awaitRequest(StubServer server, String path, int count) {
        await(() -> server.received(path).size() >= count);
    }

    /** The two-button dialog showing last (loading dialogs left aside), or null. */
    public static Dialog twoButtonDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.sf.commui.R.id.btnConfirm) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Waits for the two-button dialog and taps its button 1 (confirm). */
    public static void confirmLatestDialog() {
        await(() -> twoButtonDialog() != null);
        AppHost.tapView(twoButtonDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        idle();
    }

    /** The message of the last toast (the app's toasts carry their own view). */
    public static String latestToast() {
        return AppHost.latestToast();
    }

    /**
     * Taps print, picks the Bluetooth printer (the host's) that the handheld's discovery finds and
     * answers what the printer got (once it shows each of shows). The print dialog does not ask for Bluetooth: the user has
     * switched it on in the quick settings.
     */
    public static String print(Activity screen, View printButton, String... shows) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        HostPrinter printer = AppHost.printer("HM-A300", "00:11:22:33:44:55");
        SystemApp.bluetoothOn(screen);
        AppHost.tapView(printButton);
        ViewGroup found = ShadowDialog.getLatestDialog().findViewById(com.sf.leafnet.buildunit.R.id.bht_prt_dis_dev_container);
        await(() -> found.getChildCount() > 0);
        AppHost.tapView(found.getChildAt(0));
        await(() -> !printer.printed().isEmpty() && java.util.Arrays.stream(shows).allMatch(printer.printed().get(0)::contains));
        return printer.printed().get(0);
    }

    /** The row at position of a list or grid as the screen shows it, once drawn (null when it has none). */
    public static View row(android.widget.AdapterView<?> list, int position) {
        await(() -> {
            AppHost.runMainThread();
            return !list.isLayoutRequested() && list.getChildCount() > position - list.getFirstVisiblePosition();
        });
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A bag-building team of outlet 755W, of queryType (1 prebuild, 2 container build), as the backend holds it. */
    public static void team(server.Store store, String code, String name, String queryType) {
        JsonObject team = new JsonObject();
        team.addProperty("orgCode", "755W");
        team.addProperty("teamCode", code);
        team.addProperty("teamName", name);
        team.addProperty("queryType", queryType);
        store.add("buildBagTeams", team);
    }

    public static JsonObject waybill(String no, String destCityCode) {
        JsonObject waybill = new JsonObject();
        waybill.addProperty("waybillNo", no);
        waybill.addProperty("destCityCode", destCityCode);
        return waybill;
    }

    /** The route the backend holds for a waybill (what the route/intercept query answers). */
    public static JsonObject route(StubServer server, String waybillNo, String destDeptCode, String destCityCode) {
        JsonObject route = new JsonObject();
        route.addProperty("waybillNo", waybillNo);
        route.addProperty("destDeptCode", destDeptCode);
        route.addProperty("destCityCode", destCityCode);
        route.addProperty("destTransCode", destCityCode + "W");
        route.addProperty("limitTypeCode", "T4");
        route.addProperty("proCode", "T4");
        route.addProperty("sortCode", "T4");
        return server.store().add("waybillRoutes", route);
    }

    /** The collector serving an AOI, as the backend holds it. */
    public static JsonObject aoiCollector(StubServer server, String aoi, String empCode, String empName) {
        JsonObject collector = new JsonObject();
        collector.addProperty("aoiAreaId", aoi);
        collector.addProperty("empCode", empCode);
        collector.addProperty("empName", empName);
        return server.store().add("aoiCollectors", collector);
    }

    /** A son-mother waybill: its route names the mother waybill. */
    public static JsonObject sonMotherRoute(StubServer server, String waybillNo, String momWaybillNo) {
        JsonObject route = route(server, waybillNo, ORG, "755");
        route.addProperty("momWaybillNo", momWaybillNo);
        route.addProperty("sortCode", "T4");
        return route;
    }

    /** A built bag as the backend holds it after the bag screens built it. */
    public static JsonObject builtBag(StubServer server, String bagNo, String dest, String... waybillNos) {
        JsonObject bag = new JsonObject();
        bag.addProperty("bagId", "B" + bagNo);
        bag.addProperty("bagNo", bagNo);
        bag.addProperty("bagStatus", 2);
        bag.addProperty("bagDestCode", dest);
        bag.addProperty("orgCode", ORG);
        JsonArray waybills = new JsonArray();
        for (String no : waybillNos) {
            waybills.add(waybill(no, dest));
        }
        bag.add("waybillInfoList", waybills);
        return server.store().add("commonBags", bag);
    }
}
