/*
 * Checks heavy-goods waybills, scanned or typed, against a detail list handed over through
 * HeavyWarehouseUtils, then uploads them by slide or one-key. Each row's scanTag is "0" for listed
 * but not yet scanned, "1" for listed and scanned, or "2" for added off-list after confirmation.
 * mScanCount counts scans and enables the slider. Both the scanner, through discernSuccess with
 * its repeat filter, and the keyboard lead to onHandleData. onHandleData moves a scanned row to
 * the top, asks before adding an unknown waybill, and asks before undoing a repeat. A failed
 * upload resets the slider, and a successful one finishes the screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.HeavyWarehouseAdapter;
import com.sf.leafnet.handover.bean.HeavyWarehouseDetailBean;
import com.sf.leafnet.handover.presenter.impl.HeavyWarehousePresenter;
import com.sf.leafnet.handover.presenter.intfc.HeavyWarehouseContract;
import com.sf.leafnet.handover.util.HeavyWarehouseUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 重货入库
 */
public class HeavyWarehouseActivity
        extends BaseScanActivity<HeavyWarehouseContract.View, HeavyWarehouseContract.Presenter> implements HeavyWarehouseContract.View {
    private SlideToUnlockView unlockView;
    private HeavyWarehouseAdapter warehouseAdapter;
    /**
     * Holds both listed and off-list rows in display order. Scanned rows move to the top, and
     * undone ones move to the end.
     */
    private final List<HeavyWarehouseDetailBean> detailBeanList = new ArrayList<>();
    /**
     * Read from the intent in onRequestData and sent with every upload.
     */
    private String taskCode;

    private TwoButtonDialog commonDialog;//公共对话框
    private TwoButtonDialog addDialog;//新增运单弹框
    private TwoButtonDialog repeatDialog;//重复运单
    /**
     * Rises by one for each accepted scan or confirmed addition and falls by one for each
     * confirmed undo. Above zero, it enables the slider and requires confirmation on back.
     */
    private int mScanCount = 0;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.heavy_warehouse_title));

        //手工输入
        SFScannedEditText scannedEdt = findViewById(R.id.edtCInputUnit);
        // Typed input skips the RepeatScanUtils filter used for scanner input and goes straight to
        // onHandleData.
        scannedEdt.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });

        ListView lvExpress = findViewById(R.id.lvExpress);
        warehouseAdapter = new HeavyWarehouseAdapter(this);
        lvExpress.setAdapter(warehouseAdapter);

        unlockView = findViewById(R.id.unlockView);
        // Stays disabled until the first scan, when updateUI turns it on.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                showProgress();
                // Slide upload sends only rows with tag "1" or "2", each with its timestamp.
                getPresenter().uploadHeavyWarehouse(getUploadData(false), taskCode);
            }
        });

        // The one-key button exists only when this switch is on. Confirming it uploads every
        // waybill in the list, scanned or not, without timestamps.
        if (CheckOpenUtils.getInstance().getHeavyOneKeySwitch()) {
            setRightText(getString(R.string.heavy_warehouse_one_key), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != commonDialog && commonDialog.isShowing()) {
                        commonDialog.dismiss();
                    }
                    commonDialog = new TwoButtonDialog(HeavyWarehouseActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            if (1 == position) {
                                showProgress();
                                getPresenter().uploadHeavyWarehouse(getUploadData(true), taskCode);
                            }
                        }
                    }, getString(R.string.heavy_warehouse_one_key_confirm));
                }
            });
        }
    }

    /**
     * 上传数据
     */
    private List<HeavyWarehouseDetailBean> getUploadData(boolean isOneKey) {
        List<HeavyWarehouseDetailBean> uploadList = new ArrayList<>();
        for (HeavyWarehouseDetailBean warehouseBean : detailBeanList) {
            HeavyWarehouseDetailBean uploadBean = new HeavyWarehouseDetailBean();
            if (isOneKey) {//一键入库,上传所有运单号
                uploadBean.setWaybillNo(warehouseBean.getWaybillNo());
                uploadList.add(uploadBean);
            } else {
                // Skips untouched rows. For example, a list of three rows with one scanned and one
                // added off-list uploads two entries.
                if (!TextUtils.equals(warehouseBean.getScanTag(), "0")) {
                    uploadBean.setTimestamp(warehouseBean.getTimestamp());
                    uploadBean.setWaybillNo(warehouseBean.getWaybillNo());
                    uploadList.add(uploadBean);
                }
            }
        }
        return uploadList;
    }

    @Override
    public void uploadHeavyWarehouseResult(BaseException ex) {
        cancelProgress();
        if (null != ex) {
            // Resets the slider after an error so the user can slide again to retry.
            unlockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            finish();
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_heavy_warehouse;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        taskCode = getIntent().getStringExtra("heavy_task_code");
        //获取重货入库详情数据
        detailBeanList.addAll(HeavyWarehouseUtils.getDetailBeanList());
        HeavyWarehouseUtils.clearList();
        updateUI();
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void discernSuccess(String handleCode) {
        if (RepeatScanUtils.isRepeatScan(handleCode)) {
            return;
        }
        onHandleData(handleCode);
    }

    private void onHandleData(String handleCode) {
        // Ignores any input while an upload runs, because showProgress sets the requesting flag
        // and cancelProgress clears it.
        if (isRequesting()) {
            return;
        }
        // Closes any open repeat or add dialog, so the new input replaces it and a stored position
        // cannot go stale.
        if (null != repeatDialog && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }
        if (null != addDialog && addDialog.isShowing()) {
            addDialog.dismiss();
        }
        String waybillNo = WayBillUtils.parseWayBill(handleCode).getWaybill();
        // A code that does not parse to a valid waybill number is rejected with an error beep and
        // a toast.
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.f_box_pls_input_correct_waybill));
            return;
        }
        //没有的运单号添加到清单列表顶端
        int addPosition = getExpressPosition(waybillNo);
        // -1 means the waybill is not in the list, so the user is asked before it is added.
        if (addPosition == -1) {
            //弹窗返回 提示
            showAddDialog(waybillNo);
            return;
        }

        //已经添加到列表中的运单号
        HeavyWarehouseDetailBean detailBean = detailBeanList.get(addPosition);
        // Only a "0" row counts as a new scan: it is marked scanned, stamped with the current time
        // and moved to the top. Rows tagged "1" or "2" are treated as repeats.
        if(TextUtils.equals(detailBean.getScanTag(), "0")){
            detailBean.setScanTag("1");
            detailBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
            addScanExpressToList(detailBean, addPosition);
        }else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            showRepeatDialog(addPosition, waybillNo);
        }
    }


    private void showRepeatDialog(final int position, String waybillNo) {
        if (null != repeatDialog && repeatDialog.isShowing()) {
            return;
        }
        // The message asks whether to undo the repeated waybill.
        String msgStr = String.format(getString(R.string.omcs_unload_vehicle_act_delete_waybill_hint), waybillNo);

        repeatDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position1, Dialog dialog) {
                if (1 == position1) {
                    // The captured position is still valid, because any new input dismisses this
                    // dialog before the list can change.
                    deleteScanExpressToList(position);
                }
            }
        }, msgStr);
    }

    private void deleteScanExpressToList(int position) {
        HeavyWarehouseDetailBean detailBean = detailBeanList.get(position);
        // An off-list row (tag "2") is dropped entirely. A listed row is reset to "0" and appended
        // to the end. For example, a scanned row at index 0 ends up last and unscanned.
        detailBeanList.remove(position);
        //假如删除的扫描的运单 切在列表中
        if (!TextUtils.equals(detailBean.getScanTag(), "2")) {
            detailBean.setScanTag("0");
            detailBeanList.add(detailBean);
        }
        // Matches the increment made when the row was scanned or added.
        mScanCount--;
        updateUI();
    }


    private void showAddDialog(String waybillNo) {
        if (null != addDialog && addDialog.isShowing()) {
            return;
        }
        // Builds the off-list row with tag "2", express type "1" and the current time, but it
        // joins the list only if the user confirms.
        HeavyWarehouseDetailBean detailBean = new HeavyWarehouseDetailBean();
        detailBean.setWaybillNo(waybillNo);
        detailBean.setExpressType("1");
        detailBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        detailBean.setScanTag("2");
        String msgStr = String.format(getString(R.string.heavy_warehouse_waybill_off_list), waybillNo);
        addDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (1 == position) {
                    //添加到列表中
                    addScanExpressToList(detailBean, -1);
                }
            }
        }, msgStr);
    }

    private void addScanExpressToList(HeavyWarehouseDetailBean detailBean, int position) {
        // Removes the row from its old spot before inserting it at the top. For example, a row at
        // index 3 moves to index 0, and rows 0 to 2 shift down by one.
        if (position >= 0) {
            detailBeanList.remove(position);
        }
        detailBeanList.add(0, detailBean);
        mScanCount++;
        updateUI();
    }

    private int getExpressPosition(String waybillNo) {
        // A linear search that returns the first row whose waybill matches, or -1 if none does.
        int position = -1;
        for (int i = 0; i < detailBeanList.size(); i++) {
            HeavyWarehouseDetailBean detailBean = detailBeanList.get(i);
            if (TextUtils.equals(waybillNo, detailBean.getWaybillNo())) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void updateUI() {
        //已扫描运单件
        String slidTxt = getString(R.string.morning_dispatch_slide_commit);
        // For example, 2 scans in a list of 5 rows fill the format with "2" and "5". At zero, the
        // default text is shown and sliding is disabled.
        if (mScanCount > 0) {
            unlockView.setSlidEnable(true);
            slidTxt = String.format(getString(R.string.omcs_unload_confirm_count)
                    , String.valueOf(mScanCount), String.valueOf(detailBeanList.size()));
        } else {
            unlockView.setSlidEnable(false);
        }
        //设置滑动按钮的文字
        unlockView.setSlidText(slidTxt);
        // Passes the current list to the adapter after each change so the rows are redrawn.
        warehouseAdapter.replaceList(detailBeanList);
    }

    @Override
    protected void setBackListener() {
        // Asks for confirmation before leaving only when there are scans. With none, the screen
        // closes at once.
        if (mScanCount > 0) {
            // Does not create a second dialog while one is already showing.
            if (null == commonDialog || !commonDialog.isShowing()) {
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (position == 1) {
                            finish();
                        }
                    }
                }, getString(R.string.heavy_warehouse_back));
            }

        } else {
            finish();
        }
    }



    @Override
    public void showProgress() {
        setRequesting(true);
        showLoadingDialog("");
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public HeavyWarehouseContract.Presenter createPresenter() {
        return new HeavyWarehousePresenter();
    }
}
