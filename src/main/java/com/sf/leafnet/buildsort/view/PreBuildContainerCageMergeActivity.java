/*
 * Lets an operator scan waybill or cage codes to collect completed cage containers, tick two or
 * more, and merge them under one asset code. Scans and keyboard input both go through onHandleData
 * to the presenter's queryTempContainerInfo. getContainerDetailResult checks the answer and puts
 * accepted containers at the front of infoList. Each ContainerInfo keeps its own isChecked flag,
 * and updateListStatus recounts these flags to turn the slide control on or off. Sliding runs
 * checkCouldSubmit and the asset-choice dialog, then uploadCageMergeInfo. Its result either opens
 * the success screen or resets the slider, while the requesting flag set by showProgress and
 * cleared by cancelProgress blocks new scans in between.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.CageMergeAdapter;
import com.sf.leafnet.buildsort.adapter.CageMergeSelectAdapter;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.CageMergeInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerCageMergePresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerCageMergeContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 笼车拼装 时 “笼车合拼”
 * </pre>
 */
public class PreBuildContainerCageMergeActivity extends BaseScanActivity<PreBuildContainerCageMergeContract.View,
        PreBuildContainerCageMergeContract.Presenter> implements PreBuildContainerCageMergeContract.View {
    private RelativeLayout rlEmptyLayout;
    private RelativeLayout rlContent;
    private CheckBox cbAll;
    private CageMergeAdapter mergeAdapter;
    private SlideUnlockView unlockView;
    /**
     * Scanned containers with the newest first. It is created in onRequestData, and every list
     * callback and the submit check read it.
     */
    private List<ContainerInfo> infoList;
    private TwoButtonDialog commonDialog;
    private CageMergeSelectAdapter selectAdapter;
    /**
     * Index of the chosen entry in the asset-choice dialog, or -1 when nothing is chosen;
     * showCommitDialog resets it each time it builds the dialog.
     */
    private int selectPosition = -1;
    //拼装之后所有箱的集合
    private List<CageMergeInfo> checkCageNoList;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.pbc_build_merge));
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        SFScannedEditText edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Codes typed on the custom keyboard take the same path as scans but skip the repeat-scan
        // filter in discernSuccess.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String str) {
                onHandleData(str);
            }
        });
        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
        rlContent = findViewById(R.id.rlContent);
        RelativeLayout rlAllCheck = findViewById(R.id.rlAllCheck);
        rlAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click flips the box itself, then updateListStatus(true) copies that
                // state to every container.
                cbAll.setChecked(!cbAll.isChecked());
                updateListStatus(true);
            }
        });
        cbAll = findViewById(R.id.cbAll);
        ListView lvWaybill = findViewById(R.id.lvWaybill);
        mergeAdapter = new CageMergeAdapter(this);
        lvWaybill.setAdapter(mergeAdapter);
        mergeAdapter.setOnItemCheckListener(new CageMergeAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChange(int position, boolean isCheck) {
                // The position indexes infoList directly because the adapter is always fed
                // infoList; updateListStatus(false) then only recounts and leaves the other flags
                // alone.
                infoList.get(position).isChecked = isCheck;
                mergeAdapter.replaceList(infoList);
                updateListStatus(false);
            }
        });
        unlockView = findViewById(R.id.unlockView);
        // The slider stays disabled until updateListStatus counts at least two checked containers.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                //提交信息
                showProgress();
                // A fresh list on each attempt keeps containers from an earlier attempt out of the
                // upload; showProgress also sets requesting, so scans are refused while the dialog
                // flow runs.
                checkCageNoList = new ArrayList<>();
                checkCouldSubmit();
            }
        });
    }

    /**
     * <pre>
     *  校验是否可以提交的功能
     * </pre>
     */
    private void checkCouldSubmit() {
        List<ContainerInfo> needSubmitList = new ArrayList<>();
        //带资产编码的笼车集合
        List<CageMergeInfo> allSelectList = new ArrayList<>();
        //带资产编码的笼车拼接信息，用于埋点
        StringBuilder allMergeSource = new StringBuilder();
        //判断选中的流向数据是否都一致
        boolean allEquals = true;
        ContainerInfo standardData = null;
        // The first checked container becomes the baseline, and each later checked one must match
        // its mark, flow and flow number. A mismatch clears allEquals but the loop keeps going.
        // For example, checked A (flow X), B (flow X) and C (flow Y) add A and B, then C turns
        // allEquals false and nothing is submitted.
        for (ContainerInfo data : infoList) {
            if (data.isChecked) {
                CageMergeInfo containerInfo = new CageMergeInfo();
                if (needSubmitList.isEmpty()) {
                    needSubmitList.add(data);
                    containerInfo.setContainerNo(data.containerNo);
                    containerInfo.setOrgCode(data.orgCode);
                    containerInfo.setAssetCode(data.cageAssetId);
                    checkCageNoList.add(containerInfo);
                    // Only containers with a non-blank asset id become choices in the dialog, and
                    // they are added to the tracking string as "containerNo,assetId;".
                    if (StringUtil.isNotBlank(data.cageAssetId)) {
                        allMergeSource.append(data.containerNo).append(",").append(data.cageAssetId).append(";");
                        allSelectList.add(containerInfo);
                    }
                    //对比基准线
                    standardData = data;
                } else if (TextUtils.equals(standardData.containerMark, data.containerMark) &&
                        TextUtils.equals(standardData.containerFlow, data.containerFlow)
                        && TextUtils.equals(standardData.containerFlowNo, data.containerFlowNo)) {
                    //流向数据一致
                    needSubmitList.add(data);
                    containerInfo.setContainerNo(data.containerNo);
                    containerInfo.setOrgCode(data.orgCode);
                    containerInfo.setAssetCode(data.cageAssetId);
                    checkCageNoList.add(containerInfo);
                    if (StringUtil.isNotBlank(data.cageAssetId)) {
                        allMergeSource.append(data.containerNo).append(",").append(data.cageAssetId).append(";");
                        allSelectList.add(containerInfo);
                    }
                } else {
                    allEquals = false;
                }
            }
        }
        // On a mismatch the progress and slider are reset so the operator can change the selection
        // and slide again.
        if (!allEquals) {
            cancelProgress();
            unlockView.resetView();
            //当前有不同流向的托盘笼车信息
            showHasOtherFlowDialog();
        } else {
            //  去将当前的数据展示出来
            //添加一个空的item 进去表示 不合并
            CageMergeInfo cageMergeInfo = new CageMergeInfo();
            cageMergeInfo.setChecked(false);
            // This blank entry always goes last and stands for "do not merge"; showCommitDialog
            // treats the last index as this entry and sends an empty merge source for it.
            allSelectList.add(cageMergeInfo);
            //展示出dialog 点击提交
            showCommitDialog(allSelectList, allMergeSource.toString());
        }
    }

    /**
     * Builds the dialog for choosing an asset code from selectList, where the last entry is the
     * no-merge placeholder. allSelect is the tracking string built by checkCouldSubmit, and any
     * earlier dialog is dismissed first.
     */
    private void showCommitDialog(List<CageMergeInfo> selectList, String allSelect) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        selectPosition = -1;
        final String invalidCash = getString(R.string.pbc_merge_tip);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item_select_asset, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        ListView lvCageInfo = view.findViewById(R.id.lvCageInfo);
        lvCageInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks outside the list, such as header or footer positions.
                if (position < 0 || position >= selectList.size()) {
                    return;
                }
                CageMergeInfo bean = selectList.get(position);
                //将其他勾选的设置为false
                for (int i = 0; i < selectList.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    selectList.get(i).setChecked(false);
                }
                bean.setChecked(!bean.isChecked());
                if (bean.isChecked()) {
                    selectPosition = position;
                } else {
                    selectPosition = -1;
                }
                selectAdapter.replaceList(selectList);
            }
        });
        selectAdapter = new CageMergeSelectAdapter(this);
        lvCageInfo.setAdapter(selectAdapter);
        selectAdapter.replaceList(selectList);
        tvContent.setText(invalidCash);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int action, Dialog clientDialog) {
                // Action 1 is the commit button; any other action is the no-merge button.
                if (1 == action) {
                    //点击提交
                    if (selectPosition > -1) {
                        //提交数据
                        dismissClientDialog();
                        // Sends every checked container from checkCageNoList with the chosen asset
                        // code. Progress stays on until uploadCageMergeInfoResult cancels it.
                        getPresenter().uploadCageMergeInfo(checkCageNoList, selectList.get(selectPosition).getAssetCode());
                        String mergeSource = "";
                        // If the placeholder (last index) was chosen, the merge source sent to
                        // tracking stays empty; type "2" marks a commit and "1" a no-merge.
                        if (selectPosition != selectList.size() - 1) {
                            mergeSource = selectList.get(selectPosition).getContainerNo() + "," + selectList.get(selectPosition).getAssetCode();
                        }
                        //提交埋点
                        SfGatherUtils.getInstance().pbcMergeCageGather(allSelect, mergeSource, "2",
                                PreBuildContainerCageMergeActivity.this.getClass().getName());
                    } else {
                        // With nothing chosen the dialog stays open and requesting stays set, so
                        // the operator must pick an entry or press no-merge.
                        ToastUtil.showToast(UiUtils.getString(R.string.pbc_merge_no_select));
                        MediaPlayHelper.playErrorVoice();
                    }
                } else {
                    // No-merge abandons the attempt: it closes the dialog, clears requesting and
                    // resets the slider, and the checked containers stay as they were.
                    dismissClientDialog();
                    cancelProgress();
                    unlockView.resetView();
                    //不合并，提交埋点
                    SfGatherUtils.getInstance().pbcMergeCageGather(allSelect, "", "1",
                            PreBuildContainerCageMergeActivity.this.getClass().getName());
                }
            }
        }, getString(R.string.pbc_warm_prompt), false,
                getString(R.string.pbc_build_merge_commit),
                getString(R.string.pbc_build_merge_no_merge), view, 400);
        commonDialog.show();
        commonDialog.setClickDismiss(false);
    }

    /**
     * Setting the field to null makes later isShowing checks skip it.
     */
    private void dismissClientDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    @Override
    public void uploadCageMergeInfoResult(BuildContainerBatchRespBean bean, BaseException exception) {
        // Progress is cancelled first so that both outcomes leave requesting cleared.
        cancelProgress();
        if (exception != null) {
            // On failure the slider is reset and the checked items are kept, so the operator can
            // retry without scanning again.
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // The shared pre-build data is cleared before the response is stored for the success
            // screen, which receives the "merge" tag; this screen then finishes.
            PreBuildContainerUtils.clearData();
            PreBuildContainerUtils.setRespBean(bean);
            MediaPlayHelper.playSuccessVoice();
            Intent intent = new Intent(this, PreBuildContainerSuccessActivity.class);
            intent.putExtra("key_to_success_tag", "merge");
            startActivity(intent);
            finish();

        }
    }

    /**
     * <pre>
     *  当前箱的流向数据不一致的弹窗
     * </pre>
     */
    private void showHasOtherFlowDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Replaces commonDialog with a notice built from the flow-mismatch text.
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int action, Dialog clientDialog) {

            }
        }, getString(R.string.pbc_build_merge_has_other_flow), true);
    }

    /**
     * <pre>
     *  更新ui的展示
     * </pre>
     */
    private void updateListStatus(boolean syncAll) {
        // An empty list only clears the all-check box and leaves the slider unchanged.
        if (infoList.isEmpty()) {
            cbAll.setChecked(false);
            return;
        }
        int checkCount = 0;
        // When syncAll is true, the box state read here is copied to every container before
        // counting.
        boolean isCheckAll = cbAll.isChecked();
        for (ContainerInfo bean : infoList) {
            if (syncAll) {
                //将全部的数据状态设置为一致的
                bean.isChecked = isCheckAll;
            }
            if (bean.isChecked) {
                checkCount++;
            }
        }
        String slidText = String.format(Locale.getDefault(), getString(R.string.pbc_build_merge_slide_count), checkCount);
        unlockView.setSlidText(slidText);
        // Example: with three containers and two checked, the slide text shows 2, sliding is
        // enabled and the all-check box ends up cleared because 2 is not 3.
        if (checkCount >= 2) {
            unlockView.setSlidEnable(true);
        } else {
            unlockView.setSlidEnable(false);
        }
        cbAll.setChecked(checkCount == infoList.size());
        mergeAdapter.replaceList(infoList);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_pre_build_container_cage_merge;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Starts each screen session with an empty list; scans fill it through
        // getContainerDetailResult.
        infoList = new ArrayList<>();
    }

    @Override
    protected void discernFailure(int result) {

    }

    @Override
    protected void discernSuccess(String snString) {
        // A repeated scan is dropped without a sound or message.
        if (RepeatScanUtils.isRepeatScan(snString)) {
            return;
        }
        onHandleData(snString);
    }

    private void onHandleData(String snString) {
        // The requesting flag covers both a pending container query and the whole submit flow that
        // starts at the slider.
        if (isRequesting()) {
            ToastUtil.showToast(R.string.pbc_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The scanned text is parsed to a waybill value, which is accepted if it is a waybill
        // number or a cage express code.
        String waybillNo = WayBillUtils.parseWayBill(snString).getWaybill();
        if (WayBillUtils.isWaybillNo(waybillNo) || HandoverStringUtil.isCageExpressCode(waybillNo)) {
            showProgress();
            getPresenter().queryTempContainerInfo(waybillNo);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_sm_add_not_right_waybill));
        }
    }

    @Override
    public void getContainerDetailResult(ContainerInfo info, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // The container is checked in this order: it must be a cage, then completed, then not
            // already in the list; the first failure gives an error sound and message.
            if (info.containerType != BuildSortConstants.CONTAINER_TYPE_CAGE) {
                //不是笼车拼车
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_merge_type_error));
            } else if (info.containerStatus != BuildSortConstants.CONTAINER_STATUS_COMPLETE) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_merge_status_error));
            } else if (PreBuildContainerUtils.checkCageMergeRepeat(infoList, info)) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_merge_repeat));
            } else {
                // Inserting at index 0 shows the newest container at the top, and the all-check
                // box is cleared afterwards.
                infoList.add(0, info);
                updateUI();
                cbAll.setChecked(false);
            }
        }
    }

    /**
     * <pre>
     *  更新ui的展示
     * </pre>
     */
    private void updateUI() {
        // The first accepted container switches the empty placeholder to the list content; after
        // that, only the adapter is refreshed.
        if (rlEmptyLayout.getVisibility() == View.VISIBLE) {
            rlEmptyLayout.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
        }
        mergeAdapter.replaceList(infoList);
    }

    @Override
    public PreBuildContainerCageMergeContract.Presenter createPresenter() {
        return new PreBuildContainerCageMergePresenter();
    }

    @Override
    public void showProgress() {
        // The requesting flag set here is what onHandleData checks to refuse scans until
        // cancelProgress clears it.
        this.setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        this.setRequesting(false);
        hideLoadingDialog();
    }
}
