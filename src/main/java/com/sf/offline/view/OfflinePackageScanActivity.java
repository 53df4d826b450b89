/*
 * Drives a scan screen that collects waybill numbers into one package, identified by the
 * "key_package_number" extra, and records each scan in the offline operation store. The user must
 * first enter a destination code and pick a limit type; both are checked on the first scan. Scans
 * arrive from the camera or the input field and all go through onHandleData, which adds a new
 * entry at the head of mWaybillEntityList and writes offline records through
 * formatPackageEntityToUpload and formatEntityToUpload. updateUI keeps the list, the counter and
 * the complete button in step. Completing passes the package number, the built destination and the
 * count to OfflinePackageSuccessActivity.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.entity.OfflinePackageWaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflinePackageWaybillAdapter;
import com.sf.offline.utils.OfflinePackageUtil;
import com.sf.offline.utils.OfflineVehicleOperateUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflinePackageScanActivity extends BaseScanActivity implements View.OnClickListener {

    private Button mCompleteBtn;

    private EditText edtDestinationNumber;

    private TextView tvUnitNumber;

    private TextView mTvNumber;

    private TextView tvLimitType;

    private OfflinePackageWaybillAdapter mWaybillAdapter;

    private BottomPopDialog mSelectLimitTypeDialog;

    /**
     * Scanned entries, newest first, because each new scan is inserted at index 0; its size is the
     * count shown on screen and checked against mScanLimit.
     */
    private List<OfflinePackageWaybillEntity> mWaybillEntityList;

    /**
     * Maximum length of the destination field, enforced by the LengthFilter set in onPrepareView.
     */
    private static final int MAX_DEST_CODE_LENGTH = 10;

    private String mPackageNo = "";

    /**
     * Largest number of waybills one package may hold; set in onRequestData from a remote switch,
     * with 500 used when the switch returns 0.
     */
    private int mScanLimit;

    /**
     * 是否可以继续扫码
     */
    private boolean mCouldScan = true;

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_package_scan;
    }

    @Override
    protected void discernSuccess(String code) {
        onHandleData(code);
    }

    @Override
    protected void discernFailure(int scannType) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        //扫码及输入框回调---Start
        SFScannedEditText sfScannedEditText = findViewById(R.id.edtCInputUnit);
        // Keys typed or scanned into the input field go through the same onHandleData path as
        // camera scans.
        sfScannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edtText, String code) {
                onHandleData(code);
            }
        });

        mTvNumber = findViewById(R.id.tv_number);
        LinearLayout llLimitType = findViewById(R.id.llLimitType);
        llLimitType.setOnClickListener(this);
        tvLimitType = findViewById(R.id.tvLimitType);
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        edtDestinationNumber = findViewById(R.id.edtDestinationNumber);
        edtDestinationNumber.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                if (TextUtils.isEmpty(source.toString())) {
                    mCompleteBtn.setEnabled(false);
                } else {
                    if (mWaybillEntityList != null && !mWaybillEntityList.isEmpty()) {
                        //输入不为空且至少有一条扫码，则可完成操作
                        mCompleteBtn.setEnabled(true);
                    } else {
                        mCompleteBtn.setEnabled(false);
                    }
                }
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        //先全部转换为大写字母，然后进行字符校验，最后支持超长截取
        edtDestinationNumber.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(MAX_DEST_CODE_LENGTH)});
        if (CheckOpenUtils.getInstance().getBuildSpecCharSwitch()) {
            edtDestinationNumber.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit_line)));
        } else {
            edtDestinationNumber.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        }
        // Only the raw input type changes here, so the DigitsKeyListener set above still decides
        // which characters are accepted.
        edtDestinationNumber.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        //扫码列表显示
        ListView mLvWaybill = findViewById(R.id.lvWaybill);
        mWaybillAdapter = new OfflinePackageWaybillAdapter(this);
        mLvWaybill.setAdapter(mWaybillAdapter);

        //完成按钮
        mCompleteBtn = findViewById(R.id.unlockView);
        mCompleteBtn.setEnabled(false);
        mCompleteBtn.setOnClickListener(this);

        //删除按钮
        setRightText(getString(R.string.offline_package_delete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("key_vehicle_type", "22");
                intent.putExtra("key_is_package_delete_list", true);
                intent.setAction("com.sf.leafnet.offline.view.OfflineScanCodeActivity");
                OfflinePackageUtil.setWaybillEntityList(mWaybillEntityList);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mScanLimit = CheckOpenUtils.getInstance().getEmergencyPackageCountSwitch();
        // A switch value of 0 falls back to 500, so a scan is refused once the list holds 500
        // entries.
        if (mScanLimit == 0) {
            mScanLimit = 500;
        }
        //设置单号
        mPackageNo = getIntent().getStringExtra("key_package_number");
        setBarTitle(getString(R.string.offline_package_title));
        tvUnitNumber.setText(SplitNumberUtil.splitNumber(mPackageNo, 3));


        // When the list already has entries, its last element is the oldest scan, and that entry's
        // destination code is restored into the field; the complete button is enabled only if that
        // code is non-empty.
        if (mWaybillEntityList != null && !mWaybillEntityList.isEmpty()) {
            //完成按钮不可使用的两种情况----扫码列表为空；输入框目的地编号位置为空
            if (TextUtils.isEmpty(mWaybillEntityList.get(mWaybillEntityList.size() - 1).getDestCode())) {
                mCompleteBtn.setEnabled(false);
            } else {
                edtDestinationNumber.setText(mWaybillEntityList.get(mWaybillEntityList.size() - 1).getDestCode());
                mCompleteBtn.setEnabled(true);
            }

            updateUI();
        } else {
            mWaybillEntityList = new ArrayList<>();
            setScanNumber();
        }
    }

    /**
     * Pushes the list to the adapter and refreshes the counter; the complete button is enabled
     * only when at least one waybill is scanned and the destination field is not empty.
     */
    private void updateUI() {
        mWaybillAdapter.replaceList(mWaybillEntityList);
        if (mWaybillEntityList.isEmpty()) {
            mCompleteBtn.setEnabled(false);
        } else {
            mCompleteBtn.setEnabled(!TextUtils.isEmpty(edtDestinationNumber.getText().toString()));
        }
        setScanNumber();
    }

    /**
     * 扫码结果处理
     *
     * @param scanCode
     */
    private void onHandleData(String scanCode) {
        //避免重复扫码
        if (RepeatScanUtils.isRepeatScan(scanCode)) {
            return;
        }

        //不可继续扫码，直接拦截
        if (!mCouldScan) {
            return;
        }

        // The waybill number is parsed out of the raw scan before any check, so later checks and
        // the stored entry use the parsed value.
        String scanWaybillNo = WayBillUtils.parseWayBill(scanCode).getWaybill();
        //第一单扫码需要先判断目的地编号输入规范
        if (mWaybillEntityList == null || mWaybillEntityList.isEmpty()) {
            Editable edtText = edtDestinationNumber.getText();
            String destNumber = (edtText == null ? "" : edtDestinationNumber.getText().toString().trim());
            CharSequence limitText = tvLimitType.getText();
            String limitType = (limitText == null ? "" : tvLimitType.getText().toString().trim());
            if (TextUtils.isEmpty(destNumber)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.offline_vehicle_load_dest_hit));
                //停滞输入目的地编号
                return;
            }

            if (TextUtils.isEmpty(limitType)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.offline_package_limit_type_empty));
                return;
            }

            // The destination format is checked only after both fields are known to be non-empty.
            if (!WayBillUtils.checkInputDest(destNumber)) {
                ToastUtil.showToast(R.string.offline_input_correct_destination);
                return;
            }
        }

        //仅判断是否为运单号
        if (WayBillUtils.isWaybillNo(scanWaybillNo)) {
            //重复扫码提示，可继续扫码
            if (isRepeatScan(scanWaybillNo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                ToastUtil.showToast(R.string.repeat_scan);
                mCouldScan = true;
            } else {
                //防止快速扫码导致数量超过上限调用数据库，给与拦截
                mCouldScan = false;
                if (mWaybillEntityList.size() >= mScanLimit) {
                    //出发前数量校验直接拦截
                    mCouldScan = true;
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(getString(R.string.offline_package_input_limit));
                } else {
                    //保存到数据库
                    addWaybillToTemp(scanWaybillNo);
                }
            }
        } else {
            // A code that does not parse as a waybill number leaves scanning open and only gives
            // the error sound and message.
            mCouldScan = true;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.f_box_pls_input_correct_waybill));
        }


    }

    /**
     * 设置扫码数量
     */
    private void setScanNumber() {
        // The count is put into an HTML string resource and rendered through Html.fromHtml, so
        // markup in that resource shows as formatting.
        mTvNumber.setText(Html.fromHtml(String.format(getString(R.string.scan_number_text), String.valueOf(mWaybillEntityList.size()))));
    }


    /**
     * 判断扫码是否重复
     *
     * @param scanWaybillNo
     * @return
     */
    private boolean isRepeatScan(String scanWaybillNo) {
        // Matches against waybill numbers already in the list. An empty number, or a list not yet
        // created, counts as not repeated and reopens scanning.
        if (mWaybillEntityList != null && !scanWaybillNo.isEmpty()) {
            for (OfflinePackageWaybillEntity entity : mWaybillEntityList) {
                if (TextUtils.equals(scanWaybillNo, entity.getWaybillNo())) {
                    return true;
                }
            }
        } else {
            mCouldScan = true;
            return false;
        }
        return false;
    }

    /**
     * 增加扫码信息到临时数据库
     *
     * @param waybillNo
     */
    private void addWaybillToTemp(String waybillNo) {
        OfflinePackageWaybillEntity waybillEntity = new OfflinePackageWaybillEntity();
        waybillEntity.setWaybillNo(waybillNo);
        waybillEntity.setPackageNo(mPackageNo);
        waybillEntity.setOperatorNo(UserInfo.getEmpCode());
        waybillEntity.setOrgCode(UserInfo.getOrgCode());
        waybillEntity.setScanTime(DateUtil.getCurrentTime());
        waybillEntity.setInsertTime(DateUtil.getCurrentTime());
        // Emptiness is tested before the new entry is inserted below, so the package record is
        // written exactly once, on the first scan, and before that scan's waybill record.
        if (mWaybillEntityList.isEmpty()) {
            //第一个扫码时将包裹号存储到离线操作表
            formatPackageEntityToUpload();
        }
        //将单号存储到离线操作表
        formatEntityToUpload(waybillEntity);
        // Inserting at index 0 keeps the newest scan first in the list and in the adapter.
        mWaybillEntityList.add(0, waybillEntity);
        updateUI();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        //扫码结束---可继续扫码
        mCouldScan = true;
    }

    /**
     * Builds the destination used for the package record and the success screen. A code starting
     * with "HT" is returned as is, and one starting with "T" gets an "H" prefix, so "T12" becomes
     * "HT12". Any other code is combined with the limit type: limit "X" and code "755" give
     * "HX-755".
     */
    private String getPackageDest() {
        String destCode = edtDestinationNumber.getText().toString().trim();
        String limitType = tvLimitType.getText().toString().trim();
        if (destCode.startsWith("HT")) {
            return destCode;
        }

        if (destCode.startsWith("T")) {
            return "H" + destCode;
        }
        return String.format("H%s-%s", limitType, destCode);
    }

    /**
     * 保存到到离线操作数据库
     */
    private void formatPackageEntityToUpload() {

        // The package record takes its destination at the moment of the first scan, so later edits
        // to the field do not change it. A null common record skips the write, and the scan is
        // still added to the list.
        OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (recordBaseDto == null) {
            Log.e("formatPackageEntityToUpload", "recordBaseDto common is return null");
            return;
        }
        recordBaseDto.setOpCode("618");
        recordBaseDto.setWaybillNo(mPackageNo);
        recordBaseDto.setDestZoneCode(getPackageDest());
        saveOperateDataToDatabase(recordBaseDto);
    }

    /**
     * 格式化单号扫码实体到离线操作实体
     *
     * @param entity
     */
    public void formatEntityToUpload(OfflinePackageWaybillEntity entity) {

        OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (recordBaseDto == null) {
            Log.e("formatEntityToUpload", "recordBaseDto common is return null");
            return;
        }
        // Each waybill record names the package as its container and stores the destination field
        // exactly as typed, without the prefixing done by getPackageDest.
        recordBaseDto.setContnrCode(mPackageNo);
        recordBaseDto.setOpCode("21");
        recordBaseDto.setWaybillNo(entity.getWaybillNo());
        recordBaseDto.setBarScanTime(String.valueOf(entity.getScanTime()));
        recordBaseDto.setExtendAttach10(edtDestinationNumber.getText().toString());
        saveOperateDataToDatabase(recordBaseDto);
    }

    /**
     * Wraps a record into an offline operation row: the whole DTO as JSON in the body, its op code
     * as the type, its waybill number as the scan code, and its operator code as the user.
     */
    private void saveOperateDataToDatabase(OfflineBarRecordBaseDto recordBaseDto) {
        OffLineOperateEntity entity = new OffLineOperateEntity();
        entity.setBody(GsonUtil.bean2Json(recordBaseDto));
        entity.setType(recordBaseDto.getOpCode());
        entity.setScanCode(recordBaseDto.getWaybillNo());
        entity.setUser(recordBaseDto.getBarOprCode());
        DaoUtils.getOfflineOperateManager().insertOLOperate(entity);
    }


    /**
     * The count is passed as a string because the success screen shows it directly. Finishing this
     * screen keeps Back from returning to a completed package.
     */
    private void gotoCompleteActivity() {
        Intent intent = new Intent(OfflinePackageScanActivity.this, OfflinePackageSuccessActivity.class);
        intent.putExtra("key_package_number", mPackageNo);
        intent.putExtra("key_package_dest", getPackageDest());
        intent.putExtra("key_package_count", String.valueOf(mWaybillEntityList.size()));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the utility's flag before redrawing so the same change is not handled again on a
        // later resume.
        if (OfflinePackageUtil.isIsListUpdate()) {
            OfflinePackageUtil.clearData();
            updateUI();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llLimitType) {
            //禁忌物品类型选择
            showLimitTypeChooseDialog();

        } else if (view.getId() == R.id.unlockView) {

            //完成按钮
            if (TextUtils.isEmpty(tvLimitType.getText().toString().trim())) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.offline_package_limit_type_empty));
                return;
            }

            if (!WayBillUtils.checkInputDest(edtDestinationNumber.getText().toString().trim())) {
                ToastUtil.showToast(R.string.offline_input_correct_destination);
                return;
            }

            gotoCompleteActivity();
        }

    }

    private void showLimitTypeChooseDialog() {
        String[] limitTypes = getResources().getStringArray(R.array.offline_package_limit_type_list);
        List<String> limitTypeList = Arrays.asList(limitTypes);
        // A new dialog is built on every open. The chosen item's text becomes the limit type that
        // onHandleData, getPackageDest and the complete check read.
        mSelectLimitTypeDialog = new BottomPopDialog(this, limitTypeList, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                DialogBottomPopBean dialogBottomPopBean = (DialogBottomPopBean) parent.getAdapter().getItem(position);
                tvLimitType.setText(dialogBottomPopBean.getDialogItem());
                postDismissDialog();
            }
        });
        mSelectLimitTypeDialog.setTitleText(getString(R.string.offline_package_limit_type_choose));
        mSelectLimitTypeDialog.show();
    }

    /**
     * The dismissal is posted to this thread's looper, so it runs after the item-click callback
     * returns; the showing check skips a dialog that is already gone.
     */
    private void postDismissDialog() {
        Handler vh = new Handler();
        vh.post(new Runnable() {
            @Override
            public void run() {
                if (mSelectLimitTypeDialog != null && mSelectLimitTypeDialog.isShowing()) {
                    mSelectLimitTypeDialog.dismiss();
                }
            }
        });
    }
}
