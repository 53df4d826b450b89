/*
 * Runs the screen for bagging the pieces of a son-mother (multi-piece) shipment. Scanner input
 * enters through onScanResult and onHandleData and is routed by its format. A bag number binds or
 * changes the bag, or queries an existing bag. A box or tray code binds an asset. A waybill or
 * cold-material number queries its details and then adds it to the bag. Each presenter result
 * comes back through a callback of the contract View. The callbacks replace buildBagBean, rebuild
 * waybillBeanList for the adapter and recompute the slide-to-submit control. Sliding the control
 * leads to commitTempBag and then the success screen. setStartBuild must supply a bag before scans
 * arrive, because most handlers dereference buildBagBean.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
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
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.adapter.BuildBagWaybillAdapter;
import com.sf.leafnet.buildbag.constants.RefactorBuildBagCache;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagSubMainPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSubMainContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's View so that server results arrive in the *Result methods. As the slider
 * callback it starts submission in onUnlocked. The host passes switchFragment through the
 * constructor, and this class uses it to leave for the empty screen or to open the config dialog.
 */
public class BuildBagSubMainFragment extends BaseFragment<BuildBagSubMainContract.View, BuildBagSubMainContract.Presenter> implements BuildBagSubMainContract.View, SlideToUnlockView.CallBack{
    private static final String TAG = "BuildBagSubMainFragment";
    private TextView tvBagDestCode;

    // 大包号相关
    private TextView tvMomWaybill;
    private TextView tvBagNo;
    private TextView tvContainerId;
    private TextView tvTotalCount;
    private TextView tvScanCount;
    /**
     * A single slot shared by the change-bag-number, error-tip, submit-confirm and not-all-scanned
     * dialogs. While it is showing, onHandleData rejects waybill scans.
     */
    private TwoButtonDialog commonDialog;
    /**
     * Holds the delete-duplicate dialog. The next scan dismisses it before that scan is processed.
     */
    private TwoButtonDialog repeatDialog;
    // 当前所有的运单列表
    private final List<MixBuildBagWaybillBean> waybillBeanList = new ArrayList<>();

    // 单运单信息
    private LinearLayout llWaybillInfo;

    private TextView tvSwitchTip;
    private TextView tvWaybill;
    private TextView tvWaybillSortCode;
    private TextView tvWaybillWeight;
    private TextView tvWaybillType;
    private TextView tvWaybillDest;
    private TextView tvPackageFee;

    private ListViewForScrollView lvWaybill;
    private SlideUnlockView unlockView;

    /**
     * Always fed the whole waybillBeanList through replaceList after that list changes, so the
     * rows mirror the list's order.
     */
    private BuildBagWaybillAdapter waybillAdapter;
    /**
     * The current bag as the server last returned it, replaced as a whole by the add and query
     * results. It stays null until setStartBuild receives a non-null bean.
     */
    private MixBuildBagBean buildBagBean;
    private IBuildBagSwitchFragment switchFragment;
    //关联运单
    private List<String> subMainWaybillList = new ArrayList<>();
    //  是否需要拆单提交
    private boolean splitSubmit ;

    // 是否重复API请求
    private boolean mIsRequestRepeat =false;

    /**
     * Set by showProgress and cleared by cancelProgress. Only the waybill branch of onHandleData
     * checks it, to block a second lookup while one is pending.
     */
    private boolean isRequesting=false;

    /**
     * The host must pass a non-null switchFragment, because setStartBuild and the config button
     * call it without a check.
     */
    public BuildBagSubMainFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    @Override
    protected int onGetContentView() {
        return  R.layout.fragment_build_submain_bag;
    }

