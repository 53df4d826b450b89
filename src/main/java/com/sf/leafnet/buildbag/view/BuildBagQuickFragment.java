/*
 * Runs the quick bag-building screen. It shows the current bag (destination, bag number, bound
 * container, scanned waybills), sends scanner input to the presenter, and finishes the bag through
 * a slide-to-unlock control. setStartBuild must run after onPrepareView, because it writes to the
 * views that initView looks up. Each scan handled in onHandleData is sorted into an RFID pocket
 * number, a little-box number, a package number or a waybill number, and leads to a confirmation
 * dialog or a presenter call. The presenter answers through the *Result callbacks, which update
 * buildBagBean, the local waybillBeanList and the views. The isRequest flag, set by showProgress
 * and cleared by cancelProgress, holds off new scans while a request is running.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Dialog;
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
import com.sf.leafnet.buildbag.presenter.impl.BuildBagQuickPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagQuickContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of BuildBagQuickContract. The host passed in as switchFragment handles fragment
 * switching, the build config dialog and the scan-bag-number dialog.
 */
public class BuildBagQuickFragment extends BaseFragment<BuildBagQuickContract.View, BuildBagQuickContract.Presenter> implements BuildBagQuickContract.View {

    private TextView tvQuickBuildModel;
    private TextView tvBagDestCode;
    private TextView tvBagRemark;
    private TextView tvContainerId;
    private TextView tvContainerTag;
    private TextView tvBagNo;
    private LinearLayout llWaybillInfo;
    private TextView tvWaybill;
    private TextView tvWaybillSortCode;
    private TextView tvWaybillWeight;
    private TextView tvWaybillType;
    private TextView tvWaybillDest;
    private TextView tvPackageFee;
    private ListViewForScrollView lvWaybill;
    /**
     * Created in initView and refilled from waybillBeanList through replaceList after every change
     * to that list.
     */
    private BuildBagWaybillAdapter waybillAdapter;
    private SlideUnlockView unlockView;
    /**
     * Holds the latest confirmation or error dialog. onHandleData rejects scans while it is
     * showing, and most dialog helpers dismiss the previous one before replacing this reference.
     */
    private TwoButtonDialog mCommonDlg;

    /**
     * Fragment-owned list of the bag's waybills. The adapter displays it and isRepeatScan searches
     * it. setStartBuild and addWaybillToBagOrCreateResult fill it by copying elements, so it is a
     * different list object from buildBagBean's own list until deleteRepeatScanResult points the
     * bean at it.
     */
    private final List<MixBuildBagWaybillBean> waybillBeanList = new ArrayList<>();

    /**
     * Set by showProgress and cleared by cancelProgress. While it is true, onHandleData drops
     * incoming scans.
     */
    private boolean isRequest = false;

    private TextView tvBuildStowage;

    /**
     * Offers removal of a waybill that was scanned again. It is kept apart from mCommonDlg so that
     * a new scan dismisses it instead of being blocked by it.
     */
    private TwoButtonDialog repeatDialog;

    private LinearLayout llSwitch;
    private TextView tvSwitchTip;
    private TextView tvBuildConfig;
    /**
     * The bag being built. A successful add replaces it with the bean the presenter returns, and
     * updateUIFromFinish blanks its identifying fields.
     */
    private MixBuildBagBean buildBagBean;
    private IBuildBagSwitchFragment switchFragment;

    public BuildBagQuickFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    /**
     * Loads a bag into the screen; a null bag makes the host switch to the empty fragment instead.
     * It resets the single-waybill panel, the container row, the list and the slider from the
     * bean, so any data from a previous bag is overwritten.
     */
    public void setStartBuild(MixBuildBagBean mixBuildBagBean) {
        if (mixBuildBagBean == null) {
            switchFragment.switchFragment("BuildBagEmptyFragment");
            return;
        }
        buildBagBean = mixBuildBagBean;
        HeaderSupplementUtils.setInterceptScene("12408");
        tvQuickBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());
        setTvQuickBuildModelImage();
        tvBagDestCode.setText(String.format(getString(R.string.prebuild_bag_mark_str), buildBagBean.getBagLimitTypeCode(), buildBagBean.getBagDestCode()));
        tvBagRemark.setText(String.format(getString(R.string.prebuild_bag_mark_str_mix), buildBagBean.getBagLimitTypeCode(), buildBagBean.getBagDestCode()));
        tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
        clearLastInfo();
        // The container row is filled only when an asset id is bound. Otherwise it is blanked so
        // that a previous bag's container does not remain on screen.
        if (StringUtil.isNotBlank(buildBagBean.getAssetId())) {
            updateContainerUI();
        } else {
            tvContainerId.setText("");
            tvContainerTag.setVisibility(View.GONE);
        }
        // The bean's waybills are copied into the local list rather than shared, so a null or
        // empty list from the bean simply leaves the local list empty.
        waybillBeanList.clear();
        if (buildBagBean.getWaybillVoList() != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            waybillBeanList.addAll(buildBagBean.getWaybillVoList());
        }
        waybillAdapter.replaceList(waybillBeanList);
        // The slider reads the bean's waybill list, so it is updated only after the bean has been
        // stored.
        updateLockView();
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

