/*
 * Sends text from the page to the Bluetooth printer and replies with "true" or "false" from the
 * SPP write.
 */
package com.sf.leafnet.webview.handler;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.utils.PrintManager;
import com.tencent.mars.xlog.Log;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class PrintHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "Print";

    private Context mContext;

    public PrintHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "PrintHandler:" + data);
        Map job =
                GsonUtil.json2Bean(data, Map.class);

        // The returned instance is not used; the write below goes through the static
        // zpBluetoothPrinter.SPPWrite.
        PrintManager.getInstance(mContext);

        boolean ret = false;

        try {
            // The "data" text is encoded as GBK bytes. If that encoding is unsupported, ret stays
            // false and the page receives "false".
            ret = zpBluetoothPrinter.SPPWrite(((String) job.get("data")).getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        function.onCallBack("" + ret);
    }

}
