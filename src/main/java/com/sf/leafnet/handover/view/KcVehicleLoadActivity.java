/*
 * Drives a loading-scan screen: it turns the loading task passed in the intent into a list of
 * containers, each holding its expected orders, and lets the operator scan or type numbers against
 * them. Each accepted number goes to the presenter for upload, and the presenter's result
 * callbacks update the in-memory taskList and redraw both lists through refreshUi. taskList and
 * currentDestPosition are the shared state: the left list shows the containers with the selected
 * one flagged, and the right list shows that container's contents. Once at least one item counts
 * as scanned, the slider unlocks. Sliding queries the load status and shows a summary; confirming
 * sends every container code to complete the load, then opens the completion screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.bean.ExhibitionItemBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ExhibitionDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.NewLoadTaskDestCodeAdapter;
import com.sf.leafnet.handover.adapter.VehicleLoadTaskExpressAdapter;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.KcContainerCodeBean;
import com.sf.leafnet.handover.bean.KcOrderBean;
import com.sf.leafnet.handover.bean.KcScanTaskBean;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.presenter.impl.KcVehicleLoadPresenter;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleLoadContract;
import com.sf.leafnet.handover.util.KcTaskUtils;
import com.sf.leafnet.handover.util.NewCarTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for the presenter it creates and as the slider's callback. The presenter's
 * on...Result methods and onUnlocked are therefore where control comes back after each request.
 */
public class KcVehicleLoadActivity extends BaseScanActivity<KcVehicleLoadContract.View, KcVehicleLoadContract.Presenter> implements KcVehicleLoadContract.View, SlideToUnlockView.CallBack {
    private static final String TAG = "KcVehicleLoadActivity";

    private EditText edtCInputUnit;
    private ListView lvTaskLeft;
    private ListView lvTaskRight;
    private TextView tvEmptyHint;
    private SlideToUnlockView unlockView;
    private NewLoadTaskDestCodeAdapter taskDestCodeAdapter;
    private VehicleLoadTaskExpressAdapter taskExpressAdapter;
    /**
     * Contents of the selected container, shared with the right-hand adapter; null when that
     * container has no orders.
     */
    private List<ContentInfo> taskExpressList;
    /**
     * One entry per container of the loading task, in response order. Left-list positions,
     * ScanExpressPosition indexes and currentDestPosition all index into this list.
     */
    private List<DestCodeVehicleCodeEntity> taskList;
    /**
     * Number of contents across all containers whose status is "1". It is recomputed on each
     * refreshUi and decides whether the slider is enabled.
     */
    private int scannedCount = 0;
    /**
     * Index of the selected container; numbers that are not part of the task are filed under it.
     */
    private int currentDestPosition = 0;
    private TwoButtonDialog commitDialog;
    private TwoButtonDialog repeatDialog;
    private ExhibitionDialog exhibitionDialog;
    private KcTaskResponseBean responseBean;
    /**
     * Transport id from the response, sent with each upload, the status query and the
     * load-complete call.
     */
    private String requireId;
    /**
     * Scan task id of the loading task, as a string; only the delete request uses it.
     */
    private String taskCode;

    /**
     * Read by onHandleData, which ignores any input while it is true.
     */
    private volatile boolean isRequest = false;

