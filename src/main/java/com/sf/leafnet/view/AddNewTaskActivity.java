/*
 * Builds one new branch loading task and submits it through the presenter, either entered from
 * scratch or started from an existing HandSendBranchTask passed in the intent, where only the
 * expected arrival time can change. onPrepareView wires the views and picks the mode, and
 * onRequestData sets a default time; in copy mode it also asks the presenter to re-match the
 * route, and fixSiteListInfoResult stores the answer in siteList. Dialogs and child screens fill
 * shared state: requirementType, startOutNetBean, destOutNetBean, stopPointList, vehicleType and
 * tonnage. On commit the input is validated and turned into an UploadBranchExceptionReq by
 * getUploadBranchExceptionReq, which also keeps it in reqBeanGather. uploadBranchExceptionResult
 * then closes the screen or shows the error, and reports the outcome through
 * HandSendBranchTaskGatherUtil.
 */
package com.sf.leafnet.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.leafnet.adapter.StopPointInfoAdapter;
import com.sf.leafnet.bean.HandSendBranchTask;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.AddNewTaskPresent;
import com.sf.leafnet.presenter.intfc.AddNewTaskContract;
import com.sf.leafnet.util.HandSendBranchTaskGatherUtil;
import com.sf.leafnet.util.HandSendUtil;
import com.sf.leafnet.widget.VehicleTonnageChooseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registered as the listener for every row set up in initClickListener. As
 * VehicleTonnageChooseDialog.OnSelectListener it receives the vehicle and tonnage picks in
 * onSelectData.
 */
public class AddNewTaskActivity extends BaseActivity<AddNewTaskContract.View, AddNewTaskContract.Presenter> implements AddNewTaskContract.View, View.OnClickListener, VehicleTonnageChooseDialog.OnSelectListener {
    /**
     * The start and destination address pickers share this request code. onActivityResult tells
     * their results apart by the returned "outNetType" extra: "1" for the start, "3" for the
     * destination.
     */
    private static final int REQUEST_CODE_GET_OUT_NET_LINE = 1;
    private static final int REQUEST_CODE_GET_STOP_POINT_LINE = 2;

    private ScrollView msvAddNewTask;
    private LinearLayout mllRequirementType, mllStartDept, mllStopPoint, mllStopPointList, mLlDestDept, mLlVehicleType, mLlExpectArriveTime, mLlExpectReason;
    private LinearLayout mllStartDeptAddress, mllDestDeptAddress;
    private TextView mtvStartDeptAddress, mtvDestDeptAddress;
    private TextView mtvStopPointAdd, mTvExpectTime, mTvExpectReason;
    private TextView mTvVehicleTonnage, mTvCommit;
    private EditText mEtDeptCode, mEdLDLength, mEdLDWidth, mEdLDHeight;

    private ListView mlvStopPoint;
    private StopPointInfoAdapter stopPointAdapter;
    /**
     * Corrected route for copy mode, with the origin as the first entry and the destination as the
     * last. It stays null until fixSiteListInfoResult succeeds, yet getPassZoneList, getDeptCode
     * and getUploadBranchExceptionReq index into it in copy mode.
     */
    private List<StopPointInfoBean> siteList;
    /**
     * Suffix added after the copied car type for display, and the separator that onSelectData
     * splits on to pull out the number, e.g. "5T" gives "5".
     */
    private final String TONNAGE_SPLIT = "T";

    private LinearLayout mLlLDProcess;
    private EditText mEdLDWeight, mEdLDCount;

    /**
     * Holds the vehicle label picked in the dialog; HandSendUtil.getVehicleTypeCode turns it into
     * a code when the request is built.
     */
    private String vehicleType = "";
    /**
     * Stays "0" until a tonnage is picked, and that is the value sent if nothing was chosen in new
     * mode.
     */
    private String tonnage = "0";
    /**
     * Reset to empty on every commit and filled only by checkLDInput for type "b17"; an empty
     * value is left out of the request.
     */
    private String fullLoadWeight, fullLoadVolume, fullLoadSum;

    private SelectTimeDialog mSelectDialog;
    /**
     * Kept in DateUtil.getDateFormat1 for the request. While mIsExpectTimePicked is false, the
     * commit replaces it with now plus ten minutes instead of using it.
     */
    private String expectTime;
    private boolean mIsExpectTimePicked = false;
    private BottomPopDialog mSelectRequirementTypeDialog;

    private TextView mtvRequirementType;
    private String requirementType = "";

    private EditText medOrgCode;
    /**
     * Non-null only after an address was picked in OutNetAddressChooseActivity. It switches the
     * origin or destination type of the request to "2", and it is cleared when the address rows
     * are hidden or when the typed destination code no longer matches it.
     */
    private OutNetAddressBean startOutNetBean = null, destOutNetBean = null;
    /**
     * Starts as an empty instance and is replaced by the "handSendTask" intent extra in copy mode.
     */
    private HandSendBranchTask copyTask = new HandSendBranchTask();
    private boolean mIsCopyTask;
    /**
     * Last request built by getUploadBranchExceptionReq. uploadAddTaskGather reads it after the
     * server answers, so the request has to be built before any result arrives.
     */
    private UploadBranchExceptionReq reqBeanGather;

    /**
     * Set by isShowAddrChoose; the destination-code watcher uses it to decide whether the
     * destination address row reappears once a code is typed.
     */
    private boolean mIsShowAddrChoose = false;

    /**
     * Intermediate stops of a new task, ordered by docking sequence and without the start or the
     * destination. The whole list is replaced by each AddStopPointActivity result, and the add
     * click caps it at 10 entries.
     */
    private List<StopPointInfoBean> stopPointList = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        // initView must run before initClickListener and the adapter setup, because both
        // dereference the view fields it assigns.
        setBarTitle(getString(R.string.and_new_task));
        initView();
        initClickListener();
        stopPointAdapter = new StopPointInfoAdapter(this);
        mlvStopPoint.setAdapter(stopPointAdapter);
        mIsCopyTask = getIntent().getBooleanExtra("isCopyTask", false);
        if (mIsCopyTask) {
            // The task to copy comes in as a serialized extra; updateViews reads it right away, so
            // the extra must be present whenever "isCopyTask" is true.
            copyTask = (HandSendBranchTask) getIntent().getSerializableExtra("handSendTask");
            stopPointAdapter.setAddTaskType(2);
            // Fills the fields from copyTask first, then copyTaskEnable greys them out, leaving
            // only the arrival time to change.
            updateViews();
            copyTaskEnable();
            // Enabled at once because every transport field already comes from the copied task.
            mTvCommit.setEnabled(true);
        } else {
            stopPointAdapter.setAddTaskType(1);
            // Registered only in new mode, so stops copied from an existing task cannot be removed
            // from this list.
            stopPointAdapter.setOnItemDeleteClickListener(new StopPointInfoAdapter.onItemDeleteListener() {
                @Override
                public void onDeleteClick(int pos) {
                    //处理方式为，维护一个全局集合用于管理当前新增任务中的停靠点，当删除某一个停靠点时，在集合里删除
                    int deleteSequence = stopPointList.get(pos).getDockingSequence();
                    stopPointList.remove(pos);
                    updateSequenceForDelete(deleteSequence);
                    stopPointAdapter.replaceList(stopPointList);
                }
            });
            // 新增支线异常任务，默认显示普通排单
            mtvRequirementType.setText(getString(R.string.handsend_branch_normal));
            // Code paired with the label set just above, so a task committed without opening the
            // type dialog still carries a type; the same pairing is used in isShowAddrChoose and
            // getRequirementDescription.
            requirementType = "b07";
            // Hiding the address rows also clears both picked addresses and puts the user's own
            // dept code into the start field.
            showOutNetAddressLayout(false);
            // Stays off until updateCommitViewStatus sees both a vehicle choice and a destination
            // code.
            mTvCommit.setEnabled(false);
        }

