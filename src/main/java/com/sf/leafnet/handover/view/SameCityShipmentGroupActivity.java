/*
 * Collects scanned waybill numbers into a server-side container and submits the container. On load
 * it fetches the container's waybills and a status value, which it keeps in
 * timeOfContainerCreated. Each add (opCode "1"), remove ("2") or submit ("3") first asks the
 * presenter for the container's current status and goes on only if it equals the stored value;
 * otherwise the user is offered a refresh. The presenter callbacks then drive the UI, while
 * isRequesting blocks new input from the start of a request chain until a callback ends it.
 * waybillList mirrors the adapter's contents and decides the slider's text and state.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SameCityShipmentGroupAdapter;
import com.sf.leafnet.handover.bean.QueryIntracityOrdersAppResBean;
import com.sf.leafnet.handover.bean.SameCityWaybillsRespBean;
import com.sf.leafnet.handover.presenter.impl.SameCityShipmentGroupPresenter;
import com.sf.leafnet.handover.presenter.intfc.SameCityShipmentGroupContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城装车组托
 */
public class SameCityShipmentGroupActivity extends BaseScanActivity<SameCityShipmentGroupContract.View, SameCityShipmentGroupContract.Presenter> implements SameCityShipmentGroupContract.View, SlideToUnlockView.CallBack {

    private SFScannedEditText sfScannedEditText;
    private TextView textViewHint;
    private ListView listView;
    private SlideToUnlockView slideToUnlockView;
    // 运单列表临时缓存容器
    private List<String> waybillList;
    // 装车区域入口的添加运单适配器
    private SameCityShipmentGroupAdapter sameCityShipmentGroupAdapter;
    /**
     * The dialog references are kept so that inputResultProcess can dismiss whichever one is open
     * when a new scan arrives, and so that showDelDlg and showClearContainerDlg do not stack a
     * second copy.
     */
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mCreateContainerDlg;
    private TwoButtonDialog mCommitConfirmDlg;
    private TwoButtonDialog mClearContainerDlg;
    // 接口请求状态（true-正在请求接口，false-未请求接口）
    private boolean isRequesting = false;

