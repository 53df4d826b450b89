/*
 * Collects an original vehicle plate, a new vehicle plate and a line code, and on confirmation
 * stores them as one offline operation record. Values arrive either as scans in discernSuccess or
 * as typed text confirmed with the keyboard's send, done or Enter action. onFocusChange keeps
 * three flags that route each scan to isOrgVehicleCode, isNewVehicleCode or isEditLineCode; these
 * validate the value, beep and move focus on to the next field. Submit re-validates all three
 * fields in checkInput, asks for confirmation in a TwoButtonDialog, and then
 * saveOperateDataToDatabase writes the record and opens the success screen.
 */
package com.sf.offline.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.R;
import com.sf.offline.utils.OfflineVehicleOperateUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

public class OfflineChangeVehicleActivity extends BaseScanActivity implements View.OnFocusChangeListener {

    /**
     * Marker labels beside the three fields; every handler that shows one of them hides the other
     * two.
     */
    private TextView tvOrgMark, tvNewMark, tvLineMark;
    private EditText edtOrgVehicleLogo, edtNewVehicleLogo, edtLineCode;
    private TextView tvCommit;

    // 是否在输入原车牌编号
    private boolean mOrgVehicleFocus = false;
    // 是否要输入新车牌编号
    private boolean mNewVehicleFocus = false;
    // 是否要编辑线路编号
    private boolean mLineFocus = false;

    /**
     * Last accepted or scanned values. Scans write these directly, keyboard confirmation reads
     * them from the fields, and checkInput overwrites them with the field text on submit, so the
     * saved record matches what is on screen.
     */
    private String mOrgVehicleLogo, mNewVehicleLogo;
    private String mLineCode;

