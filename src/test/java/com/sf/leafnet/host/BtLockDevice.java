// Stand-in for a device: a version 1 Bluetooth LE electronic lock on a vehicle's door, reached by the handheld through Robolectric's Bluetooth shadows.
package com.sf.leafnet.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sf.leafnet.electroniclock.ble.BleManager;
import com.sf.leafnet.electroniclock.ble.EncryptUtils;
import com.sf.leafnet.electroniclock.util.Constants;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * A version 1 lock: its code and address are those the backend holds for it (collection "locks"),
 * and it is locked when the backend's last binding of it to a vehicle says CLOSE. Its address is
 * printed on it ({@link #label()}), which is what the handheld's scanner reads.
 * <p>
 * It accepts the handheld's GATT connection, serves the version 1 service, and answers each
 * encrypted command frame the app writes: token (06 01: 06 02 with a new token and, in byte 12,
 * whether it is locked), battery (02 01: 02 02), open (05 01 with its password and the token:
 * it opens, 05 02 status 0) and close (05 07 with the token: it locks, 05 08). A frame without
 * the connection's token is not answered.
 */
public final class BtLockDevice {

    private static final int BATTERY = 80;

    private final String mac;
    private final List<String> done = new ArrayList<>();
    private final Handler air = new Handler(Looper.getMainLooper());
    private boolean locked;

    BtLockDevice(StubServer server, String lockCode) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("lockCode", lockCode);
        List<JsonObject> locks = server.store().find("locks", criteria);
        if (locks.isEmpty()) {
            throw new IllegalArgumentException("the backend holds no lock " + lockCode);
        }
        mac = locks.get(0).get("mac").getAsString();
        JsonObject bound = new JsonObject();
        bound.addProperty("lockMac", mac);
        List<JsonObject> bindings = server.store().find("lockBindings", bound);
        locked = !bindings.isEmpty() && "CLOSE".equals(bindings.get(bindings.size() - 1).get("status").getAsString());
        // the handheld's Bluetooth is on, as on a handheld that works with locks
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setGattConnectionInterceptor(this::accept);
    }

    /** The code printed on the lock: its address. */
    public String label() {
        return mac;
    }

    public boolean locked() {
        return locked;
    }

    /** What the lock did, in order: "open" and "close". */
    public List<String> done() {
        return new ArrayList<>(done);
    }

    /** A new connection from the handheld: the lock serves its service and takes the link. */
    private void accept(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_V1, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleManager.WRITE_V1,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleManager.NOTIFY_V1,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BleManager.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).setGattCallback(new Link(gatt, shadowOf(gatt).getGattCallback(), notify));
        air.post(() -> shadowOf(gatt).notifyConnection(mac));
    }

    /** The lock's end of one connection: frames written by the handheld arrive here. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;
        private final byte[] token = new byte[4];

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
            new SecureRandom().nextBytes(token);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            byte[] frame = EncryptUtils.decrypt(characteristic.getValue(), Constants.KEY);
            if (frame != null) {
                air.post(() -> take(frame));
            }
        }

        private void take(byte[] f) {
            if (f[0] == 0x06 && f[1] == 0x01) {
                answer(0x06, 0x02, 0x07, token[0], token[1], token[2], token[3], 0, 0, 0, 0, 0, locked ? 1 : 0);
            } else if (f[0] == 0x02 && f[1] == 0x01 && tokenAt(f, 4)) {
                answer(0x02, 0x02, 0x01, BATTERY);
            } else if (f[0] == 0x05 && f[1] == 0x01 && tokenAt(f, 9)
                    && Arrays.equals(Arrays.copyOfRange(f, 3, 9), Constants.DEF_PWD)) {
                locked = false;
                done.add("open");
                answer(0x05, 0x02, 0x01, 0);
            } else if (f[0] == 0x05 && f[1] == 0x07 && tokenAt(f, 4)) {
                locked = true;
                done.add("close");
                answer(0x05, 0x08, 0x01, 0);
            }
        }

        private boolean tokenAt(byte[] frame, int from) {
            return Arrays.equals(Arrays.copyOfRange(frame, from, from + 4), token);
        }

        private void answer(int... values) {
            byte[] frame = new byte[16];
            for (int i = 0; i < values.length; i++) {
                frame[i] = (byte) values[i];
            }
            if (!shadowOf(gatt).isClosed()) {
                app.onCharacteristicChanged(gatt, notify, EncryptUtils.encrypt(frame, Constants.KEY));
            }
        }
    }
}
