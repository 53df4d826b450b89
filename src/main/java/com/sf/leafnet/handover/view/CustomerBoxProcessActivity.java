/*
 * Runs a scan screen that records box numbers, scanned or typed, under customer codes listed on
 * the left, and shows the selected code's records on the right. onPrepareView reads intent extras
 * to choose out mode or unload mode, and onRequestData asks the presenter for parameters and
 * customer codes; onQueryResult then fills the left list. processInput filters each input and
 * passes it to the presenter, whose callbacks add records through updateList under the selected
 * entry. isLoading is set by showProgress and cleared by cancelProgress and the callbacks, and
 * while set it blocks new input and selection changes. setBackListener asks for confirmation, then
 * returns the customer-code list and the remaining unload number list as the activity result.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.CustomerBoxProcessAdapter;
import com.sf.leafnet.handover.adapter.CustomerCodeAdapter;
import com.sf.leafnet.handover.bean.ClientCodeBean;
import com.sf.leafnet.handover.bean.CustomerBoxProcessBean;
import com.sf.leafnet.handover.bean.CustomerCodeBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.presenter.impl.CustomerBoxProcessPresenter;
import com.sf.leafnet.handover.presenter.intfc.CustomerBoxProcessContract;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.utils.CameraScanHelper;
import com.sf.scan.view.BaseScanActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description：下车&卸车
 */
