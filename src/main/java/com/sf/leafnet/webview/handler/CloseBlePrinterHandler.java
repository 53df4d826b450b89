/*
 * Disconnects the shared PrintManager printer connection when the page asks, then replies with an
 * empty string.
 */
package com.sf.leafnet.webview.handler;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.leafnet.utils.PrintManager;
import com.tencent.mars.xlog.Log;

public class CloseBlePrinterHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "CloseBlePrinter";

    private Context mContext;

    public CloseBlePrinterHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "ConnectBlePrinterHandler:" + data);

        PrintManager.getInstance(mContext).disconnect();

        // The empty reply only signals that the call finished; no disconnect result is passed
        // back.
        function.onCallBack("");

    }
}
