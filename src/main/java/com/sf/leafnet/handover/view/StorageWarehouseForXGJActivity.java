/*
 * Runs the scan-in screen for one employee. It loads that employee's list of expected waybill
 * numbers from the presenter, lets the user scan or type bag and waybill numbers that must be on
 * the list, and marks each matched row as scanned. onRequestData checks the employee code and asks
 * for the list, and getWaybillListResult turns the reply into waybillList. onHandleData then
 * matches each input to a row and stores its index in mCurPosition, which onQueryInterceptResult
 * and the repeat dialog later read. showProgress and cancelProgress toggle the requesting flag,
 * and onHandleData ignores input while that flag is set. Sliding the unlock view opens a
 * scanned/unscanned summary, and confirming it uploads the scanned rows.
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
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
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
import com.sf.leafnet.handover.presenter.impl.StorageWarehouseForXGJPresenter;
import com.sf.leafnet.handover.presenter.intfc.StorageWarehouseForXGJContract;
import com.sf.leafnet.print.template.DateUtil;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class StorageWarehouseForXGJActivity extends BaseScanActivity<StorageWarehouseForXGJContract.View, StorageWarehouseForXGJContract.Presenter> implements StorageWarehouseForXGJContract.View, SlideToUnlockView.CallBack , ExhibitionDialog.OnExhibitionListener {
    private static final String TAG = "StorageWarehouseForXGJAct";

    private TextView mTvEmployee;
    private String mEmployee;
    private String mEmpName;

    private TextView mTvNull;
    private ListView mListView;
    private XGJStorageWarehouseAdapter mAdapter;

   private SlideToUnlockView unlockView;

    /**
     * Rows in display order. A newly scanned row moves to the front and an undone one moves to the
     * end, so stored indexes are only valid until the next reorder.
     */
    private final List<XGJStorageWarehouseBean> waybillList = new ArrayList<>();
    /**
     * Number of rows marked "1". onQueryInterceptResult raises it and deleteCurScan lowers it, and
     * updateCommit uses it for the slider text and for whether sliding is enabled.
     */
    private int mScanCount = 0;
    /**
     * Index in waybillList of the row matched by the latest input, or -1 when the input was not on
     * the list.
     */
    private int mCurPosition = -1;

    /**
     * 初始化View
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.handover_xgj_title));

        SFScannedEditText scannedEditText = findViewById(R.id.edtCInputUnit);
        // Typed keyboard input goes into the same onHandleData path as hardware scans, but it does
        // not pass through the RepeatScanUtils filter in discernSuccess.
        scannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                onHandleData(s);
            }
        });
        findViewById(R.id.tv_post).setVisibility(View.GONE);
        mTvEmployee = findViewById(R.id.tv_certificate);
        mTvEmployee.setWidth(-1);
        findViewById(R.id.btn_del_waybill).setVisibility(View.GONE);

        mTvNull = findViewById(R.id.tv_waybill_null);

        mListView = findViewById(R.id.listView);
        mAdapter = new XGJStorageWarehouseAdapter(StorageWarehouseForXGJActivity.this);
        mListView.setAdapter(mAdapter);

        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        // No list is loaded yet, so mScanCount is 0: the slider shows a count of 0 and stays
        // disabled.
        updateCommit();
        //设置拦截场景
        HeaderSupplementUtils.setInterceptScene("10001");
    }

    /**
     * Applies the same interception scene as onPrepareView on every resume, not only when the view
     * is first built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置拦截场景
        HeaderSupplementUtils.setInterceptScene("10001");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mEmployee = intent.getStringExtra("scan_code");
        if (TextUtils.isEmpty(mEmployee)) {
            Log.e(TAG, "not get employee !");
            finish();
            return;
        }

        // Codes of 6 to 8 characters are accepted. A 5- or 9-character code shows a toast and
        // closes the screen, just as a missing intent or an empty code does.
        if (mEmployee.length() < 6 || mEmployee.length() > 8) {
            Log.e(TAG, "employee is invalid !");
            ToastUtil.showToast(R.string.handover_taost_employee_length_invalid);
            finish();
            return;
        }
        // emp_name is optional. With a name the label reads name(code), for example name A and
        // code 123456 give A(123456). Without one it shows only the code.
        if (getIntent().hasExtra("emp_name")) {
            mEmpName = getIntent().getStringExtra("emp_name");
        }
        setRightVisibility(View.GONE);
        if (TextUtils.isEmpty(mEmpName)) {
            mTvEmployee.setText(mEmployee);
        } else {
            mTvEmployee.setText(String.format("%s(%s)", mEmpName, mEmployee));
        }

        // The requesting flag stays set until getWaybillListResult calls cancelProgress, so scans
        // are ignored while the list loads.
        showProgress();
        getPresenter().getWaybillListByEmpCode(mEmployee);
    }

    @Override
    public void getWaybillListResult(BaseException exception, List<String> data) {
        cancelProgress();

        // On failure the current list is left as it is, and the retry dialog offers either a
        // reload or leaving the screen.
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showRetryDialog();
            return;
        }

        mTvNull.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        // The list is rebuilt from scratch, and each returned string becomes a row with no scan
        // status.
        waybillList.clear();
        XGJStorageWarehouseBean xgjBean;
        for (String item : data) {
            xgjBean = new XGJStorageWarehouseBean();
            xgjBean.setWaybillNo(item);
            waybillList.add(xgjBean);
        }
        mAdapter.replaceList(waybillList);

        updateCommit();
    }

    private void showRetryDialog() {
        // Only one retry dialog is shown at a time. While it is open, onHandleData rejects new
        // input with an error sound.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }
        String cancelBtnHint = getString(R.string.same_city_container_not_create);
        String confirmText = getString(R.string.handover_xgj_try_again);
        String info = getString(R.string.handover_xgj_get_list_fail);
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int tag, Dialog dialog) {
                // Tag 1 reloads the list for the same employee code. Any other tag closes the
                // activity, because the screen cannot work without a list.
                if (tag == 1) {
                    showProgress();
                    getPresenter().getWaybillListByEmpCode(mEmployee);
                } else {
                    finish();
                }
            }
        }, getString(R.string.warm_prompt), info, false, confirmText, cancelBtnHint);
    }

    private void updateCommit() {
        // The tip string is formatted with the scan count. For example, 3 shows the tip with 3 and
        // enables sliding, while 0 disables it.
        unlockView.setSlidText(String.format(getString(R.string.handover_xgj_commit_tip), mScanCount));
        unlockView.setSlidEnable(mScanCount > 0);
    }

    @Override
    protected void discernSuccess(String resultString) {
        // Repeated hardware reads of the same code are dropped here before any checks run.
        if (RepeatScanUtils.isRepeatScan(resultString)) {
            return;
        }
        onHandleData(resultString);
    }

    private void onHandleData(String resultString) {
        // Checks run in this order: a pending request silently drops the input, an open retry
        // dialog gives an error, and an empty list reopens the retry dialog. After that come the
        // format check and the list lookup.
        if (isRequesting()) {
            return;
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }

        if (waybillList.isEmpty()) {
            showRetryDialog();
            return;
        }

        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }

        // The raw scan is parsed first, and only numbers that count as either a bag number or a
        // waybill number are accepted.
        String waybillNo = WayBillUtils.parseWayBill(resultString).getWaybill();
        //如果不是运单与包裹号，提示
        if (!(WayBillUtils.isBagNo(waybillNo) || WayBillUtils.isWaybillNo(waybillNo))) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_load_act_please_scan_right_express));
            return;
        }

        // A row already marked "1" opens the repeat dialog so the scan can be undone. Otherwise a
        // bag number requests bag info and a waybill number runs the intercept query with an empty
        // second argument, and in both cases the success sound plays before the request.
        mCurPosition = checkRepeatScan(waybillNo);
        if (mCurPosition > -1) {
            if (TextUtils.equals(waybillList.get(mCurPosition).getScanStatus(), "1")) {
                showRepeatDialog();
                return;
            }
            if (WayBillUtils.isBagNo(waybillNo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                showProgress();
                getPresenter().getBuildBagInfo(waybillNo);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                showProgress();
                getPresenter().queryIntercept(waybillNo, "");
            }
        } else {
            // Numbers that are not on the loaded list are rejected, and no row changes.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.handover_xgj_out_list));
        }
    }

    @Override
    public void onQueryInterceptResult(String origin, RlsWaybillBean result) {
        cancelProgress();

        // Marks the row at mCurPosition as "1", stamps it with the current time and moves it to
        // the front. For example, [A,B,C] with mCurPosition 2 becomes [C,A,B].
        mScanCount = mScanCount + 1;
        XGJStorageWarehouseBean xgjBean = waybillList.get(mCurPosition);
        waybillList.remove(mCurPosition);
        xgjBean.setScanStatus("1");
        xgjBean.setTimestamp(String.valueOf(DateUtil.getCurrentTime()));
        waybillList.add(0, xgjBean);

        mAdapter.replaceList(waybillList);
        updateCommit();
    }

    private TwoButtonDialog mRepeatDialog;
    private ExhibitionDialog mDialog;

    /**
     * Replaces any open repeat dialog. The message names the row at mCurPosition, which
     * onHandleData set just before calling this. Tag 1 undoes the scan, and any other tag leaves
     * it in place.
     */
    private void showRepeatDialog() {
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        String info = String.format(getString(R.string.handover_xgj_repeat), waybillList.get(mCurPosition).getWaybillNo());
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int tag, Dialog dialog) {
                if (tag == 1) {
                    deleteCurScan();
                }
            }
        }, null, info);

    }

    /**
     * Lowers the count, clears the status and moves the row to the end. For example, [C,A,B] with
     * mCurPosition 0 becomes [A,B,C].
     */
    private void deleteCurScan() {
        mScanCount = mScanCount - 1;
        XGJStorageWarehouseBean xgjBean = waybillList.get(mCurPosition);
        waybillList.remove(mCurPosition);
        xgjBean.setScanStatus("");
        waybillList.add(xgjBean);
        mAdapter.replaceList(waybillList);
        updateCommit();
    }

    /**
     * Linear search that returns the first row whose number equals num, or -1. TextUtils.equals
     * tolerates null values.
     */
    private int checkRepeatScan(String num) {
        for (int ii = 0; ii < waybillList.size(); ii++) {
            if (TextUtils.equals(waybillList.get(ii).getWaybillNo(), num)) {
                return ii;
            }
        }
        return -1;
    }

    @Override
    public void onUnlocked() {
        mDialog = new ExhibitionDialog(mContext);
        mDialog.setOnExhibitionListener(this);
        mDialog.show();
        mDialog.setListViewData(getExhibitionItemBean());
    }

    @Override
    public void onLiftButtonClick() {
        // Resetting the slider lets the user slide again after backing out of the summary.
        unlockView.resetView();
        mDialog.dismiss();
    }

    @Override
    public void onRightButtonClick() {
        mDialog.dismiss();
        getUploadList();
    }

    /**
     * Copies only the rows marked "1", carrying over just the timestamp and the number, not the
     * status.
     */
    private void getUploadList() {
        List<XGJStorageWarehouseBean> uploadList = new ArrayList<>();

        for (XGJStorageWarehouseBean info : waybillList) {
            if (TextUtils.equals(info.getScanStatus(), "1")) {
                XGJStorageWarehouseBean bean = new XGJStorageWarehouseBean();
                bean.setTimestamp(info.getTimestamp());
                bean.setWaybillNo(info.getWaybillNo());
                uploadList.add(bean);
            }
        }

        showProgress();
        getPresenter().uploadScanExpress(mEmployee, uploadList);
    }

    @Override
    public void uploadScanExpressResult(BaseException exception) {
        // On failure the slider is reset and all rows are kept, so the user can slide again to
        // retry the upload. On success the screen goes to the success page and closes.
        cancelProgress();

        //失败
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // 滑动解锁恢复初始状态
            unlockView.resetView();
            return;
        }
        //成功
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        // 跳转到完成页
        startActivity(XGJStorageWarehouseSuccessActivity.class);

        finish();
    }

    private List<ExhibitionItemBean> getExhibitionItemBean() {
        List<ExhibitionItemBean> depBeans = new ArrayList<>();
        // Gives two counts: scanned is mScanCount and unscanned is the list size minus that. For
        // example, 10 rows with 4 scanned give 4 and 6.
        ExhibitionItemBean bean = new ExhibitionItemBean(getString(R.string.handover_status_scaned), mScanCount, "#999999");
        ExhibitionItemBean bean1 = new ExhibitionItemBean(getString(R.string.handover_status_unscan), waybillList.size() - mScanCount, "#999999");
        depBeans.add(bean);
        depBeans.add(bean1);
        return depBeans;
    }

    /**
     * Failed scans produce no feedback on this screen.
     */
    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private TwoButtonDialog mBackDialog;

    private void onBackDialog() {
        // A new back dialog is built only when none is showing. Tag 1 closes the activity.
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int tag, Dialog dialog) {
                    if (tag == 1) {
                        finish();
                    }
                }
            }, getString(R.string.handover_xgj_back));
        }
    }

    @Override
    public StorageWarehouseForXGJContract.Presenter createPresenter() {
        return new StorageWarehouseForXGJPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_storage_warehouse;
    }

    @Override
    public void showProgress() {
        // Pairs the requesting flag with the loading dialog. onHandleData checks that flag to
        // block input while a call is pending.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    /**
     * Holds the retry dialog. While it is showing, onHandleData rejects scans.
     */
    private TwoButtonDialog mCommonDialog;
}