    /**
     * Binds every view once and wires the single/list toggle, the config button and the slider
     * callback. The slider starts disabled until updateLockView decides.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        tvBagDestCode=rootView.findViewById(R.id.tvBagDestCode);
        tvMomWaybill=rootView.findViewById(R.id.tvMomWaybill);
        tvBagNo=rootView.findViewById(R.id.tvBagNo);
        // When the upload switch is on, the hint changes, and onHandleData also refuses bag-number
        // scans.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint_upload));
        } else {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint));
        }
        tvContainerId=rootView.findViewById(R.id.tvContainerId);
        tvTotalCount=rootView.findViewById(R.id.tv_total_count);
        tvScanCount=rootView.findViewById(R.id.tv_scan_count);
        LinearLayout llSwitch=rootView.findViewById(R.id.llSwitch);
        tvSwitchTip=rootView.findViewById(R.id.tvSwitchTip);
        llWaybillInfo=rootView.findViewById(R.id.llWaybillInfo);
        tvWaybill=rootView.findViewById(R.id.tvWaybill);
        tvWaybillSortCode=rootView.findViewById(R.id.tvWaybillSortCode);
        tvWaybillWeight=rootView.findViewById(R.id.tvWaybillWeight);
        tvWaybillType=rootView.findViewById(R.id.tvWaybillType);
        tvWaybillDest=rootView.findViewById(R.id.tvWaybillDest);
        tvPackageFee=rootView.findViewById(R.id.tvPackageFee);
        lvWaybill=rootView.findViewById(R.id.lvWaybill);
        waybillAdapter=new BuildBagWaybillAdapter(mContext);
        lvWaybill.setAdapter(waybillAdapter);
        ImageView imv_switch_waybill=rootView.findViewById(R.id.imv_single_list_switch);
        llSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Flips between the single-waybill panel and the list, and swaps the tip text and
                // icon so they describe the other view.
                if (llWaybillInfo.getVisibility() == View.VISIBLE) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    llWaybillInfo.setVisibility(View.GONE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_single);
                    imv_switch_waybill.setBackgroundResource(R.mipmap.ic_switch_waybill_info);
                } else {
                    lvWaybill.setVisibility(View.GONE);
                    llWaybillInfo.setVisibility(View.VISIBLE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_list);
                    imv_switch_waybill.setBackgroundResource(R.mipmap.ic_switch_waybill_list);
                }
            }
        });

        TextView tvBuildConfig =  rootView.findViewById(R.id.tvBuildConfig);
        tvBuildConfig.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switchFragment.showBuildBagConfigDialog();
            }
        });

        unlockView = rootView.findViewById(R.id.unlockView);
        // Sliding stays off until a bag with scanned waybills lets updateLockView enable it.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);

        unlockView = rootView.findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
    }

    @Override
    protected void onPrepareData(Bundle bundle) {

    }

    @Override
    public void onScanResult(String back) {
        super.onScanResult(back);
        // Every scan, whatever its format, goes through onHandleData.
        onHandleData(back);
    }

    /**
     * Loads a bag as the working state and resets all per-waybill display. A null bean leaves this
     * screen for the empty fragment and changes no state.
     */
    public void setStartBuild(MixBuildBagBean mixBuildBagBean){
        if (mixBuildBagBean == null) {
            switchFragment.switchFragment("BuildBagEmptyFragment");
            return;
        }
        buildBagBean = mixBuildBagBean;
        // The same intercept scene is set again before each scan, on unlock and in
        // updateUIFromFinish, so that later queries carry it.
        HeaderSupplementUtils.setInterceptScene("12406");

        // Also resets splitSubmit to false before updateLockView reads it, so a weight decision
        // from an earlier bag does not carry over.
        clearLastInfo();
        waybillBeanList.clear();
        if (mixBuildBagBean.getWaybillVoList() != null) {
            waybillBeanList.addAll(mixBuildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);

        // 更新UI
        subMainWaybillList = buildBagBean.getSubMomWaybillNoList();
        // Runs only after subMainWaybillList is assigned, because the enable rule compares against
        // its size.
        updateLockView();
        tvMomWaybill.setText(BuildBagUtils.getMomWaybillByNsConfig(buildBagBean.getSubMomWaybillNoList()));
        if(!TextUtils.isEmpty(buildBagBean.getBagNo())){
            tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(),3));
        } else {
            tvBagNo.setText("");
        }
        // A null related-waybill list shows the dash placeholder. updateBagInfo later replaces
        // that dash only when it finds a list.
        tvTotalCount.setText (buildBagBean.getSubMomWaybillNoList() == null ? UiUtils.getString(R.string.prebuild_empty_tips_with_line) : String.valueOf(buildBagBean.getSubMomWaybillNoList().size()));
        tvBagDestCode.setText(buildBagBean.getBagDestCode());
        tvContainerId.setText("");
    }

    /**
     * Blanks the single-waybill panel to dashes and hides the packing fee line.
     */
    private void clearLastInfo() {
        tvWaybill.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillSortCode.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillWeight.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillType.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillDest.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvPackageFee.setVisibility(View.GONE);
        splitSubmit = false;
    }

    /**
     * Shows the scanned count and decides whether sliding is allowed. Sliding needs at least one
     * scanned waybill, and either all related waybills scanned or splitSubmit set. For example,
     * with 3 related and 2 scanned it is off. With 3 of 3 it is on. With 1 of 3 and splitSubmit
     * true it is also on.
     */
    private void updateLockView() {
        int scanNum = 0;
        boolean slidEnable;
        String slideText = getString(R.string.prebuild_batch_bags);
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            scanNum = buildBagBean.getWaybillVoList().size();
            slideText = String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(scanNum));
            tvScanCount.setText(String.valueOf(buildBagBean.getWaybillVoList().size()));
        } else {
            tvScanCount.setText(String.valueOf(0));
        }
        // A null related list counts as 0, so scanNum == subMainQty can then never hold for
        // scanNum > 0, and only splitSubmit can enable sliding.
        int subMainQty = subMainWaybillList == null ? 0 : subMainWaybillList.size();
        slidEnable = scanNum > 0 && (splitSubmit || scanNum == subMainQty) ;
        unlockView.setSlidEnable(slidEnable);
        unlockView.setSlidText(slideText);
    }

    @Override
    public BuildBagSubMainContract.Presenter createPresenter() {
        return new BuildBagSubMainPresenter();
    }

    /**
     * Synchronized so two scans are not classified at once. It resets mIsRequestRepeat first, so
     * showRepeatDlg always picks the local duplicate message. Formats are tested in a fixed order:
     * bag number first, then box or tray codes, then waybill or cold-material numbers, and
     * anything else gets an error voice and toast.
     */
    private synchronized void onHandleData(String inputStr) {
        // 请求 API 重复数据处理标识复位
        mIsRequestRepeat = false;
        // Input that RepeatScanUtils reports is dropped silently, with no voice or toast.
        if(RepeatScanUtils.isRepeatScan(inputStr)) {return;}

        HeaderSupplementUtils.setInterceptScene("12406");
        // Dismisses a pending duplicate dialog. cancelProgress also clears isRequesting, so the
        // new waybill scan is not blocked by it.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
            cancelProgress();
        }
        // Bag-number scans are refused while the upload switch is on. Otherwise they go to
        // packageNoInput.
        if(WayBillUtils.isPackageNo(inputStr)){
            if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_each_upload_no_scan_package_no);
            } else {
                packageNoInput(inputStr);
            }
        } else if (WayBillUtils.isHCBoxNo(inputStr)||WayBillUtils.isColdTray(inputStr)
                || WayBillUtils.isHCBoxNoStartWithFA(inputStr)) {
            // 托盘号录入
            bindAsset(inputStr);
        } else if (WayBillUtils.isWaybillNo(inputStr) || WayBillUtils.isColdMaterialsNO(inputStr)) {
            // 防连扫
            if (isRequesting) {
                // A waybill is not queried while another request is in flight or a common dialog
                // is open, so two results cannot race on buildBagBean.
                Log.i("BuildUnitTag", "BuildBagSubMainFragment # onHandleData isRequesting() inputStr:" + inputStr);
                ToastUtil.showToast(R.string.activity_is_request_ing_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }
            if (commonDialog != null && commonDialog.isShowing()) {
                ToastUtil.showToast(R.string.activity_dialog_repeat_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }
            Log.i("BuildUnitTag", "BuildBagSubMainFragment # onHandleData inputStr:" + inputStr);
            // Later steps use only the parsed waybill number, not the raw input.
            WaybillEntity waybillInfo = WayBillUtils.parseWayBill(inputStr);

            // 不在关联运单列表中的运单不允许集包
            if(subMainWaybillList != null && !subMainWaybillList.isEmpty()
                    && !subMainWaybillList.contains(waybillInfo.getWaybill())) {
                // Only applies when the related list has entries. A null or empty list lets any
                // waybill through.
                ToastUtil.showToast(R.string.sub_main_waybill_build_unit_out_list);
                MediaPlayHelper.playErrorVoice();
                return;
            }
            // 已扫描的运单提示重复
            if (WayBillUtils.isWaybillNo(waybillInfo.getWaybill())) {
                // The duplicate check runs only when the parsed value is a waybill number, so
                // cold-material numbers skip it. A match offers deletion instead of a query.
                int repeatPosi = isRepeatScan(waybillInfo.getWaybill());
                if (repeatPosi > -1) {
                    MediaPlayHelper.playRepeatVoice();
                    showRepeatDlg(repeatPosi, waybillInfo);
                    return;
                }
            }
            // Passes the displayed bag destination to the intercept query parameters before the
            // detail lookup. An empty label passes an empty string.
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(tvBagDestCode.getText().toString().trim());
            // 查询运单详情
            showProgress();
            // The answer arrives in queryWaybillDetailResult, which is the only caller of
            // addWaybillToBagOrCreate on this path.
            getPresenter().queryWaybillDetail(waybillInfo.getWaybill());
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
        }
    }

    /**
     * Returns the index of the first entry whose number equals the waybill and skips null entries.
     * It returns -1 when there is no match or the list is empty.
     */
    private int isRepeatScan(String waybill) {
        if (waybillBeanList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean tempBean = waybillBeanList.get(i);
            if (tempBean != null && TextUtils.equals(waybill, tempBean.getWaybillNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the duplicate prompt from mIsRequestRepeat, which onHandleData has just reset to
     * false. Button 1 asks the presenter to delete the waybill from the bag, passing the bag id
     * and the list position. Any other button only cancels progress. The result comes back in
     * deleteRepeatScanResult.
     */
    public void showRepeatDlg(final int position, WaybillEntity numberBeanStr) {
        String showStr;
        if (mIsRequestRepeat) {
            //调用接口提示重复
            showStr = String.format(getString(R.string.build_unit_delete_waybill), numberBeanStr.getWaybill());
            } else {
            //不调用接口判断重复提示
                showStr = String.format(getString(R.string.build_unit_delete_waybill_single), numberBeanStr.getWaybill());
            }
            repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        showProgress();
                        getPresenter().deleteRepeatScan(numberBeanStr.getWaybill(), buildBagBean.getBagId(), position);
                    } else {
                        cancelProgress();
                    }
                }
            }, null, showStr);
        }

    /**
     * Checks the looked-up waybill in order: the query succeeded, there is an entity, it is
     * son-mother, and it has routing data. It then records the weight decision and requests the
     * add. Every rejection plays the error voice and stops. A null entity returns quietly.
     */
    @Override
    public void queryWaybillDetailResult(RlsWaybillBean rlsWaybillBean) {
        cancelProgress();
        if (!rlsWaybillBean.isSuccess) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(rlsWaybillBean.getErrorCode() + " " + rlsWaybillBean.getErrorMessage());
            return;
        }

        WaybillEntity waybillBean = rlsWaybillBean.getNumberBean();

        // 判断运单是否子母件运单，不是则提示错误
        if(waybillBean == null) return;
        if(!waybillBean.isSonMother()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.sub_main_waybill_build_unit_fail);
            return;
        }

        // Needs a sort code, plus either a dept code or a city code. For example, an empty dept
        // code with a filled city code and sort code passes. Any case with an empty sort code
        // fails.
        if ((TextUtils.isEmpty(waybillBean.getDeptCode()) && TextUtils.isEmpty(waybillBean.getCityCode())) || TextUtils.isEmpty(waybillBean.getSortCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_sub_main_no_rls);
            return;
        }

        // 记录是否超重
        String meterageWeightQty = waybillBean.getMeterageWeightQty();
        // Each queried waybill overwrites splitSubmit, so the last one looked up decides whether a
        // partial submit is allowed.
        checkWeightForCommit(meterageWeightQty);

        // Stays 0 when the response carries no attributes, which is passed on to the add call and
        // the type label.
        long waybillMask = 0L;
        if (rlsWaybillBean.getWaybillAttributes() != null) {
            waybillMask = rlsWaybillBean.getWaybillAttributes().getWaybillMask();
        }

        // The displayed bag destination wins. Only when it is empty does the waybill's dept code
        // fill it, or the city code when the dept code is empty. The forced add in showErrorTip
        // repeats the same rule.
        String bagDestCode = tvBagDestCode.getText().toString();
        if (TextUtils.isEmpty(bagDestCode)) {
            if (TextUtils.isEmpty(waybillBean.getDeptCode())) {
                bagDestCode = waybillBean.getCityCode();
            } else {
                bagDestCode = waybillBean.getDeptCode();
            }
        }

        showProgress();
        // Progress is shown again here because cancelProgress ran at the top of this method. The
        // result lands in addWaybillToBagOrCreateResult.
        getPresenter().addWaybillToBagOrCreate(waybillBean, waybillMask, bagDestCode, getMomWaybill(waybillBean));
    }

    /**
     * Sets splitSubmit when the weight is above a non-zero configured threshold. A threshold of 0
     * turns the rule off. Unparsable or null text is caught and counts as 0. For example, with a
     * threshold of 30, "35.5" sets true, while "30" or "abc" sets false.
     */
    private void checkWeightForCommit(String meterageWeightQty) {
        float fMeterageWeightQty = 0F;
        try {
            fMeterageWeightQty = Float.parseFloat(meterageWeightQty);
        } catch (Exception e) {
            Log.e("BuildUnitTag", "meterageWeightQty = " + meterageWeightQty + ",meterageWeightQty to integer error: " + e);
        }
        // 超过配置的重量时拆单提交
        if (CheckOpenUtils.getInstance().getSubMainBuildWeightSwitch() !=0 && fMeterageWeightQty > CheckOpenUtils.getInstance().getSubMainBuildWeightSwitch()) {
            splitSubmit =true;
        } else {
            splitSubmit =false;
        }
    }

    /**
     * Handles the lookup of an existing bag by number. It keeps the returned bag, then refreshes
     * the header, list and slider the same way an add does.
     */
    @Override
    public void querySubMomBagInfoResult(String planId, MixBuildBagBean mixBuildBagBean, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        if(mixBuildBagBean == null){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_no_bag_id_delivery);
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        buildBagBean = mixBuildBagBean;

        // A throwaway entity whose main waybill number is the bag's plan id, so updateBagInfo can
        // fill an empty mom-waybill label from it.
        WaybillEntity waybillBean = new WaybillEntity();
        waybillBean.setMainWaybillNo(buildBagBean.getPlanId());
        updateBagInfo(waybillBean, buildBagBean);
        waybillBeanList.clear();
        if (mixBuildBagBean.getWaybillVoList() != null) {
            waybillBeanList.addAll(mixBuildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);
        updateLockView();
    }

    /**
     * A non-empty displayed mom waybill wins. Otherwise a son-mother waybill with an empty piece
     * list uses its own number, and one with pieces uses the first entry. Any other case returns
     * the empty label text.
     */
    private String getMomWaybill(WaybillEntity waybillBean) {
        String momWaybill = tvMomWaybill.getText().toString();
        if (TextUtils.isEmpty(momWaybill)) {
            if(waybillBean.isSonMother() && waybillBean.getSonMotherList().isEmpty()){
                momWaybill = waybillBean.getWaybill();
            } else if(waybillBean.isSonMother() && !waybillBean.getSonMotherList().isEmpty()){
                momWaybill = waybillBean.getSonMotherList().get(0);
            }
        }
        return momWaybill;
    }

    /**
     * 大包号录入
     *
     * @param no 大包号
     */
    private void packageNoInput(final String no) {
        //判断当前是否存在大包，如果不存在根据录入的大包号去查询
        if (TextUtils.isEmpty(buildBagBean.getBagId())) {
            // 查询子母件集包信息
            getPresenter().querySubMomBagInfo(no);
            // With no bag id yet, the scan is treated as a lookup of an existing bag, and
            // querySubMomBagInfoResult loads it.
            return;
        }

        // With a bag already open, rescanning its own number is an error. A bag that already has a
        // number asks for confirmation before rebinding. Otherwise the number is bound directly.
        if (TextUtils.equals(buildBagBean.getBagNo(), no)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_with_same_no);
            return;
        }

        if (TextUtils.isEmpty(buildBagBean.getBagId())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_no_bag_id);
            return;
        }

        if (StringUtil.isNotBlank(buildBagBean.getBagNo())) {
            // 修改大包号提示框
            showChangeBagNo(no);
            return;
        }
        // 绑定大包号
        showProgress();
        // bindBagNoResult stores the number on success.
        getPresenter().bindBagNo(buildBagBean, no);
    }

    /**
     * Replaces any open common dialog with a confirmation. Only button 1 rebinds. Other buttons
     * leave the current number.
     */
    private void showChangeBagNo(final String newBagNo) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        String showStr = String.format(getString(R.string.prebuild_change_bag_no_content), newBagNo);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    showProgress();
                    getPresenter().bindBagNo(buildBagBean, newBagNo);
                }
            }
        }, showStr, "");
    }

    /**
     * On failure, BuildBagUtils maps the error code to a style: 0 shows a toast, and anything else
     * opens showErrorTip, which may offer a forced add. On success the returned bag replaces
     * buildBagBean, and the header, list, container label, slider and single-waybill panel are
     * refreshed in that order.
     */
    @Override
    public void addWaybillToBagOrCreateResult(WaybillEntity waybillBean, MixBuildBagBean mixBuildBagBean, long waybillMask, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            int errType = BuildBagUtils.getErrorTipFormat(exception.getErrCode());
            if (errType == 0) {
                // 普通样式
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            } else {
                // 弹框样式
                showErrorTip(waybillBean, errType, exception.getErrMsg(), waybillMask);
            }
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        buildBagBean = mixBuildBagBean;

        // Fills the header before the list is rebuilt, so subMainWaybillList is known when
        // updateLockView runs below.
        updateBagInfo(waybillBean, buildBagBean);
        waybillBeanList.clear();
        if (buildBagBean.getWaybillVoList() != null) {
            waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        }

        // Reordering happens before replaceList, so the adapter shows the just-added waybill
        // first.
        updateWaybillListToShow(waybillBean.getWaybill());
        waybillAdapter.replaceList(waybillBeanList);

        tvContainerId.setText(buildBagBean.getAssetId());
        updateLockView();
        // 更新运单信息
        updateWaybillInfoView(waybillBean, waybillMask);
    }

    /**
     * Fills the mom-waybill and destination labels only when they are empty, and always overwrites
     * the bag number. It adopts the bag's related list only when none is held locally, and
     * replaces the total count only while it still shows the dash.
     */
    private void updateBagInfo(WaybillEntity waybillBean, MixBuildBagBean mixBuildBagBean) {
        if (TextUtils.isEmpty(tvMomWaybill.getText().toString())) {
            tvMomWaybill.setText(waybillBean.getMainWaybillNo());
        }
        if (TextUtils.isEmpty(tvBagDestCode.getText().toString())) {
            tvBagDestCode.setText(mixBuildBagBean.getBagDestCode());
        }
        tvBagNo.setText(SplitNumberUtil.splitNumber(mixBuildBagBean.getBagNo(),3));
        if (subMainWaybillList == null || subMainWaybillList.isEmpty()) {
            subMainWaybillList = mixBuildBagBean.getSubMomWaybillNoList();
        }
        if (subMainWaybillList != null && TextUtils.equals(tvTotalCount.getText().toString(),
                UiUtils.getString(R.string.prebuild_empty_tips_with_line))
        ) {
            tvTotalCount.setText(String.valueOf(subMainWaybillList.size()));
        }
    }

    // 让刚刚扫描的运单置顶
    private void updateWaybillListToShow(String waybillCode) {
        // Moves the first entry matching the code to the front and keeps the others in order. For
        // example, [A, B, C] with C scanned becomes [C, A, B]. When nothing matches, the list is
        // unchanged.
        int index = -1;
        for (int i = 0 ; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean tempBean = waybillBeanList.get(i);
            if (TextUtils.equals(waybillCode, tempBean.getWaybillNo())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            MixBuildBagWaybillBean tempBean = waybillBeanList.get(index);
            waybillBeanList.remove(index);
            waybillBeanList.add(0, tempBean);
        }
    }

    /**
     * Type 1 offers a forced retry that repeats the add with forceLoad set and the same
     * destination fallback. Every other type shows an acknowledge-only dialog whose buttons do
     * nothing.
     */
    private void showErrorTip(final WaybillEntity waybillEntity, int type, String content, final long waybillMask) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (type == 1) {
            // 可强制添加
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // 强制添加
                    if (1 == i) {
                        showProgress();
                        // The flag is set on the same entity passed again, so the presenter sees
                        // the forced load on this retry.
                        waybillEntity.setForceLoad(true);
                        String bagDestCode = tvBagDestCode.getText().toString();
                        if (TextUtils.isEmpty(bagDestCode)) {
                            if (TextUtils.isEmpty(waybillEntity.getDeptCode())) {
                                bagDestCode = waybillEntity.getCityCode();
                            } else {
                                bagDestCode = waybillEntity.getDeptCode();
                            }
                        }
                        getPresenter().addWaybillToBagOrCreate(waybillEntity, waybillMask, bagDestCode, getMomWaybill(waybillEntity));
                    }
                }
            }, content, false);
        } else {
            // 均只弹出确认提示
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {

                }
            }, content, true);
        }
    }

    /**
     * 更新运单信息
     *
     * @param waybillBean 运单信息
     */
    private void updateWaybillInfoView(WaybillEntity waybillBean, long waybillMask) {
        // Hidden first so a fee from the previous waybill does not stay visible when the new one
        // has none.
        tvPackageFee.setVisibility(View.GONE);
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillBean.getWaybill(), 3));
        tvWaybillSortCode.setText(waybillBean.getSortCode());
        tvWaybillWeight.setText(waybillBean.getRealWeightQty());
        // The type text comes from the attribute mask, so a mask of 0 from a missing attributes
        // block still yields a label.
        tvWaybillType.setText(BuildBagUtils.getWaybillTypeDisc(waybillMask));
        tvWaybillDest.setText(BuildBagUtils.getWaybillDestInfo(waybillBean));
        if (StringUtil.isNotBlank(waybillBean.getPackMaterialFee())) {
            String packFee = String.format(UiUtils.getString(R.string.build_bz_detail), waybillBean.getPackMaterialFee());
            tvPackageFee.setText(packFee);
            tvPackageFee.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Clears the shared bag cache and the container destination used by intercept queries, so a
     * later screen starts without them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RefactorBuildBagCache.clear();
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }
    /**
     * Requires a bag destination first and resets the slider on refusal so it can be slid again.
     * It then compares the scanned count with the related count. Fewer scans open
     * showNoScanAllTip, and otherwise a plain confirm opens. Both paths commit through
     * commitTempBag on button 1.
     */
    @Override
    public void onUnlocked() {
        String desCode = tvBagDestCode.getText().toString().trim();
        if (!StringUtil.isNotBlank(desCode)) {
            ToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
            unlockView.resetView();
            return;
        }
        HeaderSupplementUtils.setInterceptScene("12406");
        // 校验是否扫描全单
        int scanSum = 0;
        int subMainSum = 0;
        if(buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            scanSum = buildBagBean.getWaybillVoList().size();
        }
        if(buildBagBean.getSubMomWaybillNoList() != null && !buildBagBean.getSubMomWaybillNoList().isEmpty()){
            subMainSum = buildBagBean.getSubMomWaybillNoList().size();
        }

        // For example, 2 of 3 scanned opens the warning, which still allows committing. 3 of 3
        // goes straight to the plain confirm.
        if(scanSum < subMainSum) {
            showNoScanAllTip(scanSum, subMainSum);
            return;
        }

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (i == 1) {
                    showProgress();
                    // Inside the anonymous listener, this.getClass() is the listener's class, so
                    // those are the names reported with the count.
                    InterchangeGatherUtils.collect("buildunit_jb", 0,
                            waybillBeanList.size(), this.getClass().getSimpleName(), this.getClass().getName());
                    getPresenter().commitTempBag(buildBagBean.getBagId());
                } else {
                    unlockView.resetView();
                }
            }
        }, "", getString(R.string.activity_add_waybill_affirm));
    }

    /**
     * The warning text is formatted from the mom-waybill label, the related count and the scanned
     * count, in that order. Button 1 commits anyway, and any other button re-arms the slider.
     */
    private void showNoScanAllTip(int scanCount, int waybillCount) {
        String tip = String.format(UiUtils.getString(R.string.build_bag_sub_main_no_scan_all)
                ,BuildBagUtils.getMomWaybillByNsConfig(buildBagBean.getSubMomWaybillNoList())
                ,waybillCount, scanCount);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (i == 1) {
                    showProgress();
                    InterchangeGatherUtils.collect("buildunit_jb", 0,
                            waybillBeanList.size(), this.getClass().getSimpleName(), this.getClass().getName());
                    getPresenter().commitTempBag(buildBagBean.getBagId());
                } else {
                    unlockView.resetView();
                }
            }
        }, getString(R.string.activity_add_waybill_affirm), tip);
    }

    /**
     * Reports whether any waybill is currently listed, for callers outside this fragment.
     */
    public boolean isScanListEmpty() {
        return waybillBeanList.isEmpty();
    }

    /**
     * On success, removes the first entry with that waybill number, found by searching rather than
     * by the saved position. A reorder that happened while the dialog was open therefore cannot
     * remove the wrong row. A negative position skips removal.
     */
    @Override
    public void deleteRepeatScanResult(String waybill, int position, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }

        MediaPlayHelper.playSuccessVoice();

        if (position > -1) {
            int index = -1;
            for (int i = 0; i < waybillBeanList.size(); i++) {
                if (waybill.equals(waybillBeanList.get(i).getWaybillNo())) {
                    index = i;
                    break;
                }
            }
            if(index > -1) waybillBeanList.remove(index);
        }
        waybillAdapter.replaceList(waybillBeanList);
        // Writes the trimmed list back onto the bag so updateLockView counts the remaining
        // waybills.
        buildBagBean.setWaybillVoList(waybillBeanList);
        updateLockView();
    }

    /**
     * Stores the new number on the bag and shows it in groups of three. A failure leaves the
     * previous number in place.
     */
    @Override
    public void bindBagNoResult(String bagNo, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        buildBagBean.setBagNo(bagNo);
        tvBagNo.setText(SplitNumberUtil.splitNumber(bagNo,3));
    }

    /**
     * Resets the slider on every outcome. On success, it wraps the committed bag as the only
     * successful bag, stores it in BuildBagUtils after clearing its static state, drops the saved
     * bag id and opens the success screen.
     */
    @Override
    public void commitTempBagResult(MixBuildBagBean momBagInfoBean, BaseException exception) {
        cancelProgress();
        unlockView.resetView();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        PlanBuildBagSubmitResp resp = new PlanBuildBagSubmitResp();
        List<MixBuildBagBean> list = new ArrayList<>();
        list.add(momBagInfoBean);
        resp.setSuccessBagVoList(list);

        BuildBagUtils.clearStatic();
        BuildBagUtils.setSubmitResp(resp);
        BuildBagUtils.setBuildBagId(null);
        startActivity(BuildBagSuccessActivity.class);
    }

    /**
     * When BuildBagUtils reports the screen visible after finishing, passes a new empty bean.
     * setStartBuild then takes its reset path instead of switching to the empty fragment.
     */
    public void updateUIFromFinish(){
        HeaderSupplementUtils.setInterceptScene("12406");
        if(BuildBagUtils.isIsFragmentVisibleFromFinish()){
            setStartBuild(new MixBuildBagBean());
        }
    }

    /**
     * Asset codes are sent without the isRequesting or dialog checks used for waybills.
     * bindAssetCodeResult shows the code on success.
     */
    private void bindAsset(String assetId) {
        showProgress();
        getPresenter().bindAssetCode(buildBagBean, assetId);
    }

    /**
     * The container label and the bag's asset id change only when the bind succeeds.
     */
    @Override
    public void bindAssetCodeResult(String assetId, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        tvContainerId.setText(assetId);
        buildBagBean.setAssetId(assetId);
    }

    @Override
    public void showErrorMsg(String errorCode, String msg) {

    }

    /**
     * Paired with cancelProgress, which every result callback calls first. Between the two calls,
     * isRequesting blocks new waybill scans.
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