    /**
     * Kept so that showCommitDialog and discernSuccess can tell whether a confirmation is
     * currently showing; a new dialog is built on each submit when none is showing.
     */
    private TwoButtonDialog mDialog;

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_change_vehicle;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_change_vehicle));

        tvOrgMark = findViewById(R.id.tvOrgMark);
        edtOrgVehicleLogo = findViewById(R.id.edtOrgVehicleLogo);

        tvNewMark = findViewById(R.id.tvNewMark);
        edtNewVehicleLogo = findViewById(R.id.edtNewVehicleLogo);

        tvLineMark = findViewById(R.id.tvLineMark);
        edtLineCode = findViewById(R.id.edtLineCode);
        // Only the raw input type is set, so the keyboard receives the password variation while
        // the field's key listener and display are left unchanged.
        edtLineCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        tvCommit = findViewById(R.id.tvCommit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is reached only when all three fields pass checkInput.
                if(checkInput()) {
                    // 弹框确认

                    showCommitDialog();
                }
            }
        });

        //设置焦点事件监听
        edtOrgVehicleLogo.setOnFocusChangeListener(this);
        // The original plate field starts with focus, so onFocusChange sets mOrgVehicleFocus and
        // scans go there until focus moves.
        edtOrgVehicleLogo.requestFocus();
        edtOrgVehicleLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handlers act only when no field holds focus according to the flags and
                // the clicked field lacks focus. They make the fields focusable again and request
                // focus for the clicked one, which re-routes scans through onFocusChange.
                if (!mOrgVehicleFocus && !mNewVehicleFocus && !mLineFocus
                        && !edtOrgVehicleLogo.hasFocus()) {
                    edtOrgVehicleLogo.setFocusable(true);
                    edtOrgVehicleLogo.setFocusableInTouchMode(true);
                    edtOrgVehicleLogo.requestFocus();

                    edtNewVehicleLogo.setFocusable(true);
                    edtNewVehicleLogo.setFocusableInTouchMode(true);
                }
            }
        });

        edtNewVehicleLogo.setOnFocusChangeListener(this);
        edtNewVehicleLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mOrgVehicleFocus && !mNewVehicleFocus && !mLineFocus
                        && !edtNewVehicleLogo.hasFocus()) {
                    edtOrgVehicleLogo.setFocusable(true);
                    edtOrgVehicleLogo.setFocusableInTouchMode(true);

                    edtNewVehicleLogo.setFocusable(true);
                    edtNewVehicleLogo.setFocusableInTouchMode(true);
                    edtNewVehicleLogo.requestFocus();

                    edtLineCode.setFocusable(true);
                    edtLineCode.setFocusableInTouchMode(true);
                }
            }
        });

        edtLineCode.setOnFocusChangeListener(this);
        edtLineCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mOrgVehicleFocus && !mNewVehicleFocus && !mLineFocus
                        && !edtLineCode.hasFocus()) {
                    edtOrgVehicleLogo.setFocusable(true);
                    edtOrgVehicleLogo.setFocusableInTouchMode(true);

                    edtLineCode.setFocusable(true);
                    edtLineCode.setFocusableInTouchMode(true);
                    edtLineCode.requestFocus();

                    edtNewVehicleLogo.setFocusable(true);
                    edtNewVehicleLogo.setFocusableInTouchMode(true);
                }
            }
        });

        edtOrgVehicleLogo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send, done or an Enter key-down confirms the typed text (isKeyboardInput true).
                // Returning true consumes every editor action, including ones that are not matched
                // here.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    isOrgVehicleCode(true);
                }
                return true;
            }
        });

        edtNewVehicleLogo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    isNewVehicleCode(true);
                }
                return true;
            }
        });

        edtLineCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    isEditLineCode(true);
                }
                return true;
            }
        });

        // Upper-cases each inserted chunk, e.g. typing "ab12" yields "AB12". It returns a plain
        // String, so spans are dropped, and setting this array replaces any filters already on the
        // field.
        edtLineCode.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }});
    }

    private void showCommitDialog() {
        // Ignores further submits while a confirmation is already showing.
        if(null != mDialog && mDialog.isShowing()) {
            return;
        }
        mDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int eventId, Dialog dialog) {
                // Event 0 only dismisses; any other event saves the record.
                if(eventId == 0) {
                    mDialog.dismiss();
                } else {
                    // 保存操作数据到数据库
                    saveOperateDataToDatabase();
                }
            }
        }, getString(R.string.offline_change_vehicle_commit));
    }

    private void saveOperateDataToDatabase() {
        // Starts from a shared base record. If it is null, nothing is stored and no navigation
        // happens.
        OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (recordBaseDto == null) {
            Log.e("formatEntityToUpload", "recordBaseDto common is return null");
            return;
        }

        // 操作码 35
        recordBaseDto.setOpCode("35");

        // 运单号(原车牌号)
        recordBaseDto.setWaybillNo(mOrgVehicleLogo);

        // 流向线路号
        recordBaseDto.setOpAttachInfo(mLineCode);

        // 新车牌号
        recordBaseDto.setContnrCode(mNewVehicleLogo);

        // 原车牌号
        recordBaseDto.setSrcContnrCode(mOrgVehicleLogo);

        // The record is stored as its JSON body, with opCode, waybill number (the original plate)
        // and operator code also copied into separate entity columns.
        OffLineOperateEntity entity = new OffLineOperateEntity();
        entity.setBody(GsonUtil.bean2Json(recordBaseDto));
        entity.setType(recordBaseDto.getOpCode());
        entity.setScanCode(recordBaseDto.getWaybillNo());
        entity.setUser(recordBaseDto.getBarOprCode());
        DaoUtils.getOfflineOperateManager().insertOLOperate(entity);

        // After the insert, the success screen opens and this one finishes, so Back does not
        // return to the filled form.
        startActivity(new Intent(this, OfflineChangeVehicleSuccessActivity.class));
        finish();
    }

    /**
     * With keyboard input the field text is trimmed and every inner space removed, e.g. " AB 123 "
     * becomes "AB123". A scan uses mOrgVehicleLogo, already set by discernSuccess, and writes it
     * into the field only after it is accepted.
     */
    public void isOrgVehicleCode(boolean isKeyboardInput) {
        if (isKeyboardInput) {
            mOrgVehicleLogo = edtOrgVehicleLogo.getText().toString().trim().replace(" ", "");
        }
        if (HandoverStringUtil.isVehicleLogoCode(mOrgVehicleLogo)) {
            // TextUtils.equals is null-safe; while no new plate is stored yet, the comparison is
            // against null and never matches a valid plate.
            if (TextUtils.equals(mOrgVehicleLogo, mNewVehicleLogo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
                ToastUtil.showToast(R.string.offline_change_vehicle_logo_same);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                tvOrgMark.setVisibility(View.VISIBLE);
                tvNewMark.setVisibility(View.INVISIBLE);
                tvLineMark.setVisibility(View.INVISIBLE);

                // The focus move fires onFocusChange, which re-marks the new plate field and
                // routes the next scan there.
                edtNewVehicleLogo.requestFocus();
                InputMethodUtils.closeInputMethod(this);
                if (!isKeyboardInput) {
                    edtOrgVehicleLogo.setText(mOrgVehicleLogo);
                }
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_change_vehicle_org_logo_error);
        }
    }

    /**
     * Mirrors isOrgVehicleCode for the new plate: same cleanup, same format check and same
     * must-differ rule. On success focus moves to the line code field.
     */
    public void isNewVehicleCode(boolean isKeyboardInput) {
        if (isKeyboardInput) {
            mNewVehicleLogo = edtNewVehicleLogo.getText().toString().trim().replace(" ", "");
        }
        if (HandoverStringUtil.isVehicleLogoCode(mNewVehicleLogo)) {
            if (TextUtils.equals(mOrgVehicleLogo, mNewVehicleLogo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
                ToastUtil.showToast(R.string.offline_change_vehicle_logo_same);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                if (!isKeyboardInput) {
                    edtNewVehicleLogo.setText(mNewVehicleLogo);
                }
                InputMethodUtils.closeInputMethod(this);

                tvOrgMark.setVisibility(View.INVISIBLE);
                tvNewMark.setVisibility(View.VISIBLE);
                tvLineMark.setVisibility(View.INVISIBLE);

                edtLineCode.requestFocus();
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_change_vehicle_new_logo_error);
        }
    }

    /**
     * The last step in the chain. The code must pass both judgeLineCode and verifyLineCodeExtend;
     * on success no further focus change is requested. Typed text is already upper-case because of
     * the field filter.
     */
    public void isEditLineCode(boolean isKeyboardInput) {
        if (isKeyboardInput) {
            mLineCode = edtLineCode.getText().toString().trim().replace(" ", "");
        }

        if (HandoverStringUtil.judgeLineCode(mLineCode) && WayBillUtils.verifyLineCodeExtend(mLineCode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            if (!isKeyboardInput) {
                edtLineCode.setText(mLineCode);
            }
            InputMethodUtils.closeInputMethod(this);

            tvOrgMark.setVisibility(View.INVISIBLE);
            tvNewMark.setVisibility(View.INVISIBLE);
            tvLineMark.setVisibility(View.VISIBLE);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_activity_line_code_error);
        }
    }

    /**
     * Checks the original plate, then the new plate, then the line code, and stops at the first
     * failure with an error beep and toast. A field fails as empty only when both its stored value
     * and its text are empty. Otherwise the text, trimmed at the ends only, is what gets validated
     * and, if it passes, copied into the stored value.
     */
    private boolean checkInput() {
        String orgVehicleLogo = edtOrgVehicleLogo.getText().toString().trim();
        if (TextUtils.isEmpty(mOrgVehicleLogo) && TextUtils.isEmpty(orgVehicleLogo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_change_vehicle_org_logo);
            return false;
        }
        if (HandoverStringUtil.isVehicleLogoCode(orgVehicleLogo)) {
            // The original text is compared with the stored new plate before the new field is
            // re-read.
            if (TextUtils.equals(orgVehicleLogo, mNewVehicleLogo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
                ToastUtil.showToast(R.string.offline_change_vehicle_logo_same);
                return false;
            } else {
                mOrgVehicleLogo = orgVehicleLogo;
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_change_vehicle_org_logo_error);
            return false;
        }

        String newVehicleLogo = edtNewVehicleLogo.getText().toString().trim();
        if (TextUtils.isEmpty(mNewVehicleLogo) && TextUtils.isEmpty(newVehicleLogo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_change_vehicle_new_logo);
            return false;
        }
        if (HandoverStringUtil.isVehicleLogoCode(newVehicleLogo)) {
            // mOrgVehicleLogo here is already the value refreshed from the field text above.
            if (TextUtils.equals(newVehicleLogo, mOrgVehicleLogo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
                ToastUtil.showToast(R.string.offline_change_vehicle_logo_same);
                return false;
            } else {
                mNewVehicleLogo = newVehicleLogo;
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_change_vehicle_new_logo_error);
            return false;
        }

        String lineCode = edtLineCode.getText().toString().trim();
        if (TextUtils.isEmpty(mLineCode) && TextUtils.isEmpty(lineCode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_activity_line_code_hint);
            return false;
        } else if (HandoverStringUtil.judgeLineCode(lineCode)  && WayBillUtils.verifyLineCodeExtend(lineCode)) {
            mLineCode = lineCode;
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,  true, true);
            ToastUtil.showToast(R.string.offline_activity_line_code_error);
            return false;
        }

        return true;
    }

    /**
     * Gaining focus sets that field's flag and shows only its mark; losing focus clears the flag
     * and hides only its own mark. These flags drive both scan routing and the click handlers.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.edtOrgVehicleLogo) {
            mOrgVehicleFocus = hasFocus;
            if (hasFocus) {
                tvOrgMark.setVisibility(View.VISIBLE);
                tvNewMark.setVisibility(View.INVISIBLE);
                tvLineMark.setVisibility(View.INVISIBLE);
            } else {
                tvOrgMark.setVisibility(View.INVISIBLE);
            }
        } else if (view.getId() == R.id.edtNewVehicleLogo) {
            mNewVehicleFocus = hasFocus;
            if (hasFocus) {
                tvOrgMark.setVisibility(View.INVISIBLE);
                tvNewMark.setVisibility(View.VISIBLE);
                tvLineMark.setVisibility(View.INVISIBLE);
            } else {
                tvNewMark.setVisibility(View.INVISIBLE);
            }
        } else if (view.getId() == R.id.edtLineCode) {
            mLineFocus = hasFocus;
            if (hasFocus) {
                tvOrgMark.setVisibility(View.INVISIBLE);
                tvNewMark.setVisibility(View.INVISIBLE);
                tvLineMark.setVisibility(View.VISIBLE);
            } else {
                tvLineMark.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void discernSuccess(String code) {
        // 重复扫描过滤
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }

        // Scans are ignored while the confirmation dialog is showing, so values cannot change
        // under it.
        if (null != mDialog && mDialog.isShowing()) {
            return;
        }

        // Only the waybill part returned by parseWayBill is used. Routing follows flag priority:
        // original, then new, then line code. With no focused field the scan is discarded.
        code = WayBillUtils.parseWayBill(code).getWaybill();
        if (mOrgVehicleFocus) {
            mOrgVehicleLogo = code;
            isOrgVehicleCode(false);
        } else if (mNewVehicleFocus) {
            mNewVehicleLogo = code;
            isNewVehicleCode(false);
        } else if (mLineFocus) {
            mLineCode = code;
            isEditLineCode(false);
        }
    }

    @Override
    protected void discernFailure(int i) {

    }
}
