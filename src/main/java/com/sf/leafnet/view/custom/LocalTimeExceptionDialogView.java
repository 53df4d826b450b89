/*
 * A dialog view shown when the local time check fails. It reuses the logout dialog layout and
 * replaces the content with the time-exception message. Confirming logs out and resets data,
 * closes the database, and then sends "exit_app" to the host through RePluginHostEvent. Both base
 * switch hooks return false.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.BaseDialogView;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.utils.LoginManager;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

/**
 * @ClassName: LocalTimeExceptionDialogView
 * @Description: 本地时间异常弹窗
 */
public class LocalTimeExceptionDialogView extends BaseDialogView implements View.OnClickListener{
    private String TAG = "LocalTimeException";

    private Button tvConfirm;
    private TextView tvContent;
    public LocalTimeExceptionDialogView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected int setViewLayoutId() {
        return R.layout.login_out_dialog_layout;
    }

    /**
     * Nothing is read from the intent; the message is fixed.
     */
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
        tvConfirm = mView.findViewById(R.id.btnConfirm);
        tvContent = mView.findViewById(R.id.tvContent);
        tvConfirm.setOnClickListener(this);
        // The content text is replaced here because the shared layout belongs to the logout
        // dialog.
        tvContent.setText(UiUtils.getString(R.string.time_exception_check_result_error));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm){
            Log.i(TAG, "stop use! confirm!");
            // Logout and data reset run before closeSqlDb, so the reset still has an open
            // database.
            LoginManager.getInstance().logoutAndResetDatas();
            exitApp();
        }
    }

    /**
     *  关闭数据库并退出应用
     */
    private void exitApp() {
        LeafnetDao.getInstance(UiUtils.getContext()).closeSqlDb();
        sentExitApp();
    }

    /**
     * 通知退出应用
     */
    private void sentExitApp(){
        // The payload is empty; the "exit_app" key alone carries the request.
        RePluginHostEvent.Companion.getInstance().sendAppServiceData("exit_app", "");
    }
}
