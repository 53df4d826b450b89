/*
 * Drives the handheld screen for loading a vehicle container. Scanned numbers are checked locally
 * and handed to the presenter, and the uploaded items are kept in one list per destination.
 * Startup runs in a fixed order: onRequestData builds the task from the intent, the destination
 * head-office code is fetched, existing contents are downloaded unless the container is new, then
 * the task and stowage data arrive and onRefresh loads the summary panel. Each scan passes through
 * discernSuccess or the input box into onHandleData, then checkInput picks a presenter call by
 * number format. The upload, delete and bind callbacks update mScanExpressMap, the destination
 * rows and the running total. The isScaning flag, set by showProgress and cleared by
 * cancelProgress, rejects new scans while a request is in flight.
 */
package com.sf.leafnet.handover.view;

import com.sf.basebiz.bean.SubMomBuildBagInfo;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.AdvanceLoadExpressAdapter;
import com.sf.leafnet.handover.adapter.OMCSVehicleLoadAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.OMCSVehicleLoadBean;
import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.bean.VcContentInfo;
import com.sf.leafnet.handover.presenter.impl.AdvanceLoadTaskScanPresenter;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadTaskScanContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.scan.utils.CameraScanHelper;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract View for AdvanceLoadTaskScanPresenter, as the pull-to-refresh listener that
 * reloads the loaded-detail summary, and as the click listener for the special-mark switch icon.
 */
