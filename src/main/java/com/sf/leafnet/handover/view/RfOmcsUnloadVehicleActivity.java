/*
 * Runs a vehicle unload screen on a scanning handheld. Codes come from the scanner
 * (discernSuccess) or the keyboard field and pass through onHandleData to the presenter, together
 * with the first task of mVehicleUnloadTaskDtoList. The presenter answers through the View
 * callbacks (updateListUi, showDeleteDialog, onShowExpressAddTip, resultDeleteScanExpress and
 * others), which redraw the list or sort panel and the slide-to-unlock counter. Sliding the
 * control runs cold-report and async-upload gates, then doSlideUnlock, an optional count or detail
 * dialog, completeUnloadVehicle, an optional owner upload and a high-value check, and finally the
 * success screen plus a gather record. A one-key path in the title bar uploads everything through
 * upload31ForOnekey, and cold departments also run a one-second timer that tracks operation time.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.DpUtil;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.StockUpInterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.basebiz.utils.UnloadVehicleShouldDetailUtils;
import com.sf.basebiz.utils.interceptsupplement.EmpLandBean;
import com.sf.basebiz.utils.interceptsupplement.EmpLandUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.highvalue.HighValueSelectReasonListener;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.highvalue.view.HighValueActivity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.OMCSUnloadVehicleCountBean;
import com.sf.leafnet.handover.bean.QueryEasyStolenContainerResp;
import com.sf.leafnet.handover.bean.UnloadTaskInfo;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.bean.VehicleUnloadWaybillInfo;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.leafnet.handover.presenter.impl.RfOmcsUnloadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsUnloadVehicleConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.StringFormatUtil;
import com.sf.leafnet.handover.util.UnloadExceptExpressUtils;
import com.sf.leafnet.handover.util.UnloadUIUtils;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * OMCS 卸车作业界面(巴枪卸车)
 */
public class RfOmcsUnloadVehicleActivity extends BaseScanActivity<RfOmcsUnloadVehicleConstract.View, RfOmcsUnloadVehicleConstract.Presenter> implements RfOmcsUnloadVehicleConstract.View, View.OnClickListener {
    /**
     * Log tag, also passed as the source tag to SonMotherSfGather when a parent/child transfer
     * upload starts.
     */
    private static final String TAG = "OMCSUnloadVehicleActivity";
    /**
     * Name passed to BackGatherUtil.backGather when the user confirms leaving the screen.
     */
    private static final String SF_NAME = "OMCSUnloadV";
    private LinearLayout llEmpty;
    private LinearLayout llImGo;
    private TextView tvExpressTitle;
    private TextView tvForceUnloadTag;
    private UEBottomPopDialog bottomPopDialog;
    /**
     * Unload tasks read from OMCSVehicleTaskCache in onRequestData and reread in onActivityResult.
     * Most methods read element 0 as the current task, so they rely on the list being non-empty,
     * which onRequestData and onResume enforce by finishing.
     */
    private List<RfOmcsVehicleUnloadTaskBean> mVehicleUnloadTaskDtoList;
    private SlideUnlockView unlockView;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private TwoButtonDialog mBackDialog;
    private TwoButtonDialog oneKeyUnloadDialog;
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mNotOpenDialog;
    private LinearLayout llListLayout;
    private ScrollView svSortInfo;
    private TextView tvGridNumber;
    private TextView tvGridEmp;
    private TextView tvGridSort;
    private TextView tvDestArea;
    private LinearLayout llBottom;
    private TextView tvOperationTime;
    private TextView tvCorrectAoiArea;
    private View vLine;
    private View vLine1;
    private TextView tvDamagedUpload;
    /**
     * Passed into getColdUnloadTipTag on every timer tick and replaced by its return value, so tip
     * state carries over from one tick to the next.
     */
    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();
    private TwoButtonDialog mOmcsUnloadWarningDlg;
    private TwoButtonDialog mGotoColdReportDialog;
    /**
     * Number of distinct scans counted in check-list mode. updateListUi increments it for
     * non-repeat scans, updateUIForResume adds damaged items, resultDeleteScanExpress decrements
     * it, and setScanCount overwrites it from the presenter.
     */
    private int countScaned = 0;

    /**
     * Waybill part of the last scanned code. The damaged-upload link and showSortResult read it to
     * decide whether they apply to this scan.
     */
    private String mInputExpressCode;
    /**
     * Location code sent with the gather record: "2" when load tasks exist, "3" for d2 unload
     * tasks, otherwise "1". It is set once in onPrepareView.
     */
    private String locationStatus = "";
    /**
     * Slide text format used outside check-list mode. It is empty until onRequestData fills it, so
     * slide texts formatted earlier would come out blank.
     */
    private String unlockFormatStr = "";
    private RelativeLayout rlScanExpress;
    private TextView tvScanExpressTitle;
    private TextView tvScanExpressNo;
    private TextView tvUnloadDetail;
    private RelativeLayout rlUnloadDetail;
    private TextView tvWeight;
    private TextView tvSortExpress;
    private RelativeLayout rlWeight;
    private RelativeLayout rlExpress;
    /**
     * True for sort unload (type 1) and collect unload (type 2). It selects the sort panel instead
     * of the plain list and the sort variants of titles and uploads.
     */
    private boolean mIsUnloadSort = false;
    private RelativeLayout mLimitTypeCodeLinear;
    private TextView mCurrentTypeCodeContent;
    private HandoverReasonDialog reasonDialog;
    private SingleCheckDialog mCheckDialog;
    private TwoButtonDialog mCommonDialog;
    private TextView tvTypeTitle;
    /**
     * Timer and task are created together by startTime and released together by cancelTask, which
     * finish calls so no tick outlives the screen.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Taken from the "unloadTag" extra. The value 3 hides the high-value bar, and the tag is
     * handed to the presenter with the sort flags.
     */
    private int mUnloadTag = 0;
    private TextView mTvOmcsUnloadMark;
    /**
     * Set in onRequestData. When it is true, the unlock callback refuses to proceed until
     * ColdReportCache says every cold report is done.
     */
    private boolean isColdDept = false;
    /**
     * Reference point for elapsed operation time: the first non-zero task create time, or the
     * screen start time.
     */
    private long createTime;
    /**
     * Raised by showProgress and lowered by cancelProgress, both on the UI thread. While it is
     * true, onHandleData drops scans so that a second request cannot start.
     */
    private boolean mIsRequesting = false;
    private Uri mImageUri;
    /**
     * True when any task carries content infos. Scans are then counted against that list, the
     * slide shows scanned/total, and completion first shows the local count dialog.
     */
    private boolean mIsNeedCheckCodeList = false;
    private TwoButtonDialog mColdUnloadTipDialog;
    /**
     * Time this screen was prepared. It is the fallback for createTime and the start time of the
     * gather record.
     */
    private long lStartUnloadTime;
    /**
     * Sort unload inside a cold department with the cold sort switch on. Sort results then come
     * from ColdSortInfoAppResp instead of the AOI data.
     */
    private boolean mIsColdSortUnload = false;
    /**
     * Employee code from the last AOI result, handed to the sort-correction screen. It is set to
     * null when the AOI result is missing.
     */
    private String mAoiEmpCode = "";
    private boolean mIsShowLimit = false;//顶部限发标签是否显示
    private boolean mIsShowSortProcess = false;//标签过程是否显示
    private TextView tvGoColdReport;
    private RelativeLayout rlColdReportWarm;
    private TwoButtonDialog mAsyncUploadFailedDlg;
    private TwoButtonDialog mAsyncUploadingDlg;
    private String mBlankSpaceSuffix = "         ";
    private static final int TAKE_PHOTO_UNLOAD_BEFORE = 0X001;
    private static final int TAKE_PHOTO_UNLOAD_AFTER = 0X002;
    private int takePhotoUnloadPos = -1;
    /**
     * 高价值流程
     */
    private RelativeLayout rlHighValue;
    private TextView tvToHVUnload;
    private TextView tvToHVHandover;
    /**
     * "1" marks high-value goods as submitted. Clicks on the high-value unload link then only
     * beep, and the link turns grey.
     */
    private String hvSubmitTag;
    /**
     * Read at completion: "1" opens the not-all-unloaded dialog, "2" opens the
     * unloaded-but-not-submitted dialog, and any other value goes straight to success.
     */
    private String hvWarningTag;

    /**
     * 卸车类型 0 普货卸车
     * 1 快递分拣卸车
     * 2 收集卸车
     */
    private int unloadType = 0;
    /**
     * 是否不显示正常卸车按钮
     */
    private boolean mNotShowAllUnload = false;

    //未交接的高价值数量
    private int unHandoverHVCount = 0;

    @Override
    protected int onContentView()
    {
        return R.layout.activity_omcs_unload_vehicle;
    }

    /**
     * Scanner decode results take the same path as the keyboard field, through onHandleData.
     */
    @Override
    protected void discernSuccess(String code)
    {
        onHandleData(code);
    }

    /**
     * Decode failures produce no sound, toast or state change.
     */
    @Override
    protected void discernFailure(int code)
    {

    }

