package com.sf.leafnet.print;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

public class Utils {

    /**
     * A device must pass both the class check and the name check.
     */
    public static boolean isValidDevice(BluetoothDevice device) {
        return deviceIsPrinter(device) && matches(device);
    }

    // Major class 0x06 (imaging) with minor class 0x80 (printer)
    public static boolean deviceIsPrinter(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
            return false;
        }

        // Splits the class value into its high and low byte, e.g. 0x0680 gives 0x06 and 0x80.
        int major = bluetoothClass.getDeviceClass() / 0x100;
        int minor = bluetoothClass.getDeviceClass() % 0x100;
        return ((major == 0x06) && (minor == 0x80));
    }

    // True if the passed in device name contains any of the valid device name prefixes.
    private static boolean matches (BluetoothDevice device) {
        String deviceName = device.getName();
        if (deviceName == null) {
            return false;
        }

        final String [] VALID_NAME_PREFIXES = Const.VALID_PRINT_DEVICE_NAMES_PREFIX;
        for (String prefix : VALID_NAME_PREFIXES) {
            // contains() is used, so a listed prefix matches anywhere in the name, not only at its
            // start.
            if (deviceName.contains(prefix)) {
                return true;
            }
        }

        return false;
    }
}
