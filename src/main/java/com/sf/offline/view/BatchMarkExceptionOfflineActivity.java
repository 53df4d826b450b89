/*
 * Lets a courier mark many waybills offline with one exception chosen earlier, whose code, reason,
 * time and remark are copied onto every scanned waybill. Each scan is checked, then either added
 * to mWarehouseList and the success group, or, if already scanned, highlighted with a dialog
 * offering to delete it. The expandable list shows a failed group before a success group, rebuilt
 * by updateAdapter after each change. Sliding the unlock view submits the marked waybills through
 * the presenter and prunes them from the pending list loaded by onRequestData; a successful result
 * opens the success screen.
 */
package com.sf.offline.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.offline.R;
import com.sf.offline.adapter.BatchMarkExpandableAdapter;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.bean.ExceptionBean;
import com.sf.offline.presenter.impl.BatchMarkExceptionPresenter;
import com.sf.offline.presenter.intfc.BatchMarkExceptionConstact;
import com.sf.offline.utils.BackReasonOfflineUtil;
import com.sf.offline.utils.BackWarehouseOfflineUtil;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 派件异常批量标记
 */
public class BatchMarkExceptionOfflineActivity extends BaseScanActivity<BatchMarkExceptionConstact.View, BatchMarkExceptionConstact.Presenter> implements BatchMarkExceptionConstact.View, SlideToUnlockView.CallBack {
    private static final String BATCH_BEAN = "batch_bean";
    private SlideToUnlockView unlockView;
    private SFScannedEditText etLayout;
    /**
     * Every waybill scanned on this screen; its size is checked against MAX_COUNT and shown in the
     * slider text.
     */
    private List<BackWarehouseOfflineBean> mWarehouseList;
    /**
     * Groups shown by the adapter: the failed list first when non-empty, then the success list
     * when non-empty, so a group's index depends on which lists have items.
     */
    private List<List<BackWarehouseOfflineBean>> mWarehouseGroupList;
    private TwoButtonDialog commDialog;
    private List<BackWarehouseOfflineBean> mBatchMarkSuccessList;
    private List<BackWarehouseOfflineBean> mBatchMarkFailedList;
    private BatchMarkExpandableAdapter warehouseExpandableAdapter;
    private ExpandableListView expandableListView;
    /**
     * Group and child of the row to highlight; -1 means nothing is highlighted.
     */
    private int mCurrentGroupPosition = -1;
    //派件数据
    private List<BackWarehouseOfflineBean> mBeanList;
    private static final int MAX_COUNT_DEFAULT_NUM = 50;
    //异常的tempate_id=35最多批量扫描250运息单
    private static final int MAX_COUNT_35_NUM = 250;
    /**
     * Static and reassigned in onPrepareView, so it holds the cap of the most recently prepared
     * instance.
     */
    private static int MAX_COUNT = 50;
    private int mBatchCode;
    private int mCurrentChildPosition = -1;
    private ExceptionBean mBatchExceptionBean;


    /**
     * The exception bean travels as a Serializable extra and is needed, since onPrepareView and
     * discernSuccess read its fields.
     */
    public static void startBatchMarkExceptionAct(Context context,
                                                  ExceptionBean exceptionBean) {
        Intent intent = new Intent(context, BatchMarkExceptionOfflineActivity.class);
        intent.putExtra(BATCH_BEAN, exceptionBean);
        context.startActivity(intent);
    }


    @Override
    protected void onRequestData() {
        getPresenter().getBackWarehouseList();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.except_son_waybill_batch_mark_offline);
        Intent intent = getIntent();
        if (intent != null) {
            mBatchExceptionBean = (ExceptionBean) intent.getSerializableExtra(BATCH_BEAN);
            mBatchCode = mBatchExceptionBean.getCode();
        }
        // Exception code 35 allows 250 waybills; any other code, including 0 when no intent is
        // present, allows 50.
        MAX_COUNT = mBatchCode == 35 ? MAX_COUNT_35_NUM :
                MAX_COUNT_DEFAULT_NUM;
        unlockView = (SlideToUnlockView) findViewById(R.id.unlockView);
        etLayout = (SFScannedEditText) findViewById(R.id.etLayout);
        unlockView.setCallBack(this);
        mWarehouseList = new ArrayList<>();
        mWarehouseGroupList = new ArrayList<>();
        mBatchMarkSuccessList = new ArrayList<>();
        mBatchMarkFailedList = new ArrayList<>();

