/*
 * Carries one Bluetooth discovery result: device, signal strength, raw scan record and type, all
 * set through the constructor. Only the device has a setter. The no-argument constructor leaves
 * device and record null and both numbers 0.
 */
package com.sf.leafnet.print.device;

import android.bluetooth.BluetoothDevice;

/**
 * 一次蓝牙发现的结果：设备、信号强度、广播数据与设备类型
 */
public class BlueDeviceMessage {

    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;
    private int type;

    public BlueDeviceMessage() {
    }

    public BlueDeviceMessage(BluetoothDevice device, int rssi, byte[] scanRecord, int type) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.type = type;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in this object.
     */
    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getType() {
        return type;
    }
}
