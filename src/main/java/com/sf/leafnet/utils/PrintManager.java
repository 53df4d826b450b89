/*
 * Hands out one shared Bluetooth printer object, built lazily from the first caller's context with
 * double-checked locking.
 */
package com.sf.leafnet.utils;

import android.content.Context;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class PrintManager {

    /**
     * volatile makes the unlocked first check see a fully built printer.
     */
    private static volatile zpBluetoothPrinter mInstance;

    private PrintManager() {}

    /**
     * Later calls ignore their context and return the printer built for the first one.
     */
    public static zpBluetoothPrinter getInstance(Context context) {
        if(mInstance == null) {
            synchronized(PrintManager.class) {
                if (mInstance == null) {
                    mInstance = new zpBluetoothPrinter(context);
                }
            }
        }
        return mInstance;
    }
}
