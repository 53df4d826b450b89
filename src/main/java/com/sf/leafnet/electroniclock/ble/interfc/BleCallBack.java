/*
 * Callback contract reporting per-MAC BLE connection results, state changes, and data received or
 * sent.
 */
package com.sf.leafnet.electroniclock.ble.interfc;

public interface BleCallBack {

    void setConnectResult(String Mac, int result);

    void revData(String Mac, byte[] data);

    void sendData(String Mac, byte[] data);

    void setConnectStateChanged(String Mac, int res);
}
