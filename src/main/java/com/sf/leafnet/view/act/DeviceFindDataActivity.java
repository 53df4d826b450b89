/*
 * Looks up a lost device by its 12-character asset code and shows where and by whom it was last
 * reported. The code comes either from the scanner callback discernSuccess or from the text
 * field's IME action. Both routes go through judgeAsset, which starts the presenter request.
 * DevicesFindResult swaps the search page for the result cards and fills them in initData.
 * DevicesFindResultFailed only reports a generic not-found message.
 */
package com.sf.leafnet.view.act;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.DevicesFindDataBean;
import com.sf.leafnet.presenter.impl.DevicesFindDataPresenter;
import com.sf.leafnet.presenter.intfc.DeviceFindDataContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 设备找回
 */
public class DeviceFindDataActivity  extends BaseScanActivity<DeviceFindDataContract.View, DeviceFindDataContract.Presenter> implements DeviceFindDataContract.View {
    /**
     * 6 is the value of EditorInfo.IME_ACTION_DONE.
     */
    private static final Integer KEY_EVENT_COMPLETE = 6;
    private static final String TAG = "DeviceFindDataActivity";

    private EditText mDevicesAssetFindScanText;
    private RelativeLayout mDevicesAssetFindMainPage , mDevicesAssetBack;
    private TextView mDevicesAssetGunText,mDevicesAssetGun; // 6型或者7手持机
    private CardView mDevicesAssetUseNormal , mDeviceAssetCardview;


    private TextView mDevicesAssetNumberText ,mDevicesAssetAppearTime , mDevicesAssetUseJobNumber ;
    private TextView mDeviceAssetOperationCode , mDevicesAssetDistanceOrg , devicesAssetNumberPositioningSystem ,
            mDevicesAssetDeviceSerialNumber , mDevicesAssetImelText, mDevicesAssetPersonInCharge;
    private DevicesFindDataBean mDevicesFindDataBean;//拿到请求的数据

    private String mAssetNumber;
    /**
     * Required length of an asset code. Any other non-empty length is rejected with a toast.
     */
    private int ASSET_LENGHT = 12;

    @Override
    public DeviceFindDataContract.Presenter createPresenter() {
        return new DevicesFindDataPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_devices_find_data;
    }

    @Override
    protected void discernFailure(int result) {

    }

    @Override
    protected void discernSuccess(String result) {
        // Scanned codes pass through the same length check as typed ones.
        judgeAsset(result);
    }


    public void judgeAsset(String text) {
        // Non-empty text of the wrong length, such as "ABC", shows a toast. Empty text does
        // nothing. Exactly 12 characters starts the lookup.
        if(!TextUtils.isEmpty(text)&&text.length()!=ASSET_LENGHT){
            ToastUtil.showToast(getResources().getString(R.string.main_devices_find_please_input_asset_code));
        }else {
            if (text.length()==ASSET_LENGHT){
                // Stored so the result page shows the code that was searched, even if the text
                // field changes.
                mAssetNumber = text;
                showLoadingDialog();
                getPresenter().DevicesFindCommit(text);
            }
        }
    }