public class AdvanceLoadTaskScanActivity extends BaseScanActivity<AdvanceLoadTaskScanContract.View, AdvanceLoadTaskScanContract.Presenter> implements AdvanceLoadTaskScanContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = "AdvanceLoadTaskScanActivity";
    /**
     * 是否正在扫描
     */
    private boolean isScaning = false;
    /**
     * 是否重复绑定
     */
    private boolean mIsRepeatBindRFID = false;
    /**
     * 装车总单量
     */
    private Long mLoadExpressCount = 0L;

    private RelativeLayout rlStowage;
    private TextView tvStowageCode;
    private LinearLayout llEmptyLayout;
    private TextView tvTip;
    private ListView lvDestCode;
    private ListView lvExpress;
    private TextView tvCount;
    /**
     * Task data rebuilt from the intent's container parcel in getOMCSLoadTaskDTO; onRequestData
     * finishes the screen before anything reads it if the parcel or its destination list is
     * missing.
     */
    private OMCSVehicleLoadTaskDto mOMCSLoadTask;
    private AdvanceLoadExpressAdapter mExpressAdapter;
    private OMCSVehicleLoadAdapter mLoadDestAdapter;
    /**
     * Destination rows for the left list: real destinations first, followed by blank rows whose
     * dest code is "" so the list fills the screen; clicks on blank rows are ignored and
     * updateDestCodeUI rebuilds the padding in place.
     */
    private List<OMCSVehicleLoadBean> mListDestCode;
    /**
     * Currently selected destination; it is the key into mScanExpressMap, the scope for repeat
     * checks and the destination every upload is sent against.
     */
    private String mCurrentDeptCode;
    private String mCurrentTaskCode;
    /**
     * One list of loaded items per real destination code; initDestCodeAdapter puts an empty list
     * for each, so lookups for a real destination return a list, and new uploads are inserted at
     * index 0.
     */
    private Map<String, List<VcContentInfo>> mScanExpressMap;
    /**
     * Collection record for the scan in progress; initGatherInfo recreates it per scan, the
     * presenter may swap it in through setGatherInfo, and the result callbacks fill in result and
     * error fields before reporting it.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Moment the screen was prepared; it becomes the start time in gatherLoadAll and is passed
     * with the plan send time to decide whether the sub-main tip is needed.
     */
    private long lStartTime;
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mCommonDialog;
    /**
     * Destination head-office code for the selected destination; it is pushed to the presenter
     * whenever it changes.
     */
    private String mDestHqCode;
    private EditText edtCInputUnit;

    /**
     * Formatted departure text from setBarTitle, or "" when formatting fails; a non-empty value
     * lets onHandleData and the error branch of queryVCLoadDetailResult show the bottom bar again.
     */
    private String mPlanLeaveTime;
    private FrameLayout flLoadDetail;
    private SwipeRefreshListLayout slLayout;
    private AnimationDrawable anim;
    private ImageView ivLoading;
    private LinearLayout llLoading;
    private RelativeLayout rlLoadDetail;
    private TextView tvVehiclePlate;
    private TextView tvCapacity;
    private TextView tvShowTime;
    private TextView tvLineCode;
    private TextView tvLoadCount;
    private TextView tvEstimateCount;
    private TextView tvContainerCount;
    private TextView tvLoadTip;
    private TextView tvWaybillCont;
    private TextView tvSubMainCount;
    private TextView tvSubMainAll;
    /**
     * Sub-main tip dialog; while it is showing, onHandleData rejects new scans, and pressing any
     * of its buttons resumes checkInput for the held number.
     */
    private TwoButtonDialog mSubMainDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private EditTextCheckDialog mEditTextCheckDialog;
    private EditTextDialog mEditTextDialog;
    /**
     * Replaced on every scan by OMCSTaskUtils.getSubMainTipTag; its tip string is used as a format
     * with four arguments in queryVCLoadDetailResultForSubMain.
     */
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
    // 动态装车标记
    private ImageView imvNcSwitch; // 开关按钮
    /**
     * Special-mark tips dialog, separate from mCommonDialog; while it shows, discernSuccess
     * rejects hardware scans with the error beep.
     */
    private TwoButtonDialog commonDialog;
    /**
     * Special-mark switch state, flipped only by switchNcFlag and read by the presenter through
     * getNcFlagCheckStatus.
     */
    private boolean isNcFlagSwitchOn = false; // 开关状态
    /**
     * Whether the package being loaded still needs an RFID tag; onHandleData clears it for each
     * scan and getBuildBagInfoResult sets it, and showInterceptDialog reads it to choose between
     * binding and uploading.
     */
    private boolean mIsBindRFID = false;
    /**
     * Makes the tips dialog appear only on the first switch-on in this activity instance.
     */
    private boolean isNcTipsShown = false; // 特殊标记开关弹框是否已经提示过
    private LoadPlanDialog mPlanDialog;

    /**
     * Task codes taken from each resultOMCSWithPreposeInfo response; within this class the list is
     * only added to.
     */
    private final ArrayList<String> mTaskCodes = new ArrayList<>(); // 附件货运任务数集合
    private TwoButtonDialog mInterceptDirectionDialog;

    /**
     * Sets up every view and listener that does not depend on the intent; task data is applied
     * later in onRequestData.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        View ncFlagSwitchView = findViewById(R.id.rlNcFlagSwitch); // 特殊标记开关
        // The switch row and its listener exist only when the remote switch is on; otherwise
        // imvNcSwitch stays null, and switchNcFlag cannot be reached because no click listener is
        // set.
        if (CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            ncFlagSwitchView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_switch_title)).setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            ncFlagSwitchView.setVisibility(View.GONE);
        }
        initDetailView();
        edtCInputUnit = findViewById(R.id.edtInputUnit);
        edtCInputUnit.setHint(R.string.container_waybill_bag_cage_bag);
        // Upper-cases every typed or pasted chunk, so typing "ab12" stores "AB12"; returning a
        // plain String replaces the inserted text, which also drops any spans it carried.
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                String text = tv.getText().toString().trim();
                // Accepts the send, done and next IME actions or a hardware Enter key-down; blank
                // text is skipped, and returning true consumes every editor action so the keyboard
                // does not move focus on.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(text)) {
                        // Manual entries enter the same pipeline as hardware scans, but they skip
                        // discernSuccess, so the dialog-routing done there does not apply to them.
                        onHandleData(text, true);
                    }
                }
                return true;
            }
        });
        lvDestCode = findViewById(R.id.lvTaskLeft);
        mLoadDestAdapter = new OMCSVehicleLoadAdapter(mContext);
        lvDestCode.setAdapter(mLoadDestAdapter);
        lvDestCode.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list is at its very top, meaning
                // position 0 is first and the first child's top is exactly 0; an empty list leaves
                // it enabled.
                if (lvDestCode == null || lvDestCode.getChildCount() <= 0) {
                    slLayout.setEnabled(true);
                    return;
                }
                boolean isFirstVisibleItem = lvDestCode.getFirstVisiblePosition() == 0;
                boolean isTop = lvDestCode.getChildAt(0).getTop() == 0;
                slLayout.setEnabled(isFirstVisibleItem && isTop);
            }
        });

        rlStowage = findViewById(R.id.rlStowage);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the stowage plan for the selected destination only, as a one-row list.
                String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
                List<LoadPlanBean> beans = new ArrayList<>();
                LoadPlanBean bean = new LoadPlanBean();
                bean.setDestCode(mCurrentDeptCode);
                bean.setLoadPlan(loadInfo);
                beans.add(bean);
                showLoadPlanDialog(beans);
            }
        });
        tvStowageCode = findViewById(R.id.tvStowageCode);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvTip = findViewById(R.id.tv_tip);
        lvExpress = findViewById(R.id.lvTaskRight);
        // The third argument tells the adapter whether the special-mark switch feature is enabled.
        mExpressAdapter = new AdvanceLoadExpressAdapter(mContext, false, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvExpress.setAdapter(mExpressAdapter);
        lvExpress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lvExpress == null || lvExpress.getChildCount() <= 0) {
                    slLayout.setEnabled(true);
                    return;
                }
                boolean isFirstVisibleItem = lvExpress.getFirstVisiblePosition() == 0;
                boolean isTop = lvExpress.getChildAt(0).getTop() == 0;
                slLayout.setEnabled(isFirstVisibleItem && isTop);
            }
        });

        tvCount = findViewById(R.id.tv_count);
        // Shows the raw format string until onRequestData fills in the real total.
        tvCount.setText(getText(R.string.handover_del_waybill_scaned));

        // 初始化配载信息显示
        if (CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.VISIBLE);
        }

        rightTitleTextShow();
        hideRootLine();
        lStartTime = DateUtil.getCurrentTime();

        // The intercept scene is also set again in onResume, so it is in force whenever this
        // screen is in front.
        HeaderSupplementUtils.setInterceptScene("10901");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10901");
    }

    private void initDetailView() {
        // Refreshing is switched off first; onRefresh turns the spinner off at once and shows the
        // custom loading animation instead.
        slLayout = findViewById(R.id.slLayout);
        slLayout.setRefreshing(false);
        slLayout.setOnRefreshListener(this);
        tvLoadTip = findViewById(R.id.tvLoadTip);
        llLoading = findViewById(R.id.llLoading);
        ivLoading = findViewById(R.id.ivLoading);
        ivLoading.setBackgroundResource(R.drawable.anim_loading);
        anim = (AnimationDrawable) ivLoading.getBackground();
        // setTint on a drawable needs API 21, so older devices keep the animation's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim.setTint(0xFF000000);
        }
        // Loops until onRefresh restarts it or queryVCLoadDetailResult stops it.
        anim.setOneShot(false);
        flLoadDetail = findViewById(R.id.flLoadDetail);
        tvVehiclePlate = findViewById(R.id.tvVehiclePlate);
        tvCapacity = findViewById(R.id.tvCapacity);
        tvShowTime = findViewById(R.id.tvShowTime);
        tvLineCode = findViewById(R.id.tvLineCode);
        tvLoadCount = findViewById(R.id.tvLoadCount);
        tvEstimateCount = findViewById(R.id.tvEstimateCount);
        tvWaybillCont = findViewById(R.id.tvWaybillCont);
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        tvSubMainAll = findViewById(R.id.tvSubMainAll);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        rlLoadDetail = findViewById(R.id.rlLoadDetail);
        rlLoadDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvanceLoadTaskScanActivity.this, AdvanceLoadVehicleDetailActivity.class);
                intent.putExtra("requestID", mOMCSLoadTask.getRequireId());
                // 若当前组织和取货区域中心一致,传空字符串
                String detailAddr = TextUtils.equals(mOMCSLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? "" : mOMCSLoadTask.getNotZoneAddr();
                intent.putExtra("loadDetailAddress", detailAddr);
                startActivity(intent);
            }
        });
    }

    // 展示配载信息弹框
    private void showLoadPlanDialog(List<LoadPlanBean> mDataList) {
        // Only one plan dialog is shown at a time; a new one is created only when none is showing,
        // and its data is set after show().
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(mDataList);
        }
    }

    private void rightTitleTextShow() {
        // The popup is inflated on every tap of the more icon, so its listeners always see current
        // field values.
        setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView rightIcon = getRightIcon();

                View view = View.inflate(AdvanceLoadTaskScanActivity.this, R.layout.advance_pop_build_unit, null);

                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Width is one third of the screen; for a 1080 px screen the popup is 360 px wide,
                // and the x offset below is 540 - 180 = 360 px from the anchor's left edge.
                final PopupWindow mPopBuildUnit = new PopupWindow(view, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tvAlterContainer = view.findViewById(R.id.tv_pop_alter);
                tvAlterContainer.setText(getString(R.string.clear_container_right));
                TextView tvGrid = view.findViewById(R.id.tv_grid_Cell_load);

                mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));
                mPopBuildUnit.setOutsideTouchable(true);
                mPopBuildUnit.setTouchable(true);

                // Dims the window while the popup is open; the dismiss listener restores full
                // opacity.
                backgroundAlpha(0.7f);

                mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });

                int xOff = dm.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;

                // The four-argument showAsDropDown with a gravity value exists only from API 19,
                // so older devices use the three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mPopBuildUnit.showAsDropDown(rightIcon, xOff, 0, 8);
                } else {
                    mPopBuildUnit.showAsDropDown(rightIcon, xOff, 0);
                }

                tvAlterContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup closes first, and any open confirm dialog is dropped so that
                        // the clear confirmation is the one built.
                        mPopBuildUnit.dismiss();
                        if (mCommonDialog != null && mCommonDialog.isShowing()) {
                            mCommonDialog.dismiss();
                        }
                        showCommonDialog(true);
                    }
                });
                tvGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(GridLoadVehicleMainActivity.class);
                    }
                });
            }
        });
    }

    private void showRightTitleList() {
        // Same popup pattern as rightTitleTextShow, with the second entry opening the stowage
        // detail list.
        ImageView imageView = getRightIcon();
        View rightView = View.inflate(this, R.layout.pop_handover_porcess_list, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final PopupWindow mPopHandoverProcess = new PopupWindow(rightView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvUnload = rightView.findViewById(R.id.tv_pop_unload);
        tvUnload.setText(getString(R.string.clear_container_right));
        TextView tvBox = rightView.findViewById(R.id.tv_pop_box);
        tvBox.setText(getString(R.string.omcs_stowage_detail));

        mPopHandoverProcess.setBackgroundDrawable(new ColorDrawable(0));
        mPopHandoverProcess.setOutsideTouchable(true);
        mPopHandoverProcess.setTouchable(true);

        backgroundAlpha(0.7f);

        mPopHandoverProcess.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        int xOff = (dm.widthPixels / 2 - mPopHandoverProcess.getWidth() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopHandoverProcess.showAsDropDown(imageView, xOff, 0, 8);
        } else {
            mPopHandoverProcess.showAsDropDown(imageView, xOff, 0);
        }
        tvUnload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopHandoverProcess.dismiss();
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                showCommonDialog(true);
            }
        });
        tvBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopHandoverProcess.dismiss();
                Intent intent = new Intent(AdvanceLoadTaskScanActivity.this, OMCSStowageDetailActivity.class);
                // The stowage detail list is cast to Serializable for the intent extra, so the
                // list object must be serializable at run time.
                intent.putExtra("stowageDetail", (Serializable) OMCSStowageUtils.getInstance().getmDetailBeanList());
                startActivity(intent);
            }
        });
    }

    public void backgroundAlpha(float f) {
        // Changes the whole window's alpha, which dims everything behind a popup; 1f restores it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = f;
        getWindow().setAttributes(params);
    }

    private void showCommonDialog(final boolean isClear) {
        // Serves two confirmations: clearing the container when isClear is true, and leaving the
        // screen when it is false.
        String message = isClear ? getString(R.string.clear_container) : getString(R.string.handover_exit_hint);
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            // Only the confirm button (which == 1) acts; a clear waits for
                            // clearCurContainerResult, while an exit records the summary and
                            // finishes at once.
                            if (which == 1) {
                                if (isClear) {
                                    showProgress();
                                    getPresenter().clearCurContainer();
                                } else {
                                    gatherLoadAll();
                                    finish();
                                }
                            }
                        }
                    },
                    getString(R.string.vehicle_unload_act_warm_hint), message, false
            );
        }

    }


    /**
     * Back never leaves directly; it always asks for exit confirmation through
     * showCommonDialog(false).
     */
    @Override
    protected void setBackListener() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showCommonDialog(false);
    }

    /**
     * The screen stays open on failure; on success the summary is recorded before finish so it
     * still sees the lists.
     */
    @Override
    public void clearCurContainerResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            ToastUtil.showToast(getString(R.string.clear_container_success));
            gatherLoadAll();
            finish();
        }

    }

    @Override
    protected int onContentView() {
        return R.layout.act_advance_laod_task_scan;
    }

    /**
     * Reads the container parcel and preconditions, then starts the startup chain; the steps must
     * run in this order because setBarTitle, initAdapter and the presenter calls all read
     * mOMCSLoadTask, and initAdapter sets mCurrentDeptCode.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        // Only the presence of the extra matters, not its value.
        boolean isCreate = intent.hasExtra("advance_load_container_create");
        VContainerInfo containerInfo = intent.getParcelableExtra("advance_load_container");
        // A missing parcel or an empty destination list closes the screen, since initAdapter reads
        // the first destination row.
        if (containerInfo == null) {
            Log.w(TAG, "containerInfo is null ");
            finish();
            return;
        }

        if (containerInfo.getDestDeptCodeList() == null || containerInfo.getDestDeptCodeList().isEmpty()) {
            Log.w(TAG, "containerInfo.getDestDeptCodeList().isEmpty() or null");
            finish();
            return;
        }

        getOMCSLoadTaskDTO(containerInfo, isCreate);
        setBarTitle();
        initAdapter();
        getPresenter().setRequestID(mOMCSLoadTask.getRequireId(), mOMCSLoadTask.getLineCode());
        getPresenter().setNotZoneAddr(mOMCSLoadTask.getNotZoneAddr());
        // For an existing container this shows the count carried in the parcel; for a new one it
        // shows 0.
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));

        //反货整车装车加载详情数据
        initDetailData();
        updateUIForSelectDest();
        // Blocks scans until the first presenter reply clears the flag through cancelProgress.
        isScaning = true;
        showProgress();
        getPresenter().getCurrentDestHqCode(isCreate, true, mCurrentDeptCode);
    }

    /**
     * needRequest is true only on the startup call; a destination click passes false, so the reply
     * then only stores the new code.
     */
    @Override
    public void getCurrentDestHqCodeResult(boolean isCreate, boolean needRequest, String destHqCode) {
        mDestHqCode = destHqCode;
        getPresenter().setDestHqCode(mDestHqCode);
        if (needRequest) {
            // An existing container downloads its contents before the task request, while a new
            // container goes straight to the task request.
            if (!isCreate) {
                //反货整车装车加载详情数据
                getPresenter().downloadAdvanceLoadDetail();
            } else {
                getOMCSVehicleTaskRequest();
            }
        }
    }

    /**
     * 反货整车装车加载详情数据
     */
    private void initDetailData() {
        // An empty plate shows the "not known" text; capacity gets a "T" suffix, so "20" is shown
        // as "20T", and it is hidden when empty.
        tvVehiclePlate.setText(TextUtils.isEmpty(mOMCSLoadTask.getVehicleLicenceCN()) ?
                getString(R.string.handover_task_list_not_known) : mOMCSLoadTask.getVehicleLicenceCN());
        if (TextUtils.isEmpty(mOMCSLoadTask.getCapacityLoad())) {
            tvCapacity.setVisibility(View.GONE);
        } else {
            tvCapacity.setVisibility(View.VISIBLE);
            String capacityStr = mOMCSLoadTask.getCapacityLoad() + "T";
            tvCapacity.setText(capacityStr);
        }
        String showTimeStr = "";
        // A formatting failure is logged and leaves the time label empty instead of aborting
        // setup.
        try {
            showTimeStr = DateUtil.getTime(mOMCSLoadTask.getPlanSendTm(), DateUtil.getDateFormat7());
        } catch (Exception e) {
            Log.e("HandoverTag", "AdvanceLoadTaskScanActivity # planLeaveTime parse Time error" + e);
        }
        tvShowTime.setText(showTimeStr);
        tvLineCode.setText(mOMCSLoadTask.getLineCode());
        // The expected count gets a unit suffix, or the "not known" text when empty.
        if (TextUtils.isEmpty(mOMCSLoadTask.getExceptedLoadCount())) {
            tvEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.handover_task_list_not_known)));
        } else {
            tvEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOMCSLoadTask.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
        }
    }


    private void getOMCSLoadTaskDTO(VContainerInfo containerInfo, boolean isCreate) {

        // Copies the parcel's fields into a fresh task DTO; destinations, line, plan time, require
        // id, plate, capacity, area and expected count all come from the container.
        mOMCSLoadTask = new OMCSVehicleLoadTaskDto();
        // 目的地列表
        mOMCSLoadTask.setDestCodeList(containerInfo.getDestDeptCodeList());

        // 线路编码
        mOMCSLoadTask.setLineCode(containerInfo.getLineCode());

        // 任务的计划发车时间
        mOMCSLoadTask.setPlanSendTm(Long.parseLong(containerInfo.getPlanSendTime()));

        // 需求id
        mOMCSLoadTask.setRequireId(containerInfo.getRequireId());

        // 车牌
        mOMCSLoadTask.setVehicleLicenceCN(containerInfo.getPlateNoCn());

        // 获取载重
        mOMCSLoadTask.setCapacityLoad(containerInfo.getCapacityLoad());

        //组织编号
        mOMCSLoadTask.setNotZoneAddr(containerInfo.getNotZoneAddr());

        //预估装车量
        mOMCSLoadTask.setExceptedLoadCount(containerInfo.getExceptedLoadCount());
        // Only an existing container keeps its loaded count; a new one stays at 0.
        if (!isCreate) {
            // 非新建时沿用已装数量
            mLoadExpressCount = containerInfo.getCount();
        }
    }

    private void setBarTitle() {
        // Picks one of four title layouts depending on whether the plate and the departure text
        // are each present; if time formatting fails, the departure part counts as absent.
        String vehicleLicenceCN = mOMCSLoadTask.getVehicleLicenceCN();
        try {
            mPlanLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(mOMCSLoadTask.getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            mPlanLeaveTime = "";
            Log.e("HandoverTag", "AdvanceLoadTaskScanActivity # planLeaveTime parse Time error" + e);
        }

        if (TextUtils.isEmpty(vehicleLicenceCN) && TextUtils.isEmpty(mPlanLeaveTime)) {
            setBarTitle(R.string.region_pri_load);
        } else if (!TextUtils.isEmpty(vehicleLicenceCN) && TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.region_pri_load), vehicleLicenceCN);
        } else if (TextUtils.isEmpty(vehicleLicenceCN) && !TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.region_pri_load), mPlanLeaveTime, UiUtils.getColor(R.color.white));
        } else {
            setHandoverTitle(String.format(getString(R.string.advance_load_vehicle_title), vehicleLicenceCN), mPlanLeaveTime, UiUtils.getColor(R.color.white));
        }
        setHandoverTitleBackground(UiUtils.getColor(R.color.Color_P));

    }

    private void initAdapter() {
        // The map is created before the destination rows because initDestCodeAdapter fills it.
        mScanExpressMap = new HashMap<>();
        initDestCodeAdapter();


        // Row 0 is always a real destination here because onRequestData rejected an empty list and
        // real rows come before padding.
        mCurrentDeptCode = mListDestCode.get(0).getDestCode();
        mCurrentTaskCode = mListDestCode.get(0).getTaskCode();
        lvDestCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 空白占位项不处理
                if (TextUtils.isEmpty(mListDestCode.get(position).getDestCode())) {
                    return;
                }
                mCurrentDeptCode = mListDestCode.get(position).getDestCode();
                mCurrentTaskCode = mListDestCode.get(position).getTaskCode();
                Log.i(TAG, "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);
                // Marks only the clicked row with check type 1 and swaps the right list to that
                // destination's items.
                for (int i = 0; i < mListDestCode.size(); i++) {
                    if (i == position) {
                        mListDestCode.get(i).setCheckType(1);
                        mCurrentDeptCode = mListDestCode.get(i).getDestCode();
                        mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentDeptCode));
                    } else {
                        mListDestCode.get(i).setCheckType(0);
                    }
                }

                // Stowage text, empty-state hint and rows are refreshed to match the new
                // destination.
                showLoadInfo();
                updateUIForSelectDest();
                mLoadDestAdapter.replaceList(mListDestCode);
                // 目的组织编码
                mDestHqCode = LoadVehicleDestHqCodeUtils.getInstance().getDestHqCode(mCurrentDeptCode);
                if (TextUtils.isEmpty(mDestHqCode)) {
                    showProgress();
                    getPresenter().getCurrentDestHqCode(false, false, mCurrentDeptCode);
                } else {
                    getPresenter().setDestHqCode(mDestHqCode);
                }
            }
        });
    }

    private void updateUIForSelectDest() {
        // A missing or empty list shows the empty hint naming the destination and hides the item
        // list.
        if (mScanExpressMap.get(mCurrentDeptCode) == null || mScanExpressMap.get(mCurrentDeptCode).isEmpty()) {
            llEmptyLayout.setVisibility(View.VISIBLE);
            lvExpress.setVisibility(View.GONE);
            tvTip.setText(String.format(getString(R.string.weighting_show_empty_hint_text), mCurrentDeptCode));
        } else {
            llEmptyLayout.setVisibility(View.GONE);
            lvExpress.setVisibility(View.VISIBLE);
        }
    }

    private void initDestCodeAdapter() {
        // Builds one row per destination, with the first row checked, and seeds an empty map list
        // for each.
        mListDestCode = new ArrayList<>();
        OMCSVehicleLoadBean vehicleLoadBean;
        int size = mOMCSLoadTask.getDestCodeList().size();
        for (int i = 0; i < size; i++) {
            vehicleLoadBean = new OMCSVehicleLoadBean();
            if (i == 0) {
                vehicleLoadBean.setCheckType(1);
            }
            mScanExpressMap.put((String) mOMCSLoadTask.getDestCodeList().get(i), new ArrayList<VcContentInfo>());
            vehicleLoadBean.setDestCode((String) mOMCSLoadTask.getDestCodeList().get(i));
            vehicleLoadBean.setCount(0);
            vehicleLoadBean.setChoose(true);
            mListDestCode.add(vehicleLoadBean);
        }

        // 补足占位行
        int min = 5;
        if (DeviceUtil.isModelHHT7() && !CameraScanHelper.isOpenCamera()) {
            min = 9;
        }
        if (mListDestCode.size() < min) {
            int count = min;
            // The loop is capped at min iterations and breaks as soon as the row count reaches
            // min.
            for (int i = 0; i < count; i++) {
                vehicleLoadBean = new OMCSVehicleLoadBean();
                vehicleLoadBean.setDestCode("");
                mListDestCode.add(vehicleLoadBean);
                if (mListDestCode.size() >= min) {
                    break;
                }
            }
        }

        mLoadDestAdapter.replaceList(mListDestCode);
    }

    @Override
    protected void discernSuccess(String data) {

        // Hardware scans are routed by which dialog is open: the tips dialog rejects them, the
        // split-piece dialog takes the parsed waybill, the RFID check dialog takes the raw text,
        // and otherwise the normal flow runs.
        TwoButtonDialog mTwoButtonDialog = commonDialog;
        if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
            // 特殊标记提示弹框显示中
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // 拆分件录入运单号
        EditTextDialog editDialog = mEditTextDialog;
        if (editDialog != null && editDialog.isShowing()) {
            WaybillEntity entity = WayBillUtils.parseWayBill(data);
            mEditTextDialog.onEditText(entity.getWaybill());
            return;
        }

        // 判断是否是录入框
        EditTextCheckDialog mEditTextCheckDialog = this.mEditTextCheckDialog;
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            // Repeat-scan filtering is applied before feeding the RFID dialog, so a repeated read
            // does not trigger a second check.
            boolean isRepeat = RepeatScanUtils.isRepeatScan(data);
            if (isRepeat) {
                return;
            }
            // RFID校验对话框显示时，扫描结果填入对话框
            mEditTextCheckDialog.onEditText(data);
            mEditTextCheckDialog.onEditTextResult(data);
            return;
        }

        //正常扫描
        onHandleData(data, false);
    }

    /**
     * @param data        最终扫描单号
     * @param isFromInput 是否是手动输入
     */
    private void onHandleData(String data, boolean isFromInput) {
        // Each scan first returns the panel to the tip view and re-pads the destination rows for
        // that layout.
        tvLoadTip.setVisibility(View.VISIBLE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverBottomVisibility(true);
        }
        updateDestCodeUI();
        EditTextCheckDialog editTextCheckDialog = this.mEditTextCheckDialog;
        // Scans are rejected while the RFID check, package repeat or sub-main dialog is showing,
        // so one flow finishes before the next begins.
        if (editTextCheckDialog != null && editTextCheckDialog.isShowing()) {
            // 存在RFID校验弹框
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }

        TwoButtonCheckDialog mTwoButtonCheckDialog = this.mTwoButtonCheckDialog;
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            // 存在包件重复绑定链接的弹框
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }

        TwoButtonDialog mSubMainDialog = this.mSubMainDialog;
        if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
            // 存在子母件装车提示弹框
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }

        // RFID binding is reset for every scan; only getBuildBagInfoResult turns it back on for a
        // package that still lacks a tag.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID, null); // 绑定包件校验
        EditTextDialog mEditTextDialog = this.mEditTextDialog;
        // The stored split-piece number is kept only when the entry dialog is open, which is the
        // case when showEditDialog re-enters this method with the typed waybill.
        if (mEditTextDialog == null || !mEditTextDialog.isShowing()) { // 如果拆分件校验录入对话框未显示出来, 清空之前的拆分件填入单号
            getPresenter().setFBoxNumber("");
        }

        if (mPlanDialog != null && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }


        // An open confirm dialog is dismissed and the busy flag cleared, so the new scan is not
        // blocked by it.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            isScaning = false;
            mCommonDialog.dismiss();
        }

        // Repeated reads are dropped, as are scans that arrive while a request is still in flight.
        boolean isRepeat = RepeatScanUtils.isRepeatScan(data);
        if (isRepeat || isScaning) {
            return;
        }

        // A fresh collection record for this scan; the delete and package-repeat dialogs from the
        // last scan are closed.
        initGatherInfo();
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        // When the sub-main tip is due, the loaded detail is queried with the scanned number
        // attached, and queryVCLoadDetailResultForSubMain later calls checkInput with it;
        // otherwise checkInput runs at once.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOMCSLoadTask.getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip()) {
            showProgress();
            String destnotZoneAddr = !TextUtils.equals(mOMCSLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? mOMCSLoadTask.getNotZoneAddr() : "";
            getPresenter().queryVCLoadDetail(mOMCSLoadTask.getRequireId(), destnotZoneAddr, "1", data);
        } else {
            checkInput(data);
        }

    }

    private void checkInput(String data) {
        // The number is parsed first so that formats with extra data reduce to the bare number
        // used for every check below.
        WaybillEntity entity = WayBillUtils.parseWayBill(data);
        String waybillNo = entity.getWaybill();
        //信息采集
        mGatherInfo.setPackage_no(waybillNo);
        // A number already in the selected destination's list is treated as a repeat: packages get
        // the rebind/delete dialog when that switch is on, and everything else gets the delete
        // dialog.
        VcContentInfo repeatResult = isRepeatResult(waybillNo);
        if (repeatResult != null) {
            //重复扫描
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            //包件重复扫描情况
            if (WayBillUtils.isPackageNo(waybillNo) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()) {
                showPackageRepeatDialog(repeatResult); // 包件重复链接rfid开关打开的情况
            } else {
                showDeleteDialog(repeatResult, true);
            }
            return;
        }
        getPresenter().setGatherInfo(mGatherInfo);
        // Waybills and cold-material numbers go through an interception query first, and packages
        // through a build-bag lookup; both continue in presenter callbacks.
        if (WayBillUtils.isWaybillNo(waybillNo) || WayBillUtils.isColdMaterialsNO(waybillNo)) {
            showProgress();
            // 查询拦件信息
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            getPresenter().queryInterceptInfo(entity, mCurrentDeptCode);
        } else if (WayBillUtils.isPackageNo(waybillNo)) {
            showProgress();
            getPresenter().getBuildBagInfo(waybillNo);
        } else if ((WayBillUtils.isBagNo(waybillNo) || WayBillUtils.isRFIDPocketNo(waybillNo))) {
            showProgress();
            // With the wanted-pocket switch on, bag numbers are checked for interception first;
            // RFID pocket numbers and bags without the switch upload directly with type "4".
            if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() &&
                    WayBillUtils.isBagNo(waybillNo)) {
                // 先查询拦截类型及绑定RFID标签
                getPresenter().queryInterceptInfo(entity, mCurrentDeptCode);
            } else {
                //袋子
                getPresenter().uploadAdvanceLoadExpress(entity, "4", mCurrentDeptCode, "", null);
            }
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo) ||
                WayBillUtils.isCageID(waybillNo) || WayBillUtils.isColdTray(waybillNo)
                || WayBillUtils.isWineBoxNo(waybillNo)) {
            showProgress();
            // Wine boxes upload with type "12"; cage and tray codes upload with type "3".
            if (WayBillUtils.isWineBoxNo(waybillNo)) {
                // 酒盒
                getPresenter().uploadAdvanceLoadExpress(entity, "12", mCurrentDeptCode, "", null);
            } else {
                // 笼车
                getPresenter().uploadAdvanceLoadExpress(entity, "3", mCurrentDeptCode, "", null);
            }
        } else if (WayBillUtils.isFBoxNo(data)) {
            if (isRepeatFBox(data)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.f_box_no_used);
                return;
            }
            // 拆分件 走运单录入显示
            getPresenter().setFBoxNumber(data);
            showEditDialog();
        } else {
            // Unrecognised formats are reported with reason "1" and result "0".
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.container_waybill_bag_cage_bag_error);
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        }
    }

    private void initGatherInfo() {
        // Rebuilt per scan so that the previous scan's result, error and RFID fields do not carry
        // over.
        mGatherInfo = new HandoverGatherInfo();
        //反货整车装车类型“12”
        mGatherInfo.setTask_type("12");
        mGatherInfo.setIs_Rollover("1");
        //任务目的地
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOMCSLoadTask.getRequireId());
    }


    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean bean, String destCode, WaybillEntity entity, boolean isCheck) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String message = getString(R.string.handover_load_limit_tip);
        mCommonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            getPresenter().judgeInterceptInfo(bean, destCode, entity, isCheck);
                        } else {
                            //恢复取消按钮功能
                            cancelProgress();
                            // 上报拦截数据
                            NetCallHospitalUtils.getInstance().onInterceptReport(bean, true,
                                    true, false,
                                    14, 69);
                        }
                    }
                },
                message
        );
    }

    /**
     * 判断是否是是否重复运单
     *
     * @param waybillNo
     * @return
     */
    private VcContentInfo isRepeatResult(String waybillNo) {
        // Only the selected destination's list is searched, so the same number under another
        // destination is not a repeat here; the first match is returned.
        List<VcContentInfo> repeatList = mScanExpressMap.get(mCurrentDeptCode);
        if (repeatList != null && !repeatList.isEmpty()) {
            for (VcContentInfo vcContentInfo : repeatList) {
                if (TextUtils.equals(waybillNo, vcContentInfo.getContentNo())) {
                    return vcContentInfo;
                }
            }
        }
        return null;
    }

    /**
     * 判断拆分件是否重复
     *
     * @return
     */
    private boolean isRepeatFBox(String data) {
        // Compares against each item's split-box number within the selected destination only.
        List<VcContentInfo> repeatList = mScanExpressMap.get(mCurrentDeptCode);
        if (repeatList != null && !repeatList.isEmpty()) {
            for (VcContentInfo vcContentInfo : repeatList) {
                if (TextUtils.equals(data, vcContentInfo.getFengBoxNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存在拆分件 走单号录入框录入展示
     */
    private void showEditDialog() {
        // One entry dialog at a time; the confirm button starts disabled.
        if (mEditTextDialog != null && mEditTextDialog.isShowing()) {
            return;
        }

        mEditTextDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String text) {
                // A valid waybill re-enters onHandleData while the dialog is still showing, so the
                // stored box number survives; an invalid one keeps the dialog open because of the
                // early return.
                if (!isCancel) {
                    if (WayBillUtils.isWaybillNo(text)) {
                        onHandleData(text, false);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                } else {
                    // 用户主动取消扫描, 还原之前的拆分件记录
                    getPresenter().setFBoxNumber("");
                }
                mEditTextDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String data) {
                // Only warns about an invalid waybill; nothing is uploaded from here.
                WaybillEntity entity = WayBillUtils.parseWayBill(data);
                String waybillNo = entity.getWaybill();
                if (!WayBillUtils.isWaybillNo(waybillNo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        });
        mEditTextDialog.setTitle(UiUtils.getString(R.string.f_box_load_vehicle));
        mEditTextDialog.setEditTextHint(UiUtils.getString(R.string.f_box_dialog_input_hint));
        mEditTextDialog.setBtnConfirmEnable(false);
    }

    private void showDeleteDialog(final VcContentInfo vcContentInfo, final boolean isDelete) {
        // isDelete is true for a local repeat scan; false means the server reported the item as
        // already loaded, so the message gets a not-loaded prefix and cancelling adds the item to
        // the list.
        final String expressNo = vcContentInfo.getContentNo();
        String noLoadTip = "";
        if (!isDelete) {
            //需要拼接未装车提示
            noLoadTip = getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        String hintMessage = "";
        String type = vcContentInfo.getContentType();
        // The type switch needs a non-null content type, since a switch on a null String throws;
        // unknown types use the waybill wording.
        switch (type) {
            case "2"://袋子
            case "8"://集包袋
                hintMessage = noLoadTip + String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint), expressNo);
                break;
            case "3"://笼车
                hintMessage = noLoadTip + String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), expressNo);
                break;
            case "4"://袋装
                hintMessage = noLoadTip + String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint), expressNo);
                break;
            case "12"://大件中转快递箱
                hintMessage = noLoadTip + String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), expressNo);
                break;
            default://运单
                if (isDelete) {
                    hintMessage = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), expressNo);
                } else {
                    hintMessage = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), expressNo);
                }
                break;
        }
        // The message is built before this check, but no second dialog is opened while one is
        // showing.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        mDeleteDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // Confirm deletes on the server and updates the list in
                        // deleteAdvanceLoadExpressResult; cancel on a server repeat records the
                        // item locally through updateUIForUpload.
                        if (which == 1) {
                            showProgress();
                            getPresenter().deleteAdvanceLoadExpress(vcContentInfo);
                        } else {
                            if (!isDelete) {
                                updateUIForUpload(vcContentInfo);
                            }
                        }
                    }
                },
                getString(R.string.vehicle_unload_act_warm_hint), hintMessage, false
        );
    }

    @Override
    public void resultOMCSWithPreposeInfo(OMCSVehicleLoadUnloadTaskDto dto) {
        // Merges the stowage info for the returned tasks and then refreshes the menu and stowage
        // row, which read the merged data, before loading the summary through onRefresh.
        cancelProgress();
        List<OMCSVehicleLoadTaskDto> taskIds = dto.getVehicleLoadTaskDtoList();
        // 融合配载信息
        OMCSStowageUtils.getInstance().isFuseLoadInfoSuccess(taskIds);
        rightTitleTextShow(); // 刷新右上角导航列表
        showLoadInfo(); // 刷新配载信息
        // 添加附件货运任务数集合
        for (OMCSVehicleLoadTaskDto task : taskIds) {
            mTaskCodes.add(task.getTaskCode());
        }

        onRefresh();
    }

    private void showLoadInfo() {
        // Hidden when the switch is off or the destination has no stowage text; text under 28
        // characters is shown whole, and longer text is cut to 24 characters plus "...", so a
        // 30-character plan shows 27 characters.
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }
        String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(loadInfo)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            if (loadInfo.length() < 28) {
                tvStowageCode.setText(loadInfo);
            } else {
                tvStowageCode.setText(loadInfo.substring(0, 24) + "...");
            }
        }
    }

    @Override
    public void showInterceptDialog(String message, String expressType, WaybillEntity entity, String binString, RFIDBindPackageNoBean bean) {
        cancelProgress();
        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            mInterceptDirectionDialog = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            // Cancel (which 0) clears the busy flag so the next scan is accepted;
                            // continue (which 1) either opens the RFID binding dialog or uploads
                            // with the given type and bin string.
                            if (which == 0) {
                                // 取消
                                if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                                    mInterceptDirectionDialog.dismiss();
                                }
                                isScaning = false;
                            } else if (which == 1) {
                                // 继续装车
                                showProgress();
                                if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                                    mInterceptDirectionDialog.dismiss();
                                }
                                // 判断是否需要绑定rfid标签
                                if (mIsBindRFID) {
                                    showBindRFIDDialog(entity, bean, binString);
                                } else {
                                    // 未开启rfid绑定功能
                                    getPresenter().uploadAdvanceLoadExpress(entity, expressType, mCurrentDeptCode, binString, null);
                                }
                            }
                        }
                    },
                    message
            );
        }
    }

    private void notLoadPackageTip(String message) {
        // Ends the busy state and shows the message with the error beep.
        cancelProgress();
        ToastUtil.showToast(message);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getBuildBagInfoResult(String containerNum, BuildBagInfo bag, BaseException e) {
        // Only this one error code stops the flow; other errors with no bag data fall through and
        // upload the number as a package.
        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        WaybillEntity waybillEntity = new WaybillEntity();
        if (bag != null) {
            // Bags that fail the "VL" load check are rejected silently apart from the error beep.
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(bag, "VL")) {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            RFIDBindPackageNoBean rfidBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(bag, false);
            // A bag that already carries an RFID drops its bind bean, so binding turns on only
            // when the switch is above 0 and the bag lacks a tag.
            if (rfidBean != null && !TextUtils.isEmpty(rfidBean.getRfid())) {
                // 包件已经绑定rfid, 不再绑定
                rfidBean = null;
            }
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0 && rfidBean != null && TextUtils.isEmpty(rfidBean.getRfid());
            getPresenter().setCheckRFID(mIsBindRFID, rfidBean);
            // 判断当前包裹是否为子母件
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(bag)) {
                SubMomBuildBagInfo subMomBuildBagInfo = bag.getSubMomBuildBagInfo();
                String waybillNo = WayBillUtils.getMainWaybillRefactor(subMomBuildBagInfo);
                // 取主单号进行查看是否需要进行拦截逻辑
                if (!TextUtils.isEmpty(waybillNo)) {
                    waybillEntity.setWaybill(waybillNo);
                    waybillEntity.setPhycalBagNo(containerNum);
                    getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
                    return;
                }
            }
            // A package that needs a tag opens the binding dialog instead of uploading.
            if (mIsBindRFID) {
                waybillEntity.setWaybill(containerNum);
                showBindRFIDDialog(waybillEntity, rfidBean, "");
                return;
            }

        }
        waybillEntity.setWaybill(containerNum);
        // For the one city code compared here, the package's interception attributes are queried
        // first, and queryPkgInterceptResult then uploads.
        if ("852".equals(UserInfo.getCityCode())) {
            // 城市代码为852时先查询包裹拦截属性
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            getPresenter().queryPkgIntercept(waybillEntity, mCurrentDeptCode);
        } else {
            getPresenter().uploadAdvanceLoadExpress(waybillEntity, "2", mCurrentDeptCode, "", null);

        }
    }

    @Override
    public void queryPkgInterceptResult(WaybillEntity waybillEntity, String destCode) {
        // Uploads as type "2" against the selected destination.
        getPresenter().uploadAdvanceLoadExpress(waybillEntity, "2", mCurrentDeptCode, "", null);
    }

    @Override
    public void downloadAdvanceLoadDetailResult(QueryContentsDetailResp resp, BaseException e) {
        // On both success and failure the task request follows, so the stowage data and summary
        // still load after a failed download.
        cancelProgress();
        if (e != null) {
            showProgress();
            getOMCSVehicleTaskRequest();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            List<VcContentInfo> downloadList = resp.getContentInfos();
            // An empty download leaves the lists and counts as they were.
            if (downloadList != null && !downloadList.isEmpty()) {
                putDownloadInfoToMap(downloadList);
                updateUIForDownload();
                updateUIForSelectDest();
            }
            showProgress();
            getOMCSVehicleTaskRequest();
        }
    }

    private void getOMCSVehicleTaskRequest() {
        // The presenter replies through resultOMCSWithPreposeInfo.
        getPresenter().getOMCSVehicleTask(mOMCSLoadTask.getRequireId(), 7);
    }

    /**
     * 将查询的数据进行分类存入相应Map集合之中
     *
     * @param downloadList
     */
    private void putDownloadInfoToMap(List<VcContentInfo> downloadList) {
        // Items are added to the list of their own destination in download order; items whose
        // destination is not a key of the map are dropped.
        for (Map.Entry<String, List<VcContentInfo>> pair : mScanExpressMap.entrySet()) {
            for (VcContentInfo vcContentInfo : downloadList) {
                if (TextUtils.equals(pair.getKey(), vcContentInfo.getDestDeptCode())) {
                    mScanExpressMap.get(pair.getKey()).add(vcContentInfo);
                }
            }
        }
    }

    /**
     * 不同的目的地, 获取不同的数据集合
     */
    private void updateUIForDownload() {
        // Each row's count becomes the size of its destination list, but the total label uses
        // mLoadExpressCount as taken from the parcel.
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentDeptCode));
        for (Map.Entry<String, List<VcContentInfo>> pair : mScanExpressMap.entrySet()) {
            for (OMCSVehicleLoadBean omcsVehicleLoadBean : mListDestCode) {
                if (TextUtils.equals(omcsVehicleLoadBean.getDestCode(), pair.getKey())) {
                    omcsVehicleLoadBean.setCount(pair.getValue().size());
                }
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo mGatherInfo) {
        // Lets the presenter replace the record that the result callbacks fill in.
        this.mGatherInfo = mGatherInfo;
    }

    @Override
    protected void discernFailure(int requestCode) {

    }

    @Override
    public void uploadAdvanceLoadExpressResult(VcContentInfo vcContentInfo, BaseException e, WaybillEntity entity) {
        cancelProgress();
        mGatherInfo.setPackage_no(vcContentInfo.getContentNo());
        if (e != null) {
            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // One error code opens a dialog that closes the screen; another means the item is
            // already loaded, which opens the delete dialog with isDelete false; a third is a
            // repeat RFID bind; any other error is shown as code and message.
            if (TextUtils.equals(e.getErrCode(), "31709003")) {
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        AdvanceLoadTaskScanActivity.this.finish();
                    }
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title), getString(R.string.container_not_exist), true);
            } else if (TextUtils.equals(e.getErrCode(), "10109008")) {
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
                showDeleteDialog(vcContentInfo, false);
            } else if (TextUtils.equals(e.getErrCode(), "30309048")) {
                // 重复绑定
                showRepeatBindRFIDDialog(vcContentInfo, entity);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }
        // Success is reported before the list update.
        mGatherInfo.setResult("1");
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUIForUpload(vcContentInfo);
    }

    /**
     * 重复绑定之后的提示
     *
     * @param vcContentInfo
     * @param entity
     */
    private void showRepeatBindRFIDDialog(VcContentInfo vcContentInfo, WaybillEntity entity) {
        // Replaces any open confirm dialog with a one-button notice.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        String message = getString(R.string.rfid_bind_repeat_bind);
        mCommonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                    }
                },
                getString(R.string.warm_prompt), message, true, getString(R.string.change_vehicle_i_know));
    }

    private void updateUIForUpload(VcContentInfo vcContentInfo) {
        // Inserts at the front so the newest item is on top, and adds one to both the destination
        // row count and the total; for example, a row showing 3 becomes 4.
        List<VcContentInfo> currentList = mScanExpressMap.get(mCurrentDeptCode);
        currentList.add(0, vcContentInfo);
        mScanExpressMap.put(mCurrentDeptCode, currentList);
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentDeptCode));
        for (OMCSVehicleLoadBean omcsVehicleLoadBean : mListDestCode) {
            if (TextUtils.equals(omcsVehicleLoadBean.getDestCode(), mCurrentDeptCode)) {
                omcsVehicleLoadBean.setCount(omcsVehicleLoadBean.getCount() + 1);
                break;
            }
        }
        updateUIForSelectDest();
        mLoadDestAdapter.replaceList(mListDestCode);
        mLoadExpressCount++;
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    @Override
    public void deleteAdvanceLoadExpressResult(VcContentInfo vcContentInfo, BaseException e) {
        cancelProgress();
        // Deletes are reported with the after-finish flag "0"; the code-specific close dialog
        // matches the one used for uploads.
        mGatherInfo.setPackage_no(vcContentInfo.getContentNo());
        mGatherInfo.setDelete_afterFinish("0");
        if (e != null) {
            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            //埋点
            HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "31709003")) {
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        AdvanceLoadTaskScanActivity.this.finish();
                    }
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title), getString(R.string.container_not_exist), true);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }
        mGatherInfo.setResult("1");
        HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUIForDelete(vcContentInfo);
    }

    private void updateUIForDelete(VcContentInfo vcContentInfo) {
        // Removes the first item with the same number from the selected destination; if none
        // matches, the counts and total stay unchanged.
        List<VcContentInfo> currentList = mScanExpressMap.get(mCurrentDeptCode);
        int index = -1;
        for (int i = 0; i < currentList.size(); i++) {
            if (TextUtils.equals(vcContentInfo.getContentNo(), currentList.get(i).getContentNo())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        currentList.remove(index);
        mScanExpressMap.put(mCurrentDeptCode, currentList);
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentDeptCode));
        for (OMCSVehicleLoadBean omcsVehicleLoadBean : mListDestCode) {
            if (TextUtils.equals(omcsVehicleLoadBean.getDestCode(), mCurrentDeptCode)) {
                omcsVehicleLoadBean.setCount(omcsVehicleLoadBean.getCount() - 1);
                break;
            }
        }
        updateUIForSelectDest();
        mLoadDestAdapter.replaceList(mListDestCode);
        mLoadExpressCount--;
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    /**
     * 信息采集
     */
    private void gatherLoadAll() {
        // Builds the end-of-session summary from every destination row; padding rows are included,
        // so their empty dest codes and task codes go into the joined strings.
        HandoverGatherInfo mGatherInfo = new HandoverGatherInfo();
        List<String> taskCodes = new ArrayList<>();
        List<String> destCodes = new ArrayList<>();
        for (OMCSVehicleLoadBean loadBean : mListDestCode) {
            taskCodes.add(loadBean.getTaskCode());
            destCodes.add(loadBean.getDestCode());
        }
        mGatherInfo.setTask_type("4");
        // The require id is used as both task code and demand id.
        mGatherInfo.setTask_code(mOMCSLoadTask.getRequireId());
        mGatherInfo.setDeliver_code("");
        mGatherInfo.setDemand_id(mOMCSLoadTask.getRequireId());
        mGatherInfo.setTask_id("");
        mGatherInfo.setCar_label(StringUtil.splitJoint(taskCodes, ","));
        mGatherInfo.setRe_car_label("");
        mGatherInfo.setRoute_code(mOMCSLoadTask.getLineCode());
        mGatherInfo.setDestination(StringUtil.splitJoint(destCodes, ","));
        List<String> allocateTranshipList = new ArrayList<>();
        if (mOMCSLoadTask.getLimitAndCargoList() != null && mOMCSLoadTask.getLimitAndCargoList().size() > 0) {
            for (OMCSVehicleLoadTaskDto.LimitAndCargoRes res : mOMCSLoadTask.getLimitAndCargoList()) {
                allocateTranshipList.add(res.getCargoCode());
            }
        }
        mGatherInfo.setAllocate_tranship(StringUtil.splitJoint(allocateTranshipList, ","));
        mGatherInfo.setCar_no(mOMCSLoadTask.getVehicleLicence());
        // Counts by content types "4", "1" and "11" across all destinations, with start and end
        // times in the same date format.
        mGatherInfo.setPackage_num(String.valueOf(getContentNumByType("4")));
        mGatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        mGatherInfo.setCage_num(String.valueOf(getContentNumByType("11")));
        mGatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        mGatherInfo.setStart_time(DateUtil.getTime(lStartTime, DateUtil.getDateFormat1()));

        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(mGatherInfo);
    }

    private int getContentNumByType(String type) {
        // Sums matches over every destination list; comparing with type.equals means a null
        // content type is simply not counted.
        int num = 0;
        for (Map.Entry<String, List<VcContentInfo>> pair : mScanExpressMap.entrySet()) {
            for (int i = 0, size = pair.getValue().size(); i < size; i++) {
                if (type.equals(pair.getValue().get(i).getContentType())) {
                    num++;
                }
            }
        }
        return num;
    }

    @Override
    public AdvanceLoadTaskScanContract.Presenter createPresenter() {
        return new AdvanceLoadTaskScanPresenter();
    }

    @Override
    public void showProgress() {
        // This flag is the busy gate in onHandleData, so every showProgress needs a matching
        // cancelProgress or scanning stays blocked.
        isScaning = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isScaning = false;
        hideLoadingDialog();
    }

    @Override
    public void onRefresh() {
        // Marks the screen busy and shows the looping animation; the query passes a null number,
        // so the reply goes to the summary branch.
        isScaning = true;
        slLayout.setRefreshing(false);
        tvLoadTip.setVisibility(View.GONE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        if (anim.isRunning()) {
            anim.stop();
        }
        anim.start();
        // The area is sent only when it differs from the user's org code.
        String destnotZoneAddr = !TextUtils.equals(mOMCSLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? mOMCSLoadTask.getNotZoneAddr() : "";
        getPresenter().queryVCLoadDetail(mOMCSLoadTask.getRequireId(), destnotZoneAddr, "1", null);
    }

    @Override
    public void queryVCLoadDetailResult(QueryVCLoadedDetailResp resp, BaseException e, String containerNum) {
        // A non-empty number means the query came from onHandleData's sub-main check, so the scan
        // flow continues there.
        if (!TextUtils.isEmpty(containerNum)) {
            queryVCLoadDetailResultForSubMain(resp, e, containerNum);
            return;
        }
        isScaning = false;
        if (anim.isRunning()) {
            anim.stop();
        }
        // On error the tip view returns; on success the panel shows a total of waybills plus
        // sub-main plus other items, so 10, 2 and 3 give 15.
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            tvLoadTip.setVisibility(View.VISIBLE);
            flLoadDetail.setVisibility(View.GONE);
            llLoading.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mPlanLeaveTime)) {
                setHandoverBottomVisibility(true);
            }
        } else {
            tvLoadTip.setVisibility(View.GONE);
            flLoadDetail.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            setHandoverBottomVisibility(false);
            if (resp.isZmjNotAllScanFlag()) {
                tvSubMainAll.setVisibility(View.VISIBLE);
            } else {
                tvSubMainAll.setVisibility(View.GONE);
            }
            tvLoadCount.setText(String.format(UiUtils.getString(R.string.load_detail_total_normal), resp.getWaybillCount() + resp.getZmjCount() + resp.getOtherCount()));
            tvWaybillCont.setText(String.valueOf(resp.getWaybillCount()));
            tvSubMainCount.setText(String.valueOf(resp.getZmjCount()));
            tvContainerCount.setText(String.valueOf(resp.getOtherCount()));
        }
        // Re-pads the rows because the panel visibility changed the target row count.
        updateDestCodeUI();
    }

    /**
     * 子母件装车提示的查询结果处理
     */
    private void queryVCLoadDetailResultForSubMain(QueryVCLoadedDetailResp resp, BaseException e, String containerNum) {
        // 处理子母件查询
        cancelProgress();
        // A failed query still continues with checkInput, so the scan is not lost.
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            checkInput(containerNum);
        } else {
            // 展示子母件未录入提示运单
            if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }
            // When nothing is left unscanned, the scan goes on without a tip.
            if (resp.getZmjNotScanCount() == 0) {
                checkInput(containerNum);
                return;
            }
            // The share scanned is zmjCount divided by zmjCount plus not-scanned; for 3 scanned
            // and 1 missing that is 3 / 4 = 0.75, formatted as a percent with at least two
            // decimals, such as "75.00%".
            int tempCount = resp.getZmjCount() + resp.getZmjNotScanCount();
            double scale = (double) resp.getZmjCount() / (double) tempCount;
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(2);
            String result = numberFormat.format(scale);
            // 展示提示运单
            String tip = String.format(loadTipBean.getTip(), resp.getZmjCount(), tempCount, resp.getZmjNotScanCount(), result);
            // Any button continues the held scan through checkInput.
            mSubMainDialog = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            checkInput(containerNum);
                        }
                    },
                    getString(R.string.warm_prompt), tip, true, getString(R.string.change_vehicle_i_know));
        }
    }

    private void updateDestCodeUI() {
        // Keeps the real rows and pads with blanks: 5 rows by default or 2 when the detail panel
        // is visible, and 9 or 6 on that device model without camera scanning.
        List<OMCSVehicleLoadBean> destRows = new ArrayList<>();
        for (int i = 0; i < mListDestCode.size(); i++) {
            if (!TextUtils.isEmpty(mListDestCode.get(i).getDestCode())) {
                destRows.add(mListDestCode.get(i));
            }
        }
        int count = 5;
        if (flLoadDetail.getVisibility() == View.VISIBLE) {
            count = 2;
        }
        if (DeviceUtil.isModelHHT7() && !CameraScanHelper.isOpenCamera()) {
            count = 9;
            if (flLoadDetail.getVisibility() == View.VISIBLE) {
                count = 6;
            }
        }
        if (destRows.size() < count) {
            OMCSVehicleLoadBean vehicleLoadBean;
            for (int i = 0; i < count; i++) {
                vehicleLoadBean = new OMCSVehicleLoadBean();
                vehicleLoadBean.setDestCode("");
                destRows.add(vehicleLoadBean);
                if (destRows.size() >= count) {
                    break;
                }
            }
        }
        // Clears and refills the same list object, so the click handler and other fields keep a
        // valid reference.
        mListDestCode.clear();
        mListDestCode.addAll(destRows);

        mLoadDestAdapter.replaceList(mListDestCode);
    }
    /**
     * 动态装车之获取开关按钮状态
     *
     * @return
     */
    @Override
    public boolean getNcFlagCheckStatus() {
        // Read by the presenter when it needs the special-mark choice for an upload.
        return isNcFlagSwitchOn;
    }

    /**
     * 动态装车之开关按钮点击监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the switch icon is registered with this listener.
        if (view.getId() == R.id.iv_switch) {
            switchNcFlag();
        }
    }

    private void switchNcFlag() {
        // Switching on shows the tips dialog the first time only; switching off just changes the
        // icon.
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            if (!isNcTipsShown) {
                showNcTipsDlg();
            }
        }
    }

    private void showNcTipsDlg() {
        // The flag is set before building the dialog, so tips are not shown twice even if the
        // dialog is dismissed early.
        isNcTipsShown = true;
        View ncTipsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout,
                null, false);
        TextView tvNcTitle = ncTipsView.findViewById(R.id.dialog_nc_item_tv_title);
        tvNcTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tvNcTitle.setTypeface(null, Typeface.NORMAL);
        String impTitle = getString(R.string.dialog_nc_important_tips);
        String btnText = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, impTitle, null, true, btnText, 5, ncTipsView, 1300);

        commonDialog.show();
    }

    @Override
    public void showBindRFIDDialog(WaybillEntity entity, RFIDBindPackageNoBean packageNoBean, String binString) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        entity.setElenicBagNo(binString);
        showEditCheckDialog(entity, packageNoBean);
    }

    /**
     * 校验RFID 的校验弹框展示
     *
     * @param entity
     * @param packageNoBean
     */
    private void showEditCheckDialog(WaybillEntity entity, RFIDBindPackageNoBean packageNoBean) {
        // Runs in two modes: repeat-bind, where a scanned tag rebinds and the buttons only close
        // the dialogs, and normal, where a tag is checked and uploaded; switch value 2 makes the
        // normal mode forced.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isSure, String text) {
                mGatherInfo.setRfidBindStatus("1");
                if (isSure) {
                    // In repeat mode, confirm closes only this dialog, cancel also closes the
                    // package repeat dialog, and both return before the input box is cleared.
                    if (mIsRepeatBindRFID) {
                        //重复绑定之后的确定按钮
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    // When forced, confirm only reports the skip with force tag "1"; otherwise
                    // confirm uploads without an RFID bean and force tag "0".
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        String rfidBagNo = entity.getElenicBagNo();
                        String loadType = getLoadPackageType(entity.getElenicBagNo());
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        getPresenter().uploadAdvanceLoadExpress(entity, loadType, mCurrentDeptCode, rfidBagNo, null);
                    }
                } else {
                    if (mIsRepeatBindRFID) {
                        // 重复绑定之后的撤销按钮
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    // Cancel in non-forced mode reports force tag "1" and ends the busy state; in
                    // forced mode it only closes the dialog.
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String data) {
                // A scanned or typed tag rebinds in repeat mode and is checked and uploaded
                // otherwise.
                if (mIsRepeatBindRFID) {
                    // 重复走绑定流程 不上传
                    bindRFIDAgain(data, entity);
                } else {
                    checkRFIDNoToLoad(data, entity, packageNoBean);
                }
            }
        });
        // Repeat mode gets its own tip and button texts, with confirm enabled at once.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            // Non-forced mode relabels the buttons and enables confirm; forced mode calls
            // setBtnVisibility on the dialog.
            if (!isForceLoad) {
                // 非强制，有取消按钮
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    /**
     * 扫描RFID标签后装车的校验弹框展示
     *
     * @param vcContentInfo
     * @param entity
     */
    private void showEditDialogForScanRFID(final VcContentInfo vcContentInfo, final WaybillEntity entity) {
        // Unlike showEditCheckDialog, an open check dialog is replaced here instead of being kept.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isSure, String text) {
                mGatherInfo.setRfidBindStatus("1");
                if (isSure) {
                    // Button handling matches the normal mode of showEditCheckDialog.
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        String rfidBagNo = entity.getElenicBagNo();
                        String loadType = getLoadPackageType(entity.getElenicBagNo());
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        getPresenter().uploadAdvanceLoadExpress(entity, loadType, mCurrentDeptCode, rfidBagNo, null);
                    }
                } else if (!isForceLoad) {
                    mGatherInfo.setLoadForceTag("1");
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    cancelProgress();
                }
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String data) {
                // Uses the bind bean of the scanned content item, not a separate bean.
                checkRFIDNoForLoad(data, vcContentInfo, entity);
            }
        });
        mEditTextCheckDialog.setBtnConfirmEnable(false);
        mEditTextCheckDialog.setTipVisibility(true);
        if (!isForceLoad) {
            // 非强制，有取消按钮
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
            mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnVisibility();
        }
        mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
    }

    /**
     * 校验RFID标签后装车
     *
     * @param data
     * @param vcContentInfo
     * @param entity
     */
    private void checkRFIDNoForLoad(String data, VcContentInfo vcContentInfo, WaybillEntity entity) {
        // An invalid tag ends the busy state, shows the error tip and clears the field but keeps
        // the dialog open; a valid tag is written into the content's bind bean and uploaded.
        if (!WayBillUtils.isRFIDPocketNo(data)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            String rfidBagNo = entity.getElenicBagNo();
            String loadType = getLoadPackageType(entity.getElenicBagNo());
            RFIDBindPackageNoBean bindPackageBean = vcContentInfo.getBindRfid();
            bindPackageBean.setRfid(data);
            mGatherInfo.setRfidNo(data);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().uploadAdvanceLoadExpress(entity, loadType, mCurrentDeptCode, rfidBagNo, bindPackageBean);
            mEditTextCheckDialog.dismiss();
        }
    }

    /**
     * 重复绑定之 重新绑定RFID标签
     *
     * @param data
     * @param entity
     */
    private void bindRFIDAgain(String data, WaybillEntity entity) {
        // Rebinding needs a valid tag; on success both dialogs close, the flag is cleared, and the
        // package number is bound to the new tag with bindRFIDResult as the reply.
        if (!WayBillUtils.isRFIDPocketNo(data)) {
            // rfid 为空或者非rfid码
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            mIsRepeatBindRFID = false;
            // mTwoButtonCheckDialog is set in this path because repeat mode is entered only from
            // showPackageRepeatDialog.
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean bindPackageNoBean = new RFIDBindPackageNoBean();
            bindPackageNoBean.setBagNo(entity.getWaybill());
            bindPackageNoBean.setRfid(data);
            showProgress();
            // 重新绑定rfid标签
            getPresenter().bindRFID(bindPackageNoBean);
        }
    }

    @Override
    public void bindRFIDResult(BaseException e) {
        // Success needs no UI change beyond ending the busy state; a repeat-bind error shows the
        // notice again.
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                // 重复绑定之后的提示
                showRepeatBindRFIDDialog(null, null);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    /**
     * 校验rfid标签后装车
     *
     * @param data
     * @param entity
     * @param packageNoBean
     */
    private void checkRFIDNoToLoad(String data, WaybillEntity entity, RFIDBindPackageNoBean packageNoBean) {
        // Without a bind bean the dialog closes with a toast; an invalid tag keeps it open with
        // the error tip, and a valid tag is stored on the bean and uploaded with it.
        if (packageNoBean == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        if (!WayBillUtils.isRFIDPocketNo(data)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            String rfidBagNo = entity.getElenicBagNo();
            String loadType = getLoadPackageType(entity.getElenicBagNo());
            packageNoBean.setRfid(data);
            mGatherInfo.setRfidNo(data);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().uploadAdvanceLoadExpress(entity, loadType, mCurrentDeptCode, rfidBagNo, packageNoBean);

            mEditTextCheckDialog.dismiss();
        }
    }

    /**
     * 包件重复绑定 展示提示弹框
     *
     * @param vcContentInfo
     */
    private void showPackageRepeatDialog(final VcContentInfo vcContentInfo) {
        // Shown for a repeated package when the delete switch is on; which 1 rebinds a tag to it,
        // which 2 deletes it on the server, and any other button returns to loading the next item.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        String message = String.format(getString(R.string.rfid_bind_repeat_package), vcContentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    // Sets repeat mode before opening the binding dialog, since that dialog reads
                    // the flag when it is built.
                    mIsRepeatBindRFID = true;
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(vcContentInfo.getContentNo());
                    RFIDBindPackageNoBean packageNoBean = new RFIDBindPackageNoBean();
                    packageNoBean.setBagNo(vcContentInfo.getContentNo());
                    showBindRFIDDialog(entity, packageNoBean, "");
                } else if (2 == which) {
                    // 删除
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    // 包件删除
                    getPresenter().deleteAdvanceLoadExpress(vcContentInfo);
                } else {
                    // 回装下一单
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), message, getString(R.string.rfid_bind_pre),
                getString(R.string.rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    /**
     * 获取装车类型——用于组包
     *
     * @param rfidBagNo
     * @return
     */
    private String getLoadPackageType(String rfidBagNo) {
        // Gives "2" when no RFID bag number is set and "8" otherwise; an entity whose bin string
        // is non-empty therefore uploads as "8".
        if (TextUtils.isEmpty(rfidBagNo)) {
            return "2";
        } else {
            return "8";
        }
    }

}
