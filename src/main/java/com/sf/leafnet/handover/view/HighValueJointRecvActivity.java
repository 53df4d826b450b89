/*
 * Drives a scan screen that checks off the high-value items of one handover task. On start it
 * reads the "handoverCode" extra and asks the presenter for the task's contents, and
 * onQueryTaskByScanResult fills mHvWaybillList and the adapter with them. Scanner results and
 * typed input both go through onHandleData. It matches the parsed waybill or package number
 * against that list and, for a match not in status "1", asks the presenter to update the unload
 * task. The answer arrives in onUpdateUnLoadTaskResult, which reorders the list, scrolls to the
 * item and refreshes the count line; a successful delete resets an item's status to "0".
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.WaybillScanListAdapter;
import com.sf.leafnet.handover.bean.QueryTaskByScanRes;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.presenter.impl.HighValueJointRecvPresenter;
import com.sf.leafnet.handover.presenter.intfc.HighValueJointRecvContract;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class HighValueJointRecvActivity extends BaseScanActivity<HighValueJointRecvContract.View, HighValueJointRecvContract.Presenter> implements HighValueJointRecvContract.View {
    private static final String TAG = HighValueJointRecvActivity.class.getSimpleName();
    /**
     * While this dialog is showing, onHandleData rejects every scan with an error beep and a
     * toast, so it must be dismissed before scanning resumes.
     */
    private TwoButtonDialog commonDialog;
    private View layoutEmpty;
    private ListView lvWaybillList;
    private WaybillScanListAdapter mAdapter;
    /**
     * Holds the task contents loaded from the query result. Number lookups, status checks and
     * delete positions all index into this list, and it is replaced wholesale after a successful
     * update.
     */
    List<ContentInfo> mHvWaybillList = new ArrayList<>();
    private TextView tvCount;
    private boolean mIsRequesting = false;

    @Override
    public HighValueJointRecvContract.Presenter createPresenter() {
        return new HighValueJointRecvPresenter();
    }


    @Override
    protected int onContentView() {
        return R.layout.act_high_value_joint_recv;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.high_value_joint_recv_title);
        layoutEmpty = findViewById(R.id.llEmpty);
        lvWaybillList = findViewById(R.id.lv_waybill_list);
        mAdapter = new WaybillScanListAdapter(this);
        lvWaybillList.setAdapter(mAdapter);
        tvCount = findViewById(R.id.tvCountTip);
        initInputView();
    }
    private void initInputView() {
        EditText edtCommon = findViewById(R.id.edtCInputUnit);
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(32);
        // Upper-cases typed or pasted text by returning the whole source in upper case. Android
        // applies filters in array order, so the length filter ahead of it has already capped
        // input at 32 characters.
        filters[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String str = source.toString();
                return str.toUpperCase();
            }
        };

        edtCommon.setFilters(filters);
        // Submits the trimmed text on the IME Done action or on a hardware Enter key-down.
        // Returning true consumes every editor action, including those that do not submit.
        edtCommon.setOnEditorActionListener((v, actionId, event) -> {
            String inputValue = v.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onHandleData(inputValue);
            }
            return true;
        });
    }
    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Without a handover code there is no task to load, so the screen shows a toast and closes
        // before any request is sent.
        String handoverCode = getIntent().getStringExtra("handoverCode");
        if (TextUtils.isEmpty(handoverCode)) {
            ToastUtil.showToast("任务信息缺失，请退出重试！");
            finish();
            return;
        }
        showLoadingDialog();
        // The loading dialog stays up until onQueryTaskByScanResult hides it, on success or
        // failure.
        getPresenter().queryTaskByScan(handoverCode, "3");

    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void discernSuccess(String code) {
        onHandleData(code);
    }

    private void onHandleData(String code) {
        // Scans that RepeatScanUtils flags as repeats are dropped silently, before any sound or
        // dialog check.
        if (RepeatScanUtils.isRepeatScan(code)) return;
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.vehicle_unload_dialog_tip));
            return;
        }
        // The raw code is parsed first, so a barcode carrying extra data still yields the bare
        // number. Anything that is neither a waybill number nor a package number only beeps an
        // error.
        String waybillNo = WayBillUtils.parseWayBill(code).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)
                && !WayBillUtils.isPackageNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        // A negative index means the number is not part of this task, so it beeps an error with no
        // toast.
        int index = VehicleTaskUtils.isExistByNumberList(mHvWaybillList, waybillNo);
        if (index < 0) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        } else {
            ContentInfo info = mHvWaybillList.get(index);
            // Items already in status "1" are ignored without any sound. Any other status triggers
            // an update request built from the scanned number and the current list, and the
            // loading dialog stays up until the result callback.
            if (!"1".equals(info.getContentStatus())) {
                showLoadingDialog();
                getPresenter().onUpdateUnLoadTask(VehicleTaskUtils.getVehicleTaskByHvExpress(waybillNo), VehicleTaskUtils.getUpdateUnloadContentInfoList(mHvWaybillList, waybillNo));
            }
        }


    }

    private void showDeleteDialog(int position) {
        ContentInfo info = mHvWaybillList.get(position);
        if (info == null) {
            return;
        }
        String msg;
        // Content type "1" gets the bag-number label in the message; every other type gets the
        // waybill-number label.
        if (TextUtils.equals(info.getContentType(), "1")) {
            msg = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_bag_no), info.getContentNo());
        } else {
            msg = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_waybill_no), info.getContentNo());
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        // A new dialog is built only when none is showing. Button index 1 starts the presenter
        // delete for this item and position, and the answer comes back through
        // onDeleteTaskUnloadResult.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        showLoadingDialog();
                        getPresenter().onDeleteTaskUnloadListByExpress(info, position);

                    }
                }
            },
                    UiUtils.getString(R.string.vehicle_task_delete_express_dialog_title), msg);
        }


    }

    @Override
    public void onUpdateUnLoadTaskResult(UpdateTaskResultBean resultBean, boolean result, String errorCode, String message, List<ContentInfo> contentInfoList) {
        hideLoadingDialog();
        if (!result) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            // This one error code opens the task-finished dialog instead of a toast; every other
            // failure shows the returned message.
            if (TextUtils.equals(errorCode, "30509007")) {
                showTaskIsFinish();
            } else {
                ToastUtil.showToast(message);

            }
            return;
        }
        onAddExpressToList(contentInfoList);

    }

    /**
     * The first returned content item drives both the reorder and the scroll target, so a success
     * result must carry a non-empty list. The count line is rebuilt as HTML from the updated list.
     */
    private void onAddExpressToList(List<ContentInfo> contentInfoList) {
        //添加成功，重新排序列表并高亮显示
        mHvWaybillList = VehicleTaskUtils.getUnLoadNumBeanListByScanExpressNo(mHvWaybillList, contentInfoList.get(0));
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        mAdapter.notifyDataSetChanged();
        lvWaybillList.smoothScrollToPosition(VehicleTaskUtils.getPositionByUnLoadNumBeanList(mHvWaybillList, contentInfoList.get(0).getContentNo()));
        tvCount.setText(Html.fromHtml(VehicleTaskUtils.getContentScanResult(mHvWaybillList)));
    }

    @Override
    public void onDeleteTaskUnloadResult(boolean result, String errorCode, String message, int position) {
        hideLoadingDialog();
        if (!result) {
            ToastUtil.showToast(message);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        // The position must still refer to the same item as when the delete was requested. Status
        // "0" lets a later scan of that item pass the status check and be sent for update again.
        mHvWaybillList.get(position).setContentStatus("0");
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        mAdapter.notifyDataSetChanged();
        tvCount.setText(Html.fromHtml(VehicleTaskUtils.getContentScanResult(mHvWaybillList)));
    }

    @Override
    public void onQueryTaskByScanResult(QueryTaskByScanRes res, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ToastUtil.showToast(exception.getMessage());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        // A null or empty result returns early, leaving the empty-state layout visible and the
        // adapter untouched.
        mHvWaybillList = VehicleTaskUtils.getJointRecvContentList(res);
        if (mHvWaybillList == null || mHvWaybillList.isEmpty()) {
            return;
        }
        layoutEmpty.setVisibility(View.GONE);
        mAdapter.replaceList(mHvWaybillList);
        tvCount.setText(Html.fromHtml(VehicleTaskUtils.getContentScanResult(mHvWaybillList)));
    }

    /**
     * 提示任务已完成，确认后返回交接扫描页
     */
    private void showTaskIsFinish() {
        // The dialog's only action leaves this task. With a joint code set it opens the region
        // handover screen, otherwise it starts the handover scan screen by action string, and in
        // both cases it finishes this activity.
        new TwoButtonDialog(mContext, (i, dialog) -> {
            // 有路线码时跳转路线码交接页，否则跳转交接扫描页
            if (StringUtil.isNotBlank(UserInfo.getJointCode())){
                startActivity(RegionHandoverScanActivity.class);
            }else {
                Intent intent = new Intent("com.sf.leafnet.handover.view.HandoverScanActivity");
                startActivity(intent);
            }
            finish();
        }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.handover_task_is_finish), true);
    }

}
