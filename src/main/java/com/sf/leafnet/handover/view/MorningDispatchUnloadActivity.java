/*
 * Drives the unload screen of a morning dispatch task: it lists the items the task expects, marks
 * or adds items as labels are scanned, and submits the result. onRequestData reads the serialized
 * query response and task code from the Intent and fills mBaseList, which is shown and edited, and
 * mOrgBaseList, which keeps the list as loaded. Each label, from the scanner through
 * discernSuccess or from the on-screen keyboard, passes through onHandleData and processInput to
 * the presenter. The presenter's callbacks (onUploadResult, onDeleteResult, showErrorMessage)
 * update the list, the sounds and the slide button. Sliding opens a summary dialog that confirms
 * slideToCommit, and the right title text confirms oneKeyHandover; success in either opens the
 * completion screen and finishes this one.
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
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.presenter.impl.MorningDispatchUnloadPresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchUnloadConstract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the View of the unload contract and as the slide-to-unlock callback, so presenter
 * results and slider events both arrive through the overridden methods below.
 */
public class MorningDispatchUnloadActivity extends BaseScanActivity<MorningDispatchUnloadConstract.View, MorningDispatchUnloadConstract.Presenter> implements MorningDispatchUnloadConstract.View, View.OnClickListener, SlideToUnlockView.CallBack {

    /**
     * Shared by the delete confirmation and the back confirmation. Each of them builds a new
     * dialog only when this one is not showing, and every new scan dismisses it first.
     */
    private TwoButtonDialog repeatDialog;
    private HandoverBaseAdapter mBaseAdapter;
    private ListView expressListView;
    /**
     * List bound to mBaseAdapter. Items with status "0" count as unscanned, and items scanned from
     * outside the task are inserted at the front.
     */
    private List<BaseListBean> mBaseList;
    private BaseListBean mBaseListBean;
    private SFScannedEditText edtInputUnit;
    private SlideToUnlockView mCommitLockView;
    private TextView textView;
    private TwoButtonDialog commitDialog;
    private TwoButtonDialog oneKeyUnloadDialog;
    /**
     * Both values come from the launching Intent and are passed on to the presenter and the
     * completion screen. currentTaskCode becomes null if the extra is absent.
     */
    private String mLimit, currentTaskCode = "";
    private String taskStatus = "";
    /**
     * Kept only to hand the same response on to the completion screen.
     */
    MorningDispatchQueryTaskByScanRes res;
    // 页面加载的扫件记录
    private List<BaseListBean> mOrgBaseList = new ArrayList<>();

    @Override
    public MorningDispatchUnloadConstract.Presenter createPresenter() {
        return new MorningDispatchUnloadPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_morning_dispatch_unload;
    }

