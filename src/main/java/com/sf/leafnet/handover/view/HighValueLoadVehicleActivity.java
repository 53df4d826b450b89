/*
 * Runs a load screen where an operator scans items onto one or more cached vehicle load tasks and
 * then submits them together. onRequestData reads the tasks from OMCSVehicleTaskCache, builds the
 * left destination rows (mListData) and a map from task code to loaded items (mScanExpressMap),
 * then asks the presenter for items already recorded. Each code goes from discernSuccess or the
 * keyboard through handleExpressCode and checkInput to a presenter query. The presenter answers
 * through the view callbacks here, which show intercept, cage ID and RFID dialogs and end in
 * toUploadScan and onUpdateLoadTaskResult; these put the item at the top of the task's list and
 * raise the row count. The isScaning flag blocks new codes while one is being checked, and sliding
 * the unlock view submits everything.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.HighValueUploadExpressInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CloneUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.highvalue.view.HighValueActivity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.impl.HighValueLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.HighValueLoadVehicleContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 高端装车页面
 */
public class HighValueLoadVehicleActivity extends BaseScanActivity<HighValueLoadVehicleContract.View, HighValueLoadVehicleContract.Presenter> implements HighValueLoadVehicleContract.View {

    private static final String SF_NAME = "HighValueLoadVehicle";

    private static final String TAG = "HighValueLoadVehicleActivity";

    /**
     * Set to true in checkInput when a code starts validation, and while it is true
     * handleExpressCode drops new codes. cancelProgress, setScanEnable, onInterceptCancle,
     * onUpdateLoadTaskResult and the reject branches set it back to false, so any path that ends a
     * scan without one of these leaves scanning blocked.
     */
    private boolean isScaning = false;

    /**
     * Content numbers of loaded items, including the main and sub waybills of grouped items whose
     * scan flag is "1". addCurrentContents adds entries without duplicates, and delete and
     * upload-failure handling remove them.
     */
    private List<String> mScanList = new ArrayList<>();
    /**
     * Index into mListData of the selected destination row. toUploadScan and the RFID upload paths
     * use it when they are given position 0, and checkDelete lowers this row's count.
     */
    private int mClickPosition;
    /**
     * Key into mScanExpressMap for the selected task; addCurrentContents inserts new items into
     * this task's list.
     */
    private String mCurrentTaskCode;
    private String mCurrentDeptCode;


    /**
     * Tasks read from the cache. Row i of mListData matches task i only when no handover task code
     * was passed in, because otherwise mListData holds just the one matching task.
     */
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    /**
     * The task sent to the presenter for uploads, deletes and submit. When mFromHVHTaskCode is set
     * it stays on the matching task, and destination changes do not move it.
     */
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private ListView mLvExpressDest;
    private ExpandableListView mLvExpress;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    /**
     * Left list rows, one per task, or only the matched task when launched with a handover task
     * code. Each row's count is its number of loaded items, and getScanCount adds these counts up.
     */
    private List<RfOmcsLoadDestBean> mListData;
    /**
     * Maps a task code to its loaded items, newest first. initDestListData puts an empty list for
     * every listed task, so get(taskCode) is non-null for any task code taken from mListData.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;

    private LinearLayout llEmptyLayout;

    private TextView tvEmptyHintText;


    private long lStartTime;
    private TwoButtonDialog mInterceptDirectionDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private TwoButtonDialog mLoadDialog;
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mBackDialog;
    private EditTextDialog mBoxDialog;
    /**
     * Box code attached to the next uploaded item. handleExpressCode sets it, and toUploadScan
     * copies it to the item as the FBOX code and then clears it.
     */
    private String boxNumber = "";

    /**
     * When non-blank, the screen works on the single task with this code: only that task gets a
     * row, mOmcsTaskBean is not changed by destination clicks, and finishThis sets no result.
     */
    private String mFromHVHTaskCode;//高端交接完工任务的taskCode
    /**
     * Holds the submit confirmation and the sub-main build dialogs. While it is showing,
     * discernSuccess rejects scanner input with an error beep.
     */
    private TwoButtonDialog commonDialog;

    /**
     * Cage ID binding dialog. While it is showing, scans are passed into it and handleExpressCode
     * rejects keyboard codes.
     */
    private EditTextCheckDialog cageBindIDDialog;
    /**
     * Formatted planned departure time, set to empty if parsing fails. handleExpressCode shows the
     * handover bottom bar only when this is non-empty.
     */
    private String planLeaveTime;
    /**
     * Rebuilt by initGatherInfo for each non-box code that gets past the guards. The RFID and cage
     * dialogs later add the RFID number, the bind status and force tags before they report it.
     */
    private HandoverGatherInfo mGatherInfo;
    private String mOmcsRequireId;
    /**
     * Reset to false on every scan and set in getBuildBagInfoResult when the bind switch is on and
     * the bag has no RFID. While true, uploads go through the RFID dialog instead of straight to
     * addToExpress.
     */
    private boolean mIsBindRFID = false;
    /**
     * Request being completed by the intercept and RFID dialogs. showInterceptDialog and
     * showEditCheckDialog overwrite it, so the latest caller's bean is the one that gets uploaded.
     */
    private TaskReqDestBean mReqDestBean;
    private EditTextCheckDialog mEditTextCheckDialog;
    /**
     * Set when the operator chooses rebinding in the repeated-package dialog. It switches the RFID
     * dialog into rebind mode, where an entered code goes to bindRFIDAgain instead of being
     * uploaded.
     */
    private boolean mIsRepeatBindRFID = false;
    private SlideUnlockView unlockView;

    /**
     * Read once from the task chosen in onRequestData; later destination switches pass this same
     * value to the presenter.
     */
    private String mNotZoneAddress = "";

    private View layoutNotZoneAddr;
    private TextView tvDestNotZoneAddr;
    private View imvHideNotZoneAddr;
    private String mDestHqCode = "";
    private SFScannedEditText edtHVInputUnit;

    private SubMainSeparationDialog mSeparationDialog;

    @Override
    protected int onContentView() {
        return R.layout.act_high_value_load_vehicle;
    }

    @Override
    protected void onPrepareView() {
        // The views must be found before initBodyListener attaches the hide listener, because that
        // listener uses imvHideNotZoneAddr, which initBodyView looks up.
        super.onPrepareView();
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        initBodyView();
        initDestListView();
        initWaybillListView();
        initEdtInputView();
        initUnlockView();
        hideRootLine();
        initBodyListener();
        // Sets the intercept scene on the shared header utility; onResume sets it again, so the
        // value is restored whenever this screen comes back to the front.
        HeaderSupplementUtils.setInterceptScene("10907");
    }

    private void initDestListView() {
        mLvExpressDest = findViewById(R.id.lv_omcs_load_dest);
        mLoadDestAdapter = new LoadVehicleDestAdapter(this);
        mLvExpressDest.setAdapter(mLoadDestAdapter);
    }

    /**
     * @Description 交接的列表
     */
    private void initWaybillListView() {
        mLvExpress = findViewById(R.id.lv_omcs_load_express);
        mHandoverAdapter = new LoadVehicleExpressExpandableListAdapter(this);
        mLvExpress.setAdapter(mHandoverAdapter);
    }