        medOrgCode.setRawInputType(128);
        // The start code is never typed here; it is filled from UserInfo, from copyTask or from
        // the start address picker.
        medOrgCode.setEnabled(false);
        // Number-only keyboards for the load fields; checkLDInput still parses the text itself and
        // checks ranges.
        mEdLDWeight.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEdLDLength.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEdLDWidth.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEdLDHeight.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEdLDCount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        //目的网点输入框返现大写
        mEtDeptCode.setRawInputType(128);
        // Forces the destination code to upper case and keeps the picked destination address and
        // the commit button in step with the typed code.
        mEtDeptCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //去除监听
                mEtDeptCode.removeTextChangedListener(this);
                if (TextUtils.isEmpty(s.toString())) {
                    mllDestDeptAddress.setVisibility(View.GONE);
                    // The listener is re-added before the early return; otherwise, once the field
                    // is cleared, later typing would no longer be watched.
                    mEtDeptCode.addTextChangedListener(this);
                    return;
                } else {
                    if (mIsShowAddrChoose) {
                        // The address row comes back only for requirement types that allow address
                        // choice.
                        mllDestDeptAddress.setVisibility(View.VISIBLE);
                    }
                }
                //大写转换
                mEtDeptCode.setText(s.toString().toUpperCase());
                // setText moves the cursor to the start, so it is put back at the end to let
                // typing continue.
                mEtDeptCode.setSelection(s.toString().length());
                //重新添加监听
                mEtDeptCode.addTextChangedListener(this);
                if (destOutNetBean != null) {
                    // The picked address is kept only while the code equals its request dept code
                    // or its joint point code. The code onActivityResult writes is the joint point
                    // code, so a fresh pick survives this check and only a real edit drops it.
                    if (!TextUtils.equals(destOutNetBean.getRequestDeptCode(), mEtDeptCode.getText().toString()) && !TextUtils.equals(destOutNetBean.getJointPointCode(), mEtDeptCode.getText().toString())) {
                        destOutNetBean = null;
                        mtvDestDeptAddress.setText("");
                    }
                }
                updateCommitViewStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // The casts must match the widget types in act_add_new_task, or they fail when the screen
        // opens.
        msvAddNewTask = (ScrollView) findViewById(R.id.rl_add_new_task);
        mllRequirementType = (LinearLayout) findViewById(R.id.ll_requirement_type);
        mtvRequirementType = (TextView) findViewById(R.id.tv_requirement_type);

        mllStartDept = (LinearLayout) findViewById(R.id.ll_start_dept);
        medOrgCode = (EditText) findViewById(R.id.ed_start_dept);

        mllStartDeptAddress=(LinearLayout) findViewById(R.id.ll_start_dept_add);
        mtvStartDeptAddress=(TextView) findViewById(R.id.tv_start_dept_add);

        mllStopPoint = (LinearLayout) findViewById(R.id.ll_stop_point);
        mtvStopPointAdd = (TextView) findViewById(R.id.tv_stop_point);

        mllStopPointList = (LinearLayout) findViewById(R.id.ll_stop_point_list);
        mlvStopPoint = (ListView) findViewById(R.id.lv_stop_point);

        mLlDestDept = (LinearLayout) findViewById(R.id.ll_dest_dept);
        mEtDeptCode = (EditText) findViewById(R.id.et_dept_code);
        mllDestDeptAddress = (LinearLayout) findViewById(R.id.ll_dest_dept_add);
        mtvDestDeptAddress = (TextView) findViewById(R.id.tv_dest_dept_add);

        mLlVehicleType = (LinearLayout) findViewById(R.id.ll_vehicle_type);
        mTvVehicleTonnage = (TextView) findViewById(R.id.tv_vehicle_tonnage);

        mLlExpectArriveTime = (LinearLayout) findViewById(R.id.ll_expect_arrive_time);
        mTvExpectTime = (TextView) findViewById(R.id.tv_expect_arrive_time);

        mLlExpectReason = (LinearLayout) findViewById(R.id.ll_expect_reason);
        mTvExpectReason = (TextView) findViewById(R.id.tv_expect_reason);

