/*
 * Shows a message dialog whose text comes from the launching intent's key_disinfect_task_msg
 * extra, in a scrollable normal-weight text view. The confirm button finishes the host activity,
 * and each resume logs the message with the current time.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.baseutils.DateUtil;
import com.sf.commui.view.BaseDialogView;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.AppGatherUtils;

/**
 * @Description : 推送消息弹窗
 */
public class PushMessageDialogView extends BaseDialogView implements View.OnClickListener {

    private TextView tvContent;
    private Button tvConfirm;
    private String msg;

    public PushMessageDialogView(Context activity, Intent intent){
        super(activity,intent);
    }

    @Override
    protected void initView() {
        super.initView();
        tvConfirm = (Button) mView.findViewById(R.id.btnConfirm);
        tvConfirm.setOnClickListener(this);
        tvContent = (TextView) mView.findViewById(R.id.tvContent);
        tvContent.setTypeface(null, Typeface.NORMAL);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // msg is filled in getIntentData. If the extra is absent, msg is null and the text shows
        // empty.
        tvContent.setText(msg);
    }

    @Override
    protected void getIntentData(Intent intent) {
        msg=intent.getStringExtra("key_disinfect_task_msg");
    }

    @Override
    protected int setViewLayoutId() {
        return  R.layout.login_out_dialog_layout;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btnConfirm){
            // Closing is done by finishing the whole host activity.
            mActivity.finish();
        }
    }

    @Override
    protected void onResume() {
        // Logs on every resume, not only the first, passing the current time formatted by DateUtil
        // together with the shown message.
        super.onResume();
        //消杀任务提醒页面埋点
        AppGatherUtils.gatherGermicidalRemind(DateUtil.getCurrentTime(DateUtil.getDateFormat1()),msg);
    }

    @Override
    protected boolean setFullScreenSwitch() {
        return false;
    }

    @Override
    protected boolean setBackPressedSwitch() {
        return false;
    }
}
