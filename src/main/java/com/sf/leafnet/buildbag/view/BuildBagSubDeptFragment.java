/*
 * Runs one bag-building screen that accepts scanned codes. onScanResult hands each code to
 * onHandleData, which sorts it into an asset (little box) code, a package number or a waybill, and
 * each kind starts a presenter request. The presenter's *Result callbacks then update
 * buildBagBean, the local waybillBeanList mirror, the list adapter and the slide-to-commit
 * control. setStartBuild has to supply buildBagBean before any scan, because the scan handlers
 * dereference it. isRequesting and the shared dialog fields block new waybill scans while a
 * request or prompt is open. A mother waybill takes a detour through CommonDialogActivity under
 * request code 6, and a finished slide commits the bag and opens the success screen.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.MixBuildBagWaybillBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.RongTypeCheckUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.adapter.BuildBagWaybillAdapter;
import com.sf.leafnet.buildbag.bean.BuildBagUploadAllZmjBean;
import com.sf.leafnet.buildbag.bean.MixBuildBagUploadWaybillBean;
import com.sf.leafnet.buildbag.constants.BuildUnitCache;
import com.sf.leafnet.buildbag.constants.RefactorBuildBagCache;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagSubDeptPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSubDeptContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the MVP view for BuildBagSubDeptPresenter and the callback for the slide-to-commit
 * control.
 */