    private void initView() {
        tvQuickBuildModel = rootView.findViewById(R.id.tvQuickBuildModel);
        tvBagDestCode = rootView.findViewById(R.id.tvBagDestCode);
        tvBagRemark = rootView.findViewById(R.id.tvBagRemark);
        tvContainerId = rootView.findViewById(R.id.tvContainerId);
        tvContainerTag = rootView.findViewById(R.id.tvAssetTag);
        tvBagNo = rootView.findViewById(R.id.tvBagNo);
        // When the each-upload switch is on, package-number scans are refused in onHandleData, and
        // this hint is chosen to match that.
        if (CheckOpenUtils.getInstance().getEachUploadFVP21Switch()) {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint_upload));
        } else {
            tvBagNo.setHint(getString(R.string.build_bag_hm_tip_hint));
        }
        tvBuildStowage = rootView.findViewById(R.id.tvBuildStowage);
        // The stowage entry is always hidden on this screen.
        tvBuildStowage.setVisibility(View.GONE);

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
        // The slider starts disabled; updateLockView enables it once the bag holds at least one
        // waybill.
        unlockView.setSlidEnable(false);
    }

    private void initListener() {
        // Captured by the toggle listener below, which swaps its icon together with the visible
        // panel.
        ImageView imv_switch_waybill = rootView.findViewById(R.id.imv_single_list_switch);

        // Toggles between the single-waybill detail panel and the full list. Exactly one of the
        // two is visible after each click, and the tip text and icon point to the other view.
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

        tvBuildConfig.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switchFragment.showBuildBagConfigDialog();
            }
        });

        // Called when the slider reaches the end. If the prebuild RFID-bind switch is above zero
        // and no asset is bound, finishing is gated: a value of 1 asks for confirmation, commits
        // on choice 1 and resets the slider on any other choice, while any other positive value
        // only shows the strong message and resets the slider. If the switch is zero or below, or
        // an asset is already bound, the bag is committed directly.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() > 0 && TextUtils.isEmpty(buildBagBean.getAssetId())) {
                    if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() == 1) {
                        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                mCommonDlg.dismiss();
                                if (which == 1) {
                                    commit();
                                } else {
                                    unlockView.resetView();
                                }
                            }
                        }, getString(R.string.build_bag_bind_id_weak), false);
                    } else {
                        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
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

    /**
     * Sets the intercept scene to 12408, then overrides it with 12407 when the build bag type is
     * 203. It then shows progress, which also blocks scans, and asks the presenter to commit by
     * bag id; the answer arrives in commitTempBagResult.
     */
    private void commit() {
        HeaderSupplementUtils.setInterceptScene("12408");
        if (buildBagBean.getBuildBagType() == 203) {
            HeaderSupplementUtils.setInterceptScene("12407");
        }
        showProgress();
        getPresenter().commitTempBag(buildBagBean.getBagId());
    }

    /**
     * Picks the mode icon: mode 1 gives the single icon, mode 3 the team icon, and any other mode
     * keeps the mult icon. Bounds are set to the drawable's minimum size because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void setTvQuickBuildModelImage() {
        int mode = BuildBagUtils.getBuildMode();
        Drawable drawable = UiUtils.getDrawable(R.mipmap.ic_build_mult);
        if (mode == 1) {
            drawable = UiUtils.getDrawable(R.mipmap.ic_build_single);
        } else if (mode == 3) {
            drawable = UiUtils.getDrawable(R.mipmap.ic_build_team);
        }
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        tvQuickBuildModel.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_build_quick;
    }

    @Override
    public BuildBagQuickContract.Presenter createPresenter() {
        return new BuildBagQuickPresenter();
    }

    /**
     * Puts the placeholder text into every single-waybill field and hides the packaging fee line
     * until a waybill with a fee is shown.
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
     * Shows the formatted asset id with a tag. The tag reads the RFID text by default and the
     * little-box text when the build bag type is 203.
     */
    private void updateContainerUI() {
        tvContainerId.setText(BuildBagUtils.getFormatAssetId(buildBagBean.getAssetId()));
        tvContainerTag.setVisibility(View.VISIBLE);
        tvContainerTag.setText(R.string.build_bag_container_rfid_tag);
        if (buildBagBean.getBuildBagType() == 203) {
            tvContainerTag.setText(R.string.build_bag_little_tag);
        }
    }

    /**
     * Example: a bag with 5 waybills enables the slider, and its text is the number format filled
     * with 5. A null or empty list disables the slider and shows the batch-bags text. It reads
     * buildBagBean's list, not waybillBeanList, so callers update the bean before calling it.
     */
    private void updateLockView() {
        String text = getString(R.string.prebuild_batch_bags);
        boolean isSlideEnable = false;
        List<MixBuildBagWaybillBean> list = buildBagBean.getWaybillVoList();
        if (list != null && !buildBagBean.getWaybillVoList().isEmpty()) {
            text = String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(buildBagBean.getWaybillVoList().size()));
            isSlideEnable = true;
        }
        unlockView.setSlidEnable(isSlideEnable);
        unlockView.setSlidText(text);
    }

    public void getPrintBagList() {
        BuildBagUtils.updateMixBagBeanList(null, buildBagBean);
    }

    /** 接收到扫描的结果 **/
    @Override
    public void onScanResult(String barcodeResult) {
        // The base class handles the scan first, then the barcode goes through the same path as
        // any other input.
        super.onScanResult(barcodeResult);
        onHandleData(barcodeResult);
    }

    /**
     * Synchronized so that two scans cannot run the classification at the same time. Scans that
     * RepeatScanUtils marks as repeats are dropped without any tone, and nothing happens while
     * isRequest is set.
     */
    private synchronized void onHandleData(String barcodeStr) {
        if (RepeatScanUtils.isRepeatScan(barcodeStr)) {
            // 防止扫描枪重复扫描问题
            return;
        }

        if (!isRequest) {
            // The container destination and the intercept scene are set before parsing, so that
            // WayBillUtils.parseWayBill and the later presenter calls see this bag's values.
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(buildBagBean.getBagDestCode());
            HeaderSupplementUtils.setInterceptScene("12408");
            WaybillEntity waybillEntity = WayBillUtils.parseWayBill(barcodeStr);
            if (isRequest) {
                Log.i("BuildBagTag", TAG + " # onHandleData isRequesting() inputStr:" + barcodeStr);
                ToastUtil.showToast(R.string.activity_is_request_ing_show);
                MediaPlayHelper.playErrorVoice();
                // 处理中屏蔽收件事件
                return;
            }

            // An open mCommonDlg rejects the scan with an error tone so that the pending choice is
            // not skipped. An open repeatDialog is dismissed instead, and the new scan goes ahead.
            if (null != mCommonDlg && mCommonDlg.isShowing()) {
                ToastUtil.showToast(R.string.activity_dialog_repeat_show);
                MediaPlayHelper.playErrorVoice();
                return;
            } else {
                if (repeatDialog != null && repeatDialog.isShowing()) {
                    repeatDialog.dismiss();
                }
            }

            // RFID pocket and little-box numbers can only be bound on build bag type 500, and only
            // once a bag id exists; twiceConfirm is true when an asset is already bound. On other
            // bag types these scans fall through to the package and waybill checks on the parsed
            // number.
            if (WayBillUtils.isRFIDPocketNo(barcodeStr) && buildBagBean.getBuildBagType() == 500) {
                if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(R.string.build_bag_no_bag_id);
                    return;
                }
                showBindDialog(barcodeStr, !TextUtils.isEmpty(buildBagBean.getAssetId()));
            } else if (WayBillUtils.isLittleBoxNo(barcodeStr) && buildBagBean.getBuildBagType() == 500) {
                if (TextUtils.isEmpty(buildBagBean.getBagId())) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(R.string.build_bag_no_bag_id_little);
                    return;
                }
                showBindDialog(barcodeStr, !TextUtils.isEmpty(buildBagBean.getAssetId()));
            } else {
                // A package number becomes the bag number. It is refused when the each-upload
                // switch is on or when there is no bag id. If a bag number already exists the user
                // must confirm the replacement; otherwise binding starts at once.
                if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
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
                    if (StringUtil.isNotBlank(buildBagBean.getBagNo())) {
                        showChangeBagNo(waybillEntity.getWaybill());
                    } else {
                        showProgress();
                        getPresenter().bindBagNo(buildBagBean, waybillEntity.getWaybill());
                    }
                } else if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                    int repeat = isRepeatScan(waybillEntity.getWaybill());
                    if (repeat > -1) {
                        // 重复收件
                        MediaPlayHelper.playRepeatVoice();
                        showRepeatDialog(waybillEntity.getWaybill(), repeat);
                    } else {
                        showProgress();
                        getPresenter().checkWaybillRls(waybillEntity);
                    }
                } else {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(R.string.build_bag_bind_error);
                }
            }
        }
    }

    /**
     * Chooses the message by bag type and binding state. Example: bag type 203 with an asset
     * already bound shows the change-little text, and any other type without a bound asset shows
     * the first RFID confirmation. Only choice 1 starts bindAssetId, whose answer arrives in
     * bindAssetIdResult; any other choice does nothing.
     */
    private void showBindDialog(String rfidNo, boolean twiceConfirm) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String msg = getString(R.string.prebuild_bind_rfid_confirm);
        if (buildBagBean.getBuildBagType() == 203) {
            msg = getString(R.string.build_bag_bind_little_tip);
        }
        if (twiceConfirm) {
            msg = getString(R.string.prebuild_bind_rfid_second_confirm);
            if (buildBagBean.getBuildBagType() == 203) {
                msg = getString(R.string.build_bag_change_little);
            }
        }
        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    showProgress();
                    getPresenter().bindAssetId(buildBagBean, rfidNo);
                }
            }
        }, msg, "");
    }

    /**
     * Each presenter call in this fragment is preceded by this call, so scanning stays blocked
     * until a callback runs cancelProgress.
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

    /**
     * Asks before replacing the current bag number with the scanned package number. Choice 1 sends
     * it to bindBagNo, and the answer arrives in bindBagNoResult.
     */
    private void showChangeBagNo(String newBagNo) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        String msg = String.format(getString(R.string.prebuild_change_bag_no_content), newBagNo);
        mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    showProgress();
                    getPresenter().bindBagNo(buildBagBean, newBagNo);
                }
            }
        }, msg, "");
    }

    /**
     * Returns the index of the first entry whose waybill number equals the scan, skipping null
     * entries, or -1 when there is none. Example: the list [A, B] with scan B gives 1, which later
     * becomes the index removed in deleteRepeatScanResult.
     */
    private int isRepeatScan(String waybill) {
        if (waybillBeanList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean uploadWaybillVo = waybillBeanList.get(i);
            if (uploadWaybillVo == null) {
                continue;
            }

            if (TextUtils.equals(waybill, uploadWaybillVo.getWaybillNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index is captured when the dialog is built, and choice 1 sends it, together with the
     * waybill and bag id, to deleteRepeatScan.
     */
    private void showRepeatDialog(String scanWaybill, int nIndex) {
        String strContent = String.format(getString(R.string.build_unit_delete_waybill_to_bag),
                scanWaybill);
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    showProgress();
                    getPresenter().deleteRepeatScan(scanWaybill, buildBagBean.getBagId(), nIndex);
                }
            }
        }, null, strContent);
    }

    /**
     * Tells the user that the waybill's sort code does not match the bag's limit type. The message
     * carries the waybill number and its sort code, and the listener takes no action.
     */
    private void showTimelinessUnmatchedDialog(String waybillNo, String waybillDestCode) {
        if (null != mCommonDlg && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        mCommonDlg = new TwoButtonDialog(getActivity(), (which, dialog) -> {
        }, String.format(getString(R.string.build_bag_quick_limitTypeCode_unmatch), waybillNo, waybillDestCode), true);
    }

    /**
     * On error, the toast shows the error code and message separated by a space. On success, the
     * new number is stored on the bean and displayed, which makes later package scans ask for a
     * replacement.
     */
    @Override
    public void bindBagNoResult(String bagNo, BaseException baseException) {
        cancelProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            buildBagBean.setBagNo(bagNo);
            tvBagNo.setText(SplitNumberUtil.splitNumber(bagNo, 3));
        }
    }

    /**
     * Continues a waybill scan after the release check. If route info is present and its sort code
     * fails BuildBagUtils.limitTypeCodeMatched against the bag's limit type, the scan stops with a
     * dialog; without route info that check is skipped. The mask stays 0 when no attributes come
     * back.
     */
    @Override
    public void onCheckWaybillRlsResult(RlsWaybillBean rlsWaybillBean) {
        if (rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
            if (rlsWaybillBean.getWaybillRouteInfo() != null && !BuildBagUtils.limitTypeCodeMatched(buildBagBean.getBagLimitTypeCode(), rlsWaybillBean.getWaybillRouteInfo().getSortCode())) {
                showTimelinessUnmatchedDialog(rlsWaybillBean.getNumberBean().getWaybill(), rlsWaybillBean.getWaybillRouteInfo().getSortCode());
                return;
            }
            long waybillMask = 0;
            if (rlsWaybillBean.getWaybillAttributes() != null) {
                waybillMask = rlsWaybillBean.getWaybillAttributes().getWaybillMask();
            }

            // Force load is cleared so that the first add attempt is a normal one; showErrorTip
            // sets it again only when the user confirms a retry.
            rlsWaybillBean.getNumberBean().setForceLoad(false);
            // Bags that BuildBagUtils.isUsePhysicsNoHM accepts hand the waybill to the host's
            // scan-bag-number dialog; all others are added to the bag directly.
            if (BuildBagUtils.isUsePhysicsNoHM(buildBagBean)) {
                switchFragment.showScanBagNoDialog(waybillMask, rlsWaybillBean.getNumberBean());
            } else {
                showProgress();
                getPresenter().addWaybillToBagOrCreate(buildBagBean, rlsWaybillBean.getNumberBean(), waybillMask);
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            Log.i("BuildBagTag", TAG + " waybillBean is null or waybillBean.getNumberBean() is null");
        }
    }

    /**
     * Handles the add result. On error, a tip format of 0 gives a plain code-and-message toast,
     * and any other format goes to showErrorTip.
     */
    @Override
    public void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean data, long waybillMask, BaseException baseException) {
        cancelProgress();
        // 处理 收货返回结果
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            int errTipFormat = BuildBagUtils.getErrorTipFormat(baseException.getErrCode());
            if (errTipFormat == 0) {
                ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            } else {
                showErrorTip(waybillEntity, errTipFormat, baseException.getErrMsg(), waybillMask);
            }
        } else {
            MediaPlayHelper.playSuccessVoice();
            // The returned bean replaces the local bag, so the bag number, waybill list and slider
            // all reflect the server's state after the add.
            buildBagBean = data;
            waybillBeanList.clear();
            waybillBeanList.addAll(data.getWaybillVoList());
            tvBagNo.setText(SplitNumberUtil.splitNumber(buildBagBean.getBagNo(), 3));
            // The scanned waybill is moved to the front before the adapter is refilled, so it
            // appears at the top of the list.
            updateWaybillListToShow(waybillEntity.getWaybill());
            waybillAdapter.replaceList(waybillBeanList);
            updateLockView();
            updateWaybillInfoView(waybillEntity, waybillMask);
        }
    }

    /**
     * A format of 1 offers a retry that sends the same waybill again with force load set; any
     * other format only shows the message. The content is switched to multi-line because server
     * messages can be long.
     */
    private void showErrorTip(WaybillEntity waybillEntity, int between, String msg, long waybillMask) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }
        if (between == 1) {
            mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (1 == which) {
                        showProgress();
                        waybillEntity.setForceLoad(true);
                        getPresenter().addWaybillToBagOrCreate(buildBagBean, waybillEntity, waybillMask);
                    }
                }
            }, msg, false);
        } else {
            mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {

                }
            }, msg, true);
        }
        mCommonDlg.setContentMultiLine();
    }

    /**
     * Moves the first entry matching newWaybill to index 0. Example: [A, B, C] with C becomes [C,
     * A, B]; with no match the order stays the same.
     */
    private void updateWaybillListToShow(String newWaybill) {
        int scanWaybillIndex = -1;
        for (int i = 0; i < waybillBeanList.size(); i++) {
            MixBuildBagWaybillBean bagWaybillBean = waybillBeanList.get(i);
            if (TextUtils.equals(newWaybill, bagWaybillBean.getWaybillNo())) {
                scanWaybillIndex = i;
                break;
            }
        }
        if (scanWaybillIndex > -1) {
            MixBuildBagWaybillBean bean = waybillBeanList.get(scanWaybillIndex);
            waybillBeanList.remove(scanWaybillIndex);
            waybillBeanList.add(0, bean);
        }
    }

    /**
     * Fills the single-waybill panel from the parsed entity and the attribute mask. The fee line
     * is hidden first and shown again only when a packaging fee is present, so an earlier
     * waybill's fee is not left showing.
     */
    private void updateWaybillInfoView(WaybillEntity waybillEntity, long waybillMask) {
        tvPackageFee.setVisibility(View.GONE);
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillEntity.getWaybill(), 3));
        tvWaybillSortCode.setText(waybillEntity.getSortCode());
        tvWaybillWeight.setText(waybillEntity.getRealWeightQty());
        tvWaybillType.setText(BuildBagUtils.getWaybillTypeDisc(waybillMask));
        tvWaybillDest.setText(BuildBagUtils.getWaybillDestInfo(waybillEntity));
        if (StringUtil.isNotBlank(waybillEntity.getPackMaterialFee())) {
            String strFee = String.format(UiUtils.getString(R.string.build_bz_detail), waybillEntity.getPackMaterialFee());
            tvPackageFee.setText(strFee);
            tvPackageFee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the index captured when the repeat dialog was built, then points the bean at the
     * local list, so that updateLockView counts the remaining waybills.
     */
    @Override
    public void deleteRepeatScanResult(int waybillIndex, BaseException baseException) {
        cancelProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        waybillBeanList.remove(waybillIndex);
        waybillAdapter.replaceList(waybillBeanList);
        buildBagBean.setWaybillVoList(waybillBeanList);
        updateLockView();
    }

    /**
     * On success, the asset id is stored on the bean, which changes later RFID scans to the
     * second-confirmation message and lets the slider commit without the bind prompt.
     */
    @Override
    public void bindAssetIdResult(String assetId, BaseException baseException) {
        cancelProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            buildBagBean.setAssetId(assetId);
            // 绑定成功 页面直接显示
            updateContainerUI();
        }
    }

    /**
     * The slider is reset on both outcomes, so it can be slid again after a failure. On success,
     * the committed bag becomes the only entry in a new submit response. BuildBagUtils static
     * state is then cleared, the response is stored and the build bag id is nulled, in that order,
     * before the success screen opens.
     */
    @Override
    public void commitTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException baseException) {
        cancelProgress();
        unlockView.resetView();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();

            PlanBuildBagSubmitResp submitBuildRespBean = new PlanBuildBagSubmitResp();
            List<MixBuildBagBean> bagBeans = new ArrayList<>();
            bagBeans.add(mixBuildBagBean);
            submitBuildRespBean.setSuccessBagVoList(bagBeans);

            BuildBagUtils.clearStatic();
            BuildBagUtils.setSubmitResp(submitBuildRespBean);
            BuildBagUtils.setBuildBagId(null);

            startActivity(BuildBagSuccessActivity.class);

        }
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }

    /**
     * Sets the intercept scene to 12401, or to 12407 for build bag type 203. The reset runs only
     * while BuildBagUtils reports the from-finish flag, and the flag is cleared first so the reset
     * happens once per finish.
     */
    public void updateUIFromFinish() {
        HeaderSupplementUtils.setInterceptScene("12401");
        if (buildBagBean.getBuildBagType() == 203) {
            HeaderSupplementUtils.setInterceptScene("12407");
        }
        if (BuildBagUtils.isIsFragmentVisibleFromFinish()) {
            BuildBagUtils.setIsFragmentVisibleFromFinish(false);
            unlockView.resetView();
            tvContainerId.setText("");
            tvContainerTag.setVisibility(View.GONE);
            tvBagNo.setText("");
            lvWaybill.setVisibility(View.GONE);
            llWaybillInfo.setVisibility(View.VISIBLE);
            tvSwitchTip.setText(R.string.build_bag_show_list);
            clearLastInfo();
            // The screen returns to the single-waybill panel with empty fields. The bean's asset
            // id, bag number, bag id, count and list are blanked, while its bag type and
            // destination are kept, so the slider falls back to its disabled state.
            waybillBeanList.clear();
            waybillAdapter.replaceList(waybillBeanList);

            buildBagBean.setAssetId("");
            buildBagBean.setBagNo("");
            buildBagBean.setBagId("");
            buildBagBean.setWaybillCount(0);
            buildBagBean.setWaybillVoList(null);
            updateLockView();
        }
    }
}
