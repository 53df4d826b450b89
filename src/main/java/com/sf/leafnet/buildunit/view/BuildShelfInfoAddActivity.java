/*
 * Lets the user enter or edit one address or phone entry and save it through the presenter. The
 * intent extra key_build_shelf_choose_type picks the mode. "1" shows the address field, "2" shows
 * the phone field with the looser phone check, and any other value, including a missing one, shows
 * the phone field with the 11-character mobile check. onRequestData fills the visible field from
 * key_build_shelf_choose_content and keeps that text as the original. The save button runs
 * onHandleData, which validates, shows a loading dialog and calls saveShelfInfo;
 * onSaveShelfInfoResult then hides the dialog and either returns the saved text to the caller or
 * reports the error.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.BuildShelfInfoAddPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfInfoAddContract;

/**
 * Description: 新增收件/收货地址和收件/收货电话 <br>
 */
public class BuildShelfInfoAddActivity extends BaseActivity<BuildShelfInfoAddContract.View, BuildShelfInfoAddContract.Presenter> implements BuildShelfInfoAddContract.View, View.OnClickListener {
    /**
     * Only one of the two fields is visible at a time; onRequestData picks it from mType, and
     * onHandleData reads from that same field.
     */
    private EditText etAddress;
    private EditText etPhone;
    /**
     * 地址标题控件
     */
    private TextView tvTitle;
    /**
     * 原有记录内容
     */
    private String mOrgShelfInfo = "";
    /**
     * 1 地址 2 收发件电话
     */
    private String mType;
    private TextView tvCancel;
    private TextView tvSave;

