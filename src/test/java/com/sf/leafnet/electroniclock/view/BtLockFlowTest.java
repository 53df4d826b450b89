/*
 * Three lock tests. The first seeds a hub with a lock, a binding of the demand to that lock and a
 * finished unload task. It then scans the demand, opens the lock, seals from the unload screen and
 * closes the lock, checking the simulated lock's operations and the opTypes kept by both report
 * collections. The other two set an OpenLockBean in the static holder and start the result screen
 * directly. One checks that retry opens a GATT connection to the lock info's address. The other
 * checks that an offline-flow intent makes the finish button return a result.
 */
package com.sf.leafnet.electroniclock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.handover.view.HandoverTestEnv;
import com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.host.BtLockDevice;
import com.sf.leafnet.view.act.MainActivity;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 51, the lock: a demand scanned at the hub whose door the backend holds closed by a lock has
 * the lock opened (BtLockActivity, over Bluetooth LE) before its unloaded screen; sealing from
 * there scans the lock (BluetoothScanActivity) and closes it. Each operation is reported to the
 * lock endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class BtLockFlowTest {

    private static final String DEMAND = "7550210001234";
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    @Test
    public void theDemandsLockIsOpenedAtTheHubAndClosedAgainWhenSealing() {
        AppHost host = HandoverTestEnv.hub(store -> {
            store.add("locks", record("lockCode", "L001", "mac", MAC));
            // The binding repeats the lock's code and MAC. The opTypes lookup below filters the
            // reports by that MAC and the demand.
            store.add("lockBindings", record("requireId", DEMAND, "plateNumber", "YueB12345", "lockCode", "L001", "lockMac", MAC, "status", "CLOSE"));
            // the demand's unload task at this outlet is done: its screen offers the seal
            store.add("omcsUnloadTasks", record("requireId", DEMAND, "taskCode", "T755W021A0101", "orgCode", "755W",
                    "vehicleLicenceCN", "YueB12345", "taskStatus", "5"));
        });
        // done() on this simulated lock lists each operation performed on it, in order.
        BtLockDevice lock = host.lock("L001");

        // Scanning the demand must already have opened the lock by the time the result screen is
        // on top.
        Handheld.scan(host, DEMAND).until(() -> host.top() instanceof ConnectBtResultActivity, 30000);
        assertEquals(Arrays.asList("open"), lock.done());
        host.tap(host.top().getString(R.string.btlocker_open_lock_complete)).until(() -> host.top() instanceof OMCSUnloadSuccessActivity, 30000);
        // The seal button asks for an OK before the lock scan screen opens.
        host.tap(host.top().findViewById(com.sf.leafnet.handover.R.id.btn_omcs_lock)).settle().tap("OK")
                .until(() -> host.top() instanceof BluetoothScanActivity, 30000);
        // Scanning the lock's own label picks the lock to close.
        Handheld.scan(host, lock.label()).until(() -> host.top() instanceof ConnectBtResultActivity, 30000);
        host.tap(host.top().getString(R.string.btlocker_close_lock_complete)).until(() -> host.top() instanceof MainActivity, 30000);

        assertEquals(Arrays.asList("open", "close"), lock.done());
        assertTrue(host.trail().containsAll(Arrays.asList(BluetoothScanActivity.class.getName(), BtLockActivity.class.getName())));
        // each operation: the lock's report (maintainVirtualLock), then the task's (completeLockUnlock)
        assertEquals(Arrays.asList("2", "1"), opTypes(host, "lockReports"));
        // Both collections must hold the same two entries, one per operation.
        assertEquals(Arrays.asList("2", "1"), opTypes(host, "lockOperations"));
    }

    @Test
    public void theForceRetryOfAnOpenedLockGoesToTheAddressOfItsLockInfo() {
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        LockInfo lockInfo = new LockInfo();
        lockInfo.setLockCode("L001");
        lockInfo.setMac(MAC);
        OpenLockBean bean = new OpenLockBean();
        bean.setLockInfo(lockInfo);
        bean.setBlutoothResult("");
        bean.setBtLockType("btLock_Type_handover_physical");
        // The result screen gets its bean through the static mHolder field, not the intent, so it
        // is set before startActivity.
        OpenLockBean.mHolder = bean;
        host.top().startActivity(new Intent(host.top(), ConnectBtResultActivity.class));
        host.until(() -> host.top() instanceof ConnectBtResultActivity, 30000);

        host.tap(host.top().findViewById(R.id.tv_retry)).settle();

        // The shadow of the remote device records GATT connections, so a non-empty list means the
        // retry connected to MAC.
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().isEmpty());
    }

    @Test
    public void aResultScreenGivenTheOfflineFlowAnewReturnsItsButtonToThatFlow() {
        AppHost host = StartJobsTest.logIn(StartJobsTest.onFile());
        LockInfo lockInfo = new LockInfo();
        lockInfo.setLockCode("L001");
        lockInfo.setMac(MAC);
        OpenLockBean bean = new OpenLockBean();
        bean.setLockInfo(lockInfo);
        bean.setBlutoothResult("");
        bean.setBtLockType("btLock_Type_handover_physical");
        OpenLockBean.mHolder = bean;
        host.top().startActivity(new Intent(host.top(), ConnectBtResultActivity.class));
        host.until(() -> host.top() instanceof ConnectBtResultActivity, 30000);
        ConnectBtResultActivity result = (ConnectBtResultActivity) host.top();

        // onNewIntent is called directly on the running screen, so the offline key_from reaches
        // the existing instance.
        result.onNewIntent(new Intent(result, ConnectBtResultActivity.class).putExtra("key_from", "from_offline_open_lock"));
        host.settle().tap(result.findViewById(R.id.btloker_over_connect)).settle();

        // The button ends the screen with result code 1 and key_operator
        // "result_open_lock_complete".
        assertEquals(1, shadowOf(result).getResultCode());
        assertEquals("result_open_lock_complete", shadowOf(result).getResultIntent().getStringExtra("key_operator"));
    }

    /** opType of each record the lock endpoints kept for the demand's lock, in order. */
    private static List<String> opTypes(AppHost host, String collection) {
        List<String> opTypes = new ArrayList<>();
        // The filter is built with record(), so only entries whose parentTaskNo is DEMAND and
        // whose mac is MAC are kept.
        for (JsonObject record : host.server().store().find(collection, record("parentTaskNo", DEMAND, "mac", MAC))) {
            opTypes.add(record.get("opType").getAsString());
        }
        return opTypes;
    }

    private static JsonObject record(String... pairs) {
        JsonObject record = new JsonObject();
        // Arguments are read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
