/*
 * Runs a warehouse-entry handover for one employee. On start it reads and checks the employee code
 * from the intent, then asks the presenter for the expected waybills, using a normal path or a
 * cold-storage path. Scanned or typed waybill and package numbers go through handleScanResult to
 * the presenter, and the answers come back through the View callbacks, which add rows to the
 * adapter or show an intercept dialog. The handover is finished by the slide-unlock or the one-key
 * button, which upload the adapter's waybills. Fields such as mPackage_no, mEnterType,
 * mTempWaybills and mList carry state between these asynchronous callbacks. countWaybills fills
 * mList before each upload starts, and the upload result handlers read it.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.InterceptTypeEnum;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.ExhibitionItemBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.commui.view.ExhibitionDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.StorageWarehouseAdapter;
import com.sf.leafnet.handover.bean.ForbidInDeptWaybillInfo;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.InDeptWaybillInfoBean;
import com.sf.leafnet.handover.bean.StorageWarehouseItemBean;
import com.sf.leafnet.handover.presenter.impl.StorageWarehousePresenter;
import com.sf.leafnet.handover.presenter.intfc.StoreWarehouseConstract;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.StorageGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：入仓交接
 */
public class StorageWarehouseActivity extends BaseScanActivity<StoreWarehouseConstract.View,
        StoreWarehouseConstract.Presenter> implements StoreWarehouseConstract.View, View.OnClickListener,
        ExhibitionDialog.OnExhibitionListener, StorageWarehouseAdapter.OnDataSetChangedListener, SlideToUnlockView.CallBack {

    private static final String TAG = "StorageWarehouseActivity";
    /**
     * Request code for StorageDelWaybillActivity; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int ACTIVITY_REQUEST_CODE = 100;

    private SlideToUnlockView unlockView;
    private StorageWarehouseAdapter mAdapter;
    private ExhibitionDialog mDialog;
    private ListView mListView;
    private TextView mTvNull;
    private String mEmployee;
    private Button mBtnDelWaybill;
    private TextView mTvEmployee;

    /**
     * Filled by getStatus from the adapter statistics at indexes 2, 0 and 1; the upload result
     * reports read them.
     */
    private int mMissCount;
    private int mNormCount;
    private int mMoreCount;
    private TwoButtonDialog mBackDialog;
    private String mEmpName;
    private SFScannedEditText edtCInputUnit;

    /**
     * Expected waybills from the last successful fetch. Each fetch callback replaces the whole
     * list rather than merging. onQueryInterceptResult checks scans against it.
     */
    List<String> mFetchWaybills = new ArrayList<>();
    /**
     * Holds at most one waybill that is waiting for checkLegal. While it is non-empty, further
     * unexpected scans are ignored. Every checkLegal callback branch clears it.
     */
    private final List<String> mTempWaybills = new ArrayList<>();
    private String mEnterType;//扫码：1，手工录入：2
    /**
     * Last accepted number, set in handleScanResult. The later asynchronous callbacks put it in
     * their gather reports, so a newer scan overwrites what they report.
     */
    private String mPackage_no;
    private CommonDialog mCommonDialog;
    /**
     * Snapshot of the adapter's waybill numbers, rebuilt by countWaybills.
     */
    private List<String> mList;
    /**
     * True when the intent carries SCS_EMPLOYEENO. It changes employee validation, the label text,
     * the fetch path and the cleanup after upload.
     */
    private boolean isScsStoreWareHouse = false;
    private String scsEmployee;
    private String startTime;
    /**
     * Passed unchanged into every uploadWaybills call; it stays empty unless the intent has
     * sourceSystemCode.
     */
    private String mSourceSystemCode = "";
    private TwoButtonDialog mUnPayInterceptDialog;


    @Override
    protected int onContentView() {
        return R.layout.act_storage_warehouse;
    }


    @Override
    public StoreWarehouseConstract.Presenter createPresenter() {
        return new StorageWarehousePresenter();
    }

    @Override
    protected void discernSuccess(String content) {
        // Marks the entry as scanned ("1") so the gather reports can tell it from keyboard entry
        // ("2", set in findView).
        mEnterType = "1";
        // Content that RepeatScanUtils.isRepeatScan flags is dropped with no sound and no report.
        if (RepeatScanUtils.isRepeatScan(content))
            return;
        handleScanResult(content);
    }

    private void handleScanResult(String content) {
        Log.i(TAG, "scan content --> " + content);
        // Stored in a field rather than a local because the presenter callbacks report it later.
        mPackage_no = WayBillUtils.parseWayBill(content).getWaybill();
        // Only numbers in waybill or package format go on. Anything else gets an error beep and a
        // toast, and the presenter is not called.
        if (!WayBillUtils.isWaybillNo(mPackage_no) && !WayBillUtils.isPackageNo(mPackage_no)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,
                    true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express);
            return;
        } else {
            // The attempt is recorded before the duplicate check, so a duplicate scan is reported
            // too, with result "0".
            StorageGatherUtils.scanCode("2", mEmployee, mEnterType, mPackage_no);
            // A number already in the adapter is rejected here and no request is sent.
            if (mAdapter.isScaned(mPackage_no)) {
                StorageGatherUtils.scanResult("2", mEmployee, mEnterType, mPackage_no,
                        "0", "", "");
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,
                        true, true);
                return;
            }
        }
        // Package numbers go to getBuildBagInfo. Waybills go to queryIntercept with an empty
        // second argument, and its answer arrives in onQueryInterceptResult.
        if (WayBillUtils.isPackageNo(mPackage_no)) {
            getPresenter().getBuildBagInfo(mPackage_no);
        } else {
            getPresenter().queryIntercept(mPackage_no, "");
        }
    }

    @Override
    public void onQueryInterceptResult(String content, RlsWaybillBean result) {
        // 是否已扫描
        if (mAdapter.contains(content, mFetchWaybills)) {
            StorageGatherUtils.scanResult("2", mEmployee, mEnterType, mPackage_no,
                    "0", "", "");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,
                    true, false);
        } else if (!mAdapter.containsWaybill(content) && mTempWaybills.isEmpty()) { // 是否是可疑多单并且不是请求网络中
            // Added before the request because checkLegalSuccess reads the waybill back with
            // mTempWaybills.get(0).
            mTempWaybills.add(content);
            showLoadingDialog();
            // 请求服务器判断是否是多单
            getPresenter().checkLegal(content, result);
        }
    }

    @Override
    public void getStoreWareWaybillSucc(InDeptWaybillInfoBean inDeptWaybillInfoBean) {

        // fetchWaybills counts allowed and forbidden numbers for the statistics, while
        // inDeptWaybillLists keeps only the allowed ones for the adapter. For example, 3 allowed
        // waybills and one forbidden group of 2 give a collect count of 5, and the adapter gets 3.
        List<String> fetchWaybills = new ArrayList<>();
        List<String> inDeptWaybillLists = new ArrayList<>();
        List<ForbidInDeptWaybillInfo> forbidInDeptWaybillInfoList = new ArrayList<>();
        // A null bean leaves both lists empty, so the expected list below is cleared.
        if (inDeptWaybillInfoBean != null) {
            fetchWaybills.addAll(inDeptWaybillInfoBean.getWaybillNoList());
            inDeptWaybillLists.addAll(inDeptWaybillInfoBean.getWaybillNoList());
            if (inDeptWaybillInfoBean.getForbidInDeptWaybillInfoList() != null && !inDeptWaybillInfoBean.getForbidInDeptWaybillInfoList().isEmpty()) {
                for (ForbidInDeptWaybillInfo bean : inDeptWaybillInfoBean.getForbidInDeptWaybillInfoList()) {
                    fetchWaybills.addAll(bean.getWaybillNoList());
                }
                forbidInDeptWaybillInfoList.addAll(inDeptWaybillInfoBean.getForbidInDeptWaybillInfoList());
            }

        }
        // Forbidden groups raise the unpaid-intercept dialog before the expected list is replaced.
        if (forbidInDeptWaybillInfoList.size() > 0) {
            showUnPayWaybillIntercept(forbidInDeptWaybillInfoList);
        }

        InterchangeGatherUtils.collect("handover_rc",
                fetchWaybills.size(),
                0,
                getClass().getSimpleName(),
                getClass().getName()
        );
        // The list is replaced, not merged, so waybills from an earlier fetch no longer count as
        // expected.
        mFetchWaybills.clear();
        mFetchWaybills.addAll(inDeptWaybillLists);
        mAdapter.updateFetchWaybills(inDeptWaybillLists);
    }

    /**
     * 到付件拦截
     */
    private void showUnPayWaybillIntercept(List<ForbidInDeptWaybillInfo> forbiddenList) {
        String iSee = UiUtils.getString(R.string.login_device_btn_i_see);
        String title = "";
        //获取禁止理由
        String forbidTip = getForbidTip(forbiddenList);
        // getForbidTip returns an empty string when no group has waybills, and then no dialog is
        // built.
        if (TextUtils.isEmpty(forbidTip)) {
            return;
        }
        TwoButtonDialog.OnViewClickListener iDialogListener = new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int posi, Dialog dialog) {
                switch (posi) {
                    // Position 1 sends an intercept receipt for every forbidden waybill. A blank
                    // interceptName falls back to InterceptTypeEnum.querytType of "109".
                    case 1:
                        for (ForbidInDeptWaybillInfo element : forbiddenList) {
                            String interceptName = element.getInterceptName();
                            if (TextUtils.isEmpty(interceptName)) {
                                interceptName = InterceptTypeEnum.querytType(String.valueOf(109));
                            }
                            if (element.getWaybillNoList() != null && !element.getWaybillNoList().isEmpty()) {
                                for (String waybill : element.getWaybillNoList()) {
                                    NetCallHospitalUtils.getInstance().interceptReceiptForOnline(waybill, interceptName, 3,
                                            true, true);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mUnPayInterceptDialog = new TwoButtonDialog(this, iDialogListener, title, forbidTip, true, iSee);
    }


    private String getForbidTip(List<ForbidInDeptWaybillInfo> forbidInDeptWaybillInfoList) {
        // For each group that has waybills, appends the message and then each number, each
        // followed by "<br></br>". For example, message M with waybills A and B gives
        // "M<br></br>A<br></br>B<br></br>". Null groups and groups without waybills add nothing.
        StringBuilder builder = new StringBuilder();
        for (ForbidInDeptWaybillInfo bean : forbidInDeptWaybillInfoList) {
            if (bean != null && bean.getWaybillNoList() != null && !bean.getWaybillNoList().isEmpty()) {
                builder.append(bean.getForbidInDeptMsg()).append("<br></br>");
                for (String waybillNo : bean.getWaybillNoList()) {
                    builder.append(waybillNo).append("<br></br>");
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void getStoreWareWaybillFail(BaseException e) {
        // A failure is only logged, so the expected list keeps its earlier contents.
        Log.i(TAG, "getStoreWareWaybillFail, failMsg:" + e.getErrMsg());
    }

    @Override
    public void showInDeptWaybillListByCold(List<String> list) {
        // A null or empty list is ignored here, while getStoreWareWaybillSucc clears the expected
        // list when its bean is null.
        if (list != null && list.size() > 0) {
            // Both copies hold the same numbers, so the collected count always equals the number
            // of waybills given to the adapter.
            List<String> fetchWaybills = new ArrayList<String>();
            List<String> inDeptWaybillLists = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                fetchWaybills.add(list.get(i));
                inDeptWaybillLists.add(list.get(i));
            }
            InterchangeGatherUtils.collect("handover_rc",
                    fetchWaybills.size(),
                    0,
                    getClass().getSimpleName(),
                    getClass().getName());
            mFetchWaybills.clear();
            mFetchWaybills.addAll(inDeptWaybillLists);
            mAdapter.updateFetchWaybills(inDeptWaybillLists);
        }
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Captured once per screen; gatherStorageWarehouse compares its end time against this
        // value.
        startTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        Intent mIntent = getIntent();
        // Without an intent the method returns before findView, setListener and initData run.
        if (mIntent == null) {
            return;
        }
        mEmployee = mIntent.getStringExtra("scan_code");
        scsEmployee = mIntent.getStringExtra("SCS_EMPLOYEENO");
        // A non-empty SCS number switches to cold-storage mode, which skips both checks on
        // scan_code.
        if (!TextUtils.isEmpty(scsEmployee)) {
            isScsStoreWareHouse = true;
        }
        if (!isScsStoreWareHouse && TextUtils.isEmpty(mEmployee)) {
            Log.e(TAG, "not get employee !");
            finish();
            return;
        }
        // In normal mode the raw code must be 6 to 8 characters long: "12345" closes the screen
        // and "1234567" passes. The check runs before normEmpCode.
        if (!isScsStoreWareHouse && (mEmployee.length() < 6 || mEmployee.length() > 8)) {
            Log.e(TAG, "employee is invalid !");
            ToastUtil.showToast(R.string.handover_taost_employee_length_invalid);
            finish();
            return;
        }
        if (getIntent().hasExtra("emp_name")) {
            mEmpName = getIntent().getStringExtra("emp_name");
        }
        if (isScsStoreWareHouse) {
            // In cold-storage mode the SCS number replaces the scan_code value before
            // normalization.
            mEmployee = scsEmployee;
        }

        // Normalized after the checks, so the length rule applies to the raw value.
        mEmployee = StringUtil.normEmpCode(mEmployee);

        //初始化标题栏数据
        if ("hv_in_storage".equals(HVHandoverUtils.getHandoverType()) ||
                TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")) {
            // Both branches set the same title; only the non-high-value types get the one-key
            // right text.
            setBarTitle(R.string.handover_storage_warehouse_title);
        } else {
            setBarTitle(R.string.handover_storage_warehouse_title);
            showRightText();
            setRightTextColor(R.color.Color_tv_gray);
        }

        // findView runs first because it writes mEmployee and mEmpName into the label, and
        // initData and setListener use the views it finds.
        findView();
        setListener();
        initData();

        if ("hv_in_storage".equals(HVHandoverUtils.getHandoverType()) ||
                TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")) {
            // High-value types set intercept scene "10003" and all others "10000". onResume sets
            // it again when the screen comes back to the front.
            HeaderSupplementUtils.setInterceptScene("10003");
        } else {
            HeaderSupplementUtils.setInterceptScene("10000");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //初始化拦截场景
        if ("hv_in_storage".equals(HVHandoverUtils.getHandoverType()) ||
                TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")) {
            HeaderSupplementUtils.setInterceptScene("10003");
        } else {
            HeaderSupplementUtils.setInterceptScene("10000");
        }
    }

    private void showRightText() {
        // The one-key entry appears only when the HANDOVER_ENWAREHOUSE_ONE_KEY switch is on;
        // otherwise the right area is hidden.
        if (PositionControl.isSwitchEntry("HANDOVER_ENWAREHOUSE_ONE_KEY", false, false)) {
            setRightText(getString(R.string.express_enter_storage_act_one_key_handover), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击一键交接按钮，保存点击 单号
                    countWaybills();
                    StorageGatherUtils.oneKeyHandover(mList, mEmployee, "" + mList.size());
                    // The count check comes after the gather report, so an attempt with no entries
                    // is still reported.
                    if (mAdapter.getCount() < 1) {
                        //1、数量是否为0，为0不允许提交并提示“交接数量不能为0”
                        ToastUtil.showToast(R.string.handover_handover_quantity_null);
                        return;
                    }
                    commit();
                }
            });
        } else {
            setRightVisibility(View.GONE);
        }
    }

    private void commit() {
        // The confirmation text formats the adapter count. The upload starts only on confirm, and
        // the dialog is dismissed either way.
        mCommonDialog = new CommonDialog(mContext, 0, String.format(getString(R.string.handover_fast_handover_toast),
                String.valueOf(mAdapter.getCount())), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    showLoadingDialog();

                    InterchangeGatherUtils.collect(
                            "handover_rc",
                            0,
                            mAdapter.getScanedWaybills(true).size(),
                            getClass().getSimpleName(),
                            getClass().getName()
                    );
                    // "1" marks a one-touch submit. Passing true to uploadWaybills routes the
                    // result to oneKeyHandoverResult.
                    gatherStorageWarehouse("1");
                    getPresenter().uploadWaybills(mEmployee, mAdapter
                            .getUploadWaybills(true), true, mSourceSystemCode);
                }
                mCommonDialog.dismiss();
            }
        });
        mCommonDialog.show();
    }

    private void countWaybills() {
        // Rebuilt on each call in adapter order, so it matches the list as it was at the moment of
        // submitting.
        ArrayList<StorageWarehouseItemBean> array = mAdapter.getBeanList();
        mList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            mList.add(array.get(i).getWaybill());
        }
    }


    private void initData() {
        mAdapter = new StorageWarehouseAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // The activity listens to the adapter, so dataSetChanged controls the slider and the empty
        // hint.
        mAdapter.setOnDataSetChangedListener(this);
    }


    private void setListener() {
        mBtnDelWaybill.setOnClickListener(this);
        unlockView.setCallBack(this);
    }

    private void findView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        mTvEmployee = (TextView) findViewById(R.id.tv_certificate);
        mBtnDelWaybill = (Button) findViewById(R.id.btn_del_waybill);
        unlockView = (SlideToUnlockView) findViewById(R.id.unlockView);
        mListView = (ListView) findViewById(R.id.listView);
        mTvEmployee.setText(mEmployee + "(" + mEmpName + ")");
        // In cold-storage mode with no name, only the code is shown.
        if (TextUtils.isEmpty(mEmpName) && isScsStoreWareHouse) {
            mTvEmployee.setText(mEmployee);
        }
        mTvNull = (TextView) findViewById(R.id.tv_waybill_null);
        // Starts with the empty hint visible and the list hidden; dataSetChanged switches them
        // once rows exist.
        mTvNull.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        // Keyboard entry sets type "2" and goes straight to handleScanResult, so the
        // RepeatScanUtils check in discernSuccess does not apply to it.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String code) {
                mEnterType = "2";
                handleScanResult(code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnDelWaybill) {
            Intent intent = new Intent(mContext, StorageDelWaybillActivity.class);
            // Sends the employee code under the key emp_name, together with the current entries;
            // the edited list comes back in onActivityResult.
            intent.putExtra("emp_name", mEmployee);
            intent.putParcelableArrayListExtra("warehouse_list", mAdapter.getBeanList());
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
        }
    }

    private String getStatus() {
        List<ExhibitionItemBean> statistics = mAdapter.getStatistics();
        // Reads the statistics as normal, more and missing at indexes 0, 1 and 2. It returns "1"
        // when any entry is missing and "2" otherwise; for example, a missing count of 0 gives
        // "2".
        mNormCount = statistics.get(0).getCount();
        mMoreCount = statistics.get(1).getCount();
        mMissCount = statistics.get(2).getCount();
        return mMissCount > 0 ? "1" : "2";
    }

    @Override
    public void onLiftButtonClick() {
        // Cancelling resets the slider so the user can slide again.
        unlockView.resetView();
        mDialog.dismiss();
    }

    @Override
    public void onRightButtonClick() {
        mDialog.dismiss();
        showLoadingDialog();
        InterchangeGatherUtils.collect(
                "handover_rc",
                0,
                mAdapter.getScanedWaybills(false).size(),
                getClass().getSimpleName(),
                getClass().getName()
        );
        getPresenter().uploadWaybills(mEmployee, mAdapter.getUploadWaybills(false), false, mSourceSystemCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            // Only RESULT_OK replaces the adapter list; any other result leaves it as it was.
            if (resultCode == RESULT_OK) {
                ArrayList<StorageWarehouseItemBean> list = data.getParcelableArrayListExtra("warehouse_list");
                mAdapter.updateList(list);
            }
        }
    }

    @Override
    protected void onRequestData() {
        // Read here instead of in onPrepareView; it is used only by later uploads.
        if (getIntent().hasExtra("sourceSystemCode")) {
            mSourceSystemCode = getIntent().getStringExtra("sourceSystemCode");
        }
        // High-value types fetch no expected list, so each new waybill scan goes through
        // checkLegal.
        if (!"hv_in_storage".equals(HVHandoverUtils.getHandoverType())
                && !TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")) {
            if (!isScsStoreWareHouse) {
                getPresenter().getStorageWareWaybills(mEmployee);
            } else {//冷柜仓走批量获取单号
                getPresenter().queryInDeptWaybillListByCold(mEmployee);
            }
        }
    }


    @Override
    public void fetchWaybillsSuccess(List<String> waybills) {
        InterchangeGatherUtils.collect(
                "handover_rc",
                waybills.size(),
                0,
                getClass().getSimpleName(),
                getClass().getName()
        );
        mFetchWaybills.clear();
        mFetchWaybills.addAll(waybills);
        mAdapter.updateFetchWaybills(waybills);
    }

    /**
     * A failed fetch leaves the expected list as it was, with no message.
     */
    @Override
    public void fetchWaybillsFailed() {
    }

    @Override
    public void uploadWaybillsSuccess(boolean isOneKeyHandover) {
        // Reports result "1". The normal path calls getStatus, which refreshes the three counts it
        // then reports.
        if (isOneKeyHandover) {
            StorageGatherUtils.oneKeyHandoverResult(mList, mEmployee, "" + mList.size(), "1", "", "");
        } else {
            StorageGatherUtils.completeHandoverResult(mList, mEmployee, getStatus(), "" + mList.size(), String.valueOf(mMissCount),
                    String.valueOf(mMoreCount), "1", "", "");
        }
        hideLoadingDialog();
        unlockView.resetView();
        // Normal mode records the employee in the handover employee list, while cold-storage mode
        // clears the cold-tray code instead.
        if (!isScsStoreWareHouse) {
            AppBaseUtils.updateHandoverEmpList(mEmployee, mEmpName);
        } else {
            ColdtrayEmpUtils.clearColdtrayWarehouseEmpCode(mEmployee);
        }
        // finish runs after the success screen starts, so going back does not return here.
        startActivity(DeliverySuccessActivity.class);
        finish();
    }

    @Override
    public void uploadWaybillsFailed(BaseException e, boolean isOneKeyHandover) {
        // Reports result "0" with the error code. The slider is reset and the entries are kept, so
        // the user can try again.
        if (isOneKeyHandover) {
            StorageGatherUtils.oneKeyHandoverResult(mList, mEmployee, "" + mList.size(), "0", "1", e.getErrCode());
        } else {
            StorageGatherUtils.completeHandoverResult(mList, mEmployee, getStatus(), "" + mList.size(), String.valueOf(mMissCount),
                    String.valueOf(mMoreCount), "0", "1", e.getErrCode());
        }
        hideLoadingDialog();
        unlockView.resetView();
        ToastUtil.showToast(e.getErrMsg());
    }

    @Override
    public void checkLegalSuccess(InDeptWaybillInfoBean inDeptWaybillInfoBean, RlsWaybillBean rlsWaybillBean) {
        hideLoadingDialog();
        // A non-empty forbidden list rejects the waybill: the pending entry is cleared and the
        // intercept dialog is shown. Otherwise the pending waybill is added and then cleared.
        if (inDeptWaybillInfoBean.getForbidInDeptWaybillInfoList() != null && !inDeptWaybillInfoBean.getForbidInDeptWaybillInfoList().isEmpty()) {
            mTempWaybills.clear();
            StorageGatherUtils.scanResult("2", mEmployee, mEnterType, mPackage_no,
                    "0", "1", "");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showUnPayWaybillIntercept(inDeptWaybillInfoBean.getForbidInDeptWaybillInfoList());
        } else {
            StorageGatherUtils.scanResult("2", mEmployee, mEnterType, mPackage_no,
                    "1", "", "");
            mAdapter.addExtWaybill(mTempWaybills.get(0), rlsWaybillBean);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                    .SCAN_SUCCESS, true, true);
            mTempWaybills.clear();
        }
    }


    @Override
    public void checkLegalFailed(String content, BaseException e) {
        // Reports the error code and clears the pending entry, so the next unexpected scan can be
        // checked.
        StorageGatherUtils.scanResult("2", mEmployee, mEnterType, mPackage_no,
                "0", "1", e.getErrCode());
        mTempWaybills.clear();
        hideLoadingDialog();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,
                true);
        //到付拦截，返回30509327
        if ("30509327".equals(e.getErrCode())) {
            // Wraps the single waybill and the server message in one group so it uses the same
            // dialog path as fetched forbidden lists.
            List<ForbidInDeptWaybillInfo> list = new ArrayList<>();
            ForbidInDeptWaybillInfo info = new ForbidInDeptWaybillInfo();
            List<String> cList = new ArrayList<>();
            cList.add(content);
            info.setWaybillNoList(cList);
            info.setForbidInDeptMsg(e.getErrMsg());
            list.add(info);
            showUnPayWaybillIntercept(list);
        } else {
            ToastUtil.showToast(e.getErrMsg());
        }
    }

    /**
     * 数据changed回调
     */
    @Override
    public void dataSetChanged(int count, int size) {
        // The slider is enabled only for a non-zero count, and the list shows only for a positive
        // size. The hint shows count over the adapter count; for example, 3 and 5 give "(3/5)".
        if (count == 0) {
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }
        if (size > 0) {
            mTvNull.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        // 更新滑动解锁按钮文本
        String str = getString(R.string.slide_view_text_hint);
        unlockView.setSlidText(str + "(" + count + "/" + (mAdapter.getCount()) + ")");
    }


    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // A new dialog is built only when none is showing. Button 1 calls finish and still goes on
        // to send the back-task report ("5") and a gather record with "0".
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    switch (id) {
                        case 1:
                            finish();
                            HandoverGatherUtils.getInstance().onHandoverTaskOnBack("5", "",
                                    mEmployee);
                            gatherStorageWarehouse("0");
                            break;
                        default:
                            break;
                    }
                }
            }, getString(R.string.storage_warehouse_dialog_repeat_confirm));
        }
    }

    @Override
    public void onUnlocked() {
        // Fills mList and reports completion before the empty check, so an empty attempt is still
        // reported.
        countWaybills();
        StorageGatherUtils.completeHandover(mList, mEmployee, getStatus(), String.valueOf(mList.size()), String.valueOf(mMissCount),
                String.valueOf(mMoreCount));
        gatherStorageWarehouse("0");
        if (mAdapter.getCount() < 1) {
            //1、数量是否为0，为0不允许提交并提示“交接数量不能为0”
            ToastUtil.showToast(R.string.handover_handover_quantity_null);
            unlockView.resetView();
            return;
        }
        // Stops if the activity is already finishing, leaving the slider as it is.
        if (mContext == null || isFinishing()) {
            return;
        }
        // High-value types show a confirm dialog with the count: button 1 uploads and any other
        // button resets the slider. Other types show the statistics dialog, whose buttons call
        // onLiftButtonClick and onRightButtonClick.
        if ("hv_in_storage".equals(HVHandoverUtils.getHandoverType())
                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")) {
            String unLockContent = String.format(getString(R.string.high_value_storage_warehouse_confirm), mAdapter.getCount());
            new TwoButtonDialog(
                    StorageWarehouseActivity.this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int id, Dialog dialog) {
                            switch (id) {
                                case 1:
                                    showLoadingDialog();
                                    InterchangeGatherUtils.collect(
                                            "handover_rc",
                                            0,
                                            mAdapter.getScanedWaybills(false).size(),
                                            getClass().getSimpleName(),
                                            getClass().getName()
                                    );
                                    getPresenter().uploadWaybills(mEmployee, mAdapter.getUploadWaybills(false), false, mSourceSystemCode);
                                    break;
                                default:
                                    unlockView.resetView();
                                    break;
                            }
                        }
                    }, unLockContent, false);
        } else {
            mDialog = new ExhibitionDialog(mContext);
            mDialog.setOnExhibitionListener(StorageWarehouseActivity.this);
            mDialog.show();
            mDialog.setListViewData(mAdapter.getStatistics());
        }
    }

    /**
     * Returns, in adapter order, the waybill numbers of entries whose status equals the given
     * code; gatherStorageWarehouse asks for codes 0 and 2.
     */
    private List<String> getPackageNoByStatus(int status) {
        List<String> list = new ArrayList<>();
        for (StorageWarehouseItemBean bean : mAdapter.getBeanList()) {
            if (status == bean.getStatus()) {
                list.add(bean.getWaybill());
            }
        }
        return list;
    }

    /**
     * touch is "1" for a one-key submit and "0" otherwise. It joins mList and the status 0 and
     * status 2 numbers with commas. The record is sent only when the end time parses to a strictly
     * later instant than startTime, so equal times send nothing.
     */
    private void gatherStorageWarehouse(String touch) {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setReceiver_no(mEmployee);
        gatherInfo.setPackage_no(StringUtil.splitJoint(mList, ","));
        gatherInfo.setMiss_package(StringUtil.splitJoint(getPackageNoByStatus(0), ","));
        gatherInfo.setAdditional_package(StringUtil.splitJoint(getPackageNoByStatus(2), ","));
        gatherInfo.setOne_touch_submit(touch);
        gatherInfo.setStart_time(startTime);
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        if (DateUtil.getTimeForFormat(gatherInfo.getStart_time(), DateUtil.getDateFormat1()) <
                DateUtil.getTimeForFormat(gatherInfo.getEnd_time(), DateUtil.getDateFormat1()))
            HandoverGatherUtils.getInstance().onHandoverInWarehouse(gatherInfo);
    }

    private void showForbidTip() {
    }

    @Override
    protected void discernFailure(int errorCode) {
    }
}