    private void initView() {
        setBarTitle(getResources().getString(R.string.main_devices_find_text));
        mDevicesAssetFindScanText = (EditText) findViewById(R.id.devices_asset_find_scan_text);
        mDevicesAssetFindMainPage = (RelativeLayout) findViewById(R.id.devices_asset_find_main_page);
        mDevicesAssetGunText = (TextView) findViewById(R.id.devices_asset_gun_text);
        mDevicesAssetGun = (TextView)findViewById(R.id.devices_asset_gun);
        mDevicesAssetUseNormal = (CardView) findViewById(R.id.devices_asset_use_normal);
        mDeviceAssetCardview = (CardView) findViewById(R.id.device_asset_cardview);

        mDevicesAssetNumberText = (TextView) findViewById(R.id.devices_asset_number_text);
        mDevicesAssetAppearTime = (TextView)findViewById(R.id.devices_asset_appear_time);
        mDevicesAssetBack = (RelativeLayout)findViewById(R.id.devices_asset_back);
        mDevicesAssetUseJobNumber = (TextView) findViewById(R.id.devices_asset_use_job_number);
        mDeviceAssetOperationCode = (TextView)findViewById(R.id.device_asset_operation_code);
        mDevicesAssetDistanceOrg = (TextView)findViewById(R.id.devices_asset_distance_org);
        devicesAssetNumberPositioningSystem = (TextView) findViewById(R.id.devices_asset_number_positioning_system);
        mDevicesAssetDeviceSerialNumber = (TextView) findViewById(R.id.devices_asset_device_serial_number);
        mDevicesAssetImelText = (TextView) findViewById(R.id.devices_asset_imel_text);
        mDevicesAssetPersonInCharge = (TextView) findViewById(R.id.devices_asset_person_in_charge);

        mDevicesAssetFindScanText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == KEY_EVENT_COMPLETE){
                    judgeAsset(mDevicesAssetFindScanText.getText().toString());
                }
                // Returning false leaves the editor action to its default handling as well.
                return false;
            }
        });

        mDevicesAssetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the result page, back closes the activity instead of returning to the search
                // page.
                finish();
            }
        });
    }

    @Override
    public void DevicesFindResult(DevicesFindDataBean bean) {
        hideLoadingDialog();
        mDevicesFindDataBean = new DevicesFindDataBean();
        mDevicesFindDataBean = bean;
        initData();
        // Hides the search page and shows the result cards and back button. initData runs first,
        // so the fields are filled before they appear.
        mDevicesAssetFindMainPage.setVisibility(View.GONE);
        mDevicesAssetUseNormal.setVisibility(View.VISIBLE);
        mDeviceAssetCardview.setVisibility(View.VISIBLE);
        mDevicesAssetBack.setVisibility(View.VISIBLE);
    }

    private void initData() {
        if (mDevicesFindDataBean != null){
            // The title bar is hidden only when result data exists.
            setTitleVisible(false);
            if (!TextUtils.isEmpty(mDevicesFindDataBean.getDeviceType())){
                mDevicesAssetGun.setText(mDevicesFindDataBean.getDeviceType());
            }
            // The type prefix picks the label. "HHT7..." shows the seven label, "HHT6..." shows
            // the six label, and any other type leaves the label as laid out.
            if (!TextUtils.isEmpty(mDevicesFindDataBean.getDeviceType())&&mDevicesFindDataBean.getDeviceType().startsWith("HHT7")){
                mDevicesAssetGunText.setText(getResources().getString(R.string.main_devices_find_asset_seven_gun));
            }else if(!TextUtils.isEmpty(mDevicesFindDataBean.getDeviceType())&&mDevicesFindDataBean.getDeviceType().startsWith("HHT6")){
                mDevicesAssetGunText.setText(getResources().getString(R.string.main_devices_find_asset_six_gun));
            }
            // String fields checked with isEmpty keep their layout text when blank. The fields
            // checked against null below are set even when empty.
            if(!TextUtils.isEmpty(mDevicesFindDataBean.getReportTmStr())){
                mDevicesAssetAppearTime.setText(mDevicesFindDataBean.getReportTmStr());
            }
            if(!TextUtils.isEmpty(mDevicesFindDataBean.getOperateEmpCode())){
                mDevicesAssetUseJobNumber.setText(mDevicesFindDataBean.getOperateEmpCode());
            }
            if (!TextUtils.isEmpty(mDevicesFindDataBean.getOrgCode())){
                mDeviceAssetOperationCode.setText(mDevicesFindDataBean.getOrgCode());
            }
            if (mDevicesFindDataBean.getDistinct()!=null){
                // The distance is shown with a "KM" suffix, so a value of 3.5 shows as "3.5KM".
                mDevicesAssetDistanceOrg.setText(mDevicesFindDataBean.getDistinct().toString()+"KM");
            }
            if (mDevicesFindDataBean.getGpsinfo()!=null){
                devicesAssetNumberPositioningSystem.setText(mDevicesFindDataBean.getGpsinfo());
            }
            if (mDevicesFindDataBean.getDeviceId()!=null){
                mDevicesAssetDeviceSerialNumber.setText(mDevicesFindDataBean.getDeviceId());
            }
            if (mDevicesFindDataBean.getImei()!=null){
                mDevicesAssetImelText.setText(mDevicesFindDataBean.getImei());
            }
            if (mDevicesFindDataBean.getBelonger()!=null){
                mDevicesAssetPersonInCharge.setText(mDevicesFindDataBean.getBelonger());
            }
        }

        // Prefers the code that was actually searched, and falls back to whatever is in the input
        // field.
        if (!TextUtils.isEmpty(mAssetNumber)){
            mDevicesAssetNumberText.setText(mAssetNumber);
        } else if(!TextUtils.isEmpty(mDevicesAssetFindScanText.getText().toString())){
            mDevicesAssetNumberText.setText(mDevicesAssetFindScanText.getText().toString());
        }
    }

    @Override
    public void DevicesFindResultFailed(String str) {
        hideLoadingDialog();
        Log.i(TAG,str);
        // Whatever the failure reason, the user sees the same not-found message, and the screen
        // stays on the search page.
        ToastUtil.showToast(getResources().getString(R.string.main_devices_find_asset_none_exist));
    }
}