        mLlLDProcess = (LinearLayout) findViewById(R.id.ll_ld);
        mEdLDWeight = (EditText) findViewById(R.id.ed_ld_weight);
        mEdLDLength = (EditText) findViewById(R.id.ed_ld_length);
        mEdLDWidth = (EditText) findViewById(R.id.ed_ld_width);
        mEdLDHeight = (EditText) findViewById(R.id.ed_ld_height);
        mEdLDCount = (EditText) findViewById(R.id.ed_ld_count);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);

    }

    private void initClickListener() {
        // The scroll view and the stop list are registered even though they start nothing, so taps
        // on them in copy mode reach onClick and show the "time only" toast.
        msvAddNewTask.setOnClickListener(this);
        mllRequirementType.setOnClickListener(this);

        mllStartDept.setOnClickListener(this);
        mllStartDeptAddress.setOnClickListener(this);

        mllStopPoint.setOnClickListener(this);
        mtvStopPointAdd.setOnClickListener(this);
        mllStopPointList.setOnClickListener(this);

        mLlDestDept.setOnClickListener(this);
        mllDestDeptAddress.setOnClickListener(this);

        mLlVehicleType.setOnClickListener(this);
        mLlExpectArriveTime.setOnClickListener(this);
        mLlExpectReason.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    /**
     * Called with true after any requirement type pick and with false when the picked label
     * matches no known type. It toggles the transport fields and recolours titles and values,
     * using Color_L and Color_A (Color_P for the add-stop text) when enabled and Color_T when
     * disabled. The requirement type row is not touched, so a type can always be picked again.
     */
    private void enableView(boolean isEnable) {
        mllStartDept.setEnabled(isEnable);
        mllStartDeptAddress.setEnabled(isEnable);
        mtvStopPointAdd.setEnabled(isEnable);
        mLlDestDept.setEnabled(isEnable);
        mEtDeptCode.setEnabled(isEnable);
        mllDestDeptAddress.setEnabled(isEnable);
        mLlVehicleType.setEnabled(isEnable);
        mLlExpectArriveTime.setEnabled(isEnable);
        mLlLDProcess.setEnabled(isEnable);
        mEdLDWeight.setEnabled(isEnable);
        mEdLDLength.setEnabled(isEnable);
        mEdLDWidth.setEnabled(isEnable);
        mEdLDHeight.setEnabled(isEnable);
        mEdLDCount.setEnabled(isEnable);
        if (isEnable) {
            ((TextView) findViewById(R.id.tv_start_dept)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_start_dept_add_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_stop_point_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_dept_code)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_dest_dept_add_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_vehicle_tonnage_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_expect_arrive_time_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_expect_reason_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_weight_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_count_title)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_volume)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_weight_util)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_length_util)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_width_util)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_height_util)).setTextColor(UiUtils.getColor(R.color.Color_L));
            ((TextView) findViewById(R.id.tv_ld_count_util)).setTextColor(UiUtils.getColor(R.color.Color_L));

            medOrgCode.setTextColor(UiUtils.getColor(R.color.Color_A));
            mtvStartDeptAddress.setTextColor(UiUtils.getColor(R.color.Color_A));
            mtvStopPointAdd.setTextColor(UiUtils.getColor(R.color.Color_P));
            mEtDeptCode.setTextColor(UiUtils.getColor(R.color.Color_A));
            mtvDestDeptAddress.setTextColor(UiUtils.getColor(R.color.Color_A));
            mTvVehicleTonnage.setTextColor(UiUtils.getColor(R.color.Color_A));
            mTvExpectTime.setTextColor(UiUtils.getColor(R.color.Color_A));
            mTvExpectReason.setTextColor(UiUtils.getColor(R.color.Color_A));
            mEdLDWeight.setTextColor(UiUtils.getColor(R.color.Color_A));
            mEdLDLength.setTextColor(UiUtils.getColor(R.color.Color_A));
            mEdLDWidth.setTextColor(UiUtils.getColor(R.color.Color_A));
            mEdLDHeight.setTextColor(UiUtils.getColor(R.color.Color_A));
            mEdLDCount.setTextColor(UiUtils.getColor(R.color.Color_A));
        } else {
            ((TextView) findViewById(R.id.tv_start_dept)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_start_dept_add_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_stop_point_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_dept_code)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_dest_dept_add_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_vehicle_tonnage_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_expect_arrive_time_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_expect_reason_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_weight_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_count_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_volume)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_weight_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_length_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_width_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_height_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
            ((TextView) findViewById(R.id.tv_ld_count_util)).setTextColor(UiUtils.getColor(R.color.Color_T));

            medOrgCode.setTextColor(UiUtils.getColor(R.color.Color_T));
            mtvStartDeptAddress.setTextColor(UiUtils.getColor(R.color.Color_T));
            mtvStopPointAdd.setTextColor(UiUtils.getColor(R.color.Color_T));
            mEtDeptCode.setTextColor(UiUtils.getColor(R.color.Color_T));
            mtvDestDeptAddress.setTextColor(UiUtils.getColor(R.color.Color_T));
            mTvVehicleTonnage.setTextColor(UiUtils.getColor(R.color.Color_T));
            mTvExpectTime.setTextColor(UiUtils.getColor(R.color.Color_T));
            mTvExpectReason.setTextColor(UiUtils.getColor(R.color.Color_T));
            mEdLDWeight.setTextColor(UiUtils.getColor(R.color.Color_T));
            mEdLDLength.setTextColor(UiUtils.getColor(R.color.Color_T));
            mEdLDWidth.setTextColor(UiUtils.getColor(R.color.Color_T));
            mEdLDHeight.setTextColor(UiUtils.getColor(R.color.Color_T));
            mEdLDCount.setTextColor(UiUtils.getColor(R.color.Color_T));
        }
    }

    /**
     * 不允许更改运输信息（需求类型、发货网点、起降点、停靠点及目的网点）
     */
    private void copyTaskEnable() {
        mEtDeptCode.setEnabled(false);
        mEdLDWeight.setEnabled(false);
        mEdLDLength.setEnabled(false);
        mEdLDWidth.setEnabled(false);
        mEdLDHeight.setEnabled(false);
        mEdLDCount.setEnabled(false);
        ((TextView) findViewById(R.id.tv_requirement_type_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        mtvRequirementType.setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_start_dept)).setTextColor(UiUtils.getColor(R.color.Color_T));
        medOrgCode.setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_start_dept_add_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        mtvStartDeptAddress.setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_stop_point_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_dept_code)).setTextColor(UiUtils.getColor(R.color.Color_T));
        mEtDeptCode.setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_dest_dept_add_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        mtvDestDeptAddress.setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_vehicle_tonnage_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        mTvVehicleTonnage.setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_expect_reason_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        mTvExpectReason.setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_weight_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_count_title)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_volume)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_weight_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_length_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_width_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_height_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
        ((TextView) findViewById(R.id.tv_ld_count_util)).setTextColor(UiUtils.getColor(R.color.Color_T));
        mEdLDWeight.setTextColor(UiUtils.getColor(R.color.Color_T));
        mEdLDLength.setTextColor(UiUtils.getColor(R.color.Color_T));
        mEdLDWidth.setTextColor(UiUtils.getColor(R.color.Color_T));
        mEdLDHeight.setTextColor(UiUtils.getColor(R.color.Color_T));
        mEdLDCount.setTextColor(UiUtils.getColor(R.color.Color_T));
    }

    private void updateViews() {
        // getRequirementDescription also copies the task's business type into requirementType, so
        // the label and the code stay paired.
        mtvRequirementType.setText(getRequirementDescription());
        medOrgCode.setText(copyTask.getLoadDeptCode());
        // Adding stops is hidden; copied stops are shown read-only or, when there are none, the
        // whole stop section and the divider line2 are hidden.
        mtvStopPointAdd.setVisibility(View.GONE);
        if (copyTask.getSiteList() != null && !copyTask.getSiteList().isEmpty()) {
            mllStopPointList.setVisibility(View.VISIBLE);
            stopPointAdapter.replaceList(copyTask.getSiteList());
            mllStopPointList.setEnabled(false);
        } else {
            mllStopPoint.setVisibility(View.GONE);
            mllStopPointList.setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        }
        // Hidden by default and shown again only for business type "b17", the same type for which
        // checkLDInput runs on commit.
        mLlLDProcess.setVisibility(View.GONE);

        if (TextUtils.equals(copyTask.getBusinessType(), "b17")) {
            mLlLDProcess.setVisibility(View.VISIBLE);
            // A zero weight or count leaves the field empty rather than showing "0".
            if (0 != copyTask.getFullLoadWeight()) {
                mEdLDWeight.setText(String.valueOf(copyTask.getFullLoadWeight()));
            }
            if (0 != copyTask.getFullLoadSum()) {
                mEdLDCount.setText(String.valueOf(copyTask.getFullLoadSum()));
            }
        }
        mEtDeptCode.setText(copyTask.getVehicleLineDestCode());

        // Produces "<label> <carType>T", e.g. car type "5" gives "<label> 5T"; an unmatched
        // vehicle code gives an empty label, so the text starts with a space.
        String vehicle = String.format("%s %s%s", getVehicleDescription(), copyTask.getCarType(), TONNAGE_SPLIT);
        mTvVehicleTonnage.setText(vehicle);
    }

    /**
     * Maps the copied task's vehicle type code to a display string resource; any code not listed
     * gives an empty string.
     */
    private String getVehicleDescription() {
        if (TextUtils.equals(copyTask.getVehicleType(), "002013")) {
            return getString(R.string.handsend_vehicle_cold_save);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002011")) {
            return getString(R.string.handsend_vehicle_Aus);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002001")) {
            return getString(R.string.handsend_vehicle_carriage);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002007")) {
            return getString(R.string.handsend_vehicle_flat);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002010")) {
            return getString(R.string.handsend_vehicle_hk);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002012")) {
            return getString(R.string.handsend_vehicle_customs_supervision);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002018")) {
            return getString(R.string.handsend_vehicle_medicine_single);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002019")) {
            return getString(R.string.handsend_vehicle_medicine_double);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002004")) {
            return getString(R.string.handsend_vehicle_food_single);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002005")) {
            return getString(R.string.handsend_vehicle_food_double);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "991001")) {
            return getString(R.string.handsend_vehicle_virtual);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "002024")) {
            return getString(R.string.handsend_vehicle_high_hurdle);
        } else if (TextUtils.equals(copyTask.getVehicleType(), "991002")) {
            return getString(R.string.handsend_vehicle_other);
        } else {
            return "";
        }
    }

    /**
     * Maps the copied business type to its label and stores the raw code in requirementType even
     * when no label matches, in which case "" is returned. These code-label pairs must stay the
     * same as in isShowAddrChoose, which maps labels back to codes.
     */
    private String getRequirementDescription() {
        requirementType = copyTask.getBusinessType();
        if (TextUtils.equals(copyTask.getBusinessType(), "b07")) {
            return getString(R.string.handsend_branch_normal);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b15")) {
            return getString(R.string.handsend_branch_big_customer);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b08")) {
            return getString(R.string.handsend_branch_regional);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b13")) {
            return getString(R.string.handsend_branch_specia);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b17")) {
            return getString(R.string.handsend_branch_zero_load);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b18")) {
            return getString(R.string.handsend_branch_heavy_cargo_express);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b19")) {
            return getString(R.string.handsend_branch_heavy_cargo_exclusive_shipment);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b20")) {
            return getString(R.string.handsend_branch_simultaneous_operation);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b21")) {
            return getString(R.string.handsend_branch_internal_components);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b14")) {
            return getString(R.string.handsend_branch_relocation);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b16")) {
            return getString(R.string.handsend_branch_material_distribution);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b23")) {
            return getString(R.string.handsend_branch_market_publicity);
        } else if (TextUtils.equals(copyTask.getBusinessType(), "b24")) {
            return getString(R.string.handsend_branch_city_matching);
        } else {
            return "";
        }
    }

    @Override
    protected void onRequestData() {
        // Shows now plus ten minutes in getDateFormat7 as the default. expectTime itself is not
        // set here; commit derives it again unless the user picks a time.
        mTvExpectTime.setText(DateUtil.getTime(DateUtil.getCurrentTime()+10*60* 1000,DateUtil.getDateFormat7()));
        if(mIsCopyTask){
            mTvExpectTime.setTextColor(UiUtils.getColor(R.color.Color_0091FF));
            showProgress(getString(R.string.handsend_branch_fix_site_list));
            // The route is sent back to the presenter for correction, and the answer arrives in
            // fixSiteListInfoResult. Until then siteList is null, while the commit button is
            // already enabled.
            getPresenter().fixSiteListInfo(getOriginSiteList());
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_add_new_task;
    }

    @Override
    public void onClick(View v) {
        // In new mode these taps do nothing; in copy mode they only explain that just the time can
        // change.
        if (v.getId() == R.id.rl_add_new_task || v.getId() == R.id.ll_stop_point) {
            if (mIsCopyTask) {
                ToastUtil.showToast(getString(R.string.hand_send_task_only_time));
                return;
            }

        } else if (v.getId() == R.id.ll_requirement_type) {
            if (mIsCopyTask) {
                ToastUtil.showToast(getString(R.string.hand_send_task_only_time));
                return;
            }
            showSelectRequirementTypeDialog();

        } else if (v.getId() == R.id.ll_vehicle_type) {
            if (mIsCopyTask) {
                ToastUtil.showToast(getString(R.string.hand_send_task_only_time));
                return;
            }
            // A new dialog is built on each tap, and its pick arrives in onSelectData.
            VehicleTonnageChooseDialog vehicleTonnageChooseDialog = new VehicleTonnageChooseDialog(AddNewTaskActivity.this);
            vehicleTonnageChooseDialog.setOnSelectListener(AddNewTaskActivity.this);
            vehicleTonnageChooseDialog.show();

        } else if (v.getId() == R.id.ll_expect_arrive_time) {
            // The only row without a copy-mode guard, because the arrival time is the one field a
            // copied task may change.
            showSelectTimeDialog();

        } else if (v.getId() == R.id.ll_start_dept_add) {
            if (mIsCopyTask) {
                ToastUtil.showToast(getString(R.string.hand_send_task_only_time));
                return;
            }
            Intent startIntent = new Intent(this, OutNetAddressChooseActivity.class);
            // The first "deptCode" is the typed start code. It is overwritten when an address was
            // already picked, so the picker reopens on that choice together with its joint point
            // code.
            startIntent.putExtra("deptCode", medOrgCode.getText().toString());
            startIntent.putExtra("outNetType", "1");
            startIntent.putExtra("stopPointRequirementType", requirementType);
            if (startOutNetBean != null) {
                startIntent.putExtra("deptCode", startOutNetBean.getRequestDeptCode());
                startIntent.putExtra("outNetJointCode", startOutNetBean.getJointPointCode());
            }
            startActivityForResult(startIntent, REQUEST_CODE_GET_OUT_NET_LINE);
        } else if (v.getId() == R.id.tv_stop_point) {
            // The 10-stop limit is checked before the picker opens. The add text is hidden in copy
            // mode by updateViews, so this path is reached only for new tasks.
            if (stopPointList.size() >= 10) {
                ToastUtil.showToast(getString(R.string.hand_send_task_stop_point_limit));
                return;
            }
            Intent stopIntent = new Intent(this, AddStopPointActivity.class);
            stopIntent.putExtra("stopPointRequirementType", requirementType);
            // The current stops go to the picker, and the list it returns replaces stopPointList
            // completely in onActivityResult.
            stopIntent.putExtra("stopPointList", (Serializable) stopPointList);
            startActivityForResult(stopIntent, REQUEST_CODE_GET_STOP_POINT_LINE);

        } else if (v.getId() == R.id.ll_dest_dept_add) {
            if (mIsCopyTask) {
                ToastUtil.showToast(getString(R.string.hand_send_task_only_time));
                return;
            }
            Intent destIntent = new Intent(this, OutNetAddressChooseActivity.class);
            // Same as the start picker, but with outNetType "3", so onActivityResult treats the
            // result as the destination.
            destIntent.putExtra("deptCode", mEtDeptCode.getText().toString());
            destIntent.putExtra("outNetType", "3");
            destIntent.putExtra("stopPointRequirementType", requirementType);
            if (destOutNetBean != null) {
                destIntent.putExtra("deptCode", destOutNetBean.getRequestDeptCode());
                destIntent.putExtra("outNetJointCode", destOutNetBean.getJointPointCode());
            }
            startActivityForResult(destIntent, REQUEST_CODE_GET_OUT_NET_LINE);
        } else if (v.getId() == R.id.tv_commit) {
            //检查运力码、目的网点有没有填写
            if (TextUtils.isEmpty(mEtDeptCode.getText()) || TextUtils.isEmpty(mTvVehicleTonnage.getText()) || TextUtils.isEmpty(medOrgCode.getText())) {
                ToastUtil.showToast(getString(R.string.handsend_branch_add_task_fail));
                return;
            }
            // Cleared on each commit so that a non-"b17" task never carries load values left from
            // an earlier attempt.
            fullLoadWeight = fullLoadVolume = fullLoadSum = "";
            if (TextUtils.equals(requirementType, "b17")) {
                if (!checkLDInput()) {
                    return;
                }
            }
            if (!mIsExpectTimePicked) {
                // Without a user pick the time is taken fresh at commit, now plus ten minutes in
                // format 1, so it is always in the future.
                expectTime = DateUtil.getTime(DateUtil.getCurrentTime() + 10 * 60 * 1000, DateUtil.getDateFormat1());
            } else {
                if (!HandSendUtil.isTimeInFuture(expectTime)) {
                    ToastUtil.showToast(getString(R.string.hand_send_upload_except_time_invalid));
                    // A picked time that has passed is rejected before any request. It is still
                    // recorded as a gather entry with result "2", built from the raw screen state
                    // because no request object exists yet.
                    HandSendBranchTaskGatherUtil.addTaskGather(
                            requirementType,
                            getDeptCode(false),
                            getPassZoneList(),
                            getDeptCode(true),
                            mIsCopyTask ? copyTask.getVehicleType() : HandSendUtil.getVehicleTypeCode(vehicleType),
                            mIsCopyTask ? copyTask.getCarType() : tonnage,
                            fullLoadWeight,
                            expectTime,
                            "1",
                            mIsCopyTask ? "1" : "0",
                            "2",
                            "AddNewTaskActivity"
                    );
                    return;
                }
            }
            showProgress(getString(R.string.loading_comm_dlg_str));
            // The presenter takes a list, but this screen always sends exactly one request.
            List<UploadBranchExceptionReq> requestList = new ArrayList<>();
            requestList.add(getUploadBranchExceptionReq());
            getPresenter().uploadBranchException(requestList);
        } else if (mIsCopyTask) {
            ToastUtil.showToast(getString(R.string.hand_send_task_only_time));
            return;
        }
    }

    /**
     * 获取途径分拣中心
     */
    private String getPassZoneList() {
        // Builds "<(siteCode,deptSiteId,shipType),...>" from the intermediate stops only, for the
        // gather record of a rejected commit. In copy mode it skips the first and last siteList
        // entries: A,B,C,D gives "<(B…),(C…)>", and a two-entry list gives "<>". In new mode every
        // stopPointList entry is used, because that list holds no start or destination. With no
        // stops it returns "".
        StringBuilder builder = new StringBuilder();
        if (mIsCopyTask && copyTask != null && copyTask.getSiteList() != null && !copyTask.getSiteList().isEmpty()) {
            builder.append("<");
            for (int i = 1; i < (siteList.size() - 1); i++) {
                StopPointInfoBean info = siteList.get(i);
                if (i == (siteList.size() - 2)) {
                    builder.append("(").append(info.getSiteCode()).append(",")
                            .append(info.getDeptSiteId()).append(",")
                            .append(info.getShipType()).append(")");
                } else {
                    builder.append("(").append(info.getSiteCode()).append(",")
                            .append(info.getDeptSiteId()).append(",")
                            .append(info.getShipType()).append("),");
                }
            }
            builder.append(">");
            return builder.toString();
        } else if (!mIsCopyTask && stopPointList != null && !stopPointList.isEmpty()) {
            builder.append("<");
            for (int i = 0; i < stopPointList.size(); i++) {
                StopPointInfoBean info = stopPointList.get(i);
                if (i == (stopPointList.size() - 1)) {
                    builder.append("(").append(info.getSiteCode()).append(",")
                            .append(info.getDeptSiteId()).append(",")
                            .append(info.getShipType()).append(")");
                } else {
                    builder.append("(").append(info.getSiteCode()).append(",")
                            .append(info.getDeptSiteId()).append(",")
                            .append(info.getShipType()).append("),");
                }
            }
            builder.append(">");
            return builder.toString();
        }
        return "";
    }

    /**
     * Gives the start (false) or destination (true) code for the gather record. In new mode this
     * is the typed code, or "requestDeptCode,jointPointCode" when an address was picked. In copy
     * mode it comes from the first or last siteList entry, with ",deptSiteId" added when its site
     * type is "2". It falls back to "".
     */
    private String getDeptCode(boolean isDestCode) {
        if (!isDestCode) {
            if (!mIsCopyTask) {
                if (startOutNetBean == null) {
                    return medOrgCode.getText().toString();
                } else {
                    return startOutNetBean.getRequestDeptCode() + "," + startOutNetBean.getJointPointCode();
                }
            } else {
                if (copyTask != null && copyTask.getSiteList() != null && !copyTask.getSiteList().isEmpty()) {
                    StopPointInfoBean info = siteList.get(0);
                    if (TextUtils.equals(info.getSiteType(), "2")) {
                        return info.getSiteCode() + "," + info.getDeptSiteId();
                    } else {
                        return info.getSiteCode();
                    }
                }
            }
        } else {
            if (!mIsCopyTask) {
                if (destOutNetBean == null) {
                    return mEtDeptCode.getText().toString();
                } else {
                    return destOutNetBean.getRequestDeptCode() + "," + destOutNetBean.getJointPointCode();
                }
            } else {
                if (copyTask != null && copyTask.getSiteList() != null && !copyTask.getSiteList().isEmpty()) {
                    StopPointInfoBean info = siteList.get(siteList.size() - 1);
                    if (TextUtils.equals(info.getSiteType(), "2")) {
                        return info.getSiteCode() + "," + info.getDeptSiteId();
                    } else {
                        return info.getSiteCode();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Run only for type "b17"; it fills the three load fields that getUploadBranchExceptionReq
     * sends and returns false after showing a toast.
     */
    private boolean checkLDInput() {
        fullLoadWeight = "";
        fullLoadVolume = "";
        fullLoadSum = "";
        //合单装载重量
        fullLoadWeight = mEdLDWeight.getText().toString().trim();
        // The weight is required, must pass checkInputWeight and must not be zero: "1.5" passes,
        // while "0.00" fails because it parses to 0 and "1..2" fails the character check.
        if (TextUtils.isEmpty(fullLoadWeight) || !checkInputWeight(fullLoadWeight) || (!TextUtils.isEmpty(fullLoadWeight) && 0.00 == Double.valueOf(fullLoadWeight))) {
            ToastUtil.showToast(getString(R.string.ld_weight_input));
            return false;
        }

        if (mIsCopyTask) {
            // A copied task keeps its own volume, because the dimension fields are disabled in
            // copy mode.
            fullLoadVolume = String.valueOf(copyTask.getFullLoadVolume());
        } else {
            //合单装载体积长宽高
            String tempLengh = mEdLDLength.getText().toString().trim();
            String tempWidth = mEdLDWidth.getText().toString().trim();
            String tempHeight = mEdLDHeight.getText().toString().trim();

            // The volume is worked out only when all three dimensions are filled. If one or two
            // are blank, the volume stays "" and is not sent.
            if (!TextUtils.isEmpty(tempLengh) && !TextUtils.isEmpty(tempWidth) && !TextUtils.isEmpty(tempHeight)) {
                if (0 == Integer.valueOf(tempLengh) || 0 == Integer.valueOf(tempWidth) || 0 == Integer.valueOf(tempHeight)) {
                    ToastUtil.showToast(getString(R.string.ld_volume_input_error));
                    return false;
                } else {
                    // Volume is length × width × height and must be between 1 and 30000: 10×20×30
                    // = 6000 is accepted, while 40×30×30 = 36000 is rejected.
                    int tempVal = Integer.valueOf(tempLengh) * Integer.valueOf(tempWidth) * Integer.valueOf(tempHeight);
                    if (tempVal < 1 || tempVal > 30000) {
                        ToastUtil.showToast(getString(R.string.ld_volume_input_error_extend));
                        return false;
                    }
                    fullLoadVolume = String.valueOf(tempVal);
                }
            }
        }

        fullLoadSum = mEdLDCount.getText().toString().trim();
        // The count is optional and must be between 1 and 30000 in new mode. In copy mode an
        // out-of-range count is let through and still sent.
        if (!TextUtils.isEmpty(fullLoadSum)) {
            if (Integer.valueOf(fullLoadSum) <= 0 || Integer.valueOf(fullLoadSum) > 30000) {
                if (!mIsCopyTask) {
                    ToastUtil.showToast(getString(R.string.ld_count_input_error));
                    return false;
                }
            }
        }
        return true;
    }

    private boolean checkInputWeight(String weight) {
        // Accepts only the digits '0'–'9' and at most one '.', stopping at the first bad
        // character; "12.5" passes, "12a" and "1.2.3" fail. An empty string returns true, so
        // callers check for emptiness first.
        char[] singleCharacter = weight.toCharArray();
        boolean isInputValid = true;
        int characterNum = 0;
        for (char sign : singleCharacter) {
            if (sign == '.') {
                characterNum++;
            }
            boolean isNumber = sign >= 48 && sign <= 57 || sign == '.'; //是否是小数点或者数字
            if (!isNumber) {  //不是数字
                isInputValid = false;
                break;
            } else {
                if (characterNum >= 2) {
                    isInputValid = false;
                    break;
                }
            }
        }
        return isInputValid;
    }

    /**
     * 网点新装载任务
     */
    private UploadBranchExceptionReq getUploadBranchExceptionReq() {
        // Trouble type "2" and source "DDS" are set on every request. Capacity and car type come
        // from the copied task, or from the dialog picks in new mode.
        UploadBranchExceptionReq req = new UploadBranchExceptionReq();
        req.setTroubleType("2");
        req.setDemandCapacity(mIsCopyTask ? copyTask.getCarType() : tonnage);
        req.setDemandCarType(mIsCopyTask ? copyTask.getVehicleType() : HandSendUtil.getVehicleTypeCode(vehicleType));
        req.setAreaCode(UserInfo.getRegionCode());

        //快件起始地
        if (startOutNetBean == null) {
            // When no start address was picked, a new task is sent as origin type "1" with the
            // typed code. A copied task takes its type from the first corrected site; for type
            // "2", the site code, any coordinates and the start field text (as site id) replace
            // the plain code.
            req.setStartDeptCode(medOrgCode.getText().toString());
            req.setOriginType(mIsCopyTask ? siteList.get(0).getSiteType() : "1");
            if (TextUtils.equals(req.getOriginType(), "2")) {
                req.setStartDeptCode(siteList.get(0).getSiteCode());
                if (!TextUtils.isEmpty(siteList.get(0).getLongitude())) {
                    req.setOriginLongitude(Double.valueOf(siteList.get(0).getLongitude()));
                }
                if ((!TextUtils.isEmpty(siteList.get(0).getLatitude()))) {
                    req.setOriginLatitude(Double.valueOf(siteList.get(0).getLatitude()));
                }
                req.setOriginDeptSiteId(medOrgCode.getText().toString());
            }
        } else {
            // A picked start address is always sent as type "2", with the request dept code, the
            // joint point code from the start field as site id, and coordinates only when the bean
            // has them.
            req.setOriginType("2");
            req.setStartDeptCode(startOutNetBean.getRequestDeptCode());
            req.setOriginDeptSiteId(medOrgCode.getText().toString());
            if (!TextUtils.isEmpty(startOutNetBean.getJointPointLng())) {
                req.setOriginLongitude(Double.valueOf(startOutNetBean.getJointPointLng()));
            }
            if (!TextUtils.isEmpty(startOutNetBean.getJointPointLat())) {
                req.setOriginLatitude(Double.valueOf(startOutNetBean.getJointPointLat()));
            }
        }

        //快件目的地
        if (destOutNetBean == null) {
            // The same rules as for the origin, applied to the destination using the last
            // corrected site in copy mode and the picked destination bean otherwise.
            req.setDestCode(mEtDeptCode.getText().toString());
            req.setDestType(mIsCopyTask ? siteList.get(siteList.size() - 1).getSiteType() : "1");
            if (TextUtils.equals(req.getDestType(), "2")) {
                req.setDestCode(siteList.get(siteList.size() - 1).getSiteCode());
                if (!TextUtils.isEmpty(siteList.get(siteList.size() - 1).getLongitude())) {
                    req.setDestLongitude(Double.valueOf(siteList.get(siteList.size() - 1).getLongitude()));
                }
                if (!TextUtils.isEmpty(siteList.get(siteList.size() - 1).getLatitude())) {
                    req.setDestLatitude(Double.valueOf(siteList.get(siteList.size() - 1).getLatitude()));
                }
                req.setDestDeptSiteId(mEtDeptCode.getText().toString());
            }
        } else {
            req.setDestType("2");
            req.setDestCode(destOutNetBean.getRequestDeptCode());
            req.setDestDeptSiteId(mEtDeptCode.getText().toString());
            if (!TextUtils.isEmpty(destOutNetBean.getJointPointLng())) {
                req.setDestLongitude(Double.valueOf(destOutNetBean.getJointPointLng()));
            }
            if (!TextUtils.isEmpty(destOutNetBean.getJointPointLat())) {
                req.setDestLatitude(Double.valueOf(destOutNetBean.getJointPointLat()));
            }
        }

        if (mIsCopyTask && copyTask != null && copyTask.getSiteList() != null && !copyTask.getSiteList().isEmpty()) {
            // A copied task sends the corrected route unchanged; a new task sends its stops
            // wrapped with a start and a destination by updateSiteList.
            req.setSiteList(siteList);
        }

        if (!mIsCopyTask && stopPointList != null && !stopPointList.isEmpty()) {
            // Only reached when stops exist, which updateSiteList needs. A new task without stops
            // is sent with no site list at all.
            req.setSiteList(updateSiteList());
        }

        // Load values are parsed here only when checkLDInput filled them, so non-"b17" requests
        // leave these fields unset.
        if (!TextUtils.isEmpty(fullLoadWeight)) {
            req.setFullLoadWeight(Double.valueOf(fullLoadWeight));
        }
        if (!TextUtils.isEmpty(fullLoadVolume)) {
            req.setFullLoadVolume(Integer.valueOf(fullLoadVolume));
        }
        if (!TextUtils.isEmpty(fullLoadSum)) {
            req.setFullLoadSum(Integer.valueOf(fullLoadSum));
        }
        req.setArrivalTime(expectTime);

        req.setBusinessScenario(requirementType);
        req.setSource("DDS");

        // Kept for uploadAddTaskGather, which needs the sent values after the server has answered.
        reqBeanGather = req;
        return req;
    }

    private void uploadAddTaskGather(String resultCode) {
        // Lists the intermediate stops of the sent request, skipping the first and last entries,
        // which hold the origin and destination in both site-list sources. The request's business
        // scenario, car type, capacity and the given result code are reported with them.
        String siteList = "";
        if (reqBeanGather.getSiteList() != null && !reqBeanGather.getSiteList().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("<");
            for (int i = 1; i < (reqBeanGather.getSiteList().size() - 1); i++) {
                StopPointInfoBean info = reqBeanGather.getSiteList().get(i);
                if (i == (reqBeanGather.getSiteList().size() - 2)) {
                    builder.append("(").append(info.getSiteCode()).append(",")
                            .append(info.getDeptSiteId()).append(",")
                            .append(info.getShipType()).append(")");
                } else {
                    builder.append("(").append(info.getSiteCode()).append(",")
                            .append(info.getDeptSiteId()).append(",")
                            .append(info.getShipType()).append("),");
                }
            }
            builder.append(">");
            siteList = builder.toString();
        }

        HandSendBranchTaskGatherUtil.addTaskGather(
                reqBeanGather.getBusinessScenario(),
                getDeptCodeWithSiteId(false),
                siteList,
                getDeptCodeWithSiteId(true),
                reqBeanGather.getDemandCarType(),
                reqBeanGather.getDemandCapacity(),
                String.valueOf(reqBeanGather.getFullLoadWeight()),
                expectTime,
                "1",
                mIsCopyTask ? "1" : "0",
                resultCode,
                "AddNewTaskActivity"
        );
    }

    /**
     * Reads the codes from the sent request and adds ",siteId" for type "2", so the gather record
     * matches what the server received.
     */
    private String getDeptCodeWithSiteId(boolean isDestCode) {
        if (!isDestCode) {
            if (TextUtils.equals(reqBeanGather.getOriginType(), "2")) {
                return reqBeanGather.getStartDeptCode() + "," + reqBeanGather.getOriginDeptSiteId();
            } else {
                return reqBeanGather.getStartDeptCode();
            }
        } else {
            if (TextUtils.equals(reqBeanGather.getDestType(), "2")) {
                return reqBeanGather.getDestCode() + "," + reqBeanGather.getDestDeptSiteId();
            } else {
                return reqBeanGather.getDestCode();
            }
        }
    }

    private List<StopPointInfoBean> updateSiteList() {
        // The stops are copied, so the start and destination added here never enter stopPointList
        // or the adapter.
        List<StopPointInfoBean> temp = new ArrayList<>(stopPointList);
        //设置发货网点
        StopPointInfoBean start = new StopPointInfoBean();
        // The start always gets ship type "1" and sequence 1, written as a plain code (type "1")
        // or as the picked address (type "2") with the start field text as site id.
        start.setShipType("1");
        start.setDockingSequence(1);
        if (startOutNetBean == null) {
            start.setSiteCode(medOrgCode.getText().toString());
            start.setSiteType("1");
        } else {
            start.setSiteType("2");
            start.setSiteCode(startOutNetBean.getRequestDeptCode());
            start.setDeptSiteId(medOrgCode.getText().toString());
            start.setLongitude(startOutNetBean.getJointPointLng());
            start.setLatitude(startOutNetBean.getJointPointLat());
        }
        temp.add(0, start);

        //设置目的网点
        StopPointInfoBean dest = new StopPointInfoBean();
        // The destination takes the last stop's sequence plus one; stops at 2 and 3 give 4.
        // stopPointList must not be empty, which the only caller checks, and its last entry must
        // hold the highest sequence.
        int destSequence = stopPointList.get(stopPointList.size() - 1).getDockingSequence() + 1;
        dest.setShipType("2");
        dest.setDockingSequence(destSequence);
        if (destOutNetBean == null) {
            dest.setSiteCode(mEtDeptCode.getText().toString());
            dest.setSiteType("1");
        } else {
            dest.setSiteType("2");
            dest.setSiteCode(destOutNetBean.getRequestDeptCode());
            dest.setDeptSiteId(mEtDeptCode.getText().toString());
            dest.setLongitude(destOutNetBean.getJointPointLng());
            dest.setLatitude(destOutNetBean.getJointPointLat());
        }
        temp.add(temp.size(), dest);
        return temp;
    }

    private void updateSequenceForDelete(int deleteSequence) {
        // Closes the gap left by a deleted stop by shifting every higher sequence down by one, so
        // the sequences stay contiguous.
        if (stopPointList.isEmpty()) {
            return;
        }
        for (int i = 0; i < stopPointList.size(); i++) {
            int sequence = stopPointList.get(i).getDockingSequence();
            if (sequence > deleteSequence) {
                sequence = sequence - 1;
                stopPointList.get(i).setDockingSequence(sequence);
            }
        }
    }

    /**
     * 复制任务路由重新匹配
     */
    private List<StopPointInfoBean> getOriginSiteList() {
        // Rebuilds the full route of the copied task for the presenter: the load dept at sequence
        // 1 with ship type "1", each copied stop from 2 upward, and the line destination last with
        // ship type "2". Two copied stops give sequences 1 to 4; none gives 1 and 2.
        List<StopPointInfoBean> temp = new ArrayList<>();
        StopPointInfoBean start = new StopPointInfoBean();
        start.setDockingSequence(1);
        start.setSiteCode(copyTask.getLoadDeptCode());
        start.setBagLoad(copyTask.getBagLoad());
        start.setBagUnload("");
        start.setShipType("1");
        temp.add(start);

        int sequence = 2;
        if (copyTask.getSiteList() != null && !copyTask.getSiteList().isEmpty()) {
            for (StopPointInfoBean o : copyTask.getSiteList()) {
                StopPointInfoBean pt = new StopPointInfoBean();
                pt.setDockingSequence(sequence);
                pt.setSiteCode(o.getSiteCode());
                pt.setBagLoad(o.getBagLoad());
                pt.setBagUnload(o.getBagUnload());
                pt.setDeptSiteId(o.getDeptSiteId());
                // Ship type comes from the bag fields: both set gives "3", load only gives "1",
                // unload only gives "2", and neither leaves it unset.
                if (!TextUtils.isEmpty(o.getBagLoad()) && !TextUtils.isEmpty(o.getBagUnload())) {
                    pt.setShipType("3");
                } else if (!TextUtils.isEmpty(o.getBagLoad())) {
                    pt.setShipType("1");
                } else if (!TextUtils.isEmpty(o.getBagUnload())) {
                    pt.setShipType("2");
                }
                temp.add(pt);
                sequence++;
            }
        }

        StopPointInfoBean dest = new StopPointInfoBean();
        dest.setDockingSequence(sequence);
        dest.setSiteCode(copyTask.getVehicleLineDestCode());
        dest.setBagLoad("");
        dest.setBagUnload(copyTask.getBagUnload());
        dest.setShipType("2");
        temp.add(dest);

        return temp;
    }

    private void showSelectTimeDialog() {
        // A dialog that is still showing is reused; otherwise a fresh one is built with its
        // listener before show.
        if (mSelectDialog == null || !mSelectDialog.isShowing()) {
            mSelectDialog = new SelectTimeDialog(this, true);
            mSelectDialog.setOnSelectTimeListener(new SelectTimeDialog.OnSelectTimeListener() {
                @Override
                public void onSelectTime(long time) {
                    Date date = new Date(time);
                    // The request format and the display format come from the same date, so the
                    // label and expectTime always show the same moment.
                    expectTime = DateUtil.getDateFormat1().format(date);
                    // Marked as picked even when the time has passed, so the commit then rejects
                    // it instead of silently using now plus ten minutes.
                    mIsExpectTimePicked = true;
                    mTvExpectTime.setText(DateUtil.getDateFormat7().format(date));
                    if (!HandSendUtil.isTimeInFuture(expectTime)) {
                        ToastUtil.showToast(getString(R.string.hand_send_upload_except_time_invalid));
                    } else {
                        if (mIsCopyTask) {
                            // In copy mode only a future pick enables the commit again, because
                            // the time is the only thing a copied task can change.
                            mTvCommit.setEnabled(true);
                        }
                    }
                }
            });
        }
        mSelectDialog.show();
    }

    private void showSelectRequirementTypeDialog() {
        // Dialog labels come from an array resource. isShowAddrChoose matches each label against
        // string resources, so any array entry that differs from them ends in the branch that
        // disables the fields.
        final List<String> list = Arrays.asList(getResources().getStringArray(R.array.handsend_branch_requirement_items));
        mSelectRequirementTypeDialog = new BottomPopDialog(this,
                list, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                DialogBottomPopBean info = (DialogBottomPopBean) parent.getAdapter().getItem(position);
                mtvRequirementType.setText(info.getDialogItem());
                // Every pick re-enables the fields first; isShowAddrChoose disables them again if
                // the label is unknown.
                enableView(true);
                isShowAddrChoose(info.getDialogItem());
                // Posted rather than called directly, so the dialog is dismissed after its own
                // click callback has returned.
                postDismissDialog();
            }
        });
        mSelectRequirementTypeDialog.setTitleText(getString(R.string.handsend_branch_requirement_type_choose));
        mSelectRequirementTypeDialog.show();

    }

    private void isShowAddrChoose(String requirementTypeDes) {
        // Address choice defaults to shown, and the load section defaults to hidden before the
        // branches adjust them. "b07" and "b24" turn address choice off, and "b17" shows the load
        // section.
        mIsShowAddrChoose = true;
        showZeroLoadLayout(false);
        if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_normal))) {
            mIsShowAddrChoose = false;
            requirementType = "b07";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_regional))) {
            requirementType = "b08";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_big_customer))) {
            requirementType = "b15";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_specia))) {
            requirementType = "b13";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_zero_load))) {
            requirementType = "b17";
            showZeroLoadLayout(true);
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_heavy_cargo_express))) {
            requirementType = "b18";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_heavy_cargo_exclusive_shipment))) {
            requirementType = "b19";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_simultaneous_operation))) {
            requirementType = "b20";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_internal_components))) {
            requirementType = "b21";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_relocation))) {
            requirementType = "b14";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_material_distribution))) {
            requirementType = "b16";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_market_publicity))) {
            requirementType = "b23";
        } else if (TextUtils.equals(requirementTypeDes, getString(R.string.handsend_branch_city_matching))) {
            requirementType = "b24";
            mIsShowAddrChoose = false;
        } else {
            // An unmatched label leaves requirementType unchanged but disables the transport
            // fields.
            enableView(false);
        }
        // Hiding the address rows here also clears both picked addresses and resets the start
        // code.
        showOutNetAddressLayout(mIsShowAddrChoose);
    }

    private void showZeroLoadLayout(boolean isShow) {
        if (isShow) {
            mLlLDProcess.setVisibility(View.VISIBLE);
        } else {
            mLlLDProcess.setVisibility(View.GONE);
        }
    }

    private void showOutNetAddressLayout(boolean isShow) {
        if (isShow) {
            mllStartDeptAddress.setVisibility(View.VISIBLE);
            // The destination address row appears only once a destination code exists, matching
            // the rule in the destination-code watcher.
            if(TextUtils.isEmpty(mEtDeptCode.getText())){
                mllDestDeptAddress.setVisibility(View.GONE);
            }else{
                mllDestDeptAddress.setVisibility(View.VISIBLE);
            }
        } else {
            mllStartDeptAddress.setVisibility(View.GONE);
            mllDestDeptAddress.setVisibility(View.GONE);
            // Picks are dropped when the rows are hidden, so a type without address choice never
            // sends an address left from another type.
            startOutNetBean = null;
            destOutNetBean = null;
            mtvStartDeptAddress.setText("");
            mtvDestDeptAddress.setText("");
            // The start field goes back to the user's dept code, replacing any joint point code
            // written by the picker.
            medOrgCode.setText(UserInfo.getDeptCode());
        }
    }

    /**
     * 获取修正后的停靠点
     */
    @Override
    public void fixSiteListInfoResult(boolean isSuccess, List<StopPointInfoBean> list, String errorCode, String errorMsg) {
        if (isSuccess) {
            if (list != null) {
                // A fresh list holds the corrected route, so later changes to the presenter's list
                // do not reach siteList.
                siteList = new ArrayList<>();
                siteList.addAll(list);
            } else {
                ToastUtil.showToast(getString(R.string.handsend_branch_no_out_net_data));
                // Without a corrected route a copied task cannot be built, so the screen closes.
                finish();
            }
        } else {
            ToastUtil.showToast(errorCode + " " + errorMsg);
            finish();
        }
    }

    /**
     * 显示等待框
     */
    @Override
    public void showProgress(final String msg) {
        // Posted to the UI thread so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle(msg);
            }
        });
    }

    /**
     * 取消等待框
     */
    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }

    private void postDismissDialog() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the posted task, since the dialog may already be gone by
                // the time it runs.
                if (mSelectRequirementTypeDialog != null && mSelectRequirementTypeDialog.isShowing()) {
                    mSelectRequirementTypeDialog.dismiss();
                }
            }
        });
    }

    /**
     * 运力、重量监听回调
     *
     * @param vehicle 运力类型
     * @param tons    重量
     */
    @Override
    public void onSelectData(String vehicle, String tons) {

        // Blank picks are ignored and leave the previous choice in place.
        if (StringUtil.isNotBlank(vehicle) && StringUtil.isNotBlank(tons)) {
            this.vehicleType = vehicle;
            // The tonnage is the text before the first "T": "4.2T" gives "4.2". If tons is just
            // "T", the split gives an empty array and the earlier tonnage is kept.
            String[] tmp = tons.split(TONNAGE_SPLIT);
            if (tmp.length > 0) {
                this.tonnage = tmp[0];
            }

            mTvVehicleTonnage.setText(vehicle + " " + tons);
            updateCommitViewStatus();
        }
    }

    /**
     * 如果运力、目的网点不为空
     * 提交按钮可以用
     */
    private void updateCommitViewStatus() {
        // Needs only a vehicle text and a destination code; the start code is checked on the
        // commit click instead.
        if (!TextUtils.isEmpty(mTvVehicleTonnage.getText()) && !TextUtils.isEmpty(mEtDeptCode.getText())) {
            mTvCommit.setEnabled(true);
        } else {
            mTvCommit.setEnabled(false);
        }
    }

    /**
     * 新增异常数据回调
     */
    @Override
    public void uploadBranchExceptionResult(boolean isSuccess, BaseException exception) {
        // Run on the UI thread because it touches views and may be called from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeKeyboard();
                cancelLoadingTitle();
                if (isSuccess) {
                    // The screen closes and finishAgain calls finish again only if it is not
                    // already finishing; the success toast and the gather record with result "1"
                    // follow.
                    AddNewTaskActivity.this.finish();
                    finishAgain();
                    ToastUtil.showToast(getString(R.string.hand_send_upload_tips));
                    uploadAddTaskGather("1");
                } else {
                    // The screen stays open on failure so the user can retry. The server's error
                    // code is recorded, or "100" when no exception was given.
                    if (exception != null) {
                        ToastUtil.showToast(exception.getErrMsg());
                        uploadAddTaskGather(exception.getErrCode());
                    } else {
                        uploadAddTaskGather("100");
                    }

                }
            }
        });
    }

    private void closeKeyboard () {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports it is active, using the
        // window's decor view token.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private void finishAgain() {
        if (!this.isFinishing()) {
            this.finish();
        }
    }
    @Override
    public AddNewTaskContract.Presenter createPresenter() {
        return new AddNewTaskPresent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, which keeps earlier picks and stops as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GET_OUT_NET_LINE) {
                if (TextUtils.equals(data.getStringExtra("outNetType"), "1")) {
                    startOutNetBean = (OutNetAddressBean) data.getSerializableExtra("outNetBean");
                    // The start field gets the joint point code; getUploadBranchExceptionReq later
                    // sends it as the origin site id.
                    medOrgCode.setText(startOutNetBean.getJointPointCode());
                    mtvStartDeptAddress.setText(startOutNetBean.getJointPointAddress());
                } else if (TextUtils.equals(data.getStringExtra("outNetType"), "3")) {
                    destOutNetBean = (OutNetAddressBean) data.getSerializableExtra("outNetBean");
                    // Setting the destination code fires the watcher, which keeps this bean
                    // because the text equals its joint point code, and then refreshes the commit
                    // button.
                    mEtDeptCode.setText(destOutNetBean.getJointPointCode());
                    mtvDestDeptAddress.setText(destOutNetBean.getJointPointAddress());
                }
            } else if (requestCode == REQUEST_CODE_GET_STOP_POINT_LINE) {
                stopPointList.clear();
                // The returned list replaces all stops, and the stop section is shown even if it
                // was hidden before.
                stopPointList.addAll((List<StopPointInfoBean>) data.getSerializableExtra("stopPointList"));
                stopPointAdapter.replaceList(stopPointList);
                mllStopPointList.setVisibility(View.VISIBLE);
            }
        }
    }


}
