/*
 * A centered, screen-wide dialog showing the driver, the driver's phone and the load and unload
 * stowage codes of one vehicle task. The constructor inflates the layout and binds every view, so
 * showLoadUnload can be called right after construction, even before show. showLoadUnload first
 * makes all sections visible and then narrows them by task type.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;

/**
 * 装卸车任务详情对话框
 */
public class HighSpeedDetailDialog extends Dialog {
    private Context context;
    private View mDialogView;
    private TextView mTvTitle, mTvDriver, mTvDriverTel, mTvUnloadStowage,mTvLoadStowage;
    private LinearLayout mLlUnloadStowage,mLlLoadStowage;

    public HighSpeedDetailDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    private void initView(Context context) {
        // The title feature has to be removed before setContentView is called, which is why this
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mDialogView == null) {
            //获得dialog的view:
            mDialogView = View.inflate(context, R.layout.dialog_high_speed_detail, null);
        }
        this.context = context;
        this.setContentView(mDialogView);
        mTvTitle = (TextView) mDialogView.findViewById(R.id.tv_detail_title);
        mTvDriver = (TextView) mDialogView.findViewById(R.id.tv_driver_name);
        mTvDriverTel = (TextView) mDialogView.findViewById(R.id.tv_driver_tel);
        mTvUnloadStowage = (TextView) mDialogView.findViewById(R.id.tv_unload_stowage);
        mLlUnloadStowage = (LinearLayout)mDialogView.findViewById(R.id.ll_unload_stowage);
        mLlLoadStowage =  (LinearLayout) mDialogView.findViewById(R.id.ll_load_stowage);
        mTvLoadStowage = (TextView)mDialogView.findViewById(R.id.tv_load_stowage);
        //设置window窗口的属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        this.onWindowAttributesChanged(params);
        //设置是否点击边缘消除dialog
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        params.width = display.getWidth();  //设置dialog宽度为屏幕宽度
        getWindow().setWindowAnimations(com.sf.commui.R.style.dialog_base_animation);
        // setAttributes applies the centered gravity and the full display width together. Without
        // it, the width set on params would not take effect.
        getWindow().setAttributes(params);
    }

    /**
     * Type "0" shows both stowage rows, "1" only the load row, and "2" only the unload row. In
     * each case commas in the codes become spaces, so "A1,B2,C3" shows as "A1 B2 C3". An unknown
     * type leaves all sections visible with their previous text, and a blank type hides the title
     * and both rows. The codes read by the chosen branch must be non-null.
     */
    public void showLoadUnload(OMCSVehicleLoadTaskDto dto, String driverTel) {
        String taskType = dto.getTaskType();
        String loadOmpCode = dto.getLoadOmpCode();
        String unloadOmpCode = dto.getUnloadOmpCode();
        // The driver name comes from the task; the phone number is passed in separately by the
        // caller.
        mTvDriver.setText(dto.getRiderName());

        mTvDriverTel.setText(driverTel);
        // Everything is reset to visible first, because a reused dialog may still have rows hidden
        // from an earlier call.
        mLlUnloadStowage.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mLlLoadStowage.setVisibility(View.VISIBLE);
        if (StringUtil.isNotBlank(taskType)) {
            switch (taskType) {
                case "0":
                    mLlUnloadStowage.setVisibility(View.VISIBLE);
                    mTvTitle.setVisibility(View.VISIBLE);
                    mLlLoadStowage.setVisibility(View.VISIBLE);
                    mTvTitle.setText(context.getString(R.string.task_type_load_unload));
                    if (loadOmpCode.contains(",")) {
                        mTvLoadStowage.setText(loadOmpCode.replace(",", " "));
                    } else {
                        mTvLoadStowage.setText(loadOmpCode);
                    }


                    if (unloadOmpCode.contains(",")) {
                        mTvUnloadStowage.setText(unloadOmpCode.replace(",", " "));
                    } else {
                        mTvUnloadStowage.setText(unloadOmpCode);
                    }
                    break;
                case "1":
                    mTvTitle.setText(context.getString(R.string.task_type_load));
                    mLlUnloadStowage.setVisibility(View.GONE);//只需要装车
                    if (loadOmpCode.contains(",")) {
                        mTvLoadStowage.setText(loadOmpCode.replace(",", " "));
                    } else {
                        mTvLoadStowage.setText(loadOmpCode);
                    }
                    break;
                case "2":
                    mTvTitle.setText(context.getString(R.string.task_type_unload));
                    mLlLoadStowage.setVisibility(View.GONE);//只需要拆车
                    if (unloadOmpCode.contains(",")) {
                        mTvUnloadStowage.setText(unloadOmpCode.replace(",", " "));
                    } else {
                        mTvUnloadStowage.setText(unloadOmpCode);
                    }
                    break;
                default:
                    break;
            }
        } else {
            mLlUnloadStowage.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mLlLoadStowage.setVisibility(View.GONE);
        }
    }
}
