/*
 * JavaScript bridge handler that answers a web page's query with whether the default Bluetooth
 * adapter is on, serialized through GsonUtil.bean2Json.
 */
package com.sf.leafnet.webview.handler.ble;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.baseutils.GsonUtil;

public class BleIsEnabled implements BridgeHandler{

    public static final String HANDLE_NAME = "bleIsEnabled" ;

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack(GsonUtil.bean2Json(BleManager.getInstance().isEnabled()));
    }
}
