/*
 * Answers the page's addHeader bridge call with a JSON object of request header values taken from
 * the logged-in user and the device. getHeaders fills a HeaderResp, GsonUtil turns it into a
 * string, and that string goes straight to the callback. If the employee code, department code or
 * token is empty, only the system code is set. The stored Context is used only to reach the
 * telephony service on newer Android versions.
 */
package com.sf.leafnet.webview.handler;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.HeaderResp;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

public class AddHeaderHandler implements BridgeHandler {
    public static final String HANDLE_NAME = "addHeader";

    private Context context;
    public AddHeaderHandler(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "addHeader:获取头信息");
        String headers = GsonUtil.bean2Json(getHeaders());
        // headers carry the token and device identifiers, so only their presence is logged
        Log.i("MainAppTag", "headers ready, length=" + (headers == null ? 0 : headers.length()));
        function.onCallBack(headers);
    }

    /**
     * Fields are filled in a fixed order, so the early return leaves every user and device field
     * unset.
     */
    private HeaderResp getHeaders(){
        HeaderResp headerResp = new HeaderResp();
        headerResp.setSystemCode("leafnet");
        if(TextUtils.isEmpty(UserInfo.getEmpCode())
        || TextUtils.isEmpty(UserInfo.getDeptCode())
        || TextUtils.isEmpty(UserInfo.getToken())){
            return headerResp;
        }
        headerResp.setOperatorNo(UserInfo.getEmpCode());
        headerResp.setTransitDepotNo(UserInfo.getDeptCode());
        headerResp.setTeminalNo(DeviceUtil.getDeviceId(LeafnetAppContext.getAppContext()));
        headerResp.setSystemModel(DeviceUtil.getSystemModel());
        headerResp.setSystemAssetNo(DeviceUtil.getAssetNo());
        // API 29 is Android 10. Below it, DeviceUtil supplies the IMEI. From 29 on,
        // TelephonyManager.getImei(0) reads slot 0, and any exception is logged, which leaves the
        // IMEI unset while the token is still added.
        if(Build.VERSION.SDK_INT < 29){
            headerResp.setSystemIMEI(DeviceUtil.getIMEI(AppContext.getAppContext()));
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getImei(0);
                headerResp.setSystemIMEI(imei);
            } catch (Exception e){
                Log.e("MainAppTag", "getHeaders :" + e);
            }
        }
        headerResp.setToken(UserInfo.getToken());
        return headerResp;
    }
}
