/*
 * Runs a screen where a worker confirms waybills handed to a rider whose employee code comes in
 * the intent. On start it asks the presenter for that employee's waybill list. Each scanned or
 * typed code is then parsed, matched against the list and marked as scanned. Marked rows move to
 * the top of the shared waybillList with status "1" and a timestamp, and mScanCount counts them;
 * updateCommit shows that count on the slide control. Sliding opens a summary dialog whose right
 * button uploads only the marked rows, and a successful upload opens a success screen and closes
 * this one. While a request is pending, new scans are ignored.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.ExhibitionItemBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ExhibitionDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.XGJStorageWarehouseAdapter;
import com.sf.leafnet.handover.bean.XGJStorageWarehouseBean;
import com.sf.leafnet.handover.presenter.impl.StorageWarehouseForKnightPresenter;
import com.sf.leafnet.handover.presenter.intfc.StorageWarehouseForKnightContract;
import com.sf.leafnet.print.template.DateUtil;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * dec 同城仓发给骑士确认界面
 */
public class StorageWarehouseForKnightActivity extends BaseScanActivity<StorageWarehouseForKnightContract.View, StorageWarehouseForKnightContract.Presenter> implements StorageWarehouseForKnightContract.View, SlideToUnlockView.CallBack, ExhibitionDialog.OnExhibitionListener {
    private static final String TAG = "StorageWarehouseForXGJAct";
    /**
     * Holds every waybill returned for the employee, with scanned rows first and the most recent
     * scan at the top. Each change is followed by replaceList and updateCommit so the list view
     * and slide text stay in step.
     */
    private final List<XGJStorageWarehouseBean> waybillList = new ArrayList<>();
    private XGJStorageWarehouseAdapter mAdapter;
    /**
     * 扫描数量
     */
    private int mScanCount = 0;
    /**
     * 当前扫描位置
     */
    private int mCurPosition = -1;
    private TextView mTvEmployee;
    private TextView mTvNull;
    private ListView mListView;
    private SlideToUnlockView unlockView;
    /**
     * 重复弹窗
     */
    private TwoButtonDialog mRepeatDialog;
    /**
     * 提交确认弹窗
     */
    private ExhibitionDialog mDialog;
    /**
     * 错误信息弹窗
     */
    private TwoButtonDialog mCommonDialog;
    /**
     * 返回弹窗
     */
    private TwoButtonDialog mBackDialog;
    /**
     * 工号
     */
    private String mEmployee;
    private String mEmpName;


