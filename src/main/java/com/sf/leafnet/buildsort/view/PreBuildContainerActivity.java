/*
 * Runs the pre-sort temporary container screen: the operator picks a plan, scans waybill, package,
 * cage and asset codes into that plan's package or cage containers, binds RFID or asset codes to
 * them, then selects containers and batch-uploads them. onRequestData calls refreshInfo, which
 * either reuses a plan handed over through PreBuildContainerUtils' static selection or asks the
 * presenter for the plan list. Scans flow from discernSuccess through onHandleData and toBuildSort
 * into presenter calls, whose results come back through the contract's View callbacks and update
 * containerInfoList, scanList and the detail panel. showProgress and cancelProgress toggle a
 * requesting flag, and onHandleData refuses scans while that flag is set, so every request path
 * must end in cancelProgress. Before it opens a sibling screen, this screen writes the plan's
 * department, batch date and version into PreBuildContainerUtils; refreshInfo clears that
 * selection again once it has read it.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.bean.PopBottomDialogBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.SubMomWaybillInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildNoOperateUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SortFlowNoSoundUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.buildBag.BuildBagSortUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.basebiz.view.PopBottomSelectDialog;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.NxToastUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.PreBuildContainerListAdapter;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.InterceptWaybillCountBean;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.bean.SubMainSeparateBean;
import com.sf.leafnet.buildsort.bean.ZmjPlaceCageDetailResp;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.buildsort.view.dialog.BuildBindRFIDDialog;
import com.sf.leafnet.buildsort.view.dialog.PopBottomBatchSelectDialog;
import com.sf.leafnet.buildsort.view.dialog.SubMainSeparateTipDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分拣暂存仓
 */
