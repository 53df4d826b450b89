/*
 * Listener for discovered devices, each tagged with a type constant, and for errors such as no
 * device being found for an awaited address in time.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothDevice;

public interface IScanCallback {
    /**
     * 经典蓝牙设备
     */
    int TYPE_TRADITION = 0;
    int TYPE_ZICOX = 1;
    int TYPE_TRADITIONLE = 2;
    /**
     * 等待超时仍未发现设备
     */
    int ERROR_CODE_TIMEOUT = 1;

    void onDiscoverDevice(BluetoothDevice device, String address, String name, int type);

    void onError(int code);
}