public class BuildBagSubDeptFragment extends BaseFragment<BuildBagSubDeptContract.View, BuildBagSubDeptContract.Presenter>
        implements BuildBagSubDeptContract.View, View.OnClickListener, SlideToUnlockView.CallBack {
    /**
     * Used only as a prefix inside log lines, which are written under the separate "BuildUnitTag"
     * tag.
     */
    private static final String TAG = "RefactorBuildAddWaybillA";
    /**
     * Tells the BuildUnitActivity result apart from the literal code 6, which onActivityResult
     * uses for the son/mother dialog.
     */
    private static final int REQUEST_CODE_SCAN_PACKAGE = 0;

    private TextView tvBagDestCode;
    private TextView tvBagNo;
    private TextView tvContainerId;
    private TextView tvSwitchTip;
    private LinearLayout llWaybillInfo;
    private TextView tvWaybill, tvWaybillSortCode, tvWaybillWeight, tvWaybillType, tvWaybillDest;
    private ListViewForScrollView lvWaybill;
    private SlideUnlockView unlockView;

    /**
     * The bag being built. It is replaced whole by the presenter's add result, so other fields
     * must not keep an old reference to it.
     */
    private MixBuildBagBean buildBagBean;
    /**
     * Local copy of the bag's waybills that feeds the adapter. After an add, the scanned waybill
     * is moved to index 0, and the repeat check searches this list rather than the bag bean.
     */
    private final List<MixBuildBagWaybillBean> waybillBeanList = new ArrayList<>();
    private BuildBagWaybillAdapter waybillAdapter;
    /**
     * commonDialog is shared by the bag-number, asset, error, destination-mismatch and commit
     * prompts, and a waybill scan is refused while it is showing. repeatDialog holds only the
     * repeat-scan deletion prompt, and the next scan dismisses it.
     */
    private TwoButtonDialog commonDialog, repeatDialog;
    /**
     * Host callback used to switch fragments and open the config dialog. It stays null when the
     * no-argument constructor is used.
     */
    private IBuildBagSwitchFragment switchFragment;
    // 是否请求重复扫描
    private boolean mIsRequestRepeat = false;

    /**
     * Set by showProgress and cleared by cancelProgress. onHandleData uses it to refuse waybill
     * scans while a request is pending.
     */
    private boolean isRequesting = false;
    /**
     * Comes from the start bean or from onQueryHqCodeResult, and getRequestMark reads it to choose
     * the request mark.
     */
    private String mHqCode;

    /**
     * Returned as held through getCommonBuildBagInfo.
     */
    private CommonBuildBagInfo mBuildBagInfo;

    public BuildBagSubDeptFragment() {
    }

    public BuildBagSubDeptFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_build_aoi_bag;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        tvBagDestCode = (TextView) rootView.findViewById(R.id.tvBagDestCode);

        tvBagNo = (TextView) rootView.findViewById(R.id.tvBagNo);
        // The same switch that picks this hint also makes packageNoInput refuse package numbers,
        // so the hint matches what scanning allows.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint_upload));
        } else {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint));
        }

        // 显示container id
        LinearLayout llContainerInfo = (LinearLayout) rootView.findViewById(R.id.llContainerInfo);
        llContainerInfo.setVisibility(View.VISIBLE);
        tvContainerId = (TextView) rootView.findViewById(R.id.tvContainerId);

        LinearLayout llSwitch = (LinearLayout) rootView.findViewById(R.id.llSwitch);
        tvSwitchTip = (TextView)rootView.findViewById(R.id.tvSwitchTip);
        llWaybillInfo = (LinearLayout)rootView.findViewById(R.id.llWaybillInfo);
        tvWaybill = (TextView)rootView.findViewById(R.id.tvWaybill);
        tvWaybillSortCode = (TextView)rootView.findViewById(R.id.tvWaybillSortCode);
        tvWaybillWeight = (TextView)rootView.findViewById(R.id.tvWaybillWeight);
        tvWaybillType = (TextView)rootView.findViewById(R.id.tvWaybillType);
        tvWaybillDest = (TextView)rootView.findViewById(R.id.tvWaybillDest);

        lvWaybill = (ListViewForScrollView) rootView.findViewById(R.id.lvWaybill);
        waybillAdapter = new BuildBagWaybillAdapter(mContext);
        lvWaybill.setAdapter(waybillAdapter);

        ImageView imv_single_list_switch = (ImageView) rootView.findViewById(R.id.imv_single_list_switch);
        // Toggles between the single-waybill panel and the full list. The tip text and icon are
        // set to describe the mode the next tap will show.
        llSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (llWaybillInfo.getVisibility() == View.VISIBLE) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    llWaybillInfo.setVisibility(View.GONE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_single);
                    imv_single_list_switch.setBackgroundResource(R.mipmap.ic_switch_waybill_info);
                } else {
                    lvWaybill.setVisibility(View.GONE);
                    llWaybillInfo.setVisibility(View.VISIBLE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_list);
                    imv_single_list_switch.setBackgroundResource(R.mipmap.ic_switch_waybill_list);
                }
            }
        });

        rootView.findViewById(R.id.tvBuildConfig).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dereferences switchFragment, so this click needs the constructor that takes the
                // host callback.
                switchFragment.showBuildBagConfigDialog();
            }
        });

        unlockView = (SlideUnlockView) rootView.findViewById(R.id.unlockView);
        // Sliding stays disabled until updateLockView or resetData sees at least one waybill.
        unlockView.setSlidEnable(false);
        // A completed slide calls onUnlocked.
        unlockView.setCallBack(this);
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        // Every scanned string goes through the same classification in onHandleData.
        onHandleData(result);
    }

    public void getPrintBagList() {
        BuildBagUtils.updateMixBagBeanList(null, buildBagBean);

    }

    /**
     * A null bean means there is nothing to build, so the host switches to the empty fragment and
     * no field is touched.
     */
    public void setStartBuild(MixBuildBagBean startBuild) {
        if (startBuild == null) {
            switchFragment.switchFragment("BuildBagEmptyFragment");
            return;
        }

        this.buildBagBean = startBuild;
        // The same scene value is set again at each entry point (start, scan, commit, finish) so
        // that later requests go out under it.
        HeaderSupplementUtils.setInterceptScene("12404");
        tvBagDestCode.setText(buildBagBean.getBagDestCode());
        tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));

        if(StringUtil.isNotBlank(buildBagBean.getAssetId())){
            tvContainerId.setText(BuildBagUtils.getFormatAssetId(buildBagBean.getAssetId()));
        }else{
            tvContainerId.setText("");
        }
        TextView tvHMBatch = (TextView) rootView.findViewById(R.id.tvHMBatch);
        tvHMBatch.setText(R.string.build_bag_sh_sub_dept);

        // Clears the single-waybill panel left over from the previous bag before the new bag's
        // list is loaded.
        clearLastInfo();
        waybillBeanList.clear();
        // The local list is rebuilt from the bag's own list, which may be null or empty. In that
        // case the adapter gets an empty list.
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);
        updateLockView();
        // The destination HQ code is queried only when the bean lacks it and a destination code
        // exists to ask with. Until onQueryHqCodeResult arrives, getRequestMark sees the empty
        // value.
        mHqCode = startBuild.getBagDestHqCode();
        if (TextUtils.isEmpty(mHqCode)) {
            // 若航地code为空，则发送查航地码请求
            if (!TextUtils.isEmpty(startBuild.getBagDestCode())) {
                showProgress();
                getPresenter().onQueryHqCode(startBuild.getBagDestCode());
            }
        }
    }

    private void clearLastInfo() {
        tvWaybill.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillSortCode.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillWeight.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillType.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillDest.setText(getString(R.string.prebuild_empty_tips_with_line));
    }

    /**
     * Counts buildBagBean's list, not the local mirror. With 3 waybills the slide is enabled and
     * the text is formatted with "3". With a null or empty list the slide is disabled and the
     * batch-bags text is shown.
     */
    private void updateLockView() {
        String text = getString(R.string.prebuild_batch_bags);
        boolean slideVisible = false;
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            slideVisible = true;
            text = String.format(getString(R.string.buildAddWaybill_slide_text_number),
                    String.valueOf(buildBagBean.getWaybillVoList().size()));
        }
        unlockView.setSlidEnable(slideVisible);
        unlockView.setSlidText(text);
    }

    @Override
    public BuildBagSubDeptContract.Presenter createPresenter() {
        return new BuildBagSubDeptPresenter();
    }

    /**
     * 处理檫扫描进来的数据
     */
    private synchronized void onHandleData(String result) {
        // Reset on every scan, so querySubMainWaybillSuccess picks its single-waybill wording from
        // this flag's value.
        mIsRequestRepeat = false;

        // Scans that RepeatScanUtils flags as repeats are dropped before any state changes.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        HeaderSupplementUtils.setInterceptScene("12404");
        // A new scan closes a pending repeat-deletion prompt and clears the progress that the
        // repeat path opened, because that prompt's cancel button is what would otherwise clear
        // it.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
            cancelProgress();
        }


        // The order of the checks decides the kind: asset code first, then package number, then
        // waybill or cold-materials number. A string that matches more than one test takes the
        // first branch it matches.
        if (WayBillUtils.isLittleBoxNo(result)) {
            // 绑定资产码
            if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_no_bag_id_little);
                return;
            }

            // If an asset is already bound, the prompt uses the change-asset wording instead of
            // the bind wording.
            boolean isChangeTip = !TextUtils.isEmpty(buildBagBean.getAssetId());
            showBindDialog(result, isChangeTip);
        } else if (WayBillUtils.isPackageNo(result)) {
            // 设置包号
            packageNoInput(result);
        } else if (WayBillUtils.isWaybillNo(result) ||
                WayBillUtils.isColdMaterialsNO(result)) {
            // Only one waybill request may be in flight, and isRequesting is true between
            // showProgress and cancelProgress.
            if (isRequesting) {
                Log.i("BuildUnitTag", TAG + " # onHandleData isRequesting() inputStr:" + result);
                ToastUtil.showToast(R.string.activity_is_request_ing_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }

            if (commonDialog != null && commonDialog.isShowing()) {
                ToastUtil.showToast(R.string.activity_dialog_repeat_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }
            Log.i("BuildUnitTag", TAG + " # onHandleData do inputStr:" + result);
            // The parsed entity's number, not the raw scan, is used from here on. A cold-materials
            // number whose parsed value fails isWaybillNo skips the repeat check and goes straight
            // to the detail query.
            WaybillEntity entity = WayBillUtils.parseWayBill(result);
            if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
                // A waybill already in the list is not added again. Its index goes to the
                // son/mother check, which leads to querySubMainWaybillSuccess and the deletion
                // prompt.
                int repeatIndex = isRepeatScan(entity.getWaybill());
                if (repeatIndex > -1) {
                    //重复扫描
                    MediaPlayHelper.playRepeatVoice();
                    showProgress();
                    // 检查子母件规则
                    getPresenter().querySonMotherWaybill(repeatIndex, entity);
                    return;
                }
            }
            // Records the shown destination code for the intercept query. onDestroy clears it
            // again.
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(tvBagDestCode.getText().toString().trim());
            showProgress();
            getPresenter().queryWaybillDetail(entity.getWaybill(), getRequestMark());
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
        }
    }

    /**
     * Returns the index of the first matching waybill, or -1. For example, with [A, null, B] and
     * "B", the null entry is skipped and 2 is returned.
     */
    private int isRepeatScan(String waybill) {
        if (waybillBeanList.isEmpty()) {
            return -1;
        } else {
            for (int i = 0; i < waybillBeanList.size(); i++) {
                MixBuildBagWaybillBean bean = waybillBeanList.get(i);
                if (null == bean) {
                    continue;
                }
                if (TextUtils.equals(waybill, bean.getWaybillNo())) {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public void onQueryHqCodeResult(String hqCode) {
        cancelProgress();
        this.mHqCode = hqCode;
    }

    /**
     * Checks run in order: upload mode off, different from the current number, bag id present.
     * Only then is the number bound, either directly or after a change prompt if a number already
     * exists.
     */
    private void packageNoInput(String packageNo) {
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            // 扫件上传模式下不可扫包号
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_each_upload_no_scan_package_no);
            return;
        }

        if (TextUtils.equals(buildBagBean.getBagNo(), packageNo)) {
            // 与已输入的包号相同
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_with_same_no);
            return;
        }
        if (TextUtils.isEmpty(buildBagBean.getBagId())) {
            // 无bagid
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_no_bag_id_delivery);
            return;
        }

        if (StringUtil.isNotBlank(buildBagBean.getBagNo())) {
            // 已有包号
            showChangeBagNo(packageNo);
        } else {
            showProgress();
            getPresenter().bindBagNo(buildBagBean, packageNo);
        }
    }

    /**
     * 弹出更换包号提示框
     */
    private void showChangeBagNo(String newId) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The prompt text embeds the new package number, and only button index 1 sends the bind
        // request.
        String content = String.format(getString(R.string.prebuild_change_bag_no_content), newId);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (1 == index) {
                    showProgress();
                    getPresenter().bindBagNo(buildBagBean, newId);
                }
            }
        }, content, "");
    }

    private void showBindDialog(final String newId, boolean isChange) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        String tip1 = getString(R.string.build_bag_bind_little_tip);
        String tip2 = getString(R.string.build_bag_change_little);
        String tip = isChange ? tip2 : tip1;
        // Only button index 1 binds the scanned asset code to the current bag. Any other index
        // leaves the bag unchanged.
        commonDialog = new TwoButtonDialog(mContext, (index, dialog) -> {
            if (1 == index) {
                showProgress();
                getPresenter().bindAssetId(buildBagBean, newId);
            }
        }, tip, "");
    }

    /**
     * On success the asset id is stored on the bag bean before it is formatted for display, so
     * later asset scans see it and use the change wording.
     */
    @Override
    public void bindAssetIdResult(String assetId, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            buildBagBean.setAssetId(assetId);
            tvContainerId.setText(BuildBagUtils.getFormatAssetId(buildBagBean.getAssetId()));
        }
    }
    /**
     * Handles the result of both a first add and a forced re-add that showErrorTip triggers.
     */
    @Override
    public void addWaybillToBagOrCreateResult(WaybillEntity entity, MixBuildBagBean resultBagBean,
                                              long waybillMask, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            // The error code picks the handling: 0 shows a toast with code and message, 1 offers a
            // forced retry, and any other value shows a dismiss-only dialog.
            int handleType = BuildBagUtils.getErrorTipFormat(e.getErrCode());
            if (0 == handleType) {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            } else {
                showErrorTip(entity, handleType, e.getErrMsg(), waybillMask);
            }
        } else {
            MediaPlayHelper.playSuccessVoice();
            // The server's bag replaces the local one, and the bag number is refreshed from it
            // because the add may have set or changed it.
            buildBagBean = resultBagBean;
            waybillBeanList.clear();
            if (buildBagBean.getWaybillVoList() != null) {
                waybillBeanList.addAll(buildBagBean.getWaybillVoList());
            }

            tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
            // Runs before replaceList so the adapter receives the reordered list with the new scan
            // on top.
            updateWaybillListToShow(entity.getWaybill());
            waybillAdapter.replaceList(waybillBeanList);
            updateLockView();

            updateWaybillInfoView(entity, waybillMask);
        }
    }

     /**
     * 把单号挪到列表最上面
     */
    private void updateWaybillListToShow(String waybill) {
        // Moves the first entry with this number to the front. For example, [A, B, C] with "C"
        // becomes [C, A, B]. If there is no match, the order stays as it is.
        int index = -1;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean bean = waybillBeanList.get(i);
            if (TextUtils.equals(waybill, bean.getWaybillNo())) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            MixBuildBagWaybillBean bean = waybillBeanList.get(index);
            waybillBeanList.remove(index);
            waybillBeanList.add(0, bean);
        }
    }


    //处理错误消息框
    private void showErrorTip(final WaybillEntity entity, final int handleType,
                              final String value, final long waybillMask) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        // Type 1 lets the user confirm and resend the same entity with forceLoad set, which calls
        // addWaybillToBagOrCreate again with the same mask.
        if (1 == handleType) {
            // 弹出确认对话框
            commonDialog = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int index, Dialog dialog) {
                            if (1 == index) {
                                showProgress();
                                entity.setForceLoad(true);
                                getPresenter().addWaybillToBagOrCreate(buildBagBean, entity, waybillMask);
                            }
                        }
                    }, value, false);
        } else {
            // Any other type only informs, and the button closes the dialog without sending
            // anything.
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    //直接关闭不做任何处理
                }
            }, value, true);
        }
    }

    /**
     * Fills the single-waybill panel. The type text comes from the waybill mask.
     */
    private void updateWaybillInfoView(WaybillEntity entity, long waybillMask) {
        tvWaybill.setText(SplitNumberUtil.splitNumber(entity.getWaybill(), 3));
        tvWaybillSortCode.setText(entity.getSortCode());
        tvWaybillWeight.setText(entity.getRealWeightQty());
        tvWaybillType.setText(BuildBagUtils.getWaybillTypeDisc(waybillMask));
        tvWaybillDest.setText(BuildBagUtils.getWaybillDestInfo(entity));
    }

    /**
     * More than one son/mother number means the whole family is offered for deletion, and the
     * prompt shows the count. Otherwise only the scanned number is offered.
     */
    @Override
    public void querySubMainWaybillSuccess(final int position, final WaybillEntity entity,
                                           final List<String> sonMotherList) {
        String showMsg = "";
        if (sonMotherList != null && sonMotherList.size() > 1) {
            // 子母件多件
            showMsg = String.format(getString(R.string.dialog_delete_son_mother_waybill), sonMotherList.size() + "");
        } else {
            if (mIsRequestRepeat) {//扫描重复的清除单号
                showMsg = String.format(getString(R.string.build_unit_delete_waybill), entity.getWaybill());
            } else {
                showMsg = String.format(getString(R.string.build_unit_delete_waybill_single), entity.getWaybill());
            }
        }
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Confirming leaves the progress from onHandleData running until
                // deleteRepeatScanResult cancels it. Any other button cancels it here.
                if (1 == index) {
                    //清除已扫描的单号
                    if (sonMotherList != null && sonMotherList.size() > 1) {
                        // The position from the repeat check is passed through and comes back as
                        // deleteIndex.
                        getPresenter().deleteRepeatScan(sonMotherList, buildBagBean.getBagId(), position);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(entity.getWaybill());
                        getPresenter().deleteRepeatScan(list, buildBagBean.getBagId(), position);
                    }

                } else {
                    cancelProgress();
                }
            }
        }, null, showMsg);
    }

    /**
     * Returns "3" when the HQ code passes isNotLargeAndExpressHqCode and the bag has a destination
     * code, and "84" in every other case, including before the HQ code query returns.
     */
    private String getRequestMark(){
        if(RongTypeCheckUtils.isNotLargeAndExpressHqCode(mHqCode)&&!TextUtils.isEmpty(buildBagBean.getBagDestCode())){
            return "3";
        }else{
            return "84";
        }
    }

    /**
     * Unlike updateLockView, this uses the given count. A count of 0 disables the slide and still
     * shows the count text formatted with "0".
     */
    private void resetData(final int count) {
        unlockView.setSlidEnable(count >= 1);
        unlockView.setSlidText(String.format(getResources().getString(R.string.buildAddWaybill_slide_text_number),
                String.valueOf(count)));
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils.isFastClick reports as false are ignored.
        if (!FastClickUtils.isFastClick()) {
            return;
        }
        // The chosen unit comes back in onActivityResult under REQUEST_CODE_SCAN_PACKAGE.
        Intent intent = new Intent(mContext, BuildUnitActivity.class);
        intent.putExtra("KEY_BAG_ID", buildBagBean.getBagId());
        startActivityForResult(intent, REQUEST_CODE_SCAN_PACKAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch reads data without a null check, so that
        // result must carry an intent with "key_unit".
        if (requestCode == REQUEST_CODE_SCAN_PACKAGE && resultCode == Activity.RESULT_OK) {
            // 选择package并刷新UI
            buildBagBean.setBagNo(data.getStringExtra("key_unit"));
            // The slide text is recounted from the local list after the new bag number is set.
            tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
            resetData(waybillBeanList.size());
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            ((BuildBagActivity) getActivity()).updateScanEnable(true);
            // By this point scanning has already been re-enabled, so an OK result with no data
            // still restores scanning.
            if (data == null) {
                return;
            }

            boolean isFinished = data.getBooleanExtra("scan_son_waybill_finish", false);
            // The list is merged only when the dialog reports it is finished and sends the
            // son/mother numbers. A returned bag id is stored first so later requests use it.
            if (isFinished && data.hasExtra("son_waybill_list")) {
                if (data.hasExtra("key_bag_id")) {
                    buildBagBean.setBagId(data.getStringExtra("key_bag_id"));
                }
                subMainWaybillScanResult(data);
            }
        }
    }

    /**
     * 子母件也作为普通单号处理
     */
    private void subMainWaybillScanResult(Intent data) {
            // Appends one bean per returned number, with only the number set, to the local list.
            // buildBagBean's own list is not changed here.
            List<String> waybillList = data.getStringArrayListExtra("son_waybill_list");
            // 清除上一单缓存
            RefactorBuildBagCache.clearTempBuildBagInfo();
            if (waybillList != null && !waybillList.isEmpty()) {
                // 显示单号列表
                for (String waybill : waybillList) {
                    MixBuildBagWaybillBean waybillBean = new MixBuildBagWaybillBean();
                    waybillBean.setWaybillNo(waybill);
                    waybillBeanList.add(waybillBean);
                }
                waybillAdapter.replaceList(waybillBeanList);
                // resetData counts the local list, which now includes the appended son/mother
                // numbers.
                resetData(waybillBeanList.size());
                // 处理子母件 累积量采集
                setSfGatherScanWaybill(waybillList.get(0), "0", "0");
            }
        }

    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean bean) {
        if (bean != null) {
            // Only a failure with a negative numeric code stops here. Any other result, a
            // non-numeric code included, goes on to addPackage. A null bean is ignored.
            if (!bean.isSuccess() && StringUtil.isNotBlank(bean.getErrorCode()) && isStopErrorCode(bean.getErrorCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(bean.getErrorMessage());
            } else {
                addPackage(bean);
            }
        }
    }

    /**
     * Examples: "-1" and " -20 " (trimmed) return true, "0" returns false, and "E1" throws
     * NumberFormatException, which returns false.
     */
    private static boolean isStopErrorCode(String errorCode) {
        try {
            return Integer.parseInt(errorCode.trim()) < 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public CommonBuildBagInfo getCommonBuildBagInfo() {
        return mBuildBagInfo;
    }

    /**
     * 累积量采集：上报单号
     */
    private void setSfGatherScanWaybill(String waybillNo, String isSplitFlag, String combineFlag) {
        SfGatherUtils.getInstance().onScanWaybillAddBag(
                waybillNo, isSplitFlag, combineFlag, "1");
    }

    /**
     * Reports whether the local mirror list is empty, not buildBagBean's own list.
     */
    public boolean isScanListEmpty() {
        return waybillBeanList.isEmpty();
    }

    private void addPackage(RlsWaybillBean rlsWaybillBean) {
        final WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
        // A waybill whose department code equals the bag destination goes straight to the
        // son/mother check. Otherwise the user must confirm.
        if (TextUtils.equals(waybillEntity.getDeptCode(), buildBagBean.getBagDestCode())) {
            checkSonMather(rlsWaybillBean);
        } else {
            // 到达网点不同
            MediaPlayHelper.playErrorVoice();

            String showMsg = String.format(getString(R.string.build_bag_dest_not_match_delivery),
                    waybillEntity.getWaybill());
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // Index 1 adds the waybill despite the destination mismatch. Index 0 only
                    // reports the scan to the gather utility with flags "1" and "3".
                    if (index == 1) {
                        checkSonMather(rlsWaybillBean);
                    }
                    if (index == 0) {
                        setSfGatherScanWaybill(waybillEntity.getWaybill(), "1", "3");
                    }
                }
            }, showMsg, false);
        }
    }

    private void checkSonMather(RlsWaybillBean rlsWaybillBean) {
        // Clears the shared letter-waybill cache before each son/mother decision so the previous
        // waybill's numbers are not reused.
        if (RefactorBuildBagCache.getLetterWaybillList() != null) {
            RefactorBuildBagCache.getLetterWaybillList().clear();
        }
        // 子母件信件类别判断
        if (rlsWaybillBean.getSonMotherInfo() != null) {
            String interceptType = rlsWaybillBean.getSonMotherInfo().getInterceptType();
            List<String> list = rlsWaybillBean.getSonMotherInfo().getSonMotherList();
            // An intercept type of "1" with a non-empty son/mother list sends the user to the
            // family dialog. Every other case is uploaded as a single waybill.
            if (TextUtils.equals("1", interceptType) && (!list.isEmpty())) {//是母件
                gotoSubMainCommonDlg(rlsWaybillBean);
            } else {
                //临时封包或者单独运单上传
                createTempBagOrWaybillUpload(rlsWaybillBean);
            }
        } else {
            createTempBagOrWaybillUpload(rlsWaybillBean);
        }
    }

    /**
     * Builds a type "14" upload bean with one entry per son/mother number. Each entry copies the
     * scanned waybill's destination department, city, transit and sort codes and its mask, or 0
     * when the attributes are missing.
     */
    private void gotoSubMainCommonDlg(RlsWaybillBean rlsWaybillBean) {
        UploadWaybillBean uploadWaybillBean = new UploadWaybillBean();
        uploadWaybillBean.setType("14");

        BuildBagUploadAllZmjBean zmjBean = new BuildBagUploadAllZmjBean();

        List<MixBuildBagUploadWaybillBean> uploadWaybillBeanList = new ArrayList<>();

        WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
        List<String> sonMotherList = rlsWaybillBean.getSonMotherInfo().getSonMotherList();//子母件单号列表
        long waybillMask = 0l;
        if (rlsWaybillBean.getWaybillAttributes() != null) {
            waybillMask = rlsWaybillBean.getWaybillAttributes().getWaybillMask();
        }
        for (String waybillNo : sonMotherList) {
            MixBuildBagUploadWaybillBean uploadWaybillInfo = new MixBuildBagUploadWaybillBean();
            uploadWaybillInfo.setWaybillNo(waybillNo);
            uploadWaybillInfo.setDestDeptCode(waybillEntity.getDeptCode());
            uploadWaybillInfo.setDestCityCode(waybillEntity.getCityCode());
            uploadWaybillInfo.setDestTransCode(waybillEntity.getTransitCode());
            uploadWaybillInfo.setWaybillSortCode(waybillEntity.getSortCode());
            uploadWaybillInfo.setWaybillMask(waybillMask);
            uploadWaybillBeanList.add(uploadWaybillInfo);
        }

        zmjBean.setWaybillList(uploadWaybillBeanList);
        zmjBean.setBuildBagType(buildBagBean.getBuildBagType());
        zmjBean.setBagDestCode(buildBagBean.getBagDestCode());
        uploadWaybillBean.setT(zmjBean);

        // The upload bean goes into the static UploadWaybillBean.mUploadBean and the number list
        // into BuildUnitCache, so other code can reach them while the dialog activity runs.
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        BuildUnitCache.setLetterWaybillList((ArrayList) rlsWaybillBean.getSonMotherInfo().getSonMotherList());
        MediaPlayHelper.playErrorVoice();
        ((BuildBagActivity) getActivity()).updateScanEnable(false); //子母件弹框显示的时候不能有其他的操作
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", BuildUnitCache.getLetterWaybillList());
        startActivityForResult(intent, 6);
    }

    /**
     * Uses mask 0 when the detail result has no attributes. The presenter answers through
     * addWaybillToBagOrCreateResult.
     */
    private void createTempBagOrWaybillUpload(RlsWaybillBean rlsWaybillBean) {
        showProgress();
        long waybillMask = 0l;
        if (rlsWaybillBean.getWaybillAttributes() != null) {
            waybillMask = rlsWaybillBean.getWaybillAttributes().getWaybillMask();
        }
        getPresenter().addWaybillToBagOrCreate(buildBagBean, rlsWaybillBean.getNumberBean(), waybillMask);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared build-bag cache and the container destination code set during scans,
        // so they do not carry over to a later screen.
        RefactorBuildBagCache.clear();
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }

    @Override
    public void onUnlocked() {
        // A blank destination code cancels the commit and snaps the slider back.
        if (!StringUtil.isNotBlank(tvBagDestCode.getText().toString().trim())) {
            ToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
            unlockView.resetView();
        } else {
            HeaderSupplementUtils.setInterceptScene("12404");
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // Inside this listener, this is the anonymous listener object, so its class
                    // names are the ones passed to the collector along with the waybill count.
                    if (1 == index) {
                        showProgress();
                        InterchangeGatherUtils.collect("buildunit_jb", 0, waybillBeanList.size(),
                                this.getClass().getSimpleName(), this.getClass().getName());
                        // Commits by bag id. commitTempBagResult resets the slider whether the
                        // commit succeeds or fails.
                        getPresenter().commitTempBag(buildBagBean.getBagId());
                    } else {
                        // Any button other than index 1 just resets the slider, and nothing is
                        // committed.
                        unlockView.resetView();
                    }
                }
            }, "", getString(R.string.activity_add_waybill_affirm));
        }
    }

    @Override
    public void deleteRepeatScanResult(List<String> waybillList, int deleteIndex, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // deleteIndex only decides whether anything is removed. Each returned number removes
            // its first match, so [A, B, C] with [B, X] becomes [A, C].
            if (deleteIndex > -1) {
                for (String waybillNo : waybillList) {
                    int index = -1;
                    for (int i = 0; i < waybillBeanList.size(); i++) {
                        if (waybillNo.equals(waybillBeanList.get(i).getWaybillNo())) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        waybillBeanList.remove(index);
                    }
                }
            }
            // The adapter and slide text are refreshed even when no entry was removed.
            waybillAdapter.replaceList(waybillBeanList);
            resetData(waybillBeanList.size());
        }
    }

    @Override
    public void bindBagNoResult(String bagNo, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // The bound number is stored on the bean, so a later scan of the same number is
            // refused as a duplicate.
            MediaPlayHelper.playSuccessVoice();
            buildBagBean.setBagNo(bagNo);
            tvBagNo.setText(SplitNumberUtil.splitNumber(bagNo, 3));
        }
    }

    @Override
    public void commitTempBagResult(MixBuildBagBean resultBean, BaseException e) {
        cancelProgress();
        unlockView.resetView();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // The single committed bag is wrapped as the only entry of a success list. The static
            // build state and bag id are cleared before the success screen opens.
            PlanBuildBagSubmitResp submitResp = new PlanBuildBagSubmitResp();
            List<MixBuildBagBean> successList = new ArrayList<>();
            successList.add(resultBean);
            submitResp.setSuccessBagVoList(successList);
            BuildBagUtils.clearStatic();
            BuildBagUtils.setSubmitResp(submitResp);
            BuildBagUtils.setBuildBagId(null);
            startActivity(BuildBagSuccessActivity.class);
        }
    }

    /**
     * When BuildBagUtils reports the fragment visible after a finish, setStartBuild(null) switches
     * the host to the empty fragment.
     */
    public void updateUIFromFinish() {
        HeaderSupplementUtils.setInterceptScene("12404");
        if (BuildBagUtils.isIsFragmentVisibleFromFinish()) {
            setStartBuild(null);
        }
    }

    @Override
    public void showErrorMsg(String title, String errorMsg) {
    }

    /**
     * Every request path calls this, and each result callback pairs it with cancelProgress to
     * release the scan guard.
     */
    @Override
    public void showProgress() {
        isRequesting = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isRequesting = false;
        hideLoadingDialog();
    }
}