public class PreBuildContainerActivity extends BaseScanActivity<PreBuildContainerContract.View , PreBuildContainerContract.Presenter>
    implements PreBuildContainerContract.View, View.OnClickListener{

    /**
     * Manual input field; its custom key listener sends text straight to onHandleData, so typed
     * codes skip the RepeatScanUtils filter and the dialog routing that discernSuccess applies to
     * scans.
     */
    private SFScannedEditText edtCInputUnit;
    private RelativeLayout rlEmptyLayout;
    private ScrollView svPreContainerInfo;
    /**
     * Placeholder at the top of the detail area; it stays visible until the first add or repeat
     * scan swaps it for one of the two detail panels.
     */
    private RelativeLayout rlEmptyLayoutTop;
    /**
     * Detail panel used when DeviceUtil.isInnerMachine() is true; the plain-named views below
     * belong to it.
     */
    private LinearLayout llPreContainerDetail;
    /**
     * Detail panel for the other devices; the views with the "Out" suffix belong to it, and
     * fillerDetailText and clearLastInfo keep both sets filled in step.
     */
    private LinearLayout rlPreContainerDetail;
    private TextView tvContainerTypeTag;
    private TextView tvContainerMark;
    private TextView tvContainerMapCode;
    private ImageView ivContainerTag;
    private TextView tvContainerDestCode;
    private TextView tvWaybillInfo;
    private RelativeLayout rlCagePlankBind;
    private TextView tvPlankInfo;
    private TextView tvRepeatTip;
    private View vWaybillLine;
    private ImageView ivContainerTypeTagOut;
    private TextView tvContainerMarkOut;
    private TextView tvContainerMapCodeOut;
    private ImageView ivContainerTagOut;
    private TextView tvContainerDestCodeOut;
    private TextView tvWaybillInfoOut;
    private RelativeLayout rlCagePlankBindOut;
    private TextView tvRepeatOut;
    private View vWaybillLineOut;
    private RelativeLayout rlListBottom;
    private RelativeLayout rlAllCheck;
    private CheckBox cbAll;
    private RelativeLayout rlContainerBottom;
    private SlideUnlockView unlockView;

    private PopBottomSelectDialog selectOldDialog;
    private PopBottomBatchSelectDialog selectDialog;
    private PackageToCageDialog ptcDialog;
    /**
     * commonDialog is reused by most prompts, and each builder dismisses the one still showing
     * before it creates a new one; confirmDialog is kept apart for the force-upload question, and
     * onHandleData rejects scans while it shows.
     */
    private TwoButtonDialog commonDialog , confirmDialog;
    private BuildBindRFIDDialog bindRFIDDialog;
    /**
     * One edit dialog slot shared by three flows: the RFID prompt for a new package container, the
     * RFID prompt before a bag enters a container, and the cage asset prompt. discernSuccess sends
     * scans here first while it shows.
     */
    private EditTextCheckDialog bindDialog;
    private UEBottomPopDialog popDialog;
    private SingleCheckDialog checkDialog;
    private SubMainSeparateTipDialog separateTipDialog;

    private PreBuildContainerListAdapter listAdapter;
    /**
     * Null until the first container query returns, then sorted by PreBuildContainerUtils and
     * changed in place; the bind callbacks look entries up by index, so its order matters while a
     * request is in flight.
     */
    private List<ContainerInfo> containerInfoList;
    private TextView tvToCage, tvToCageOut, tvWaybillInfoTitle, tvWaybillInfoOutTitle;
    private LinearLayout llWaybillNo, llWaybillNoOut, llWaybillNoWithFee, llWaybillNoOutWithFee;
    private TextView tvWaybillInfoWithFee, tvPackageFee, tvWaybillInfoOutWithFee, tvPackageFeeOut, tvPlankInfoOut;
    private RelativeLayout rlToCage, rlToCageOut;

    private ImageView ivInterceptTag;
    private ImageView ivMore;

    /**
     * Plan currently worked on; an empty curPlanName makes onHandleData refuse every scan until a
     * plan is chosen.
     */
    private String curPlanName, curPlanDeptCode, curPlanBatchDate;
    private int curPlanVersion;
    /**
     * Container shown in the detail panel, set by fillerDetailText and cleared by clearLastInfo;
     * result correction and cage binding from the panel both need it.
     */
    private ContainerInfo curInfo;

    /**
     * Last selected count shown on the slider, kept so updateSlideView only refreshes text and
     * plays its voice when the number changes.
     */
    private int count = 0;

    // 已扫描的运单号/包号
    private final List<String> scanList = new ArrayList<>();

    // 当前运单及请求参数，用于分拣结果纠错
    private WaybillEntity entity;
    /**
     * Request body that the presenter hands over through saveRequestBodyAndEntity, kept together
     * with entity for a later result correction of the same scan.
     */
    private Map<String, Object> body;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Views are looked up here rather than in onCreate, after the base class has finished
        // preparing the screen.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    private void initView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Keys from the custom keyboard are treated as a complete code and processed like a scan.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText currentEdittext, String keyCode) {
                PreBuildContainerActivity.this.onHandleData(keyCode);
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
        tvToCage = findViewById(R.id.tvToCageBuild);
        tvToCage.setOnClickListener(this);
        rlToCage = findViewById(R.id.rlToCage);
        // 191 of 255 is about 75% opacity for the correction tip banner background.
        rlToCage.getBackground().setAlpha(191);
        findViewById(R.id.tvToCageTipKnow).setOnClickListener(this);
        llWaybillNo = findViewById(R.id.llWaybillNo);
        tvWaybillInfo = findViewById(R.id.tvWaybillInfo);
        tvWaybillInfoTitle = findViewById(R.id.tvWaybillInfoTitle);
        llWaybillNoWithFee = findViewById(R.id.llWaybillNoWithFee);
        tvWaybillInfoWithFee = findViewById(R.id.tvWaybillInfoWithFee);
        tvPackageFee = findViewById(R.id.tvPackageFee);
        tvRepeatTip = findViewById(R.id.tvRepeatTip);
        vWaybillLine = findViewById(R.id.vWaybillLine);
        rlCagePlankBind = findViewById(R.id.rlCagePlankBind);
        tvPlankInfo = findViewById(R.id.tvPlankInfo);
        tvPlankInfo.setOnClickListener(this);
        tvRepeatOut = findViewById(R.id.tvRepeatOut);
        vWaybillLineOut = findViewById(R.id.vWaybillLineOut);
        rlCagePlankBindOut = findViewById(R.id.rlCagePlankBindOut);
        tvPlankInfoOut = findViewById(R.id.tvPlankInfoOut);
        tvPlankInfoOut.setOnClickListener(this);
        rlPreContainerDetail = findViewById(R.id.rlPreContainerDetail);
        ivContainerTypeTagOut = findViewById(R.id.ivContainerTypeTagOut);
        tvContainerMarkOut = findViewById(R.id.tvContainerMarkOut);
        tvContainerMapCodeOut = findViewById(R.id.tvContainerMapCodeOut);
        ivContainerTagOut = findViewById(R.id.ivContainerTagOut);
        tvContainerDestCodeOut = findViewById(R.id.tvContainerDestCodeOut);
        tvToCageOut = findViewById(R.id.tvToCageOut);
        tvToCageOut.setOnClickListener(this);
        rlToCageOut = findViewById(R.id.rlToCageOut);
        rlToCageOut.getBackground().setAlpha(191);
        findViewById(R.id.tvToCageTipKnowOut).setOnClickListener(this);
        llWaybillNoOut = findViewById(R.id.llWaybillNoOut);
        tvWaybillInfoOut = findViewById(R.id.tvWaybillInfoOut);
        tvWaybillInfoOutTitle = findViewById(R.id.tvWaybillInfoOutTitle);
        llWaybillNoOutWithFee = findViewById(R.id.llWaybillNoOutWithFee);
        tvWaybillInfoOutWithFee = findViewById(R.id.tvWaybillInfoOutWithFee);
        tvPackageFeeOut = findViewById(R.id.tvPackageFeeOut);

        rlListBottom = findViewById(R.id.rlListBottom);
        rlAllCheck = findViewById(R.id.rlAllCheck);
        cbAll = findViewById(R.id.cbAll);
        ListViewForScrollView lvDialogList = findViewById(R.id.lvDialogList);
        listAdapter = new PreBuildContainerListAdapter(mContext);
        lvDialogList.setAdapter(listAdapter);
        rlContainerBottom = findViewById(R.id.rlContainerBottom);
        unlockView = findViewById(R.id.unlockView);
        unlockView.setSlidEnable(false);
        unlockView.setSlidText(getString(R.string.pbc_build_slide));

        // Resets the shared PreBuildContainerUtils data every time the screen is built.
        PreBuildContainerUtils.clearData();

        showRightTitle();

        // When WayBillUtils.isOverTime() is false, the stored counter under key_pbc_tc_to_bn is
        // set back to 0.
        if (!WayBillUtils.isOverTime()) {
            PreferenceUtils.putInt("key_pbc_tc_to_bn", 0);
        }

        initListener();

        // The Fengyuan plugin build uses a light title bar and its own back icon.
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
    }

    /**
     * Puts the intercept entry and the "more" icon into the title bar; the intercept badge stays
     * hidden until getInterceptCountResult finds a non-zero count.
     */
    private void showRightTitle() {
        setRightActionLayout(R.layout.view_pbc_title);
        ivInterceptTag = getRightActionLayout().findViewById(R.id.iv_intercept_tag);
        ivInterceptTag.setVisibility(View.GONE);
        ivMore = getRightActionLayout().findViewById(R.id.iv_more);
        TextView tvInterceptTitle = getRightActionLayout().findViewById(R.id.tvInterceptTitle);
        tvInterceptTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 拦截件
                getInterceptCount(false);
                SfGatherUtils.gatherViewClick(tvInterceptTitle.getText().toString(), "PreBuildContainerActivity", PreBuildContainerActivity.class.getName());
            }
        });

        ivMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 其他
                showOperatePop();
            }
        });
    }

    /**
     * A stored non-zero key_container_to_cage_tip means the operator already tapped "know" (set in
     * onClick), so the correction tip stays hidden on both panel variants from then on.
     */
    private void showToCageTip() {
        if (PreferenceUtils.getInt("key_container_to_cage_tip", 0) != 0) {
            rlToCageOut.setVisibility(View.GONE);
            rlToCage.setVisibility(View.GONE);
        } else {
            rlToCageOut.setVisibility(View.VISIBLE);
            rlToCage.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // When the slider is unlocked: if some containers are not bound yet and the bind switch is
        // non-zero, the bind reminder comes first; otherwise the batch confirmation opens
        // directly.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // 未全部绑定且绑定开关打开时，需要提示
                if (!PreBuildContainerUtils.checkAllBindRFID(containerInfoList) && CheckOpenUtils.getInstance().getBuildContainerBindRFIDSwitch() != 0) {
                    showBindTipDialog();
                } else {
                    showCommonDialog();
                }
            }
        });

        rlAllCheck.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                for (ContainerInfo containerInfo : containerInfoList) {
                    // Every item takes the opposite of the box's current state, read before the
                    // box itself flips; for example, an unchecked box checks all items and then
                    // becomes checked. updateFooterStatus then recounts and updates the slider.
                    containerInfo.isChecked = !cbAll.isChecked();
                }
                cbAll.setChecked(!cbAll.isChecked());
                listAdapter.replaceList(containerInfoList);
                updateFooterStatus();
            }
        });

        listAdapter.setOnItemCheckListener(new PreBuildContainerListAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChange(int position, boolean isCheck) {
                updateFooterStatus();
            }
        });

        listAdapter.setOnItemRightClickListener(new PreBuildContainerListAdapter.OnItemRightClickListener() {
            @Override
            public void onItemRightClickListener(int position) {
                // Guards against a stale position from the adapter after the list has shrunk.
                if (position >= containerInfoList.size()) {
                    return;
                }
                // 核对
                PreBuildContainerUtils.setContainerInfo(containerInfoList.get(position));
                showConfirmGotoDialog(getString(R.string.pbc_build_goto_detail));
            }
        });
    }

    /**
     * One-button prompt whose button only closes it and slides the unlock view back.
     */
    private void showBindCageIDDialog(String content) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                commonDialog.dismiss();
                unlockView.resetView();
            }
        }, getString(R.string.bc_cage_unbind_title), content, true, getString(R.string.bc_cage_unbind_go));
    }

    /**
     * Derives the select-all state and the selected count from the items: checkAll stays true only
     * when no item is unchecked, so an empty list also reports true. The local count shadows the
     * field on purpose, because updateSlideView compares the two.
     */
    private void updateFooterStatus() {
        if (containerInfoList == null) {
            return;
        }

        boolean checkAll = true;
        int count = 0;
        for (ContainerInfo containerInfo : containerInfoList) {
            if (containerInfo.isChecked) {
                count++;
            } else {
                checkAll = false;
            }
        }
        cbAll.setChecked(checkAll);
        updateSlideView(count);
    }

    /**
     * A switch value of 1 gives the weak prompt, where the operator may go on without binding; any
     * other value (the caller only gets here when it is non-zero) gives the strong prompt, whose
     * button only resets the slider.
     */
    private void showBindTipDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // 看看此时 绑定等级是弱还是强的
        if (CheckOpenUtils.getInstance().getBuildContainerBindRFIDSwitch() == 1) {
            // 弱提示 点击绑定
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    commonDialog.dismiss();
                    // Button 1 continues to the batch confirmation; the other button resets the
                    // slider and opens the bind list, or reports that nothing needs binding.
                    if (i == 1) {
                        // 取消，继续
                        showCommonDialog();
                    } else {
                        // 去绑定
                        unlockView.resetView();
                        List<ContainerInfo> containerInfos = PreBuildContainerUtils.getBindContainerList(containerInfoList);
                        if (containerInfos == null || containerInfos.isEmpty()) {
                            MediaPlayHelper.playErrorVoice();
                            ToastUtil.showToast(getString(R.string.pbc_bind_id_empty));
                        } else {
                            showBindDialog(containerInfos);
                        }
                    }
                }
            }, getString(R.string.pbc_bind_id_weak), "", false, UiUtils.getString(R.string.dialog_ky_big_special_right_text_2), getString(R.string.pbc_build_bind_id_go));
        } else {
            // 强提示 去绑定
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    unlockView.resetView();
                    commonDialog.dismiss();
                }
            }, getString(R.string.pbc_build_bind_id_strong), "", true);
        }
    }

    /**
     * Final batch confirmation. On button 1, if no package container can be placed in a cage, the
     * whole list is formatted with a null selection and uploaded; otherwise PackageToCageDialog
     * lets the operator pick which packages go into cages first.
     */
    private void showCommonDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String content = getString(R.string.pbc_build_batch_confirm);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                commonDialog.dismiss();
                unlockView.resetView();
                if (1 == i) {
                    // 确定
                    List<ContainerInfo> pkgCouldToCageList = PreBuildContainerUtils.getPkgCouldToCageList(containerInfoList);
                    if (pkgCouldToCageList == null || pkgCouldToCageList.isEmpty()) {
                        // 直接上传
                        uploadSelectContainerList(PreBuildContainerUtils.formatUploadList(containerInfoList, null));
                    } else {
                        // 显示包入笼车弹框
                        showPackageToCageDialog(pkgCouldToCageList);
                    }
                }
            }
        }, content, "");
    }

    /**
     * A confirm formats the upload list from the full container list plus the packages chosen in
     * the dialog; a cancel only closes it and uploads nothing.
     */
    private void showPackageToCageDialog(List<ContainerInfo> pkgCouldToCageList) {
        if (ptcDialog != null && ptcDialog.isShowing()) {
            ptcDialog.dismiss();
        }
        ptcDialog = new PackageToCageDialog(mContext, pkgCouldToCageList);
        ptcDialog.setOnExhibitionListener(new PackageToCageDialog.OnExhibitionListener() {
            @Override
            public void onSelectPosition(boolean isCancel, List<ContainerInfo> containerInfos) {
                if (!isCancel) {
                    List<AddToContainerReq> formatUploadList = PreBuildContainerUtils.formatUploadList(containerInfoList, containerInfos);
                    uploadSelectContainerList(formatUploadList);
                } else {
                    ptcDialog.dismiss();
                }
            }
        });
        // "sort" is the same type value passed as key_container_type to the result screen.
        ptcDialog.setLoadType("sort");
        ptcDialog.show();
    }

    /**
     * Example: going from 0 to 3 selected sets the text to the format string with 3 and enables
     * sliding; going to 1 from any other count also plays the success voice and shows a hint. The
     * same count again does nothing, and 0 always disables sliding and restores the default text.
     */
    private void updateSlideView(int count) {
        if (count == 0) {
            this.count = 0;
            unlockView.setSlidText(getString(R.string.pbc_build_slide));
            unlockView.setSlidEnable(false);
        } else if (this.count != count) {
            this.count = count;
            // 语音提示
            if (count == 1) {
                MediaPlayHelper.playSuccessVoice();
                ToastUtil.showToast(getString(R.string.pbc_one_select_tip));
            }
            String hintText = String.format(getString(R.string.pbc_build_slide_select), count);
            unlockView.setSlidText(hintText);
            unlockView.setSlidEnable(true);
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_prebuild_container_build;
    }

    /**
     * Each data request clears the no-operation tag, puts the plan name in the title, makes the
     * title open the plan chooser (the llTitleSort case in onClick), and reloads.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
        setBarNewTitle(PreBuildContainerUtils.getContainerTitle(), this.curPlanName);
        setNewTitleOnClickListener(this);
        refreshInfo();
    }

    /**
     * Reuses the handed-over plan when its name is set and its batch date is blank or equals
     * today's day of week as a string. For example, a stored date "3" on day 3 is reused, while
     * "5" on day 3 falls back to the plan list query.
     */
    private void refreshInfo() {
        showProgress();
        if (!TextUtils.isEmpty(PreBuildContainerUtils.getSelectPlanName()) &&
                (!StringUtil.isNotBlank(PreBuildContainerUtils.getSelectPlanBatchDate()) || TextUtils.equals(String.valueOf(DateUtil.getDayOfWeek()), PreBuildContainerUtils.getSelectPlanBatchDate()))) {
            // 如果有传递方案名，直接使用
            this.curPlanName = PreBuildContainerUtils.getSelectPlanName();
            this.curPlanDeptCode = PreBuildContainerUtils.getSelectPlanDeptCode();
            this.curPlanBatchDate = PreBuildContainerUtils.getSelectPlanBatchDate();
            this.curPlanVersion = PreBuildContainerUtils.getSelectPlanVersion();
            // The hand-over is consumed so a later refresh without a new selection asks for the
            // plan list instead of reusing a stale plan.
            PreBuildContainerUtils.setSelectPlanName("");
            PreBuildContainerUtils.setSelectPlanDeptCode("");
            PreBuildContainerUtils.setSelectPlanBatchDate("");
            PreBuildContainerUtils.setSelectPlanVersion(0);
            this.getPresenter().setPlanName(this.curPlanName, this.curPlanDeptCode, this.curPlanBatchDate, this.curPlanVersion);
            setBarNewTitle(PreBuildContainerUtils.getContainerTitle(), curPlanName);
            // 同时需要拿到这个方案名下的所有的暂存仓信息
            rlEmptyLayout.setVisibility(View.VISIBLE);
            svPreContainerInfo.setVisibility(View.GONE);
            rlListBottom.setVisibility(View.GONE);
            rlContainerBottom.setVisibility(View.GONE);

            getPresenter().queryTempContainerList(this.curPlanName, true);
        } else {
            // 如果没有，查询预分拣任务列表
            getPresenter().queryCreatePlanList();
        }
        // The intercept badge is refreshed silently in both branches.
        getInterceptCount(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llTitleSort) {
            // 选择方案
            showProgress();
            getPresenter().queryCreatePlanList();
        } else if (id == R.id.tvToCageBuild || id == R.id.tvToCageOut) {
            // 分拣结果纠错
            List<String> mList = PreBuildContainerUtils.getCorrectResultList(curInfo);
            if (entity == null || body == null || curInfo == null || mList.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.pcpass_build_correct_error);
                return;
            }
            rlToCageOut.setVisibility(View.GONE);
            rlToCage.setVisibility(View.GONE);
            showResultCorrectDialog(mList, entity, body, curInfo);
        } else if (id == R.id.tvToCageTipKnow || id == R.id.tvToCageTipKnowOut) {
            // Remembers that the tip was acknowledged, so showToCageTip hides it from now on.
            PreferenceUtils.putInt("key_container_to_cage_tip", 1);
            rlToCageOut.setVisibility(View.GONE);
            rlToCage.setVisibility(View.GONE);
        } else if (id == R.id.tvPlankInfoOut || id == R.id.tvPlankInfo) {
            // 绑定笼车
            if (curInfo == null) {
                return;
            }
            // A cage that already has an asset id gets a change confirmation before the edit
            // dialog opens.
            if (StringUtil.isNotBlank(curInfo.cageAssetId)) {
                // 修改提示
                showBindConfirmDialog();
            } else {
                // 直接绑定弹框
                showBindCageIdDialog();
            }
        }
    }

    /**
     * Confirmation before changing a cage's asset; button 1 opens the asset edit dialog and any
     * other button opens nothing.
     */
    private void showBindConfirmDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String msg = getString(R.string.pbc_asset_bind_change);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    // 修改 直接弹框
                    showBindCageIdDialog();
                }
            }
        }, msg);
    }

    // 面单分拣结果纠错
    private void showResultCorrectDialog(List<String> mList, WaybillEntity curEntity,
                                         Map<String, Object> bean, ContainerInfo containerInfo) {
        checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        checkDialog.setTitle(UiUtils.getString(R.string.cpass_build_sort_correct));
        checkDialog.setNoticeMsg(String.format(UiUtils.getString(R.string.cpass_pbc_correct_tip), entity.getWaybill()));
        checkDialog.setNoticeMsgVisibility(true);
        checkDialog.setRgGroupContent(mList);
        checkDialog.setRightText(UiUtils.getString(R.string.cpass_build_sort_correct_right));
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                // 取消
                checkDialog.dismiss();
                SfGatherUtils.getInstance().pbcResultCorrectGather(curEntity.getWaybill(), 0, containerInfo.containerLabelNew, PreBuildContainerActivity.this.getClass().getName());
            }

            @Override
            public void onRightButtonClick(int position) {
                // 切换
                if (position < 0 || position >= mList.size()) {
                    return;
                }

                String itemName = mList.get(position);
                int type = 0;
                if (TextUtils.equals(itemName, UiUtils.getString(R.string.cpass_build_sort_correct_cage))) {
                    // 笼车
                    type = 2;
                } else if (TextUtils.equals(itemName, UiUtils.getString(R.string.cpass_build_sort_correct_normal_bag))) {
                    // 普通包
                    type = 1;
                } else if (TextUtils.equals(itemName, UiUtils.getString(R.string.cpass_build_sort_correct_flat))) {
                    // 扁平件
                    type = 3;
                }

                SfGatherUtils.getInstance().pbcResultCorrectGather(curEntity.getWaybill(), type, containerInfo.containerLabelNew, PreBuildContainerActivity.this.getClass().getName());

                checkDialog.dismiss();
                showProgress();
                getPresenter().changeWaybillToCage(curEntity, bean, type);
            }
        });
    }

    @Override
    public void queryTempContainerListResult(List<ContainerInfo> containerInfoList, BaseException e) {
        // scanList and the old list are cleared before the error check, so a failed reload leaves
        // no containers or scan history for the repeat check.
        cancelProgress();
        scanList.clear();
        if (this.containerInfoList != null) {
            this.containerInfoList.clear();
        }
        if (e != null) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            svPreContainerInfo.setVisibility(View.GONE);
            rlListBottom.setVisibility(View.GONE);
            rlContainerBottom.setVisibility(View.GONE);

            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        // The adapter, the bind index lookups and the repeat handling all work on this sorted
        // copy.
        this.containerInfoList = PreBuildContainerUtils.sortContainerList(containerInfoList);
        edtCInputUnit.setEditText("");
        if (containerInfoList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            svPreContainerInfo.setVisibility(View.GONE);
            rlListBottom.setVisibility(View.GONE);
            return;
        }

        // 获取方案下已扫描的运单号、包号
        List<String> planScanWaybillList = PreBuildContainerUtils.getPlanScanWaybillList(containerInfoList);
        // Seeds the repeat check with numbers already scanned into this plan, so codes scanned in
        // an earlier session are reported as repeats.
        scanList.addAll(planScanWaybillList);

        updateUI();
        rlEmptyLayoutTop.setVisibility(View.VISIBLE);
        // After a reload both detail panels are hidden until the next scan shows one again.
        llPreContainerDetail.setVisibility(View.GONE);
        rlPreContainerDetail.setVisibility(View.GONE);

        listAdapter.replaceList(this.containerInfoList);
    }

    @Override
    protected void discernSuccess(String content) {
        // 去重
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }
        // Scans go to whichever bind dialog is open, edit dialog first, and only reach the normal
        // sort flow when neither is showing.
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.onEditText(content);
            bindDialog.onEditTextResult(content);
        } else if (bindRFIDDialog != null && bindRFIDDialog.isShowing()) {
            bindRFIDDialog.onHandleData(content);
        } else {
            onHandleData(content);
        }
    }

    private void onHandleData(String content) {
        // 设置当前场景值
        HeaderSupplementUtils.setInterceptScene("12000");

        // Guards run in this order: a plan must be chosen, no request may be running, and the
        // force-upload dialog must be closed. Any other open commonDialog is dismissed so a stale
        // prompt does not stay over the new result.
        if (TextUtils.isEmpty(curPlanName)) {
            MediaPlayHelper.playErrorVoice();
            showCommonDialog(getString(R.string.pbc_build_select_plan));
            return;
        }

        if (isRequesting()) {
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

        // 判断是否需要先提示超时，再继续预分拣
        if (BuildBagSortUtils.INSTANCE.prebuildContainerTip(this.curPlanName)) {
            showOverTimeTip(content);
        } else {
            toBuildSort(content);
        }
    }

    /**
     * 显示超时提示
     * @param content
     */
    private void showOverTimeTip(String content) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String overString = String.format(UiUtils.getString(R.string.build_scan_over_time), curPlanName);
        String btn = UiUtils.getString(R.string.build_scan_over_time_add);
        // Button 1 continues with the same scanned content; any other button drops the scan.
        commonDialog = new TwoButtonDialog(this, ((i, dialog) -> {
            if(1 == i) {
                toBuildSort(content);
            }
        }), UiUtils.getString(R.string.warm_hint), overString, false, btn,
                UiUtils.getString(R.string.cancel));
    }

    /**
     * Accepts six code kinds: waybill, package, cage plank, cage ID, little box and RFID pocket.
     * Repeats are shown from local state; asset codes bind to a selected container; package
     * numbers fetch bag info; everything else goes through the waybill RLS query.
     */
    private void toBuildSort(String content) {
        WaybillEntity curEntity = WayBillUtils.parseWayBill(content);
        String waybill = curEntity.getWaybill();
        if (!WayBillUtils.isWaybillNo(waybill) && !WayBillUtils.isPackageNo(waybill) && !WayBillUtils.isCagePlank(waybill) && !WayBillUtils.isCageID(waybill)
                && !WayBillUtils.isLittleBoxNo(waybill) && !WayBillUtils.isRFIDPocketNo(waybill)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_unit_scan_hint));
            return;
        }

        // A repeat shows the container that already holds the code and moves it to index 0 so it
        // appears at the top of the list; no request is sent.
        if (scanList.contains(waybill)) {
            if (rlEmptyLayoutTop.getVisibility() == View.VISIBLE) {
                rlEmptyLayoutTop.setVisibility(View.GONE);
                if (DeviceUtil.isInnerMachine()) {
                    llPreContainerDetail.setVisibility(View.VISIBLE);
                } else {
                    rlPreContainerDetail.setVisibility(View.VISIBLE);
                }
            }
            MediaPlayHelper.playRepeatVoice();
            NxToastUtil.showToast(R.string.pbc_repeat_waybill);
            // 如果重复了，需要获取重复的container的信息展示
            ContainerInfo curContainerInfo = PreBuildContainerUtils.getRepeatScanContainer(waybill, containerInfoList);
            fillerDetailText(curContainerInfo, curEntity, true);
            if (curContainerInfo != null) {
                containerInfoList.remove(curContainerInfo);
                containerInfoList.add(0, curContainerInfo);
                listAdapter.replaceList(containerInfoList);
            }
            return;
        }

        // 如果是绑定笼车或包的资产
        if (WayBillUtils.isCagePlank(waybill) || WayBillUtils.isCageID(waybill)
        || WayBillUtils.isLittleBoxNo(waybill) || WayBillUtils.isRFIDPocketNo(waybill)) {
            // 判断是否有可以绑定的暂存仓
            int couldBindIndex = PreBuildContainerUtils.checkTempContainerCouldBind(containerInfoList);
            // A result of 0 or more is the index to bind; -2 and any other negative value lead to
            // different error toasts.
            if (couldBindIndex >= 0) {
                tryToBindAssetCode(couldBindIndex, waybill);
            } else {
                MediaPlayHelper.playErrorVoice();
                if (couldBindIndex == -2) {
                    ToastUtil.showToast(getString(R.string.pbc_bind_asset_error));
                } else {
                    ToastUtil.showToast(getString(R.string.pbc_bind_asset_uncheck));
                }
            }
            return;
        }

        // The old detail and correction state are cleared before the request, so a failure leaves
        // nothing that belongs to the previous scan.
        clearLastInfo();
        showProgress();

        if (WayBillUtils.isPackageNo(waybill)) {
            // 查询包号信息
            getPresenter().getBuildBagInfo(curEntity);
            return;
        }

        // 设置一下当前的批次名
        QueryRlsInterceptParamAttributeUtils.setBatchCode(this.curPlanName);
        getPresenter().queryWaybillRLS(curEntity);
    }

    /**
     * Binding rules: a cage container accepts a cage ID or plank into cageAssetId; a package
     * container accepts a little box number only when its label is "SOP05021", and an RFID pocket
     * number only when its label is anything else. Example: an RFID pocket scanned for a
     * "SOP05021" package gets the type-mismatch toast. Scanning the value already bound is
     * rejected; otherwise a change or first-bind confirmation follows.
     */
    private void tryToBindAssetCode(int index, String bindContent) {
        if (index >= containerInfoList.size()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_bind_asset_null));
            return;
        }

        ContainerInfo existInfo = containerInfoList.get(index);
        if (existInfo == null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_bind_asset_null));
            return;
        }

        // 笼车
        if (existInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE && (WayBillUtils.isCageID(bindContent) || WayBillUtils.isCagePlank(bindContent))) {
            if (TextUtils.equals(existInfo.cageAssetId, bindContent)) {
                // 一样的数据
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_bind_asset_same));
                return;
            }
            if (StringUtil.isNotBlank(existInfo.cageAssetId)) {
                // 更新
                showChangeAssetTip(index, existInfo, bindContent);
            } else {
                // 绑定
                showBindAssetTip(index, existInfo, bindContent);
            }
        } else if (existInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG && (WayBillUtils.isRFIDPocketNo(bindContent) || WayBillUtils.isLittleBoxNo(bindContent))) {
            if (TextUtils.equals(existInfo.rfid, bindContent)) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_bind_asset_same));
                return;
            }
            if (WayBillUtils.isLittleBoxNo(bindContent) && TextUtils.equals(existInfo.containerLabelNew, "SOP05021")) {
                if (StringUtil.isNotBlank(existInfo.rfid)) {
                    showChangeAssetTip(index, existInfo, bindContent);
                } else {
                    showBindAssetTip(index, existInfo, bindContent);
                }
            } else if (WayBillUtils.isRFIDPocketNo(bindContent) && !TextUtils.equals(existInfo.containerLabelNew, "SOP05021")) {
                if (StringUtil.isNotBlank(existInfo.rfid)) {
                    showChangeAssetTip(index, existInfo, bindContent);
                } else {
                    showBindAssetTip(index, existInfo, bindContent);
                }
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_bind_asset_type_diff));
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_bind_asset_type_diff));
        }
    }

    /**
     * On button 1 the index travels through the presenter and comes back in the result, which
     * writes to that same list position, so the list order must not change before the answer
     * arrives.
     */
    private void showChangeAssetTip(int rawIndex, ContainerInfo info, String bindContent) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String showContent = getString(R.string.pbc_asset_change_confirm);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    showProgress();
                    if (info.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                        // 笼车
                        getPresenter().bindOrChangeCageAssetId(rawIndex, info, bindContent);
                    } else {
                        // 包
                        getPresenter().bindOrChangeAssetForPackage(rawIndex, info, bindContent);
                    }
                }
            }
        }, showContent);
    }

    /**
     * Handled the same as the change prompt; only the confirmation text differs.
     */
    private void showBindAssetTip(int rawIndex, ContainerInfo info, String bindContent) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String showContent = getString(R.string.pbc_asset_bind_confirm);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    showProgress();
                    if (info.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                        // 笼车
                        getPresenter().bindOrChangeCageAssetId(rawIndex, info, bindContent);
                    } else {
                        getPresenter().bindOrChangeAssetForPackage(rawIndex, info, bindContent);
                    }
                }
            }
        }, showContent);
    }

    @Override
    public void bindOrChangeAssetForPackageResult(int originalIndex, ContainerInfo info, String rfidContent, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        // The new code is written into the list entry at the index passed to the request, not
        // matched by container identity.
        containerInfoList.get(originalIndex).rfid = rfidContent;
        listAdapter.replaceList(containerInfoList);
    }

    @Override
    public void bindOrChangeCageAssetIdResult(int originalIndex, ContainerInfo info, String cageContent, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        // The detail panel labels are updated as well as the list entry.
        containerInfoList.get(originalIndex).cageAssetId = cageContent;
        tvPlankInfo.setText(cageContent);
        tvPlankInfoOut.setText(cageContent);
        listAdapter.replaceList(containerInfoList);
    }

    @Override
    protected int onGetHeadContentView() {
        return super.onGetHeadContentView();
    }

    /**
     * Progress stays on for the success paths because each of them starts another request; it is
     * cancelled only on the early exits. A bag is accepted only when its status is 1 and it holds
     * waybills.
     */
    @Override
    public void getBuildBagInfoResult(String bagNo, ContainerInfoWithBag containerInfoWithBag, BaseException e) {
        if (e != null) {
            cancelProgress();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        WaybillEntity curEntity = new WaybillEntity();
        boolean needBindRFid = false;
        if (containerInfoWithBag != null) {
            // 如果状态不是1或者包内没有运单， 提示一下
            if (containerInfoWithBag.containerStatus != 1 ||
                    containerInfoWithBag.waybillNoList == null || containerInfoWithBag.waybillNoList.isEmpty()) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(com.sf.basebiz.R.string.cage_build_temp_package_tips));
                return;
            }
            RFIDBindPackageNoBean rfidBindPackageNoBean = null;
            // A non-null rfidBindPackageNoBean here marks a bag that has neither an asset code nor
            // an RFID.
            if (TextUtils.isEmpty(containerInfoWithBag.getAssetCode()) && TextUtils.isEmpty(containerInfoWithBag.rfid)) {
                rfidBindPackageNoBean = new RFIDBindPackageNoBean();
                rfidBindPackageNoBean.setBagNo(containerInfoWithBag.containerNo);
                rfidBindPackageNoBean.setBagDestCode(containerInfoWithBag.containerFlow);
                rfidBindPackageNoBean.setLimitTypeCode(containerInfoWithBag.containerLimitTypeCode);
            }
            // 开关打开且包未绑定资产和RFID时，需要先绑定再入仓
            if (CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0 && rfidBindPackageNoBean != null) {
                needBindRFid = true;
            }

            // For container mark 4 the sub-main switch decides binding instead. If a main waybill
            // number is present, the bag number is stored on the entity and the main waybill goes
            // through the RLS query, so no RFID prompt appears on that path.
            if (containerInfoWithBag.getCsContainerMark() == 4) {
                // 子母件包，取子母件开关，并且取主单号进行分拣
                needBindRFid = CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch() && rfidBindPackageNoBean != null;
                String mainWaybillNo = containerInfoWithBag.getMainWaybillNo();
                if (!TextUtils.isEmpty(mainWaybillNo)) {
                    curEntity.setWaybill(mainWaybillNo);
                    // 保存包号
                    curEntity.setPhycalBagNo(bagNo);
                    // 直接查询主运单流转信息
                    getPresenter().queryWaybillRLS(curEntity);
                    return;
                }
            }
        }

        curEntity.setWaybill(bagNo);
        // Progress stays on while the bind dialog is open; the dialog's callbacks cancel it or
        // continue the add.
        if (needBindRFid) {
            // 弹框
            showBindIdEditDialog(curEntity, containerInfoWithBag);
            return;
        }

        curEntity.setWaybill(bagNo);
        // A null containerInfoWithBag also reaches here, with the bag number as the only data.
        getPresenter().addCommonBagToContainer(curEntity, containerInfoWithBag);
    }

    @Override
    public void addWaybillToContainerResult(ContainerInfo containerInfo, WaybillEntity entity, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            // The listed codes, and any code starting with "310", get a multi-line dialog instead
            // of a toast. The blank check guards only the first group; the last three codes are
            // compared with TextUtils.equals, which accepts null.
            if (StringUtil.isNotBlank(e.getErrCode()) && (TextUtils.equals(e.getErrCode(), "30309059") || TextUtils.equals(e.getErrCode(), "30309065") ||
                    TextUtils.equals(e.getErrCode(), "30309071") || TextUtils.equals(e.getErrCode(), "30309074") ||
                    TextUtils.equals(e.getErrCode(), "30309076") || e.getErrCode().startsWith("310")) || TextUtils.equals(e.getErrCode(), "30309072")
            || TextUtils.equals(e.getErrCode(), "30309073") || TextUtils.equals(e.getErrCode(), "30309077")) {
                // 弹框
                showUploadErrorDialog(e.getErrMsg());
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        // The first add after an empty list switches from the empty layout to the scroll view and
        // shows the top placeholder, which updateDetailUI then swaps for a detail panel.
        if (rlEmptyLayout.getVisibility() == View.VISIBLE) {
            updateUI();
            rlEmptyLayoutTop.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(containerInfo.containerFlowNo)) {
            // A cage whose flow number is "TP" always plays the special sound; any other flow
            // number is spoken only when key_pbc_sound_switch is on, and it defaults to on.
            if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE && TextUtils.equals(containerInfo.containerFlowNo, "TP")) {
                // 笼车 如果是特殊笼车，播报语音
                SoundManager.playSoundByMedia(R.raw.special);
            } else if (PreferenceUtils.getBoolean("key_pbc_sound_switch", true)) {
                // Purely numeric flow numbers without "-" are spoken with the container type; all
                // others go to playSoundNoNumeric.
                if (!containerInfo.containerFlowNo.contains("-") && WayBillUtils.isNumeric(containerInfo.containerFlowNo)) {
                    SortFlowNoSoundUtils.playFlowNoSoundWithType(this, containerInfo.containerFlowNo, String.valueOf(containerInfo.containerType));
                } else {
                    playSoundNoNumeric(containerInfo);
                }
            }
        }

        updateDetailUI(containerInfo, entity);
    }

    /**
     * Speaks the part after the first "-" when it is numeric, otherwise the whole string.
     * Examples: "A-12" speaks 12 with the type; "A-12-3" also speaks 12; "A-B" and "12-" (limit -1
     * keeps the empty trailing part, which is blank) speak "A-B" and "12-" as text.
     */
    private void playSoundNoNumeric(ContainerInfo containerInfo) {
        String flowNo = containerInfo.containerFlowNo;
        if (flowNo.contains("-")) {
            String lastFlowNo = flowNo.split("-", -1)[1];
            if (StringUtil.isNotBlank(lastFlowNo) && WayBillUtils.isNumeric(lastFlowNo)) {
                SortFlowNoSoundUtils.playFlowNoSoundWithType(this, lastFlowNo, String.valueOf(containerInfo.containerType));
                return;
            }
        }
        SortFlowNoSoundUtils.playFlowNoSoundWithLine(this, flowNo);
    }

    @Override
    public void saveRequestBodyAndEntity(WaybillEntity entity, Map<String, Object> body) {
        // Saved for showResultCorrectDialog, and cleared again by clearLastInfo on the next scan.
        this.entity = entity;
        this.body = body;
    }

    @Override
    public void processSubMainWaybill(RlsWaybillBean rlsWaybillBean) {
        // 子母件，提示是否去组袋；取消继续则直接加入暂存仓
        cancelProgress();
        // Without a waybill entity there is nothing to prompt for, and progress is already
        // cancelled.
        if (rlsWaybillBean == null || rlsWaybillBean.getNumberBean() == null) {
            return;
        }

        InterceptOnlineBean onlineBean = InterceptFromServiceUtils.getInstance().getSubMomInterceptFromOnline(rlsWaybillBean.getBeanList());
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        WaybillEntity curEntity = rlsWaybillBean.getNumberBean();
        String content = String.format(getString(R.string.pbc_add_submain_hint), curEntity.getWaybill());
        String leftBtn = getString(R.string.pbc_cancel_continue);
        String rightBtn = getString(R.string.pbc_confirm_build);

        commonDialog = new TwoButtonDialog(this,  new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Position 1 goes to the bag-building screen; the other button adds to a container
                // here, first through the separation detail when waybillNeedTipList says so. When
                // an online intercept exists, the operator's choice is reported, true for building
                // the bag and false for going on.
                if (position == 1) {
                    // 去组袋
                    if (onlineBean != null) {
                        InterceptFromServiceUtils.getInstance().uploadInterceptOperateInfo(rlsWaybillBean, onlineBean, true, PreBuildContainerActivity.this);
                    }
                    // The flag is cleared before leaving; onResume only offers to add the built
                    // bag to a cage if the flag reads true again when this screen resumes.
                    PreBuildContainerUtils.setCompleteSubMainBuild(false);
                    gotoSubMainBuildBag(rlsWaybillBean);
                } else {
                    if (onlineBean != null) {
                        InterceptFromServiceUtils.getInstance().uploadInterceptOperateInfo(rlsWaybillBean, onlineBean, false, PreBuildContainerActivity.this);
                    }
                    if (PreBuildContainerUtils.waybillNeedTipList(rlsWaybillBean.getNumberBean())) {
                        // 展示分离提示
                        showProgress();
                        getPresenter().getZmjPlaceCageDetail(rlsWaybillBean);
                    } else {
                        showProgress();
                        getPresenter().confirmAddToContainer(rlsWaybillBean);
                    }

                }
            }
        }, "", content, false, rightBtn, leftBtn);
    }

    /**
     * Opens the bag-building screen by action name, passing the waybill entity and an entry flag
     * of "1".
     */
    private void gotoSubMainBuildBag(RlsWaybillBean rlsWaybillBean) {
        Intent intent = new Intent("com.sf.leafnet.buildunit.view.SubMainBuildBagInitActivity");
        intent.putExtra("key_waybill_entity", rlsWaybillBean.getNumberBean());
        intent.putExtra("key_entry_submain_build_bag", "1");
        startActivity(intent);
    }

    @Override
    public void getZmjPlaceCageDetailResult(RlsWaybillBean rlsWaybillBean, ZmjPlaceCageDetailResp detailResp, BaseException e) {
        // If the separation detail cannot be loaded, the add goes ahead without the tip; progress
        // stays on for that request.
        if (e != null) {
            Log.i("BuildUnitTag" , " getZmjPlaceCageDetailResult # error " + e.getErrCode());
            getPresenter().confirmAddToContainer(rlsWaybillBean);
            return;
        }
        cancelProgress();
        // 展示
        checkSubMainSeparate(rlsWaybillBean, detailResp);
    }

    /**
     * Choosing left only reports the choice and adds nothing; choosing right reports it and adds
     * to the container. The tip names the main waybill number when it is present, otherwise the
     * scanned waybill.
     */
    private void checkSubMainSeparate(RlsWaybillBean rlsWaybillBean, ZmjPlaceCageDetailResp detailResp) {
        if (separateTipDialog != null && separateTipDialog.isShowing()) {
            separateTipDialog.dismiss();
        }
        separateTipDialog = new SubMainSeparateTipDialog(this, detailResp);
        separateTipDialog.setListener(new SubMainSeparateTipDialog.OnToLoadListener() {
            @Override
            public void onToLoad(boolean isLeft) {
                separateTipDialog.dismiss();

                InterceptFromServiceUtils.getInstance().otherInterceptToUpload95(
                        rlsWaybillBean, getString(R.string.pbc_sub_main_separate_name),
                        "pbc_sub_main_separate_tip", isLeft, 2);

                if (!isLeft) {
                    // 选择继续，直接上传
                    showProgress();
                    getPresenter().confirmAddToContainer(rlsWaybillBean);
                }
            }
        });
        separateTipDialog.setTipTitleText(getString(R.string.pbc_sub_main_separate_title));
        separateTipDialog.setTipText(String.format(getString(R.string.pbc_sub_main_separate_tip),
                (StringUtil.isNotBlank(rlsWaybillBean.getNumberBean().getMainWaybillNo()) ?
                        rlsWaybillBean.getNumberBean().getMainWaybillNo() : rlsWaybillBean.getNumberBean().getWaybill())));
        separateTipDialog.setOKText(getString(R.string.pbc_sub_main_separate_ok));
        gatherSubMainSeparate(detailResp.getZmjPlaceDetails(), rlsWaybillBean.getNumberBean().getWaybill());
    }

    // 埋点采集
    private void gatherSubMainSeparate(List<SubMainSeparateBean> dataList, String mainWayBillNo) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (SubMainSeparateBean bean : dataList) {
            if (bean == null || bean.getWaybillNolist() == null || bean.getWaybillNolist().isEmpty()) {
                continue;
            }

            for (String waybillNo : bean.getWaybillNolist()) {
                if (WayBillUtils.isWaybillNo(waybillNo)) {
                    SfGatherUtils.getInstance().pbcSubMainSeparateGather(mainWayBillNo,
                            waybillNo , bean.getCageNo(), bean.getContainerMark(), bean.getCageBarUploadTm(), getClass().getName());
                }
            }
        }
    }

    /**
     * One-button notice with no action for long server messages, with multi-line content enabled.
     */
    private void showUploadErrorDialog(String msg) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {

            }
        }, getString(R.string.pbc_warm_prompt), msg,true, getString(R.string.pbc_build_i_know));
        commonDialog.setContentMultiLine();
    }

    @Override
    public void queryCreatePlanListResult(List<PreBuildPlanBean> beanList, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        List<PopBottomDialogBean> oldList = new ArrayList<>();
        List<PopBottomDialogBean> tomorrowList = new ArrayList<>();

        // The first plan's department code decides the format: without it the flat list dialog is
        // used, with it plans are split into current and next-day lists.
        if (TextUtils.isEmpty(beanList.get(0).planDeptCode)) {
            // 如果没有部门code， 展示旧的提示
            boolean singlePlan = PreBuildContainerUtils.downloadPlanToShowList(beanList, oldList, this.curPlanName);
            if (oldList.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_plan_null));
                return;
            }

            // When a timeout set the no-operation tag, the chooser is skipped if there is only one
            // plan or the current plan could be matched, and the tag is cleared.
            if (BuildNoOperateUtils.isHasNoOperateGetBatchTag() && (oldList.size() == 1 || singlePlan)) {
                // 清除标志
                BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
                return;
            }

            // 展示老dialog
            showPlanSelectDialog(oldList);
            return;
        }

        boolean noSelect = PreBuildContainerUtils.formatSelectList(beanList, oldList, tomorrowList, this.curPlanName);
        if (oldList.isEmpty() && tomorrowList.isEmpty()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_build_plan_null));
            return;
        }

        // 超时重新拉取方案时，如果只有一个方案，或者能够取到方案名，不再弹框
        if (BuildNoOperateUtils.isHasNoOperateGetBatchTag() && (
                (oldList.size() == 1 && tomorrowList.isEmpty()) || (oldList.isEmpty() && tomorrowList.size()==1) || noSelect)) {
            // 清除标志
            BuildNoOperateUtils.setHasNoOperateGetBatchTag(false);
            return;
        }

        showNewPlanSelectDialog(oldList, tomorrowList);
    }

    /**
     * A null selection only closes the dialog.
     */
    private void showNewPlanSelectDialog(List<PopBottomDialogBean> oldList, List<PopBottomDialogBean> tomorrowList) {
        if (oldList.isEmpty() && tomorrowList.isEmpty()) {
            return;
        }

        if (selectDialog != null && selectDialog.getDialog() != null && selectDialog.getDialog().isShowing()) {
            selectDialog.onDismiss();
        }
        selectDialog = new PopBottomBatchSelectDialog(this, getString(R.string.pbc_title_select_rule_table),
                oldList, tomorrowList, bean -> {
                    if (bean != null) {
                        toGetTempContainerInfoBySelect(bean);
                    }
                    selectDialog.onDismiss();
                });

        selectDialog.show();
    }

    /**
     * The choice is matched back by mainContent text; the first matching bean wins, so duplicate
     * texts always resolve to the first.
     */
    private void showPlanSelectDialog(List<PopBottomDialogBean> beanList) {
        if (beanList.isEmpty()) {
            return;
        }

        if (selectOldDialog != null && selectOldDialog.getDialog() != null && selectOldDialog.getDialog().isShowing()) {
            selectOldDialog.onDismiss();
        }
        selectOldDialog = new PopBottomSelectDialog(this, true, true, getString(R.string.pbc_title_select_rule_table), beanList,
                content -> {
                    for (PopBottomDialogBean bean : beanList) {
                        if (TextUtils.equals(bean.mainContent, content)) {
                            toGetTempContainerInfoBySelect(bean);
                            break;
                        }
                    }
                    selectOldDialog.onDismiss();
                });
        selectOldDialog.show();
    }

    /**
     * Bean field mapping: contentExtend1 is the plan name, subContent the department code,
     * contentExtend4 the batch date and contentExtend5 the version. Only department, date and
     * version are written to the shared selection; the name lives in curPlanName.
     */
    private void toGetTempContainerInfoBySelect(PopBottomDialogBean bean) {
        // 获取容器列表信息
        this.curPlanName = bean.contentExtend1;
        this.curPlanDeptCode = bean.subContent;
        this.curPlanBatchDate = bean.contentExtend4;
        this.curPlanVersion = bean.contentExtend5;

        PreBuildContainerUtils.setSelectPlanDeptCode(this.curPlanDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(this.curPlanBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(this.curPlanVersion);

        // 同时更换部门code
        getPresenter().setPlanName(this.curPlanName, this.curPlanDeptCode, this.curPlanBatchDate, this.curPlanVersion);

        setBarNewTitle(PreBuildContainerUtils.getContainerTitle(), this.curPlanName);
        // 同时需要拿到这个方案名下的所有的暂存仓信息
        rlEmptyLayout.setVisibility(View.VISIBLE);
        svPreContainerInfo.setVisibility(View.GONE);
        rlListBottom.setVisibility(View.GONE);
        rlContainerBottom.setVisibility(View.GONE);
        showProgress();
        // The container query replaces the list and scan history for the new plan.
        getPresenter().queryTempContainerList(this.curPlanName, true);
    }

    /**
     * 填充详情信息
     */
    private void updateDetailUI(ContainerInfo containerInfo, WaybillEntity entity) {

        if (rlEmptyLayoutTop.getVisibility() == View.VISIBLE) {
            rlEmptyLayoutTop.setVisibility(View.GONE);
            if (DeviceUtil.isInnerMachine()) {
                llPreContainerDetail.setVisibility(View.VISIBLE);
            } else {
                rlPreContainerDetail.setVisibility(View.VISIBLE);
            }
        }

        boolean needTip = false;
        if (containerInfoList == null) {
            containerInfoList = new ArrayList<>();
        }

        if (!scanList.contains(entity.getWaybill())) {
            scanList.add(entity.getWaybill());
        }

        List<String> curWayBillNoList = containerInfo.waybillNoList;
        if (curWayBillNoList == null) {
            curWayBillNoList = new ArrayList<>();
        }
        curWayBillNoList.add(entity.getWaybill());
        containerInfo.waybillNoList = curWayBillNoList;

        // An RFID reminder is needed when updateContainerList returns true, the container count is
        // at most 1 and no RFID is bound; only package containers get it, and only when the
        // new-container bind switch is non-zero.
        if (PreBuildContainerUtils.updateContainerList(containerInfoList, containerInfo) && containerInfo.count <= 1
                && TextUtils.isEmpty(containerInfo.rfid)) {
            // 如果是新的，并且没有绑定过rfid，需要提醒绑定
            needTip = true;
        }

        if (containerInfoList != null && !containerInfoList.isEmpty() && rlListBottom.getVisibility() == View.GONE) {
            rlListBottom.setVisibility(View.VISIBLE);
            rlContainerBottom.setVisibility(View.VISIBLE);
        }

        fillerDetailText(containerInfo, entity, false);

        listAdapter.replaceList(containerInfoList);

        if (CheckOpenUtils.getInstance().getNewContainerBindRFIDSwitch() != 0 && needTip && containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            // 提示绑定 - 笼车不管
            showBindEditDialog(containerInfo);
        }
    }

    /**
     * Every optional row is hidden first, so each call starts from the same state whatever the
     * previous scan showed. A null container shows placeholders and the bare number and clears
     * curInfo.
     */
    private void fillerDetailText(ContainerInfo containerInfo, WaybillEntity entity, boolean isRepeat) {
        // 信息重置
        tvToCage.setVisibility(View.GONE);
        tvToCageOut.setVisibility(View.GONE);
        rlCagePlankBind.setVisibility(View.GONE);
        tvRepeatTip.setVisibility(View.GONE);
        vWaybillLine.setVisibility(View.GONE);
        rlCagePlankBindOut.setVisibility(View.GONE);
        tvRepeatOut.setVisibility(View.GONE);
        vWaybillLineOut.setVisibility(View.GONE);
        llWaybillNo.setVisibility(View.GONE);
        llWaybillNoOut.setVisibility(View.GONE);
        llWaybillNoWithFee.setVisibility(View.GONE);
        llWaybillNoOutWithFee.setVisibility(View.GONE);


        String waybillContent = "";
        String feeContent = ""; // 展示包材费信息
        if (containerInfo == null) {
            tvContainerTypeTag.setVisibility(View.GONE);
            tvContainerMark.setText(getString(R.string.pbc_empty_tips_with_line));
            tvContainerMapCode.setText(getString(R.string.pbc_empty_tips_with_line));
            ivContainerTag.setVisibility(View.INVISIBLE);
            tvContainerDestCode.setText(getString(R.string.pbc_empty_tips_with_line));
            tvWaybillInfo.setText(entity.getWaybill());
            tvPlankInfo.setText("");
            llWaybillNo.setVisibility(View.VISIBLE);

            ivContainerTypeTagOut.setVisibility(View.GONE);
            tvContainerMarkOut.setText(getString(R.string.pbc_empty_tips_with_line));
            tvContainerMapCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
            ivContainerTagOut.setVisibility(View.INVISIBLE);
            tvContainerDestCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
            tvWaybillInfoOut.setText(entity.getWaybill());
            tvPlankInfoOut.setText("");
            llWaybillNoOut.setVisibility(View.VISIBLE);

            curInfo = null;
        } else {
            curInfo = containerInfo;
            tvContainerTypeTag.setVisibility(View.VISIBLE);
            ivContainerTag.setVisibility(View.VISIBLE);
            ivContainerTypeTagOut.setVisibility(View.VISIBLE);
            ivContainerTagOut.setVisibility(View.VISIBLE);

            // The fee row replaces the plain number row when the entity has a non-blank packing
            // material fee.
            if (StringUtil.isNotBlank(entity.getPackMaterialFee())) {
                feeContent = String.format(UiUtils.getString(R.string.build_bz_detail), entity.getPackMaterialFee());
            }

            if (CheckOpenUtils.getInstance().getPbcResultCorrectSwitch()) {
                // 开启纠错，显示纠错提示
               showToCageTip();
            }

            if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                // 包
                if (DeviceUtil.isInnerMachine()) {
                    if (StringUtil.isNotBlank(feeContent)) {
                        llWaybillNoWithFee.setVisibility(View.VISIBLE);
                        tvPackageFee.setText(feeContent);
                    } else {
                        llWaybillNo.setVisibility(View.VISIBLE);
                    }
                    vWaybillLine.setVisibility(View.VISIBLE);
                    // Package containers offer correction whenever the switch is on; cage
                    // containers, further down, only when the scanned code is a waybill number.
                    if (CheckOpenUtils.getInstance().getPbcResultCorrectSwitch()) {
                        tvToCage.setVisibility(View.VISIBLE);
                    }
                    tvContainerTypeTag.setBackground(UiUtils.getDrawable(R.mipmap.ic_bg_pkg));
                    ivContainerTag.setBackground(UiUtils.getDrawable(R.mipmap.ic_container_pkg));
                    if (TextUtils.equals(containerInfo.containerLabelNew , "SOP05021")) {
                        tvContainerTypeTag.setBackground(UiUtils.getDrawable(R.mipmap.ic_litter_in));
                        ivContainerTag.setBackground(UiUtils.getDrawable(R.mipmap.ic_litter));
                    }
                    // A repeat hides the correction button and tip, since the repeat path saves no
                    // request for correction.
                    if (isRepeat) {
                        tvRepeatTip.setVisibility(View.VISIBLE);
                        tvRepeatTip.setText(getString(R.string.pbc_repeat_package));
                        tvToCage.setVisibility(View.GONE);
                        rlToCage.setVisibility(View.GONE);
                    }
                } else {
                    if (StringUtil.isNotBlank(feeContent)) {
                        llWaybillNoOutWithFee.setVisibility(View.VISIBLE);
                        tvPackageFeeOut.setText(feeContent);
                    } else {
                        llWaybillNoOut.setVisibility(View.VISIBLE);
                    }
                    vWaybillLineOut.setVisibility(View.VISIBLE);
                    if (CheckOpenUtils.getInstance().getPbcResultCorrectSwitch()) {
                        tvToCageOut.setVisibility(View.VISIBLE);
                    }
                    ivContainerTypeTagOut.setBackground(UiUtils.getDrawable(R.mipmap.ic_out_pkg));
                    ivContainerTagOut.setBackground(UiUtils.getDrawable(R.mipmap.ic_container_pkg));
                    if (TextUtils.equals(containerInfo.containerLabelNew, "SOP05021")) {
                        ivContainerTypeTagOut.setBackground(UiUtils.getDrawable(R.mipmap.ic_litter_out));
                        ivContainerTagOut.setBackground(UiUtils.getDrawable(R.mipmap.ic_litter));
                    }
                    if (isRepeat) {
                        tvRepeatOut.setVisibility(View.VISIBLE);
                        tvRepeatOut.setText(getString(R.string.pbc_repeat_package));
                        tvToCageOut.setVisibility(View.GONE);
                        rlToCageOut.setVisibility(View.GONE);
                    }
                }
            } else {
                // 笼车
                if (DeviceUtil.isInnerMachine()) {
                    if (StringUtil.isNotBlank(feeContent)) {
                        llWaybillNoWithFee.setVisibility(View.VISIBLE);
                        tvPackageFee.setText(feeContent);
                    } else {
                        llWaybillNo.setVisibility(View.VISIBLE);
                    }

                    if (CheckOpenUtils.getInstance().getPbcResultCorrectSwitch() && WayBillUtils.isWaybillNo(entity.getWaybill())) {
                        tvToCage.setVisibility(View.VISIBLE);
                    }

                    rlCagePlankBind.setVisibility(View.VISIBLE);
                    tvPlankInfo.setText(containerInfo.cageAssetId);
                    tvContainerTypeTag.setBackground(UiUtils.getDrawable(R.mipmap.ic_bg_cage));
                    ivContainerTag.setBackground(UiUtils.getDrawable(R.mipmap.ic_container_cage));
                    if (isRepeat) {
                        tvRepeatTip.setVisibility(View.VISIBLE);
                        tvRepeatTip.setText(getString(R.string.pbc_repeat_cage));
                        tvToCage.setVisibility(View.GONE);
                        rlToCage.setVisibility(View.GONE);
                    }
                } else {
                    if (StringUtil.isNotBlank(feeContent)) {
                        llWaybillNoOutWithFee.setVisibility(View.VISIBLE);
                        tvPackageFeeOut.setText(feeContent);
                    } else {
                        llWaybillNoOut.setVisibility(View.VISIBLE);
                    }

                    if (CheckOpenUtils.getInstance().getPbcResultCorrectSwitch() && WayBillUtils.isWaybillNo(entity.getWaybill())) {
                        tvToCageOut.setVisibility(View.VISIBLE);
                    }

                    rlCagePlankBindOut.setVisibility(View.VISIBLE);
                    tvPlankInfoOut.setText(containerInfo.cageAssetId);
                    ivContainerTypeTagOut.setBackground(UiUtils.getDrawable(R.mipmap.ic_out_cage));
                    ivContainerTagOut.setBackground(UiUtils.getDrawable(R.mipmap.ic_container_cage));
                    if (isRepeat) {
                        tvRepeatOut.setVisibility(View.VISIBLE);
                        tvRepeatOut.setText(getString(R.string.pbc_repeat_cage));
                        tvToCageOut.setVisibility(View.GONE);
                        rlToCageOut.setVisibility(View.GONE);
                    }
                }
            }

            tvContainerMark.setText(containerInfo.containerMark);
            tvContainerDestCode.setText(containerInfo.containerFlow);
            tvContainerMapCode.setText(TextUtils.isEmpty(containerInfo.containerFlowNo) ?
                    getString(R.string.pbc_empty_tips_with_line) : containerInfo.containerFlowNo);
            // Example: waybill W1 with sort code A1 and city code B2 shows "W1（A1-B2）"; a repeat
            // waybill or a bag number shows just "W1".
            waybillContent = String.format("%s（%s-%s）",
                    entity.getWaybill(), entity.getSortCode(), entity.getCityCode());

            if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
                tvWaybillInfoTitle.setText(getString(R.string.pbc_waybill_no));
                tvWaybillInfo.setText(waybillContent);
                if (isRepeat) {
                    waybillContent = String.format("%s", entity.getWaybill());
                }
            } else {
                tvWaybillInfoTitle.setText(getString(R.string.pbc_bag_no));
                waybillContent = String.format("%s", entity.getWaybill());
            }

            tvWaybillInfo.setText(waybillContent);
            tvWaybillInfoWithFee.setText(waybillContent);

            tvContainerMarkOut.setText(containerInfo.containerMark);
            tvContainerDestCodeOut.setText(containerInfo.containerFlow);
            tvContainerMapCodeOut.setText(TextUtils.isEmpty(containerInfo.containerFlowNo) ?
                    getString(R.string.pbc_empty_tips_with_line) : containerInfo.containerFlowNo);
            if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
                tvWaybillInfoOutTitle.setText(getString(R.string.pbc_waybill_no));
            } else {
                tvWaybillInfoOutTitle.setText(getString(R.string.pbc_bag_no));
            }
            tvWaybillInfoOut.setText(waybillContent);
            tvWaybillInfoOutWithFee.setText(waybillContent);

        }
    }

    /**
     * Drops the correction state (curInfo, entity, body) and resets both panels to placeholders;
     * scanList and the container list are left as they are.
     */
    private void clearLastInfo() {
        curInfo = null;
        entity = null;
        body = null;
        tvContainerTypeTag.setVisibility(View.GONE);
        tvContainerMark.setText(getString(R.string.pbc_empty_tips_with_line));
        tvContainerMapCode.setText(getString(R.string.pbc_empty_tips_with_line));
        ivContainerTag.setVisibility(View.INVISIBLE);
        tvContainerDestCode.setText(getString(R.string.pbc_empty_tips_with_line));
        tvWaybillInfo.setText(getString(R.string.pbc_empty_tips_with_line));
        tvToCage.setVisibility(View.GONE);
        rlCagePlankBind.setVisibility(View.GONE);
        tvRepeatTip.setVisibility(View.GONE);
        rlCagePlankBind.setVisibility(View.GONE);
        llWaybillNo.setVisibility(View.VISIBLE);
        llWaybillNoWithFee.setVisibility(View.GONE);

        ivContainerTypeTagOut.setVisibility(View.GONE);
        tvContainerMarkOut.setText(getString(R.string.pbc_empty_tips_with_line));
        tvContainerMapCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
        ivContainerTagOut.setVisibility(View.INVISIBLE);
        tvContainerDestCodeOut.setText(getString(R.string.pbc_empty_tips_with_line));
        tvWaybillInfoOut.setText(getString(R.string.pbc_empty_tips_with_line));
        tvToCageOut.setVisibility(View.GONE);
        rlCagePlankBindOut.setVisibility(View.GONE);
        tvRepeatOut.setVisibility(View.GONE);
        llWaybillNoOut.setVisibility(View.VISIBLE);
        llWaybillNoOutWithFee.setVisibility(View.GONE);
    }

    /**
     * Switches from the empty layout to the list; the bottom bars appear only when the list has
     * items and are still hidden.
     */
    private void updateUI() {
        rlEmptyLayout.setVisibility(View.GONE);
        svPreContainerInfo.setVisibility(View.VISIBLE);
        if (containerInfoList != null && !containerInfoList.isEmpty() && rlListBottom.getVisibility() == View.GONE) {
            rlListBottom.setVisibility(View.VISIBLE);
            rlContainerBottom.setVisibility(View.VISIBLE);
        }
    }

    private void showConfirmGotoDialog(String content) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Button 1 clears the intercept query parameters and hands the plan's department,
                // date and version to the detail screen, which also receives the container set
                // when the item was tapped.
                if (1 == i) {
                    //去核对
                    QueryRlsInterceptParamAttributeUtils.clearData();
                    PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
                    PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
                    PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);
                    startActivity(PreBuildContainerDetailActivity.class);
                }
            }
        }, content);
    }

    /**
     * Informational one-button notice; unlike the no-argument showCommonDialog it starts nothing.
     */
    private void showCommonDialog(String content) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {

            }
        }, content, true);
    }

    private void showIKnowItCommonDialog(String content) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {

            }
        }, getString(R.string.pbc_warm_prompt), content, true, getString(R.string.pbc_build_i_know));
    }

    private void uploadSelectContainerList(List<AddToContainerReq> formatUploadList) {
        showProgress();
        // The first upload is never forced; forcing only happens after the operator answers
        // showForceLoadDialog.
        getPresenter().uploadSelectContainerList(formatUploadList, false);
    }

    @Override
    public void uploadSelectContainerListResult(BuildContainerBatchRespBean respBean, boolean isForce, BaseException e) {
        cancelProgress();

        if (e != null) {
            // A failed forced upload still opens the result screen when the earlier non-forced
            // round had some successes.
            if (isForce) {
                // 判断是否 已经有了提交成功的
                if (PreBuildContainerUtils.hasUploadSuccess(PreBuildContainerUtils.getRespBean())) {
                    // 跳转到结果页
                    Intent intent = new Intent(this, PreBuildContainerSuccessActivity.class);
                    intent.putExtra("key_container_type", "sort");
                    PreBuildContainerUtils.setSelectPlanName(curPlanName);
                    PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
                    PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
                    PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);
                    startActivity(intent);
                    return;
                }
            }

            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        // After a non-forced success the response is saved as the base result; if any containers
        // need forcing, the force question opens and navigation waits.
        if (!isForce) {
            PreBuildContainerUtils.clearData();
            PreBuildContainerUtils.setRespBean(respBean);
            // 不是强制，判断是否有需要强制提交的，如果有 - 提示是否强制提交
            List<AddToContainerReq> listForce = PreBuildContainerUtils.getNeedForceAddList(respBean);
            if (listForce != null && !listForce.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                showForceLoadDialog(listForce, respBean);
                return;
            }
        } else {
            // 如果是强制，把之前存起来的结果跟本次合并
            BuildContainerBatchRespBean curBean = PreBuildContainerUtils.getRespBean();
            // 重置失败列表
            curBean.setFailContainerList( PreBuildContainerUtils.getContainerFailList());
            // 加入这次失败列表
            curBean.getFailContainerList().addAll(respBean.getFailContainerList());

            curBean.getSuccessContainerList().addAll(respBean.getSuccessContainerList());

            PreBuildContainerUtils.setRespBean(curBean);
        }

        MediaPlayHelper.playSuccessVoice();
        // 跳转到结果页
        Intent intent = new Intent(this, PreBuildContainerSuccessActivity.class);
        // The plan is handed over before the result screen opens, like every other navigation from
        // this screen.
        intent.putExtra("key_container_type", "sort");
        PreBuildContainerUtils.setSelectPlanName(curPlanName);
        PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);
        startActivity(intent);
    }

    private void showForceLoadDialog(List<AddToContainerReq> listForce, BuildContainerBatchRespBean respBean) {
        // Only one force question at a time; a new result does not stack another dialog while one
        // shows.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // Button 1 re-uploads only the containers that needed forcing; the other
                    // button opens the result screen only when the first round had successes, and
                    // otherwise stays here.
                    if (1 == i) {
                        showProgress();
                        getPresenter().uploadSelectContainerList(listForce, true);
                    } else {
                        // 不强制,判断是否有成功的
                        if (PreBuildContainerUtils.hasUploadSuccess(respBean)) {
                            Intent intent = new Intent(PreBuildContainerActivity.this, PreBuildContainerSuccessActivity.class);
                            intent.putExtra("key_container_type", "sort");
                            PreBuildContainerUtils.setSelectPlanName(curPlanName);
                            PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
                            PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
                            PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);
                            startActivity(intent);
                        }
                    }
                }
            }, getString(R.string.pbc_build_batch_force));
        }
    }

    private void showOperatePop() {
        ImageView tvTitle = ivMore;

        View view = View.inflate(this, R.layout.pbc_pop_list, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // One third of the screen wide; -2 is WRAP_CONTENT for the height.
        PopupWindow mPopBuildUnit = new PopupWindow(view, dm.widthPixels / 3, -2);//包含宽度
        LinearLayout llMenu = view.findViewById(R.id.llMenu);
        TextView tvMenuOne = view.findViewById(R.id.tvMenuOne);
        tvMenuOne.setText(getString(R.string.pbc_build_bind_id));
        LinearLayout llMenuTwo = view.findViewById(R.id.llMenuTwo);
        TextView tvMenuTwo = view.findViewById(R.id.tvMenuTwo);
        tvMenuTwo.setText(getString(R.string.pbc_add_cage));
        TextView tvMenuThree = view.findViewById(R.id.tvMenuThree);
        tvMenuThree.setText(getString(R.string.pbc_print_title));
        TextView tvMenuFour = view.findViewById(R.id.tvMenuFour);
        tvMenuFour.setText(getString(R.string.pbc_build_merge));
        TextView tvMenuFive = view.findViewById(R.id.tvMenuFive);
        tvMenuFive.setText(getString(R.string.pbc_work_setting));
        // The add-cage entry only appears when the PREBUILD_CONTAINER_ADD position switch is on.
        if (!PositionControl.isSwitchEntry("PREBUILD_CONTAINER_ADD", false)) {
            llMenuTwo.setVisibility(View.GONE);
        }

        llMenu.getBackground().setAlpha(191);
        // A transparent background together with outside touch lets a tap outside close the popup.
        mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));
        mPopBuildUnit.setOutsideTouchable(true);
        mPopBuildUnit.setTouchable(true);

        // 获取屏幕宽度的一半
        int width1 = dm.widthPixels / 2;
        // 获取 pop 窗口宽度的一半
        int width2 = mPopBuildUnit.getWidth() / 2;

        mPopBuildUnit.showAsDropDown(tvTitle);
        // 各控件的点击事件
        tvMenuOne.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPopBuildUnit.dismiss();
                toBindID();
            }
        });
        tvMenuTwo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPopBuildUnit.dismiss();
                toAdd();
            }
        });
        tvMenuThree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPopBuildUnit.dismiss();
                toPrint();
            }
        });
        tvMenuFour.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPopBuildUnit.dismiss();
                toMerge();
            }
        });
        tvMenuFive.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPopBuildUnit.dismiss();
                toSetting();
            }
        });
        // 添加pop窗口关闭事件
        mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Window alpha goes back to fully opaque when the popup closes.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Opens the multi-container bind dialog, or reports that no container needs binding.
     */
    private void toBindID() {
        // 获取需要绑定ID的列表
        List<ContainerInfo> containerInfos = PreBuildContainerUtils.getBindContainerList(containerInfoList);
        if (containerInfos != null && !containerInfos.isEmpty()) {
            showBindDialog(containerInfos);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_bind_id_empty));
        }
    }

    private void toAdd() {
        // Adding a cage needs a chosen plan, which is handed over together with the key_plan_name
        // flag.
        if (TextUtils.isEmpty(curPlanName)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.pbc_add_cage_no_plan);
            return;
        }

        PreBuildContainerUtils.setSelectPlanName(curPlanName);
        PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);

        Intent intent = new Intent(this, PreBuildContainerAddActivity.class);
        intent.putExtra("key_plan_name", true);
        startActivity(intent);
    }

    /**
     * Print, merge and settings each take the current plan from the shared selection, so all four
     * values are written before the screen opens.
     */
    private void toPrint() {
        PreBuildContainerUtils.setSelectPlanName(curPlanName);
        PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);
        Intent intent = new Intent(this, PreBuildContainerPrintActivity.class);
        intent.putExtra("key_container_type", "sort");
        startActivity(intent);
    }

    private void toMerge() {
        PreBuildContainerUtils.setSelectPlanName(curPlanName);
        PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);
        startActivity(new Intent(this, PreBuildContainerCageMergeActivity.class));
    }

    private void toSetting() {
        PreBuildContainerUtils.setSelectPlanName(curPlanName);
        PreBuildContainerUtils.setSelectPlanDeptCode(curPlanDeptCode);
        PreBuildContainerUtils.setSelectPlanBatchDate(curPlanBatchDate);
        PreBuildContainerUtils.setSelectPlanVersion(curPlanVersion);
        startActivity(new Intent(this, PreBuildContainerSettingActivity.class));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * The index in the callback points into containerInfos (the containers that need binding), not
     * into containerInfoList. The code rules match tryToBindAssetCode: little box only for
     * "SOP05021" packages, RFID pocket only for other packages, cage ID or plank for cages.
     */
    private void showBindDialog(List<ContainerInfo> containerInfos) {
        bindRFIDDialog = new BuildBindRFIDDialog(this, containerInfos);
        bindRFIDDialog.setOnExhibitionListener(new BuildBindRFIDDialog.OnEditTextChangeListener() {
            @Override
            public void onOnEditTextChange(String result, int index) {
                ContainerInfo containerInfo = containerInfos.get(index);
                if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                    // 包
                    if (WayBillUtils.isRFIDPocketNo(result) || WayBillUtils.isLittleBoxNo(result)) {
                        if (WayBillUtils.isLittleBoxNo(result)) {
                            // 小盒子
                            if (TextUtils.equals(containerInfo.containerLabelNew, "SOP05021")) {
                                showProgress();
                                getPresenter().bindRFIDForPackage(containerInfo, index, result, false);
                            } else {
                                MediaPlayHelper.playErrorVoice();
                                ToastUtil.showToast(getString(R.string.pbc_build_bind_bag_only));
                            }
                        } else {
                            // RFID
                            if (TextUtils.equals(containerInfo.containerLabelNew, "SOP05021")) {
                                MediaPlayHelper.playErrorVoice();
                                ToastUtil.showToast(getString(R.string.pbc_build_bind_little_only));
                            } else {
                                showProgress();
                                getPresenter().bindRFIDForPackage(containerInfo, index, result, false);
                            }
                        }
                    } else {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(getString(R.string.pbc_build_bind_id_error));
                    }
                } else {
                    // 笼车， 检查类型
                    if (WayBillUtils.isCageID(result) || WayBillUtils.isCagePlank(result)) {
                        // 如果是，直接调用接口，绑定数据
                        showProgress();
                        getPresenter().bindCageAssetIdFromDialog(containerInfo, result, index);
                    } else {
                        // 如果不是，提示扫描的条码不正确
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(getString(R.string.bc_bind_pls_input_right));
                    }
                }
            }
        });
        bindRFIDDialog.show();
        bindRFIDDialog.setEditHint(getString(R.string.pbc_build_bind_hint));
    }

    /**
     * isCommon is true for the single-container prompt (checkRFIDNoToLoad) and false for the
     * multi-container bind dialog, so errors and success go to whichever dialog sent the request.
     */
    @Override
    public void bindRFIDForPackageResult(ContainerInfo containerInfoResp, int index, String content, boolean isCommon, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            if (isCommon) {
                bindDialog.setErrorTipVisibility(true);
                bindDialog.setErrorTip(e.getErrMsg());
            } else {
                bindRFIDDialog.setTipTextAndColor(e.getErrMsg(), R.color.color_E02020);
            }
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        if (!isCommon) {
            bindRFIDDialog.setTipTextAndColor(getString(R.string.pbc_bind_id_success), R.color.color666666);
            // The list entry is found by plan id, flow, mark and type, and only the first match is
            // updated.
            for (ContainerInfo info : containerInfoList) {
                if (TextUtils.equals(containerInfoResp.planId, info.planId) &&
                        TextUtils.equals(containerInfoResp.containerFlow, info.containerFlow) &&
                        TextUtils.equals(containerInfoResp.containerMark, info.containerMark) &&
                        containerInfoResp.containerType == info.containerType) {
                    info.rfid = content;
                    break;
                }
            }
            listAdapter.replaceList(containerInfoList);
            bindRFIDDialog.updateUI(content);
        } else {
            // The single-container prompt always sends index 0, and the RFID is written to the
            // first list entry.
            containerInfoList.get(0).rfid = content;
            bindDialog.dismiss();
            listAdapter.replaceList(containerInfoList);
        }
    }

    @Override
    public void bindCageAssetIdFromDialogResult(ContainerInfo containerInfoResp, String content, int index, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            bindRFIDDialog.setTipTextAndColor(e.getErrMsg(), R.color.color_E02020);
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        bindRFIDDialog.setTipTextAndColor(getString(R.string.pbc_bind_id_success), R.color.color666666);
        // Same matching as for package RFID: plan id, flow, mark and type, first match only.
        for (ContainerInfo info : containerInfoList) {
            if (TextUtils.equals(containerInfoResp.planId, info.planId) &&
                    TextUtils.equals(containerInfoResp.containerFlow, info.containerFlow) &&
                    TextUtils.equals(containerInfoResp.containerMark, info.containerMark) &&
                    containerInfoResp.containerType == info.containerType) {
                info.cageAssetId = content;
                break;
            }
        }
        listAdapter.replaceList(containerInfoList);
        bindRFIDDialog.updateUI(content);
    }

    @Override
    protected void discernFailure(int result) {

    }

    /**
     * The badge is hidden before each request so a stale badge does not stay when the new count is
     * zero or the request fails.
     */
    private void getInterceptCount(boolean isSilence) {
        if (!isSilence) {
            showProgress();
        }
        ivInterceptTag.setVisibility(View.GONE);
        getPresenter().getInterceptCount(isSilence);
    }

    @Override
    public void getInterceptCountResult(InterceptWaybillCountBean bean, boolean isSilence, BaseException e) {
        cancelProgress();
        // A silent request ends quietly on error or a null bean; a non-silent one still opens the
        // intercept screen, with zero counts when the bean is null.
        if (e != null) {
            Log.i("BuildUnitTag" , " getInterceptCount # error " + e.getErrCode());
            if (isSilence) {
                return;
            }
        }

        if (bean == null && isSilence) {
            Log.i("BuildUnitTag" , " getInterceptCount # bean is null or count is 0");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调到拦截件列表页
                InterceptWaybillCountBean countBean = new InterceptWaybillCountBean();
                if (bean != null) {
                    countBean.setOtherCount(bean.getOtherCount());
                    countBean.setWaitBuildBagCount(bean.getWaitBuildBagCount());
                    countBean.setWaitLoadVehicleCount(bean.getWaitLoadVehicleCount());
                }
                // The badge shows when any of the three counts is non-zero.
                if (countBean.getOtherCount() != 0 || countBean.getWaitLoadVehicleCount() != 0 || countBean.getWaitBuildBagCount() != 0) {
                    ivInterceptTag.setVisibility(View.VISIBLE);
                }

                if (isSilence) {
                    return;
                }
                Intent intent = new Intent(PreBuildContainerActivity.this, PreBuildContainerInterceptDetailActivity.class);
                intent.putExtra("key_pbc_intercept_count", countBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public PreBuildContainerPresenter createPresenter() {
        return new PreBuildContainerPresenter();
    }

    /**
     * The requesting flag set here is what onHandleData checks to reject scans; cancelProgress
     * clears it.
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

    @Override
    protected void onResume() {
        super.onResume();
        // 重置场景值
        HeaderSupplementUtils.setInterceptScene("12000");

        // After a no-operation timeout the plan list is fetched again with the tag set, so
        // queryCreatePlanListResult can skip the chooser; the sub-main check waits for a later
        // resume.
        if (BuildNoOperateUtils.isSHowTimeOutTip()) {
            // 强制拉取方案名
            BuildNoOperateUtils.setHasNoOperateGetBatchTag(true);
            showProgress();
            getPresenter().queryCreatePlanList();
            return;
        }

        // The flag is consumed before the prompt so it is handled once per return.
        if (PreBuildContainerUtils.isCompleteSubMainBuild()) {
            PreBuildContainerUtils.setCompleteSubMainBuild(false);
            // 说明刚从组袋操作返回
            // 应该弹框 ·询问是否将组好的包装组入笼车
            processAddBagToCage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause time is recorded here and reset to 0 in onDestroy.
        BuildNoOperateUtils.setPauseTime(DateUtil.getCurrentTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuildNoOperateUtils.setPauseTime(0L);
        QueryRlsInterceptParamAttributeUtils.clearData();
    }

    /**
     * Cage-type containers in list order; empty when the list is null or has no cages.
     */
    private List<ContainerInfo> getCageInfoList() {
        List<ContainerInfo> result = new ArrayList<>();
        if (containerInfoList == null || containerInfoList.isEmpty()) {
            return result;
        }

        for (ContainerInfo info : containerInfoList) {
            if (info.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Offers the cages of this plan for the bag just built. A bag number already in scanList is
     * reported as a repeat and nothing else happens.
     */
    private void processAddBagToCage() {
        // 展示笼车列表
        List<ContainerInfo> cageTempList = getCageInfoList();
        // 组袋界面返回之前缓存的组袋信息
        SubMomBuildBagInfo bagInfo = RefactorBuildBagCache.getSubMomBuildBagInfo();
        if (scanList.contains(bagInfo.getBagNo())) {
            MediaPlayHelper.playRepeatVoice();
            NxToastUtil.showToast(getString(R.string.pbc_has_add));
            return;
        }

        if (!cageTempList.isEmpty()) {
            // 展示
            SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
            List<String> cageList = new ArrayList<>();
            for (ContainerInfo info : cageTempList) {
                // Each option reads "flowNo/flow" followed by the cage label; the option position
                // matches cageTempList.
                cageList.add(String.format("%s/%s %s", info.containerFlowNo, info.containerFlow, getString(R.string.pbc_cage)));
            }
            checkDialog.show();
            checkDialog.setTitle(getString(R.string.pbc_auto_add));
            checkDialog.setNoticeMsg("");
            checkDialog.setLeftText(getString(R.string.cancel));
            checkDialog.setRightText(getString(R.string.pbc_add));
            checkDialog.setRgGroupContent(cageList);
            checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int position) {
                    checkDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(int position) {
                    // Confirming without a selection gives a negative position and is ignored,
                    // leaving the dialog open.
                    if (position < 0) {
                        return;
                    }
                    // The bag's waybill numbers come from the cached bag info and are added to
                    // scanList only after the server accepts the bag.
                    List<String> waybillNo = new ArrayList<>();
                    for (SubMomWaybillInfo waybillInfo : bagInfo.getWaybillInfoList()) {
                        waybillNo.add(waybillInfo.getWaybillNo());
                    }
                    ContainerInfo cageInfo = cageTempList.get(position);
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(bagInfo.getBagNo());
                    showProgress();
                    getPresenter().addBagToContainer(entity, "0", cageInfo, 0L, true, waybillNo);
                    checkDialog.dismiss();
                }
            });
        } else {
            MediaPlayHelper.playErrorVoice();
            showIKnowItCommonDialog(getString(R.string.pbc_no_temp_cage));
        }
    }

    @Override
    public void addBagToContainerResult(ContainerInfo containerInfo, WaybillEntity entity, String containerKey,
                                        long planId, List<String> curWaybillList, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            // Only these two codes get the multi-line dialog here; all others are shown as a
            // toast.
            if (TextUtils.equals(e.getErrCode(), "30309059") || TextUtils.equals(e.getErrCode() , "30309071")) {
                // 弹框
                showUploadErrorDialog(e.getErrMsg());
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        if (rlEmptyLayout.getVisibility() == View.VISIBLE) {
            updateUI();
            rlEmptyLayoutTop.setVisibility(View.VISIBLE);
        }
        scanList.addAll(curWaybillList);
        // Unlike addWaybillToContainerResult, the flow number is spoken with the type directly,
        // without the "TP" and non-numeric handling.
        if (PreferenceUtils.getBoolean("key_pbc_sound_switch", true)) {
            SortFlowNoSoundUtils.playFlowNoSoundWithType(this, containerInfo.containerFlowNo, String.valueOf(containerInfo.containerType));
        }
        updateDetailUI(containerInfo, entity);
    }

    /***
     * 展示编辑弹框
     */
    private void showBindEditDialog(ContainerInfo containerInfo) {
        if (bindDialog != null && bindDialog.isShowing()) {
            // 不做处理
            return;
        }

        int switchStatus = CheckOpenUtils.getInstance().getNewContainerBindRFIDSwitch();
        boolean isForce = switchStatus == 2;
        bindDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String content) {
                if (!isCancel) {
                    // 确定，需要判断是否是RFID
                    checkRFIDNoToLoad(content, containerInfo);
                } else {
                    // 取消 - 直接消失
                    bindDialog.dismiss();
                    // 清除输入框的输入内容
                    edtCInputUnit.getEditText().setText("");
                }
            }

            // 扫码结果回调
            @Override
            public void onEditTextResult(String content) {
                checkRFIDNoToLoad(content, containerInfo);
            }
        });

        bindDialog.setEditTextHint(getString(R.string.pbc_build_bind_id_hint));
        bindDialog.setBtnConfirmEnable(false);
        bindDialog.setTipVisibility(true);
        if (isForce) {
            // 如果是强制 - 隐藏取消
            bindDialog.setCancelBtnVisibility();
        } else {
            // 如果非强制 - 有取消和确定
            bindDialog.setBtnCancelText(getString(R.string.pbc_build_bind_id_cancel));
        }

        bindDialog.setBtnConfirmText(getString(R.string.pbc_build_bind_id_confirm));
        bindDialog.setBtnConfirmTextColor(R.color.Color_B);
        bindDialog.setTip(getString(R.string.pbc_build_package_bind_tip));
        bindDialog.setTitle(getString(R.string.pbc_build_bind_id_title));
    }

    /**
     * Accepts a little box only for "SOP05021" packages and an RFID pocket only for other labels.
     * On a rejected code it shows the error, clears the field and enables confirm so the operator
     * can retry.
     */
    private void checkRFIDNoToLoad(String content, ContainerInfo containerInfo) {
        if (WayBillUtils.isRFIDPocketNo(content) || WayBillUtils.isLittleBoxNo(content)) {
            if (WayBillUtils.isLittleBoxNo(content)) {
                // 小盒子
                if (TextUtils.equals(containerInfo.containerLabelNew, "SOP05021")) {
                    // 成功
                    showProgress();
                    getPresenter().bindRFIDForPackage(containerInfo, 0, content, true);
                } else {
                    MediaPlayHelper.playErrorVoice();
                    bindDialog.setErrorTipVisibility(true);
                    bindDialog.setErrorTip(getString(R.string.pbc_build_bind_bag_only));
                    bindDialog.onEditText("");
                    bindDialog.setBtnConfirmEnable(true);
                }
            } else {
                // 包
                if (!TextUtils.equals(containerInfo.containerLabelNew, "SOP05021")) {
                    showProgress();
                    getPresenter().bindRFIDForPackage(containerInfo, 0, content, true);
                } else {
                    MediaPlayHelper.playErrorVoice();
                    bindDialog.setErrorTipVisibility(true);
                    bindDialog.setErrorTip(getString(R.string.pbc_build_bind_little_only));
                    bindDialog.onEditText("");
                    bindDialog.setBtnConfirmEnable(true);
                }
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            bindDialog.setErrorTipVisibility(true);
            bindDialog.setErrorTip(getString(R.string.pbc_build_bind_id_error));
            bindDialog.onEditText("");
            bindDialog.setBtnConfirmEnable(true);
        }
    }

    /**
     * 绑定包号Id弹框
     *
     */
    private void showBindIdEditDialog(WaybillEntity curEntity, ContainerInfoWithBag infoWithBag) {
        // 弹框提示去绑定RFID
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(curEntity, infoWithBag);
    }

    /**
     * 展示编辑弹框
     */
    private void showEditCheckDialog(WaybillEntity curEntity, ContainerInfoWithBag infoWithBag) {
        if (bindDialog != null && bindDialog.isShowing()) {
            // 不做处理
            return;
        }

        int switchStatus = CheckOpenUtils.getInstance().getCageBindRFIDSwitch();
        boolean isForce = switchStatus == 2;
        bindDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String content) {
                if (isCancel) {
                    if (isForce) {
                        // 强制绑定时只关闭
                        cancelProgress();
                    } else {
                        // 非强制时跳过绑定，直接入仓
                        getPresenter().addCommonBagToContainer(curEntity, infoWithBag);
                    }
                } else {
                    if (!isForce) {
                        cancelProgress();
                    }
                }
                // Every button closes the dialog and clears the manual input.
                bindDialog.dismiss();
                // 清除输入框的输入内容
                edtCInputUnit.getEditText().setText("");
            }

            // 扫码结果回调
            @Override
            public void onEditTextResult(String content) {
                bindRFIDAgain(content, curEntity, infoWithBag);
            }
        });

        bindDialog.setBtnConfirmEnable(false);
        bindDialog.setTipVisibility(true);
        if (!isForce) {
            // 如果非强制 - 有取消和确定
            bindDialog.setBtnCancelText(getString(R.string.pbc_rfid_bind_pass));
            bindDialog.setBtnTextSize(R.dimen.x40);
            bindDialog.setBtnConfirmText(getString(R.string.pbc_rfid_bind_cancel));
            bindDialog.setBtnConfirmEnable(true);
            bindDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {
            // 如果是强制 - 只有取消
            bindDialog.setBtnCancelText(getString(R.string.pbc_rfid_bind_cancel));
            bindDialog.setBtnVisibility();
        }
        bindDialog.setTip(getString(R.string.pbc_rfid_bind_edit_tip));
    }

    /**
     * Only an RFID pocket number is accepted here. A wrong code clears the requesting flag so the
     * dialog can take another scan; a valid one closes the dialog and binds before the bag is
     * added.
     */
    private void bindRFIDAgain(String content, WaybillEntity curEntity, ContainerInfoWithBag infoWithBag) {
        if (!WayBillUtils.isRFIDPocketNo(content)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            bindDialog.setErrorTipVisibility(true);
            bindDialog.onEditText("");
            bindDialog.setBtnConfirmEnable(true);
        } else {
            // 关闭提示框
            bindDialog.dismiss();
            RFIDBindPackageNoBean rfidBindPackageNoBean = new RFIDBindPackageNoBean();
            rfidBindPackageNoBean.setBagNo(curEntity.getWaybill());
            rfidBindPackageNoBean.setRfid(content);
            showProgress();
            getPresenter().bindRFID(rfidBindPackageNoBean, curEntity, infoWithBag);
        }
    }

    /**
     * The bag is added only after the RFID bind succeeds; on failure it stays out of the
     * container.
     */
    @Override
    public void bindRFIDResult(BaseException e, WaybillEntity curEntity, ContainerInfoWithBag infoWithBag) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // 30309048 ： RFID重复绑定，弹提示框
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }
        showProgress();
        getPresenter().addCommonBagToContainer(curEntity, infoWithBag);
    }

    private void showRepeatBindRFIDDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {

            }
        }, getString(R.string.pbc_warm_prompt), getString(R.string.pbc_rfid_bind_repeat_bind), true,
                    getString(R.string.pbc_build_i_know));
    }

    /**
     * Needs the container shown in the detail panel, so it does nothing before a successful scan.
     */
    private void showBindCageIdDialog() {
        if (curInfo == null) {
            return;
        }

        // 直接出输入框
        showBindCageEditDialog(curInfo);
    }

    /**
     * Shows the cage's current asset id, when there is one, above the input.
     */
    private void showBindCageEditDialog(ContainerInfo info) {
        if (bindDialog != null && bindDialog.isShowing()) {
            // 不做处理
            return;
        }

        bindDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String content) {
                if (!isCancel) {
                    bindCageId(content, info);
                } else {
                    // 关闭提示框
                    bindDialog.dismiss();
                    // 清除输入框的输入内容
                    edtCInputUnit.getEditText().setText("");
                }
            }

            // 扫码结果回调
            @Override
            public void onEditTextResult(String content) {
                bindCageId(content, info);
            }
        });

        bindDialog.setBtnConfirmEnable(false);
        bindDialog.setTipVisibility(true);
        bindDialog.setTip(getString(R.string.pbc_asset_bind_tip));
        bindDialog.setTitle(getString(R.string.pbc_asset_bind_title));
        bindDialog.setEditTextHint(getString(R.string.pbc_asset_bind_hint));
        if (StringUtil.isNotBlank(info.cageAssetId)) {
            bindDialog.setBindText(String.format(getString(R.string.pbc_asset_bind_id_show), info.cageAssetId));
        }
    }

    /**
     * Accepts a cage ID or cage plank; a wrong code shows an error, clears the field and enables
     * confirm for another try.
     */
    private void bindCageId(String content, ContainerInfo info) {
        if (!WayBillUtils.isCageID(content) && !WayBillUtils.isCagePlank(content)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            bindDialog.setErrorTipVisibility(true);
            bindDialog.setErrorTip(getString(R.string.bc_bind_pls_input_right));
            bindDialog.onEditText("");
            bindDialog.setBtnConfirmEnable(true);
        } else {
            bindDialog.dismiss();
            showProgress();
            getPresenter().bindCageAssetId(info, content);
        }
    }

    @Override
    public void bindCageAssetIdResult(ContainerInfo containerInfo, String assetId, BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        ToastUtil.showToast(getString(R.string.pbc_rfid_bind_success));
        tvPlankInfo.setText(assetId);
        tvPlankInfoOut.setText(assetId);
        // 改变内部的值
        for (ContainerInfo info : containerInfoList) {
            if (TextUtils.equals(info.containerNo, containerInfo.containerNo)) {
                info.cageAssetId = assetId;
                break;
            }
        }

        listAdapter.replaceList(containerInfoList);
    }
}
