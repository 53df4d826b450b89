/*
 * Lets a scanner operator fill one container, either a bag or a cage, with waybill numbers,
 * package numbers, little-box numbers or cage IDs, and then upload it. The container is taken from
 * PreBuildContainerUtils' shared static state in onRequestData. In edit mode the presenter loads
 * the container's current contents from the server; in add mode, marked by the intent extra
 * key_plan_name, items are collected locally in waybillInfoList and sent in one request. Each scan
 * runs discernSuccess, then onHandleData, then toAddScan, which picks a presenter call from the
 * number's format, and the presenter answers through this class's contract callbacks, which update
 * waybillNoList, the adapter and the slide-to-upload control. While a request is pending, the
 * requesting flag set by showProgress and cleared by cancelProgress makes new scans be refused.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.PopBottomDialogBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildNoOperateUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.buildBag.BuildBagSortUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.basebiz.view.PopBottomSelectDialog;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.ContainerDetailAdapter;
import com.sf.leafnet.buildsort.bean.AddToBuildContainerReq;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.BuildContainerWaybillInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerDetailPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerDetailContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.buildsort.view.dialog.PopBottomBatchSelectDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Implements the contract's View so the presenter can report each network result back here. Scans
 * arrive from BaseScanActivity through discernSuccess, and manual input arrives through the custom
 * keyboard; both end in onHandleData.
 */