    @Override
    protected int onContentView() {
        return R.layout.act_storage_warehouse;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.received_at_origin_location));
        SFScannedEditText edt = findViewById(R.id.edtCInputUnit);
        edt.setEditHint(getString(R.string.weighting_pls_input_waybill_number));
        // Typed input goes through the same onHandleData path as hardware scans, but it skips the
        // RepeatScanUtils filter that discernSuccess applies.
        edt.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText vEdit, String cPDA) {
                onHandleData(cPDA);
            }
        });
        ((TextView) findViewById(R.id.tv_post)).setVisibility(View.GONE);
        mTvEmployee = findViewById(R.id.tv_certificate);
        mTvEmployee.setWidth(-1);
        findViewById(R.id.btn_del_waybill).setVisibility(View.GONE);
        mTvNull = findViewById(R.id.tv_waybill_null);
        mListView = findViewById(R.id.listView);
        mAdapter = new XGJStorageWarehouseAdapter(this);
        mListView.setAdapter(mAdapter);
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        // With mScanCount still 0, this shows a zero count and disables the slide before any list
        // has loaded.
        updateCommit();
        // The scene is set here and again in onResume, so it is in place both on first display and
        // whenever the screen returns.
        HeaderSupplementUtils.setInterceptScene("10002");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置拦截补叫的场景
        HeaderSupplementUtils.setInterceptScene("10002");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        // A missing intent or an empty employee code closes the screen. The code must be 6 to 8
        // characters inclusive, so a 5- or 9-character code shows a toast and finishes.
        if (null == intent) {
            finish();
        } else {
            mEmployee = intent.getStringExtra("scan_code");
            if (TextUtils.isEmpty(mEmployee)) {
                Log.e(TAG, "not get employee !");
                finish();
            } else if (mEmployee.length() < 6 || mEmployee.length() > 8) {
                Log.e(TAG, "employee is invalid !");
                ToastUtil.showToast(R.string.handover_taost_employee_length_invalid);
                finish();
            } else {
                // The name is optional. Without it the label shows only the code; with it the
                // label reads name(code).
                if (getIntent().hasExtra("emp_name")) {
                    mEmpName = getIntent().getStringExtra("emp_name");
                }
                setRightVisibility(View.GONE);
                if (TextUtils.isEmpty(mEmpName)) {
                    mTvEmployee.setText(mEmployee);
                } else {
                    mTvEmployee.setText(String.format("%s(%s)", mEmpName, mEmployee));
                }
                // showProgress sets the requesting flag, so scans are dropped until
                // getWaybillListResult calls cancelProgress.
                showProgress();
                getPresenter().getWaybillListByEmpCode(mEmployee);
            }
        }
    }

    @Override
    public void getWaybillListResult(BaseException e, List<String> list) {
        cancelProgress();
        if (null != e) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showRetryDialog(e);
        } else {
            mTvNull.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            waybillList.clear();
            for (String waybillNo : list) {
                XGJStorageWarehouseBean bean = new XGJStorageWarehouseBean();
                bean.setWaybillNo(waybillNo);
                waybillList.add(bean);
            }
            mAdapter.replaceList(waybillList);
            updateCommit();
        }
    }

    private void showRetryDialog(BaseException e) {
        // A new dialog is built only when none is showing, so repeated failures do not stack
        // dialogs.
        if (null == mCommonDialog || !mCommonDialog.isShowing()) {
            String title = getString(R.string.same_city_container_not_create);
            String sureText = getString(R.string.handover_xgj_try_again);
            String errMsg = getString(R.string.handover_xgj_get_list_fail);
            // Only error code "500" with a non-blank message puts the server text into the retry
            // message; any other failure, including a null exception, keeps the generic text.
            if (null != e && "500".equals(e.getErrCode()) && StringUtil.isNotBlank(e.getErrMsg())) {
                errMsg = String.format(UiUtils.getString(R.string.retry_request_data), e.getErrMsg());
            }
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnCode, Dialog dialog) {
                    // Button 1 reloads the list for the same employee code; any other button
                    // closes the screen.
                    if (btnCode == 1) {
                        showProgress();
                        getPresenter().getWaybillListByEmpCode(mEmployee);
                    } else {
                        finish();
                    }
                }
            }, getString(R.string.warm_prompt), errMsg, false, sureText, title);
        }
    }

    /**
     * For example, mScanCount 3 formats the tip with 3 and enables sliding; 0 disables it, so
     * nothing can be submitted before a scan.
     */
    private void updateCommit() {
        unlockView.setSlidText(String.format(getString(R.string.handover_xgj_commit_tip), mScanCount));
        unlockView.setSlidEnable(mScanCount > 0);
    }

    @Override
    protected void discernSuccess(String cScanCode) {
        // Codes flagged by RepeatScanUtils are dropped silently, with no sound or toast.
        if (RepeatScanUtils.isRepeatScan(cScanCode)) {
            return;
        }
        onHandleData(cScanCode);
    }

    @Override
    protected void discernFailure(int iErrorCode) {

    }

    /**
     * The guards run in order. A pending request drops the scan. An open error dialog blocks it
     * with a beep and a toast. An empty list reopens the retry dialog. Only after that is a stale
     * repeat prompt closed and the code parsed.
     */
    private void onHandleData(String cScanCode) {
        if (isRequesting()) {
            return;
        }
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (waybillList.isEmpty()) {
            showRetryDialog(null);
            return;
        }
        if (null != mRepeatDialog && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        String waybillNo = WayBillUtils.parseWayBill(cScanCode).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.f_box_pls_input_correct_waybill));
            return;
        }
        // The index is kept in mCurPosition because showRepeatDialog, deleteCurScan and
        // onQueryInterceptResult read it later. Status "1" means the row was already scanned, so
        // the user is asked whether to undo it; otherwise the row is marked.
        mCurPosition = checkRepeatScan(waybillNo);
        if (mCurPosition > -1) {
            String status = waybillList.get(mCurPosition).getScanStatus();
            if (TextUtils.equals(status, "1")) {
                showRepeatDialog();
            } else {
                addToExpressList(mCurPosition);
            }
        } else {
            // A valid waybill that is not on the employee's list is rejected with a beep and a
            // toast.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.handover_xgj_out_list));
        }
    }

    /**
     * Example: with list [A,B,C], scanning C at index 2 removes it, marks it "1" with the current
     * time and inserts it at index 0, giving [C,A,B] and a count of 1.
     */
    private void addToExpressList(int position) {
        ++mScanCount;
        XGJStorageWarehouseBean scannedBean = waybillList.get(position);
        waybillList.remove(position);
        scannedBean.setScanStatus("1");
        scannedBean.setTimestamp(String.valueOf(DateUtil.getCurrentTime()));
        waybillList.add(0,scannedBean);
        mAdapter.replaceList(waybillList);
        updateCommit();
    }

    @Override
    public void onQueryInterceptResult(String waybillNo, RlsWaybillBean bean) {
        cancelProgress();
        ++mScanCount;
        XGJStorageWarehouseBean scannedBean = waybillList.get(mCurPosition);
        waybillList.remove(mCurPosition);
        scannedBean.setScanStatus("1");
        scannedBean.setTimestamp(String.valueOf(DateUtil.getCurrentTime()));
        waybillList.add(0,scannedBean);
        mAdapter.replaceList(waybillList);
        updateCommit();
    }

    private void showRepeatDialog() {
        if (null != mRepeatDialog && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        // The prompt names the waybill at mCurPosition, which is the already-scanned row found by
        // checkRepeatScan.
        String message = String.format(getString(R.string.handover_xgj_repeat), waybillList.get(mCurPosition).getWaybillNo());
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnCode, Dialog dialog) {
                // Only button 1 undoes the scan; the other button leaves the row marked.
                if (btnCode == 1) {
                    deleteCurScan();
                }
            }
        }, null, message);
    }

    /**
     * Undoing clears the status, moves the row to the end and lowers the count. Example: [C,A,B]
     * with C at index 0 becomes [A,B,C] and the count drops from 1 to 0, which also disables the
     * slide.
     */
    private void deleteCurScan() {
        --mScanCount;
        XGJStorageWarehouseBean bean = waybillList.get(mCurPosition);
        waybillList.remove(mCurPosition);
        bean.setScanStatus("");
        waybillList.add(bean);
        mAdapter.replaceList(waybillList);
        updateCommit();
    }

    /**
     * Linear search that returns the first matching index, or -1 when no row has this number; if
     * the list held duplicates, only the first would ever be marked.
     */
    private int checkRepeatScan(String waybillNo) {
        for (int i = 0; i < waybillList.size(); i++) {
            String no = waybillList.get(i).getWaybillNo();
            if (TextUtils.equals(no, waybillNo)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onUnlocked() {
        mDialog = new ExhibitionDialog(mContext);
        mDialog.setOnExhibitionListener(this);
        mDialog.show();
        mDialog.setTitle(getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title));
        mDialog.setExtraText(getString(R.string.omcs_unload_confirm));
        mDialog.setListViewData(getExhibitionItemBean());
    }

    @Override
    public void onLiftButtonClick() {
        // Cancelling resets the slider so the user can slide again after scanning more.
        unlockView.resetView();
        mDialog.dismiss();
    }

    @Override
    public void onRightButtonClick() {
        mDialog.dismiss();
        getUploadList();
    }

    private void getUploadList() {
        // Only rows with status "1" are copied, and only their number and timestamp, into new
        // beans for the upload.
        List<XGJStorageWarehouseBean> uploadList = new ArrayList<>();
        for (XGJStorageWarehouseBean item : waybillList) {
            if (TextUtils.equals(item.getScanStatus(), "1")) {
                XGJStorageWarehouseBean bean = new XGJStorageWarehouseBean();
                bean.setTimestamp(item.getTimestamp());
                bean.setWaybillNo(item.getWaybillNo());
                uploadList.add(bean);
            }
        }
        showProgress();
        getPresenter().uploadScanExpress(mEmployee, uploadList);
    }

    @Override
    public void uploadScanExpressResult(BaseException e) {
        cancelProgress();
        // On failure the list and count are kept and the slider is reset so the upload can be
        // tried again. On success a sound plays, the success screen opens and this screen closes.
        if (null != e) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            unlockView.resetView();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            startActivity(StorageWarehouseKnightSuccessActivity.class);
            finish();
        }
    }

    /**
     * Builds two grey rows: the scanned count and the rest of the list. For example, 10 waybills
     * with 7 scanned gives 7 and 3.
     */
    private List<ExhibitionItemBean> getExhibitionItemBean() {
        List<ExhibitionItemBean> list = new ArrayList<>();
        ExhibitionItemBean totalBean = new ExhibitionItemBean(UiUtils.getString(R.string.morning_dispatch_handover_total_title), mScanCount, "#999999");
        ExhibitionItemBean lackBean = new ExhibitionItemBean(UiUtils.getString(R.string.handover_dialog_lack_count), waybillList.size() - mScanCount, "#999999");
        list.add(totalBean);
        list.add(lackBean);
        return list;
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // Returns early when the back dialog is already showing, so a second press does not open
        // another.
        if (null != mBackDialog && mBackDialog.isShowing()) {
            return;
        }
        mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnCode, Dialog dialog) {
                // Only button 1 closes the screen; the scanned state is simply dropped.
                if (btnCode == 1) {
                    finish();
                }
            }
        }, getString(R.string.handover_xgj_back));
    }

    @Override
    public StorageWarehouseForKnightContract.Presenter createPresenter() {
        return new StorageWarehouseForKnightPresenter();
    }

    @Override
    public void showProgress() {
        // The requesting flag is what isRequesting in onHandleData checks, so it must be set
        // before any presenter call.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        // Clearing the flag here lets scanning resume once a response arrives.
        setRequesting(false);
        hideLoadingDialog();
    }
}