        expandableListView = (ExpandableListView) findViewById(R.id.expandlvWarehouse);
        warehouseExpandableAdapter =
                new BatchMarkExpandableAdapter(mContext, mWarehouseGroupList, mBatchCode);
        expandableListView.setAdapter(warehouseExpandableAdapter);
        expandableListView.setGroupIndicator(null);


        // Keyboard input goes through the same path as a hardware scan.
        etLayout.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String barCode) {
                discernSuccess(barCode);
            }
        });

        // Back always opens the delivery screen before closing this one.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BatchMarkExceptionOfflineActivity.this,
                        DeliveryTakeOfflineActivity.class));
                finish();
            }
        });
        // Run before any scan so the slider starts disabled with a count of 0.
        showBackWarehouseStatus();

        onRequestData();
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_exception_batch_mark_offline;
    }


    @Override
    protected void discernFailure(int gunConfigBarcode) {

    }

    @Override
    protected void discernSuccess(String s) {
        // Checks run in order: duplicate-scan filter, waybill format, then an open dialog; a
        // rejected scan returns before touching any list.
        if (RepeatScanUtils.isRepeatScan(s)) {
            return;
        }
        if (!WayBillUtils.isWaybillNo(s)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                    .SCAN_ALERT, true, true);
            ToastUtil.showToast(R.string.except_report_please_scan_waybill_no_offline);
            return;
        }
        if (commDialog != null && commDialog.isShowing()) {
            ToastUtil.showToast(R.string.back_warehouse_please_handler_dialog_offline);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,
                    true);
            return;
        }
        // The parsed waybill number, not the raw code, is used for every lookup below and stored
        // on the bean.
        final String waybillNo = WayBillUtils.parseWayBill(s).getWaybill();

        // Index of the waybill in mWarehouseList, or -1 when it is new; kept for the delete dialog
        // below.
        final int position = BackWarehouseOfflineUtil.isRepeatScanWaybill(waybillNo,
                mWarehouseList);

        if (position > -1) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                    .SCAN_REPEAT, true, true);
            // Finds the row to highlight; a hit in the failed list is group 0, because failed
            // always comes first.
            mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(waybillNo,
                    mBatchMarkFailedList);

            if (mCurrentChildPosition == -1) {
                mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(waybillNo,
                        mBatchMarkSuccessList);
                // For a success-list hit the group is 0 when no failed group exists and 1
                // otherwise, matching the order updateAdapter builds.
                if (mBatchMarkFailedList == null || mBatchMarkFailedList.size() == 0) {
                    mCurrentGroupPosition = 0;
                } else {
                    mCurrentGroupPosition = 1;
                }
            } else {
                mCurrentGroupPosition = 0;
            }

            // Highlights only when both indexes were found.
            if (mCurrentGroupPosition != -1 && mCurrentChildPosition != -1) {
                warehouseExpandableAdapter.updatePosition
                        (mCurrentGroupPosition, mCurrentChildPosition);
                expandableListView.setSelectedChild(mCurrentGroupPosition, mCurrentChildPosition,
                        true);
            }
            String content = String.format(getString(R.string
                    .back_warehouse_delete_express_dialog_content), getString(R.string
                    .back_warehouse_waybill_no_offline), waybillNo);
            // Button index 1 deletes the waybill from all three lists, clears the highlight, then
            // refreshes the list, its expansion and the slider text; other buttons leave the data
            // as is.
            commDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        // Removes by the index captured when the dialog was built.
                        mWarehouseList.remove(position);
                        mBatchMarkFailedList = BackWarehouseOfflineUtil.removeRepeatedWaybill
                                (waybillNo, mBatchMarkFailedList);
                        mBatchMarkSuccessList = BackWarehouseOfflineUtil.removeRepeatedWaybill
                                (waybillNo, mBatchMarkSuccessList);
                        mCurrentChildPosition = -1;
                        mCurrentGroupPosition = -1;
                        updateAdapter();
                        expandListView();
                        showBackWarehouseStatus();
                    }
                }
            }, UiUtils.getString(R.string.back_warehouse_delete_express_dialog_title_offline), content);
        } else {
            // A new waybill at or past the cap only beeps; nothing is added.
            if (mWarehouseList.size() >= MAX_COUNT) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                        .SCAN_ALERT, true, true);
                return;
            }
            BackWarehouseOfflineBean warehouseBean = new BackWarehouseOfflineBean();
            warehouseBean.setWaybillNo(waybillNo);
            // Every new bean copies the batch exception's code as text, its content as reason, its
            // time, and its reason as remark.
            warehouseBean.setExceptionCode(String.valueOf(mBatchExceptionBean.getCode()));
            warehouseBean.setExceptionReason(mBatchExceptionBean.getContent());
            warehouseBean.setTime(String.valueOf(mBatchExceptionBean.getTime()));
            warehouseBean.setRemark(mBatchExceptionBean.getReason());
            // Each shown call passes true, so scans land in the success group.
            onAddWarehouseToList(warehouseBean, true);


        }
    }

    @Override
    public BatchMarkExceptionConstact.Presenter createPresenter() {
        return new BatchMarkExceptionPresenter();
    }

    @Override
    public void onBackWarehouseListResult(List<BackWarehouseOfflineBean> pendingBeanList, BaseException ex) {
        this.mBeanList = pendingBeanList;
    }

    @Override
    public void onBackWarehouseResult(List<BackWarehouseOfflineBean> list, BaseException ex) {
        // A null exception means the submit succeeded and leads to the success screen; on failure
        // the slider resets so the user can retry.
        if (ex == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                    .SCAN_SUCCESS, true,
                    false);
            commitSuccess();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,
                    true);
            unlockView.resetView();
        }
    }

    /**
     * Stamps the scan time, lets BackReasonOfflineUtil return the bean to store, adds it to
     * mWarehouseList, and puts it in the success or failed list while removing it from the other.
     * It then sets the highlight indexes, rebuilds the groups, scrolls to the row, expands
     * non-empty groups and refreshes the slider.
     */
    private void onAddWarehouseToList(BackWarehouseOfflineBean carCodeBean, boolean isAddSuccessList) {
        carCodeBean.setScanTime(DateUtil.getCurrentTime());
        // The returned bean replaces the parameter, so later steps store and look up that
        // instance.
        carCodeBean = BackReasonOfflineUtil.getCheckBackCode(carCodeBean);
        mWarehouseList = BackWarehouseOfflineUtil.getAddListByWarehouseBean(mWarehouseList,
                carCodeBean);
        if (isAddSuccessList) {

            mBatchMarkSuccessList = BackWarehouseOfflineUtil.getAddListByWarehouseBean
                    (mBatchMarkSuccessList, carCodeBean);
            mBatchMarkFailedList = BackWarehouseOfflineUtil.removeRepeatedWaybill(carCodeBean
                    .getWaybillNo(), mBatchMarkFailedList);



            // Same group rule as in discernSuccess: success is group 1 only when a failed group
            // precedes it.
            if (mBatchMarkFailedList == null || mBatchMarkFailedList.size() == 0) {
                mCurrentGroupPosition = 0;
            } else {
                mCurrentGroupPosition = 1;
            }
            mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(carCodeBean
                    .getWaybillNo(), mBatchMarkSuccessList);
        } else {
            mBatchMarkFailedList = BackWarehouseOfflineUtil.getAddListByWarehouseBean
                    (mBatchMarkFailedList, carCodeBean);
            mBatchMarkSuccessList = BackWarehouseOfflineUtil.removeRepeatedWaybill(carCodeBean
                    .getWaybillNo(), mBatchMarkSuccessList);


            mCurrentGroupPosition = 0;
            mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(carCodeBean
                    .getWaybillNo(), mBatchMarkFailedList);
        }

        // The adapter is rebuilt before selecting, so the indexes point into the new groups.
        updateAdapter();
        if (mCurrentChildPosition != -1 && mCurrentGroupPosition != -1) {
            expandableListView.setSelectedGroup(mCurrentGroupPosition);
            expandableListView.setSelectedChild(mCurrentGroupPosition,
                    mCurrentChildPosition, true);
        }
        expandListView();
        showBackWarehouseStatus();
    }

    /**
     * 展开扩展列表
     */
    private void expandListView() {
        // Expands each non-empty group that is still collapsed.
        for (int i = 0; i < mWarehouseGroupList.size(); i++) {
            if (mWarehouseGroupList.get(i) != null && mWarehouseGroupList.get(i).size() != 0) {
                if (!expandableListView.isGroupExpanded(i)) {
                    expandableListView.expandGroup(i);
                }
            }
        }
    }


    private void updateAdapter() {
        // Refills the same outer list the adapter was built with, in failed-then-success order,
        // skipping empty lists.
        mWarehouseGroupList.clear();
        if (mBatchMarkFailedList != null && mBatchMarkFailedList.size() != 0) {
            mWarehouseGroupList.add(mBatchMarkFailedList);
        }
        if (mBatchMarkSuccessList != null && mBatchMarkSuccessList.size() != 0) {
            mWarehouseGroupList.add(mBatchMarkSuccessList);
        }
        warehouseExpandableAdapter.replaceList(mWarehouseGroupList, mCurrentGroupPosition,
                mCurrentChildPosition);
    }

    /**
     * 显示入库滑动解锁状态
     */

    private void showBackWarehouseStatus() {
        // count is the number of waybills carrying an exception code, and sliding is enabled only
        // when it is above 0. Example: 3 coded out of 5 scanned formats the text with 3 and 5.
        int count = BackWarehouseOfflineUtil.getHasExceptCode(mWarehouseList);
        if (count > 0) {
            unlockView.setSlidEnable(true);
        } else {
            unlockView.setSlidEnable(false);
        }
        unlockView.setSlidText(String.format(getString(R.string.back_warehouse_submit_offline), count + "", String.valueOf(mWarehouseList.size())));
    }


    @Override
    public void onUnlocked() {
        // Nothing happens when no waybill is marked or a dialog is already open.
        int count = BackWarehouseOfflineUtil.getHasExceptCode(mWarehouseList);
        if (count > 0) {
            if (commDialog != null && commDialog.isShowing()) {
                return;
            }
            commDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        // On confirm, sliding is disabled and the marked waybills are submitted;
                        // once the pending list has loaded, they are removed from it and the
                        // stored table is cleared and rewritten with what remains. Cancel resets
                        // the slider.
                        unlockView.setSlidEnable(false);
                        //回仓提交
                        getPresenter().onBackWarehouse
                                (BackWarehouseOfflineUtil.getMarkedList(mWarehouseList));


                        // mBeanList is null until onBackWarehouseListResult has run, and in that
                        // case the stored table is left untouched.
                        if (mBeanList != null) {
                            mBeanList.removeAll(BackWarehouseOfflineUtil.getMarkedList
                                    (mWarehouseList));
                            getPresenter().clearBackWarehouseTableData();
                            getPresenter().saveBackWarehouseList(mBeanList);
                        }



                        showBackWarehouseStatus();
                    } else {
                        unlockView.resetView();
                    }
                }
            }, getString(R.string.back_warehouse_confirm_ok_offline));
        }
    }

    private void commitSuccess() {
        //提交成功
        Intent intent = new Intent(mContext, BackWarehouseSuccessOfflineActivity.class);
        // Setting REFERENCE to true makes back on the success screen return to the delivery
        // screen.
        intent.putExtra(BackWarehouseSuccessOfflineActivity.REFERENCE, true);
        startActivity(intent);
        finish();
    }

}
