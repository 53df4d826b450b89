/*
 * Collects the settings for a school shelf delivery (address, delivery time slot, contact phone
 * and code type), then hands off to shelf-number entry. On load it restores the saved address,
 * phone and code type from preferences, clearing the address and phone first if they were saved
 * under a different department. Address and phone come back from BuildShelfInfoChooseActivity
 * through onActivityResult, the time comes from SelectTimeDialog, and the code type from a bottom
 * list dialog. The submit button first asks the presenter for a content list. Its callback turns
 * the list into phone strings, and only if all four fields are filled does it save them and start
 * BuildShelfNumberInputActivity.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.DialogChooseAdapter;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.presenter.impl.BuildShelfInfoEditPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfInfoEditContract;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description 投柜信息编辑页
 */
public class BuildShelfInfoEditActivity extends BaseActivity<BuildShelfInfoEditContract.View,
        BuildShelfInfoEditContract.Presenter> implements BuildShelfInfoEditContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout rlAddress;
    private TextView tvNotice, tvComplete, tvShelf, tvAddress, tvTime, tvPhoneNo, tvCodeType;
    private RelativeLayout rlTime;
    private RelativeLayout rlPhoneNo;
    private RelativeLayout rlCodeType;
    private SelectTimeDialog mSelectDialog;

    /**
     * mAddress keeps the full address because tvAddress may show a shortened form. mTime and
     * mPhone are only refreshed from their views inside isAllComplete.
     */
    private String mAddress = "", mTime = "", mPhone = "";

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_shelf_complete;
    }

    @Override
    protected void onPrepareView() {
        rlAddress = findViewById(R.id.rlAddress);
        rlAddress.setOnClickListener(this);
        tvAddress = findViewById(R.id.tvAddress);

        rlTime = findViewById(R.id.rlTime);
        rlTime.setOnClickListener(this);
        tvTime = findViewById(R.id.tvTime);

        rlPhoneNo = findViewById(R.id.rlPhoneNo);
        rlPhoneNo.setOnClickListener(this);
        tvPhoneNo = findViewById(R.id.tvPhoneNo);

        rlCodeType = findViewById(R.id.rlCodeType);
        rlCodeType.setVisibility(View.VISIBLE);
        rlCodeType.setOnClickListener(this);
        tvCodeType = findViewById(R.id.tvCodeType);

        findViewById(R.id.line2).setVisibility(View.VISIBLE);

        tvNotice = findViewById(R.id.tvNotice);
        tvNotice.setOnClickListener(this);

        tvComplete = findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(this);
        // This button only closes the page (see onClick); its label is set here.
        tvComplete.setText(R.string.build_unit_scan_print_return);

        tvShelf = findViewById(R.id.tvShelf);
        tvShelf.setOnClickListener(this);
        // This button is the submit action. It triggers the presenter download, and validation
        // happens in the download callback.
        tvShelf.setText(R.string.activity_build_achieve);

        tvTime.setTypeface(null, Typeface.NORMAL);
        tvPhoneNo.setTypeface(null, Typeface.NORMAL);

        setBarTitle(R.string.activity_build_shelf);
    }

    @Override
    protected void onRequestData() {
        String deptCode = PreferenceUtils.getString("key_build_shelf_dept_code");
        // A saved address and phone belong to the department that saved them. If the logged-in
        // department differs, both are blanked before being read back below.
        if (!TextUtils.equals(UserInfo.getDeptCode(), deptCode)) {
            //本地保存的部门与当前不一致，则清除本地信息
            PreferenceUtils.putString("key_build_shelf_address", "");
            PreferenceUtils.putString("key_build_shelf_phone", "");
        }

        if (!TextUtils.isEmpty(PreferenceUtils.getString("key_build_shelf_address"))) {
            mAddress = PreferenceUtils.getString("key_build_shelf_address");
            // Addresses longer than 12 characters show their first 10 characters plus an ellipsis.
            // For example, a 15-character address displays as 11 characters, while a 12-character
            // one is shown whole.
            if (mAddress.length() > 12) {
                String ads = String.format("%s…", mAddress.substring(0, 10));
                tvAddress.setText(ads);
            } else {
                tvAddress.setText(mAddress);
            }
        }

        // The delivery time is saved on submit but not read back here, so the time row starts
        // empty on each load.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("key_build_shelf_phone"))) {
            tvPhoneNo.setText(PreferenceUtils.getString("key_build_shelf_phone"));
        }

        if (!TextUtils.isEmpty(PreferenceUtils.getString("key_build_shelf_code_type"))) {
            tvCodeType.setText(PreferenceUtils.getString("key_build_shelf_code_type"));
        } else {
            // Without a saved code type, it defaults to the waybill option so that this field
            // already passes the completeness check.
            tvCodeType.setText(getString(R.string.build_shelf_code_type_waybill));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlAddress) {
            // The choose type "1" is echoed back in the result so onActivityResult knows to fill
            // the address row; "2" fills the phone row.
            gotoChooseActivity("1");
        } else if (v.getId() == R.id.rlTime) {
            if (checkTimeCouldBuildShelf()) {
                showSelectTimeDialog();
            } else {
                // Outside the allowed hours, any earlier time is cleared, which makes the
                // completeness check fail on submit.
                tvTime.setText("");
                ToastUtil.showToast(getString(R.string.build_shelf_out_time));
            }
        } else if (v.getId() == R.id.rlPhoneNo) {
            gotoChooseActivity("2");
        } else if (v.getId() == R.id.rlCodeType) {
            List<String> chooseList = new ArrayList<>();
            // The first entry is a hint, not a real option; onItemClick turns a tap on it into an
            // empty code type.
            chooseList.add(getString(R.string.build_shelf_code_type_hint));
            chooseList.add(getString(R.string.build_shelf_code_type_waybill));
            chooseList.add(getString(R.string.build_shelf_code_type_number));
            showChooseDlg(chooseList);
        } else if (v.getId() == R.id.tvShelf) {
            showLoadingDialog();
            // Submitting does not validate immediately. The check in editInfoComplete runs only
            // once the presenter calls onDownloadShelfInfoListResult back.
            getPresenter().downloadShelfInfoList("3");
        } else if (v.getId() == R.id.tvComplete) {
            finish();
        } else if (v.getId() == R.id.tvNotice) {//点击通知短信提示
            new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {

                }
            }, getString(R.string.build_shelf_notice_title), getString(R.string.build_shelf_sms_template), true);
        }
    }


    /**
     * 当前时间早于23点时才可设置配送时段
     */
    private boolean checkTimeCouldBuildShelf() {
        // "HH" gives the 24-hour hour as two digits. At 22:59 it parses to 22, which is allowed;
        // at 23:05 it parses to 23, which is refused until midnight.
        final SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.getDefault());
        String time = formatter.format(new Date());
        return Integer.parseInt(time) < 23;
    }


    private Dialog mDialog = null;
    private ListView mLvChoose;                // 弹出框展示列表
    private View mDialogView;

    private TextView mTvCancel;                         // 点击关闭弹出框
    private DialogChooseAdapter mAdapter;

    /**
     * The dialog and its inflated view are created once and reused, while the adapter is rebuilt
     * on every call from the given list.
     */
    private void showChooseDlg(List<String> chooseList) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.dialog_choose_layout, null);

            mDialog.setContentView(mDialogView);

            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }
        mAdapter = new DialogChooseAdapter(this, chooseList);

        mLvChoose.setAdapter(mAdapter);
        mLvChoose.setOnItemClickListener(this);
        // Cancelling through this button also clears the code type, so submit will fail until a
        // type is picked again.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                tvCodeType.setText("");
            }
        });
        //保证宽度充满全屏

        Window window = mDialog.getWindow();
        // Without a window the method returns before any show call, so nothing appears.
        if (null == window) {
            Log.e("BuildUnitTag", TAG + " showChooseDlg() mDialog.getWindow == null, can not show dialog");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        params.verticalMargin = 0;

        window.setBackgroundDrawable(null);     //最外层的背景
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);

        mDialog.setCancelable(false);
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String codeTypeString = (String) parent.getAdapter().getItem(position);
        // Only the waybill or number option is kept; the hint entry, or any other text, empties
        // the field.
        if (!getString(R.string.build_shelf_code_type_waybill).equals(codeTypeString) &&
                !getString(R.string.build_shelf_code_type_number).equals(codeTypeString)) {
            tvCodeType.setText("");
        } else {
            tvCodeType.setText(codeTypeString);
        }
        mDialog.dismiss();
    }

    private void gotoChooseActivity(String type) {
        Intent intent = new Intent(this, BuildShelfInfoChooseActivity.class);
        intent.putExtra("key_build_shelf_choose_type", type);
        startActivityForResult(intent, BuildUnitConstants.REQUEST_SHELF_CHOOSE_CODE);
    }

    private boolean isAllComplete() {
        // Time and phone are read from the views, but the address comes from mAddress because the
        // view may hold the shortened text.
        mTime = tvTime.getText().toString();
        mPhone = tvPhoneNo.getText().toString();
        String codeType = tvCodeType.getText().toString();
        return !(TextUtils.isEmpty(mAddress) ||
                TextUtils.isEmpty(mTime) ||
                TextUtils.isEmpty(mPhone) ||
                TextUtils.isEmpty(codeType));
    }

    @Override
    public void onDownloadShelfInfoListResult(List<SchoolShelfContentBean> beanList, BaseException e) {
        hideLoadingDialog();

        ArrayList<String> phoneList = new ArrayList<>();
        if (beanList != null && !beanList.isEmpty()) {
            //组装phoneList数据
            for (SchoolShelfContentBean shelfContentBean : beanList) {
                String phoneString = shelfContentBean.getContent();
                phoneList.add(phoneString);
            }
        }

        editInfoComplete(phoneList);
    }


    private void editInfoComplete(ArrayList<String> phoneList) {
        if (!isAllComplete()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.build_shelf_no_complete);
            return;
        }
        String codeType = tvCodeType.getText().toString();

        // Preferences are written only after the completeness check passes. Storing the department
        // here is what lets onRequestData detect a department change later.
        PreferenceUtils.putString("key_build_shelf_dept_code", UserInfo.getDeptCode());     //投柜部门

        PreferenceUtils.putString("key_build_shelf_address", mAddress);         //投柜学校
        PreferenceUtils.putString("key_build_shelf_phone", mPhone);             //投柜学校电话
        PreferenceUtils.putString("key_build_shelf_time", mTime);               //投柜学校配送时段
        PreferenceUtils.putString("key_build_shelf_code_type", codeType);           //投柜类型

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);

        // 进入下个界面
        Intent intent = new Intent(this, BuildShelfNumberInputActivity.class);
        // The next screen gets a boolean, not the label: true only for the number option, and
        // false for waybill.
        intent.putExtra("key_build_shelf_code_type", codeType.equals(getString(R.string.build_shelf_code_type_number)));
        // The list extra is left out when empty, and the next screen forwards it only if hasExtra
        // finds it.
        if (!phoneList.isEmpty()) {
            intent.putStringArrayListExtra("key_build_shelf_phone_list", phoneList);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned type of "1" sets the address with the same shortening rule as onRequestData;
        // any other type sets the phone row.
        if (resultCode == RESULT_OK && requestCode == BuildUnitConstants.REQUEST_SHELF_CHOOSE_CODE) {
            if (TextUtils.equals(data.getStringExtra("key_build_shelf_choose_type"), "1")) {
                mAddress = data.getStringExtra("key_build_shelf_choose_content");
                if (mAddress.length() > 12) {
                    String ads = String.format("%s…", mAddress.substring(0, 10));
                    tvAddress.setText(ads);
                } else {
                    tvAddress.setText(mAddress);
                }
            } else {
                tvPhoneNo.setText(data.getStringExtra("key_build_shelf_choose_content"));
            }
        }
    }

    private void showSelectTimeDialog() {
        // A new dialog is built unless one is currently showing. Its callback strips spaces, so
        // "08:00 - 10:00" becomes "08:00-10:00", and an empty selection only shows a toast.
        if (mSelectDialog == null || !mSelectDialog.isShowing()) {
            mSelectDialog = new SelectTimeDialog(this);
            mSelectDialog.setOnSelectTimeListener(new SelectTimeDialog.OnSelectTimeListener() {
                @Override
                public void onSelectTime(String time) {
                    if (TextUtils.isEmpty(time)) {
                        ToastUtil.showToast(getString(R.string.build_shelf_time_error_tip));
                    } else {
                        time = time.replace(" ", "");
                        tvTime.setText(time);
                    }
                }
            });
        }
        mSelectDialog.show();
    }

    @Override
    public BuildShelfInfoEditContract.Presenter createPresenter() {
        return new BuildShelfInfoEditPresenter();
    }
}
