/*
 * Offline screen that collects scanned waybill numbers, sorts them into an unmarked group and a
 * group that carries an exception code, and submits the marked ones through the presenter. Scans
 * from the scanner or the custom keyboard go through discernSuccess, new entries go in through
 * onAddWarehouseToList, and updateAdapter rebuilds the displayed groups from the two sublists that
 * mirror warehouseList. Tapping a row opens the mark screen for a result, and upgradeExceptionCode
 * writes the returned code back onto that row's bean. The slide control submits marked entries
 * after a confirm dialog. A saved list returned on startup can be appended after its own confirm
 * dialog.
 */
package com.sf.offline.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.offline.R;
import com.sf.offline.adapter.BackWarehouseExpandableAdapter;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.bean.ExceptionBean;
import com.sf.offline.presenter.impl.BackWarehousePresenter;
import com.sf.offline.presenter.intfc.BackWarehouseContract;
import com.sf.offline.utils.BackReasonOfflineUtil;
import com.sf.offline.utils.BackWarehouseOfflineUtil;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, handles child taps in the grouped list and receives the
 * slide-to-submit callback.
 */
public class DeliveryTakeOfflineActivity extends BaseScanActivity<BackWarehouseContract.View, BackWarehouseContract.Presenter>
        implements BackWarehouseContract.View,
        ExpandableListView.OnChildClickListener,
        SlideToUnlockView.CallBack {

    private SFScannedEditText etLayout;
    private RelativeLayout rlTextTip;
    private ExpandableListView expandableListView;
    private BackWarehouseExpandableAdapter warehouseExpandableAdapter;
    private SingleCheckDialog checkDialog;
    /**
     * Every scanned entry, the source for duplicate lookup, submit counts and saving; the two
     * lists below hold the same beans split by whether an exception code is set.
     */
    private List<BackWarehouseOfflineBean> warehouseList;
    private List<BackWarehouseOfflineBean> successList;
    private TwoButtonDialog commDialog;
    private ImageView ivCloseOrigin;
    private SlideToUnlockView unlockView;
    /**
     * Entries with a nonblank exception code; shown as the last group.
     */
    private List<BackWarehouseOfflineBean> warehouseWithReasonList;
    /**
     * Entries with no exception code; shown as group 0 whenever it is nonempty.
     */
    private List<BackWarehouseOfflineBean> warehouseNoReasonList;
    /**
     * Groups handed to the adapter, rebuilt by updateAdapter from the two sublists and replaced
     * outright when a saved list is restored.
     */
    private List<List<BackWarehouseOfflineBean>> warehouseGroupList;

    private int position = -1;
    /**
     * Group and child index of the highlighted row; -1 means none, and the pair -2/-2 makes
     * upgradeExceptionCode update mWarehouseUpdateTimeBean instead of a list row.
     */
    private int mCurrentGroupPosition = -1;
    private int mCurrentChildPosition = -1;
    private BackWarehouseOfflineBean mWarehouseUpdateTimeBean;
    private Handler mHandler = new Handler();

    @Override
    protected void onRequestData() {
        this.requestData();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.mark_exception_offline);
        rlTextTip = findViewById(R.id.rlTextTip);
        etLayout = findViewById(R.id.etLayout);
        ivCloseOrigin = findViewById(R.id.ivCloseOrigin);
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        warehouseList = new ArrayList<>();
        successList = new ArrayList<>();
        expandableListView = findViewById(R.id.expandlvWarehouse);
        warehouseWithReasonList = new ArrayList<>();
        warehouseNoReasonList = new ArrayList<>();
        warehouseGroupList = new ArrayList<>();
        // Built over the still-empty group list; each later change is pushed through replaceList.
        warehouseExpandableAdapter = new BackWarehouseExpandableAdapter(mContext, warehouseGroupList, null);
        expandableListView.setAdapter(warehouseExpandableAdapter);
        // Hides the default expand arrow on group headers.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(this);
        initListener();
    }

    private void initListener() {
        // The right title text starts batch marking for the whole list.
        setRightText(getString(R.string.except_son_waybill_batch_mark_offline),
                UiUtils.getColor(R.color.Color_P),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBatchMark();
                    }
                });
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is held in memory, so the screen closes with no prompt.
                if (warehouseList == null || warehouseList.isEmpty()) {
                    finish();
                    return;
                }

                // Keeps repeated back taps from stacking a second dialog.
                if (commDialog != null && commDialog.isShowing()) {
                    return;
                }

                // Only button 1 saves the list through the presenter and closes; any other button
                // leaves the screen open with the entries kept in memory.
                commDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int i, Dialog dialog) {
                        switch (i) {
                            case 1:
                                getPresenter().saveBackWarehouseList(warehouseList);
                                finish();
                                break;
                        }
                    }
                }, UiUtils.getString(R.string.back_warehouse_save_express_dialog_content_offline));
            }
        });

        ivCloseOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlTextTip.setVisibility(View.GONE);
            }
        });

        // Keyboard entries take the same path as scanner results.
        etLayout.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String text) {
                discernSuccess(text);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_delivery_take_layout;
    }

    @Override
    protected void discernSuccess(String text) {
        // Anything that does not pass the waybill format check is rejected with an alert sound
        // before any list is touched.
        if (!WayBillUtils.isWaybillNo(text)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);
            ToastUtil.showToast(R.string.except_report_please_scan_waybill_no_offline);
            return;
        }

        // While a confirm dialog is open, scans are refused so that the pending dialog is answered
        // first.
        if (commDialog != null && commDialog.isShowing()) {
            ToastUtil.showToast(R.string.back_warehouse_please_handler_dialog_offline);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // The raw scan is reduced to its waybill number, so duplicates are compared on that number
        // only.
        final String waybillNo = WayBillUtils.parseWayBill(text).getWaybill();
        // Index in warehouseList, or -1 for a new number; the delete dialog captures it.
        final int position = BackWarehouseOfflineUtil.isRepeatScanWaybill(waybillNo, warehouseList);

        if (position > -1) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            // Locate the row to highlight. A hit in the unmarked list is always group 0. A hit in
            // the marked list is group 1, unless the unmarked list is empty: updateAdapter then
            // drops that group, and the marked list sits at index 0.
            mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(waybillNo, warehouseNoReasonList);
            if (mCurrentChildPosition == -1) {
                mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(waybillNo, warehouseWithReasonList);
                if (warehouseNoReasonList == null || warehouseNoReasonList.size() == 0) {
                    mCurrentGroupPosition = 0;
                } else {
                    mCurrentGroupPosition = 1;
                }
            } else {
                mCurrentGroupPosition = 0;
            }
            // Highlight only when the duplicate was found in one of the sublists.
            if (mCurrentGroupPosition != -1 && mCurrentChildPosition != -1) {
                warehouseExpandableAdapter.updatePosition(mCurrentGroupPosition, mCurrentChildPosition);
                expandableListView.setSelectedChild(mCurrentGroupPosition, mCurrentChildPosition, true);
            }

            String message = String.format(getString(R.string.back_warehouse_delete_express_dialog_content),
                    getString(R.string.back_warehouse_waybill_no_offline), waybillNo);
            // Button 1 removes the duplicate from warehouseList by the index found above and from
            // both sublists, then clears the highlight and refreshes the list and the slide text;
            // other buttons change nothing.
            commDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    switch (i) {
                        case 1:
                            warehouseList.remove(position);
                            warehouseNoReasonList = BackWarehouseOfflineUtil.removeRepeatedWaybill(waybillNo, warehouseNoReasonList);
                            warehouseWithReasonList = BackWarehouseOfflineUtil.removeRepeatedWaybill(waybillNo, warehouseWithReasonList);
                            mCurrentChildPosition = -1;
                            mCurrentGroupPosition = -1;
                            updateAdapter();
                            showBackWarehouseStatus(false);
                            break;
                    }
                }
            }, UiUtils.getString(R.string.back_warehouse_delete_express_dialog_title_offline), message);
        } else {
            // New entries are added only while the hosting activity is alive, because adding
            // updates views.
            if (mContext != null && !((BaseActivity) mContext).isFinishing() && !((BaseActivity) mContext).isDestroyed()) {
                BackWarehouseOfflineBean bean = new BackWarehouseOfflineBean();
                bean.setWaybillNo(waybillNo);
                onAddWarehouseToList(bean);
            }
        }
    }

    public void requestData() {
        // The reason map is initialised before any entry is checked or counted.
        BackReasonOfflineUtil.initMap();
        showBackWarehouseStatus(false);
        // The saved list arrives asynchronously in onBackWarehouseListResult.
        getPresenter().getBackWarehouseList();
    }

    @Override
    public BackWarehouseContract.Presenter createPresenter() {
        return new BackWarehousePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode: RESULT_OK empties every list and
        // resets the slide text to zero of zero, while 20 carries the mark data read by
        // upgradeExceptionCode.
        switch (resultCode) {
            case Activity.RESULT_OK:
                warehouseList.clear();
                showBackWarehouseStatus(false);
                warehouseNoReasonList.clear();
                warehouseWithReasonList.clear();
                warehouseGroupList.clear();
                break;
            case 20:
                upgradeExceptionCode(data, position);
                break;
        }
    }

    private void upgradeExceptionCode(Intent data, int position) {
        // A missing code extra yields -1 and leaves the bean untouched.
        int code = data.getIntExtra("code", -1);
        if (code == -1) {
            return;
        }
        BackWarehouseOfflineBean backWarehouseBean = null;
        // The target is either the separately held bean (-2/-2) or the row last tapped in
        // onChildClick; with any other pair, no bean is chosen and the method returns.
        if (mCurrentGroupPosition == -2 && mCurrentChildPosition == -2) {
            backWarehouseBean = mWarehouseUpdateTimeBean;
        } else if (mCurrentGroupPosition > -1 && mCurrentChildPosition > -1) {
            // Guards the group lookup before the child index is read.
            if (warehouseGroupList == null || warehouseGroupList.get(mCurrentGroupPosition) == null) {
                return;
            }
            backWarehouseBean = warehouseGroupList.get(mCurrentGroupPosition).get(mCurrentChildPosition);
        }
        if (backWarehouseBean == null || TextUtils.isEmpty(backWarehouseBean.getWaybillNo())) {
            return;
        }
        try {
            // The integer code is stored as a string, so it passes the nonblank checks used for
            // grouping and counting.
            backWarehouseBean.setExceptionCode("" + code);
            backWarehouseBean.setReasonDesc(data.getStringExtra("reason_desc"));
            backWarehouseBean.setExceptionReason(data.getStringExtra("remark"));
            // The same time extra fills both the time and the mark-seven time.
            backWarehouseBean.setTime(data.getStringExtra("time"));
            backWarehouseBean.setMarkSevenTime(data.getStringExtra("time"));
            // The extras map crosswise: remark goes to exceptionReason and reason goes to remark.
            backWarehouseBean.setRemark(data.getStringExtra("reason"));
            backWarehouseBean.setManualMark(true);
            // The bean goes back through onAddWarehouseToList, which moves it into the marked
            // group, highlights it there and refreshes the submit count.
            if (StringUtil.isNotBlank(backWarehouseBean.getExceptionCode())) {
                onAddWarehouseToList(backWarehouseBean);
            }
        } catch (Exception e) {
            Log.i("offline", "DeliveryTakeOfflineActivity # upgradeExceptionCode error:" + e);
        }
    }

    private void onAddWarehouseToList(BackWarehouseOfflineBean backWarehouseBean) {
        backWarehouseBean.setScanTime(DateUtil.getCurrentTime());
        // The bean returned here, not the argument, is what the lists receive.
        backWarehouseBean = BackReasonOfflineUtil.getCheckBackCode(backWarehouseBean);
        // The utility returns the list to keep, so the field is reassigned rather than changed in
        // place.
        warehouseList = BackWarehouseOfflineUtil.getAddListByWarehouseBean(warehouseList, backWarehouseBean);

        // Example: with two unmarked entries and one marked, marking one unmarked entry leaves one
        // unmarked, so the marked group is index 1; marking the last unmarked entry empties that
        // list, and the marked group becomes index 0.
        if (StringUtil.isNotBlank(backWarehouseBean.getExceptionCode())) {
            warehouseWithReasonList = BackWarehouseOfflineUtil.getAddListByWarehouseBean(warehouseWithReasonList, backWarehouseBean);
            warehouseNoReasonList = BackWarehouseOfflineUtil.removeRepeatedWaybill(backWarehouseBean.getWaybillNo(), warehouseNoReasonList);
            if (warehouseNoReasonList == null || warehouseNoReasonList.size() == 0) {
                mCurrentGroupPosition = 0;
            } else {
                mCurrentGroupPosition = 1;
            }
            mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(backWarehouseBean.getWaybillNo(), warehouseWithReasonList);
        } else {
            warehouseNoReasonList = BackWarehouseOfflineUtil.getAddListByWarehouseBean(warehouseNoReasonList, backWarehouseBean);
            warehouseWithReasonList = BackWarehouseOfflineUtil.removeRepeatedWaybill(backWarehouseBean.getWaybillNo(), warehouseWithReasonList);
            // The unmarked group, when present, is always first in updateAdapter.
            mCurrentGroupPosition = 0;
            mCurrentChildPosition = BackWarehouseOfflineUtil.isRepeatScanWaybill(backWarehouseBean.getWaybillNo(), warehouseNoReasonList);
        }
        updateAdapter();
        // Scrolls to and selects the row only if it was found.
        if (mCurrentChildPosition != -1 && mCurrentGroupPosition != -1) {
            expandableListView.setSelectedGroup(mCurrentGroupPosition);
            expandableListView.setSelectedChild(mCurrentGroupPosition, mCurrentChildPosition, true);
        }
        // Every nonempty group is expanded so the newly placed row is visible.
        int count = warehouseGroupList.size();
        for (int i = 0; i < count; i++) {
            if (warehouseGroupList.get(i) != null && warehouseGroupList.get(i).size() != 0) {
                if (!expandableListView.isGroupExpanded(i)) {
                    expandableListView.expandGroup(i);
                }
            }
        }
        if (StringUtil.isNotBlank(backWarehouseBean.getExceptionCode())) {
            showBackWarehouseStatus(true);
        } else {
            showBackWarehouseStatus(false);
        }
    }

    private void commitSuccess() {
        // The success screen replaces this one, so back does not return to the submitted list.
        Intent intent = new Intent(mContext, BackWarehouseSuccessOfflineActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackWarehouseResult(List<BackWarehouseOfflineBean> successList, BaseException e) {
        // A null exception means the submit succeeded.
        if (e == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            commitSuccess();
        } else {
            // On failure the entries stay in place, the count is redrawn and the slider is reset
            // so the user can submit again.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showBackWarehouseStatus(false);
            unlockView.resetView();
        }
    }

    @Override
    public void onBackWarehouseListResult(final List<BackWarehouseOfflineBean> beanList, BaseException e) {
        if (e == null) {
            // The prompt appears only when saved entries exist.
            if (beanList != null && !beanList.isEmpty()) {
                commDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int i, Dialog dialog) {
                        switch (i) {
                            case 1:
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                                // Saved entries are appended to any current entries, and the
                                // combined list is regrouped by the utility.
                                warehouseList.addAll(beanList);
                                warehouseGroupList = BackWarehouseOfflineUtil.getGroupList(warehouseList);
                                if (warehouseGroupList != null) {
                                    warehouseExpandableAdapter.replaceList(warehouseGroupList, mCurrentGroupPosition, mCurrentChildPosition);
                                    for (int index = 0; index < warehouseGroupList.size(); index++) {
                                        // The group whose first bean has a code becomes
                                        // warehouseWithReasonList, and the other becomes
                                        // warehouseNoReasonList, so the sublists are now the group
                                        // objects themselves.
                                        List group = warehouseGroupList.get(index);
                                        if (group != null && group.get(0) != null) {
                                            if (StringUtil.isNotBlank(((BackWarehouseOfflineBean) group.get(0)).getExceptionCode())) {
                                                warehouseWithReasonList = group;
                                            } else {
                                                warehouseNoReasonList = group;
                                            }
                                        }
                                    }
                                    int count = warehouseGroupList.size();
                                    // Expands every nonempty restored group.
                                    for (int index = 0; index < count; index++) {
                                        if (warehouseGroupList.get(index) != null && warehouseGroupList.get(index).size() != 0) {
                                            if (!expandableListView.isGroupExpanded(index)) {
                                                expandableListView.expandGroup(index);
                                            }
                                        }
                                    }
                                }
                                showBackWarehouseStatus(false);
                                break;
                        }
                        // The saved table is cleared after any button, so a saved list is offered
                        // only once whether it was accepted or not.
                        getPresenter().clearBackWarehouseTableData();
                    }
                }, null, getString(R.string.back_warehouse_reset_dialog_content_offline),
                        getString(R.string.back_warehouse_reset_dialog_right_offline));
            }
        }
    }

    @Override
    protected void discernFailure(int msgId) {
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view,
                                int groupPosition, int childPosition, long id) {
        // The tapped position is kept so that upgradeExceptionCode can find this row when the mark
        // screen returns.
        this.mCurrentGroupPosition = groupPosition;
        this.mCurrentChildPosition = childPosition;
        String exceptionCode = "";
        String waybillNo = "";
        // If the row cannot be looked up, empty strings are passed to the mark screen.
        if (groupPosition > -1 && childPosition > -1 && warehouseGroupList != null
                && warehouseGroupList.get(groupPosition) != null) {
            exceptionCode = warehouseGroupList.get(groupPosition).get(childPosition).getExceptionCode();
            waybillNo = warehouseGroupList.get(groupPosition).get(childPosition).getWaybillNo();
        }
        getMarkExceptionCode(waybillNo, exceptionCode, null);
        // Returning true marks the click as consumed.
        return true;
    }

    private void getMarkExceptionCode(String waybillNo, String code, List<String> exceptionCodes) {
        Intent intent = new Intent(mContext, MarkExceptionOfflineActivity.class);
        // The current code and waybill let the mark screen show the entry's existing state.
        intent.putExtra("except_mark_code", code);
        intent.putExtra("waybillNo", waybillNo);
        // The candidate code list goes in only when it is nonempty; onChildClick passes null, so
        // that call never adds it.
        if (exceptionCodes != null && !exceptionCodes.isEmpty()) {
            intent.putStringArrayListExtra("except_list_code", (ArrayList<String>) exceptionCodes);
        }
        // Request code 0 is not checked; onActivityResult branches on the result code instead.
        startActivityForResult(intent, 0);
    }

    public void onBatchMark() {
        List<ExceptionBean> beanList = null;
        // The offered reasons depend on the region, and Hong Kong and Macao share one list.
        if (CountryUtils.isXiangGang() || CountryUtils.isMacao()) {
            beanList = BackReasonOfflineUtil.getXiangGangMarkList();
        } else if (CountryUtils.isTaiWan()) {
            beanList = BackReasonOfflineUtil.markListToTaiwan();
        } else {
            beanList = BackReasonOfflineUtil.getBatchExceptionBeanList();
        }
        // With no reasons to offer, batch marking stops with a toast.
        if (beanList == null || beanList.isEmpty()) {
            ToastUtil.showToast(R.string.except_batch_mark_error_offline);
            return;
        }
        // The right button's index i picks from beanList, so these labels must keep the same
        // order.
        List<String> exceptionStrList = BackReasonOfflineUtil.getBatchExceptionStrList(beanList);
        if (mContext != null) {
            checkDialog = new SingleCheckDialog(mContext);
            checkDialog.show();
            checkDialog.setNoticeMsg(getString(R.string.back_warehouse_batch_process_dialog_notice_1_offline));
            checkDialog.setRgGroupContent(exceptionStrList);
            final List<ExceptionBean> finalBeanList = beanList;
            checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int i) {
                    // The left button only closes the dialog.
                    checkDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(int i) {
                    // A negative index means no choice was made, and the dialog stays open.
                    if (i >= 0) {
                        // The list is saved before leaving, so the entries are not lost while the
                        // batch mark screen runs.
                        getPresenter().saveBackWarehouseList(warehouseList);
                        BatchMarkExceptionOfflineActivity.startBatchMarkExceptionAct(mContext, finalBeanList.get(i));
                        checkDialog.dismiss();
                        finish();
                    }
                }
            });
        }
    }

    private void updateAdapter() {
        // Rebuilt in a fixed order, unmarked then marked, with empty lists skipped; with 0
        // unmarked and 3 marked entries there is one group, and the marked list is group 0.
        warehouseGroupList.clear();
        if (warehouseNoReasonList != null && warehouseNoReasonList.size() != 0) {
            warehouseGroupList.add(warehouseNoReasonList);
        }
        if (warehouseWithReasonList != null && warehouseWithReasonList.size() != 0) {
            warehouseGroupList.add(warehouseWithReasonList);
        }
        warehouseExpandableAdapter.replaceList(warehouseGroupList, mCurrentGroupPosition, mCurrentChildPosition);
    }

    private void showBackWarehouseStatus(boolean showHasCode) {
        // Example: 5 scanned and 2 marked gives 2, so the slider is enabled and its text is
        // formatted with 2 and 5; with 0 marked the slider is disabled.
        int commitCount = BackWarehouseOfflineUtil.getHasExceptCode(warehouseList);
        if (commitCount <= 0) {
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }
        unlockView.setSlidText(String.format(getString(R.string.back_warehouse_submit_offline),
                commitCount + "", String.valueOf(warehouseList.size())));
    }

    @Override
    public void onUnlocked() {
        // Checked again here because the count may have changed since the slider was enabled.
        if (BackWarehouseOfflineUtil.getHasExceptCode(warehouseList) <= 0) {
            return;
        }
        // An open dialog means another confirmation is pending, so this unlock is ignored.
        if (commDialog != null && commDialog.isShowing()) {
            return;
        }
        TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                switch (i) {
                    case 1:
                        // The slider is disabled while the presenter submits, and only the marked
                        // entries are sent; the outcome returns through onBackWarehouseResult.
                        unlockView.setSlidEnable(false);
                        getPresenter().onBackWarehouse(BackWarehouseOfflineUtil.getMarkedList(warehouseList));
                        showBackWarehouseStatus(false);
                        break;
                    default:
                        // Any other button cancels and puts the slider back to its start.
                        unlockView.resetView();
                        break;
                }
            }
        };
        commDialog = new TwoButtonDialog(mContext, listener,
                getString(R.string.back_warehouse_confirm_ok_offline));
    }

    @Override
    public void showErrorMsg(String waybillNo, String msg) {
    }
}
