/*
 * Form for adding an out-of-network address under a department code that the caller passes as the
 * deptCode extra. onRequestData checks that code and then syncs regional address data through
 * HandSendNetHelper. The province and city picker opens only after that sync succeeds. After a
 * city is chosen, LoadOutNetAddressDetailActivity (request 101) supplies the detail address and
 * its coordinates. Commit validates the form and uploads it through the presenter. onRequestResult
 * then records a gather entry with a result code, and on success returns an OutNetAddressBean to
 * the caller under "addOutNetBean".
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.AddOutDeptAddrRespBean;
import com.sf.leafnet.bean.AddressDetailBean;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.leafnet.model.HandSendNetHelper;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.OutNetAddressAddPresenter;
import com.sf.leafnet.presenter.intfc.OutNetAddressAddContract;
import com.sf.leafnet.util.HandSendBranchTaskGatherUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class OutNetAddressAddActivity extends BaseActivity<OutNetAddressAddContract.View, OutNetAddressAddContract.Presenter> implements OutNetAddressAddContract
        .View, View.OnClickListener, EnteringAddressWhellViewDialog.OnSelectListener {


    private EditText medShortName;
    private TextView mtvDeptCode;
    private LinearLayout mllCityInfo;
    private TextView mtvCityInfo;
    private LinearLayout mllAddressDetail;
    private TextView mtvAddressDetail;
    private TextView mtvDeptCoordinate;
    private TextView mtvCommit;

    /**
     * Province and city joined with no separator, for example "A" + "B" gives "AB"; sent as
     * areaInfo to the detail search.
     */
    private String mSelectAddress;

    /**
     * Stays false until the regional sync succeeds and is reset on failure; it gates opening the
     * city dialog.
     */
    private boolean isAddressDataReady;

    /**
     * The coordinates are filled only from the detail search result and stay null until then; the
     * city name is passed on as cityName.
     */
    private String outDeptAddrLongitude, outDeptAddrLatitude, selectCityName;

    /**
     * 界面显示和初始化控件。
     */
    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.hand_send_task_add_new);
        setRightVisibility(View.GONE);
        mtvDeptCode = (TextView) findViewById(R.id.tv_dept_code);
        medShortName = (EditText) findViewById(R.id.ed_short_name);
        mllCityInfo = (LinearLayout) findViewById(R.id.ll_city_info);
        mllCityInfo.setOnClickListener(this);
        mtvCityInfo = (TextView) findViewById(R.id.tv_city_info);
        mllAddressDetail = (LinearLayout) findViewById(R.id.ll_address_detail);
        mllAddressDetail.setOnClickListener(this);
        mtvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        mtvDeptCoordinate = (TextView) findViewById(R.id.tv_dept_coordinate);
        mtvCommit = (TextView) findViewById(R.id.tv_commit);
        mtvCommit.setOnClickListener(this);
    }

    /**
     * 获取请求数据。
     */
    @Override
    protected void onRequestData() {

        // A missing or empty deptCode ends the screen at once; the return stops the address sync
        // from starting.
        if (!getIntent().hasExtra("deptCode") || TextUtils.isEmpty(getIntent().getStringExtra("deptCode"))) {
            ToastUtil.showToast(getString(R.string.hand_send_task_dept_code_miss));
            finish();
            return;
        }
        String mDeptCode = getIntent().getStringExtra("deptCode");
        mtvDeptCode.setText(mDeptCode);

        HandSendNetHelper handSendNetHelper = new HandSendNetHelper(this);
        // The loading dialog stays up until SyncAddressListener calls onSyncAddressSuccess or
        // onSyncAddressFail, both of which hide it, unless the activity is already finishing.
        showLoadingDialog(getString(R.string.upload_district_str), false);
        // The listener holds only a weak reference, so a sync that finishes after the activity is
        // gone does not keep the activity alive or touch its views.
        handSendNetHelper.syncRegionalAddrDatas(new SyncAddressListener(this));
    }

    /**
     * 返回具体内容布局。
     * <p/>
     * 在 {@link BaseActivity#setContentView(int)}
     *
     * @return 布局 id。
     */
    @Override
    protected int onGetContentView() {
        return R.layout.activity_out_net_address_add;
    }

    /**
     * 创建 Presenter 的钩子。
     *
     * @return 返回一个新的 Presenter 的实例。
     */
    @Override
    public OutNetAddressAddContract.Presenter createPresenter() {
        return new OutNetAddressAddPresenter();
    }


    /**
     * 点击时回调
     *
     * @param v 被点击的 view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            if (!checkInput()) {
                return;
            }
            showProgress();
            // Detail text is set only in onActivityResult together with the coordinates, so
            // passing checkInput means both coordinates come from the same detail result.
            getPresenter().uploadOutNetAddress(mtvDeptCode.getText().toString(), medShortName.getText().toString().trim(),
                    mtvAddressDetail.getText().toString(), outDeptAddrLongitude, outDeptAddrLatitude);

        } else if (v.getId() == R.id.ll_city_info) {
            // Until the sync reports success, the dialog would have no regional data, so the fail
            // toast is shown again instead.
            if (!isAddressDataReady) {
                ToastUtil.showToast(R.string.upload_district_fail_str);
                return;
            }
            EnteringAddressWhellViewDialog enteringAddressWhellViewDialog = new EnteringAddressWhellViewDialog(this, false);
            enteringAddressWhellViewDialog.setOnSelectListener(this);
            enteringAddressWhellViewDialog.show();

        } else if (v.getId() == R.id.ll_address_detail) {
            getAddressDetail();
        }

    }

    @Override
    public void onRequestResult(boolean isSuccess, AddOutDeptAddrRespBean addOutDeptAddrRespBean, BaseException e) {
        if (isSuccess) {
            // "1" marks success in the gather record; failures record the server error code or
            // "100".
            uploadAddAddressGather("1");
            //返回上个页面,将数据带回去
            Intent intent = new Intent();

            OutNetAddressBean outNetAddressBean = new OutNetAddressBean();
            outNetAddressBean.setJointPointAddress(mtvAddressDetail.getText().toString());
            // The joint point code is assigned by the server in the response, not entered in the
            // form.
            outNetAddressBean.setJointPointCode(addOutDeptAddrRespBean.getOutDeptAddrCode());
            outNetAddressBean.setJointPointLng(outDeptAddrLongitude);
            outNetAddressBean.setJointPointLat(outDeptAddrLatitude);
            outNetAddressBean.setJointPointName(medShortName.getText().toString().trim());
            outNetAddressBean.setRequestDeptCode(mtvDeptCode.getText().toString().trim());
            intent.putExtra("addOutNetBean", outNetAddressBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A failure without an error code is recorded as "100" and only the message is shown.
            // Otherwise the code is recorded and shown as "code-message", for example "E1" and
            // "busy" show "E1-busy". e is read here without a null check.
            if (TextUtils.isEmpty(e.getErrCode())) {
                uploadAddAddressGather("100");
                ToastUtil.showToast(e.getErrMsg());
            } else {
                uploadAddAddressGather(e.getErrCode());
                ToastUtil.showToast(e.getErrCode() + "-" + e.getErrMsg());
            }
        }
    }

    /**
     * Combines three intent extras with the current form values, the coordinate label text, the
     * result code and the screen name into one gather record, so it reflects whatever the fields
     * hold when it is called.
     */
    private void uploadAddAddressGather(String errCode) {
        //采集新增地址数据
        HandSendBranchTaskGatherUtil.addTaskDeptSiteGather(getIntent().getStringExtra("stopPointRequirementType"),
                getIntent().getStringExtra("deptCode"), getIntent().getStringExtra("outNetType"),
                medShortName.getText().toString().trim(), mtvAddressDetail.getText().toString().trim(),
                mtvDeptCoordinate.getText().toString(), errCode, "OutNetAddressAddActivity");
    }

    /**
     * 在主线程隐藏加载框
     */
    @Override
    public void cancelProgress() {
        // Posting to the UI thread lets the presenter call this from a worker thread without
        // touching views off the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
    }

    /**
     * The city is not checked here, because getAddressDetail refuses to open the search without a
     * city, so a non-empty detail already implies one was chosen.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(medShortName.getText().toString().trim())) {
            ToastUtil.showToast(R.string.hand_send_task_address_short_miss);
            return false;
        }

        if (TextUtils.isEmpty(mtvAddressDetail.getText().toString().trim())) {
            ToastUtil.showToast(R.string.hand_send_task_address_detail_miss);
            return false;
        }


        return true;
    }

    private void getAddressDetail() {
        // The detail search needs areaInfo and cityName from the city dialog, so it is blocked
        // until onSelectData has filled the city text.
        if (TextUtils.isEmpty(mtvCityInfo.getText().toString().trim())) {
            ToastUtil.showToast(R.string.hand_send_task_city_area_choose);
            return;
        }

        //跳转详细地址搜索
        Intent intent = new Intent(this, LoadOutNetAddressDetailActivity.class);
        intent.putExtra("areaInfo", mSelectAddress);
        intent.putExtra("cityName", selectCityName);
        // 101 must match the request code checked in onActivityResult, or the picked address is
        // ignored.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Assumes that a RESULT_OK from request 101 always carries an "addressDetail" extra; a
            // null data or bean would throw here.
            AddressDetailBean addressDetail = (AddressDetailBean) data.getSerializableExtra("addressDetail");
            mtvAddressDetail.setText(addressDetail.getDetail_addr());
            outDeptAddrLongitude = addressDetail.getXcoord();
            outDeptAddrLatitude = addressDetail.getYcoord();
            // Shows longitude then latitude joined by a comma, for example x "113.9" and y "22.5"
            // give "113.9,22.5"; the gather record later reads this label.
            mtvDeptCoordinate.setText(String.format(Locale.getDefault(), "%s,%s", outDeptAddrLongitude, outDeptAddrLatitude));
        }
    }

    /**
     * 选中数据后回调
     *
     * @param province   选中的省份
     * @param city       选中的城市
     * @param regionCode 选中的区县
     */
    @Override
    public void onSelectData(String province, String city, String regionCode) {
        // Both parts are needed; if either is empty, the previous selection stays. regionCode is
        // not used.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            mSelectAddress = province + city;
            selectCityName = city;
            mtvCityInfo.setText(mSelectAddress);
        }
    }

    void onSyncAddressSuccess() {
        hideLoadingDialog();
        ToastUtil.showToast(R.string.upload_district_success_str);
        isAddressDataReady = true;
    }

    void onSyncAddressFail() {
        hideLoadingDialog();
        ToastUtil.showToast(R.string.upload_district_fail_str);
        isAddressDataReady = false;
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity; it reaches the
     * activity only through the WeakReference.
     */
    private static class SyncAddressListener implements HandSendNetHelper.ITaskCallBack {

        private WeakReference<OutNetAddressAddActivity> mActivityHolder;

        SyncAddressListener(OutNetAddressAddActivity activity) {
            mActivityHolder = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess() {
            // Results are dropped if the activity has been collected or is finishing, so no dialog
            // or toast is touched after teardown.
            if (null == mActivityHolder.get() || mActivityHolder.get().isFinishing()) {
                return;
            }
            mActivityHolder.get().onSyncAddressSuccess();
        }

        @Override
        public void onFailed(int statusCode, String errorDetails, String traceId) {
            if (null == mActivityHolder.get() || mActivityHolder.get().isFinishing()) {
                return;
            }
            mActivityHolder.get().onSyncAddressFail();
        }
    }
}
