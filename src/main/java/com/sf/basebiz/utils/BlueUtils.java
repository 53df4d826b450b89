package com.sf.basebiz.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Bluetooth state of the device.
 */
public class BlueUtils {
    private BlueUtils() {
    }

    /**
     * True when the device has Bluetooth and it is switched on.
     */
    public static boolean isBleEnable(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
