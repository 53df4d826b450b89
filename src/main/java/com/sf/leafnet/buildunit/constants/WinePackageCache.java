/*
 * Holds static state for the wine packaging flow: the wine box query response in a volatile field
 * and a Bluetooth device in a plain field.
 */
package com.sf.leafnet.buildunit.constants;

import android.bluetooth.BluetoothDevice;

import com.sf.basebiz.bean.QueryWineBoxInfoResp;

public class WinePackageCache {

    //定义构造
    private WinePackageCache() {

    }

    //酒箱信息
    private static volatile QueryWineBoxInfoResp mBoxInfoResp;

    public static QueryWineBoxInfoResp getBoxInfoResp() {
        return mBoxInfoResp;
    }

    public static void setBoxInfoResp(QueryWineBoxInfoResp boxInfoResp) {
        mBoxInfoResp = boxInfoResp;
    }


    /**
     * This field is not volatile and clearData does not reset it. The stored device stays until
     * setBluetoothDevice replaces it.
     */
    private static BluetoothDevice bluetoothDevice;

    public static BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public static void setBluetoothDevice(BluetoothDevice device) {
        bluetoothDevice = device;
    }

    public static void clearData() {
        if (mBoxInfoResp != null) {
            mBoxInfoResp = null;
        }
    }
}
