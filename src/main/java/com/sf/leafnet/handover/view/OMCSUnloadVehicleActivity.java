/*
 * Drives the screen where a worker scans goods off a vehicle for the unload tasks held in
 * OMCSVehicleTaskCache. Each scan or typed code goes through onHandleData to the presenter, which
 * reports back through view callbacks such as updateListUi, onShowExpressAddTip and
 * resultDeleteScanExpress. Those callbacks redraw the list, the slide-to-unlock bar and, in sort
 * mode, the grid panel. Finishing by slide, or by the one-key unload action through the FVP31
 * upload, ends on OMCSUnloadSuccessActivity, either directly or after handing a lock-closing bean
 * over. The mIsRequesting flag, which showProgress and cancelProgress flip, and a set of open
 * dialogs decide when scans are rejected.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.StockUpInterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleLoadTaskExpressAdapter;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.OMCSUnloadVehicleCountBean;
import com.sf.leafnet.handover.bean.UnloadTaskInfo;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.bean.VehicleUnloadWaybillInfo;
import com.sf.leafnet.handover.presenter.impl.OMCSUnloadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadVehicleConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the presenter contract's View side, so the presenter drives the list, dialogs and
 * progress through the overridden callbacks below; it also listens for clicks on the AOI-correct
 * hint and the expand/collapse tip icon.
 */