    /**
     * Scanner results take the same path as keyboard input.
     */
    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    /**
     * Drops labels that RepeatScanUtils reports as repeats, then closes any open confirmation so
     * it cannot act on a stale item before the new label is processed.
     */
    private void onHandleData(String scannedLabel) {
        // 是否重复扫描
        if (RepeatScanUtils.isRepeatScan(scannedLabel)) {
            return;
        }
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }
        // processInput calls getWaybill on the result immediately, so it expects a non-null entity
        // here.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(scannedLabel);
        processInput(waybillEntity);
    }

    private void processInput(WaybillEntity waybillNo) {
        String currentWaybill = waybillNo.getWaybill();
        // 是否在清单内，已扫的提示已扫，未扫的设为已扫，并提交服务器
        if (!isInTheList(currentWaybill) || isNotScan(currentWaybill)) {
            showProgress("");
            // The reply comes back through onUploadResult or showErrorMessage, and both clear the
            // progress shown here.
            getPresenter().queryRouteInfo(waybillNo, currentTaskCode, "1");
        } else {
            mBaseAdapter.setStatusCurrentScan(currentWaybill);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
        }
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    /**
     * A blank waybillNo never matches, so it returns false. The search is linear over the whole
     * list.
     */
    private boolean isInTheBaseList(List<BaseListBean> baseList, String waybillNo) {
        boolean isInList = false;
        for (int i = 0; i < baseList.size(); i++) {
            String orderNo = baseList.get(i).getExpressNo();
            if (StringUtil.isNotBlank(waybillNo)) {
                if (waybillNo.equals(orderNo)) {
                    isInList = true;
                    break;
                }
            }
        }
        return isInList;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        res = (MorningDispatchQueryTaskByScanRes) intent.getSerializableExtra("morning_dispatch_query_respone");
        currentTaskCode = intent.getStringExtra("morning_dispatch_query_task_code");
        if (res != null) {
            mLimit = res.getLimit();
            if (res.getUnloadList() != null) {
                for (int i = 0; i < res.getUnloadList().size(); i++) {
                    String waybillNo = res.getUnloadList().get(i).getWaybillNo();
                    if (!isInTheBaseList(mBaseList, waybillNo)) {
                        if (StringUtil.isNotBlank(waybillNo)) {
                            mBaseListBean = new BaseListBean();
                            String type = res.getUnloadList().get(i).getType();

                            // The server type is mapped to a local type. "0" becomes "2", which
                            // getBagTotal counts. "1" and any other value, null included, become
                            // "1", which getWaybillTotal counts.
                            String expressType = "1";
                            if (TextUtils.equals(type, "0")) {
                                expressType = "2";
                            } else if (TextUtils.equals(type, "1")) {
                                expressType = "1";
                            }
                            mBaseListBean.setExpressNo(res.getUnloadList().get(i).getWaybillNo());
                            mBaseListBean.setExpressType(expressType);
                            mBaseListBean.setExpressStatus(res.getUnloadList().get(i).getStatus());
                            // The same bean goes into both lists. This is what lets getTotalScan
                            // compare the loaded items with their current statuses.
                            mBaseList.add(mBaseListBean);
                            mOrgBaseList.add(mBaseListBean);
                        }
                    }
                }
                mBaseAdapter.replaceList(mBaseList);
            }
        }
        // Runs even when res or its list is null, so an empty screen shows the hint text with the
        // slider disabled.
        updateUi();
        updateSlideButtonText();
        // One-key unload is offered on load and hidden again after the first accepted scan.
        showOneKeyHandover(true);
    }

    /**
     * 初始化
     */
    private void initView() {
        setBarTitle(UiUtils.getString(R.string.vehicle_unload_act_title));
        edtInputUnit = findViewById(R.id.editTextMorningDispatchUn);
        mCommitLockView = findViewById(R.id.v_slide_commit_un);
        expressListView = findViewById(R.id.lv_morning_dispatch_load_un);
        textView = findViewById(R.id.textView_hint_Un);
        mCommitLockView.setCallBack(this);
        mCommitLockView.setSlidText(UiUtils.getString(R.string.morning_dispatch_slide_commit));
        mCommitLockView.setVisibility(View.VISIBLE);
        // The slider stays disabled until updateUi finds an item whose status is not "0".
        mCommitLockView.setSlidEnable(false);
        mOrgBaseList = new ArrayList<BaseListBean>();
        mBaseList = new ArrayList<BaseListBean>();
        mBaseAdapter = new HandoverBaseAdapter(mContext, mBaseList);
        expressListView.setAdapter(mBaseAdapter);
        // Keyboard entries that are blank are ignored. All others follow the same path as scanner
        // input.
        edtInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText et, String scannedLabel) {
                if (StringUtil.isNotBlank(scannedLabel)) {
                    onHandleData(scannedLabel);
                }
            }
        });
        setRightText(UiUtils.getString(R.string.omcs_unload_vehicle_act_all_unload), view -> {
            showOneKeyUnloadDialog();
        });
    }

    private void showOneKeyHandover(boolean isVisibility) {
        if (isVisibility) {
            setRightVisibility(View.VISIBLE);
        } else {
            setRightVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onUnlocked() {
        showCommitHandover();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onUploadResult(String waybillNo, String contentType, String destCode) {
        cancelProgress();
        if (StringUtil.isNotBlank(waybillNo)) {
            // 不在清单内的运单，添加到清单，默认为已扫
            if (!isInTheList(waybillNo)) {
                // The item is unknown, so it is added with status "3". The list size changes,
                // which is why the slide text is refreshed here but not in the other branch.
                updateAddAdapter(waybillNo, contentType, destCode);
                updateUi();
                updateSlideButtonText();
                showOneKeyHandover(false);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            } else { // 在清单内的，修改为已扫状态
                mBaseAdapter.setStatusCurrentScan(waybillNo);
                updateUi();
                showOneKeyHandover(false);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    private void updateAddAdapter(String waybillNo, String contentType, String destCode) {
        // The type is "1" when WayBillUtils.isWaybillNo accepts the number and "2" otherwise.
        // Inserting at index 0 puts the newest scan at the top of the list.
        mBaseListBean = new BaseListBean();
        boolean isWaybill = WayBillUtils.isWaybillNo(waybillNo);
        mBaseListBean.setExpressType(isWaybill ? "1" : "2");
        mBaseListBean.setExpressNo(waybillNo);
        mBaseListBean.setExpressStatus("3");
        mBaseListBean.setDestCode(destCode);
        mBaseList.add(0, mBaseListBean);
        mBaseAdapter.replaceList(mBaseList);
        mBaseAdapter.setStatusCurrentScan(waybillNo);
    }

    @Override
    public void onDeleteResult(String waybillNo) {
        cancelProgress();
        if (StringUtil.isNotBlank(waybillNo)) {
            updateDeleteAdapter(waybillNo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(UiUtils.getString(R.string.morning_dispatch_delete_fail));
        }
    }


    @Override
    public void showErrorMessage(int errorMsgResId) {
        cancelProgress();
        ToastUtil.showToast(UiUtils.getString(errorMsgResId));
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
    }

    @Override
    public void onOneKeyHandoverResult(Boolean result) {
        cancelProgress();
        if (result) {
            gotoCompleteActivity();
            finish();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }

    }

    @Override
    public void onSlideToCommitResult(Boolean result) {
        // On failure the slider is reset so the user can slide and submit again.
        cancelProgress();
        if (result) {
            gotoCompleteActivity();
            finish();
        } else {
            mCommitLockView.resetView();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    private void updateDeleteAdapter(String waybillNo) {
        // Removes only the first matching item. If nothing matches, the list is unchanged but the
        // adapter is still refreshed.
        int orderNoIndex = -1;
        for (int i = 0; i < mBaseList.size(); i++) {
            String orderNo = mBaseList.get(i).getExpressNo();
            if (waybillNo.equals(orderNo)) {
                orderNoIndex = i;
                break;
            }
        }
        if (orderNoIndex != -1) {
            mBaseList.remove(orderNoIndex);
        }
        mBaseAdapter.replaceList(mBaseList);
    }

    private void updateUi() {
        // An empty list shows the hint and disables the slider. Otherwise the slider is enabled
        // when at least one item has a status other than "0". Example: statuses "0","0","3" enable
        // it, and "0","0" disable it.
        if (mBaseList.isEmpty()) {
            enableShowList(false);
            enableSlideCommit(false);
        } else {
            enableShowList(true);
        }

        if (!mBaseList.isEmpty()) {
            boolean isShow = false;
            for (int i = 0; i < mBaseList.size(); i++) {
                String status = mBaseList.get(i).getExpressStatus();
                if (!"0".equals(status)) {
                    isShow = true;
                    break;
                }
            }

            //有一单已扫 即提交
            if (isShow) {
                enableSlideCommit(true);
            } else {
                enableSlideCommit(false);
            }
        }
    }

    /**
     * 单号是否再清单内
     *
     * @param waybillNo
     * @return
     */
    private boolean isInTheList(String waybillNo) {
        // waybillNo must be non-null, since equals is called on it.
        boolean isInTheList = false;
        for (int i = 0; i < mBaseList.size(); i++) {
            if (waybillNo.equals(mBaseList.get(i).getExpressNo())) {
                isInTheList = true;
                break;
            }
        }
        return isInTheList;
    }

    /**
     * 单号未扫描
     *
     * @param waybillNo
     * @return
     */
    private boolean isNotScan(String waybillNo) {
        // True only when a matching item exists and its status is "0". An unlisted number gives
        // false.
        boolean isNotScan = false;
        for (int i = 0; i < mBaseList.size(); i++) {
            if (waybillNo.equals(mBaseList.get(i).getExpressNo()) && "0".equals(mBaseList.get(i).getExpressStatus())) {
                isNotScan = true;
                break;
            }
        }
        return isNotScan;
    }

    /**
     * Counts items of type "1" whatever their status.
     */
    private int getWaybillTotal(List<BaseListBean> loadList) {
        int waybillTotal = 0;
        for (int i = 0; i < loadList.size(); i++) {
            String type = loadList.get(i).getExpressType();
            if ("1".equals(type)) {
                waybillTotal++;
            }
        }
        return waybillTotal;
    }

    /**
     * Counts items of type "2" whatever their status.
     */
    private int getBagTotal(List<BaseListBean> loadList) {
        int bagTotal = 0;
        for (int i = 0; i < loadList.size(); i++) {
            String type = loadList.get(i).getExpressType();
            if ("2".equals(type)) {
                bagTotal++;
            }
        }
        return bagTotal;
    }

    /**
     * Counts loaded items of the given type that are still in baseList with a status other than
     * "0". Items added by scanning are not in orgBaseList, so they never count. The cost grows
     * with the product of both list sizes.
     */
    private int getTotalScan(List<BaseListBean> orgBaseList, List<BaseListBean> baseList, String type) {
        int total = 0;
        for (int i = 0; i < orgBaseList.size(); i++) {
            String typeScan = orgBaseList.get(i).getExpressType();
            if (type.equals(typeScan)) {
                String waybillNo = orgBaseList.get(i).getExpressNo();
                boolean isScan = false;
                for (int i1 = 0; i1 < baseList.size(); i1++) {
                    if (waybillNo.equals(baseList.get(i1).getExpressNo()) && !"0".equals(baseList.get(i1).getExpressStatus())) {
                        isScan = true;
                        break;
                    }
                }
                if (isScan) {
                    total++;
                }
            }
        }
        return total;
    }

    private void updateSlideButtonText() {
        // The number is the full list size, unscanned items included.
        String slideTxt = String.format(UiUtils.getString(R.string.morning_dispatch_slide_commit_number), String.valueOf(mBaseList.size()));
        mCommitLockView.setSlidText(slideTxt);
    }

    private void enableShowList(boolean show) {
        if (show) {
            expressListView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
        } else {
            expressListView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void enableSlideCommit(boolean show) {
        mCommitLockView.setSlidEnable(show);
    }

    private void showDeleteDialog(String waybillNo) {
        // The message template depends on whether WayBillUtils.isWaybillNo accepts the number.
        // Confirming (viewId 1) calls cancelWaybill, and its answer arrives in onDeleteResult.
        String message;
        boolean isWaybill = WayBillUtils.isWaybillNo(waybillNo);
        if (isWaybill) {
            message = String.format(UiUtils.getString(R.string.morning_dispatch_delete_waybill_confirm), waybillNo);
        } else {
            message = String.format(UiUtils.getString(R.string.morning_dispatch_delete_bag_confirm), waybillNo);
        }
        if (repeatDialog == null || !repeatDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    if (viewId == 1) {
                        showProgress("");
                        getPresenter().cancelWaybill(waybillNo, currentTaskCode);
                    }
                }
            }, null, message);
        }
    }

    private void showOneKeyUnloadDialog() {
        // A new dialog is built on each call. On confirm, the whole current list is sent with the
        // task code.
        String message;
        message = UiUtils.getString(R.string.vehicle_unload_act_confirm_all_upload);

        oneKeyUnloadDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (viewId == 1) {
                    showProgress("");
                    getPresenter().oneKeyHandover(currentTaskCode, mBaseList);
                }
            }
        }, null, message);
    }

    /**
     * Example: 3 bags and 5 waybills loaded, 2 bags and 5 waybills scanned, plus 1 new scanned
     * waybill. That gives s totals 3 and 6, and missing counts 1 and 0, so taskStatus becomes "2".
     * With nothing missing it stays "3".
     */
    private void showCommitHandover() {
        String title = UiUtils.getString(R.string.morning_dispatch_handover_total_title);
        taskStatus = "3";
        int sBagTotal = getBagTotal(mBaseList);
        int sWaybillTotal = getWaybillTotal(mBaseList);
        int rBagTotal = getTotalScan(mOrgBaseList, mBaseList, "2");
        int rWaybillTotal = getTotalScan(mOrgBaseList, mBaseList, "1");
        int nBagTotal = getBagTotal(mOrgBaseList);
        int nWaybillTotal = getWaybillTotal(mOrgBaseList);
        String hintTxt = UiUtils.getString(R.string.morning_dispatch_hint_handover);
        String message = String.format(hintTxt, String.valueOf(sBagTotal), String.valueOf(sWaybillTotal), String.valueOf(nBagTotal - rBagTotal), String.valueOf(nWaybillTotal - rWaybillTotal));
        // 无缺件和无短拆，则状态为全部卸车，否则为部分卸车
        if (((nBagTotal - rBagTotal) != 0) || (nWaybillTotal - rWaybillTotal) != 0) {
            taskStatus = "2";
        }

        commitDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (viewId == 1) {
                    showProgress("");
                    // taskStatus is read from the field when the button is clicked, not when the
                    // dialog is built.
                    getPresenter().slideToCommit(currentTaskCode, taskStatus);
                } else {
                    // Any button other than confirm puts the slider back so it can be used again.
                    mCommitLockView.resetView();
                }
            }
        }, title, message);
        commitDialog.setContentMultiLine();
        // Unlike the other dialogs, this one is shown explicitly here.
        if (!commitDialog.isShowing()) {
            commitDialog.show();
        }
    }

    private void gotoCompleteActivity() {
        // Passes the limit, the original response and the task code on to the completion screen
        // under the same keys this screen reads.
        Intent intent = new Intent(this, MorningDispatchLoadCompleteActivity.class);
        intent.putExtra("morning_dispatch_title", UiUtils.getString(R.string.vehicle_unload));
        intent.putExtra("morning_dispatch_limit", mLimit);
        intent.putExtra("morning_dispatch_query_respone", res);
        intent.putExtra("morning_dispatch_query_task_code", currentTaskCode);
        startActivity(intent);
    }

    public void showProgress(final String txt) {
        // Posted to the UI thread so presenter callbacks can call it from any thread.
        // cancelProgress does the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle(txt);
            }
        });
    }

    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }

    /**
     * 监听 返回按钮 的点击事件
     */
    @Override
    protected void setBackListener() {
        // The back button asks for confirmation instead of closing the screen at once.
        onBackDialog();
    }

    private void onBackDialog() {
        // Uses repeatDialog, so it is not rebuilt while a delete confirmation is showing.
        // Confirming (viewId 1) finishes the screen.
        if (repeatDialog == null || !repeatDialog.isShowing()) {
            repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int viewId, Dialog dialog) {
                    if (viewId == 1) {
                        finish();
                    }
                }
            }, getString(R.string.storage_warehouse_dialog_repeat_confirm));
        }
    }

    @Override
    protected void discernFailure(int errorCode) {
    }
}
