/*
 * Takes a scanned or typed code, checks it locally and asks the presenter for the container it
 * names. The container is accepted only if it is a completed cage, and it is then attached to the
 * currently selected pre-build plan. Hardware scans arrive in discernSuccess and keyboard entry
 * arrives in the key listener; both go through onHandleData. That method sends one query and
 * blocks further input via mIsCouldScan until queryContainerInfoResult returns. On acceptance, the
 * container is stored in PreBuildContainerUtils and this screen is replaced by the detail screen.
 */
package com.sf.leafnet.buildsort.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerAddPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerAddContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.scan.view.BaseScanActivity;

/**
 * 预建包添加笼车界面，扫描笼车号查询笼车信息
 */
public class PreBuildContainerAddActivity extends BaseScanActivity<PreBuildContainerAddContract.View, PreBuildContainerAddContract.Presenter> implements PreBuildContainerAddContract.View {
    /**
     * This flag is false while a query is in flight. Only showProgress and cancelProgress change
     * it, so input is dropped rather than queued during a request.
     */
    private boolean mIsCouldScan = true;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        SFScannedEditText etScan = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        etScan.getEditText().setHint(getString(R.string.pbc_build_hint));
        etScan.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                onHandleData(s);
            }
        });
        TextView tvTips = (TextView) findViewById(R.id.scan_tip_text_view);
        tvTips.setText(R.string.pbc_add_cage_hint);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        String selectPlanName = PreBuildContainerUtils.getSelectPlanName();
        // The subtitle shows the plan chosen earlier, read from PreBuildContainerUtils.
        setHandoverTitle(getString(R.string.pbc_add_cage), selectPlanName, UiUtils.getColor(R.color.color999999));
    }

    @Override
    protected int onContentView() {
        return R.layout.act_prebuild_container_build;
    }

    @Override
    protected void discernSuccess(String barCode) {
        onHandleData(barCode);
    }

    @Override
    protected void discernFailure(int errorType) {

    }

    private void onHandleData(String s) {
        // Input that RepeatScanUtils flags as a repeat is dropped before any other check.
        if (RepeatScanUtils.isRepeatScan(s)) {
            return;
        }
        if (!mIsCouldScan) {
            return;
        }
        // The raw input is first parsed into a waybill string. That parsed value, not the raw
        // input, is validated and sent to the presenter, and it passes if it is either a waybill
        // number or a cage code.
        String waybillNo = WayBillUtils.parseWayBill(s).getWaybill();
        boolean isWaybill = WayBillUtils.isWaybillNo(waybillNo);
        boolean isCageCode = HandoverStringUtil.isCageExpressCode(waybillNo);
        if (!isWaybill && !isCageCode) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.pbc_add_cage_fail);
            return;
        }
        // showProgress must come before the query so that a second scan cannot start another
        // request before the result arrives.
        showProgress();
        getPresenter().queryContainerInfo(waybillNo);
    }

    @Override
    public void queryContainerInfoResult(ContainerInfo container, BaseException e) {
        // Re-enabling input first means every outcome below, including each rejection, leaves the
        // screen ready for the next scan.
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // 只接受笼车类型
        if (container.containerType != BuildSortConstants.CONTAINER_TYPE_CAGE) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_add_cage_type_error));
            return;
        }
        // Even a cage is refused unless its status is complete, and this case has its own error
        // message.
        if (container.containerStatus != BuildSortConstants.CONTAINER_STATUS_COMPLETE) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_add_cage_status_error));
            return;
        }
        // The server's container record is overwritten with the selected plan's name, department,
        // batch date and version before it is stored for the detail screen.
        container.planName = PreBuildContainerUtils.getSelectPlanName();
        container.planDeptCode = PreBuildContainerUtils.getSelectPlanDeptCode();
        container.planBatchDate = PreBuildContainerUtils.getSelectPlanBatchDate();
        container.planVersion = PreBuildContainerUtils.getSelectPlanVersion();
        PreBuildContainerUtils.setContainerInfo(container);
        Intent intent = new Intent(this, PreBuildContainerDetailActivity.class);
        intent.putExtra("key_plan_name", true);
        startActivity(intent);
        // Finishing after starting the detail screen removes this scan screen from the back stack.
        finish();
    }

    @Override
    public PreBuildContainerAddContract.Presenter createPresenter() {
        return new PreBuildContainerAddPresenter();
    }

    @Override
    public void showProgress() {
        mIsCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mIsCouldScan = true;
        hideLoadingDialog();
    }
}
