/*
 * Receives a scale reader's events: connection start and success, error codes for connect or read
 * failure, and each weight string, which may be empty.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothDevice;

interface IScalesCallback {
    int ERROR_CONNECT_FAIL = 1;
    int ERROR_READ_FAIl = 2;

    /**
     * 连接
     */
    void onConnected(BluetoothDevice device, String name, String address, int bluetoothType);

    void onStartConnect(String address);

    void onError(int code);

    void onRead(String weight);
}
