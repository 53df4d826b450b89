/*
 * Drives a scan-to-container screen: the user picks a rule table (plan), loads that plan's
 * temporary containers, then scans or types waybills, and each one is assigned to a container and
 * shown in a detail panel and a bottom summary. Requests go to ContainerBuildPresenter, and
 * results come back through the ContainerBuildContract.View callbacks, which update the UI. A
 * requesting flag set by showProgress and cleared by cancelProgress blocks new scans while a call
 * is pending. curPlanName, containerInfoList and static data held in ContainerBuildUtils are
 * shared across the flows. The bottom list dialog can unlock selected containers, which may need a
 * second forced upload, or delete them, and a finished upload leads to
 * PreBuildContainerSuccessActivity.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SortFlowNoSoundUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.impl.ContainerBuildPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.ContainerBuildContract;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.view.dialog.BottomPopDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>desc：临时容器集包</p>
 **/
public class ContainerBuildActivity extends BaseScanActivity<ContainerBuildContract.View, ContainerBuildContract.Presenter>
        implements ContainerBuildContract.View, View.OnClickListener {

    // 自定义键盘输入
    private SFScannedEditText edtCInputUnit;
    // 容器信息为空布局
    private RelativeLayout rlEmptyLayout;
    // 容器信息
    private ScrollView svPreContainerInfo;

    // 详情区域空布局
    private RelativeLayout rlEmptyLayoutTop;
    // 集包信息（内置机）
    private LinearLayout llPreContainerDetail;
    /**
     * Detail views for the inner-machine layout; fillerDetailText and clearLastInfo write these
     * together with the matching Out views, whichever layout is visible.
     */
    private TextView tvContainerTypeTag;
    private TextView tvContainerMark;
    private TextView tvContainerMapCode;
    private ImageView ivContainerTag;
    private TextView tvContainerDestCode;
    private TextView tvWaybillInfo;
    // 集包信息（非内置机）
    private LinearLayout rlPreContainerDetail;
    /**
     * Detail views for the non-inner-machine layout, kept in step with the inner-machine set
     * above.
     */
    private ImageView ivContainerTypeTagOut;
    private TextView tvContainerMarkOut;
    private TextView tvContainerMapCodeOut;
    private ImageView ivContainerTagOut;
    private TextView tvContainerDestCodeOut;
    private TextView tvWaybillInfoOut;
    // 查看详情布局
    private LinearLayout llBottom;

    // 底部弹框相关
    private UEBottomPopDialog popDialog;
    /**
     * Rebuilt on every showDetailDialog call; the delete and upload result callbacks dismiss or
     * refresh it, so they expect the list dialog to have been opened first.
     */
    private BottomPopDialog bottomPopDialog;
    // 二次弹框
    private TwoButtonDialog confirmDialog;
    // 当前选择的规则表名
    private String curPlanName;
    // 当前临时容器列表
    private List<ContainerInfo> containerInfoList;
    /**
     * One slot shared by the upload-error, go-to-detail and plain prompts; each builder dismisses
     * a visible instance before replacing it.
     */
    private TwoButtonDialog commonDialog;
    // 底部标题
    private TextView tvContainerTitle;
    /**
     * With tvContainerTitle and tvContainerCount, these form the bottom summary that fillerText
     * fills from one ContainerInfo.
     */
    private TextView tvContainerInfo;
    private TextView tvContainerCount;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Views are bound here, before onRequestData starts any request that writes to them.
        initView();
    }

    private void initView() {
        // 自定义键盘输入法
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Keys from the custom keyboard go straight to onHandleData, the same path as a scan but
        // without the repeat-scan filter in discernSuccess.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String str) {
                onHandleData(str);
            }
        });
        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
        svPreContainerInfo = findViewById(R.id.svPreContainerInfo);
        rlEmptyLayoutTop = findViewById(R.id.rlEmptyLayoutTop);
        llPreContainerDetail = findViewById(R.id.llPreContainerDetail);
        tvContainerTypeTag = findViewById(R.id.tvContainerTypeTag);
        tvContainerMark = findViewById(R.id.tvContainerMark);
        tvContainerMapCode = findViewById(R.id.tvContainerMapCode);
        ivContainerTag = findViewById(R.id.ivContainerTag);
        tvContainerDestCode = findViewById(R.id.tvContainerDestCode);
        tvWaybillInfo = findViewById(R.id.tvWaybillInfo);
        rlPreContainerDetail = findViewById(R.id.rlPreContainerDetail);
        ivContainerTypeTagOut = findViewById(R.id.ivContainerTypeTagOut);
        tvContainerMarkOut = findViewById(R.id.tvContainerMarkOut);
        tvContainerMapCodeOut = findViewById(R.id.tvContainerMapCodeOut);
        ivContainerTagOut = findViewById(R.id.ivContainerTagOut);
        tvContainerDestCodeOut = findViewById(R.id.tvContainerDestCodeOut);
        tvWaybillInfoOut = findViewById(R.id.tvWaybillInfoOut);
        llBottom = findViewById(R.id.llBottom);
        LinearLayout llShowDetail = findViewById(R.id.llShowDetail);
        llShowDetail.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showDetailDialog();
            }
        });
        tvContainerTitle = findViewById(R.id.tvContainerTitle);
        tvContainerInfo = findViewById(R.id.tvContainerInfo);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        // Resets the static state in ContainerBuildUtils so data from an earlier session does not
        // leak into this screen.
        ContainerBuildUtils.clearData();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_prebuild_container_build;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // curPlanName is still null on first entry, because only the plan picker assigns it.
        setBarNewTitle(ContainerBuildUtils.getContainerTitle(), curPlanName);
        setNewTitleOnClickListener(this);
        showProgress();
        // Loading the plan list opens the plan picker in queryCreatePlanListResult. Until a plan
        // is chosen, onHandleData rejects every waybill.
        getPresenter().queryCreatePlanList();
    }

    @Override
    public void onClick(View view) {
        // The title view was wired to this listener in onRequestData. Tapping it reloads the plans
        // and shows the picker again.
        if (view.getId() == R.id.llTitleSort) {
            // 点击标题时，重新请求规则表列表
            showProgress();
            getPresenter().queryCreatePlanList();
        }
    }

    @Override
    public void queryTempContainerListResult(List<ContainerInfo> dataList, BaseException error) {
        cancelProgress();
        // On error, the current container list and the UI are left as they were.
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            return;
        }
        // A successful result is expected to carry a non-null list, since isEmpty is called on it
        // directly.
        containerInfoList = dataList;
        // Clears any half-typed input, because the container context has just changed.
        edtCInputUnit.setEditText("");
        // 当前临时容器表没有已装箱的数据
        if (containerInfoList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            svPreContainerInfo.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else {
            // 默认显示第一个容器里面的信息
            updateUI();
            // Only the bottom summary takes the first container. The top detail area returns to
            // its placeholder until a waybill is scanned.
            ContainerInfo info = containerInfoList.get(0);
            rlEmptyLayoutTop.setVisibility(View.VISIBLE);
            llPreContainerDetail.setVisibility(View.GONE);
            rlPreContainerDetail.setVisibility(View.GONE);

            fillerText(info);
        }
    }

    /**
     * Fills the bottom summary (type, formatted flow mark, count) from one container through the
     * ContainerBuildUtils formatters.
     */
    private void fillerText(ContainerInfo info) {
        tvContainerTitle.setText(ContainerBuildUtils.getContainerType(info));
        tvContainerInfo.setText(ContainerBuildUtils.getFormatFlowMark(info));
        tvContainerCount.setText(ContainerBuildUtils.getShowCount(info));
    }

    @Override
    protected void discernSuccess(String result) {
        // A scan that RepeatScanUtils reports as a repeat is dropped with no sound or message.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        // 处理数据
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errCode) {
    }

    /**
     * Checks run in order: a plan must be chosen, no request may be pending, and no force-load
     * prompt may be open. Each failure plays the error sound and stops. Only then is an old common
     * prompt dismissed, so a valid scan clears the previous message.
     */
    private void onHandleData(String orderStr) {
        if (TextUtils.isEmpty(curPlanName)) {
            MediaPlayHelper.playErrorVoice();
            showCommonDialog(getString(R.string.pbc_build_select_plan));
            return;
        }
        if (isRequesting()) {
            // 正在请求中，不允许扫描
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.pbc_is_request_ing_show);
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.pbc_dialog_repeat_show);
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // parseWayBill is expected to return an entity, because getWaybill is called on it without
        // a null check.
        WaybillEntity bean = WayBillUtils.parseWayBill(orderStr);
        if (!WayBillUtils.isWaybillNo(bean.getWaybill())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_input_or_scan_correct_waybill));
            return;
        }
        // Old detail values are blanked before the request, so the previous waybill's container is
        // not shown while this one is being resolved.
        clearLastInfo();
        showProgress();
        getPresenter().queryWaybillRLS(bean);
    }

    @Override
    public void addWaybillToContainerResult(ContainerInfo container, WaybillEntity waybillEntity, BaseException error) {
        cancelProgress();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            // This one error code gets a modal dialog that names the waybill, its sort code and
            // its destination. Every other error is shown as a code-and-message toast.
            if (TextUtils.equals(error.getErrCode(), "30309059")) {
                showUploadErrorDialog(waybillEntity);
            } else {
                ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            }
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // The first successful add after an empty list reveals the info area and puts the top back
        // on its placeholder, so updateDetailUI then switches to the layout for this device.
        if (rlEmptyLayout.getVisibility() == View.VISIBLE) {
            updateUI();
            rlEmptyLayoutTop.setVisibility(View.VISIBLE);
        }
        // The flow-number voice plays unless the key_sound_switch preference is off; it is on when
        // the preference was never set.
        if (PreferenceUtils.getBoolean("key_sound_switch", true)) {
            SortFlowNoSoundUtils.playFlowNoSound(this, container.containerFlowNo);
        }
        updateDetailUI(container, waybillEntity);
    }

    /**
     * Builds the acknowledgement dialog for the special add error. Its click handler does nothing,
     * so closing it only dismisses it.
     */
    private void showUploadErrorDialog(WaybillEntity bean) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String content = String.format(getString(R.string.pbc_build_sort_fail), bean.getWaybill(),
                bean.getSortCode(), ContainerBuildUtils.getFormatWaybillDest(bean));
        commonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int action, Dialog dialog) {

                    }
                }, getString(R.string.pbc_warm_prompt), content, true,
                getString(R.string.pbc_build_i_know));
    }

    /**
     * Any position at or past dataList.size() only closes the picker. For example, with three
     * plans, position 3 closes it and keeps the old plan.
     */
    private void showPlanSelectDialog(List<DialogBottomPopBean> dataList) {
        popDialog = new UEBottomPopDialog(this, getString(R.string.pbc_title_select_rule_table), null,
                dataList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= dataList.size()) {
                    popDialog.dismiss();
                    return;
                }
                DialogBottomPopBean bean = dataList.get(position);
                // The chosen plan is pushed to the presenter and the title, and the screen is
                // reset to the empty state before that plan's containers are requested. This way
                // no container from the previous plan stays visible.
                curPlanName = bean.getDialogItem();
                // 更新当前选择的表单
                getPresenter().setPlanName(curPlanName);
                // 更新标题
                setBarNewTitle(ContainerBuildUtils.getContainerTitle(), curPlanName);
                popDialog.dismiss();
                // 默认展示为空
                rlEmptyLayout.setVisibility(View.VISIBLE);
                svPreContainerInfo.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                // 切换查询当前临时集包表下的临时笼或盛装数据
                showProgress();
                getPresenter().queryTempContainerList(curPlanName, true);
            }
        });
        popDialog.show();
    }

    @Override
    public void queryCreatePlanListResult(List<DialogBottomPopBean> dataList, BaseException error) {
        cancelProgress();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            return;
        }
        // A successful plan-list load always opens the picker, including when the list is
        // re-requested from the title.
        showPlanSelectDialog(dataList);
    }

    /**
     * Builds a new list dialog over containerInfoList on each tap. "container" is the same load
     * type passed to the success screen.
     */
    private void showDetailDialog() {
        bottomPopDialog = new BottomPopDialog(this, getString(R.string.pbc_build_list), containerInfoList,
                new BottomPopDialog.OnDialogListener() {
                    @Override
                    public void onRightClick(int index) {
                        // 列表跳转时，先将当前弹框关闭
                        bottomPopDialog.dismiss();
                        // The dialog is closed before the bounds check, so an out-of-range index
                        // only closes it.
                        if (index >= containerInfoList.size()) {
                            return;
                        }
                        // The chosen container is stored in ContainerBuildUtils, where the detail
                        // screen opened from the confirm prompt can read it.
                        ContainerBuildUtils.setContainerInfo(containerInfoList.get(index));
                        // 提示是否跳转到详情页面
                        showConfirmGotoDialog(getString(R.string.pbc_build_goto_detail));
                    }

                    @Override
                    public void onUnlock(List<AddToContainerReq> dataList) {
                        // Unlocking starts the non-forced batch upload, and its outcome arrives in
                        // uploadSelectContainerListResult.
                        uploadSelectContainerList(dataList);
                    }

                    @Override
                    public void deleteSelectList(List<AddToContainerReq> dataList) {
                        // 上传删除选中的容器
                        uploadDeleteList(dataList);
                    }

                    @Override
                    public void gotoBindRFID() {
                    }
                });
        bottomPopDialog.setLoadType("container");
        bottomPopDialog.show();
    }

    /**
     * Sends the checked containers for deletion. deleteSelectContainerListResult rebuilds the list
     * afterwards.
     */
    private void uploadDeleteList(List<AddToContainerReq> dataList) {
        showProgress();
        getPresenter().deleteSelectContainerList(dataList);
    }

    /**
     * Shows the result of one add. It picks the detail layout on first use, merges the container
     * into the local list through ContainerBuildUtils.updateContainerList, and then fills both the
     * detail panel and the bottom summary with that container.
     */
    private void updateDetailUI(ContainerInfo container, WaybillEntity waybillEntity) {
        // 首次展示详情时，按机型切换详情布局
        if (rlEmptyLayoutTop.getVisibility() == View.VISIBLE) {
            rlEmptyLayoutTop.setVisibility(View.GONE);
            if (DeviceUtil.isInnerMachine()) {
                llPreContainerDetail.setVisibility(View.VISIBLE);
            } else {
                rlPreContainerDetail.setVisibility(View.VISIBLE);
            }
        }
        // The list is still null if a waybill is added before any container list has loaded, so it
        // is created here.
        if (containerInfoList == null) {
            containerInfoList = new ArrayList<>();
        }
        ContainerBuildUtils.updateContainerList(containerInfoList, container);
        fillerDetailText(container, waybillEntity);
        fillerText(container);
    }

    /**
     * Writes both layouts every time; only the visible one is seen. A null container shows dashes
     * and the bare waybill. Otherwise the waybill reads as number（sortCode-cityCode）, for example
     * 123, A and B give "123（A-B）" with full-width brackets.
     */
    private void fillerDetailText(ContainerInfo container, WaybillEntity waybillEntity) {
        if (container == null) {
            tvContainerTypeTag.setVisibility(View.GONE);
            tvContainerMark.setText(getString(R.string.pbc_empty_tips_with_line));
            tvContainerMapCode.setText(getString(R.string.pbc_empty_tips_with_line));
            ivContainerTag.setVisibility(View.INVISIBLE);
            tvContainerDestCode.setText(getString(R.string.pbc_empty_tips_with_line));
            tvWaybillInfo.setText(waybillEntity.getWaybill());

            ivContainerTypeTagOut.setVisibility(View.GONE);
            tvContainerMarkOut.setText(getString(R.string.pbc_empty_tips_with_line));
            tvContainerMapCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
            ivContainerTagOut.setVisibility(View.INVISIBLE);
            tvContainerDestCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
            tvWaybillInfoOut.setText(waybillEntity.getWaybill());
        } else {
            tvContainerTypeTag.setVisibility(View.VISIBLE);
            ivContainerTag.setVisibility(View.VISIBLE);
            ivContainerTypeTagOut.setVisibility(View.VISIBLE);
            ivContainerTagOut.setVisibility(View.VISIBLE);
            // CONTAINER_TYPE_PKG takes the package icons, and every other type takes the cage
            // icons. Only the visible layout gets its backgrounds set.
            if (container.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                if (DeviceUtil.isInnerMachine()) {
                    tvContainerTypeTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_bg_pkg));
                    ivContainerTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_container_pkg));
                } else {
                    ivContainerTypeTagOut.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_out_pkg));
                    ivContainerTagOut.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_container_pkg));
                }
            } else {
                if (DeviceUtil.isInnerMachine()) {
                    tvContainerTypeTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_bg_cage));
                    ivContainerTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_container_cage));
                } else {
                    ivContainerTypeTagOut.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_out_cage));
                    ivContainerTagOut.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_container_cage));
                }
            }
            tvContainerMark.setText(container.containerMark);
            tvContainerMapCode.setText(container.containerFlowNo);
            tvContainerDestCode.setText(container.containerFlow);
            tvWaybillInfo.setText(String.format("%s（%s-%s）",
                waybillEntity.getWaybill(), waybillEntity.getSortCode(), waybillEntity.getCityCode()));

            // 非内置机布局
            tvContainerMarkOut.setText(container.containerMark);
            tvContainerMapCodeOut.setText(container.containerFlowNo);
            tvContainerDestCodeOut.setText(container.containerFlow);
            tvWaybillInfoOut.setText(String.format("%s（%s-%s）",
                waybillEntity.getWaybill(), waybillEntity.getSortCode(), waybillEntity.getCityCode()));
        }
    }

    /**
     * Resets both layouts to dash placeholders. The container icon is made INVISIBLE rather than
     * GONE so its space stays reserved, while the type tag collapses.
     */
    private void clearLastInfo() {
        tvContainerTypeTag.setVisibility(View.GONE);
        tvContainerMark.setText(getString(R.string.pbc_empty_tips_with_line));
        tvContainerMapCode.setText(getString(R.string.pbc_empty_tips_with_line));
        ivContainerTag.setVisibility(View.INVISIBLE);
        tvContainerDestCode.setText(getString(R.string.pbc_empty_tips_with_line));
        tvWaybillInfo.setText(getString(R.string.pbc_empty_tips_with_line));

        ivContainerTypeTagOut.setVisibility(View.GONE);
        tvContainerMarkOut.setText(getString(R.string.pbc_empty_tips_with_line));
        tvContainerMapCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
        ivContainerTagOut.setVisibility(View.INVISIBLE);
        tvContainerDestCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
        tvWaybillInfoOut.setText(getString(R.string.pbc_empty_tips_with_line));
    }

    /**
     * Switches from the empty state to the container info area and shows the bottom bar that opens
     * the list dialog.
     */
    private void updateUI() {
        rlEmptyLayout.setVisibility(View.GONE);
        svPreContainerInfo.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Only action 1 opens ContainerBuildDetailActivity; any other action just leaves the dialog.
     */
    private void showConfirmGotoDialog(String title) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int action, Dialog dialog) {
                        if (1 == action) {
                            startActivity(ContainerBuildDetailActivity.class);
                        }
                    }
                }, title);
    }

    /**
     * Plain prompt whose click handler does nothing, used for messages such as the missing-plan
     * warning.
     */
    private void showCommonDialog(String title) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int action, Dialog dialog) {
                    }
                }, title, true);
    }

    /**
     * The false flag marks the first, non-forced round. The result handler compares against it
     * when deciding whether a forced round is needed.
     */
    private void uploadSelectContainerList(List<AddToContainerReq> dataList) {
        showProgress();
        getPresenter().uploadSelectContainerList(dataList, false);
    }

    @Override
    public void deleteSelectContainerListResult(BaseException error) {
        cancelProgress();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            return;
        }
        // The remaining containers come from ContainerBuildUtils.getUnSelectList. The existing
        // list object is emptied and refilled rather than reassigned, so anything holding this
        // reference sees the change.
        List<ContainerInfo> dataList = ContainerBuildUtils.getUnSelectList();
        containerInfoList.clear();
        // If nothing is left, the dialog closes and the screen returns to the empty state;
        // otherwise the dialog is told to refresh its unselected list.
        if (dataList == null || dataList.isEmpty()) {
            bottomPopDialog.dismiss();
            // 默认展示为空
            rlEmptyLayout.setVisibility(View.VISIBLE);
            svPreContainerInfo.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else {
            containerInfoList.addAll(dataList);
            bottomPopDialog.unSelectList();
        }
    }

    @Override
    public void uploadSelectContainerListResult(BuildContainerBatchRespBean bean, boolean isForce, BaseException error) {
        cancelProgress();
        if (error != null) {
            // A failed forced round still counts as a success when the stored first-round response
            // has any successful containers, and it goes to the success screen instead of showing
            // the error.
            if (isForce) {
                BuildContainerBatchRespBean respBean = ContainerBuildUtils.getRespBean();
                if (ContainerBuildUtils.hasUploadSuccess(respBean)) {
                    // 存在上传成功的数据时跳转到成功界面
                    Intent successIntent = new Intent(this, PreBuildContainerSuccessActivity.class);
                    successIntent.putExtra("key_container_type", "container");
                    startActivity(successIntent);
                    finish();
                    return;
                }
            }
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            return;
        }
        bottomPopDialog.dismiss();
        // After a non-forced round, the static data is reset and this response is stored. Any
        // containers that getNeedForceAddList finds trigger a force prompt instead of navigation.
        if (!isForce) {
            ContainerBuildUtils.clearData();
            ContainerBuildUtils.setRespBean(bean);
            // 根据上传接口的返回结果判断是否需要强制集包
            List<AddToContainerReq> dataList = ContainerBuildUtils.getNeedForceAddList(bean);
            if (dataList != null && !dataList.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                showForceLoadDialog(dataList, bean);
                return;
            }
        } else {
            // A forced round merges its lists into the stored first-round response. For example, 3
            // stored successes plus 2 from this round leave 5 in the success list shown by the
            // success screen.
            BuildContainerBatchRespBean respBean = ContainerBuildUtils.getRespBean();
            respBean.getFailContainerList().addAll(bean.getFailContainerList());
            respBean.getSuccessContainerList().addAll(bean.getSuccessContainerList());
            ContainerBuildUtils.setRespBean(respBean);
        }
        MediaPlayHelper.playSuccessVoice();
        // 跳转到成功界面
        Intent successIntent = new Intent(this, PreBuildContainerSuccessActivity.class);
        successIntent.putExtra("key_container_type", "container");
        startActivity(successIntent);
        finish();
    }

    /**
     * If a force prompt is already showing, the call is ignored. Confirming resubmits the same
     * requests with force set. Declining goes to the success screen only if the first round had
     * successes; otherwise the user stays here.
     */
    private void showForceLoadDialog(List<AddToContainerReq> dataList, BuildContainerBatchRespBean respBean) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            // 重复展示不予处理
        } else {
            confirmDialog = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int action, Dialog dialog) {
                            if (1 == action) {
                                showProgress();
                                getPresenter().uploadSelectContainerList(dataList, true);
                            } else {
                                if (ContainerBuildUtils.hasUploadSuccess(respBean)) {
                                    Intent intent = new Intent(ContainerBuildActivity.this, PreBuildContainerSuccessActivity.class);
                                    intent.putExtra("key_container_type", "container");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }, getString(R.string.pbc_build_batch_force));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intercept scene is set again on every resume, so it is back in place after returning
        // from the detail or any other screen.
        HeaderSupplementUtils.setInterceptScene("12100");
    }

    @Override
    public ContainerBuildPresenter createPresenter() {
        return new ContainerBuildPresenter();
    }

    /**
     * The requesting flag set here is what isRequesting reports to onHandleData, so scans are
     * refused until cancelProgress runs in the matching result callback.
     */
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
}
