/*
 * Starts RFID reading for the page through the listener registered on Rpm, and keeps a separately
 * set callback for delivering scan results. The enum has one constant, so setCallBackFunction and
 * onRfidScanResult work on the same shared field wherever they are called from.
 */
package com.sf.leafnet.webview.handler;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.leafnet.webview.listener.RfidControllerListener;
import com.sf.leafnet.webview.rfid.Rpm;
import com.tencent.mars.xlog.Log;

public enum StartRfidControllerHandler implements BridgeHandler {
    INSTANCE;

    public static final String HANDLE_NAME = "startRfid";

    private CallBackFunction callBackFunction;

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    /**
     * The incoming callback goes to the listener and is not stored in callBackFunction. If no
     * listener is registered, the request is dropped with no reply.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "startRfid");
        RfidControllerListener rfidControllerListener = Rpm.getInstance().getRfidControllerListener();
        if (rfidControllerListener != null) {
            rfidControllerListener.onStartRfid(function);
        }

    }

    /**
     * Results are forwarded only after setCallBackFunction has stored a callback; until then they
     * are discarded.
     */
    public void onRfidScanResult(String data) {
        if (callBackFunction != null) {
            callBackFunction.onCallBack(data);
        }

    }
}
