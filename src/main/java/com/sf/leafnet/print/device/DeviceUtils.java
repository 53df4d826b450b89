/*
 * Works out the printer series from a Bluetooth device name. getDeviceName accepts the given name
 * only if it starts with a known series prefix. Otherwise it asks the default adapter for the name
 * of the device at the MAC. getPrinterSeries then maps that name's prefix to a series constant.
 * isBluetoothPrtReady only checks the address saved in DeviceManager, and formatDeviceAddress adds
 * colons to a bare hex MAC.
 */
package com.sf.leafnet.print.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.sf.leafnet.print.Const;
import com.tencent.mars.xlog.Log;

public class DeviceUtils {

    public static String getPrinterSeries(String macAddr, String name) {
        String series = Const.PRINTER_SERIES_UNKNOWN;
        // An empty MAC returns the unknown series even when a good name is passed. The prefixes
        // are tried in order and the first match wins. This list and the one in getDeviceName name
        // the same eleven prefixes and need to change together.
        if (!TextUtils.isEmpty(macAddr)) {
            String deviceName = getDeviceName(macAddr, name);
            if (deviceName != null && !TextUtils.isEmpty(deviceName)) {
                if (deviceName.startsWith("SP12")) {
                    series = "SP12";
                } else if (deviceName.startsWith("SP20")) {
                    series = "SP20";
                } else if (deviceName.startsWith(Const.PRINTER_SERIES_106SPBU)) {
                    series = Const.PRINTER_SERIES_106SPBU;
                } else if (deviceName.startsWith("SNBC")) {
                    series = "SNBC";
                } else if (deviceName.startsWith(Const.PRINTER_SERIES_HD100)) {
                    series = Const.PRINTER_SERIES_HD100;
                } else if (deviceName.startsWith(Const.PRINTER_SERIES_BTP)) {
                    series = Const.PRINTER_SERIES_BTP;
                }else if (deviceName.startsWith(Const.PRINTER_SERIES_EXP)) {
                    series = Const.PRINTER_SERIES_EXP;
                } else if(deviceName.startsWith(Const.PRINTER_SERIES_JLP)){
                    series = Const.PRINTER_SERIES_JLP;
                } else if (deviceName.startsWith(Const.PRINTER_SERIES_HM)) {
                    series = Const.PRINTER_SERIES_HM;
                } else if (deviceName.startsWith(Const.PRINTER_SERIES_XT)) {
                    series = Const.PRINTER_SERIES_XT;
                } else if (deviceName.startsWith(Const.PRINTER_SERIES_QR)) {
                    series = Const.PRINTER_SERIES_QR;
                }
            }
        }

        return series;
    }

    public static String getDeviceName(String macAddr, String name) {
        if (TextUtils.isEmpty(name)) {
            // A name that is empty, or that starts with none of the eleven prefixes, is replaced
            // by the name the adapter reports for the MAC. That name may be "" or null, and
            // getPrinterSeries then returns the unknown series.
            return getDeviceName(macAddr);
        } else if (!name.startsWith("SP20") && !name.startsWith("SP12") && !name.startsWith(Const.PRINTER_SERIES_106SPBU)
                && !name.startsWith("SNBC") && !name.startsWith(Const.PRINTER_SERIES_HD100)
                &&!name.startsWith(Const.PRINTER_SERIES_BTP) && !name.startsWith(Const.PRINTER_SERIES_EXP)
                && !name.startsWith(Const.PRINTER_SERIES_HM) && !name.startsWith(Const.PRINTER_SERIES_XT)
                && !name.startsWith(Const.PRINTER_SERIES_JLP) && !name.startsWith(Const.PRINTER_SERIES_QR)) {
            return getDeviceName(macAddr);
        }

        return name;
    }

    public static boolean isBluetoothPrtReady(Context context) {

        String bluetoothDevAddr = DeviceManager.getInstance(context).getDeviceAddr();
        // True whenever an address has been saved, even if no printer is connected right now.
        return !TextUtils.isEmpty(bluetoothDevAddr);
    }

    private static String getDeviceName(String macAddr) {
        String name = "";
        try {
            // getRemoteDevice throws IllegalArgumentException for an address not in the colon
            // form. The catch turns that, or a missing adapter, into "".
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddr);
                if (device != null) {
                    name = device.getName();
                }
            }

        } catch (Exception e) {
            Log.e("DeviceUtils", "exception: " + e);
        }

        return name;
    }

    public static String formatDeviceAddress(String macAddr) {
        // Only even-length input is split into pairs joined by ':', so "001122AABBCC" becomes
        // "00:11:22:AA:BB:CC". Null, odd-length and empty input are returned unchanged.
        if (macAddr != null && macAddr.length() % 2 == 0) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < macAddr.length(); i += 2) {
                if (i != 0) {
                    result.append(':');
                }

                result.append(macAddr.substring(i, i + 2));

            }
            return result.toString();
        }
        return macAddr;
    }
}