    @Override
    public KcVehicleLoadContract.Presenter createPresenter() {
        return new KcVehicleLoadPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_kc_vehicle_load;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

        taskList = new ArrayList<>();
        // gotoComplete hands this same bean on to the completion screen under the same key.
        responseBean = (KcTaskResponseBean) getIntent().getSerializableExtra("kc_task_response");
        if (responseBean != null) {
            // A missing extra leaves requireId and taskCode null and taskList empty.
            requireId = responseBean.getTransportId();
            List<KcScanTaskBean> scanTaskList = responseBean.getScanTaskList();
            if (scanTaskList != null && !scanTaskList.isEmpty()) {
                // Only the first task of type 1 is used; the break below ends the search once it
                // is handled.
                for (int i = 0; i < scanTaskList.size(); i++) {
                    // 装车
                    if (1 == scanTaskList.get(i).getTaskType()) {
                        taskCode = String.valueOf(scanTaskList.get(i).getScanTaskId());
                        List<KcContainerCodeBean> containerCodeList = scanTaskList.get(i).getContainerCodeList();
                        if (containerCodeList != null && !containerCodeList.isEmpty()) {
                            for (int j = 0; j < containerCodeList.size(); j++) {
                                // Each container becomes one left-hand entry. Its container code
                                // serves as the vehicle code, and its unload node as the
                                // destination zone shown in the empty hint.
                                DestCodeVehicleCodeEntity codeVehicleCodeEntity = new DestCodeVehicleCodeEntity();
                                // The click listener ignores entries whose isNormal is "1", so "0"
                                // keeps this entry selectable.
                                codeVehicleCodeEntity.setIsNormal("0");
                                codeVehicleCodeEntity.setVehicleCode(containerCodeList.get(j).getContainerCode());
                                codeVehicleCodeEntity.setDestZoneCode(containerCodeList.get(j).getUnloadNodeCode());

                                List<KcOrderBean> orderList = containerCodeList.get(j).getOrderList();
                                // A container with no orders gets no content list, which refreshUi
                                // shows as the empty hint.
                                if (orderList != null && !orderList.isEmpty()) {
                                    List<ContentInfo> contentInfoList = new ArrayList<>();
                                    for (int k = 0; k < orderList.size(); k++) {
                                        ContentInfo contentInfo = new ContentInfo();
                                        contentInfo.setContentNo(orderList.get(k).getOrderId());
                                        // Server order types are mapped by KcTaskUtils to the same
                                        // type codes onHandleData assigns to scanned numbers.
                                        contentInfo.setContentType(KcTaskUtils.getNormalTypeFromKcType(String.valueOf(orderList.get(k).getType())));
                                        // Status "1" marks an order the server already counts as
                                        // scanned, so it adds to scannedCount at once; "0" means
                                        // still pending.
                                        contentInfo.setContentStatus(orderList.get(k).isHadScan() ? "1" : "0");
                                        contentInfoList.add(contentInfo);
                                    }
                                    codeVehicleCodeEntity.setContentInfoList(contentInfoList);
                                }
                                taskList.add(codeVehicleCodeEntity);
                            }
                        }
                        break;
                    }
                }
            }
        }

        // A load task with no container leaves the lists empty and the slider locked.
        refreshUi(taskList, 0, 0);
    }

    @Override
    public void onUnlocked() {
        showLoadingTitle();
        getPresenter().queryLoadStatus(requireId);
    }

