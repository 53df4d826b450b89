/*
 * Shows a dialog view whose confirm button logs the user out. The button finishes every activity
 * tracked by ActivityManager and then either shows a token toast or, in the other branch, sends a
 * "to_login" event to the host with the value "true". Per the overrides, the back key does not
 * close it and it is not shown full screen.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.R;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

/**
 * 退出登录 dialog
 *
 */
public class LoginOutDialogView extends BaseDialogView implements View.OnClickListener {

    private final static  String TAG = "LoginOutDialogView";
    private Button tvConfirm;

    public LoginOutDialogView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected int setViewLayoutId() {
        return R.layout.login_out_dialog_layout;
    }

    /**
     * Nothing is read from the intent.
     */
    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected void initView() {
        super.initView();
        // A translucent backdrop colour sits behind the dialog content.
        setBackgroundColor(mContext.getResources().getColor(R.color.transparent20));
        tvConfirm = mView.findViewById(R.id.btnConfirm);
        tvConfirm.setOnClickListener(this);
    }


    /**
     * 点击返回鍵是否关闭弹窗
     */
    @Override
    protected boolean setBackPressedSwitch() {
        return false;
    }

    @Override
    protected boolean setFullScreenSwitch() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            Log.i("LoginOutHint","repeat login. now logout ... confirm!");
            toLoginActivityLoginOut(true);
        }
    }

    /**
     * isOut is only logged. When any of the three PluginUtils checks is true a toast is shown
     * before finishing; otherwise activities are finished first and the host is asked to open
     * login.
     */
    private void toLoginActivityLoginOut(boolean isOut) {
        if(PluginUtils.isFengyuan() || PluginUtils.isSite() || PluginUtils.isShunZhuan()){
            Log.i(TAG, " toLoginActivityLoginOut : "+isOut);
            ToastUtil.showToast(R.string.fengyuan_token);
            ActivityManager.getInstance().finishAllActivity();
        } else {
            ActivityManager.getInstance().finishAllActivity();
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(true));
        }

    }
}
