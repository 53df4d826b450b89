/*
 * Shows one container being built, either a bag or a cage, and lets the user add waybills or
 * packages by scanning or typing, delete repeated entries, bind a cage asset id and planks, and
 * upload the container with a slider. onPrepareView wires the views and listeners. onRequestData
 * reads the stored container and asks the presenter for its detail. The presenter answers through
 * the View callbacks here, and each callback updates containerInfo, waybillNoList and the slider.
 * showProgress sets a requesting flag that onHandleData checks, so scans are refused while a
 * request is pending. Uploading runs uploadContainerInfo, then completeContainer, then
 * uploadContainerResult, which ends on a force-upload prompt or the success page.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.ContainerDetailAdapter;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.impl.ContainerBuildDetailPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.ContainerBuildDetailContract;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.view.dialog.BindCageAssetDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 建箱详情页
 */
public class ContainerBuildDetailActivity extends BaseScanActivity<ContainerBuildDetailContract.View, ContainerBuildDetailContract.Presenter> implements ContainerBuildDetailContract.View {

    /**
     * Scan and input field. Text typed on the custom keyboard goes into onHandleData, the same
     * handler that camera scans reach through discernSuccess.
     */
    private SFScannedEditText edtCInputUnit;
    //袋或箱号标题
    private TextView tvContainerTitle;
    //袋或箱号
    private TextView tvContainerNumber;
    //箱属性
    private TextView tvContainerTag;
    // 地图码
    private TextView tvMapCode;
    //目的地码
    private TextView tvDestCode;
    //时限
    private LinearLayout llLimit;
    //时限标题
    private TextView tvLimitTitle;
    //时限内容
    private TextView tvLimit;
    //标签标题
    private TextView tvMarkTitle;
    //标签内容
    private TextView tvMarkCode;

    //集团箱信息
    private LinearLayout llCageInfo;
    //待绑定资产ID
    private ImageView imWanted;
    //集团箱资产ID
    private TextView tvCageId;
    //集团箱挂板信息
    private TextView tvPlankInfo;
    //运单标题
    private TextView tvWaybillList;
    //运单列表
    private ContainerDetailAdapter detailAdapter;
    //上传滑块
    private SlideUnlockView unlockView;

    //普通对话框
    private TwoButtonDialog commonDialog;
    //确认是否为托转箱
    private SingleCheckDialog singleCheckDialog;

    //确认强制上传对话框
    private TwoButtonDialog confirmDialog;
    //重复扫描删除对话框
    private TwoButtonDialog repeatDialog;
    //箱信息
    private ContainerInfo containerInfo;
    //运单信息列表
    private List<String> waybillNoList = new ArrayList<>();
    /**
     * When this is non-null and resumed, discernSuccess sends scans to it instead of onHandleData.
     * dismissBindCageDlg closes it and sets it back to null.
     */
    private BindCageAssetDialog bindCageDlg;

