/*
 * Keeps Bluetooth LE connections to electronic locks in one shared manager, at most one per lock
 * address, stored in mLinks. connect closes any old link, and the new Link then opens a GATT
 * connection and retries failed attempts. It finds the lock's service and enables notifications
 * before it counts as ready. sendData writes frames through the found write characteristic, and
 * replies arrive in onCharacteristicChanged and are copied before being posted. connect, sendData,
 * disConnect and the retry step lock on the manager. A Link removed from mLinks or marked closed
 * ignores later GATT callbacks.
 */
package com.sf.leafnet.electroniclock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sf.leafnet.electroniclock.ble.interfc.BleCallBack;
import com.sf.leafnet.electroniclock.ble.interfc.LockCallBack;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth LE links to electronic locks, one per lock address.
 * <p>
 * A lock serves one GATT service with a write characteristic for command frames and a notify
 * characteristic for its replies; version 1 and version 2 locks use different services. Events
 * reach the {@link BleCallBack} on the main thread: setConnectResult 1 once the link is ready for
 * commands (0 when it could not be made), revData for each reply, and setConnectStateChanged 0
 * when a ready link drops.
 */
public class BleManager {

    private static final String TAG = "BleManager";

    public static final UUID SERVICE_V1 = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_V1 = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_V1 = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_V2 = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_V2 = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_V2 = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Client characteristic configuration descriptor, written to turn notifications on.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Created lazily by getmInstance and kept afterwards; only the Context of the first call is
     * used.
     */
    private static BleManager mInstance;

    /**
     * Application context, so the long-lived singleton holds no activity.
     */
    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    /**
     * GATT callbacks arrive off the main thread; every BleCallBack event is posted through this
     * handler instead.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one Link per address. It is read and changed only inside code synchronized on the
     * manager, since HashMap has no locking of its own.
     */
    private final Map<String, Link> mLinks = new HashMap<>();

