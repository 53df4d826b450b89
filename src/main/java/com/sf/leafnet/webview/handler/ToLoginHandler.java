/*
 * Sends the user back to the login screen when the page asks, unless the login activity is already
 * on top. It checks the current activity through ActivityManager, shows a relogin toast, then
 * calls LoginUtils.toLoginActivityLoginOut(true). The callback is never used.
 */
package com.sf.leafnet.webview.handler;

import android.app.Activity;
import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.LoginUtils;
import com.sf.leafnet.view.act.LoginActivity;
import com.tencent.mars.xlog.Log;

public class ToLoginHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "toLogin";

    private Context mContext;

    public ToLoginHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "toLogin");

        boolean loginTop = isLoginPageOnTop();
        Log.i("MainAppTag", "isLoginTop:" + loginTop);

        if(loginTop){
            // 当前在登录页则不进行后续操作
            return;
        }

        ToastUtil.showToast(mContext, mContext.getString(R.string.sun_qi_he_relogin_tip));

        LoginUtils.toLoginActivityLoginOut(true);
    }

    /**
     * The login page counts as on top only when the current activity is a LoginActivity. A null
     * activity, or an exception while reading it, gives false, so the relogin flow then runs.
     */
    private boolean isLoginPageOnTop(){
        boolean loginTop = false;
        try {
            Activity activity = ActivityManager.getInstance().currentActivity();
            if(null != activity){
                if(activity instanceof LoginActivity){
                    loginTop = true;
                }
            }
        }catch (Exception e){
            Log.e("MainAppTag", "isLoginPageOnTop error:" + e);
        }

        return loginTop;
    }
}
