/*
 * Holds the last wine-box query response and the chosen Bluetooth device in static fields, so
 * different screens can share them. The response field is volatile, so a write on one thread is
 * visible to reads on other threads. clearData resets only the box response; the Bluetooth device
 * stays set until it is replaced.
 */
package com.sf.leafnet.buildbag.constants;

import android.bluetooth.BluetoothDevice;

import com.sf.basebiz.bean.QueryWineBoxInfoResp;

public class WinePackageCache {

    private static volatile QueryWineBoxInfoResp mBoxInfoResp;

    private static BluetoothDevice bluetoothDevice;
    private WinePackageCache() {}

    public static QueryWineBoxInfoResp getBoxInfoResp() {
        return mBoxInfoResp;
    }

    public static void setBoxInfoResp(QueryWineBoxInfoResp boxInfoResp) {
        mBoxInfoResp = boxInfoResp;
    }

    public static BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public static void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        WinePackageCache.bluetoothDevice = bluetoothDevice;
    }

    /**
     * The device is left untouched here, so a paired printer or scanner survives a data reset.
     */
    public static void clearData(){
        if (mBoxInfoResp != null){
            mBoxInfoResp = null;
        }
    }
}
