/*
 * Collects a temporary employee's name and ID, asks the presenter to check the ID, and on success
 * saves both into UserInfo and opens the scan screen. The submit handler stores the trimmed inputs
 * in fields because the presenter answers later through checkIDSuccess or checkIDError, which read
 * them from there.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.presenter.impl.TempEmployeePresenter;
import com.sf.leafnet.presenter.intfc.TempEmployeeConstract;
import com.sf.leafnet.utils.LoginUtils;
import com.tencent.mars.xlog.Log;

/**
 * 临时员工校验
 */
public class TempEmployeeActivity extends BaseActivity<TempEmployeeConstract.View, TempEmployeeConstract.Presenter> implements TempEmployeeConstract.View, View.OnClickListener {

    public static final String FLAG_FORMAL_EMPLOYEE_NAME = "formalEmployeeName";//校验上岗码之前的扫码的临时员工账号对应的正式员工名字和工号加密串
    /**
     * Key of the intent extra that carries the name to TempEmployeeScanActivity, which reads it
     * back when logging in.
     */
    public static final String FLAG_TEMP_EMPLOYEE_NAME = "tempEmployeeName";//临时员工姓名
    public static final String FLAG_IS_TEMP_EMPLOYEE = "isTempEmployee";//是否是临时员工
    public static final String FLAG_DEPT_CODE = "employeeDeptCode";//员工部门编码

    private EditText mEtTempEmployeeName;
    private EditText mEtTempEmployeeID;
    private Button mBtnSubmit;
    /**
     * These hold the inputs captured at the last submit; checkIDSuccess uses them rather than the
     * current text in the fields.
     */
    private String mTempEmployeeName;
    private String mId;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_temp_employee;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.login_temp_employee_str));
        TAG = "TempEmployeeActivity";
        mEtTempEmployeeName = findViewById(R.id.et_temp_employee_name);
        mEtTempEmployeeID = findViewById(R.id.et_temp_employee_id);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public TempEmployeeConstract.Presenter createPresenter() {
        return new TempEmployeePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                Log.i(TAG, "go to scan the formal employee Qrcode");
                mTempEmployeeName = mEtTempEmployeeName.getText().toString().trim();
                mId = mEtTempEmployeeID.getText().toString().trim();
                // Because the input is trimmed first, blank or space-only input is rejected. The
                // name is checked before the ID, so only one tip shows per tap.
                if (TextUtils.isEmpty(mTempEmployeeName)) {
                    ToastUtil.showToast(getString(R.string.login_temp_employee_tip1));
                    return;
                }
                if (TextUtils.isEmpty(mId)) {
                    ToastUtil.showToast(getString(R.string.login_temp_employee_tip2));
                    return;
                }

                getPresenter().checkIDInfo(mId);

                break;
        }
    }

    @Override
    public void checkIDError() {
        ToastUtil.showToast(getString(R.string.share_account_check_tip1));
    }

    @Override
    public void checkIDSuccess() {
        // The ID is stored encoded through LoginUtils, while the name is stored as typed; the scan
        // screen later reads both back from UserInfo.
        UserInfo.setTempEmpID(LoginUtils.encode(mId));
        UserInfo.setTempEmpName(mTempEmployeeName);
        Intent intent = new Intent(TempEmployeeActivity.this, TempEmployeeScanActivity.class);
        intent.putExtra(FLAG_TEMP_EMPLOYEE_NAME,mTempEmployeeName);
        startActivity(intent);
    }
}
