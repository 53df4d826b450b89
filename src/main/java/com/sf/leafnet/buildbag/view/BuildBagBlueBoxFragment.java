/*
 * Drives the scan-and-confirm screen that fills one temporary bag with waybills, then submits it
 * with a slide gesture. Scans go through onHandleData, which sorts each code into an asset box
 * number, a package number or a waybill number and calls the matching presenter request. The
 * presenter answers through the *Result callbacks, which refresh the bag header, the waybill list
 * and the slider. buildBagBean holds the bag being built, is replaced by each successful add and
 * is read by almost every dialog. showProgress and cancelProgress bracket each request and set
 * isRequest, which makes new scans be ignored until the reply arrives.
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
import com.sf.leafnet.buildbag.bean.CyclicDestBean;
import com.sf.leafnet.buildbag.constants.BuildBagConstants;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagBlueBoxPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagBlueBoxContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：蓝箱（循环袋）组包模式
 */
public class BuildBagBlueBoxFragment extends BaseFragment<BuildBagBlueBoxContract.View,
        BuildBagBlueBoxContract.Presenter> implements BuildBagBlueBoxContract.View {

    /**
     * Header views for the bag: batch title, build-mode label, destination, remark, container id
     * with its tag, and bag number.
     */
    private TextView tvHMBatch;
    private TextView tvHMBuildModel;
    private TextView tvBagDestCode;
    private TextView tvBagRemark;
    private TextView tvContainerId;
    private TextView tvContainerTag;
    private TextView tvBagNo;

    /**
     * Detail views for the last waybill added; clearLastInfo resets them to a placeholder.
     */
    private TextView tvWaybill;
    private TextView tvWaybillSortCode;
    private TextView tvWaybillWeight;
    private TextView tvWaybillDest;
    private TextView tvWaybillType;

    /**
     * llSwitch toggles between llWaybillInfo (the last waybill) and lvWaybill (the whole bag
     * list).
     */
    private LinearLayout llSwitch;
    private TextView tvSwitchTip;
    private LinearLayout llWaybillInfo;
    private ListViewForScrollView lvWaybill;
    private TextView tvBuildConfig;
    private LinearLayout llStowage;

    /**
     * unlockView is the slide-to-submit control; updateLockView enables it only while the bag
     * holds at least one waybill.
     */
    private TextView tvPackageFee;
    private SlideUnlockView unlockView;
    private BuildBagWaybillAdapter waybillAdapter;

    /**
     * Shared by most confirmation dialogs; each builder dismisses the previous one if it is still
     * showing, so only one is up at a time.
     */
    private TwoButtonDialog mCommonDlg;

    /**
     * Kept apart from mCommonDlg so a pending repeat-scan prompt can be closed by the next scan.
     */
    private TwoButtonDialog repeatDialog;
    /**
     * True from showProgress until cancelProgress; while set, onHandleData drops scans so one
     * request finishes before another starts.
     */
    private boolean isRequest = false;

    /**
     * Local copy of the bag's waybills in display order, with the newest addition moved to the
     * front; it is what the adapter shows and what repeat-scan lookups search.
     */
    private final List<MixBuildBagWaybillBean> waybillBeanList = new ArrayList<>();

    /**
     * The bag under construction; set by startBuild, replaced by the server copy after each
     * successful add, and read when building most requests.
     */
    private MixBuildBagBean buildBagBean;

    /**
     * Host callback used to change fragments and to open the config and bag-number dialogs.
     */
    private IBuildBagSwitchFragment switchFragment;

    /**
     * The host passes itself in so this fragment can ask it to swap fragments or show dialogs it
     * owns.
     */
    public BuildBagBlueBoxFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    @Override
    protected void onPrepareView() {
        // Views must be bound in initView before initListener, because the listeners reference
        // those fields.
        super.onPrepareView();

        initView();
        initListener();
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

    }

    /**
     * Passes the current bag with a null first argument to BuildBagUtils.updateMixBagBeanList.
     */
    public void getPrintBagList() {
        BuildBagUtils.updateMixBagBeanList(null, buildBagBean);
    }


    private void initView() {
        tvHMBatch = rootView.findViewById(R.id.tvHMBatch);
        tvHMBuildModel = rootView.findViewById(R.id.tvHMBuildModel);
        tvBagDestCode = rootView.findViewById(R.id.tvBagDestCode);
        tvBagRemark = rootView.findViewById(R.id.tvBagRemark);

        tvContainerId = rootView.findViewById(R.id.tvContainerId);
        tvContainerTag = rootView.findViewById(R.id.tvAssetTag);
        tvBagNo = rootView.findViewById(R.id.tvBagNo);
        // The hint follows the same switch that makes onHandleData reject package-number scans, so
        // the prompt matches what scanning will accept.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint_upload));
        } else {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint));
        }

        llStowage = rootView.findViewById(R.id.llStowage);
        // The stowage block is hidden here and again in showBagInfo; this mode never shows it.
        llStowage.setVisibility(View.GONE);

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
        // Starts disabled; updateLockView turns it on once waybills exist.
        unlockView.setSlidEnable(false);
    }

    private void initListener() {
        // Each tap flips which of the two panes is visible and sets the tip text and icon to match
        // the pane now shown.
        ImageView imv_switch_waybill = rootView.findViewById(R.id.imv_single_list_switch);
        llSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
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

        // Opening the configuration dialog is left to the host.
        tvBuildConfig.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                switchFragment.showBuildBagConfigDialog();
            }
        });

        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // When the bind-RFID switch is positive and the bag has no asset id, submitting
                // needs a decision. A value of 1 shows a dialog whose button 1 still commits; any
                // other positive value shows a dialog that only resets the slider. For example, a
                // switch value of 2 with an empty asset id blocks the submit entirely.
                if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() > 0 && TextUtils.isEmpty(buildBagBean.getAssetId())) {
                    if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() == 1) {
                        mCommonDlg = new TwoButtonDialog(mContext,
                                new TwoButtonDialog.OnViewClickListener() {
                                    @Override
                                    public void onClick(int viewId, Dialog noticeDialog) {
                                        // Any button closes the dialog; only button 1 goes on to
                                        // commit, while other buttons put the slider back.
                                        mCommonDlg.dismiss();
                                        if (viewId == 1) {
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
                                    public void onClick(int viewId, Dialog noticeDialog) {
                                        // This branch offers no way forward; each click only
                                        // rewinds the slider.
                                        unlockView.resetView();
                                        mCommonDlg.dismiss();
                                    }
                                }, getString(R.string.build_bag_bind_id_strong), true);
                    }
                } else {
                    // Switch off, or an asset id already bound: submit right away.
                    commit();
                }
            }
        });
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_build_bag_blue_box;
    }

    /**
     * Sets the intercept scene value before the request so the submit carries it, then asks the
     * presenter to commit the temp bag by id; the reply comes back through commitTempBagResult.
     */
    private void commit() {
        // 先设置流程控制的场景值
        HeaderSupplementUtils.setInterceptScene("12402");

        showProgress();
        getPresenter().commitTempBag(buildBagBean.getBagId());
    }

    @Override
    public void commitTempBagResult(MixBuildBagBean buildBagBean, BaseException e) {
        // The slider is rewound whether or not the submit worked, so after a failure the user can
        // slide again.
        cancelProgress();
        unlockView.resetView();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();

        // The result screen reads from BuildBagUtils static state, so the returned bag is wrapped
        // as the only entry of a success list. Shared state is cleared first and the build-bag id
        // reset before the activity opens. The parameter, not the field, is the bag reported.
        PlanBuildBagSubmitResp submitResp = new PlanBuildBagSubmitResp();
        List<MixBuildBagBean> bagList = new ArrayList<>();
        bagList.add(buildBagBean);
        submitResp.setSuccessBagVoList(bagList);
        BuildBagUtils.clearStatic();
        BuildBagUtils.setSubmitResp(submitResp);
        BuildBagUtils.setBuildBagId(null);

        startActivity(BuildBagSuccessActivity.class);
    }

    /**
     * Resets the screen for a bag. bagType 3 takes the given bag as is, and bagType 2 takes it and
     * marks its type 2. Any other value builds a new bag with build type 201, bag type 1 and a
     * destination type taken from destBean. If the object a branch needs is null, the host
     * switches to the fragment registered as "BuildBagEmptyFragment" and nothing else happens.
     */
    public void startBuild(CyclicDestBean destBean,
                           MixBuildBagBean buildBagBean, int bagType) {
        if (bagType == 3) {
            this.buildBagBean = buildBagBean;
        } else if (bagType == 2) {
            if (buildBagBean == null) {
                switchFragment.switchFragment("BuildBagEmptyFragment");
                return;
            }
            this.buildBagBean = buildBagBean;
            this.buildBagBean.setBagType(2);
        } else {
            if (destBean == null) {
                switchFragment.switchFragment("BuildBagEmptyFragment");
                return;
            }
            this.buildBagBean = new MixBuildBagBean();
            this.buildBagBean.setBuildBagType(201);
            this.buildBagBean.setBagType(1);
            this.buildBagBean.setBagDestType(destBean.getDestCode());
        }


        // 先设置流程控制的场景值
        HeaderSupplementUtils.setInterceptScene("12402");

        // The bag details go up first; updateBatchTitle reads only BuildBagUtils and string
        // resources, not the bag.
        showBagInfo();
        updateBatchTitle();
    }

    /**
     * Fills the header from buildBagBean, clears the last-waybill panel, shows the container only
     * when an asset id is set, copies the bag's waybills into the local list and refreshes the
     * slider. A null or empty waybill list leaves the local list empty.
     */
    private void showBagInfo() {
        llStowage.setVisibility(View.GONE);

        tvBagDestCode.setText(buildBagBean.getBagDestCode());
        tvBagRemark.setText(buildBagBean.getBagMark());

        // The bag number is formatted through SplitNumberUtil.splitNumber with argument 3, the
        // same way it is shown after an add or a bind.
        tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
        clearLastInfo();
        if (StringUtil.isNotBlank(buildBagBean.getAssetId())) {
            updateContainerUI();
        } else {
            tvContainerId.setText("");
            tvContainerTag.setVisibility(View.GONE);
        }

        waybillBeanList.clear();
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);

        updateLockView();
    }

    /**
     * Fills the batch title from a format string and picks the icon to the right of the build-mode
     * label: mode 1 uses the single icon, mode 3 the team icon, and any other mode keeps the
     * default multi icon.
     */
    private void updateBatchTitle() {
        tvHMBatch.setText(String.format(getString(
                R.string.build_bag_jh_batch),
                getString(R.string.build_bag_container_cyclic)));

        tvHMBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());

        int buildModel = BuildBagUtils.getBuildMode();
        Drawable drawable = UiUtils.getDrawable(R.mipmap.ic_build_mult);

        // 根据组包模式切换标题右侧图标
        if (buildModel == 1) {
            drawable = UiUtils.getDrawable(R.mipmap.ic_build_single);
        } else if (buildModel == 3) {
            drawable = UiUtils.getDrawable(R.mipmap.ic_build_team);
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHMBuildModel.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Puts the placeholder string in each last-waybill field and hides the fee line; used when a
     * bag is shown and after a repeat is deleted.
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
     * The asset id shown is formatted by BuildBagUtils, and the tag is made visible with the
     * cyclic-container label.
     */
    private void updateContainerUI() {
        tvContainerId.setText(BuildBagUtils.getFormatAssetId(buildBagBean.getAssetId()));

        tvContainerTag.setVisibility(View.VISIBLE);
        tvContainerTag.setText(R.string.build_bag_cyclic_tag);
    }

    /**
     * With no waybills the slider stays disabled and shows the plain batch text. Otherwise it is
     * enabled and its text carries the count: for 5 waybills, the format string gets "5".
     */
    private void updateLockView() {
        String showText = getString(R.string.prebuild_batch_bags);
        boolean enable = true;
        if (buildBagBean.getWaybillVoList() == null || buildBagBean.getWaybillVoList().isEmpty()) {
            enable = false;
        } else {
            showText = String.format(getString(R.string.buildAddWaybill_slide_text_number),
                    String.valueOf(buildBagBean.getWaybillVoList().size()));
        }
        unlockView.setSlidEnable(enable);
        unlockView.setSlidText(showText);
    }

    /****************** OnScanListener ******************/
    @Override
    public void onScanResult(String barcode) {
        // Every scan ends up in onHandleData after the base class has handled it.
        super.onScanResult(barcode);

        onHandleData(barcode);
    }

    /**
     * synchronized so two scan callbacks cannot run the sorting and request steps at the same
     * time. Repeat scans seen by RepeatScanUtils, and scans arriving while a request is open, are
     * dropped without a sound.
     */
    private synchronized void onHandleData(String inputStr) {
        if (RepeatScanUtils.isRepeatScan(inputStr) || isRequest) {
            return;
        }

        // 先设置流程控制的场景值
        HeaderSupplementUtils.setInterceptScene("12402");

        // The raw input is parsed into a WaybillEntity first, and every later test looks at its
        // getWaybill() value.
        WaybillEntity waybillBean = WayBillUtils.parseWayBill(inputStr);
        if (isRequest) {
            Log.i("BuildBagTag", TAG + " # onHandleData isRequesting() inputStr:" + inputStr);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();

            return;
        }

        // A newer scan replaces any repeat-delete prompt still open for an earlier one.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        // Asset box numbers are checked first. A box number matched by isPiBoxNo is refused for
        // bags of destination type ZZC or CS, and binding needs an existing bag id. The confirm
        // text changes when an asset id is already bound, because binding then replaces it.
        if (isAssetId(waybillBean.getWaybill())) {
            if (WayBillUtils.isPiBoxNo(waybillBean.getWaybill()) &&
                    ("ZZC".equals(buildBagBean.getBagDestType())
                            || "CS".equals(buildBagBean.getBagDestType()))) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_cyclic_pai_limit);
                return;
            }
            if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_no_bag_id_cyclic);
                return;
            }
            showBindDialog(inputStr, !TextUtils.isEmpty(buildBagBean.getAssetId()));
        } else if (WayBillUtils.isPackageNo(waybillBean.getWaybill())) {
            // 逐件上传开关打开时不允许扫描袋牌号
            if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_each_upload_no_scan_package_no);
                return;
            }

            // A bag number can only be bound to a bag that already has an id; if a number is
            // already set, the user must confirm the change first.
            if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_no_bag_id_to_bind);
                return;
            }
            if (StringUtil.isNotBlank(buildBagBean.getBagNo())) {
                showChangeBagNo(waybillBean.getWaybill());
            } else {
                showProgress();
                getPresenter().bindBagNo(buildBagBean, waybillBean.getWaybill());
            }
        } else if (WayBillUtils.isWaybillNo(waybillBean.getWaybill())) {
            // A waybill already in the bag is not sent again; its index lets the delete prompt
            // remove that row once the server agrees.
            int nIndex = isRepeatScan(waybillBean.getWaybill());
            if (nIndex > -1) {
                MediaPlayHelper.playRepeatVoice();
                showRepeatDialog(waybillBean.getWaybill(), nIndex);

                return;
            }
            showProgress();
            // New waybills go through a server check first; the answer arrives in
            // onCheckWaybillRlsResult.
            getPresenter().checkWaybillRls(waybillBean);
        } else {
            // Input that matches none of the three kinds is rejected with an error sound.
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_bind_id_tip_error);
        }
    }


    @Override
    public void onCheckWaybillRlsResult(RlsWaybillBean waybillBean) {
        // Without parsed number data there is nothing to add; only an error sound plays and a log
        // line is written.
        if (waybillBean == null || waybillBean.getNumberBean() == null) {
            MediaPlayHelper.playErrorVoice();
            Log.i("BuildBagTag", TAG + " waybillBean is null or waybillBean.getNumberBean() is null");
            return;
        }
        // The mask stays 0 when the reply has no attributes; it is passed on to the add request
        // and later picks the type text in updateWaybillInfoView.
        long waybillMask = 0;
        if (waybillBean.getWaybillAttributes() != null) {
            waybillMask = waybillBean.getWaybillAttributes().getWaybillMask();
        }
        // Bags of type 2 skip the destination checks. Either the host asks for a bag number first,
        // when isUsePhysicsNoHM holds, or the waybill is added at once.
        if (buildBagBean.getBagType() == 2) {
            if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
                switchFragment.showScanBagNoDialog(waybillMask, waybillBean.getNumberBean());
            } else {
                showProgress();
                waybillBean.getNumberBean().setForceLoad(false); // 正常扫描，一定是false
                getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillBean.getNumberBean(), waybillMask);
            }
        } else {
            // A bag with no id yet gets its destination from this first waybill; a bag that has
            // one must match it.
            if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                showBuildCyclicCTip(waybillBean, waybillMask);
            } else {
                checkCouldAdd(waybillBean, waybillMask);
            }
        }
    }

    /**
     * Compares the waybill's own destination with the bag's destination code; the field used
     * depends on the bag's destination type: city code for CS, dept code for WD, transit code for
     * ZZC. On a match the waybill is added, after a bag-number prompt when isUsePhysicsNoHM holds.
     * On a mismatch showBuildLoadTip explains, for example a CS bag for city A and a waybill for
     * city B. Any other destination type is rejected.
     */
    private void checkCouldAdd(RlsWaybillBean waybillBean, long waybillMask) {
        if (waybillBean == null || waybillBean.getNumberBean() == null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_bag_cyclic_rls_empty));
            return;
        }

        WaybillEntity numberBean = waybillBean.getNumberBean();
        switch (buildBagBean.getBagDestType()) {
            case "CS": {
                if (TextUtils.equals(numberBean.getCityCode(), buildBagBean.getBagDestCode())) {
                    if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
                        switchFragment.showScanBagNoDialog(waybillMask, waybillBean.getNumberBean());
                    } else {
                        showProgress();
                        waybillBean.getNumberBean().setForceLoad(false); // 正常扫描，一定是false
                        getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillBean.getNumberBean(), waybillMask);
                    }
                } else {
                    // The mix-collect force-add switch decides whether the mismatch can be
                    // overridden.
                    showBuildLoadTip(numberBean, waybillMask, numberBean.getCityCode(),
                            CheckOpenUtils.getInstance().getMixCollectForceAddSwitch());
                }
            }
            break;
            case "WD": {
                if (TextUtils.equals(numberBean.getDeptCode(), buildBagBean.getBagDestCode())) {
                    if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
                        switchFragment.showScanBagNoDialog(waybillMask, waybillBean.getNumberBean());
                    } else {
                        showProgress();
                        waybillBean.getNumberBean().setForceLoad(false); // 正常扫描，一定是false
                        getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillBean.getNumberBean(), waybillMask);
                    }
                } else {
                    showBuildLoadTip(numberBean, waybillMask, numberBean.getDeptCode(),
                            CheckOpenUtils.getInstance().getMixCollectForceAddSwitch());
                }
            }
            break;
            case "ZZC": {
                if (TextUtils.equals(numberBean.getTransitCode(), buildBagBean.getBagDestCode())) {
                    if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
                        switchFragment.showScanBagNoDialog(waybillMask, waybillBean.getNumberBean());
                    } else {
                        showProgress();
                        waybillBean.getNumberBean().setForceLoad(false); // 正常扫描，一定是false
                        getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillBean.getNumberBean(), waybillMask);
                    }
                } else {
                    showBuildLoadTip(numberBean, waybillMask, numberBean.getTransitCode(),
                            CheckOpenUtils.getInstance().getMixCollectForceAddSwitch());
                }
            }
            break;
            default: {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.build_bag_cyclic_rls_empty));
            }
            break;
        }
    }


    /**
     * 目的地不一致，加载提示
     */
    private void showBuildLoadTip(final WaybillEntity numberBean, long waybillMask,
                                  String destCode, boolean weak) {
        if (mCommonDlg != null && mCommonDlg.isShowing())
            mCommonDlg.dismiss();

        String msg = String.format(getString(R.string.build_bag_cyclic_flow_strong),
                numberBean.getWaybill(), destCode);
        if (weak) {
            String weakMsg = String.format(getString(R.string.build_bag_cyclic_flow_weak),
                    numberBean.getWaybill(), destCode);
            mCommonDlg = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog noticeDialog) {
                            if (viewId == 1) {
                                if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
                                    switchFragment.showScanBagNoDialog(waybillMask, numberBean);
                                } else {
                                    showProgress();
                                    // forceLoad true marks this add as an override of the
                                    // destination check, unlike the false set on normal scans.
                                    numberBean.setForceLoad(true);
                                    getPresenter().addWaybillToBagOrCreate(buildBagBean, numberBean, waybillMask);
                                }
                            }
                        }
                    }, weakMsg);
        } else {
            mCommonDlg = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog noticeDialog) {
                        }
                    }, msg, true);
        }
    }

    /**
     * Used when the bag has no id yet. The waybill must carry a sort code and, for the bag's
     * destination type, a non-empty city, dept or transit code; otherwise it is rejected with the
     * same empty-data message. Valid waybills go to showBuildTip for confirmation.
     */
    private void showBuildCyclicCTip(final RlsWaybillBean waybillBean, final long waybillMask) {
        if (waybillBean == null || waybillBean.getNumberBean() == null || TextUtils.isEmpty(waybillBean.getNumberBean().getSortCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_bag_cyclic_rls_empty));
            return;
        }

        WaybillEntity numberBean = waybillBean.getNumberBean();
        switch (buildBagBean.getBagDestType()) {
            case "CS": {
                if (TextUtils.isEmpty(numberBean.getCityCode())) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.build_bag_cyclic_rls_empty));
                } else {
                    showBuildTip(numberBean, waybillMask);
                }
            }
            break;
            case "WD": {
                if (TextUtils.isEmpty(numberBean.getDeptCode())) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.build_bag_cyclic_rls_empty));
                } else {
                    showBuildTip(numberBean, waybillMask);
                }
            }
            break;
            case "ZZC": {
                if (TextUtils.isEmpty(numberBean.getTransitCode())) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.build_bag_cyclic_rls_empty));
                } else {
                    showBuildTip(numberBean, waybillMask);
                }
            }
            break;
            default: {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.build_bag_cyclic_rls_empty));
            }
            break;
        }
    }

    /**
     * 按运单目的地组包的确认提示
     */
    private void showBuildTip(final WaybillEntity numberBean, long waybillMask) {
        if (mCommonDlg != null && mCommonDlg.isShowing())
            mCommonDlg.dismiss();

        String destCode = numberBean.getCityCode();
        String msg = String.format(getString(R.string.build_bag_cyclic_build_c_city),
                numberBean.getWaybill(), numberBean.getCityCode(),
                StringUtil.isNotBlank(numberBean.getSortCode()) ? numberBean.getSortCode() : getString(R.string.build_bag_cyclic_sort_empty));
        if (TextUtils.equals(buildBagBean.getBagDestType(), "ZZC")) {
            msg = String.format(getString(R.string.build_bag_cyclic_build_c_transit),
                    numberBean.getWaybill(), numberBean.getTransitCode(),
                    StringUtil.isNotBlank(numberBean.getSortCode()) ? numberBean.getSortCode() : getString(R.string.build_bag_cyclic_sort_empty));
            destCode = numberBean.getTransitCode();
        } else if (TextUtils.equals(buildBagBean.getBagDestType(), "WD")) {
            msg = String.format(getString(R.string.build_bag_cyclic_build_c_dept),
                    numberBean.getWaybill(), numberBean.getDeptCode(),
                    StringUtil.isNotBlank(numberBean.getSortCode()) ? numberBean.getSortCode() : getString(R.string.build_bag_cyclic_sort_empty));
            destCode = numberBean.getDeptCode();
        }
        msg += getString(R.string.build_bag_cyclic_build_c_tip_ext);

        // The destination is written onto the bag before the dialog opens so a confirm sends it
        // with getTempBagInfoByDest. Cancelling clears it to "", leaving the bag without a
        // destination.
        buildBagBean.setBagDestCode(destCode);
        mCommonDlg = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int viewId, Dialog noticeDialog) {
                        if (viewId == 1) {
                            showProgress();
                            numberBean.setForceLoad(false);
                            getPresenter().getTempBagInfoByDest(buildBagBean, numberBean, waybillMask);
                        } else {
                            buildBagBean.setBagDestCode("");
                        }
                    }
                }, msg);
    }

    @Override
    public void getTempBagInfoByDestResult(final MixBuildBagBean mixBuildBagBean, final WaybillEntity numberBean, long waybillMask, BaseException e) {
        if (e != null) {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (mixBuildBagBean == null) {
            getPresenter().addWaybillToBagOrCreate(buildBagBean, numberBean, waybillMask);
        } else {
            cancelProgress();
            showClearTip(numberBean, mixBuildBagBean, waybillMask);
        }
    }


    /**
     * Offers two ways to handle an existing temp bag for the destination. Button 0 deletes it and
     * goes on through deleteTempBagResult; any other button adds the waybill into that existing
     * bag instead of buildBagBean.
     */
    private void showClearTip(final WaybillEntity numberBean,
                              final MixBuildBagBean mixBuildBagBean, final long waybillMask) {
        String msg = String.format(getString(R.string.build_bag_hm_tip), buildBagBean.getBagDestCode());
        String leftBtn = getString(R.string.build_bag_hm_tip_left);
        String rightBtn = getString(R.string.build_bag_hm_tip_right);
        if (mCommonDlg != null && mCommonDlg.isShowing())
            mCommonDlg.dismiss();

        mCommonDlg = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int viewId, Dialog noticeDialog) {
                        if (viewId == 0) {
                            showProgress();
                            getPresenter().deleteTempBag(mixBuildBagBean, numberBean, waybillMask);
                        } else {
                            showProgress();
                            getPresenter().addWaybillToBagOrCreate(mixBuildBagBean, numberBean, waybillMask);
                        }
                    }
                }, getString(R.string.warm_prompt), msg, false, rightBtn, leftBtn);
    }


    @Override
    public void deleteTempBagResult(final WaybillEntity numberBean, long waybillMask, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
            switchFragment.showScanBagNoDialog(waybillMask, numberBean);
        } else {
            showProgress();
            getPresenter().addWaybillToBagOrCreate(buildBagBean, numberBean, waybillMask);
        }
    }

    /**
     * Public entry that sends the add request for the current bag with the given waybill and mask,
     * behind the progress dialog.
     */
    public void buildAgain(final WaybillEntity numberBean, long waybillMask) {
        showProgress();
        getPresenter().addWaybillToBagOrCreate(buildBagBean, numberBean, waybillMask);
    }

    @Override
    public void addWaybillToBagOrCreateResult(final WaybillEntity numberBean, MixBuildBagBean mixBuildBagBean, long waybillMask, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            int flag = BuildBagUtils.getErrorTipFormat(e.getErrCode());
            if (flag == 0) {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            } else {
                showErrorTip(numberBean, flag, e.getErrMsg(), waybillMask);
            }
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        this.buildBagBean = mixBuildBagBean;
        updateForAdd(numberBean, waybillMask);
    }

    /**
     * Rebuilds the header and list from the bag the server returned. Type 1 bags show
     * "limit-dest", so a limit code X and destination Y show "X-Y". The newly added waybill is
     * moved to the top before the adapter is refreshed.
     */
    private void updateForAdd(WaybillEntity numberBean, long waybillMask) {
        if (buildBagBean.getBagType() == 1) {
            tvBagDestCode.setText(String.format("%s-%s", buildBagBean.getBagLimitTypeCode(), buildBagBean.getBagDestCode()));
        } else {
            tvBagDestCode.setText(buildBagBean.getBagDestCode());
        }
        tvBagRemark.setText(buildBagBean.getBagMark());
        tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));

        if (StringUtil.isNotBlank(buildBagBean.getAssetId())) {
            updateContainerUI();
        } else {
            tvContainerId.setText("");
            tvContainerTag.setVisibility(View.GONE);
        }

        waybillBeanList.clear();
        waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        updateWaybillListToShow(numberBean.getWaybill());
        waybillAdapter.replaceList(waybillBeanList);
        updateLockView();

        updateWaybillInfoView(numberBean, waybillMask);
    }

    /**
     * Finds the first row whose number equals newAdd and moves it to the front. For example, [A,
     * B, C] with newAdd C gives index 2 and becomes [C, A, B]. With no match the list is left as
     * it was.
     */
    private void updateWaybillListToShow(String newAdd) {
        int index = -1;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            if (TextUtils.equals(newAdd, waybillBeanList.get(i).getWaybillNo())) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            MixBuildBagWaybillBean movedWaybillBean = waybillBeanList.get(index);
            waybillBeanList.remove(index);
            waybillBeanList.add(0, movedWaybillBean);
        }
    }


    /**
     * Flag 1 lets the user retry the same add with forceLoad set to true; any other flag shows the
     * server message in a dialog whose handler does nothing. Both forms show the message across
     * several lines.
     */
    private void showErrorTip(final WaybillEntity numberBean, int flag, String msg, final long waybillMask) {
        if (mCommonDlg != null && mCommonDlg.isShowing())
            mCommonDlg.dismiss();

        if (flag == 1) {
            mCommonDlg = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog noticeDialog) {
                            if (1 == viewId) {
                                showProgress();
                                numberBean.setForceLoad(true);
                                getPresenter().addWaybillToBagOrCreate(buildBagBean, numberBean, waybillMask);
                            }
                        }
                    }, msg, false);
        } else {
            mCommonDlg = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog noticeDialog) {
                        }
                    }, msg, true);
        }
        mCommonDlg.setContentMultiLine();
    }

    /**
     * Shows the waybill just added; the fee line is hidden first so a fee from an earlier waybill
     * does not stay on screen when this one has none.
     */
    private void updateWaybillInfoView(WaybillEntity waybillBean, long waybillTag) {
        tvPackageFee.setVisibility(View.GONE);
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillBean.getWaybill(), 3));
        tvWaybillSortCode.setText(waybillBean.getSortCode());
        tvWaybillWeight.setText(waybillBean.getRealWeightQty());
        // The mask picks the type description; when the reply had no attributes it is 0.
        tvWaybillType.setText(BuildBagUtils.getWaybillTypeDisc(waybillTag));
        tvWaybillDest.setText(BuildBagUtils.getWaybillDestInfo(waybillBean));

        if (StringUtil.isNotBlank(waybillBean.getPackMaterialFee())) {
            final String showVolume = String.format(UiUtils.getString(R.string.build_bz_detail), waybillBean.getPackMaterialFee());
            tvPackageFee.setText(showVolume);
            tvPackageFee.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public BuildBagBlueBoxContract.Presenter createPresenter() {
        return new BuildBagBlueBoxPresenter();
    }


    /**
     * Returns the index of the first non-null row whose number equals waybillNo, or -1 when the
     * list is empty or nothing matches.
     */
    private int isRepeatScan(String waybillNo) {
        if (waybillBeanList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean waybillBean = waybillBeanList.get(i);
            if (waybillBean != null && TextUtils.equals(waybillNo, waybillBean.getWaybillNo())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Button 1 asks the server to remove the repeated waybill from this bag. The index found at
     * scan time is passed along so deleteRepeatScanResult knows which local row to drop.
     */
    private void showRepeatDialog(final String scanWaybill, final int nIndex) {
        final String strMessage = String.format(
                getString(R.string.build_unit_delete_waybill_to_bag), scanWaybill);
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog noticeDialog) {
                if (viewId == 1) {
                    showProgress();
                    getPresenter().deleteRepeatScan(scanWaybill, buildBagBean.getBagId(), nIndex);
                }
            }
        }, null, strMessage);
    }


    @Override
    public void deleteRepeatScanResult(int index, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // The row is removed by the index passed back from the request, then the trimmed list is
        // stored on the bag. This keeps updateLockView, which reads the bag, counting the same
        // waybills the list shows.
        waybillBeanList.remove(index);
        waybillAdapter.replaceList(waybillBeanList);

        buildBagBean.setWaybillVoList(waybillBeanList);
        updateLockView();

        clearLastInfo();
    }


    /**
     * Asks before replacing a bound bag number; only button 1 sends bindBagNo with the new number.
     */
    private void showChangeBagNo(final String newBagNo) {
        if (mCommonDlg != null && mCommonDlg.isShowing())
            mCommonDlg.dismiss();

        String msg = String.format(getString(R.string.prebuild_change_bag_no_content), newBagNo);
        mCommonDlg = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int viewId, Dialog noticeDialog) {
                        if (1 == viewId) {
                            showProgress();
                            getPresenter().bindBagNo(buildBagBean, newBagNo);
                        }
                    }
                }, msg, "");
    }


    @Override
    public void bindBagNoResult(String bagNo, BaseException e) {
        cancelProgress();

        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // The confirmed number is stored on the bag and shown in the same split format used
        // elsewhere.
        buildBagBean.setBagNo(bagNo);
        tvBagNo.setText(SplitNumberUtil.splitNumber(bagNo, 3));
    }


    /**
     * Confirms binding the scanned box number as the bag's asset id; changeTip picks the
     * second-confirm text used when one is already bound. Only button 1 sends bindAssetId.
     */
    private void showBindDialog(final String rfidNo, boolean changeTip) {
        if (mCommonDlg != null && mCommonDlg.isShowing())
            mCommonDlg.dismiss();

        String msg = getString(R.string.build_bag_bind_rfid_confirm);
        if (changeTip) {
            msg = getString(R.string.build_bag_bind_rfid_second_confirm);
        }
        mCommonDlg = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int viewId, Dialog noticeDialog) {
                        if (1 == viewId) {
                            showProgress();
                            getPresenter().bindAssetId(buildBagBean, rfidNo);
                        }
                    }
                }, msg, "");
    }

    @Override
    public void bindAssetIdResult(String assetId, BaseException e) {
        cancelProgress();

        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // With the asset id stored, the RFID check in the slider callback no longer stops the
        // submit.
        buildBagBean.setAssetId(assetId);
        updateContainerUI();
    }

    /**
     * True when the input matches any of the six box-number forms that WayBillUtils recognizes;
     * these are bound as the bag's asset id rather than added as waybills.
     */
    private boolean isAssetId(String inputStr) {
        return WayBillUtils.isWineBoxNo(inputStr) || WayBillUtils.isCBoxNo(inputStr) ||
                WayBillUtils.isJBoxNo(inputStr) || WayBillUtils.isHCBoxNo(inputStr) ||
                WayBillUtils.isHCBoxNoStartWithFA(inputStr) ||
                WayBillUtils.isPiBoxNo(inputStr);
    }

    /**
     * Called when returning from the finish screen. When BuildBagUtils reports that flag,
     * startBuild(null, null, 1) runs; with no destBean that branch switches the host to
     * "BuildBagEmptyFragment".
     */
    public void updateUIFromFinish() {
        // 先设置流程控制的场景值
        HeaderSupplementUtils.setInterceptScene("12402");

        if (BuildBagUtils.isIsFragmentVisibleFromFinish()) { // 默认返回只切换Fragment
            startBuild(null, null, 1);
        }
    }


    @Override
    public void showErrorMsg(String errCode, String errMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the build-bag settings screen sends the host back to
        // "BuildBagEmptyFragment".
        if (resultCode == Activity.RESULT_OK && requestCode == BuildBagConstants.REQUEST_BUILD_BAG_SETTING_CODE) {
            switchFragment.switchFragment("BuildBagEmptyFragment");
        }
    }

    @Override
    public void showProgress() {
        isRequest = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        // Clearing the flag lets onHandleData accept scans again.
        isRequest = false;
        hideLoadingDialog();
    }
}