    private void initEdtInputView() {
        edtHVInputUnit = findViewById(R.id.edtHighVInputUnit);
        // Typed codes are sent with isEdit true, so the presenter can tell keyboard entry apart
        // from the hardware scans that discernSuccess sends with false.
        edtHVInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String code) {
                // Keyboard entry counts as an edit and passes no box number, so the item is
                // loaded without a box.
                handleExpressCode(code, true, null);
            }
        });
    }

    private void initUnlockView() {
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                showSubmitTip();
            }
        });
    }

    private void showSubmitTip() {
        // Dismisses an earlier confirmation before making a new one. Choosing position 1 submits,
        // and any other choice resets the slider so it can be slid again.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (1 == position) {
                    submitHighValueLoad();
                } else {
                    unlockView.resetView();
                }
            }
        }, getString(R.string.high_value_submit_tip), false);
    }

    //提交交接
    private void submitHighValueLoad() {
        // Builds handover entries from every cached task and the handover task code. A non-empty
        // result goes to the presenter, which answers in submitHVLoadResult; an empty one means
        // nothing can be submitted, so the screen plays an error and closes.
        showProgress("");
        List<HighValueHandoverInfo> handoverInfoList = VehicleUiUtils.getHVHandoverInfo(mOmcsLoadTaskList, mFromHVHTaskCode);
        if (handoverInfoList != null && !handoverInfoList.isEmpty()) {
            getPresenter().submitHVLoad(mOmcsTaskBean, handoverInfoList, mFromHVHTaskCode);
            return;
        }
        //没有可提交的交接信息，任务无效
        cancelProgress();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(getString(R.string.bl_task_invalid));
        finish();
    }

    @Override
    public void submitHVLoadResult(BaseException e) {
        // Progress and the slider are reset before the branch, so after a failed submit the
        // operator can slide again; on success finishThis closes the screen.
        cancelProgress();
        unlockView.resetView();
        if (null != e) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            finishThis();
            ToastUtil.showToast(R.string.high_value_load_success);
        }
    }

    private void finishThis() {
        // The OK result is set only when the screen was not opened with a handover task code;
        // opened with one, it just finishes and the caller gets no result from here.
        if (TextUtils.isEmpty(mFromHVHTaskCode)) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    private void initBodyView() {
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvEmptyHintText = findViewById(R.id.tvEmptyHintText);
        layoutNotZoneAddr = findViewById(R.id.layout_not_zone_addr);
        tvDestNotZoneAddr = findViewById(R.id.tv_dest_not_addr);
        imvHideNotZoneAddr = findViewById(R.id.imv_hide_addr);
    }

    private void initBodyListener() {
        imvHideNotZoneAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the not-zone address panel until updateDestNotZoneAddr shows it again on
                // the next destination change.
                layoutNotZoneAddr.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @Description 请求数据
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The cached list is expected to be non-null; an empty list closes the screen at once. The
        // first task is the default, and isTaskInvalid also closes the screen when that task has
        // no requireId.
        mOmcsLoadTaskList = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        if (mOmcsLoadTaskList.isEmpty()) {
            /**
             * @desc 获取的任务，如果取出来是空集合，直接finish
             */
            finish();
            return;
        }
        mOmcsTaskBean = mOmcsLoadTaskList.get(0);
        if (isTaskInvalid()) {
            finish();
            return;
        }

        if (getIntent().hasExtra(HighValueActivity.Companion.getTaskCode())) {
            mFromHVHTaskCode = getIntent().getStringExtra(HighValueActivity.Companion.getTaskCode());
        }

        // Replaces the default first task with the one whose code matches the handover task code;
        // if none matches, the first task stays selected.
        if (StringUtil.isNotBlank(mFromHVHTaskCode)) {
            //从高端交接完工跳转过来时，取与其taskCode对应的任务
            for (int i = 0; i < mOmcsLoadTaskList.size(); i++) {
                if (TextUtils.equals(mFromHVHTaskCode, mOmcsLoadTaskList.get(i).getTaskCode())) {
                    mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                    break;
                }

            }
        }


        // Caches the cargo of all tasks before any scan, because checkInput later reads
        // per-destination load and limit info from OMCSStowageUtils.
        OMCSStowageUtils.getInstance().cacheLoadCargo(mOmcsLoadTaskList);

        // Request id, destination, task code, not-zone address and special department type are all
        // taken from the task chosen above.
        mOmcsRequireId = mOmcsTaskBean.getRequireId();
        mCurrentDeptCode = mOmcsTaskBean.getDestDeptCode();
        mCurrentTaskCode = mOmcsTaskBean.getTaskCode();
        mNotZoneAddress = mOmcsTaskBean.getNotZoneAddr();
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();

        // Publishes the planned send time and the line codes of the chosen task to the shared
        // cache, where other code can read them.
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsTaskBean.getPlanSendTm());//计划发车时间
        OMCSVehicleTaskCache.setLineCode(mOmcsTaskBean.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsTaskBean.getLineCodeNew());
        OMCSVehicleTaskCache.setLineDestCode(mOmcsTaskBean.getLineDesDeptCode());
        // Gives the presenter the destination type, request id and not-zone address before any
        // scan is checked.
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);

        // initDestListData must run before acquireUploadLoadExpress, because resultLoadScanExpress
        // appends into the lists that it creates. setButtonClick then starts with a count of 0,
        // which disables the slider.
        setBarTitle();
        initDestListData();
        getPresenter().acquireUploadLoadExpress(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), mFromHVHTaskCode);

        setButtonClick();
    }

    private void updateDestNotZoneAddr() {
        // Shows the panel only when the selected task has a destination not-zone address; an empty
        // or null value hides it.
        String destNotZoneAddr = mOmcsTaskBean.getDestNotZoneAddr();
        if (TextUtils.isEmpty(destNotZoneAddr)) {
            layoutNotZoneAddr.setVisibility(View.GONE);
        } else {
            layoutNotZoneAddr.setVisibility(View.VISIBLE);
            tvDestNotZoneAddr.setText(destNotZoneAddr);
        }
    }


    /**
     * @Description 初始化左边目的地列表数据
     */
    private void initDestListData() {
        // Both maps are rebuilt from scratch. Example: tasks A, B and C with handover code B give
        // one row for B, and that row is not marked chosen because B sits at index 1. With no
        // handover code, three rows A, B and C are built and A is chosen.
        mScanExpressMap = new HashMap<>();
        mListData = new ArrayList<>();
        if (StringUtil.isNotBlank(mFromHVHTaskCode)) {
            for (int i = 0; i < mOmcsLoadTaskList.size(); i++) {
                if (TextUtils.equals(mFromHVHTaskCode, mOmcsLoadTaskList.get(i).getTaskCode())) {
                    RfOmcsLoadDestBean rfOmcsLoadDestBean = new RfOmcsLoadDestBean();
                    if (i == 0) {
                        //对应任务为第一个任务时默认选中
                        rfOmcsLoadDestBean.setChoose(true);
                    }
                    mScanExpressMap.put(mOmcsLoadTaskList.get(i).getTaskCode(), new ArrayList<>());
                    rfOmcsLoadDestBean.setTaskCode(mOmcsLoadTaskList.get(i).getTaskCode());
                    rfOmcsLoadDestBean.setDestDeptCode(mOmcsLoadTaskList.get(i).getDestDeptCode());
                    rfOmcsLoadDestBean.setCount(0);
                    rfOmcsLoadDestBean.setDestNotZoneAddr(mOmcsLoadTaskList.get(i).getDestNotZoneAddr());
                    mListData.add(rfOmcsLoadDestBean);
                    break;

                }

            }
        } else {
            //把保存的taskCode值对应的destDeptCode显示到左边的列表中
            for (int i = 0; i < mOmcsLoadTaskList.size(); i++) {
                RfOmcsLoadDestBean rfOmcsLoadDestBean = new RfOmcsLoadDestBean();
                if (i == 0) {//默认选中第一个目的地
                    rfOmcsLoadDestBean.setChoose(true);
                }
                mScanExpressMap.put(mOmcsLoadTaskList.get(i).getTaskCode(), new ArrayList<>());
                rfOmcsLoadDestBean.setTaskCode(mOmcsLoadTaskList.get(i).getTaskCode());
                rfOmcsLoadDestBean.setDestDeptCode(mOmcsLoadTaskList.get(i).getDestDeptCode());
                rfOmcsLoadDestBean.setCount(0);
                rfOmcsLoadDestBean.setDestNotZoneAddr(mOmcsLoadTaskList.get(i).getDestNotZoneAddr());
                mListData.add(rfOmcsLoadDestBean);
            }
        }


        mLoadDestAdapter.replaceList(mListData);//替换数据源
        // The empty hint uses the first row's destination, which assumes mListData has at least
        // one row at this point.
        showEmptyLayout(mListData.get(0).getDestDeptCode());
        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refreshLeft(position);

            }
        });
    }

    /**
     * Selects a left row. Without a handover task code the task bean follows the row; with one it
     * stays fixed, so mDestHqCode below keeps the matched task's value. The loop swaps the right
     * list to the chosen task's items and updates the chosen flags.
     */
    private void refreshLeft(int position) {
        mClickPosition = position;
        if (!StringUtil.isNotBlank(mFromHVHTaskCode)) {
            mOmcsTaskBean = mOmcsLoadTaskList.get(position);
        }
        mCurrentDeptCode = mListData.get(position).getDestDeptCode();//保存目的地
        mCurrentTaskCode = mListData.get(position).getTaskCode();
        Log.i(TAG, "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);
        for (int i = 0; i < mListData.size(); i++) {
            if (i == position) {
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();//保存目的地
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));//点击后替换Adapter数据
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }

        mLoadDestAdapter.replaceList(mListData);
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);//是否显示为空的UI

    }

    /**
     * The empty layout is shown only when the task's list exists and is empty; a task code with no
     * list shows the list view instead.
     */
    private void showExpressList(String destDept, String currentTaskCode) {

        if (mScanExpressMap != null && mScanExpressMap.get(currentTaskCode) != null && mScanExpressMap.get(currentTaskCode).isEmpty()) {
            showEmptyLayout(destDept);
        } else {
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.VISIBLE);

        }

    }

    private void showEmptyLayout(String destDept) {
        // The empty hint text takes the destination code as its only format argument.
        String hintText = String.format(getString(R.string.high_value_empty_tip), destDept);
        tvEmptyHintText.setText(hintText);
        llEmptyLayout.setVisibility(View.VISIBLE);
        mLvExpress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the task again each time the screen resumes, closing it with the invalid-task
        // toast if the bean is null or has no requireId.
        if (isTaskInvalid()) {
            finish();
            return;
        }
        HeaderSupplementUtils.setInterceptScene("10907");
    }

    private boolean isTaskInvalid() {
        // Also shows the invalid-task toast as a side effect, so callers only need to finish.
        if (mOmcsTaskBean == null || TextUtils.isEmpty(mOmcsTaskBean.getRequireId())) {
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            return true;
        } else {
            return false;
        }
    }

    private void setBarTitle() {
        setBarTitle(getString(R.string.high_value_handover) + "-" + getString(R.string.vehicle_load_act_achieve_title));
        // A plan time that cannot be parsed leaves planLeaveTime empty instead of failing, and
        // handleExpressCode then does not show the bottom bar.
        try {
            String planSendTime = DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7());
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), planSendTime);
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", TAG + " # planLeaveTime parse Time error" + e);
        }
    }

    @Override
    public HighValueLoadVehicleContract.Presenter createPresenter() {
        return new HighValueLoadVehiclePresenter();
    }

    @Override
    protected void discernFailure(int discernState) {

    }

    @Override
    protected void discernSuccess(String waybillNo) {
        // Routes a hardware scan by which dialog is open: the submit dialog rejects it, the box
        // dialog takes the parsed waybill, and the RFID and cage dialogs take the raw code unless
        // it is a repeat. Only when none of these is open does the code go to handleExpressCode as
        // a non-edited scan with no box.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mBoxDialog != null && mBoxDialog.isShowing()) {
            WaybillEntity wayBill = WayBillUtils.parseWayBill(waybillNo);
            mBoxDialog.onEditText(wayBill.getWaybill());
        } else if (null != mEditTextCheckDialog && mEditTextCheckDialog.isShowing()) {
            if (!RepeatScanUtils.isRepeatScan(waybillNo)) {
                mEditTextCheckDialog.onEditText(waybillNo);
                mEditTextCheckDialog.onEditTextResult(waybillNo);
            }
        } else if (null != cageBindIDDialog && cageBindIDDialog.isShowing()) {
            if (!RepeatScanUtils.isRepeatScan(waybillNo)) {
                cageBindIDDialog.onEditText(waybillNo);
                cageBindIDDialog.onEditTextResult(waybillNo);
            }
        } else {
            handleExpressCode(waybillNo, false, "");
        }
    }


    /**
     * The guards run in this order: open a pending limit dialog is dropped and scanning
     * re-enabled, an open separation or cage dialog rejects the code, then repeated codes and a
     * scan already being checked are ignored.
     */
    public void handleExpressCode(String waybillNo, boolean isEdit, String boxNumber) {
        if (!TextUtils.isEmpty(planLeaveTime)) {
            setHandoverBottomVisibility(true);
        }
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            isScaning = false;
            mLoadDialog.dismiss();
        }
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        //先校验是否重复扫描
        if (RepeatScanUtils.isRepeatScan(waybillNo)) {
            return;
        }
        //判断是否正在校验
        if (isScaning) {
            return;
        }
        // RFID binding is decided again for each code, and only getBuildBagInfoResult can turn it
        // back on.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);

        // Closes leftover repeat, delete and RFID-result dialogs from the previous scan before the
        // new code is handled.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        WaybillEntity wayBill = WayBillUtils.parseWayBill(waybillNo);
        String wayBillNo = wayBill.getWaybill();
        // A box code never uploads by itself. If any task already has an item with this box code
        // it is rejected; otherwise the box dialog asks for a waybill, which then comes back into
        // this method with the box code.
        if (WayBillUtils.isPiBoxNo(wayBillNo)) {
            //π盒子单号
            if (mBoxDialog != null && mBoxDialog.isShowing()) {
                mBoxDialog.dismiss();
            }
            if (checkRepeatBox(wayBillNo)) {
                isScaning = false;
                ToastUtil.showToast(getString(R.string.π_box_no_used));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            showBoxDialog(wayBillNo);
            isScaning = false;
            return;
        } else {
            // Each scan sets the field anew. Hardware scans pass "" and keyboard entry passes
            // null, which both clear it, so a box number from an earlier rejected item is not
            // carried over.
            this.boxNumber = StringUtil.isNotBlank(boxNumber) ? boxNumber : "";
            // Gather info records the destination and task selected at scan time, so a later
            // destination switch does not change what this scan reports.
            initGatherInfo();
            mGatherInfo.setPackage_no(wayBillNo);
            getPresenter().setGatherInfo(mGatherInfo);
            // Only package, waybill, cage and bag codes are accepted. Anything else gets an error,
            // and the gather record stores the failure reason and result before being reported.
            if (WayBillUtils.isPackageNo(wayBillNo) || WayBillUtils.isWaybillNo(wayBillNo) || HandoverStringUtil.isCageExpressCode(wayBillNo) || WayBillUtils.isBagNo(wayBillNo)) {
                //判断是否装车重复扫描
                if (checkRepeatScanLoad(wayBillNo, true)) {
                    isScaning = false;
                    return;
                }
                // The raw scan, not the parsed waybill, is passed on so that checkInput and
                // OMCSTaskUtils can parse the original text themselves.
                gotoForceLoad(waybillNo, isEdit);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.high_value_handover_error);
                isScaning = false;
                mGatherInfo.setReason("1");//快件类型不支持装车
                mGatherInfo.setResult("0");//装车失败
                HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            }
        }


    }

    /**
     * Looks through every task's items, not just the selected one, for an item whose FBOX code
     * equals the scanned box, so one box can be used only once on this screen.
     */
    public boolean checkRepeatBox(String wayBillNo) {
        Set<Map.Entry<String, List<ContentInfo>>> entries = mScanExpressMap.entrySet();
        for (Map.Entry<String, List<ContentInfo>> entry : entries) {
            for (int j = 0; j < entry.getValue().size(); j++) {
                if (TextUtils.equals(wayBillNo, entry.getValue().get(j).getFBOXCode())) {
                    Log.e("HandoverTag", TAG + ":the boxCode was repeat scan, deptCode" + entry.getKey() + "--position:" + j);
                    return true;
                }
            }
        }
        return false;
    }

    private void showBoxDialog(String boxNo) {
        // The right button needs a valid waybill. An invalid one beeps and returns early, leaving
        // the dialog open, while a valid one goes back through handleExpressCode with this box
        // code. The left button clears boxNumber. Either completed choice closes the dialog and
        // clears the input field.
        mBoxDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isLeft, String waybillNo) {
                if (!isLeft) {
                    if (!WayBillUtils.isWaybillNo(waybillNo)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    handleExpressCode(waybillNo, false, boxNo);
                } else {
                    HighValueLoadVehicleActivity.this.boxNumber = "";
                }
                mBoxDialog.dismiss();
                edtHVInputUnit.getEditText().setText("");
            }

            @Override
            public void onEditTextResult(String box) {
                WaybillEntity wayBill = WayBillUtils.parseWayBill(box);
                if (!WayBillUtils.isWaybillNo(wayBill.getWaybill())) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }

            }

        }, true);
        mBoxDialog.setTitle(UiUtils.getString(R.string.π_box_load_vehicle));
        mBoxDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mBoxDialog.setTipVisibility(true);

        mBoxDialog.setTip(String.format(getString(R.string.hand_over_input_box_no_list), boxNo));
        mBoxDialog.setTipTextSize(R.dimen.x42);
    }

    private void gotoForceLoad(String waybillNo, boolean isEdit) {
        checkInput(waybillNo, isEdit);

    }


    private void checkInput(String waybillNo, boolean isEdit) {
        // Marks a scan as in progress, then dispatches on the code type. Waybills and XH packages
        // get a destination query with the current destination's stowage info. Other packages
        // fetch bag info first, which is answered in getBuildBagInfoResult. Bags and cages go to
        // their own paths when their switches are on, and everything else is uploaded directly at
        // the selected row.
        isScaning = true;
        WaybillEntity wayBill = WayBillUtils.parseWayBill(waybillNo);
        String waybill = wayBill.getWaybill();
        TaskReqDestBean taskReqDest = OMCSTaskUtils.getTaskReqDestByScan(waybillNo);
        //根据运单号判断是否一票一件，调用相应的接口
        if (WayBillUtils.isWaybillNo(waybill)) {
            //一票一件
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);

            // An existing intercept bean is reused with its destination updated; otherwise one is
            // built from the current task.
            if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            } else {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
            }

            getPresenter().queryWaybillDest(taskReqDest, isEdit, wayBill, mCurrentDeptCode, OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));

        } else if (WayBillUtils.isPackageNo(waybill)) {
            //大包一票多件
            if (WayBillUtils.isXHPackageNo(waybillNo)) {
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);

                if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                } else {
                    QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                }

                getPresenter().queryWaybillDest(taskReqDest, isEdit, wayBill, mCurrentDeptCode, OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
            } else {
                getPresenter().getBuildBagInfo(waybill, waybillNo);
            }

        } else if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(waybill)) {
            //智慧柜正单

            getPresenter().queryWaybillDest(taskReqDest, isEdit, wayBill, mCurrentDeptCode, OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
        } else if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0 && HandoverStringUtil.isCageExpressCode(waybill)) {
            getPresenter().getCageInfo(mClickPosition, taskReqDest, isEdit);

        } else {
            // Reached by cage and bag codes whose switches are off, since handleExpressCode lets
            // only package, waybill, cage and bag codes through.
            addToExpress(mClickPosition, taskReqDest, isEdit, null, null);

        }

    }

    @Override
    public void getCageInfoResult(CSContainerResBean csContainerResBean, int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException e) {
        // On error only progress is cancelled, which also re-enables scanning; otherwise the
        // container result decides whether a cage ID must be bound.
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrMsg());
        } else {
            toUploadCage(csContainerResBean, destPosition, taskReqDestBean, isEdit);
        }
    }

    private void toUploadCage(CSContainerResBean csContainerResBean, int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit) {
        //!3_4的才需要绑定ID
        if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0 && !TextUtils.equals(csContainerResBean.getDeriveContainerType(), "3_4") && !TextUtils.isEmpty(csContainerResBean.getContainerNo()) && TextUtils.isEmpty(csContainerResBean.getAssetCode())) {
            //装车绑定ID开关
            cancelProgress();
            showCageIDInputDialog(destPosition, taskReqDestBean, isEdit);
        } else {
            taskReqDestBean.setAssetId(csContainerResBean.getAssetCode());
            addToExpress(destPosition, taskReqDestBean, isEdit, null, null);
        }
    }

    private void showCageIDInputDialog(int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit) {

        // Switch value 2 makes binding strict; any other positive value is lenient. In strict mode
        // the error-side choice records a forced-load tag and abandons the item, while in lenient
        // mode it marks the request as a forced load and uploads it without an ID.
        if (null != cageBindIDDialog && cageBindIDDialog.isShowing()) {
            return;
        }
        boolean isForceBind = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() == 2;
        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isError, String waybillNo) {
                cageBindIDDialog.setErrorTipVisibility(false);

                if (isError) {
                    if (isForceBind) {
                        //强关
                        mGatherInfo.setLoadForceTag("1");//强制装车
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    } else {
                        //弱关
                        taskReqDestBean.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtHVInputUnit.getEditText().setText("");
                        showProgress("");
                        addToExpress(destPosition, taskReqDestBean, isEdit, null, null);
                    }

                } else {
                    // A TBag code is bound directly; a cage ID is first checked for usability,
                    // which is answered in checkAssetIdUsableResult. Any other code shows the
                    // invalid-ID tip.
                    if (WayBillUtils.isCageID(waybillNo) || WayBillUtils.isTBag(waybillNo)) {//是ID,则绑定ID
                        if (WayBillUtils.isTBag(waybillNo)) {//tbag直接绑定

                            getPresenter().bindCageId(waybillNo, destPosition, taskReqDestBean, isEdit);

                        } else {
                            showProgress("");
                            //先校验ID是否可用
                            getPresenter().checkAssetIdUsable(waybillNo, destPosition, taskReqDestBean, isEdit);
                        }

                    } else {//不是合法ID
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    }

                }
            }

            @Override
            public void onEditTextResult(String waybillNo) {
                //输入框回调
                if (WayBillUtils.isCageID(waybillNo) || WayBillUtils.isTBag(waybillNo)) {//是ID,则绑定ID
                    cageBindIDDialog.setErrorTipVisibility(false);
                    if (isForceBind) {//强关绑定
                        if (WayBillUtils.isTBag(waybillNo)) {//tbag直接绑定
                            getPresenter().bindCageId(waybillNo, destPosition, taskReqDestBean, isEdit);
                        } else {
                            showProgress("");
                            //先校验ID是否可用
                            getPresenter().checkAssetIdUsable(waybillNo, destPosition, taskReqDestBean, isEdit);
                        }
                    }
                } else {//不是合法ID
                    showErrorTip(getString(R.string.cage_id_bind_error));

                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        // Lenient mode relabels the cancel button as the unidentified choice and starts with
        // confirm disabled; strict mode relabels cancel and changes which buttons are visible.
        if (!isForceBind) {//弱关
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            cageBindIDDialog.setBtnConfirmEnable(false);
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);

        } else {//强关
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();

        }
    }

    @Override
    public void checkAssetIdUsableResult(String waybillNo, int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException e) {
        //检查结果
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());

        } else {
            // Status "1" continues to binding with progress still showing; "3" and any other
            // status end progress and show the in-transit tip or the unusable tip with the ID in
            // the dialog.
            if (TextUtils.equals(taskReqDestBean.getAssetIdStatus(), "1")) {
                getPresenter().bindCageId(waybillNo, destPosition, taskReqDestBean, isEdit);
            } else if (TextUtils.equals(taskReqDestBean.getAssetIdStatus(), "3")) {
                cancelProgress();
                showErrorTip(getString(R.string.cage_id_bind_in_transit));
            } else {
                cancelProgress();
                showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), waybillNo));

            }
        }

    }

    private void showErrorTip(String errorTip) {
        // Only acts while the cage dialog is showing. It clears the input and disables confirm, so
        // the operator has to scan a new ID.
        if (null != cageBindIDDialog && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(errorTip);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);
        }
    }

    @Override
    public void bindCageIdResult(String waybillNo, int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException e) {
        // On success the bound ID becomes the request's asset ID, which toUploadScan copies onto
        // the item as the cage asset ID.
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            cageBindIDDialog.dismiss();
            taskReqDestBean.setAssetId(waybillNo);
            addToExpress(destPosition, taskReqDestBean, isEdit, null, null);
        }
    }

    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean rlsWaybillBean, TaskReqDestBean taskReqDestBean, boolean isEdit, String isMixFlag, String isFChgCollectFlag, String isSubMotherFlag, boolean isThroughOtherPackOpen) {

        // Replaces any open limit dialog. Position 1 marks the request as forced and asks the
        // presenter to judge intercepts again with the same flags; any other choice ends the scan
        // and reports the intercept.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        mLoadDialog = new TwoButtonDialog(HighValueLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog currentDialog) {

                if (position == 1) {
                    //仍要放入
                    taskReqDestBean.setForceLoad(true);
                    getPresenter().judgeInterceptInfo(rlsWaybillBean, taskReqDestBean, isEdit, isMixFlag, isFChgCollectFlag, isSubMotherFlag, isThroughOtherPackOpen);
                } else {
                    isScaning = false;
                    cancelProgress();
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 69);
                }
            }
        }, getString(R.string.handover_load_limit_tip));

    }

    @Override
    public void onInterceptCancle() {
        isScaning = false;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

    }


    @Override
    public void showInterceptDialog(String contentTip, TaskReqDestBean taskReqDestBean, boolean isEdit, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        // The request is stored even when a dialog is already open, but a new dialog is built only
        // when none is showing. Position 0 ends the scan and records the refusal. Position 1
        // reports the choice and, if an RFID is needed, opens the RFID dialog and returns without
        // closing this one; otherwise it uploads the forced request at position 0, which
        // toUploadScan turns into the selected row.
        mReqDestBean = taskReqDestBean;
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
            mInterceptDirectionDialog = new TwoButtonDialog(HighValueLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog currentDialog) {
                    if (position == 0) {
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                        isScaning = false;//不放入
                        HandoverGatherUtils.getInstance().gatherLoadIntercept("4", "", "", "", mReqDestBean.getExpressNo(), "6", "", "");
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 129);
                    } else if (position == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 129);
                        if (mIsBindRFID) {
                            showBindRFIDDialog(mReqDestBean, wayBill, rlsWaybillBean);
                            return;
                        }
                        taskReqDestBean.setForceLoad(true);
                        mReqDestBean.setForceLoad(true);
                        addToExpress(0, mReqDestBean, isEdit, wayBill, rlsWaybillBean);
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }

                    }
                }
            }, contentTip);
        }
    }


    @Override
    public void showSelectDestDialog(String contentTip, TaskReqDestBean taskReqDest, boolean isEdit, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean, String destDept, CSContainerResBean csContainerResBean) {
        // Position 0 loads onto the current destination as a forced item. Position 1 first moves
        // the selection to the destination the item should go to and then uploads without forcing.
        // Both pass position 0, so the upload lands on mClickPosition, which
        // updateDestForStowageLoad has just set in the second case.
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            String cancelText = String.format(getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
            mInterceptDirectionDialog = new TwoButtonDialog(
                    HighValueLoadVehicleActivity.this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog currentDialog) {
                            if (position == 0) {//目的地或产品类型不匹配
                                taskReqDest.setForceLoad(true);

                                uploadWithRfidCheck(taskReqDest, isEdit, 0, wayBill, rlsWaybillBean);
                                if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                                    mInterceptDirectionDialog.dismiss();//仍要放入
                                }
                            } else if (position == 1) {
                                updateDestForStowageLoad(destDept);//实际走向目的地
                                uploadWithRfidCheck(taskReqDest, isEdit, 0, wayBill, rlsWaybillBean);
                                if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                                    mInterceptDirectionDialog.dismiss();//实际走向目的地
                                }
                            }

                        }
                    },
                    getString(R.string.warm_prompt),
                    contentTip,
                    false,
                    destDept,
                    cancelText);
        }
    }

    /**
     * Selects the row whose destination equals destDept. The loop does not stop at a match, so if
     * several rows share that destination all of them are marked chosen and the last one becomes
     * mClickPosition. If none matches, every row is unchosen and mClickPosition keeps its old
     * value.
     */
    private void updateDestForStowageLoad(String destDept) {
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(destDept, mListData.get(i).getDestDeptCode())) {
                mClickPosition = i;
                if (!StringUtil.isNotBlank(mFromHVHTaskCode)) {
                    //高端交接任务时，不需要更新此值
                    mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                }
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();//保存目的地
                mCurrentTaskCode = mListData.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));//点击后替换Adapter数据
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }

        mLoadDestAdapter.replaceList(mListData);
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);

    }

    /**
     * Same as updateDestForStowageLoad but matched on task code, and it also updates the
     * empty-list view; resultDeleteScanExpress uses it to reselect the task it deleted from.
     */
    private void updateDestForTaskCode(String currentTaskCode) {
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(currentTaskCode, mListData.get(i).getTaskCode())) {
                mClickPosition = i;
                if (!StringUtil.isNotBlank(mFromHVHTaskCode)) {
                    //高端交接任务时，不需要更新此值
                    mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                }
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();//保存目的地
                mCurrentTaskCode = mListData.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));//点击后替换Adapter数据
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }

        mLoadDestAdapter.replaceList(mListData);
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);//是否显示为空的UI

    }

    @Override
    public int getDestItemPosition() {
        return mClickPosition;
    }

    @Override
    public String getTaskDestDeptCode() {
        return mCurrentDeptCode;
    }

    /**
     * Builds the item to withdraw with status "2" and a content type based on the code: package
     * "1", waybill "2", bag or RFID pocket "4", cold or wine box "3", cage-like codes "8"; other
     * codes leave the type unset. When isLimitSmpLoad is false a waybill's hint is replaced by the
     * multi-waybill message and its own sound.
     */
    private void showDeleteDialog(String waybillNo, String currentTaskCode, int expressPosition, boolean isLimitSmpLoad) {
        Log.i("HandoverTag", TAG + ":current destDeptCode is " + mCurrentDeptCode);
        ContentInfo contentInfo = new ContentInfo();
        String hintMsg = "";
        boolean isMultiWaybill = false;
        if (!isLimitSmpLoad) {
            hintMsg += getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        contentInfo.setContentNo(waybillNo);
        contentInfo.setContentStatus("2");
        if (WayBillUtils.isPackageNo(waybillNo)) {
            hintMsg += String.format(getString(R.string.omcs_load_vehicle_act_delete_bag_hint), waybillNo);
            contentInfo.setContentType("1");
        } else if (WayBillUtils.isWaybillNo(waybillNo)) {
            if (!isLimitSmpLoad) {
                hintMsg = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), waybillNo);
                isMultiWaybill = true;
            } else {
                hintMsg += (String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), waybillNo));
            }
            contentInfo.setContentType("2");
        } else if (WayBillUtils.isBagNo(waybillNo) || WayBillUtils.isRFIDPocketNo(waybillNo)) {
            hintMsg += String.format(getString(R.string.omcs_load_vehicle_act_delete_daizi_hint), waybillNo);
            contentInfo.setContentType("4");
        } else if (WayBillUtils.isColdMaterialsNO(waybillNo) || WayBillUtils.isWineBoxNo(waybillNo)) {
            hintMsg += String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), waybillNo);
            contentInfo.setContentType("3");
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo) || WayBillUtils.isCageID(waybillNo) || WayBillUtils.isColdTray(waybillNo) || WayBillUtils.isJBoxNo(waybillNo) || WayBillUtils.isTBag(waybillNo)) {
            hintMsg += String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), waybillNo);
            // Swaps the cage wording in the hint for box or TBag wording so the message names the
            // right container kind.
            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                hintMsg = hintMsg.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_jbox));//保温箱、干支线箱
            } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                hintMsg = hintMsg.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_tbag));
            }
            contentInfo.setContentType("8");
        }
        // The hint is built before this check, but an already open delete dialog suppresses both
        // the sound and a second dialog.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        if (isMultiWaybill) {
            SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        }
        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog currentDialog) {
                // Only position 1 withdraws the item; the presenter answers in
                // resultDeleteScanExpress with the task code and list position kept here.
                if (position == 1) {
                    //撤回
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, currentTaskCode, expressPosition);

                }

            }
        }, getString(R.string.vehicle_unload_act_warm_hint), hintMsg, false);

    }


    //检查是否装车重复扫描
    public boolean checkRepeatScanLoad(String waybillNo, boolean isScan) {
        long lStartTime = System.currentTimeMillis();
        Log.i(TAG, " checkRepeatScanLoad start time :" + lStartTime);
        // Searches every task's items for the code and returns true only when an item is found,
        // after opening either the package repeat dialog or the delete dialog.
        ContentInfoPosition contentInfoScannedPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap, waybillNo);
        if (contentInfoScannedPosition != null) {
            ContentInfo contentInfo = contentInfoScannedPosition.getContentInfo();

            if (contentInfo != null) {
                //已经装车的大包不是小哈大包，根据是否开启重复扫描弹窗配置决定：弹提示框，重复扫描给出上下车选择框，但是只能下车
                if (WayBillUtils.isPackageNo(waybillNo) && !WayBillUtils.isXHPackageNo(waybillNo) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()
                        && (!TextUtils.equals(contentInfo.getContentType(), "7") || TextUtils.equals(contentInfo.getContentType(), "7") && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch())) {
                    ContentInfo packageInfo = new ContentInfo();
                    packageInfo.setContentNo(waybillNo);
                    packageInfo.setContentStatus("2");
                    packageInfo.setContentType("1");
                    showPackageRepeatDialog(packageInfo, contentInfoScannedPosition.getTaskCode(), contentInfoScannedPosition.getExpressNoPosition());
                } else {
                    //出现 拦截弹框
                    showDeleteDialog(waybillNo, contentInfoScannedPosition.getTaskCode(), contentInfoScannedPosition.getExpressNoPosition(), isScan);
                }
                Log.e("HandoverTag", TAG + ":the express is load vehicle," + "repeat scan,deptCode--position:");
                Log.i(TAG, " checkRepeatScanLoad end time :" + (System.currentTimeMillis() - lStartTime) + " s");
                return true;//重复扫描了
            }
        }
        Log.i(TAG, " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - lStartTime) + " s");
        return false;
    }

    @Override
    public void showProgress(String content) {
        showLoadingDialog();
    }


    @Override
    public void cancelProgress() {
        isScaning = false;
        hideLoadingDialog();
    }


    private void addToExpressAfterColdCheck(int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        toUploadScan(destPosition, taskReqDestBean, isEdit, wayBill, rlsWaybillBean);
    }


    @Override
    public void addToExpress(int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        addToExpressAfterColdCheck(destPosition, taskReqDestBean, isEdit, wayBill, rlsWaybillBean);
    }

    private void toUploadScan(int destPosition, TaskReqDestBean taskReqDestBean, boolean isEdit, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        // Position 0 means the selected row. Example: 0 with mClickPosition 2 uses row 2, while 1
        // uses row 1, so row 0 itself is reached only when it is the selected row.
        int destPositionSelect = (destPosition == 0 ? mClickPosition : destPosition);
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(destPositionSelect);
        scanExpressPosition.setTaskExpressPosition(0);
        // Every item built here is marked as high value. Trust customer and pack fee are copied
        // from any parsed waybill, but sort and route codes only from plain waybills.
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setHighValueFlag("1");//高端装车标识
        contentInfo.setContentNo(taskReqDestBean.getExpressNo());
        if (null != wayBill) {
            contentInfo.setTrustCustomer(wayBill.getTrustCustomer());
            contentInfo.setPackMaterialFee(wayBill.getPackMaterialFee());
            if (WayBillUtils.isWaybillNo(wayBill.getWaybill())) {
                if (!TextUtils.isEmpty(wayBill.getSortCode())) {
                    contentInfo.setSortCode(wayBill.getSortCode());
                }
                if (!TextUtils.isEmpty(wayBill.getRouteCode())) {
                    contentInfo.setRouteCode(wayBill.getRouteCode());
                }
            }
        }
        // Maps the request's express type to a content type: 1 to "1", 7 to "7", 3 to "4", 4 to
        // "8", 5 to "5", 6 to "6", 12 to "3", anything else to "2". Example: express type 4
        // becomes "8", the same type showDeleteDialog uses for cage codes.
        if (taskReqDestBean.getExpressType() == 1) {
            contentInfo.setContentType("1");
        } else if (taskReqDestBean.getExpressType() == 7) {
            contentInfo.setContentType("7");
        } else if (taskReqDestBean.getExpressType() == 3) {
            contentInfo.setContentType("4");
        } else if (taskReqDestBean.getExpressType() == 4) {
            contentInfo.setContentType("8");
        } else if (taskReqDestBean.getExpressType() == 5) {
            contentInfo.setContentType("5");
        } else if (taskReqDestBean.getExpressType() == 6) {
            contentInfo.setContentType("6");
        } else if (taskReqDestBean.getExpressType() == 12) {
            contentInfo.setContentType("3");
        } else {
            contentInfo.setContentType("2");
        }
        if (!TextUtils.isEmpty(taskReqDestBean.getMainWaybill())) {
            contentInfo.setParentContentNo(taskReqDestBean.getMainWaybill());
        }
        if (taskReqDestBean.isForceLoad()) {
            contentInfo.setForceLoad("1");
        }
        // The box number is used once and cleared, so the next item does not take over a box from
        // this one.
        if (!TextUtils.isEmpty(boxNumber)) {
            contentInfo.setFBOXCode(boxNumber);
        }
        boxNumber = "";
        contentInfo.setContentStatus("2");
        if (null != taskReqDestBean.getPackageNoBean()) {
            contentInfo.setBindRfid(taskReqDestBean.getPackageNoBean());
        }
        if (null != rlsWaybillBean && null != wayBill) {
            // The mix flag is set for waybills when either the waybill's own mix intercept or the
            // shared mix intercept has type "1".
            if (WayBillUtils.isWaybillNo(contentInfo.getContentNo()) && (rlsWaybillBean.getMixHeavyFlagInterceptInfo() != null && TextUtils.equals(rlsWaybillBean.getMixHeavyFlagInterceptInfo().getInterceptType(), "1") || MixShipmentInterceptUtils.getInterceptInfo() != null && TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1"))) {
                contentInfo.setMixFlag("1");
            }

            // A check result of 0 marks a waybill as a light sub-main part. Its parent becomes the
            // first entry of its son-mother list, or the waybill itself when that list is empty.
            if (WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean) == 0 && WayBillUtils.isWaybillNo(wayBill.getWaybill())) {
                //轻量母子件特殊处理逻辑
                contentInfo.setZmjBuildBagCheck(0);
                contentInfo.setSubMomFlag("1");//属于子母件的运单
                if (wayBill.getSonMotherList() != null && !wayBill.getSonMotherList().isEmpty()) {
                    //母运单号选取运单中所有的子母件中的一个
                    contentInfo.setParentContentNo((String) wayBill.getSonMotherList().get(0));
                } else {
                    contentInfo.setParentContentNo(wayBill.getWaybill());
                }
            }

        }
        if (StringUtil.isNotBlank(taskReqDestBean.getAssetId())) {
            contentInfo.setCageAssetId(taskReqDestBean.getAssetId());
        }

        // The presenter gets back the same position object, which comes back in
        // onUpdateLoadTaskResult and tells addToExpressList which row to credit.
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isEdit, wayBill);

    }


    /**
     * @Description 添加快件后的回调
     */
    @Override
    public void onUpdateLoadTaskResult(boolean isSuccess, ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity wayBill) {
        // Scanning is re-enabled whatever the outcome; on failure nothing is added to the local
        // lists.
        isScaning = false;
        if (isSuccess) {
            addToExpressList(contentInfo, scanExpressPosition, wayBill);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
        }

    }


    private void addSubMainToExpressList(String waybillNo, ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity wayBill) {

        //判断是否有重复的
        ContentInfo contentInfoExist = VehicleUiUtils.getContentInfoExist(mScanExpressMap, waybillNo);
        if (contentInfoExist != null) {

            if (VehicleUiUtils.updateListScanStatus(mScanExpressMap, waybillNo, "1")) {
                //更新左侧的选中状态
                updateLeftClick(scanExpressPosition, waybillNo);
                //zmj数据，将子运单移动到最前,并设置状态为已装
                VehicleUiUtils.swapContentInfoToTop(mScanExpressMap, waybillNo);
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, waybillNo);
                updateUi(scanExpressPosition, wayBill, waybillNo);

            }

        } else {
            ContentInfo contentInfo1 = CloneUtils.clone(contentInfo);
            if (contentInfo1 != null) {
                if (contentInfo1.getZmjInfoDto() != null) {
                    contentInfo1.setContentNo(contentInfo1.getZmjInfoDto().getWaybillNo());
                }
                //如果是轻量母子件,那么显示的时候显示为子件号,该处的轻量母子件为旧版本的子母件,该处属于已装车,则需要移动位置
                contentInfo1.setContentType("5");
                VehicleUiUtils.updateContentInfoScanStatus(contentInfo1, wayBill, "1");
                addToExpressList(contentInfo1, scanExpressPosition, wayBill);
            }
        }

    }


    /**
     * @param uploadExpressBeans 高端交接快件
     * @Description 下载快件成功后，初始化列表数据（对下载的快件本地化处理）
     */

    @Override
    public void resultLoadScanExpress(List<HighValueUploadExpressInfo> uploadExpressBeans, BaseException e) {
        // On error only a log line is written and the lists stay empty. Otherwise each downloaded
        // group is appended to its task's list and the row count is set to that group's size.
        // Example: two groups for one task with 3 and 2 items put 5 items in the list and leave
        // the count at 2.
        cancelProgress();
        if (e != null) {
            Log.i(TAG, e.getErrCode() + " " + e.getErrMsg());
            return;
        }

        //按任务代码匹配下载的快件
        for (int i = 0; i < mListData.size(); i++) {
            String taskCode = mListData.get(i).getTaskCode();
            for (int j = 0; j < uploadExpressBeans.size(); j++) {
                if (TextUtils.equals(taskCode, uploadExpressBeans.get(j).getTaskCode())) {
                    List<ContentInfo> contentInfoList = VehicleUiUtils.transferHVToContent(uploadExpressBeans.get(j).getContentInfos());
                    // The get is non-null because initDestListData made a list for every row's
                    // task code.
                    mScanExpressMap.get(taskCode).addAll(contentInfoList);
                    mListData.get(i).setCount(contentInfoList.size());
                }
            }

        }
        // Slider and adapters are refreshed with the downloaded counts, then refreshLeft(0) makes
        // the first row the selection.
        setButtonClick();//重置UI
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));
        refreshLeft(0);
    }

    /**
     * Finds which task holds the code, matching an item's content number, its group waybill or one
     * of its sub waybills; the nested breaks stop at the first hit. When the code is found under
     * another task, the current task, selected row, destination and the position's destination
     * index all move there. When it is not found, taskCode stays current and the method returns.
     */
    private void updateLeftClick(ScanExpressPosition scanExpressPosition, String waybillNo) {

        if (mScanExpressMap == null || mScanExpressMap.isEmpty()) {
            return;
        }
        boolean isFindPosition = false;
        String taskCode = mCurrentTaskCode;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int j = 0; j < entry.getValue().size(); j++) {
                if (TextUtils.equals(waybillNo, entry.getValue().get(j).getContentNo())) {
                    taskCode = entry.getKey();
                    isFindPosition = true;
                    break;

                } else {
                    if (entry.getValue().get(j).getZmjInfoDto() != null) {
                        if (TextUtils.equals(waybillNo, entry.getValue().get(j).getZmjInfoDto().getWaybillNo())) {
                            taskCode = entry.getKey();
                            isFindPosition = true;
                            break;

                        } else {
                            if (entry.getValue().get(j).getZmjInfoDto().getSubWaybillNos() != null) {
                                for (ZmjInfoChildDto zmjInfoChildDto : entry.getValue().get(j).getZmjInfoDto().getSubWaybillNos()) {
                                    if (TextUtils.equals(waybillNo, zmjInfoChildDto.getWaybillNo())) {
                                        taskCode = entry.getKey();
                                        isFindPosition = true;
                                        break;

                                    }
                                }
                            }
                            if (isFindPosition) {
                                break;
                            }
                        }

                    }

                }
            }
            if (isFindPosition) {
                break;
            }


        }

        if (TextUtils.equals(taskCode, mCurrentTaskCode)) {
            return;
        }
        mCurrentTaskCode = taskCode;
        for (int i = 0; i < mListData.size(); i++) {
            RfOmcsLoadDestBean rfOmcsLoadDestBean = mListData.get(i);
            if (TextUtils.equals(rfOmcsLoadDestBean.getTaskCode(), taskCode)) {
                rfOmcsLoadDestBean.setChoose(true);
                mListData.get(scanExpressPosition.getTaskDestPosition()).setChoose(false);
                scanExpressPosition.setTaskDestPosition(i);
                mClickPosition = i;
                mCurrentDeptCode = rfOmcsLoadDestBean.getDestDeptCode();
                break;
            }
        }
    }


    /**
     * 添加装车成功后的快件到List
     *
     * @param scanExpressPosition
     */
    public void addToExpressList(ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity wayBill) {

        // toUploadScan always passes isInList false, so its items take this branch; the current
        // task and destination follow the position's row so the item is stored under that row's
        // task.
        if (!scanExpressPosition.isInList()) {
            mCurrentDeptCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getDestDeptCode();
            mCurrentTaskCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getTaskCode();
            processLocalAddToExpressList(contentInfo, scanExpressPosition, wayBill);
        } else {//重复扫描
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the RFID result, repeat package and RFID dialogs when the screen is destroyed.
        dismissDialog();
    }


    private void dismissDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
    }

    @Override
    public void setScanEnable() {
        isScaning = false;
    }

    public void setButtonClick() {
        // Example: rows with counts 2 and 3 enable the slider with 5 in its text; a total of 0
        // resets and disables it, so an empty load cannot be submitted.
        int count = getScanCount();
        if (count > 0) {
            unlockView.setSlidEnable(true);
        } else {
            unlockView.resetView();
            unlockView.setSlidEnable(false);
        }
        unlockView.setSlidText(String.format(getString(R.string.high_value_unlock_tip_count), String.valueOf(count)));
    }

    /**
     * Adds up the row counts that updateUi, checkDelete and the delete callback maintain, not the
     * sizes of the item lists.
     */
    public int getScanCount() {
        if (mListData == null || mListData.isEmpty()) {
            return 0;
        }
        int scanCount = 0;
        for (RfOmcsLoadDestBean rfOmcsLoadDestBean : mListData) {
            scanCount = scanCount + rfOmcsLoadDestBean.getCount();
        }
        return scanCount;
    }

    /**
     * @param taskCode
     * @param expressPosition
     * @Description 删除快件后的回调
     */
    @Override
    public void resultDeleteScanExpress(boolean isSuccess, String taskCode, int expressPosition, ContentInfo contentInfo) {
        // Nothing changes unless the delete succeeded. The count is lowered before the item is
        // removed, because the lookup needs the item to still be in the map. Grouped items are
        // marked unscanned and their group removed if it has no scanned parts left; other items
        // are removed at their list position after a bounds check.
        if (isSuccess) {


            for (int i = 0; i < mListData.size(); i++) {
                if (TextUtils.equals(taskCode, mListData.get(i).getTaskCode())) {
                    ContentInfoPosition contentInfoScannedPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap, contentInfo.getContentNo());

                    if (contentInfoScannedPosition != null && contentInfoScannedPosition.getContentInfo() != null) {

                        mListData.get(i).setCount(mListData.get(i).getCount() - 1);
                    }
                    mListData.get(i).setChoose(true);
                } else {
                    mListData.get(i).setChoose(false);
                }

            }
            setButtonClick();//重置UI
            Log.e("HandoverTag", TAG + ":resultDeleteScanExpress ,taskCode" + taskCode + "--position:" + expressPosition);
            if (VehicleUiUtils.updateListScanStatus(mScanExpressMap, contentInfo.getContentNo(), "0")) {
                //删除后如果子母件的所有子运单为未扫描下车，那么将子母件移除
                VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap, contentInfo.getContentNo());
                mScanList.remove(contentInfo.getContentNo());
            } else {
                if (mScanExpressMap.get(taskCode) != null) {
                    if (expressPosition < mScanExpressMap.get(taskCode).size()) {
                        if (mScanExpressMap.get(taskCode).get(expressPosition) != null) {

                            mScanList.remove(mScanExpressMap.get(taskCode).get(expressPosition).getContentNo());
                        }
                        mScanExpressMap.get(taskCode).remove(expressPosition);
                    }
                }

            }

            // Reselects the task the item was deleted from and updates the right list and the
            // empty view.
            updateDestForTaskCode(taskCode);


        }
    }

    @Override
    protected void setBackListener() {

        // Asks before leaving; confirming always sets the OK result, unlike finishThis.
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, (position, currentDialog) -> {
                if (position == 1) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }

            }, getString(R.string.handover_exit_hint));
        }
    }

    /**
     * @param contentInfo
     * @param scanExpressPosition
     * @Description 新增快件到本地列表中
     */
    public void processLocalAddToExpressList(ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity wayBill) {
        addCurrentContents(contentInfo);

        if (wayBill != null) {
            VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, wayBill.getWaybill());
        }
        updateUi(scanExpressPosition, wayBill, contentInfo.getContentNo());
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }

    private void addCurrentContents(ContentInfo contentInfo) {
        // Inserting at index 0 keeps the newest item first, which matches the express position 0
        // that toUploadScan sets.
        mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
        // For plain items the content number is recorded. For grouped items only the group waybill
        // and the sub waybills whose scan flag is "1" are recorded.
        if (StringUtil.isNotBlank(contentInfo.getContentNo())) {
            if (contentInfo.getZmjInfoDto() == null) {
                if (!mScanList.contains(contentInfo.getContentNo())) {
                    mScanList.add(contentInfo.getContentNo());
                }

            } else {
                if (StringUtil.isNotBlank(contentInfo.getZmjInfoDto().getWaybillNo())) {

                    if (TextUtils.equals("1", contentInfo.getZmjInfoDto().getScanFlag())) {
                        if (!mScanList.contains(contentInfo.getZmjInfoDto().getWaybillNo())) {
                            mScanList.add(contentInfo.getZmjInfoDto().getWaybillNo());

                        }

                    }

                    if (contentInfo.getZmjInfoDto().getSubWaybillNos() != null) {

                        for (ZmjInfoChildDto zmjInfoChildDto : contentInfo.getZmjInfoDto().getSubWaybillNos()) {
                            if (zmjInfoChildDto != null) {
                                if (TextUtils.equals("1", zmjInfoChildDto.getScanFlag())) {
                                    if (!mScanList.contains(zmjInfoChildDto.getWaybillNo())) {
                                        mScanList.add(zmjInfoChildDto.getWaybillNo());

                                    }
                                }

                            }
                        }

                    }

                }

            }
        }


    }

    /**
     * The adapter gets the list plus the number to highlight, then the row at the position's index
     * gains one. Example: a row with count 3 becomes 4 and is marked chosen while all other rows
     * are unchosen.
     */
    private void updateUi(ScanExpressPosition scanExpressPosition, WaybillEntity wayBill, String waybillNo) {
        //刷新右侧快件列表
        if (wayBill != null) {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode), wayBill.getWaybill());
        } else {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode), waybillNo);
        }

        //刷新左侧目的地列表
        for (int i = 0; i < mListData.size(); i++) {
            if (i == scanExpressPosition.getTaskDestPosition()) {
                mListData.get(i).setCount(mListData.get(i).getCount() + 1);
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }

        }

        setButtonClick();//重置页面UI
        mLoadDestAdapter.replaceList(mListData);//替换数据源

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    @Override
    public void getBuildBagInfoResult(String waybillNo, BuildBagInfo buildBagInfo, BaseException e, String waybillBo) {
        // Error code 30309012 ends the scan with the message. A bag that fails the load check for
        // "VL" ends it silently apart from the beep.
        if (null != e && TextUtils.equals("30309012", e.getErrCode())) {
            //大包信息无法获取
            cancelProgress();

            setScanEnable();
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (null != buildBagInfo && !BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL")) {
            cancelProgress();
            setScanEnable();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;

        }


        TaskReqDestBean taskReqDestByScan = OMCSTaskUtils.getTaskReqDestByScan(waybillBo);

        if (buildBagInfo != null) {
            // A bag that already has an RFID needs no binding, so its bean is dropped; after this
            // a non-null bean always has an empty RFID.
            RFIDBindPackageNoBean rfidBindPackageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, false);

            if (rfidBindPackageNoBean != null && !TextUtils.isEmpty(rfidBindPackageNoBean.getRfid())) {
                rfidBindPackageNoBean = null;
            }

            // Binding is needed only when the bind switch is positive and the bag has no RFID.
            // Example: switch 1 and a bag with no RFID give true, and the bean rides on the
            // request to the RFID dialog.
            mIsBindRFID = (CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0) && (rfidBindPackageNoBean != null) && (TextUtils.isEmpty(rfidBindPackageNoBean.getRfid()));
            String rfid = rfidBindPackageNoBean == null ? "object is null" : rfidBindPackageNoBean.getRfid();
            Log.e("HandoverTag", TAG + ": bind rfid switch: " + CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() + ", package rfid = " + rfid + ", mIsBindRFID is " + mIsBindRFID);
            getPresenter().setCheckRFID(mIsBindRFID);

            if (mIsBindRFID) {
                taskReqDestByScan.setPackageNoBean(rfidBindPackageNoBean);//RFID
            }

            // A sub-main build is queried under its main waybill with express type 7. The entity's
            // waybill is the scanned package when the package intercept switch is on, otherwise
            // the main waybill.
            boolean subMainBuild = BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo);
            if (subMainBuild) {
                String mainWaybill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainWaybill)) {
                    WaybillEntity wayBill = new WaybillEntity();
                    wayBill.setWaybill(mainWaybill);
                    wayBill.setPhycalBagNo(waybillNo);
                    wayBill.setMainWaybillNo(mainWaybill);
                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                        wayBill.setWaybill(waybillNo);
                    } else {
                        wayBill.setWaybill(mainWaybill);
                    }
                    /**
                     * 小哈子母件的扫描结果
                     * type 为 7
                     */
                    taskReqDestByScan.setExpressType(7);
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    } else {
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                    }
                    getPresenter().queryWaybillDest(taskReqDestByScan, false, wayBill, mCurrentDeptCode, OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
                    return;
                }
            }


        }
        // Other packages, or sub-main builds without a main waybill, are uploaded at the selected
        // row, through the RFID dialog when binding is needed.
        uploadWithRfidCheck(taskReqDestByScan, false, mClickPosition, null, null);

    }

    private void uploadWithRfidCheck(TaskReqDestBean taskReqDestByScan, boolean isEdit, int destPosition, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        // When an RFID must be bound the dialog completes the upload; otherwise addToExpress is
        // called directly.
        if (mIsBindRFID) {
            showBindRFIDDialog(taskReqDestByScan, wayBill, rlsWaybillBean);
        } else {
            addToExpress(destPosition, taskReqDestByScan, isEdit, wayBill, rlsWaybillBean);
        }
    }

    private int getContentNumByType(String contentType) {
        Set<Map.Entry<String, List<ContentInfo>>> entries = mScanExpressMap.entrySet();
        int count = 0;
        for (Map.Entry<String, List<ContentInfo>> entry : entries) {
            for (int j = 0; j < entry.getValue().size(); j++) {
                if (contentType.equals(entry.getValue().get(j).getContentType())) {
                    count++;
                }
            }
        }
        return count;
    }

    //获取某种状态的所有的快件

    private List<String> getContentByStatus(String contentStatus) {
        Set<Map.Entry<String, List<ContentInfo>>> entries = mScanExpressMap.entrySet();
        List<String> allContents = new ArrayList<>();

        for (Map.Entry<String, List<ContentInfo>> entry : entries) {
            for (int j = 0; j < entry.getValue().size(); j++) {
                if (contentStatus.equals(entry.getValue().get(j).getContentStatus())) {
                    allContents.add(entry.getValue().get(j).getContentNo());
                }
            }
        }
        return allContents;
    }

    private void initGatherInfo() {
        // Captures the current destination, task code and request id at scan time, together with
        // fixed task type and rollover values.
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setTask_type("4");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsRequireId);
        mGatherInfo.setIs_Rollover("1");
    }

    @Override
    public void fvpUploadFail(ContentInfo contentInfo, String errorChekNo, String errorCode, String errorMsg) {
        // Handling is posted to the UI thread because it touches views and dialogs. Code 10109008
        // goes through the repeat-scan path and returns without removing anything. Other codes
        // remove the item through checkDelete. The toast is left out for the sub-main codes
        // handled by dialogs, replaced by a cage message for 30309081, and for 30909025 shown only
        // when a message exists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.equals(errorCode, "10109008")) {
                    //服务端返回重复扫描
                    boolean repeatScan = checkRepeatScanLoad(errorChekNo, false);
                    if (repeatScan) {
                        Log.i(TAG, "service  repeat scan  " + errorCode);
                    }
                    return;
                }
                // The repeat-bind notice for 30309048 does not stop the removal and toast that
                // follow.
                if (TextUtils.equals(errorCode, "30309048")) {
                    showRepeatBindRFIDDialog(contentInfo);
                }
                try {
                    checkDelete(errorChekNo);//返回失败后，删除已有数据
                } catch (Exception e) {
                    Log.e(TAG, "fvpUploadFail  Exception :" + e);
                }
                if (!TextUtils.equals(errorCode, "30509325") && !TextUtils.equals(errorCode, "30509326") && !TextUtils.equals(errorCode, "30509329")) {
                    if (TextUtils.equals(errorCode, "30309081")) {
                        ToastUtil.showToast(String.format(getString(R.string.load_cage_with_check_fail), errorChekNo));
                        return;
                    }
                    if (!TextUtils.equals(errorCode, "30909025") || (TextUtils.equals(errorCode, "30909025") && !TextUtils.isEmpty(errorMsg))) {
                        String error_msg = String.format(getString(R.string.omcs_load_failure), errorChekNo, errorMsg);
                        ToastUtil.showToast(HighValueLoadVehicleActivity.this, null, error_msg, 1);
                    }
                }
            }
        });

    }


    /**
     * 子母件组包扫描失败后根据组包类型判断是否要进行拆包
     *
     * @param omcsVehicleLoadTaskBean
     * @param contentInfo
     * @param destPosition      目的地下标
     * @param destDeptCode
     * @param subMainDetailList
     */
    @Override
    public void showSubMainSeparationDialog(RfOmcsVehicleLoadTaskBean omcsVehicleLoadTaskBean, ContentInfo contentInfo, int destPosition, String destDeptCode, List<String> subMainDetailList) {

        // Built on the UI thread and replaces any open separation dialog. The left button reports
        // the refusal and goes through fvpUploadFail with code 30909025 and no message, which
        // removes the item without a toast. The right button reports acceptance and has the
        // presenter load the group split up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
                    mSeparationDialog.dismiss();
                }
                RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                WaybillEntity wayBill = new WaybillEntity();
                wayBill.setWaybill(contentInfo.getContentNo());
                rlsWaybillBean.setNumberBean(wayBill);
                mSeparationDialog = new SubMainSeparationDialog(HighValueLoadVehicleActivity.this, subMainDetailList);
                mSeparationDialog.show();
                mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
                mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), contentInfo.getContentNo()));
                mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
                    @Override
                    public void onLiftButtonClick() {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 96);
                        fvpUploadFail(contentInfo, contentInfo.contentNo, "30909025", null);
                        mSeparationDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick() {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 96);
                        //拆包扫 下车运单
                        getPresenter().onUpdateLoadTaskForSubMain(omcsVehicleLoadTaskBean, contentInfo, destPosition, destDeptCode);
                        mSeparationDialog.dismiss();
                    }
                });
            }
        });


    }

    /**
     * @param contentInfo
     * @param omcsVehicleLoadTaskBean
     * @param buildTip
     * @Description 组包拦截，提示框
     */
    @Override
    public void showSubMainBuildDialog(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsVehicleLoadTaskBean, String StrErrorCode, String buildTip, int destPosition, String currentTaskCode) {
        // For 30509325, sub-main switch 1 offers release or cancel, 2 offers only an
        // acknowledgement that counts as failure, and any other value uploads without the sub-main
        // check. For 30509326, a must-build switch of 0 uploads directly and any other value
        // offers release or cancel. Failures go through fvpUploadFail, which shows no toast for
        // these codes; other codes do nothing here.
        String title = getString(R.string.warm_prompt);
        String confirm = getString(R.string.dialog_sure);
        String cancel = getString(R.string.cancel);
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity wayBill = new WaybillEntity();
        wayBill.setWaybill(contentInfo.getContentNo());
        rlsWaybillBean.setNumberBean(wayBill);
        String errorCode = StrErrorCode;
        if (TextUtils.equals(errorCode, "30509325")) {
            int sub_main_load_vehicle_switch = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();
            if (sub_main_load_vehicle_switch == 1) {
                String loadTip = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int myPosition, Dialog currentDialog) {
                        if (myPosition == 1) {//仍要放行
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 118);
                            getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsVehicleLoadTaskBean, destPosition, currentTaskCode);

                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 118);
                            fvpUploadFail(contentInfo, contentInfo.contentNo, errorCode, null);
                        }
                    }
                }, title, loadTip, false, confirm, cancel);
            } else if (sub_main_load_vehicle_switch == 2) {
                String loadTip = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int myPosition, Dialog currentDialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 4, 118);
                        fvpUploadFail(contentInfo, contentInfo.contentNo, errorCode, null);
                    }
                }, title, loadTip, true, confirm);

            } else {//开关关闭
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsVehicleLoadTaskBean, destPosition, currentTaskCode);
            }


        } else if (TextUtils.equals(errorCode, "30509326")) {

            if (CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch() == 0) {
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsVehicleLoadTaskBean, destPosition, currentTaskCode);
            } else {
                String loadTip = getString(R.string.vehicle_load_sub_main_build_bag);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int myPosition, Dialog currentDialog) {
                        if (myPosition == 1) {
                            //仍要放行
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 115);
                            getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsVehicleLoadTaskBean, destPosition, currentTaskCode);
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 115);
                            fvpUploadFail(contentInfo, contentInfo.contentNo, errorCode, null);
                        }
                    }
                }, title, loadTip, false, confirm, cancel);
            }
        }
    }

    /**
     * @Description 展示重复绑定弹窗
     */
    private void showRepeatBindRFIDDialog(ContentInfo contentInfo) {
        // Informational only: the listener does nothing and the content argument is not read.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog currentDialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Grouped items are marked unscanned and their group removed if it has no scanned parts left.
     * Other items are searched only in the current task and removed at the first match. The
     * selected row's count drops by one after either branch, and the slider and lists are then
     * refreshed.
     */
    public void checkDelete(String waybillBo) {
        long startTime = System.currentTimeMillis();
        if (VehicleUiUtils.updateListScanStatus(mScanExpressMap, waybillBo, "0")) {
            VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap, waybillBo);
            mScanList.remove(waybillBo);
        } else {
            int findWaybillPosition = -1;
            if (mScanExpressMap.get(mCurrentTaskCode) != null) {
                for (int i = 0; i < mScanExpressMap.get(mCurrentTaskCode).size(); i++) {
                    if (TextUtils.equals(waybillBo, mScanExpressMap.get(mCurrentTaskCode).get(i).getContentNo())) {
                        findWaybillPosition = i;
                        break;

                    }

                }
                if (findWaybillPosition != -1) {

                    mScanList.remove(waybillBo);
                    mScanExpressMap.get(mCurrentTaskCode).remove(findWaybillPosition);
                }

            }
        }

        mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() - 1);
        mLoadDestAdapter.replaceList(mListData);//替换数据源

        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        setButtonClick();//重置页面UI
    }

    /**
     * 装车子母件明细信息上报
     *
     * @param queryLoadedDetailResp
     * @param status
     */
    private void subMainDetailGather(QueryLoadedDetailResp queryLoadedDetailResp, String status) {
        HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
        handoverGatherInfo.setSmp_not_load_count(String.valueOf(queryLoadedDetailResp.getZmjNotScanCount()));
        handoverGatherInfo.setSmp_load_count(String.valueOf(queryLoadedDetailResp.getZmjCount()));
        handoverGatherInfo.setContainer_load_count(String.valueOf(queryLoadedDetailResp.getOtherCount()));
        handoverGatherInfo.setParcel_load_count(String.valueOf(queryLoadedDetailResp.getWaybillCount()));
        handoverGatherInfo.setStatus(status);
        HandoverGatherUtils.getInstance().gatherLoadingSubMainDetail(handoverGatherInfo);
    }


    @Override
    public void showBindRFIDDialog(TaskReqDestBean taskReqDestBean, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        // Beeps before opening the RFID entry dialog, whether it was reached from a bag scan, an
        // intercept choice or a repeated package.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(taskReqDestBean, wayBill, rlsWaybillBean);

    }

    /**
     * @param taskReqDestBean
     */
    private void showEditCheckDialog(TaskReqDestBean taskReqDestBean, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        // A second call while the dialog is open is ignored. Switch value 2 makes binding strict.
        // On the error side, rebind mode just closes, strict mode records a forced tag and
        // abandons the item, and lenient mode clears the RFID and uploads without it. On the other
        // side, rebind mode closes both dialogs and lenient mode records a forced tag and ends the
        // scan.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        mReqDestBean = taskReqDestBean;
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isError, String waybillNo) {
                // Marks the RFID as unbound before the branch; checkRFIDNoToLoad sets it to bound
                // only when a valid code is entered.
                mGatherInfo.setRfidBindStatus("1");
                if (isError) {
                    if (mIsRepeatBindRFID) { //重复绑定
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");//强制装车
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        mReqDestBean.setPackageNoBean(null);//清空RFID
                        addToExpress(mClickPosition, mReqDestBean, false, wayBill, rlsWaybillBean);
                    }

                } else {
                    //点击了取消按钮
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        // mTwoButtonCheckDialog is non-null here because rebind mode is switched
                        // on only from that dialog's click handler.
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");//强制装车
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }

                mEditTextCheckDialog.dismiss();
                edtHVInputUnit.getEditText().setText("");
            }

            @Override
            public void onEditTextResult(String waybillNo) {
                //录入框的结果
                if (mIsRepeatBindRFID) {
                    //重复绑定RFID
                    bindRFIDAgain(waybillNo, wayBill);
                } else {
                    checkRFIDNoToLoad(waybillNo, taskReqDestBean, wayBill, rlsWaybillBean);
                }
            }
        });
        // Rebind mode shows the delete tip with back and cancel labels and enables confirm.
        // Otherwise the labels depend on strict or lenient binding.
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
            if (!isForceLoad) {//弱关
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            } else {//强关
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();

            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }


    }

    /**
     * @param contentInfo
     * @Description 展示输入rfid框， 用于单独扫描
     */
    private void showEditDialogForScanRFID(ContentInfo contentInfo) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        WaybillEntity wayBill = new WaybillEntity();
        wayBill.setWaybill(contentInfo.getContentNo());
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isError, String waybillNo) {
                mGatherInfo.setRfidBindStatus("1");
                if (isError) {
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");//强制装车
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        contentInfo.setBindRfid(null);//清空RFID
                        uploadVehicleForScanRFID(mClickPosition, contentInfo, false, wayBill);
                    }

                } else {
                    //点击了取消按钮
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");//强制装车
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }

                mEditTextCheckDialog.dismiss();
                edtHVInputUnit.getEditText().setText("");
            }

            @Override
            public void onEditTextResult(String waybillNo) {
                //录入框的结果
                checkRFIDNoForLoad(waybillNo, contentInfo);
            }
        });
        mEditTextCheckDialog.setBtnConfirmEnable(false);
        mEditTextCheckDialog.setTipVisibility(true);
        if (!isForceLoad) {//弱关
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
            mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {//强关
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnVisibility();

        }
        mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
    }

    /**
     * @param rfid
     * @param contentInfo
     * @Description 校验单独扫描RFID，成功后上传
     */
    private void checkRFIDNoForLoad(String rfid, ContentInfo contentInfo) {


        if (!WayBillUtils.isRFIDPocketNo(rfid)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            contentInfo.getBindRfid().setRfid(rfid);
            mGatherInfo.setRfidNo(rfid);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            uploadVehicleForScanRFID(mClickPosition, contentInfo, false, null);
            mEditTextCheckDialog.dismiss();
        }
    }

    private void uploadVehicleForScanRFID(int destPosition, ContentInfo contentInfo, boolean isEdit, WaybillEntity wayBill) {

        int destPositionSelect = (destPosition == 0 ? mClickPosition : destPosition);
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(destPositionSelect);
        scanExpressPosition.setTaskExpressPosition(0);
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isEdit, wayBill);

    }


    /**
     * @param waybillBo 单号
     * @Description 再次绑定RFID
     */
    private void bindRFIDAgain(String waybillBo, WaybillEntity wayBill) {
        // An invalid pocket code clears the input and shows the error tip. A valid one leaves
        // rebind mode, closes both dialogs and binds the code to the package number from the
        // wayBill built in showPackageRepeatDialog; the answer comes in bindRFIDResult.
        if (!WayBillUtils.isRFIDPocketNo(waybillBo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean rfidBindPackageNoBean = new RFIDBindPackageNoBean();
            rfidBindPackageNoBean.setBagNo(wayBill.getWaybill());
            rfidBindPackageNoBean.setRfid(waybillBo);
            showProgress("");
            getPresenter().bindRFID(rfidBindPackageNoBean);
        }

    }

    @Override
    public void bindRFIDResult(BaseException e) {
        // Success only ends progress; code 30309048 shows the repeat-bind notice and other errors
        // show a toast.
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog(null);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    /**
     * @param waybillBo
     * @Description 校验RFID，成功后上传
     */
    private void checkRFIDNoToLoad(String waybillBo, TaskReqDestBean taskReqDestBean, WaybillEntity wayBill, RlsWaybillBean rlsWaybillBean) {
        // Without a package bean there is nothing to bind the RFID to, so the dialog closes with
        // an error.
        if (taskReqDestBean.getPackageNoBean() == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }


        if (!WayBillUtils.isRFIDPocketNo(waybillBo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            // mReqDestBean was set to the same request in showEditCheckDialog, so the RFID is
            // written into the bean that addToExpress then uploads at the selected row.
            mReqDestBean.getPackageNoBean().setRfid(waybillBo);
            mGatherInfo.setRfidNo(waybillBo);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            addToExpress(mClickPosition, mReqDestBean, false, wayBill, rlsWaybillBean);
            mEditTextCheckDialog.dismiss();
        }


    }

    /**
     * Ignored while already open. Position 1 switches to rebind mode and opens the RFID dialog for
     * the package, leaving this dialog open until bindRFIDAgain or a cancel closes it. Position 2
     * leaves rebind mode, closes it and withdraws the item, and any other choice just closes.
     */
    private void showPackageRepeatDialog(ContentInfo contentInfo, String currentTaskCode, int expressPosition) {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String repeatMsg = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog currentDialog) {
                if (1 == position) {

                    //重新绑定RFID
                    mIsRepeatBindRFID = true;
                    TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(contentInfo.getContentNo());
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(contentInfo.getContentNo());
                    showBindRFIDDialog(taskReqDestBean, waybillEntity, null);
                } else if (2 == position) {
                    //删除
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, currentTaskCode, expressPosition);
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), repeatMsg, getString(R.string.rfid_bind_pre), getString(R.string.rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));

    }
}
