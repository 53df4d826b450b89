/*
 * Drives the plan-based bag building screen: scans come in through onScanResult and go to
 * onHandleData, which drops repeats, scans made while a request is out and scans made while a
 * prompt is open. toAddBuild then sorts each code into one of three kinds: an RFID pocket or
 * little box to bind as the asset, a package number to bind as the bag number, or a waybill number
 * to check and add. Each presenter call returns through a matching …Result callback, which updates
 * buildBagBean, waybillBeanList, the list adapter and the slide-to-commit control. showProgress
 * and cancelProgress set and clear isRequest around those calls. startBuild runs each time the
 * fragment becomes visible and rebuilds everything from the bag bean held in BuildBagUtils;
 * sliding the unlock view commits the bag once the RFID binding rule allows it.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sf.leafnet.buildbag.presenter.impl.BuildBagPlanDetailPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagPlanDetailContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 打包-计划详情界面 Page Id: 12400
 */

public class BuildBagPlanDetailFragment extends BaseFragment<BuildBagPlanDetailContract.View, BuildBagPlanDetailContract.Presenter> implements BuildBagPlanDetailContract.View {

    private TextView tvHMBatch, tvHMBuildModel, tvBagDestCode, tvBagRemark, tvContainerId, tvAssetTag;
    private TextView tvBagNo, tvBuildStowage;

    private LinearLayout llSwitch;
    private TextView tvSwitchTip;
    private LinearLayout llWaybillInfo;
    private TextView tvWaybill, tvWaybillSortCode, tvWaybillWeight, tvWaybillType, tvWaybillDest, tvPackageFee;
    private ListViewForScrollView lvWaybill;
    private SlideUnlockView unlockView;

    private BuildBagWaybillAdapter waybillAdapter;
    /**
     * One shared slot for the confirm dialogs (commit check, overtime, change bag number, error
     * tip, bind asset); callers dismiss any showing instance before assigning a new one.
     */
    private TwoButtonDialog mCommonDlg;
    /**
     * Kept apart from mCommonDlg so a new scan can dismiss a pending delete prompt while an open
     * mCommonDlg still blocks the scan.
     */
    private TwoButtonDialog repeatDialog;//重复录入dialog
    /**
     * Used by startBuild to leave this screen when no bag bean is available.
     */
    private IBuildBagSwitchFragment switchFragment;

    /**
     * These three plan values are stored by setPlanDeptCode; the version and dept code are passed
     * to every addWaybillToBagOrCreate call, and the day of week feeds the batch header in
     * startBuild.
     */
    private int curPlanVersion;
    private String curPlanDeptCode;
    private int curDayOfWeek;
    /**
     * Null until startBuild loads it from BuildBagUtils; replaced by the server's bean after each
     * successful add, and updated in place after bag number or asset binding.
     */
    public MixBuildBagBean buildBagBean;
    /**
     * The list shown by waybillAdapter; its order (last added first) gives the indexes used by
     * isRepeatScan and deleteRepeatScanResult.
     */
    private final List<MixBuildBagWaybillBean> waybillBeanList = new ArrayList<>();

    /**
     * True from showProgress until cancelProgress; onHandleData ignores scans while it is set.
     */
    private boolean isRequest = false;//标记是否正在网络请求