    @Override
    protected void onPrepareView() {
        tvTitle= findViewById(R.id.tvTitle);
        etAddress= findViewById(R.id.edtInputAddress);
        // setRawInputType only picks the soft keyboard kind: a text keyboard here, and a phone
        // keypad for the phone field below.
        etAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etPhone= findViewById(R.id.edtInputPhone);
        etPhone.setRawInputType(InputType.TYPE_CLASS_PHONE);
        tvCancel= findViewById(R.id.tvActivityCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes without setting a result, so the opener receives the default
                // cancelled result; save is handled in onClick.
                finish();
            }
        });
        tvSave= findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        // Read before any field is filled, because it decides which field is shown here and which
        // validator onHandleData uses later.
        mType = getIntent().getStringExtra("key_build_shelf_choose_type");
        if (TextUtils.equals(mType, "1")) {
            setBarTitle(R.string.build_shelf_add_address_title);
            tvTitle.setText(R.string.build_shelf_add_address_tip);
            etAddress.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.GONE);
            // Without this extra, mOrgShelfInfo stays the empty string, and that empty string is
            // what a new entry sends as the original content.
            if (getIntent().hasExtra("key_build_shelf_choose_content")) {
                mOrgShelfInfo = getIntent().getStringExtra("key_build_shelf_choose_content");
                etAddress.setText(mOrgShelfInfo);
                // Placing the cursor after the prefilled text lets the user edit from the end
                // straight away.
                etAddress.setSelection(mOrgShelfInfo.length());
            }
        } else if (TextUtils.equals(mType,"2")) {
            setBarTitle(R.string.build_shelf_add_phone_title);
            tvTitle.setText(R.string.build_shelf_add_phone_tip);
            etAddress.setVisibility(View.GONE);
            etPhone.setVisibility(View.VISIBLE);
            if (getIntent().hasExtra("key_build_shelf_choose_content")) {
                mOrgShelfInfo = getIntent().getStringExtra("key_build_shelf_choose_content");
                etPhone.setText(mOrgShelfInfo);
                etPhone.setSelection(mOrgShelfInfo.length());
            }
        }else{
            // Any type other than "1" or "2" reuses the phone title with a different tip, and on
            // save it is checked as a mobile number.
            setBarTitle(R.string.build_shelf_add_phone_title);
            tvTitle.setText(R.string.build_shelf_phone_input_tip);
            etAddress.setVisibility(View.GONE);
            etPhone.setVisibility(View.VISIBLE);
            if (getIntent().hasExtra("key_build_shelf_choose_content")) {
                mOrgShelfInfo = getIntent().getStringExtra("key_build_shelf_choose_content");
                etPhone.setText(mOrgShelfInfo);
                etPhone.setSelection(mOrgShelfInfo.length());
            }
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_shelf_info_add;
    }

    @Override
    public BuildShelfInfoAddContract.Presenter createPresenter() {
        return new BuildShelfInfoAddPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSave) {
            onHandleData();
        }
    }

    /**
     * 保存内容
     */
    private void onHandleData() {
        // Each branch assigns content exactly once, so it is always set before the save call.
        final String content;
        if (TextUtils.equals(mType, "1")) {
            // 地址
            content = etAddress.getText().toString().trim();
            // An address fails when it is blank after trimming or when WayBillUtils flags emoji or
            // colour characters; for example "   " trims to "" and fails.
            if (TextUtils.isEmpty(content)
                    || WayBillUtils.containsEmoji(content)
                    || WayBillUtils.isColorCharacter(content)) {
                // Every validation failure plays the scan error beep and vibration, shows a
                // mode-specific tip and returns without saving.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(R.string.build_shelf_add_address_error_tip);
                return;
            }
        } else if (TextUtils.equals(mType, "2")){
            //电话
            content = etPhone.getText().toString().trim();
            if (!checkPhoneNo(content)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(R.string.build_shelf_add_phone_error_tip);
                return;
            }
        }else{
            //电话
            content = etPhone.getText().toString().trim();
            if (!checkMobilePhoneNo(content)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(R.string.build_shelf_phone_input_error);
                return;
            }
        }
        // The loading dialog stays up until onSaveShelfInfoResult, which hides it on both success
        // and error.
        showLoadingDialog();
        // The original text (empty for a new entry) is sent together with the trimmed new text and
        // the type.
        getPresenter().saveShelfInfo(mOrgShelfInfo, content, mType);
    }

    @Override
    public void onSaveShelfInfoResult(String inputContent, BaseException e) {
        hideLoadingDialog();
        // On success, the content reported back goes to the opener under the same content key,
        // which BuildShelfInfoChooseActivity reads in onActivityResult.
        if (e == null) {
            Intent intent = new Intent();
            intent.putExtra("key_build_shelf_choose_content", inputContent);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On failure the screen stays open with the input untouched, so the user can correct
            // it and save again.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        }
    }

    /**
     * 校验电话号码格式
     */
    private boolean checkPhoneNo(String phoneNo) {
        // Accepts 7 to 13 characters in total, and digits are not checked here. Without '-', the
        // limit is 11: "12345678" passes and "123456789012" fails.
        if (!TextUtils.isEmpty(phoneNo)
                && phoneNo.length() >= 7
                && phoneNo.length() <= 13) {
            if (phoneNo.indexOf("-") == -1) {
                if (phoneNo.length() <= 11) {
                    // 不存在区号
                    return true;
                } else {
                    // 无区号时不能超过十一位
                    return false;
                }
            } else {
                // 存在 '-'，按第一个 '-' 拆分区号和本地号码
                String areaCode = phoneNo.substring(0, phoneNo.indexOf("-"));
                // The split is at the first '-' only, so later dashes stay in the local part. For
                // example, "0755-1234567" (12 chars) gives "0755" and "1234567" and passes, while
                // "-123456" has an empty area code and fails.
                String localPhoneCode = phoneNo.substring(phoneNo.indexOf("-") + 1, phoneNo.length());
                if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(localPhoneCode)) {
                    // '-' 不能在第一位置也不能在最后位置
                    return false;
                } else {
                    // 有区号和本地号码
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 校验手机号格式
     */
    private boolean checkMobilePhoneNo(String phoneNo) {
        // Requires exactly 11 characters that also pass WayBillUtils.isNumeric; "1380013800" (10
        // chars) fails on length before the numeric check runs.
        if (!TextUtils.isEmpty(phoneNo)
                && phoneNo.length() == 11) {
                    return WayBillUtils.isNumeric(phoneNo);
         }
        return false;
    }
}
