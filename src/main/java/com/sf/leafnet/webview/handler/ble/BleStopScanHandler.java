/*
 * Bridge handler that stops the running BLE scan, but only while the adapter reports Bluetooth as
 * enabled.
 */
package com.sf.leafnet.webview.handler.ble;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class BleStopScanHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "bleStopScan" ;

    @Override
    public void handler(String data, CallBackFunction function) {
        if(BleManager.getInstance().isEnabled()){
            BleManager.getInstance().stopScan();
        }
    }
}
