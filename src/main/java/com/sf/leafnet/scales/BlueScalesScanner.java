/*
 * Discovers Bluetooth scales and forwards their weights to an IScalesCallback. startScan takes the
 * default adapter and runs run() on a new thread. run looks up the device at mConnectMac: for an
 * LE device whose name starts with FAYA or XS it hands the link to BleScaleBluetoothUtils, with
 * readerListener receiving weights, and otherwise it starts a legacy LE scan. In that scan,
 * advertisements go to filterDevice until the address given to waitForTarget is seen; after that,
 * records from the matched device are parsed as weights. setConnectMacAddress must come before
 * startScan, and startReceiving supplies the callback that readings reach.
 */
package com.sf.leafnet.scales;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.autowarehouse.XsHexUtil;
import com.sf.leafnet.print.device.BlueDeviceMessage;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BlueScalesScanner implements IScalesScanner, Runnable, IScalesReader {

    private static final String TAG = BlueScalesScanner.class.getSimpleName();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBLEScanner;
    private ScanSettings mScanSettings;
    /**
     * Weak references let registered listeners still be collected; cleared entries stay in the set
     * and are skipped. WeakReference keeps identity equality, so adding the same listener twice
     * notifies it twice.
     */
    private final Set<WeakReference<IScanCallback>> mCallbacks = new HashSet<>();

    /**
     * Switches leScanCallback from discovery to weight reading. It is set by a match in
     * filterDevice or by setFindWaitBlueDeviceMessage and reset by startScan; while true, the
     * waitForTarget timeout reports no error.
     */
    private boolean mFoundWaitingDev;
    private WeakReference<IScanCallback> mWaitCallbackHolder;
    private String mWaitMac;
    /**
     * Seconds before waitForTarget reports a timeout.
     */
    private static final int WAIT_DURATION = 10;
    /**
     * Task tag for the waitForTarget timeout; stopScan cancels tasks under it in the plain-scan
     * path.
     */
    public static final String TAGTASK = "BLUESCALESSCANNER";

    /**
     * Scan data of the awaited device; its address decides which advertisements are read as
     * weights. stopScan clears it.
     */
    private BlueDeviceMessage findWaitBlueDeviceMessage = null;
    private String mConnectMac = "";
    /**
     * Set only by run() on the FAYA/XS path and nulled on the other path; stopScan and
     * onConnectState read it.
     */
    private BluetoothDevice mRemoteDevice;
    private BluetoothGatt mGatt = null;
    private final Context context;
    private String mRemoteDeviceName;

    private IScalesCallback mCallBack;
    private boolean isScanning;

    /**
     * Only records the GATT handle; weights come from advertisement records in onLeScan, not from
     * characteristic reads.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            // Stored so disConnect() can drop the link.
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


    /**
     * Last weight forwarded from advertisements; a reading equal to it is dropped.
     */
    private String lastWeight;

    private final static String ERROR = "error";

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {


            // Weight mode needs the found flag, a recorded target and an advertisement from that
            // target's address; every other advertisement goes to discovery.
            if (mFoundWaitingDev && findWaitBlueDeviceMessage!= null && TextUtils.equals(findWaitBlueDeviceMessage.getDevice().getAddress(), device.getAddress())) {
                String weightData = BleScaleBluetoothUtils.postWeightData(scanRecord);

                // Readings equal to the error marker or to the previous value are dropped. For
                // example, successive records yielding 1.25, 1.25, 1.30 reach onRead twice, as
                // 1.25 and 1.30.
                if (!TextUtils.equals(weightData, ERROR) && !TextUtils.equals(lastWeight, weightData)) {
                    Log.i(TAG, "find mac:" + findWaitBlueDeviceMessage.getDevice().getAddress() +" ,cur MAC: " + device.getAddress() + " , rec weight: " + weightData + " , last weight: " + (StringUtil.isNotBlank(lastWeight) ? lastWeight : "null"));
                    lastWeight = weightData;

                    mRemoteDeviceName = device.getName();
                    if (mCallBack != null) {
                        mCallBack.onRead(weightData);
                    }

                    // Connects at most once while no handle is held; with autoConnect true the
                    // stack connects whenever the device becomes available, and gattCallback
                    // replaces the stored handle on each state change.
                    if (mGatt == null) {
                        mGatt = device.connectGatt(context, true, gattCallback);
                    }
                }

            } else {
                filterDevice(device, rssi, scanRecord);
            }


        }
    };

    public BlueScalesScanner(Context context) {
        this.context = context;
    }

    public void setConnectMacAddress(String connectMac) {
        mConnectMac = connectMac;
    }

    @Override
    public void startScan(Context context) {
        Log.i("BtLockerTag", "startScan");
        // Set before the worker starts, so a stopScan called right after still takes a shutdown
        // path.
        isScanning = true;
        mFoundWaitingDev = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // getBluetoothLeScanner exists from API 21 only.
        if (mBluetoothAdapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }

        // Each call starts a fresh thread running run().
        new Thread(this).start();
    }

    @Override
    public void addScanListener(IScanCallback scanCallback) {
        WeakReference<IScanCallback> ref = new WeakReference<>(scanCallback);
        mCallbacks.add(ref);
    }


    @Override
    public void stopScan(Context context) {
        Log.i("BtLockerTag", "stopScan");
        if (isScanning()) {
            // Picks the shutdown path by the device recorded in run(); with none recorded, the
            // plain LE scan is stopped.
            boolean isLubanz = mRemoteDevice != null && !TextUtils.isEmpty(mRemoteDeviceName) && (mRemoteDeviceName.startsWith("FAYA") || mRemoteDeviceName.startsWith("XS"));
            if (isLubanz) {
                BleScaleBluetoothUtils.setReaderLister(null);
                try {
                    // Requires the constructor's context to be an Activity; a failed cast or
                    // disconnect is caught and logged here.
                    BleScaleBluetoothUtils.disConnect((Activity) context);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            } else {
                // Stops the legacy scan, clears the flag and cancels the pending waitForTarget
                // timeout under TAGTASK.
                mBluetoothAdapter.stopLeScan(leScanCallback);
                isScanning = false;
                ThreadPoolManager.getInstance().cancelTask(TAGTASK, true);
            }
        }

        // Drops the target, so a later scan starts in discovery mode.
        if (findWaitBlueDeviceMessage != null) {
            findWaitBlueDeviceMessage = null;
        }

    }


    public boolean isScanning() {
        return isScanning;
    }

    @Override
    public void waitForTarget(String mac, IScanCallback scanCallback) {
        Log.i("BtLockerTag", "waitForTarget mac:" + mac);
        // A later call replaces the target and callback; timeouts already scheduled still fire and
        // read these fields as they are at that moment.
        mWaitMac = mac;
        mWaitCallbackHolder = new WeakReference<>(scanCallback);
        // After WAIT_DURATION seconds, if the waiter is still reachable and no match was made,
        // discovery is cancelled and the waiter gets ERROR_CODE_TIMEOUT.
        ThreadPoolManager.getInstance().scheduleDelay(() -> {
            if (mWaitCallbackHolder.get() == null) {
                return;
            }

            if (!mFoundWaitingDev) {
                Log.i("BtLockerTag", "scanning timeout mWaitMac:" + mWaitMac);
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.cancelDiscovery();
                }

                mWaitCallbackHolder.get().onError(IScanCallback.ERROR_CODE_TIMEOUT);
            }
        }, TAGTASK, WAIT_DURATION, TimeUnit.SECONDS);
    }

    @Override
    public void disConnect() {
        // Only the GATT link opened in weight mode is dropped; nothing happens if connectGatt was
        // never called.
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    @Override
    public void run() {
        // Null when the device has no Bluetooth, as set by startScan.
        if (mBluetoothAdapter == null) {
            Log.e("BtLockerTag", "Device does not support Bluetooth");

            return;
        }


        // getRemoteDevice rejects a malformed address, so mConnectMac must hold a valid MAC here.
        BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mConnectMac);
        boolean isBlueTootheDevice = remoteDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE;

        // Same name rule as stopScan and startReceiving: an LE device whose name starts with FAYA
        // or XS.
        boolean isLubanz = isBlueTootheDevice && !TextUtils.isEmpty(remoteDevice.getName()) && (remoteDevice.getName().startsWith("FAYA") || remoteDevice.getName().startsWith("XS"));

        if (isLubanz) {
            // The address is passed before init and the listener after it, and the cast needs an
            // Activity context. The device and name are kept for stopScan and onConnectState.
            mBluetoothAdapter.cancelDiscovery();
            BleScaleBluetoothUtils.setConnectMacAddress(mConnectMac);
            BleScaleBluetoothUtils.init((Activity) context);
            BleScaleBluetoothUtils.setReaderLister(readerListener);

            mRemoteDevice = remoteDevice;
            mRemoteDeviceName = remoteDevice.getName();
        } else {
            // Cleared so stopScan takes the plain-scan path.
            mRemoteDevice = null;
            mBluetoothAdapter.startLeScan(leScanCallback);
        }
    }

    /**
     * Stores the callback that both weight paths report to. scannerName is passed to onConnected
     * in the address position.
     */
    @Override
    public void startReceiving(Context context, BluetoothDevice device, String scannerName, String name, IScalesCallback scalesCallback) {
        SfGatherUtils.gathBlueScale("FLAG_XSLB_SCALES", BlueScalesScanner.class.getSimpleName(), name, scannerName);

        this.mCallBack = scalesCallback;

        // Reports a connection at once when a target has already been matched.
        if (findWaitBlueDeviceMessage != null && findWaitBlueDeviceMessage.getDevice().getAddress() != null) {
            mCallBack.onConnected(findWaitBlueDeviceMessage.getDevice(), findWaitBlueDeviceMessage.getDevice().getName(), findWaitBlueDeviceMessage.getDevice().getAddress(), 8);
        }


        boolean isLubanz = !TextUtils.isEmpty(name) && (name.startsWith("FAYA") || name.startsWith("XS"));
        // For a FAYA/XS name with an existing connection, this reports the connection and
        // re-registers readerListener, so weights flow to this callback.
        if (BleScaleBluetoothUtils.isConnected() && isLubanz) {
            mCallBack.onConnected(device, name, scannerName, 8);
            BleScaleBluetoothUtils.setReaderLister(readerListener);
        }
    }


    @Override
    public void disConnectSocket() {
        // This class holds no socket, so the call only logs.
        android.util.Log.i(TAG, "disConnectSocket");

    }

    /**
     * Discovery path: only non-empty records from devices whose name contains XS anywhere are
     * considered, and others are ignored. Each live listener is notified in a posted task, while
     * the waiter for the awaited device is notified directly.
     */
    public void filterDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (scanRecord != null && scanRecord.length > 0) {
            XsHexUtil.encodeHexStr(scanRecord);

            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("XS")) {
                if (!mCallbacks.isEmpty()) {
                    UiUtils.postTaskSafely(() -> {
                        for (WeakReference<IScanCallback> ref : mCallbacks) {
                            final IScanCallback callback = ref.get();
                            if (callback != null) {
                                callback.onDiscoverDevice(device, device.getAddress(), device.getName(), IScanCallback.TYPE_TRADITIONLE);
                            }
                        }
                    });
                }

                BlueDeviceMessage blueDeviceMessage = new BlueDeviceMessage(device, rssi, scanRecord, 4);
                // A match needs a wait address, a reachable waiter and an equal address. It
                // records the device and switches later advertisements from this address into
                // weight mode.
                if (!TextUtils.isEmpty(mWaitMac) && mWaitCallbackHolder != null) {
                    if (mWaitCallbackHolder.get() != null && TextUtils.equals(device.getAddress(), mWaitMac)) {
                        mFoundWaitingDev = true;
                        findWaitBlueDeviceMessage = blueDeviceMessage;
                        mWaitCallbackHolder.get().onDiscoverDevice(device, device.getAddress(), device.getName(), IScanCallback.TYPE_TRADITIONLE);
                    }
                }
            }
        }
    }

    public BlueDeviceMessage getFindWaitBlueDeviceMessage() {
        return findWaitBlueDeviceMessage;
    }

    /**
     * Supplies the target from outside. It also sets the found flag, so weight mode starts and the
     * pending timeout reports no error.
     */
    public void setFindWaitBlueDeviceMessage(BlueDeviceMessage findWaitBlueDeviceMessage) {
        mFoundWaitingDev = true;
        this.findWaitBlueDeviceMessage = findWaitBlueDeviceMessage;
    }

    /**
     * Static, so every instance shares it: the beep for a value is skipped only when it equals the
     * previous value seen.
     */
    private static String lastSoundData = "";

    /**
     * Handles weight and state events from BleScaleBluetoothUtils on the FAYA/XS path. Numeric
     * results are always forwarded, and non-numeric ones become an empty string. A beep plays for
     * values other than 0.0 and 0.00 that differ from the last one, so 1.50, 1.50, 0.00, 1.50
     * beeps on the first and last.
     */
    private BleScaleReaderListener readerListener = new BleScaleReaderListener() {
        @Override
        public void onWeighData(String result) {

            if (mCallBack != null) {
                if (HoliScalesReader.isNumeric(result)) {

                    if (!TextUtils.equals(result, "0.0") && !TextUtils.equals(result, "0.00") && !TextUtils.equals(lastSoundData, result)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);

                    }
                    lastSoundData = result;

                    mCallBack.onRead(result);
                } else {
                    mCallBack.onRead("");
                }
            }
        }

        @Override
        public void onConnectState(int state) {

            // Only state 2 is acted on; it reports the device and name recorded in run(), with
            // mConnectMac as the address.
            if (state == 2) {
                if (mCallBack != null) {
                    mCallBack.onConnected(mRemoteDevice, mRemoteDeviceName, mConnectMac, 8);
                }
            }


        }
    };

    /**
     * Implemented by readerListener and registered through BleScaleBluetoothUtils.setReaderLister.
     */
    public interface BleScaleReaderListener {
        void onWeighData(String weight);

        void onConnectState(int state);
    }
}
