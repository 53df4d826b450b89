/*
 * Returns the paired Bluetooth devices to the page as JSON, keeping only entries that are non-null
 * and have a non-empty hardware address.
 */
package com.sf.leafnet.webview.handler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.baseutils.GsonUtil;

import java.util.HashSet;
import java.util.Set;

public class BondedBleDevicesHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "BondedBleDevices";

    @Override
    public void handler(String data, CallBackFunction function) {
        Set<BluetoothDevice> bluetoothDeviceSet = filterBlueDevices();
        function.onCallBack(GsonUtil.bean2Json(bluetoothDeviceSet));
    }

    /**
     * A null or empty bonded set is returned as it is, so the page gets GsonUtil's output for it.
     * Otherwise a new HashSet collects the devices that pass the filter.
     */
    private Set<BluetoothDevice> filterBlueDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> deviceSet = adapter.getBondedDevices();
        if (deviceSet == null || deviceSet.isEmpty()) {
            return deviceSet;
        }

        Set<BluetoothDevice> set = new HashSet<>();
        for (BluetoothDevice bluetoothDevice : deviceSet) {
            if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                set.add(bluetoothDevice);

            }
        }
        return set;
    }
}
