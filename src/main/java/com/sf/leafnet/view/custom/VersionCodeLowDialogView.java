/*
 * Version-too-low dialog built on BaseDialogView: it reuses the logout dialog layout, replaces its
 * content text with the version message, and sends the user back to login when the confirm button
 * is tapped. Both the full-screen and back-press switches return false.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.commui.view.BaseDialogView;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.LoginUtils;

public class VersionCodeLowDialogView extends BaseDialogView implements View.OnClickListener {
    private Button tvConfirm;
    private TextView tvContent;

    public VersionCodeLowDialogView(Context context, Intent intent) {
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
        // super.initView runs first, before mView is used to find the button and text view.
        tvConfirm = mView.findViewById(R.id.btnConfirm);
        tvConfirm.setOnClickListener(this);
        tvContent = mView.findViewById(R.id.tvContent);
        // Overwrites whatever text the shared layout declares, so the same layout can show this
        // message.
        tvContent.setText(R.string.version_code_low_dialog_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Passing true to the logout-to-login helper is the dialog's only exit; the click
                // handler has no branch that just closes the dialog.
                LoginUtils.toLoginActivityLoginOut(true);
                break;
        }
    }
}
