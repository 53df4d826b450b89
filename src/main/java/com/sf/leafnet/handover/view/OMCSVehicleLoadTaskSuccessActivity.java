/*
 * Shows the screen after a vehicle load task succeeds and drives the close-lock flow from its
 * single button. A click optionally asks the presenter for tail-cargo types and lets the user pick
 * one. It then optionally refreshes the cached task list by require id, and finally opens either
 * the Bluetooth lock screen or the seal-code screen. Presenter answers arrive through the two
 * on...Result callbacks, which resume the chain at the next step. Shared state is the static
 * OpenLockBean.mHolder and BtLockExtCache.tailCargoCode, plus the OMCSVehicleTaskCache lists. A
 * separate licence-plate photo, OCR and confirm path can feed into the same chain.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LicensePlateOcrRespBean;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.handovercache.HandoverConstants;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.RegexUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.presenter.impl.OMCSLoadSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSLoadSuccessConstract;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OMCSVehicleLoadTaskSuccessActivity extends BaseActivity<OMCSLoadSuccessConstract.View, OMCSLoadSuccessConstract.Presenter> implements OMCSLoadSuccessConstract.View, View.OnClickListener {
    /**
     * Plate number from the "vehicleNo" extra; it is used in the title and in the close-lock
     * confirmation text.
     */
    private String vehicleLicense;
    private String mManagerModel;
    private String mRequireId;
    private String mLineDestCode;
    /**
     * Vehicle-check result from the intent; it is overwritten with VEHICLE_CHECK_RESULT_1 when the
     * check screen returns that value.
     */
    private String mVehicleCheck;

    @Override
    public OMCSLoadSuccessConstract.Presenter createPresenter() {
        return new OMCSLoadSuccessPresenter();
    }

    @Override
    protected void onPrepareView() {
        // Only this button registers the activity as its click listener, so every onClick call
        // starts the seal flow.
        Button btCloseLocker = (Button) findViewById(R.id.btnCloseLocker);
        btCloseLocker.setOnClickListener(this);
        Intent intent = getIntent();
        vehicleLicense = intent.getStringExtra("vehicleNo");
        String time = intent.getStringExtra("time");
        mRequireId = intent.getStringExtra("requireId");
        mLineDestCode = intent.getStringExtra("omcsDestCode");
        mManagerModel = intent.getStringExtra("managerModel");
        mVehicleCheck = intent.getStringExtra("vehicleCheck");
        // Four title cases come from whether plate and time are empty. For example, a plate with
        // no time gives the branch title plus the plate. A time with no plate gives the branch
        // title plus the time in red. Both together put the plate in the formatted load title,
        // with the time in red.
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(time)) {
            setBarTitle(R.string.vehicle_task_load_branch_title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(time)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(time)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), time, UiUtils.getColor(R.color.color_cd3e3a));
        } else {
            setHandoverTitle(String.format(getString(R.string.load_license_title), vehicleLicense), time, UiUtils.getColor(R.color.color_cd3e3a));
        }
        // The left button is hidden, and onBackPressed is a no-op, so the screen can only be left
        // through the lock screens, which call finish().
        setLeftVisibility(View.GONE);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_omcs_vehicle_load_task_success;
    }

    @Override
    public void onClick(View v) {
        queryTailCargoBeforeSeal();
    }

    /**
     * Kept as a field so the dialog's own listener can dismiss it after a confirm or cancel.
     */
    EditTextDialog plateEditDlg;
    /**
     * Asks for confirmation first; only tag 1 starts the camera, and the returned Uri is kept in
     * mImageUri for onActivityResult.
     */
    private void scanLicensePlate() {
        String title = getString(R.string.dlg_report_license_plate_tip_title);
        String content = getString(R.string.dlg_report_license_plate_tip_content);
        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int tag, Dialog dialog) {
                if (tag == 1) {
                    mImageUri = PhotoUtils.checkPermissionToCamera(OMCSVehicleLoadTaskSuccessActivity.this);
                }
            }
        }, title, content, false);
    }

    /**
     * Set by every camera request and read in startToOcrWithPic once the photo result returns.
     */
    private Uri mImageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 1001 and RESULT_OK starts OCR on the photo at mImageUri; a cancelled
        // result does nothing.
        if(requestCode == 1001) {
            if(resultCode == RESULT_OK) {
                startToOcrWithPic();
            }
        } else if (requestCode == HandoverConstants.REQUEST_CODE_VEHICLE_CHECK && data != null) {
            // A non-blank plate from the vehicle check replaces the Chinese plate in the shared
            // upload bean, but only for vehicle type "991001".
            String vehiclePlateNo = data.getStringExtra("vehiclePlateNo");
            if (StringUtil.isNotBlank(vehiclePlateNo)){
                OpenLockBean mHolder = OpenLockBean.mHolder;
                if (mHolder != null){
                    if ("991001".equals(mHolder.getOmcsUploadBean().getVehicleType())){
                        mHolder.getOmcsUploadBean().setVehicleLicenceCN(vehiclePlateNo);
                    }
                }
            }

            String vehicleCheckResult = data.getStringExtra("vehicleCheck");
            // Only VEHICLE_CHECK_RESULT_1 restarts the seal chain; any other result leaves the
            // user on this screen.
            if (TextUtils.equals(HandoverConstants.VEHICLE_CHECK_RESULT_1, vehicleCheckResult)){
                mVehicleCheck = HandoverConstants.VEHICLE_CHECK_RESULT_1;
                queryTailCargoBeforeSeal();
            }
        }
    }

    private void startToOcrWithPic() {
        // An empty path returns before the loading dialog is shown, so no hide call is needed on
        // this exit.
        final String picPath = PhotoUtils.getImagePathFromUri(this, mImageUri);
        if(TextUtils.isEmpty(picPath)) {
            return;
        }

        showLoadingDialog();

        PhotoUtils.uploadLicensePlatePicToOcr(picPath, new PhotoUtils.OnReportFccvListener() {
            @Override
            public void onSuccess(int total, Object result) {
                // Both callbacks post to the UI thread because they touch dialogs.
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        LicensePlateOcrRespBean resultBean = (LicensePlateOcrRespBean) result;
                        showLicensePlateDlg(resultBean.getVehicleNo(), picPath, resultBean.getPicBytes());
                    }
                });
            }

            @Override
            public void onFailed(int code, final String errorCode, final String msg) {
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // Error code "-1" skips the toast, but the manual-entry dialog still
                        // opens.
                        if(!TextUtils.equals(errorCode, "-1")) {
                            ToastUtil.showToast(msg);
                        }
                        hideLoadingDialog();
                        // Null arguments switch the plate dialog into its failed-recognition mode.
                        showLicensePlateDlg(null, null, null);
                    }
                });
            }
        });
    }

    /**
     * A null licensePlateScanResult selects the failed-recognition mode with its own title, tips
     * and button texts. A non-null one pre-fills the edit box with the recognised plate for the
     * user to confirm or correct.
     */
    private void showLicensePlateDlg(final String licensePlateScanResult, final String picPath, final byte[] picBytes){
        plateEditDlg = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isLeft, String value) {
                // The left button retakes the photo only in failed-recognition mode; in confirm
                // mode it just deletes the photo and closes the dialog.
                if(isLeft) {
                    if(licensePlateScanResult == null) {
                        mImageUri = PhotoUtils.checkPermissionToCamera(OMCSVehicleLoadTaskSuccessActivity.this);
                    }
                } else {
                    // 校验车牌号合法性
                    if (TextUtils.isEmpty(value) || !RegexUtils.checkLicensePlateNo(value)) {
                        ToastUtil.showToast(getString(R.string.vehicle_seal_act_input_right_vehicle));
                        // Returning here skips the delete and dismiss below, so the dialog stays
                        // open for a corrected plate.
                        return;
                    }
                    OpenLockBean mHolder = OpenLockBean.mHolder;
                    if (mHolder != null){
                        if ("991001".equals(mHolder.getOmcsUploadBean().getVehicleType())){
                            mHolder.getOmcsUploadBean().setVehicleLicenceCN(value);
                        }
                    }
                    // 上报车牌号
                    getPresenter().uploadLicensePlate(mRequireId, value, picBytes);
                    queryTailCargoBeforeSeal();
                }
                // Runs after either button except on a failed validation, so the local photo file
                // is removed once the dialog is done with it.
                PhotoUtils.deleteFile(picPath);
                plateEditDlg.dismiss();
            }

            @Override
            public void onEditTextResult(String result) {

            }
        }, false);
        plateEditDlg.setIconRes(R.mipmap.ic_edit_normal);
        if(licensePlateScanResult == null) {
            plateEditDlg.setTitle(getString(R.string.dlg_report_license_plate_input_title));
            plateEditDlg.setTipsCenter(getString(R.string.dlg_report_license_plate_timeout_content));
            plateEditDlg.onEditTextVisibility(false, null);
            plateEditDlg.setEditTextHint("");
            plateEditDlg.setBtnCancelTxt(getString(R.string.dlg_report_license_plate_timeout_cancel));
            plateEditDlg.setBtnConfirmTxt(getString(R.string.dlg_report_license_plate_input_confirm_bt_txt));
        } else {
            plateEditDlg.setTitle(getString(R.string.dlg_report_license_plate_confirm_title));
            plateEditDlg.setTipsCenter(getString(R.string.dlg_report_license_plate_confirm_content));
            plateEditDlg.onEditText(licensePlateScanResult);
            plateEditDlg.setBtnConfirmTxt(getString(R.string.dlg_report_license_plate_confirm_bt_txt));
        }
    }

    /**
     * First step of the seal chain. When the tail-cargo switch is on, the chain pauses until
     * onQueryTailCargoTypeResult; otherwise it goes straight to startToSeal.
     */
    private void queryTailCargoBeforeSeal() {
        if(CheckOpenUtils.getInstance().getSelectTailCargoSwitch()) {
            showLoadingDialog();// 1.等待查询任务
            getPresenter().queryTailCargoType(mRequireId, mLineDestCode);
        } else {
            startToSeal();
        }
    }

    private void startToSeal() {
        // With no cached load tasks or no require id, the remote task query is skipped and the
        // lock choice opens at once; otherwise onQueryAllOmcsTasksResult opens it after the
        // answer.
        if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty() || TextUtils.isEmpty(mRequireId)) {
            closeLock();
        } else {
            showLoadingDialog();// 1.等待查询任务
            getPresenter().queryAllOmcsTasksByRequireId(mRequireId);
        }
    }

    /**
     * 尾单类型选择
     */
    private void showTypesDlgOfTail(final List<TailCargoTypeBean> tailCargoTypeBeans) {
        // Descriptions are added in list order, so the index the dialog returns maps straight back
        // to tailCargoTypeBeans.get(id).
        List<String> mLockWayArray = new ArrayList<>();
        for(TailCargoTypeBean typeBean:tailCargoTypeBeans) {
            mLockWayArray.add(typeBean.getDesc());
        }
        // Captured by the anonymous listener below, which works because the local variable is
        // effectively final.
        SingleCheckDialog sealChooseDlg = new SingleCheckDialog(mContext);
        sealChooseDlg.show();
        sealChooseDlg.setTitle(getString(R.string.omcs_seal_select_tail_bill_title));
        sealChooseDlg.setNoticeMsg(getString(R.string.omcs_seal_select_tail_bill_tip));
        sealChooseDlg.setRightText(getString(R.string.omcs_seal_select_tail_bill_right_txt));
        sealChooseDlg.setRgGroupContent(mLockWayArray);
        sealChooseDlg.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int id) {
                // Dismissing here ends the chain; no lock screen opens until the button is pressed
                // again.
                sealChooseDlg.dismiss();
            }

            @Override
            public void onRightButtonClick(int id) {
                // A negative id means no option was chosen, so the dialog stays open.
                if(id >= 0) {
                    // Stored in a static cache for later lock steps to read; the chain then
                    // continues at startToSeal.
                    BtLockExtCache.tailCargoCode = tailCargoTypeBeans.get(id).getCargoCode();
                    Log.i(TAG, "onRightButtonClick id= " + id + ", BtLockExtCache.tailCargoCode=" + BtLockExtCache.tailCargoCode);
                    sealChooseDlg.dismiss();
                    startToSeal();
                }
            }
        });
    }

    /**
     * 关门锁
     */
    private void closeLock() {
        // The confirmation text is the repeat-confirm message, with the plate label appended only
        // when a plate is known.
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.vehicle_task_repeat_confirm));
        if (!TextUtils.isEmpty(vehicleLicense)) {
            builder.append(String.format(getString(R.string.handover_car_label_tips), vehicleLicense));
        }
        // When seal codes are allowed for this task type and no lock info is cached, the user
        // picks the way: index 0 is Bluetooth, 1 is seal code. Other indexes leave the dialog
        // open.
        if (VehicleTaskUtils.vehicleTaskCanUseSealCode("btLock_Type_handover_omcs") && OMCSVehicleTaskCache.getLockInfos().isEmpty()) {
            List<String> mLockWayArray = Arrays.asList(UiUtils.getResources().getStringArray(R.array.seal_lock_way_array));
            SingleCheckDialog sealChooseDlg = new SingleCheckDialog(mContext);
            sealChooseDlg.show();
            sealChooseDlg.setNoticeMsg(getString(R.string.lock_way_choose_content));
            sealChooseDlg.setRgGroupContent(mLockWayArray);
            sealChooseDlg.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int id) {
                    sealChooseDlg.dismiss();
                }

                @Override
                public void onRightButtonClick(int id) {
                    Log.i(TAG, "onRightButtonClick id= " + id);
                    if (id == 0) {
                        onBtLockShut();
                        sealChooseDlg.dismiss();
                    } else if (id == 1) {
                        onSealLockShut();
                        sealChooseDlg.dismiss();
                    }
                }
            });
        } else if (VehicleTaskUtils.isSealWithSealCodeV1(VehicleTaskUtils.getHandoverLockInfos(OMCSVehicleTaskCache.getLockInfos()))) {
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int tag, Dialog dialog) {
                    if (tag == 1) {
                        onSealLockShut();
                    }
                }
            }, getString(R.string.vehicle_task_un_load_dialog_title), builder.toString());
        } else {
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int tag, Dialog dialog) {
                    if (tag == 1) {
                        onBtLockShut();
                    }
                }
            }, getString(R.string.vehicle_task_un_load_dialog_title), builder.toString());
        }
    }

    private void onBtLockShut(){
        //蓝牙关锁
        Intent intent = new Intent();
        // A non-blank cached MAC opens the lock screen directly; without one the Bluetooth scan
        // screen is started. Both receive the require id.
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getLockInfo().getMac())) {
            intent.setAction("com.sf.leafnet.electroniclock.OpenLockActivity");
        } else {
            intent.setAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
        }
        intent.putExtra("key_require_id", mRequireId);
        startActivity(intent);
        // finish() removes this screen, so returning from the lock screen does not show it again.
        finish();
    }

    private void onSealLockShut(){
        Intent intent = new Intent();
        // Unlike the Bluetooth path, no require id is passed to the seal screen.
        intent.setAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
        startActivity(intent);
        finish();
    }

    @Override
    public void onQueryTailCargoTypeResult(final List<TailCargoTypeBean> tailCargoTypeBeans, BaseException e) {
        hideLoadingDialog();
        // A successful non-empty answer shows the tail-type picker, except for vehicle type
        // "991001", which skips the choice. Errors, null or empty lists also fall through to
        // startToSeal.
        if (e == null && tailCargoTypeBeans != null && !tailCargoTypeBeans.isEmpty()) {
            OpenLockBean mHolder = OpenLockBean.mHolder;
            if (mHolder != null && mHolder.getOmcsUploadBean() != null && "991001".equals(mHolder.getOmcsUploadBean().getVehicleType())){
                startToSeal();
            }else {
                showTypesDlgOfTail(tailCargoTypeBeans);
            }
        } else {
            Log.i(TAG, "onQueryTailCargoTypeResult, ex=null? "+(e==null)+", tailCargoTypeBeans is empty"+(tailCargoTypeBeans != null && !tailCargoTypeBeans.isEmpty()));
            startToSeal();
        }
    }

    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto result, BaseException e) {
        // A failed query caches null, and a success caches the result, before the lock choice
        // opens, so a query error never blocks closing the lock.
        hideLoadingDialog();
        if (e != null) {
            Log.e("HandoverTag", TAG + ", onQueryAllOmcsTasksResult fail: " + e.getErrCode() + ", " + e.getErrMsg());
            VehicleTaskUtils.cacheVehicleNosOfNotUnloadOmcsTasks(null, true);
        } else {
            VehicleTaskUtils.cacheVehicleNosOfNotUnloadOmcsTasks(result, true);
        }
        closeLock();
    }

    @Override
    public void onBackPressed() {
        return;
    }
}