    @Override
    public void onQueryLoadStatusResult(KcTaskResponseBean responseBean, BaseException e) {
        cancelLoadingTitle();
        // The fresh response from the query, not the one from the intent, feeds the summary
        // counts. A null response, whatever the error, only resets the slider so the operator can
        // slide again.
        if (responseBean != null) {
            showCommitHandover(responseBean);
        } else {
            unlockView.resetView();
        }
    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result, "1");
    }

    @Override
    protected void discernFailure(int resultCode) {

    }

    private void initView() {
        setBarTitle(getString(R.string.kc_load_title));

        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Only the Done action submits the trimmed text. Returning true consumes every editor
        // action, so none falls through to default handling.
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onHandleData(text, "2");
                }
                return true;
            }
        });

        // Replaces each inserted chunk with its upper-case form. Filters run in array order, so
        // the 16-character cap below applies to the converted text.
        InputFilter textFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 将小写字母转为大写字母
                return source.subSequence(start, end).toString().toUpperCase();
            }
        };
        // 16位
        edtCInputUnit.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(16)});

        edtCInputUnit.setHint(getString(R.string.vehicle_load_act_edit_text_hint_other));

        lvTaskLeft = findViewById(R.id.lvTaskLeft);
        lvTaskRight = findViewById(R.id.lvTaskRight);
        tvEmptyHint = findViewById(R.id.tv_empty_text_hint);
        unlockView = findViewById(R.id.unlockView);

        // Both adapters are created once here; refreshUi only gives them new lists.
        taskDestCodeAdapter = new NewLoadTaskDestCodeAdapter(mContext);
        taskExpressAdapter = new VehicleLoadTaskExpressAdapter(mContext);

        lvTaskLeft.setAdapter(taskDestCodeAdapter);
        lvTaskRight.setAdapter(taskExpressAdapter);

        lvTaskLeft.setOnItemClickListener(taskLeftOnItemListener);
        unlockView.setCallBack(this);
    }

    // 更新检货界面
    private void refreshUi(List<DestCodeVehicleCodeEntity> taskList, int destCodePosition, int realPosition) {
        // 重新获取已扫数量
        currentDestPosition = destCodePosition;
        // Counts across every container, not just the selected one. Example: one container with
        // statuses 1, 0, 0 and another with 1, 1 gives 3.
        scannedCount = getCurrentScanCount(taskList);
        // Only the entry at destCodePosition gets checkType "1", which marks the selected
        // container for the left adapter.
        for (int i = 0; i < taskList.size(); i++) {
            if (i == destCodePosition) {
                taskList.get(i).setCheckType("1");
            } else {
                taskList.get(i).setCheckType("0");
            }
        }

        taskDestCodeAdapter.replaceList(taskList);

        // The right-hand list always shows the contents of the selected container. It is null
        // for a container with no orders, or when the task has no container.
        taskExpressList = taskList.isEmpty() ? null : taskList.get(destCodePosition).getContentInfoList();

        taskExpressAdapter.replaceList(taskExpressList);

        if (taskExpressList == null || taskExpressList.isEmpty()) { // 暂无绑定运单号提示
            // The hint names the selected container's destination zone; with no container at all,
            // the hint is hidden.
            if (!taskList.isEmpty() && taskList.get(destCodePosition) != null) {
                tvEmptyHint.setText(String.format(getString(R.string.new_load_task_tv_empty_hint), taskList.get(destCodePosition).getDestZoneCode()));
                tvEmptyHint.setVisibility(View.VISIBLE);
            } else {
                tvEmptyHint.setVisibility(View.GONE);
            }
        } else {
            tvEmptyHint.setVisibility(View.GONE);
        }

        // The slider stays locked until at least one item counts as scanned, so a load cannot be
        // completed with nothing scanned.
        if (scannedCount == 0) {//未扫不让滑
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }

        // The slider text ends with the scanned count, e.g. the hint text followed by the count
        // format filled with "3".
        unlockView.setSlidText(getString(R.string.slide_view_text_hint) +
                String.format(getString(R.string.new_load_dest_count), String.valueOf(scannedCount)));

        // Scrolls both lists so the container and row just acted on are visible; realPosition is a
        // row within the selected container's contents.
        lvTaskLeft.smoothScrollToPosition(destCodePosition);
        taskDestCodeAdapter.notifyDataSetChanged();

        lvTaskRight.smoothScrollToPosition(realPosition);
        taskExpressAdapter.notifyDataSetChanged();
    }

    private void onHandleData(String scanResult, String from) {
        //防重复扫描
        if (RepeatScanUtils.isRepeatScan(scanResult) || isRequest) {
            return;
        }

        // Only the waybill part parsed from the raw text is checked, looked up and uploaded. It
        // must be a package or a waybill number.
        String contentNo = WayBillUtils.parseWayBill(scanResult).getWaybill();
        if (!WayBillUtils.isPackageNo(contentNo) && !WayBillUtils.isWaybillNo(contentNo)) {//不是包裹或者运单
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_cage_bag);
            return;
        }
        // A new valid scan closes any dialog still held in repeatDialog.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        ScanExpressPosition scanPosition = getScanExpressPosition(taskList, contentNo);

        // 已检货
        if (scanPosition.isRepeat()) {
            // Already scanned: nothing is uploaded. The item is made current and its container and
            // row are selected, so the operator sees where it sits.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            taskList = NewCarTaskUtils.getUpdateLoadCurrent(taskList, scanPosition.getTaskDestPosition(), scanPosition.getTaskExpressPosition());
            refreshUi(taskList, scanPosition.getTaskDestPosition(), scanPosition.getTaskExpressPosition());
            ToastUtil.showToast(R.string.handover_repetition_scan);
            return;
        }

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(contentNo);
        // Type codes are chosen in this order: waybill or cold-material numbers give "4", then
        // cage codes "11", bag numbers "7", and anything else "1". A number matching both the
        // waybill and bag rules therefore gets "4".
        if (WayBillUtils.isWaybillNo(contentNo) || WayBillUtils.isColdMaterialsNO(contentNo)) {
            // 面单冰袋
            contentInfo.setContentType("4");
        } else {
            if (HandoverStringUtil.isCageExpressCode(contentNo)) {
                contentInfo.setContentType("11");
            } else if (WayBillUtils.isBagNo(contentNo)) {
                contentInfo.setContentType("7");
            } else {
                contentInfo.setContentType("1");
            }
        }

        contentInfo.setCurrentType("1");
        // An expected but unscanned number keeps its container and row and is sent with status
        // "0". An unknown number is sent with status "2" and filed under the selected container.
        if (scanPosition.isInList()) {
            contentInfo.setContentStatus("0");
        } else { // 不在任务中，归到当前选中的目的地
            // With no container in the task there is nowhere to file the number.
            if (taskList.isEmpty()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            contentInfo.setContentStatus("2");
            // Redirects the upload and the later refresh to the selected container; the row index
            // stays whatever the fresh ScanExpressPosition held.
            scanPosition.setTaskDestPosition(currentDestPosition);
        }

        // The loading title stays until onUploadScanDataResult. The upload carries the target
        // container's destination zone and vehicle code.
        showLoadingTitle();
        getPresenter().uploadScanData(taskList.get(scanPosition.getTaskDestPosition()).getDestZoneCode(), taskList.get(scanPosition.getTaskDestPosition()).getVehicleCode(), requireId, contentInfo, scanPosition);
    }

    @Override
    public void onUploadScanDataResult(ContentInfo contentInfo, ScanExpressPosition scanPosition, BaseException e) {
        cancelLoadingTitle();
        // Success marks the item as scanned before it is stored, so getCurrentScanCount counts it
        // on the next refresh.
        if (e == null) {
            contentInfo.setContentStatus("1");
            addExpressToTaskList(contentInfo, scanPosition);

            // For an expected number, the returned list replaces taskList with that row made
            // current.
            if (scanPosition.isInList()) {
                taskList = NewCarTaskUtils.getUpdateLoadCurrent(taskList, scanPosition.getTaskDestPosition(), scanPosition.getTaskExpressPosition());
            }

            updateUi(scanPosition.getTaskDestPosition(), scanPosition.getTaskExpressPosition());
        } else {
            // On failure only the error sound plays; taskList and the screen are left as they
            // were.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    // 获取已扫数量
    private int getCurrentScanCount(List<DestCodeVehicleCodeEntity> list) {
        int scanCount = 0;
        for (int i = 0; i < list.size(); i++) {
            List<ContentInfo> contentInfoList = list.get(i).getContentInfoList();
            // Containers whose content list is null or empty add nothing to the count.
            if (contentInfoList != null && !contentInfoList.isEmpty()) {
                for (int j = 0; j < contentInfoList.size(); j++) {
                    if (TextUtils.equals("1", contentInfoList.get(j).getContentStatus())) {
                        scanCount++;
                    }
                }
            }
        }
        return scanCount;
    }

    // 非待检到运单-新增
    private void addExpressToTaskList(ContentInfo contentInfo, ScanExpressPosition scanPosition) {
        // Hands the uploaded content to NewCarTaskUtils for the target container, then calls
        // getUpdateLoadCurrent for row 0 of that container.
        NewCarTaskUtils.getTaskListToUpdateInfo(taskList, scanPosition.getTaskDestPosition(), contentInfo);

        NewCarTaskUtils.getUpdateLoadCurrent(taskList, scanPosition.getTaskDestPosition(), 0);
    }

    // 待检到更新 & 待检到改为已检到
    private void updateUi(int destCodePosition, int realExpressPosition) {
        // Redraws first, then plays the success sound.
        refreshUi(taskList, destCodePosition, realExpressPosition);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }

    private void showDeleteDialog(final List<DestCodeVehicleCodeEntity> taskList, final int destPosition, final int realExpressPosition) {
        // The row is read before the dialog opens. The confirm handler checks size and nulls again
        // because taskList can change while the dialog is open.
        final ContentInfo delExpressEntity = taskList.get(destPosition).getContentInfoList().get(realExpressPosition);
        if (delExpressEntity == null) {
            return;
        }
        String dialogContent;
        // The dialog wording picks its label by content type: "1" uses the bag label, "11" the
        // cage label, and every other type, including "4" and "7", the waybill label.
        if (TextUtils.equals(delExpressEntity.getContentType(), "1")) {
            dialogContent = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_bag_no), delExpressEntity.getContentNo());
        } else if (TextUtils.equals(delExpressEntity.getContentType(), "11")) {
            dialogContent = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_cage_no), delExpressEntity.getContentNo());
        } else {
            dialogContent = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_waybill_no), delExpressEntity.getContentNo());
        }
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int witch, Dialog dialog) {
                // Button index 1 confirms; any other index does nothing here.
                if (1 == witch) {
                    if (taskList.size() <= destPosition) {
                        return;
                    }
                    if (taskList.get(destPosition) == null) {
                        return;
                    }
                    if (taskList.get(destPosition).getContentInfoList() == null) {
                        return;
                    }
                    if (taskList.get(destPosition).getContentInfoList().size() > realExpressPosition) {
                        showLoadingTitle();
                        // The delete request carries the loading task's id and the container's
                        // vehicle code. The row itself is removed only in onDeleteScanDataResult.
                        getPresenter().deleteScanData(taskCode, taskList.get(destPosition).getVehicleCode(), delExpressEntity);
                    }
                }
            }
        }, UiUtils.getString(R.string.vehicle_task_delete_express_dialog_title), dialogContent);
    }

    @Override
    public void onDeleteScanDataResult(ContentInfo contentInfo, BaseException e) {
        cancelLoadingTitle();
        if (contentInfo != null && e == null) {
            // The row is found again by its number rather than by the dialog's position, so a list
            // that shifted in the meantime still loses the right row.
            ScanExpressPosition scanPosition = getScanExpressPosition(taskList, contentInfo.getContentNo());
            if (scanPosition.isInList()) {
                // 从界面中清除掉
                taskList.get(scanPosition.getTaskDestPosition()).getContentInfoList().remove(scanPosition.getTaskExpressPosition());
                // Reselects that container at row 0; the count, slider and empty hint are
                // recomputed from the shorter list.
                refreshUi(taskList, scanPosition.getTaskDestPosition(), 0);

                // The error sound serves as feedback for the removal.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
        }
    }

    // 查找单号在任务列表中的位置
    private ScanExpressPosition getScanExpressPosition(List<DestCodeVehicleCodeEntity> taskList, String expressNo) {
        // Searches containers in list order and returns the first match, with container index i
        // and row j. Repeat is set only when that row's status is "1". With no match, the fresh
        // object is returned untouched.
        ScanExpressPosition scanPosition = new ScanExpressPosition();
        for (int i = 0; i < taskList.size(); i++) {
            List<ContentInfo> contentInfoList = taskList.get(i).getContentInfoList();
            if (contentInfoList != null && !contentInfoList.isEmpty()) {
                for (int j = 0; j < contentInfoList.size(); j++) {
                    if (contentInfoList.get(j).getContentNo().equals(expressNo)) {
                        scanPosition.setInList(true);
                        scanPosition.setTaskDestPosition(i);
                        scanPosition.setTaskExpressPosition(j);

                        if ("1".equals(contentInfoList.get(j).getContentStatus())) {
                            scanPosition.setRepeat(true);
                        }

                        return scanPosition;
                    }
                }
            }
        }
        return scanPosition;
    }

    // 提交交接
    private void showCommitHandover(KcTaskResponseBean responseBean) {
        // All four counts stay 0 when the response has no loading task.
        int bagNum = 0, waybillNum = 0, lackBagNum = 0, lackWaybillNum = 0;

        if (responseBean != null) {
            List<KcScanTaskBean> scanTaskList = responseBean.getScanTaskList();
            if (scanTaskList != null && !scanTaskList.isEmpty()) {
                // Unlike onRequestData, this loop has no break, so if several tasks have type 1,
                // the last one's counts are shown.
                for (int i = 0; i < scanTaskList.size(); i++) {
                    // 装车
                    if (1 == scanTaskList.get(i).getTaskType()) {
                        lackBagNum = scanTaskList.get(i).getLackBagNum();
                        lackWaybillNum = scanTaskList.get(i).getLackWaybillNum();
                        bagNum = scanTaskList.get(i).getScanBagNum();
                        waybillNum = scanTaskList.get(i).getScanWaybillNum();
                    }
                }
            }
        }

        String title = UiUtils.getString(R.string.morning_dispatch_handover_total_title);
        exhibitionDialog = new ExhibitionDialog(mContext);
        exhibitionDialog.show();
        exhibitionDialog.setShowUnitText(false);//不需要显示
        exhibitionDialog.setTitle(title);
        exhibitionDialog.setLeftText(getString(R.string.handover_activity_scan_cancel));
        exhibitionDialog.setRightText(getString(R.string.handover_comfirm));
        exhibitionDialog.setListViewData(getHintText(bagNum, waybillNum, lackBagNum, lackWaybillNum));

        exhibitionDialog.setOnExhibitionListener(new ExhibitionDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick() {
                exhibitionDialog.dismiss();
                unlockView.resetView();
            }

            @Override
            public void onRightButtonClick() {
                // Confirming closes the summary and sends the completion request.
                exhibitionDialog.dismiss();
                commitComplete();
            }
        });
    }

    // 交接面板提示文本
    private List<ExhibitionItemBean> getHintText(int bagNum, int waybillNum, int lackBagNum, int lackWaybillNum) {
        // Returns four rows in fixed order: scanned bags and waybills in blue, then missing bags
        // and waybills in red, e.g. 5, 12, 0, 1.
        List<ExhibitionItemBean> list = new ArrayList<>();
        list.add(new ExhibitionItemBean(getString(R.string.handover_bag_text), bagNum, "#108EE9"));
        list.add(new ExhibitionItemBean(getString(R.string.handover_waybill_text), waybillNum, "#108EE9"));
        list.add(new ExhibitionItemBean(getString(R.string.kc_lack_bag), lackBagNum, "#FF0000"));
        list.add(new ExhibitionItemBean(getString(R.string.kc_lack_waybill), lackWaybillNum, "#FF0000"));
        return list;
    }

    private void commitComplete() {
        // Sends every container's vehicle code in list order, including containers with no scanned
        // content; the result comes back through onKcLoadCompleteResult.
        List<String> vehicleCodes = new ArrayList<>();
        for (int i = 0; i < taskList.size(); i++) {
            vehicleCodes.add(taskList.get(i).getVehicleCode());
        }
        showLoadingTitle();
        getPresenter().kcLoadComplete(requireId, vehicleCodes);
    }

    @Override
    public void onKcLoadCompleteResult(boolean successful) {
        // On failure the summary dialog is already dismissed and the slider is reset so the
        // operator can slide again.
        cancelLoadingTitle();
        if (successful) {
            gotoComplete();
        } else {
            unlockView.resetView();
        }
    }

    private void gotoComplete() {
        Intent intent = new Intent(KcVehicleLoadActivity.this, KcVehicleCompleteActivity.class);
        // Forwards the response read from the intent, not the one from the status query, together
        // with this screen's title. finish() removes this screen, so back does not return to it.
        intent.putExtra("kc_task_response", responseBean);
        intent.putExtra("kc_op_title", getString(R.string.kc_load_title));
        startActivity(intent);
        finish();
    }

    @Override
    protected void setBackListener() {
        // Back presses go through a confirmation instead of closing the screen at once.
        onBackDialog();
    }

    private void onBackDialog() {
        // A new confirmation is built only when none is showing, so repeated back presses don't
        // stack dialogs; button 1 finishes the screen.
        if (repeatDialog == null || !repeatDialog.isShowing()) {
            repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int witch, Dialog dialog) {
                    if (1 == witch) {
                        finish();
                    }
                }
            }, getString(R.string.storage_warehouse_dialog_repeat_confirm));
        }
    }

    private AdapterView.OnItemClickListener taskLeftOnItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Entries flagged isNormal "1" can't be selected; entries built in onRequestData start
            // with "0".
            if (TextUtils.equals(taskList.get(position).getIsNormal(), "1")) {
                return;
            }

            //点击更换选中的目的地
            currentDestPosition = position;
            refreshUi(taskList, position, 0);
        }
    };

}