public class OMCSUnloadVehicleActivity extends BaseScanActivity<OMCSUnloadVehicleConstract.View, OMCSUnloadVehicleConstract.Presenter>
        implements OMCSUnloadVehicleConstract.View, View.OnClickListener {

    private static final String TAG = "OMCSUnloadVehicleActivity";
    /**
     * handover采集参数
     */
    private static final String SF_NAME = "OMCSUnloadV";

    private TwoButtonDialog mColdUnloadTipDialog;
    private TextView mCurrentTypeCodeContent;
    private TextView tvOperationTime;
    private SlideToUnlockView unlockView;
    private RelativeLayout mLimitTypeCodeLinear;
    private TextView tvGridNumber;
    private TextView tvGridEmp;
    private RelativeLayout rlSortInfo;
    private TextView tvGridSort;
    private TextView tvDestArea;
    private TextView tvTypeTitle;
    private LinearLayout sortProcess;
    private ImageView imTip;

    private TwoButtonDialog oneKeyUnloadDialog;
    /**
     * Shared by three prompts: showNotOpenDialog, showNeedOpenDialog and the interception prompt
     * in onCheckWaybillDeptCode. While it is showing, onHandleData rejects every scan with an
     * error beep.
     */
    private TwoButtonDialog mNotOpenDialog;
    /**
     * Shared by the delete confirmation and the off-list confirmation. A new scan dismisses it,
     * and while it is showing a second prompt of either kind is not created.
     */
    private TwoButtonDialog mDeleteDialog;


    private VehicleLoadTaskExpressAdapter mHandoverAdapter;
    /**
     * Read from OMCSVehicleTaskCache in onRequestData and reread after the customer box screen
     * returns. Element 0 supplies the requireId, notZoneAddr, batch and title data used
     * throughout, so most methods assume the list is not empty.
     */
    private List<OMCSVehicleUnloadTaskDto> mVehicleUnloadTaskDtoList;

    private int mColdUnloadTipTag = 0;
    private boolean mIsLess15Show = false; // 是否已弹出卸车时间小于15分钟的提示

    /**
     * Counts on-list items in check-list mode. The presenter can set it through setScanCount,
     * updateListUi adds one per on-list result, and resultDeleteScanExpress subtracts one per
     * delete. The slider stays disabled while it is zero or less.
     */
    private int countScaned = 0;
    /**
     * Taken once when the task loads and sent as the start time of the unload gather record; the
     * end time is taken when the record is built.
     */
    private String startTime = "";
    /**
     * One of "1", "2" or "3", chosen in onPrepareView from the cached load list and loader type,
     * and passed on unchanged in the gather record.
     */
    private String locationStatus = "";
    /**
     * Format used for the slider text outside check-list mode; it takes a single count, the
     * current list size.
     */
    private String unlockFormatStr = "";
    /**
     * True only when the intent extra sortUnloadType is 1 or 2. It switches the screen to sort
     * unloading, which hides the one-key action and shows the grid panel.
     */
    private boolean mIsUnloadSort = false;
    private SingleCheckDialog mCheckDialog;
    private boolean mIsRequesting = false; //是否正在进行任务执行过程中
    /**
     * Turns on the scanned/total slider text and the per-type count dialog on unlock. It is set
     * only for non-sort tasks on a same-city route when the list switch is on.
     */
    private boolean mIsNeedCheckCodeList = false;
    private TextView mTvOmcsUnloadMark;
    /**
     * Employee code from the last AOI result, passed to the sort-correction screen. It is null
     * after a scan with no AOI result.
     */
    private String mAoiEmpCode = "";
    /**
     * Cold sort unload needs sort mode, the cold sort switch and a cold department. Grid info then
     * comes from ColdSortInfoAppResp instead of the AOI, and the mark and expand controls are not
     * used.
     */
    private boolean mIsColdSortUnload = false;
    /**
     * Expand/collapse state toggled by the tip icon. The next two flags remember whether the limit
     * row and the sort-process row had content, so expanding restores only those.
     */
    private boolean mIsShowLongList = false;
    private boolean mIsShowLimit = false;
    private boolean mIsShowSortProcess = false;
    /**
     * The raw sortUnloadType extra, 0 when it is absent. It is applied to the shared unload header
     * before each parse and on resume.
     */
    private int unloadType = 0;
    /**
     * When true, the one-key item in the more-icon popup is hidden. rightTitleTextShow sets it,
     * and updateListUi forces it to true once scanning has started.
     */
    private boolean mNotShowAllUnload = true;
    private TwoButtonDialog boxProcessDialog;
    private TwoButtonDialog mOmcsUnloadWarningDlg;
    private TwoButtonDialog mBackDialog;

    @Override
    protected int onContentView() {
        return R.layout.activity_omcs_unload_vehicle_old;
    }

    @Override
    protected void discernSuccess(String barCode) {
        // Scanner results take the same route as codes typed into the input box.
        onHandleData(barCode);
    }


    /**
     * Checks run in order: a repeated scan or a running request drops the code silently, and an
     * open not-open, tip or batch dialog rejects it with an error beep. Only after that does the
     * header get refreshed and any open delete or box dialog get cleared.
     */
    private void onHandleData(String barCode) {
        // The repeat check comes first, so a duplicate read is dropped before any dialog check and
        // makes no sound.
        if (RepeatScanUtils.isRepeatScan(barCode)) {
            return;
        }

        // 正在请求中，不允许用户操作处理。
        if (mIsRequesting) {
            return;
        }

        // A rejected scan is dropped rather than queued, so the worker must scan again once the
        // dialog is closed.
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.vehicle_unload_dialog_tip));
            return;
        }

        if (mColdUnloadTipDialog != null && mColdUnloadTipDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.rfid_bind_dialog_tip));
            return;
        }

        if (mCheckDialog != null && mCheckDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.rfid_bind_dialog_tip));
            return;
        }
        // The header lives on a shared singleton, so it is set again right before each presenter
        // request to match this screen's unloadType.
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeader(unloadType);
        // These two dialogs do not block scanning; a new scan replaces them, and a pending delete
        // or off-list confirmation is dropped without its action running.
        if (boxProcessDialog != null && boxProcessDialog.isShowing()) {
            boxProcessDialog.dismiss();
        }

        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        // Keeps the parsed waybill of the raw input. showSortInfoByAoi checks it to decide whether
        // the mark and correction controls appear, so it must be set before the presenter answers.
        mInputExpressCode = WayBillUtils.parseWayBill(barCode).getWaybill();
        if (StringUtil.isNotBlank(barCode)) {
            // Every scan is checked against the first unload task, even when the cache holds
            // several tasks.
            getPresenter().parseExpressCode(barCode, mVehicleUnloadTaskDtoList.get(0));
        }
    }

    private String mInputExpressCode;

    private void showUnloadTimeTip(final String barCode) {
        if (mColdUnloadTipTag == 1) {
            mIsLess15Show = true;
        } else if (2 == mColdUnloadTipTag) {
            mColdUnloadTipTag = mColdUnloadTipTag + 1;
        }

        String message = getString(R.string.unload_time_less_15);
        if (mColdUnloadTipTag > 2) {
            message = getString(R.string.unload_time_over_15);
        }

        mColdUnloadTipDialog = new TwoButtonDialog(
                OMCSUnloadVehicleActivity.this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        getPresenter().parseExpressCode(barCode, mVehicleUnloadTaskDtoList.get(0));
                    }
                },
                getString(R.string.warm_prompt),
                message, true, getString(R.string.change_vehicle_i_know));
    }

    @Override
    public OMCSUnloadVehicleConstract.Presenter createPresenter() {
        return new OMCSUnloadVehiclePresenter();
    }

    /**
     * Binds the views and the list adapter, works out locationStatus, and sets up the manual input
     * box. It runs before onRequestData, which relies on these fields.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        EditText editText = (EditText) findViewById(R.id.edtCInputUnit);

        rlSortInfo = (RelativeLayout) findViewById(R.id.rlSortInfo);
        tvGridNumber = (TextView) findViewById(R.id.tvGridNumber);
        tvGridEmp = (TextView) findViewById(R.id.tvGridEmp);
        tvGridSort = (TextView) findViewById(R.id.tvGridSort);
        tvDestArea = (TextView) findViewById(R.id.tvDestArea);
        tvTypeTitle = (TextView) findViewById(R.id.current_type_code_text);
        ListView listView = findViewById(R.id.lv_omcs_unload_list);
        unlockView = findViewById(R.id.unlockView);
        sortProcess = findViewById(R.id.sortProcess);

        mTvOmcsUnloadMark = findViewById(R.id.tv_omcs_unload_mark);
        tvCorrectAoiArea = (TextView) findViewById(R.id.tv_aoi_correct_hint);
        tvCorrectAoiArea.setOnClickListener(this);

        mLimitTypeCodeLinear = (RelativeLayout) findViewById(R.id.ll_limit_type_code);
        tvOperationTime = findViewById(R.id.tvOperationTime);
        mCurrentTypeCodeContent = findViewById(R.id.current_type_code_content);
        imTip = findViewById(R.id.imTip);
        imTip.setOnClickListener(this);

        mHandoverAdapter = new VehicleLoadTaskExpressAdapter(this);
        listView.setAdapter(mHandoverAdapter);
        // Example: with a non-empty cached load list the status is "2". With no load list, but
        // unload tasks and loader type "d2", it is "3". Any other case gives "1".
        if (!OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty()) {
            locationStatus = "2";
        } else if (!OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty()
                && TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            locationStatus = "3";
        } else {
            locationStatus = "1";
        }
        // The length filter caps input at 32 characters, and the second filter turns whatever is
        // typed or pasted into upper case, so "ab12" is entered as "AB12".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32),

                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source,
                            int start,
                            int end,
                            Spanned dest,
                            int dstart,
                            int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }
        });

        // Accepts the IME Done action, or an Enter key-down from a hardware key, and sends the
        // trimmed text to onHandleData. Returning true consumes the event in every case, so the
        // IME does no default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onHandleData(content);
                }
                return true;
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Without the extra, unloadType stays 0 and the screen runs as a plain unload.
        if (getIntent().hasExtra("sortUnloadType")) {
            unloadType = getIntent().getIntExtra("sortUnloadType", 0);
            mIsUnloadSort = (unloadType == 1 || unloadType == 2);
        }
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeader(unloadType);
        // In cold sort mode the mark view is hidden for good, and the limit-type text is left to
        // showSortInfoByCold.
        if (mIsUnloadSort && CheckOpenUtils.getInstance().getColdSortUnloadSwitch() && ColdtrayEmpUtils.isColdDeptByHqCode()) {
            mIsColdSortUnload = true;
            mTvOmcsUnloadMark.setVisibility(View.GONE);
        }
        if (mIsUnloadSort && !mIsColdSortUnload) {
            mCurrentTypeCodeContent.setVisibility(View.VISIBLE);
        }
        mVehicleUnloadTaskDtoList = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        if (mVehicleUnloadTaskDtoList != null && !mVehicleUnloadTaskDtoList.isEmpty()) {
            getPresenter().setOMCSVehicleUnloadTaskDto(mVehicleUnloadTaskDtoList.get(0));

            if (!mVehicleUnloadTaskDtoList.isEmpty()) {
                setBarTitle();
                // isSameCityRoute reads element 0, so this check is made only after the list is
                // known to be non-empty.
                if (!mIsUnloadSort && CheckOpenUtils.getInstance().getOmcsShowUnloadListSwitch() && isSameCityRoute()) {
                    mIsNeedCheckCodeList = true;
                    getPresenter().setNeedCheckCodeList(mIsNeedCheckCodeList);
                }
                getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
            } else {
                if (mIsUnloadSort) {
                    setHandoverTitle(getString(R.string.sort_unload_vehicle_branch_title), "");
                } else {
                    setHandoverTitle(getString(R.string.vehicle_task_unload_branch_title), "");
                }
            }
            rightTitleTextShow();

            // Chooses the completion path when the slider is unlocked. Check-list mode shows the
            // per-type count dialog, the unlock-detail switch first asks the presenter for real
            // counts, and otherwise the unload completes at once.
            unlockView.setCallBack(new SlideToUnlockView.CallBack() {
                @Override
                public void onUnlocked() {
                    if (mIsNeedCheckCodeList) {
                        getUnloadVehicleDetail();
                    } else if (null != mVehicleUnloadTaskDtoList.get(0) && CheckOpenUtils.getInstance().getOmcsUnloadUnlockDetailSwitch()) {
                        getUnloadCount();
                    } else {
                        completeUnloadVehicle();
                    }
                }
            });

            unlockFormatStr = getString(R.string.morning_dispatch_slide_commit_number);
            // The slider starts at zero; updateListUi replaces the text once the presenter
            // delivers the list.
            unlockView.setSlidText(String.format(unlockFormatStr, String.valueOf(countScaned)));

            // Records the start time before anything is scanned; gatherOmcsUnload later pairs it
            // with the end time.
            startTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
            getPresenter().setIsSortUnload(mIsUnloadSort, mIsColdSortUnload);
            if (mIsUnloadSort) {
                tvGridEmp.setText("");
                tvGridNumber.setText("");
            }
            updateFirstUnloadInfo();

            // Non-cold sort tasks flagged as last batch must choose a batch first; the batch
            // dialog then makes the list request itself after the choice.
            if (mIsUnloadSort && !mIsColdSortUnload && mVehicleUnloadTaskDtoList.get(0).isLastBatchFlag()) {
                showBatchSelectDialog();
            } else {
                getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
            }
        } else {
            Log.i(TAG, "mVehicleUnloadTaskDtoList is empty，finish activity！");
            Intent taskScanIntent = new Intent();
            taskScanIntent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            startActivity(taskScanIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnloadTypeUtils.INSTANCE.setOMCSUnloadHeader(unloadType);
    }

    /**
     * Builds exactly two "code,date" entries. Index 0 is the task's current batch, and index 1 is
     * the org code plus "01D" with a date worked out from the planned arrival time.
     * showBatchSelectDialog depends on this order.
     */
    private List<String> getBatchList() {
        List<String> batchList = new ArrayList<>();
        batchList.add(mVehicleUnloadTaskDtoList.get(0).getBatchCode() + "," + mVehicleUnloadTaskDtoList.get(0).getBatchDate());
        batchList.add(UserInfo.getOrgCode() + "01D," + ColdOperationTimeUtils.getInstance().
                getLaterDateByPlanArriveTime(mVehicleUnloadTaskDtoList.get(0).getPlanArriveTm()));
        return batchList;
    }

    /**
     * Ignored while the dialog is already open. The left button keeps the current batch; the right
     * button needs a selection, and choosing index 1 writes that batch into the task before the
     * list is requested.
     */
    private void showBatchSelectDialog() {
        if (mCheckDialog != null && mCheckDialog.isShowing()) {
            return;
        }
        final List<String> batchList = getBatchList();
        mCheckDialog = new SingleCheckDialog(mContext);
        mCheckDialog.show();
        mCheckDialog.setNoticeMsg(getString(R.string.pls_select_batch_title));
        mCheckDialog.setRgGroupContentWithHtml(batchList);
        mCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {

            @Override
            public void onLiftButtonClick(int position) {
                mCheckDialog.dismiss();
                getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
            }

            @Override
            public void onRightButtonClick(int position) {
                if (position == -1) {
                    ToastUtil.showToast(R.string.pls_select_batch);
                } else {
                    if (1 == position) {
                        // The -1 limit keeps trailing empty strings, so "B1," splits into ["B1",
                        // ""] and batchStr[1] exists even when the date part is empty.
                        String[] batchStr = batchList.get(position).split(",", -1);
                        mVehicleUnloadTaskDtoList.get(0).setBatchCode(batchStr[0]);
                        mVehicleUnloadTaskDtoList.get(0).setBatchDate(batchStr[1]);
                        // The presenter is given the task again so its copy carries the new batch
                        // code and date.
                        getPresenter().setOMCSVehicleUnloadTaskDto(mVehicleUnloadTaskDtoList.get(0));
                    }
                    getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
                    mCheckDialog.dismiss();
                }
            }
        });
    }

    /**
     * 只有市内预约路由的任务才支持看上车清单。
     *
     * @return boolean true:是市内预约路由的任务
     */
    private boolean isSameCityRoute() {
        // A null category counts as not same-city, which also avoids unboxing null in the
        // comparison below.
        Integer requireCategory = mVehicleUnloadTaskDtoList.get(0).getRequireCategory();
        if (requireCategory == null) {
            return false;
        }
        if (requireCategory == 0 || requireCategory == 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The presenter answers asynchronously through queryUnloadExpressResult, which shows the count
     * dialog and may then complete the unload.
     */
    private void getUnloadCount() {
        getPresenter().queryUnloadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
    }

    //记录omcs任务首次下车人工号及时间
    private void updateFirstUnloadInfo() {
        // Each preference holds one "requireId,value" string. It is rewritten only when the stored
        // string does not contain the current requireId, so reopening the same task keeps the
        // first employee and first time, while a different task replaces them.
        String mFirstUnloadEmpCodeMap = PreferenceUtils.getString("omcs_1st_unload_emp", "");
        String mUnloadFirstTmMap = PreferenceUtils.getString("omcs_1st_unload_tm", "");
        String requireId = mVehicleUnloadTaskDtoList.get(0).getRequireId();
        if (TextUtils.isEmpty(mFirstUnloadEmpCodeMap) || !mFirstUnloadEmpCodeMap.contains(requireId)) {
            PreferenceUtils.putString("omcs_1st_unload_emp", requireId + "," + UserInfo.getEmpCode());
        }
        if (TextUtils.isEmpty(mUnloadFirstTmMap) || !mUnloadFirstTmMap.contains(requireId)) {
            PreferenceUtils.putString("omcs_1st_unload_tm", requireId + "," + System.currentTimeMillis());
        }
    }

    private List<String> getCageList() {
        List<ContentInfo> itemList = mHandoverAdapter.getAllItems();
        List<String> cageList = new ArrayList<>();
        if (itemList.isEmpty()) {
            return cageList;
        }

        for (ContentInfo info : itemList) {
            if ("11".equals(info.getContentType()) && !TextUtils.isEmpty(info.getContentStatus())
                    && !TextUtils.equals(info.getContentStatus(), "0") && HandoverStringUtil.isCageExpressCode(info.getContentNo())) {
                cageList.add(info.getContentNo());
            }
        }
        return cageList;
    }

    /**
     * Called after uploadEmpInfo2Scs succeeds; only then does completion go on. On failure the
     * loading dialog closes and nothing else happens.
     */
    @Override
    public void uploadEmpCodeSucc() {
        hideLoadingDialog();
        complete();
    }

    @Override
    public void uploadEmpCodeFail() {
        hideLoadingDialog();
    }

    /**
     * For a cold tray employee the employee info must upload first; complete() then runs from
     * uploadEmpCodeSucc.
     */
    private void completeUnloadVehicle() {
        if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
            uploadEmpInfo2Scs();
        } else {
            complete();
        }
    }

    /**
     * With no load task and a loader type other than "d2" the lock must be closed, which also
     * closes this screen. Otherwise the success screen opens on top. Both use status "3", and the
     * gather record marks it as not a one-key unload.
     */
    private void complete() {
        if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty()
                && !TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            closeLock("3");
        } else {
            omcsUnloadComplete("3");
        }
        gatherOmcsUnload("0");
        unlockView.resetView();
    }

    /**
     * Sorts each item into a type bucket, where an empty status or "0" counts as lost. For every
     * lost item except cages it tells the presenter through scanExpressForUnload with "1", then
     * shows the totals. With an empty list it returns without a dialog and without resetting the
     * slider.
     */
    private void getUnloadVehicleDetail() {
        List<ContentInfo> itemList = mHandoverAdapter.getAllItems();
        if (itemList.isEmpty()) {
            return;
        }
        int packageCount = 0;
        int packageLostCount = 0;
        int waybillCount = 0;
        int waybillLostCount = 0;
        int bagCount = 0;
        int bagLostCount = 0;
        int boxCount = 0;
        int boxLostCount = 0;
        int cageCount = 0;
        int cageLostCount = 0;
        // Example: three packages, one with status "0", give packageCount 2 and packageLostCount
        // 1, and make one presenter call. Types not listed here, such as "4", fall into the
        // waybill bucket.
        for (ContentInfo info : itemList) {
            switch (info.getContentType()) {
                //包裹
                case "1":
                    if (!TextUtils.isEmpty(info.getContentStatus())
                            && !TextUtils.equals(info.getContentStatus(), "0")) {
                        packageCount++;
                    } else {
                        packageLostCount++;
                        getPresenter().scanExpressForUnload(info, "1", "", "");
                    }
                    break;
                //袋子
                case "7":
                    if (!TextUtils.isEmpty(info.getContentStatus())
                            && !TextUtils.equals(info.getContentStatus(), "0")) {
                        bagCount++;
                    } else {
                        bagLostCount++;
                        getPresenter().scanExpressForUnload(info, "1", "", "");
                    }
                    break;
                //笼车
                case "11":
                    if (!TextUtils.isEmpty(info.getContentStatus())
                            && !TextUtils.equals(info.getContentStatus(), "0")) {
                        cageCount++;
                    } else {
                        cageLostCount++;
                    }
                    break;
                //箱子
                case "6":
                    if (!TextUtils.isEmpty(info.getContentStatus())
                            && !TextUtils.equals(info.getContentStatus(), "0")) {
                        boxCount++;
                    } else {
                        boxLostCount++;
                        getPresenter().scanExpressForUnload(info, "1", "", "");
                    }
                    break;
                default:
                    if (!TextUtils.isEmpty(info.getContentStatus())
                            && !TextUtils.equals(info.getContentStatus(), "0")) {
                        waybillCount++;
                    } else {
                        waybillLostCount++;
                        getPresenter().scanExpressForUnload(info, "1", "", "");
                    }
                    break;
            }
        }
        OMCSUnloadVehicleCountBean bean = new OMCSUnloadVehicleCountBean();
        bean.setPackageCount(packageCount);
        bean.setPackageLostCount(packageLostCount);
        bean.setWaybillCount(waybillCount);
        bean.setWaybillLostCount(waybillLostCount);
        bean.setBagCount(bagCount);
        bean.setBagLostCount(bagLostCount);
        bean.setBoxCount(boxCount);
        bean.setBoxLostCount(boxLostCount);
        bean.setCageCount(cageCount);
        bean.setCageLostCount(cageLostCount);
        final OMCSUnloadCountDialog countDialog = new OMCSUnloadCountDialog(this);
        countDialog.setData(bean);
        // A failure to show the dialog is only logged. The slider is reset either way, so the
        // worker can slide again.
        try {
            countDialog.show();
        } catch (Exception e) {
            Log.i(TAG, " getUnloadVehicleDetail :" + e);
        }
        unlockView.resetView();
        countDialog.setOnExhibitionListener(new OMCSUnloadCountDialog.OnExhibitionListener() {
            @Override
            public void onLeftButtonClick() {
                countDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                completeUnloadVehicle();
            }
        });
    }

    /**
     * The time hint uses the planned end time for loader type "d2" and the planned send time
     * otherwise; 0 means not set. Any failure, including a missing task bean, is logged and leaves
     * the hint empty. The title then depends on which of licence and hint are present.
     */
    private void setBarTitle() {
        String vehicleLicence = mVehicleUnloadTaskDtoList.get(0).getVehicleLicenceCN();
        String timeTip = "";
        try {
            if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
                if (mVehicleUnloadTaskDtoList.get(0).getPlanEndTm() != 0) {
                    timeTip = String.format(mContext.getString(R.string.vehicle_end_time),
                            DateUtil.getTime(mVehicleUnloadTaskDtoList.get(0).getPlanEndTm(), DateUtil.getDateFormat7()));
                }
            } else {
                if (mVehicleUnloadTaskDtoList.get(0).getPlanSendTm() != 0) {
                    timeTip = String.format(mContext.getString(R.string.high_speed_depart_time),
                            DateUtil.getTime(mVehicleUnloadTaskDtoList.get(0).getPlanSendTm(), DateUtil.getDateFormat7()));
                }
            }
        } catch (Exception e) {
            Log.e("HandoverTag", "OMCSUnloadVehicleActivity # planLeaveTime parse Time error" + e);
        }
        // With both licence and hint present, the licence goes into the formatted title and the
        // hint is shown in the red colour; with one of them, the plain title is used with that one
        // as subtitle.
        if (mIsUnloadSort) {
            if (TextUtils.isEmpty(vehicleLicence) && TextUtils.isEmpty(timeTip)) {
                setBarTitle(R.string.sort_unload_vehicle_branch_title);
            } else if (!TextUtils.isEmpty(vehicleLicence) && TextUtils.isEmpty(timeTip)) {
                setHandoverTitle(UiUtils.getString(R.string.sort_unload_vehicle_branch_title), vehicleLicence);
            } else if (TextUtils.isEmpty(vehicleLicence) && !TextUtils.isEmpty(timeTip)) {
                setHandoverTitle(UiUtils.getString(R.string.sort_unload_vehicle_branch_title), timeTip, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                setHandoverTitle(String.format(getString(R.string.sort_unload_vehicle_license_title), vehicleLicence), timeTip, UiUtils.getColor(R.color.color_cd3e3a));
            }
        } else {
            if (TextUtils.isEmpty(vehicleLicence) && TextUtils.isEmpty(timeTip)) {
                setBarTitle(R.string.vehicle_task_unload_branch_title);
            } else if (!TextUtils.isEmpty(vehicleLicence) && TextUtils.isEmpty(timeTip)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), vehicleLicence);
            } else if (TextUtils.isEmpty(vehicleLicence) && !TextUtils.isEmpty(timeTip)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), timeTip, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                setHandoverTitle(String.format(getString(R.string.unload_license_title), vehicleLicence), timeTip, UiUtils.getColor(R.color.color_cd3e3a));
            }
        }

    }

    /**
     * Resets the right side of the title bar. With the all-unload switch off, non-sort tasks get a
     * one-key text button unless the user is a cold tray employee, who gets the more icon instead.
     * With the switch on, only cold tray employees see anything, the more icon without the one-key
     * item.
     */
    private void rightTitleTextShow() {
        setRightText("");
        if (!CheckOpenUtils.getInstance().getHandoverAllUnloadSwitch()) {
            if (mIsUnloadSort) {
                mNotShowAllUnload = true;//分拣卸车不显示一键齐卸
            } else {
                mNotShowAllUnload = false;
            }
            if (!ColdtrayEmpUtils.isColdtrayEmpCase()) {
                if (!mIsUnloadSort) {
                    setRightText(UiUtils.getString(R.string.omcs_unload_vehicle_act_all_unload), UiUtils.getColor(R.color.Color_P), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The high-load warning comes before the usual confirmation only when
                            // the task is flagged "Y" and the high-risk switch is on.
                            if (OMCSVehicleTaskCache.getmOmcsTaskBean() != null
                                    && "Y".equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getUnloadWarning())
                                    && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
                                unloadWarning();
                            } else {
                                showConfirmDialog();
                            }
                        }
                    });
                }
            } else {
                setRightMoreIcon();
            }
        } else {
            mNotShowAllUnload = true;
            if (!ColdtrayEmpUtils.isColdtrayEmpCase()) {
                setRightVisibility(View.GONE);
            } else {
                setRightMoreIcon();
            }
        }
    }

    /**
     * Opens a popup under the right icon that holds the one-key item and, for cold tray employees,
     * the employee-management item. The screen is dimmed while it is open.
     */
    private void setRightMoreIcon() {
        setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ImageView ivRight = getRightIcon();
                final View contentView = View.inflate(OMCSUnloadVehicleActivity.this, R.layout.advance_pop_build_unit, null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Example: on a 1080 px wide screen the popup is 360 px wide and the x offset is
                // 540 - 180 = 360.
                final PopupWindow mPopBuildUnit = new PopupWindow(contentView, metrics.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                final TextView tvAlter = contentView.findViewById(R.id.tv_pop_alter);
                TextView tvColdtaryEmp = contentView.findViewById(R.id.tv_coldtary_emp);
                tvAlter.setText(UiUtils.getString(R.string.omcs_unload_vehicle_act_all_unload));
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
                int xOffset = metrics.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
                int yOffset = 0;
                // The overload with a gravity argument is only available from KitKat, so older
                // devices use the three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mPopBuildUnit.showAsDropDown(ivRight, xOffset, yOffset, 8);
                } else {
                    mPopBuildUnit.showAsDropDown(ivRight, xOffset, yOffset);
                }
                if (!mNotShowAllUnload) {
                    tvAlter.setVisibility(View.VISIBLE);
                } else {
                    tvAlter.setVisibility(View.GONE);
                }
                if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                    tvColdtaryEmp.setVisibility(View.VISIBLE);
                }
                tvColdtaryEmp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopBuildUnit.dismiss();
                        // Sets task type 2 before opening the employee screen; uploadEmpInfo2Scs
                        // sends the same 2.
                        ColdtrayEmpUtils.setTaskType(2);
                        ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null);
                    }
                });
                tvAlter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopBuildUnit.dismiss();
                        if (OMCSVehicleTaskCache.getmOmcsTaskBean() != null
                                && "Y".equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getUnloadWarning())
                                && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
                            unloadWarning();
                        } else {
                            showConfirmDialog();
                        }
                    }
                });
            }
        });
    }

    /** 设置添加屏幕的背景透明度
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window. The popup's dismiss listener sets it back to 1,
        // so every call with a lower value must be paired with a dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Collects each task code, then its offline work id if that id is not already in the list;
     * task codes themselves are not deduplicated. Example: T1 and T2, both with offline id W1,
     * give [T1, W1, T2].
     */
    private List<String> getTaskList() {
        List<String> taskList = new ArrayList<>();
        if (mVehicleUnloadTaskDtoList != null && !mVehicleUnloadTaskDtoList.isEmpty()) {
            for (OMCSVehicleUnloadTaskDto task : mVehicleUnloadTaskDtoList) {
                taskList.add(task.getTaskCode());
                if (StringUtil.isNotBlank(task.getOfflineWorkId()) && !taskList.contains(task.getOfflineWorkId())) {
                    taskList.add(task.getOfflineWorkId());
                }
            }
        }
        return taskList;
    }

    /**
     * Gives one entry per task code, one for an offline id that differs from that task's code,
     * and, with the multi-vehicle switch on, one per extra vehicle number. Duplicates are removed
     * only within a single task, through tempTaskList, so the same vehicle under two tasks appears
     * twice.
     */
    private List<UnloadTaskInfo> getTaskAndSrcCodeList() {
        List<UnloadTaskInfo> taskInfos = new ArrayList<>();
        List<String> tempTaskList;
        if (mVehicleUnloadTaskDtoList != null && !mVehicleUnloadTaskDtoList.isEmpty()) {
            for (OMCSVehicleUnloadTaskDto task : mVehicleUnloadTaskDtoList) {
                tempTaskList = new ArrayList<>();
                UnloadTaskInfo taskInfo = new UnloadTaskInfo();
                taskInfo.setSrcDeptCode(task.getSrcDeptCode());
                taskInfo.setVehicleCode(task.getTaskCode());
                taskInfos.add(taskInfo);
                tempTaskList.add(task.getTaskCode());

                if (StringUtil.isNotBlank(task.getOfflineWorkId()) && !TextUtils.equals(task.getTaskCode(), task.getOfflineWorkId())) {
                    UnloadTaskInfo offlineWorkTaskInfo = new UnloadTaskInfo();
                    offlineWorkTaskInfo.setSrcDeptCode(task.getSrcDeptCode());
                    offlineWorkTaskInfo.setVehicleCode(task.getOfflineWorkId());
                    taskInfos.add(offlineWorkTaskInfo);
                    tempTaskList.add(task.getOfflineWorkId());
                }
                if (CheckOpenUtils.getInstance().getUnloadWithMoreVehicleSwitch()
                        && task.getVehicleNumbers() != null && !task.getVehicleNumbers().isEmpty()) {
                    for (String vehicleNo : task.getVehicleNumbers()) {
                        if (!tempTaskList.contains(vehicleNo)) {
                            UnloadTaskInfo vehicleInfo = new UnloadTaskInfo();
                            vehicleInfo.setSrcDeptCode(task.getSrcDeptCode());
                            vehicleInfo.setVehicleCode(vehicleNo);
                            taskInfos.add(vehicleInfo);
                            tempTaskList.add(vehicleNo);
                        }
                    }
                }
            }
        }
        return taskInfos;
    }

    /**
     * Only one warning is built at a time. The load rate is formatted as a locale percent with at
     * least one decimal, so 0.853 shows as about 85.3%. A null rate or a formatting error leaves
     * the text empty. Going on from the warning opens the one-key confirmation with feedback.
     */
    public void unloadWarning() {
        if (mOmcsUnloadWarningDlg == null || !mOmcsUnloadWarningDlg.isShowing()) {
            Double loadrate = OMCSVehicleTaskCache.getmOmcsTaskBean().getLoadRate();
            String formatPercent = "";
            if (loadrate != null) {
                try {
                    NumberFormat percent = NumberFormat.getPercentInstance();
                    percent.setMinimumFractionDigits(1);
                    formatPercent = percent.format(loadrate);
                } catch (Exception e) {
                    Log.e("HandoverTag", "OMCSUnloadVehicleActivity loadrate exception: " + e);
                }
            }
            mOmcsUnloadWarningDlg = new TwoButtonDialog(OMCSUnloadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    showOneKeyDlgWithFeedback("4");
                }
            }, String.format(getString(R.string.omcs_unload_onekey_warning), formatPercent), true);
        }
    }

    /**
     * Sends every task code, including offline ids and extra vehicles, to the presenter; the
     * result comes back through onUploadUnloadFvp31Result.
     */
    private void upload31ForOnekey() {
        getPresenter().uploadUnloadFvp31(getTaskList(), getTaskAndSrcCodeList(), mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
    }

    /**
     * Shows a loading dialog that uploadEmpCodeSucc or uploadEmpCodeFail closes. The 2 matches the
     * task type set before opening the cold tray employee screen.
     */
    private void uploadEmpInfo2Scs() {
        if (mVehicleUnloadTaskDtoList == null || mVehicleUnloadTaskDtoList.isEmpty()) {
            Log.i(TAG, "uploadEmpInfo2Scs: mVehicleUnloadTaskDtoList is empty");
            return;
        }

        ArrayList<String> taskCodeList = new ArrayList<>();
        for (OMCSVehicleUnloadTaskDto task : mVehicleUnloadTaskDtoList) {
            taskCodeList.add(task.getTaskCode());
        }
        showLoadingDialog();
        getPresenter().uploadEmpInfo2Scs(mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr(), 2, taskCodeList);
    }


    private void showConfirmDialog() {
        showOneKeyUnloadDialog("4");
    }

    private void gotoCustomerBoxActivity() {
        Intent customerBoxIntent = new Intent(this, CustomerBoxProcessActivity.class);
        customerBoxIntent.putExtra("unloadVehicleBoxType", "OMCS");
        startActivityForResult(customerBoxIntent, 0xA);
    }


    /**
     * Used after a successful one-key upload. Load tasks or loader type "d2" lead to the success
     * screen, and everything else closes the lock. A missing task bean only adds a warning toast
     * before the lock is closed.
     */
    public void omcsUnload(String taskStatus) {
        if (!OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty()) {
            omcsUnloadComplete(taskStatus);
        } else if (OMCSVehicleTaskCache.getmOmcsTaskBean() != null
                && TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            omcsUnloadComplete(taskStatus);
        } else {
            if (OMCSVehicleTaskCache.getmOmcsTaskBean() == null) {
                ToastUtil.showToast(R.string.handover_data_miss_tips);
            }
            closeLock(taskStatus);
        }
    }

    /**
     * Opens the success screen without closing this one. mCurrentTime is 0 unless a one-key upload
     * succeeded earlier in this screen.
     */
    private void omcsUnloadComplete(String taskStatus) {
        Intent taskScanIntent = new Intent(OMCSUnloadVehicleActivity.this, OMCSUnloadSuccessActivity.class);
        taskScanIntent.putExtra("omcs_unload_task_status", taskStatus);
        taskScanIntent.putExtra("omcs_unload_task_time", mCurrentTime);
        startActivity(taskScanIntent);
    }

    /**
     * Only the confirm button (index 1) with a non-empty status starts the upload.
     */
    private void showOneKeyUnloadDialog(final String taskStatus) {
        String message = UiUtils.getString(R.string.vehicle_unload_act_confirm_all_upload);
        oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1 && !TextUtils.isEmpty(taskStatus)) {
                    upload31ForOnekey();
                }
            }
        }, null, message);
    }

    /**
     * Counts packages (types 1, 2, 3 and 10) and waybills (types 4, 8 and 9) over every cached
     * task, skipping all other types. On confirm it uploads and, if the unlock-detail switch is
     * on, reports "N" with no cause and zero real counts. Example: contents of types 1, 1 and 4
     * give 2 packages and 1 waybill.
     */
    private void showOneKeyDlgWithFeedback(final String taskStatus) {
        int packageCount = 0;
        int waybillCount = 0;
        List<OMCSVehicleUnloadTaskDto> omcsList = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        for (OMCSVehicleUnloadTaskDto info : omcsList) {
            if (info != null && info.getContentInfos() != null && !info.getContentInfos().isEmpty()) {
                for (ContentInfo contentInfo : info.getContentInfos()) {
                    switch (contentInfo.getContentType()) {
                        case "1":
                        case "2":
                        case "3":
                        case "10":
                            packageCount++;
                            break;
                        case "4":
                        case "8":
                        case "9":
                            waybillCount++;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        String message = UiUtils.getString(R.string.vehicle_unload_act_confirm_all_upload);
        final int finalWaybillCount = waybillCount;
        final int finalPackageCount = packageCount;
        oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1 && !TextUtils.isEmpty(taskStatus)) {
                    upload31ForOnekey();
                    if (CheckOpenUtils.getInstance().getOmcsUnloadUnlockDetailSwitch()) {
                        getPresenter().feedbackTaskInfo(mVehicleUnloadTaskDtoList.get(0), "N", "",
                                OMCSTaskUtils.getAllUnloadVehicleNos(mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr()),
                                finalWaybillCount, finalPackageCount, 0, 0);
                    }
                }
            }
        }, null, message);
    }

    /**
     * Fills the completion upload bean with operate type "6", every task code and the one-key
     * time. It then fills the lock bean: a known MAC goes straight to the lock screen with a copy
     * of the lock info, and no MAC starts a Bluetooth scan first. The success screen is named as
     * the next step both times.
     */
    private void closeLock(String taskStatus) {
        List<String> taskCodeList = new ArrayList<>();
        OMCSCompleteUploadBean bean = new OMCSCompleteUploadBean();
        OMCSVehicleUnloadTaskDto info = mVehicleUnloadTaskDtoList.get(0);
        bean.setRequireId(info.getRequireId());
        bean.setManagerModel(info.getManagerModel());
        bean.setOrgCode(info.getOrgCode());
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        bean.setVehicleLicenceCN(info.getVehicleLicenceCN());
        bean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
        bean.setOperateType("6");
        bean.setTaskStatus(taskStatus);
        for (int i = 0; i < mVehicleUnloadTaskDtoList.size(); i++) {
            taskCodeList.add(mVehicleUnloadTaskDtoList.get(i).getTaskCode());
        }
        bean.setTaskCodeList(taskCodeList);
        bean.setUnloadOneKeyTime(mCurrentTime);
        LockInfo lockInfo = OMCSVehicleTaskCache.getLockInfo();
        OpenLockBean openLockBean = new OpenLockBean();
        Log.i("HandoverTag", "OMCSUnloadVehicleActivity:lock's mac is " + lockInfo.getMac() + " when close the lock");
        if (StringUtil.isNotBlank(lockInfo.getMac())) {
            openLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            LockInfo lockInfo1 = new LockInfo();
            lockInfo1.setMac(lockInfo.getMac());
            lockInfo1.setLockCode(lockInfo.getLockCode());
            openLockBean.setLockInfo(lockInfo1);
            openLockBean.setBlutoothResult(lockInfo.getMac());
        } else {
            openLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
        }
        openLockBean.setBlutoothOpenOrClose("btlocker_close_true");
        openLockBean.setCloseLockStartAction("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");
        openLockBean.setCloseLockContinueConnectAction("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");
        openLockBean.setCityCode(UserInfo.getCityCode());
        openLockBean.setOrgCode(UserInfo.getOrgCode());
        openLockBean.setOperateEmpCode(UserInfo.getEmpCode());
        openLockBean.setOmcsUploadBean(bean);
        openLockBean.setOmcsUpload("2");
        openLockBean.setBtLockType("btLock_Type_handover_omcs");
        // The bean is handed over through a static holder, not the intent, so the lock flow reads
        // it after this screen has been finished.
        OpenLockBean.mHolder = openLockBean;
        Intent taskScanIntent = new Intent(this, OMCSUnloadSuccessActivity.class);
        taskScanIntent.putExtra("omcs_unload_task_status", taskStatus);
        startActivity(taskScanIntent);
        finish();
    }

    /**
     * Called by the presenter after each scan or list load. It plays the dynamic-area sound, shows
     * or hides the limit-type row, updates the title action and sort panel, and refreshes the
     * slider and the list.
     */
    @Override
    public void updateListUi(List<ContentInfo> contentInfos, AoiBean aoiBean, boolean isOffList,
            RlsWaybillBean mRlsWaybillBean, ColdSortInfoAppResp coldSortInfo) {
        if (aoiBean != null && aoiBean.getDynamicFlag() == 1) {
            SoundManager.playSoundByMedia(R.raw.dynamic_voice, true);
        }

        // The limit row appears only when the waybill lookup returned a limit type code and the
        // first list item is a waybill number.
        boolean isShowLimitType = mRlsWaybillBean != null && mRlsWaybillBean.getNumberBean() != null
                && !TextUtils.isEmpty(mRlsWaybillBean.getNumberBean().getLimitTypeCode()) && contentInfos != null
                && WayBillUtils.isWaybillNo(contentInfos.get(0).getContentNo());

        if (isShowLimitType) {
            mLimitTypeCodeLinear.setVisibility(View.VISIBLE);
            mCurrentTypeCodeContent.setText(mRlsWaybillBean.getNumberBean().getLimitTypeCode());
            mIsShowLimit = true;
        } else {
            mLimitTypeCodeLinear.setVisibility(View.GONE);
            mIsShowLimit = false;
        }

        // Outside sort mode the one-key action survives only while nothing on-list has been
        // counted in check-list mode and the current result is off-list. Otherwise it is removed,
        // along with the popup's one-key item through mNotShowAllUnload.
        if (!mIsUnloadSort) {
            if (countScaned <= 0 && mIsNeedCheckCodeList && isOffList) {
                rightTitleTextShow();
            } else {
                rightTitleTextShow();
                mNotShowAllUnload = true;
                if (!ColdtrayEmpUtils.isColdtrayEmpCase()) {
                    setRightVisibility(View.GONE);
                }
            }
        } else if (mIsColdSortUnload) {
            showSortInfoByCold(isOffList, coldSortInfo);
        } else {
            showSortInfoByAoi(contentInfos, isOffList, aoiBean, mRlsWaybillBean);
        }

        // In check-list mode the slider reads scanned over total, for example 3 of 10. It stays
        // disabled at a count of zero or less even when items exist. In other modes it shows the
        // list size and is disabled only when the list is empty.
        int size = contentInfos == null ? 0 : contentInfos.size();
        unlockView.setSlidEnable(true);
        if (mIsNeedCheckCodeList) {
            if (!isOffList) {
                countScaned++;
            }
            if (countScaned <= 0) {
                unlockView.setSlidEnable(false);
            }
            unlockView.setSlidText(String.format(getString(R.string.omcs_unload_confirm_count),
                    String.valueOf(countScaned), String.valueOf(size)));
        } else {
            unlockView.setSlidText(String.format(unlockFormatStr, String.valueOf(size)));
            unlockView.setSlidEnable(size == 0 ? false : true);
        }
        mHandoverAdapter.replaceList(contentInfos);
    }

    /**
     * The panel is made visible only for on-list results, but the labels are always overwritten. A
     * null response shows the empty text. Delivery transfers show the forward number only when the
     * appointment is not "N" and a distribution start is present.
     */
    private void showSortInfoByCold(boolean isOffList, ColdSortInfoAppResp coldSortInfo) {
        if (!isOffList) {
            rlSortInfo.setVisibility(View.VISIBLE);
        }
        mCurrentTypeCodeContent.setVisibility(View.GONE);
        if (coldSortInfo == null) {
            tvGridSort.setText("");
            tvDestArea.setText("");
            tvGridNumber.setText(getString(R.string.cold_sort_unload_empty));
            tvGridEmp.setText("");
        } else {
            tvGridSort.setText(getNoBankString(coldSortInfo.getReceiverWebsiteCode()));
            tvDestArea.setText(getNoBankString(coldSortInfo.getReceiverUnitAreaCode()));
            if (TextUtils.equals(coldSortInfo.getTransferType(), "DISTRUBUTION")) {
                tvGridNumber.setText(getString(R.string.cold_sort_unload_delivery));
                if (TextUtils.equals(coldSortInfo.getAppointment(), "N")) {
                    tvGridEmp.setText(getString(R.string.cold_sort_unload_no_forward));
                } else if (TextUtils.isEmpty(coldSortInfo.getRequireDistributionStart())) {
                    tvGridEmp.setText(getString(R.string.cold_sort_unload_no_forward));
                } else {
                    String forwardNum = String.format(getString(R.string.cold_sort_unload_forward), coldSortInfo.getRequireDistributionStart());
                    tvGridEmp.setText(forwardNum);
                }
            } else {
                tvGridNumber.setText(getString(R.string.cold_sort_unload_empty));
                tvGridEmp.setText("");
            }
            // The limit row is reused for the special warehousing label by changing its title
            // text.
            if (TextUtils.equals(coldSortInfo.getIsSpecialWarehousing(), "Y")) {
                mLimitTypeCodeLinear.setVisibility(View.VISIBLE);
                tvTypeTitle.setText(getString(R.string.cold_sort_unload_special));
            } else {
                mLimitTypeCodeLinear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns null or empty into "" so the labels never show a literal null.
     */
    private String getNoBankString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    private TextView tvCorrectAoiArea;

    /**
     * Large-piece sorting shows the sort user number and team plus cell. Other results show area
     * code and employee. Each result re-enables the mark button, and mark and correction appear
     * only when the last input was a waybill number, correction also needing its position switch.
     */
    private void showSortInfoByAoi(final List<ContentInfo> expressList, boolean isOffList,
            AoiBean aoiBean, final RlsWaybillBean mRlsWaybillBean) {
        if (!isOffList) {
            rlSortInfo.setVisibility(View.VISIBLE);
        }
        imTip.setVisibility(View.VISIBLE);
        if (aoiBean == null) {
            tvGridNumber.setText(getString(R.string.sort_unload_empty));
            tvGridEmp.setText(getString(R.string.sort_unload_empty));
            mAoiEmpCode = null;
        } else {
            if (SortUtils.isLargePieceSort(aoiBean)) {
                tvGridNumber.setText(aoiBean.getSortUserNo());
                String teamAndCell = String.format("%s%s",
                        aoiBean.getTeamCode() == null ? "" : aoiBean.getTeamCode(),
                        aoiBean.getCellNo() == null ? "" : aoiBean.getCellNo());
                tvGridEmp.setText(teamAndCell);
            } else {
                tvGridNumber.setText(aoiBean.getAreaCode());
                tvGridEmp.setText(aoiBean.getEmpCode());
            }
            mAoiEmpCode = aoiBean.getEmpCodeOnly();
        }
        setMarkTextViewStatus(true);
        final AoiBean finalAoiBean = aoiBean;
        if (WayBillUtils.isWaybillNo(mInputExpressCode)) {
            mIsShowSortProcess = true;
            mTvOmcsUnloadMark.setVisibility(View.VISIBLE);
            if (PositionControl.isSwitchEntry("SORT_UNLOAD_ADDRESS_CORRECTION", false)) {
                tvCorrectAoiArea.setVisibility(View.VISIBLE);
            } else {
                tvCorrectAoiArea.setVisibility(View.GONE);
            }
        } else {
            mIsShowSortProcess = false;
            mTvOmcsUnloadMark.setVisibility(View.GONE);
            tvCorrectAoiArea.setVisibility(View.GONE);
        }
        // An intercepted first item cannot be marked and only gets a warning. Otherwise a GIS
        // correction bean is built: cell type 1 sends the sort user number and cell number, other
        // types send the employee code and area code. Without an AOI, only the first item's number
        // is sent.
        mTvOmcsUnloadMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拦截件不允许标记，仅给出提示
                if (!expressList.isEmpty() && TextUtils.equals(expressList.get(0).getInterceptTag(), "1")) {
                    if (mRlsWaybillBean != null && StockUpInterceptUtils.getStockUpInterceptInfo(mRlsWaybillBean.getIntercepts()) != null) {
                        StockUpInterceptUtils.showBigToastAndVoice(mContext);
                    } else {
                        ToastUtil.showToast(getString(R.string.handover_commit));
                    }
                    return;
                }

                showLoadingTitle();
                ArrayList<VehicleUnloadWaybillInfo> waybillList = new ArrayList<>();
                VehicleUnloadGisCorrectBean gisCorrectBean = new VehicleUnloadGisCorrectBean();
                VehicleUnloadWaybillInfo info = new VehicleUnloadWaybillInfo();
                if (finalAoiBean != null) {
                    info.setOldTeam(finalAoiBean.getEmpCode());
                    info.setWaybillNo(finalAoiBean.getWaybillNo());
                    gisCorrectBean.setWaybillNo(finalAoiBean.getWaybillNo());
                    if (finalAoiBean.getCellType() == 1) {
                        gisCorrectBean.setSortDestCode(finalAoiBean.getSortUserNo());
                        gisCorrectBean.setCellNo(finalAoiBean.getCellNo());
                    } else {
                        gisCorrectBean.setSortDestCode(finalAoiBean.getEmpCodeOnly());
                        gisCorrectBean.setCellNo(finalAoiBean.getAreaCode());
                    }
                    gisCorrectBean.setAoiAreaId(finalAoiBean.getAoiAreaId());
                    gisCorrectBean.setCellType(finalAoiBean.getCellType());
                    gisCorrectBean.setTeamCode(finalAoiBean.getTeamCode());
                } else {
                    if (expressList != null) {
                        info.setWaybillNo(expressList.get(0).getContentNo());
                    }
                }
                waybillList.add(info);
                gisCorrectBean.setSortPlan(UiUtils.getString(R.string.sort_unload_grid_title));
                gisCorrectBean.setWaybillInfos(waybillList);
                gisCorrectBean.setTeam("");
                getPresenter().vehicleUnloadUploadGisInfo(gisCorrectBean);
            }
        });
    }

    @Override
    public void setMarkTextViewStatus(boolean success) {
        mTvOmcsUnloadMark.setEnabled(success);
        if (!success) {
            mTvOmcsUnloadMark.setText(getString(R.string.sort_unload_marked));
            mTvOmcsUnloadMark.setTextColor(getResources().getColor(R.color.Color_999999));
        } else {
            mTvOmcsUnloadMark.setText(getString(R.string.sort_unload_grid_please_mark));
            mTvOmcsUnloadMark.setTextColor(getResources().getColor(R.color.Color_P));
        }
    }

    @Override
    public void setScanCount(int size) {
        countScaned = size;
    }

    @Override
    public void queryUnloadExpressResult(int realWayBillCount, int realPkgCount, BaseException ex) {
        int waybillCount = 0;
        int packageCount = 0;
        List<OMCSVehicleUnloadTaskDto> omcsList = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        for (OMCSVehicleUnloadTaskDto info : omcsList) {
            if (info != null && info.getContentInfos() != null && !info.getContentInfos().isEmpty()) {
                for (ContentInfo contentInfo : info.getContentInfos()) {
                    switch (contentInfo.getContentType()) {
                        case "1":
                        case "2":
                        case "3":
                        case "10":
                            packageCount++;
                            break;
                        case "4":
                        case "8":
                        case "9":
                            waybillCount++;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        final SingleCheckDialog singleCheckDialog = new SingleCheckDialog(this);
        singleCheckDialog.show();
        int textSize = (int) getResources().getDimension(R.dimen.x17);
        singleCheckDialog.setTitleFormat(String.format(getString(R.string.omcs_unload_unlock_choose_title),
                String.valueOf(waybillCount), String.valueOf(packageCount),
                String.valueOf(realWayBillCount), String.valueOf(realPkgCount)), textSize);
        singleCheckDialog.setNoticeMsg("");
        singleCheckDialog.setLine1Visible(true);
        final List<String> causeList = Arrays.asList(getResources().getStringArray(R.array.omcs_unload_unlock_choose_content));
        singleCheckDialog.setRgGroupContent(causeList);
        singleCheckDialog.setRadioGroupDefaultCheck(0);
        final int finalWaybillCount = waybillCount;
        final int finalPackageCount = packageCount;
        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                singleCheckDialog.dismiss();
                unlockView.resetView();
            }

            @Override
            public void onRightButtonClick(int position) {
                getPresenter().feedbackTaskInfo(mVehicleUnloadTaskDtoList.get(0), "Y", causeList.get(position),
                        OMCSTaskUtils.getAllUnloadVehicleNos(mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr()),
                        finalWaybillCount, finalPackageCount, realWayBillCount, realPkgCount);
                completeUnloadVehicle();
                singleCheckDialog.dismiss();
                unlockView.resetView();
            }
        });
    }

    @Override
    public void oneKeyUnloadSuccess() {
        omcsUnloadComplete("4");
    }

    @Override
    public void showProgress(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsRequesting = true;
                showHandoverLoadingTitle(message);
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsRequesting = false;
                cancelHandoverLoadingTitle();
            }
        });
    }

    @Override
    public void showDeleteDialog(final ContentInfo contentInfo) {
        String message = "";
        if (contentInfo.contentType.equals("1")) {
            message = String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("4")) {
            message = String.format(getString(R.string.omcs_unload_vehicle_act_delete_waybill_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("7")) {
            message = String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("6")) {
            message = String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), contentInfo.getContentNo());
        } else if (contentInfo.contentType.equals("11")) {
            message = String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), contentInfo.getContentNo());
            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                message = message.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_jbox));
            } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                message = message.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_tbag));
            }
        }

        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        getPresenter().onDeleteTaskLoadListByExpress(contentInfo);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), message, false);
        }
    }

    @Override
    public void onShowExpressAddTip(final String expressNo, final ContentInfo contentInfo, final OMCSVehicleUnloadTaskDto omcsUnloadBean, boolean isOffList, final String packageNo) {
        String message = "";
        if (contentInfo.contentType.equals("1")) {
            if (isOffList) {
                message = getString(R.string.omcs_unload_package_off_list_ex);
            } else {
                if (CheckOpenUtils.getInstance().getNotOpenBagSwitch()) {
                    message = getString(R.string.omcs_unload_package_off_list);
                } else {
                    contentInfo.setContentStatus("2");
                    if (WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
                        // A package number with no parent package number is uploaded at once;
                        // otherwise the parent waybill's release data is queried first.
                        if (TextUtils.isEmpty(packageNo)){
                            getPresenter().uploadUnloadExpress("1", contentInfo,false);
                        } else {
                            getPresenter().onQueryWaybillRls(packageNo, contentInfo, omcsUnloadBean);
                        }
                    } else {
                        getPresenter().processScanResult(expressNo, contentInfo, omcsUnloadBean);
                    }

                    return;
                }
            }
        } else if (contentInfo.contentType.equals("4")) {
            message = getString(R.string.omcs_unload_waybill_off_list);
        } else if (contentInfo.contentType.equals("7")) {
            message = getString(R.string.omcs_unload_bag_off_list);
        } else if (contentInfo.contentType.equals("6")) {
            message = getString(R.string.omcs_unload_box_off_list);
        }  else if (contentInfo.contentType.equals("11")) {
            message = getString(R.string.omcs_unload_cage_off_list);
        }

        // If a prompt is already open, this tip is dropped with no beep.
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        contentInfo.setContentStatus("2");
                        if (WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
                            if (TextUtils.isEmpty(packageNo)){
                                getPresenter().uploadUnloadExpress("1", contentInfo,false);
                            } else {
                                getPresenter().onQueryWaybillRls(packageNo, contentInfo, omcsUnloadBean);
                            }
                        } else {
                            getPresenter().processScanResult(expressNo, contentInfo, omcsUnloadBean);
                        }
                    } else {
                        // Cancelling clears the request flag and loading title that the presenter
                        // set, which lets scanning resume.
                        cancelProgress();
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), message, false);
        }
    }

    @Override
    public void showNotOpenDialog(String contentNo, ContentInfo contentInfo) {
        if (mNotOpenDialog == null || !mNotOpenDialog.isShowing()) {
            mNotOpenDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    mNotOpenDialog.dismiss();
                }
            }, getString(R.string.vehicle_unload_act_warm_hint),
            String.format(getString(R.string.handover_unload_task_bag_not_open), contentInfo.getContentNo()), true);
        }
    }

    @Override
    public void showNeedOpenDialog(final ContentInfo contentInfo) {
        if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
            mNotOpenDialog.dismiss();
        }
        mNotOpenDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
            }
        }, getString(R.string.vehicle_unload_act_warm_hint),
                String.format(getString(R.string.sort_unload_open_package), contentInfo.contentNo), true, getString(R.string.change_vehicle_i_know));
    }

    @Override
    public void resultDeleteScanExpress(List<ContentInfo> contentInfos) {
        if (mIsUnloadSort) {
            rlSortInfo.setVisibility(View.GONE);
        }
        if (contentInfos == null || contentInfos.isEmpty()) {
            unlockView.setSlidEnable(false);
        }
        if (mIsNeedCheckCodeList) {
            countScaned -= 1;
            if (countScaned <= 0) {
                rightTitleTextShow();
                unlockView.setSlidEnable(false);
            }
            unlockView.setSlidText(String.format(getString(R.string.omcs_unload_confirm_count),
                    String.valueOf(countScaned), String.valueOf(contentInfos != null ? contentInfos.size() : 0)));
        } else {
            unlockView.setSlidText(String.format(getString(R.string.omcs_unload_vehicle_act_unload_complete), String.valueOf(contentInfos != null ? contentInfos.size() : 0)));
        }
        mHandoverAdapter.replaceList(contentInfos);
    }

    /**
     * 0 until a one-key upload succeeds; then it is sent both as the success-screen time and as
     * the one-key time in the lock bean.
     */
    private long mCurrentTime;

    @Override
    public void onUploadUnloadFvp31Result(boolean isSuccess) {
        if (isSuccess) {
            mCurrentTime = System.currentTimeMillis();
            Log.i(TAG, " mCurrentTime: " + mCurrentTime + " Format: " + DateUtil.getCurrentTime(mCurrentTime));
            omcsUnload("4");
            gatherOmcsUnload("1");
        } else {
            ToastUtil.showToast(getString(R.string.omcs_upload_one_key_fail));
        }
    }

    @Override
    protected void discernFailure(int retCode) {
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        if (!mVehicleUnloadTaskDtoList.isEmpty()) {
                            BackGatherUtil.backGather("2", mVehicleUnloadTaskDtoList.get(0).getVehicleLicenceCN(), SF_NAME);
                        }
                        finish();
                    }
                }
            }, getString(R.string.handover_exit_hint));
        }
    }

    /**
     * Counts only status "0"; an empty status, which getUnloadVehicleDetail counts as lost, is not
     * counted here.
     */
    private int getMissPakageNum() {
        List<ContentInfo> itemList = mHandoverAdapter.getAllItems();
        int missingPackageNum = 0;
        if (itemList == null) {
            return missingPackageNum;
        }
        for (ContentInfo info : itemList) {
            if ("0".equals(info.getContentStatus())) {
                missingPackageNum++;
            }
        }
        return missingPackageNum;
    }

    /**
     * Status "2" is what an accepted off-list confirmation writes, so this counts the added items.
     */
    private int getAdditionPakageNum() {
        List<ContentInfo> itemList = mHandoverAdapter.getAllItems();
        int additionPackageNum = 0;
        if (itemList == null) {
            return additionPackageNum;
        }
        for (ContentInfo info : itemList) {
            if ("2".equals(info.getContentStatus())) {
                additionPackageNum++;
            }
        }
        return additionPackageNum;
    }

    private List<String> getRequireId() {
        List<String> requireIdList = new ArrayList<>();
        for (OMCSVehicleUnloadTaskDto taskDto : mVehicleUnloadTaskDtoList) {
            requireIdList.add(taskDto.getRequireId());
        }
        return requireIdList;
    }

    /**
     * Sends one unload record with all task requireIds joined by commas, the total item count and
     * the missing and added counts. allDownload is "0" for slide completion and "1" for one-key.
     */
    private void gatherOmcsUnload(String allDownload) {
        HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
        handoverGatherInfo.setCar_label("");
        handoverGatherInfo.setDemand_id(StringUtil.splitJoint(getRequireId(), ","));
        handoverGatherInfo.setTask_id("");
        handoverGatherInfo.setPackage_num(String.valueOf(mHandoverAdapter.getAllItems().size()));
        handoverGatherInfo.setMiss_package(String.valueOf(getMissPakageNum()));
        handoverGatherInfo.setAdditional_package(String.valueOf(getAdditionPakageNum()));
        handoverGatherInfo.setLocation_status(locationStatus);
        handoverGatherInfo.setAll_download(allDownload);
        handoverGatherInfo.setResult("");
        handoverGatherInfo.setError_code("");
        handoverGatherInfo.setStart_time(startTime);
        handoverGatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        HandoverGatherUtils.getInstance().onHandoverVehicleUnload(handoverGatherInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0xA) {
            mVehicleUnloadTaskDtoList = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
            if (!mVehicleUnloadTaskDtoList.isEmpty()) {
                getPresenter().acquireUploadLoadExpress(mVehicleUnloadTaskDtoList.get(0).getRequireId(), mVehicleUnloadTaskDtoList.get(0).getNotZoneAddr());
            }
        }
    }

    @Override
    public void onCheckWaybillDeptCode(boolean isInterception, final ContentInfo info, final OMCSVehicleUnloadTaskDto omcsUnloadBean, final RlsWaybillBean rlsWaybillBean) {
        if (isInterception) {
            if (mNotOpenDialog != null && mNotOpenDialog.isShowing()) {
                mNotOpenDialog.dismiss();
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mNotOpenDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        showProgress("");
                        getPresenter().processInterceptForSort(info, omcsUnloadBean);
                    } else {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 16, 60);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.vehicle_omcs_sort_unload), false,
                    getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_aoi_correct_hint) {
            if (mHandoverAdapter.getAllItems() == null || mHandoverAdapter.getAllItems().isEmpty()) {
                return;
            }

            if (TextUtils.equals(mHandoverAdapter.getAllItems().get(0).getInterceptTag(), "1")) {
                ToastUtil.showToast(getString(R.string.handover_commit));
                return;
            }

            if (HandoverStringUtil.isCageExpressCode(mHandoverAdapter.getAllItems().get(0).getContentNo())) {
                ToastUtil.showToast(R.string.disarrow_sort_correct_cage);
                return;
            }
            HandoverUtils.startSortCorrectAct(this, mAoiEmpCode, mHandoverAdapter.getAllItems().get(0).getContentNo());
        } else if (view.getId() == R.id.imTip && mIsUnloadSort && !mIsColdSortUnload) {
            if (mIsShowLongList) {
                mIsShowLongList = false;
                if (mIsShowLimit) {
                    mLimitTypeCodeLinear.setVisibility(View.VISIBLE);
                }
                if (mIsShowSortProcess) {
                    sortProcess.setVisibility(View.VISIBLE);
                }
                tvGridEmp.setVisibility(View.VISIBLE);
                imTip.setImageDrawable(getResources().getDrawable(R.mipmap.ic_list_arrow_up));
            } else {
                mIsShowLongList = true;
                mLimitTypeCodeLinear.setVisibility(View.GONE);
                sortProcess.setVisibility(View.GONE);
                tvGridEmp.setVisibility(View.GONE);
                imTip.setImageDrawable(getResources().getDrawable(R.mipmap.ic_list_arrow_down));
            }
        }
    }
}