public class CustomerBoxProcessActivity extends BaseScanActivity<CustomerBoxProcessContract.View, CustomerBoxProcessContract.Presenter>
        implements CustomerBoxProcessContract.View {

    private static final String ACT_TAG = "CustomerBoxProcessActivity";

    private TextView mtvBoxProcessInfo;//下车挂牌信息
    private View mllBoxProcess;//下车
    private ListView mlvLeft; //左边listview
    private ListView mlvRight;//右边的listview
    private EditText mEditInput; //输入框-单号输入
    private View mllEmpty;//空布局
    private TextView mtvEmptyTip; //去操作提示语
    private TextView mtvCount;//运单数量
    private TextView mtvBoxVehicleCode;//车牌号

    private CustomerBoxProcessAdapter customerBoxProcessAdapter; //右边Adapter
    private CustomerCodeAdapter customerCodeAdapter; //左边Adapter

    /**
     * Left-list model: real customer codes (normal true) followed by padding entries (normal
     * false). Positions match the left ListView, and each entry keeps its own box list, newest
     * record first.
     */
    private ArrayList<CustomerCodeBean> customerCodeList = new ArrayList<>();
    /**
     * Working copy of the selected entry's box list, handed to the right adapter in place of the
     * entry's own list.
     */
    private List<CustomerBoxProcessBean> customerBoxProcessList = new ArrayList<>();
    /**
     * Client code of the selected entry, sent with every box check in processInput.
     */
    private String clientCode;

    /**
     * Index into customerCodeList of the selected entry, where updateList inserts new records. It
     * starts at 0, matching the entry that showClientCodeList marks as checked.
     */
    private int nCurrentPosition = 0; // 当前操作项
    private String mVehicleCode; //车牌号
    /**
     * While true, processInput ignores input and left-list clicks are ignored. It is only written
     * inside runOnUiThread runnables or on the UI thread.
     */
    private boolean isLoading = false; //是否正在加载中

    private boolean isUnloadProcess;// true:卸车 ,false:下车

    //----------------------------卸车-TASK----------------------------//
    private List<VehicleTaskBean> taskUnloadList;//仅实现一单单任务多次扫描计数
    /**
     * Pending package numbers for unload tasks. It is only loaded when the unloadNumberList extra
     * is present and stays null otherwise. It shrinks as uploads succeed and is returned in the
     * result.
     */
    private List<ContentInfo> unloadDDSNumList;//仅实现一单单任务多次扫描计数
    private VehicleTaskBean taskBean;//一单单任务-单个任务
    private String taskUnloadType;//卸车任务类型

    /**
     * Set on every accepted input and stamped onto the record built by updateList. A record
     * therefore carries the type of the most recent accepted input.
     */
    private String enterType;//1:扫描录入；2:手动录入

    /**
     * onPrepareView&onRequestData
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        Intent intent = getIntent();
        // The mode depends only on whether the employeeInfo extra is present. Any other launch is
        // treated as unload mode.
        if (intent.hasExtra("employeeInfo")) { //下车
            setBarTitle(getString(R.string.handover_box_out));
            isUnloadProcess = false;//false : 下车
            mtvBoxProcessInfo.setText(intent.getStringExtra("employeeInfo"));
            mtvEmptyTip.setText(getString(R.string.handover_box_out_do_tip));
        } else {//卸车
            // An unload reached from the out screen shows the vehicle code, formatted by
            // SplitNumberUtil.splitNumber with 3.
            if (intent.hasExtra("vehicleCode")) { //下车来的卸车
                mVehicleCode = intent.getStringExtra("vehicleCode");
                mtvBoxVehicleCode.setText(SplitNumberUtil.splitNumber(mVehicleCode, 3));
            } else {
                // Hiding this panel also raises the minimum left-list row count chosen in
                // showClientCodeList, for example from 4 to 5.
                mllBoxProcess.setVisibility(View.GONE);
                taskUnloadType = intent.getStringExtra("unloadVehicleBoxType");
                // The task lists are only loaded when the number list extra is present.
                // processDDSTask relies on both lists.
                if (intent.hasExtra("unloadNumberList")) {
                    taskUnloadList = VehicleTaskCache.getTaskUnLoadList();//初始化：仅实现一单单任务多次扫描计数
                    unloadDDSNumList = (List<ContentInfo>) intent.getSerializableExtra("unloadNumberList");//初始化：仅实现一单单任务多次扫描计数
                }
            }

            setBarTitle(getString(R.string.handover_box_unload));
            mtvEmptyTip.setText(getString(R.string.handover_box_unload_do_tip));
            isUnloadProcess = true;//true: 卸车
        }
    }

    private void initView() {
        mEditInput = findViewById(R.id.edtInputUnit);
        // Only IME_ACTION_DONE triggers processing. Returning true consumes every editor action,
        // so the field never handles them itself.
        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String userInput = v.getText().toString().trim();
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        processInput(userInput, true);
                        break;
                }
                return true;
            }

        });
        mllBoxProcess = findViewById(R.id.ll_box_process);
        mtvBoxProcessInfo = findViewById(R.id.tv_box_process_info);
        mtvBoxVehicleCode = findViewById(R.id.tv_box_vehicle_code);
        mlvLeft = findViewById(R.id.lvTaskLeft);
        customerCodeAdapter = new CustomerCodeAdapter(mContext);
        mlvLeft.setAdapter(customerCodeAdapter);
        mlvLeft.setOnItemClickListener(taskLeftOnItemListener);

        mllEmpty = findViewById(R.id.llEmptyLayout);
        mtvEmptyTip = findViewById(R.id.tv_tip);
        mlvRight = findViewById(R.id.lvTaskRight);
        mtvCount = findViewById(R.id.tv_count);
        customerBoxProcessAdapter = new CustomerBoxProcessAdapter(mContext);
        mlvRight.setAdapter(customerBoxProcessAdapter);
    }

    /**
     * Shows the empty layout when the entry has no records. Otherwise it copies the records into
     * the right list, shows the mode-specific count text and writes the size back as the entry's
     * count string. The left adapter is refreshed in both cases so check marks and counts stay
     * current.
     */
    private void refreshUI(int index) {
        if (customerCodeList.get(index).getCustomerBoxList() == null || customerCodeList.get(index).getCustomerBoxList().isEmpty()) {
            mllEmpty.setVisibility(View.VISIBLE);
            mlvRight.setVisibility(View.GONE);
            mtvCount.setVisibility(View.GONE);
        } else {
            mllEmpty.setVisibility(View.GONE);
            mlvRight.setVisibility(View.VISIBLE);
            mtvCount.setVisibility(View.VISIBLE);
            customerBoxProcessList.clear();
            customerBoxProcessList.addAll(customerCodeList.get(index).getCustomerBoxList());
            customerBoxProcessAdapter.replaceList(customerBoxProcessList);

            String tip;
            if (isUnloadProcess) {
                tip = String.format(Locale.getDefault(), getString(R.string.handover_box_unload_count), customerBoxProcessList.size());
            } else {
                tip = String.format(Locale.getDefault(), getString(R.string.handover_box_out_count), customerBoxProcessList.size());
            }
            mtvCount.setText(tip);
            customerCodeList.get(index).setCountForCustomerCode(String.valueOf(customerBoxProcessList.size()));
        }
        customerCodeAdapter.replaceList(customerCodeList);
    }

    /**
     * 请求数据 --- 获取客户标签
     */
    @Override
    protected void onRequestData() {
        showProgress();
        // Passes the mode, the vehicle code (null for out mode) and the unload type to the
        // presenter before asking it for customer codes.
        getPresenter().getActivityParameters(isUnloadProcess, mVehicleCode, taskUnloadType);
        getPresenter().getCustomerCode();
    }

    /**
     * 结果 -- 客户标签,分项展示处理
     */
    @Override
    public void onQueryResult(List<ClientCodeBean> list, BaseException e) {
        cancelProgress();
        // A failed query shows "code-message" and closes the screen, because the screen cannot
        // work without codes.
        if (e == null) {
            showClientCodeList(list);
        } else {
            ToastUtil.showToast(e.getErrCode() + "-" + e.getErrMsg());
            finish();
        }
    }

    private void showClientCodeList(List<ClientCodeBean> beans) {
        // An empty or null code list also closes the screen, so every later use of entry 0 refers
        // to a real code.
        if (beans == null || beans.isEmpty()) {
            ToastUtil.showToast(getString(R.string.handover_box_no_client_code));
            finish();
            return;
        }

        for (ClientCodeBean codeBean : beans) {
            CustomerCodeBean customerCodeBean = new CustomerCodeBean();
            customerCodeBean.setClientCode(codeBean.getClientCode());
            customerCodeBean.setCountForCustomerCode("0");
            customerCodeBean.setCustomerBoxList(null); //进来后，默认是全部为空
            customerCodeBean.setNormal(true);
            customerCodeList.add(customerCodeBean);
            // Runs on each iteration but only ever checks entry 0, matching the initial
            // nCurrentPosition of 0.
            customerCodeList.get(0).setCheckType(1);
        }

        //左边列表最少展示的项数，不足时用空项补齐
        int count;
        if (DeviceUtil.isModelHHT7() && !CameraScanHelper.isOpenCamera()) {
            count = mllBoxProcess.getVisibility() == View.GONE ? 9 : 8;
        } else {
            count = mllBoxProcess.getVisibility() == View.GONE ? 5 : 4;
        }

        if (customerCodeList.size() < count) {
            for (int i = 0; i < count; i++) {
                CustomerCodeBean customerCodeBean = new CustomerCodeBean();
                customerCodeBean.setNormal(false);
                customerCodeList.add(customerCodeBean);
                if (customerCodeList.size() >= count) {
                    break;
                }
            }
        }

        clientCode = customerCodeList.get(0).getClientCode();
        refreshUI(0);
    }

    private AdapterView.OnItemClickListener taskLeftOnItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Padding entries are not selectable, and clicks during a pending request are dropped.
            // The previous entry is unchecked before the new one is checked, so only one check
            // mark exists.
            if (customerCodeList.get(position).isNormal() && !isLoading) {
                customerCodeList.get(nCurrentPosition).setCheckType(0);
                nCurrentPosition = position;
                clientCode = customerCodeList.get(position).getClientCode();
                customerCodeList.get(position).setCheckType(1);
                refreshUI(position);
            }
        }
    };

    /**
     * View&Listener
     */
    @Override
    protected int onContentView() {
        return R.layout.activity_customer_box_process;
    }

    @Override
    public CustomerBoxProcessContract.Presenter createPresenter() {
        return new CustomerBoxProcessPresenter();
    }

    @Override
    protected void discernSuccess(String content) {
        // Scanner results arrive with fromSoftInput false, so their records get enterType "1".
        processInput(content, false);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * 输入内容处理：
     * 编辑框--Enter--处理单号
     * 扫一扫--处理单号
     *
     * @param content
     * @param fromSoftInput
     */
    private void processInput(String content, boolean fromSoftInput) {
        // Checks run in this order: consecutive repeat scan, pending request, format, then
        // duplicate box. Each one stops silently or with a sound. Example: "AB12" is shorter than
        // 6 characters, so it gets the invalid toast and the error sound.
        if (RepeatScanUtils.isRepeatScan(content)) {   //过滤掉同一个单号连续扫描
            return;
        }
        if (isLoading) {
            return;
        }
        if (!checkInput(content)) {
            ToastUtil.showToast(getString(R.string.handover_box_avilable));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // A duplicate is any box already recorded under any customer code, not only the selected
        // one. It gets the repeat sound but no toast.
        if (checkRepeat(content)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            return;
        }

        if (fromSoftInput) {
            enterType = "2";
        } else {
            enterType = "1";
        }

        showProgress();
        // The result comes back through the presenter callbacks below, which add the record under
        // the entry selected at that moment.
        getPresenter().checkBoxCustomerCode(content, clientCode);
    }

    /**
     * 箱号是否处理过
     *
     * @param boxNo
     * @return
     */
    private boolean checkRepeat(String boxNo) {

        for (CustomerCodeBean customerCodeBean : customerCodeList) {
            if (customerCodeBean.getCustomerBoxList() == null || customerCodeBean.getCustomerBoxList().isEmpty()) {
                continue;
            }

            for (CustomerBoxProcessBean customerBoxProcessBean : customerCodeBean.getCustomerBoxList()) {
                if (customerBoxProcessBean.getBoxNo().equals(boxNo)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean checkInput(String content) {
        // Input must be at least 6 characters long and pass StringUtil.judgeLetterAndNumber.
        if (TextUtils.isEmpty(content) || content.length() < 6) {
            return false;
        }
        return StringUtil.judgeLetterAndNumber(content);
    }

    @Override
    protected void setBackListener() {
        showProcessIsFinish();
    }

    /**
     * Method callback
     */
    @Override
    public void showProgress() {
        // Posts to the UI thread so that presenter callbacks from any thread can toggle the flag
        // and the loading title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = true;
                showLoadingTitle("");
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                cancelLoadingTitle();
            }
        });
    }

    /**
     * 包裹处理失败--通用失败处理
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onShowFailResult(String errorCode, String errorMsg) {
        // Clears the loading state so input is accepted again, and shows the message alone when
        // there is no error code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                cancelLoadingTitle();
                if (TextUtils.isEmpty(errorCode)) {
                    ToastUtil.showToast(errorMsg);
                } else {
                    ToastUtil.showToast(errorCode + "-" + errorMsg);
                }
            }
        });
    }

    @Override
    public void onEnsureIntercept(RlsWaybillBean bean) {

    }

    //-------------------------------------关联自动化卸车 BEGIN-------------------------------------//

    /**
     * 子任务伴随上传--签收卸车--成功
     *
     * @param contentInfo
     */
    @Override
    public void onUploadUnloadExpressResultForTask(ContentInfo contentInfo) {
        // Records the container number as the box and the content number as the waybill under the
        // selected customer code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                updateList(contentInfo.getContainerNo(), contentInfo.getContentNo());
            }
        });
    }


    /**
     * 子任务伴随上传--卸车结果
     *
     * @param taskBean
     * @param contentList
     */
    @Override
    public void onUpdateUnLoadTaskResult(UpdateTaskResultBean taskBean, final boolean isSucceed,
                                         final String errorCode, final String errorMsg, final List<ContentInfo> contentList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                cancelLoadingTitle();
                // A failed upload adds no record. Code 30509007 opens the task-finished dialog;
                // any other error shows a generic toast.
                if (!isSucceed) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    if (TextUtils.equals(errorCode, "30509007")) {//任务已结束
                        showTaskIsFinish();
                    } else {
                        ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
                    }
                    return;
                }

                //仅实现一单单任务多次扫描计数 Begin
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                // Only the first uploaded entry is recorded and then removed from the pending
                // number list.
                updateList(contentList.get(0).getContainerNo(), contentList.get(0).getContentNo());
                updateTaskBean(contentList);
            }
        });
    }

    @Override
    public void onDeliverySuccessAddWaybill(String boxNo, String waybillNo) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        updateList(boxNo, waybillNo);
    }

    //----------------------------卸车-流程-----------------------------//

    /**
     * DDS扫描回调
     * 卸车流程
     */
    @Override
    public void onDDSUnloadProcess(String expressNo, String boxNo) {
        processDDSTask(expressNo, boxNo);
    }

    /**
     * DDS卸车处理：不在任务内的单号需确认后上传
     */
    private void processDDSTask(final String waybill, final String boxNo) {

        // A fresh one-entry list per scan, filled in the dialog callback or on the direct path
        // below.
        final List<ContentInfo> contentList = new ArrayList<>();//上传覆盖

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                cancelLoadingTitle();
                // A negative result means the waybill is not among the pending unload numbers.
                int unloadPosition = VehicleTaskUtils.isExistByNumberList(unloadDDSNumList, waybill);
                // An unlisted waybill plays the error sound and is only uploaded after
                // confirmation. On confirm (type 1) it is sent with content status "2" against the
                // first task in taskUnloadList.
                if (unloadPosition < 0) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int type, Dialog dialog) {
                            if (type == 1) {
                                contentList.add(0, VehicleTaskUtils.getUpdateUnloadContentInfoList(unloadDDSNumList, waybill).get(0));
                                contentList.get(0).setContainerNo(boxNo);
                                contentList.get(0).setContentType("4");
                                contentList.get(0).setContainerType("6");
                                contentList.get(0).setContentStatus("2");
                                contentList.get(0).setCurrentType(null);

                                isLoading = true;
                                showLoadingTitle();
                                getPresenter().onUpdateUnLoadTask(taskUnloadList.get(0), contentList);
                            }
                        }
                    }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.vehicle_task_un_load_dialog_content));
                    return;
                }

                //子任务操作
                //包裹上传--签收
                contentList.add(0, unloadDDSNumList.get(unloadPosition));
                // The list entry is the same object held in unloadDDSNumList, so these setters
                // change the pending entry itself. It is uploaded with status "1" against the task
                // found for this waybill.
                contentList.get(0).setContainerNo(boxNo);
                contentList.get(0).setContentType("4");
                contentList.get(0).setContainerType("6");
                contentList.get(0).setContentStatus("1");
                contentList.get(0).setCurrentType(null);

                isLoading = true;
                showLoadingTitle();
                getPresenter().onUpdateUnLoadTask(VehicleTaskUtils.getVehicleTaskByExpress(taskUnloadList, waybill), contentList);
            }
        });
    }

    /**
     * 仅实现一单单任务多次扫描计数:扫描后的包裹移除此任务
     */
    private void updateTaskBean(List<ContentInfo> contentList) {
        // Replaces the pending list with the result of
        // VehicleTaskUtils.getUnLoadNumBeanListByScanExpressNo for the uploaded entry.
        unloadDDSNumList = VehicleTaskUtils.getUnLoadNumBeanListByScanExpressNo(unloadDDSNumList, contentList.get(0));
    }

    /**
     * 仅实现一单单任务多次扫描计数:任务处理完毕
     */
    private void showTaskIsFinish() {
        // Any dialog button leaves the screen. It goes to RegionHandoverScanActivity when the user
        // has a non-blank joint code, otherwise to the HandoverScanActivity intent action, and
        // then finishes.
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                    startActivity(RegionHandoverScanActivity.class);
                } else {
                    startActivity(new Intent("com.sf.leafnet.handover.view.HandoverScanActivity"));
                }
                finish();
            }
        }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.handover_task_is_finish), true);
    }


    /**
     * 在当前客户标签下新增一条记录
     */
    private void updateList(String boxNo, String waybillNo) {
        // The timestamp is the current epoch milliseconds as a string.
        CustomerBoxProcessBean customerBoxProcessBean = new CustomerBoxProcessBean();
        customerBoxProcessBean.setBoxNo(boxNo);
        customerBoxProcessBean.setWaybillNo(waybillNo);
        customerBoxProcessBean.setTimeStamp(System.currentTimeMillis() + "");
        customerBoxProcessBean.setEnterType(enterType);

        // The record list is created on first use, and new records are inserted at index 0 so the
        // newest is listed first; refreshUI then updates the count.
        if (customerCodeList.get(nCurrentPosition).getCustomerBoxList() == null) {
            customerCodeList.get(nCurrentPosition).setCustomerBoxList(new ArrayList<>());
        }
        customerCodeList.get(nCurrentPosition).getCustomerBoxList().add(0, customerBoxProcessBean);
        refreshUI(nCurrentPosition);
    }

    private void showProcessIsFinish() {
        String tip = isUnloadProcess ? getString(R.string.handover_box_unload_end) : getString(R.string.handover_box_out_end);
        // Only button type 1 returns the result and closes; any other button leaves the screen
        // open.
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                if (1 == type) {
                    Intent intent = new Intent();
                    // The returned list includes the padding entries as well as the real codes.
                    intent.putParcelableArrayListExtra("boxProcessData", customerCodeList);
                    intent.putExtra("unloadNumberList", (Serializable) unloadDDSNumList);//仅实现一单单任务多次扫描计数
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }, getString(R.string.vehicle_task_un_load_dialog_title), tip);
    }
}
