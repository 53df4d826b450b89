/*
 * Runs a screen for unloading high-value items from a vehicle. Each scanned or typed barcode is
 * screened here and then passed to the presenter, which calls back into the view methods to
 * refresh the scanned list, the counters, the sort-route panel and the dialogs. onRequestData
 * reads the unload task list from OMCSVehicleTaskCache, and every presenter call uses its first
 * entry as the current task, so that list must be non-empty before any scan is handled. Sliding
 * the unlock control opens a confirmation dialog; confirming hands the high-value handover to the
 * presenter, and submitHVUploadResult then either reports the error and resets the slider or
 * closes the screen. The presenter callbacks share countScaned and totalHV with the slider text,
 * the summary banner and the bottom popup, and mIsRequesting blocks new scans while a request is
 * running.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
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
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.highvalue.HighValueSelectReasonListener;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.highvalue.fragment.HighValueUnloadFragment;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.bean.VehicleUnloadWaybillInfo;
import com.sf.leafnet.handover.presenter.impl.HighValueUnloadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.HighValueUnloadVehicleContract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.UnloadExceptExpressUtils;
import com.sf.leafnet.handover.util.UnloadUIUtils;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the contract's View so the presenter can push results back to this screen. It is also
 * the click listener for the address-correction hint registered in onPrepareView.
 */
