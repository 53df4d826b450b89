/*
 * Discovers nearby Bluetooth devices through classic discovery and an ACTION_FOUND broadcast
 * receiver, recording each named device once with the type it reports. Listeners added through
 * addScanListener receive each newly found device on the main thread. waitForTarget answers at
 * once if the MAC was already seen; otherwise it arms an 8-second timeout on the thread pool under
 * TAGTASK, which the receiver silences by setting mFoundWaitingDev when that MAC shows up.
 * stopScan does its work only after startScan has set isScanning. Type 2 is passed on as 2 except
 * for devices named XS2310, which are reported as 0.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.R;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ScalesScanner implements IScalesScanner, Runnable {

    /**
     * Task tag shared by the waitForTarget timeout, so both stopScan and a new waitForTarget can
     * cancel the pending one.
     */
    private final static String TAGTASK = "SCALESSCANNER";

    /**
     * Seconds waitForTarget waits before reporting onError(1); used with TimeUnit.SECONDS.
     */
    private final static int WAIT_DURATION = 8;

    private String TAG = "ScalesScanner";

    private boolean isScanning;

    /**
     * Set by the receiver when the waited MAC arrives and read by the timeout; reset by startScan
     * and by each waitForTarget.
     */
    private boolean mFoundWaitingDev;

    private String mWaitMac;
    private WeakReference<IScanCallback> mWaitCallbackHolder;

    private BluetoothAdapter mBluetoothAdapter; // 定义蓝牙适配器对象

    /**
     * Callbacks are held weakly and nothing in this class removes entries; entries whose referent
     * is gone are skipped during delivery.
     */
    private Set<WeakReference<IScanCallback>> mCallbacks = new HashSet<>();

    /**
     * Named devices seen so far; startScan does not clear it, so waitForTarget can answer from an
     * earlier scan.
     */
    private final Set<BluetoothDevice> mDiscoveredDevices = new HashSet<>();
    /**
     * Maps MAC address to the type stored at discovery; an XS2310 is stored as 0 whatever it
     * reports.
     */
    public HashMap<String, Integer> devTypeRecorder = new HashMap<>();

    private BluetoothGatt mGatt = null;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Keeps the latest GATT handle so disConnect can reach it.
            mGatt = gatt;
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }
    };

    @Override
    public void startScan(Context context) {
        Log.i("BtLockerTag", "startScan");
        // The flag is set before the adapter null check, so a later stopScan still unregisters the
        // receiver registered below even when there is no adapter.
        isScanning = true;
        mFoundWaitingDev = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // 获得蓝牙适配器对象
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(this.mReceiver, filter);
        if (mBluetoothAdapter == null) {
            Log.e("BtLockerTag", "Device does not support Bluetooth");
            return;
        }
        mBluetoothAdapter.startDiscovery();
    }

    @Override
    public void addScanListener(IScanCallback callback) {
        WeakReference<IScanCallback> rf = new WeakReference<>(callback);
        mCallbacks.add(rf);
    }

    @Override
    public void stopScan(Context context) {
        Log.i("BtLockerTag", "stopScan");
        // The guard stops unregisterReceiver from running on a receiver that is not registered,
        // which would throw IllegalArgumentException.
        if (isScanning()) {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.cancelDiscovery();
            }
            if (context != null) {
                context.unregisterReceiver(this.mReceiver); // Don't forget to unregister the ACTION_FOUND receiver.
            }
            isScanning = false;
            // Also drops any pending waitForTarget timeout, so it cannot fire onError after the
            // scan has stopped.
            ThreadPoolManager.getInstance().cancelTask(TAGTASK, true);
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    @Override
    public void waitForTarget(String mac, IScanCallback callback) {
        Log.i("BtLockerTag", "waitForTarget mac:" + mac);
        // Devices already found are checked first, so a known MAC is answered synchronously
        // without scheduling a timeout.
        for (BluetoothDevice dev : mDiscoveredDevices) {
            if (dev != null && dev.getAddress().equals(mac)) {
                // A known device with no recorded type gets a failure toast, and the callback is
                // not invoked at all.
                if (devTypeRecorder.get(dev.getAddress()) == null) {
                    // 设备未记录类型时提示连接失败
                    ToastUtil.showToast(R.string.bt_connect_bt_fail);
                    return;
                }
                // Unboxes the recorded type; 2 is passed through and every other value is reported
                // as 0.
                if (devTypeRecorder.get(dev.getAddress()) == 2) {
                    callback.onDiscoverDevice(dev, dev.getAddress(), dev.getName(), 2);
                } else {
                    callback.onDiscoverDevice(dev, dev.getAddress(), dev.getName(), 0);
                }
                return;
            }
        }
        // Runs on a pool thread; it reports onError(1) only if the caller is still reachable and
        // the device was not found. It cancels discovery but leaves the receiver registered and
        // isScanning set.
        Runnable mWaitCallback = () -> {
            if (mWaitCallbackHolder.get() != null && !mFoundWaitingDev) {
                Log.i("BtLockerTag", "scanning timeout mWaitMac:" + mWaitMac);
                // 没扫描到目标，超时，停止扫描
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                mWaitCallbackHolder.get().onError(1);
            }
        };
        ThreadPoolManager.getInstance().cancelTask(TAGTASK, true);
        // Reset before scheduling, so a find from an earlier wait cannot silence this new timeout.
        mFoundWaitingDev = false;
        ThreadPoolManager.getInstance().
                scheduleDelay(mWaitCallback, TAGTASK, WAIT_DURATION, TimeUnit.SECONDS);
        // The timeout reads these fields when it runs, not when it is scheduled. A later
        // waitForTarget call cancels an earlier pending timeout before scheduling its own.
        mWaitMac = mac;
        mWaitCallbackHolder = new WeakReference<>(callback);
    }

    @Override
    public void disConnect() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices with no name are ignored here, and repeats of a known device go to the
                // else branch.
                if (dev.getName() != null && !mDiscoveredDevices.contains(dev)) {
                    mDiscoveredDevices.add(dev);
                    int devType = dev.getType();
                    // Example: a device named XS2310 that reports type 2 is recorded and reported
                    // as 0.
                    if (TextUtils.equals(dev.getName(), "XS2310")) {
                        // XS2310 按类型 0 处理
                        devTypeRecorder.put(dev.getAddress(), 0);
                        devType = 0;
                    } else {
                        devTypeRecorder.put(dev.getAddress(), devType);
                    }
                    // A match on the waited MAC invokes its callback directly on the receiver
                    // thread, unlike the listeners below, which are posted.
                    if (!TextUtils.isEmpty(mWaitMac)
                            && mWaitCallbackHolder != null
                            && mWaitCallbackHolder.get() != null
                            && dev.getAddress().equals(mWaitMac)) {
                        if (devType == 2 && !TextUtils.equals(dev.getName(), "XS2310")) {
                            mWaitCallbackHolder.get().onDiscoverDevice(dev, dev.getAddress(), dev.getName(), 2);
                        } else {
                            mWaitCallbackHolder.get().onDiscoverDevice(dev, dev.getAddress(), dev.getName(), 0);
                        }
                        // Set after the callback so the pending timeout finds it true and stays
                        // silent.
                        mFoundWaitingDev = true;
                    }
                    Log.i("BtLockerTag", "repeat dev mReceiver :" + dev.getAddress());
                    if (mCallbacks.isEmpty()) {
                        return;
                    }
                    // Copies the possibly overridden type into a final local for the posted
                    // lambda.
                    final int finalDevType = devType;
                    // Listeners are notified on a later main-thread pass; one exception from a
                    // listener ends the loop for the rest and is only logged.
                    UiUtils.getMainThreadHandler().post(() -> {
                        try {
                            for (WeakReference<IScanCallback> c : mCallbacks) {
                                if(c == null || c.get() == null || dev.getName() == null || dev.getAddress() == null){
                                    continue;
                                }
                                if (finalDevType == 2 && !TextUtils.equals(dev.getName(), "XS2310")) {
                                    c.get().onDiscoverDevice(dev, dev.getAddress(), dev.getName(), 2);
                                } else {
                                    c.get().onDiscoverDevice(dev, dev.getAddress(), dev.getName(), 0);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, " onReceive : " + e);
                        }
                    });
                } else {
                    // On a repeat broadcast, scanning stops if no activities remain on the stack.
                    if (ActivityManager.getInstance().activityStackSize() == 0) {
                        // 关闭Activity场景
                        stopScan(context);
                    }
                    if (context != null) {
                        String className = context.getClass().getSimpleName();
                        Log.i("BtLockerTag", "repeat dev:" + dev.getAddress()
                                + " className : " + className);
                    }
                }
            }
        }
    };

    @Override
    public void run() {
        // Uses the adapter fetched by the last startScan; the field is null until startScan has
        // run.
        if (mBluetoothAdapter == null) {
            Log.e("BtLockerTag", "Device does not support Bluetooth");
            return;
        }
        mBluetoothAdapter.startDiscovery();
    }
}
