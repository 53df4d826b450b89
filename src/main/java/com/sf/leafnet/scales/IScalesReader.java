/*
 * Contract for a weight source: startReceiving connects to the given device and delivers readings
 * to the IScalesCallback, and disConnectSocket ends the link where one is held.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

interface IScalesReader {

    /**
     * 开始从输入源中读取数据
     */
    void startReceiving(Context context, BluetoothDevice remoteDevice,
                        String deviceScannerName,
                        String deviceName,
                        IScalesCallback scalesCallback);

    void disConnectSocket();
}
