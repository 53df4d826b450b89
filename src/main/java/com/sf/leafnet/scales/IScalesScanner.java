/*
 * Discovery contract: start or stop scanning, register listeners for found devices, wait for one
 * MAC address with a callback, and drop the connection.
 */
package com.sf.leafnet.scales;

import android.content.Context;

public interface IScalesScanner {
    /**
     * 开始扫描
     */
    void startScan(Context context);

    /**
     * 添加扫描监听
     */
    void addScanListener(IScanCallback scanCallback);

    /**
     * 停止扫描
     */
    void stopScan(Context context);

    /**
     * 等待发现指定的MAC地址的设备
     */
    void waitForTarget(String macAddress, IScanCallback scanCallback);


    void disConnect();
}
