/*
 * Runs the collect-mode bag registration screen. A host passes the current bag to setStartBuild.
 * After that, each scan that reaches onScanResult is filtered, sorted by kind and turned into a
 * presenter request: binding an RFID or little-box asset, binding or replacing the physical bag
 * number, adding a waybill after a rule check, or deleting a waybill that is already listed. Each
 * request starts with showProgress, which sets isRequest. The matching result callback clears it,
 * plays a voice cue and updates buildBagBean, the local waybillBeanList and the views. Sliding the
 * unlock control submits the bag, and a successful submit hands the result to BuildBagUtils and
 * opens the success screen.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.buildBag.BuildBagSortUtils;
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
import com.sf.leafnet.buildbag.constants.BuildBagConstants;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagHMCollectPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagHMCollectContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 集货模式装箱登记，存入、取出包裹单
 */
public class BuildBagHMCollectFragment extends BaseFragment<BuildBagHMCollectContract.View, BuildBagHMCollectContract.Presenter> implements BuildBagHMCollectContract.View {

    /**
     * Host callback used to switch to the empty fragment, open the config dialog and open the
     * bag-number scan dialog. The no-argument constructor leaves it null, so those paths only work
     * when the fragment is built with the one-argument constructor.
     */
    private IBuildBagSwitchFragment switchFragment;
    private TextView tvHMBatch;
    private TextView tvHMBuildModel;
    private TextView tvBagDestCode;
    private TextView tvBagRemark;
    private TextView tvContainerId;
    private TextView tvContainerTag;
    private TextView tvBagNo;
    private TextView tvBuildStowage;
    private LinearLayout llSwitch, llWaybillInfo;
    private TextView tvSwitchTip;
    private TextView tvWaybill;
    private TextView tvWaybillSortCode;
    private TextView tvWaybillDest;
    private TextView tvPackageFee;
    private TextView tvWaybillWeight, tvWaybillType;
    private ListViewForScrollView lvWaybill;
    private BuildBagWaybillAdapter waybillAdapter;
    private SlideUnlockView unlockView;
    private TextView tvBuildConfig;

    /**
     * Shared dialog slot for the RFID submit prompts, the batch-time prompt, add-error tips and
     * the asset or bag-number confirmations. Several builders dismiss a showing dialog before
     * replacing it, and onHandleData rejects scans while this dialog is showing.
     */
    private TwoButtonDialog mCommonDlg;
    /**
     * Current bag. setStartBuild replaces it, and so does each successful add result with the
     * server's copy. The bind results and updateUIFromFinish change its fields in place.
     */
    private MixBuildBagBean buildBagBean;
    /**
     * Local list of the bag's waybills that backs the list adapter. After an add, the newest scan
     * is first. isRepeatScan returns positions in this list, and deleteRepeatScanResult removes
     * that same position.
     */
    private final List<MixBuildBagWaybillBean> waybillBeanList = new ArrayList<>();
    /**
     * True from showProgress until cancelProgress. onHandleData drops any scan that arrives while
     * it is true.
     */
    private boolean isRequest = false;
    /**
     * Kept apart from mCommonDlg so that a new scan dismisses a pending delete prompt instead of
     * being blocked by it.
     */
    private TwoButtonDialog repeatDialog;


    public BuildBagHMCollectFragment() {
    }

