package com.sf.leafnet.electroniclock.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.ble.BleManager;
import com.sf.leafnet.electroniclock.ble.EncryptUtils;
import com.sf.leafnet.electroniclock.util.Constants;
import com.sf.leafnet.print.testing.BuildConfig;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import server.StubServer;

/**
 * Job 51, the lock half: a lock scanned on BluetoothScanActivity is opened, and later closed, by
 * BtLockActivity over Bluetooth LE (Robolectric's GATT shadows, answered here as a version 1 lock
 * answers), and the result screen reports each operation to the lock endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class BtLockFlowTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final byte[] TOKEN = {0x11, 0x22, 0x33, 0x44};

    @Test
    public void scannedLockIsOpenedAndThenClosed() throws Exception {
        StubServer server = BuildConfig.use();
        JsonObject lock = new JsonObject();
        lock.addProperty("lockCode", "L001");
        lock.addProperty("mac", MAC);
        server.store().add("locks", lock);
        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BtLockExtCache.requireId = "R001";
        BtLockExtCache.carNo = "B12345";

        // open: the lock answers the token request as closed, so the app sends the open command
        Lock device = new Lock();
        BtLockActivity opening = scanLock("btlocker_open_true", server, "lockInfo/checkIfLockAvailable");
        assertArrayEquals(new byte[]{0x06, 0x01, 0x01, 0x01}, device.attach().command(4));
        device.reply(0x06, 0x02, 0x07, TOKEN[0], TOKEN[1], TOKEN[2], TOKEN[3], 0, 0, 0, 0, 0, 1);
        assertArrayEquals(new byte[]{0x05, 0x01, 0x0A, 0, 0, 0, 0, 0, 0, TOKEN[0], TOKEN[1], TOKEN[2], TOKEN[3]}, device.command(13));
        finish(result(opening, true), server);
        assertEquals("2", operation(server, 0));

        // close: token (open), battery query, close command, then the lock reports it is locked
        BtLockActivity closing = scanLock("btlocker_close_true", server, "lockInfo/queryStatusAndBindLocks");
        device.attach();
        device.reply(0x06, 0x02, 0x07, TOKEN[0], TOKEN[1], TOKEN[2], TOKEN[3], 0, 0, 0, 0, 0, 0);
        assertArrayEquals(new byte[]{0x02, 0x01, 0x05, 0x01, TOKEN[0], TOKEN[1], TOKEN[2], TOKEN[3]}, device.command(8));
        device.reply(0x02, 0x02, 0x01, 80);
        assertArrayEquals(new byte[]{0x05, 0x07, 0x05, 0x01, TOKEN[0], TOKEN[1], TOKEN[2], TOKEN[3]}, device.command(8));
        device.reply(0x05, 0x08, 0x01);
        finish(result(closing, false), server);
        assertEquals("1", operation(server, 1));
    }

    /** Scans the lock on the scan screen and goes on to the lock screen it opens. */
    private static BtLockActivity scanLock(String openOrClose, StubServer server, String endpoint) {
        OpenLockBean bean = new OpenLockBean();
        bean.setBlutoothOpenOrClose(openOrClose);
        bean.setBtLockType("btLock_Type_handover_dds");
        bean.setOmcsUpload("0");
        bean.setOrgCode("755A");
        bean.setOperateEmpCode("01234567");
        OpenLockBean.mHolder = bean;
        BluetoothScanActivity scan = Robolectric.buildActivity(BluetoothScanActivity.class).setup().get();
        int asked = server.received(BuildConfig.HAND_OVER_PATH + endpoint).size();
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // screens started earlier in the flow
        }
        scan.discernSuccess(MAC);
        await(() -> server.received(BuildConfig.HAND_OVER_PATH + endpoint).size() > asked
                && shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BtLockActivity.class.getName(), next.getComponent().getClassName());
        BtLockActivity lock = Robolectric.buildActivity(BtLockActivity.class, next).setup().get();
        idle();
        return lock;
    }

    /** The result screen the lock screen went on to, with the outcome it reports. */
    private static ConnectBtResultActivity result(BtLockActivity lock, boolean open) {
        await(() -> shadowOf(lock).peekNextStartedActivity() != null);
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(ConnectBtResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(open, next.getBooleanExtra("btlocker_close_or_open_tag", !open));
        assertTrue(next.getBooleanExtra("btlocker_open_lock_success_or_faile_tag", false));
        return Robolectric.buildActivity(ConnectBtResultActivity.class, next).setup().get();
    }

    /** Completes the operation on the result screen: it reports the lock, then the task. */
    private static void finish(ConnectBtResultActivity result, StubServer server) {
        int done = server.received(BuildConfig.HAND_OVER_PATH + "lockInfo/completeLockUnlock").size();
        // the lock's own report comes first
        await(() -> server.store().find("lockReports", new JsonObject()).size() > done);
        int kept = server.store().find("lockOperations", new JsonObject()).size();
        result.findViewById(R.id.btloker_over_connect).performClick();
        await(() -> server.store().find("lockOperations", new JsonObject()).size() > kept);
    }

    /** opType of the index-th completed lock task of the requirement. */
    private static String operation(StubServer server, int index) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("parentTaskNo", "R001");
        criteria.addProperty("mac", MAC);
        List<JsonObject> operations = server.store().find("lockOperations", criteria);
        return operations.get(index).get("opType").getAsString();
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

    /** A version 1 lock: it answers each command frame with an encrypted reply frame. */
    private static final class Lock {
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic notify;

        /** Serves the lock's GATT service on the app's newest connection and accepts it. */
        Lock attach() {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
            await(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
            List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
            gatt = gatts.get(gatts.size() - 1);
            BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_V1, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleManager.WRITE_V1,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            notify = new BluetoothGattCharacteristic(BleManager.NOTIFY_V1, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            notify.addDescriptor(new BluetoothGattDescriptor(BleManager.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            shadowOf(gatt).notifyConnection(MAC);
            idle();
            return this;
        }

        /** The first n bytes of the last command the app wrote, decrypted. */
        byte[] command(int n) {
            await(() -> shadowOf(gatt).getLatestWrittenBytes() != null);
            byte[] frame = EncryptUtils.decrypt(shadowOf(gatt).getLatestWrittenBytes(), Constants.KEY);
            return Arrays.copyOf(frame, n);
        }

        void reply(int... values) {
            byte[] frame = new byte[16];
            for (int i = 0; i < values.length; i++) {
                frame[i] = (byte) values[i];
            }
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, EncryptUtils.encrypt(frame, Constants.KEY));
            idle();
        }
    }
}