    // 生成容器的时间
    private String timeOfContainerCreated;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.same_city_group_title);
        sfScannedEditText = (SFScannedEditText) findViewById(R.id.editTextMorningDispatch);
        textViewHint = (TextView) findViewById(R.id.textView_hint);
        listView = (ListView) findViewById(R.id.lv_morning_dispatch_load);
        slideToUnlockView = (SlideToUnlockView) findViewById(R.id.v_slide_commit);
        sfScannedEditText.setEditHint(getString(R.string.f_box_pls_input_correct_waybill));
        // Typed input goes through the same path as scanner input; blank text is ignored.
        sfScannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText view, String text) {
                if (StringUtil.isNotBlank(text)) {
                    inputResultProcess(text);
                }
            }
        });
        textViewHint.setText(R.string.f_box_pls_input_correct_waybill);
        // The list stays hidden and the slider disabled until updateSlidView sees a non-empty
        // waybillList.
        listView.setVisibility(View.GONE);
        slideToUnlockView.setCallBack(this);
        slideToUnlockView.setSlidText(getString(R.string.morning_dispatch_slide_commit));
        slideToUnlockView.setSlidEnable(false);
        waybillList = new ArrayList<>();

        sameCityShipmentGroupAdapter = new SameCityShipmentGroupAdapter(mContext);
        listView.setAdapter(sameCityShipmentGroupAdapter);

        // The title bar's right text opens the release confirmation; the release result is handled
        // in maintainContainerResult.
        setRightText(getString(R.string.same_city_container_release), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearContainerDlg();
            }
        });
    }

    /**
     * 显示释放容器弹窗
     */
    private void showClearContainerDlg() {
        // A new dialog is built only when none is showing, so repeated taps do not open several.
        if (mClearContainerDlg == null || !mClearContainerDlg.isShowing()) {
            mClearContainerDlg = new TwoButtonDialog(SameCityShipmentGroupActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        showLoadingDialog();
                        // Only button index 1 releases the container, and it passes no waybill
                        // with opCode "3". On success, maintainContainerResult finishes the
                        // screen.
                        getPresenter().maintainIntracityContainer(null, "3");
                    }
                }
            }, null, getString(R.string.same_city_container_dlg_content_release), false);
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The flag is set before the request so that scans are ignored until
        // queryContainerWbsResult clears it. The null arguments mean no pending waybill follows
        // the fetch.
        isRequesting = true;
        showLoadingDialog();
        getPresenter().queryIntracityContainerWbs(null, null);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_morning_dispatch_load;
    }

    @Override
    protected void discernSuccess(String barcode) {
        // Scanner results use the same handling as typed input.
        inputResultProcess(barcode);
    }

    @Override
    protected void discernFailure(int errorCode) {
        // 该类未使用此回调，空实现
    }

    @Override
    public SameCityShipmentGroupContract.Presenter createPresenter() {
        return new SameCityShipmentGroupPresenter();
    }

    /**
     * Checks run in a fixed order: repeat-scan filter, busy flag, closing of open dialogs, waybill
     * format, already-listed check, then the size limit. Only an input that passes all of them
     * starts a request.
     */
    private void inputResultProcess(final String result) {
        //防重扫
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        // 未收到反馈时，禁止PDA输入
        if (isRequesting) {
            return;
        }
        // Any dialog still open is closed so the new scan replaces the pending confirmation rather
        // than running behind it.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mCreateContainerDlg != null && mCreateContainerDlg.isShowing()) {
            mCreateContainerDlg.dismiss();
        }
        if (mCommitConfirmDlg != null && mCommitConfirmDlg.isShowing()) {
            mCommitConfirmDlg.dismiss();
        }
        if (mClearContainerDlg != null && mClearContainerDlg.isShowing()) {
            mClearContainerDlg.dismiss();
        }
        // 解析运单号并校验是否有效
        String waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.f_box_pls_input_correct_waybill));
            return;
        }
        // 单号重复扫描处理
        if (isRepeatWaybill(waybillNo)) {
            // Scanning a waybill that is already in the list offers to remove it instead of adding
            // it again.
            showDelDlg(waybillNo);
        } else {

            // 校验容器内运单数量上限
            int maxSize = CheckOpenUtils.getInstance().getInnerCityMaxValue();
            // The limit comes from CheckOpenUtils. For example, with a limit of 50 and 50 waybills
            // listed, the scan is rejected with an error beep and no request is made.
            if (waybillList.size() >= maxSize) {
                //最大数量越界
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(String.format(getString(R.string.same_city_group_max_count_out), String.valueOf(maxSize)));
                return;
            }
            isRequesting = true;
            showLoadingDialog();
            // An add runs as a chain: status check, then eligibility check, then the container
            // update with "1". isRequesting stays true until the chain ends.
            getPresenter().queryIntracityContainerStatus(waybillNo, "1");
        }
    }

    @Override
    public void onUnlocked() {
        // A full swipe asks for confirmation. Confirming starts the submit chain through a status
        // check with opCode "3"; cancelling resets the slider so it can be swiped again.
        mCommitConfirmDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    isRequesting = true;
                    showLoadingDialog();
                    getPresenter().queryIntracityContainerStatus(null, "3");
                } else {
                    slideToUnlockView.resetView();
                }
            }
        }, null, getString(R.string.same_city_commit_dlg_content), false);

    }

    @Override
    public void queryContainerWbsResult(BaseException ex, SameCityWaybillsRespBean sameCityWaybillsRespBean, String newWaybill, String opCode) {
        // On error or a null bean, a toast shows the error message (empty text when only the bean
        // is missing) and waybillList is left unchanged.
        isRequesting = false;
        hideLoadingDialog();
        if (ex != null || sameCityWaybillsRespBean == null) {
            ToastUtil.showToast(ex == null ? "" : ex.getErrMsg());
            return;
        }
        if (waybillList == null) {
            waybillList = new ArrayList<>();
        }
        // The local list is replaced by the server's list. The status is saved as the baseline
        // that queryContainerStatusResult compares against.
        waybillList.clear();
        List<String> waybillsResult = sameCityWaybillsRespBean.getWaybills();
        timeOfContainerCreated = sameCityWaybillsRespBean.getStatus();
        // When the list is empty only the hint text changes here; the visibility of the views is
        // set by updateSlidView.
        if (waybillsResult == null || waybillsResult.isEmpty()) {
            // 暂未查询到容器运单
            textViewHint.setText(getString(R.string.same_city_container_empty_tip));
        } else {
            listView.setVisibility(View.VISIBLE);
            textViewHint.setVisibility(View.GONE);
            waybillList.addAll(waybillsResult);
            sameCityShipmentGroupAdapter.replaceList(waybillList);
        }
        updateSlidView();
        // This path is reached from the refresh dialog. For an add, the pending waybill goes
        // straight to the eligibility check without another status check. A pending remove or
        // submit only refreshes the screen and is not resumed.
        if (newWaybill != null //新增运单存在
                && TextUtils.equals(opCode, "1")) {//明确为新增操作
            isRequesting = true;
            showLoadingDialog();
            getPresenter().checkWaybillIsSameCityShipment(newWaybill);
        }
    }

    @Override
    public void queryContainerStatusResult(BaseException ex, String timeOfContainerEdited, String newWaybill, String opCode) {
        // A failed status check ends the chain here, clearing the flag and the loading dialog.
        if (ex != null) {
            ToastUtil.showToast(ex.getErrMsg());
            isRequesting = false;
            hideLoadingDialog();
            updateSlidView();
            return;
        }
        // When the values match, the loading dialog and isRequesting are left as they are, because
        // the next callback in the chain clears them.
        if (TextUtils.equals(timeOfContainerEdited, timeOfContainerCreated)) {
            // 时间相同，用户先前未操作过此容器，可继续执行本次操作
            if (TextUtils.equals(opCode, "1")) {
                // 新增到容器
                getPresenter().checkWaybillIsSameCityShipment(newWaybill);
            } else if (TextUtils.equals(opCode, "2")) {
                // 从容器移除
                getPresenter().maintainIntracityContainer(newWaybill, "2");
            } else if (TextUtils.equals(opCode, "3")) {
                // 界面下方的提交按钮，执行提交运单流程
                getPresenter().uploadWaybillList();
            }
        } else {
            // 时间不同，用户先前操作过此容器，重新请求接口，刷新界面
            mCreateContainerDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Button index 1 re-fetches the container with the pending waybill and opCode,
                    // which resets the baseline in queryContainerWbsResult. The other button
                    // clears the busy state and closes the screen.
                    if (which == 1) {
                        // 点击当前「生成新容器」，开始尝试请求
                        getPresenter().queryIntracityContainerWbs(newWaybill, opCode);
                    } else {
                        // 点击当前「暂不生成」，结束界面
                        isRequesting = false;
                        hideLoadingDialog();
                        finish();
                    }
                }
            }, null, getString(R.string.same_city_container_dlg_content_recreate), false, getString(R.string.same_city_container_create), getString(R.string.same_city_container_not_create));
        }
    }

    @Override
    public void maintainContainerResult(BaseException ex, String waybillNo, String opCode) {
        isRequesting = false;
        hideLoadingDialog();
        if (ex != null) {
            String errMsg = ex.getErrMsg();
            // For an add that fails with this specific error code, a fixed resource text replaces
            // the server message; every other error shows the server message.
            ToastUtil.showToast(TextUtils.equals(opCode, "1") && TextUtils.equals("31609004", ex.getErrCode()) ? getString(R.string.same_city_container_toast_limit) : errMsg);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        if (TextUtils.equals(opCode, "1")) {
            // 新增到容器
            textViewHint.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // New waybills are inserted at index 0, so the list shows the newest first.
            waybillList.add(0, waybillNo);
            sameCityShipmentGroupAdapter.replaceList(waybillList);
            updateSlidView();
        } else if (TextUtils.equals(opCode, "2")) {
            // 从容器移除
            removeWaybill(waybillNo);
        } else if (TextUtils.equals(opCode, "3")) {
            // 释放容器，关闭界面
            finish();
        }
    }

    /**
     * 判断运单是否满足装进容器的条件
     */
    @Override
    public void onCheckWaybillResult(final BaseException ex, final boolean bSuccess, final String inputWaybill) {
        // All handling is posted with runOnUiThread so the view updates and dialogs happen on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ex == null) {
                    // On success, the container update is requested with opCode "1" and the busy
                    // state is kept for maintainContainerResult to clear.
                    if (bSuccess) {
                        // 可将该单号装进容器，进行装进容器的接口调用，根据返回的结果，刷新UI
                        getPresenter().maintainIntracityContainer(inputWaybill, "1");
                    } else {
                        // 提示不可装进容器
                        isRequesting = false;
                        hideLoadingDialog();
                        // This dialog only informs the user; its button does nothing more.
                        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(final int which, final Dialog dialog) {
                                // 无相关操作
                            }
                        }, getString(R.string.same_city_group_upload_fail), true);
                    }
                } else {
                    isRequesting = false;
                    hideLoadingDialog();
                    ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
                }
            }
        });
    }

    /**
     * 上传运单
     */
    @Override
    public void onUploadWaybillListResult(final BaseException ex, final QueryIntracityOrdersAppResBean queryIntracityOrdersAppResBean) {
        // 跳转到容器生成完毕界面
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The busy state is cleared first, whether the upload succeeded or failed.
                isRequesting = false;
                hideLoadingDialog();
                if (ex == null) {
                    Intent intent = new Intent(SameCityShipmentGroupActivity.this, SameCityShipmentGroupCompleteActivity.class);
                    // Failed waybills are passed under the "waybillList" key only when there are
                    // any; SameCityShipmentGroupCompleteActivity reads that same key.
                    if (queryIntracityOrdersAppResBean.getFailWaybillList() != null && !queryIntracityOrdersAppResBean.getFailWaybillList().isEmpty()) {
                        intent.putStringArrayListExtra("waybillList", queryIntracityOrdersAppResBean.getFailWaybillList());
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // On failure, updateSlidView puts the slider back to its start so the user can
                    // submit again.
                    updateSlidView();
                    ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
                }
            }
        });
    }

    @Override
    protected void setBackListener() {
        // With nothing scanned the screen closes at once; otherwise closing needs confirmation
        // through button index 1.
        if (waybillList == null || waybillList.isEmpty()) {
            finish();
        } else {
            new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (1 == which) {
                        finish();
                    }
                }
            }, getString(R.string.same_city_group_back));
        }
    }

    private void showDelDlg(final String waybillNo) {
        // The repeat beep and the dialog appear only when no delete dialog is already showing.
        if ((mDeleteDialog == null) || !mDeleteDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            String hint = String.format(getString(R.string.omcs_unload_vehicle_act_delete_waybill_hint), waybillNo);
            mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (1 == which) {
                        isRequesting = true;
                        showLoadingDialog();
                        // A removal also starts with a status check, using opCode "2". The list
                        // entry is dropped only when maintainContainerResult reports success.
                        getPresenter().queryIntracityContainerStatus(waybillNo, "2");
                        mDeleteDialog.dismiss();
                    }
                }
            }, hint);
        }
    }

    /**
     * 判断单号是否是重复扫描的单号
     */
    private boolean isRepeatWaybill(String waybillNo) {
        // This is a linear search of the local list, so it only detects waybills loaded or added
        // on this screen.
        return waybillList.contains(waybillNo);
    }

    /**
     * 移除运单
     */
    private void removeWaybill(String waybillNo) {
        // remove(Object) drops the first equal entry; the adapter is then given the updated list.
        waybillList.remove(waybillNo);
        sameCityShipmentGroupAdapter.replaceList(waybillList);
        updateSlidView();
    }

    /**
     * 根据运单集合的变化刷新滑动按钮的UI
     */
    private void updateSlidView() {
        // The slider is reset first so it returns to the start after every change. For example,
        // with 3 waybills the text is formatted with "3" and sliding is enabled; with none, the
        // plain text is shown and sliding is disabled.
        slideToUnlockView.resetView();
        if (waybillList == null || waybillList.isEmpty()) {
            textViewHint.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            slideToUnlockView.setSlidText(getString(R.string.morning_dispatch_slide_commit));
            slideToUnlockView.setSlidEnable(false);
        } else {
            String slidText = String.format(getString(R.string.morning_dispatch_slide_commit_number), String.valueOf(waybillList.size()));
            slideToUnlockView.setSlidText(slidText);
            slideToUnlockView.setSlidEnable(true);
        }
    }
}
