/*
 * Process-wide singleton that wraps the default Bluetooth adapter to run BLE scans and report only
 * devices whose advertised name matches the cage vehicle number format. startScan chooses the API
 * by platform level: BluetoothLeScanner with a low-latency setting on Lollipop and later, and the
 * adapter-level LE scan before that. Both paths filter names the same way and hand each match to
 * the caller's ScanCallBack as a map of name and RSSI strings. The mScanning flag links startScan
 * and stopScan, so a second start is ignored while a scan runs and stopScan removes the same
 * callback object that started it.
 */
package com.sf.leafnet.webview.handler.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class BleManager {

    /**
     * Receives each accepted device as a map with string values under the keys name and rssi.
     */
    public interface ScanCallBack{
        void success(HashMap device);
    }

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBLEScanner;

    /**
     * A name is accepted only if it is exactly 22 characters long and starts with SP, e.g. SP
     * followed by 20 more characters.
     */
    private final int CAGE_VEHICLE_NO_LENGTH = 22; //托盘编号长度
    private final String CAGE_VEHICLE_NO_PREFIX = "SP"; //托盘编号前缀

    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private ScanCallback mScanCallback;
    private ScanSettings mScanSettings;

    private Handler mHandler;
    /**
     * Set when a scan starts and cleared in stopScan; while it is true, further startScan calls do
     * nothing.
     */
    private boolean mScanning = false;

    private ArrayList<BluetoothDevice> mScanDevices = new ArrayList<BluetoothDevice>();

    /**
     * Holder idiom: the JVM creates sInstance lazily and only once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final BleManager sInstance = new BleManager();
    }

    public static BleManager getInstance() {
        return BleManager.SingletonHolder.sInstance;
    }

    private BleManager() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The scanner can be null here, for example while Bluetooth is off, which is why startScan
        // fetches it again.
        mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
        // Handler() binds to the Looper of whichever thread first calls getInstance.
        mHandler = new Handler();

        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Low latency scans most aggressively, trading battery for quicker results.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        mScanSettings = builder.build();

    }

    public boolean isEnabled(){
        return mBluetoothAdapter.isEnabled();
    }

    public void startScan(BleManager.ScanCallBack callBack){
        if (!mScanning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == mBLEScanner) {
                    mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
                }
                // If no scanner is available yet, the method returns without marking a scan as
                // running, so a later call can try again.
                if (null == mBLEScanner) {
                    return;
                }
                mScanning = true;
                // A new callback is created for each scan and kept in a field because stopScan
                // must pass the identical object to stop it.
                mScanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        Log.i("MainAppTag", "onScanResult,name=" + result.getDevice().getName() + ",rssi=" + result.getRssi());
                        String name = result.getDevice().getName();
                        // Names that are null, not 22 characters long, or missing the SP prefix
                        // are dropped without a callback.
                        if(null!=name && name.length()== CAGE_VEHICLE_NO_LENGTH && name.startsWith(CAGE_VEHICLE_NO_PREFIX)){
                            HashMap map = new HashMap(2);
                            map.put("name",result.getDevice().getName());
                            // RSSI is stored as a string, e.g. -67 becomes "-67".
                            map.put("rssi",result.getRssi()+"");
                            callBack.success(map);
                        }
                    }
                };
                // A null filter list reports every advertising device, which is why the filtering
                // is done in the callback.
                mBLEScanner.startScan(null, mScanSettings, mScanCallback);
            } else {
                mScanning = true;
                mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice device, int resultCode, byte[] scanRecord) {
                        Log.i("MainAppTag", "onLeScan" + device + ",resultCode=" + resultCode + ",scanRecord=" + scanRecord);
                        String name = device.getName();
                        if(null!=name && name.length()== CAGE_VEHICLE_NO_LENGTH && name.startsWith(CAGE_VEHICLE_NO_PREFIX)){
                            HashMap map = new HashMap(2);
                            map.put("name",device.getName());
                            // The second callback argument is stored under rssi as a string.
                            map.put("rssi",resultCode+"");
                            callBack.success(map);
                        }

                    }
                };
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        }
    }

    public void stopScan(){
        if(mScanning){
            // The branch taken must match the one startScan took, since each API only stops
            // callbacks it registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mScanning = false;
                mBLEScanner.stopScan(mScanCallback);
            } else {
                mScanning = false;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }
}