    /**
     * The switcher is held for the fragment's lifetime and is only used when startBuild finds no
     * bag.
     */
    public BuildBagPlanDetailFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }


    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
        initView();
        initListener();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_build_hm_collect;
    }

    /**
     * Call this before the fragment becomes visible; otherwise startBuild and the add calls use
     * the defaults (null dept code, zero day and version).
     */
    public void setPlanDeptCode(String planDeptCode, int dayOfWeek, int planVersion) {
        this.curPlanDeptCode = planDeptCode;
        this.curDayOfWeek = dayOfWeek;
        this.curPlanVersion = planVersion;
    }

    @Override
    public void onScanResult(String inputStr) {
        super.onScanResult(inputStr);
        onHandleData(inputStr);
    }

    private void initListener() {
        ImageView imv_switch_waybill = rootView.findViewById(R.id.imv_single_list_switch);
        llSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Toggles between the full waybill list and the single last-waybill panel, and
                // swaps the tip text and icon to name the other mode.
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

        tvBuildStowage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the flow tip page for this bag's destination, mark and plan id; the
                // single-destination flag is always true here.
                Intent intent = new Intent(mContext, BuildFlowTipActivity.class);
                intent.putExtra("key_build_bag_dest", buildBagBean.getBagDestCode());
                intent.putExtra("key_build_bag_mark", buildBagBean.getBagMark());
                intent.putExtra("key_build_bag_batch", buildBagBean.getPlanId());
                intent.putExtra("key_build_bag_dest_single", true);
                startActivity(intent);
            }
        });

        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // Applies only when no asset is bound. With switch value 1 a warning is shown and
                // action 1 still commits, while any other action resets the slider. Any other
                // positive value shows a blocking notice whose every action resets the slider, so
                // the bag cannot commit until an asset is bound. A value of 0 or below, or an
                // asset already bound, commits at once.
                if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() > 0 && TextUtils.isEmpty(buildBagBean.getAssetId())) {
                    if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() == 1) {
                        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int actionId, Dialog dialog) {
                                mCommonDlg.dismiss();
                                if (actionId == 1) {
                                    commit();
                                } else {
                                    unlockView.resetView();
                                }
                            }
                        }, getString(R.string.bag_bind_id_weak), false);
                    } else {//强校验
                        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int actionId, Dialog dialog) {
                                unlockView.resetView();
                                mCommonDlg.dismiss();
                            }
                        }, getString(R.string.bag_build_bind_id_strong), true);
                    }
                } else {
                    commit();
                }
            }
        });
    }

    private void commit() {
        // Tags the request with this page's scene id 12400 before the commit; the same tag is set
        // before scans and on each visit.
        HeaderSupplementUtils.setInterceptScene("12400");
        showProgress();
        // The outcome comes back in commitTempBagResult.
        getPresenter().commitTempBag(buildBagBean.getBagId());
    }

    @Override
    public void commitTempBagResult(PlanBuildBagSubmitResp resp, BaseException ex) {
        cancelProgress();
        // A failure resets the slider so the user can slide again. A success clears the static
        // build state, stores the response for the success page, and then opens it.
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            unlockView.resetView();
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            BuildBagUtils.clearStatic();
            BuildBagUtils.setSubmitResp(resp);
            startActivity(BuildBagSuccessActivity.class);
        }
    }

    private void initView() {
        tvHMBatch = rootView.findViewById(R.id.tvHMBatch);
        tvHMBuildModel = rootView.findViewById(R.id.tvHMBuildModel);
        LinearLayout llBagInfo = rootView.findViewById(R.id.llBagInfo);
        tvBagDestCode = llBagInfo.findViewById(R.id.tvBagDestCode);
        tvBagRemark = llBagInfo.findViewById(R.id.tvBagRemark);
        tvContainerId = llBagInfo.findViewById(R.id.tvContainerId);
        tvAssetTag = llBagInfo.findViewById(R.id.tvAssetTag);
        tvBagNo = llBagInfo.findViewById(R.id.tvBagNo);
        // The bag number hint depends on the per-piece upload switch, which also blocks
        // package-number scans in toAddBuild.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint_upload));
        } else {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint));
        }
        tvBuildStowage = llBagInfo.findViewById(R.id.tvBuildStowage);

        RelativeLayout rlWaybillInfo = rootView.findViewById(R.id.rlWaybillInfo);
        llSwitch = rlWaybillInfo.findViewById(R.id.llSwitch);
        tvSwitchTip = rlWaybillInfo.findViewById(R.id.tvSwitchTip);

        llWaybillInfo = rlWaybillInfo.findViewById(R.id.llWaybillInfo);
        tvWaybill = llWaybillInfo.findViewById(R.id.tvWaybill);
        tvWaybillSortCode = llWaybillInfo.findViewById(R.id.tvWaybillSortCode);
        tvWaybillWeight = llWaybillInfo.findViewById(R.id.tvWaybillWeight);
        tvWaybillType = llWaybillInfo.findViewById(R.id.tvWaybillType);
        tvWaybillDest = llWaybillInfo.findViewById(R.id.tvWaybillDest);
        tvPackageFee = rootView.findViewById(R.id.tvPackageFee);

        lvWaybill = rlWaybillInfo.findViewById(R.id.lvWaybill);
        waybillAdapter = new BuildBagWaybillAdapter(mContext);
        lvWaybill.setAdapter(waybillAdapter);

        rootView.findViewById(R.id.tvBuildConfig).setVisibility(View.GONE);
        unlockView = rootView.findViewById(R.id.unlockView);

        // The slider stays disabled until updateLockView finds at least one waybill on the bag.
        unlockView.setSlidEnable(false);
    }

    /**
     * Synchronized so that two scans cannot run these checks at the same time; repeats and scans
     * made during a pending request return silently, without sound or toast.
     */
    private synchronized void onHandleData(String barCode) {
        if (RepeatScanUtils.isRepeatScan(barCode) || isRequest) {
            return;
        }

        HeaderSupplementUtils.setInterceptScene("12400");
        if (isRequest) {
            Log.i("BuildBagTag", TAG + " # onHandleData isRequesting() inputStr:" + barCode);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // An open common dialog rejects the scan with an error sound, while an open repeat-delete
        // dialog is only dismissed so that the new scan goes on.
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }
        // When the batch group counts as overtime, the user must confirm before the scan is
        // processed; otherwise it goes straight to toAddBuild.
        if (BuildBagSortUtils.INSTANCE.buildBagTip(buildBagBean.getBatchGroup())) {
            //超时提示弹框
            showOverTimeTip(barCode);
        } else {
            toAddBuild(barCode);
        }


    }

    /**
     * 超时提示, 确认后继续添加到本集包
     */
    private void showOverTimeTip(String barcode) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String msg = String.format(UiUtils.getString(R.string.build_scan_over_time), buildBagBean.getBatchGroup());
        String cancel = UiUtils.getString(R.string.build_scan_over_time_add);
        // Only action 1 continues to toAddBuild with the same barcode; any other action drops the
        // scan.
        mCommonDlg = new TwoButtonDialog(mContext, (actionId, dialog) -> {
            if (1 == actionId) {
                toAddBuild(barcode);
            }
        }, UiUtils.getString(R.string.warm_hint), msg, false, cancel, UiUtils.getString(R.string.cancel));
    }

    private void toAddBuild(String s) {
        // RFID and little box checks use the raw scan s, while the package and waybill checks use
        // the waybill parsed from it.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(s);
        if (WayBillUtils.isRFIDPocketNo(s) || WayBillUtils.isLittleBoxNo(s)) {
            // Bags labelled SOP05021 accept only a little box as the container, and all other
            // labels accept only an RFID pocket. When an asset is already bound, secondBind is
            // true and the prompt asks the user to confirm a rebind.
            if (TextUtils.equals(buildBagBean.getBagLabel(), "SOP05021")) {
                if (WayBillUtils.isLittleBoxNo(s)) {
                    showBindDialog(s, !TextUtils.isEmpty(buildBagBean.getAssetId()));
                } else {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.build_bag_bind_little_only));
                }
            } else { //绑馆袋/容器 只判断馆袋
                if (WayBillUtils.isLittleBoxNo(s)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.build_bag_bind_bag_only));
                } else {
                    showBindDialog(s, !TextUtils.isEmpty(buildBagBean.getAssetId()));
                }
            }
        } else if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            // When per-piece upload is on, package numbers are refused outright.
            if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {//逐件上传不允许扫描包裹号
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_each_upload_no_scan_package_no);
                return;
            }
            //如果集包已有集包号
            if (StringUtil.isNotBlank(buildBagBean.getBagNo())) {
                // A bag that already has a number asks before replacing it; otherwise the new
                // number is bound at once.
                showChangeBagNo(waybillEntity.getWaybill());
            } else {
                showProgress();
                getPresenter().bindBagNo(buildBagBean, waybillEntity.getWaybill());
            }
        } else if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            //是否重复扫描
            int position = isRepeatScan(waybillEntity.getWaybill());
            if (position > -1) {//重复录入
                MediaPlayHelper.playRepeatVoice();
                showRepeatDialog(waybillEntity.getWaybill(), position);//弹窗询问是否进行删除操作
                return;
            }
            showProgress();
            getPresenter().checkWaybillRls(waybillEntity);

        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_bind_id_tip_error);
        }
    }

    @Override
    public void bindBagNoResult(String bagNo, BaseException ex) {
        cancelProgress();
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // The bean is updated first so that a later package scan sees the number and asks
            // before changing it.
            buildBagBean.setBagNo(bagNo);
            tvBagNo.setText(SplitNumberUtil.splitNumber(bagNo, 3));
        }
    }

    private void showChangeBagNo(final String newBagNo) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String content = String.format(getString(R.string.prebuild_change_bag_no_content), newBagNo);
        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int actionId, Dialog dialog) {
                if (1 == actionId) {
                    showProgress();
                    getPresenter().bindBagNo(buildBagBean, newBagNo);
                }
            }
        }, content, "");
    }

    @Override
    public void onCheckWaybillRlsResult(RlsWaybillBean waybillBean) {
        // A missing bean or number bean plays an error sound and stops without adding.
        if (waybillBean == null || waybillBean.getNumberBean() == null) {
            MediaPlayHelper.playErrorVoice();
            Log.i("BuildBagTag", TAG + " waybillBean is null or waybillBean.getNumberBean() is null");
            return;
        }
        showProgress();
        // The mask defaults to 0 when the response carries no waybill attributes.
        long waybillMask = 0L;
        if (waybillBean.getWaybillAttributes() != null) {
            waybillMask = waybillBean.getWaybillAttributes().getWaybillMask();
        }
        getPresenter().addWaybillToBagOrCreate(buildBagBean, curPlanDeptCode, curPlanVersion, waybillBean.getNumberBean(), waybillMask);
    }

    @Override
    public void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean bagBean, long waybillMask, BaseException ex) {
        cancelProgress();
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            // BuildBagUtils maps the error code to a display type: 0 shows a plain toast, and any
            // other type opens showErrorTip with the server message.
            int type = BuildBagUtils.getErrorTipFormat(ex.getErrCode());
            if (type == 0) {
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            } else {
                showErrorTip(waybillEntity, type, ex.getErrMsg(), waybillMask);
            }

        } else {
            MediaPlayHelper.playSuccessVoice();
            // The server's bag replaces the local one, so the list is rebuilt from its waybills
            // and then the just-added waybill is moved to the top.
            this.buildBagBean = bagBean;
            waybillBeanList.clear();
            waybillBeanList.addAll(bagBean.getWaybillVoList());
            updateWaybillListToShow(waybillEntity.getWaybill());
            waybillAdapter.replaceList(waybillBeanList);
            updateLockView();

            // 修改最后一单信息
            updateWaybillInfoView(waybillEntity, waybillMask);
        }
    }

    /**
     * Moves the matching waybill to index 0 and leaves the rest in order; for example, [A, B, C]
     * with C gives [C, A, B]. A waybill that is not found leaves the list unchanged.
     */
    private void updateWaybillListToShow(String waybillNo) {
        int hasExitIndex = -1;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            if (TextUtils.equals(waybillNo, waybillBeanList.get(i).getWaybillNo())) {
                hasExitIndex = i;
                break;
            }
        }
        if (hasExitIndex > -1) {
            MixBuildBagWaybillBean exitBean = waybillBeanList.get(hasExitIndex);
            waybillBeanList.remove(hasExitIndex);
            waybillBeanList.add(0, exitBean);
        }
    }

    private void showErrorTip(final WaybillEntity waybillEntity, int type, String errMsg, final long waybillMask) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        // Type 1 offers a forced retry: action 1 sets forceLoad on the same entity and resubmits
        // it with the same mask. Every other type is a notice that only closes.
        if (type == 1) {
            mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int actionId, Dialog dialog) {
                    if (1 == actionId) {
                        showProgress();
                        waybillEntity.setForceLoad(true);
                        getPresenter().addWaybillToBagOrCreate(buildBagBean, curPlanDeptCode, curPlanVersion, waybillEntity, waybillMask);
                    }
                }
            }, errMsg, false);
        } else {
            mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int actionId, Dialog dialog) {
                    mCommonDlg.dismiss();
                }
            }, errMsg, true);
        }
        // Server messages can run long, so the dialog body is set to wrap over several lines.
        mCommonDlg.setContentMultiLine();
    }

    private void updateWaybillInfoView(WaybillEntity waybillEntity, long waybillMask) {
        // The fee line is hidden first so that it shows only when this waybill has a non-blank
        // packing material fee.
        tvPackageFee.setVisibility(View.GONE);
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillEntity.getWaybill(), 3));
        tvWaybillSortCode.setText(waybillEntity.getSortCode());
        tvWaybillWeight.setText(waybillEntity.getRealWeightQty());
        tvWaybillType.setText(BuildBagUtils.getWaybillTypeDisc(waybillMask));
        tvWaybillDest.setText(BuildBagUtils.getWaybillDestInfo(waybillEntity));

        if (StringUtil.isNotBlank(waybillEntity.getPackMaterialFee())) {
            String bcf = String.format(UiUtils.getString(R.string.build_bz_detail), waybillEntity.getPackMaterialFee());
            tvPackageFee.setText(bcf);
            tvPackageFee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the placeholder text in every last-waybill field; startBuild calls this because a fresh
     * visit has no last scan.
     */
    private void clearLastInfo() {
        tvWaybill.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillSortCode.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillWeight.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillType.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillDest.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvPackageFee.setVisibility(View.GONE);
    }

    /**
     * 判断是否重复扫描
     *
     * @param waybill 运单号
     * @return 在列表中的位置, 不存在返回 -1
     */
    private int isRepeatScan(String waybill) {
        // Returns the first index whose waybill number equals the scan, skipping null entries; for
        // example, [A, B] with B gives 1, and an empty list or no match gives -1.
        if (waybillBeanList.isEmpty()) return -1;
        int position = -1;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean bean = waybillBeanList.get(i);
            if (bean != null && TextUtils.equals(waybill, bean.getWaybillNo())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 显示重复录入内容
     */
    private void showRepeatDialog(final String scanWaybill, final int nIndex) {
        String content = String.format(getString(R.string.build_unit_delete_waybill_to_bag), scanWaybill);
        // The index found now is captured and carried through the presenter back to
        // deleteRepeatScanResult.
        repeatDialog = new TwoButtonDialog(getActivity(), new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int actionId, Dialog dialog) {
                if (actionId == 1) {
                    showProgress();
                    getPresenter().deleteRepeatScan(scanWaybill, buildBagBean.getBagId(), nIndex);
                }
            }
        }, null, content);
    }

    //重复扫描 弹框删除操作返回
    @Override
    public void deleteRepeatScanResult(int nIndex, BaseException ex) {
        cancelProgress();
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // Removes by the captured index, so the list must not be reordered between the prompt
            // and the result. The bean is then pointed at this same list so that updateLockView
            // counts the new size.
            waybillBeanList.remove(nIndex);
            waybillAdapter.replaceList(waybillBeanList);
            buildBagBean.setWaybillVoList(waybillBeanList);

            //更新unlockView状态
            updateLockView();
        }
    }

    public void startBuild() {
        // Reloads the current bag each time; when there is none, the screen switches to
        // BuildBagByPlanFragment and nothing is drawn.
        this.buildBagBean = BuildBagUtils.getBagBean(); //重新获取集包实体
        if (buildBagBean == null) {
            switchFragment.switchFragment("BuildBagByPlanFragment");
            return;
        }

        HeaderSupplementUtils.setInterceptScene("12400");
        // The header reads as the weekday text, a comma, then the batch group name.
        tvHMBatch.setText(BuildBagUtils.getWeekDayDisc(curDayOfWeek) + "," + buildBagBean.getBatchGroupName());
        tvHMBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());
        setTvHMBuildModelImage();

        tvBagDestCode.setText(buildBagBean.getBagDestCode());
        tvBagRemark.setText(buildBagBean.getBagMark());
        tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
        // The container field is cleared, then filled with the raw asset id when one is set; RFID
        // pocket and little box ids are reformatted with a tag by updateContainerUI.
        tvContainerId.setText("");
        tvAssetTag.setVisibility(View.GONE);
        if (StringUtil.isNotBlank(buildBagBean.getAssetId())) {
            tvContainerId.setText(buildBagBean.getAssetId());
            if (WayBillUtils.isRFIDPocketNo(buildBagBean.getAssetId()) || WayBillUtils.isLittleBoxNo(buildBagBean.getAssetId())) {
                updateContainerUI();
            }
        }

        // The list is rebuilt from the bean on each visit, and a null or empty waybill list leaves
        // it empty.
        waybillBeanList.clear();
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);
        updateLockView();

        clearLastInfo();
    }

    private void setTvHMBuildModelImage() {
        // Mode 1 picks the single icon and mode 3 the team icon; any other mode keeps the multi
        // icon.
        int mode = BuildBagUtils.getBuildMode();
        Drawable image = UiUtils.getDrawable(R.mipmap.ic_build_mult);
        if (mode == 1) {
            image = UiUtils.getDrawable(R.mipmap.ic_build_single);
        } else if (mode == 3) {
            image = UiUtils.getDrawable(R.mipmap.ic_build_team);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        tvHMBuildModel.setCompoundDrawables(null, null, image, null);
    }

    /**
     * With waybills on the bag, the slider is enabled and its text shows the count, so 5 waybills
     * fill the format with "5". With a null or empty list it is disabled and shows the batch-bags
     * text.
     */
    private void updateLockView() {
        String unlockText = getString(R.string.prebuild_batch_bags);
        boolean canSlide = false;
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            canSlide = true;
            unlockText = String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(buildBagBean.getWaybillVoList().size()));
        }

        unlockView.setSlidEnable(canSlide);
        unlockView.setSlidText(unlockText);
        // Resetting after every change returns the slider to the start position, whatever its
        // state.
        unlockView.resetView();
    }

    /**
     * Any open common dialog is replaced, and action 1 binds rfidNo as the bag's asset through
     * bindAssetId.
     */
    private void showBindDialog(final String rfidNo, boolean secondBind) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String msg = getString(R.string.build_bag_bind_rfid_confirm);
        if (secondBind) {
            msg = getString(R.string.build_bag_bind_id_second_confirm);
        }
        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int actionId, Dialog dialog) {
                if (1 == actionId) {
                    showProgress();
                    getPresenter().bindAssetId(buildBagBean, rfidNo);
                }
            }
        }, msg, "");
    }

    @Override
    public void bindAssetIdResult(String assetId, BaseException ex) {
        cancelProgress();
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // The bean keeps the new asset id, so a later commit passes the RFID binding check and
            // a later scan asks before rebinding.
            buildBagBean.setAssetId(assetId);
            updateContainerUI();
        }
    }

    /**
     * 绑定成功 更新容器显示方式
     */
    private void updateContainerUI() {
        tvContainerId.setText(BuildBagUtils.getFormatAssetId(buildBagBean.getAssetId()));
        tvAssetTag.setVisibility(View.VISIBLE);
        tvAssetTag.setText(R.string.build_bag_container_rfid_tag);
        if (WayBillUtils.isLittleBoxNo(buildBagBean.getAssetId())) {
            tvAssetTag.setText(R.string.build_bag_container_little);
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Scanning is enabled only while the fragment is visible, and each time it becomes visible
        // the screen is rebuilt through startBuild.
        setScanEnable(isVisible);
        if (isVisible) {
            startBuild();
            HeaderSupplementUtils.setInterceptScene("12400");
        }
    }

    public void getPrintBagList() {
        // Hands the current bag bean, with null as the first argument, to
        // BuildBagUtils.updateMixBagBeanList.
        BuildBagUtils.updateMixBagBeanList(null, buildBagBean);
    }

    @Override
    public BuildBagPlanDetailPresenter createPresenter() {
        return new BuildBagPlanDetailPresenter();
    }

    @Override
    public void showProgress() {
        // Setting isRequest here makes onHandleData ignore scans until cancelProgress runs in a
        // result callback.
        isRequest = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isRequest = false;
        hideLoadingDialog();
    }
}
