/*
 * Stops RFID reading by passing the page's callback to the listener registered on Rpm. When no
 * listener is registered, nothing happens and the page gets no reply.
 */
package com.sf.leafnet.webview.handler;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.leafnet.webview.listener.RfidControllerListener;
import com.sf.leafnet.webview.rfid.Rpm;
import com.tencent.mars.xlog.Log;

public class StopRfidControllerHandler implements BridgeHandler {
    public static final String HANDLE_NAME = "stopRfid";

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "stopRfid");
        RfidControllerListener rfidControllerListener = Rpm.getInstance().getRfidControllerListener();
        if (rfidControllerListener != null) {
            rfidControllerListener.onStopRfid(function);
        }
    }
}
