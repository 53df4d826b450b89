/*
 * Bridge handler that starts a BLE scan with the ScanCallBack supplied at construction, so matched
 * devices go to that callback and not to the bridge reply.
 */
package com.sf.leafnet.webview.handler.ble;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class BleStartScanHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "bleStartScan" ;

    private BleManager.ScanCallBack mScanCallBack;

    public BleStartScanHandler(BleManager.ScanCallBack callBack){
        this. mScanCallBack = callBack;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        BleManager.getInstance().startScan(mScanCallBack);
        // Replies success straight away, including when startScan returned early because a scan
        // was already running or no scanner existed.
        function.onCallBack("success");
    }
}
