/*
 * Tells the page whether DeviceUtil reports infrared scanning as enabled. It wraps the boolean in
 * an IsInFraredScanSupportResp and replies with its JSON; the request data is ignored.
 */
package com.sf.leafnet.webview.handler;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.IsInFraredScanSupportResp;

public class IsInFraredScanSupportHandler implements BridgeHandler {
    public static final String HANDLE_NAME = "isInFraredScanSupport";

    @Override
    public void handler(String data, CallBackFunction function) {
        IsInFraredScanSupportResp isInFraredScanSupportResp = new IsInFraredScanSupportResp();
        isInFraredScanSupportResp.setSupport(DeviceUtil.isInfraredEnabled());
        function.onCallBack(GsonUtil.bean2Json(isInFraredScanSupportResp));
    }
}
