/*
 * Connects the shared PrintManager to the Bluetooth printer whose address the page sends as JSON,
 * and replies with the connect result as a string.
 */
package com.sf.leafnet.webview.handler;

import android.content.Context;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.PrintManager;
import com.tencent.mars.xlog.Log;

import java.util.Map;

public class ConnectBlePrinterHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "ConnectBlePrinter";

    private Context mContext;

    public ConnectBlePrinterHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "ConnectBlePrinterHandler:" + data);
        // The data is parsed into a Map and its "address" entry is read. For {"address":"aa:bb"},
        // connect receives "AA:BB"; a missing or empty address becomes an empty string.
        String mac =
                (String) GsonUtil.json2Bean(data, Map.class).get("address");

        String address;

        if (TextUtils.isEmpty(mac)) {
            address = "";
        } else {
            address = mac.toUpperCase();
        }


        // On any exception, a toast is posted to the UI thread and the error is logged, and the
        // page gets no callback reply.
        try{
            function.onCallBack("" + PrintManager.getInstance(mContext).connect(address));
        }catch (Exception e){
            UiUtils.postTaskSafely(() -> ToastUtil.showToast(R.string.bluetooth_valid));
            Log.e("ConnectBlePrinter", " handler : " + e);
        }


    }
}
