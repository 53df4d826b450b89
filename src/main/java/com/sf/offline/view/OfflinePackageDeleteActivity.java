/*
 * Records waybills scanned for removal from one package number and saves each one as an offline
 * operation. Input arrives from the hardware scanner through discernSuccess or from the keyboard
 * callback, and both go to onHandleData. That method checks the code, adds it to the in-memory
 * list, refreshes the list view and count, and writes a record to the local database. When the
 * intent's package number matches the package held in OfflinePackageUtil's shared list, each
 * accepted waybill is also removed from that shared list. onRequestData writes into tvUnitNumber,
 * so it relies on the views bound in onPrepareView.
 */
package com.sf.offline.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflinePackageDeleteAdapter;
import com.sf.offline.utils.OfflinePackageUtil;
import com.sf.offline.utils.OfflineVehicleOperateUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 离线操作--打包删除
 */
public class OfflinePackageDeleteActivity extends BaseScanActivity implements View.OnClickListener {

    private TextView tvUnitNumber, tvWaybillCount;
    private Button mBtnComplete;
    private SFScannedEditText edtCInputUnit;
    private ListView lvWaybill;
    /**
     * Waybills accepted on this screen, in scan order. This list drives the duplicate check, the
     * count text and whether the complete button is enabled.
     */
    private List<BaseListBean> mWaybillList = new ArrayList<>();
    private OfflinePackageDeleteAdapter mPackageDeleteAdapter;
    /**
     * Package number taken from the launching intent. It is written into every saved record as the
     * container code.
     */
    private String mPackageNo;
    // 当前删除的packageNo是否是允许删除的
    private boolean mIsPackageSame = false;
    // 是否是从list点击进来的
    private boolean mIsPackageList = false;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_package_delete));
        edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText view, final String scanCode) {
                onHandleData(scanCode);
            }
        });
        tvUnitNumber = (TextView) findViewById(R.id.tvUnitNumber);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
        lvWaybill = (ListView) findViewById(R.id.lvWaybill);
        mPackageDeleteAdapter = new OfflinePackageDeleteAdapter(this);
        lvWaybill.setAdapter(mPackageDeleteAdapter);
        tvWaybillCount = (TextView) findViewById(R.id.tvWaybillCount);
        tvWaybillCount.setText(String.valueOf(mWaybillList.isEmpty() ? 0 : mWaybillList.size()));
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mPackageNo = getIntent().getStringExtra("key_scan_code");
        tvUnitNumber.setText(SplitNumberUtil.splitNumber(mPackageNo, 3));
        mIsPackageList = getIntent().getBooleanExtra("key_is_package_delete_list", false);
        // mIsPackageSame stays false when the shared list is null or empty. Only the first entry's
        // package number is compared with mPackageNo.
        if (OfflinePackageUtil.getWaybillEntityList() != null && !OfflinePackageUtil.getWaybillEntityList().isEmpty()) {
            // 如果相等表示该次删除是可删除的
            mIsPackageSame = TextUtils.equals(mPackageNo, OfflinePackageUtil.getWaybillEntityList().get(0).getPackageNo());
        }
    }

    @Override
    protected void discernSuccess(String scanCode) {
        onHandleData(scanCode);
    }

    @Override
    protected void discernFailure(int i) {

    }

    private void onHandleData(String waybill) {
        // A code that RepeatScanUtils reports as a repeat is dropped with no sound or toast.
        if (!RepeatScanUtils.isRepeatScan(waybill)) {
            String wayBillNo = WayBillUtils.parseWayBill(waybill).getWaybill();
            if (WayBillUtils.isWaybillNo(wayBillNo)) {
                // This second duplicate check only looks at waybills already accepted on this
                // screen.
                if (isRepeatScan(wayBillNo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                    ToastUtil.showToast(R.string.repeat_scan);
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    BaseListBean baseListBean = new BaseListBean();
                    baseListBean.setExpressNo(wayBillNo);
                    // The scan time is kept as a string in expressStatus. formatUploadData later
                    // copies it into the record as the bar scan time.
                    baseListBean.setExpressStatus(String.valueOf(DateUtil.getCurrentTime()));
                    mWaybillList.add(baseListBean);
                    updateList();
                    // The list is refreshed before saving, so if formatUploadData returns early
                    // because there is no common record, the waybill still shows but no row is
                    // stored.
                    formatUploadData(baseListBean);
                    if (mIsPackageSame) {
                        // 当前包号与已保存的打包列表一致时，每删除一个单号则从列表中移除
                        updatePackageList(wayBillNo);
                        // 标记列表已更新
                        OfflinePackageUtil.setIsListUpdate(true);
                    }
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.f_box_pls_input_correct_waybill));
            }
        }
    }

    /**
     * 1个包号可能由多个单号组成，输入一个单号时从打包列表中移除该单号
     */
    private void updatePackageList(String wayBillNo) {
        // Linear search for the first entry with this waybill. If none matches, index stays -1 and
        // the shared list is left unchanged.
        int index = -1;
        for (int i = 0; i < OfflinePackageUtil.getWaybillEntityList().size(); i++) {
            if (TextUtils.equals(wayBillNo, OfflinePackageUtil.getWaybillEntityList().get(i).getWaybillNo())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // Only one entry is removed, even if the same waybill number appears more than once.
            OfflinePackageUtil.getWaybillEntityList().remove(index);
        }
    }

    private boolean isRepeatScan(String waybill) {
        if (mWaybillList.isEmpty()) {
            return false;
        }
        for (BaseListBean baseListBean : mWaybillList) {
            if (TextUtils.equals(baseListBean.getExpressNo(), waybill)) {
                return true;
            }
        }
        return false;
    }

    private void updateList() {
        mPackageDeleteAdapter.replaceList(mWaybillList);
        tvWaybillCount.setText(String.valueOf(mWaybillList.isEmpty() ? 0 : mWaybillList.size()));
        // The complete button is enabled once at least one waybill has been accepted.
        mBtnComplete.setEnabled(!mWaybillList.isEmpty());
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_package_delete;
    }

    @Override
    public void onClick(View v) {
        // When this screen was opened from the list, the scan-code screen is finished too, so both
        // close together.
        if (mIsPackageList) {
            ActivityManager.getInstance().finishActivity(OfflineScanCodeActivity.class);
        }
        OfflinePackageDeleteActivity.this.finish();
    }

    private void formatUploadData(BaseListBean baseListBean) {
        // The shared base record is filled in here. If it is null, the error is logged and this
        // waybill is not saved.
        OfflineBarRecordBaseDto offlineBarRecordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (offlineBarRecordBaseDto == null) {
            Log.e("formatUploadData", "recordBaseDto common is return null");
            return;
        }
        // Op code "22" is the same value the init screen passes as key_vehicle_type when it opens
        // the delete flow.
        offlineBarRecordBaseDto.setOpCode("22");
        offlineBarRecordBaseDto.setWaybillNo(baseListBean.getExpressNo());
        offlineBarRecordBaseDto.setContnrCode(mPackageNo);
        offlineBarRecordBaseDto.setBarScanTime(baseListBean.getExpressStatus());
        saveOperateDataToDatabase(offlineBarRecordBaseDto);
    }

    /**
     * 将操作数据保存到数据库
     */
    private void saveOperateDataToDatabase(OfflineBarRecordBaseDto offlineBarRecordBaseDto) {
        OffLineOperateEntity entity = new OffLineOperateEntity();
        // The whole record is stored as JSON in the body. Its op code, waybill and operator code
        // are also copied into separate entity fields.
        entity.setBody(GsonUtil.bean2Json(offlineBarRecordBaseDto));
        entity.setType(offlineBarRecordBaseDto.getOpCode());
        entity.setScanCode(offlineBarRecordBaseDto.getWaybillNo());
        entity.setUser(offlineBarRecordBaseDto.getBarOprCode());
        DaoUtils.getOfflineOperateManager().insertOLOperate(entity);
    }
}
