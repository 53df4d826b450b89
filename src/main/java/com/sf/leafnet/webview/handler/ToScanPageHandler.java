/*
 * Opens WebViewScanActivity for the page's scan request and later returns the scan result through
 * the callback saved from that request. The host, either a BaseWebViewFragment or a BaseActivity,
 * starts the activity for a result with request code 10001, and onScanResult forwards a result
 * string to the saved callback.
 */
package com.sf.leafnet.webview.handler;

import android.content.Intent;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.basebiz.base.BaseActivity;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.view.act.WebViewScanActivity;
import com.sf.leafnet.webview.BaseWebViewFragment;

public class ToScanPageHandler<T> implements BridgeHandler {

    public static final String HANDLE_NAME = "scan";

    private CallBackFunction mCallBackFunction;

    private T target;

    public ToScanPageHandler(T target) {
        this.target = target;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "scan");
        // The callback is stored before the launch, and each new scan request replaces it, so only
        // the latest request gets the next result.
        mCallBackFunction = function;

        // A target of any other type keeps the stored callback but opens nothing.
        if (target instanceof BaseWebViewFragment) {
            BaseWebViewFragment baseWebViewFragment = (BaseWebViewFragment) target;
            Intent intent = new Intent(baseWebViewFragment.getContext(), WebViewScanActivity.class);
            baseWebViewFragment.startActivityForResult(intent, 10001);
        } else if (target instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) target;
            Intent intent = new Intent(baseActivity, WebViewScanActivity.class);
            baseActivity.startActivityForResult(intent, 10001);
        }
    }

    /**
     * Nothing is sent if no scan request has arrived yet. The log line serialises the data as
     * JSON, so a plain string appears in quotes.
     */
    public void onScanResult(String data) {
        Log.i("MainAppTag", "onScanResult:" + GsonUtil.bean2Json(data));

        if (mCallBackFunction != null) {
            mCallBackFunction.onCallBack(data);
        }
    }
}