public class HighValueUnloadVehicleActivity extends
    BaseScanActivity<HighValueUnloadVehicleContract.View, HighValueUnloadVehicleContract.Presenter> implements
    HighValueUnloadVehicleContract.View, View.OnClickListener {
    /**
     * Used as the log tag and as the source tag passed to SonMotherSfGather in
     * onTransferSubMainUpload.
     */
    private static final String TAG = "HighValueUnloadVehicleActivity";
    /**
     * Passed to BackGatherUtil.backGather when the user confirms leaving through the back dialog.
     */
    private static final String SF_NAME = "HighValueUnloadV";
    /**
     * Holds either the bag-not-open warning or the not-own-department confirmation from
     * onCheckWaybillDeptCode. While either one is showing, onHandleData refuses new scans.
     */
    private TwoButtonDialog mNotOpenDialog;
    /**
     * Holds either the exit confirmation or the transfer-success dialog built in
     * showSuccessDialog, so creating one replaces the reference to the other.
     */
    private TwoButtonDialog mBackDialog;
    /**
     * Repeat-scan delete confirmation. Unlike the other dialogs, a new scan dismisses it instead
     * of being blocked by it.
     */
    private TwoButtonDialog mDeleteDialog;
    /**
     * Kept so that showUnloadList can skip opening a second popup while one is already visible.
     */
    private UEBottomPopDialog bottomPopDialog;

    /**
     * Count of non-repeat scans. updateListUi increments it, resultDeleteScanExpress decrements it
     * and setScanCount overwrites it. The slider stays enabled only while it is above zero, and it
     * feeds every counter text.
     */
    private int countScaned = 0;
    /**
     * Total expected high-value count. Only setScanCount sets it, and it is always the first
     * argument of the high_value_unload_count string.
     */
    private int totalHV = 0;
    /**
     * Set to "1", "2" or "3" once in onPrepareView from the task cache and read only by
     * gatherOmcsUnload.
     */
    private String locationStatus = "";

    //解锁dialog
    private TwoButtonDialog commonDialog;
    /**
     * The list returned by OMCSVehicleTaskCache. Element 0 serves as the current task for scans,
     * fetches, submits and feedback.
     */
    private List<RfOmcsVehicleUnloadTaskBean> mVehicleUnloadTaskDtoList;
    private SlideUnlockView unlockView;
    /**
     * Captured when the view is prepared. It becomes the start time of the gather record and, for
     * cold departments, the base of the duration in seconds.
     */
    private long lStartUnloadTime;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private TextView tvGridNumber;
    private TextView tvGridEmp;
    private RelativeLayout rlScanExpress;
    private TextView tvScanExpressTitle;
    private TextView tvScanExpressNo;
    private LinearLayout llImGo;
    private HandoverReasonDialog reasonDialog;
    /**
     * Only the waybill parsed from the barcode is kept here. showSortInfoByAoi tests it to decide
     * whether the mark and correction row appears.
     */
    private String mInputExpressCode;//用户扫描的条码信息
    /**
     * True when the sortUnloadType extra is 1 or 2. It switches the screen between the sort-route
     * panel and the plain scanned list.
     */
    private boolean mIsUnloadSort = false;
    private int mUnloadTag = 0; //是否边卸边分 2是 0否
    private TextView tvGridSort;
    private TextView tvDestArea;
    private LinearLayout llEmpty;
    private LinearLayout llListLayout;
    private ScrollView svSortInfo;
    private LinearLayout llBottom;
    /**
     * Set and cleared inside runnables posted by showProgress and cancelProgress, so it changes
     * only once the UI thread runs them. While true, onHandleData drops every scan.
     */
    private boolean mIsRequesting = false; //是否正在提交请求
    private TextView mCurrentTypeCodeContent;
    private View vLine;
    private TextView tvTypeTitle;
    private View vLine1;
    private LinearLayout sortProcess;
    private TextView mTvOmcsUnloadMark;
    private TextView tvCorrectAoiArea;
    private TextView tvWeight;
    private TextView tvExpressTitle;
    private TextView tvSortExpress;
    private RelativeLayout mLimitTypeCodeLinear; //展示中转渠道的线性布局
    //visible展示，gone不展示
    private int unloadType = 0;  //入口标记  0-正常运单卸车，1-运单集分拣卸车 2-未集包包裹集分拣卸车
    /**
     * Employee code from the last AOI sort result, or null when the scan had no AOI result.
     * onClick passes it to the address-correction screen.
     */
    private String mAoiEmpCode = "";
    /**
     * The requireId extra stored under HighValueUnloadFragment's key. When it is present,
     * finishThis does not set RESULT_OK; it is also forwarded to the presenter on fetch and on
     * submit.
     */
    private String mFromTag;


    @Override
    protected int onContentView() {
        return R.layout.act_high_value_unload_vehicle;
    }

    /**
     * A barcode recognised by the scanner base class takes the same path as one typed and
     * confirmed in the input box.
     */
    @Override
    protected void discernSuccess(String waybill) {
        onHandleData(waybill);
    }

    /**
     * Recognition failures are ignored here, with no sound or toast.
     */
    @Override
    protected void discernFailure(int code) {

    }

    /**
     * Scans are screened in a fixed order: repeat scan, running request, then the two blocking
     * dialogs, and only after those checks is the delete dialog dismissed. A scan therefore never
     * quietly closes a not-open, department or reason dialog.
     */
    private void onHandleData(String manualBarcode) {
        // RepeatScanUtils applies its own repeat rules. A barcode it flags returns here silently,
        // without the error beep the dialog checks play.
        if (RepeatScanUtils.isRepeatScan(manualBarcode)) {
            return;
        }
        if (mIsRequesting) {
            return;
        }

        //对弹窗类的进行号码检查
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
            // While the not-open or department dialog is up, scans are refused with an error beep
            // and a toast, so the user must answer the dialog first.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            //先删除后装车
            ToastUtil.showToast(getString(R.string.vehicle_unload_dialog_tip));

            return;
        }

        // The reason dialog blocks scanning in the same way until a reason is picked or the dialog
        // is cancelled.
        if (reasonDialog != null && reasonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.rfid_bind_dialog_tip));
            return;
        }

        // The header type is set again before every parse, as it is in onRequestData and onResume.
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeaderHV(unloadType);
        // An open delete confirmation is dropped, so scanning another code cancels the pending
        // delete.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        // This is assigned from the parsed barcode even when the input is blank, before the blank
        // check below.
        mInputExpressCode = WayBillUtils.parseWayBill(manualBarcode).getWaybill();
        // Blank input stops here. The raw barcode, not the parsed waybill, goes to the presenter
        // together with task 0.
        if (StringUtil.isNotBlank(manualBarcode)) {
            //根据邮件号或者包裹号预校验，并更新界面状态，调整指定任务位置显示状态
            getPresenter().parseExpressCode(manualBarcode, mVehicleUnloadTaskDtoList.get(0));
        }
    }

    @Override
    public HighValueUnloadVehicleContract.Presenter createPresenter() {
        return new HighValueUnloadVehiclePresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Clears state held in UnloadUIUtils before new views are bound, so lists from an earlier
        // unload screen are not shown again.
        UnloadUIUtils.clearData();

        lStartUnloadTime = DateUtil.getCurrentTime();
        EditText mTvBarcode = findViewById(R.id.edtCInputUnit);
        llEmpty = findViewById(R.id.llEmpty);
        svSortInfo = findViewById(R.id.svSortInfo);
        tvGridNumber = findViewById(R.id.tvGridNumber);
        tvGridEmp = findViewById(R.id.tvGridEmp);
        tvGridSort = findViewById(R.id.tvGridSort);
        tvDestArea = findViewById(R.id.tvDestArea);
        tvTypeTitle = findViewById(R.id.current_type_code_text);
        llListLayout = findViewById(R.id.llListLayout);
        ListView mOmcsUnloadListView = findViewById(R.id.lv_omcs_unload_list);
        llBottom = findViewById(R.id.llBottom);
        unlockView = findViewById(R.id.unlockView);
        vLine = findViewById(R.id.vLine);
        vLine1 = findViewById(R.id.vLine1);
        // On site builds, PluginUtils.isSite() hides the divider and the address-correction hint
        // from the start; showSortInfoByAoi applies the same rule when it shows them later.
        vLine1.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
        sortProcess = findViewById(R.id.sortProcess);

        mTvOmcsUnloadMark = findViewById(R.id.tv_omcs_unload_mark);
        tvCorrectAoiArea = findViewById(R.id.tv_aoi_correct_hint);
        tvCorrectAoiArea.setOnClickListener(this);
        tvCorrectAoiArea.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);

        mLimitTypeCodeLinear = findViewById(R.id.ll_limit_type_code);
        mCurrentTypeCodeContent = findViewById(R.id.current_type_code_content);

        tvWeight = findViewById(R.id.tvWeight);
        tvExpressTitle = findViewById(R.id.tvExpressTitle);
        tvSortExpress = findViewById(R.id.tvSortExpress);

        rlScanExpress = findViewById(R.id.rlScanExpress);
        tvScanExpressTitle = findViewById(R.id.tvScanExpressTitle);
        tvScanExpressNo = findViewById(R.id.tvScanExpressNo);
        llImGo = findViewById(R.id.llImGo);
        // Tapping the banner arrow opens the bottom popup of high-value items through
        // showUnloadList.
        llImGo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showUnloadList();
            }
        });
        mHandoverAdapter = new RfOmcsLoadExpressAdapter(this);
        mOmcsUnloadListView.setAdapter(mHandoverAdapter);

        // Load tasks in the cache give "2". Otherwise unload tasks whose load-unload bean has
        // loader type "d2" give "3", and everything else gives "1". For example, with no load
        // tasks, some unload tasks and loader type "d1", the result is "1".
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            locationStatus = "2";
        } else if (!OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()
            && TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "d2")) {
            locationStatus = "3";
        } else {
            locationStatus = "1";
        }

        //使用限制输入
        InputFilter[] filters = {
            new InputFilter.LengthFilter(32),
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                    return source.subSequence(start, end).toString().toUpperCase();
                }
            }};
        mTvBarcode.setFilters(filters);
        // Only IME_ACTION_DONE or an Enter ACTION_DOWN submits, so one Enter press is handled
        // once. Returning true consumes every editor action, and the box is not cleared after a
        // submit.
        mTvBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String manualBarcode = v.getText().toString().trim();

                if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandleData(manualBarcode);
                }
                return true;
            }
        });
    }

    /**
     * Does nothing while the popup is already visible or while UnloadUIUtils has no list yet. The
     * title takes totalHV and then countScaned, and tapping an item does nothing.
     */
    private void showUnloadList() {
        if (bottomPopDialog != null && bottomPopDialog.getDialog() != null && bottomPopDialog.getDialog().isShowing()) {
            return;
        }
        if (UnloadUIUtils.getHvPopBeanList() == null) {
            return;
        }
        String format = String.format(getString(R.string.high_value_unload_count), String.valueOf(totalHV),
            String.valueOf(countScaned));
        bottomPopDialog = new UEBottomPopDialog(this, format, null, UnloadUIUtils.getHvPopBeanList(), 2, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        bottomPopDialog.show();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // When the extra is absent, unloadType stays 0 and the screen runs in plain mode.
        if (getIntent().hasExtra("sortUnloadType")) {
            unloadType = getIntent().getIntExtra("sortUnloadType", 0);
            mIsUnloadSort = unloadType == 1 || unloadType == 2;
        }
        if (getIntent().hasExtra(HighValueUnloadFragment.Companion.getRequireId())) {
            mFromTag = getIntent().getStringExtra(HighValueUnloadFragment.Companion.getRequireId());
        }
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeaderHV(unloadType);
        if (mIsUnloadSort) {
            mCurrentTypeCodeContent.setVisibility(View.VISIBLE);
        }

        mVehicleUnloadTaskDtoList = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        // With no cached tasks, the scan screen is opened through its action string and this one
        // finishes. The return keeps the get(0) calls below from running; onResume repeats the
        // check with a toast.
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty()) {
            Log.i(TAG, "mVehicleUnloadTaskDtoList is empty，finish activity！");
            Intent mainIntent = new Intent();
            mainIntent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            startActivity(mainIntent);
            finish();
            return;
        }
        // The expected-detail info is initialised before the presenter receives its task.
        UnloadVehicleShouldDetailUtils.initDetailInfo();

        getPresenter().setOmcsVehicleUnloadTaskDto(mVehicleUnloadTaskDtoList.get(0));

        UnloadExceptExpressUtils.getInstance().setOmcsRequiredID(mVehicleUnloadTaskDtoList.get(0).getRequireId());

        // In sort mode type 1 keeps the sort title, while type 2 replaces the sort-unload wording
        // inside it with the collect title.
        if (mIsUnloadSort) {
            String sortTitle = getString(R.string.high_value_unload_sort);
            if (unloadType == 2) {
                sortTitle = sortTitle.replace(getString(R.string.sort_unload_vehicle), UiUtils.getString(R.string.unload_collect_title));
            }
            setHandoverTitle(sortTitle, "");
        } else {
            setHandoverTitle(getString(R.string.high_value_unload),"");
        }

        // The right button stays hidden until showRightDotNum first adds a problem waybill.
        setRightVisibility(View.GONE);

        // Sliding to the end only opens the confirmation dialog. The slider text starts from
        // countScaned, which is still 0 unless setScanCount has already run.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                doSlideUnlock();
            }
        });
        String tip = getString(R.string.high_value_unlock_tip_count);
        unlockView.setSlidText(String.format(tip, String.valueOf(countScaned)));

        // The second argument is always false on this screen.
        getPresenter().setIsSortUnload(mIsUnloadSort, false, mUnloadTag);
        if (mIsUnloadSort) {
            tvGridEmp.setText("");
            tvGridNumber.setText("");
        }
        // The first-unload employee and time are recorded before the expected list is fetched, so
        // they exist even if the fetch fails.
        updateFirstUnloadInfo();
        batchSelectOrAcquireExpressList();
    }

    /**
     * The fetch uses the first task's requireId and notZoneAddr, plus mFromTag, which is null when
     * the extra was absent.
     */
    private void batchSelectOrAcquireExpressList() {
        getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(),
            mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(),mFromTag);
    }

    @Override
    public void getHighValueListFail() {
        ToastUtil.showToast(getString(R.string.high_value_no_data_tip));
        dismissDialog();
        finishThis();
    }

    private void doSlideUnlock() {
        showSubmitTip();
    }

    /**
     * Any previous confirmation is replaced. Result 1 submits with a null reason; any other result
     * puts the slider back so it can be slid again.
     */
    private void showSubmitTip() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int resultType, Dialog dialog) {
                if (1 == resultType) {
                    submitHighValueUpload(null);
                } else {
                    unlockView.resetView();
                }
            }
        }, getString(R.string.high_value_unload_confirm), false);

    }

    /**
     * Asks for a handover reason and submits with it. Cancelling only resets the slider and
     * submits nothing.
     */
    private void showForceHandoverDialog() {
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }

        reasonDialog = new HandoverReasonDialog(this, new HighValueSelectReasonListener() {
            @Override
            public void onSelectReason(String reason) {
                submitHighValueUpload(reason);
            }

            @Override
            public void onCancel() {
                unlockView.resetView();
            }
        });

        reasonDialog.show();
    }

    /**
     * The handover info is built from every cached task, not only the first one. An empty result
     * cancels the progress dialog, beeps, shows a toast and finishes without setting a result;
     * otherwise the presenter submits with the given reason.
     */
    private void submitHighValueUpload(String mReasonCodeContent) {
        showProgress("");

        List<HighValueHandoverInfo> hvHandoverInfo = VehicleUiUtils.getHVHandoverInfoUnload(mVehicleUnloadTaskDtoList);

        if (hvHandoverInfo == null || hvHandoverInfo.isEmpty()) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            finish(); //直接退出
        } else {
            getPresenter().submitHVUpload(mVehicleUnloadTaskDtoList.get(0), hvHandoverInfo, mFromTag,mReasonCodeContent);
        }

    }

    @Override
    public void submitHVUploadResult(BaseException ex) {
        cancelProgress();
        unlockView.resetView();

        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode()+ " " + ex.getErrMsg());
        } else {
            finishThis();
            ToastUtil.showToast(R.string.high_value_unload_success);
        }
    }

    /**
     * RESULT_OK is set only when mFromTag is null or empty. The high-value list in UnloadUIUtils
     * is always cleared before finishing.
     */
    private void finishThis() {
        if (TextUtils.isEmpty(mFromTag)) {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
        }
        UnloadUIUtils.clearHVList();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after CommonDialogActivity or the
        // problem-waybill screen, and sets the header type again.
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty()) {
            Log.i(TAG, "mVehicleUnloadTaskDtoList is empty，finish activity！");
            ToastUtil.showToast(R.string.missing_data_and_repeat_scan_unload);
            finish();
            return;
        }
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeaderHV(unloadType);
    }

    /**
     * Stores "requireId,empCode" and "requireId,millis" only when the stored string is empty or
     * does not contain the current requireId, so the first visit to a task wins. For example, with
     * "R1,E9" stored, requireId R1 leaves it unchanged and R2 overwrites it with R2 and the
     * current employee. The check is a substring test on the whole stored string.
     */
    private void updateFirstUnloadInfo() {
        String first_unload_emp = PreferenceUtils.getString("omcs_1st_unload_emp", "");
        String first_unload_tm = PreferenceUtils.getString("omcs_1st_unload_tm", "");
        String requireId = mVehicleUnloadTaskDtoList.get(0).getRequireId();
        if (TextUtils.isEmpty(first_unload_emp) || !first_unload_emp.contains(requireId)) {
            first_unload_emp = requireId + "," + UserInfo.getEmpCode();
            PreferenceUtils.putString("omcs_1st_unload_emp", first_unload_emp);
        }
        if (TextUtils.isEmpty(first_unload_tm) || !first_unload_tm.contains(requireId)) {
            first_unload_tm = requireId + "," + System.currentTimeMillis();
            PreferenceUtils.putString("omcs_1st_unload_tm", first_unload_tm);
        }

    }


    /**
     * goToSuccessAct calls finish, but the gather record and the slider reset still run in this
     * call, so the gather still reads the adapter's items.
     */
    private void completeUnloadVehicle() {
        goToSuccessAct("3");
        gatherOmcsUnload("0");
        unlockView.resetView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the tracked dialogs so none outlives the activity window.
        dismissDialog();
    }

    /**
     * Each of the five tracked dialogs is dismissed only if it exists and is showing.
     */
    private void dismissDialog() {
        if (mBackDialog != null && mBackDialog.isShowing()) {
            mBackDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
            mNotOpenDialog.dismiss();
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
    }

    /**
     * When the cache has been emptied in the meantime, only a toast is shown and the screen stays
     * open. Otherwise the success screen receives the status and this one finishes.
     */
    public void goToSuccessAct(String complete_status) {
        if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
            ToastUtil.showToast(R.string.handover_data_miss_tips);
            return;
        }
        startActivity(new Intent(this, RfOmcsUnloadSuccessActivity.class)
            .putExtra("omcs_unload_task_status", complete_status));
        finish();
    }

    @Override
    public void updateListUi(List<ContentInfo> expressList, AoiBean mAoiBean, boolean isRepeatScan,
        RlsWaybillBean mRlsWaybillBean, ColdSortInfoAppResp mColdSortInfoAppResp) {
        // Dynamic flag 1 on the AOI result plays the dynamic-sort voice prompt.
        if (mAoiBean !=null && mAoiBean.getDynamicFlag() == 1){
            SoundManager.playSoundByMedia(R.raw.dynamic_voice, true);
        }
        // The transfer-channel row appears only when the waybill bean has a limit type code and
        // the first list entry is a waybill number; otherwise the row is hidden.
        boolean isSwitchOpen = mRlsWaybillBean != null
            && mRlsWaybillBean.getNumberBean() != null
            && !TextUtils.isEmpty(mRlsWaybillBean.getNumberBean().getLimitTypeCode())
            && expressList != null
            && WayBillUtils.isWaybillNo(expressList.get(0).getContentNo());
        if (isSwitchOpen) {
            mLimitTypeCodeLinear.setVisibility(View.VISIBLE);
            mCurrentTypeCodeContent.setText(mRlsWaybillBean.getNumberBean().getLimitTypeCode());
        }else {
            mLimitTypeCodeLinear.setVisibility(View.GONE);
        }

        // In sort mode the detail panel shows the last list entry. The weight reads, for example,
        // "2.5 " plus the kg label, or the empty placeholder when there is no real weight.
        if (mIsUnloadSort) {
            //显示分拣线路信息
            if (expressList != null && !expressList.isEmpty()) {
                String sortUnloadTitle = getString(R.string.sort_unload_empty);
                String weightStr;
                if (mRlsWaybillBean != null && mRlsWaybillBean.getNumberBean() != null && !TextUtils.isEmpty(
                    mRlsWaybillBean.getNumberBean().getRealWeightQty())) {
                    String weight = mRlsWaybillBean.getNumberBean().getRealWeightQty();
                    weightStr = weight + " " + getString(R.string.handover_weight_audit_kg);
                } else {
                    weightStr = sortUnloadTitle;
                }

                // The last element is taken because the panel describes the latest item in the
                // list.
                showDetailInfo(weightStr, expressList.get(expressList.size() - 1));
            }
            showSortInfoByAoi(expressList, isRepeatScan, mAoiBean, mRlsWaybillBean);
        }

        // The slider is enabled first and disabled again below if the count is still not above
        // zero after this scan.
        unlockView.setSlidEnable(true);

        // Repeat scans refresh the screen but leave the count unchanged.
        if (!isRepeatScan) {
            countScaned++;
        }
        updateUI(expressList);
        if (countScaned <= 0) {
            unlockView.setSlidEnable(false);
        }
        String number = String.valueOf(countScaned);
        String slidTip = getString(R.string.high_value_unlock_tip_count);
        unlockView.setSlidText(String.format(slidTip, number));
        showScanExpressInfo();
        // The adapter receives the whole list last, after the counters and panels are updated.
        mHandoverAdapter.replaceList(expressList);
    }

    /**
     * Acts only while the empty view is showing, so it only switches away from the empty state;
     * resultDeleteScanExpress restores that state. Sort mode decides by countScaned, plain mode by
     * whether the list is empty.
     */
    private void updateUI(List<ContentInfo> expressList) {
        if (mIsUnloadSort) {
            if (llEmpty.getVisibility() == View.VISIBLE) {
                if (countScaned <= 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    svSortInfo.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    svSortInfo.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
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
     * 显示分拣线路信息
     *
     * @param mFirstExressBean 本次扫描的最后一票件
     */
    private void showDetailInfo(String weightStr, ContentInfo mFirstExressBean) {
        tvWeight.setText(weightStr);
        tvExpressTitle.setText(UnloadUIUtils.getContentNoTitle(mFirstExressBean));
        tvSortExpress.setText(mFirstExressBean.getContentNo());
        // Numbers of up to 18 characters are split into groups of three for reading; longer ones
        // keep the raw text set just above.
        if (mFirstExressBean.getContentNo().length() <= 18) {
            tvSortExpress.setText(SplitNumberUtil.splitNumber(mFirstExressBean.getContentNo(), 3));
        }
    }

    /**
     * The first call reveals the banner, and in plain mode it makes llImGo INVISIBLE so that it
     * keeps its space. The title goes through Html.fromHtml, so the format string may carry
     * markup.
     */
    private void showScanExpressInfo() {
        if (rlScanExpress.getVisibility() == View.GONE) {
            rlScanExpress.setVisibility(View.VISIBLE);
            if (!mIsUnloadSort) {
                llImGo.setVisibility(View.INVISIBLE); //分拣卸车不显示
            }
        }
        String expressFmt = String.format(getString(R.string.high_value_unload_count), String.valueOf(totalHV),
            String.valueOf(countScaned));
        tvScanExpressTitle.setText(Html.fromHtml(expressFmt));
        tvScanExpressNo.setText("");
    }

    /**
     * Empty codes leave the size unchanged. Codes shorter than 5 characters get 4/5 of maxSize on
     * inner machines and 2/3 elsewhere, and longer codes get miniSize, each converted from px to
     * dp first. For example, a maxSize of 300px and code "A12" on an inner machine gives 240px
     * converted to dp.
     */
    private void gridNoTextSize(String mAreaCodeOrCellNo, float maxSize, float miniSize) {
        if (TextUtils.isEmpty(mAreaCodeOrCellNo)) {
            return;
        }

        if (DeviceUtil.isInnerMachine()) {
            if (mAreaCodeOrCellNo.length() < 5) { //一般情况
                tvGridNumber.setTextSize(DpUtil.px2dp(this, maxSize * 4.0f / 5));
            } else {
                tvGridNumber.setTextSize(DpUtil.px2dp(this, miniSize));
            }
        } else {
            if (mAreaCodeOrCellNo.length() < 5) { //一般情况
                tvGridNumber.setTextSize(DpUtil.px2dp(this, maxSize * 2.0f / 3));
            } else {
                tvGridNumber.setTextSize(DpUtil.px2dp(this, miniSize));
            }
        }
    }

    /**
     * Fills the grid panel for one scan. With no AOI result, both lines show placeholders,
     * mAoiEmpCode becomes null and the sub-main tip may override them.
     */
    private void showSortInfoByAoi(final List<ContentInfo> expressList, boolean isRepeatScan, final AoiBean mAoiBean,
        final RlsWaybillBean mRlsWaybillBean) {

        if (!isRepeatScan) {
            svSortInfo.setVisibility(View.VISIBLE);
        }
        tvGridSort.setText(getString(R.string.sort_unload_grid));
        if (mAoiBean == null) {
            tvGridNumber.setText(getString(R.string.sort_unload_empty));
            tvGridEmp.setText(getString(R.string.sort_unload_empty));
            mAoiEmpCode = null;
            showSubMainSortTip(mRlsWaybillBean);
        } else {
            String aoiTitleNo = mAoiBean.getSortUserNo();
            // Large-piece sorts show sortUserNo as the grid, then team code and cell number
            // joined, with null parts written as "".
            if (SortUtils.isLargePieceSort(mAoiBean)) {//大件分拣

                tvGridNumber.setText(mAoiBean.getSortUserNo());
                tvGridEmp.setText(String.format("%s%s",  mAoiBean.getTeamCode()==null ? "" :  mAoiBean.getTeamCode() , mAoiBean.getCellNo()!=null ? mAoiBean.getCellNo():""));

            } else { //普通件

                // Ordinary items show the area code, and the text is sized by that code. The
                // second line is the cell remark when the dynamic-sort department switch is on,
                // otherwise the employee code.
                tvGridNumber.setText(mAoiBean.getAreaCode());
                aoiTitleNo = mAoiBean.getAreaCode();
                if (CheckOpenUtils.getInstance().getDynamicSortModelDeptSwitch()) {
                    tvGridEmp.setText(mAoiBean.getCellRemark());
                } else {
                    tvGridEmp.setText(mAoiBean.getEmpCode());
                }
            }
            mAoiEmpCode = mAoiBean.getEmpCodeOnly();
            gridNoTextSize(aoiTitleNo, getResources().getDimension(R.dimen.x220), getResources().getDimension(R.dimen.x100));

        }
        // The mark button returns to its enabled "please mark" state on every scan, so an earlier
        // "marked" state does not carry over.
        setMarkTextViewStatus(true);

        // The mark row needs the parsed input to be a waybill number. The correction hint also
        // needs the switch to be on and a non-site build.
        if (WayBillUtils.isWaybillNo(mInputExpressCode)) { //是运单才有标记按钮
            vLine.setVisibility(View.VISIBLE);
            sortProcess.setVisibility(View.VISIBLE);
            mTvOmcsUnloadMark.setVisibility(View.VISIBLE);
            if (PositionControl.isSwitchEntry("SORT_UNLOAD_ADDRESS_CORRECTION", false)) {
                tvCorrectAoiArea.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
                vLine1.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
            } else {
                tvCorrectAoiArea.setVisibility(View.GONE);
                vLine1.setVisibility(View.GONE);
            }

        } else {
            sortProcess.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }


        // The listener is replaced on each scan and captures this scan's list, AOI and waybill
        // bean, so a tap always marks the latest result.
        mTvOmcsUnloadMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An intercept tag of "1" on the first entry stops the upload. A toast shows when
                // no stock-up intercept info is found, otherwise a big toast with voice.
                if (!expressList.isEmpty() && TextUtils.equals(expressList.get(0).getInterceptTag(),
                    "1")) {//库存积压弹窗
                    if (mRlsWaybillBean == null || StockUpInterceptUtils.getStockUpInterceptInfo(
                        mRlsWaybillBean.getIntercepts()) == null) {
                        ToastUtil.showToast(getString(R.string.handover_commit));
                    } else {
                        StockUpInterceptUtils.showBigToastAndVoice(mContext);
                    }
                    return;
                }
                String mainWaybillNoExtend = null;
                if (mRlsWaybillBean != null) {
                    mainWaybillNoExtend = WayBillUtils.getMainWaybillNoExtend(mRlsWaybillBean.getNumberBean());
                }
                showLoadingTitle();
                ArrayList<VehicleUnloadWaybillInfo> waybillInfos = new ArrayList<>();
                VehicleUnloadWaybillInfo info = new VehicleUnloadWaybillInfo();
                VehicleUnloadGisCorrectBean mVehicleUnloadGisCorrectBean = new VehicleUnloadGisCorrectBean();
                // With an AOI result, cell type 1 sends sortUserNo and cellNo, while other types
                // send empCodeOnly and the area code. Without one, only the first entry's number
                // is set, on the waybill info.
                if (mAoiBean != null) {
                    info.setOldTeam(mAoiBean.getEmpCode());
                    info.setWaybillNo(mAoiBean.getWaybillNo());

                    mVehicleUnloadGisCorrectBean.setWaybillNo(mAoiBean.getWaybillNo());
                    if (mAoiBean.getCellType() == 1) {
                        mVehicleUnloadGisCorrectBean.setSortDestCode(mAoiBean.getSortUserNo());
                        mVehicleUnloadGisCorrectBean.setCellNo(mAoiBean.getCellNo());
                    } else {
                        mVehicleUnloadGisCorrectBean.setSortDestCode(mAoiBean.getEmpCodeOnly());

                        mVehicleUnloadGisCorrectBean.setCellNo(mAoiBean.getAreaCode());

                    }
                    mVehicleUnloadGisCorrectBean.setAoiAreaId(mAoiBean.getAoiAreaId());

                    mVehicleUnloadGisCorrectBean.setCellType(mAoiBean.getCellType());
                    mVehicleUnloadGisCorrectBean.setTeamCode(mAoiBean.getTeamCode());
                    mVehicleUnloadGisCorrectBean.setCellMark(mAoiBean.getCellMark());
                }else {
                    info.setWaybillNo(expressList.get(0).getContentNo());
                }

                // The mother waybill stays null when the scan had no waybill bean.
                mVehicleUnloadGisCorrectBean.setMomWaybillNo(mainWaybillNoExtend);

                waybillInfos.add(info);
                mVehicleUnloadGisCorrectBean.setSortPlan(UiUtils.getString(R.string.sort_unload_grid_title));
                mVehicleUnloadGisCorrectBean.setWaybillInfos(waybillInfos);
                mVehicleUnloadGisCorrectBean.setTeam("");
                getPresenter().vehicleUnloadUploadGisInfo(mVehicleUnloadGisCorrectBean);
            }
        });
    }

    private void showSubMainSortTip(RlsWaybillBean mRlsWaybillBean) {
        // Applies only to sub-main intercepts. The sub-main text is used both as the grid label
        // and for sizing, and the second line falls back to the default text when there is no sort
        // result.
        if (mRlsWaybillBean !=null && mRlsWaybillBean.getSonMotherInfo()!=null && mRlsWaybillBean.getSonMotherInfo().isSubMainIntercept()){

            tvGridNumber.setText(getString(R.string.sort_unload_sub_main));
            gridNoTextSize(getString(R.string.sort_unload_sub_main), getResources().getDimension(R.dimen.x220), getResources().getDimension(R.dimen.x100));
            if (TextUtils.isEmpty(mRlsWaybillBean.getSonMotherInfo().getSortResult())){
                tvGridEmp.setText(getString(R.string.load_detail_sub_main));
            }else {
                tvGridEmp.setText(mRlsWaybillBean.getSonMotherInfo().getSortResult());
            }
        }
    }

    @Override
    public void setMarkTextViewStatus(boolean isShowMark) {
        mTvOmcsUnloadMark.setEnabled(isShowMark);
        if (!isShowMark) {
            mTvOmcsUnloadMark.setText(getString(R.string.sort_unload_marked));
            mTvOmcsUnloadMark.setTextColor(getResources().getColor(R.color.Color_999999));
        } else {
            mTvOmcsUnloadMark.setText(getString(R.string.sort_unload_grid_please_mark));
            mTvOmcsUnloadMark.setTextColor(getResources().getColor(R.color.Color_P));
        }
    }

    @Override
    public void setScanCount(int countScaned, int totalHV) {
        this.countScaned = countScaned;
        this.totalHV = totalHV;
    }

    @Override
    public void queryUnloadExpressResult(boolean isOk, int waybillCount, int pkgCount, int subMainCount, BaseException ex) {
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            unlockView.resetView();
            return;
        }
        processQueryUnloadExpressResult(waybillCount, pkgCount, subMainCount);
    }

    //提交后显示卸车任务提交信息
    private void processQueryUnloadExpressResult(int actualWaybillCount, int actualPkgCount, int subMainCount) {
        int expectWaybillCount = 0;
        int expectSMCount = 0;
        int expectPkgCount = 0;

        for (RfOmcsVehicleUnloadTaskBean mRfOmcsVehicleUnloadTaskBean : OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()) {
            if (mRfOmcsVehicleUnloadTaskBean != null && mRfOmcsVehicleUnloadTaskBean.getContentInfos() != null
                && !mRfOmcsVehicleUnloadTaskBean.getContentInfos().isEmpty()) {
                for (ContentInfo content : mRfOmcsVehicleUnloadTaskBean.getContentInfos()) {
                    switch (content.getContentType()) {
                        case "1":
                        case "7":
                            expectPkgCount++;
                            break;
                        case "2":
                            expectWaybillCount++;
                            break;
                        case "5":
                        case "6":
                            expectSMCount++;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // The dialog is shown first and then filled with the title, reason choices and buttons.
        SingleCheckDialog singleCheckDialog = new SingleCheckDialog(this);
        singleCheckDialog.show();
        String format = String.format(getString(R.string.omcs_unload_count_title),
            String.valueOf(expectWaybillCount + expectSMCount),
            String.valueOf(expectPkgCount),
            String.valueOf(actualWaybillCount),
            String.valueOf(actualPkgCount),
            String.valueOf(subMainCount));

        int size = (int) getResources().getDimension(R.dimen.x17);
        singleCheckDialog.setTitleFormat(format, size);
        singleCheckDialog.setNoticeMsg("");
        singleCheckDialog.setLine1Visible(true);
        // The reason choices come from a string array, and index 0 is selected by default.
        final List<String> causeList = Arrays.asList(
            (getResources().getStringArray(R.array.omcs_unload_unlock_choose_content)));
        singleCheckDialog.setRgGroupContent(causeList);
        singleCheckDialog.setRadioGroupDefaultCheck(0);

        // Final copies let the anonymous listener read the counts computed in the loop.
        final int finalExpectWaybillCount = expectWaybillCount;
        final int finalExpectSMCount = expectSMCount;
        final int finalExpectPkgCount = expectPkgCount;
        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                singleCheckDialog.dismiss();
                unlockView.resetView();
            }

            @Override
            public void onRightButtonClick(int position) { //完成卸车
                getPresenter().feedbackTaskInfo(mVehicleUnloadTaskDtoList.get(0), "Y",
                    causeList.get(position),
                    OMCSTaskUtils.getAllUnloadVehicleNos(mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr()),
                    finalExpectWaybillCount + finalExpectSMCount,
                    finalExpectPkgCount, actualWaybillCount + subMainCount, actualPkgCount);
                completeUnloadVehicle();
                singleCheckDialog.dismiss();
                unlockView.resetView();
            }
        });

    }


    @Override
    public void showSuccessDialog(final String transfer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBackDialog != null && mBackDialog.isShowing()) {
                    mBackDialog.dismiss();
                }
                String yzMsg = String.format(UiUtils.getString(R.string.large_transfer_order), transfer);
                mBackDialog =
                    new TwoButtonDialog(HighValueUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int resultType, Dialog dialog) {
                        }
                    }, yzMsg, true);
            }
        });
    }

    @Override
    public void onTransferSubMainUpload(List<String> data, String employeeNo, ConfirmCourierMatchAppReq request) {
        UploadWaybillBean<ConfirmCourierMatchAppReq> bean = new UploadWaybillBean<>();
        List<ConfirmCourierMatchAppReq> list = new ArrayList<>();
        list.add(request);
        bean.setObj(list);
        bean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        UploadWaybillBean.mUploadBean = bean;
        bean.setType("12");

        SonMotherSfGather.scanSonMotherMap(data, employeeNo, "12", TAG);
        Log.i(TAG, " data : " + UploadWaybillBean.mUploadBean.toString());
        setScanEnable(false);
        Intent intent = new Intent(this, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) data);
        startActivityForResult(intent, 6);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showProgress(String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsRequesting = true;
                showLoadingDialog();
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsRequesting = false;
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void showDeleteDialog(final ContentInfo contentInfo) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String delHint = "";
        if (contentInfo.contentType.equals("1")) {
            delHint = String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint),
                contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("2")
            || contentInfo.contentType.equals("6")
            || contentInfo.contentType.equals("5")) {
            delHint = String.format(getString(R.string.omcs_unload_vehicle_act_delete_waybill_hint),
                contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("4")) {
            delHint = String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint),
                contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("3")) {
            delHint = String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint),
                contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("8")) {
            delHint = String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint),
                contentInfo.getContentNo());

            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) { //集包袋
                delHint = delHint.replace(getString(R.string.vehicle_task_cage_no),
                    UiUtils.getString(R.string.vehicle_scan_type_jbox));
            } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                delHint = delHint.replace(getString(R.string.vehicle_task_cage_no),
                    UiUtils.getString(R.string.vehicle_scan_type_tbag));
            }
        }

        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        mDeleteDialog =
            new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int resultType, Dialog dialog) {
                    // Only the confirm result deletes. The presenter then answers through
                    // resultDeleteScanExpress.
                    if (resultType == 1) {//点击确认按钮
                        //删除任务卸车拣件列表的快件
                        getPresenter().onDeleteTaskLoadListByExpress(contentInfo);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), delHint, false);
    }

    @Override
    public void showNotOpenDialog(String msg, final ContentInfo contentInfo) {
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
            return;
        }
        String format = String.format(getString(R.string.handover_unload_task_bag_not_open), contentInfo.getContentNo());

        mNotOpenDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int resultType, Dialog dialog) {
                mNotOpenDialog.dismiss();
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), format, true);
    }

    @Override
    public void resultDeleteScanExpress(List<ContentInfo> expressBeanList) {
        boolean isEmpty = expressBeanList == null || expressBeanList.isEmpty();

        if (isEmpty) {
            llEmpty.setVisibility(View.VISIBLE);
            svSortInfo.setVisibility(View.GONE);
            llListLayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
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
                sortProcess.setVisibility(View.GONE);//暂不显示标记按钮
            }
        }

        countScaned--;
        if (countScaned <= 0) {
            unlockView.setSlidEnable(false);
        }

        showScanExpressInfo();
        String number = String.valueOf(countScaned);
        String slidTip = getString(R.string.high_value_unlock_tip_count);
        unlockView.setSlidText(String.format(slidTip, number));

        mHandoverAdapter.replaceList(expressBeanList);
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * A new dialog is built only when none is showing. Confirm records the back-gather with the
     * first task's plate serial when tasks exist, then sets RESULT_OK whatever mFromTag holds, and
     * finishes.
     */
    private void onBackDialog() {
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog =
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int resultType, Dialog dialog) {
                        if (resultType == 1) {//点击确认按钮
                            if (!mVehicleUnloadTaskDtoList.isEmpty()) {
                                String plateSerialNumber =
                                    mVehicleUnloadTaskDtoList.get(0).getPlateSerialNumber();
                                BackGatherUtil.backGather("2", plateSerialNumber, SF_NAME);
                            }
                            Intent data = new Intent();
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }, getString(R.string.handover_exit_hint));
        }
    }


    /**
     * 剩余包裹数量
     */
    private int getMissPakageNum() {
        // Counts adapter items with content status "0" and returns 0 when the adapter has no list.
        int i = 0;
        List<ContentInfo> allHandoverInfo = mHandoverAdapter.getAllItems();
        if (allHandoverInfo == null) {
            return i;
        }
        for (ContentInfo mHandoverInfo : allHandoverInfo) {
            if ("0".equals(mHandoverInfo.getContentStatus())) {
                i++;
            }
        }
        return i;
    }

    /**
     * 获取追加包裹数量
     */
    private int getAdditionPakageNum() {
        // Adapter size minus the task's content list size. For example, 7 scanned against 5 listed
        // gives 2, and fewer scanned gives a negative value.
        int count = mHandoverAdapter.getAllItems().size() - OMCSTaskUtils.getTaskContentNoList().size();
        return count;
    }

    private List<String> getRequireId() {
        // The IDs keep the task order and are joined with commas in the gather record.
        List<String> requireIds = new ArrayList<>();
        for (RfOmcsVehicleUnloadTaskBean bean : mVehicleUnloadTaskDtoList) {
            requireIds.add(bean.getRequireId());
        }
        return requireIds;
    }

    /**
     * 上传埋点信息
     */
    private void gatherOmcsUnload(String isAllDownload) {
        // Builds the unload gather record from the adapter contents and the task list and hands it
        // to HandoverGatherUtils.
        HandoverGatherInfo info = new HandoverGatherInfo();
        info.setCar_label("");
        info.setDemand_id(StringUtil.splitJoint(getRequireId(), ","));

        info.setTask_id("");
        info.setPackage_num(String.valueOf(mHandoverAdapter.getAllItems().size()));
        info.setMiss_package(String.valueOf(getMissPakageNum()));
        info.setAdditional_package(String.valueOf(getAdditionPakageNum()));
        info.setLocation_status(locationStatus);
        info.setAll_download(isAllDownload);
        info.setResult("");
        info.setError_code("");

        info.setStart_time(DateUtil.getTime(lStartUnloadTime, DateUtil.getDateFormat1()));
        info.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));

        // The operation time is the elapsed seconds for cold departments and "" otherwise; a start
        // at 10:00:00 with an end at 10:02:30 gives "150".
        String operationTime = ColdContralUtils.isColdDeptByHqCode()
            ? String.valueOf((System.currentTimeMillis() - lStartUnloadTime) / 1000L) : "";
        info.setOperation_time(operationTime);

        HandoverGatherUtils.getInstance().onHandoverVehicleUnload(info);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanning is re-enabled before the data is checked, so a cancelled dialog with no data
        // still unblocks the scanner, with an error beep.
        if (requestCode == 6) {
            setScanEnable(true);
            if (data == null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            boolean isFinished = data.getBooleanExtra("scan_son_waybill_finish", false);
            // The success beep and dialog need both the finished flag and a transfer value.
            if (isFinished && data.hasExtra("scan_transfer")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                //播放语音动画显示提示信息
                showSuccessDialog(data.getStringExtra("scan_transfer"));
            }
        }
    }

    @Override
    public void onCheckWaybillDeptCode(boolean isSort, final ContentInfo info, final RfOmcsVehicleUnloadTaskBean omcsUnloadBean, final RlsWaybillBean rlsWaybillBean) {
        if (!isSort) {
            return;
        }

        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
            mNotOpenDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        //非本部的运单
        mNotOpenDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int resultType, Dialog dialog) {

                // Confirm unloads anyway and removes the number from the problem list. Cancel
                // reports the intercept and adds the waybill to the problem list through
                // showRightDotNum.
                if (resultType == 1) {
                    //确定卸车
                    showProgress("");
                    getPresenter().processInterceptForSort(info, omcsUnloadBean, false);
                    UnloadExceptExpressUtils.getInstance().removeInfo(info.getContentNo());
                } else {
                    //剔除超始地不属于本部的问题件
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true,false, 16, 60);

                    //右上角角标展示
                    showRightDotNum(info,UiUtils.getString(R.string.exp_no_dept_bill),rlsWaybillBean);
                }

            }
        }, getString(R.string.vehicle_unload_act_warm_hint),
            getString(R.string.vehicle_omcs_sort_unload), false, getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel));

    }

    /**
     * 展示右上角 问题件角标数量
     */
    @Override
    public void showRightDotNum(ContentInfo info, String msg, RlsWaybillBean rlsWaybillBean) {
        // The badge is used only in sort mode, with the sub-main switch on, for waybill numbers. A
        // waybill is added only with a non-empty message and no sub-main intercept, yet the badge
        // count and tap target are refreshed every time.
        boolean isShowRightBtn = mIsUnloadSort &&
                    UnloadExceptExpressUtils.getInstance().isSubMainToSortToCell() && WayBillUtils.isWaybillNo(info.getContentNo());

        if (isShowRightBtn) {
            //加入问题单列表
            if (!TextUtils.isEmpty(msg) &&
                    (rlsWaybillBean == null || rlsWaybillBean.getSonMotherInfo() == null || !rlsWaybillBean.getSonMotherInfo().isSubMainIntercept())) {
                UnloadExceptExpressUtils.getInstance().addExceptInfo(info.getContentNo(), msg);
                setRightVisibility(View.GONE);
                setRightDotNumVisibility(View.VISIBLE);
            }
            setRightDotNumCanClick(true);
            String stringTitle = getString(R.string.exp_waybill_title);
            setRightDotNumText(stringTitle
                    , UnloadExceptExpressUtils.getInstance().getExceptBeanList().size(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HighValueUnloadVehicleActivity.this, UnloadExceptExpressActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_aoi_correct_hint) {//原地址纠错
            if (mHandoverAdapter.getAllItems() == null || mHandoverAdapter.getAllItems().isEmpty()) {
                return;
            }

            if (TextUtils.equals(mHandoverAdapter.getAllItems().get(0).getInterceptTag(), "1")) {//库存积压弹窗
                ToastUtil.showToast(getString(R.string.handover_commit));
                return;
            }
            //进入原地址纠错界面
            if (WayBillUtils.isPackageNo(mHandoverAdapter.getAllItems().get(0).getContentNo())
                || HandoverStringUtil.isCageExpressCode(mHandoverAdapter.getAllItems().get(0).getContentNo())) {
                ToastUtil.showToast(R.string.disarrow_sort_correct_cage);
                return;
            }

            HandoverUtils.startSortCorrectAct(this, mAoiEmpCode, mHandoverAdapter.getAllItems().get(0).getContentNo());
        }
    }


}
