package com.sf.offline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.utils.OfflineUtils;
import com.sf.leafnet.view.act.StartJobsTest;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpTaskManager;
import com.sf.offline.R;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 74, emergency load: the site's load tasks are downloaded for offline use, a task is picked
 * from the task list, a scanned waybill is stored locally as a load of that task, the vehicle is
 * sealed, and the background upload sends both and clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLoadFlowTest {

    private static final String WAYBILL = "012123456789";
    private static final String PACKAGE = "945123456789";
    private static final String SEAL = "121123456789";
    private static final String LINE = "755W021A0800";

    @Test
    public void downloadedTaskIsLoadedOfflineAndUploadedLater() {
        StubServer server = env();
        server.store().add("offlineLoadTasks", loadTask("755A", "R001", "T001", "020"));

        OfflineUtils.getInstance().getOfflineTask();
        await(() -> !DaoUtils.getOlTaskManager().getOLTaskListByType("30", "755A").isEmpty());

        Intent list = new Intent().putExtra("key_offline_process_type", "30");
        OfflineVehicleTaskListActivity tasks = Robolectric.buildActivity(OfflineVehicleTaskListActivity.class, list).setup().get();
        idle();
        RecyclerView recycler = shown(tasks.findViewById(R.id.recyclerview));
        assertEquals(1, recycler.getAdapter().getItemCount());
        AppHost.tapView(recycler.getChildAt(0).findViewById(R.id.tvGoLoad));
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(OfflineLoadScanActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<OfflineLoadScanActivity> loading = Robolectric.buildActivity(OfflineLoadScanActivity.class, next).setup();
        OfflineLoadScanActivity scan = loading.get();
        Handheld.scan(scan, WAYBILL);
        idle();
        List<OffLineOperateEntity> stored = DaoUtils.getOfflineOperateManager().getOLOperateNewList(-1, -1, -1);
        assertEquals(1, stored.size());
        assertEquals("30", stored.get(0).getType());

        // the load is done: sliding the bar leads to sealing the vehicle with a scanned seal
        Handheld.slide(scan.findViewById(R.id.unlockView));
        confirm();
        OfflineSealCodeScanActivity seal = Robolectric.buildActivity(OfflineSealCodeScanActivity.class, next(loading)).setup().get();
        // its input says what it takes
        assertEquals(seal.getString(R.string.offline_seal_pls_input_seal_code),
                ((com.sf.commui.view.SFScannedEditText) seal.findViewById(R.id.edtCInputUnit)).getEditText().getHint().toString());
        Handheld.scan(seal, SEAL);
        AppHost.tapView(seal.findViewById(R.id.btnComplete));
        confirm();

        JsonObject record = uploadedOnce(server).get("30");
        assertEquals(WAYBILL, record.get("contentNo").getAsString());
        assertEquals("T001", record.getAsJsonObject("upload30ToFVP").get("taskCode").getAsString());
        assertEquals("R001", record.getAsJsonObject("upload30ToFVP").get("requireId").getAsString());
        assertEquals(SEAL, uploadedOnce(server).get("36").getAsJsonObject("upload36ToFVP").get("lockCode").getAsString());
    }

    /** Job 74, emergency load to two destinations: tapping the second one leaves only it shown as selected. */
    @Test
    public void aTappedDestinationIsTheOnlyOneShownSelected() {
        StubServer server = env();
        JsonObject task = loadTask("755A", "R003", "T003", "020");
        JsonObject second = new JsonObject();
        second.addProperty("taskCode", "T004");
        second.addProperty("destDeptCode", "021");
        task.getAsJsonArray("loadTaskDtoList").add(second);
        server.store().add("offlineLoadTasks", task);
        OfflineUtils.getInstance().getOfflineTask();
        await(() -> !DaoUtils.getOlTaskManager().getOLTaskListByType("30", "755A").isEmpty());

        OfflineVehicleTaskListActivity tasks = Robolectric.buildActivity(OfflineVehicleTaskListActivity.class,
                new Intent().putExtra("key_offline_process_type", "30")).setup().get();
        idle();
        AppHost.tapView(shown(tasks.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.tvGoLoad));
        OfflineLoadScanActivity scan = Robolectric.buildActivity(OfflineLoadScanActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        // the bar shows one destination at a time: scroll to the second, tap it, scroll back
        RecyclerView dests = shown(scan.findViewById(R.id.rvOmcsLoadDest));
        AppHost.tapView(destination(dests, 1).findViewById(R.id.llItem));
        idle();
        assertEquals(android.view.View.VISIBLE, destination(dests, 1).findViewById(R.id.vBottomFlag).getVisibility());

        assertEquals(android.view.View.GONE, destination(dests, 0).findViewById(R.id.vBottomFlag).getVisibility());
    }

    /** Job 74, emergency unseal on a screen rebuilt by a rotation: finishing it opens the unload screen once, from the rebuilt screen only. */
    @Test
    public void anUnsealOnARotatedScreenOpensTheUnloadOnce() {
        StubServer server = env();
        JsonObject unload = new JsonObject();
        unload.addProperty("deptCode", "755A");
        unload.addProperty("requireId", "R002");
        JsonObject code = new JsonObject();
        code.addProperty("taskCode", "T002");
        JsonArray codes = new JsonArray();
        codes.add(code);
        unload.add("unloadTaskDtoList", codes);
        server.store().add("offlineUnloadTasks", unload);
        OfflineUtils.getInstance().getOfflineTask();
        await(() -> !DaoUtils.getOlTaskManager().getOLTaskListByType("31", "755A").isEmpty());
        OfflineVehicleTaskListActivity tasks = Robolectric.buildActivity(OfflineVehicleTaskListActivity.class,
                new Intent().putExtra("key_offline_process_type", "31")).setup().get();
        idle();
        AppHost.tapView(shown(tasks.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.tvGoUnload));
        ActivityController<OfflineSealCodeScanActivity> unseal = Robolectric.buildActivity(OfflineSealCodeScanActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup();
        OfflineSealCodeScanActivity before = unseal.get();

        unseal.recreate();
        Handheld.scan(unseal.get(), SEAL);
        AppHost.tapView(unseal.get().findViewById(R.id.btnComplete));
        idle();

        assertNotNull(shadowOf(unseal.get()).getNextStartedActivity());
        assertNull(shadowOf(before).getNextStartedActivity());
        // the one unseal stored goes up with the background upload
        assertEquals(SEAL, uploadedOnce(server).get("37").getAsJsonObject("upload37ToFVP").get("lockCode").getAsString());
    }

    /**
     * Job 74, the other emergency operations: unsealing and unloading a downloaded unload task,
     * packing, in-warehousing and delivery are stored locally and uploaded by the background
     * upload.
     */
    @Test
    public void unloadPackageWarehouseAndDeliveryAreStoredThenUploaded() {
        StubServer server = env();
        JsonObject unload = new JsonObject();
        unload.addProperty("deptCode", "755A");
        unload.addProperty("requireId", "R002");
        JsonObject code = new JsonObject();
        code.addProperty("taskCode", "T002");
        JsonArray codes = new JsonArray();
        codes.add(code);
        unload.add("unloadTaskDtoList", codes);
        server.store().add("offlineUnloadTasks", unload);
        OfflineUtils.getInstance().getOfflineTask();
        await(() -> !DaoUtils.getOlTaskManager().getOLTaskListByType("31", "755A").isEmpty());

        // unload: pick the task, unseal with the seal scanned, then scan what comes off
        OfflineVehicleTaskListActivity tasks = Robolectric.buildActivity(OfflineVehicleTaskListActivity.class,
                new Intent().putExtra("key_offline_process_type", "31")).setup().get();
        idle();
        AppHost.tapView(shown(tasks.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.tvGoUnload));
        ActivityController<OfflineSealCodeScanActivity> unseal = Robolectric.buildActivity(OfflineSealCodeScanActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup();
        Handheld.scan(unseal.get(), SEAL);
        AppHost.tapView(unseal.get().findViewById(R.id.btnComplete));
        idle();
        ActivityController<OfflineUnloadScanActivity> unloading = Robolectric.buildActivity(OfflineUnloadScanActivity.class, next(unseal)).setup();
        Handheld.scan(unloading.get(), WAYBILL);

        // package, the unload left: the package number, its destination, a waybill, then slide
        unloading.pause().stop().destroy();
        ActivityController<OfflineBuildPackageActivity> packing = Robolectric.buildActivity(OfflineBuildPackageActivity.class).setup();
        OfflineBuildPackageActivity pack = packing.get();
        Handheld.scan(pack, PACKAGE);
        ((android.widget.EditText) pack.findViewById(R.id.edtDestCode)).setText("020");
        AppHost.tapView(pack.findViewById(R.id.llDestSelect));
        Handheld.scan(pack, WAYBILL);
        Handheld.slide(pack.findViewById(R.id.unlockView));

        // in-warehouse, the packing left: the employee's code, a waybill, slide and confirm
        packing.pause().stop().destroy();
        ActivityController<OfflineEmpCodeScanActivity> emp = Robolectric.buildActivity(OfflineEmpCodeScanActivity.class,
                new Intent().putExtra("key_offline_process_type", "43")).setup();
        Handheld.scan(emp.get(), "07654321");
        ActivityController<OfflineWarehouseScanActivity> warehouse = Robolectric.buildActivity(OfflineWarehouseScanActivity.class, next(emp)).setup();
        Handheld.scan(warehouse.get(), WAYBILL);
        Handheld.slide(warehouse.get().findViewById(R.id.unlockView));
        confirm();

        // delivery, the in-warehousing left: the courier's code, then a waybill
        warehouse.pause().stop().destroy();
        OfflineWarehouseActivity delivery = Robolectric.buildActivity(OfflineWarehouseActivity.class).setup().get();
        Handheld.scan(delivery, "07654321");
        Handheld.scan(delivery, WAYBILL);

        Map<String, JsonObject> uploaded = uploadedOnce(server);
        assertEquals(SEAL, uploaded.get("37").getAsJsonObject("upload37ToFVP").get("lockCode").getAsString());
        assertEquals("T002", uploaded.get("31").getAsJsonObject("upload31ToFVP").get("taskCode").getAsString());
        assertEquals(PACKAGE, uploaded.get("618").get("contentNo").getAsString());
        assertEquals(PACKAGE, uploaded.get("21").getAsJsonObject("upload21ToFVP").get("bagNo").getAsString());
        assertEquals("07654321", uploaded.get("43").getAsJsonObject("upload43ToFVP").get("courierCode").getAsString());
        assertEquals("07654321", uploaded.get("44").getAsJsonObject("upload44ToFVP").get("courierCode").getAsString());
    }

    /**
     * Job 74, emergency seal from the Mine tab: the slider stays shut until a seal is scanned; the
     * vehicle label, the plate in its area-code form and the seal are stored and uploaded later;
     * the vehicle's unseal then leads on to its unload, which counts a scanned waybill under its caption.
     */
    @Test
    public void sealFromEmergencyOperationsIsStoredThenUploaded() {
        AppHost host = emergencyOn();
        StartJobsTest.logIn(host);
        host.tap("Mine").settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_item)).settle();
        // the last row, the pending-data upload, is scrolled to and shows what waits to go up
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_bar_data_upload)).settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.bar_data_un_upload)));
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_seal_vehicle)).settle();
        host.type("Enter the reason", "network is down").tap("OK").settle();
        Handheld.scan(host, "333123456789");
        host.tap(host.top().findViewById(R.id.btnNest)).settle();
        host.tap("OK").settle();
        assertTrue(host.screen().contains(host.top().getString(R.string.offline_seal_next_step)));
        Handheld.slide(host, R.id.unlockView); // nothing scanned yet
        assertEquals(OfflineSealScanActivity.class, host.top().getClass());

        Handheld.enter(host, R.id.editInputNo, "020B76902");
        assertTrue(host.screen().contains("粤B76902"));
        host.tap(host.top().findViewById(R.id.btnNext)).settle();
        Handheld.scan(host, SEAL);
        Handheld.slide(host, R.id.unlockView);
        host.tap("OK").settle();
        assertEquals(OfflineSealCompleteActivity.class, host.top().getClass());

        // the handheld's pending emergency records go up with it; this seal's is the one of its vehicle label
        JsonObject label = new JsonObject();
        label.addProperty("waybillNo", "333123456789");
        host.until(() -> !host.server().store().find("offlineUploads", label).isEmpty(), 90000);
        JsonObject uploaded = host.server().store().find("offlineUploads", label).get(0);
        assertEquals(SEAL, uploaded.get("contnrCode").getAsString());
        assertEquals("020B76902", uploaded.get("otherInfo").getAsString());

        // the vehicle unsealed: its success screen says so and its buttons say where each leads
        host.tap(host.top().findViewById(R.id.btnSealAchieve)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_unseal_vehicle)).settle();
        host.type("Enter the reason", "network is down").tap("OK").settle();
        Handheld.scan(host, "333123456789");
        Handheld.scan(host, SEAL);
        assertEquals(host.describe(), OfflineUnsealCompleteActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.offline_unseal_success)));
        host.tap(host.top().getString(R.string.offline_unseal_go_unload)).settle();
        assertEquals(host.describe(), UnloadVehicleOfflineActivity.class, host.top().getClass());
        Handheld.scan(host, WAYBILL);
        List<String> counted = host.screen();
        assertEquals(host.describe(), "1", counted.get(counted.indexOf(host.top().getString(R.string.offline_waybill_count_title)) + 1));
        assertEquals(host.describe(), "333123456789",
                counted.get(counted.indexOf(host.top().getString(R.string.offline_vehicle_code_title)) + 1).replace(" ", ""));
        // the scanned row carries no exception or under-50 kg tag (none is due)
        assertFalse(host.describe(), counted.contains(host.top().getString(R.string.state_except))
                || counted.contains(host.top().getString(R.string.dialog_not50_mark)));
    }

    /** Job 74, emergency vehicle change from the Mine tab: the first input holds focus as the screen opens, so the first scan fills it. */
    @Test
    public void theFirstScanOfAVehicleChangeFillsTheOriginalLabel() {
        AppHost host = emergencyOn();
        StartJobsTest.logIn(host);
        host.tap("Mine").settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_item)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_change_vehicle)).settle();
        assertEquals(host.describe(), OfflineChangeVehicleActivity.class, host.top().getClass());
        Handheld.scan(host, "333123456789");

        assertEquals(host.describe(), "333123456789",
                host.top().<android.widget.EditText>findViewById(R.id.edtOrgVehicleLogo).getText().toString().replace(" ", ""));
    }

    /**
     * Job 74, emergency cage building from the Mine tab: a cage code scanned, the destination typed
     * into the input its hint names, a waybill scanned; the success screen says the cage is built
     * and shows each value beside its caption.
     */
    @Test
    public void aCageBuiltOfflineShowsItsValuesBesideTheirCaptions() {
        AppHost host = emergencyOn();
        JsonObject cages = new JsonObject();
        cages.addProperty("nsCode", "223");
        cages.addProperty("nsTypeCode", "CONTAINER_02_000");
        host.server().store().add("nsCfgs", cages);
        StartJobsTest.logIn(host);
        host.tap("Mine").settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_item)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_cage_build)).settle();
        assertTrue(host.describe(), host.screen().contains("[" + host.top().getString(R.string.weight_cage_init_hint) + "]"));
        Handheld.scan(host, "223123456789");
        host.type(host.top().getString(R.string.offline_vehicle_load_dest_hit), "020A");
        Handheld.scan(host, WAYBILL);
        host.tap(host.top().findViewById(R.id.unlockView)).settle();

        assertEquals(host.describe(), OfflineCageBuildSuccessActivity.class, host.top().getClass());
        List<String> shown = host.screen();
        assertTrue(host.describe(), shown.contains(host.top().getString(R.string.offline_cage_build_success)));
        assertEquals(host.describe(), host.top().getString(R.string.offline_dest_code_title), shown.get(shown.indexOf("020A") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.offline_cage_code_title), shown.get(shown.indexOf("223123456789") - 1));
        assertEquals(host.describe(), host.top().getString(R.string.offline_cage_total_title), shown.get(shown.indexOf("1") - 1));
    }

    /**
     * Job 74, emergency weight-load with the handheld's Bluetooth off: weighing asks the system to
     * turn Bluetooth on; the user accepts the prompt and the scale dialog shows; a waybill weighed
     * with the keyed-in weight is loaded and the weight load is finished by its slider.
     */
    @Test
    public void weightLoadTurnsBluetoothOnThenIsFinished() {
        AppHost host = emergencyOn();
        JsonObject line = new JsonObject();
        line.addProperty("lineCode", LINE);
        line.addProperty("destZoneCode", "021A");
        host.server().store().add("lines", line);
        StartJobsTest.logIn(host);
        host.tap("Mine").settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_item)).settle();
        host.tap(host.top().getString(com.sf.leafnet.R.string.crash_opreation_weight_load)).settle();
        host.type("Enter the reason", "network is down").tap("OK").settle();
        Handheld.scan(host, "333123456789");
        Handheld.scan(host, LINE);
        assertEquals(OfflineWeightLoadVehicleActivity.class, host.top().getClass());

        host.tap(host.top().findViewById(R.id.tv_bt_and_input)).settle();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(host.describe(), host.screen().containsAll(Arrays.asList("蓝牙称重", "固定重量")));

        // a keyed-in weight, a waybill weighed with it, and the weight load finished by its slider
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input_no)).setText("2.5");
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).settle();
        Handheld.scan(host, WAYBILL);
        assertTrue(host.describe(), host.screen().contains("012 123 456 789"));
        Handheld.slide(host, R.id.unlockView);
        assertEquals(host.describe(), LoadVehicleCompleteOfflineActivity.class, host.top().getClass());
    }

    private static StubServer env() {
        StubServer server = StubServer.start();
        server.reset();
        BuildConfigUtils.initPackageName("com.sf.leafnet");
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        DaoUtils.init(app);
        UserInfo.setToken("token");
        UserInfo.setOrgCode("755A");
        UserInfo.setEmpCode("01234567");
        // the handheld scans with its scan engine (as the sign-in records it), nothing scanned yet
        DeviceUtil.initPhoneIsInnerMachine();
        RepeatScanUtils.reset();
        // the number rules downloaded at sign-in: packages start with 945, seals with 121
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null),
                new NsCfgDto("121", "OTHER_02_000", null, null)));
        return server;
    }

    /** Runs the background upload once: every stored operation reaches the server, by opCode. */
    private static Map<String, JsonObject> uploadedOnce(StubServer server) {
        if (!DaoUtils.getOfflineOperateManager().getOLOperateNewList(-1, -1, -1).isEmpty()) {
            OfflineUtils.getInstance().uploadOLDataNew(false, 100, 3, -1);
            await(() -> DaoUtils.getOfflineOperateManager().getOLOperateNewList(-1, -1, -1).isEmpty());
        }
        Map<String, JsonObject> byOpCode = new HashMap<>();
        for (JsonObject record : server.store().find("offlineUploadsNew", new JsonObject())) {
            assertNull(byOpCode.put(record.get("opCode").getAsString(), record));
        }
        return byOpCode;
    }

    /** The screen that screen started, which then goes behind it (paused and stopped: its scans are no longer its own). */
    private static Intent next(ActivityController<?> screen) {
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull(next);
        screen.pause().stop();
        return next;
    }

    /** The row of the given destination, scrolled into view. */
    private static android.view.View destination(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        await(() -> recycler.findViewHolderForAdapterPosition(position) != null
                && recycler.findViewHolderForAdapterPosition(position).itemView.getParent() == recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list once the screen has drawn its rows. */
    private static RecyclerView shown(RecyclerView recycler) {
        await(() -> recycler.getChildCount() > 0);
        return recycler;
    }

    /** Taps the confirm button of the dialog showing. */
    private static void confirm() {
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));
        idle();
    }

    /** The emergency switch is read from the offline config: only appKey "login" with value "1" opens it. */
    @Test
    public void offlineSwitchFollowsServerConfig() {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        HttpTaskManager.getInstance().init(app, new HttpConfig.Builder().build(), null);
        JsonObject login = server.store().add("offlineConfig", config("login", "1"));
        OfflineUtils.getInstance().updateOfflineSwitch();
        await(() -> OfflineUtils.getInstance().checkOfflineSwitchOpen());

        // once the config holds no "login" key the switch closes again
        server.store().remove("offlineConfig", login);
        server.store().add("offlineConfig", config("other", "1"));
        OfflineUtils.getInstance().updateOfflineSwitch();
        await(() -> !OfflineUtils.getInstance().checkOfflineSwitchOpen());
    }

    /** A user on file whose department has the offline mode and the emergency operations on. */
    private static AppHost emergencyOn() {
        AppHost host = StartJobsTest.onFile();
        JsonObject switches = new JsonObject();
        switches.addProperty("deptCode", "755W");
        switches.addProperty("offlineTypeSwitch", 1);
        switches.addProperty("emergencyAppleOperateSwitch", 1);
        host.server().store().add("switches", switches);
        host.server().store().add("offlineConfig", config("login", "1"));
        return host;
    }

    private static JsonObject config(String appKey, String value) {
        JsonObject config = new JsonObject();
        config.addProperty("appKey", appKey);
        config.addProperty("value", value);
        return config;
    }

    private static JsonObject loadTask(String deptCode, String requireId, String taskCode, String destDeptCode) {
        JsonObject dest = new JsonObject();
        dest.addProperty("taskCode", taskCode);
        dest.addProperty("destDeptCode", destDeptCode);
        JsonArray dests = new JsonArray();
        dests.add(dest);
        JsonObject task = new JsonObject();
        task.addProperty("deptCode", deptCode);
        task.addProperty("requireId", requireId);
        task.addProperty("chinaPlateSerial", "B12345");
        task.addProperty("lineCodeNew", "L01");
        task.add("loadTaskDtoList", dests);
        return task;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Supplier<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }
}