    private BleManager(Context context) {
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing. The adapter can
        // still be null on a device without Bluetooth, which connect checks.
        mAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The class lock keeps two threads from making two instances; the context argument is ignored
     * after the first call.
     */
    public static synchronized BleManager getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BleManager(context);
        }
        return mInstance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mAdapter;
    }

    /**
     * Opens a link to the lock at mac, replacing any link to it.
     *
     * @param retries      further attempts when the connection fails before it is ready
     * @param versionTwo   true for version 2 locks
     * @param lockCallBack the caller's lock callback; the link reports through callBack only
     */
    public synchronized void connect(String mac, BleCallBack callBack, int retries, boolean versionTwo, LockCallBack lockCallBack) {
        // Closing the old link first marks it closed, so its late callbacks are dropped and cannot
        // act on the new connection.
        disConnect(mac);
        // checkBluetoothAddress wants six upper-case hex pairs split by colons:
        // "AA:BB:CC:DD:EE:FF" passes and "aa:bb:cc:dd:ee:ff" fails. A failed check still answers
        // through callBack with result 0 and stores nothing.
        if (mAdapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            Log.e(TAG, "connect: no adapter or bad address " + mac);
            post(() -> callBack.setConnectResult(mac, 0));
            return;
        }
        Link link = new Link(mac, callBack, retries, versionTwo);
        // Stored before open, so a failure inside open finds the link current and reports it.
        mLinks.put(mac, link);
        link.open();
    }

    /**
     * Writes one command frame to the lock at mac. False when there is no ready link.
     */
    @SuppressWarnings("deprecation")
    public synchronized boolean sendData(String mac, byte[] data) {
        Link link = mLinks.get(mac);
        // Tests for a found write characteristic, which onServicesDiscovered sets; a null frame is
        // refused too.
        if (link == null || link.write == null || data == null) {
            Log.e(TAG, "sendData: no link to " + mac);
            return false;
        }
        // The frame is put on the characteristic object and then queued. writeCharacteristic
        // returns false when the stack does not take it, for example while another GATT operation
        // is still running.
        link.write.setValue(data);
        boolean sent = link.gatt.writeCharacteristic(link.write);
        if (sent) {
            // Echoed to the callback only for an accepted write, passing the caller's array itself
            // rather than a copy.
            post(() -> link.callBack.sendData(mac, data));
        }
        return sent;
    }

    public synchronized void disConnect(String mac) {
        // Removing first makes isCurrent false for this link, so a fail already underway on the
        // GATT thread no longer reports. An unknown address does nothing.
        Link link = mLinks.remove(mac);
        if (link != null) {
            link.close();
        }
    }

    private synchronized boolean isCurrent(Link link) {
        // Identity test: a link replaced by a newer connect to the same address is no longer
        // current.
        return mLinks.get(link.mac) == link;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * One GATT connection and its callback.
     */
    private final class Link extends BluetoothGattCallback {
        final String mac;
        final BleCallBack callBack;
        final boolean versionTwo;
        /**
         * Attempts still allowed after a failure before ready; onConnectionStateChange counts it
         * down.
         */
        int retries;
        /**
         * Replaced on each retry; null only if connectGatt returned none.
         */
        BluetoothGatt gatt;
        /**
         * Set once the lock's service is found; sendData needs it.
         */
        BluetoothGattCharacteristic write;
        boolean ready;
        /**
         * Set by close and checked first in the callbacks, so a disconnected or replaced link
         * stops acting.
         */
        boolean closed;

        Link(String mac, BleCallBack callBack, int retries, boolean versionTwo) {
            this.mac = mac;
            this.callBack = callBack;
            this.retries = retries;
            this.versionTwo = versionTwo;
        }

        void open() {
            BluetoothDevice device = mAdapter.getRemoteDevice(mac);
            // autoConnect false makes a direct attempt, and TRANSPORT_LE asks for an LE link; this
            // Link receives the callbacks.
            gatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
            if (gatt == null) {
                fail("connectGatt gave no gatt");
            }
        }

        void close() {
            // Set before disconnect, so the state callback that disconnect causes is ignored
            // rather than treated as a drop or a retry.
            closed = true;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        private void fail(String why) {
            Log.e(TAG, mac + ": " + why);
            // Only the link still held in mLinks reports, and disConnect removes it, so a link
            // reports failure at most once.
            if (isCurrent(this)) {
                disConnect(mac);
                post(() -> callBack.setConnectResult(mac, 0));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (closed) {
                return;
            }
            // A connected link is not yet usable; readiness waits for service discovery and the
            // notification setup.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // A drop after ready is reported as state change 0, not as a connect result, and
                // removes the link, so a new connect is needed.
                if (ready) {
                    ready = false;
                    disConnect(mac);
                    post(() -> callBack.setConnectStateChanged(mac, 0));
                } else if (retries > 0) {
                    // Locked, with closed checked again, because disConnect or a new connect may
                    // run on another thread, and a link closed meanwhile must not reopen. The
                    // failed GATT client is closed before open makes a new one.
                    synchronized (BleManager.this) {
                        if (closed) {
                            return;
                        }
                        retries--;
                        g.close();
                        open();
                    }
                } else {
                    fail("connection failed, status " + status);
                }
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (closed) {
                return;
            }
            // versionTwo picks the service and both characteristic ids together, so a lock of the
            // other version fails here.
            BluetoothGattService service = g.getService(versionTwo ? SERVICE_V2 : SERVICE_V1);
            BluetoothGattCharacteristic notify = service == null ? null
                    : service.getCharacteristic(versionTwo ? NOTIFY_V2 : NOTIFY_V1);
            BluetoothGattCharacteristic writeCharacteristic = service == null ? null
                    : service.getCharacteristic(versionTwo ? WRITE_V2 : WRITE_V1);
            // A failed discovery or a missing characteristic ends the attempt without any retry.
            if (status != BluetoothGatt.GATT_SUCCESS || notify == null || writeCharacteristic == null) {
                fail("lock service not found");
                return;
            }
            write = writeCharacteristic;
            // This only enables notifications locally; writing the descriptor is what asks the
            // lock to send them.
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CCCD);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (g.writeDescriptor(descriptor)) {
                    // ready once the lock has taken the descriptor (onDescriptorWrite)
                    return;
                }
            }
            // Reached when the descriptor is absent or its write was refused; the link then counts
            // as ready at once.
            onReady();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The write status is not checked here; the !ready test keeps result 1 from being
            // posted twice.
            if (!closed && !ready) {
                onReady();
            }
        }

        private void onReady() {
            // Set before the post, so a later drop is treated as a state change rather than a
            // retry.
            ready = true;
            post(() -> callBack.setConnectResult(mac, 1));
        }

        /**
         * The platform delivers a notification to one of these two overloads depending on its API
         * level; both pass it to received.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            received(value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            received(characteristic.getValue());
        }

        private void received(byte[] value) {
            if (closed || value == null) {
                return;
            }
            // Copied because the posted runnable runs later on the main thread, and the received
            // buffer may change before then.
            byte[] data = value.clone();
            post(() -> callBack.revData(mac, data));
        }
    }
}
