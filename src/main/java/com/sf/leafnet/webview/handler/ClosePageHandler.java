/*
 * Closes the hosting activity when the page calls closePage; the data argument is only written to
 * the log.
 */
package com.sf.leafnet.webview.handler;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.basebiz.base.BaseActivity;
import com.tencent.mars.xlog.Log;

public class ClosePageHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "closePage";

    private BaseActivity mBaseActivity;
    public ClosePageHandler(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "closePage:" + data);
        // Finishing the activity is the only effect, and no reply is sent through the callback.
        mBaseActivity.finish();
    }
}
