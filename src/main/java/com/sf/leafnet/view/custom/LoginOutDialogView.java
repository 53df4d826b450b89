/*
 * A dialog view for the repeated-login notice. It tints its own background with transparent20 and
 * wires the confirm button to log the event and call LoginUtils.toLoginActivityLoginOut(true). The
 * intent is ignored, and both base switch hooks return false.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sf.commui.view.BaseDialogView;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.LoginUtils;
import com.tencent.mars.xlog.Log;

public class LoginOutDialogView extends BaseDialogView implements View.OnClickListener{

    private Button tvConfirm;
    public LoginOutDialogView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected int setViewLayoutId() {
        return R.layout.login_out_dialog_layout;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected boolean setFullScreenSwitch() {
        return false;
    }

    @Override
    protected boolean setBackPressedSwitch() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // The tint is set on this view itself, so it shows around the inflated layout.
        setBackgroundColor(mContext.getResources().getColor(R.color.transparent20));
        tvConfirm = mView.findViewById(R.id.btnConfirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener, so the id check filters nothing else today.
        if (v.getId() == R.id.btnConfirm){
            Log.i("LoginOutHint", "repeat login. now logout ... confirm!");
            LoginUtils.toLoginActivityLoginOut(true);
        }
    }
}
