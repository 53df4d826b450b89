/*
 * Records offline storage scans. Camera scans and keyboard entry take the same path: repeated raw
 * input is dropped, the code is parsed to its waybill part, and only package or waybill numbers
 * are accepted. Each accepted code goes to the top of an in-memory list that feeds the adapter,
 * the scan count and the duplicate check. Each accepted code is also written at once as a local
 * offline operation record with code "43". The complete button only closes the screen.
 */
package com.sf.offline.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflineStorageWarehouseAdapter;
import com.sf.offline.utils.OfflineVehicleOperateUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class OfflineStorageWarehouseActivity extends BaseScanActivity implements View.OnClickListener {
    private OfflineStorageWarehouseAdapter mWaybillAdapter;
    /**
     * Newest-first list of accepted codes. It is the single source for the adapter, the count text
     * and isRepeatScan, and it lives only as long as this activity. Database rows are written per
     * scan instead.
     */
    private List<BaseListBean> mListBean = new ArrayList<>();
    private TextView tvEmpCode;
    private SFScannedEditText edtCInputUnit;
    private ImageView ivPic;
    private Button mBtnComplete;
    private TextView mTvNumber;
    private ListView lvWaybill;
    private View vLine2;

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_storage_warehouse;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_storage));
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Codes entered on the custom keyboard go through onHandleData, so they get exactly the
        // same checks as camera scans.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String value) {
                onHandleData(value);
            }
        });

        tvEmpCode = findViewById(R.id.tvEmpCode);
        vLine2 = findViewById(R.id.vLine2);
        ivPic = findViewById(R.id.ivPic);
        mBtnComplete = findViewById(R.id.unlockView);
        mTvNumber = findViewById(R.id.tv_number);
        mBtnComplete.setOnClickListener(this);
        lvWaybill = findViewById(R.id.lvWaybill);
        mWaybillAdapter = new OfflineStorageWarehouseAdapter(this);
        lvWaybill.setAdapter(mWaybillAdapter);
        // Shows a count of 0 before anything is scanned.
        setScanNumber();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        tvEmpCode.setVisibility(View.VISIBLE);
        String codeDesc = UserInfo.getUserName() + String.format(getString(R.string.offline_storage_warehouse_emp_info_echo), UserInfo.getEmpCode());
        tvEmpCode.setText(codeDesc);
        vLine2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void discernSuccess(String codeValue) {
        onHandleData(codeValue);
    }

    @Override
    protected void discernFailure(int msgId) {
    }

    private void setScanNumber() {
        // The formatted count is passed through Html.fromHtml, so the string resource may carry
        // markup. After three accepted scans, for example, "3" is inserted.
        mTvNumber.setText(Html.fromHtml(String.format(getString(R.string.scan_number_text), String.valueOf(mListBean.size()))));
    }

    private void onHandleData(String code) {
        // This first filter works on the raw input and returns silently. The list-based check in
        // scanCodeProcess catches a number that is already accepted and gives sound and a toast.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        // Validation, the duplicate check and storage all use the parsed waybill value, not the
        // raw scan.
        code = WayBillUtils.parseWayBill(code).getWaybill();
        scanCodeProcess(code);
    }

    private void scanCodeProcess(String value) {
        // Any other code only gives the error sound with vibration and a toast. Nothing is added
        // or stored.
        if (WayBillUtils.isPackageNo(value) || WayBillUtils.isWaybillNo(value)) {
            if (isRepeatScan(value)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                ToastUtil.showToast(R.string.repeat_scan);
                return;
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            BaseListBean baseListBean = new BaseListBean();
            baseListBean.setExpressNo(value);
            // The package test runs first, so a value matching both rules is typed "2". Plain
            // waybill numbers get "1".
            if (WayBillUtils.isPackageNo(value)) {
                baseListBean.setExpressType("2");
            } else {
                baseListBean.setExpressType("1");
            }
            // The expressStatus field carries the scan time as text. formatUploadData later copies
            // it into barScanTime.
            baseListBean.setExpressStatus(String.valueOf(DateUtil.getCurrentTime()));
            // Inserting at index 0 keeps the latest scan at the top of the list.
            mListBean.add(0, baseListBean);
            updateList();
            // The list and the UI are updated before saving. If no common record is available, the
            // entry stays visible but no database row is written.
            formatUploadData(baseListBean);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.offline_storage_scan_error));
        }
    }

    private boolean isRepeatScan(String value) {
        if (mListBean.isEmpty()) {
            return false;
        }
        for (BaseListBean baseListBean : mListBean) {
            // A linear pass over all accepted codes. TextUtils.equals also treats two nulls as
            // equal.
            if (TextUtils.equals(baseListBean.getExpressNo(), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新列表
     */
    private void updateList() {
        // Empty state: the placeholder image is shown, and the list, the complete button and the
        // count are hidden.
        if (mListBean.isEmpty()) {
            ivPic.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            mBtnComplete.setVisibility(View.GONE);
            mTvNumber.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.GONE);
            lvWaybill.setVisibility(View.VISIBLE);
            // The adapter is handed the same list instance on every update.
            mWaybillAdapter.replaceList(mListBean);
            mBtnComplete.setVisibility(View.VISIBLE);
            mTvNumber.setVisibility(View.VISIBLE);
        }
        setScanNumber();
    }

    @Override
    public void onClick(View v) {
        // The complete button is the only view registered with this listener. Finishing drops the
        // in-memory list, but rows already inserted stay in the database.
        finish();
    }

    /**
     * 上传数据库-数据
     */
    private void formatUploadData(BaseListBean baseListBean) {
        // The shared base record supplies fields such as the operator code, which is later stored
        // as the entity's user.
        OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (recordBaseDto == null) {
            Log.e("formatUploadData", "recordBaseDto common is return null");
            return;
        }
        // Operation code "43" is stored in the JSON body and is also used as the entity type.
        recordBaseDto.setOpCode("43");
        recordBaseDto.setWaybillNo(baseListBean.getExpressNo());//运单号
        recordBaseDto.setBarScanTime(baseListBean.getExpressStatus());//扫描时间

        saveOperateDataToDatabase(recordBaseDto);
    }

    /**
     * 入库上传数据保存到离线数据库
     */
    private void saveOperateDataToDatabase(OfflineBarRecordBaseDto recordBaseDto) {
        OffLineOperateEntity offLineEntity = new OffLineOperateEntity();
        // The whole DTO is serialized as the body. Type, scan code and user are also kept in their
        // own columns.
        offLineEntity.setBody(GsonUtil.bean2Json(recordBaseDto));
        offLineEntity.setType(recordBaseDto.getOpCode());
        offLineEntity.setScanCode(recordBaseDto.getWaybillNo());
        offLineEntity.setUser(recordBaseDto.getBarOprCode());
        DaoUtils.getOfflineOperateManager().insertOLOperate(offLineEntity);
    }
}