    @Override
    protected void onPrepareView() {
        // Runs before onRequestData, so every view and adapter that the data callbacks touch
        // already exists by then.
        super.onPrepareView();
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // The keyboard path calls onHandleData directly, so typed codes skip the RepeatScanUtils
        // filter and the bindCageDlg routing that discernSuccess applies to scans.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String scanResult) {
                onHandleData(scanResult);
            }
        });

        //袋号（箱号）
        tvContainerTitle = findViewById(R.id.tvContainerTitle);
        tvContainerNumber = findViewById(R.id.tvContainerNumber);
        //箱属性
        tvContainerTag = findViewById(R.id.tvContainerTag);
        // 地图码
        tvMapCode = findViewById(R.id.tvMapCode);
        //目的地码
        tvDestCode = findViewById(R.id.tvDestCode);
        //时限（默认显示）
        llLimit = findViewById(R.id.llLimit);
        // The limit row is made visible for both container types. Only its title changes, in
        // updateUI, for cages.
        llLimit.setVisibility(View.VISIBLE);
        tvLimitTitle = findViewById(R.id.tvLimitTitle);
        tvLimit = findViewById(R.id.tvLimit);
        //标签
        tvMarkTitle = findViewById(R.id.tvMarkTitle);
        tvMarkCode = findViewById(R.id.tvMarkCode);
        //集团箱资产信息
        llCageInfo = findViewById(R.id.llCageInfo);
        imWanted = findViewById(R.id.imWanted);
        tvCageId = findViewById(R.id.tvCageId);
        RelativeLayout rlCageID = findViewById(R.id.rlCageID);
        // Tapping the asset-id row opens the cage asset binding screen.
        rlCageID.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                gotoBindCageAssetId();
            }
        });
        RelativeLayout rlCagePlank = findViewById(R.id.rlCagePlank);
        tvPlankInfo = findViewById(R.id.tvPlankInfo);
        rlCagePlank.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 集团箱挂板
                Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildCageBindCageVehicleActivity");
                intent.putExtra("key_container_bind_plank", true);
                // containerInfo is read when the row is clicked, so the latest plank list is
                // passed. It is sent as a new ArrayList, or as an empty list when none is set, so
                // the extra is never null.
                intent.putExtra("key_container_bind_plank_list", containerInfo.cageVehiclePlankList == null ? new ArrayList<>() : new ArrayList<>(containerInfo.cageVehiclePlankList));
                intent.putExtra("key_container_bind_plank_no", containerInfo.containerNo);
                // The returned plank list is handled in onActivityResult under REQUEST_CODE_CVP.
                startActivityForResult(intent, BuildSortConstants.REQUEST_CODE_CVP);
            }
        });

        //运单标题
        tvWaybillList = findViewById(R.id.tvWaybillList);
        //运单列表
        ListViewForScrollView lvWaybill = findViewById(R.id.lvWaybill);
        detailAdapter = new ContainerDetailAdapter(this);
        lvWaybill.setAdapter(detailAdapter);

        unlockView = findViewById(R.id.unlockView);
        // Unlocking the slider starts the upload. Paths that stop the upload call
        // unlockView.resetView so the slider can be used again.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                uploadContainerInfo();
            }
        });
    }


    @Override
    protected int onContentView() {
        return R.layout.act_prebuild_container_detail;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

        // The stored container only seeds the request. If nothing is stored the page closes at
        // once, because every later step reads containerInfo.
        containerInfo = ContainerBuildUtils.getContainerInfo();
        if (containerInfo == null) {
            finish();
        } else {
            // A bag accepts only waybills. Any other type is treated as a cage, which also accepts
            // package numbers and shows the cage asset row.
            if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                edtCInputUnit.setEditHint(getString(R.string.pbc_input_waybill));
                tvWaybillList.setText(getString(R.string.pbc_waybill_no_list_title));
            } else {
                edtCInputUnit.setEditHint(getString(R.string.pbc_scan_bagno_or_waybillno));
                tvWaybillList.setText(getString(R.string.pbc_build_list_title));
                llCageInfo.setVisibility(View.VISIBLE);
            }

            detailAdapter.setContainerType(containerInfo.containerType);
            setHandoverTitle(ContainerBuildUtils.getContainerTitle(), containerInfo.planName, R.color.color999999);
            showProgress();
            // The server reply replaces containerInfo in getContainerDetailResult. Until that
            // reply arrives, waybillNoList is still the empty initial list.
            getPresenter().queryTempContainerInfo(containerInfo);
        }
    }

    @Override
    public void getContainerDetailResult(ContainerInfo info, BaseException pe) {
        cancelProgress();
        // The page cannot work without the detail, so a failure shows the error code and message
        // and then closes the page.
        if (pe != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(pe.getErrCode() + " " + pe.getErrMsg());
            finish();
        } else {
            MediaPlayHelper.playSuccessVoice();
            // From here on, all edits such as asset id, planks and isPakToCage apply to the object
            // the presenter returned.
            containerInfo = info;
            updateUI();
        }
    }

    /**
     * Fills the header and the list from containerInfo. The title defaults to the cage label, and
     * a bag container switches it to the bag-number label.
     */
    private void updateUI() {
        String containerNum = getString(R.string.pbc_cage) + "：";
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            containerNum = UiUtils.getString(R.string.pbc_bag_no) + "：";
        }

        //container
        tvContainerTitle.setText(containerNum);
        // For a cage, updateCageInfoUI then overwrites this text with the raw containerNo whenever
        // that number is non-empty.
        tvContainerNumber.setText(SplitNumberUtil.splitNumber(containerInfo.containerNo, 3));
        tvMapCode.setText(containerInfo.containerFlowNo);
        tvDestCode.setText(containerInfo.containerFlow);

        // Only CONTAINER_TYPE_CAGE gets the cage titles and cage info. Other types keep the
        // layout's default titles.
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
            tvLimitTitle.setText(getString(R.string.pbc_build_detail_cage_limit));
            tvMarkTitle.setText(getString(R.string.ppbc_build_detail_cage_mark));
            updateCageInfoUI();
        }

        tvLimit.setText(containerInfo.containerLimitTypeCode);
        tvMarkCode.setText(containerInfo.containerMark);

        // If the reply has no list, the previous list is kept, so size() below is always safe.
        // Otherwise the field points to the same object as containerInfo.waybillNoList, so later
        // add and remove calls change both.
        if (containerInfo.waybillNoList != null) {
            waybillNoList = containerInfo.waybillNoList;
        }
        // The slider is enabled only when at least one entry exists. Its text is formatted with
        // the count, so 3 entries puts 3 into pbc_build_upload_text.
        unlockView.setSlidEnable(waybillNoList.size() != 0);
        unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
        detailAdapter.replaceList(waybillNoList);
    }

    /**
     * Each part is filled only when its data is present. With an empty asset id, imWanted stays
     * visible and tvCageId keeps its layout default.
     */
    private void updateCageInfoUI() {
        // 集团箱资产id
        if (!TextUtils.isEmpty(containerInfo.cageAssetId)) {
            imWanted.setVisibility(View.GONE);
            tvCageId.setText(containerInfo.cageAssetId);
        }

        // 箱号
        if (!TextUtils.isEmpty(containerInfo.containerNo)) {
            tvContainerTitle.setVisibility(View.VISIBLE);
            tvContainerNumber.setVisibility(View.VISIBLE);
            tvContainerNumber.setText(containerInfo.containerNo);
        }

        // 平板车挂板
        if (containerInfo.cageVehiclePlankList != null && !containerInfo.cageVehiclePlankList.isEmpty()) {
            tvPlankInfo.setText(ContainerBuildUtils.getCageVehiclePlankTip(containerInfo.cageVehiclePlankList));
        }

        // 展示箱属性
        String containerTypeDisc = ContainerBuildUtils.getContainerTypeDisc(containerInfo);
        if (!TextUtils.isEmpty(containerTypeDisc)) {
            tvContainerTag.setVisibility(View.VISIBLE);
            tvContainerTag.setText(containerTypeDisc);
        }
    }

    @Override
    protected void discernSuccess(String code) {
        // Codes that RepeatScanUtils reports as repeated are dropped silently, before any routing.
        if (RepeatScanUtils.isRepeatScan(code)) return;

        // 运单 包裹
        if (bindCageDlg != null && bindCageDlg.isResumed()) {
            // While the bind-cage dialog is resumed, scans belong to it and are not added to the
            // container.
            bindCageDlg.onScanResult(code);
        } else {
            onHandleData(code);
        }
    }

    /**
     * Guards run in a fixed order. A pending request or an open force-upload prompt rejects the
     * code. Any other open dialog is closed so the new scan replaces it.
     */
    private void onHandleData(String waybillCode) {
        if (isRequesting()) {
            ToastUtil.showToast(R.string.pbc_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.pbc_dialog_repeat_show);
            return;
        }

        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        if (singleCheckDialog != null && singleCheckDialog.isShowing()) {
            singleCheckDialog.dismiss();
            // Closing the bag-to-cage choice cancels an upload in progress, so the slider is
            // returned to its start.
            unlockView.resetView();
        }

        // Duplicates are checked against the parsed waybill number, not the raw scanned text.
        WaybillEntity entity = WayBillUtils.parseWayBill(waybillCode);
        String code = entity.getWaybill();
        // A repeated entry is not sent again. Instead a prompt offers to delete it from the
        // container.
        if (waybillNoList.contains(code)) {
            MediaPlayHelper.playRepeatVoice();
            showRepeatDialog(code);
            return;
        }

        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            if (WayBillUtils.isWaybillNo(code)) {
                showProgress();
                // A waybill number first goes through the RLS query. The presenter's follow-up,
                // such as an intercept prompt, a weight prompt or an add result, comes back
                // through the View callbacks.
                getPresenter().queryWaybillRLS(entity, containerInfo);
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_input_or_scan_correct_waybill));
            }

        } else {
            if (WayBillUtils.isWaybillNo(code)) {
                showProgress();
                getPresenter().queryWaybillRLS(entity, containerInfo);
            } else if (WayBillUtils.isPackageNo(code)) {
                showProgress();
                // In a cage, a package number is added directly with an empty errCode, force
                // false, and containerLabel as waybillType, or 0 when the label is null.
                getPresenter().addWaybillToContainer(entity, "", containerInfo, containerInfo.containerLabel == null ? 0 : containerInfo.containerLabel, false);
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_pls_scan_waybill_package));
            }
        }
    }

    private void showRepeatDialog(String code) {
        // The default text is the bag wording. In a cage the text depends on whether the code is a
        // waybill number or a bag number.
        String title = String.format(getString(R.string.pbc_delete_waybill_to_bag), code);
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
            if (WayBillUtils.isWaybillNo(code)) {
                title = String.format(getString(R.string.pbc_delete_waybill_hint), code);
            } else {
                title = String.format(getString(R.string.pbc_delete_bag_hint), code);
            }
        }
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                // Only type 1 sends the delete request. Any other click just closes the prompt.
                if (type == 1) {
                    showProgress();
                    getPresenter().deleteRepeatScanWaybill(containerInfo, code);
                }
            }
        }, null, title);
    }


    @Override
    public void deleteRepeatScanWaybillResult(String waybill, BaseException pe) {
        cancelProgress();
        if (pe != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(pe.getErrCode() + " " + pe.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // remove(Object) drops the first equal entry. The slider and the list are refreshed
            // the same way as after an add.
            waybillNoList.remove(waybill);

            unlockView.setSlidEnable(waybillNoList.size() != 0);
            unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
            detailAdapter.replaceList(waybillNoList);
        }
    }

    @Override
    public void showSOPFiveTwoIntercept(RlsWaybillBean waybillBean) {
        // Ends the progress of the pending query so scanning is accepted again. The waybill is not
        // added on this path.
        cancelProgress();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String message = String.format(getString(R.string.pbc_build_detail_spec_cold), waybillBean.getNumberBean().getWaybill());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                // Any button click reports the intercept for this waybill through
                // NetCallHospitalUtils, using the fixed arguments shown.
                NetCallHospitalUtils.getInstance()
                        .interceptReceipt(waybillBean, true, true, true, 28, 120);
            }
        }, getString(R.string.pbc_warm_prompt), message, true, getString(R.string.pbc_build_i_know));
    }

    @Override
    public void showFiveTwoIntercept(RlsWaybillBean waybillBean) {
        // An information-only prompt. The click handler is empty and nothing is added.
        cancelProgress();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String message = String.format(UiUtils.getString(R.string.pbc_build_detail_no_to_spec_cold), waybillBean.getNumberBean().getWaybill());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
            }
        }, getString(R.string.pbc_warm_prompt), message, true, getString(R.string.pbc_build_i_know));
    }

    @Override
    public void showOverWeightDialog(WaybillEntity entity, String errMsg) {
        cancelProgress();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The message holds the waybill number, its weight formatted from the entity, and a second
        // weight formatted from errMsg.
        String message = String.format(getString(R.string.pbc_build_detail_weight_over), entity.getWaybill(),
                ContainerBuildUtils.getFormatWeight(entity, ""),
                ContainerBuildUtils.getFormatWeight(null, errMsg));
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
            }
        }, getString(R.string.pbc_warm_prompt), message, true, getString(R.string.pbc_build_i_know));
    }

    @Override
    public void showLessWeightDialog(WaybillEntity entity, String errCode, String errMsg, long waybillType) {
        cancelProgress();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String message = String.format(getString(R.string.pbc_build_detail_weight_limit), entity.getWaybill(),
                ContainerBuildUtils.getFormatWeight(entity, ""),
                ContainerBuildUtils.getFormatWeight(null, errMsg));
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                // 确定
                if (1 == type) {
                    showProgress();
                    getPresenter().addWaybillToContainer(entity, errCode, containerInfo, waybillType, false);
                }
            }
        }, message);
    }

    @Override
    public void addWaybillToContainerResult(ContainerInfo container, WaybillEntity entity, String errCode, long waybillType, BaseException pe) {
        cancelProgress();
        if (pe != null) {
            MediaPlayHelper.playErrorVoice();
            // Specific error codes open dedicated prompts. Codes 30309063 and 30309064 share the
            // overload that takes the code. Any other code only shows a toast with its code and
            // message.
            if (TextUtils.equals(pe.getErrCode(), "30309058")) {
                showUploadErrorDialog(container, entity);
            } else if (TextUtils.equals(pe.getErrCode(), "30309059")) {
                showForceAddDialog(container, entity, errCode, waybillType);
            } else if (TextUtils.equals(pe.getErrCode(), "30309063") || TextUtils.equals(pe.getErrCode(), "30309064")) {
                showForceAddDialog(container, entity, errCode, waybillType, pe.getErrCode());
            } else if (TextUtils.equals(pe.getErrCode(), "30309066")) {
                showForceAddDialogForDiff(container, entity, errCode, waybillType, pe.getErrMsg());
            } else if (TextUtils.equals("31709011", pe.getErrCode())) {
                // 当前集团箱已满，无法添加
                if (commonDialog != null && commonDialog.isShowing()) {
                    commonDialog.dismiss();
                }
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {

                    }
                }, getString(R.string.pbc_full_tips), true);
            } else {
                ToastUtil.showToast(pe.getErrCode() + " " + pe.getErrMsg());
            }
        } else {
            MediaPlayHelper.playSuccessVoice();
            // New entries go to index 0, so the list shows the newest first. This also changes
            // containerInfo.waybillNoList when the two share one list.
            waybillNoList.add(0, entity.getWaybill());
            unlockView.setSlidEnable(waybillNoList.size() != 0);
            unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
            detailAdapter.replaceList(waybillNoList);
        }
    }

    /**
     * Shows the server's error message word for word. Confirming sends the same add again with
     * force true.
     */
    private void showForceAddDialogForDiff(ContainerInfo container, WaybillEntity entity, String errCode, long waybillType, String errorMsg) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                if (1 == type) {
                    showProgress();
                    getPresenter().addWaybillToContainer(entity, errCode, container, waybillType, true);
                }
            }
        }, getString(R.string.pbc_warm_prompt), errorMsg, false, getString(R.string.pbc_sure), getString(R.string.pbc_add_cancel));
    }

    /**
     * A generic force-add prompt with the waybill number. Confirming sends the add again with
     * force true.
     */
    private void showForceAddDialog(ContainerInfo container, WaybillEntity entity, String errCode, long waybillType) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String title = String.format(getString(R.string.pbc_build_force_add), entity.getWaybill());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                if (1 == type) {
                    showProgress();
                    getPresenter().addWaybillToContainer(entity, errCode, container, waybillType, true);
                }
            }
        }, getString(R.string.pbc_warm_prompt), title, false, getString(R.string.pbc_sure), getString(R.string.pbc_add_cancel));
    }


    /**
     * The message is chosen by submitCode: 30309063 and 30309064 each get their own text, and any
     * other code falls back to the generic force-add text.
     */
    private void showForceAddDialog(ContainerInfo container, WaybillEntity entity, String errCode, long waybillType, String submitCode) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String normalStr = String.format(getString(R.string.pbc_build_force_add), entity.getWaybill());
        String errMessage = normalStr;
        if (TextUtils.equals("30309063", submitCode)) {
            errMessage = String.format(getString(R.string.pbc_build_dest_not_same), entity.getWaybill());
        } else if (TextUtils.equals("30309064", submitCode)) {
            errMessage = String.format(getString(R.string.pbc_build_have_no_dest), entity.getWaybill());
        }

        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                if (1 == type) {
                    showProgress();
                    getPresenter().addWaybillToContainer(entity, errCode, container, waybillType, true);
                }
            }
        }, getString(R.string.pbc_warm_prompt), errMessage, false, getString(R.string.pbc_sure), getString(R.string.pbc_add_cancel));
    }

    /**
     * Shows the waybill number, the sort code and the formatted destination. Cages use the cage
     * wording. The prompt only informs and does not send anything.
     */
    private void showUploadErrorDialog(ContainerInfo container, WaybillEntity entity) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String pkgMessage = String.format(getString(R.string.pbc_build_detail_sort_fail_pkg), entity.getWaybill(),
                entity.getSortCode(), ContainerBuildUtils.getFormatWaybillDest(entity));
        String errMessage = pkgMessage;
        if (container.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
            errMessage = String.format(getString(R.string.pbc_build_detail_sort_fail_cage), entity.getWaybill(),
                    entity.getSortCode(), ContainerBuildUtils.getFormatWaybillDest(entity));
        }
        commonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {
                    }
                },
                getString(R.string.pbc_warm_prompt),
                errMessage,
                true,
                getString(R.string.pbc_build_i_know));
    }

    @Override
    protected void setBackListener() {
        // Back never leaves the page directly. It always goes through the confirmation in
        // onBackDialog.
        onBackDialog();
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * Back is ignored while another common prompt is showing, so that prompt is not replaced.
     */
    private void onBackDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                if (type == 1) {
                    // Confirming closes any open ContainerBuildActivity and starts a fresh one
                    // before finishing this page.
                    ActivityManager.getInstance().finishActivity(ContainerBuildActivity.class);
                    Intent intent = new Intent(ContainerBuildDetailActivity.this, ContainerBuildActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, getString(R.string.pbc_build_detail_repeat_confirm));
    }


    private void showPTCConfirmDialog() {
        if (singleCheckDialog != null && singleCheckDialog.isShowing()) {
            return;
        }
        // The choices come from the prebuild_container_ptc_select array. The position the user
        // checks decides isPakToCage below.
        String[] stringArray = UiUtils.getResources().getStringArray(R.array.prebuild_container_ptc_select);
        List<String> pkgTypeList = Arrays.asList(stringArray);
        singleCheckDialog = new SingleCheckDialog(mContext);
        singleCheckDialog.show();


        singleCheckDialog.setTitle(getString(R.string.pbc_build_detail_title));
        singleCheckDialog.setNoticeMsg("");
        singleCheckDialog.setRgGroupContentWithHtml(pkgTypeList);

        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int checkPosition) {
                // Cancelling the choice also cancels the upload, so the slider is reset.
                singleCheckDialog.dismiss();
                unlockView.resetView();
            }

            @Override
            public void onRightButtonClick(int checkPosition) {
                // -1 means nothing is checked, and the dialog stays open. Position 1 sets
                // isPakToCage; other positions clear it.
                if (checkPosition == -1) {
                    ToastUtil.showToast(R.string.pbc_build_detail_ptc_select);
                } else {
                    singleCheckDialog.dismiss();
                    containerInfo.isPakToCage = checkPosition == 1;
                    // Proceeds with the upload after the bag-to-cage choice is stored on
                    // containerInfo.
                    completeContainer();
                }
            }
        });

    }

    /**
     * Bags always ask the bag-to-cage question first. Cages cannot upload without a bound asset id
     * and get the slider reset, a toast and the error voice instead.
     */
    private void uploadContainerInfo() {
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            showPTCConfirmDialog();
        } else {
            if (TextUtils.isEmpty(containerInfo.cageAssetId)) {
                unlockView.resetView();
                ToastUtil.showToast(getString(R.string.bc_bind_pre_hint));
                MediaPlayHelper.playErrorVoice();
            } else {
                completeContainer();
            }
        }

    }

    private void completeContainer() {
        // Copies the current entries onto the container and marks it checked, so formatUploadList
        // builds the request from this state.
        containerInfo.waybillNoList = waybillNoList;
        containerInfo.isChecked = true;

        List<ContainerInfo> cageList = new ArrayList<>();
        cageList.add(containerInfo);
        // The single container is wrapped in a list so the batch formatter can be reused. The
        // second argument is passed as null.
        List<AddToContainerReq> uploadList = ContainerBuildUtils.formatUploadList(cageList, null);
        showProgress();
        getPresenter().uploadContainerInfo(uploadList, false);
    }

    @Override
    public void uploadContainerResult(BuildContainerBatchRespBean data, boolean forceLoad, BaseException pe) {
        cancelProgress();
        // The slider is reset on every reply, both success and failure.
        unlockView.resetView();

        if (pe != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(pe.getErrCode() + " " + pe.getErrMsg());
        } else {
            // Clears the stored build data and keeps this response before checking which entries
            // still need a forced upload.
            ContainerBuildUtils.clearData();
            ContainerBuildUtils.setRespBean(data);
            // A forced upload skips this check, so the second round cannot lead to another force
            // prompt.
            if (!forceLoad) {
                List<AddToContainerReq> needForceList = ContainerBuildUtils.getNeedForceAddList(data);
                if (needForceList != null && !needForceList.isEmpty()) {
                    MediaPlayHelper.playErrorVoice();
                    showForceLoadDialog(needForceList);
                    return;
                }
            }

            //成功（无需强制上传的数据）
            Intent intent = new Intent(this, PreBuildContainerSuccessActivity.class);
            intent.putExtra("key_container_type", "container");
            startActivity(intent);
            // On success this page and the build list are both closed, leaving the success page on
            // top.
            ActivityManager.getInstance().finishActivity(ContainerBuildActivity.class);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the child screen keeps the
        // current planks and asset id.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BuildSortConstants.REQUEST_CODE_CVP) {
                ArrayList<String> cageVehiclePlankIds = data.getStringArrayListExtra("key_container_bind_plank_list");
                // The returned list replaces the old one as it is. If it is null or empty, the
                // plank text is cleared.
                containerInfo.cageVehiclePlankList = cageVehiclePlankIds;
                if (containerInfo.cageVehiclePlankList != null && !containerInfo.cageVehiclePlankList.isEmpty()) {
                    String plankDisc = ContainerBuildUtils.getCageVehiclePlankTip(containerInfo.cageVehiclePlankList);
                    tvPlankInfo.setText(plankDisc);
                } else {
                    tvPlankInfo.setText("");
                }
            } else if (requestCode == BuildSortConstants.REQUEST_CODE_BIND_CAGE_ASSET) {
                // The asset id is updated only when the extra is present. The UI change matches
                // the one in bindCageAssetIdResult.
                if (data != null && data.hasExtra("key_cage_asset_id")) {
                    String cageAssetId = data.getStringExtra("key_cage_asset_id");
                    containerInfo.cageAssetId = cageAssetId;
                    tvCageId.setText(cageAssetId);
                    imWanted.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示强制上传的对话框
     */
    private void showForceLoadDialog(List<AddToContainerReq> needForceList) {
        // Only one force-upload prompt exists at a time. While it is open, onHandleData refuses
        // new scans.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int type, Dialog dialog) {
                if (1 == type) {
                    showProgress();
                    // Confirming uploads only the entries that need forcing, with force true.
                    getPresenter().uploadContainerInfo(needForceList, true);
                }
            }
        }, getString(R.string.pbc_build_batch_force));
    }

    @Override
    public void showProgress() {
        // The requesting flag is what onHandleData checks. Every request path calls cancelProgress
        // in its reply callback.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public ContainerBuildDetailPresenter createPresenter() {
        return new ContainerBuildDetailPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the intercept scene each time the page resumes, so it is in place after returning
        // from other screens.
        HeaderSupplementUtils.setInterceptScene("12100");
    }

    /**
     * 关闭绑定集团箱DIALOG
     */
    private void dismissBindCageDlg() {
        // The dialog is closed only while it is resumed. The scanner is opened again in either
        // case.
        if (bindCageDlg != null && bindCageDlg.isResumed()) {
            bindCageDlg.onDismiss();
            bindCageDlg = null;
        }
        manualOpenScanner();
    }

    /**
     * 跳转绑定集团箱界面
     */
    private void gotoBindCageAssetId() {
        // Passes the container number, flow number and flow to the separate binding screen.
        BindCageAssetDialogActivity.startBindCageAssetId(this, containerInfo.containerNo, containerInfo.containerFlowNo, containerInfo.containerFlow);
    }


    @Override
    public void checkCageAssetIdUsableResult(String cageAssetId, BaseException pe) {
        // Binding takes two steps. After a successful usability check the progress stays on and
        // the bind request follows. A failure ends the progress here.
        if (pe == null) {
            getPresenter().bindCageAssetId(containerInfo.containerNo, cageAssetId);
        } else {
            cancelProgress();
            ToastUtil.showToast(pe.getErrMsg());
        }
    }

    @Override
    public void bindCageAssetIdResult(String containerNo, String cageAssetId, BaseException pe) {
        cancelProgress();
        if (pe == null) {
            ToastUtil.showToast(R.string.pbc_rfid_bind_success);
            // Stores the new asset id on containerInfo so uploadContainerInfo lets the cage
            // upload, and hides the wanted marker.
            containerInfo.cageAssetId = cageAssetId;
            tvCageId.setText(cageAssetId);
            imWanted.setVisibility(View.GONE);

            // 关闭绑定集团箱DIALOG
            dismissBindCageDlg();
        } else {
            ToastUtil.showToast(pe.getErrMsg());
        }
    }
}
