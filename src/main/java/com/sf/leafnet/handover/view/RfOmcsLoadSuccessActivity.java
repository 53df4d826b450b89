/*
 * Shows the load-finished screen for the first cached OMCS load task and leads the user from it to
 * a vehicle sealing screen. onPrepareView reads the task's require id and plate from
 * OMCSVehicleTaskCache and sets the title. A button click may first ask for a plate; startToSeal
 * then asks the presenter for all tasks of that require id, and the result is cached before
 * closeLock shows a confirmation. Confirming starts a sealing activity chosen by a position switch
 * and a cold-chain check, then finishes this screen. The cache is shared state: the screen closes
 * if it holds no load task, and a plate entered here is written back to it.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.RegexUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.presenter.impl.RfOmcsLoadSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSLoadSuccessConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class RfOmcsLoadSuccessActivity extends BaseActivity<OMCSLoadSuccessConstract.View, OMCSLoadSuccessConstract.Presenter>
        implements OMCSLoadSuccessConstract.View, View.OnClickListener {

    /**
     * Copied from the first cached task; when empty, startToSeal skips the presenter query and
     * goes straight to the confirmation.
     */
    private String mRequireId;
    private TextView tvHintSuccess;
    /**
     * Starts as the cached plate and is replaced only by an entered plate that passes the regex
     * check; while it is empty on an offline-created task, a click opens the plate dialog.
     */
    private String vehicleLicense;
    private EditTextDialog mEditTextDialog;

    @Override
    public OMCSLoadSuccessConstract.Presenter createPresenter() {
        return new RfOmcsLoadSuccessPresenter();
    }

    @Override
    protected void onPrepareView() {
        if (!OMCSVehicleTaskCache.isOmcsLoadTaskExist()) {
            ToastUtil.showToast(R.string.task_not_exist);
            finish();
            return;
        }
        // Only the first cached task is used; the check above returns before this line when no
        // task exists.
        RfOmcsVehicleLoadTaskBean rfOmcsVehicleLoadTaskBean = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0);
        this.mRequireId = rfOmcsVehicleLoadTaskBean.getRequireId();
        this.vehicleLicense = rfOmcsVehicleLoadTaskBean.getChinaPlateSerial();
        Button btnCompleteAndSeal = findViewById(R.id.btnCloseLocker);
        tvHintSuccess = findViewById(R.id.tv_common_success);
        btnCompleteAndSeal.setText(R.string.lv_load_complete_start_seal);
        btnCompleteAndSeal.setOnClickListener(this);
        String endtime=getIntent().getStringExtra("time");
        // Picks one of four titles from whether the plate and the "time" extra are empty. For
        // example, with a plate set and no time, the branch title is shown with the plate; with
        // both set, the formatted plate title is shown with the time in red.
        if(TextUtils.isEmpty(vehicleLicense)&&TextUtils.isEmpty(endtime)){
            this.setBarTitle(R.string.vehicle_task_load_branch_title);
        }else if(!TextUtils.isEmpty(vehicleLicense)&&TextUtils.isEmpty(endtime)){
            this.setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), vehicleLicense);
        }else if(TextUtils.isEmpty(vehicleLicense)&&!TextUtils.isEmpty(endtime)){
            this.setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), endtime, UiUtils.getColor(R.color.color_cd3e3a));
        }else{
            this.setHandoverTitle(String.format(getString(R.string.load_license_title), vehicleLicense),endtime,UiUtils.getColor(R.color.color_cd3e3a));
        }
        setLeftVisibility(View.GONE);
        setTitleVisible(false);
        // Bold is applied in a Runnable posted to run 100 ms later on the UI thread, not during
        // this setup.
        tvHintSuccess.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvHintSuccess.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

    }

    //显示车牌录入框
    private void showVehicleLicenseEdit() {
        // On confirm, an invalid plate beeps, vibrates and shows a toast while the dialog stays
        // open. A valid plate is stored, the dialog is dismissed, sealing starts, and then the
        // first cached bean gets the plate so later screens see it. Cancel only dismisses.
        mEditTextDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean cancel, String value) {

                if (!cancel) {
                    //确认按钮
                    if (!RegexUtils.checkLicensePlateNo(value)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true );
                        ToastUtil.showToast(R.string.vehicle_seal_act_input_right_vehicle);
                    } else {

                        vehicleLicense = value;
                        mEditTextDialog.dismiss();
                        queryTailCargoBeforeSeal();

                        List<RfOmcsVehicleLoadTaskBean> beans = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
                        beans.get(0).setChinaPlateSerial(vehicleLicense);


                    }

                } else {
                    //取消按钮
                    mEditTextDialog.dismiss();

                }
            }

            @Override
            public void onEditTextResult(String result) {

            }
        }, false);
        mEditTextDialog.setTitle(UiUtils.getString(R.string.scan_car_number));
        mEditTextDialog.setEditTextHint(UiUtils.getString(R.string.handover_vehicle_check_ed_plate_hint));
        mEditTextDialog.setBtnConfirmEnable(false);

    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_omcs_vehicle_load_task_success;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks the cache's operation type as load on every resume, then leaves if the task is no
        // longer cached.
        OMCSVehicleTaskCache.setVehicleOpType("load");

        if (!OMCSVehicleTaskCache.isOmcsLoadTaskExist()) {
            ToastUtil.showToast("task miss, pls scan again");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (OMCSVehicleTaskCache.isIsVehicleLoadCreateTask() && TextUtils.isEmpty(vehicleLicense)) {  //线下创建任务且无车牌信息时显示录入车牌对话框,然后拦截一下,没有车牌不让加封志
            showVehicleLicenseEdit();
        } else {
            queryTailCargoBeforeSeal();
        }
    }

    /**
     * Delegates directly to startToSeal; no tail-cargo type query is made on this path.
     */
    private void queryTailCargoBeforeSeal() {
        startToSeal();
    }

    private void startToSeal() {

        // With no cached tasks or no require id there is nothing to query, so the confirmation is
        // shown at once and the whole-line vehicle cache is not touched.
        if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty() || TextUtils.isEmpty(mRequireId)) {
            closeLock();
            return;
        }

        // The loading dialog is hidden in onQueryAllOmcsTasksResult, which continues the flow.
        showLoadingDialog();
        getPresenter().queryAllOmcsTasksByRequireId(mRequireId);

    }

    /**
     * Labels are added in list order, so the index the dialog reports maps back to the same
     * element of tailCargoTypes.
     */
    private void showTypesDlgOfTail(List<TailCargoTypeBean> tailCargoTypes) {

        //包裹类型
        List<String> typesOfTail = new ArrayList<>();
        for (TailCargoTypeBean tailCargoTypeBean : tailCargoTypes) {
            typesOfTail.add(tailCargoTypeBean.getDesc());
        }

        SingleCheckDialog sealChooseDlg = new SingleCheckDialog(mContext);
        sealChooseDlg.show();
        sealChooseDlg.setTitle(getString(R.string.omcs_seal_select_tail_bill_title));
        sealChooseDlg.setNoticeMsg(getString(R.string.omcs_seal_select_tail_bill_tip));
        sealChooseDlg.setRightText(getString(R.string.omcs_seal_select_tail_bill_right_txt));
        sealChooseDlg.setRgGroupContent(typesOfTail);
        sealChooseDlg.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {

            @Override
            public void onLiftButtonClick(int index) {
                sealChooseDlg.dismiss();
            }

            @Override
            public void onRightButtonClick(int index) {
                // The right button acts only for index >= 0; the chosen type's cargo code is
                // cached before sealing is started again.
                if (index >= 0) {
                    OMCSVehicleTaskCache.setTailCargoCode(tailCargoTypes.get(index).getCargoCode());
                    startToSeal();
                }
            }
        });
    }

    private void closeLock() {
        StringBuilder tips = new StringBuilder();
        tips.append(getString(R.string.vehicle_task_repeat_confirm));
        if (!TextUtils.isEmpty(vehicleLicense)) {
            tips.append(String.format(getString(R.string.handover_car_label_tips), vehicleLicense));
        }
        // Only which == 1 goes on to sealing; any other button leaves the user on this screen.
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    onSealLockShut();
                }
            }
        }, getString(R.string.vehicle_task_un_load_dialog_title), tips.toString());

    }

    /**
     * 按钮点击后回调
     */
    private void onSealLockShut() {
        Intent intent = new Intent();
        // The OmcsSealActivity action is used only when the LOAD_UNLOAD switch is on and the task
        // is neither cold-chain nor medicine; otherwise the OmcsSealVehicleActivity action is
        // used.
        if (PositionControl.isSwitchEntry("LOAD_UNLOAD", false) && !ColdContralUtils.isColdOrMedicine()) {
            intent.setAction("com.sf.loadunload.view.activity.OmcsSealActivity");
        } else {
            intent.setAction("com.sf.leafnet.handover.view.OmcsSealVehicleActivity");
        }

        startActivity(intent);
        finish();
        // Cleared after the next screen is started, so a later load task is not treated as
        // offline-created and prompted for a plate.
        OMCSVehicleTaskCache.setIsVehicleLoadCreateTask(false);
    }

    @Override
    public void onQueryTailCargoTypeResult(List<TailCargoTypeBean> tailCargoTypeList, BaseException e) {
        hideLoadingDialog();
        // A failed or empty type list falls back to startToSeal, and so does vehicle type
        // "991001"; only in other cases is the user asked to pick a tail-cargo type.
        if (e != null || tailCargoTypeList == null || tailCargoTypeList.isEmpty()) {
            startToSeal();
            return;
        }

        List<RfOmcsVehicleLoadTaskBean> beans = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        if (beans != null && !beans.isEmpty() && "991001".equals(beans.get(0).getVehicleType())) {
            startToSeal();
        } else {
            showTypesDlgOfTail(tailCargoTypeList);
        }
    }

    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto tasksDto, BaseException e) {
        // Both branches end in closeLock, so the confirmation appears whether or not the query
        // succeeded; on failure null is cached in place of the DTO.
        hideLoadingDialog();
        if (e != null) {
            // 不影响下一步加封志操作
            Log.e("HandoverTag", TAG + ", onQueryAllOmcsTasksResult fail: " + e.getErrCode() + ", " + e.getErrMsg());
            OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(null, true);
            closeLock();
        } else {
            OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(tasksDto, true);
            closeLock();
        }
    }

}