    public BuildBagHMCollectFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        initListener();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_build_hm_collect;
    }

    @Override
    public BuildBagHMCollectPresenter createPresenter() {
        return new BuildBagHMCollectPresenter();
    }

    /**
     * Every presenter call in this class comes right after this method, so scans stay gated until
     * the matching result callback calls cancelProgress.
     */
    @Override
    public void showProgress() {
        isRequest = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isRequest = false;
        hideLoadingDialog();
    }

    //在装箱登记fragment中更新集货单详情数据
    public void getPrintBagList() {
        BuildBagUtils.updateMixBagBeanList(null, buildBagBean);
    }

    @Override
    public void onScanResult(String scanResult) {
        // The base class handles the scan first, then the raw string goes through this fragment's
        // filtering and routing.
        super.onScanResult(scanResult);

        onHandleData(scanResult);
    }

    private void initListener() {

        //列表明细 切换
        ImageView imv_switch_waybill = rootView.findViewById(R.id.imv_single_list_switch);
        // Whether llWaybillInfo is visible is the only state checked here, so the list and the
        // single-waybill detail are always shown one at a time. The tip text and icon are switched
        // together with them.
        llSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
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

        //查看区间路由 点击事件
        tvBuildStowage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Reads the destination, remark and plan id from buildBagBean, so a bag must have
                // been set by setStartBuild before this click.
                Intent intent = new Intent(mContext, BuildFlowTipActivity.class);
                intent.putExtra("key_build_bag_dest", buildBagBean.getBagDestCode());
                intent.putExtra("key_build_bag_mark", buildBagBean.getBagMark());
                intent.putExtra("key_build_bag_batch", buildBagBean.getPlanId());
                intent.putExtra("key_build_bag_dest_single", true);

                startActivity(intent);
            }
        });

        //配置集货模式 点击
        tvBuildConfig.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switchFragment.showBuildBagConfigDialog();
            }
        });

        //滑动封签并提交
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {

                // When the RFID switch is positive and no asset is bound, the submit is held back.
                // A switch value of 1 asks the user: position 1 submits and any other position
                // resets the slider. Any other positive value shows a dialog that only resets the
                // slider, so no submit happens. For example, switch 2 with an empty asset id ends
                // with the slider reset. A switch of 0 or a bound asset submits at once.
                if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() > 0
                        && TextUtils.isEmpty(buildBagBean.getAssetId())) {

                    if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() == 1) {
                        mCommonDlg = new TwoButtonDialog(mContext,
                                new TwoButtonDialog.OnViewClickListener() {
                                    @Override
                                    public void onClick(int position, Dialog dialog) {
                                        mCommonDlg.dismiss();
                                        if (position == 1) {
                                            commit();
                                        } else {
                                            unlockView.resetView();
                                        }
                                    }
                                }, getString(R.string.build_bag_bind_id_weak), false);
                    } else {
                        mCommonDlg = new TwoButtonDialog(mContext,
                                new TwoButtonDialog.OnViewClickListener() {
                                    @Override
                                    public void onClick(int position, Dialog dialog) {
                                        unlockView.resetView();
                                        mCommonDlg.dismiss();
                                    }
                                }, getString(R.string.build_bag_bind_id_strong), true);
                    }
                } else {
                    commit();
                }

            }
        });
    }

    public MixBuildBagBean getBuildBagBean() {
        return buildBagBean;
    }

    //提交临时集货单
    private void commit() {
        // Sets the intercept scene header before the request. Scene 12407 replaces 12401 when the
        // bag type is 203, and the same pair is set on the scan path, in setStartBuild and in
        // updateUIFromFinish.
        HeaderSupplementUtils.setInterceptScene("12401");
        if (buildBagBean.getBuildBagType() == 203) {
            HeaderSupplementUtils.setInterceptScene("12407");
        }
        showProgress();
        getPresenter().commitTempBag(buildBagBean.getBagId());
    }

    @Override
    public void commitTempBagResult(MixBuildBagBean buildBagBean, BaseException be) {

        // The slider is reset on both success and failure, so after an error the user can slide
        // again to retry.
        cancelProgress();
        unlockView.resetView();

        if (be != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        } else {

            MediaPlayHelper.playSuccessVoice();

            // The single bag returned by the server is wrapped as the only entry in a success
            // list. BuildBagUtils static state is cleared, then the response is stored and the bag
            // id is set to null, all before BuildBagSuccessActivity starts.
            PlanBuildBagSubmitResp submitResp = new PlanBuildBagSubmitResp();

            List<MixBuildBagBean> bagList = new ArrayList<>();
            bagList.add(buildBagBean);
            submitResp.setSuccessBagVoList(bagList);

            BuildBagUtils.clearStatic();
            BuildBagUtils.setSubmitResp(submitResp);
            BuildBagUtils.setBuildBagId(null);

            startActivity(BuildBagSuccessActivity.class);
        }
    }

    private void initView() {

        tvHMBatch = rootView.findViewById(R.id.tvHMBatch);
        tvHMBuildModel = rootView.findViewById(R.id.tvHMBuildModel);
        tvBagDestCode = rootView.findViewById(R.id.tvBagDestCode);
        tvBagRemark = rootView.findViewById(R.id.tvBagRemark);
        tvContainerId = rootView.findViewById(R.id.tvContainerId);
        tvContainerTag = rootView.findViewById(R.id.tvAssetTag);
        tvBagNo = rootView.findViewById(R.id.tvBagNo);
        // The per-piece upload switch chooses the hint. The same switch makes toAddBuild reject
        // package numbers.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint_upload));
        } else {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint));
        }
        tvBuildStowage = rootView.findViewById(R.id.tvBuildStowage);
        llSwitch = rootView.findViewById(R.id.llSwitch);
        tvSwitchTip = rootView.findViewById(R.id.tvSwitchTip);
        llWaybillInfo = rootView.findViewById(R.id.llWaybillInfo);
        tvWaybill = rootView.findViewById(R.id.tvWaybill);
        tvWaybillSortCode = rootView.findViewById(R.id.tvWaybillSortCode);
        tvWaybillWeight = rootView.findViewById(R.id.tvWaybillWeight);
        tvWaybillType = rootView.findViewById(R.id.tvWaybillType);
        tvWaybillDest = rootView.findViewById(R.id.tvWaybillDest);
        tvPackageFee = rootView.findViewById(R.id.tvPackageFee);
        lvWaybill = rootView.findViewById(R.id.lvWaybill);
        waybillAdapter = new BuildBagWaybillAdapter(mContext);
        lvWaybill.setAdapter(waybillAdapter);

        tvBuildConfig = rootView.findViewById(R.id.tvBuildConfig);

        unlockView = rootView.findViewById(R.id.unlockView);
        // Starts disabled; updateLockView enables it only once the bag has at least one waybill.
        unlockView.setSlidEnable(false);

    }

    //处理扫描出来的字符串
    private synchronized void onHandleData(String inputStr) {
        //重复扫描过滤
        if (RepeatScanUtils.isRepeatScan(inputStr) || isRequest) {
            return;
        }

        // Stores the bag's destination for the rule-check intercept parameters before the scan is
        // classified. onStop clears it again.
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode(buildBagBean.getBagDestCode());
        HeaderSupplementUtils.setInterceptScene("12401");
        if (buildBagBean.getBuildBagType() == 203) {
            HeaderSupplementUtils.setInterceptScene("12407");
        }

        if (isRequest) {
            Log.i("BuildBagTag", TAG + " # onHandleData isRequesting() inputStr:" + inputStr);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // While mCommonDlg is open, a scan is refused with a toast and the error sound. An open
        // delete prompt is dismissed instead, and the new scan goes on.
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        } else if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        // When BuildBagSortUtils flags the batch group, the scan waits behind a confirmation
        // dialog. Otherwise it is processed at once.
        if (BuildBagSortUtils.INSTANCE.buildBagCollectTip(buildBagBean.getBatchGroup())) {
            showOverTimeTip(inputStr);
        } else {
            toAddBuild(inputStr);
        }
    }

    private void showOverTimeTip(String waybillNo) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }

        // The batch group is formatted into the message. Confirming with position 1 continues with
        // the same scanned string, and cancelling drops it.
        String message = String.format(UiUtils.getString(R.string.build_scan_over_time), buildBagBean.getBatchGroup());
        String positiveString = UiUtils.getString(R.string.build_scan_over_time_add);

        mCommonDlg = new TwoButtonDialog(mContext, (position, dialog) -> {
            if (1 == position) {
                toAddBuild(waybillNo);
            }
        }, UiUtils.getString(R.string.warm_hint), message, false, positiveString, UiUtils.getString(R.string.cancel));
    }

    private void toAddBuild(String waybillNo) {
        // The checks run in order. An RFID pocket number is treated as an asset only for bag type
        // 200, and a little-box number only for type 203. Otherwise the parsed waybill is tested
        // as a package number and then as a waybill number. For example, an RFID pocket number
        // scanned on a type-203 bag moves on to those later tests, and input that matches none of
        // them gets the bind-error toast.
        WaybillEntity waybill = WayBillUtils.parseWayBill(waybillNo);
        if (WayBillUtils.isRFIDPocketNo(waybillNo) && buildBagBean.getBuildBagType() == 200) {
            // Binding an asset needs an existing bag id on the bean.
            if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_no_bag_id);
                return;
            }
            // The second argument is true when an asset is already bound, which makes the dialog
            // ask to replace it rather than bind it for the first time.
            showBindDialog(waybillNo, !TextUtils.isEmpty(buildBagBean.getAssetId()));
        } else if (WayBillUtils.isLittleBoxNo(waybillNo) && buildBagBean.getBuildBagType() == 203) {
            if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_no_bag_id_little);
                return;
            }
            showBindDialog(waybillNo, !TextUtils.isEmpty(buildBagBean.getAssetId()));
        } else if (WayBillUtils.isPackageNo(waybill.getWaybill())) {
            //开启逐件上传开关时不支持扫描包裹单号
            if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_each_upload_no_scan_package_no);
                return;
            }
            if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_no_bag_id);
                return;
            }
            // If a bag number is already set, the user must confirm the replacement. If not, the
            // number is bound directly.
            if (StringUtil.isNotBlank(buildBagBean.getBagNo())) {
                showChangeBagNo(waybill.getWaybill());
            } else {
                showProgress();
                getPresenter().bindBagNo(buildBagBean, waybill.getWaybill());
            }

        } else if (WayBillUtils.isWaybillNo(waybill.getWaybill())) {
            //重复扫描运单号
            int index = isRepeatScan(waybill.getWaybill());
            if (index > -1) {
                MediaPlayHelper.playRepeatVoice();
                showRepeatDialog(waybill.getWaybill(), index);
            } else {
                showProgress();
                getPresenter().checkWaybillRls(waybill);
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_bind_error);
        }
    }

    @Override
    public void bindBagNoResult(String bagNo, BaseException be) {
        cancelProgress();
        if (be != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            buildBagBean.setBagNo(bagNo);
            tvBagNo.setText(SplitNumberUtil.splitNumber(bagNo, 3));
        }

    }

    /**
     * 规则数据处理-回调接口
     *
     * @param waybillBean 规则校验结果
     */
    @Override
    public void onCheckWaybillRlsResult(RlsWaybillBean waybillBean) {

        if (waybillBean == null || waybillBean.getNumberBean() == null) {
            MediaPlayHelper.playErrorVoice();
            Log.i("BuildBagTag", TAG + " waybillBean is null or waybillBean.getNumberBean() is null");
            return;
        }

        // The mask stays 0 when the rule result has no attributes. The mask travels with the
        // waybill into the add request and later picks the type text shown in the detail view.
        long mark = 0;
        if (waybillBean.getWaybillAttributes() != null) {
            mark = waybillBean.getWaybillAttributes().getWaybillMask();
        }

        // forceLoad is cleared so the first add attempt is never forced. Only confirming a type-1
        // error tip in showErrorTip sets it to true.
        waybillBean.getNumberBean().setForceLoad(false);
        // When the bag uses physical bag numbers, the host shows a scan dialog with the mask and
        // entity instead of sending the add right away. buildAgain issues the same add request
        // with that entity and mask.
        if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
            switchFragment.showScanBagNoDialog(mark, waybillBean.getNumberBean());
        } else {
            showProgress();
            getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillBean.getNumberBean(), mark);
        }
    }

    public void buildAgain(WaybillEntity waybillEntity, long mark) {
        showProgress();
        getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillEntity, mark);
    }

    @Override
    public void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean buildBagBean, long mark, BaseException be) {

        cancelProgress();

        //运单装箱失败
        if (be != null) {
            MediaPlayHelper.playErrorVoice();

            // Error code format 0 shows only a toast. Any other format goes to showErrorTip with
            // the waybill and mask, so it can be retried.
            int type = BuildBagUtils.getErrorTipFormat(be.getErrCode());
            if (type == 0) {
                ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
            } else {
                showErrorTip(waybillEntity, type, be.getErrMsg(), mark);
            }
            return;
        }

        MediaPlayHelper.playSuccessVoice();

        //用返回的集货单数据刷新运单列表
        this.buildBagBean = buildBagBean;
        waybillBeanList.clear();
        waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        tvBagNo.setText(SplitNumberUtil.splitNumber(this.buildBagBean.getBagNo(), 3));

        //更新明细列表，把最新的排到第一
        updateWaybillListToShow(waybillEntity.getWaybill());

        waybillAdapter.replaceList(waybillBeanList);

        //解锁 按钮更新
        updateLockView();

        //最新一笔单子的数据
        updateWaybillInfoView(waybillEntity, mark);
    }

    /**
     * Finds the first entry with the scanned number and moves it to index 0, keeping the others in
     * order. For example, [A, B, C] with C scanned becomes [C, A, B]. With no match, the list is
     * left as it is.
     */
    private void updateWaybillListToShow(String scanWaybill) {
        int scanWaybillIndex = -1;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean savedWaybill = waybillBeanList.get(i);
            if (TextUtils.equals(scanWaybill, savedWaybill.getWaybillNo())) {
                scanWaybillIndex = i;
                break;
            }
        }
        if (scanWaybillIndex > -1) {
            MixBuildBagWaybillBean savedWaybill = waybillBeanList.get(scanWaybillIndex);
            waybillBeanList.remove(scanWaybillIndex);
            waybillBeanList.add(0, savedWaybill);
        }
    }

    private void showErrorTip(WaybillEntity waybillEntity, int type, String errMsg, long mark) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }

        // Type 1 offers a forced retry. Confirming with position 1 resends the same waybill and
        // mask with forceLoad set to true against the current bag.
        if (type == 1) {//强制

            mCommonDlg = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            // 1.确认 2.取消
                            if (1 == position) {
                                showProgress();
                                waybillEntity.setForceLoad(true);
                                getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillEntity, mark);
                            }
                        }
                    }, errMsg, false);
        } else {//阻断
            // Any other type shows a dialog whose click does nothing, so the waybill cannot be
            // added from here.
            mCommonDlg = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                        }
                    }, errMsg, true);
        }

        // Server error text can be long, so the dialog content is allowed to wrap over several
        // lines.
        mCommonDlg.setContentMultiLine();
    }

    private void updateWaybillInfoView(WaybillEntity waybillEntity, long mark) {

        // The fee line is hidden first and shown again only when a packing material fee is
        // present, so the previous waybill's fee never stays on screen.
        tvPackageFee.setVisibility(View.GONE);
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillEntity.getWaybill(), 3));
        tvWaybillSortCode.setText(waybillEntity.getSortCode());
        tvWaybillWeight.setText(waybillEntity.getRealWeightQty());
        tvWaybillType.setText(BuildBagUtils.getWaybillTypeDisc(mark));
        tvWaybillDest.setText(BuildBagUtils.getWaybillDestInfo(waybillEntity));
        if (StringUtil.isNotBlank(waybillEntity.getPackMaterialFee())) {
            String content = String.format(UiUtils.getString(R.string.build_bz_detail), waybillEntity.getPackMaterialFee());
            tvPackageFee.setText(content);
            tvPackageFee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the index of the first entry whose number matches, or -1 when the list is empty or
     * has no match. Null entries are skipped.
     */
    private int isRepeatScan(String inputStr) {

        if (waybillBeanList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean waybillBean = waybillBeanList.get(i);
            if (waybillBean == null) {
                continue;
            }
            if (TextUtils.equals(inputStr, waybillBean.getWaybillNo())) {
                return i;
            }
        }

        return -1;
    }

    private void showRepeatDialog(String inputStr, int index) {

        // The index is captured when the dialog is built, and the presenter sends it back to
        // deleteRepeatScanResult. Only position 1 sends the delete.
        String content = String.format(getString(R.string.build_unit_delete_waybill_to_bag), inputStr);

        repeatDialog = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {

                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (position == 1) {
                            showProgress();
                            getPresenter().deleteRepeatScan(inputStr, buildBagBean.getBagId(), index);
                        }
                    }
                }, null, content);
    }

    @Override
    public void deleteRepeatScanResult(int index, BaseException be) {

        cancelProgress();

        if (be != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // Removes the entry at the returned index, hands the local list back to the bean, and
            // recounts the slider text from it.
            waybillBeanList.remove(index);
            waybillAdapter.replaceList(waybillBeanList);
            buildBagBean.setWaybillVoList(waybillBeanList);

            updateLockView();
        }
    }

    public void setStartBuild(MixBuildBagBean bean) {
        // A null bag sends the host to the empty fragment and leaves the fields untouched.
        if (bean == null) {
            switchFragment.switchFragment("BuildBagEmptyFragment");
            return;
        }
        this.buildBagBean = bean;
        HeaderSupplementUtils.setInterceptScene("12401");
        if (this.buildBagBean.getBuildBagType() == 203) {
            HeaderSupplementUtils.setInterceptScene("12407");
        }
        // A missing batch group name is shown as an empty string inside the formatted batch label.
        String batchGroup = TextUtils.isEmpty(this.buildBagBean.getBatchGroupName()) ? "" : this.buildBagBean.getBatchGroupName();
        tvHMBatch.setText(String.format(getString(R.string.build_bag_jh_batch), batchGroup));
        tvHMBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());
        setTvHMBuildModelImage();
        tvBagDestCode.setText(this.buildBagBean.getBagDestCode());
        tvBagRemark.setText(this.buildBagBean.getBagMark());
        tvBagNo.setText(SplitNumberUtil.splitNumber(this.buildBagBean.getBagNo(), 3));

        // The last-waybill detail is reset for the new bag. The container row is filled only when
        // an asset id is already bound; otherwise it is blanked.
        clearLastInfo();
        if (StringUtil.isNotBlank(this.buildBagBean.getAssetId())) {
            updateContainerUI();
        } else {
            tvContainerId.setText("");
            tvContainerTag.setVisibility(View.GONE);
        }

        //如果扫描集合不为空才展示
        waybillBeanList.clear();
        if (this.buildBagBean.getWaybillVoList() != null && !this.buildBagBean.getWaybillVoList().isEmpty()) {
            waybillBeanList.addAll(this.buildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);
        updateLockView();

    }

    private void clearLastInfo() {
        // Fills every detail field with the same placeholder text and hides the fee line.
        tvWaybill.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillSortCode.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillWeight.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillType.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillDest.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvPackageFee.setVisibility(View.GONE);
    }

    private void setTvHMBuildModelImage() {
        // Mode 1 shows the single icon and mode 3 the team icon. Any other mode keeps the default
        // icon.
        int mode = BuildBagUtils.getBuildMode();
        Drawable drawable = UiUtils.getDrawable(R.mipmap.ic_build_mult);
        if (mode == 1) {
            drawable = UiUtils.getDrawable(R.mipmap.ic_build_single);
        } else if (mode == 3) {
            drawable = UiUtils.getDrawable(R.mipmap.ic_build_team);
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHMBuildModel.setCompoundDrawables(null, null, drawable, null);
    }

    //更新滑动解锁控件
    private void updateLockView() {

        // A null or empty waybill list disables the slider and keeps the default text. Otherwise
        // the count goes into the slide text; for example, 3 waybills put "3" into the format
        // string.
        String text = getString(R.string.prebuild_batch_bags);
        boolean enable = true;

        if (buildBagBean.getWaybillVoList() == null || buildBagBean.getWaybillVoList().isEmpty()) {
            enable = false;
        } else {
            String bagCount = String.valueOf(buildBagBean.getWaybillVoList().size());
            text = String.format(getString(R.string.buildAddWaybill_slide_text_number), bagCount);
        }

        unlockView.setSlidEnable(enable);
        unlockView.setSlidText(text);
    }

    /**
     * assetId is the scanned asset code. The message depends on the bag type (203 uses little-box
     * wording, other types RFID wording) and on whether an asset is already bound. Confirming with
     * position 1 binds the code to the current bag.
     */
    private void showBindDialog(String assetId, boolean isSecond) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String content = getString(R.string.prebuild_bind_rfid_confirm);
        if (buildBagBean.getBuildBagType() == 203) {
            content = getString(R.string.build_bag_bind_little_tip);
        }
        if (isSecond) {
            content = getString(R.string.prebuild_bind_rfid_second_confirm);
            if (buildBagBean.getBuildBagType() == 203) {
                content = getString(R.string.build_bag_change_little);
            }
        }
        mCommonDlg = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {

                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (1 == position) {
                            showProgress();
                            getPresenter().bindAssetId(buildBagBean, assetId);
                        }
                    }
                }, content, "");
    }

    @Override
    public void bindAssetIdResult(String assetId, BaseException be) {

        cancelProgress();

        if (be != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // Saves the new asset id on the bean before refreshing the container row, because that
            // row reads the id from the bean.
            buildBagBean.setAssetId(assetId);
            updateContainerUI();
        }
    }

    private void updateContainerUI() {
        // The tag shows RFID wording by default and little-box wording for bag type 203.
        tvContainerId.setText(BuildBagUtils.getFormatAssetId(buildBagBean.getAssetId()));
        tvContainerTag.setVisibility(View.VISIBLE);
        tvContainerTag.setText(R.string.build_bag_container_rfid_tag);
        if (buildBagBean.getBuildBagType() == 203) {
            tvContainerTag.setText(R.string.build_bag_little_tag);
        }
    }

    private void showChangeBagNo(String bagNo) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        // The scanned package number is bound only if the user confirms with position 1.
        final String newBagNo = bagNo;
        String content = String.format(getString(R.string.prebuild_change_bag_no_content), bagNo);
        mCommonDlg = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (1 == position) {
                            showProgress();
                            getPresenter().bindBagNo(buildBagBean, newBagNo);
                        }
                    }
                }, content, "");
    }

    public void updateUIFromFinish() {
        HeaderSupplementUtils.setInterceptScene("12401");
        if (buildBagBean.getBuildBagType() == 203) {
            HeaderSupplementUtils.setInterceptScene("12407");
        }

        // The reset runs only while BuildBagUtils holds the finish flag. The flag is cleared
        // first, so a second call does nothing until it is set again. The header fields stay,
        // while the asset, bag number, bag id, count and waybills are cleared.
        if (!BuildBagUtils.isIsFragmentVisibleFromFinish()) {
            return;
        }
        BuildBagUtils.setIsFragmentVisibleFromFinish(false);
        unlockView.resetView();
        tvContainerId.setText("");
        tvContainerTag.setVisibility(View.GONE);
        tvBagNo.setText("");
        lvWaybill.setVisibility(View.GONE);
        llWaybillInfo.setVisibility(View.VISIBLE);
        tvSwitchTip.setText(R.string.build_bag_show_list);
        clearLastInfo();
        waybillBeanList.clear();
        waybillAdapter.replaceList(waybillBeanList);
        buildBagBean.setAssetId("");
        buildBagBean.setBagNo("");
        buildBagBean.setBagId("");
        buildBagBean.setWaybillCount(0);
        buildBagBean.setWaybillVoList(null);
        updateLockView();
    }

    @Override
    public void showErrorMsg(String msg, String title) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the build-bag settings request sends the host to the empty
        // fragment.
        if (resultCode == Activity.RESULT_OK && requestCode == BuildBagConstants.REQUEST_BUILD_BAG_SETTING_CODE) {
            switchFragment.switchFragment("BuildBagEmptyFragment");
        }
    }

    public boolean isScanListEmpty() {
        // Reflects the local list, not the bean's waybill list.
        return waybillBeanList.isEmpty();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the destination that onHandleData stored for the rule-check intercept parameters.
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }
}
