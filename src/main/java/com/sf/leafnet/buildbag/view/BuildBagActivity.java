/*
 * Runs the bag-building screen. It adds nine fragments once to a single container and hides them,
 * then shows one at a time through showFragment and switchFragment, with currentFragment tracking
 * which is visible. Scans and custom-keyboard input go through onHandleData, which serves an open
 * dialog first and otherwise the visible fragment. Choices made in the bottom pop dialogs become
 * presenter requests, and the presenter's ...Result callbacks either pick and start a fragment or
 * refresh the open dialog. The stored build type, the bag ID and batch cached in BuildBagUtils,
 * and the no-operation tag in BuildNoOperateUtils carry state across visits and between callbacks,
 * while printing connects a Bluetooth printer through BtSPP and prints each selected bag once
 * BtHandler reports the connection.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildNoOperateUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.guide.Guide;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BatchInfoBean;
import com.sf.leafnet.buildbag.bean.BuildBagExtBean;
import com.sf.leafnet.buildbag.bean.CellBuildBean;
import com.sf.leafnet.buildbag.bean.CyclicDestBean;
import com.sf.leafnet.buildbag.bean.FlowInBatchInfoBean;
import com.sf.leafnet.buildbag.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.buildbag.constants.BuildBagConstants;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.PreBuildContainerPrintInfoBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuildBagActivity extends BaseScanActivity<BuildBagContract.View, BuildBagContract.Presenter>
        implements BuildBagContract.View, IBuildBagSwitchFragment {

    /**
     * Values for lastTitleClicked. Clicking the half that is already active only plays the error
     * sound and shows the "building" toast, so only a click on the other half switches modes.
     */
    public static final int TITLE_CLICK_LEFT = 0;
    public static final int TITLE_CLICK_RIGHT = 1;

    /**
     * Kept so onHandleData can send scanned bag numbers into the bind dialog while it shows, and
     * so showScanBagNoDialog does not open a second one on top.
     */
    private EditTextCheckDialog bindBagDialog;
    /**
     * Shared by the title-switch, resume/delete, sub-dept and print prompts. Each of them
     * dismisses a showing instance before building a new one. The back prompt in onBackDialog is
     * created separately and is not held here.
     */
    private TwoButtonDialog commonDialog;
    /**
     * Batch picker for plan mode, rebuilt on each showPopPlanDialog call. Its own listener reads
     * this field to dismiss it once a batch is chosen.
     */
    private BottomPopPlanDialog popPlanDialog;
    /**
     * Destination picker for the non-plan modes. Most presenter callbacks touch it only while its
     * dialog is showing, but gotoBuild, submitCollectorListResult and the success branch of
     * getBatchInfoResult call it directly.
     */
    private BottomPopWithoutPlanDialog withoutPlanDialog;

    /**
     * Print button inside the title bar's right layout. setRightShow looks it up again after every
     * inflation, so this field points at the newest layout's view.
     */
    private LinearLayout llBuildPrint;

    /**
     * Starts on the left (plan) half. switchBuildModel, showInitFragment, onRequestData and
     * getTempBagInfoByIdResult move it, and the two title listeners compare against it to reject a
     * repeated click.
     */
    private int lastTitleClicked = TITLE_CLICK_LEFT;

    protected BuildBagByPlanFragment planFragment;
    protected BuildBagPlanDetailFragment bagPlanDetailFragment;
    protected BuildBagHMEmptyFragment emptyFragment;
    protected BuildBagHMCollectFragment collectFragment;
    protected BuildBagBlueBoxFragment blueBoxFragment;
    protected BuildBagSubDeptFragment subDeptFragment;
    protected BuildBagAoiFragment aoiFragment;
    protected BuildBagSubMainFragment subMainFragment;
    protected BuildBagQuickFragment quickFragment;

    /**
     * Fragment now shown. It stays null until the first showFragment call. Scan routing, printing,
     * back handling, pause/resume timing and activity results all branch by comparing against it.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private SFScannedEditText edtCInputUnit;

    @Override
    protected int onContentView() {
        return R.layout.activity_build_bag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means the superclass never sees saved state. The fragments created in
        // onPrepareView are then the ones this screen works with.
        super.onCreate(null);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        // Keys entered on the custom keyboard reach onHandleData here, the same entry point that
        // hardware scans use through discernSuccess.
        edtCInputUnit = findViewById(R.id.sf_scan_edit);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });
        // The left half returns to plan mode. Confirmation is asked only when the collect,
        // sub-dept, AOI or sub-main fragment has scanned items. The blue-box, quick and empty
        // fragments switch without asking.
        setBuildBagLeftTitleClick(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (lastTitleClicked == TITLE_CLICK_LEFT) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(R.string.build_bag_building);
                    return;
                }
                boolean hasScanData =
                        (currentFragment == collectFragment && !collectFragment.isScanListEmpty())
                                || (currentFragment == subDeptFragment && !subDeptFragment.isScanListEmpty())
                                || (currentFragment == aoiFragment && !aoiFragment.isScanListEmpty())
                                || (currentFragment == subMainFragment && !subMainFragment.isScanListEmpty());
                if (hasScanData) {
                    showTitleClickTip(getString(R.string.build_bag_click_title_left));
                } else {
                    switchBuildModel();
                }
            }
        });

        // The right half opens the non-plan modes. Leaving the plan list asks first only when it
        // has scans, and leaving the plan detail page always asks, whatever it holds.
        setBuildBagRightTitleClick(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (lastTitleClicked == TITLE_CLICK_RIGHT) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(R.string.build_bag_building);
                    return;
                }
                if ((currentFragment == planFragment && !planFragment.isScanListEmpty())
                        || currentFragment == bagPlanDetailFragment) {
                    showTitleClickTip(getString(R.string.build_bag_click_title_right));
                } else {
                    switchBuildModel();
                }
            }
        });
        // The fragments are created once per activity instance, and each is handed this activity
        // so it can call back into the switch methods.
        planFragment = new BuildBagByPlanFragment(this);
        emptyFragment = new BuildBagHMEmptyFragment(this);
        bagPlanDetailFragment = new BuildBagPlanDetailFragment(this);
        collectFragment = new BuildBagHMCollectFragment(this);
        blueBoxFragment = new BuildBagBlueBoxFragment(this);
        subDeptFragment = new BuildBagSubDeptFragment(this);
        aoiFragment = new BuildBagAoiFragment(this);
        subMainFragment = new BuildBagSubMainFragment(this);
        quickFragment = new BuildBagQuickFragment(this);
        fragmentManager = getSupportFragmentManager();
        // Must run after fragmentManager is set and before anything calls showFragment, because
        // showFragment only hides the previous fragment and relies on the rest already being
        // hidden.
        addFragment();
        // A changed org code clears the cached bag ID and batch, so onRequestData and
        // getBatchInfoResult will not resume work saved under another org.
        if (!TextUtils.equals(BuildBagUtils.getLastBuildOrgCode(), UserInfo.getOrgCode())) {
            BuildBagUtils.setLastBuildOrgCode(UserInfo.getOrgCode());
            BuildBagUtils.setBuildBagId(null);
            BuildBagUtils.setBuildBagBatch(null);
        }
        setRightShow();
        // The printer link reports connect results through BtHandler, which holds this activity
        // only weakly. onStop stops the link.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    // 切换
    private void showTitleClickTip(String content) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Index 1 confirms and switches modes. Any other index leaves the current mode and
        // fragment as they are.
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    switchBuildModel();
                }
            }
        }, content);
    }

    /**
     * Toggles between the two title halves. Going right opens the empty fragment plus the config
     * dialog so a non-plan mode can be picked. Going left rebuilds the right layout, stores type
     * 100, reloads the plan batches and caches the plan batch.
     */
    private void switchBuildModel() {
        if (lastTitleClicked == TITLE_CLICK_LEFT) {
            lastTitleClicked = TITLE_CLICK_RIGHT;
            updateBuildBagRightTitle();
            switchFragment("BuildBagEmptyFragment");
            // 自动展示对象选择
            showBuildBagConfigDialog();
        } else {
            lastTitleClicked = TITLE_CLICK_LEFT;
            setRightShow();
            updateBuildBagLeftTitle();
            switchFragment("BuildBagByPlanFragment");
            // Type 100 falls into the default branch of onRequestData and showInitFragment, so the
            // next visit opens on the plan list.
            PreferenceUtils.putInt("sp_key_build_bag_type", 100);
            planFragment.requestBatchForShow();
            // This runs after switchFragment has made planFragment current, so it caches the plan
            // fragment's current batch code, not the bag of the mode being left.
            saveCurBuildTag();
        }
    }

    /**
     * All nine fragments share layout_container. Each is tagged with the same string that
     * switchFragment accepts for it, and all are hidden in the same transaction before anything is
     * shown.
     */
    private void addFragment() {
        // 创建事物
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 添加碎片
        transaction.add(R.id.layout_container, planFragment, "BuildBagByPlanFragment");
        transaction.add(R.id.layout_container, bagPlanDetailFragment, "BuildBagPlanDetailFragment");
        transaction.add(R.id.layout_container, emptyFragment, "BuildBagEmptyFragment");
        transaction.add(R.id.layout_container, collectFragment, "BuildBagHMCollectFragment");
        transaction.add(R.id.layout_container, blueBoxFragment, "BuildBagBlueBoxFragment");
        transaction.add(R.id.layout_container, subDeptFragment, "BuildBagSubDeptFragment");
        transaction.add(R.id.layout_container, aoiFragment, "BuildBagAoiFragment");
        transaction.add(R.id.layout_container, subMainFragment, "BuildBagSubMainFragment");
        transaction.add(R.id.layout_container, quickFragment, "BuildBagQuickFragment");
        hideAllFragment(transaction);
    }

    /**
     * Hides each fragment and commits the transaction that addFragment opened. currentFragment is
     * left null, so nothing is visible until the first showFragment.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // 隐藏所有碎片
        transaction.hide(planFragment);
        transaction.hide(bagPlanDetailFragment);
        transaction.hide(emptyFragment);
        transaction.hide(collectFragment);
        transaction.hide(blueBoxFragment);
        transaction.hide(subDeptFragment);
        transaction.hide(aoiFragment);
        transaction.hide(subMainFragment);
        transaction.hide(quickFragment);
        // 提交事务
        transaction.commit();
    }

    /**
     * Hides only the previous fragment and shows the new one in a single transaction. Callers
     * other than switchFragment may pass the fragment that is already current.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Rebuilding the right layout on every switch re-binds llBuildPrint and the settings click
        // to the fresh views.
        setRightShow();
        transaction.show(fragment);
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Only the collect and plan fragments leave resume data. The collect fragment leaves its bag
     * ID, which onRequestData later resumes. The plan fragment leaves its batch code, which
     * getBatchInfoResult matches. Other fragments store nothing.
     */
    private void saveCurBuildTag() {
        if (currentFragment == collectFragment) { // 正在手持采集
            BuildBagUtils.setBuildBagId(collectFragment.getBuildBagBean().getBagId());
        } else if (currentFragment == planFragment) { // 正在按计划集包
            BuildBagUtils.setBuildBagBatch(planFragment.curBatchCode);
        }
    }

    /**
     * The presenter answers in getTempBagInfoByIdResult, which hides the progress again.
     */
    private void checkTempBagID() {
        showProgress();
        getPresenter().getTempBagByID(BuildBagUtils.getBuildBagId());
    }

    @Override
    public void getTempBagInfoByIdResult(MixBuildBagBean buildBagBean, BaseException e) {
        cancelProgress();
        // A failed lookup does not block the user: the screen falls back to the mode stored in
        // preferences.
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            showInitFragment();
        } else {
            MediaPlayHelper.playSuccessVoice();
            // A bag that is not finished is reopened directly. The right half is marked active
            // first, so a click on the right title is rejected as a repeat.
            if (buildBagBean.getBagStatus() == 2) { // 已完成
                showInitFragment();
            } else {
                // 展示状态图标
                lastTitleClicked = TITLE_CLICK_RIGHT;
                updateBuildBagRightTitle();
                // 已经绑定任务，直接展示继续集包
                setMixBuildBagBean(buildBagBean);
            }
        }
    }

    /**
     * Makes the same mode choice as the non-resume branch of onRequestData. Stored types 200–203,
     * 300, 301, 400 and 500 open the empty fragment with the config dialog. Any other value, 100
     * by default, opens the plan list and fetches batches with auto-select on. Unlike
     * onRequestData, it leaves the print button as it is.
     */
    private void showInitFragment() {
        int buildBagType = PreferenceUtils.getInt("sp_key_build_bag_type", 100);
        switch (buildBagType) {
            case 200:
            case 201:
            case 202:
            case 203:
            case 300:
            case 301:
            case 400:
            case 500:
                lastTitleClicked = TITLE_CLICK_RIGHT;
                showFragment(emptyFragment);
                showBuildBagConfigDialog();
                break;
            default:
                showFragment(planFragment);
                showProgress();
                getPresenter().getBatchInfo(buildBagType, true);
                break;
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Clears any no-operation tag left from before, so the first batch result takes the normal
        // path in getBatchInfoResult instead of noOperateProcess.
        BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
        BuildBagUtils.initBuildMode();
        int buildType = PreferenceUtils.getInt("sp_key_build_bag_type", 100);
        String left = null;
        String right = null;
        // Any one of the five non-plan permissions is enough to show the right title.
        if (PositionControl.isSwitchEntry("BUILD_BAG_HM", false)
                || PositionControl.isSwitchEntry("BUILD_BAG_HM_RFID", false)
                || PositionControl.isSwitchEntry("BUILD_BAG_SH", false)
                || PositionControl.isSwitchEntry("BUILD_BAG_SM", false)
                || PositionControl.isSwitchEntry("BUILD_BAG_QUICK", false)) {
            right = getString(R.string.build_bag_choose);
        }
        // Without the plan permission the stored type is replaced by 200, so the screen opens on
        // the empty fragment and the config dialog.
        if (PositionControl.isSwitchEntry("BUILD_BAG_PLAN", false)) {
            left = getString(R.string.build_bag_plan);
        } else {
            buildType = 200;
        }
        // With neither permission there is nothing to show, so the activity closes right after the
        // error.
        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) { // 无任何权限
            ToastUtil.showToast(R.string.build_bag_no_position);
            MediaPlayHelper.playErrorVoice();
            finish();
            return;
        }
        setBuildBagTitle(left, right, buildType);
        if (TextUtils.isEmpty(left) && buildType == 100) {
            buildType = 200;
        }
        // 获取缓存的集包任务重新集包
        if (!TextUtils.isEmpty(BuildBagUtils.getBuildBagId())
                && (PositionControl.isSwitchEntry("BUILD_BAG_HM", false)
                        || PositionControl.isSwitchEntry("BUILD_BAG_HM_RFID", false)
                        || PositionControl.isSwitchEntry("BUILD_BAG_SH", false)
                        || PositionControl.isSwitchEntry("BUILD_BAG_SM", false)
                        || PositionControl.isSwitchEntry("BUILD_BAG_QUICK", false))) {
            checkTempBagID();
            return;
        } else {
            switch (buildType) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 300:
                case 301:
                case 400:
                case 500:
                    lastTitleClicked = TITLE_CLICK_RIGHT;
                    showFragment(emptyFragment);
                    showBuildBagConfigDialog();
                    break;
                default:
                    // 展示顶部的按钮
                    if (CheckOpenUtils.getInstance().getCreateWithBagNoSwitch()) {
                        llBuildPrint.setVisibility(View.VISIBLE);
                    }
                    // The plan list requests batches with auto-select on, so getBatchInfoResult
                    // may pick a saved or default batch without asking.
                    showFragment(planFragment);
                    showProgress();
                    getPresenter().getBatchInfo(buildType, true);
                    break;
            }
        }

        try {
            // The key "buildbag" plus the employee code is passed as the guide key and is also
            // used to read its show flag, which defaults to true. The flag is therefore kept per
            // employee.
            if (SwitchManager.Companion.getInstance().switchIsOpen("openBuildNew")) { // 开关命中 显示引导
                Guide.getInstance().showImageGuideList(this,new int[]{R.layout.layout_index_buildunit_list,R.layout.layout_index_buildunit_single,R.layout.layout_index_buildunit_config,},new int[]{R.id.img_guide_next,R.id.img_single_guide_next,R.id.img_guide_know,R.id.img_guide_never},R.id.img_guide_never,"buildbag"+UserInfo.getEmpCode(),
                        PreferenceUtils.getBoolean("buildbag"+UserInfo.getEmpCode(),true));
            }
        } catch (Exception e) {
            // Guide errors are logged and sent as a tracking event that carries the exception
            // message. The screen keeps running either way.
            Log.e(TAG, " Exception : "+e);
            HashMap<String,String> prams = new HashMap<>();
            prams.put("switchs",e.getMessage());
            SfGatherUtils.trackEvent("switchs", getActivityName(), getActivityName(), prams);
        }
    }

    /**
     * Resumes an existing bag. Bag types 1 and 2 open the blue-box fragment with start mode 3, and
     * every other type opens the collect fragment.
     */
    @Override
    public void setMixBuildBagBean(MixBuildBagBean buildBagBean) {
        if (buildBagBean.getBagType() == 1
                || buildBagBean.getBagType() == 2) {
            switchFragment("BuildBagBlueBoxFragment");
            blueBoxFragment.startBuild(null, buildBagBean, 3);
        } else {
            switchFragment("BuildBagHMCollectFragment");
            collectFragment.setStartBuild(buildBagBean);
        }
    }

    @Override
    public void switchFragment(String tag) {
        // Intercept data is cleared on every call, including the case where the target fragment is
        // already shown.
        QueryRlsInterceptParamAttributeUtils.clearData();
        // The target starts as planFragment, so the plan tag and any unknown tag end up on the
        // plan list. onStart relies on this by passing "". The default label sits mid-switch but
        // ends with break, so case order does not change the result.
        Fragment fragment = planFragment;
        // The print button is shown first when the switch is on. The empty and sub-main branches
        // then set it to invisible again.
        if (CheckOpenUtils.getInstance().getCreateWithBagNoSwitch()) { // 展示顶部的按钮
            llBuildPrint.setVisibility(View.VISIBLE);
        }
        switch (tag) {
            case "BuildBagEmptyFragment":
                llBuildPrint.setVisibility(View.INVISIBLE);
                edtCInputUnit.getEditText().setHint(getString(R.string.wp_scan_bagno_or_waybillno));
                fragment = emptyFragment;
                break;
            case "BuildBagHMCollectFragment":
                fragment = collectFragment;
                // Stored type 203 gets its own pair of hints. Other collect types share the hint
                // from updateEditHint.
                if (PreferenceUtils.getInt("sp_key_build_bag_type", 100) == 203) {
                    if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) { // 系统下发|部分包装上传无包集包
                        edtCInputUnit.getEditText()
                                .setHint(getString(R.string.build_bag_bind_little_whitout_package));
                    } else {
                        edtCInputUnit.getEditText().setHint(getString(R.string.build_bag_bind_little));
                    }
                } else {
                    updateEditHint();
                }
                break;
            case "BuildBagBlueBoxFragment":
                edtCInputUnit.getEditText().setHint(getString(R.string.build_bag_bind_rfid_hint));
                fragment = blueBoxFragment;
                break;
            case "BuildBagPlanDetailFragment":
                edtCInputUnit.getEditText().setHint(getString(R.string.build_bag_bind_rfid_hint));
                fragment = bagPlanDetailFragment;
                break;
            default:
                edtCInputUnit.getEditText().setHint(getString(R.string.build_bag_bind_rfid_hint));
                break;
            case "BuildBagSubDeptFragment":
                updateEditHint();
                fragment = subDeptFragment;
                break;
            case "BuildBagAoiFragment":
                updateEditHint();
                fragment = aoiFragment;
                break;
            case "BuildBagSubMainFragment":
                llBuildPrint.setVisibility(View.INVISIBLE);
                updateEditHint();
                fragment = subMainFragment;
                break;
            case "BuildBagQuickFragment":
                edtCInputUnit.getEditText().setHint(getString(R.string.build_bag_bind_rfid_hint));
                fragment = quickFragment;
                break;
        }
        // The early return keeps the typed input and skips showFragment. The hint and print-button
        // changes above have already been applied by this point.
        if (currentFragment == fragment) {
            return;
        }
        // Clears leftover input from the previous mode before the new fragment becomes visible.
        edtCInputUnit.setEditText("");
        showFragment(fragment);
    }

    // 更新扫码框文案
    private void updateEditHint() {
        // The first half of the hint depends on the switch (waybill prompt, or bag/waybill
        // prompt). Both versions end with "/" and the asset prompt.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) { // 系统下发|部分包装上传无包集包
            edtCInputUnit.getEditText().setHint(
                    getString(R.string.activity_please_scan_waybill) + "/" +
                            getString(R.string.build_sub_main_bind_asset_scan)
            );
        } else {
            edtCInputUnit.getEditText().setHint(getString(R.string.wp_scan_bagno_or_waybillno) + "/" +
                    getString(R.string.build_sub_main_bind_asset_scan));
        }
    }

    @Override
    protected void discernSuccess(String data) {
        // Hardware scans and keyboard input both go through onHandleData, so they follow the same
        // routing.
        onHandleData(data);
    }

    @Override
    protected void discernFailure(int errorType) {
    }

    private void onHandleData(String data) {
        // Without a team-mode ID every scan is rejected here, before any dialog or fragment sees
        // it.
        if (!BuildBagUtils.isTeamModelHasId()) { // 小集包模式无ID
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_bag_team_mode_empty));
            return;
        }
        // While the bind dialog shows, the scan fills its field and runs its result check, which
        // reaches checkToBuild. Fragments do not see the scan.
        if (bindBagDialog != null && bindBagDialog.isShowing()) {
            bindBagDialog.onEditText(data);
            bindBagDialog.onEditTextResult(data);
            return;
        }
        // 选择了AOI，直接填充员工号
        if (withoutPlanDialog != null && withoutPlanDialog.getDialog() != null
                && withoutPlanDialog.getDialog().isShowing() && withoutPlanDialog.isAOIBuild()) {
            if (StringUtil.isEmpCode(data)) {
                withoutPlanDialog.setEmpCode(data);
                getPresenter().getAoiInfo(data);
            } else {
                ToastUtil.showToast(getString(R.string.build_aoi_please_emp_code));
            }
            return;
        }
        // Routes by the runtime type of the visible fragment. When no fragment has been shown yet,
        // the scan is dropped.
        if (null != currentFragment) {
            if (currentFragment instanceof BuildBagHMEmptyFragment) { // 当前为其他集包方式详情页
                emptyFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagByPlanFragment) { // 当前为按计划集包页面
                planFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagPlanDetailFragment) { // 计划集包详情查看
                bagPlanDetailFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagHMCollectFragment) { // 手持集包
                collectFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagBlueBoxFragment) { // 蓝盒、板车集包
                blueBoxFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagWinePalletFragment) { // 托盘集包不处理扫描
            } else if (currentFragment instanceof BuildBagSubDeptFragment) { // 分拨集包
                subDeptFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagAoiFragment) { // AOI集包
                aoiFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagSubMainFragment) { // 小集包
                subMainFragment.onScanResult(data);
            } else if (currentFragment instanceof BuildBagQuickFragment) { // 即时件集包
                quickFragment.onScanResult(data);
            }
        }
    }

    // 无计划集包，选择弹框
    @Override
    public void showBuildBagConfigDialog() {
        // Every config-dialog request goes through showBottomPopWithoutPlanDialog, which replaces
        // any dialog already showing.
        showBottomPopWithoutPlanDialog();
    }

    @Override
    public void setPlanDeptCode(String deptCode, int planDeptDest, int planType) {
        // Only configures and starts the detail fragment. Making it visible is left to the caller.
        bagPlanDetailFragment.setPlanDeptCode(deptCode, planDeptDest, planType);
        bagPlanDetailFragment.startBuild();
    }

    // 顶部setting图标
    private void setRightShow() {
        // Inflates the right action layout again and re-binds its two controls. showFragment calls
        // this on every switch.
        setRightActionLayout(R.layout.item_build_bag_right_layout);
        llBuildPrint = (LinearLayout) getRightActionLayout().findViewById(R.id.llBuildPrint);
        getRightActionLayout().findViewById(R.id.iv_build_setting).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent settingIntent = new Intent(BuildBagActivity.this, BuildBagSettingActivity.class);
                // Extra value 1 marks a settings visit that started from the empty fragment. Other
                // fragments send no extra.
                if (currentFragment instanceof BuildBagHMEmptyFragment) {
                    settingIntent.putExtra("key_bag_setting_from", 1);
                }
                // The result comes back through onActivityResult, which forwards it to whatever
                // fragment is current at that time.
                startActivityForResult(settingIntent, BuildBagConstants.REQUEST_BUILD_BAG_SETTING_CODE);
            }
        });
        llBuildPrint.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startPrint();
            }
        });
    }

    /**
     * Asks the visible fragment for its print list, then reads BuildBagUtils.getPrintBeanList().
     * An empty list gives an error whose text depends on plan mode. Bags without bag numbers give
     * another error. Otherwise a confirm prompt leads on to Bluetooth printing. The empty and
     * sub-main fragments are not asked.
     */
    private void startPrint() {
        if (currentFragment == planFragment) { // 当前为按计划集包页面
            planFragment.getPrintBagList();
        } else if (currentFragment == bagPlanDetailFragment) { // 计划集包详情查看
            bagPlanDetailFragment.getPrintBagList();
        } else if (currentFragment == collectFragment) { // 手持集包
            collectFragment.getPrintBagList();
        } else if (currentFragment == blueBoxFragment) { // 蓝盒、板车集包
            blueBoxFragment.getPrintBagList();
        } else if (currentFragment == subDeptFragment) { // 分拨集包
            subDeptFragment.getPrintBagList();
        } else if (currentFragment == aoiFragment) { // AOI集包
            aoiFragment.getPrintBagList();
        } else if (currentFragment == quickFragment) { // 即时件集包
            quickFragment.getPrintBagList();
        }
        List<MixBuildBagBean> bagList = BuildBagUtils.getPrintBeanList();
        if (bagList != null && !bagList.isEmpty()) { // 有选择的打印包
            if (BuildBagUtils.printBagListHasBagNo()) { // 选择的包有包号
                showPrintConfirm();
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.build_bag_print_select_no_bagno));
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            if (currentFragment == planFragment) { // 按计划集包
                ToastUtil.showToast(getString(R.string.build_bag_print_select));
            } else {
                ToastUtil.showToast(getString(R.string.build_bag_print_no_build));
            }
        }
    }

    // 非计划集包-选择目的地
    protected void showBottomPopWithoutPlanDialog() {
        // Closes any showing instance first, so repeated calls from onStart or switchBuildModel
        // leave a single dialog.
        if (withoutPlanDialog != null && withoutPlanDialog.getDialog() != null
                && withoutPlanDialog.getDialog().isShowing()) {
            withoutPlanDialog.onDismiss();
        }
        // Each listener callback turns into one presenter call whose answer comes back through a
        // ...Result method. Every request except the employee check shows progress first.
        withoutPlanDialog = new BottomPopWithoutPlanDialog(this, new BottomPopWithoutPlanDialog.OnDialogListener() {
            @Override
            public void getBachInfo(int buildBagType) {
                showProgress();
                getPresenter().getBatchInfo(buildBagType, false);
            }

            @Override
            public void getSonDeptInfo() {
                showProgress();
                getPresenter().getSonDept();
            }

            @Override
            public void getTransInfo(boolean isAllCyclic, String deptCode) {
                showProgress();
                getPresenter().getTransInfo(isAllCyclic, deptCode);
            }

            @Override
            public void checkInputEmp(String empCode) {
                getPresenter().getAoiInfo(empCode);
            }

            @Override
            public void startBuildBag(String batchCode, FlowInBatchInfoBean flowInBatchInfoBean, String batchName,
                    BuildBagExtBean buildBagExtBean, CyclicDestBean cyclicDestBean) {
                gotoBuild(batchCode, flowInBatchInfoBean, batchName, buildBagExtBean, cyclicDestBean);
            }

            @Override
            public void getCurDeptCellInfo() {
                showProgress();
                getPresenter().getDeptAoiCellList();
            }

            // The chosen cells become the upload list, and the intercept scene is set before
            // submitting. The answer arrives in submitCollectorListResult.
            @Override
            public void startBuildFromCell(List<MixBuildBagBean> listCell) {
                showProgress();
                List<CellBuildBean> selectList = BuildBagUtils.getSelectUploadList(listCell);
                HeaderSupplementUtils.setInterceptScene("12405");
                getPresenter().submitCollectorList(selectList);
            }
        });
        withoutPlanDialog.show();
    }

    @Override
    public void getDeptAoiCellListResult(List<MixBuildBagBean> list, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // Results are applied only while the non-plan dialog still shows. A result that
            // arrives after it closed is dropped, apart from the success sound.
            if (withoutPlanDialog != null && withoutPlanDialog.getDialog() != null
                    && withoutPlanDialog.getDialog().isShowing()) {
                withoutPlanDialog.updateCellList(list);
            }
        }
    }

    @Override
    public void submitCollectorListResult(PlanBuildBagSubmitResp resp, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // On success the dialog closes, the static build state is cleared, and only then is
            // the response stored for the success screen that opens next.
            withoutPlanDialog.onDismiss();
            MediaPlayHelper.playSuccessVoice();
            BuildBagUtils.clearStatic();
            BuildBagUtils.setSubmitResp(resp);
            startActivity(BuildBagSuccessActivity.class);
        }
    }

    @Override
    public void getTransInfoResult(List<CyclicDestBean> list, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            if (withoutPlanDialog != null && withoutPlanDialog.getDialog() != null
                    && withoutPlanDialog.getDialog().isShowing()) {
                withoutPlanDialog.updateTransDestList(list);
            }
        }
    }

    /**
     * Same as getTransInfoResult, but also passes on the quick tag that the dialog uses for the
     * quick-mode list.
     */
    @Override
    public void getTransInfoResultForQuick(List<CyclicDestBean> list, String quickTag, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            if (withoutPlanDialog != null && withoutPlanDialog.getDialog() != null
                    && withoutPlanDialog.getDialog().isShowing()) {
                withoutPlanDialog.updateTransDestListForQuick(list, quickTag);
            }
        }
    }

    /**
     * The stored type is read with 200 as the default here, not 100. The dialog closes before the
     * type-specific request starts.
     */
    private void gotoBuild(String batchCode, FlowInBatchInfoBean flowInBatchInfoBean, String batchName,
            BuildBagExtBean buildBagExtBean, CyclicDestBean cyclicDestBean) {
        int buildBagType = PreferenceUtils.getInt("sp_key_build_bag_type", 200);
        withoutPlanDialog.onDismiss();
        switch (buildBagType) {
            case 200:
            case 203:
                showProgress();
                getPresenter().getTempBagInfoBySelect(batchCode, flowInBatchInfoBean, buildBagType, batchName);
                break;
            case 201:
                // A 201 destination that already has a description starts in the blue box locally
                // with mode 1. Without one, the server is asked for a temp bag first.
                if (StringUtil.isNotBlank(cyclicDestBean.getDestDescr())) {
                    switchFragment("BuildBagBlueBoxFragment");
                    blueBoxFragment.startBuild(cyclicDestBean, null, 1);
                } else {
                    showProgress();
                    getPresenter().getTempBagInfoBySelectDest(cyclicDestBean, buildBagType);
                }
                break;
            case 300:
            case 301:
                showProgress();
                getPresenter().getTempBagInfoBySelectSH(batchCode, buildBagType, buildBagExtBean);
                break;
            case 400:
                // Type 400 needs no server lookup. A bare bean carrying only the type is enough
                // for switchAndInitFrag to open the sub-main fragment.
                MixBuildBagBean buildBagBean = new MixBuildBagBean();
                buildBagBean.setBuildBagType(400);
                switchAndInitFrag(buildBagBean);
                break;
            case 500:
                showProgress();
                // The quick mode sends the destination code and batch code. Its answer comes back
                // through getTempBagInfoByTimelinessResult.
                getPresenter().getTempBagInfoForQuick(cyclicDestBean.getDestCode(), batchCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void getTempBagInfoBySelectDestResult(MixBuildBagBean buildBagBean, boolean showTip,
            BaseException e) {
        cancelProgress();
        // Unlike the other temp-bag callbacks, a failure here also returns the screen to the empty
        // fragment.
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            switchFragment("BuildBagEmptyFragment");
        } else {
            // showTip means the server found an existing temp bag, so the user chooses between
            // deleting it and resuming it. Without the tip, the blue box opens at once with mode
            // 2.
            if (showTip) {
                showBuildTipCyclic(buildBagBean);
            } else {
                switchFragment("BuildBagBlueBoxFragment");
                blueBoxFragment.startBuild(null, buildBagBean, 2);
            }
        }
    }

    /**
     * Index 0 deletes the temp bag on the server, and deleteTempBagResult then opens a fresh bag
     * for the same destination. Any other index resumes the found bag in the blue box with mode 2.
     * The right label is passed before the left one.
     */
    private void showBuildTipCyclic(MixBuildBagBean buildBagBean) {
        // The prompt text is filled with the bag's destination code only.
        String content = String.format(getString(R.string.build_bag_hm_tip), buildBagBean.getBagDestCode());
        String left = getString(R.string.build_bag_hm_tip_left);
        String right = getString(R.string.build_bag_hm_tip_right);
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (i == 0) {
                    showProgress();
                    getPresenter().deleteTempBag(buildBagBean);
                } else {
                    switchFragment("BuildBagBlueBoxFragment");
                    blueBoxFragment.startBuild(null, buildBagBean, 2);
                }
            }
        }, getString(R.string.warm_prompt), content, false, right, left);
    }

    @Override
    public void getTempBagInfoBySelectResult(MixBuildBagBean buildBagBean, boolean showTip,
            BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // Same choice as the blue-box flow, except that a resumed bag opens in the collect
            // fragment.
            if (showTip) {
                showBuildTip(buildBagBean);
            } else {
                switchFragment("BuildBagHMCollectFragment");
                collectFragment.setStartBuild(buildBagBean);
            }
        }
    }

    /**
     * Collect-mode version of the delete-or-resume prompt. Index 0 deletes, and any other index
     * resumes in the collect fragment.
     */
    private void showBuildTip(MixBuildBagBean buildBagBean) {
        String content = String.format(getString(R.string.build_bag_hm_tip), buildBagBean.getBagDestCode());
        String left = getString(R.string.build_bag_hm_tip_left);
        String right = getString(R.string.build_bag_hm_tip_right);
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (i == 0) {
                    showProgress();
                    getPresenter().deleteTempBag(buildBagBean);
                } else {
                    switchFragment("BuildBagHMCollectFragment");
                    collectFragment.setStartBuild(buildBagBean);
                }
            }
        }, getString(R.string.warm_prompt), content, false, right, left);
    }

    /**
     * Quick-mode version of the same prompt. A resumed bag opens in the quick fragment.
     */
    private void showBuildTipQuick(MixBuildBagBean buildBagBean) {
        String content = String.format(getString(R.string.build_bag_hm_tip), buildBagBean.getBagDestCode());
        String left = getString(R.string.build_bag_hm_tip_left);
        String right = getString(R.string.build_bag_hm_tip_right);
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (i == 0) {
                    showProgress();
                    getPresenter().deleteTempBag(buildBagBean);
                } else {
                    switchFragment("BuildBagQuickFragment");
                    quickFragment.setStartBuild(buildBagBean);
                }
            }
        }, getString(R.string.warm_prompt), content, false, right, left);
    }

    @Override
    public void getTempBagInfoBySelectSHResult(MixBuildBagBean tempBagInfoBeanQueryResult,
            boolean isAddShow, BuildBagExtBean buildBagExtBean, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrMsg());
        } else {
            // The HQ code, collector and destination from the ext bean are copied onto the
            // returned bag, because deleteTempBagResult later copies exactly these for types 300
            // and 301. If either object is null, nothing opens and only the progress is hidden.
            if (tempBagInfoBeanQueryResult != null && buildBagExtBean != null) {
                tempBagInfoBeanQueryResult.setBagDestHqCode(buildBagExtBean.getHqCode());
                tempBagInfoBeanQueryResult.setMainCollectorCode(buildBagExtBean.getMainCollectorCode());
                tempBagInfoBeanQueryResult.setCollectorName(buildBagExtBean.getRealCollectorName());
                tempBagInfoBeanQueryResult.setBagDestCode(buildBagExtBean.getBagDestCode());
                // With isAddShow, a returned bag that lists waybills asks whether to add them. An
                // empty list asks delete-or-resume instead. Without the flag, the bag opens
                // directly.
                if (isAddShow) { // 是否展示包含清单
                    if (tempBagInfoBeanQueryResult.getCellWaybillList() != null
                            && !tempBagInfoBeanQueryResult.getCellWaybillList().isEmpty()) { // 有清单
                        showBuildSHAddCell(tempBagInfoBeanQueryResult);
                    } else { // 弹出集包tip
                        showBuildTipSH(tempBagInfoBeanQueryResult);
                    }
                } else {
                    switchAndInitFrag(tempBagInfoBeanQueryResult);
                }
            }
        }
    }

    /**
     * Quick-mode answer to gotoBuild type 500. It offers delete-or-resume when showTip is set, and
     * otherwise opens the quick fragment.
     */
    @Override
    public void getTempBagInfoByTimelinessResult(MixBuildBagBean tempBagInfoBeanQueryResult,
            boolean showTip, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            if (showTip) {
                showBuildTipQuick(tempBagInfoBeanQueryResult);
            } else {
                switchFragment("BuildBagQuickFragment");
                quickFragment.setStartBuild(tempBagInfoBeanQueryResult);
            }
        }
    }

    // 分拨清单数据回来，弹框是否添加到当前分拨集包中
    private void showBuildSHAddCell(MixBuildBagBean tempBagInfoBean) {
        // The text receives the destination code and the waybill count. A bag for D1 listing 3
        // waybills is formatted with "D1" and 3.
        String content = String.format(getString(R.string.build_bag_aoi_tip), tempBagInfoBean.getBagDestCode(),
                tempBagInfoBean.getCellWaybillList().size());
        String left = getString(R.string.build_bag_aoi_left);
        String right = getString(R.string.build_bag_aoi_right);
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog =
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        // Index 0 turns the bag into type 301 and drops its waybill list, so the
                        // AOI fragment opens without them. Any other index asks the server to add
                        // the waybills, and addWaybillToBagResult opens the bag afterwards.
                        if (0 == index) {
                            tempBagInfoBean.setBuildBagType(301);
                            tempBagInfoBean.setCellWaybillList(null);
                            switchAndInitFrag(tempBagInfoBean);
                        } else {
                            showProgress();
                            getPresenter().addWaybillToBag(tempBagInfoBean);
                        }
                    }
                }, getString(R.string.warm_prompt), content, false, right, left);
    }

    @Override
    public void addWaybillToBagResult(MixBuildBagBean tempBagInfoBean, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            switchAndInitFrag(tempBagInfoBean);
        }
    }

    /**
     * Sub-dept/AOI version of the delete-or-resume prompt. Resuming goes through
     * switchAndInitFrag, so the bag's type decides the fragment.
     */
    private void showBuildTipSH(MixBuildBagBean buildBagBean) {
        String content = String.format(getString(R.string.build_bag_hm_tip), buildBagBean.getBagDestCode());
        String left = getString(R.string.build_bag_hm_tip_left);
        String right = getString(R.string.build_bag_hm_tip_right);
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (i == 0) {
                    showProgress();
                    getPresenter().deleteTempBag(buildBagBean);
                } else {
                    switchAndInitFrag(buildBagBean);
                }
            }
        }, getString(R.string.warm_prompt), content, false, right, left);
    }

    // 处理之后跳转到显示清单
    @Override
    public void switchAndInitFrag(MixBuildBagBean buildBagBean) {
        switch (buildBagBean.getBuildBagType()) {
            case 300:
                switchFragment("BuildBagSubDeptFragment");
                subDeptFragment.setStartBuild(buildBagBean);
                break;
            case 301:
                switchFragment("BuildBagAoiFragment");
                aoiFragment.setStartBuild(buildBagBean);
                break;
            case 400:
                switchFragment("BuildBagSubMainFragment");
                subMainFragment.setStartBuild(buildBagBean);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after a temp bag was deleted from one of the prompts. A new bean is built that keeps
     * only the fields the target fragment needs to start again for the same destination.
     */
    @Override
    public void deleteTempBagResult(MixBuildBagBean buildBagBean, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // If the deleted bag was the cached resume bag, the cache is cleared so onRequestData
            // will not try to reopen it.
            if (TextUtils.equals(buildBagBean.getBagId(), BuildBagUtils.getBuildBagId())) { // 删除Task
                BuildBagUtils.setBuildBagId(null);
            }
            // The fresh bean carries the old bag's type but not its bag ID, so the fragment starts
            // without the deleted bag's ID.
            MixBuildBagBean deleteBean = new MixBuildBagBean();
            deleteBean.setBuildBagType(buildBagBean.getBuildBagType());
            switch (buildBagBean.getBuildBagType()) {
                case 200:
                case 202:
                case 203:
                    deleteBean.setBagDestCode(buildBagBean.getBagDestCode());
                    deleteBean.setBagLabel(buildBagBean.getBagLabel());
                    deleteBean.setBagLabelName(buildBagBean.getBagLabelName());
                    deleteBean.setBagFlowCode(buildBagBean.getBagFlowCode());
                    deleteBean.setBagMark(buildBagBean.getBagMark());
                    deleteBean.setBagLimitTypeCode(buildBagBean.getBagLimitTypeCode());
                    deleteBean.setBatchGroup(buildBagBean.getBatchGroup());
                    deleteBean.setBatchGroupName(buildBagBean.getBatchGroupName());
                    deleteBean.setPlanId(buildBagBean.getPlanId());
                    switchFragment("BuildBagHMCollectFragment");
                    collectFragment.setStartBuild(deleteBean);
                    break;
                case 201:
                    deleteBean.setBagDestCode(buildBagBean.getBagDestCode());
                    deleteBean.setBagMark(buildBagBean.getBagMark());
                    deleteBean.setBagLimitTypeCode(buildBagBean.getBagLimitTypeCode());
                    deleteBean.setPlanId(buildBagBean.getPlanId());
                    deleteBean.setBagType(buildBagBean.getBagType());
                    deleteBean.setBagDestType(buildBagBean.getBagDestType());
                    switchFragment("BuildBagBlueBoxFragment");
                    blueBoxFragment.startBuild(null, deleteBean, 2);
                    break;
                case 300:
                    deleteBean.setBagDestHqCode(buildBagBean.getBagDestHqCode());
                    deleteBean.setBagDestCode(buildBagBean.getBagDestCode());
                    switchAndInitFrag(deleteBean);
                    break;
                case 301:
                    deleteBean.setCollectorName(buildBagBean.getCollectorName());
                    deleteBean.setMainCollectorCode(buildBagBean.getMainCollectorCode());
                    deleteBean.setBagDestCode(buildBagBean.getBagDestCode());
                    switchAndInitFrag(deleteBean);
                    break;
                case 400:
                    switchAndInitFrag(deleteBean);
                    break;
                case 500:
                    deleteBean.setBagDestCode(buildBagBean.getBagDestCode());
                    deleteBean.setBagLabel(buildBagBean.getBagLabel());
                    deleteBean.setBagLabelName(buildBagBean.getBagLabelName());
                    deleteBean.setBagFlowCode(buildBagBean.getBagFlowCode());
                    deleteBean.setBagMark(buildBagBean.getBagMark());
                    deleteBean.setBagLimitTypeCode(buildBagBean.getBagLimitTypeCode());
                    deleteBean.setBatchGroup(buildBagBean.getBatchGroup());
                    deleteBean.setBatchGroupName(buildBagBean.getBatchGroupName());
                    deleteBean.setPlanId(buildBagBean.getPlanId());
                    switchFragment("BuildBagQuickFragment");
                    quickFragment.setStartBuild(deleteBean);
                    break;
                default:
                    // Other types return to the plan list and fetch batches with auto-select off,
                    // so the picker is shown unless the no-operation path handles it.
                    showFragment(planFragment);
                    showProgress();
                    getPresenter().getBatchInfo(buildBagBean.getBuildBagType(), false);
                    break;
            }
        }
    }

    @Override
    public void getBatchInfoResult(MixBuildBagConfigQueryResp buildBagConfigQueryResp, boolean autoSelect,
            BaseException e) {
        // Serves both the plan list and the non-plan dialog. On success the batch lists are
        // rewritten first, and the result then goes to the no-operation handling, to the plan
        // fragment, or to the dialog.
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            // 更新退出、暂无批次UI
            if (withoutPlanDialog != null) {
                withoutPlanDialog.updateUIAfterRequestFail();
            }
        } else {
            // An empty or null config list does nothing beyond hiding progress. No sound plays and
            // no dialog opens.
            if (buildBagConfigQueryResp.getBuildBagConfigList() != null
                    && !buildBagConfigQueryResp.getBuildBagConfigList().isEmpty()) {
                MediaPlayHelper.playSuccessVoice();
                // Besides returning the selected batch, this call replaces the response's T+0 list
                // and possibly its T+N list with tagged copies. Everything after it reads those
                // copies.
                BatchInfoBean batchInfoBean = getLastBatchInfoBean(buildBagConfigQueryResp);
                // 超过最大非集包时间下来批次
                if (batchInfoBean != null && BuildNoOperateUtils.isHasNoOperateGetBatchTag()) {
                    noOperateProcess(buildBagConfigQueryResp, batchInfoBean);
                } else { // 正常处理
                    if (currentFragment == planFragment) { // 按计划集包
                        if (batchInfoBean != null) {
                            // The cached batch is restored only if its group matches and the batch
                            // date string contains the stored weekday as text. With weekday 3 and
                            // a date containing "3", the saved batch is restored.
                            if (TextUtils.equals(BuildBagUtils.getBuildBagBatch(), batchInfoBean.getBatchGroup())
                                    && batchInfoBean.getBatchDate().contains(String.valueOf(BuildBagUtils.getBatchDayOfWeek()))) {
                                // 是否有保存未完成的集包
                                planFragment.setBatchInfo(buildBagConfigQueryResp, batchInfoBean,
                                        BuildBagUtils.getBatchDayOfWeek());
                                // The cache is cleared once used, so a later batch fetch does not
                                // restore it again.
                                BuildBagUtils.setBuildBagBatch(null);
                            } else if (PreferenceUtils.getBoolean("key_use_default_batch", false)
                                    && batchInfoBean.getBatchDate().contains(String.valueOf(planFragment.curDayOfWeek))
                                    && autoSelect) {
                                // The default-batch preference auto-selects only when the request
                                // asked for auto-select and the batch runs on the plan fragment's
                                // current weekday.
                                planFragment.setBatchInfo(buildBagConfigQueryResp, batchInfoBean,
                                        planFragment.curDayOfWeek);
                            } else {
                                showPopPlanDialog(buildBagConfigQueryResp);
                            }
                        } else {
                            showPopPlanDialog(buildBagConfigQueryResp);
                        }
                    } else {
                        // Outside plan mode the batches feed the non-plan dialog directly.
                        withoutPlanDialog.setBatchInfo(buildBagConfigQueryResp);
                    }
                }
            }
        }
    }

    /**
     * 无操作超时之后获取批次时单独处理：
     * 只有一个T+0或只有一个T+N批次，或当前界面已是该批次时，不再弹出批次选择框
     */
    private void noOperateProcess(MixBuildBagConfigQueryResp buildBagConfigQueryResp, BatchInfoBean batchInfoBean) {
        // Any of four cases clears the tag and keeps the current screen: a single T+0 batch and no
        // T+N list, no T+0 list and a single T+N batch, or a selected group equal to the plan
        // fragment's batch code or to the detail fragment's bag batch. Otherwise the picker opens,
        // and the tag stays set until a batch is picked there.
        if ((buildBagConfigQueryResp.getBuildBagConfigList().size() == 1
                && buildBagConfigQueryResp.getBuildBagConfigTList() == null)
                || (buildBagConfigQueryResp.getBuildBagConfigList() == null
                        && buildBagConfigQueryResp.getBuildBagConfigTList().size() == 1)
                || TextUtils.equals(batchInfoBean.getBatchGroup(), planFragment.curBatchCode)
                || (bagPlanDetailFragment.buildBagBean != null && TextUtils.equals(batchInfoBean.getBatchGroup(),
                        bagPlanDetailFragment.buildBagBean.getBatchGroup()))) {
            BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
        } else {
            showPopPlanDialog(buildBagConfigQueryResp);
        }
    }

    // 返回上次选择的批次
    private BatchInfoBean getLastBatchInfoBean(MixBuildBagConfigQueryResp buildBagConfigQueryResp) {
        // Splits the config list into T+0 (list) and T+N (listB) and drops T+N batches named ALL.
        // It marks the current group, or else the cached group, as selected and tags neighbours.
        // Example: T+0 Z, A, B, C with current B gives Z=OV, A=PRE, B selected, C=NEXT, and info
        // is a copy of B. A cached group that comes before the current one stays selected, and
        // info ends as the current group's copy.
        BatchInfoBean info = null;
        BatchInfoBean infoB = null;
        List<BatchInfoBean> list = new ArrayList<>();
        List<BatchInfoBean> listB = new ArrayList<>();
        int tempPos = -1;
        int tempPosB = -1;
        for (int i = 0; i < buildBagConfigQueryResp.getBuildBagConfigList().size(); i++) {
            BatchInfoBean batchInfoBean = buildBagConfigQueryResp.getBuildBagConfigList().get(i);
            if (TextUtils.equals(batchInfoBean.getBatchType(), "2")) { // T+N批次
                // T+N batches named ALL, compared trimmed and upper-cased, are skipped entirely
                // and do not appear in the rewritten T+N list.
                if (!TextUtils.equals(batchInfoBean.getBatchGroup().trim().toUpperCase(),
                        "ALL")) { // ALL批次的不显示
                    // 返回list中当前选择或者缓存的NEXT
                    if (tempPosB != -1 && !TextUtils.equals(batchInfoBean.getBatchGroup().trim().toUpperCase(),
                            "ALL")) {
                        batchInfoBean.setBatchTag("NEXT");
                    }
                    if (TextUtils.equals(batchInfoBean.getBatchGroup(), buildBagConfigQueryResp.getCurrentTNetBatchGroup())) { // 当前选择
                        batchInfoBean.setSelect(true);
                        infoB = new BatchInfoBean();
                        BuildBagUtils.cloneBatchInfo(infoB, batchInfoBean);
                        tempPosB = listB.size();
                    }
                    // 无当前选择
                    if (TextUtils.equals(batchInfoBean.getBatchGroup(), buildBagConfigQueryResp.getLastTNetBatchGroup())
                            && tempPosB == -1) { // 缓存的
                        batchInfoBean.setSelect(true);
                        infoB = new BatchInfoBean();
                        BuildBagUtils.cloneBatchInfo(infoB, batchInfoBean);
                        tempPosB = listB.size();
                    }
                    // Marks the item just before the selected one as PRE. Repeating this on later
                    // items rewrites the same item.
                    if (tempPosB >= 1) { // 存在前项添加标记
                        listB.get(tempPosB - 1).setBatchTag("PRE");
                    }
                    listB.add(batchInfoBean);
                }
            } else { // T+0
                // 返回list中当前选择或者缓存的NEXT
                if (tempPos != -1 && !TextUtils.equals(batchInfoBean.getBatchGroup().trim().toUpperCase(),
                        "ALL")) {
                    batchInfoBean.setBatchTag("NEXT");
                }
                if (TextUtils.equals(batchInfoBean.getBatchGroup(), buildBagConfigQueryResp.getCurrentBatchGroup())) { // 当前选择
                    batchInfoBean.setSelect(true);
                    info = new BatchInfoBean();
                    BuildBagUtils.cloneBatchInfo(info, batchInfoBean);
                    tempPos = list.size();
                }
                // 无当前选择
                if (TextUtils.equals(batchInfoBean.getBatchGroup(), buildBagConfigQueryResp.getLastBatchGroup()) && tempPos == -1) { // 缓存的
                    batchInfoBean.setSelect(true);
                    info = new BatchInfoBean();
                    BuildBagUtils.cloneBatchInfo(info, batchInfoBean);
                    tempPos = list.size();
                }
                if (tempPos >= 1) { // 存在前项添加标记
                    list.get(tempPos - 1).setBatchTag("PRE");
                }
                list.add(batchInfoBean);
            }
        }
        // 计算T+0列表过期
        boolean isTag = false;
        // Second pass over T+0. With no selection every tag is cleared. Otherwise untagged,
        // unselected items before the PRE item become OV unless the over-time switch is on, and
        // ALL batches never keep a tag.
        for (int i = 0; i < list.size(); i++) {
            BatchInfoBean batchInfoBean = list.get(i);
            if (tempPos == -1) {
                batchInfoBean.setBatchTag(null);
            } else {
                if (!isTag) {
                    isTag = TextUtils.equals(batchInfoBean.getBatchTag(), "PRE");
                }
                if (!TextUtils.equals(batchInfoBean.getBatchTag(), "PRE")
                        && !TextUtils.equals(batchInfoBean.getBatchTag(), "NEXT")
                        && !batchInfoBean.isSelect()) {
                    if (!isTag && !CheckOpenUtils.getInstance().getBatchOverTimeSelectSwitch()) {
                        batchInfoBean.setBatchTag("OV");
                    }
                    if (TextUtils.equals(batchInfoBean.getBatchGroup().trim().toUpperCase(),
                            "ALL")) {
                        batchInfoBean.setBatchTag(null);
                    }
                }
            }
        }
        // The response now holds only T+0 batches in its main list. T+N batches move to the T
        // list, which is replaced only when at least one exists.
        buildBagConfigQueryResp.setBuildBagConfigList(list);
        // 计算T+N列表过期
        if (!listB.isEmpty()) {
            boolean isTagB = false;
            // Same expiry marking for T+N as the T+0 pass above, tracked with its own PRE flag.
            for (int i = 0; i < listB.size(); i++) {
                BatchInfoBean batchInfoBean = listB.get(i);
                if (tempPosB == -1) {
                    batchInfoBean.setBatchTag(null);
                } else {
                    if (!isTagB) {
                        isTagB = TextUtils.equals(batchInfoBean.getBatchTag(), "PRE");
                    }
                    if (!TextUtils.equals(batchInfoBean.getBatchTag(), "PRE")
                            && !TextUtils.equals(batchInfoBean.getBatchTag(), "NEXT")
                            && !batchInfoBean.isSelect()) {
                        if (!isTagB && !CheckOpenUtils.getInstance().getBatchOverTimeSelectSwitch()) {
                            batchInfoBean.setBatchTag("OV");
                        }
                        if (TextUtils.equals(batchInfoBean.getBatchGroup().trim().toUpperCase(),
                                "ALL")) {
                            batchInfoBean.setBatchTag(null);
                        }
                    }
                }
            }
            buildBagConfigQueryResp.setBuildBagConfigTList(listB);
        }
        // When both kinds are selected they are merged. A T+0 group A1 named Morning with T+N
        // group N2 returns name "Morning+N2" and group "A1+N2". Otherwise whichever copy exists is
        // returned, or null.
        if (info != null && infoB != null) {
            // 拼接返回
            info.setBatchGroupName(info.getBatchGroupName() + "+" + infoB.getBatchGroup());
            info.setBatchGroup(info.getBatchGroup() + "+" + infoB.getBatchGroup());
            return info;
        } else {
            return info != null ? info : infoB;
        }
    }

    @Override
    public void getBatchInfo(int buildBagType) {
        showProgress();
        getPresenter().getBatchInfo(buildBagType, false);
    }

    @Override
    public void showBuildBagPlanDialog(MixBuildBagConfigQueryResp buildBagConfigQueryResp) {
        // A null response refetches plan batches with type 100 instead of opening an empty picker.
        if (buildBagConfigQueryResp == null) { // 暂无数据，直接刷新计划列表
            getBatchInfo(100);
        } else {
            showPopPlanDialog(buildBagConfigQueryResp);
        }
    }

    public void showPopPlanDialog(MixBuildBagConfigQueryResp buildBagConfigQueryResp) {
        // Replaces any showing picker. The listener closes over this response, so the selected
        // batch is applied together with the lists it came from.
        if (popPlanDialog != null && popPlanDialog.getDialog() != null && popPlanDialog.getDialog().isShowing()) {
            popPlanDialog.onDismiss();
        }
        popPlanDialog =
                new BottomPopPlanDialog(BuildBagActivity.this, buildBagConfigQueryResp,
                        new BottomPopPlanDialog.OnDialogListener() {
                            @Override
                            public void setSelectBatch(BatchInfoBean batchInfoBean, int dayOfWeek) {
                                popPlanDialog.onDismiss();
                                // A pick made after a timeout while on the detail page first
                                // returns to the plan list, then clears the tag so later batch
                                // results take the normal path.
                                if (BuildNoOperateUtils.isHasNoOperateGetBatchTag() && currentFragment == bagPlanDetailFragment
                                ) { // 重置
                                    switchFragment("BuildBagByPlanFragment");
                                }
                                BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
                                planFragment.setBatchInfo(buildBagConfigQueryResp, batchInfoBean, dayOfWeek);
                            }
                        });
        popPlanDialog.show();
    }

    @Override
    public void getSonDeptResult(List<DeptInfoBean> list, BaseException e) {
        // Sub-department list for the non-plan dialog. Like the other list callbacks, it is
        // applied only while the dialog shows.
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            if (withoutPlanDialog != null && withoutPlanDialog.getDialog() != null
                    && withoutPlanDialog.getDialog().isShowing()) {
                withoutPlanDialog.setSonDeptList(list);
            }
        }
    }

    @Override
    public void getAoiInfoResult(GetAoiCollectorCode getAoiCollectorCode, BaseException e) {
        // Collector info for the employee code that was scanned or entered in the AOI option. It
        // fills the dialog only while the dialog shows.
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            if (withoutPlanDialog != null && withoutPlanDialog.getDialog() != null
                    && withoutPlanDialog.getDialog().isShowing()) {
                withoutPlanDialog.setBuildBagEmpInfo(getAoiCollectorCode);
            }
        }
    }

    // 不可手持集包的运单，弹框展示
    @Override
    public void showScanBagNoDialog(long positionCode, WaybillEntity waybillEntity) {
        // While a bind dialog is open, a second request is ignored, and scans keep going to the
        // open one through onHandleData.
        if (bindBagDialog != null && bindBagDialog.isShowing()) {
            return;
        }
        bindBagDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String content) {
                // Confirm and the dialog's own edit result both go through checkToBuild. Cancel
                // closes the dialog and empties the main input.
                if (!isCancel) {
                    checkToBuild(content, waybillEntity, positionCode);
                } else {
                    bindBagDialog.dismiss();
                    edtCInputUnit.getEditText().setText("");
                }
            }

            @Override
            public void onEditTextResult(String content) {
                checkToBuild(content, waybillEntity, positionCode);
            }
        });
        bindBagDialog.setEditTextHint(getString(R.string.prebuild_scan_bag_only));
        // Confirm starts disabled. checkToBuild enables it again after it rejects a bag number.
        bindBagDialog.setBtnConfirmEnable(false);
        bindBagDialog.setTipVisibility(true);
        bindBagDialog.setBtnConfirmTextColor(R.color.Color_B);
        bindBagDialog.setTip(Html.fromHtml(getString(R.string.build_bag_scan_tip)));
        bindBagDialog.setTitle(getString(R.string.build_bag_scan_title));
    }

    private void checkToBuild(String bagNo, WaybillEntity waybillEntity, long positionCode) {
        // A value that is not a package number keeps the dialog open, shows the error, empties the
        // field and enables confirm, so the user can retry.
        if (!WayBillUtils.isPackageNo(bagNo)) {
            MediaPlayHelper.playErrorVoice();
            bindBagDialog.setErrorTipVisibility(true);
            bindBagDialog.setErrorTip(getString(R.string.prebuild_scan_valid_bag));
            bindBagDialog.onEditText("");
            bindBagDialog.setBtnConfirmEnable(true);
            return;
        }
        // The scanned bag number is written onto the waybill before it is rebuilt, so the
        // rebuilding fragment receives it on the entity.
        waybillEntity.setPhycalBagNo(bagNo);
        bindBagDialog.dismiss();
        // 重新集包
        if (currentFragment == planFragment) {
            planFragment.buildAgain(waybillEntity, positionCode);
        } else if (currentFragment == collectFragment) {
            collectFragment.buildAgain(waybillEntity, positionCode);
        } else if (currentFragment == blueBoxFragment) {
            blueBoxFragment.buildAgain(waybillEntity, positionCode);
        }
    }

    // 重写返回
    @Override
    protected void setBackListener() {
        // If building the back prompt throws, the screen still closes, so back never leaves the
        // user stuck.
        try {
            onBackDialog();
        } catch (Exception e) {
            Log.i(TAG, "setBackListener :" + e);
            finish();
        }
    }

    private void onBackDialog() {
        // Clears the input first. Then a screen that is already finishing or destroyed closes
        // without showing a prompt.
        edtCInputUnit.setEditText("");
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
            finish();
            return;
        }
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // On confirm, the plan detail page goes back to the plan list and refreshes its
                // temp list. Any other fragment caches its resume data and closes the screen.
                if (1 == i) {
                    if (currentFragment == bagPlanDetailFragment) { // 计划集包详情返回计划列表
                        switchFragment("BuildBagByPlanFragment");
                        planFragment.getTempListForDetailBack();
                    } else {
                        saveCurBuildTag();
                        finish();
                    }
                }
            }
        }, getString(R.string.build_unit_dialog_repeat_confirm));
    }

    @Override
    protected void onPause() {
        // Pause time is recorded only for the plan list and detail pages. Other modes store 0, so
        // their time away cannot trigger the timeout check in onResume.
        super.onPause();
        // 计算集包页面时间
        if (currentFragment == planFragment || currentFragment == bagPlanDetailFragment) {
            // 如果是计划集包记录启动时间
            BuildNoOperateUtils.setPauseTime(DateUtil.getCurrentTime());
        } else {
            BuildNoOperateUtils.setPauseTime(0L);
        }
    }

    @Override
    protected void onResume() {
        // A timeout on the plan pages sets the no-operation tag and refetches batches, and the
        // result is then handled by noOperateProcess.
        super.onResume();
        // 是计划集包或者计划详情，并且无操作超时
        if ((currentFragment == planFragment || currentFragment == bagPlanDetailFragment)
                && BuildNoOperateUtils.isSHowTimeOutTip()) {
            BuildNoOperateUtils.setHasNoOperateGetBatchTag(true);
            showProgress();
            getBatchInfo(100);
        }
    }

    @Override
    protected void onDestroy() {
        // The fragments are removed before the superclass is destroyed, and the pause time is
        // reset so the timeout check does not carry over to the next visit. A Bluetooth scan that
        // is still running is stopped here.
        cleanAllFragment();
        super.onDestroy();
        BuildNoOperateUtils.setPauseTime(0L);
        if (mScanner != null) {
            mScanner.stopScan(this);
        }
    }

    private void cleanAllFragment() {
        // Each fragment is removed and its field nulled in a single transaction. Fields that are
        // already null are skipped.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (planFragment != null) {
            transaction.remove(planFragment);
            planFragment = null;
        }
        if (bagPlanDetailFragment != null) {
            transaction.remove(bagPlanDetailFragment);
            bagPlanDetailFragment = null;
        }
        if (emptyFragment != null) {
            transaction.remove(emptyFragment);
            emptyFragment = null;
        }
        if (collectFragment != null) {
            transaction.remove(collectFragment);
            collectFragment = null;
        }
        if (blueBoxFragment != null) {
            transaction.remove(blueBoxFragment);
            blueBoxFragment = null;
        }
        if (subDeptFragment != null) {
            transaction.remove(subDeptFragment);
            subDeptFragment = null;
        }
        if (aoiFragment != null) {
            transaction.remove(aoiFragment);
            aoiFragment = null;
        }
        if (subMainFragment != null) {
            transaction.remove(subMainFragment);
            subMainFragment = null;
        }
        if (quickFragment != null) {
            transaction.remove(quickFragment);
            quickFragment = null;
        }
        // Committing while allowing state loss avoids the exception a plain commit raises once
        // instance state has been saved, which can be the case during destroy.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the input on every return to the screen.
        edtCInputUnit.setEditText("");
        // 从完成页面返回的
        if (currentFragment != null && BuildBagUtils.isIsFragmentVisibleFromFinish()) {
            if (currentFragment == planFragment) { // 按计划集包
                BuildBagUtils.setIsFragmentVisibleFromFinish(false);
                planFragment.requestBatchForShow();
            } else if (currentFragment == bagPlanDetailFragment) { // 计划集包详情
                BuildBagUtils.setIsFragmentVisibleFromFinish(false);
                // An empty tag lands in switchFragment's default branch, which shows the plan
                // list.
                switchFragment("");
                planFragment.requestBatchForShow();
            } else if (currentFragment == collectFragment) { // 手持集包
                collectFragment.updateUIFromFinish();
            } else if (currentFragment == subDeptFragment) { // 分拨集包
                // Sub-dept and AOI also reopen the destination dialog after refreshing, so the
                // next bag can be chosen.
                subDeptFragment.updateUIFromFinish();
                showBottomPopWithoutPlanDialog();
            } else if (currentFragment == aoiFragment) { // AOI集包
                aoiFragment.updateUIFromFinish();
                showBottomPopWithoutPlanDialog();
            } else if (currentFragment == subMainFragment) { // 小集包
                subMainFragment.updateUIFromFinish();
            } else if (currentFragment == blueBoxFragment) { // 蓝盒、板车集包
                blueBoxFragment.updateUIFromFinish();
            } else if (currentFragment == quickFragment) { // 即时件集包
                quickFragment.updateUIFromFinish();
            }
        }
        // When WayBillUtils.isOverTime() is false, the counter stored under key_build_bag_tc_to_bn
        // is reset to 0.
        if (!WayBillUtils.isOverTime()) {
            PreferenceUtils.putInt("key_build_bag_tc_to_bn", 0);
        }
    }

    private void showPrintConfirm() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Index 1 goes on to the Bluetooth flow. Any other index cancels without printing.
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (1 == index) {
                    showBluetoothDialog();
                }
            }
        }, getString(R.string.build_bag_print_tip_title), getString(R.string.build_bag_print_tip), false,
                getString(R.string.prebuild_bag_print_dlg_ok), getString(R.string.prebuild_back));
    }

    /**
     * Set only in showBluetoothDialog. connectPrinter reads it, and it is only called after that
     * assignment.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created when a printer has to be found by scanning. onDestroy stops it if it exists.
     */
    public IScalesScanner mScanner;

    private BtSPP mBtSpp;

    @Override
    protected void onStop() {
        // Stops the printer link whenever the screen leaves view. The next print connects again
        // through showBluetoothDialog.
        super.onStop();
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    /**
     * Brings printer-link status back to the activity. The weak reference lets the activity be
     * collected while messages are still pending, and each case checks that it still exists.
     */
    private static class BtHandler extends Handler {

        private final WeakReference<BuildBagActivity> mActivity;

        BtHandler(BuildBagActivity activity) {
            mActivity = new WeakReference<BuildBagActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 接收子线程发送的数据
            if (msg.what == 1) {
                // arg1 3 calls onConnected and arg1 4 calls onConnectFail. Other values are
                // ignored.
                switch (msg.arg1) {
                    // 连接成功
                    case 3:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    // 连接失败
                    case 4:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showBluetoothDialog() {
        // A device without Bluetooth gets a long toast and prints nothing.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this,
                    R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
        } else {
            // If the last connection succeeded, the cached address is used directly and the device
            // scan is skipped.
            if (PrinterCacheUtils.isLastConnectSuccess()) {
                connectPrinter(PrinterCacheUtils.getPrinterAddress());
            } else {
                mScanner = new ScalesScanner();
                final SingleScannerDialog singleScannerDialog
                        = new SingleScannerDialog(this, mScanner);
                singleScannerDialog.show();
                // Picking a device caches its address for the next print, connects, and then stops
                // the scan.
                singleScannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                    @Override
                    public void onSelectDevice(String mac) {
                        PrinterCacheUtils.setPrinterAddress(mac);
                        connectPrinter(mac);
                        mScanner.stopScan(BuildBagActivity.this);
                    }
                });
                singleScannerDialog.setDialogTitle(getString(R.string.bt_print_title));
                mScanner.startScan(this);
            }
        }
    }

    public void onConnectFail() {
        // Hides the loading dialog that connectPrinter showed before connecting.
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    private void connectPrinter(String mac) {
        // The device comes from the adapter that showBluetoothDialog just fetched. If none is
        // returned, the cached address is reset and nothing is shown.
        final BluetoothDevice device = this.mBluetoothAdapter.getRemoteDevice(mac);
        if (device == null) {
            PrinterCacheUtils.setPrinterAddress("");
            return;
        }
        showLoadingDialog(getString(R.string.build_unit_bag_print));
        mBtSpp.connect(device);
    }


    public void onConnected() {
        // Prints every bag in the shared print list once the link is up. JH-type bags take the
        // container label path and the rest take the advance-bag label. A tracking event and a
        // success toast follow each bag.
        hideLoadingDialog();
        // The flag is 1 only when key_pre_build_dialog is stored as "0". With the default "1" it
        // passes 0.
        boolean openOrCloseBag =
                "0".equals(PreferenceUtils.getString("key_pre_build_dialog", "1"));
        for (MixBuildBagBean buildBagBean : BuildBagUtils.getPrintBeanList()) {
            // TC标签打印 新标签
            if (isJHBuild(buildBagBean)) {
                jhBuildPrint(buildBagBean, openOrCloseBag ? 1 : 0);
            } else { //托运网标签打印
                // 预打包标签
                final AdvanceBuildBagInfoPrintBean bagInfoBean =
                        new AdvanceBuildBagInfoPrintBean();
                bagInfoBean.setBagNo(buildBagBean.getBagNo()); //袋号
                // Bag type 1 prints its numeric type. Every other bag prints its label instead.
                if (buildBagBean.getBagType() == 1) {
                    bagInfoBean.setBagType(String.valueOf(buildBagBean.getBagType()));
                } else {
                    bagInfoBean.setBagType(buildBagBean.getBagLabel());
                }
                // Example: destination D1 with collector C1 gives "D1-C1". A non-empty bag mark
                // replaces the whole string.
                String bagDestCode = buildBagBean.getBagDestCode();
                if (!TextUtils.isEmpty(buildBagBean.getCollectorName())) {
                    bagDestCode = bagDestCode + "-" + buildBagBean.getCollectorName();
                }
                if (!TextUtils.isEmpty(buildBagBean.getBagMark())) {
                    bagDestCode = buildBagBean.getBagMark();
                }
                bagInfoBean.setBagFlagRemark(bagDestCode); //标记
                bagInfoBean.setCount(0); //运单数量
                bagInfoBean.setBagDirection(buildBagBean.getBagDestCode()); //包方向

                mBtSpp.printAdvanceBuildBag(bagInfoBean, openOrCloseBag ? 1 : 0);
            }
            SfGatherUtils.getInstance().buildBagPrePrint(buildBagBean.getBagDestCode(), buildBagBean.getBagMark(),getClass().getName());
            ToastUtil.showToast(getString(R.string.prebuild_print_success));
        }
    }

    // TC标签打印
    private void jhBuildPrint(MixBuildBagBean bagBean, int openOrCloseBag) {
        // Builds one container label for a JH-type bag. The mark falls back to the destination,
        // and the waybill count is printed as 0.
        PreBuildContainerPrintInfoBean printInfoBean = new PreBuildContainerPrintInfoBean();
        printInfoBean.setContainerNo(bagBean.getBagNo());// 袋号
        String bagDestCode = bagBean.getBagDestCode(); //目的地
        String bigNetMark = bagDestCode;
        if (!TextUtils.isEmpty(bagBean.getBagMark())) { //标记
            bigNetMark = bagBean.getBagMark();
        }
        printInfoBean.setContainerFlagRemark(bigNetMark);// 标记
        printInfoBean.setBuildOrgCode(bagBean.getOrgCode());// 营业部
        printInfoBean.setWaybillCount(0); // 运单数量
        printInfoBean.setDirectionNo(bagBean.getBagFlowCode()); //流向代码
        printInfoBean.setContainerType("buildBag");
        // A destination without "-" gets the limit type as a prefix. Limit T4 with destination D1
        // prints "T4-D1", while "T4-D1" is kept as it is.
        String bagDestCode1 = bagBean.getBagDestCode();
        if (!bagBean.getBagDestCode().contains("-")) {
            bagDestCode1 = bagBean.getBagLimitTypeCode() + "-" + bagBean.getBagDestCode();
        }
        printInfoBean.setContainerDirection(bagDestCode1); // 袋码
        // 云打印开关未开启时走容器打印
        if (!SwitchManager.Companion.getInstance().switchIsOpen("cloudPrintSwitch")) {
            List<PreBuildContainerPrintInfoBean> list = new ArrayList<>();
            list.add(printInfoBean);
            mBtSpp.containerPrintWithCloud(list, openOrCloseBag);
        } else {
            // 大网模式的标签打印
            mBtSpp.BigNetModelPrint(printInfoBean, openOrCloseBag);
            ToastUtil.showToast(getString(R.string.prebuild_print_success));
        }
    }

    private boolean isJHBuild(MixBuildBagBean buildBagBean) {
        // Types 100 and 200–203 count as JH bags and use jhBuildPrint. All other types use the
        // advance-bag label.
        return buildBagBean.getBuildBagType() == 100
                || buildBagBean.getBuildBagType() == 200
                || buildBagBean.getBuildBagType() == 201
                || buildBagBean.getBuildBagType() == 202
                || buildBagBean.getBuildBagType() == 203;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results, including the settings screen's, on to the visible fragment, since the
        // fragments' own requests come back through the activity.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showProgress() {
        // showProgress and cancelProgress also set the requesting flag, so each presenter request
        // brackets both the flag and the loading dialog.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    public void updateScanEnable(boolean enable) {
        // Public so fragments can switch scanning on and off through this activity.
        setScanEnable(enable);
    }

    @Override
    public BuildBagContract.Presenter createPresenter() {
        // The presenter answers this view through the BuildBagContract.View callbacks implemented
        // above.
        return new BuildBagPresenter();
    }
}
