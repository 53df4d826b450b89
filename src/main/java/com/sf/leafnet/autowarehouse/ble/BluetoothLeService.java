/*
 * Bound service holding at most one GATT connection. A client binds, calls initialize, then calls
 * connect with a device address. The callback then announces the connection, starts service
 * discovery, switches on the lock's notify characteristic and announces discovery. Writes go
 * through getGattCharacteristic and writeCharacteristic, and each notification is rebroadcast with
 * its raw bytes. Results reach listeners only as package-limited broadcasts, and unbinding closes
 * the connection.
 */
package com.sf.leafnet.autowarehouse.ble;

import android.app.Service;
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
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.mars.xlog.Log;

import java.util.UUID;

/**
 * 与蓝牙锁的 GATT 连接：连接、写指令，并把连接状态和锁的回复以广播发给 BluetoothUtil
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    public static final String ACTION_GATT_CONNECTED = "com.solrodor.dts.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.solrodor.dts.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.solrodor.dts.ACTION_DATA_AVAILABLE";
    public static final String ACTION_DATA_FAILURE = "com.solrodor.dts.ACTION_DATA_FAILURE";
    public static final String EXTRA_DATA = "com.solrodor.dts.EXTRA_DATA";

    /**
     * Hands clients this service instance directly, which works only for clients in the same
     * process.
     */
    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The GATT client is released on unbind, so a client that binds again must call connect
        // again.
        close();
        return super.onUnbind(intent);
    }

    /**
     * @return false 时设备没有蓝牙
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing system service and a missing adapter both leave the adapter null, and then
        // connect refuses every address.
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        // checkBluetoothAddress accepts only the upper-case, colon-separated form such as
        // 00:11:22:AA:BB:CC.
        if (mBluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "connect: adapter not initialized or bad address " + address);
            return false;
        }
        // Any earlier client is closed first, so the single field never drops an open connection.
        close();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect is false, so this is a direct attempt. Its outcome arrives later in
        // onConnectionStateChange, not in the return value.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps the client object; only close, connect or unbinding releases it.
            mBluetoothGatt.disconnect();
        }
    }

    private void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    public BluetoothGattCharacteristic getGattCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = mBluetoothGatt.getService(serviceUuid);
        // Null when there is no connection, when the service was not discovered, or when the
        // service lacks the characteristic.
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // A missing connection and a write the stack refuses to queue both become
        // ACTION_DATA_FAILURE. A queued write that fails later is reported from
        // onCharacteristicWrite.
        if (mBluetoothGatt == null || !mBluetoothGatt.writeCharacteristic(characteristic)) {
            broadcast(new Intent(ACTION_DATA_FAILURE));
        }
    }

    private void broadcast(Intent intent) {
        // Limiting the broadcast to this app's package keeps other apps from receiving the lock
        // data.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(new Intent(ACTION_GATT_CONNECTED));
                // Discovery starts after the connected broadcast, so listeners learn of the link
                // before services are ready.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered status: " + status);
                return;
            }
            // replies of the lock arrive as notifications
            BluetoothGattService service = gatt.getService(SampleGattAttributes.LOCK_SERVICE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(SampleGattAttributes.LOCK_CHAR_NOTIFY_UUID);
            if (notify != null) {
                // Enabling locally only routes notifications to this callback; the descriptor
                // write below asks the device to send them.
                gatt.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor descriptor = notify.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
            // Sent even when the lock service or its notify characteristic is missing, so
            // listeners still need getGattCharacteristic to check.
            broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only failed writes are broadcast. A successful write produces no event, and the
            // lock's reply arrives as a notification.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(ACTION_DATA_FAILURE));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            broadcast(intent);
        }
    };
}
