/*
 * Lets the user scan waybill, bag and cage codes to build a list of items to delete from a
 * vehicle, then submits that list to the presenter. The presenter supplies the vehicle code
 * through showVehicleCode. Scans arrive through discernSuccess or the custom keyboard and are
 * checked and sorted in judgeExpressType, which updates mUnloadListData and the three per-type
 * counters. refreshUI then redraws the counts and list and re-evaluates the slide control. Sliding
 * builds ContentInfo entries from the list and calls deleteFromVehicle. The result comes back in
 * onDeleteFromVehicle, which closes the screen on success.
 */
package com.sf.leafnet.handover.view;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleDelWaybillAdapter;
import com.sf.leafnet.handover.bean.ContentInfo;
import com.sf.leafnet.handover.presenter.impl.VehicleDelWaybillPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleDelWaybillConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehicleDelWaybillActivity extends BaseScanActivity<VehicleDelWaybillConstract.View, VehicleDelWaybillConstract.Presenter>
        implements VehicleDelWaybillConstract.View {

    private String TAG = "VehicleDelWaybillActivity";

    private TextView tvVehicleCode;
    private TextView tvDelWaybillCount;
    private TextView tvDelBagCount;
    private SFScannedEditText edtInputUnit;
    private TextView tvDelCageCount;
    private SlideToUnlockView unlockView;

    private ListView lvDelWaybill;
    private VehicleDelWaybillAdapter mDelWaybillAdapter;
    private List<BaseListBean> mUnloadListData;

    /**
     * Per-type tallies kept in step with mUnloadListData: incremented on an accepted scan and
     * decremented when the user confirms removal of a re-scanned code.
     */
    private int count_waybill = 0;
    private int count_bag = 0;
    private int count_cage = 0;
    /**
     * Empty until showVehicleCode runs; while empty, checkUnLock keeps the slide control disabled,
     * so no delete request can be sent without a vehicle.
     */
    private String mVehicleCode = "";

    @Override
    protected int onContentView() {
        return R.layout.act_vehicle_del_waybill;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        setBarTitle(R.string.vehicle_del_waybill_bar_title);
        // Registers the slide callback with sliding disabled; checkUnLock enables it later once
        // both a vehicle code and at least one scanned item exist.
        onUnlocked();

        setBackListener(view -> {
            new TwoButtonDialog(VehicleDelWaybillActivity.this, (pos, dialog) -> {
                // Button index 1 is the confirming button; any other choice leaves the screen
                // open.
                if (pos == 1) {
                    finish();
                }
            }, UiUtils.getString(R.string.vehicle_delete_waybill_quit));
        });
    }

    private void initView() {
        edtInputUnit = findViewById(R.id.edtCInputUnit);
        tvVehicleCode = findViewById(R.id.tv_vehicle_del_waybill_vehicle_code);
        tvDelWaybillCount = findViewById(R.id.tv_vehicle_del_waybill_count);
        tvDelBagCount = findViewById(R.id.tv_vehicle_del_bag_count);
        tvDelCageCount = findViewById(R.id.tv_vehicle_del_cage_count);
        unlockView = findViewById(R.id.unlockVehicleDel);

        // Text confirmed on the custom keyboard goes through the same discernSuccess path as a
        // camera scan, so manual entry gets the same request and duplicate guards.
        edtInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {

            @Override
            public void onKeyDown(EditText editText, String text) {
                if (StringUtil.isNotBlank(text)) {
                    discernSuccess(text);
                }
            }
        });
        lvDelWaybill = findViewById(R.id.lv_vehicle_del_waybill);
        mUnloadListData = new ArrayList<>();
        mDelWaybillAdapter = new VehicleDelWaybillAdapter(VehicleDelWaybillActivity.this);
        lvDelWaybill.setAdapter(mDelWaybillAdapter);
    }

    private void onUnlocked() {
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(() -> {
            // Only the express number and scan time of each item are sent; the type is used only
            // for local counting.
            List<ContentInfo> list = new ArrayList<>();
            for (BaseListBean listBean : mUnloadListData) {
                ContentInfo contentInfo = new ContentInfo();
                contentInfo.setContentNo(listBean.getExpressNo());
                contentInfo.setBarScanTm(listBean.getBarScanTm());
                list.add(contentInfo);
            }
            // The loading dialog stays up until onDeleteFromVehicle hides it.
            showLoadingDialog();
            getPresenter().deleteFromVehicle(mVehicleCode, list);
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        getPresenter().acquireVehicleCode(getIntent());
    }

    @Override
    protected void discernSuccess(String code) {
        // The requesting flag is set by the presenter through onSetRequest; scans that arrive
        // during a pending request are dropped, not queued.
        if (isRequesting()){
            com.tencent.mars.xlog.Log.i(TAG, "discernSuccess(), last scan is requesting, wait for seconds!");
            return;
        }

        // RepeatScanUtils filters out the same code arriving again in quick succession at the
        // scanner level; duplicates already in the list are handled separately in
        // judgeExpressType.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        Log.i("HandoverTag", TAG + "--qrCode:" + code);
        // The raw scan is reduced to its waybill number before classification, so a barcode
        // carrying extra data is matched by that number.
        String waybillNO = WayBillUtils.parseWayBill(code).getWaybill();
        judgeExpressType(waybillNO);
    }

    @Override
    protected void discernFailure(int errCode) {

    }

    public void judgeExpressType(String waybillOrPackageNo) {
        if (StringUtil.isNotBlank(waybillOrPackageNo)) {
            // The code must match at least one known format (package, waybill, cold material, cage
            // express code, cage ID or cold tray); otherwise it is rejected with an error beep and
            // is not added.
            if (!WayBillUtils.isPackageNo(waybillOrPackageNo) && !WayBillUtils.isWaybillNo(waybillOrPackageNo) &&
                    !WayBillUtils.isColdMaterialsNO(waybillOrPackageNo) && !HandoverStringUtil.isCageExpressCode(waybillOrPackageNo)
                    && !WayBillUtils.isCageID(waybillOrPackageNo)
                    && !WayBillUtils.isColdTray(waybillOrPackageNo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.vehicle_delete_please_scan_right_express);
                return;
            }
            // judgeRepeatScan returns true when the code is not yet in the list, so this branch
            // handles a first scan.
            boolean repeatFlag = judgeRepeatScan(mUnloadListData, waybillOrPackageNo);
            if (repeatFlag) {
                BaseListBean baseListBean = new BaseListBean();
                baseListBean.setExpressType(getExpressType(waybillOrPackageNo));
                baseListBean.setExpressNo(waybillOrPackageNo);
                baseListBean.setBarScanTm(DateUtil.getCurrentTime());
                // New scans go to index 0 so the newest item is shown at the top of the list.
                mUnloadListData.add(0, baseListBean);
                switch (getExpressType(waybillOrPackageNo)) {
                    case "1":
                        count_waybill++;
                        break;
                    case "2":
                        count_bag++;
                        break;
                    case "3":
                        count_cage++;
                        break;
                }
                refreshUI(count_waybill, count_bag, count_cage);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                String dialogContent = "";
                // Only package numbers get the bag label and only cage express codes get the cage
                // label. Cage IDs and cold trays fall through to the waybill label, even though
                // getExpressType counts them as cages.
                if (WayBillUtils.isPackageNo(waybillOrPackageNo)) {
                    dialogContent = String.format(UiUtils.getString(R.string.vehicle_task_delete_express_dialog_content), UiUtils.getString(R.string.vehicle_task_bag_no), waybillOrPackageNo);
                } else if (HandoverStringUtil.isCageExpressCode(waybillOrPackageNo)) {
                    dialogContent = String.format(UiUtils.getString(R.string.vehicle_task_delete_express_dialog_content), UiUtils.getString(R.string.vehicle_task_cage_no), waybillOrPackageNo);
                } else {
                    dialogContent = String.format(UiUtils.getString(R.string.vehicle_task_delete_express_dialog_content), UiUtils.getString(R.string.vehicle_task_waybill_no), waybillOrPackageNo);
                }

                new TwoButtonDialog(VehicleDelWaybillActivity.this, (pos, dialog) -> {
                    if (pos == 1) {
                        // Counters are decremented only after the user confirms, and by the same
                        // type mapping used when the item was added, so counts and list stay
                        // consistent.
                        mUnloadListData = removeWaybill(waybillOrPackageNo, mUnloadListData);
                        switch (getExpressType(waybillOrPackageNo)) {
                            case "1":
                                count_waybill--;
                                break;
                            case "2":
                                count_bag--;
                                break;
                            case "3":
                                count_cage--;
                                break;
                        }
                        refreshUI(count_waybill, count_bag, count_cage);
                    }
                }, UiUtils.getString(R.string.delivery_delete_express_dialog_title), dialogContent);
            }
        } else {
            Log.i("HandoverTag", TAG + "--express no is null");
        }
    }

    @Override
    public VehicleDelWaybillConstract.Presenter createPresenter() {
        return new VehicleDelWaybillPresenter();
    }

    // "1" waybill, "2" bag, "3" cage
    private String getExpressType(String expressNO) {
        String expressType = "1";
        if (WayBillUtils.isPackageNo(expressNO)) {
            expressType = "2";
        } else if (HandoverStringUtil.isCageExpressCode(expressNO) || WayBillUtils.isCageID(expressNO) || WayBillUtils.isColdTray(expressNO)) {
            expressType = "3";
        }
        return expressType;
    }

    @Override
    public void refreshUI(int count_waybill, int count_bag, int count_cage) {
        // Posted to the UI thread so the presenter may call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<BaseListBean> mScanList = getScanList();
                tvDelWaybillCount.setText(count_waybill + "");
                tvDelBagCount.setText(count_bag + "");
                tvDelCageCount.setText(count_cage + "");
                // getScanList hands over mUnloadListData itself when it is non-empty, not a copy.
                mDelWaybillAdapter.replaceList(mScanList);
                mDelWaybillAdapter.notifyDataSetChanged();
                checkUnLock();
            }
        });
    }

    private void checkUnLock() {
        // Disabled first, so every early return below leaves sliding off; it is enabled only when
        // a vehicle code is present and the list is non-empty.
        unlockView.setSlidEnable(false);
        if (TextUtils.isEmpty(mVehicleCode)) {
            unlockView.setSlidEnable(false);
            return;
        }
        if (mUnloadListData == null || mUnloadListData.isEmpty()) {
            return;

        }
        unlockView.setSlidEnable(true);
    }

    private List<BaseListBean> getScanList() {
        if (mUnloadListData == null || mUnloadListData.isEmpty()) {
            // Returns a fresh empty list rather than the field when nothing has been scanned.
            return new ArrayList<BaseListBean>();
        } else {
            Log.i("HandoverTag", TAG + "--- mUnloadListData's size is " + mUnloadListData.size());

            return mUnloadListData;
        }
    }

    @Override
    public void onSetRequest(boolean request) {
        setRequesting(request);
    }

    @Override
    public void onDeleteFromVehicle(BaseException exception) {
        hideLoadingDialog();
        // On failure the screen stays open with the list intact, so the user can slide again to
        // retry.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
        } else {
            ToastUtil.showToast(R.string.vehicle_delete_waybill_success);
            finish();
        }
    }

    @Override
    public void showVehicleCode(String vehicleCode) {
        mVehicleCode = vehicleCode;
        edtInputUnit.getEditText().setHint(getString(R.string.vehicle_del_waybill_tips));
        // The vehicle code is stored raw for the request and passed to SplitNumberUtil.splitNumber
        // with 3 only for display.
        tvVehicleCode.setText(SplitNumberUtil.splitNumber(vehicleCode, 3));
    }

    @Override
    public void showProgress(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //进度加载动画
                showLoadingTitle();
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNotBlank(msg)) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    //重复扫描校验
    public boolean judgeRepeatScan(List<BaseListBean> mUnloadListData, String waybillOrPackageNo) {
        // Returns true when the code is not in the list (an empty or null list always yields true)
        // and false when an item with an equal express number exists.
        if (mUnloadListData == null || mUnloadListData.isEmpty()) {
            return true;
        }
        for (BaseListBean entity : mUnloadListData) {
            if (waybillOrPackageNo.equals(entity.getExpressNo())) {
                Log.e("HandoverTag", TAG + "--repeatScan");
                return false;
            }
        }
        return true;
    }

    //已扫描界面的删除操作
    public List<BaseListBean> removeWaybill(String waybillOrPackageNo, List<BaseListBean> mUnloadListData) {
        if (mUnloadListData == null) {
            return Collections.emptyList();
        } else {
            for (int i = 0; i < mUnloadListData.size(); i++) {
                if (TextUtils.equals(waybillOrPackageNo, mUnloadListData.get(i).getExpressNo())) {
                    // Returning right after the removal avoids continuing the index loop over a
                    // list that has just shifted.
                    mUnloadListData.remove(mUnloadListData.get(i));
                    return mUnloadListData;
                }
            }
            return mUnloadListData;
        }
    }

}
