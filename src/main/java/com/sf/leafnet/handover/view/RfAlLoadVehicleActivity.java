/*
 * Drives the advance vehicle-loading scan screen. Codes arrive from the hardware scanner
 * (discernSuccess), the keyboard field, or a package number in a new intent, and all of them pass
 * through onHandleData. That method classifies each code and sends it through gotoForceLoad and
 * checkInput to presenter requests. The presenter answers through the View callbacks ending in
 * Result or starting with show, which update the per-destination lists. State shared across these
 * paths includes mScanExpressMap (scanned items keyed by task code), mListDestCode (left rows),
 * mCurrentDeptCode/mCurrentTaskCode (the selected row) and the isScaning busy flag. initDataAndUi
 * must finish before any scan is handled, because it builds the map, the rows and the current
 * codes.
 */
package com.sf.leafnet.handover.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.OMCSVehicleLoadAdapter;
import com.sf.leafnet.handover.adapter.RfAdvanceLoadExpressAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.OMCSVehicleLoadBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.presenter.impl.RfAlLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.GridLoadUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.utils.CameraScanHelper;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：提前装车
 */
public class RfAlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Pull-to-refresh container shared by both lists. Each list's scroll listener enables it only
     * while that list sits at its very top, so whichever list scrolled last decides whether a pull
     * triggers onRefresh.
     */
    private SwipeRefreshListLayout slLayout;
    private ListView lvDestCode;
    private ListView lvExpress;
    private LinearLayout llEmptyLayout;
    private TextView tvTip;
    private TextView tvCount;
    private RelativeLayout rlLoadDetail;
    private ImageView ivLoading;
    private LinearLayout llLoading;
    private TextView tvLoadTip;
    /**
     * Looping loading animation taken from ivLoading's background. onRefresh restarts it, and
     * queryVCLoadDetailResult stops it on the non-sub-main path.
     */
    private AnimationDrawable anim;
    /**
     * Load-detail panel. Its visibility also decides how many blank filler rows updateDestCodeUI
     * pads into the left list.
     */
    private FrameLayout flLoadDetail;
    private TextView tvVehiclePlate;
    private TextView tvCapacity;
    private TextView tvShowTime;
    private TextView tvLineCode;
    private TextView tvLineCodeTitle;
    private TextView tvLoadCount;
    private TextView tvStockCount;
    private TextView tvEstimateCount;
    private TextView tvWaybillCont;
    private TextView tvSubMainCount;
    private TextView tvSubMainAll;
    private TextView tvContainerCount;
    private EditText edtCInputUnit;

    /**
     * Task the screen works on. initTaskInfo builds it from the first cached task bean, or an
     * empty bean when the cache is empty, then overrides it with non-empty fields from
     * containerInfo. It stays null until initDataAndUi runs, and onRefresh, gotoForceLoad and the
     * detail click all read it.
     */
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    private OMCSVehicleLoadAdapter mLoadDestAdapter;
    /**
     * Busy flag. showProgress and onRefresh set it, and cancelProgress and the plain load-detail
     * result clear it. While it is true, onHandleData drops every new code, so a request left
     * without a matching cancelProgress blocks scanning.
     */
    private boolean isScaning = false;
    /**
     * Rows of the left destination list: real destinations first, followed by blank filler rows
     * whose dest code is "". Filler rows are ignored by the row click handler and rebuilt by
     * updateDestCodeUI.
     */
    private List<OMCSVehicleLoadBean> mListDestCode;
    /**
     * Right list adapter. It is always handed the list stored in mScanExpressMap for
     * mCurrentTaskCode, so switching destination swaps the shown list without copying it.
     */
    private RfAdvanceLoadExpressAdapter mExpressAdapter;
    /** 当前选中的目标网点sortCode */
    private String mCurrentDeptCode;
    /** 当前选中的目的配载分拨中心任务 */
    private String mCurrentTaskCode;
    /** 当前选中的目的配载分拨中心 */
    private String mDestHqCode;
    /**
     * Collection record for the current scan. initGatherInfo creates a new one per accepted code,
     * and the presenter may replace it through setGatherInfo. Result callbacks fill its result and
     * error fields before passing it to HandoverGatherUtils.
     */
    private HandoverGatherInfo mGatherInfo;
    /** 计划发车 时间 */
    private String mPlanLeaveTime;
    /**
     * Container details from the "advance_load_container" intent extra. onRequestData closes the
     * screen when it is missing or has no require id, so later code can rely on it being non-null.
     */
    private RfAlContainerInfo containerInfo;
    private static final String TAG = "RfAlLoadVehicleActivity";
    /**
     * Scanned items per destination, keyed by task code (the values of destToVehicleCode). Single
     * uploads insert at the front and batch uploads append at the end. Repeat checks walk every
     * list, so a code already loaded for one destination is refused for all of them.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mDeleteDialog;
    private EditTextDialog mEditTextDialog;
    private EditTextCheckDialog mEditTextCheckDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    /**
     * Total shown in tvCount. It is seeded from containerInfo.getCount() when continuing an
     * existing container and stays 0 for a newly created one. It moves by one per single upload or
     * delete and by the added size per batch; downloading earlier detail does not change it.
     */
    private Long mLoadExpressCount = 0L;
    private LoadPlanDialog mPlanDialog;
    private ImageView imvNcSwitch;
    private TwoButtonDialog commonDialog;
    private TextView tvStowageCode;
    /**
     * True while the package-repeat dialog's rebind option is in use. It switches the RFID dialog
     * so that a scanned RFID goes to bindRFIDAgain instead of a new upload, and it changes what
     * the dialog buttons do.
     */
    private boolean mIsRepeatBindRFID = false;
    private TwoButtonDialog mInterceptDirectionDialog;
    private SubMainSeparationDialog mSeparationDialog;
    /**
     * Time the view was prepared. It feeds OMCSTaskUtils.getSubMainTipTag for the sub-main tip
     * decision and the start time reported by gatherLoadAll.
     */
    private long lStartTime;
    private TwoButtonDialog mSubMainDialog;
    /**
     * Refreshed by getSubMainTipTag before every checked scan. When isNeedTip() is true, its tip
     * text is used as a format string taking four values in queryVCLoadDetailResultForSubMain.
     */
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
    private EditTextCheckDialog cageBindIDDialog;
    /**
     * State of the optional switch toggled through imvNcSwitch, reported to callers through
     * getNcFlagCheckStatus. It starts off on each new screen.
     */
    private boolean isNcFlagSwitchOn = false;
    /**
     * Whether the current package must get an RFID before loading. onHandleData resets it for each
     * scan, and getBuildBagInfoResult sets it. When true, the intercept dialogs open the RFID bind
     * dialog instead of uploading.
     */
    private boolean mIsBindRFID = false;
    /**
     * Ensures the tips dialog opens only the first time the switch is turned on during this
     * screen's life.
     */
    private boolean isNcTipsShown = false;
    private CageVehicleLoadDialog vehicleLoadDialog;
    private RelativeLayout rlStowage;
    /** 格口装车返回的格口袋id */
    private List<String> gridBagIdList = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        // The init helpers must run before tvCount, tvTip and the title icon are used below, since
        // onRequestData and later callbacks assume every view field is bound.
        super.onPrepareView();
        initNcFlagView();
        initDetailView();
        initEdtInputView();
        initLeftDestListView();
        initRightExpressListView();
        initCargoView();
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvTip = findViewById(R.id.tv_tip);
        tvCount = findViewById(R.id.tv_count);
        tvCount.setText(getText(R.string.handover_del_waybill_scaned));
        rightTitleTextShow();
        hideRootLine();
        // Start of the session, later formatted as the start time in gatherLoadAll and compared
        // against the plan send time for sub-main tips.
        lStartTime = DateUtil.getCurrentTime();
        // The same intercept scene is set again in onResume, so the value is reapplied each time
        // the screen comes back to the foreground.
        HeaderSupplementUtils.setInterceptScene("10901");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10901");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the key stored for the build-bag jump before handling the intent. A "key_pkg_no"
        // extra is then fed to discernSuccess, so it goes through the same dialog checks as a
        // scanned code.
        PreferenceUtils.putString("key_jump_buildbag_from", "");
        if (intent != null && intent.getStringExtra("key_pkg_no")!=null){
            Log.i(TAG,"onNewIntent get pkgNo = "+intent.getStringExtra("key_pkg_no"));
            discernSuccess(intent.getStringExtra("key_pkg_no"));

        }
    }

    private void initNcFlagView() {
        View rootView = findViewById(R.id.rlNcFlagSwitch);
        // The switch row appears only when the NC flag switch is enabled. imvNcSwitch is bound
        // only in that case, so switchNcFlag can only be reached through its click listener.
        if (CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            rootView.setVisibility(View.VISIBLE);
            TextView tvTitle = findViewById(R.id.tv_switch_title);
            tvTitle.setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void initDetailView() {
        slLayout = findViewById(R.id.slLayout);
        slLayout.setRefreshing(false);
        slLayout.setOnRefreshListener(this);
        tvLoadTip = findViewById(R.id.tvLoadTip);
        llLoading = findViewById(R.id.llLoading);
        ivLoading = findViewById(R.id.ivLoading);
        ivLoading.setBackgroundResource(R.drawable.anim_loading);
        anim = (AnimationDrawable) ivLoading.getBackground();
        // Tinting the animation drawable needs API 21; older devices show the drawable's own
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim.setTint(Color.BLACK);
        }
        anim.setOneShot(false);
        flLoadDetail = findViewById(R.id.flLoadDetail);
        tvVehiclePlate = findViewById(R.id.tvVehiclePlate);
        tvCapacity = findViewById(R.id.tvCapacity);
        tvShowTime = findViewById(R.id.tvShowTime);
        tvLineCodeTitle = findViewById(R.id.tvLineCodeTitle);
        tvLineCode = findViewById(R.id.tvLineCode);
        tvLoadCount = findViewById(R.id.tvLoadCount);
        tvStockCount = findViewById(R.id.tvStockCount);
        tvEstimateCount = findViewById(R.id.tvEstimateCount);
        tvWaybillCont = findViewById(R.id.tvWaybillCont);
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        tvSubMainAll = findViewById(R.id.tvSubMainAll);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        rlLoadDetail = findViewById(R.id.rlLoadDetail);
        // Opens the vehicle detail screen for the current require id and address. It relies on
        // mOmcsLoadTask, which exists only after initDataAndUi has run.
        rlLoadDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RfAlLoadVehicleActivity.this, RfAlVehicleDetailActivity.class);
                intent.putExtra("requestID", mOmcsLoadTask.getRequireId());
                intent.putExtra("loadDetailAddress", mOmcsLoadTask.getNotZoneAddr());
                startActivity(intent);
            }
        });
    }

    private void initEdtInputView() {
        edtCInputUnit = findViewById(R.id.edtInputUnit);
        edtCInputUnit.setHint(R.string.container_waybill_bag_cage_bag);
        // The filter replaces every typed or pasted span with its upper-case form, so "sf123" is
        // stored as "SF123" before any code matching happens.
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            /**
             * 设置输入字符为大写,忽略小写
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});

        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editText, int actionId, KeyEvent event) {
                //获取对应的输入框文本内容
                String inputText = editText.getText().toString().trim();
                // The enter-key check joins with && before the || chain, so a physical key counts
                // only on ACTION_DOWN of ENTER and never twice per press. Blank text is ignored,
                // and returning true consumes the action in every case so focus does not move on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction()) {
                    if (StringUtil.isNotBlank(inputText)) {
                        // Typed codes go through the same onHandleData path as scans, with isInput
                        // set to true.
                        onHandleData(inputText, true);
                    }
                }
                return true;
            }
        });
    }

    private void initLeftDestListView() {
        lvDestCode = findViewById(R.id.lvTaskLeft);
        mLoadDestAdapter = new OMCSVehicleLoadAdapter(mContext);
        lvDestCode.setAdapter(mLoadDestAdapter);
        lvDestCode.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // With an empty list the refresh stays enabled. Otherwise a pull is allowed only
                // when row 0 is the first visible row and its top edge is at 0, so scrolling back
                // up the list does not trigger a refresh.
                boolean enable = true;
                if (lvDestCode != null && lvDestCode.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvDestCode.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvDestCode.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                slLayout.setEnabled(enable);
            }
        });
    }

    private void initRightExpressListView() {
        lvExpress = findViewById(R.id.lvTaskRight);
        mExpressAdapter = new RfAdvanceLoadExpressAdapter(mContext, false, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvExpress.setAdapter(mExpressAdapter);
        lvExpress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Same rule as the left list, applied to the right list. Both write to the one
                // slLayout, so the list scrolled last wins.
                boolean enable = true;
                if (lvExpress != null && lvExpress.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvExpress.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvExpress.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                slLayout.setEnabled(enable);
            }
        });
    }

    private void initCargoView() {
        rlStowage = findViewById(R.id.rlStowage);
        // The row is shown here when stowage is enabled, but showLoadInfo hides it again when the
        // current destination has no load plan text.
        if (CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.VISIBLE);
        }
        tvStowageCode = findViewById(R.id.tvStowageCode);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog always gets a single entry for the current destination, carrying the
                // full plan text rather than the truncated text shown in tvStowageCode.
                String loadInfoByDest = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
                List<LoadPlanBean> data = new ArrayList<>();
                LoadPlanBean loadPlanBean = new LoadPlanBean();
                loadPlanBean.setDestCode(mCurrentDeptCode);
                loadPlanBean.setLoadPlan(loadInfoByDest);
                data.add(loadPlanBean);
                showLoadPlanDialog(data);
            }
        });
    }

    private void showLoadPlanDialog(List<LoadPlanBean> mData) {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        // Its data is set after show().
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(mData);
        }
    }

    private void rightTitleTextShow() {
        // Builds the overflow menu each time the icon is tapped: clear container, plus build bag
        // and grid loading when their switches are on.
        setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                View ancView = getRightIcon();
                View contentView = View.inflate(RfAlLoadVehicleActivity.this, R.layout.advance_pop_build_unit, null);
                final DisplayMetrics m = getResources().getDisplayMetrics();
                // The popup is one third of the screen wide. Example: on a 1080 px wide screen it
                // is 360 px wide and xOffset is 540 - 180 = 360, which centres it.
                final PopupWindow mPopBuildUnit = new PopupWindow(contentView, m.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tvAlter = contentView.findViewById(R.id.tv_pop_alter);
                tvAlter.setText(getString(R.string.clear_container_right));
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
                int xOffset = m.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
                // The overload with a gravity argument exists only from API 19; older devices use
                // the two-offset form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mPopBuildUnit.showAsDropDown(ancView, xOffset, 0, 8);
                } else {
                    mPopBuildUnit.showAsDropDown(ancView, xOffset, 0);
                }
                ((TextView) contentView.findViewById(R.id.tv_pop_alter)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopBuildUnit.dismiss();
                        // Dismissing first ensures showCommonDialog, which builds a dialog only
                        // when none is showing, creates a fresh confirmation for clearing.
                        if ((mCommonDialog != null) && (mCommonDialog.isShowing())) {
                            mCommonDialog.dismiss();
                        }
                        showCommonDialog(true);
                    }
                });
                if (CheckOpenUtils.getInstance().getBuildToLoadSwitch()) {
                    TextView tvBuild = contentView.findViewById(R.id.tv_build_bag);
                    tvBuild.setVisibility(View.VISIBLE);
                    tvBuild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            // Starts the build-unit screen by action string and tells it which
                            // screen launched it. A package number sent back in a new intent is
                            // handled in onNewIntent.
                            Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                                intent.putExtra("key_jump_buildbag_from",
                                        "com.sf.leafnet.handover.view.RfAlLoadVehicleActivity");
                                PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
                                startActivity(intent);

                        }
                    });
                }
                //格口装车入口
                View dividerGridVehicleLoad = contentView.findViewById(R.id.divider_build_bag);
                if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                    TextView tv_grid_vehicle_load = contentView.findViewById(R.id.tv_grid_Cell_load);
                    dividerGridVehicleLoad.setVisibility(View.VISIBLE);
                    tv_grid_vehicle_load.setVisibility(View.VISIBLE);
                    tv_grid_vehicle_load.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopBuildUnit.dismiss();
                            Intent intentTemp = new Intent(RfAlLoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
                            // Request code 4001 is matched in onActivityResult, which reads the
                            // returned bag ids and uploads the grid waybills.
                            startActivityForResult(intentTemp, 4001);
                        }
                    });
                }

            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (invisible) to 1.0 (opaque). The popup
     * calls it with 0.7 on open and 1 on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * One confirmation dialog serves two purposes. When clearing, button 1 asks the presenter to
     * clear the container, and clearCurContainerResult decides whether to leave. When exiting,
     * button 1 records the session summary and closes the screen at once. Any other button does
     * nothing.
     */
    private void showCommonDialog(boolean isClearContainer) {
        String tip = isClearContainer ? getString(R.string.clear_container) :
                getString(R.string.handover_exit_hint);
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(RfAlLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int actionId, Dialog dialog) {
                    if (actionId == 1) {
                        if (isClearContainer) {
                            showProgress();
                            getPresenter().clearCurContainer();
                        } else {
                            gatherLoadAll();
                            finish();
                        }
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), tip,
                    false);
        }
    }

    @Override
    protected void setBackListener() {
        // Back does not leave directly; it opens the exit confirmation, replacing any confirmation
        // already showing.
        if ((mCommonDialog != null) && (mCommonDialog.isShowing())) {
            mCommonDialog.dismiss();
        }
        showCommonDialog(false);
    }

    @Override
    public void clearCurContainerResult(final BaseException ex) {
        // On error the screen stays open with a toast. On success the session summary is recorded
        // before finishing, the same order used by the exit confirmation.
        cancelProgress();
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        ToastUtil.showToast(getString(R.string.clear_container_success));
        gatherLoadAll();
        finish();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_advance_laod_task_scan;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Without container info or a require id there is nothing to load for, so the screen
        // closes before any view state is built.
        containerInfo = getIntent().getParcelableExtra("advance_load_container");
        if (containerInfo == null) {
            Log.w(TAG, "containerInfo is null ");
            finish();
            return;
        } else if (containerInfo.getRequireId() == null) {
            Log.w(TAG, "containerInfo.getDestDeptCodeList().isEmpty() or null");
            finish();
            return;
        }
        // A newly created container whose task list is already cached skips the network request
        // and builds the UI from the cache.
        if (getIntent().hasExtra("advance_load_container_create")) {
            if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
                initDataAndUi();
                return;
            }
        }
        showProgress();
        getPresenter().getOmcsVehicleTask(containerInfo.getRequireId(), containerInfo.getNotZoneAddr());
    }

    @Override
    public void onGetOmcsVehicleTaskResult(RfOmcsLoadUnloadTaskRespBean responseBean, BaseException ex) {
        // The response is stored in the shared cache even when ex is set, and the UI is built from
        // whatever the cache then holds.
        cancelProgress();
        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(responseBean);
        initDataAndUi();
    }

    private void initDataAndUi() {
        // Order matters: initTaskInfo builds the task and the destination map, initDestList builds
        // the rows and per-task lists, and initAdapter picks the first row as current. Only after
        // that does the presenter receive the task and current codes.
        boolean isCreate = getIntent().hasExtra("advance_load_container_create");
        initTaskInfo(isCreate);
        initDestList();
        setBarTitle();
        initAdapter();
        getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
        mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
        getPresenter().setDestHqCode(mDestHqCode);

        // Shows mLoadExpressCount, which initTaskInfo has just seeded: the container count when
        // continuing, 0 when creating.
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
        initDetailData();
        updateUIForSelectDest();
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            // The load plan cache is filled before showLoadInfo reads it for the current
            // destination.
            OMCSStowageUtils.getInstance().cacheLoadCargo(OMCSVehicleTaskCache.getOmcsLoadTaskBeans());
        }
        showLoadInfo();
        // Starts the load-detail query. This also sets isScaning, so scans are refused until that
        // query returns.
        onRefresh();
        if (!isCreate) {
            //下载已扫码的明细
            showProgress();
            // An existing container downloads its already scanned items;
            // downloadAdvanceLoadDetailResult adds them to the per-task lists.
            getPresenter().downloadAdvanceLoadDetail();
        }
    }

    private void initTaskInfo(boolean isCreate) {
        // When the cache holds tasks, the first cached bean is used and modified in place, so the
        // cache sees the container overrides as well.
        mOmcsLoadTask = new RfOmcsVehicleLoadTaskBean();
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            mOmcsLoadTask = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0);
        }
        mOmcsLoadTask.setRequireId(containerInfo.getRequireId());
        mOmcsLoadTask.setNotZoneAddr(containerInfo.getNotZoneAddr());
        if (!TextUtils.isEmpty(containerInfo.getLineCode())) {
            mOmcsLoadTask.setLineCode(containerInfo.getLineCode());
        }
        if (!TextUtils.isEmpty(containerInfo.getLineCodeNew())) {
            mOmcsLoadTask.setLineCodeNew(containerInfo.getLineCodeNew());
        }
        if (!TextUtils.isEmpty(containerInfo.getPlanSendTime())) {
            mOmcsLoadTask.setPlanSendTm(Long.parseLong(containerInfo.getPlanSendTime()));
        }
        // Writes the resolved plan time, line codes and vehicle type back to the cache, where
        // other helpers read them; the vehicle type is written only when non-blank.
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsLoadTask.getPlanSendTm());
        OMCSVehicleTaskCache.setLineCode(mOmcsLoadTask.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsLoadTask.getLineCodeNew());
        if (StringUtil.isNotBlank(mOmcsLoadTask.getVehicleType())) {
            OMCSVehicleTaskCache.setVehicleType(mOmcsLoadTask.getVehicleType());
        }
        if (!TextUtils.isEmpty(containerInfo.getPlateNoCn())) {
            mOmcsLoadTask.setChinaPlateSerial(containerInfo.getPlateNoCn());
        }
        if (!TextUtils.isEmpty(containerInfo.getCapacityLoad())) {
            mOmcsLoadTask.setCapacityLoad(containerInfo.getCapacityLoad());
        }
        if (!TextUtils.isEmpty(containerInfo.getExceptedLoadCount())) {
            mOmcsLoadTask.setExceptedLoadCount(containerInfo.getExceptedLoadCount());
        }
        if (!isCreate) {
            // A new container starts from 0 scanned items, while an existing one starts from the
            // container's own count.
            mLoadExpressCount = containerInfo.getCount();
        }
        // With no mapping supplied, every cached task with a non-empty dest dept code maps to
        // itself, so dest code and task code are equal; duplicate dest codes collapse into one
        // row.
        if (containerInfo.getDestToVehicleCode() == null) {
            Map<String, String> destToVehicleCode = new HashMap<>();
            for (RfOmcsVehicleLoadTaskBean taskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                if (!TextUtils.isEmpty(taskBean.getDestDeptCode())) {
                    destToVehicleCode.put(taskBean.getDestDeptCode(), taskBean.getDestDeptCode());
                }
            }
            containerInfo.setDestToVehicleCode(destToVehicleCode);
        }
    }

    private void initDestList() {
        // Each map entry becomes a row whose key is shown as the dest code and whose value is the
        // task code, which is also the key of its empty scanned list. The map's iteration order
        // decides which row is first and therefore pre-selected.
        Map<String, String> destToVehicleCode = containerInfo.getDestToVehicleCode();
        int i = 0;
        mScanExpressMap = new HashMap<>();
        mListDestCode = new ArrayList<>();
        for (Map.Entry<String, String> entry : destToVehicleCode.entrySet()) {
            OMCSVehicleLoadBean vehicleLoadBean = new OMCSVehicleLoadBean();
            if (i == 0) {
                vehicleLoadBean.setCheckType(1);
            }
            mScanExpressMap.put(entry.getValue(), new ArrayList<ContentInfo>());
            vehicleLoadBean.setDestCode(entry.getKey());
            vehicleLoadBean.setTaskCode(entry.getValue());
            vehicleLoadBean.setCount(0);
            vehicleLoadBean.setChoose(true);
            mListDestCode.add(vehicleLoadBean);
            i++;
        }
        // Pads the list with blank rows up to 5, or 9 on the two device models checked here when
        // camera scanning is off. Example: 2 destinations on an ordinary device gives 3 blank
        // rows. The loop stops once the target size is reached.
        int initDestSize = 5;
        if ((DeviceUtil.isModelHHT7() || DeviceUtil.isModelHHT8()) && !CameraScanHelper.isOpenCamera()) {
            initDestSize = 9;
        }
        if (mListDestCode.size() < initDestSize) {
            int maxSize = initDestSize;
            for (int j = 0; j < maxSize; j++) {
                OMCSVehicleLoadBean vehicleLoadBean = new OMCSVehicleLoadBean();
                vehicleLoadBean.setDestCode("");
                mListDestCode.add(vehicleLoadBean);
                if (mListDestCode.size() >= initDestSize) {
                    break;
                }
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);
    }

    private void setBarTitle() {
        // A bad or missing plan time leaves mPlanLeaveTime empty. The title then shows the plate
        // and time, just one of them, or the plain region title, and onHandleData shows the bottom
        // bar only when the time is non-empty.
        String plateNo = mOmcsLoadTask.getChinaPlateSerial();
        try {
            mPlanLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(mOmcsLoadTask.getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            mPlanLeaveTime = "";
            Log.e("HandoverTag", "RfAlLoadVehicleActivity # planLeaveTime parse Time error" + e);
        }
        if (TextUtils.isEmpty(plateNo) && TextUtils.isEmpty(mPlanLeaveTime)) {
            setBarTitle(R.string.region_pri_load);
        } else if (!TextUtils.isEmpty(plateNo) && TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.region_pri_load), plateNo);
        } else if (TextUtils.isEmpty(plateNo) && !TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.region_pri_load), mPlanLeaveTime, UiUtils.getColor(R.color.white));
        } else {
            setHandoverTitle(String.format(getString(R.string.advance_load_vehicle_title), plateNo), mPlanLeaveTime, UiUtils.getColor(R.color.white));
        }
        setHandoverTitleBackground(UiUtils.getColor(R.color.Color_P));
    }

    private void initAdapter() {
        // Row 0 becomes current. If there were no destinations, row 0 is a blank filler, so the
        // current dest code is "" and the task code is whatever that filler bean holds.
        mCurrentDeptCode = mListDestCode.get(0).getDestCode();
        mCurrentTaskCode = mListDestCode.get(0).getTaskCode();
        lvDestCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Filler rows have an empty dest code and are not selectable, so clicking them
                // changes nothing.
                String destCode = mListDestCode.get(i).getDestCode();
                // 空行不可点击
                if (TextUtils.isEmpty(destCode)) {
                    return;
                }
                mCurrentDeptCode = mListDestCode.get(i).getDestCode();
                mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                Log.i(TAG, "onItemClick position=" + i + ", mCurrentDeptCode=" + mCurrentDeptCode);
                // Marks only the clicked row checked and shows that task's scanned list. The steps
                // after the loop refresh the plan row, the empty view, the row list and the
                // presenter's task, in the same order as updateDestForStowageLoad.
                for (int j = 0; j < mListDestCode.size(); j++) {
                    if (j == i) {
                        mListDestCode.get(j).setCheckType(1);
                        mCurrentDeptCode = mListDestCode.get(j).getDestCode();
                        mCurrentTaskCode = mListDestCode.get(j).getTaskCode();
                        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                    } else {
                        mListDestCode.get(j).setCheckType(0);
                    }
                }
                showLoadInfo();
                updateUIForSelectDest();
                mLoadDestAdapter.replaceList(mListDestCode);
                mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
                getPresenter().setDestHqCode(mDestHqCode);
                getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
            }

        });
    }

    private void initDetailData() {
        // Missing values fall back to the unknown text. Capacity gets a "T" suffix, so "12.5"
        // shows as "12.5T", and is hidden when empty.
        tvVehiclePlate.setText(TextUtils.isEmpty(mOmcsLoadTask.getChinaPlateSerial()) ? getString(R.string.handover_task_list_not_known)
                : mOmcsLoadTask.getChinaPlateSerial());
        if (TextUtils.isEmpty(mOmcsLoadTask.getCapacityLoad())) {
            tvCapacity.setVisibility(View.GONE);
        } else {
            tvCapacity.setVisibility(View.VISIBLE);
            String loadNum = mOmcsLoadTask.getCapacityLoad() + "T";
            tvCapacity.setText(loadNum);
        }
        String plantime = "";
        try {
            plantime = DateUtil.getTime(mOmcsLoadTask.getPlanSendTm(), DateUtil.getDateFormat7());
        } catch (Exception e) {
            Log.e("HandoverTag", "RfAlLoadVehicleActivity # planLeaveTime parse Time error" + e);
        }
        tvShowTime.setText(plantime);
        tvLineCode.setText(mOmcsLoadTask.getLineCode());
        // A non-empty new line code replaces the plain line code and uses the batch label instead
        // of the identification label.
        if (TextUtils.isEmpty(mOmcsLoadTask.getLineCodeNew())) {
            tvLineCodeTitle.setText(getString(R.string.linecode_identification_colon));
            tvLineCode.setText(mOmcsLoadTask.getLineCode());
        } else {
            tvLineCodeTitle.setText(getString(R.string.linecode_with_batch_colon));
            tvLineCode.setText(mOmcsLoadTask.getLineCodeNew());
        }
        if (TextUtils.isEmpty(mOmcsLoadTask.getExceptedLoadCount())) {
            tvEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.handover_task_list_not_known)));
        } else {
            tvEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsLoadTask.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
        }
    }

    private void updateUIForSelectDest() {
        // Shows the empty view naming the current dest code when the current task has no list or
        // an empty list; otherwise shows the right list.
        if (mScanExpressMap.get(mCurrentTaskCode) == null || mScanExpressMap.get(mCurrentTaskCode).isEmpty()) {
            llEmptyLayout.setVisibility(View.VISIBLE);
            lvExpress.setVisibility(View.GONE);
            tvTip.setText(String.format(getString(R.string.weighting_show_empty_hint_text), mCurrentDeptCode));
        } else {
            llEmptyLayout.setVisibility(View.GONE);
            lvExpress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void discernSuccess(String code) {
        // Scans are routed by the dialog that is open, checked in this order: the tips dialog
        // rejects the scan; the π box dialog receives the parsed waybill; the RFID dialog and the
        // cage bind dialog receive the raw code after the repeat filter; the cage load dialog
        // checks the code itself. Only with none of these open does the code reach onHandleData.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if ((mEditTextDialog != null) && (mEditTextDialog.isShowing())) {
            WaybillEntity numberBean = WayBillUtils.parseWayBill(code);
            mEditTextDialog.onEditText(numberBean.getWaybill());
            return;
        }
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(code)) {
                return;
            }
            mEditTextCheckDialog.onEditText(code);
            mEditTextCheckDialog.onEditTextResult(code);
            return;
        }
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(code)) {
                return;
            }
            cageBindIDDialog.onEditText(code);
            cageBindIDDialog.onEditTextResult(code);
            return;
        }
        if (vehicleLoadDialog != null && vehicleLoadDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(code)) {
                return;
            }
            vehicleLoadDialog.checkInput(code);
            return;
        }
        onHandleData(code, false);
    }

    private void onHandleData(String code, boolean isInput) {
        // A new code resets the lower area: the tip shows, the loading view hides and the detail
        // panel closes, and updateDestCodeUI then re-pads the rows for the larger list area.
        tvLoadTip.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverBottomVisibility(true);
        }
        if (flLoadDetail.getVisibility() == View.VISIBLE) {
            flLoadDetail.setVisibility(View.GONE);
            updateDestCodeUI();
        }
        // Any open RFID, repeat, separation, sub-main or cage-bind dialog rejects the code with an
        // error beep and the same toast, so the pending decision must be finished first. The load
        // plan dialog only beeps.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }
        if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }
        if (mPlanDialog != null && mPlanDialog.isShowing()) {
            // 装车规划提示弹框
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // 重复扫描判断
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        // 重复提交
        if (isScaning) {
            return;
        }
        // 重新修改判断是否绑定了RFID
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID, null);
        // The π box number is kept only while the π box dialog is open. That dialog's confirm
        // calls this method with the waybill before dismissing itself, so the box number survives
        // into that upload.
        if (mEditTextDialog == null || !mEditTextDialog.isShowing()) {
            getPresenter().setBoxNumber("");
        }
        //扫码存在弹框关闭
        if ((null != mCommonDialog) && (mCommonDialog.isShowing())) {
            isScaning = false;
            mCommonDialog.dismiss();
        }
        if ((null != mDeleteDialog) && (mDeleteDialog.isShowing())) {
            mDeleteDialog.dismiss();
        }
        // 关闭包裹重复扫描提示框
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }

        String waybill = WayBillUtils.parseWayBill(code).getWaybill();
        // 判断扫描是否为π盒
        if (WayBillUtils.isPiBoxNo(waybill)) {
            // 判断π盒箱号是否重复扫描
            if (isRepeatBox(code)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.π_box_no_used);
                return;
            }
            getPresenter().setBoxNumber(code);
            showEditDialog(code);
            return;
        } else {
            // Every other code gets a new collection record naming the current destination and
            // task, and the presenter receives it for later results.
            initGatherInfo(waybill);
            getPresenter().setGatherInfo(mGatherInfo);
        }
        if (WayBillUtils.isPackageNo(waybill) || WayBillUtils.isWaybillNo(waybill) || WayBillUtils.isBagNo(waybill)
                || HandoverStringUtil.isCageExpressCode(waybill) || WayBillUtils.isCagePlank(waybill) || WayBillUtils.isCageID(waybill)
                || WayBillUtils.isColdTray(waybill) || WayBillUtils.isRFIDPocketNo(waybill) || WayBillUtils.isColdMaterialsNO(waybill)
                || WayBillUtils.isWineBoxNo(waybill)) {
            // A code already loaded for any destination gives the repeat sound. A package goes to
            // the RFID repeat dialog when the repeat-delete switch is on and its stored type is
            // not "7", or is "7" with the sub-main RFID switch on; everything else gets the delete
            // prompt.
            ContentInfo contentInfo = isRepeatResult(waybill);
            if (contentInfo != null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                // 单号、包裹号重复扫描
                if (WayBillUtils.isPackageNo(waybill) && CheckOpenUtils.getInstance()
                        .getPackageRepeatDeleteSwitch() && (!TextUtils.equals(contentInfo.getContentType(), "7") || (TextUtils.equals(contentInfo.getContentType(), "7")
                        && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch()))) {
                    showPackageRepeatDialog(contentInfo);
                } else {
                    showDeleteDialog(contentInfo, true);
                }
                return;
            }
            //笼ID扫码，弹框选择装车方式
            if (CheckOpenUtils.getInstance().getCageVehicleLoadSwitch() && WayBillUtils.isCageID(waybill)) {
                showCageConfirmDialog(waybill);
                return;
            }
            gotoForceLoad(code);
        } else {
            // 结果：失败
            // 失败原因：扫码内容不正确
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.container_waybill_bag_cage_bag_error);
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        }
    }

    private void showCageConfirmDialog(final String cageID) {
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tipContent = String.format(getString(R.string.cage_vehicle_load_tip), cageID);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                mCommonDialog.dismiss();
                // Button 1 maps to load type 2 and any other button to load type 1; the type goes
                // to CageVehicleLoadDialog.
                int loadType = buttonId == 1 ? 2 : 1;
                showCageLoadDialog(loadType, cageID);
            }
        }, getString(R.string.warm_prompt), tipContent, false, getString(R.string.cage_vehicle_load), getString(R.string.cage_vehicle_empty));
    }

    private void showCageLoadDialog(int loadType, final String cageID) {
        // A new dialog is built for each cage. On a non-close selection it uploads the chosen bag
        // and cage lists for the current destination before dismissing.
        vehicleLoadDialog = new CageVehicleLoadDialog(this, loadType, cageID);
        vehicleLoadDialog.setOnExhibitionListener(new CageVehicleLoadDialog.OnExhibitionListener() {
            @Override
            public void onSelectPosition(boolean isClose, List<String> bagList, List<String> cageList) {
                if (!isClose) {
                    showProgress();
                    getPresenter().uploadAdvanceCageLoadBatch(mCurrentDeptCode, bagList, cageList);
                }
                vehicleLoadDialog.dismiss();
            }
        });
        vehicleLoadDialog.show();
    }

    @Override
    public void showColdLoadTip(final WaybillEntity numberBean, final String expressType, final String deptCode) {
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tipContent = String.format(getString(R.string.cold_load_force), numberBean.getWaybill());
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                if (buttonId == 1) {
                    numberBean.setForceLoad(true);
                    getPresenter().uploadAdvanceLoadExpress(numberBean, expressType, deptCode, "", null, "SMSAL");
                } else {
                    cancelProgress();
                    mCommonDialog.dismiss();
                    RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                    rlsWaybillBean.setNumberBean(numberBean);
                    //装车
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 124);
                }
            }
        }, tipContent);
    }

    /**
     * 需要组合件提示时先查询装车明细，否则直接校验输入
     */
    private void gotoForceLoad(String code) {
        // When a sub-main tip is due, the load detail is queried with the code attached.
        // queryVCLoadDetailResult sees the non-empty input code, shows the tip and then continues
        // to checkInput; otherwise checkInput runs at once. The address is sent empty when it
        // equals the user's own org code.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsLoadTask.getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip()) {
            showProgress();
            String notZoneAddr = TextUtils.equals(mOmcsLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? "" : mOmcsLoadTask.getNotZoneAddr();
            int pageIndex = 0;
            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), notZoneAddr, "1", code, pageIndex);
        } else {
            checkInput(code);
        }
    }

    public boolean isRepeatBox(String boxCode) {
        // Linear scan over every destination's list comparing box codes; the first match ends the
        // search.
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator = mScanExpressMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ContentInfo>> entry = iterator.next();
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (TextUtils.equals(boxCode, entry.getValue().get(i).getFBOXCode())) {
                    Log.e("HandoverTag", "RfAlLoadVehicleActivity:the boxCode was repeat scan, deptCode" + entry.getKey() + "--position:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    private void showEditDialog(String boxNo) {
        // Only one π box dialog at a time. Confirm accepts only a waybill number and feeds it back
        // through onHandleData, while close drops the remembered box number. Both paths then
        // dismiss the dialog and clear the input field.
        if (mEditTextDialog != null && mEditTextDialog.isShowing()) {
            return;
        }
        mEditTextDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {

            @Override
            public void onSelectPosition(boolean isClose, String package_no) {
                if (!isClose) {
                    if (!WayBillUtils.isWaybillNo(package_no)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    onHandleData(package_no, false);
                } else {
                    // 放弃π盒运单
                    getPresenter().setBoxNumber("");
                }
                mEditTextDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String number) {
                // Called as text is entered or scanned into the dialog. It only warns about a
                // non-waybill value and leaves the decision to the confirm button.
                WaybillEntity numberBean = WayBillUtils.parseWayBill(number);
                if (!WayBillUtils.isWaybillNo(numberBean.getWaybill())) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        }, true);

        mEditTextDialog.setTitle(UiUtils.getString(R.string.π_box_load_vehicle));
        mEditTextDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mEditTextDialog.setTipVisibility(true);
        mEditTextDialog.setTip(String.format(getString(R.string.hand_over_input_box_no_list), boxNo));
        mEditTextDialog.setTipTextSize(R.dimen.x42);
    }

    /**
     * 单号/包裹/大包扫描传
     */
    private void checkInput(String code) {
        // The force-load flag comes from the cold detail helper, which queryVCLoadDetailResult
        // fills for cold departments. Each kind then gets its own request, and the type strings
        // passed here ("4", "8", "3") become the stored content type shown in showDeleteDialog.
        WaybillEntity entity = WayBillUtils.parseWayBill(code);
        String contentNo = entity.getWaybill();
        entity.setForceLoad(ColdLoadDetailUtils.getInstance().isForceLoad());
        // Waybills and cold material numbers first go through the intercept query; the container
        // destination and line type are set on the shared helper beforehand so the query carries
        // them.
        if (WayBillUtils.isWaybillNo(contentNo) || WayBillUtils.isColdMaterialsNO(contentNo)) {
            showProgress();
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            QueryRlsInterceptParamAttributeUtils.setLoadLineType(String.valueOf(mOmcsLoadTask.getRequireCategory()));
            getPresenter().queryInterceptInfo(entity, mCurrentDeptCode);
        } else if (WayBillUtils.isPackageNo(contentNo)) {
            showProgress();
            getPresenter().getBuildBagInfo(contentNo);
        } else if (WayBillUtils.isBagNo(contentNo) || WayBillUtils.isRFIDPocketNo(contentNo)) {
            showProgress();
            // With the switch on, plain bag numbers also go through the intercept query, while
            // RFID pocket numbers upload directly as type "4".
            if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(contentNo)) {
                getPresenter().queryInterceptInfo(entity, mCurrentDeptCode);
            } else {
                getPresenter().uploadAdvanceLoadExpress(entity, "4", mCurrentDeptCode, "", null, null);
            }
        } else if (HandoverStringUtil.isCageExpressCode(contentNo) || WayBillUtils.isCageID(contentNo) || WayBillUtils.isColdTray(contentNo)) {
            showProgress();
            // With cage ID binding enabled, a cage express code first fetches cage info to see
            // whether an asset code is bound; getCageInfoResult continues from there.
            if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0 && HandoverStringUtil.isCageExpressCode(contentNo)) {
                getPresenter().getCageInfo(entity, "8", mCurrentDeptCode);
            } else {
                getPresenter().uploadAdvanceLoadExpress(entity, "8", mCurrentDeptCode, "", null, null);
            }
        } else if (WayBillUtils.isWineBoxNo(contentNo)) {
            showProgress();
            getPresenter().uploadAdvanceLoadExpress(entity, "3", mCurrentDeptCode, "", null, null);
        }
    }

    @Override
    public void getCageInfoResult(WaybillEntity numberBean, CSContainerResBean bean, String expressType, String curDeptCode, BaseException ex) {
        // A container number without an asset code needs a cage ID bound first, so the binding
        // dialog opens. Otherwise the existing asset code travels in the physical bag field of the
        // type "8" upload.
        if (ex != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            return;
        }
        if (!TextUtils.isEmpty(bean.getContainerNo()) && TextUtils.isEmpty(bean.getAssetCode())) {
            cancelProgress();
            showCageIDInputDialog(bean, expressType, curDeptCode);
        } else {
            numberBean.setPhycalBagNo(bean.getAssetCode());
            getPresenter().uploadAdvanceLoadExpress(numberBean, "8", mCurrentDeptCode, "", null, null);
        }
    }

    private void showCageIDInputDialog(final CSContainerResBean bean, final String expressType, final String curDeptCode) {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            return;
        }
        // Switch value 2 makes binding mandatory. In that mode, a valid ID entered into the dialog
        // is checked at once in onEditTextResult; otherwise the dialog only acts through its
        // buttons.
        boolean isForce = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() == 2;
        final WaybillEntity numberBean = new WaybillEntity();
        numberBean.setWaybill(bean.getContainerNo());
        final boolean finalIsForce = isForce;
        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {

            @Override
            public void onSelectPosition(boolean dialogPositive, String package_no) {
                cageBindIDDialog.setErrorTipVisibility(false);

                // On the positive button, mandatory mode only records the forced tag and closes
                // without uploading, while optional mode uploads the container with the force
                // flag. On the negative button the entered value is validated and then bound.
                if (dialogPositive) {
                    if (finalIsForce) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    } else {
                        numberBean.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtCInputUnit.setText("");
                        showProgress();
                        getPresenter().uploadAdvanceLoadExpress(numberBean, expressType, curDeptCode, null, null, null);
                    }
                } else {
                    // Only cage ids or T bags are accepted. A T bag is bound directly, while a
                    // cage id is first checked for usability, and checkAssetIdUsableResult
                    // continues the flow.
                    if (!WayBillUtils.isCageID(package_no) && !WayBillUtils.isTBag(package_no)) {
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    } else {
                        //箱包绑定
                        if (WayBillUtils.isTBag(package_no)) {
                            getPresenter().bindCageId(package_no, numberBean, expressType, curDeptCode);
                        } else {
                            showProgress();
                            getPresenter().checkAssetIdUsable(package_no, numberBean, expressType, curDeptCode);
                        }
                    }
                }
            }
            @Override
            public void onEditTextResult(String number) {

                if (!WayBillUtils.isCageID(number) && !WayBillUtils.isTBag(number)) {
                    showErrorTip(getString(R.string.cage_id_bind_error));
                } else {
                    cageBindIDDialog.setErrorTipVisibility(false);
                    if (finalIsForce) {
                        if (WayBillUtils.isTBag(number)) {
                            getPresenter().bindCageId(number, numberBean, expressType, curDeptCode);
                        } else {
                            showProgress();
                            getPresenter().checkAssetIdUsable(number, numberBean, expressType, curDeptCode);
                        }
                    }
                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        // Optional mode shows the unidentified option and a disabled greyed confirm; mandatory
        // mode relabels cancel and hands button visibility to the dialog.
        if (!isForce) {
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            cageBindIDDialog.setBtnConfirmEnable(false);
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();
        }
    }

    @Override
    public void checkAssetIdUsableResult(String package_no, WaybillEntity numberBean, String expressType,
                                         String curDeptCode, BaseException ex) {
        if (ex != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            return;
        }
        // The channel flag that the presenter set on numberBean decides the outcome: "1" binds,
        // "3" and any other value keep the dialog open with an error. The progress stays on for
        // "1" until bindCageIdResult.
        if (TextUtils.equals(numberBean.getChannelFlag(), "1")) {
            // 可用资产，请绑定箱包关系
            getPresenter().bindCageId(package_no, numberBean, expressType, curDeptCode);
        } else if (TextUtils.equals(numberBean.getChannelFlag(), "3")) {
            cancelProgress();
            // 在途资产，请重新扫描资产号
            showErrorTip(getString(R.string.cage_id_bind_in_transit));
        } else {
            cancelProgress();
            // 非绑定资产，请重新扫描资产号
            showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), package_no));
        }
    }

    /**
     * Does nothing unless the cage bind dialog is open. It clears the field and disables confirm
     * so the user must scan a new ID.
     */
    private void showErrorTip(String errorTip) {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(errorTip);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);
        }
    }

    @Override
    public void bindCageIdResult(String package_no, WaybillEntity numberBean, String expressType, String curDeptCode, BaseException ex) {
        // After a successful bind, the asset number travels in the physical bag field of the
        // upload, as in getCageInfoResult.
        if (ex != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            return;
        }
        cageBindIDDialog.dismiss();
        numberBean.setPhycalBagNo(package_no);
        getPresenter().uploadAdvanceLoadExpress(numberBean, expressType, curDeptCode, null, null, null);
    }

    private void initGatherInfo(String contentNo) {
        // Each record carries the scanned number, the fixed type and rollover values, the current
        // destination and task, and the require id.
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setPackage_no(contentNo);
        mGatherInfo.setTask_type("12");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsLoadTask.getRequireId());
        mGatherInfo.setIs_Rollover("1");
    }

    @Override
    public void showLimitTypeInterceptDialog(final RlsWaybillBean rlsWaybillBean, final String expressType,
                                             final WaybillEntity numberBean, boolean isGetBindRFIDBean) {
        // Button 1 marks the intercept as forced and asks the presenter to judge it again; any
        // other button stops and only reports, leaving the item unloaded.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tipContent = getString(R.string.handover_load_limit_tip);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                if (buttonId == 1) {
                    rlsWaybillBean.setForceLoad(true);
                    getPresenter().judgeInterceptInfo(rlsWaybillBean,
                            expressType, numberBean, isGetBindRFIDBean);
                } else {
                    cancelProgress();
                    //装车
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14,
                            69);
                }
            }
        }, tipContent);
    }

    /**
     * Returns the stored item rather than a boolean, so callers can branch on its content type and
     * delete exactly that item.
     */
    private ContentInfo isRepeatResult(String expressNo) {
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (TextUtils.equals(expressNo, entry.getValue().get(i).getContentNo())) {
                    Log.e("HandoverTag", "RfAlLoadVehicleActivity:the expressNo was repeat scan, deptCode" + entry.getKey() + "--position:" + i);
                    return entry.getValue().get(i);
                }
            }
        }
        return null;
    }

    private void showDeleteDialog(final ContentInfo contentInfo, final boolean isLocalCheck) {
        // The message depends on the stored content type. A repeat reported by the server
        // (isLocalCheck false) gets an extra prefix, and waybills use a different text.
        String expressNo = contentInfo.getContentNo();
        String prefix = "";
        if (!isLocalCheck) {
            prefix = getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }

        String content;
        switch (contentInfo.getContentType()) {
            case "1" :
            case "7" : {
                content = prefix + String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint), expressNo);
                break;
            }
            case "3": {
                content = prefix + String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), expressNo);
                break;
            }
            case "4": {
                content = prefix + String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint), expressNo);
                break;
            }
            case "8": {
                content = prefix + String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), expressNo);
                break;
            }
            default: {
                if (isLocalCheck) {
                    content = prefix + String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), expressNo);
                } else {
                    content = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), expressNo);
                }
                break;
            }
        }

        // Confirm deletes the item. Cancel on a server-reported repeat still adds the item to the
        // local list, because the server already holds it.
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            mDeleteDialog = new TwoButtonDialog(RfAlLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int actionId, Dialog dialog) {
                    if (actionId == 1) {
                        showProgress();
                        getPresenter().deleteAdvanceLoadExpress(contentInfo);
                    } else {
                        if (!isLocalCheck) {
                            updateUiForUpload(contentInfo);
                        }
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), content,
                    false);
        }
    }

    private void showLoadInfo() {
        // The plan text is shown whole when shorter than 28 characters; otherwise the first 24
        // characters plus "..." are shown. Example: a 30-character plan shows as 27 characters. An
        // empty plan hides the row.
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }
        String loadInfoByDest = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(loadInfoByDest)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            if (loadInfoByDest.length() < 28) {
                tvStowageCode.setText(loadInfoByDest);
            } else {
                loadInfoByDest = loadInfoByDest.substring(0, 24) + "...";
                tvStowageCode.setText(loadInfoByDest);
            }
        }
    }

    @Override
    public void showStowageInterceptDialog(String tipContent, final String expressType, final WaybillEntity numberBean,
                                           final String main_waybill, final RFIDBindPackageNoBean bean) {
        // Stowage mismatch prompt, shown only when none is open. Button 0 reports and ends the
        // scan. Button 1 reports a forced load, then either opens RFID binding or uploads with the
        // force flag and main waybill.
        cancelProgress();
        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);

        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int actionId, Dialog dialog) {
                    if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                    rlsWaybillBean.setNumberBean(numberBean);
                    if (actionId == 0) {
                        // The scan ends here without calling cancelProgress, so isScaning is
                        // cleared directly to let the next code in.
                        isScaning = false;
                        //拦截处理点  包裹去向
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,
                                true, true, false, 14,
                                129);
                    } else if (actionId == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,
                                false, true, false, 14,
                                129);
                        showProgress();
                        if (mIsBindRFID) {
                            showBindRFIDDialog(numberBean, bean, main_waybill);
                            return;
                        }
                        numberBean.setForceLoad(true);
                        getPresenter().uploadAdvanceLoadExpress(numberBean, expressType, mCurrentDeptCode, main_waybill,
                                null, null);
                    }
                }
            }, tipContent);
        }
    }

    @Override
    public void showSelectDestDialog(String tipContent, final String expressType, final WaybillEntity numberBean,
                                     final String main_waybill, final RFIDBindPackageNoBean bean, final String newDestCode) {
        // Button 0 keeps the current destination and forces the load. Button 1 switches to the
        // suggested destination and uploads without the force flag. Both go through RFID binding
        // first when mIsBindRFID is set.
        cancelProgress();
        SoundManager.playSoundByMedia(R.raw.error, true);

        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int actionId, Dialog dialog) {
                    if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    if (actionId == 0) {
                        showProgress();
                        if (mIsBindRFID) {
                            showBindRFIDDialog(numberBean, bean, main_waybill);
                            return;
                        }
                        numberBean.setForceLoad(true);
                        getPresenter().uploadAdvanceLoadExpress(numberBean, expressType, mCurrentDeptCode, main_waybill,
                                null, null);
                    } else if (actionId == 1) {
                        updateDestForStowageLoad(newDestCode);
                        showProgress();
                        if (mIsBindRFID) {
                            showBindRFIDDialog(numberBean, bean, main_waybill);
                            return;
                        }
                        getPresenter().uploadAdvanceLoadExpress(numberBean, expressType, mCurrentDeptCode, main_waybill,
                                null, null);
                    }
                }
            }, tipContent);
        }
    }

    private void updateDestForStowageLoad(final String newDestCode) {
        // Same selection update as a row click, driven by dest code. When no row matches, every
        // row is unchecked and the current codes stay as they were.
        for (int i = 0; i < mListDestCode.size(); i++) {
            if (TextUtils.equals(newDestCode, mListDestCode.get(i).getDestCode())) {
                mListDestCode.get(i).setCheckType(1);
                mCurrentDeptCode = mListDestCode.get(i).getDestCode();
                mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
            } else {
                mListDestCode.get(i).setCheckType(0);
            }
        }
        showLoadInfo();
        updateUIForSelectDest();
        mLoadDestAdapter.replaceList(mListDestCode);
        mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
        getPresenter().setDestHqCode(mDestHqCode);
        getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; other results leave any state from the launching
        // call unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 6:
                // Scanning was disabled when the son-waybill screen opened, and it is enabled
                // again here.
                setScanEnable(true);
                if (data == null) {
                    return;
                }
                boolean scanSucc = data.getBooleanExtra("scan_son_waybill_finish",
                        false);
                if (scanSucc && data.hasExtra("son_waybill_list")) {
                    String result = "";
                    if (data.hasExtra("scan_transfer")) {
                        result = data.getStringExtra("scan_transfer");
                    }
                    // A returned transfer result means matching finished on that screen, so only a
                    // success dialog is shown and nothing is uploaded.
                    if (!TextUtils.isEmpty(result)) {
                        CourierMatchUtils.showSuccessDialog(this, result);
                        return;
                    }
                    List<String> uploadList =
                            data.getStringArrayListExtra("son_waybill_list");
                    // The son waybills upload as one batch together with the entity stored in the
                    // shared UploadWaybillBean before that screen was opened.
                    isScaning = true;
                    UploadWaybillBean uploadWaybillBean = UploadWaybillBean.mUploadBean;
                    WaybillEntity numberBean = (WaybillEntity) uploadWaybillBean.getObj();
                    if (uploadList != null && !uploadList.isEmpty() && numberBean != null) {
                        showProgress();
                        getPresenter().uploadExpressBatch(mCurrentDeptCode,
                                uploadList,
                                numberBean);
                    }
                }
                break;
            case 4001: {
                if (data != null) {
                    //格口装车结果， 缓存当前装车的内容,刷新界面
                    if (data.hasExtra("bagIds")) {
                        // Bag ids from the grid screen replace the previous ones and are cleared
                        // on the presenter once the batch upload needs no check.
                        ArrayList<String> idList = data.getStringArrayListExtra("bagIds");
                        gridBagIdList.clear();
                        gridBagIdList.addAll(idList);
                    }
                    List<CommonBuildBagWaybillInfo> result = GridLoadUtils.getCommonBuildBagWaybillInfoList();
                    uploadGridWaybillBatch(result);
                }
                break;
            }
        }
    }

    @Override
    public void getBuildBagInfoResult(final String bagNo, BuildBagInfo buildBagInfo, BaseException ex) {
        // Only the specific error code checked here stops the flow. For any other error the method
        // carries on, and with no bag info the package uploads directly as type "1".
        if (ex != null && TextUtils.equals("30309012", ex.getErrCode())) {
            cancelProgress();
            showErrorMsg(ex.getErrCode(), ex.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        WaybillEntity numberBean = new WaybillEntity();
        if (null != buildBagInfo) {
            // Bags that the helper rejects for vehicle loading ("VL") are refused with an error
            // beep and no upload.
            boolean canLoad = BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL");
            if (!canLoad) {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            // 判断是否需要绑定RFID
            RFIDBindPackageNoBean packageNoBean =
                    BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, false);
            // A bind bean that already carries an RFID is dropped, so binding is required only
            // when the switch is above 0 and a bean without an RFID remains.
            if (packageNoBean != null && !TextUtils.isEmpty(packageNoBean.getRfid())) {
                packageNoBean = null;
            }
            mIsBindRFID = (CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0
                    && packageNoBean != null && TextUtils.isEmpty(packageNoBean.getRfid()));
            String rfid;
            if (packageNoBean == null) {
                rfid = "object is null";
            } else {
                rfid = packageNoBean.getRfid();
            }
            Log.e("HandoverTag", "RfAlLoadVehicleActivity: bind rfid switch: " +
                    CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() + ", package rfid = " + rfid + ", mIsBindRFID is "+
                    mIsBindRFID);
            getPresenter().setCheckRFID(mIsBindRFID, packageNoBean);

            // For a sub-main build, the main waybill goes through the intercept query with the bag
            // number as the physical bag, so intercept rules apply to the main waybill.
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                String mainWaybillNo =
                        WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainWaybillNo)) {
                    numberBean.setWaybill(mainWaybillNo);
                    numberBean.setPhycalBagNo(bagNo);
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    QueryRlsInterceptParamAttributeUtils.setLoadLineType(String.valueOf(mOmcsLoadTask.getRequireCategory()));
                    getPresenter().queryInterceptInfo(numberBean, mCurrentDeptCode);
                    return;
                }
            }

            // 绑定RFID
            if (mIsBindRFID) {
                numberBean.setWaybill(bagNo);
                showBindRFIDDialog(numberBean, packageNoBean, "");
                return;
            }
        }
        // 上传数据
        numberBean.setWaybill(bagNo);
        getPresenter().uploadAdvanceLoadExpress(numberBean, "1", mCurrentDeptCode, "", null, null);
    }

    @Override
    public void downloadAdvanceLoadDetailResult(RfAlLoadedExpressRespBean responseBean, BaseException ex) {
        // Downloaded items are added to the list of their task code; items for task codes without
        // a row, and empty groups, are skipped. mLoadExpressCount is not touched.
        cancelProgress();
        if (ex != null) {
            ToastUtil.showToast(ex.getErrMsg());
            return;
        }
        if ((responseBean.getOmcsTaskAndContentInfos() == null) || (responseBean.getOmcsTaskAndContentInfos().isEmpty())) {
            return;
        }
        for (RfAlLoadedExpressBean item : responseBean.getOmcsTaskAndContentInfos()) {
            if ((item.getContentInfos() == null) || (item.getContentInfos().isEmpty())) {
                continue;
            }
            if (null == mScanExpressMap.get(item.getTaskCode())) {
                continue;
            }
            mScanExpressMap.get(item.getTaskCode()).addAll(item.getContentInfos());
        }
        updateUIForDownload();
        updateUIForSelectDest();
    }

    private void updateUIForDownload() {
        // Each row count is set to its list size, which replaces counts rather than adding to
        // them.
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (OMCSVehicleLoadBean item : mListDestCode) {
                if (TextUtils.equals(item.getTaskCode(), entry.getKey())) {
                    item.setCount(entry.getValue().size());
                }
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {
        mGatherInfo = gatherInfo;
    }

    @Override
    public void uploadAdvanceLoadExpressResult(final ContentInfo contentInfo, BaseException ex, WaybillEntity numberBean) {
        // The record takes the number the server returned. Failures record result "0" and an error
        // code, defaulting to "2" when the exception has none.
        cancelProgress();
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        if (ex != null) {
            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(ex.getErrCode()) ? "2" : ex.getErrCode());
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            // For this code the dialog closes the screen on any button.
            if (TextUtils.equals(ex.getErrCode(), "31709003")) {
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int actionId, Dialog dialog) {
                        finish();
                    }
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title),
                        getString(R.string.container_not_exist), true);
            } else if (TextUtils.equals(ex.getErrCode(), "10109008")) {
                // 重复扫描
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
                showDeleteDialog(contentInfo, false);
                return;
            } else if (TextUtils.equals(ex.getErrCode(), "30309048")) {
                // 此ID已被重复绑定
                showRepeatBindRFIDDialog(contentInfo, numberBean);
            } else {
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // Only a successful upload is recorded as result "1" and added to the current
        // destination's list.
        mGatherInfo.setResult("1");
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUiForUpload(contentInfo);
    }

    @Override
    public void showSubMainSeparationDialog(WaybillEntity numberBean, String expressType, String curDeptCode,
                                            String beSeparatedWaybillNo, List<String> modifyDateStr) {
        // Any previous separation dialog is replaced. The left button reports and cancels; the
        // right button reports and uploads with the force flag, the separated waybill number and
        // the "SMSAL" marker.
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
            mSeparationDialog.dismiss();
        }

        final WaybillEntity finalNumberBean = numberBean;
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(numberBean);
        mSeparationDialog = new SubMainSeparationDialog(this, modifyDateStr);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), numberBean.getWaybill()));
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {

            @Override
            public void onLiftButtonClick() {
                cancelProgress();
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14,
                        96);
                mSeparationDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 14,
                        96);
                finalNumberBean.setForceLoad(true);
                getPresenter().uploadAdvanceLoadExpress(finalNumberBean, expressType, curDeptCode, beSeparatedWaybillNo,
                        null, "SMSAL");
                mSeparationDialog.dismiss();
            }
        });
    }

    @Override
    public void showSubMainBuildDialog(final ContentInfo contentInfo, BaseException ex, WaybillEntity numberBean,
                                       String curDeptCode) {
        // Handles two error codes. For the first, sub-main switch value 1 asks before
        // re-uploading, value 2 only informs and reports, and any other value re-uploads at once.
        // Each re-upload first sets the build-bag check flag to 1 on the item.
        String title = getString(R.string.warm_prompt);
        String btnOk = getString(R.string.dialog_sure);
        String btnCancel = getString(R.string.cancel);
        String msg;
        final RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(numberBean);
        final WaybillEntity finalNumberBean = numberBean;
        final String finalCurDeptCode = curDeptCode;
        if (TextUtils.equals(ex.getErrCode(), "30509325")) {
            int buildSwitchValue = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();
            if (buildSwitchValue == 1) {
                msg = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // 监控组合转单一上传是否允许 上传
                        if (which == 1) {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false,
                                    true,
                                    false, 4, 118);
                            contentInfo.setZmjBuildBagCheck(1);
                            getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, finalCurDeptCode,
                                    finalNumberBean);
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true,
                                    true,
                                    false, 4, 118);
                        }
                    }
                }, title, msg, false, btnOk, btnCancel);
            } else if (buildSwitchValue == 2) {
                msg = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // 监控组合转单一上传是否允许不允许 上传
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true,
                                true,
                                true, 4, 118);

                    }
                }, title, msg, true, btnOk);
            } else {
                contentInfo.setZmjBuildBagCheck(1);
                getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, finalCurDeptCode,
                        finalNumberBean);
            }
        } else if (TextUtils.equals(ex.getErrCode(), "30509326")) {
            //判断组合必须绑定大包开关是哪种模式
            if (CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch() == 0) {
                contentInfo.setZmjBuildBagCheck(1);
                getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, finalCurDeptCode,
                        finalNumberBean);
                return;
            }
            msg = getString(R.string.vehicle_load_sub_main_build_bag);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false,
                                true,
                                false, 4, 115);
                        contentInfo.setZmjBuildBagCheck(1);
                        getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, finalCurDeptCode, finalNumberBean);
                    } else {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false,
                                4, 115);
                    }
                }
            }, title, msg, false, btnOk, btnCancel);
        }
    }

    /**
     * 显示重复绑定RFID对话框
     */
    private void showRepeatBindRFIDDialog(final ContentInfo contentInfo, WaybillEntity numberBean) {
        // Shows a one-button notice and ignores both arguments; the notice only informs.
        if ((mCommonDialog != null) && (mCommonDialog.isShowing())) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));

    }

    private void updateUiForUpload(ContentInfo contentInfo) {
        // Newest items go to the front of the current task's list. The matching row count and the
        // total both grow by one, so a total of 3 becomes 4.
        List<ContentInfo> tmp = mScanExpressMap.get(mCurrentTaskCode);
        tmp.add(0, contentInfo);
        mScanExpressMap.put(mCurrentTaskCode, tmp);
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        for (OMCSVehicleLoadBean item : mListDestCode) {
            if (TextUtils.equals(item.getTaskCode(), mCurrentTaskCode)) {
                item.setCount(item.getCount() + 1);
                break;
            }
        }
        updateUIForSelectDest();
        mLoadDestAdapter.replaceList(mListDestCode);
        ++mLoadExpressCount;
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    @Override
    public void deleteAdvanceLoadExpressResult(final ContentInfo contentInfo, BaseException ex) {
        // Deletions are recorded with delete_afterFinish "0"; failures take the error code or "2",
        // as for uploads.
        cancelProgress();
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        mGatherInfo.setDelete_afterFinish("0");
        if (ex != null) {
            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(ex.getErrCode()) ? "2" : ex.getErrCode());
            HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(ex.getErrCode(), "31709003")) {
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int actionId, Dialog dialog) {
                        finish();
                    }
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title),
                        getString(R.string.container_not_exist), true);
            } else {
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
            return;
        }
        mGatherInfo.setResult("1");
        HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUIForDelete(contentInfo);
    }

    private void updateUIForDelete(ContentInfo contentInfo) {
        // Only the current task's list is searched. If the item belongs to another destination,
        // nothing changes locally and the counts stay as they are.
        List<ContentInfo> tmp = mScanExpressMap.get(mCurrentTaskCode);
        int position = -1;
        for (int i = 0; i < tmp.size(); i++) {
            if (TextUtils.equals(contentInfo.getContentNo(), tmp.get(i).getContentNo())) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        tmp.remove(position);
        mScanExpressMap.put(mCurrentTaskCode, tmp);
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        for (OMCSVehicleLoadBean item : mListDestCode) {
            if (TextUtils.equals(item.getTaskCode(), mCurrentTaskCode)) {
                item.setCount(item.getCount() - 1);
                break;
            }
        }
        updateUIForSelectDest();
        mLoadDestAdapter.replaceList(mListDestCode);
        --mLoadExpressCount;
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    private void gatherLoadAll() {
        // Summary of the whole session sent on exit or after clearing. Task and dest codes of
        // every row, filler rows included, are joined with commas, and items are counted by
        // content type across all destinations.
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        List<String> taskCodes = new ArrayList<>();
        List<String> destCodes = new ArrayList<>();
        if (mListDestCode != null && !mListDestCode.isEmpty()) {
            for (OMCSVehicleLoadBean item : mListDestCode) {
                taskCodes.add(item.getTaskCode());
                destCodes.add(item.getDestCode());
            }
        }
        gatherInfo.setTask_type("4");
        if (null != mOmcsLoadTask) {
            gatherInfo.setTask_code(mOmcsLoadTask.getRequireId());
            gatherInfo.setDeliver_code("");
            gatherInfo.setDemand_id(mOmcsLoadTask.getRequireId());
            gatherInfo.setTask_id("");
            gatherInfo.setCar_label(StringUtil.splitJoint(taskCodes, ","));
            gatherInfo.setRe_car_label("");
            gatherInfo.setRoute_code(mOmcsLoadTask.getLineCode());
            gatherInfo.setCar_no(mOmcsLoadTask.getChinaPlateSerial());
        }
        gatherInfo.setDestination(StringUtil.splitJoint(destCodes, ","));
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        gatherInfo.setCage_num(String.valueOf(getContentNumByType("8")));
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setStart_time(DateUtil.getTime(lStartTime, DateUtil.getDateFormat1()));
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }

    private int getContentNumByType(String contentType) {
        // Counts items of one content type across all destinations; returns 0 when the map was
        // never built.
        if ((mScanExpressMap == null) || (mScanExpressMap.isEmpty())) {
            return 0;
        }
        int counts = 0;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int j = 0; j < entry.getValue().size(); j++) {
                if (contentType.equals(entry.getValue().get(j).getContentType())) {
                    counts += 1;
                }
            }
        }
        return counts;
    }

    @Override
    public RfAlLoadVehicleContract.Presenter createPresenter() {
        return new RfAlLoadVehiclePresenter();
    }

    @Override
    public void showProgress() {
        // The busy flag travels with the loading dialog, so every shown progress blocks new codes
        // until cancelProgress.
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
        // A refresh blocks scanning until its result arrives. The null input code tells
        // queryVCLoadDetailResult that this is a plain refresh and not a sub-main check.
        isScaning = true;
        slLayout.setRefreshing(false);
        tvLoadTip.setVisibility(View.GONE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        if (anim.isRunning()) {
            anim.stop();
        }
        anim.start();
        String requireId = mOmcsLoadTask.getRequireId();
        String notZoneAddr = TextUtils.equals(mOmcsLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? "" : mOmcsLoadTask.getNotZoneAddr();
        getPresenter().queryVCLoadDetail(requireId, notZoneAddr, "1", null, 0);
    }

    @Override
    public void queryVCLoadDetailResult(QueryLoadedDetailResp response, BaseException ex, String inputCode, int checkType) {
        // A non-empty input code means gotoForceLoad started this query, so the sub-main path
        // handles it and then continues the scan.
        if (!TextUtils.isEmpty(inputCode)) {
            queryVCLoadDetailResultForSubMain(response, ex, inputCode);
            return;
        }
        isScaning = false;
        if (anim.isRunning()) {
            anim.stop();
        }
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            tvLoadTip.setVisibility(View.VISIBLE);
            flLoadDetail.setVisibility(View.GONE);
            llLoading.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mPlanLeaveTime)) {
                setHandoverBottomVisibility(true);
            }
            updateDestCodeUI();
            return;
        }
        tvLoadTip.setVisibility(View.GONE);
        flLoadDetail.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
        setHandoverBottomVisibility(false);
        updateDestCodeUI();
        // 组合件未扫全时展示提示
        if (response.isZmjNotAllScanFlag()) {
            tvSubMainAll.setVisibility(View.VISIBLE);
        } else {
            tvSubMainAll.setVisibility(View.GONE);
        }
        // The total is the sum of the three counts; for example 10 waybills, 2 sub-main items and
        // 3 others show 15.
        tvLoadCount.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.load_detail_total_normal_ext),
                response.getWaybillCount() + response.getZmjCount() + response.getOtherCount())));
        if (CheckOpenUtils.getInstance().getLoadDetailFinanceSwitch()) {
            this.tvStockCount.setVisibility(View.VISIBLE);
            tvStockCount.setText(Html.fromHtml(String.format(getString(R.string.load_detail_stock), response.getStockCount())));
        }

        tvWaybillCont.setText(String.valueOf(response.getWaybillCount()));
        tvSubMainCount.setText(String.valueOf(response.getZmjCount()));
        tvContainerCount.setText(String.valueOf(response.getOtherCount()));

        //冷链网点
        if (ColdContralUtils.isColdDeptByHqCode()) {
            ColdLoadDetailUtils.getInstance().clear();
            this.tvStockCount.setVisibility(View.VISIBLE);
            tvStockCount.setText(Html.fromHtml(String.format(getString(R.string.load_detail_stock), response.getStockCount())));
            if ((response.getStockList() != null) && (!response.getStockList().isEmpty())) {
                ColdLoadDetailUtils.getInstance().setLoadBeanList(response.getStockList());
            }
        }
    }

    private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp responseBean, BaseException ex, final String inputCode) {
        // Errors still continue to checkInput, so a failed detail query never blocks loading.
        cancelProgress();
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            checkInput(inputCode);
            return;
        }
        if ((mSubMainDialog != null) && (mSubMainDialog.isShowing())) {
            mSubMainDialog.dismiss();
        }

        // 未集中组合
        int notCount = responseBean.getZmjNotScanCount();
        if (notCount == 0) {
            checkInput(inputCode);
            return;
        }
        // Example: 3 sub-main items scanned and 1 not gives a total of 4 and a rate of 0.75, which
        // the percent format with two fraction digits shows as 75.00% (locale dependent). Any
        // button then continues to checkInput.
        int total = (notCount + responseBean.getZmjCount());
        double allRate = ((double) responseBean.getZmjCount()) / total;
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2); //设置保留位数
        String allZmjCount = nf.format(allRate);
        String tipContent = String.format(loadTipBean.getTip(), responseBean.getZmjCount(), total, notCount, allZmjCount);
        mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int actionId, Dialog dialog) {
                // 继续校验
                checkInput(inputCode);
            }
        }, getString(R.string.warm_prompt), tipContent, true, getString(R.string.change_vehicle_i_know));
    }

    private void updateDestCodeUI() {
        // Strips the filler rows, then pads again: on the checked device models with camera
        // scanning off, to 6 with the detail panel visible or 9 without it; elsewhere, to 2 with
        // the panel or 5 without it. The list is rebuilt in place so the field keeps its identity.
        List<OMCSVehicleLoadBean> tempList = new ArrayList<>();
        for (OMCSVehicleLoadBean bean : mListDestCode) {
            if (!TextUtils.isEmpty(bean.getDestCode())) {
                tempList.add(bean);
            }
        }
        int initDestSize = 5;
        if ((DeviceUtil.isModelHHT7() || DeviceUtil.isModelHHT8()) && !CameraScanHelper.isOpenCamera()) {
            if (flLoadDetail.getVisibility() == View.VISIBLE) {
                initDestSize = 6;
            } else {
                initDestSize = 9;
            }
        } else {
            if (flLoadDetail.getVisibility() == View.VISIBLE) {
                initDestSize = 2;
            }
        }
        if (tempList.size() < initDestSize) {
            int maxSize = initDestSize;
            for (int i = 0; i < maxSize; i++) {
                OMCSVehicleLoadBean vehicleLoadBean = new OMCSVehicleLoadBean();
                vehicleLoadBean.setDestCode("");
                tempList.add(vehicleLoadBean);

                if (tempList.size() >= initDestSize) {
                    break;
                }
            }
        }
        mListDestCode.clear();
        mListDestCode.addAll(tempList);
        mLoadDestAdapter.replaceList(mListDestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean getNcFlagCheckStatus() {
        // Reports the switch toggled on this screen, off by default.
        return isNcFlagSwitchOn;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_switch) {
            switchNcFlag();
        }
    }

    private void switchNcFlag() {
        // Turning the switch on shows the tips dialog the first time only; turning it off does
        // not.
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
        // The dialog is stored in commonDialog, which discernSuccess checks, so scanning is
        // refused while the tips are open.
        isNcTipsShown = true;
        View ncTipView =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView tvTipsTitle = ncTipView.findViewById(R.id.dialog_nc_item_tv_title);
        tvTipsTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tvTipsTitle.setTypeface(null, Typeface.NORMAL);
        String title = getString(R.string.dialog_nc_important_tips);
        String btnOk = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(int which, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, title, null, true, btnOk, 5, ncTipView,
                getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }

    @Override
    public void showBindRFIDDialog(final WaybillEntity numberBean, final RFIDBindPackageNoBean bean,
                                   final String main_waybill) {
        // The main waybill is stored in the electronic bag field; getLoadPackageType later reads
        // it, giving type "7" when it is non-empty and "1" when it is empty.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        numberBean.setElenicBagNo(main_waybill);
        showEditCheckDialog(numberBean, bean);
    }

    /**
     * 扫码输入绑定RFID对话框
     */
    private void showEditCheckDialog(final WaybillEntity numberBean, final RFIDBindPackageNoBean bean) {
        // Switch value 2 makes RFID binding mandatory. In rebind mode the buttons only close
        // dialogs; otherwise the buttons decide between skipping and loading without an RFID.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        boolean isForce = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        final boolean finalIsForce = isForce;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {

            @Override
            public void onSelectPosition(boolean dialogPositive, String rfid) {
                mGatherInfo.setRfidBindStatus("1");
                // Positive, not rebinding: mandatory mode records a forced tag and stops without
                // uploading, while optional mode uploads without an RFID using the type from
                // getLoadPackageType.
                if (dialogPositive) {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    if (finalIsForce) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        String packageNo = numberBean.getElenicBagNo();
                        String packageType = getLoadPackageType(numberBean.getElenicBagNo());
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        getPresenter().uploadAdvanceLoadExpress(numberBean, packageType, mCurrentDeptCode, packageNo, null, null);

                    }
                } else {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    // Negative in optional mode records the forced tag and stops. Either way, the
                    // dialog then closes and the input is cleared.
                    if (!finalIsForce) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                // A scanned RFID rebinds an already loaded package in rebind mode; otherwise it is
                // attached to the upload of the current package.
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(result, numberBean);
                } else {
                    checkRFIDNoToLoad(result, numberBean, bean);
                }
            }
        });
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
            if (!isForce) {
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

    private void checkRFIDNoForLoad(String result, ContentInfo contentInfo, WaybillEntity numberBean) {
        // A value that is not an RFID pocket number keeps the dialog open with an error and clears
        // the field. A valid one is set on the item's stored bind bean and the package is uploaded
        // with it.
        if (!WayBillUtils.isRFIDPocketNo(result)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            String packageNo = numberBean.getElenicBagNo();
            String packageType = getLoadPackageType(numberBean.getElenicBagNo());
            RFIDBindPackageNoBean bindRfid = contentInfo.getBindRfid();
            bindRfid.setRfid(result);
            mGatherInfo.setRfidNo(result);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().uploadAdvanceLoadExpress(numberBean, packageType, mCurrentDeptCode, packageNo, bindRfid,
                    null);
            mEditTextCheckDialog.dismiss();
        }
    }

    private void bindRFIDAgain(String result, final WaybillEntity numberBean) {
        // A valid RFID ends rebind mode, closes both dialogs and asks the presenter to bind it to
        // the loaded package's number; bindRFIDResult reports the outcome.
        if (!WayBillUtils.isRFIDPocketNo(result)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            // 绑定RFID
            RFIDBindPackageNoBean bindRFIDBean = new RFIDBindPackageNoBean();
            bindRFIDBean.setBagNo(numberBean.getWaybill());
            bindRFIDBean.setRfid(result);
            showProgress();
            getPresenter().bindRFID(bindRFIDBean);
        }
    }

    @Override
    public void bindRFIDResult(BaseException ex) {
        // Success needs no UI change, since the package is already in the list. The repeat-bind
        // error shows the notice, and other errors show a toast.
        cancelProgress();
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(ex.getErrCode(), "30309048")) {
                //  此ID已被重复绑定
                showRepeatBindRFIDDialog(null, null);
            } else {
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
        }
    }

    private void checkRFIDNoToLoad(String result, WaybillEntity numberBean, RFIDBindPackageNoBean bean) {
        // Without a bind bean there is nothing to attach the RFID to, so the dialog closes with an
        // error toast.
        if (bean == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        if (!WayBillUtils.isRFIDPocketNo(result)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            // The RFID is stored on the bind bean and in the collection record with bind status
            // "0", then the package uploads with that bean.
            String packageNo = numberBean.getElenicBagNo();
            String packageType = getLoadPackageType(numberBean.getElenicBagNo());
            bean.setRfid(result);
            mGatherInfo.setRfidNo(result);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().uploadAdvanceLoadExpress(numberBean, packageType, mCurrentDeptCode, packageNo, bean, null);
            mEditTextCheckDialog.dismiss();
        }
    }

    /**
     * 显示ID已绑定包裹号重复扫描
     */
    private void showPackageRepeatDialog(final ContentInfo contentInfo) {
        // Button 1 enters rebind mode and opens the RFID dialog for the loaded package, button 2
        // deletes it, and any other button closes the dialog. Only one such dialog is shown at a
        // time.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        String title = getString(R.string.warm_prompt);
        String prefix = getString(R.string.rfid_bind_repeat_package);
        String msg = String.format(prefix, contentInfo.getContentNo());
        String btnCancel = getString(R.string.rfid_bind_pre);
        String btnOk = getString(R.string.rfid_bind_back_load);//返回装车
        String btnDel = getString(R.string.rfid_bind_delete);//删除
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this,
                new TwoButtonCheckDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (1 == which) {
                            mIsRepeatBindRFID = true;
                            WaybillEntity entity = new WaybillEntity();
                            entity.setWaybill(contentInfo.getContentNo());
                            RFIDBindPackageNoBean packageNoBean = new RFIDBindPackageNoBean();
                            packageNoBean.setBagNo(contentInfo.getContentNo());
                            showBindRFIDDialog(entity, packageNoBean, "");
                        } else if (2 == which) {
                            // 删除该单
                            mIsRepeatBindRFID = false;
                            mTwoButtonCheckDialog.dismiss();
                            getPresenter().deleteAdvanceLoadExpress(contentInfo);
                        } else {
                            mIsRepeatBindRFID = false;
                            mTwoButtonCheckDialog.dismiss();
                        }
                    }
                }, title, msg, btnCancel, btnOk, false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(btnDel);
    }

    /**
     * An empty or null main waybill gives type "1"; anything else gives type "7".
     */
    private String getLoadPackageType(String packageNo) {
        String packageType;
        if (TextUtils.isEmpty(packageNo)) {
            packageType = "1";
        } else {
            packageType = "7";
        }
        return packageType;
    }

    @Override
    public void toScanSubMain(List<String> subMains, WaybillEntity numberBean) {
        final List<String> finalDataList = new ArrayList<>(subMains);
        UploadWaybillBean<WaybillEntity> uploadWaybillBean = new UploadWaybillBean<>();
        uploadWaybillBean.setT(numberBean);
        uploadWaybillBean.setType("16");
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        setScanEnable(false);
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list",
                (ArrayList<String>) finalDataList);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onTransferSubMainUpload(RlsWaybillBean rlsWaybillBean,
                                        List<String> uploadList,
                                        final String destCode,
                                        final ConfirmCourierMatchAppReq req) {
        // Picks as main waybill the first entry that is a waybill number but not a child number,
        // before storing the request and entity in the shared bean with type "12". The result
        // returns through request code 6.
        UploadWaybillBean<ConfirmCourierMatchAppReq> courierBean = new UploadWaybillBean<>();
        List<ConfirmCourierMatchAppReq> listReqBean = new ArrayList<>();
        listReqBean.add(req);
        courierBean.setObj(listReqBean);
        courierBean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        if (uploadList != null && !uploadList.isEmpty() && rlsWaybillBean != null
                && rlsWaybillBean.getNumberBean() != null) {
            WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
            for (String waybill : uploadList) {
                if (WayBillUtils.isWaybillNo(waybill)) {
                    if (!WayBillUtils.isChildNo(waybill)) {
                        waybillEntity.setMainWaybillNo(waybill);
                        break;
                    }
                }
            }
        }
        courierBean.setT(rlsWaybillBean.getNumberBean());
        UploadWaybillBean.mUploadBean = courierBean;
        courierBean.setType("12");
        SonMotherSfGather.scanSonMotherMap(uploadList, destCode, "12", TAG);
        Log.i(TAG, " data : " + UploadWaybillBean.mUploadBean.toString());
        setScanEnable(false);
        Intent intent = new Intent(this, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list",
                (ArrayList<String>) uploadList);
        startActivityForResult(intent, 6);
    }

    /**
     * Uploads the grid waybills for the current destination; uploadAdvanceLoadExpressBatchResult
     * handles the answer.
     */
    private void uploadGridWaybillBatch(List<CommonBuildBagWaybillInfo> waybillInfoList) {
        getPresenter().uploadAdvanceLoadExpressBatch(mCurrentDeptCode, waybillInfoList);
    }

    @Override
    protected void discernFailure(int failureCode) {

    }

    @Override
    public void getInterceptListResult(SpecialWaybillToBePackedInfo specialWaybillToBePackedInfo, BaseException e) {

    }

    @Override
    public void updateInterceptCount(BaseException e) {

    }

    @Override
    public void showDeptCodeSameTip(WaybillEntity numberBean, String expressType, String deptCode, String notZoneAddr, RFIDBindPackageNoBean rfidBindPackageNoBean, String waybillNo) {

    }

    @Override
    public void querySubMainLoadDetail(ContentInfo contentInfo, WaybillEntity numberBean, BaseException e) {

    }

    @Override
    public void uploadAdvanceLoadBatchResult(List<ContentInfo> contentInfoList, ContentInfo contentInfo, WaybillEntity numberBean, BaseException ex) {
    }

    @Override
    public void uploadAdvanceLoadExpressBatchResult(List<ContentInfo> expressList,
                                                    BaseException ex, boolean bNeedCheck) {
        // For this error code the dialog closes the screen on any button; other errors show a
        // toast. Success adds the items and, when no check is needed, clears the temporary grid
        // data.
        cancelProgress();
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(ex.getErrCode(), "31709003")) {
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int actionId, Dialog dialog) {
                        finish();
                    }
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title),
                        getString(R.string.container_not_exist), true);
            } else {
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUiForUploadBatch(expressList);
        if (!bNeedCheck) {
            clearGridTempWaybillList();
        }
    }

    /**
     * 批量上传全部成功，更新列表
     */
    private void updateUiForUploadBatch(List<ContentInfo> contentInfos) {
        // Items already present for any destination are skipped, and the rest are appended to the
        // current task's list. Example: 5 returned items with 2 already loaded add 3 to the list,
        // the row count and the total.
        List<ContentInfo> batchTemp = new ArrayList<>();
        for (ContentInfo item : contentInfos) {
            if (isRepeatResult(item.getContentNo()) == null) {
                batchTemp.add(item);
            }
        }
        if (mScanExpressMap == null) {
            mScanExpressMap = new HashMap<>();
            mScanExpressMap.put(mCurrentTaskCode, batchTemp);
        } else {
            if (mScanExpressMap.get(mCurrentTaskCode) == null) {
                mScanExpressMap.put(mCurrentTaskCode, batchTemp);
            } else {
                mScanExpressMap.get(mCurrentTaskCode).addAll(batchTemp);
            }
        }
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        for (OMCSVehicleLoadBean item : mListDestCode) {
            if (TextUtils.equals(item.getTaskCode(), mCurrentTaskCode)) {
                item.setCount(item.getCount() + batchTemp.size());
                break;
            }
        }
        updateUIForSelectDest();
        mLoadDestAdapter.replaceList(mListDestCode);
        mLoadExpressCount += batchTemp.size();
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    @Override
    public void createTempContainerResult(int buildingType, CommonBuildBagInfo targetContainer, BuildCageInfoBean buildCageInfoBean, List<String> containerList, BaseException ex) {

    }

    /**
     * 清除格口装车的临时缓存
     */
    private void clearGridTempWaybillList() {
        // Passes the bag ids last returned by the grid screen so the presenter can clear their
        // temporary waybills.
        getPresenter().clearGridTempWaybill(gridBagIdList);
    }


}