public class PreBuildContainerDetailActivity
        extends BaseScanActivity<PreBuildContainerDetailContract.View, PreBuildContainerDetailContract.Presenter>
        implements PreBuildContainerDetailContract.View {

    private TextView tvContainerTitle, tvContainerNumber, tvMapCode, tvRFID;
    private TextView tvDestCode, tvLimitTitle, tvLimit, tvMarkTitle, tvMarkCode;
    private TextView tvWaybillList;
    /**
     * Manual entry field. Its custom keyboard callback sends the typed text into onHandleData, the
     * same path a hardware scan takes.
     */
    private SFScannedEditText edtCInputUnit;

    private ContainerDetailAdapter detailAdapter;
    private ContainerInfo containerInfo;
    /**
     * Numbers shown in the list and counted on the upload slider. New entries are inserted at
     * index 0 so the latest scan is on top. In edit mode, updateUI replaces this list with the
     * server's list, and completeContainer writes it back into containerInfo before the upload.
     */
    private List<String> waybillNoList = new ArrayList<>();
    /**
     * Used only in add mode. It holds one record per added number: type 1 for waybill numbers,
     * type 2 otherwise, and forceAdd "1" when the add was forced. completeContainer attaches these
     * records to the add request.
     */
    private final List<BuildContainerWaybillInfo> waybillInfoList = new ArrayList<>();
    private SlideUnlockView unlockView;

    private EditTextCheckDialog mEditTextCheckDialog;
    /**
     * True while the operator is binding an RFID again to a package that was scanned a second
     * time. It changes the buttons of the RFID dialog and makes a successful bind skip the
     * follow-up add call. It is reset at the start of each scan and on any bind error.
     */
    private boolean mIsRepeatBindRFID = false;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    /**
     * Chosen once in onRequestData from the intent and handed to the presenter. It decides whether
     * removals and forced adds stay local (add mode) or go to the server (edit mode).
     */
    private boolean isAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives null instead of the incoming bundle, so no saved instance state
        // is passed on to it.
        super.onCreate(null);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // The title bar is restyled only when this plugin check returns true.
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        // Keys from the custom keyboard skip the repeat-scan filter and the RFID-dialog redirect
        // in discernSuccess. They go straight into the guards of onHandleData.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText padEditText, String input) {
                onHandleData(input);
            }
        });
        tvContainerTitle = findViewById(R.id.tvContainerTitle);
        tvContainerNumber = findViewById(R.id.tvContainerNumber);
        tvMapCode = findViewById(R.id.tvMapCode);
        tvRFID = findViewById(R.id.tvRFID);
        tvDestCode = findViewById(R.id.tvDestCode);
        tvLimitTitle = findViewById(R.id.tvLimitTitle);
        tvLimit = findViewById(R.id.tvLimit);
        tvMarkTitle = findViewById(R.id.tvMarkTitle);
        tvMarkCode = findViewById(R.id.tvMarkCode);
        tvWaybillList = findViewById(R.id.tvWaybillList);
        ListViewForScrollView lvWaybill = findViewById(R.id.lvWaybill);
        detailAdapter = new ContainerDetailAdapter(this);
        lvWaybill.setAdapter(detailAdapter);

        unlockView = findViewById(R.id.unlockView);
        // Sliding the control to its end is the only way to start an upload. Every path that stops
        // the upload calls resetView on this control so it can be slid again.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                uploadContainerInfo();
            }
        });

        String text = getString(R.string.pbc_detail_clear_container_detail_title);
        // The title-bar action clears the whole container on the server. On confirmation, it marks
        // containerInfo as checked, wraps it in a one-item list, and sends the list
        // PreBuildContainerUtils builds from it to uploadDeleteList.
        setRightText(text, R.color.Color_O, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap is ignored while a common dialog is showing, so two confirmations never
                // stack.
                if (Objects.nonNull(commonDialog)) {
                    if (commonDialog.isShowing()) {
                        return;
                    }
                }
                // The warning text depends on the container type: the bag text for packages and
                // the cage text for anything else.
                String hint = containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG ? getString(R.string.pbc_detail_clear_container_detail_dialog_bag) : getString(R.string.pbc_detail_clear_container_detail_dialog_cage);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog mDialog) {
                        // Only button id 1 goes ahead with the clear; any other id leaves the
                        // container unchanged.
                        if (id == 1) {
                            List<ContainerInfo> selectList = new ArrayList<>();
                            containerInfo.isChecked = true;
                            selectList.add(containerInfo);
                            // The return value of getSelectList is not used here; only the list
                            // passed to getClearFormatList below is sent.
                            PreBuildContainerUtils.getSelectList(selectList);
                            uploadDeleteList(PreBuildContainerUtils.getClearFormatList(selectList));
                        }
                    }
                }, hint, false);
            }
        });
    }

    /**
     * Shows the progress state, which also makes scans be refused, before the delete call.
     * deleteSelectContainerListResult ends that state.
     */
    private void uploadDeleteList(List<AddToContainerReq> deleteList) {
        showProgress();
        getPresenter().deleteSelectContainerList(deleteList);
    }

    @Override
    public void deleteSelectContainerListResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        goBack();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_prebuild_container_detail;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        containerInfo = PreBuildContainerUtils.getContainerInfo();
        if (Objects.isNull(containerInfo)) {
            finish();
            return;
        }
        // Only the presence of this extra matters; its value is never read here.
        isAdd = getIntent().hasExtra("key_plan_name");
        getPresenter().setAdd(isAdd);
        // The RFID line starts hidden. updateUI or a successful bind shows it once a value exists.
        tvRFID.setVisibility(View.GONE);

        // Packages and cages use different input hints and list titles. In add mode the hint is
        // replaced again just below.
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            edtCInputUnit.setEditHint(getString(R.string.pbc_build_bind_edit_hint));
            tvWaybillList.setText(getString(R.string.pbc_waybill_no_list_title));
        } else {
            edtCInputUnit.setEditHint(getString(R.string.pbc_pls_scan_pkg_hint));
            tvWaybillList.setText(getString(R.string.pbc_build_list_title));
        }
        detailAdapter.setContainerType(containerInfo.containerType);
        setHandoverTitle(isAdd ? getString(R.string.pbc_add_cage) : PreBuildContainerUtils.getContainerTitle(), containerInfo.planName, UiUtils.getColor(R.color.color999999));
        // Edit mode loads the container's current contents. getContainerDetailResult continues
        // with that data or closes the screen.
        if (!isAdd) {
            showProgress();
            getPresenter().queryTempContainerInfo(containerInfo);
        } else {
            // Add mode copies the selected plan's dept code, batch date and version from shared
            // state, then clears them there so they are not reused. goBack and the success
            // callbacks write them back later.
            edtCInputUnit.setEditHint(getString(R.string.pbc_add_hint));
            setRightVisibility(View.GONE);
            containerInfo.planDeptCode = PreBuildContainerUtils.getSelectPlanDeptCode();
            containerInfo.planBatchDate = PreBuildContainerUtils.getSelectPlanBatchDate();
            containerInfo.planVersion = PreBuildContainerUtils.getSelectPlanVersion();
            PreBuildContainerUtils.setSelectPlanDeptCode("");
            PreBuildContainerUtils.setSelectPlanBatchDate("");
            PreBuildContainerUtils.setSelectPlanVersion(0);
            findViewById(R.id.llMapCode).setVisibility(View.GONE);

            // A new container starts empty. Because the list is null, updateUI keeps the empty
            // local list, and the slider is disabled.
            containerInfo.waybillNoList = null;
            updateUI();
        }
    }

    @Override
    public void getContainerDetailResult(ContainerInfo container, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            finish();
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        containerInfo = container;
        containerInfo.planDeptCode = PreBuildContainerUtils.getSelectPlanDeptCode();
        containerInfo.planBatchDate = PreBuildContainerUtils.getSelectPlanBatchDate();
        containerInfo.planVersion = PreBuildContainerUtils.getSelectPlanVersion();
        PreBuildContainerUtils.setSelectPlanBatchDate("");
        PreBuildContainerUtils.setSelectPlanDeptCode("");
        PreBuildContainerUtils.setSelectPlanVersion(0);
        updateUI();
    }

    /**
     * Fills the header from containerInfo and rebinds the list. The RFID line shows rfid for
     * packages and cageAssetId for cages; when that value is empty, the line's visibility stays as
     * it was.
     */
    private void updateUI() {
        // The label defaults to the cage text, and only package containers switch it to the
        // bag-number text.
        String tvTxt = getString(R.string.pbc_cage) + "：";
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            tvTxt = getString(R.string.pbc_bag_no) + "：";
            if (!TextUtils.isEmpty(containerInfo.rfid)) {
                String txt = getString(R.string.pbc_build_bind_rfid_num) + "：" + containerInfo.rfid;
                tvRFID.setVisibility(View.VISIBLE);
                tvRFID.setText(txt);
            }
        } else {
            if (!TextUtils.isEmpty(containerInfo.cageAssetId)) {
                String txt = getString(R.string.pbc_build_bind_rfid_num) + "：" + containerInfo.cageAssetId;
                tvRFID.setVisibility(View.VISIBLE);
                tvRFID.setText(txt);
            }
        }
        // With no container number, both the label and the number are hidden instead of showing an
        // empty value.
        if (TextUtils.isEmpty(containerInfo.containerNo)) {
            tvContainerTitle.setVisibility(View.GONE);
            tvContainerNumber.setVisibility(View.GONE);
        } else {
            tvContainerTitle.setText(tvTxt);
            tvContainerTitle.setVisibility(View.VISIBLE);
            tvContainerNumber.setText(SplitNumberUtil.splitNumber(containerInfo.containerNo, 3));
            tvContainerNumber.setVisibility(View.VISIBLE);
        }
        tvMapCode.setText(containerInfo.containerFlowNo);
        tvDestCode.setText(containerInfo.containerFlow);
        // Only cages get their own titles for the limit and mark rows; packages keep the titles
        // from the layout.
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
            tvLimitTitle.setText(getString(R.string.pbc_build_detail_cage_limit));
            tvMarkTitle.setText(getString(R.string.ppbc_build_detail_cage_mark));
        }
        tvLimit.setText(containerInfo.containerLimitTypeCode);
        tvMarkCode.setText(containerInfo.containerMark);

        // A null server list keeps the current local list, so the count and the adapter still get
        // a non-null list.
        if (Objects.nonNull(containerInfo.waybillNoList)) {
            waybillNoList = containerInfo.waybillNoList;
        }
        // The slider can be used only when at least one number is listed. Its text shows the
        // count; for example, 3 listed numbers format the upload text with 3.
        unlockView.setSlidEnable(!waybillNoList.isEmpty());
        unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
        detailAdapter.replaceList(waybillNoList);
    }

    @Override
    protected void discernSuccess(String result) {
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        if (Objects.nonNull(mEditTextCheckDialog) && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.onEditText(result);
            mEditTextCheckDialog.onEditTextResult(result);
            return;
        }
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int result) {

    }

    /**
     * Guards that run before any scan is processed. A pending request or a showing force-load
     * dialog rejects the scan with an error sound. Showing repeat, common or single-check dialogs
     * are closed so the new scan replaces them.
     */
    private void onHandleData(String result) {
        // Each new scan leaves RFID re-bind mode, so a re-bind is never carried over to an
        // unrelated scan.
        mIsRepeatBindRFID = false;
        if (isRequesting()) {
            ToastUtil.showToast(R.string.pbc_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        if (Objects.nonNull(confirmDialog)) {
            if (confirmDialog.isShowing()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.pbc_dialog_repeat_show);
                return;
            }
        }
        if (Objects.nonNull(repeatDialog)) {
            if (repeatDialog.isShowing()) {
                repeatDialog.dismiss();
            }
        }
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        if (Objects.nonNull(singleCheckDialog)) {
            if (singleCheckDialog.isShowing()) {
                singleCheckDialog.dismiss();
            }
        }
        // When the plan check in BuildBagSortUtils returns true, the scan waits for the over-time
        // confirmation. Otherwise it goes straight to toAddScan.
        if (BuildBagSortUtils.INSTANCE.prebuildContainerTip(containerInfo.planName)) {
            showOverTimeTip(result);
            return;
        }
        toAddScan(result);
    }

    /**
     * Routes one scanned value by container type and number format. A number already in the list
     * always goes to the repeat dialog first, whatever its format.
     */
    private void toAddScan(String result) {
        // Only the parsed waybill field is used for the format checks. The whole entity is passed
        // on to the RLS query.
        WaybillEntity numberBean = WayBillUtils.parseWayBill(result);
        String no = numberBean.getWaybill();
        if (waybillNoList.contains(no)) {
            MediaPlayHelper.playRepeatVoice();
            showRepeatDialog(no);
        } else if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            // Package containers accept waybill numbers, RFID pocket numbers and little-box
            // numbers; any other value gets the ID-error toast.
            if (WayBillUtils.isWaybillNo(no) || WayBillUtils.isRFIDPocketNo(no) || WayBillUtils.isLittleBoxNo(no)) {
                if (WayBillUtils.isRFIDPocketNo(no)) {
                    // A container whose containerLabelNew equals SOP05021 may bind only little-box
                    // numbers, so an RFID pocket number is refused. Other containers bind RFID
                    // pocket numbers and refuse little-box numbers.
                    if (TextUtils.equals(containerInfo.containerLabelNew, "SOP05021")) {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(getString(R.string.pbc_build_bind_little_only));
                        return;
                    }
                    // When an RFID is already bound, replacing it needs the second confirmation in
                    // showSecondConfirm.
                    if (!TextUtils.isEmpty(containerInfo.rfid)) {
                        showSecondConfirm(no);
                        return;
                    }
                    showProgress();
                    getPresenter().bindRFIDForPackage(containerInfo, no);
                } else if (WayBillUtils.isLittleBoxNo(no)) {
                    if (TextUtils.equals(containerInfo.containerLabelNew, "SOP05021")) {
                        if (!TextUtils.isEmpty(containerInfo.rfid)) {
                            showSecondConfirm(no);
                            return;
                        }
                        showProgress();
                        getPresenter().bindRFIDForPackage(containerInfo, no);
                    } else {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(getString(R.string.pbc_build_bind_bag_only));
                    }
                } else {
                    // Plain waybill numbers go through the RLS query. Its outcome comes back
                    // through the intercept, weight or add callbacks below.
                    showProgress();
                    getPresenter().queryWaybillRLS(numberBean, containerInfo);
                }
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_bind_id_error));
            }
        } else {
            // In a cage, a cage ID or plank code binds the cage asset. If an asset is already
            // bound, the operator must confirm the replacement first.
            if (WayBillUtils.isCageID(no) || WayBillUtils.isCagePlank(no)) {
                if (!StringUtil.isNotBlank(containerInfo.cageAssetId)) {
                    showProgress();
                    getPresenter().bindCageAssetId(containerInfo, no);
                } else {
                    showBindCageTipDialog(no);
                }
            } else if (WayBillUtils.isWaybillNo(no)) {
                showProgress();
                getPresenter().queryWaybillRLS(numberBean, containerInfo);
            } else if (WayBillUtils.isPackageNo(no)) {
                showProgress();
                if (CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0) {
                    getPresenter().getBuildBagInfo(no);
                    return;
                }
                getPresenter().addWaybillToContainer(numberBean, "", null, containerInfo, containerInfo.containerLabel == null ? 0 : containerInfo.containerLabel, false);
            } else if (isAdd && HandoverStringUtil.isCageExpressCode(no)) {
                showProgress();
                getPresenter().getCageInfo(no);
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_unit_scan_hint));
            }
        }
    }

    /**
     * Replaces any common dialog with a warning that names the plan. Confirming with id 1
     * continues the same scan in toAddScan, without running the guards of onHandleData again.
     */
    private void showOverTimeTip(String result) {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        String tip = String.format(UiUtils.getString(R.string.build_scan_over_time), containerInfo.planName);
        String rightText = UiUtils.getString(R.string.build_scan_over_time_add);
        commonDialog = new TwoButtonDialog(this, (id, mDialog) -> {
            if (1 == id) {
                toAddScan(result);
            }
        }, UiUtils.getString(R.string.warm_hint), tip, false, rightText, UiUtils.getString(R.string.cancel));
    }

    @Override
    public void getCageInfoResult(ContainerInfoWithBag containerInfoWithBag, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (containerInfoWithBag.waybillNoList == null || containerInfoWithBag.waybillNoList.isEmpty()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_add_cage_empty));
            return;
        }
        if (TextUtils.equals(containerInfoWithBag.containerFlow, containerInfo.containerFlow) && TextUtils.equals(containerInfoWithBag.containerLimitTypeCode, containerInfo.containerLimitTypeCode)) {
            addContainerListToShow(false, containerInfoWithBag);
            return;
        }
        showDiffContainerTip(containerInfoWithBag);
    }

    /**
     * Shown when the scanned cage differs in flow or limit type. Confirming with id 1 merges it
     * with the force flag set.
     */
    private void showDiffContainerTip(ContainerInfoWithBag bag) {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog mDialog) {
                if (1 == id) {
                    addContainerListToShow(true, bag);
                }
            }
        }, getString(R.string.pbc_add_diff), "");
    }

    /**
     * Merges a source cage's numbers into the local lists. Numbers already listed are skipped, so
     * scanning the same cage twice adds nothing. Example: a source list [A, B] where B is already
     * listed adds only A, puts it at the top, and raises count by one if A is a waybill number, or
     * bagCount by one otherwise.
     */
    private void addContainerListToShow(boolean isForce, ContainerInfoWithBag bag) {
        if (bag.waybillNoList != null && !bag.waybillNoList.isEmpty()) {
            for (String no : bag.waybillNoList) {
                if (!waybillNoList.contains(no)) {
                    waybillNoList.add(0, no);
                    BuildContainerWaybillInfo info = new BuildContainerWaybillInfo();
                    info.setWaybillNo(no);
                    if (WayBillUtils.isWaybillNo(no)) {
                        info.setWaybillType(1);
                        containerInfo.count++;
                    } else {
                        info.setWaybillType(2);
                        containerInfo.bagCount++;
                    }
                    // A forced merge marks each new record with forceAdd "1", so the upload
                    // carries the operator's override.
                    if (isForce) {
                        info.setForceAdd("1");
                    }
                    waybillInfoList.add(info);
                }
            }
        }
        // The slider is refreshed even when every number was skipped; the count then stays the
        // same.
        unlockView.setSlidEnable(!waybillNoList.isEmpty());
        unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
        detailAdapter.replaceList(waybillNoList);
    }

    /**
     * Confirmation before replacing an existing cage asset. Confirming with id 1 sends the same
     * bind call again.
     */
    private void showBindCageTipDialog(String no) {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog mDialog) {
                if (1 == id) {
                    showProgress();
                    getPresenter().bindCageAssetId(containerInfo, no);
                }
            }
        }, getString(R.string.prebuild_bind_id_second_confirm), "");
    }

    @Override
    public void bindCageAssetIdResult(ContainerInfo containerInfo, String cageAssetId, BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        ToastUtil.showToast(getString(R.string.pbc_rfid_bind_success));
        if (tvRFID.getVisibility() == View.GONE) {
            tvRFID.setVisibility(View.VISIBLE);
        }
        String txt = getString(R.string.pbc_build_bind_rfid_num) + "：" + cageAssetId;
        tvRFID.setText(txt);
        this.containerInfo.cageAssetId = cageAssetId;
    }

    /**
     * Second confirmation before replacing the RFID of a package. Confirming with id 1 sends the
     * same bind call that toAddScan would have sent.
     */
    private void showSecondConfirm(String no) {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog mDialog) {
                if (1 == id) {
                    showProgress();
                    getPresenter().bindRFIDForPackage(containerInfo, no);
                }
            }
        }, getString(R.string.prebuild_bind_id_second_confirm), "");
    }

    /**
     * Chooses the removal prompt for a number that is already listed. It starts with the bag text,
     * and cages switch to the waybill or bag text. A package number in a cage, with the cage RFID
     * switch above 0, opens showPackageRepeatDialog instead, which also offers binding an RFID
     * again.
     */
    private void showRepeatDialog(String no) {
        String tip = String.format(getString(R.string.pbc_delete_waybill_to_bag), no);
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
            if (WayBillUtils.isWaybillNo(no)) {
                tip = String.format(getString(R.string.pbc_delete_waybill_hint), no);
            } else {
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(no);
                if (WayBillUtils.isPackageNo(no) && CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0) {
                    showPackageRepeatDialog(entity);
                    return;
                } else {
                    tip = String.format(getString(R.string.pbc_delete_bag_hint), no);
                }
            }
        }
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // Confirming removes the number. In add mode it is removed locally, because items
                // exist only in the local lists until upload; in edit mode the server removes it
                // first.
                if (id == 1) {
                    if (isAdd) {
                        removeRepeat(no);
                    } else {
                        showProgress();
                        getPresenter().deleteRepeatScanWaybill(containerInfo, no);
                    }
                }
            }
        }, null, tip);
    }

    @Override
    public void deleteRepeatScanWaybillResult(String no, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        waybillNoList.remove(no);
        unlockView.setSlidEnable(!waybillNoList.isEmpty());
        unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
        detailAdapter.replaceList(waybillNoList);
    }

    @Override
    public void showSOPFiveTwoIntercept(RlsWaybillBean bean) {
        cancelProgress();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String tip = String.format(getString(R.string.pbc_build_detail_spec_to_normal), bean.getNumberBean().getWaybill());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                NetCallHospitalUtils.getInstance().interceptReceipt(bean, true, true, true, 28, 120);
            }
        }, getString(R.string.pbc_warm_prompt), tip, true, getString(R.string.pbc_build_i_know));
    }

    @Override
    public void showFiveTwoIntercept(RlsWaybillBean bean) {
        cancelProgress();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String tip = String.format(UiUtils.getString(R.string.pbc_build_detail_no_to_spec_cold), bean.getNumberBean().getWaybill());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {

            }
        }, getString(R.string.pbc_warm_prompt), tip, true, getString(R.string.pbc_build_i_know));
    }

    @Override
    public void showOverWeightDialog(WaybillEntity entity, String backReason) {
        cancelProgress();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String tip = String.format(getString(R.string.pbc_build_detail_weight_over), entity.getWaybill(), PreBuildContainerUtils.getFormatWeight(entity, ""), PreBuildContainerUtils.getFormatWeight(null, backReason));
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
            }
        }, getString(R.string.pbc_warm_prompt), tip, true, getString(R.string.pbc_build_i_know));
    }

    @Override
    public void showLessWeightDialog(WaybillEntity waybill, String longWith, String backWeight, long time) {
        cancelProgress();
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        String tip = String.format(getString(R.string.pbc_build_detail_weight_limit), waybill.getWaybill(), PreBuildContainerUtils.getFormatWeight(waybill, ""), PreBuildContainerUtils.getFormatWeight(null, backWeight));
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (1 == id) {
                    showProgress();
                    getPresenter().addWaybillToContainer(waybill, longWith, null, containerInfo, time, false);
                }
            }
        }, tip);
    }

    @Override
    public void showSpecialToNormalIntercept(RlsWaybillBean rlsWaybill, String longWith, long time) {
        cancelProgress();
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        if (Objects.isNull(rlsWaybill) || Objects.isNull(rlsWaybill.getNumberBean())) {
            return;
        }
        WaybillEntity waybill = rlsWaybill.getNumberBean();
        String tip = String.format(getString(R.string.pbc_build_detail_ft_to_normal), waybill.getWaybill());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                boolean isCancel = true;
                if (1 == id) {
                    isCancel = false;
                    showProgress();
                    getPresenter().addWaybillToContainer(waybill, rlsWaybill.getLongWidthHigh(), null, containerInfo, time, false);
                }
                InterceptFromServiceUtils.getInstance().otherInterceptToUpload95(rlsWaybill, getString(R.string.pbc_detail_ft_to_normal_name), "pbc_special_to_normal", isCancel, 2);
            }
        }, tip);
    }

    @Override
    public void showNormalToSpecialIntercept(RlsWaybillBean rlsWaybill, String longWith, long time) {
        cancelProgress();
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        if (Objects.isNull(rlsWaybill) || Objects.isNull(rlsWaybill.getNumberBean())) {
            return;
        }
        WaybillEntity waybill = rlsWaybill.getNumberBean();
        String tip = String.format(getString(R.string.pbc_build_detail_normal_to_spec), waybill.getWaybill());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                boolean isCancel = true;
                if (1 == id) {
                    isCancel = false;
                    showProgress();
                    getPresenter().addWaybillToContainer(waybill, rlsWaybill.getLongWidthHigh(), null, containerInfo, time, false);
                }
                InterceptFromServiceUtils.getInstance().otherInterceptToUpload95(rlsWaybill, getString(R.string.pbc_detail_normal_to_ft_name), "normal_pbc_special_to", isCancel, 2);
            }
        }, tip);
    }

    @Override
    public void addWaybillToContainerResult(ContainerInfo container, WaybillEntity waybill, String longWith, ContainerInfoWithBag bag, long time, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            if (StringUtil.isNotBlank(e.getErrCode())) {
                if (TextUtils.equals(e.getErrCode(), "30309058")
                        || TextUtils.equals(e.getErrCode(), "30309071")
                        || e.getErrCode().startsWith("310")) {
                    showUploadErrorDialog(e.getErrMsg());
                    return;
                }
                if (TextUtils.equals(e.getErrCode(), "30309059")
                        || TextUtils.equals(e.getErrCode(), "30309072")
                        || TextUtils.equals(e.getErrCode(), "30309077")
                        || TextUtils.equals(e.getErrCode(), "30309074")
                        || TextUtils.equals(e.getErrCode(), "30309076")
                        || e.getErrCode().startsWith("320")) {
                    showForceAddDialog(container, waybill, longWith, time, e.getErrMsg());
                    return;
                }
                if (TextUtils.equals(e.getErrCode(), "30309063")
                        || TextUtils.equals(e.getErrCode(), "30309064")
                        || TextUtils.equals(e.getErrCode(), "30309073")
                        || e.getErrCode().startsWith("320")
                        || e.getErrCode().equals("30309066")) {
                    showForceAddBagDialog(container, waybill, longWith, bag, time, e.getErrMsg());
                    return;
                }
                if (TextUtils.equals("31709011", e.getErrCode())) {
                    if (commonDialog != null && commonDialog.isShowing()) {
                        commonDialog.dismiss();
                    }
                    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) {

                        }
                    }, getString(R.string.pbc_full_tips), true);
                    return;
                }
            }
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // On success, the number goes to the top of the list and the slider count is refreshed. In
        // add mode, a record is also kept for the final upload.
        waybillNoList.add(0, waybill.getWaybill());
        unlockView.setSlidEnable(!waybillNoList.isEmpty());
        unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
        detailAdapter.replaceList(waybillNoList);
        if (isAdd) {
            updateAddList(waybill, false);
        }
    }

    /**
     * Builds the add-mode record for one number: type 1 with count plus one for waybill numbers,
     * type 2 with bagCount plus one otherwise. With isForce, no successful add has put the number
     * in the list, so it is inserted into the display list here and flagged with forceAdd "1".
     * Without isForce, the caller has already inserted it.
     */
    private void updateAddList(WaybillEntity waybill, boolean isForce) {
        BuildContainerWaybillInfo info = new BuildContainerWaybillInfo();
        info.setWaybillNo(waybill.getWaybill());
        if (WayBillUtils.isWaybillNo(waybill.getWaybill())) {
            info.setWaybillType(1);
            containerInfo.count++;
        } else {
            info.setWaybillType(2);
            containerInfo.bagCount++;
        }
        if (isForce) {
            waybillNoList.add(0, waybill.getWaybill());
            unlockView.setSlidEnable(!waybillNoList.isEmpty());
            unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
            detailAdapter.replaceList(waybillNoList);
            info.setForceAdd("1");
        }
        waybillInfoList.add(info);
    }

    /**
     * Removal in add mode. It drops the number from the display list and, if a matching record
     * exists, removes it and lowers the counter for its kind, keeping count and bagCount in step
     * with updateAddList. Example: one waybill added and then removed takes count from 1 back to
     * 0.
     */
    private void removeRepeat(String no) {
        waybillNoList.remove(no);
        unlockView.setSlidEnable(!waybillNoList.isEmpty());
        unlockView.setSlidText(String.format(getString(R.string.pbc_build_upload_text), waybillNoList.size()));
        detailAdapter.replaceList(waybillNoList);
        BuildContainerWaybillInfo repeatInfo = null;
        for (BuildContainerWaybillInfo info : waybillInfoList) {
            if (TextUtils.equals(info.getWaybillNo(), no)) {
                repeatInfo = info;
                break;
            }
        }
        if (Objects.nonNull(repeatInfo)) {
            waybillInfoList.remove(repeatInfo);
            if (WayBillUtils.isWaybillNo(no)) {
                repeatInfo.setWaybillType(1);
                containerInfo.count--;
            } else {
                repeatInfo.setWaybillType(2);
                containerInfo.bagCount--;
            }
        }
    }

    /**
     * Shows the server's message with multi-line text. Confirming in add mode records the item
     * locally as forced, with no server call; in edit mode it repeats the add with force set to
     * true.
     */
    private void showForceAddDialog(ContainerInfo container, WaybillEntity waybill, String longWith, long time, String backMsg) {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        (commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (1 == id) {
                    if (isAdd) {
                        updateAddList(waybill, true);
                        return;
                    }
                    showProgress();
                    getPresenter().addWaybillToContainer(waybill, longWith, null, container, time, true);
                }
            }
        }, getString(R.string.pbc_warm_prompt), backMsg, false, getString(R.string.pbc_sure), getString(R.string.pbc_add_cancel))).setContentMultiLine();
    }

    /**
     * Same as showForceAddDialog, except that the bag details are kept for the forced retry in
     * edit mode.
     */
    private void showForceAddBagDialog(ContainerInfo container, WaybillEntity waybill, String longWith, ContainerInfoWithBag bag, long time, String backMsg) {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        (commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (1 == id) {
                    if (isAdd) {
                        updateAddList(waybill, true);
                        return;
                    }
                    showProgress();
                    getPresenter().addWaybillToContainer(waybill, longWith, bag, container, time, true);
                }
            }
        }, getString(R.string.pbc_warm_prompt), backMsg, false, getString(R.string.pbc_sure), getString(R.string.pbc_add_cancel))).setContentMultiLine();
    }

    /**
     * Message-only dialog for add errors that offer no override; its button does nothing more.
     */
    private void showUploadErrorDialog(String uploadErrorMsg) {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        (commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog mDialog) {
            }
        }, getString(R.string.pbc_warm_prompt), uploadErrorMsg, true, getString(R.string.pbc_build_i_know))).setContentMultiLine();
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * The warning text differs for add mode and edit mode. Nothing is shown while another common
     * dialog is open, and confirming with id 1 calls goBack.
     */
    private void onBackDialog() {
        String tip = getString(R.string.pbc_build_detail_repeat_confirm);
        if (isAdd) {
            tip = getString(R.string.pbc_add_cage_back);
        }
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                return;
            }
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (id == 1) {
                    goBack();
                }
            }
        }, tip);
    }

    /**
     * Closes any open list screen and starts a fresh one. The plan name, dept code, batch date and
     * version are written back into shared state first, so the new list screen opens the same
     * plan.
     */
    private void goBack() {
        ActivityManager.getInstance().finishActivity(PreBuildContainerActivity.class);
        Intent mainIntent = new Intent(this, PreBuildContainerActivity.class);
        PreBuildContainerUtils.setSelectPlanName(containerInfo.planName);
        PreBuildContainerUtils.setSelectPlanDeptCode(containerInfo.planDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(containerInfo.planBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(containerInfo.planVersion);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Shared dialog references. commonDialog serves most prompts, and each show method dismisses
     * it before replacing it. repeatDialog handles duplicate removal. A showing confirmDialog, the
     * force-load prompt, makes onHandleData refuse scans.
     */
    private TwoButtonDialog repeatDialog, confirmDialog, commonDialog;
    private SingleCheckDialog singleCheckDialog;
    private PopBottomBatchSelectDialog selectDialog;
    private PopBottomSelectDialog selectOldDialog;

    /**
     * Last choice before uploading a package. The left button closes the dialog and resets the
     * slider. The right button needs a selection (index -1 means none); index 1 sets isPakToCage
     * before completeContainer runs.
     */
    private void showPTCConfirmDialog() {
        if (Objects.nonNull(singleCheckDialog)) {
            if (singleCheckDialog.isShowing()) {
                return;
            }
        }
        List<String> mData = Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_container_ptc_select));
        singleCheckDialog = new SingleCheckDialog(mContext);
        singleCheckDialog.show();
        singleCheckDialog.setTitle(getString(R.string.pbc_build_detail_title));
        singleCheckDialog.setNoticeMsg("");
        singleCheckDialog.setRgGroupContentWithHtml(mData);
        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int selectedIndex) {
                singleCheckDialog.dismiss();
                unlockView.resetView();
            }

            @Override
            public void onRightButtonClick(int selectedIndex) {
                if (selectedIndex == -1) {
                    ToastUtil.showToast(R.string.pbc_build_detail_ptc_select);
                    return;
                }
                singleCheckDialog.dismiss();
                if (selectedIndex == 1) {
                    containerInfo.isPakToCage = true;
                }
                completeContainer();
            }
        });

    }

    /**
     * Cages upload directly. A package with no RFID is checked against the bind switch: 0 goes on
     * as if bound, and any other value shows the bind tip first. Packages then go through the
     * selection dialog.
     */
    private void uploadContainerInfo() {
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            if (TextUtils.isEmpty(containerInfo.rfid)) {
                if (CheckOpenUtils.getInstance().getBuildContainerBindRFIDSwitch() != 0) {
                    showBindTipDialog();
                    return;
                }
            }
            showPTCConfirmDialog();
        } else {
            completeContainer();
        }
    }

    /**
     * Switch value 1 lets the operator go on without an RFID using id 1, or stop with any other
     * id. Any other non-zero value only allows stopping. Each stop path resets the slider so it
     * can be used again.
     */
    private void showBindTipDialog() {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        if (CheckOpenUtils.getInstance().getBuildContainerBindRFIDSwitch() == 1) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog mDialog) {
                    commonDialog.dismiss();
                    if (id == 1) {
                        showPTCConfirmDialog();
                    } else {
                        unlockView.resetView();
                    }
                }
            }, getString(R.string.pbc_build_bind_id_weak), false);
        } else {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog mDialog) {
                    unlockView.resetView();
                    commonDialog.dismiss();
                }
            }, getString(R.string.pbc_build_bind_id_strong_detail), true);
        }
    }

    /**
     * Add mode sends one add request built from containerInfo plus the local records. Edit mode
     * writes the current list into containerInfo, marks it checked, formats it as a one-item
     * upload list and sends it with force set to false.
     */
    private void completeContainer() {
        if (isAdd) {
            showProgress();
            AddToBuildContainerReq addInfo = PreBuildContainerUtils.translateToAddToContainer(containerInfo);
            addInfo.setWaybillInfoList(waybillInfoList);
            getPresenter().uploadAddContainerInfo(addInfo);
        } else {
            containerInfo.waybillNoList = waybillNoList;
            containerInfo.isChecked = true;
            List<ContainerInfo> selectList = new ArrayList<>();
            selectList.add(containerInfo);
            List<AddToContainerReq> uploadList = PreBuildContainerUtils.formatUploadList(selectList, null);
            // The single formatted entry also needs the container's preCageInfo, which is copied
            // onto it by hand here.
            uploadList.get(0).preCageInfo = containerInfo.preCageInfo;
            showProgress();
            getPresenter().uploadContainerInfo(uploadList, false);
        }

    }

    @Override
    public void uploadContainerResult(BuildContainerBatchRespBean info, boolean isReasonForce, BaseException e) {
        cancelProgress();
        unlockView.resetView();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // The response is stored for the success screen after the old data is cleared. The plan
        // values are written after clearData, so they are set for the next screens.
        PreBuildContainerUtils.clearData();
        PreBuildContainerUtils.setRespBean(info);
        if (!isReasonForce) {
            List<AddToContainerReq> forceContainerList = PreBuildContainerUtils.getNeedForceAddList(info);
            if (!Objects.isNull(forceContainerList) && !forceContainerList.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                showForceLoadDialog(forceContainerList);
                return;
            }
        }
        Intent intent = new Intent(this, PreBuildContainerSuccessActivity.class);
        intent.putExtra("key_container_type", "sort");
        PreBuildContainerUtils.setSelectPlanName(containerInfo.planName);
        PreBuildContainerUtils.setSelectPlanDeptCode(containerInfo.planDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(containerInfo.planBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(containerInfo.planVersion);
        startActivity(intent);
        ActivityManager.getInstance().finishActivity(PreBuildContainerActivity.class);
        finish();
    }

    @Override
    public void uploadAddContainerInfoResult(BaseException e) {
        cancelProgress();
        unlockView.resetView();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        BuildContainerBatchRespBean respBean = new BuildContainerBatchRespBean();
        List<AddToContainerReq> successList = new ArrayList<>();
        successList.add(PreBuildContainerUtils.translateToAddToContainerReq(containerInfo));
        respBean.setSuccessContainerList(successList);
        PreBuildContainerUtils.clearData();
        PreBuildContainerUtils.setRespBean(respBean);
        Intent intent = new Intent(this, PreBuildContainerSuccessActivity.class);
        intent.putExtra("key_container_type", "sort");
        PreBuildContainerUtils.setSelectPlanName(containerInfo.planName);
        PreBuildContainerUtils.setSelectPlanDeptCode(containerInfo.planDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(containerInfo.planBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(containerInfo.planVersion);
        startActivity(intent);
        ActivityManager.getInstance().finishActivity(PreBuildContainerActivity.class);
        finish();
    }

    /**
     * Only one force-load prompt is shown at a time. Confirming with id 1 sends the same list
     * again with force set to true, and uploadContainerResult then skips the force check.
     */
    private void showForceLoadDialog(List<AddToContainerReq> list) {
        if (Objects.nonNull(confirmDialog)) {
            if (confirmDialog.isShowing()) {
                return;
            }
        }
        confirmDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog mDialog) {
                if (1 == id) {
                    showProgress();
                    getPresenter().uploadContainerInfo(list, true);
                }
            }
        }, getString(R.string.pbc_build_batch_force));
    }

    @Override
    public void getBuildBagInfoResult(String no, ContainerInfoWithBag containerInfoWithBag, BaseException e) {
        if (e != null) {
            cancelProgress();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        WaybillEntity entity = new WaybillEntity();
        boolean isNeedBind = false;
        if (containerInfoWithBag != null) {
            if (containerInfoWithBag.containerStatus != 1 || containerInfoWithBag.waybillNoList == null || containerInfoWithBag.waybillNoList.isEmpty()) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(com.sf.basebiz.R.string.cage_build_temp_package_tips));
                return;
            }
            RFIDBindPackageNoBean rfidBindPackageNoBean = null;
            if (TextUtils.isEmpty(containerInfoWithBag.getAssetCode()) && TextUtils.isEmpty(containerInfoWithBag.rfid)) {
                rfidBindPackageNoBean = new RFIDBindPackageNoBean();
                rfidBindPackageNoBean.setBagNo(containerInfoWithBag.containerNo);
                rfidBindPackageNoBean.setBagDestCode(containerInfoWithBag.containerFlow);
                rfidBindPackageNoBean.setLimitTypeCode(containerInfoWithBag.containerLimitTypeCode);
            }
            isNeedBind = CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0 && rfidBindPackageNoBean != null;

            // Mark 4: use the sub/main package bind switch and, if known, scan via the main waybill
            if (containerInfoWithBag.getCsContainerMark() == 4) {
                isNeedBind = CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch() && rfidBindPackageNoBean != null;
                String mainWaybillNo = containerInfoWithBag.getMainWaybillNo();
                if (!TextUtils.isEmpty(mainWaybillNo)) {
                    entity.setWaybill(mainWaybillNo);
                    entity.setPhycalBagNo(no);
                    // The RLS query runs on the main waybill, with the scanned bag number carried
                    // as the physical bag number. The bind decision above is not used on this
                    // path.
                    getPresenter().queryWaybillRLS(entity, containerInfo);
                    return;
                }
            }
        }
        entity.setWaybill(no);
        if (isNeedBind) {
            showBindRFIDDialog(entity, containerInfoWithBag);
        } else {
            // No binding is needed, so the package is added directly, with containerLabel, or 0
            // when it is null, as the long argument.
            getPresenter().addWaybillToContainer(entity, "", containerInfoWithBag, containerInfo, containerInfo.containerLabel == null ? 0 : containerInfo.containerLabel, false);
        }
    }

    private void showBindRFIDDialog(WaybillEntity entity, ContainerInfoWithBag containerInfoWithBag) {
        // The error beep tells the operator that input is needed before the package can be added.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(entity, containerInfoWithBag);
    }

    /**
     * Asks for an RFID for the package. Switch value 2 makes binding mandatory, so cancelling only
     * ends the wait. Any other value lets the cancel-side button skip binding and add the package
     * anyway. In re-bind mode, both buttons only close the dialogs. Scans made while this dialog
     * is showing are submitted to bindRFIDAgain.
     */
    private void showEditCheckDialog(WaybillEntity entity, ContainerInfoWithBag containerInfoWithBag) {
        if (Objects.nonNull(mEditTextCheckDialog)) {
            if (mEditTextCheckDialog.isShowing()) {
                return;
            }
        }
        int bindSwitch = CheckOpenUtils.getInstance().getCageBindRFIDSwitch();
        boolean isForce = bindSwitch == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String editTextValue) {
                if (isCancel) {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    // With a mandatory bind, cancelling ends the progress state without adding, so
                    // the package stays out of the cage.
                    if (isForce) {
                        cancelProgress();
                    } else {
                        getPresenter().addWaybillToContainer(entity, "", containerInfoWithBag, containerInfo, containerInfo.containerLabel == null ? 0 : containerInfo.containerLabel, false);
                    }
                } else {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    // The confirm-side button ends the wait only when binding is optional. With a
                    // mandatory bind, the progress state is left as it is here.
                    if (!isForce) {
                        cancelProgress();
                    }
                }
                mEditTextCheckDialog.dismiss();
                // Clears the manual input field so the text just used is not submitted again.
                edtCInputUnit.getEditText().setText("");
            }

            @Override
            public void onEditTextResult(String editTextValue) {
                bindRFIDAgain(editTextValue, entity, containerInfoWithBag);
            }
        });
        // In re-bind mode, the cancel button reads as going back and the confirm button as
        // cancelling. Otherwise the labels depend on whether the bind is mandatory.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.pbc_rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.pbc_rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.pbc_add_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (isForce) {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.pbc_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.pbc_rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.pbc_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }
            mEditTextCheckDialog.setTip(getString(R.string.pbc_rfid_bind_delete_tip));
        }
    }

    private void bindRFIDAgain(String rfidEditValue, WaybillEntity entity, ContainerInfoWithBag containerInfoWithBag) {
        // A value that is not an RFID pocket number keeps the dialog open, with an error tip, an
        // emptied field and an enabled confirm button. A valid value closes the dialogs and sends
        // the bind request for this package number.
        if (!WayBillUtils.isRFIDPocketNo(rfidEditValue)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            if (mIsRepeatBindRFID) {
                mTwoButtonCheckDialog.dismiss();
            }
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean rfidBindPackageNoBean = new RFIDBindPackageNoBean();
            rfidBindPackageNoBean.setBagNo(entity.getWaybill());
            rfidBindPackageNoBean.setRfid(rfidEditValue);
            showProgress();
            getPresenter().bindRFID(rfidBindPackageNoBean, entity, containerInfoWithBag);
        }
    }

    @Override
    public void bindRFIDResult(BaseException e, WaybillEntity entity, String rfidEditValue, ContainerInfoWithBag containerInfoWithBag) {
        cancelProgress();
        if (e != null) {
            mIsRepeatBindRFID = false;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        } else {
            if (!mIsRepeatBindRFID && containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                showProgress();
                getPresenter().addWaybillToContainer(entity, "", containerInfoWithBag, containerInfo, containerInfo.containerLabel == null ? 0 : containerInfo.containerLabel, false);
            } else {
                MediaPlayHelper.playSuccessVoice();
                mIsRepeatBindRFID = false;
                ToastUtil.showToast(getString(R.string.pbc_rfid_bind_success));
                if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                    String txt = getString(R.string.pbc_build_bind_rfid_num) + ":" + rfidEditValue;
                    tvRFID.setVisibility(View.VISIBLE);
                    tvRFID.setText(txt);
                    containerInfo.rfid = rfidEditValue;
                }
            }
        }
    }

    /**
     * Three-way prompt for a package scanned twice into a cage. Id 1 enters re-bind mode and opens
     * the RFID dialog without bag details. Id 2 removes the package, locally in add mode or on the
     * server in edit mode. Any other id only closes the prompt.
     */
    private void showPackageRepeatDialog(WaybillEntity entity) {
        if (Objects.nonNull(mTwoButtonCheckDialog)) {
            if (mTwoButtonCheckDialog.isShowing()) {
                return;
            }
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String content = String.format(getString(R.string.pbc_rfid_bind_repeat_package), entity.getWaybill());
        (mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog mDialog) {
                if (1 == i) {
                    mIsRepeatBindRFID = true;
                    showBindRFIDDialog(entity, null);
                } else if (2 == i) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    if (isAdd) {
                        removeRepeat(entity.getWaybill());
                    } else {
                        showProgress();
                        getPresenter().deleteRepeatScanWaybill(containerInfo, entity.getWaybill());
                    }
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.pbc_warm_prompt), content, getString(R.string.pbc_rfid_bind_pre), getString(R.string.pbc_rfid_bind_back_load), false)).setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.pbc_cage_delete));
    }

    /**
     * Notice shown when the bind result reports code 30309048; its button only closes it.
     */
    private void showRepeatBindRFIDDialog() {
        if (Objects.nonNull(commonDialog)) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog mDialog) {
            }
        }, getString(R.string.pbc_warm_prompt), getString(R.string.pbc_rfid_bind_repeat_bind), true, getString(R.string.pbc_build_i_know));
    }

    @Override
    public void showProgress() {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public PreBuildContainerDetailPresenter createPresenter() {
        return new PreBuildContainerDetailPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("12000");
        if (BuildNoOperateUtils.isSHowTimeOutTip()) {
            BuildNoOperateUtils.setHasNoOperateGetBatchTag(true);
            showProgress();
            getPresenter().queryCreatePlanList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuildNoOperateUtils.setPauseTime(DateUtil.getCurrentTime());
    }

    @Override
    public void queryCreatePlanListResult(List<PreBuildPlanBean> planList, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (planList == null || planList.isEmpty()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_build_plan_null));
            return;
        }
        List<PopBottomDialogBean> oldPlans = new ArrayList<>();
        List<PopBottomDialogBean> newPlans = new ArrayList<>();
        if (TextUtils.isEmpty(planList.get(0).planDeptCode)) {
            boolean isSame = PreBuildContainerUtils.downloadPlanToShowList(planList, oldPlans, containerInfo.planName);
            if (oldPlans.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_plan_null));
                return;
            }
            if (BuildNoOperateUtils.isHasNoOperateGetBatchTag()) {
                if (oldPlans.size() == 1 || isSame) {
                    BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
                    return;
                }
            }
            showPlanSelectDialog(oldPlans);
        } else {
            boolean isSame = PreBuildContainerUtils.formatSelectList(planList, oldPlans, newPlans, containerInfo.planName);
            if (oldPlans.isEmpty() && newPlans.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_plan_null));
                return;
            }
            if (BuildNoOperateUtils.isHasNoOperateGetBatchTag()) {
                if ((oldPlans.size() == 1 && newPlans.isEmpty()) || (oldPlans.isEmpty() && newPlans.size() == 1) || isSame) {
                    BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
                    return;
                }
            }

            showNewPlanSelectDialog(oldPlans, newPlans);
        }
    }

    /**
     * A previous selection dialog is dismissed first. Picking a plan opens it on the list screen,
     * and the dialog closes whether or not a plan was picked.
     */
    private void showNewPlanSelectDialog(List<PopBottomDialogBean> oldPlans, List<PopBottomDialogBean> newPlans) {
        if (oldPlans.isEmpty() && newPlans.isEmpty()) {
            return;
        }
        if (Objects.nonNull(selectDialog)) {
            if (Objects.nonNull(selectDialog.getDialog())) {
                if (selectDialog.getDialog().isShowing()) {
                    selectDialog.onDismiss();
                }
            }
        }
        selectDialog = new PopBottomBatchSelectDialog(this, getString(R.string.pbc_title_select_rule_table), oldPlans, newPlans, bean -> {
            if (bean != null) {
                toPreBuildMain(bean);
            }
            selectDialog.onDismiss();
        });
        selectDialog.show();
    }

    /**
     * The callback returns the chosen main text, so the matching bean is found by mainContent.
     * When texts repeat, the first match wins.
     */
    private void showPlanSelectDialog(List<PopBottomDialogBean> data) {
        if (data.isEmpty()) {
            return;
        }
        if (Objects.nonNull(selectOldDialog)) {
            if (Objects.nonNull(selectOldDialog.getDialog())) {
                if (selectOldDialog.getDialog().isShowing()) {
                    selectOldDialog.onDismiss();
                }
            }
        }
        selectOldDialog = new PopBottomSelectDialog(this, true, true, getString(R.string.pbc_title_select_rule_table), data, result -> {
            for (PopBottomDialogBean bean : data) {
                if (TextUtils.equals(bean.mainContent, result)) {
                    toPreBuildMain(bean);
                    break;
                }
            }
            selectOldDialog.onDismiss();
        });
        selectOldDialog.show();
    }

    /**
     * Clears the idle flag, then restarts the list screen with the chosen plan: contentExtend1 as
     * the name, subContent as the dept code, contentExtend4 as the batch date and contentExtend5
     * as the version.
     */
    private void toPreBuildMain(PopBottomDialogBean bean) {
        BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
        ActivityManager.getInstance().finishActivity(PreBuildContainerActivity.class);
        Intent mainIntent = new Intent(this, PreBuildContainerActivity.class);
        PreBuildContainerUtils.setSelectPlanName(bean.contentExtend1);
        PreBuildContainerUtils.setSelectPlanDeptCode(bean.subContent);
        PreBuildContainerUtils.setSelectPlanBatchDate(bean.contentExtend4);
        PreBuildContainerUtils.setSelectPlanVersion(bean.contentExtend5);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuildNoOperateUtils.setPauseTime(0L);
    }
}
