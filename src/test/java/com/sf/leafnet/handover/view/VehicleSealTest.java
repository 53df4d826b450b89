/*
 * Drives the handover screens under Robolectric against a stub server to check vehicle sealing
 * from scan to stored record. Each test starts the test environment and seeds server or static
 * cache data. It then moves through the screens by scanning, tapping and sliding, waiting for a
 * started activity or a new top screen before using the next one. Results are checked in the
 * records the stub server holds, in toasts, and in what the final screen shows. The last test sets
 * static caches and resets them in a finally block so later tests start empty.
 */
package com.sf.leafnet.handover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.DDSRouteNodeRes;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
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
import java.util.List;

import server.StubServer;

/**
 * Job 12: the hub's seal, for a vehicle label with no load task, seals that vehicle with its plate
 * and the scanned seal.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSealTest {

    /**
     * VEHICLE_LABEL is scanned at the hub and later used to look up the stored seal by
     * vehicleCode; SEAL is reused in the cold-load test as its first accepted seal.
     */
    private static final String VEHICLE_LABEL = "333123456789";
    private static final String PLATE = "010A12345";
    private static final String SEAL = "121123456789";

    @Test
    public void theVehicleIsSealedWithThePlateAndTheScannedSeal() {
        StubServer server = HandoverTestEnv.start();
        // Seeds the code config: the seal and bag numbers used in these tests begin with 121 and
        // 945, the two codes listed here with their type codes.
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null),
                new NsCfgDto("121", "OTHER_02_000", null, null)));
        ActivityController<HandoverScanActivity> hubScreen = Robolectric.buildActivity(HandoverScanActivity.class,
                new Intent("com.sf.leafnet.handover.view.HandoverScanActivity")).setup();
        HandoverScanActivity hub = hubScreen.get();
        Handheld.scan(hub, VEHICLE_LABEL);
        HandoverTestEnv.idle();
        ListView operations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_choose);
        // The seal entry is found by its text, so the test does not depend on the order of the
        // choices; it starts at -1 and ends on the last matching index.
        int seal = -1;
        for (int i = 0; i < operations.getAdapter().getCount(); i++) {
            if (hub.getString(R.string.vehicle_seal).equals(operations.getAdapter().getItem(i))) {
                seal = i;
            }
        }
        AppHost.tapView(operations.getChildAt(seal));
        // Tapping the choice starts the next screen asynchronously, so the test waits until an
        // activity start has been recorded before building that screen.
        HandoverTestEnv.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        ActivityController<NewSealScanLogoActivity> logoScreen = Robolectric.buildActivity(NewSealScanLogoActivity.class,
                HandoverTestEnv.next(hubScreen)).setup();
        NewSealScanLogoActivity logos = logoScreen.get();
        AppHost.tapView(logos.findViewById(R.id.btnNest));
        // The nest choice is confirmed in a dialog before the seal scan screen is built from
        // HandoverTestEnv.next(logoScreen).
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));

        NewSealScanActivity sealing = Robolectric.buildActivity(NewSealScanActivity.class,
                HandoverTestEnv.next(logoScreen)).setup().get();
        assertTrue(!sealing.findViewById(R.id.tv_tw_hint).isShown()); // no empty row outside Taiwan
        // The plate is scanned first and btnNext moves on to the seal scan; sliding the unlock
        // view then raises the confirm dialog that submits the seal.
        Handheld.scan(sealing, PLATE);
        AppHost.tapView(sealing.findViewById(R.id.btnNext));
        Handheld.scan(sealing, SEAL);
        Handheld.slide(sealing.findViewById(R.id.unlockView));
        AppHost.tapView(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm));

        // The submission is asynchronous, so the test polls until at least one record for the
        // vehicle label is held, and only then reads them.
        HandoverTestEnv.await(() -> !HandoverTestEnv.held(server, "vehicleSeals", "vehicleCode", VEHICLE_LABEL).isEmpty());
        List<JsonObject> seals = HandoverTestEnv.held(server, "vehicleSeals", "vehicleCode", VEHICLE_LABEL);
        assertEquals(SEAL, seals.get(0).get("sealVehicleCode").getAsString());
        // The expected licence is not the scanned PLATE text, so this checks the plate in the form
        // the screen submits, not as scanned.
        assertEquals("\u4eacA12345", seals.get(0).get("vehicleLicence").getAsString());
        // the success screen shows no vehicle list caption over nothing
        HandoverTestEnv.await(() -> shadowOf(sealing).peekNextStartedActivity() != null);
        NewSealTaskSuccessActivity done = Robolectric.buildActivity(NewSealTaskSuccessActivity.class,
                shadowOf(sealing).getNextStartedActivity()).setup().get();
        assertTrue(!done.findViewById(R.id.already_vehicle_number).isShown());
    }

    /** The seal success screen's full-load button opens the full-load page. */
    @Test
    public void theSealSuccessScreensFullLoadButtonOpensTheFullLoadPage() {
        HandoverTestEnv.start();
        NewSealTaskSuccessActivity done = Robolectric.buildActivity(NewSealTaskSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSealTaskSuccessActivity.class)).setup().get();
        AppHost.tapView(done.findViewById(R.id.btnFullLoading));

        // getNextStartedActivity returns null when nothing was started; the null check turns that
        // case into a failed comparison instead of a NullPointerException.
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(com.evrario.lib.page.NavigationActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** From the hub: a vehicle label on a new load task is sealed; the success screen's caption stands above its vehicles. */
    @Test
    public void aTasksSealSuccessShowsItsCaptionAboveItsVehicles() {
        // The hub is set up with one code config entry, and the new load task is added to the
        // store afterwards, before the label is scanned.
        AppHost host = HandoverTestEnv.hub(store -> store.add("nsCfgs", json("{'nsCode':'121','nsTypeCode':'OTHER_02_000'}")));
        host.server().store().add("newCarTasks", json("{'requireId':'7550210001234','taskStatus':'2','chinaPlateSerial':'\u4eacA12345',"
                + "'englishPlateSerial':'010A12345','objList':[{'destZoneCode':'021A','vehicleCode':'" + VEHICLE_LABEL + "'}]}"));
        Handheld.scan(host, VEHICLE_LABEL).settle().tap(host.top().getString(R.string.vehicle_seal))
                .until(() -> host.top() instanceof NewSealScanLogoActivity, 30000).settle();
        host.tap(host.top().findViewById(R.id.btnNest)).settle()
                .tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof NewSealScanActivity, 30000).settle();
        // Only a seal is scanned here, with no plate; the task in the store already carries both
        // plate serials.
        Handheld.scan(host, "121123456822").settle();
        Handheld.slide(host, R.id.unlockView);
        host.settle().tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof NewSealTaskSuccessActivity, 30000).settle();
        List<String> shown = host.screen();
        // Both index checks must hold: if the caption is at 3 and "021A" at 5 the test passes,
        // while a missing caption gives -1 and fails the first check, and a missing "021A" gives
        // -1 and fails the second.
        assertTrue(host.describe(), shown.indexOf(host.top().getString(R.string.btlocker_vehicle_number_title)) >= 0
                && shown.indexOf(host.top().getString(R.string.btlocker_vehicle_number_title)) < shown.indexOf("021A"));
    }

    /** From the hub: a cold outlet's load (two waybills and a bag), finished on its load screen, is sealed with two seals scanned on its seal screen; a seal sealing another vehicle is refused. */
    @Test
    public void aColdLoadIsSealedWithTwoSeals() {
        String demand = "7550210009001";
        // The user's department is changed to P755W so that the seeded department, switches, seal
        // record and load task all match it.
        AppHost host = HandoverTestEnv.hub(store -> {
            JsonObject user = store.find("users", new JsonObject()).get(0);
            user.addProperty("deptCode", "P755W");
            user.addProperty("netCode", "P755W");
            store.add("depts", json("{'deptCode':'P755W','hqCode':'CN32'}"));
            store.add("switches", json("{'deptCode':'P755W','omcsRefactorSwitch':'1','vehicleUiStyle':1,'vehicle_monitor_switch':0}"));
            // This existing seal record ties 121123456813 to a different requireId, which is why
            // scanning that seal later raises seal_code_check_fail.
            store.add("omcsSeals", json("{'requireId':'7550210009999','sealCodeList':['121123456813']}"));
            store.add("nsCfgs", json("{'nsCode':'945','nsTypeCode':'CONTAINER_01_000'}"));
            store.add("commonBags", json("{'bagNo':'945123456789','bagDestCode':'021A','bagStatus':2,'waybillInfoList':[{'waybillNo':'012000000107'}]}"));
        });
        host.server().store().add("omcsLoadTasks", json("{'requireId':'" + demand + "','taskCode':'T" + demand + "','orgCode':'P755W','vehicleType':'002004',"
                + "'chinaPlateSerial':'YueB54321','loadDeptCode':'P755W','destDeptCode':'021A'}"));
        // Scanning the demand number opens the load screen for the task seeded just above; the
        // wait allows up to 30000 for the screen to appear.
        Handheld.scan(host, demand).until(() -> host.top() instanceof LoadVehicleActivity, 30000).settle();
        host.tap("Got it").settle(); // the vehicle's thermometer is offline
        // Two loose waybills and one bag are scanned; the bag's store entry lists one waybill of
        // its own.
        Handheld.scan(host, "012123456789").settle();
        Handheld.scan(host, "012123456798").settle();
        Handheld.scan(host, "945123456789").settle(); // a bag holding one waybill
        Handheld.slide(host, R.id.unlockView);
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).settle(); // the thermometer is offline: continue
        host.tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> host.top() instanceof RfOmcsLoadSuccessActivity, 30000); // the load's counts: submit
        host.tap(host.top().findViewById(R.id.btnCloseLocker)).settle()
                .tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm)).until(() -> host.top() instanceof OmcsSealVehicleActivity, 30000);
        Handheld.scan(host, "121123456813"); // still seals another vehicle
        assertEquals(host.describe(), host.top().getString(R.string.seal_code_check_fail), host.toast());
        Handheld.scan(host, SEAL);
        Handheld.scan(host, "121123456804");
        host.tap(host.top().findViewById(R.id.ivAdd)).settle(); // two doors
        host.tap(host.top().findViewById(R.id.btnSealAchieve)).settle()
                .tap(ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm))
                .until(() -> !(host.top() instanceof OmcsSealVehicleActivity), 30000);

        List<JsonObject> sealed = HandoverTestEnv.held(host.server(), "omcsSeals", "requireId", demand);
        // Two seal records are expected, in the order the seals were scanned; the refused seal is
        // not among them.
        assertEquals(host.describe(), 2, sealed.size());
        assertEquals(SEAL, sealed.get(0).get("lockCode").getAsString());
        assertEquals("121123456804", sealed.get(1).get("lockCode").getAsString());
        // The door count of 2 comes from the single ivAdd tap; the success screen total that
        // follows adds the 2 scanned waybills and the bag's 1 to make 3.
        assertEquals(2, HandoverTestEnv.held(host.server(), "omcsLockCompletions", "parentTaskNo", demand).get(0).get("vehicleDoorCount").getAsInt());
        // the success screen counts the load's waybills and bags, each count after its word, and in the total the bag's waybill too
        assertTrue(host.describe(), host.screen().contains("Waybills: 2 / Bags: 1, total waybills: 3"));
    }

    /** A load whose route passes a transfer centre, with no task result cached, still starts the seal when its close-and-seal is confirmed. */
    @Test
    public void aLoadThroughATransferCentreStartsTheSealWithoutACachedTaskResult() {
        HandoverTestEnv.start();
        // The task and route caches are static, so they are cleared first and reset in the finally
        // block to keep other tests from seeing them.
        VehicleTaskCache.clearAllCache();
        com.sf.leafnet.handover.bean.VehicleTaskBean task = new com.sf.leafnet.handover.bean.VehicleTaskBean();
        task.setTaskCode("TK12AB34");
        task.setTaskType("D01");
        // One load task and one route node of that type are cached, and no task result is, which
        // is the case under test.
        VehicleTaskCache.setTaskLoadList(new java.util.ArrayList<>(Arrays.asList(task)));
        DDSRouteNodeRes node = new DDSRouteNodeRes();
        node.setType("zhongzhuanchang");
        BtLockExtCache.ddsRouteNodes = Arrays.asList(node);
        try {
            VehicleLoadTaskSuccessActivity screen = Robolectric.buildActivity(VehicleLoadTaskSuccessActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), VehicleLoadTaskSuccessActivity.class)).setup().get();
            // Clicks are performed directly with no waiting, and the assertion reads the started
            // intent's action rather than its component.
            screen.findViewById(R.id.btnCloseLocker).performClick();
            ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm).performClick();
            assertEquals("com.sf.leafnet.handover.view.VehicleSealTaskActivity", shadowOf(screen).getNextStartedActivity().getAction());
        } finally {
            BtLockExtCache.ddsRouteNodes = null;
            VehicleTaskCache.clearAllCache();
        }
    }

    /**
     * Lets store data be written with single quotes: every single quote becomes a double quote, so
     * no value may hold an apostrophe. The text must parse to a JSON object, or getAsJsonObject
     * throws.
     */
    private static JsonObject json(String singleQuoted) {
        return com.google.gson.JsonParser.parseString(singleQuoted.replace('\'', '"')).getAsJsonObject();
    }
}
