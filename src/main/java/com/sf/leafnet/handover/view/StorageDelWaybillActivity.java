/*
 * Lets the user pick waybills or package numbers to remove from a warehouse intake list supplied
 * by the caller, and hands the reduced list back. Each scanned or typed number is checked against
 * the intake list and against the adapter's pending list, and every attempt and its outcome are
 * reported through StorageGatherUtils. Tapping a pending entry asks for confirmation before
 * removing it. The continue button uploads a count summary, removes every pending number from the
 * intake list, and returns that list under "warehouse_list" with RESULT_OK.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DelWaybillAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.StorageWarehouseItemBean;
import com.sf.leafnet.handover.presenter.impl.StorageDelWaybillPresenter;
import com.sf.leafnet.handover.presenter.intfc.StorageDelWaybillConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.StorageGatherUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Title: 删除入库运单
 */
public class StorageDelWaybillActivity extends BaseScanActivity<StorageDelWaybillConstract.View, StorageDelWaybillConstract.Presenter>
        implements StorageDelWaybillConstract.View,View.OnClickListener,
        DelWaybillAdapter.OnListSizeListener,AdapterView.OnItemClickListener {
    private SFScannedEditText edtCInputUnit;
    private Button mBtnContinue;
    private ListView mListView;
    private DelWaybillAdapter mAdapter;
    private TextView mTvNotice,mCountText;
    private CommonDialog mDialog;
    /**
     * Intake list from the caller's "warehouse_list" extra. Entries are matched with their spaces
     * removed, and this same list object is edited and then returned.
     */
    private ArrayList<StorageWarehouseItemBean> mWarehouseList;
    // 提货员工号
    private String mEmployee;
    // 输入类型（1：扫描，2：手工）
    private String mInputType;

    @Override
    protected int onContentView() {
        return R.layout.act_del_waybill;
    }

    @Override
    public StorageDelWaybillConstract.Presenter createPresenter() {
        return new StorageDelWaybillPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        Intent intent = getIntent();
        if (intent != null) {
            mWarehouseList = intent.getParcelableArrayListExtra("warehouse_list");
            mEmployee = intent.getStringExtra("emp_name");
            setBarTitle(R.string.handover_del_waybill);
            findView();
            setListener();
            initAdapter();
        }
    }

    private void initAdapter() {
        mAdapter = new DelWaybillAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnListSizeListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void setListener() {
        mBtnContinue.setOnClickListener(this);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                // Set to "2" before handling so the gather calls record manual input;
                // discernSuccess sets "1" for scans. The value persists until the next input, so
                // updateWareHouseList reports the type of the last input for every removal.
                mInputType = "2";
                handleScanedResult(s);
            }
        });
    }

    private void findView() {
        edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        // Continue is the confirm button that belongs to the input field, not a separate view.
        mBtnContinue = edtCInputUnit.getConfirmBtn();
        mListView = (ListView) findViewById(R.id.listView);
        mCountText = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    protected void discernFailure(int code) {

    }

    @Override
    protected void discernSuccess(String code) {
        mInputType = "1";
        // 防重扫检测
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        handleScanedResult(code);
    }

    private void handleScanedResult(String result) {
        // 删除运单结果弹框弹出时，扫描无效
        if (mDialog != null && mDialog.isShowing()) {
            ToastUtil.showToast(R.string.dialog_deal_repeat_show);
            return;
        }

        // Both waybill numbers and package numbers are accepted; anything else gets an error beep
        // and a toast and is not recorded.
        String waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo) && !WayBillUtils.isPackageNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_scan_data_error);
            return;
        }

        // 删除运单（手工、扫描）
        StorageGatherUtils.delWaybill(mEmployee, mInputType ,waybillNo);

        // 运单不在入库列表中
        if (!beansContainesResult(waybillNo)) {
            // A number not found in the intake list is logged with last argument "1" and is not
            // added; the duplicate case below passes "2" instead.
            ToastUtil.showToast(R.string.handover_not_invalid_waybill_or_package);
            // 删除运单结果（手工、扫描）
            StorageGatherUtils.delWaybillResult(mEmployee,mInputType,waybillNo,"0","","1");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }

        // 已存在列表中
        if (mAdapter.getWaybills().contains(waybillNo)) {
            // 删除运单结果（手工、扫描）
            StorageGatherUtils.delWaybillResult(mEmployee,mInputType,waybillNo,"0","","2");
            // Already pending: logged and signalled with the repeat sound, and the list stays
            // unchanged.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            return;
        }
        // Only numbers that are in the intake list and not already pending reach this point.
        mAdapter.addWaybill(waybillNo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }

    private boolean beansContainesResult(String result) {
        boolean isContained = false;
        // Compares every entry with spaces stripped; for example, a stored "SF 1234 5678" matches
        // a scanned "SF12345678". The loop does not stop at the first match.
        for (StorageWarehouseItemBean bean : mWarehouseList) {
            if (bean.getWaybill().replaceAll(" ", "").equals(result)) {
                isContained = true;
            }
        }
        return isContained;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnContinue) {
            // The summary is uploaded before the list is pruned, and its count is the number of
            // pending entries.
            gatherStorageWarehouseDelete();
            updateWareHouseList();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("warehouse_list", mWarehouseList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 从入库列表中移除已选中删除的运单
     */
    private void updateWareHouseList() {
        // For each pending number, the whole intake list is walked and every match is removed
        // through Iterator.remove, which avoids a ConcurrentModificationException. Duplicate
        // intake entries are all removed, and each one is logged with result "1".
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Iterator<StorageWarehouseItemBean> itemIterator = mWarehouseList.iterator();
            while(itemIterator.hasNext()) {
                StorageWarehouseItemBean itemBean = itemIterator.next();
                if (itemBean.getWaybill().replaceAll(" ", "").equals(mAdapter.getWaybills().get(i))) {
                    // 删除运单结果（手工、扫描）
                    StorageGatherUtils.delWaybillResult(mEmployee,mInputType,itemBean.getWaybill().replaceAll(" ", ""),"1","","");
                    itemIterator.remove();
                }
            }
        }
    }

    @Override
    public void listSize(int size) {
        if (size > 0) {
            mListView.setVisibility(View.VISIBLE);
            mTvNotice.setVisibility(View.GONE);
            mCountText.setVisibility(View.VISIBLE);
            // The text shows mAdapter.getCount() rather than the size argument.
            mCountText.setText(String.format(getString(R.string.handover_del_waybill_scaned),
                    String.valueOf(mAdapter.getCount())));
        } else {
            mListView.setVisibility(View.GONE);
            mTvNotice.setVisibility(View.VISIBLE);
            mCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        String msg = "";
        // The confirmation text depends on whether the tapped entry is a package number or a
        // waybill.
        if (WayBillUtils.isPackageNo(mAdapter.getWaybills().get(position))) {
            msg = getString(R.string.handover_toast_del_package);
        } else {
            msg = getString(R.string.handover_toast_del_waybill);
        }
        // The tapped position is captured when the dialog is created, and the entry is removed
        // only if the user confirms.
        mDialog = new CommonDialog(mContext, 0, msg, new CommonDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mAdapter.remove(position);
                }
                dialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 入库仓删除 【入库仓删除】
     */
    private void gatherStorageWarehouseDelete() {
        // 上传结果：1）被提货员工编号receiver_no 2）本次被删除运单的数量package_no
        HandoverGatherInfo info = new HandoverGatherInfo();
        info.setReceiver_no(mEmployee);
        // Reports "0" when the adapter or its list is missing.
        if (mAdapter != null && mAdapter.getWaybills() != null) {
            info.setPackage_no(String.valueOf(mAdapter.getWaybills().size()));
        } else {
            info.setPackage_no("0");
        }
        info.setResult("");
        info.setReason("");
        info.setError_code("");
        HandoverGatherUtils.getInstance().onHandoverInWarehouseDelete(info);
    }
}