    /**
     * Runs the gates for one scanned or typed code, then hands it to the presenter. Repeats and
     * scans during a request are dropped silently, scans while a blocking dialog is open are
     * refused with a beep, and delete or cold-tip dialogs are dismissed so the new scan replaces
     * them.
     */
    private void onHandleData(String code)
    {
        // The damaged-upload link belongs to the previous package scan, so it is hidden here;
        // showSortInfoByAoi shows it again when the new result qualifies.
        tvDamagedUpload.setVisibility(View.GONE);
        // 判断是否重复扫描
        if (RepeatScanUtils.isRepeatScan(code))
        {
            return;
        }

        //请求进行中，此时忽略扫描
        if (mIsRequesting) {
            return;
        }

        //设置小类 barTitle,都设置同一个
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeader(unloadType);

        // A not-open or dept-check dialog is waiting for an answer, so the scan is refused instead
        // of being queued behind it.
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing())
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.vehicle_unload_dialog_tip));
            return;
        }

        // Batch/employee selection and high-value reason dialogs also block scanning. They share
        // one toast text.
        if ((mCheckDialog != null && mCheckDialog.isShowing()) || (reasonDialog != null && reasonDialog.isShowing()))
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.rfid_bind_dialog_tip));
            return;
        }

        if (null != mCommonDialog && mCommonDialog.isShowing())
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.rfid_bind_dialog_tip));
            return;
        }

        // The delete dialog (also reused for the off-list tip) and the cold time tip are closed
        // instead, so the new scan is not blocked.
        if (null != mDeleteDialog && mDeleteDialog.isShowing())
        {
            mDeleteDialog.dismiss();
        }
        if (mColdUnloadTipDialog != null && mColdUnloadTipDialog.isShowing()) {
            mColdUnloadTipDialog.dismiss();
        }

        // Stored before the blank check. A blank code still updates this field, but only non-blank
        // codes reach the presenter.
        mInputExpressCode = WayBillUtils.parseWayBill(code).getWaybill();
        if (StringUtil.isNotBlank(code))
        {
            // Parsing, validation and the follow-up callbacks happen in the presenter against the
            // first unload task.
            getPresenter().parseExpressCode(code, mVehicleUnloadTaskDtoList.get(0));
        }
    }

    /**
     * Called from the Timer thread, so dialog work is posted to the UI thread. Each call replaces
     * any tip still showing, and nothing is built once the activity is finishing.
     */
    private void showUnloadTimeTip(String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (mColdUnloadTipDialog != null && mColdUnloadTipDialog.isShowing()) {
                    mColdUnloadTipDialog.dismiss();
                }
                mColdUnloadTipDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this,new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {
                    }
                },getString(R.string.warm_prompt),tip,true,getString(R.string.change_vehicle_i_know));
            }
        });
    }


    /**
     * The presenter is the only producer of the View callbacks below.
     */
    @Override
    public RfOmcsUnloadVehicleConstract.Presenter createPresenter()
    {
        return new RfOmcsUnloadVehiclePresenter();
    }

    /**
     * Finds views and sets up the input field; onRequestData uses these views, so this must run
     * before it. Shared UnloadUIUtils data is cleared first so a previous session's popup list and
     * damaged list do not leak in.
     */
    @Override
    protected void onPrepareView()
    {
        super.onPrepareView();
        UnloadUIUtils.clearData();
        // Start time is taken here and later reused for createTime and the gather record.
        lStartUnloadTime = DateUtil.getCurrentTime();
        EditText edtCInputUnit = findViewById(R.id.edtCInputUnit); // 输入框

        llEmpty = findViewById(R.id.llEmpty);
        rlHighValue = findViewById(R.id.rlHighValue);
        tvToHVUnload = findViewById(R.id.tvToHVUnload);
        tvToHVHandover = findViewById(R.id.tvToHVHandover);
        //排口信息
        svSortInfo = findViewById(R.id.svSortInfo);
        tvGridNumber = findViewById(R.id.tvGridNumber);
        tvGridEmp = findViewById(R.id.tvGridEmp);
        tvDamagedUpload = findViewById(R.id.tvDamagedUpload);

        SpannableString content = new SpannableString(getString(R.string.vehicle_unload_damaged_upload));
        // The underline covers the whole text so the label reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDamagedUpload.setText(content);

        tvGridSort = findViewById(R.id.tvGridSort);
        tvDestArea = findViewById(R.id.tvDestArea);
        tvTypeTitle = findViewById(R.id.current_type_code_text);

        rlColdReportWarm = findViewById(R.id.unload_code_express_temp_Layout);
        tvGoColdReport = findViewById(R.id.tv_unlaod_cold_eprss_tem_warm);
        tvGoColdReport.setOnClickListener(this);

        llListLayout = findViewById(R.id.llListLayout);
        ListView lvList = findViewById(R.id.lv_omcs_unload_list);
        llBottom = findViewById(R.id.llBottom);
        unlockView = findViewById(R.id.unlockView);
        vLine = findViewById(R.id.vLine);
        vLine1 = findViewById(R.id.vLine1);
        // The separator and the AOI correction link are hidden when PluginUtils.isSite() is true.
        // showSortResult applies the same rule.
        vLine1.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
        sortProcess = findViewById(R.id.sortProcess); // 标记过程根布局
        mTvOmcsUnloadMark = findViewById(R.id.tv_omcs_unload_mark); // 标记
        tvCorrectAoiArea = findViewById(R.id.tv_aoi_correct_hint);
        tvCorrectAoiArea.setOnClickListener(this);
        tvCorrectAoiArea.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
        mLimitTypeCodeLinear = findViewById(R.id.ll_limit_type_code);
        tvOperationTime = findViewById(R.id.tvOperationTime);

        mCurrentTypeCodeContent = findViewById(R.id.current_type_code_content);
        rlWeight = findViewById(R.id.rlWeight);
        tvWeight = findViewById(R.id.tvWeight);
        rlExpress = findViewById(R.id.rlExpress);
        tvExpressTitle = findViewById(R.id.tvExpressTitle);
        tvSortExpress = findViewById(R.id.tvSortExpress);
        tvForceUnloadTag = findViewById(R.id.tvForceUnloadTag);
        rlUnloadDetail = findViewById(R.id.rlUnloadDetail);
        // Opens the should-unload detail screen. The single-click listener guards against double
        // launches.
        rlUnloadDetail.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                Intent intent = new Intent(RfOmcsUnloadVehicleActivity.this, OMCSUnloadDetailActivity.class);
                startActivity(intent);
            }
        });
        tvUnloadDetail = findViewById(R.id.tvUnloadDetail);
        rlScanExpress = findViewById(R.id.rlScanExpress);
        tvScanExpressTitle = findViewById(R.id.tvScanExpressTitle);
        tvScanExpressNo = findViewById(R.id.tvScanExpressNo);

        //  列表
        llImGo = findViewById(R.id.llImGo);
        // The list entry opens the bottom popup of scanned items.
        llImGo.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                showUnloadList();
            }
        });

        mHandoverAdapter = new RfOmcsLoadExpressAdapter(this);
        lvList.setAdapter(mHandoverAdapter);

        //如果有装车任务 则传 2  否则 卸车为d2 传3，其余传1
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty())
        {
            locationStatus = "2";
        } else if (!OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty() &&
                TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "d2"))
        {
            locationStatus = "3";
        } else
        {
            locationStatus = "1";
        }

        //显示textview 的文字
        tvToHVUnload.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.high_value_unload_tip), 0)));

        // The length filter runs before the upper-case filter. Input longer than 32 characters is
        // cut, then the kept text is upper-cased, so "ab12" is stored as "AB12".
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32), new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Submits on the IME Done action or on a hardware Enter key-down only. Enter sends both
        // down and up events, so checking ACTION_DOWN submits once. Returning true for every
        // action keeps the IME from handling it further.
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                String text = v.getText().toString().trim();

                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    onHandleData(text);
                }
                return true;
            }
        });

    }

    /**
     * Wired only when the high-value switch is on, from onRequestData. Both high-value screens use
     * request code 4007, and onActivityResult refreshes the task data on that code.
     */
    private void initListener() {
        tvToHVUnload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // After high-value submission the unload screen is not opened again; the user gets
                // an error beep and a toast.
                if (TextUtils.equals(hvSubmitTag, "1")) {// 高价值已经提交
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
                    ToastUtil.showToast(R.string.high_value_load_has_submit);
                } else {
                    Intent unloadIntent = new Intent(RfOmcsUnloadVehicleActivity.this, HighValueUnloadVehicleActivity.class);
                    // The unload type is forwarded so the high-value unload screen can tell sort
                    // and collect from ordinary unload.
                    unloadIntent.putExtra("sortUnloadType", unloadType);
                    startActivityForResult(unloadIntent, 4007);
                }
            }
        });
        tvToHVHandover.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //转高价值页面
                HighValueActivity.Companion.start(RfOmcsUnloadVehicleActivity.this, HighValueActivity.Companion.getUNLOADCAR(),mIsUnloadSort, 4007);
            }
        });

        // Damaged registration applies only when the last scan was a package number. The damaged
        // list is cleared before launch, and updateUIForResume picks up what the child screen
        // leaves in it.
        tvDamagedUpload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (WayBillUtils.isPackageNo(mInputExpressCode)){
                    UnloadUIUtils.clearDamagedList();
                    Intent intent = new Intent(RfOmcsUnloadVehicleActivity.this, OMCSUnloadSortPackageDamagedActivity.class);
                    intent.putExtra("key_damaged_packaged_no",mInputExpressCode);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(R.string.vehicle_unload_damaged_error_type);
                }
            }
        });
    }


    //listView 对应的操作
    private void showUnloadList() {
        if (bottomPopDialog!=null){
            if (bottomPopDialog.getDialog()!=null&&bottomPopDialog.getDialog().isShowing()) {
                return;
            }
        }
        if (UnloadUIUtils.getPopBeanList()!=null){
            String dialogTitle = String.format(getString(R.string.unload_count), UnloadUIUtils.getScanCount());
            bottomPopDialog = new UEBottomPopDialog(this,dialogTitle,null
                    ,UnloadUIUtils.getPopBeanList(),2,
                    (parent, view, position, id) -> {
                        // The list is checked again at click time because it may have changed
                        // since the popup was built.
                        if (UnloadUIUtils.getPopBeanList() != null && (UnloadUIUtils.getPopBeanList().size() > position) && UnloadUIUtils.getPopBeanList().get(position) != null) {
                            AppBaseUtils.startQueryExpressAct(RfOmcsUnloadVehicleActivity.this, UnloadUIUtils.getPopBeanList().get(position).getDialogItem());
                        }
                });
            bottomPopDialog.show();
        }
    }

    /**
     * Reads intent extras, resolves the unload mode, loads the tasks from the cache, and sets up
     * the title, slide callback, cold-chain state and first data fetch. An empty task list sends
     * the user to the handover scan screen and ends here.
     */
    @Override
    protected void onRequestData()
    {
        super.onRequestData();

        if (getIntent().hasExtra("sortUnloadType")) {
            unloadType = getIntent().getIntExtra("sortUnloadType", 0);
            // Only types 1 and 2 count as sort unloads. A missing extra leaves ordinary unload
            // (0).
            mIsUnloadSort = unloadType == 1 || unloadType == 2;
        }
        if (getIntent().hasExtra("unloadTag")){
            mUnloadTag = getIntent().getIntExtra("unloadTag",0);
        }

        if(CheckOpenUtils.getInstance().getHighValueHandoverSwitch()){
            rlHighValue.setVisibility(View.VISIBLE);
            initListener();
        }

        //收集卸车隐藏快递小黄条
        if (mUnloadTag == 3){
            rlHighValue.setVisibility(View.GONE);
        }

        //设置小类 barTitle
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeader(unloadType);
        // Cold sort unload needs sort mode, its own switch and a cold department. The mark button
        // is then hidden because the cold panel has no mark action.
        if (mIsUnloadSort && CheckOpenUtils.getInstance().getColdSortUnloadSwitch() &&
                ColdtrayEmpUtils.isColdDeptByHqCode()) {
            mIsColdSortUnload = true;
            mTvOmcsUnloadMark.setVisibility(View.GONE);
        }

        if (mIsUnloadSort && !mIsColdSortUnload){
            mCurrentTypeCodeContent.setVisibility(View.VISIBLE);
        }

        // Any later step would read element 0, so an empty or missing list redirects by intent
        // action and returns at once.
        mVehicleUnloadTaskDtoList = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty())
        {
            Log.i(TAG, "mVehicleUnloadTaskDtoList is empty，finish activity！");
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            startActivity(intent);
            finish();
            return;
        }
        UnloadVehicleShouldDetailUtils.initDetailInfo();
        // The operation timer runs only in cold departments and only when the first task has a
        // capacity load, which sets the standard unload time that getUnloadTime compares against.
        if (ColdtrayEmpUtils.isColdDeptByHqCode() && !TextUtils.isEmpty(mVehicleUnloadTaskDtoList.get(0).getCapacityLoad())) {
            createTime = getCreateTime();
            ColdOperationTimeUtils.getInstance().setUnloadStandardTimeByCapacity(mVehicleUnloadTaskDtoList.get(0).getCapacityLoad());
            startTime();
        }
        // The presenter gets the first task before any scan, since its upload calls are built from
        // it.
        getPresenter().setOmcsVehicleUnloadTaskDto(mVehicleUnloadTaskDtoList.get(0));
        UnloadExceptExpressUtils.getInstance().setOmcsRequiredID(mVehicleUnloadTaskDtoList.get(0).getRequireId());
        if (!mVehicleUnloadTaskDtoList.isEmpty())
        {
            // 设置面板
            setBarTitle();
            //当前业务是否需要校验运单清单
            mIsNeedCheckCodeList = unloadTaskHasContentList();
            mHandoverAdapter.setUnload(mIsNeedCheckCodeList);
            getPresenter().setNeedCheckCodeList(mIsNeedCheckCodeList);
        } else
        {
            if (mIsUnloadSort){
                String title = getString(R.string.sort_unload_vehicle_branch_title);
                setHandoverTitle(unloadType == 2 ? title.replace(getString(R.string.sort_unload_vehicle),UiUtils.getString(R.string.unload_collect_title)) : title, "");
            } else {
                setHandoverTitle(getString(R.string.vehicle_task_unload_branch_title), "");
            }
        }

        // The force-unload flag in UnloadUIUtils mirrors the check-list mode.
        UnloadUIUtils.setIsForceUnload(mIsNeedCheckCodeList);
        rightTitleTextShow();

        // The slide callback runs three gates in order. A missing cold report blocks first; in
        // async sort mode, pending uploads block next, then failed ones. Every blocked path resets
        // the slider so the user can slide again.
        unlockView.setCallBack(new SlideToUnlockView.CallBack()
        {
            @Override
            public void onUnlocked()
            {
                if (CheckOpenUtils.getInstance().getUnloadColdReportCommitSwitch() && isColdDept && !ColdReportCache.isAllOmcsUnloadReported()) {
                    showColdReportDialog("");
                    unlockView.resetView();
                    return;
                }

                if (HandoverUtils.isSortUnloadAsync()) {
                    List<String> asyncUploadSortUnloadWaybillLst = new ArrayList<>();//异步正在上传运单
                    List<String> asyncUploadSortUnloadFailedWaybillLst = new ArrayList<>();//异步上传运单失败
                    // Map values of 3 or more count as failed and smaller ones as still uploading.
                    // For example, {A:1, B:3} shows the uploading dialog listing only A, because
                    // uploading is checked before failure.
                    if (!getPresenter().getAsyncUploadSortUnloadMap().isEmpty()) {//排口卸车异步上传，校验所有数据是否上传完毕
                        Iterator<Map.Entry<String, Integer>> iterator = getPresenter().getAsyncUploadSortUnloadMap().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Integer> entry = iterator.next();
                            if (entry.getValue() != null && entry.getValue() >= 3) {
                                asyncUploadSortUnloadFailedWaybillLst.add(entry.getKey());
                            } else {
                                asyncUploadSortUnloadWaybillLst.add(entry.getKey());
                            }
                        }
                    }

                    if (!asyncUploadSortUnloadWaybillLst.isEmpty()) {//正在异步上传
                        unlockView.resetView();
                        showAsyncUploadingSortUnloadDataDlg(asyncUploadSortUnloadWaybillLst);
                    } else if (!asyncUploadSortUnloadFailedWaybillLst.isEmpty()) {//运单上传失败
                        unlockView.resetView();
                        showSortUnloadAsyncUploadFailedDlg(asyncUploadSortUnloadFailedWaybillLst);
                    } else {
                        doSlideUnlock();
                    }
                } else {
                    doSlideUnlock();
                }
            }
        });

        // Shows zero at first, because countScaned is still 0 here.
        String formetStr = getString(R.string.morning_dispatch_slide_commit_number);
        unlockFormatStr = formetStr;
        unlockView.setSlidText(String.format(formetStr, String.valueOf(countScaned)));
        tvToHVUnload.setText(Html.fromHtml(String.format(getString(R.string.high_value_unload_tip), String.valueOf(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getEasyStolenWaybillCount()))));

        ColdLoadUnloadTemperUtils.clearTemperatureInfo();

        // Sort, cold-sort and tag flags must reach the presenter before
        // batchSelectOrAcquireExpressList starts the first fetch.
        getPresenter().setIsSortUnload(mIsUnloadSort,mIsColdSortUnload,mUnloadTag);
        if (mIsUnloadSort){
            // Sort mode starts with an empty grid panel; showSortResult or showSortInfoByCold
            // fills it.
            tvGridEmp.setText("");
            tvGridNumber.setText("");
        }

        updateFirstUnloadInfo();
        // Cold reporting needs its switch and a cold department, and is skipped for vehicle type
        // "991001", which queries warehouse temperature instead.
        isColdDept = CheckOpenUtils.getInstance().getUnloadColdReportSwitch() && ColdtrayEmpUtils.isColdDeptByHqCode() && !"991001".equals(mVehicleUnloadTaskDtoList.get(0).getVehicleType());
        Log.i("HandoverTag", "isColdDept:" + isColdDept);
        if (isColdDept) {
            rlColdReportWarm.setVisibility(View.VISIBLE);
            // Loads report state for this requirement. A temperature already in the cache is
            // reused for the load/unload temperature info.
            ColdReportCache.checkOmcsUnloadColdReport(mVehicleUnloadTaskDtoList.get(0).getRequireId());
            if (!TextUtils.isEmpty(ColdReportCache.loadTemp)) {
                ColdLoadUnloadTemperUtils.setTemperatureInfo(ColdReportCache.loadTemp);
            }
        } else {
            rlColdReportWarm.setVisibility(View.GONE);
            // Outside cold reporting, leftover report state is cleared so the unlock gate cannot
            // trigger.
            ColdReportCache.clearOmcsUnloadReport();
        }

        if (ColdtrayEmpUtils.isColdDeptByHqCode() && "991001".equals(mVehicleUnloadTaskDtoList.get(0).getVehicleType())) {
            getPresenter().queryTemperatureInfoByVCar();
        }

        // The last setup step either asks for a batch or fetches the task express list right away.
        batchSelectOrAcquireExpressList();
    }

    /**
     * Returns true when at least one task has a content info. For example, tasks with 0 and 3
     * contents give true, and tasks with 0 and 0 give false.
     */
    private boolean unloadTaskHasContentList() {
        List<ContentInfo> waybillList = new ArrayList<>();
        for (RfOmcsVehicleUnloadTaskBean item : mVehicleUnloadTaskDtoList){
            waybillList.addAll(item.getContentInfos());
        }
        return !waybillList.isEmpty();
    }

    /**
     * On error or a null response the previous temperature info stays and only a log line is
     * written.
     */
    @Override
    public void showQueryTempInfoByVCar(WarehouseTemperatureResp resp, BaseException exception) {
        if (exception != null || resp == null) {
            Log.i("OMCSUnloadVehicleActivity","queryTemperatureInfoByVCar ERROR");
            return;
        }
        ColdLoadUnloadTemperUtils.setTemperatureInfo(resp);
    }

    /**
     * A sort (non-cold) unload on the last batch must choose a batch before the list is fetched.
     * Every other case fetches immediately with the refresh flag true.
     */
    private void batchSelectOrAcquireExpressList() {
        if (mIsUnloadSort && !mIsColdSortUnload && mVehicleUnloadTaskDtoList.get(0).isLastBatchFlag()) {
            showBatchSelectDialog();
        } else {
            getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(),
                    mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(),
                    true);
        }
    }

    /**
     * Needs sort mode and the easy-stolen switch. Then, because && binds tighter than ||, either
     * the cached bean has a positive easy-stolen container count, or its PP info carries a
     * non-blank highValueCount.
     */
    private boolean isEasyStolenContainer(){
        return mIsUnloadSort && CheckOpenUtils.getInstance().getEasyStolenSwitch() && (OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean() != null && OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getEasyStolenContCount() > 0 || (OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getQueryPPInfoAppRes() != null && StringUtil.isNotBlank(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getQueryPPInfoAppRes().highValueCount)));
    }

    /**
     * True when the should-unload detail counts any special cage or special package.
     */
    private boolean isSpecialContainer(){
        return UnloadVehicleShouldDetailUtils.getSpecialCgeNo() > 0 || UnloadVehicleShouldDetailUtils.getSpecialPackageNo() > 0;
    }

    /**
     * OMCS异步卸车数据上传中弹框
     */
    private void showAsyncUploadingSortUnloadDataDlg(List<String> asyncUploadSortUnloadWaybillLst) {
        // Waybills are joined one per line, with a trailing newline, for example ["A","B"] becomes
        // "A\nB\n".
        StringBuilder stringBuilder = new StringBuilder();
        for (String waybill : asyncUploadSortUnloadWaybillLst) {
            stringBuilder.append(waybill);
            stringBuilder.append("\n");
        }

        String tipContent = String.format(getString(R.string.tip_waybill_is_uploading_please_wait), stringBuilder.toString());

        SpannableString ss = new SpannableString(tipContent);
        // Colours only the last six characters of the formatted text red, so the text has to be at
        // least six characters long.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_color_red)), ss.length()-6, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String strConfirm = getString(R.string.tip_confirm_commit);
        String strCancel = getString(R.string.tip_wait_upload);

        View contentView = LayoutInflater.from(RfOmcsUnloadVehicleActivity.this).inflate(R.layout.layout_async_upload_waybill_info, null);

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(ss);

        // Button index 1 commits anyway through doSlideUnlock while uploads are still running. The
        // other button only closes the dialog, and the slider was already reset.
        mAsyncUploadingDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which){
                    doSlideUnlock();
                }
            }
        }, "", false, strConfirm, strCancel, contentView, DensityUtil.dp2px(this, 100));
    }

    /**
     * OMCS异步卸车数据上传失败弹框
     */
    private void showSortUnloadAsyncUploadFailedDlg(List<String> asyncUploadSortUnloadWaybillLst) {
        // Same layout as the uploading dialog but without the red span. Button index 1 still
        // completes with the failed waybills left out.
        StringBuilder stringBuilder = new StringBuilder();
        for (String waybill : asyncUploadSortUnloadWaybillLst) {
            stringBuilder.append(waybill);
            stringBuilder.append("\n");
        }

        String tipContent = String.format(getString(R.string.tip_waybill_upload_failed), stringBuilder.toString());

        String strConfirm = getString(R.string.tip_confirm_commit);
        String strCancel = getString(R.string.tip_back_to_scan);

        View contentView = LayoutInflater.from(RfOmcsUnloadVehicleActivity.this).inflate(R.layout.layout_async_upload_waybill_info, null);

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(tipContent);

        mAsyncUploadFailedDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which){
                    doSlideUnlock();
                }
            }
        }, "", false, strConfirm, strCancel, contentView, DensityUtil.dp2px(this, 100));
    }

    /**
     * Chooses how completion is confirmed. Special containers or the high-value switch fetch
     * server counts (answered in queryUnloadExpressResult); check-list mode shows the local count
     * dialog; otherwise the detail switch decides between fetching counts and completing directly.
     * The exception list is cleared first so the new pass starts empty.
     */
    private void doSlideUnlock(){
        UnloadExceptExpressUtils.getInstance().clear();
        if (isSpecialContainer() || CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
            getUnloadCount();
        } else if (mIsNeedCheckCodeList) {
            showUnloadedDetails();
        } else { // 当前任务不需要进行校验运单清单
            if (mVehicleUnloadTaskDtoList.get(0) != null && CheckOpenUtils.getInstance().getOmcsUnloadUnlockDetailSwitch()){
                getUnloadCount();
            } else {
                completeUnloadVehicle();
            }
        }
    }

    /**
     * The timer is cancelled before the window goes so no tick posts a tip afterwards. Shared
     * caches are cleared after super.finish so the next screen starts without this session's data.
     */
    @Override
    public void finish()
    {
        cancelTask();
        super.finish();
        UnloadUIUtils.clearData();
        UnloadVehicleShouldDetailUtils.clearData();
    }

    /**
     * Creation is lazy and guarded, so repeated calls never schedule a second task. The task runs
     * with no delay and then every 1000 ms; each tick turns elapsed seconds into whole minutes, so
     * 150 s becomes 2.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer(false);
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    int time = getUnloadTime() / 60;
                    timeTipBean = ColdOperationTimeUtils.getInstance().getColdUnloadTipTag(time, timeTipBean);
                    if (timeTipBean.isNeedTip()) {
                        showUnloadTimeTip(timeTipBean.getTip());
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Does nothing unless both objects exist. Clearing the references lets startTime create fresh
     * ones.
     */
    private void cancelTask() {
        if (timer == null || timerTask == null) {
            return;
        }
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
    }

    /**
     * The first task with a non-zero create time wins; with none, the screen start time is used.
     */
    private long getCreateTime() {
        for(RfOmcsVehicleUnloadTaskBean re : mVehicleUnloadTaskDtoList) {
            if (re.getCreateTime() != 0) {
                return re.getCreateTime();
            }
        }

        return lStartUnloadTime;
    }

    /**
     * Posts the formatted elapsed time to the UI thread and returns elapsed seconds to the timer.
     * The text turns red once elapsed whole minutes reach the standard time. For example,
     * 1,830,000 ms is 30 minutes, so a standard of 30 shows red.
     */
    private int getUnloadTime() {
        long time = System.currentTimeMillis();
        long diffTime = time - createTime;
        String load = ColdOperationTimeUtils.getInstance().durationTimeFormat(diffTime);
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                String allTime = String.format("%s : %s",getString(R.string.load_detail_load_time),load);
                if (ColdOperationTimeUtils.getInstance().getUnloadStandardTime() <= diffTime / (1000 * 60)) {
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(RfOmcsUnloadVehicleActivity.this,allTime,load,R.color.Color_DC1E32).fillColor();
                    tvOperationTime.setText(stringFormatUtil.getResult());
                } else {
                    tvOperationTime.setText(allTime);
                }
            }
        });
        return (int) (time - createTime) / 1000;
    }

    /**
     * Builds exactly two HTML options for the batch dialog. Index 0 is the task's own batch code
     * and date. Index 1 is the org code plus "01D" with a date derived from the planned arrival
     * time. When a new batch code exists, it is appended after a line break.
     */
    private List<String> getBatchList() {
        String newBatch = mVehicleUnloadTaskDtoList.get(0).getNewBatchCode();
        String fewBatch = mVehicleUnloadTaskDtoList.get(0).getFirstNewBatchCode();

        List<String> batchList = new ArrayList<>();
        String batch = mVehicleUnloadTaskDtoList.get(0).getBatchCode() + "," + mVehicleUnloadTaskDtoList.get(0).getBatchDate();
        String newFormatBatch = !TextUtils.isEmpty(newBatch) ? batch + "<br />" + String.format(UiUtils.getString(R.string.unload_batch_new_name),newBatch) : batch;
        batchList.add(newFormatBatch);

        String fewBatchCode = UserInfo.getOrgCode() + "01D," +  ColdOperationTimeUtils.getInstance().getLaterDateByPlanArriveTime(mVehicleUnloadTaskDtoList.get(0).getPlanArriveTm());
        String fewFormatBatch = !TextUtils.isEmpty(fewBatch) ? fewBatchCode + "<br />" + String.format(UiUtils.getString(R.string.unload_batch_new_name),fewBatch) : fewBatchCode;
        batchList.add(fewFormatBatch);
        return batchList;
    }

    /**
     * The left button keeps the task's batch and fetches. The right button needs a selection (-1
     * means none). Selecting index 1 rewrites the first task's batch code and date to the second
     * option and sends the task to the presenter again before fetching.
     */
    private void showBatchSelectDialog() {
        if (mCheckDialog != null && mCheckDialog.isShowing()) return;
        List<String> batchList = getBatchList();
        mCheckDialog = new SingleCheckDialog(mContext);
        mCheckDialog.show();
        mCheckDialog.setNoticeMsg(getString(R.string.pls_select_batch_title));
        mCheckDialog.setRgGroupContentWithHtml(batchList);
        mCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener()
        {
            @Override
            public void onLiftButtonClick(int selectId)
            {
                mCheckDialog.dismiss();
                getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(),
                        mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(),
                        true);
            }

            @Override
            public void onRightButtonClick(int selectId) {
                if (selectId == -1) {
                    ToastUtil.showToast(R.string.pls_select_batch);
                    return;
                }
                if (1 == selectId) {
                    mVehicleUnloadTaskDtoList.get(0).setBatchCode(UserInfo.getOrgCode() + "01D");
                    mVehicleUnloadTaskDtoList.get(0).setBatchDate(ColdOperationTimeUtils.getInstance().getLaterDateByPlanArriveTime(mVehicleUnloadTaskDtoList.get(0).getPlanArriveTm()));
                    getPresenter().setOmcsVehicleUnloadTaskDto(mVehicleUnloadTaskDtoList.get(0));
                }
                getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(),
                        mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(),
                        true);
                mCheckDialog.dismiss();
            }
        });
    }


    /**
     * Counts come back through queryUnloadExpressResult.
     */
    private void getUnloadCount()
    {
        getPresenter().queryUnloadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(),
                mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
    }


    /**
     * Guards against resuming without task data, for example after the cache was cleared, by
     * finishing with a toast.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty()) {
            Log.i(TAG, "mVehicleUnloadTaskDtoList is empty，finish activity！");
            ToastUtil.showToast(R.string.missing_data_and_repeat_scan_unload);
            finish();
            return;
        }
        // The intercept scene code differs between sort and ordinary unload.
        HeaderSupplementUtils.setInterceptScene(mIsUnloadSort ?  "11100" : "11000");
        updateUIForResume();
    }

    /**
     * Merges items the damaged-upload screen left in UnloadUIUtils. They are added to the
     * presenter and the counter, and the damaged list is then cleared so a later resume does not
     * add them twice.
     */
    private void updateUIForResume(){
        //重新更新扫码界面以及弹窗内数据
        List<ContentInfo> contentInfoList = UnloadUIUtils.getDamagedContentList();
        if (contentInfoList != null && contentInfoList.size() > 0){
            tvDamagedUpload.setVisibility(View.GONE);
            getPresenter().addDamagedList(contentInfoList);
            mHandoverAdapter.notifyDataSetChanged();
            List<DialogBottomPopBean> pop = UnloadUIUtils.getPopBeanList();
            int scanCount = pop == null ? 0 : UnloadUIUtils.getPopBeanList().size();
            if (mIsNeedCheckCodeList){
                // In check-list mode each damaged item counts as one more scan. For example, 3
                // scans plus 2 damaged items give 5.
                countScaned += contentInfoList.size();
                unlockView.setSlidText(String.format(getString(R.string.omcs_unload_confirm_count), String.valueOf(countScaned), String.valueOf(scanCount)));
            } else {
                unlockView.setSlidText(String.format(unlockFormatStr, String.valueOf(scanCount)));
                // Outside check-list mode the counter is the popup list size, and the slider is
                // disabled when it is 0.
                unlockView.setSlidEnable(scanCount == 0 ? false : true);
            }
            UnloadUIUtils.clearDamagedList();
        }
    }

    /**
     * Keeps the first operator and first time per task. A stored value is kept when it already
     * contains the task id. For example, a stored "R1,…" stays for task R1 and is overwritten when
     * task R2 is opened.
     */
    private void updateFirstUnloadInfo() {
        String firstUnloadEmp = PreferenceUtils.getString("omcs_1st_unload_emp","");
        String firstUnloadTm = PreferenceUtils.getString("omcs_1st_unload_tm","");

        String taskId = mVehicleUnloadTaskDtoList.get(0).getRequireId();
        if (TextUtils.isEmpty(firstUnloadEmp) || !firstUnloadEmp.contains(taskId)) {
            PreferenceUtils.putString("omcs_1st_unload_emp",taskId + "," + UserInfo.getEmpCode());
        }

        if (TextUtils.isEmpty(firstUnloadTm) || !firstUnloadTm.contains(taskId)) {
            PreferenceUtils.putString("omcs_1st_unload_tm",taskId + "," + System.currentTimeMillis());
        }
    }

    /**
     * After a successful owner upload, the high-value check is next.
     */
    @Override
    public void uploadEmpCodeSucc()
    {
        hideLoadingDialog();
        showUnloadHVTip();
    }

    /**
     * On failure the slider is reset so the user can retry completion.
     */
    @Override
    public void uploadEmpCodeFail()
    {
        hideLoadingDialog();
        unlockView.resetView();
    }


    /**
     * Common final step for every completion path. Coldtray cases first upload the owner to the
     * server and continue in uploadEmpCodeSucc; other cases go straight to the high-value check.
     */
    private void completeUnloadVehicle()
    {
        if (ColdtrayEmpUtils.isColdtrayEmpCase())
        {
            uploadEmpInfo2Scs();
        } else
        {
            showUnloadHVTip();
        }
    }

    /**
     * 判断是否提示用户未卸车的高价值
     */
    private void showUnloadHVTip() {
        if(CheckOpenUtils.getInstance().getHighValueHandoverSwitch()){
            if(TextUtils.equals(hvWarningTag,"1")){
                //没卸完要提示用户
                showNoUnloadAllHVTip();
                return;
            } else if(TextUtils.equals(hvWarningTag,"2")){
                //已经卸完了，但是用户没有提交 要提示用户
                showHVNoSubmitDialog();
                return;
            }
        }
        toUnloadSuccessAct();
    }

    /**
     * 高价值卸车完成，但是用户没有提交
     */
    private void showHVNoSubmitDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
        }
        String unHandoverHVCountText = getString(R.string.high_value_unload_no_submit);
        mBackDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int leftOrRight, Dialog dialog) {

            }
        }, getString(R.string.vehicle_unload_act_warm_hint), unHandoverHVCountText,true);
    }

    /**
     * 高价值卸车还没有卸完
     */
    private void showNoUnloadAllHVTip() {
        if (mBackDialog != null && mBackDialog.isShowing()){
            mBackDialog.dismiss();
        }
        // The count comes from the last setUnHandoverHVCount call.
        String unHandoverHVCountText = String.format(getString(R.string.high_value_unload_not_all),String.valueOf(unHandoverHVCount));
        String rightText = getString(R.string.high_value_unload_force);
        mBackDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if(1 == which){
                    //转高价值页面
                    HighValueActivity.Companion.start(RfOmcsUnloadVehicleActivity.this, HighValueActivity.Companion.getUNLOADCAR(),mIsUnloadSort, 4006);
                }else {
                    //强制提交
                    showForceHandoverDialog();
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), unHandoverHVCountText,false,getString(R.string.high_value_unload_to_check),rightText);
    }

    /**
     * Slide completion reports status "3" to the success screen and gathers with full-unload "0".
     * The slider is reset in case the success screen does not open.
     */
    private void toUnloadSuccessAct() {
        goToSuccessAct("3");
        gatherOmcsUnload("0");
        unlockView.resetView();
    }

    /**
     * Selecting a reason submits high-value goods with it. Cancelling resets the slider so
     * completion can be retried.
     */
    private void showForceHandoverDialog() {
        if (reasonDialog != null && reasonDialog.isShowing()){
            reasonDialog.dismiss();
        }
        reasonDialog = new HandoverReasonDialog(this, new HighValueSelectReasonListener() {
            @Override
            public void onSelectReason(String reason) {
                submitHighValueLoad(reason);
            }

            @Override
            public void onCancel() {
                unlockView.resetView();
            }
        });
        reasonDialog.show();
    }

    /**
     * The progress flag blocks scans during submission. When no high-value info can be built from
     * the tasks, the screen beeps, toasts and closes.
     */
    private void submitHighValueLoad(String reason){
        showProgress("");
        List<HighValueHandoverInfo> highValueUnload = VehicleUiUtils.getHVHandoverInfoUnload(mVehicleUnloadTaskDtoList);
        if (highValueUnload == null || highValueUnload.isEmpty()) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            finish();
            return;
        }
        getPresenter().submitHVUnload(mVehicleUnloadTaskDtoList.get(0),highValueUnload,reason);
    }

    /**
     * An error shows its code and message and frees the slider. Success finishes through the
     * normal success path.
     */
    @Override
    public void submitHVUnloadResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            unlockView.resetView();
        } else {
            toUnloadSuccessAct();
        }
    }

    /**
     * Open dialogs are closed so no window is left attached to a destroyed activity. The
     * presenter's async upload map is emptied so entries do not outlive this screen.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissDialog();

        if (presenter != null) {
            ((RfOmcsUnloadVehicleConstract.Presenter) presenter).clearAsyncUploadSortUnloadMap();
        }

    }
    private void dismissDialog(){
        if (mAsyncUploadFailedDlg != null && mAsyncUploadFailedDlg.isShowing()) {
            mAsyncUploadFailedDlg.dismiss();
        }

        if (mAsyncUploadingDlg != null && mAsyncUploadingDlg.isShowing()) {
            mAsyncUploadingDlg.dismiss();
        }

        if (mColdUnloadTipDialog != null && mColdUnloadTipDialog.isShowing()) {
            mColdUnloadTipDialog.dismiss();
        }
        if (mBackDialog != null && mBackDialog.isShowing()){
            mBackDialog.dismiss();
        }
        if (null != mDeleteDialog && mDeleteDialog.isShowing())
        {
            mDeleteDialog.dismiss();
        }
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()){
            mNotOpenDialog.dismiss();
        }
        if (mOmcsUnloadWarningDlg != null && mOmcsUnloadWarningDlg.isShowing()){
            mOmcsUnloadWarningDlg.dismiss();
        }
        if (mCheckDialog != null && mCheckDialog.isShowing()) {
            mCheckDialog.dismiss();
        }
        if (mGotoColdReportDialog != null && mGotoColdReportDialog.isShowing()) {
            mGotoColdReportDialog.dismiss();
        }
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
        }
    }

    /**
     * 设置面板
     */
    private void setBarTitle()
    {
        String plateSerialNumber = (mVehicleUnloadTaskDtoList.get(0).getPlateSerialNumber()); // 车牌
        String strTimeV = "";
        // A time formatting error is logged and leaves the time text empty, so the title falls
        // back to the cases without a time.
        try
        {
            if (TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "d2")) {
                if (mVehicleUnloadTaskDtoList.get(0).getPlanEndTm() != 0) {
                    strTimeV = String.format(mContext.getString(R.string.vehicle_end_time),
                            DateUtil.getTime(mVehicleUnloadTaskDtoList.get(0).getPlanEndTm(), DateUtil.getDateFormat7()));
                }
            } else {
                if (mVehicleUnloadTaskDtoList.get(0).getPlanSendTm() != 0) {
                    strTimeV = String.format(mContext.getString(R.string.high_speed_depart_time),
                            DateUtil.getTime(mVehicleUnloadTaskDtoList.get(0).getPlanSendTm(), DateUtil.getDateFormat7()));
                }
            }
        } catch (Exception e)
        {
            Log.e("HandoverTag",TAG + " # planLeaveTime parse Time error" + e);
        }

        if (mIsUnloadSort)
        {
            // 分拣卸车和收集卸车的标题
            if (TextUtils.isEmpty(plateSerialNumber) && TextUtils.isEmpty(strTimeV))
            {
                String title = getString(R.string.sort_unload_vehicle_branch_title);
                setBarTitle(unloadType == 2 ? title.replace(getString(R.string.sort_unload_vehicle),UiUtils.getString(R.string.unload_collect_title)) : title);
            } else if(!TextUtils.isEmpty(plateSerialNumber) && TextUtils.isEmpty(strTimeV))
            {
                String title = getString(R.string.sort_unload_vehicle_branch_title);
                setHandoverTitle(unloadType == 2 ? title.replace(getString(R.string.sort_unload_vehicle),UiUtils.getString(R.string.unload_collect_title)) : title, plateSerialNumber);
            }else if(TextUtils.isEmpty(plateSerialNumber) && !TextUtils.isEmpty(strTimeV))
            {
                String title = getString(R.string.sort_unload_vehicle_branch_title);
                setHandoverTitle(unloadType == 2 ? title.replace(getString(R.string.sort_unload_vehicle),UiUtils.getString(R.string.unload_collect_title)) : title, strTimeV, UiUtils.getColor(R.color.text_color_gray_9));
            }else {
                String title = getString(R.string.sort_unload_vehicle_license_title);
                setHandoverTitle(String.format(unloadType == 2 ? title.replace(getString(R.string.sort_unload_vehicle),UiUtils.getString(R.string.unload_collect)) :  title, plateSerialNumber), strTimeV, UiUtils.getColor(R.color.text_color_gray_9));
            }
        } else
        {

            // 普通卸车的标题
            if (TextUtils.isEmpty(plateSerialNumber) && TextUtils.isEmpty(strTimeV))
            {
                setBarTitle(R.string.vehicle_task_unload_branch_title);
            } else if(!TextUtils.isEmpty(plateSerialNumber) && TextUtils.isEmpty(strTimeV))
            {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), plateSerialNumber);
            }else if(TextUtils.isEmpty(plateSerialNumber) && !TextUtils.isEmpty(strTimeV))
            {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), strTimeV, UiUtils.getColor(R.color.text_color_gray_9));
            }else {
                setHandoverTitle(String.format(getString(R.string.unload_license_title), plateSerialNumber), strTimeV, UiUtils.getColor(R.color.text_color_gray_9));
            }
        }

    }

    /**
     * Recomputes the one-key unload visibility only while mNotShowAllUnload is false. Special
     * sites and sort unload show the button when their switch is on; ordinary unload hides it when
     * its switch is on. Coldtray cases get the more icon instead of the text button.
     */
    private void rightTitleTextShow()
    {
        setRightText("");

        //对普通套餐 根据Check开关判断， 对于排口卸车 增加一个开关
        if (!mNotShowAllUnload) {
            if (HandoverUtils.isSpecSiteForOnekeyUnload()) {
                mNotShowAllUnload = !CheckOpenUtils.getInstance().getSortOneKeyForSpecSiteSwitch();
            } else if (mIsUnloadSort) {
                mNotShowAllUnload = !CheckOpenUtils.getInstance().getSortOneKeySwitch();
            } else {
                mNotShowAllUnload = CheckOpenUtils.getInstance().getHandoverAllUnloadSwitch();
            }
        }

        if (!mNotShowAllUnload) {
            if (!ColdtrayEmpUtils.isColdtrayEmpCase()) {
                setRightText(UiUtils.getString(R.string.omcs_unload_vehicle_act_all_unload), UiUtils.getColor(R.color.Color_P),
                        v -> {
                            // A risky load ("Y" warning with its switch on) goes through the
                            // load-rate warning first.
                            if (OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean() != null && "Y".equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getUnloadWarning()) && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
                                unloadWarning();
                            } else {
                                showOneKeyUnloadDialog("4");
                            }
                        });
            } else {
                setRightMoreIcon();
            }
        } else {
            if (!ColdtrayEmpUtils.isColdtrayEmpCase()) {
                setRightVisibility(View.GONE);
            } else {
                setRightMoreIcon();
            }
        }
    }

    /**
     * The popup is a third of the screen wide and shifted by half the screen minus half its own
     * width. On a 1080 px screen it is 360 px wide with a 360 px offset. The window behind it is
     * dimmed to 0.7 until the popup is dismissed.
     */
    private void setRightMoreIcon() {
        setRightIcon(R.mipmap.ic_more, v -> {
            ImageView ivRight = getRightIcon();
            View contentView = View.inflate(RfOmcsUnloadVehicleActivity.this, R.layout.advance_pop_build_unit, null);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final PopupWindow mPopBuildUnit = new PopupWindow(contentView, dm.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tvColdtaryEmp = contentView.findViewById(R.id.tv_coldtary_emp);
            TextView tvUnloadAll = contentView.findViewById(R.id.tv_pop_alter);
            tvUnloadAll.setText(UiUtils.getString(R.string.omcs_unload_vehicle_act_all_unload));
            mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopBuildUnit.setOutsideTouchable(true);
            mPopBuildUnit.setTouchable(true);
            backgroundAlpha(0.7f);
            mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            int xoff = dm.widthPixels / 2 - (mPopBuildUnit.getWidth() / 2);
            if (Build.VERSION.SDK_INT >= 19) {
                mPopBuildUnit.showAsDropDown(ivRight, xoff, 0, 8);
            } else {
                mPopBuildUnit.showAsDropDown(ivRight, xoff, 0);
            }

            if(!mNotShowAllUnload) {
                tvUnloadAll.setVisibility(View.VISIBLE);
            } else {
                tvUnloadAll.setVisibility(View.GONE);
            }

            // The coldtray owner entry is hidden by the layout unless this is a coldtray case.
            if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                tvColdtaryEmp.setVisibility(View.VISIBLE);
            }

            tvColdtaryEmp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopBuildUnit.dismiss();
                    ColdtrayEmpUtils.setTaskType(2);
                    ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null);
                }
            });

            tvUnloadAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same warning-or-confirm choice as the title text button.
                    mPopBuildUnit.dismiss();

                    if (OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean() != null && "Y".equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getUnloadWarning()) && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
                        unloadWarning();
                    } else {
                        showOneKeyUnloadDialog("4");
                    }
                }
            });

        });
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 下车点卸车，调用upload31接口时，送出的内容为所有卸车任务的taskCode以及offlineWorkId
     */
    private List<String> getTaskList() {
        List<String> taskList = new ArrayList<>();
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty()) {
            return taskList;
        }
        for (RfOmcsVehicleUnloadTaskBean item : mVehicleUnloadTaskDtoList){
            taskList.add(item.getTaskCode());
            if (StringUtil.isNotBlank(item.getOfflineWorkId()) && !taskList.contains(item.getOfflineWorkId())) {
                taskList.add(item.getOfflineWorkId());
            }
        }

        return taskList;
    }

    /**
     * One entry per task with its source dept code. An extra entry is added for an offline work id
     * that differs from the task's own code, and unlike getTaskList, a shared offline id is
     * repeated for each task.
     */
    private List<UnloadTaskInfo> getTaskAndSrcCodeList() {
        List<UnloadTaskInfo> result = new ArrayList<>();
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty()) {
            return result;
        }
        for (RfOmcsVehicleUnloadTaskBean item : mVehicleUnloadTaskDtoList){
            UnloadTaskInfo unloadTaskInfo = new UnloadTaskInfo();
            unloadTaskInfo.setSrcDeptCode(item.getSrcDeptCode());
            unloadTaskInfo.setVehicleCode(item.getTaskCode());
            result.add(unloadTaskInfo);

            if (StringUtil.isNotBlank(item.getOfflineWorkId()) && !TextUtils.equals(item.getTaskCode(), item.getOfflineWorkId())) {
                UnloadTaskInfo offlineTaskInfo = new UnloadTaskInfo();
                offlineTaskInfo.setSrcDeptCode(item.getSrcDeptCode());
                offlineTaskInfo.setVehicleCode(item.getOfflineWorkId());
                result.add(offlineTaskInfo);
            }
        }

        return result;
    }

    /**
     * Formats the cached load rate as a percentage with one fraction digit, for example 0.8567
     * becomes "85.7%". A null rate or a formatting error leaves it empty. Any button leads on to
     * the confirmation that also sends feedback.
     */
    public void unloadWarning(){
        if (mOmcsUnloadWarningDlg == null || !mOmcsUnloadWarningDlg.isShowing()){
            Double loadRate = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoadRate();
            String rateText = "";
            if (loadRate != null){
                try {
                    NumberFormat percent = NumberFormat.getPercentInstance();
                    // 设置小数位数
                    percent.setMinimumFractionDigits(1);
                    rateText = percent.format(loadRate);
                } catch (Exception e){
                    Log.e("HandoverTag","OMCSUnloadVehicleActivity loadrate exception: " + e);
                }
            }
            mOmcsUnloadWarningDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    showOneKeyDlgWithFeedback("4");
                }
            }, String.format(getString(R.string.omcs_unload_onekey_warning), rateText),true);
        }
    }

    /**
     * Every task code and task/source pair goes up in one call, and onUploadUnloadFvp31Result
     * handles the answer.
     */
    private void upload31ForOnekey() {
        getPresenter().uploadUnloadFvp31(getTaskList(),
                getTaskAndSrcCodeList(),
                mVehicleUnloadTaskDtoList.get(0).getRequireId(),
                mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(),
                mVehicleUnloadTaskDtoList.get(0).getZoneAddrCode());
    }

    /**
     * 卸车完成上传归属人到SCS
     */
    private void uploadEmpInfo2Scs()
    {
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty())
        {
            Log.i(TAG, "uploadEmpInfo2Scs: mVehicleUnloadTaskDtoList is empty");
            return;
        }
        ArrayList<String> taskCodes = new ArrayList<>();
        for(RfOmcsVehicleUnloadTaskBean it : mVehicleUnloadTaskDtoList)
        {
            taskCodes.add(it.getTaskCode());
        }
        showLoadingDialog();
        getPresenter().uploadEmpInfo2Scs(mVehicleUnloadTaskDtoList.get(0).getRequireId(),
                mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(),
                2,
                taskCodes);
    }

    /**
     * 跳转到卸车成功页面
     *
     * @param status 卸车任务状态
     */
    public void goToSuccessAct(String status)
    {
        if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty())
        {
            ToastUtil.showToast(R.string.handover_data_miss_tips);
            return;
        }

        Intent intent = new Intent(this, RfOmcsUnloadSuccessActivity.class);
        intent.putExtra("omcs_unload_task_status", status);
        startActivity(intent);
        finish();
    }

    /**
     * Three confirmation variants, checked in this order: easy-stolen containers, special
     * containers, plain. The first two pass their labels right-then-left and confirm on button
     * index 0; the plain one confirms on index 1. A non-empty status is required to upload, and
     * callers pass "4".
     */
    private void showOneKeyUnloadDialog(String status)
    {
        if (isEasyStolenContainer()){
            String leftTitle = getString(R.string.warm_prompt);
            String leftText = getString(R.string.text_one_key_unload);
            String rightText = getString(R.string.text_back_to_sort_unload);
            String message;
            message = getString(R.string.text_one_key_hint);
            oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
            {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (0 == which) {
                        if (!TextUtils.isEmpty(status))
                        {
                            upload31ForOnekey();
                        }
                    }
                }
            }, leftTitle, message, false, rightText, leftText);
        } else if (isSpecialContainer()){
            String leftTitle = getString(R.string.warm_prompt);
            String leftText = getString(R.string.text_one_key_unload);
            String rightText = getString(R.string.text_back_to_scan_unload);
            String message;
            message = getString(R.string.text_one_key_waring);
            oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
            {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (0 == which) {
                        if (!TextUtils.isEmpty(status))
                        {
                            upload31ForOnekey();
                        }
                    }
                }
            }, leftTitle, message, false, rightText, leftText);
        } else {
            String message;
            message = UiUtils.getString(R.string.vehicle_unload_act_confirm_all_upload);
            oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
            {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (1 == which) {
                        if (!TextUtils.isEmpty(status))
                        {
                            upload31ForOnekey();
                        }
                    }
                }
            },null, message);
        }
    }

    /**
     * Counts the cached task contents before the dialog: types "1" and "7" go to pkgCount, and
     * "2", "5" and "6" go to count. For example, [1, 2, 5, 7, 3] gives count 2 and pkgCount 2, and
     * type 3 is not counted. Confirming uploads all items, then sends "N" feedback when the detail
     * switch is on.
     */
    private void showOneKeyDlgWithFeedback(String status) {
        int count = 0;//运单数量
        int pkgCount = 0;
        List<RfOmcsVehicleUnloadTaskBean> taskBeans = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        for (RfOmcsVehicleUnloadTaskBean taskInfo : taskBeans) {
            if (taskInfo != null && null != taskInfo.getContentInfos() && !taskInfo.getContentInfos().isEmpty()) {
                for (ContentInfo contentInfo : taskInfo.getContentInfos()) {
                    switch (contentInfo.getContentType()) {
                        case "1":
                        case "7":
                            pkgCount++;
                            break;
                        case "2":
                        case "5":
                        case "6":
                            count++;
                            break;
                    }
                }
            }
        }

        String message;
        message = UiUtils.getString(R.string.vehicle_unload_act_confirm_all_upload);
        final int finalCount = count;
        final int finalPkgCount = pkgCount;
        oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    if (!TextUtils.isEmpty(status)) {
                        upload31ForOnekey();
                        if (CheckOpenUtils.getInstance().getOmcsUnloadUnlockDetailSwitch()) {
                            getPresenter().feedbackTaskInfo(mVehicleUnloadTaskDtoList.get(0),
                                    "N",
                                    "",
                                    OMCSTaskUtils.getAllUnloadVehicleNos(mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr()),
                                    finalCount,
                                    finalPkgCount,
                                    0,
                                    0);
                        }
                    }
                }
            }
        },null, message);
    }


    /**
     * Main redraw after a scan is accepted. It updates the limit tag, detail hint, one-key
     * visibility, exception counter, sort panel, slide counter and adapter, in that order, from
     * the presenter's list and lookup results.
     */
    @Override
    public void updateListUi(List<ContentInfo> expressList, AoiBean bean, boolean isRepeat, RlsWaybillBean mRlsWaybillBean, ColdSortInfoAppResp coldSortInfo)
    {
        //语音播放单号的封发分拣 此时有可能查询不到aoi信息
        if (bean != null && bean.getDynamicFlag() == 1) {
            SoundManager.playSoundByMedia(R.raw.dynamic_voice,true);
        }

        // The limit tag needs a limit type code and requires the first list item to be a waybill
        // number.
        boolean isShowLimitTag = mRlsWaybillBean != null && mRlsWaybillBean.getNumberBean() != null && !TextUtils.isEmpty(mRlsWaybillBean.getNumberBean().getLimitTypeCode()) && expressList != null && WayBillUtils.isWaybillNo(expressList.get(0).getContentNo());
        if (isShowLimitTag) {
            mLimitTypeCodeLinear.setVisibility(View.VISIBLE);
            mCurrentTypeCodeContent.setText(mRlsWaybillBean.getNumberBean().getLimitTypeCode());
            mIsShowLimit = true;
        } else {
            mLimitTypeCodeLinear.setVisibility(View.GONE);
            mIsShowLimit = false;
        }

        // The should-unload hint is set only while the row is hidden, so it is shown once per
        // session.
        if (CheckOpenUtils.getInstance().getOmcsUnloadShowDetailSwitch() && rlUnloadDetail.getVisibility() == View.GONE) {
            String tipText = UnloadVehicleShouldDetailUtils.getShouldUnloadTip();
            if (!TextUtils.isEmpty(tipText)) {
                rlUnloadDetail.setVisibility(View.VISIBLE);
                tvUnloadDetail.setText(Html.fromHtml(tipText));
            }
        }

        // A new scan always hides one-key unload. A repeat hides it in check-list mode only once
        // something is counted, and otherwise when the list is not empty.
        if (!isRepeat) {
            mNotShowAllUnload = true;
        } else if (mIsNeedCheckCodeList) {
            if (countScaned > 0) {
                mNotShowAllUnload = true;
            }
        } else if (expressList != null && !expressList.isEmpty()) {
            mNotShowAllUnload = true;
        }
        updateUI(expressList);
        rightTitleTextShow();

        // With one-key hidden and exception entries present, the title shows the exception counter
        // for the first item.
        if (mNotShowAllUnload && !UnloadExceptExpressUtils.getInstance().getExceptBeanList().isEmpty() && expressList != null && !expressList.isEmpty()) {
            showRightDotNum(expressList.get(0),null,mRlsWaybillBean);
        }


        if (mIsUnloadSort) {
            if (expressList != null && !expressList.isEmpty()) {
                showScanExpressInfo(expressList.get(0));
                String warnTean = getString(R.string.sort_unload_empty);
                // The weight comes from the RLS number bean and falls back to the empty
                // placeholder.
                showDetailInfo(mRlsWaybillBean != null && mRlsWaybillBean.getNumberBean() != null && !TextUtils.isEmpty(mRlsWaybillBean.getNumberBean().getRealWeightQty()) ? mRlsWaybillBean.getNumberBean().getRealWeightQty() + " " + getString(R.string.handover_weight_audit_kg) : warnTean,expressList.get(0));
            } else {
                rlScanExpress.setVisibility(View.GONE);
            }

            if (mIsColdSortUnload) {
                showSortInfoByCold(isRepeat,coldSortInfo);
            } else {
                showSortInfoByAoi(expressList, isRepeat,bean,mRlsWaybillBean);
            }
        }

        int listSize = expressList == null ? 0 : expressList.size();

        // Enabled here and turned off again below when there is nothing to commit.
        unlockView.setSlidEnable(true);
        if (mIsNeedCheckCodeList)
        {
            // Repeats do not count twice. With countScaned 4 and 9 listed items, a new scan shows
            // 5 of 9.
            if (!isRepeat) {
                countScaned++;
            }
            if (countScaned <= 0){
                unlockView.setSlidEnable(false);
            }
            unlockView.setSlidText(String.format(getString(R.string.omcs_unload_confirm_count),String.valueOf(countScaned), String.valueOf(listSize)));
        } else
        {
            // Outside check-list mode the slide shows the list size, and an empty list disables
            // it.
            unlockView.setSlidText(String.format(unlockFormatStr, String.valueOf(listSize)));
            unlockView.setSlidEnable(listSize == 0 ? false : true);
        }
        mHandoverAdapter.replaceList(expressList);
    }

    /**
     * Fills the sort grid from an AOI result. Large-piece sort shows the sort user number with
     * team and cell. Other sorts show the area code with the employee code, or with the cell
     * remark when the dynamic sort switch is on or bit 0x08 of the special cell flag is set. A
     * null result shows placeholders and the parent/child tip instead.
     */
    private void showSortResult(boolean isRepeat, AoiBean aoiBean,RlsWaybillBean mRlsWaybillBean) {
        if (!isRepeat) {
            // A repeat leaves the panel's visibility alone.
            svSortInfo.setVisibility(View.VISIBLE);
        }
        tvGridSort.setText(getString(R.string.sort_unload_grid));

        if (aoiBean == null)
        {
            tvGridNumber.setText(getString(R.string.sort_unload_empty));
            tvGridEmp.setText(getString(R.string.sort_unload_empty));
            mAoiEmpCode = null;
            //展示子母件信息
            showSubMainSortTip(mRlsWaybillBean);
        } else {
            String empCode = aoiBean.getSortUserNo();
            if (SortUtils.isLargePieceSort(aoiBean)){
                tvGridNumber.setText(aoiBean.getSortUserNo()); //人员工号
                tvGridEmp.setText(String.format("%s%s",aoiBean.getTeamCode()== null ? "" : aoiBean.getTeamCode(),aoiBean.getCellNo() != null ? aoiBean.getCellNo() : "")); //排口号
            } else {
                tvGridNumber.setText(aoiBean.getAreaCode());  //排口号
                empCode = aoiBean.getAreaCode();
                if (!CheckOpenUtils.getInstance().getDynamicSortModelDeptSwitch() && (aoiBean.getSpecialCellFlag() & 0x08) == 0) {
                    tvGridEmp.setText(aoiBean.getEmpCode()); //员工工号
                } else {
                    tvGridEmp.setText(aoiBean.getCellRemark()); //动态分拣部
                }
            }
            mAoiEmpCode = aoiBean.getEmpCodeOnly();
            // The text size follows the sort user number for large pieces and the area code
            // otherwise.
            gridNoTextSize(empCode,getResources().getDimension(R.dimen.x220), getResources().getDimension(R.dimen.x100));
        }

        // Each new result allows marking again, even if the previous item was marked.
        setMarkTextViewStatus(true);

        // The mark row appears only for waybill numbers. The correction link additionally needs
        // the position switch and is never shown on site builds.
        if (WayBillUtils.isWaybillNo(mInputExpressCode)) {
            mIsShowSortProcess = true;
            vLine.setVisibility(View.VISIBLE);
            sortProcess.setVisibility(View.VISIBLE);
            mTvOmcsUnloadMark.setVisibility(View.VISIBLE);
            if (PositionControl.isSwitchEntry("SORT_UNLOAD_ADDRESS_CORRECTION",false)) {
                tvCorrectAoiArea.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
                vLine1.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
            } else {
                tvCorrectAoiArea.setVisibility(View.GONE);
                vLine1.setVisibility(View.GONE);
            }
        } else {
            mIsShowSortProcess = false;
            sortProcess.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the tags completion checks later. Only the submitted state changes the link colour,
     * and nothing here restores the original colour.
     */
    @Override
    public void setUnHandoverHVCount(int unHandoverHVCount, String hvSubmitTag, String hvWarningTag) {
        tvToHVUnload.setText(Html.fromHtml(String.format(getString(R.string.high_value_unload_tip), String.valueOf(unHandoverHVCount))));
        this.unHandoverHVCount = unHandoverHVCount;
        this.hvSubmitTag = hvSubmitTag;
        this.hvWarningTag = hvWarningTag;
        if (TextUtils.equals(hvSubmitTag,"1")) {
            tvToHVUnload.setTextColor(UiUtils.getColor(R.color.c_999999));
        }
    }

    /**
     * Replaces any common dialog. The single button just closes it.
     */
    @Override
    public void showCarExceptionStopTip(String message) {
        if (mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int leftOrRight, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), message,true,getString(R.string.change_vehicle_i_know));
    }

    /**
     * Acts only while the empty placeholder is visible. After content appears once, later calls
     * leave the layout alone; resultDeleteScanExpress brings the placeholder back.
     */
    private void updateUI(List<ContentInfo> expressList) {
        if (mIsUnloadSort) {

            if (llEmpty.getVisibility() == View.VISIBLE) {
                if (expressList != null && !expressList.isEmpty()) {
                    llEmpty.setVisibility(View.GONE);
                    svSortInfo.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    svSortInfo.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                }
            }
        } else {
            if (llEmpty.getVisibility() == View.VISIBLE) {
                if (expressList != null && !expressList.isEmpty()) {
                    llEmpty.setVisibility(View.GONE);
                    llListLayout.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    llListLayout.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Status "2" marks an item the user accepted as off-list (onShowExpressAddTip), so the
     * force-unload tag appears only in check-list mode.
     */
    private void showDetailInfo(String weight, ContentInfo contentInfo) {
        tvForceUnloadTag.setVisibility(View.GONE);
        tvWeight.setText(weight);
        tvExpressTitle.setText(UnloadUIUtils.getContentNoTitle(contentInfo));
        String expressNo = contentInfo.getContentNo();
        tvSortExpress.setText(expressNo);
        if (TextUtils.equals(contentInfo.getContentStatus(),"2") && mIsNeedCheckCodeList) {
            tvForceUnloadTag.setVisibility(View.VISIBLE);
        }
        // Numbers of 18 characters or fewer are grouped by threes and drawn larger; longer ones
        // are shown as is in a smaller size.
        if (expressNo.length() <= 18)
        {
            tvSortExpress.setText(SplitNumberUtil.splitNumber(expressNo, 3));
            tvSortExpress.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x46));
        } else {
            tvSortExpress.setText(expressNo);
            tvSortExpress.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x36));
        }

        // Each call sets a new listener, so a tap queries the number shown now.
        tvSortExpress.setOnClickListener(v -> {
            AppBaseUtils.startQueryExpressAct(RfOmcsUnloadVehicleActivity.this, expressNo);
        });
    }

    /**
     * The same 18-character rule as showDetailInfo, without changing the size.
     */
    private void showScanExpressInfo(ContentInfo contentInfo) {
        if (rlScanExpress.getVisibility() == View.GONE) {
            rlScanExpress.setVisibility(View.VISIBLE);
        }
        tvScanExpressTitle.setText(UnloadUIUtils.getContentNoTitle(contentInfo));

        if (contentInfo.getContentNo().length() <= 18)
        {
            tvScanExpressNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
        } else {
            tvScanExpressNo.setText(contentInfo.getContentNo());
        }
    }

    /**
     * Fills the grid from a cold sort result. Null shows the cold placeholder. Transfer type
     * "DISTRUBUTION" shows the delivery label, with a no-forward label when the appointment is "N"
     * or the distribution start is empty. Special warehousing "Y" shows the type tag.
     */
    private void showSortInfoByCold(boolean isRepeat, ColdSortInfoAppResp coldSortInfo) {
        if (!isRepeat) {
            svSortInfo.setVisibility(View.VISIBLE);
        }
        mCurrentTypeCodeContent.setVisibility(View.GONE);
        tvOperationTime.setVisibility(View.VISIBLE);
        mLimitTypeCodeLinear.setVisibility(View.VISIBLE);
        if (coldSortInfo == null) {
            tvGridSort.setText("");
            tvDestArea.setText("");
            tvGridNumber.setText(getString(R.string.cold_sort_unload_empty));
            tvGridEmp.setText("");
            // INVISIBLE rather than GONE keeps the tag's space so the panel layout does not shift.
            tvTypeTitle.setVisibility(View.INVISIBLE);
        } else {
            tvGridSort.setText(getNoBankString(coldSortInfo.getReceiverWebsiteCode()));
            tvDestArea.setText(getNoBankString(coldSortInfo.getReceiverUnitAreaCode()));

            if (TextUtils.equals(coldSortInfo.getTransferType(), "DISTRUBUTION")) {
                tvGridNumber.setText(getString(R.string.cold_sort_unload_delivery));
                if (TextUtils.equals(coldSortInfo.getAppointment(), "N"))
                {
                    tvGridEmp.setText(getString(R.string.cold_sort_unload_no_forward));
                } else {
                    if (TextUtils.isEmpty(coldSortInfo.getRequireDistributionStart()))
                    {
                        tvGridEmp.setText(getString(R.string.cold_sort_unload_no_forward));
                    } else {
                        String message = String.format(getString(R.string.cold_sort_unload_forward),coldSortInfo.getRequireDistributionStart());
                        tvGridEmp.setText(message);
                    }
                }
            } else {
                tvGridNumber.setText(getString(R.string.cold_sort_unload_empty));
                tvGridEmp.setText("");
            }

            if (TextUtils.equals(coldSortInfo.getIsSpecialWarehousing(), "Y")) {
                tvTypeTitle.setVisibility(View.VISIBLE);
                tvTypeTitle.setText(getString(R.string.cold_sort_unload_special));
            } else {
                tvTypeTitle.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Turns a null into an empty string before setText.
     */
    private String getNoBankString(String data) {
        return TextUtils.isEmpty(data)?"":data;
    }

    /**
     * Codes shorter than 5 characters use a fraction of the big size: 4/5 on inner machines and
     * 2/3 elsewhere. Longer codes use the mid size. Pixel values are converted to dp before
     * setTextSize; an empty code leaves the size unchanged.
     */
    private void gridNoTextSize(String emp, float bigsize, float midsize)
    {
        if (TextUtils.isEmpty(emp))
        {
            return;
        }
        if (DeviceUtil.isInnerMachine())
        {
            if (emp.length() < 5)
            {
                tvGridNumber.setTextSize(DpUtil.px2dp(RfOmcsUnloadVehicleActivity.this, bigsize * 4.00f / 5.00f));
            } else
            {
                tvGridNumber.setTextSize(DpUtil.px2dp(RfOmcsUnloadVehicleActivity.this, midsize));
            }
        } else
        {
            if (emp.length() < 5)
            {
                tvGridNumber.setTextSize(DpUtil.px2dp(RfOmcsUnloadVehicleActivity.this, bigsize * 2.00f / 3.00f));
            } else
            {
                tvGridNumber.setTextSize(DpUtil.px2dp(RfOmcsUnloadVehicleActivity.this, midsize));
            }
        }
    }

    /**
     * Root of the mark/correct row, assigned in onPrepareView.
     */
    private LinearLayout sortProcess;

    /**
     * Draws the AOI result, shows the damaged link for a new package scan when its switch is on,
     * and switches the panel to container mode for easy-stolen containers. The mark listener is
     * replaced on every call, so it always acts on this scan's list and beans.
     */
    private void showSortInfoByAoi(List<ContentInfo> expressList, boolean isRepeat, AoiBean aoiBean,RlsWaybillBean mRlsWaybillBean) {
        showSortResult(isRepeat, aoiBean,mRlsWaybillBean);
        if (CheckOpenUtils.getInstance().getPackageDamagedUploadSwitch() && !isRepeat && expressList != null && !expressList.isEmpty() && expressList.get(0) != null && WayBillUtils.isPackageNo(expressList.get(0).getContentNo())){
            tvDamagedUpload.setVisibility(View.VISIBLE);
        } else {
            tvDamagedUpload.setVisibility(View.GONE);
        }

        //异常位置上报&标记异常
        if (getPresenter().getEasyStolenContainer(mRlsWaybillBean)) {
            sortProcess.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            SoundManager.playSoundByMedia(com.sf.basebiz.R.raw.hv_container, true);
            //标签显示“容器”，数据项显示容器编号
            tvGridSort.setText(getString(R.string.text_container_no));
            tvGridNumber.setText(expressList.get(0).getContentNo());
            tvGridNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x46));
            //标记按钮
            mTvOmcsUnloadMark.setVisibility(View.VISIBLE);
            mTvOmcsUnloadMark.setText(getString(R.string.omcs_unload_container_abnormal));
            mTvOmcsUnloadMark.setTextColor(getResources().getColor(R.color.Color_P));
            tvCorrectAoiArea.setVisibility(View.GONE);
            vLine1.setVisibility(View.GONE);
        }

        mTvOmcsUnloadMark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Non-container marks are refused for intercepted items. A stock-up intercept gets
                // the big toast and voice, and any other intercept a plain toast.
                if(getPresenter().getEasyStolenContainer(mRlsWaybillBean)){
                    Intent intent = new Intent(RfOmcsUnloadVehicleActivity.this, ContainerAbnormalTakePhotoActivity.class);
                    intent.putExtra("key_requiredID",mVehicleUnloadTaskDtoList.get(0).getRequireId());
                    intent.putExtra("key_containerNo",expressList.get(0).getContentNo());
                    startActivity(intent);
                } else {
                    if (!expressList.isEmpty() && TextUtils.equals(expressList.get(0).getInterceptTag(), "1") && mRlsWaybillBean != null && StockUpInterceptUtils.getStockUpInterceptInfo(mRlsWaybillBean.getIntercepts()) != null) {
                        StockUpInterceptUtils.showBigToastAndVoice(mContext);
                        return;
                    } else if (!expressList.isEmpty() && TextUtils.equals(expressList.get(0).getInterceptTag(), "1")) {
                        ToastUtil.showToast(getString(R.string.handover_commit));
                        return;
                    }
                    String mainwaybill = null;
                    if (mRlsWaybillBean != null) {
                        mainwaybill = WayBillUtils.getMainWaybillNoExtend(mRlsWaybillBean.getNumberBean());
                    }
                    // Builds a GIS correction for the current waybill. Cell type 1 sends the sort
                    // user number and cell number; other types send the employee code and area
                    // code. Without an AOI result only the scanned number is sent.
                    showLoadingTitle();
                    ArrayList<VehicleUnloadWaybillInfo> vehicleUnloadWaybillInfoList = new ArrayList<>();
                    VehicleUnloadGisCorrectBean vehicleUnloadGisCorrectBean = new VehicleUnloadGisCorrectBean();
                    VehicleUnloadWaybillInfo waybillInfo = new VehicleUnloadWaybillInfo();
                    if (aoiBean != null) {
                        waybillInfo.setOldTeam(aoiBean.getEmpCode());
                        waybillInfo.setWaybillNo(aoiBean.getWaybillNo());
                        vehicleUnloadGisCorrectBean.setWaybillNo(aoiBean.getWaybillNo());
                        if(aoiBean.getCellType() == 1){
                            vehicleUnloadGisCorrectBean.setSortDestCode(aoiBean.getSortUserNo());
                            vehicleUnloadGisCorrectBean.setCellNo(aoiBean.getCellNo());
                        } else {
                            vehicleUnloadGisCorrectBean.setSortDestCode(aoiBean.getEmpCodeOnly());
                            vehicleUnloadGisCorrectBean.setCellNo(aoiBean.getAreaCode());
                        }
                        vehicleUnloadGisCorrectBean.setAoiAreaId(aoiBean.getAoiAreaId());
                        vehicleUnloadGisCorrectBean.setCellType(aoiBean.getCellType());
                        vehicleUnloadGisCorrectBean.setTeamCode(aoiBean.getTeamCode());
                        vehicleUnloadGisCorrectBean.setCellMark(aoiBean.getCellMark());
                    } else {
                        waybillInfo.setWaybillNo(expressList.get(0).getContentNo());
                    }
                    vehicleUnloadGisCorrectBean.setMomWaybillNo(mainwaybill);
                    vehicleUnloadWaybillInfoList.add(waybillInfo);
                    //设置区域名
                    vehicleUnloadGisCorrectBean.setSortPlan(UiUtils.getString(R.string.sort_unload_grid_title));
                    vehicleUnloadGisCorrectBean.setWaybillInfos(vehicleUnloadWaybillInfoList);
                    vehicleUnloadGisCorrectBean.setTeam("");

                    getPresenter().vehicleUnloadUploadGisInfo(vehicleUnloadGisCorrectBean);
                }
            }
        });

    }

    /**
     * 展示子母件信息
     */
    private void showSubMainSortTip(RlsWaybillBean mRlsWaybillBean) {
        if (mRlsWaybillBean != null && mRlsWaybillBean.getSonMotherInfo() != null && mRlsWaybillBean.getSonMotherInfo().isSubMainIntercept()){
            tvGridNumber.setText(getString(R.string.sort_unload_sub_main));
            gridNoTextSize(getString(R.string.sort_unload_sub_main),getResources().getDimension(R.dimen.x220), getResources().getDimension(R.dimen.x100));

            if (TextUtils.isEmpty(mRlsWaybillBean.getSonMotherInfo().getSortResult())) {
                tvGridEmp.setText(getString(R.string.load_detail_sub_main));
            } else {
                tvGridEmp.setText(mRlsWaybillBean.getSonMotherInfo().getSortResult());
            }
        }
    }

    /**
     * Disabled means already marked: the text changes to marked and turns grey. Enabling restores
     * the prompt and primary colour.
     */
    @Override
    public void setMarkTextViewStatus(boolean isEnable)
    {
        mTvOmcsUnloadMark.setEnabled(isEnable);

        if (!isEnable)
        {
            mTvOmcsUnloadMark.setText(getString(R.string.sort_unload_marked));
            mTvOmcsUnloadMark.setTextColor(getResources().getColor(R.color.Color_999999));
        } else
        {
            mTvOmcsUnloadMark.setText(getString(R.string.sort_unload_grid_please_mark));
            mTvOmcsUnloadMark.setTextColor(getResources().getColor(R.color.Color_P));
        }
    }

    /**
     * 展示冷链温度上报提示框
     */
    @Override
    public void showColdReportDialog(String tipType) {
        if ((TextUtils.equals(tipType,"3") && !ColdReportCache.isFreezTempReportContain()) || (TextUtils.equals(tipType,"1") && !ColdReportCache.isColdTempReportContain()) || TextUtils.isEmpty(tipType)) {
            if (null != mGotoColdReportDialog && mGotoColdReportDialog.isShowing())
            {
                mGotoColdReportDialog.dismiss();
            }

            String tipTxt = getString(R.string.omcs_unload_scan_express_no_report);
            if (TextUtils.equals(tipType,"3")) {
                tipTxt = getString(R.string.omcs_unload_scan_express_freez);

                ColdReportCache.addEmptyColdReportData(mVehicleUnloadTaskDtoList.get(0).getRequireId(), "3");
            } else if (TextUtils.equals(tipType,"1")) {
                tipTxt = getString(R.string.omcs_unload_scan_express_cold_store);

                ColdReportCache.addEmptyColdReportData(mVehicleUnloadTaskDtoList.get(0).getRequireId(), "1");
            }

            mGotoColdReportDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
            {
                @Override
                public void onClick(int leftOrRight, Dialog dialog)
                {
                    Intent intent = new Intent(RfOmcsUnloadVehicleActivity.this, OmcsUnloadColdTempReportActivity.class);
                    intent.putExtra("requestID", mVehicleUnloadTaskDtoList.get(0).getRequireId());
                    intent.putExtra("taskID", mVehicleUnloadTaskDtoList.get(0).getTaskCode());
                    intent.putExtra("vehicleNo", mVehicleUnloadTaskDtoList.get(0).getPlateSerialNumber());
                    startActivity(intent);
                }
            }, getString(R.string.warm_prompt), tipTxt, true, getString(R.string.omcs_unload_scan_express_report_tem));
        }
    }

    /**
     * 初始化当前扫描的快递数量
     */
    @Override
    public void setScanCount(int count)
    {
        countScaned = count;
    }

    /**
     * Local count dialog for check-list mode. An item is lost when it is on the task content list
     * and its status is not "1", and each lost item is gathered once through scanGatherForUnload.
     * For example, with task list [A,B], scanned A (status 1, type 1), B (status 0, type 4) and C
     * (type 2): package 1, bag lost 1, waybill 1, because C is not on the list.
     */
    private void showUnloadedDetails()
    {

        List<ContentInfo> contentInfos = mHandoverAdapter.getAllItems();
        // With no items there is nothing to confirm and no dialog.
        if (contentInfos.isEmpty())
        {
            return;
        }

        List<String> taskContents = OMCSTaskUtils.getTaskContentNoList();

        int packageCount = 0;
        int packageLostCount = 0;
        int waybillCount = 0;
        int waybillLostCount = 0;
        int bagCount = 0;
        int bagLostCount = 0;
        int cageCount = 0;
        int cageLostCount = 0;
        int boxCount = 0;
        int boxLostCount = 0;

        for (ContentInfo item : contentInfos)
        {
            boolean lose = taskContents.contains(item.getContentNo()) && !"1".equals(item.getContentStatus());
            if (lose) { //收集漏卸 未扫描的包裹上传一次
                getPresenter().scanGatherForUnload(item,"1","","");
            }
            switch (item.getContentType())
            {
                case "1": //散件
                    if (lose)
                    {
                        packageLostCount++;
                    } else
                    {
                        packageCount++;
                    }
                    break;
                case "3": //箱子
                    if (lose)
                    {
                        boxLostCount++;
                    } else
                    {
                        boxCount++;
                    }
                    break;
                case "4": //袋子
                    if (lose)
                    {
                        bagLostCount++;
                    } else
                    {
                        bagCount++;
                    }
                    break;
                case "8": //笼车
                    if (lose)
                    {
                        cageLostCount++;
                    } else
                    {
                        cageCount++;
                    }
                    break;
                // Every other type code, including "2", "5", "6" and "7", is counted as a waybill.
                default: //运单
                    if (lose)
                    {
                        waybillLostCount++;
                    } else
                    {
                        waybillCount++;
                    }
                    break;
            }
        }
        OMCSUnloadVehicleCountBean unloadVehicleCountBean = new OMCSUnloadVehicleCountBean();
        unloadVehicleCountBean.setBagCount(bagCount);
        unloadVehicleCountBean.setBagLostCount(bagLostCount);
        unloadVehicleCountBean.setBoxCount(boxCount);
        unloadVehicleCountBean.setBoxLostCount(boxLostCount);
        unloadVehicleCountBean.setCageCount(cageCount);
        unloadVehicleCountBean.setCageLostCount(cageLostCount);
        unloadVehicleCountBean.setPackageCount(packageCount);
        unloadVehicleCountBean.setPackageLostCount(packageLostCount);
        unloadVehicleCountBean.setWaybillCount(waybillCount);
        unloadVehicleCountBean.setWaybillLostCount(waybillLostCount);
        final OMCSUnloadCountDialog dialog = new OMCSUnloadCountDialog(this);
        dialog.setData(unloadVehicleCountBean);
        try {
            dialog.show();
        } catch (Exception e) {
            Log.i(TAG, " getUnloadVehicleDetail :" + e);
        }
        // The slider is reset as soon as the dialog opens. Only its right button continues to
        // completion.
        unlockView.resetView();
        dialog.setOnExhibitionListener(new OMCSUnloadCountDialog.OnExhibitionListener()
        {
            @Override
            public void onLeftButtonClick()
            {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick()
            {
                completeUnloadVehicle();
            }
        });
    }

    /**
     * Special containers take precedence over easy-stolen ones, and the plain dialog is used only
     * when neither applies.
     */
    @Override
    public void queryUnloadExpressResult(boolean result, int expressCount, int packageCount, int waybillCountInfo, BaseException be)
    {
        if(isSpecialContainer()){
            processQueryUnloadExpressWithSpecial(result,expressCount,packageCount,waybillCountInfo);
        } else if (isEasyStolenContainer()) {
            processQueryUnloadExpressWithHighValue(expressCount,packageCount,waybillCountInfo);
        } else {
            processQueryUnloadExpressResult(expressCount,packageCount,waybillCountInfo);
        }
    }

    /**
     * Counts expected contents from the cache: types "1"/"7" as packages, "5"/"6" as parent/child,
     * "2" as waybills. The title pairs these with the server's scanned counts. Confirming sends
     * "Y" feedback with waybills plus parent/child expected (for example 4+2=6) against
     * expressCount+waybillCountInfo scanned, then completes.
     */
    private void processQueryUnloadExpressResult(int expressCount, int packageCount, int waybillCountInfo) {
        String title;
        int count = 0;
        int countBag = 0;
        int packgeCount = 0;//子母
        List<RfOmcsVehicleUnloadTaskBean> taskBeans = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        for (RfOmcsVehicleUnloadTaskBean taskInfo : taskBeans) {
            if (taskInfo != null && null != taskInfo.getContentInfos() && !taskInfo.getContentInfos().isEmpty()) {
                for (ContentInfo contentInfo : taskInfo.getContentInfos()) {
                    switch (contentInfo.getContentType()) {
                        case "1":
                        case "7":
                            countBag++;
                            break;
                        case "5":
                        case "6":
                            packgeCount++;
                            break;
                        case "2":
                            count++;
                            break;
                    }
                }
            }
        }

        title = String.format(getString(R.string.omcs_unload_count_title), String.valueOf(count + packgeCount), String.valueOf(countBag), String.valueOf(expressCount) , String.valueOf(packageCount), String.valueOf(waybillCountInfo));
        if (mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
        }
        final int finalCount = count;
        final int finalSMCount = packgeCount;
        final int finalPkgCount = countBag;
        mCommonDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                if (1 == which)
                {
                    // 完成卸车
                    //卸车反馈上报
                    getPresenter().feedbackTaskInfo(mVehicleUnloadTaskDtoList.get(0),
                            "Y",
                            "",
                            OMCSTaskUtils.getAllUnloadVehicleNos(mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr()),
                            finalCount + finalSMCount,
                            finalPkgCount,
                            expressCount + waybillCountInfo,
                            packageCount);
                    completeUnloadVehicle();
                    unlockView.resetView();
                } else
                {
                    unlockView.resetView();
                }
            }
        }, title);
    }

    /**
     * Same counting and feedback as processQueryUnloadExpressResult, but the message is a titled
     * notice joined with HTML line breaks.
     */
    private void processQueryUnloadExpressWithHighValue(int expressCount, int packageCount, int waybillCountInfo) {
        int count = 0;
        int countBag = 0;
        int packgeCount = 0;//子母
        List<RfOmcsVehicleUnloadTaskBean> taskBeans = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        for (RfOmcsVehicleUnloadTaskBean taskInfo : taskBeans) {
            if (taskInfo != null && null != taskInfo.getContentInfos() && !taskInfo.getContentInfos().isEmpty()) {
                for (ContentInfo contentInfo : taskInfo.getContentInfos()) {
                    switch (contentInfo.getContentType()) {
                        case "1":
                        case "7":
                            countBag++;
                            break;
                        case "5":
                        case "6":
                            packgeCount++;
                            break;
                        case "2":
                            count++;
                            break;
                    }
                }
            }
        }

        String leftTitle = getString(R.string.text_special_notice);
        String noticeTitle = String.format(getString(R.string.omcs_unload_unlock_notice_title));
        String waybillText = String.format(getString(R.string.omcs_unload_unlock_notice_content1),
                String.valueOf(count + packgeCount),
                String.valueOf(countBag));//运单，包裹数量

        String waybillText1 = String.format(getString(R.string.omcs_unload_unlock_notice_content2),
                String.valueOf(expressCount),
                String.valueOf(packageCount),
                String.valueOf(waybillCountInfo));//运单总数，包裹总数
        String sureText1 = String.format(getString(R.string.omcs_unload_unlock_notice_msg));

        String message = noticeTitle + "<br></br>" + waybillText + "<br></br>" + waybillText1;

        if (mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
        }
        final int finalCount = count;
        final int finalSMCount = packgeCount;
        final int finalPkgCount = countBag;
        mCommonDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                if (1 == which)
                {
                    // 完成卸车
                    //卸车反馈上报
                    getPresenter().feedbackTaskInfo(mVehicleUnloadTaskDtoList.get(0),
                            "Y",
                            "",
                            OMCSTaskUtils.getAllUnloadVehicleNos(mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr()),
                            finalCount + finalSMCount,
                            finalPkgCount,
                            expressCount + waybillCountInfo,
                            packageCount);

                    completeUnloadVehicle();
                    unlockView.resetView();
                } else
                {
                    unlockView.resetView();
                }
            }
        }, leftTitle, message);
    }

    /**
     * Here type "8" is counted separately and "2", "5" and "6" all count as waybills; the feedback
     * sends their sum. After confirming, a true server result or sort mode completes, and
     * otherwise the special-completion prompt appears.
     */
    private void processQueryUnloadExpressWithSpecial(boolean result, int expressCount, int packageCount, int waybillCountInfo) {
        int count = 0;
        int countBag = 0;
        int packgeCount = 0;
        List<RfOmcsVehicleUnloadTaskBean> taskBeans = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        for (RfOmcsVehicleUnloadTaskBean taskInfo : taskBeans) {
            if (taskInfo != null && null != taskInfo.getContentInfos() && !taskInfo.getContentInfos().isEmpty()) {
                for (ContentInfo contentInfo : taskInfo.getContentInfos()) {
                    switch (contentInfo.getContentType()) {
                        case "1":
                        case "7":
                            countBag++;
                            break;
                        case "8":
                            packgeCount++;
                            break;
                        case "2":
                        case "5":
                        case "6":
                            count++;
                            break;
                    }
                }
            }
        }

        String leftTitle = getString(R.string.text_special_notice);
        String noticeTitle = String.format(getString(R.string.omcs_unload_special_notice_title));
        String waybillText = String.format(getString(R.string.omcs_unload_special_unload),
                String.valueOf(count),
                String.valueOf(countBag),
                String.valueOf(packgeCount));

        String waybillText1 = String.format(getString(R.string.omcs_unload_unlock_notice_content2),
                String.valueOf(expressCount),
                String.valueOf(packageCount),
                String.valueOf(waybillCountInfo));//运单总数，包裹总数

        String message = noticeTitle + "<br></br>" + waybillText + "<br></br>" + waybillText1;

        if (mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
        }
        final int finalCount = count;
        final int finalSMCount = packgeCount;
        final int finalPkgCount = countBag;
        mCommonDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                if (1 == which)
                {
                    // 完成卸车
                    //卸车反馈上报
                    getPresenter().feedbackTaskInfo(mVehicleUnloadTaskDtoList.get(0),
                            "Y",
                            "",
                            OMCSTaskUtils.getAllUnloadVehicleNos(mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr()),
                            finalCount + finalSMCount,
                            finalPkgCount,
                            expressCount + waybillCountInfo,
                            packageCount);
                    if (result || mIsUnloadSort) {
                        completeUnloadVehicle();
                    } else {
                        showSpecialCompleteDlg();
                    }
                    unlockView.resetView();
                } else
                {
                    unlockView.resetView();
                }
            }
        }, leftTitle, message);
    }

    /**
     * Button index 1 returns to scanning. The other button completes despite the special items.
     */
    private void showSpecialCompleteDlg(){
        String leftTitle = getString(R.string.warm_prompt);
        String leftText = getString(R.string.text_go_complete);
        String rightText = getString(R.string.text_back_to_scan_unload);
        String message;
        message = getString(R.string.text_complete_unload_special);
        oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) { //继续回到扫描
                    unlockView.resetView();
                } else {
                    completeUnloadVehicle();
                }
            }
        }, leftTitle, message, false, rightText, leftText);
    }

    /**
     * Posted to the UI thread and shares the mBackDialog slot, so it replaces the exit or
     * high-value dialog.
     */
    @Override
    public void showSuccessDialog(String subMainWaybill)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mBackDialog != null && mBackDialog.isShowing()) {
                    mBackDialog.dismiss();
                }
                String content = String.format(UiUtils.getString(R.string.large_transfer_order),subMainWaybill
                        );
                mBackDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this,new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {

                    }
                },content,true);
            }
        });
    }

    /**
     * Starts the parent/child transfer step. The upload request is placed in the static
     * UploadWaybillBean.mUploadBean for the dialog screen, and scanning is turned off until
     * request code 6 returns. childNos must be an ArrayList at runtime because of the cast below.
     */
    @Override
    public void onTransferSubMainUpload(List<String> childNos, String parentNo,ConfirmCourierMatchAppReq confirmCourierMatchAppReq) {
        UploadWaybillBean<ConfirmCourierMatchAppReq> uploadWaybillBean = new UploadWaybillBean<>();
        List<ConfirmCourierMatchAppReq> reqList = new ArrayList<>();
        reqList.add(confirmCourierMatchAppReq);
        uploadWaybillBean.setObj(reqList);
        uploadWaybillBean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        uploadWaybillBean.setType("12");
        SonMotherSfGather.scanSonMotherMap(childNos,parentNo, "12",TAG);
        Log.i(TAG," data : " + UploadWaybillBean.mUploadBean.toString());
        setScanEnable(false);
        Intent intent = new Intent(RfOmcsUnloadVehicleActivity.this,CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list",(ArrayList<String>)childNos);
        startActivityForResult(intent,6);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * One-key success reports status "4", the same as the upload result path.
     */
    @Override
    public void oneKeyUnloadSuccess()
    {
        goToSuccessAct("4");
    }


    /**
     * The flag and the loading title change together on the UI thread, so onHandleData never sees
     * one without the other.
     */
    @Override
    public void showProgress(final String txt)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                mIsRequesting = true;
                showHandoverLoadingTitle(txt);
            }
        });
    }

    @Override
    public void cancelProgress()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                mIsRequesting = false;
                cancelHandoverLoadingTitle();
            }
        });
    }


    /**
     * Asks to remove a repeated item. The tip text follows the content type; type "8" is reworded
     * for J-box and T-bag numbers, and an unknown type gives an empty tip. The repeat beep plays
     * even when a delete dialog is already open, and that dialog is kept. Button index 1 deletes
     * through the presenter, which answers in resultDeleteScanExpress.
     */
    @Override
    public void showDeleteDialog(ContentInfo contentInfo) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String strTip = "";
        if (contentInfo.contentType.equals("1"))
        {
            strTip = String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("2") || contentInfo.contentType.equals("6") || contentInfo.contentType.equals("5"))
        {
            strTip = String.format(getString(R.string.omcs_unload_vehicle_act_delete_waybill_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("4"))
        {
            strTip = String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("3"))
        {
            strTip = String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("8")){
            strTip = String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), contentInfo.getContentNo());
            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                strTip = strTip.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_jbox));
            }else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                strTip = strTip.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_tbag));
            }
        }
        if (null != mDeleteDialog && mDeleteDialog.isShowing())
        {
            return;
        }

        mDeleteDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                if (1 == which)
                {
                    getPresenter().onDeleteTaskLoadListByExpress(contentInfo);
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), strTip, false);

    }

    /**
     * Handles an item that is not on the task list. Type "1" items on the list with the
     * not-open-bag switch off are marked "2" and uploaded without asking. Everything else gets a
     * dialog with a don't-remind toggle stored under "sp_key_unload_no_tip". Confirming marks the
     * item "2" and uploads it; cancelling clears the progress flag so scanning resumes.
     */
    @Override
    public void onShowExpressAddTip(String mInputBarCode, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean bean, boolean isOut,String mainWaybillNo, AoiBean aoiBean,RlsWaybillBean mRlsWaybillBean)
    {
        String strTip = "";
        switch (contentInfo.getContentType()){
            case "1":
                //散单
                if (isOut) {
                    strTip = getString(R.string.omcs_unload_package_off_list_ex);
                } else {
                    //未启用不开包的场景
                    if (!CheckOpenUtils.getInstance().getNotOpenBagSwitch()){
                        contentInfo.setContentStatus("2");
                        uploadBagWith31(mInputBarCode, contentInfo, bean, mainWaybillNo, aoiBean, mRlsWaybillBean);
                        return;
                    }
                    //启用不开包的场景
                    strTip = getString(R.string.omcs_unload_package_off_list);
                }
                break;
            case "4":
                strTip = getString(R.string.omcs_unload_bag_off_list);
                break;
            case "2":
            case "5":
            case "6":
                strTip = getString(R.string.omcs_unload_waybill_off_list);
                break;
            case "3":
                strTip = getString(R.string.omcs_unload_box_off_list);
                break;
            case "8":
                strTip = getString(R.string.omcs_unload_cage_off_list);
                break;
        }
        // The dialog shares the mDeleteDialog slot, so an open delete dialog suppresses this one,
        // and the next scan dismisses it.
        if (mDeleteDialog != null && mDeleteDialog.isShowing())
        {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

        View contentView = LayoutInflater.from(this).inflate(R.layout.item_tip_with_radio, null);
        LinearLayout llRadio = contentView.findViewById(R.id.llRadio);
        ImageView ivRadio = contentView.findViewById(R.id.iv_radio);
        TextView tvContent = contentView.findViewById(R.id.tvContent);
        tvContent.setText(strTip);
        TextView tvSelectTip = contentView.findViewById(R.id.tvSelectTip);
        tvSelectTip.setText(getString(R.string.load_dept_org_code_same_no_tip));

        llRadio.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // The toggle flips the stored preference on each tap and switches the radio icon
                // to match.
                if (PreferenceUtils.getBoolean("sp_key_unload_no_tip", false))
                {
                    PreferenceUtils.putBoolean("sp_key_unload_no_tip", false);
                    ivRadio.setImageResource(R.mipmap.ic_radio_off);
                } else {
                    PreferenceUtils.putBoolean("sp_key_unload_no_tip", true);
                    ivRadio.setImageResource(R.mipmap.ic_radio_on);
                }
            }
        });

        String tipTitle = getString(R.string.vehicle_unload_act_warm_hint);
        String tipLeft = getString(R.string.label_car_pool_cancel_task);
        String tipRight = getString(R.string.handover_comfirm);
        mDeleteDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                if (1 == which)
                {
                    // Packages go through the bag upload routing; other codes go back to the
                    // presenter's normal scan processing.
                    contentInfo.setContentStatus("2");
                    if(WayBillUtils.isPackageNo(contentInfo.getContentNo())){
                        uploadBagWith31(mInputBarCode, contentInfo, bean, mainWaybillNo, aoiBean, mRlsWaybillBean);
                    } else {
                        getPresenter().processScanResult(mInputBarCode, contentInfo, bean);
                    }
                } else
                {
                    cancelProgress();
                }
            }
        }, tipTitle, false, tipRight, tipLeft, contentView, DensityUtil.dp2px(this,100));
        mDeleteDialog.show();
    }

    /**
     * Routes an accepted item by two conditions. Without a main waybill it uploads as sort data or
     * as a plain unload express. With one it takes the sort merge path or queries RLS for the main
     * waybill. Sort routes need sort mode without cold sort and the sort cage switch.
     */
    private void uploadBagWith31(String mInputBarCode, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean bean, String mainWaybillNo, AoiBean aoiBean, RlsWaybillBean mRlsWaybillBean) {
        if (TextUtils.isEmpty(mainWaybillNo)) {
            if (mIsUnloadSort && !mIsColdSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                getPresenter().uploadSortUnloadData(mInputBarCode, aoiBean, contentInfo, mRlsWaybillBean, false);
            } else {
                getPresenter().uploadUnloadExpress("1", contentInfo, false,null);
            }
        } else {
            if (mIsUnloadSort && !mIsColdSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                getPresenter().unloadSortMergeDelayError(mainWaybillNo, contentInfo, bean, false);
            } else {
                getPresenter().onQueryWaybillRls(mainWaybillNo, contentInfo, bean);
            }
        }
    }

    /**
     * Keeps the first dialog when one is already open. While it is shown, onHandleData refuses
     * scans.
     */
    @Override
    public void showNotOpenDialog(String mInputExpressCode, ContentInfo contentInfo) {
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
            return;
        }
        mNotOpenDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                mNotOpenDialog.dismiss();
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), String.format(getString(R.string.handover_unload_task_bag_not_open), contentInfo.getContentNo()),true);
    }

    /**
     * Unlike showNotOpenDialog this replaces an open dialog, so the newest item's text is shown.
     */
    @Override
    public void showNeedOpenDialog(ContentInfo contentInfo){
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()){
            mNotOpenDialog.dismiss();
        }
        mNotOpenDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {

            }
        }, getString(R.string.vehicle_unload_act_warm_hint), String.format(getString(R.string.sort_unload_open_package), contentInfo.contentNo),true,getString(R.string.change_vehicle_i_know));
    }

    /**
     * Redraws after a deletion. An empty list restores the placeholder, allows one-key unload
     * again and disables the slider. A remaining list in sort mode clears the panel and shows the
     * first remaining item.
     */
    @Override
    public void resultDeleteScanExpress(List<ContentInfo> expressList)
    {
        if (null == expressList || expressList.isEmpty())
        {
            llEmpty.setVisibility(View.VISIBLE);
            svSortInfo.setVisibility(View.GONE);
            llListLayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            mNotShowAllUnload = false;
            unlockView.setSlidEnable(false);
        } else {
            if (mIsUnloadSort) {
                tvGridNumber.setText(getString(R.string.sort_unload_empty));
                tvGridEmp.setText(getString(R.string.sort_unload_empty));
                tvGridSort.setText("");
                tvDestArea.setText("");
                tvTypeTitle.setVisibility(View.INVISIBLE);
                mLimitTypeCodeLinear.setVisibility(View.GONE);
                tvWeight.setText(getString(R.string.sort_unload_empty));
                tvExpressTitle.setText(getString(R.string.handover_waybill_text));
                tvSortExpress.setText(getString(R.string.sort_unload_empty));
                tvForceUnloadTag.setVisibility(View.GONE);
                sortProcess.setVisibility(View.GONE);
                showScanExpressInfo(expressList.get(0));
            }

        }
        // Deletion takes one scan off the counter; at zero, one-key unload comes back and the
        // slider is disabled.
        if (mIsNeedCheckCodeList) {
            countScaned--;
            if (countScaned <= 0){
                mNotShowAllUnload = false;
                rightTitleTextShow();
                unlockView.setSlidEnable(false);
            }
            unlockView.setSlidText(String.format(getString(R.string.omcs_unload_confirm_count), String.valueOf(countScaned), String.valueOf(null != expressList ? expressList.size() : 0)));
        } else {
            rightTitleTextShow();
            // Outside check-list mode this uses the unload-complete format, not unlockFormatStr.
            unlockView.setSlidText(String.format(getString(R.string.omcs_unload_vehicle_act_unload_complete), String.valueOf(null != expressList ? expressList.size() : 0)));
        }
        mHandoverAdapter.replaceList(expressList);
        // The exception counter is hidden whenever one-key unload is visible again.
        if (!mNotShowAllUnload){
            setRightDotNumVisibility(View.GONE);
        }
    }

    /**
     * On success the time is recorded and the screen moves on with status "4" and full-unload
     * gather "1". On failure only a toast appears.
     */
    @Override
    public void onUploadUnloadFvp31Result(boolean result)
    {
        if (result)
        {
            mCurrentTime = System.currentTimeMillis();

            Log.i(TAG, " mCurrentTime: " + mCurrentTime + " Format: " + DateUtil.getCurrentTime(mCurrentTime));
            goToSuccessAct("4");
            gatherOmcsUnload("1");
        } else
        {
            ToastUtil.showToast(getString(R.string.omcs_upload_one_key_fail));
        }
    }

    @Override
    protected void setBackListener()
    {
        onBackDialog();
    }

    /**
     * Only one exit dialog at a time. Button index 1 records a back-gather with the plate before
     * finishing.
     */
    private void onBackDialog()
    {
        if (mBackDialog != null && mBackDialog.isShowing()) {
            return;
        }
        mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int which, Dialog dialog)
            {
                if (1 == which)
                {
                    if (!mVehicleUnloadTaskDtoList.isEmpty()) {
                        BackGatherUtil.backGather("2",mVehicleUnloadTaskDtoList.get(0).getPlateSerialNumber(),SF_NAME);
                    }
                    finish();
                }
            }
        }, getString(R.string.handover_exit_hint));
    }

    /**
     * 漏扫描的包裹数量
     */
    private int getMissPakageNum()
    {
        int missPkgCount = 0;
        List<ContentInfo> listData = mHandoverAdapter.getAllItems();
        if (null != listData){
            for (ContentInfo wayInfo : listData)
            {
                if ("0".equals(wayInfo.getContentStatus()))
                {
                    missPkgCount++;
                }
            }
        }
        return missPkgCount;
    }

    /**
     * 多余的包裹数量
     */
    private int getAdditionPakageNum()
    {
        int extraExpress = mHandoverAdapter.getAllItems().size() - OMCSTaskUtils.getTaskContentNoList().size();
        return extraExpress;
    }

    /**
     *  返回上载反馈的requireId字段List
     */
    private List<String> getRequireId(){
        List<String> result = new ArrayList<>();
        for (RfOmcsVehicleUnloadTaskBean item : mVehicleUnloadTaskDtoList){
            result.add(item.getRequireId());
        }

        return result;
    }

    /**
     * Written when the one-key upload succeeds.
     */
    private long mCurrentTime = 0L;

    /**
     * omcs卸车收集
     */
    private void gatherOmcsUnload(String full)
    {
        HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
        handoverGatherInfo.setCar_label("");
        handoverGatherInfo.setDemand_id(StringUtil.splitJoint(getRequireId(), ","));
        handoverGatherInfo.setTask_id("");
        handoverGatherInfo.setPackage_num(String.valueOf(mHandoverAdapter.getAllItems().size()));
        handoverGatherInfo.setMiss_package(String.valueOf(getMissPakageNum()));
        handoverGatherInfo.setAdditional_package(String.valueOf(getAdditionPakageNum()));
        handoverGatherInfo.setLocation_status(locationStatus);
        handoverGatherInfo.setAll_download(full);
        handoverGatherInfo.setResult("");
        handoverGatherInfo.setError_code("");
        handoverGatherInfo.setStart_time(DateUtil.getTime(lStartUnloadTime, DateUtil.getDateFormat1()));
        handoverGatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        String time = "";
        // For example, 95,400 ms since createTime is sent as "95".
        handoverGatherInfo.setOperation_time(ColdContralUtils.isColdDeptByHqCode() ? String.valueOf(((System.currentTimeMillis() - createTime)) / 1000) : time);
        HandoverGatherUtils.getInstance().onHandoverVehicleUnload(handoverGatherInfo);

    }


    /**
     * Request codes 10 and 4007 reload tasks from the cache and fetch again with the refresh flag
     * false. Code 6 turns scanning back on whatever the result, beeps on missing data, and shows
     * the transfer success dialog when the child scan finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 10 || requestCode == 4007)) {
            mVehicleUnloadTaskDtoList = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
            if (!mVehicleUnloadTaskDtoList.isEmpty()) {
                //刷新高价值信息
                getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(),
                        mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(),
                        false);
            }
        } else if (requestCode == 6) {
            setScanEnable(true);
            if (data == null ) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            if (data.getBooleanExtra("scan_son_waybill_finish",false) && data.hasExtra("scan_transfer")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                showSuccessDialog(data.getStringExtra("scan_transfer"));
            }
        }

    }

    /**
     * Only a true check shows the dialog, which uses the mNotOpenDialog slot so scans are blocked
     * while it is open. Button index 1 continues with intercept processing and drops the item from
     * the exception list. The other button reports the intercept and adds the item to the
     * exception counter.
     */
    @Override
    public void onCheckWaybillDeptCode(boolean checkResult, ContentInfo info,RfOmcsVehicleUnloadTaskBean bean,RlsWaybillBean rlsWaybillBean) {
        if (checkResult) {
            if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
                mNotOpenDialog.dismiss();
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mNotOpenDialog = new TwoButtonDialog(RfOmcsUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int clickType, Dialog dialog) {
                    if (1 == clickType) {
                        showProgress("");
                        getPresenter().processInterceptForSort(info,bean,false);
                        UnloadExceptExpressUtils.getInstance().removeInfo(info.getContentNo());
                    } else {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,true,true,false, 0x10,60);
                        showRightDotNum(info,UiUtils.getString(R.string.exp_no_dept_bill),rlsWaybillBean);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.vehicle_omcs_sort_unload), false, getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel));
        }
    }

    /**
     * Applies only in sort mode with the parent/child-to-cell setting and for waybill numbers. A
     * non-empty message adds the item to the exception list unless it is a parent/child intercept.
     * The counter and its click target are refreshed even when nothing was added.
     */
    @Override
    public void showRightDotNum(ContentInfo info, String resultMessage,RlsWaybillBean rlsWaybillBean) {
        if (mIsUnloadSort && UnloadExceptExpressUtils.getInstance().isSubMainToSortToCell() && WayBillUtils.isWaybillNo(info.getContentNo())) {
            if (!TextUtils.isEmpty(resultMessage)) {
                if (rlsWaybillBean == null || rlsWaybillBean.getSonMotherInfo() ==  null || !rlsWaybillBean.getSonMotherInfo().isSubMainIntercept()) {
                    UnloadExceptExpressUtils.getInstance().addExceptInfo(info.getContentNo(), resultMessage);
                    setRightVisibility(View.GONE);
                    setRightDotNumVisibility(View.VISIBLE);
                }
            }
            setRightDotNumCanClick(true);
            setRightDotNumText(getString(R.string.exp_waybill_title),UnloadExceptExpressUtils.getInstance().getExceptBeanList().size(),new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(RfOmcsUnloadVehicleActivity.this, UnloadExceptExpressActivity.class);
                    startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Correction uses the first adapter item. Intercepted items get a toast, and packages and
     * cages are refused.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_aoi_correct_hint) {
            if (mHandoverAdapter.getAllItems() == null || mHandoverAdapter.getAllItems().isEmpty()) return;
            if (TextUtils.equals(mHandoverAdapter.getAllItems().get(0).getInterceptTag(), "1")) {
                ToastUtil.showToast(getString(R.string.handover_commit));
                return;
            }
            //包裹和笼车不支持纠错
            if (WayBillUtils.isPackageNo(mHandoverAdapter.getAllItems().get(0).getContentNo()) || HandoverStringUtil.isCageExpressCode(mHandoverAdapter.getAllItems().get(0).getContentNo())) {
                ToastUtil.showToast(R.string.disarrow_sort_correct_cage);
                return;
            }
            HandoverUtils.startSortCorrectAct(this, mAoiEmpCode,mHandoverAdapter.getAllItems().get(0).getContentNo());
        } else if (v.getId() == R.id.tv_unlaod_cold_eprss_tem_warm) {
            goToColdReport();
        }
    }

    /**
     * Opens the cold report screen with request code 4003, carrying the first task's ids and
     * plate.
     */
    private void goToColdReport() {
        Intent intent = new Intent(this, OmcsUnloadColdTempReportActivity.class);
        intent.putExtra("requestID", mVehicleUnloadTaskDtoList.get(0).getRequireId());
        intent.putExtra("taskID", mVehicleUnloadTaskDtoList.get(0).getTaskCode());
        intent.putExtra("vehicleNo", mVehicleUnloadTaskDtoList.get(0).getPlateSerialNumber());
        startActivityForResult(intent, 4003);
    }

    /**
     * Completes when there is no response, when the flag is set, or when no container is counted.
     * Otherwise the container count prompt appears.
     */
    @Override
    public void queryAndReportHighValueContainerResult(QueryEasyStolenContainerResp queryEasyStolenContainer, boolean flag, BaseException baseException) {
        if(queryEasyStolenContainer == null || flag || queryEasyStolenContainer.getContainerCnt() <= 0) {
            completeUnloadVehicle();
        } else {
            showHighValueDlg(queryEasyStolenContainer.getContainerCnt());
        }
    }

    /**
     * Button index 1 returns to sort unloading. The other button queries again with true, and that
     * result decides completion.
     */
    private void showHighValueDlg(int containerCnt) {
        String leftTitle = getString(R.string.warm_prompt);
        String leftText = getString(R.string.text_go_complete);
        String rightText = getString(R.string.text_back_to_sort_unload);
        String message;
        message = getString(R.string.text_complete_unload_hint);
        oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 != which) {
                    getPresenter().queryAndReportHighValueContainer(mVehicleUnloadTaskDtoList.get(0).getRequireId(), true);
                }
            }
        }, leftTitle, message, false, rightText, leftText);
    }

    /**
     * Lets the user pick a land employee from EmpLandUtils' list. Left dismisses and reports no
     * selection. Right with no selection (-1) only toasts; with a selection in range it uploads a
     * correction built from that employee, reports the selection, and clears the list.
     */
    @Override
    public void showSelectEmp(ContentInfo info, RlsWaybillBean rlsWaybillBean) {
        if (mCheckDialog != null && mCheckDialog.isShowing()){
            mCheckDialog.dismiss();
        }
        List<String> empCodeNameList = EmpLandUtils.INSTANCE.saveEmpLand();
        mCheckDialog = new SingleCheckDialog(mContext);
        mCheckDialog.show();
        mCheckDialog.setTitle(UiUtils.getString(R.string.emp_land_title));
        mCheckDialog.setNoticeMsg(UiUtils.getString(R.string.emp_land_tip));
        mCheckDialog.setRgGroupContentWithHtml(empCodeNameList);
        mCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int selectId) {
                mCheckDialog.dismiss();
                EmpLandUtils.INSTANCE.upload95ForSelect(rlsWaybillBean,false);
                EmpLandUtils.INSTANCE.clearEmpLandList();
            }

            @Override
            public void onRightButtonClick(int selectId) {
                if (selectId == -1) {
                    ToastUtil.showToast(R.string.emp_land_tip);
                } else {
                    if (selectId < empCodeNameList.size()) {
                        EmpLandBean selectedEmp = EmpLandUtils.INSTANCE.getSelectEmp(empCodeNameList.get(selectId));
                        if (selectedEmp != null) {
                            AoiBean aoiBean = EmpLandUtils.INSTANCE.getAoiFromSelectEmp(selectedEmp, empCodeNameList.get(selectId));
                            aoiBean.setWaybillNo(info.getContentNo());
                            toUploadEmpLandCorrect(aoiBean, rlsWaybillBean);
                        }
                    }
                    mCheckDialog.dismiss();
                    EmpLandUtils.INSTANCE.upload95ForSelect(rlsWaybillBean,true);
                    EmpLandUtils.INSTANCE.clearEmpLandList();
                }
            }
        });
    }

    /**
     * Builds the same GIS correction as the mark button, but from the chosen employee's AOI. The
     * progress flag blocks scans until the presenter answers through showEmpLandResult.
     */
    private void toUploadEmpLandCorrect(AoiBean aoiBean, RlsWaybillBean mRlsWaybillBean) {
        ArrayList<VehicleUnloadWaybillInfo> vehicleUnloadWaybillInfoList = new ArrayList<>();
        VehicleUnloadGisCorrectBean vehicleUnloadGisCorrectBean = new VehicleUnloadGisCorrectBean();
        VehicleUnloadWaybillInfo waybillInfo = new VehicleUnloadWaybillInfo();
        if (aoiBean != null) {
            waybillInfo.setOldTeam(aoiBean.getEmpCode());
            waybillInfo.setWaybillNo(aoiBean.getWaybillNo());
            vehicleUnloadGisCorrectBean.setWaybillNo(aoiBean.getWaybillNo());
            if(aoiBean.getCellType() == 1){
                vehicleUnloadGisCorrectBean.setSortDestCode(aoiBean.getSortUserNo());
                vehicleUnloadGisCorrectBean.setCellNo(aoiBean.getCellNo());
            } else {
                vehicleUnloadGisCorrectBean.setSortDestCode(aoiBean.getEmpCodeOnly());
                vehicleUnloadGisCorrectBean.setCellNo(aoiBean.getAreaCode());
            }
            vehicleUnloadGisCorrectBean.setAoiAreaId(aoiBean.getAoiAreaId());
            vehicleUnloadGisCorrectBean.setCellType(aoiBean.getCellType());
            vehicleUnloadGisCorrectBean.setTeamCode(aoiBean.getTeamCode());
            vehicleUnloadGisCorrectBean.setCellMark(aoiBean.getCellMark());
        }
        vehicleUnloadGisCorrectBean.setMomWaybillNo(mRlsWaybillBean != null ? WayBillUtils.getMainWaybillNoExtend(mRlsWaybillBean.getNumberBean()) : null);
        vehicleUnloadWaybillInfoList.add(waybillInfo);
        //设置区域名
        vehicleUnloadGisCorrectBean.setSortPlan(UiUtils.getString(R.string.sort_unload_grid_title));
        vehicleUnloadGisCorrectBean.setWaybillInfos(vehicleUnloadWaybillInfoList);
        vehicleUnloadGisCorrectBean.setTeam("");
        showProgress("");
        getPresenter().vehicleUnloadUploadEmpLandInfo(vehicleUnloadGisCorrectBean, aoiBean, mRlsWaybillBean);
    }

    /**
     * Redraws the grid with the corrected AOI as a new result, so the panel becomes visible and
     * marking is enabled again.
     */
    @Override
    public void showEmpLandResult(AoiBean aoiBean, RlsWaybillBean mRlsWaybillBean) {
        showSortResult(false, aoiBean,mRlsWaybillBean);
    }

    private void removeAsyncUploadFailedWaybill(String waybill) {

    }
}
