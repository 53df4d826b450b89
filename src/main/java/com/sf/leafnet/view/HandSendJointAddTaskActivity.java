/*
 * Collects a delivery task for a joint: a region picked from a wheel dialog, an address
 * description, an employee code and an optional rider phone. onRequestData first syncs regional
 * address data, and the region picker opens only after that sync reports success. On confirm, a
 * filled phone submits the task directly through HandSendNetHelper, and this activity's onSuccess
 * and onFailed handle the outcome. An empty phone, or one specific failure code, opens
 * AddHandSendExtraInfoActivity with the same bean; an OK result from that screen closes this one.
 * pickupAoiBeanInfo builds the bean for both paths from the inputs and UserInfo.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextDialog;
import com.sf.leafnet.bean.AddDeliveryTaskAOIBean;
import com.sf.leafnet.bean.AddDeliveryTaskByTeamCodeBean;
import com.sf.leafnet.constants.MockConstract;
import com.sf.leafnet.model.HandSendNetHelper;
import com.sf.leafnet.oldnet.R;

import java.lang.ref.WeakReference;

public class HandSendJointAddTaskActivity  extends BaseActivity implements
	 MockConstract.View,View.OnClickListener, HandSendNetHelper.ITaskCallBack, EnteringAddressWhellViewDialog.OnSelectListener{

    private EditText etPhoneNo;
    private EditText edtAddressDesc;
	private TextView tvSelectAddress;
	private EditText edtEmpCode;
	private View btnCommit;
    /**
     * Written only by onSyncAddrSuccess and onSyncAddrFail; it decides whether the region picker
     * may open.
     */
    private boolean isAddrDatasReady;
	private EditTextDialog editTextDialog;

	//是否处于AOI逻辑
    private final boolean mIsAOIHandSend=true;
    /**
     * Matched in onActivityResult, so that only an OK result from the extra-info screen closes
     * this activity.
     */
    private static final int REQUEST_CODE_HAND_SEND_EXTRA = 30617;


	@Override
	protected void onPrepareView() {

		etPhoneNo = (EditText)findViewById(R.id.etPhoneNo);
		edtAddressDesc = (EditText)findViewById(R.id.edtAddressDesc);
        // The description and the employee code share one watcher, which recomputes the button
        // state from all three required fields.
        edtAddressDesc.addTextChangedListener(textWatcher);

        //AOI逻辑时，工号必填
        RelativeLayout rlEmpCode = (RelativeLayout)findViewById(R.id.rlEmpCode);
        edtEmpCode = (EditText) findViewById(R.id.etEmpCode);
		// Shown unconditionally because the employee code is one of the fields checkCommitEnable
		// requires.
		rlEmpCode.setVisibility(View.VISIBLE);
		edtEmpCode.addTextChangedListener(textWatcher);

		tvSelectAddress = (TextView) findViewById(R.id.tvSelectAddress);
		findViewById(R.id.llSelectAddress).setOnClickListener(this);
		btnCommit = findViewById(R.id.btnConfirm);
		btnCommit.setOnClickListener(this);

		setBarTitle(R.string.hand_send_add_delivery_task);
	}

	@Override
	protected void onRequestData() {
        HandSendNetHelper handSendNetHelper = new HandSendNetHelper(this);
        // The loading dialog stays up until one of the two sync callbacks hides it.
        showLoadingDialog(getString(R.string.upload_district_str), false);
        // The listener holds the activity weakly and ignores results once it is gone or finishing.
        handSendNetHelper.syncRegionalAddrDatas(new SyncAddrListener(this));
	}

    @Override
    protected int onGetContentView() {
        return R.layout.act_hand_send_add_task;
    }

	private void checkCommitEnable() {
        // The phone is not part of this check because it is optional. The region label is filled
        // only by onSelectData, so the button stays disabled until a region is picked.
        boolean enable = !TextUtils.isEmpty(edtAddressDesc.getText()) && !TextUtils.isEmpty(tvSelectAddress.getText()) && !TextUtils.isEmpty(edtEmpCode.getText());
		btnCommit.setEnabled(enable);
	}

	void onSyncAddrSuccess() {
        hideLoadingDialog();
        ToastUtil.showToast(R.string.upload_district_success_str);
        isAddrDatasReady = true; // 地址大分类数据同步标识
    }

    void onSyncAddrFail() {
        hideLoadingDialog();
        ToastUtil.showToast(R.string.upload_district_fail_str);
        isAddrDatasReady = false;
    }

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.llSelectAddress) {
		    // If the sync has not succeeded, the picker is not opened and the sync-failure toast
		    // is shown instead.
		    if(isAddrDatasReady) {
                EnteringAddressWhellViewDialog mEnteringAddressWhellViewDialog = new EnteringAddressWhellViewDialog(this);
                mEnteringAddressWhellViewDialog.setOnSelectListener(this);
                mEnteringAddressWhellViewDialog.show();
            } else {
		        ToastUtil.showToast(R.string.upload_district_fail_str);
            }
		} else if(v.getId() == R.id.btnConfirm) {
		    // Order of checks: phone format first, then employee code, and only then the choice of
		    // path.
		    if(!checkRiderTel()) {
		        ToastUtil.showToast(R.string.hand_send_emp_phone_error);
		        return;
            }

            if(!checkEmpCode()) {
                ToastUtil.showToast(R.string.old_net_please_input_correct_job_number);
                return;
            }

            // With a phone, the task is submitted to the server behind a loading dialog. Without
            // one, the extra-info screen opens and the server is not called from here.
            if (!TextUtils.isEmpty(etPhoneNo.getText()
                    .toString())) {
                showLoadingDialog();
                handSendAOIRequest();
            }else{
                jumpToAddHandsendExtraInfo();
            }
		}
	}

    /**
     * 跳转至下一个页面
     */
    private void jumpToAddHandsendExtraInfo() {
        AddDeliveryTaskAOIBean bean = pickupAoiBeanInfo();
        Intent intent = new Intent(HandSendJointAddTaskActivity.this,
                AddHandSendExtraInfoActivity.class);
        intent.putExtra("aoi_bean", bean);
        startActivityForResult(intent, REQUEST_CODE_HAND_SEND_EXTRA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave this screen open.
        if (REQUEST_CODE_HAND_SEND_EXTRA == requestCode
                && RESULT_OK == resultCode) {
            finish();
        }
    }

    private boolean checkRiderTel(){
        String telNo = etPhoneNo.getText().toString();
        // An empty phone counts as valid because it is optional; any non-empty value must pass
        // WayBillUtils.isNumeric, and its length is not checked.
        if(TextUtils.isEmpty(telNo)){
            return true;
        }
        if(!WayBillUtils.isNumeric(telNo)){
            return false;
        }
        return true;
    }

    private boolean checkEmpCode(){
        String empCode=edtEmpCode.getText().toString();
        // Only the length is checked: "123456" and "12345678" pass, "1234567" fails, and the
        // characters themselves are not validated.
        if(empCode.length() != 6 && empCode.length() != 8){
            return false;
        }
        return true;
    }

    private AddDeliveryTaskAOIBean pickupAoiBeanInfo(){

        String riderTel = etPhoneNo.getText().toString();
        // The two parts are trimmed and joined without a separator. For example, region "ABC" and
        // description " Room 5 " give "ABCRoom 5".
        String jointAddress = tvSelectAddress.getText().toString().trim()
                + edtAddressDesc.getText().toString().trim();
        String  employeeId=edtEmpCode.getText().toString();

        AddDeliveryTaskAOIBean bean=new AddDeliveryTaskAOIBean();
        bean.setRiderTel(riderTel);
        bean.setCityCode(UserInfo.getCityCode());
        bean.setDeptCode(UserInfo.getOrgCode());
        bean.setEmployeeId(employeeId);
        bean.setJointAddress(jointAddress);
        // The transport type is fixed, and the warehouse keeper's code and phone come from the
        // logged-in user, not from the form.
        bean.setTransportType("delivery");
        bean.setWarehouseKeeperNum(UserInfo.getEmpCode());
        bean.setWarehouseKeeperTel(UserInfo.getEmpMobile());

        return bean;

    }

    private void handSendAOIRequest(){

        AddDeliveryTaskAOIBean bean = pickupAoiBeanInfo();
        HandSendNetHelper handSendNetHelper = new HandSendNetHelper(this);
        // A fresh helper is created per submit, and the activity is passed as a weak reference, so
        // the pending request does not keep the screen alive.
        handSendNetHelper.addDeliveryTaskForAOI( new WeakReference<>(this), bean);

    }

    @Override
    public void onSuccess() {
        // The callback may arrive after the user has left; the isFinishing guard skips UI work in
        // that case.
        if(!isFinishing()) {
            hideLoadingDialog();
            ToastUtil.showToast((R.string.hand_send_commit_success));
            finish();
        }
    }

    @Override
    public void onFailed(int statusCode, String errorCode, String message) {
        if(!isFinishing()) {
            hideLoadingDialog();
            // This error code sends the user to the extra-info screen with the same bean. Any
            // other failure toasts the code, a space, then the message, or the generic failure
            // text when the message is empty.
            if (TextUtils.equals(errorCode,"30509319")){
                jumpToAddHandsendExtraInfo();
            } else {
                ToastUtil.showToast(errorCode + " " + (TextUtils.isEmpty(message) ? getString(R.string.hand_send_commit_fail) : message));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	private void showEditDialog() {
		if(editTextDialog != null && editTextDialog.isShowing()) {
		    return;
		}

		editTextDialog = new EditTextDialog(mContext, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancle, String position) {
                if(isCancle) {
                    editTextDialog.dismiss();
                } else {
                    if(TextUtils.isEmpty(position)) {
                        ToastUtil.showToast(getString(R.string.hand_send_joint_input) );
                        return;
                    } else {
                        showLoadingDialog();

                        HandSendNetHelper handSendNetHelper = new HandSendNetHelper(HandSendJointAddTaskActivity.this);
                        AddDeliveryTaskByTeamCodeBean bean = new AddDeliveryTaskByTeamCodeBean();
                        bean.setCityCode(UserInfo.getCityCode());
                        bean.setDeptCode(UserInfo.getOrgCode());
                        bean.setRiderTel(etPhoneNo.getText().toString());
                        bean.setCustomerAddress(tvSelectAddress.getText().toString().trim() + edtAddressDesc.getText().toString().trim());
                        bean.setTransportType("delivery");
                        bean.setCustomerUnitArea(position);
                        handSendNetHelper.addDeliveryTaskByTeamCode(new WeakReference<>(HandSendJointAddTaskActivity.this), bean);
                    }
                }
            }

            @Override
            public void onEditTextResult(String result) {

            }
        });
        editTextDialog.setEditTextType();
		editTextDialog.setTipVisibility(true);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.hand_send_joint_tip));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Color_common_blue)), 19, 25, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		editTextDialog.setTip(spannableStringBuilder);
		editTextDialog.setTitle(getString(R.string.hand_send_joint_tip_title));
		editTextDialog.setEditTextHint(getString(R.string.hand_send_joint_input));

        editTextDialog.setImageViewVisibility();
	}

    @Override
    public void onSelectData(String provice, String city, String zone) {
         // Province, city and zone are joined without separators. The button state is recomputed
         // here because tvSelectAddress has no text watcher of its own.
         String addr = provice + city + zone;
         tvSelectAddress.setText(addr);
         checkCommitEnable();
	}

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkCommitEnable();
        }
    };

    /**
     * Being static, the class captures no implicit reference to the activity; it reaches the
     * activity only through the weak reference.
     */
    private static class SyncAddrListener implements HandSendNetHelper.ITaskCallBack {
        private final WeakReference<HandSendJointAddTaskActivity> mActivityHolder;
        SyncAddrListener(HandSendJointAddTaskActivity activity) {
            this.mActivityHolder = new WeakReference<HandSendJointAddTaskActivity>(activity);
        }

        @Override
        public void onSuccess() {
            // Address-sync results are forwarded only while the activity still exists and is not
            // finishing.
            if(mActivityHolder.get() != null && !mActivityHolder.get().isFinishing()) {
                mActivityHolder.get().onSyncAddrSuccess();
            }
        }

        @Override
        public void onFailed(int statusCode, String errorCode, String message) {
            if(mActivityHolder.get() != null && !mActivityHolder.get().isFinishing()) {
                mActivityHolder.get().onSyncAddrFail();
            }
        }
    }
}
