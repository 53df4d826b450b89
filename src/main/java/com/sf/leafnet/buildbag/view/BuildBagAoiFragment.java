/*
 * Runs an AOI bag-building screen. Each scan goes through onScanResult into onHandleData. A bag
 * number binds or replaces the bag's number. A waybill either gets looked up through the presenter
 * or, if it is already in the list, has its son/mother group queried so the user can delete it.
 * Presenter callbacks update the shared buildBagBean and its local mirror waybillBeanList, then
 * refresh the adapter, the detail panel and the slide-to-unlock bar. Waybills with son/mother
 * parts go to CommonDialogActivity under request code 6. Sliding the bar and confirming commits
 * the temporary bag and opens the success screen.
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
import com.sf.basebiz.bean.AoiBean;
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
import com.sf.leafnet.buildbag.presenter.impl.BuildBagAoiPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagAoiContact;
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
 * AOI集包Fragment
 */
public class BuildBagAoiFragment extends BaseFragment<BuildBagAoiContact.View, BuildBagAoiContact.Presenter> implements
        BuildBagAoiContact.View, View.OnClickListener, SlideToUnlockView.CallBack {
    private static final String TAG = "RefactorBuildAddWaybillA";
    /**
     * Request code for the BuildUnitActivity opened in onClick; its result carries the new bag
     * number under "key_unit". The son/mother dialog uses the literal 6 instead.
     */
    private static final int REQUEST_CODE_SCAN_PACKAGE = 0;
    private TextView tvBagDestCode;
    private TextView tvBagNo;
    private TextView tvSwitchTip;
    private LinearLayout llWaybillInfo;
    private TextView tvWaybill;
    private TextView tvWaybillSortCode;
    private TextView tvWaybillWeight;
    private TextView tvWaybillType;
    private TextView tvWaybillDest;
    private ListViewForScrollView lvWaybill;
    private BuildBagWaybillAdapter waybillAdapter;
    private SlideUnlockView unlockView;
    /**
     * The bag being built. setStartBuild sets it, and addWaybillToBagOrCreateResult replaces it
     * with the returned bag. Most presenter calls pass this bag or its bag id.
     */
    private MixBuildBagBean buildBagBean;
    private TwoButtonDialog commonDialog;
    private TwoButtonDialog repeatDialog;
    /**
     * Local display copy of the bag's waybills. Repeat detection, the adapter and resetData all
     * read it. It is final, so the same instance is handed to replaceList every time.
     */
    private final List<MixBuildBagWaybillBean> waybillBeanList = new ArrayList<>();
    /**
     * Cleared at the start of every scan; querySubMainWaybillSuccess reads it to choose between
     * its two single-waybill delete messages.
     */
    private boolean mIsRequestRepeat = false;
    // 是否正在请求接口中
    private boolean isRequesting = false;
    /**
     * Host callback for switching fragments and opening the config dialog. It stays null after the
     * no-argument constructor until onPrepareView takes it from the host activity.
     */
    private IBuildBagSwitchFragment switchFragment;
    private CommonBuildBagInfo mBuildBagInfo;
    /**
     * Main collector code of the current bag, copied in setStartBuild; isSameEmp compares the AOI
     * employee code against it.
     */
    private String mainCollector;

    public BuildBagAoiFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor; onPrepareView fills in
     * switchFragment in that case.
     */
    public BuildBagAoiFragment() {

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
        tvBagDestCode = rootView.findViewById(R.id.tvBagDestCode);
        tvBagNo = rootView.findViewById(R.id.tvBagNo);
        // The same each-upload switch also makes onHandleData reject bag-number scans, so the hint
        // changes with it.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint_upload));
        } else {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint));
        }
        LinearLayout layoutSwitch = rootView.findViewById(R.id.llSwitch);
        tvSwitchTip = rootView.findViewById(R.id.tvSwitchTip);
        llWaybillInfo = rootView.findViewById(R.id.llWaybillInfo);
        tvWaybill = rootView.findViewById(R.id.tvWaybill);
        tvWaybillSortCode = rootView.findViewById(R.id.tvWaybillSortCode);
        tvWaybillWeight = rootView.findViewById(R.id.tvWaybillWeight);
        tvWaybillType = rootView.findViewById(R.id.tvWaybillType);
        tvWaybillDest = rootView.findViewById(R.id.tvWaybillDest);
        lvWaybill = rootView.findViewById(R.id.lvWaybill);
        waybillAdapter = new BuildBagWaybillAdapter(mContext);
        lvWaybill.setAdapter(waybillAdapter);
        ImageView imvSwitchWaybill = rootView.findViewById(R.id.imv_single_list_switch);
        // Toggles between the single-waybill detail panel and the full list. Whichever view is
        // visible gets hidden, and the tip text and icon then describe the view the user can
        // switch back to.
        layoutSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (llWaybillInfo.getVisibility() == View.VISIBLE) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    llWaybillInfo.setVisibility(View.GONE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_single);
                    imvSwitchWaybill.setBackgroundResource(R.mipmap.ic_switch_waybill_info);
                } else {
                    lvWaybill.setVisibility(View.GONE);
                    llWaybillInfo.setVisibility(View.VISIBLE);
                    tvSwitchTip.setText(R.string.build_bag_waybill_show_list);
                    imvSwitchWaybill.setBackgroundResource(R.mipmap.ic_switch_waybill_list);
                }
            }
        });
        // Fallback for the no-argument constructor: use the host activity only if it implements
        // the switch interface, otherwise leave it null.
        if (switchFragment == null && getActivity() instanceof IBuildBagSwitchFragment) {
            switchFragment = (IBuildBagSwitchFragment) getActivity();
        }
        TextView tvConfig = rootView.findViewById(R.id.tvBuildConfig);
        tvConfig.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Null check needed because no host may provide the switch interface.
                if (switchFragment != null) {
                    switchFragment.showBuildBagConfigDialog();
                }
            }
        });

        unlockView = rootView.findViewById(R.id.unlockView);
        // Sliding starts disabled; updateLockView and resetData enable it only once the bag holds
        // waybills.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);
        unlockView = rootView.findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
    }

    @Override
    public void onScanResult(String inputStr) {
        super.onScanResult(inputStr);
        onHandleData(inputStr);
    }

    /**
     * Loads a bag into the screen; a null bag makes the host switch to the empty fragment instead.
     * Otherwise it stores the bag and shows "destination/collector", using "-" when the collector
     * name is null. It then clears the detail panel, copies the bag's waybills into the local list
     * and sets the slide bar. Scans expect this to have run with a non-null bag, because
     * packageNoInput and the presenter calls read buildBagBean.
     */
    public void setStartBuild(MixBuildBagBean bagBean) {
        if (bagBean == null) {
            switchFragment.switchFragment("BuildBagEmptyFragment");
            return;
        }
        buildBagBean = bagBean;
        // 设置拦截场景
        HeaderSupplementUtils.setInterceptScene("12405");
        mainCollector = buildBagBean.getMainCollectorCode();
        String emp = buildBagBean.getCollectorName() == null ? "-" : buildBagBean.getCollectorName();
        tvBagDestCode.setText(buildBagBean.getBagDestCode() + "/" + emp);
        tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
        ((TextView) rootView.findViewById(R.id.tvHMBatch)).setText(R.string.build_bag_sh_aoi);
        // The detail panel may still show the last waybill of the previous bag, so it is reset to
        // the empty placeholder.
        clearLastInfo();
        waybillBeanList.clear();
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);
        updateLockView();
    }

    private void clearLastInfo() {
        tvWaybill.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillSortCode.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillWeight.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillType.setText(getString(R.string.prebuild_empty_tips_with_line));
        tvWaybillDest.setText(getString(R.string.prebuild_empty_tips_with_line));
    }

    /**
     * Enables sliding and shows the count only when the bag's own waybill list is non-empty. For
     * example, 4 waybills give the numbered slide text with "4"; a null or empty list keeps the
     * default text and disables sliding. Unlike resetData, it reads buildBagBean rather than
     * waybillBeanList.
     */
    private void updateLockView() {
        String text = getString(R.string.prebuild_batch_bags);
        boolean isEnable = false;
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            isEnable = true;
            text = String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(buildBagBean.getWaybillVoList().size()));
        }
        unlockView.setSlidEnable(isEnable);
        unlockView.setSlidText(text);
    }

    public void setBagDestCode(String destCode) {
        tvBagDestCode.setText(destCode);
    }

    /**
     * Reflects the local list, which after son/mother scans can hold entries the bag's own list
     * does not.
     */
    public boolean isScanListEmpty() {
        return waybillBeanList.isEmpty();
    }

    @Override
    public BuildBagAoiContact.Presenter createPresenter() {
        return new BuildBagAoiPresenter();
    }

    /**
     * Checks run in this order: drop repeats flagged by RepeatScanUtils, dismiss a stale delete
     * dialog, then classify the input as bag number, waybill or invalid. Next it blocks while a
     * request or commonDialog is pending. Finally it either handles an already listed waybill or
     * queries a new one. A bag number is handled before the isRequesting check. The method is
     * synchronized so scans arriving on different threads are processed one at a time.
     */
    private synchronized void onHandleData(String inputStr) {
        mIsRequestRepeat = false;
        // Input that RepeatScanUtils flags is dropped silently, with no sound or toast.
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }
        // 设置拦截场景
        HeaderSupplementUtils.setInterceptScene("12405");
        // A new scan supersedes an open delete confirmation; cancelProgress also clears the
        // isRequesting flag that the earlier showProgress set.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
            cancelProgress();
        }
        // Bag numbers are tested before waybill formats, so an input matching both patterns is
        // treated as a bag number.
        if (WayBillUtils.isPackageNo(inputStr)) {
            if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
                // 开关打开时不支持扫描袋号
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_bag_each_upload_no_scan_package_no);
                return;
            }
            packageNoInput(inputStr);
            return;
        } else if (WayBillUtils.isWaybillNo(inputStr) || WayBillUtils.isColdMaterialsNO(inputStr)) {
            // do nothing , 运单正则校验通过
        } else {
            // Neither a waybill nor a cold-materials number: error sound and toast, nothing sent.
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
            return;
        }

        // Only one request at a time: isRequesting is true between showProgress and
        // cancelProgress. An open commonDialog also blocks new waybills, so its pending action
        // cannot be overtaken.
        if (isRequesting) {
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        } else if (commonDialog != null && commonDialog.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        Log.i("BuildUnitTag", "RefactorBuildAddWaybillA # onHandleData do inputStr:" + inputStr);
        // From here on the parsed number is used, not the raw input. The repeat check runs only
        // when the parsed value passes isWaybillNo, so other accepted inputs go straight to the
        // lookup.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputStr);
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            // Index of the first matching entry. For example, with list [A, B, C] and a scan of B
            // it is 1, and the son/mother query carries that index through to the delete.
            int repeat = isRepeatScan(waybillEntity.getWaybill());
            if (repeat > -1) {
                MediaPlayHelper.playRepeatVoice();
                showProgress();
                getPresenter().querySonMotherWaybill(repeat, waybillEntity);
                return;
            }
        }
        // 当前容器号目的地数据
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode(tvBagDestCode.getText().toString().trim());
        showProgress();
        getPresenter().queryWaybillInfo(waybillEntity.getWaybill());
    }

    /**
     * Linear search for the first entry with this number; returns -1 for an empty list or no
     * match. Null entries are skipped, and TextUtils.equals tolerates null numbers.
     */
    private int isRepeatScan(String waybillNo) {
        int repeatIndex = -1;
        if (waybillBeanList.isEmpty()) return repeatIndex;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean waybillBean = waybillBeanList.get(i);
            if (waybillBean == null) continue;
            if (TextUtils.equals(waybillNo, waybillBean.getWaybillNo())) {
                repeatIndex = i;
                break;
            }
        }
        return repeatIndex;
    }

    public void getPrintBagList() {
        BuildBagUtils.updateMixBagBeanList(null, buildBagBean);
    }

    /**
     * Rejects the bag's current number and bags without an id. If the bag already has a non-blank
     * number, a replace confirmation is shown. Otherwise the number is bound directly: a bag with
     * a blank number scanning "456" binds at once, while one holding "123" asks first.
     */
    private void packageNoInput(String packageNo) {
        if (TextUtils.equals(buildBagBean.getBagNo(), packageNo)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_with_same_no);
            return;
        }
        if (TextUtils.isEmpty(buildBagBean.getBagId())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_bag_no_bag_id_delivery);
            return;
        }
        if (StringUtil.isNotBlank(buildBagBean.getBagNo())) {
            showChangeBagNo(packageNo);
            return;
        }
        showProgress();
        getPresenter().bindBagNo(buildBagBean, packageNo);
    }

    // 新袋号，提示是否更换袋号
    private void showChangeBagNo(String newBagNo) {
        // Only one commonDialog is tracked, so an open one is dismissed before the field is
        // reassigned.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String content = String.format(getString(R.string.prebuild_change_bag_no_content), newBagNo);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                // Button 1 binds the new number; any other button leaves the bag number unchanged
                // and sends nothing.
                if (1 == buttonId) {
                    showProgress();
                    getPresenter().bindBagNo(buildBagBean, newBagNo);
                }
            }
        }, content, "");
    }

    @Override
    public void aoiEmpCodeResult(RlsWaybillBean rlsWaybillBean, AoiBean aoiBean) {
        // The AOI result only starts the collector check; the upload itself happens in
        // checkSonMather.
        addPackage(rlsWaybillBean, aoiBean);
    }

    /**
     * On error, BuildBagUtils.getErrorTipFormat maps the code: type 0 shows a toast of "code
     * message", type 1 offers a forced retry, and other types show a plain dialog. On success, the
     * returned bag replaces buildBagBean. The local list is rebuilt from it, the added waybill
     * moves to the top, and the detail panel shows it.
     */
    @Override
    public void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean bagBean, long waybillMask, BaseException error) {
        // Called first so isRequesting is cleared on both the error and the success path.
        cancelProgress();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            int type = BuildBagUtils.getErrorTipFormat(error.getErrCode());
            if (type == 0) {
                String content = error.getErrCode() + " " + error.getErrMsg();
                ToastUtil.showToast(content);
            } else {
                showErrorTip(waybillEntity, type, error.getErrMsg(), waybillMask);
            }
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        buildBagBean = bagBean;
        waybillBeanList.clear();
        if (buildBagBean.getWaybillVoList() != null) {
            waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        }
        tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
        // Must run before replaceList so the adapter receives the reordered list.
        updateWaybillListToShow(waybillEntity.getWaybill());
        waybillAdapter.replaceList(waybillBeanList);
        updateLockView();
        updateWaybillInfoView(waybillEntity, waybillMask);
    }

    /**
     * Moves the first entry matching the number to the front, e.g. [A, B, C] with C becomes [C, A,
     * B]. If no entry matches, the list is left as is.
     */
    private void updateWaybillListToShow(String waybillNo) {
        int index = -1;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean bean = waybillBeanList.get(i);
            if (TextUtils.equals(waybillNo, bean.getWaybillNo())) {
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


    /**
     * Type 1 offers a retry of the same add with forceLoad set on the same entity and mask. Any
     * other type shows a dialog whose buttons do nothing.
     */
    private void showErrorTip(WaybillEntity waybillEntity, int type, String tipMsg, final long waybillMask) {
        // 1为强制上传,其它为通用弹框
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (type == 1) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    if (1 == buttonId) {
                        showProgress();
                        // Flags the same entity so the identical presenter call is repeated as a
                        // forced upload.
                        waybillEntity.setForceLoad(true);
                        getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillEntity,waybillMask);
                    }
                }
            }, tipMsg, false);
        } else {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                }
            }, tipMsg, true);
        }
    }

    private void updateWaybillInfoView(WaybillEntity waybillEntity, long waybillMask) {
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillEntity.getWaybill(), 3));
        tvWaybillSortCode.setText(waybillEntity.getSortCode());
        tvWaybillWeight.setText(waybillEntity.getRealWeightQty());
        // The type text is derived from the waybill mask, not from the entity.
        tvWaybillType.setText(BuildBagUtils.getWaybillTypeDisc(waybillMask));
        tvWaybillDest.setText(BuildBagUtils.getWaybillDestInfo(waybillEntity));
    }

    /**
     * More than one related number gives the group message with the count; otherwise
     * mIsRequestRepeat picks one of the single-waybill messages. Confirming deletes the whole
     * group, e.g. all 3 numbers of a 3-item list, or just the scanned waybill. Either way the bag
     * id and repeat index are passed along. The progress started in onHandleData stays up while
     * the dialog is open; any button other than 1 cancels it.
     */
    @Override
    public void querySubMainWaybillSuccess(int repeat, WaybillEntity waybillEntity, List<String> sonMotherWaybillList) {
        String msg;
        if (sonMotherWaybillList != null && sonMotherWaybillList.size() > 1) {
            msg = String.format(getString(R.string.dialog_delete_son_mother_waybill),
                    "" + sonMotherWaybillList.size());
        } else if (mIsRequestRepeat) {
            msg = String.format(getString(R.string.build_unit_delete_waybill), waybillEntity.getWaybill());
        } else {
            msg = String.format(getString(R.string.build_unit_delete_waybill_single), waybillEntity.getWaybill());
        }
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                if (buttonId == 1) {
                    if (sonMotherWaybillList != null && sonMotherWaybillList.size() > 1) {
                        getPresenter().deleteRepeatScan(sonMotherWaybillList, buildBagBean.getBagId(), repeat);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(waybillEntity.getWaybill());
                        getPresenter().deleteRepeatScan(list, buildBagBean.getBagId(), repeat);
                    }
                } else {
                    cancelProgress();
                }
            }
        }, null, msg);
    }

    /**
     * Driven by the size passed in (the local list size). Size 0 disables sliding but still shows
     * the numbered text with "0".
     */
    private void resetData(int size) {
        // 容器有数据才能滑动
        unlockView.setSlidEnable(size > 0);
        unlockView.setSlidText(String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(size)));
    }

    /**
     * Continues only when FastClickUtils.isFastClick() returns true. It then opens
     * BuildUnitActivity with the bag id, and the result comes back under
     * REQUEST_CODE_SCAN_PACKAGE.
     */
    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, BuildUnitActivity.class);
        intent.putExtra("KEY_BAG_ID", buildBagBean.getBagId());
        startActivityForResult(intent, REQUEST_CODE_SCAN_PACKAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned unit number becomes the bag number, and the slide bar is refreshed from the
        // local list size.
        if (requestCode == REQUEST_CODE_SCAN_PACKAGE && resultCode == Activity.RESULT_OK) {
            String unitNum = data.getStringExtra("key_unit");
            buildBagBean.setBagNo(unitNum);
            tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
            resetData(waybillBeanList.size());
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // 子母件删改
            ((BuildBagActivity) getActivity()).updateScanEnable(true);
            // Scanning, disabled in gotoSubMainCommonDlg, is re-enabled before this null check, so
            // the screen does not stay locked when no data returns.
            if (data == null) return;
            if (data.getBooleanExtra("scan_son_waybill_finish", false)
                    && data.hasExtra("son_waybill_list")) {
                // Adopt a bag id returned by the dialog so later presenter calls use it.
                if (data.hasExtra("key_bag_id")) {
                    buildBagBean.setBagId(data.getStringExtra("key_bag_id"));
                }
                subMainWaybillScanResult(data);
            }
        }

    }

    // 子母件扫描后的结果
    private void subMainWaybillScanResult(Intent intent) {
        ArrayList<String> waybillList = intent.getStringArrayListExtra("son_waybill_list");
        RefactorBuildBagCache.clearTempBuildBagInfo();
        if (waybillList != null && !waybillList.isEmpty()) {
            for (String waybill : waybillList) {
                MixBuildBagWaybillBean popBean = new MixBuildBagWaybillBean();
                popBean.setWaybillNo(waybill);
                waybillBeanList.add(popBean);
            }
            waybillAdapter.replaceList(waybillBeanList);
            resetData(waybillBeanList.size());
            setSfGatherScanWaybill(waybillList.get(0), "0", "0");
        }
    }

    @Override
    public CommonBuildBagInfo getCommonBuildBagInfo() {
        return mBuildBagInfo;
    }

    private void setSfGatherScanWaybill(String waybill, String isExp, String type) {
        // The last argument is always "1" for this screen.
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybill, isExp, type, "1");
    }

    //校验AOI
    private void addPackage(RlsWaybillBean rlsWaybillBean, AoiBean aoiBean) {
        final WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
        String tip;
        if (aoiBean == null) {
            tip = getString(R.string.build_aoi_emp_null);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    if (buttonId == 1) {
                        checkSonMather(rlsWaybillBean);
                    } else if (buttonId == 0) {
                        setSfGatherScanWaybill(waybillEntity.getWaybill(), "1", "3");
                    }
                }
            }, tip, false);
        } else if (isSameEmp(aoiBean)) {
            checkSonMather(rlsWaybillBean);
        } else {
            MediaPlayHelper.playErrorVoice();
            tip = String.format(getString(R.string.build_aoi_emp_cod_no), aoiBean.getEmpCodeOnly());
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    if (buttonId == 1) {
                        checkSonMather(rlsWaybillBean);
                    } else if (buttonId == 0) {
                        setSfGatherScanWaybill(waybillEntity.getWaybill(), "1", "3");
                    }
                }
            }, tip, false);
        }
    }

    /**
     * An empty mainCollector returns false, so a bag without a main collector always shows the
     * mismatch dialog when the AOI is present.
     */
    private boolean isSameEmp(AoiBean aoiBean) {
        if (aoiBean == null) return false;
        if (TextUtils.isEmpty(mainCollector)) return false;
        return TextUtils.equals(mainCollector, aoiBean.getEmpCodeOnly());
    }

    /**
     * 校验是否存在子母件运单，否则生成临时集包或上传运单
     * interceptType: 拦截编号，可扩展；1:表示子运单信息；
     */
    private void checkSonMather(RlsWaybillBean rlsWaybillBean) {
        // Clears any list left from an earlier waybill before deciding.
        if (RefactorBuildBagCache.getLetterWaybillList() != null) {
            RefactorBuildBagCache.getLetterWaybillList().clear();
        }
        // Only intercept type "1" with a non-empty related list goes to the son/mother dialog;
        // everything else is added directly.
        if (rlsWaybillBean.getSonMotherInfo() != null
                && TextUtils.equals(rlsWaybillBean.getSonMotherInfo().getInterceptType(), "1")
                && !rlsWaybillBean.getSonMotherInfo().getSonMotherList().isEmpty()) {
            gotoSubMainCommonDlg(rlsWaybillBean);
        } else {
            createTempBagOrWaybillUpload(rlsWaybillBean);
        }
    }

    /**
     * 子母件删改，跳转到公共弹框
     */
    private void gotoSubMainCommonDlg(RlsWaybillBean rlsWaybillBean) {
        // Builds an upload bean of type "15" with one entry per related waybill. Each entry copies
        // the scanned waybill's department, city, transit and sort codes and its mask, which is 0
        // when attributes are missing. Bag-level fields come from buildBagBean. The bean is
        // published through the static UploadWaybillBean.mUploadBean, and scanning stays disabled
        // until onActivityResult handles request code 6.
        UploadWaybillBean<BuildBagUploadAllZmjBean> uploadBean = new UploadWaybillBean<>();
        uploadBean.setType("15");
        BuildBagUploadAllZmjBean uploadZmjBean = new BuildBagUploadAllZmjBean();
        List<MixBuildBagUploadWaybillBean> uploadWaybillBeans = new ArrayList<>();
        WaybillEntity wayBillEntity = rlsWaybillBean.getNumberBean();
        List<String> subWaybillNos = rlsWaybillBean.getSonMotherInfo().getSonMotherList();
        long waybillMask = rlsWaybillBean.getWaybillAttributes() != null ? rlsWaybillBean.getWaybillAttributes().getWaybillMask() : 0;
        for (String subWaybillNo : subWaybillNos) {
            MixBuildBagUploadWaybillBean uploadWaybillBean = new MixBuildBagUploadWaybillBean();
            uploadWaybillBean.setWaybillNo(subWaybillNo);
            uploadWaybillBean.setDestDeptCode(wayBillEntity.getDeptCode());
            uploadWaybillBean.setDestCityCode(wayBillEntity.getCityCode());
            uploadWaybillBean.setDestTransCode(wayBillEntity.getTransitCode());
            uploadWaybillBean.setWaybillSortCode(wayBillEntity.getSortCode());
            uploadWaybillBean.setWaybillMask(waybillMask);
            uploadWaybillBeans.add(uploadWaybillBean);
        }
        uploadZmjBean.setWaybillList(uploadWaybillBeans);
        uploadZmjBean.setBuildBagType(buildBagBean.getBuildBagType());
        uploadZmjBean.setBagDestCode(buildBagBean.getBagDestCode());
        uploadZmjBean.setCollectorName(buildBagBean.getCollectorName());
        uploadZmjBean.setMainCollectorCode(buildBagBean.getMainCollectorCode());
        uploadBean.setT(uploadZmjBean);
        UploadWaybillBean.mUploadBean = uploadBean;
        // 用于单号弹框
        BuildUnitCache.setLetterWaybillList((ArrayList<String>) rlsWaybillBean.getSonMotherInfo().getSonMotherList());
        // 播放错误提示音
        MediaPlayHelper.playErrorVoice();
        // 拉起公共弹框
        ((BuildBagActivity) getActivity()).updateScanEnable(false);
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", BuildUnitCache.getLetterWaybillList());
        // Request code 6 is matched literally in onActivityResult.
        startActivityForResult(intent, 6);
    }


    // 生成临时集包或运单上传
    private void createTempBagOrWaybillUpload(RlsWaybillBean rlsWaybillBean) {
        showProgress();
        // Mask falls back to 0 when the waybill has no attributes.
        long waybillMask = rlsWaybillBean.getWaybillAttributes() != null ?
                rlsWaybillBean.getWaybillAttributes().getWaybillMask() : 0;
        getPresenter().addWaybillToBagOrCreate(buildBagBean, rlsWaybillBean.getNumberBean(), waybillMask);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared cache and the container destination keeps this screen's state out of
        // later lookups.
        RefactorBuildBagCache.clear();
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }

    @Override
    public void onUnlocked() {
        // Committing needs a non-blank destination; without one, the slider snaps back.
        if (!StringUtil.isNotBlank(tvBagDestCode.getText().toString().trim())) {
            ToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
            unlockView.resetView();
            return;
        }
        // 设置拦截场景
        HeaderSupplementUtils.setInterceptScene("12405");
        // Button 1 shows progress, records the commit with the waybill count and commits by bag
        // id; any other button resets the slider.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                if (buttonId == 1) {
                    showProgress();
                    InterchangeGatherUtils.collect("buildunit_jb", 0,
                            waybillBeanList.size(), getClass().getSimpleName(), getClass().getName());
                    getPresenter().commitTempBag(buildBagBean.getBagId());
                } else {
                    unlockView.resetView();
                }
            }
        }, "", getString(R.string.activity_add_waybill_affirm));
    }

    /**
     * Only when repeat is above -1, removes the first entry matching each deleted number: [A, B,
     * C] with [B, C] deleted becomes [A]. The adapter and slide count are refreshed on every
     * success; buildBagBean's own list is not changed here.
     */
    @Override
    public void deleteRepeatScanResult(List<String> deleteWaybillList, int repeat, BaseException error) {
        cancelProgress();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        if (repeat > -1) {
            for (String delete : deleteWaybillList) {
                int position = -1;
                for (int i = 0; i < waybillBeanList.size(); i++) {
                    if (delete.equals(waybillBeanList.get(i).getWaybillNo())) {
                        position = i;
                        break;
                    }
                }
                if (position > -1) {
                    waybillBeanList.remove(position);
                }
            }
        }
        waybillAdapter.replaceList(waybillBeanList);
        resetData(waybillBeanList.size());
    }

    @Override
    public void bindBagNoResult(String packageNo, BaseException error) {
        cancelProgress();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            // The bag number is updated only after the server accepts the binding.
            buildBagBean.setBagNo(packageNo);
            tvBagNo.setText(SplitNumberUtil.splitNumber(packageNo, 3));
        }
    }

    @Override
    public void commitTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException error) {
        cancelProgress();
        // The slider is reset whether the commit fails or succeeds.
        unlockView.resetView();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        // Wraps the single committed bag as the success list of a submit response for the success
        // screen.
        PlanBuildBagSubmitResp buildBagResp = new PlanBuildBagSubmitResp();
        List<MixBuildBagBean> bagBeanList = new ArrayList<>();
        bagBeanList.add(mixBuildBagBean);
        buildBagResp.setSuccessBagVoList(bagBeanList);
        // The static state is cleared before the new response is set, so the response survives;
        // the bag id is then cleared.
        BuildBagUtils.clearStatic();
        BuildBagUtils.setSubmitResp(buildBagResp);
        BuildBagUtils.setBuildBagId(null);
        startActivity(BuildBagSuccessActivity.class);
    }

    public void updateUIFromFinish() {
        // 设置拦截场景
        HeaderSupplementUtils.setInterceptScene("12405");
        // When BuildBagUtils reports the flag, passing null to setStartBuild sends the host to the
        // empty fragment.
        if (BuildBagUtils.isIsFragmentVisibleFromFinish()) {
            setStartBuild(null);
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }

    @Override
    public void showProgress() {
        // isRequesting mirrors the loading dialog; onHandleData reads it to reject scans while a
        // request is in flight.
        isRequesting = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isRequesting = false;
        hideLoadingDialog();
    }
}
