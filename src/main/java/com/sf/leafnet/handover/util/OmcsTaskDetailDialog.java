/*
 * A centred, full-width dialog that shows a vehicle task's driver, a phone number supplied by the
 * caller, and the cargo codes of its load tasks. The constructor inflates and wires the layout
 * once. Each showTaskDetail overload then refills the same views, from either the OMCS DTO or the
 * RF response bean, so one instance can be reused across tasks. showTaskDetail only fills the
 * views; the caller shows the dialog. Tapping the button row or outside the dialog dismisses it.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;

import java.util.List;

public class OmcsTaskDetailDialog extends Dialog {

    /**
     * Kept for the string lookups in showTaskDetail.
     */
    private Context context;
    private View mDialogView;
    private TextView mTvTitle, mTvDriver, mTvDriverTel;
    private TextView mTvUnloadStowage, mTvLoadStowage;
    private LinearLayout mLlUnloadStowage, mLlLoadStowage;
    private RelativeLayout mLLButton;

    public OmcsTaskDetailDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    private void initView(Context context) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mDialogView == null) {
            mDialogView = View.inflate(context, R.layout.dialog_omcs_task_detail, null);
        }
        this.context = context;
        setContentView(mDialogView);
        mTvTitle = mDialogView.findViewById(R.id.tv_detail_title);
        mTvDriver = mDialogView.findViewById(R.id.tv_driver_name);
        mTvDriverTel = mDialogView.findViewById(R.id.tv_driver_tel);
        mTvUnloadStowage = mDialogView.findViewById(R.id.tv_unload_stowage);
        mLlUnloadStowage = mDialogView.findViewById(R.id.ll_unload_stowage);
        mLlLoadStowage = mDialogView.findViewById(R.id.ll_load_stowage);
        mTvLoadStowage = mDialogView.findViewById(R.id.tv_load_stowage);
        mLLButton = mDialogView.findViewById(R.id.ll_button);
        // Lets a long stowage text scroll inside its TextView; showTaskDetail resets the scroll
        // position to the top on each fill.
        mTvLoadStowage.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The same params object is used twice: gravity is pushed through
        // onWindowAttributesChanged, then width is set to the display width and applied with
        // setAttributes after the animation style is set.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        this.onWindowAttributesChanged(lp);
        this.setCanceledOnTouchOutside(true); //外部点击取消

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        this.setCancelable(true);
        lp.width = d.getWidth();
        getWindow().setWindowAnimations(com.sf.commui.R.style.dialog_base_animation);
        getWindow().setAttributes(lp);

        // The button row acts as the explicit close action, alongside tapping outside the dialog
        // and the back key.
        mLLButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Returns without touching the views when the DTO is null or has neither list. The driver
     * comes from the first load task's riderName, or is blank when that entry is null. Within one
     * task, non-blank cargo codes are joined with no separator. After each task with a non-null
     * list, a comma is added once the text is non-blank, and every comma is later replaced with
     * '、'. Example: task A [C1, C2] and task B [C3] give "C1C2,C3," and then "C1C2、C3、".
     */
    public void showTaskDetail(OMCSVehicleLoadUnloadTaskDto taskDto, String phone) {
        if (null == taskDto || (null == taskDto.getVehicleLoadTaskDtoList() && null == taskDto.getVehicleUnloadTaskDtoList())) {
            return;
        }

        List<OMCSVehicleLoadTaskDto> loadTasks = taskDto.getVehicleLoadTaskDtoList();
        String driver = "";
        StringBuilder loadStowage = new StringBuilder();

        if (loadTasks != null && !loadTasks.isEmpty()) {
            driver = loadTasks.get(0) == null ? "" : loadTasks.get(0).getRiderName();
            for (int i = 0; i < loadTasks.size(); i++) {
                OMCSVehicleLoadTaskDto loadTask = loadTasks.get(i);
                if (loadTask == null) {
                    continue;
                }
                List<OMCSVehicleLoadTaskDto.LimitAndCargoRes> limitAndCargoList = loadTask.getLimitAndCargoList();
                if (limitAndCargoList != null) {
                    for (int j = 0; j < limitAndCargoList.size(); j++) {
                        if (StringUtil.isNotBlank(limitAndCargoList.get(j).getCargoCode())) {
                            loadStowage.append(limitAndCargoList.get(j).getCargoCode());
                        }
                    }
                    if (StringUtil.isNotBlank(loadStowage.toString())) {
                        loadStowage.append(",");
                    }
                }
            }
        }
        String tempCargoStr = loadStowage.toString();
        String loadStr = tempCargoStr;
        if (tempCargoStr.contains(",")) {
            loadStr = tempCargoStr.replace(",", "、");
        }
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(context.getString(R.string.handover_task_dialog_task_title));
        mTvDriver.setText(driver);
        mTvDriverTel.setText(phone);
        mLlLoadStowage.setVisibility(View.VISIBLE);
        // The unload section is hidden and its text cleared, whatever the unload list holds.
        mLlUnloadStowage.setVisibility(View.GONE);

        mLlLoadStowage.setVisibility(View.VISIBLE);
        // The string resource is a format pattern filled with loadStr by String.format and then
        // rendered through Html.fromHtml.
        mTvLoadStowage.setText(Html.fromHtml(String.format(context.getString(R.string.handover_task_detail_dialog_load_stowage), loadStr)));
        mTvUnloadStowage.setText("");

        // Clears any scroll position left from an earlier fill of this reused dialog.
        mTvLoadStowage.scrollTo(0, 0);
    }


    /**
     * Same flow for the RF response bean; the only difference is that the driver comes from
     * driverName of the first load task.
     */
    public void showTaskDetail(RfOmcsLoadUnloadTaskRespBean taskDto, String phone) {
        if (null == taskDto || (null == taskDto.getVehicleLoadTaskDtoList() && null == taskDto.getVehicleUnloadTaskDtoList())) {
            return;
        }

        List<RfOmcsVehicleLoadTaskBean> loadTasks = taskDto.getVehicleLoadTaskDtoList();
        String driver = "";
        StringBuilder loadStowage = new StringBuilder();

        if (loadTasks != null && !loadTasks.isEmpty()) {
            driver = loadTasks.get(0) == null ? "" : loadTasks.get(0).getDriverName();
            for (int i = 0; i < loadTasks.size(); i++) {
                RfOmcsVehicleLoadTaskBean loadTask = loadTasks.get(i);
                if (loadTask == null) {
                    continue;
                }
                List<RfOmcsVehicleLoadTaskBean.LimitAndCargoRes> limitAndCargoList = loadTask.getLimitAndCargoList();
                if (limitAndCargoList != null) {
                    for (int j = 0; j < limitAndCargoList.size(); j++) {
                        if (StringUtil.isNotBlank(limitAndCargoList.get(j).getCargoCode())) {
                            loadStowage.append(limitAndCargoList.get(j).getCargoCode());
                        }
                    }
                    if (StringUtil.isNotBlank(loadStowage.toString())) {
                        loadStowage.append(",");
                    }
                }
            }
        }
        String tempCargoStr = loadStowage.toString();
        String loadStr = tempCargoStr;
        if (tempCargoStr.contains(",")) {
            loadStr = tempCargoStr.replace(",", "、");
        }
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(context.getString(R.string.handover_task_dialog_task_title));
        mTvDriver.setText(driver);
        mTvDriverTel.setText(phone);
        mLlLoadStowage.setVisibility(View.VISIBLE);
        mLlUnloadStowage.setVisibility(View.GONE);

        mLlLoadStowage.setVisibility(View.VISIBLE);
        mTvLoadStowage.setText(Html.fromHtml(String.format(context.getString(R.string.handover_task_detail_dialog_load_stowage), loadStr)));
        mTvUnloadStowage.setText("");

        mTvLoadStowage.scrollTo(0, 0);
    }

}
