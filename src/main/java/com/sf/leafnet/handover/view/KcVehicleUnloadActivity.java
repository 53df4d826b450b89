/*
 * Drives an unload screen for one transport task: it loads the task from the launching intent,
 * lists the orders of its first scan task of type 2, and records scans against that list. Camera
 * scans and keyboard entries both pass through onHandleData, which drops repeat scans, parses the
 * waybill and hands it to processInput. processInput classifies the code and uploads it through
 * the presenter. The upload callback marks the item scanned and refreshes the list, the slide
 * button and the one-key action. Sliding the commit control, or confirming the one-key dialog,
 * calls the presenter with every container code, and on success opens the completion screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.KcContainerCodeBean;
import com.sf.leafnet.handover.bean.KcOrderBean;
import com.sf.leafnet.handover.bean.KcScanTaskBean;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.presenter.impl.KcVehicleUnloadPresenter;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleUnloadContract;
import com.sf.leafnet.handover.util.KcTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快巢卸车
 */
public class KcVehicleUnloadActivity extends
        BaseScanActivity<KcVehicleUnloadContract.View, KcVehicleUnloadContract.Presenter> implements KcVehicleUnloadContract.View,
        SlideToUnlockView.CallBack {

    /**
     * Input field for typed codes; its key listener feeds the same onHandleData path as camera
     * scans.
     */
    private SFScannedEditText edtInputUnit;
    private ListView expressListView;
    /**
     * Rows shown in the list, in adapter order. Status "0" means not yet scanned and "1" means
     * uploaded; new codes start at "2" until their upload succeeds.
     */
    private List<BaseListBean> mBaseList;
    private HandoverBaseAdapter mBaseAdapter;
    private BaseListBean mBaseListBean;
    /**
     * Holds only the orders that came with the task. These are the same bean objects added to
     * mBaseList, so status changes made through mBaseList are visible here as well.
     */
    private List<BaseListBean> mOrgBaseList = new ArrayList<>();
    private TwoButtonDialog commitDialog;
    private SlideToUnlockView mCommitLockView;
    private TextView textView;
    /**
     * Transport id from the task response, sent with every upload and with both completion calls.
     */
    private String requireId;
    /**
     * Fallback vehicle code for uploads. After loading it holds the code of the last container of
     * the first type-2 task.
     */
    private String vehicleCode;
    private String taskCode;
    private KcTaskResponseBean responseBean;
    /**
     * Every container code of the first type-2 task, in task order, passed to both the completion
     * call and the one-key unload call.
     */
    private List<String> vehicleCodeList;
    private TwoButtonDialog oneKeyUnloadDialog;

    @Override
    public KcVehicleUnloadContract.Presenter createPresenter() {
        return new KcVehicleUnloadPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_kc_vehicle_unload;
    }

    @Override
    protected void discernSuccess(String result) {
        // Recognised scan results take the same path as keyboard input.
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errCode) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    /**
     * Relies on initView having already built mBaseList and mBaseAdapter in onPrepareView;
     * otherwise the list calls below would throw.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        vehicleCodeList = new ArrayList<>();
        // The same bean is forwarded unchanged to the completion screen in gotoCompleteActivity.
        KcTaskResponseBean responseBean = (KcTaskResponseBean) getIntent().getSerializableExtra("kc_task_response");
        this.responseBean = responseBean;
        if (responseBean != null) {
            requireId = responseBean.getTransportId();
            List<KcScanTaskBean> scanTaskList = responseBean.getScanTaskList();
            if (scanTaskList != null && !scanTaskList.isEmpty()) {
                for (int i = 0; i < scanTaskList.size(); i++) {
                    // Only the first scan task with type 2 is used; the break after the loop stops
                    // at it.
                    if (2 == scanTaskList.get(i).getTaskType()) {
                        taskCode = String.valueOf(scanTaskList.get(i).getScanTaskId());
                        List<KcContainerCodeBean> containerCodeList = scanTaskList.get(i).getContainerCodeList();
                        if (containerCodeList != null && !containerCodeList.isEmpty()) {
                            for (int j = 0; j < containerCodeList.size(); j++) {
                                // Overwritten for each container, so the last container's code is
                                // the one kept.
                                vehicleCode = containerCodeList.get(j).getContainerCode();
                                vehicleCodeList.add(containerCodeList.get(j).getContainerCode());
                                List<KcOrderBean> orderList = containerCodeList.get(j).getOrderList();
                                if (orderList != null && !orderList.isEmpty()) {
                                    for (int k = 0; k < orderList.size(); k++) {
                                        String orderId = orderList.get(k).getOrderId();
                                        int type = orderList.get(k).getType();
                                        boolean isHadScan = orderList.get(k).isHadScan();
                                        // Blank ids are skipped, and an id already seen in an
                                        // earlier container adds no second row. For example, an
                                        // order present in two containers yields one row.
                                        if (!isInTheBaseList(mBaseList, orderId) && StringUtil.isNotBlank(orderId)) {
                                            mBaseListBean = new BaseListBean();
                                            String unloadNormalTypeFromKcType = KcTaskUtils.getUnloadNormalTypeFromKcType(String.valueOf(type));
                                            mBaseListBean.setExpressNo(orderId);
                                            mBaseListBean.setExpressType(unloadNormalTypeFromKcType);
                                            // An order the server already reports as scanned
                                            // starts at "1", so it counts toward the slide total
                                            // and makes isNotScan fail.
                                            mBaseListBean.setExpressStatus(isHadScan ? "1" : "0");
                                            mBaseList.add(mBaseListBean);
                                            mOrgBaseList.add(mBaseListBean);
                                        }
                                    }
                                }
                            }
                        }
                        mBaseAdapter.replaceList(mBaseList);
                        break;
                    }
                }
            }
        }
        // Runs even when the response is missing, so the empty hint shows and the slide stays
        // disabled.
        refreshUi();
    }

    @Override
    public void onUnlocked() {
        verifyComplete();
    }


    private void onHandleData(String result) {
        // RepeatScanUtils decides whether the raw result is a repeat scan; if so, the scan is
        // dropped before any parsing.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        String waybill = WayBillUtils.parseWayBill(result).getWaybill();
        processInput(waybill);
    }

    /**
     * A code already in the list with status "0" goes on to upload with status "0". A code not in
     * the list goes on with status "2". A listed code whose status is anything else is rejected as
     * a repeat scan, with a toast, a highlight and the repeat sound.
     */
    private void processInput(String result) { // 处理输入的几种场景
        boolean isScanSuccess = false;
        if (isInTheList(result)) {
            if (isNotScan(result)) {
                isScanSuccess = true;
            } else {
                ToastUtil.showToast(R.string.handover_repetition_scan);
                mBaseAdapter.setStatusCurrentScan(result);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                return;
            }
        }
        BaseListBean baseListBean = new BaseListBean();
        baseListBean.setExpressNo(result);
        // Waybill numbers get type "1", package numbers "2" and bag numbers "7". A code matching
        // none of the three keeps whatever type the new bean starts with.
        if (WayBillUtils.isWaybillNo(result)) {
            baseListBean.setExpressType("1");
        } else if (WayBillUtils.isPackageNo(result)) {
            baseListBean.setExpressType("2");
        } else if (WayBillUtils.isBagNo(result)) {
            baseListBean.setExpressType("7");
        }

        if (isScanSuccess) {
            baseListBean.setExpressStatus("0");
        } else {
            baseListBean.setExpressStatus("2");
        }
        //网络调用，上传数据，结果在回调中处理
        showLoadingTitle("");
        // Looks up the container holding this code in the task. When none is found, the upload
        // falls back to the last container's vehicle code and an empty destination zone.
        DestCodeVehicleCodeEntity destCodeVehicleCodeEntity = getDataFromWaybillNo(baseListBean.getExpressNo());
        if (StringUtil.isNotBlank(destCodeVehicleCodeEntity.getVehicleCode())) {
            getPresenter().uploadScanUnloadData(baseListBean, destCodeVehicleCodeEntity.getVehicleCode(), destCodeVehicleCodeEntity.getDestZoneCode(), requireId);
        } else {
            getPresenter().uploadScanUnloadData(baseListBean, vehicleCode, "", requireId);
        }

    }


    @Override
    public void onUploadScanUnloadDataResult(BaseListBean baseListBean, BaseException e) {
        cancelLoadingTitle();
        if (e == null) {
            baseListBean.setExpressStatus("1");
            updateScanList(mBaseList, baseListBean);
            mBaseAdapter.setStatusCurrentScan(baseListBean.getExpressNo());
            mBaseAdapter.replaceList(mBaseList);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            refreshUi();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    /**
     * 扫描更新扫描列表
     *
     * @param list     要更新的列表
     * @param baseItem 更新的item
     */
    private void updateScanList(List<BaseListBean> list, BaseListBean baseItem) {
        if (list == null) {
            return;
        }

        boolean isBeUpdate = false;
        //修改状态
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getExpressNo(), baseItem.getExpressNo())) {
                list.get(i).setExpressType(baseItem.getExpressType());
                list.get(i).setExpressStatus(baseItem.getExpressStatus());
                isBeUpdate = true;
                break;
            }
        }

        //加入新增数据
        if (!isBeUpdate) {
            list.add(0, baseItem);
        }
    }

    /**
     * Returns false for a blank result. Unlike isInTheList, this method tolerates a null result.
     */
    private boolean isInTheBaseList(List<BaseListBean> baseList, String result) {
        boolean isExist = false;
        for (int i = 0; i < baseList.size(); i++) {
            String expressNo = baseList.get(i).getExpressNo();
            // Calling equals on result means a null express number in the list never matches.
            if (StringUtil.isNotBlank(result) && result.equals(expressNo)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    private void initView() {
        setBarTitle(getString(R.string.kc_unload_title));
        edtInputUnit = findViewById(R.id.editTextMorningDispatchUn);
        mCommitLockView = findViewById(R.id.v_slide_commit_un);
        expressListView = findViewById(R.id.lv_morning_dispatch_load_un);
        textView = findViewById(R.id.textView_hint_Un);
        mCommitLockView.setCallBack(this);
        mCommitLockView.setSlidText(UiUtils.getString(R.string.morning_dispatch_slide_commit));
        mCommitLockView.setVisibility(View.VISIBLE);
        // The slide starts disabled; updateUi enables it once any row has a status other than "0".
        mCommitLockView.setSlidEnable(false);
        mOrgBaseList = new ArrayList<>();
        mBaseList = new ArrayList<>();
        mBaseAdapter = new HandoverBaseAdapter(mContext, mBaseList);
        expressListView.setAdapter(mBaseAdapter);
        // Only non-blank text is processed, so an empty entry neither uploads nor plays a sound.
        edtInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String text) {
                if (StringUtil.isNotBlank(text)) {
                    onHandleData(text);
                }
            }
        });
        setRightText(UiUtils.getString(R.string.omcs_unload_vehicle_act_all_unload), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOneKeyUnloadDialog();
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the title bar layout stable when the action is hidden.
     */
    private void showOneKeyHandover(boolean isShow) {
        if (isShow) {
            setRightVisibility(View.VISIBLE);
        } else {
            setRightVisibility(View.INVISIBLE);

        }
    }

    private void showOneKeyUnloadDialog() {
        String msg = UiUtils.getString(R.string.vehicle_unload_act_confirm_all_upload);
        oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Only button 1 sends the one-key unload request; any other button does nothing.
                if (which == 1) {
                    showLoadingTitle("");
                    getPresenter().kcOneKeyUnload(requireId, vehicleCodeList);
                }
            }
        }, null, msg);
    }

    @Override
    public void onKcOneKeyUnloadResult(boolean result) {
        // A true result opens the completion screen; a false result does nothing here.
        if (result) {
            gotoCompleteActivity();
        }
    }

    /**
     * The slide is enabled when at least one row's status is not "0". For example, with rows ["0",
     * "2"] it is enabled, and with ["0", "0"] it is not. An empty list shows the hint text in
     * place of the list.
     */
    private void updateUi() {
        if (!mBaseList.isEmpty()) {
            enableShowList(true);
            boolean isEnableCommit = false;
            for (int i = 0; i < mBaseList.size(); i++) {
                if (!"0".equals(mBaseList.get(i).getExpressStatus())) {
                    isEnableCommit = true;
                    break;
                }
            }
            enableSlideCommit(isEnableCommit);
        } else {
            enableShowList(false);
            enableSlideCommit(false);
        }
    }

    /**
     * Requires a non-null result because equals is called on it.
     */
    private boolean isInTheList(String result) {
        boolean isInTheList = false;
        for (int i = 0; i < mBaseList.size(); i++) {
            if (result.equals(mBaseList.get(i).getExpressNo())) {
                isInTheList = true;
                break;
            }
        }
        return isInTheList;
    }

    /**
     * Returns true only when a row with this code has status "0"; a listed code with any other
     * status returns false.
     */
    private boolean isNotScan(String result) {
        boolean isNotScan = false;
        for (int i = 0; i < mBaseList.size(); i++) {
            if (result.equals(mBaseList.get(i).getExpressNo())) {
                if ("0".equals(mBaseList.get(i).getExpressStatus())) {
                    isNotScan = true;
                    break;
                }
            }
        }
        return isNotScan;
    }

    /**
     * Fills the slide label with the number of rows whose status is not "0". For example, 5 rows
     * with 2 scanned gives "2".
     */
    private void updateSlideButtonText() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(getScanCount(mBaseList)));
        String text = String.format(UiUtils.getString(R.string.morning_dispatch_slide_commit_number), builder.toString());
        mCommitLockView.setSlidText(text);
    }

    private void enableShowList(boolean isShow) {
        if (isShow) {
            expressListView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
        } else {
            expressListView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void enableSlideCommit(boolean isEnable) {
        mCommitLockView.setSlidEnable(isEnable);
    }

    /**
     * Counts rows whose type is "1", the type processInput assigns to waybill numbers.
     */
    private int getWaybillTotal(List<BaseListBean> mBaseList) {
        int waybillCount = 0;
        for (int i = 0; i < mBaseList.size(); i++) {
            if ("1".equals(mBaseList.get(i).getExpressType())) {
                waybillCount++;
            }
        }
        return waybillCount;
    }

    /**
     * Counts rows whose type is "2", the type processInput assigns to package numbers.
     */
    private int getBagTotal(List<BaseListBean> mBaseList) {
        int bagCount = 0;
        for (int i = 0; i < mBaseList.size(); i++) {
            if ("2".equals(mBaseList.get(i).getExpressType())) {
                bagCount++;
            }
        }
        return bagCount;
    }

    /**
     * Counts rows of the given type whose matching entry in orgBaseList has a status other than
     * "0". Rows with no match in orgBaseList are not counted. flag is reset after each row so one
     * match never carries over to the next. For example, type "1" rows A and B, where only A is
     * scanned in the org list, give 1.
     */
    private int getTotalScan(List<BaseListBean> mBaseList, List<BaseListBean> orgBaseList, String type) {
        int totalScanCount = 0;
        boolean flag = false;
        for (int i = 0; i < mBaseList.size(); i++) {
            if (type.equals(mBaseList.get(i).getExpressType())) {
                String expressNo = mBaseList.get(i).getExpressNo();
                for (int m = 0; m < orgBaseList.size(); m++) {
                    if (expressNo.equals(orgBaseList.get(m).getExpressNo())) {
                        if (!"0".equals(orgBaseList.get(m).getExpressStatus())) {
                            flag = true;
                            break;
                        }
                    }
                }
                if (flag) {
                    totalScanCount++;
                }
                flag = false;
            }
        }
        return totalScanCount;
    }

    private boolean isHaveScanOne(List<BaseListBean> baseList) {
        boolean isHaveScan = false;
        if (baseList == null || baseList.isEmpty()) {
            return isHaveScan;
        }
        for (int i = 0; i < baseList.size(); i++) {
            // Status "3" also counts as scanned here, although no code in this class sets it.
            if (TextUtils.equals("1", baseList.get(i).getExpressStatus()) || TextUtils.equals("3", baseList.get(i).getExpressStatus())) {
                isHaveScan = true;
                break;
            }

        }
        return isHaveScan;
    }

    /**
     * Returns true for a null or empty list, so completion proceeds without the warning dialog
     * when there are no rows.
     */
    private boolean isHaveScanComplete(List<BaseListBean> baseList) {
        boolean isHaveScan = true;
        if (baseList == null || baseList.isEmpty()) {
            return isHaveScan;
        }
        for (int i = 0; i < baseList.size(); i++) {
            if (TextUtils.equals("0", baseList.get(i).getExpressStatus())) {
                isHaveScan = false;
                break;
            }

        }
        return isHaveScan;
    }

    private int getScanCount(List<BaseListBean> baseList) {
        int count = 0;
        if (baseList == null || baseList.isEmpty()) {
            return count;
        }
        for (int i = 0; i < baseList.size(); i++) {
            if (!TextUtils.equals("0", baseList.get(i).getExpressStatus())) {
                count++;
            }

        }
        return count;
    }

    /**
     * Once any row reaches "1" or "3", the one-key action is hidden, so bulk unload is offered
     * only before the first successful scan.
     */
    private void refreshUi() {
        updateUi();
        updateSlideButtonText();
        if (isHaveScanOne(mBaseList)) {
            showOneKeyHandover(false);
        } else {
            showOneKeyHandover(true);
        }
    }

    private void verifyComplete() {
        String warmHintRes = getString(R.string.vehicle_unload_act_warm_hint);
        String hintRes = getString(R.string.kc_no_scan_hint);
        // If any row is still "0", a confirmation dialog opens. Confirming (button 1) submits the
        // completion. Cancelling resets the slide so the user can slide again.
        if (!isHaveScanComplete(mBaseList)) {
            commitDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        showLoadingTitle("");
                        getPresenter().kcUnloadComplete(requireId, vehicleCodeList);
                    } else {
                        mCommitLockView.resetView();
                    }
                }
            }, warmHintRes, hintRes);
        } else {
            showLoadingTitle("");
            getPresenter().kcUnloadComplete(requireId, vehicleCodeList);
        }
    }

    @Override
    public void onKcUnloadCompleteResult(boolean result) {
        if (result) {
            gotoCompleteActivity();
        } else {
            cancelLoadingTitle();
            mCommitLockView.resetView();
        }
    }

    /**
     * Calls finish so the back key from the completion screen does not return to this one.
     */
    private void gotoCompleteActivity() {
        Intent intent = new Intent(this, KcVehicleCompleteActivity.class);
        intent.putExtra("kc_task_response", responseBean);
        intent.putExtra("kc_op_title", getString(R.string.kc_unload_title));
        startActivity(intent);
        finish();
    }

    private DestCodeVehicleCodeEntity getDataFromWaybillNo(String waybill) {
        // Starts with empty codes, so the caller's isNotBlank check selects its fallback when no
        // order matches.
        DestCodeVehicleCodeEntity destCodeVehicleCode = new DestCodeVehicleCodeEntity("", "", null);
        if (responseBean == null) {
            return destCodeVehicleCode;
        }
        List<KcScanTaskBean> scanTaskList = responseBean.getScanTaskList();
        if (scanTaskList != null && !scanTaskList.isEmpty()) {
            for (int i = 0; i < scanTaskList.size(); i++) {
                if (2 == scanTaskList.get(i).getTaskType()) {
                    List<KcContainerCodeBean> containerCodeList = scanTaskList.get(i).getContainerCodeList();
                    if (containerCodeList != null && !containerCodeList.isEmpty()) {
                        for (int j = 0; j < containerCodeList.size(); j++) {
                            List<KcOrderBean> orderList = containerCodeList.get(j).getOrderList();
                            if (orderList != null && !orderList.isEmpty()) {
                                for (int k = 0; k < orderList.size(); k++) {
                                    // No break here, so if the code appears in more than one
                                    // container, the last container's codes win.
                                    if (TextUtils.equals(orderList.get(k).getOrderId(), waybill)) {
                                        destCodeVehicleCode.setVehicleCode(containerCodeList.get(j).getContainerCode());
                                        destCodeVehicleCode.setDestZoneCode(containerCodeList.get(j).getUnloadNodeCode());
                                    }
                                }
                            }
                        }
                    }
                    // Stops after the first type-2 task, matching the task chosen in
                    // onRequestData.
                    break;
                }
            }
        }
        return destCodeVehicleCode;
    }


}
