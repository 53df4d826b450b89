/*
 * Shows and changes the beacon binding of one waybill whose number arrives in the launching
 * intent. When data is requested, it asks the presenter for the binding state, and the reply fills
 * the waybill and beacon text views and the step indicator through updateBindState and
 * updateWaybillAndBeaconInfo. A scanned or typed beacon id is sent to the presenter along with the
 * waybill and beacon states read back from those text views, so the displayed labels double as the
 * state sent with each bind request. The unbind button shows only while bound and is enabled only
 * while BeaconMgr reports a Bluetooth connection. Bluetooth callbacks, registered from onResume to
 * onPause, refresh it on the UI thread.
 */
package com.sf.leafnet.view.act;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.presenter.impl.BeaconBindPresenter;
import com.sf.leafnet.presenter.intfc.BeaconBindConstract;
import com.sf.leafnet.utils.BeaconMgr;
import com.sf.leafnet.utils.BeaconUtils;

import java.util.ArrayList;
import java.util.List;

public class BeaconBindingActivity extends BaseBluetoothScanActivity<BeaconBindConstract.View, BeaconBindConstract.Presenter> implements View.OnClickListener,
        BeaconBindConstract.View, BeaconMgr.OnBluetoothListener {
    /**
     * Intent extra key for the waybill number; BeaconInitActivity puts the waybill under this key
     * when it starts this screen.
     */
    public static final String KEY_WAYBILL = "key_waybill";
    private static final String TAG = "BeaconBindingActivity";

    private TextView mTvWaybillNo;
    private TextView mTvWaybillState;
    private TextView mTvBeaconId;
    private TextView mTvBeaconState;
    private TextView mTvMiddle;
    private TextView mTvRight;

    private ImageView mIvMiddle;
    private ImageView mIvRight;
    private View mLineRight;
    private SFScannedEditText mScanEt;

    private LinearLayout mLlStepInfo;
    private Button mBtnUnbindBeacon;

    private LinearLayout mNoDataView;

    private String mWaybillNo;
    /**
     * Beacon id of the last scan that was sent for binding; onBindSucc copies it into the beacon
     * id view, so it must not change between the request and the reply.
     */
    private String mScanData;

    private List<String> testList = new ArrayList<>();

    private ConstraintLayout mLayoutContent;
    /**
     * 是否绑定beacon
     */
    private boolean mBinded;

    @Override
    protected int onContentView() {
        return R.layout.act_beacon_binding;
    }

    @Override
    protected void discernSuccess(String scanData) {
        // Scanner results take the same path as text confirmed on the custom keyboard.
        onHandleData(scanData);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getResources().getString(R.string.title_beacon_binding));
        // Used as the waybill for both the state query and bind requests; if the extra is missing
        // it stays null.
        mWaybillNo = getIntent().getStringExtra(KEY_WAYBILL);
        mScanEt = findViewById(R.id.edt_scan);
        mTvWaybillNo = findViewById(R.id.tv_waybill);
        mTvWaybillState = findViewById(R.id.tv_waybill_state);
        mTvBeaconId = findViewById(R.id.tv_beacon_id);
        mTvBeaconState = findViewById(R.id.tv_beacon_state);
        mTvMiddle = findViewById(R.id.tv_middle);
        mTvRight = findViewById(R.id.tv_right);
        mIvMiddle = findViewById(R.id.iv_middle);
        mIvRight = findViewById(R.id.iv_right);
        mLineRight = findViewById(R.id.line_right);
        mLlStepInfo = findViewById(R.id.ll_step_info);
        mBtnUnbindBeacon = findViewById(R.id.btn_unbind_beacon);
        mLayoutContent = findViewById(R.id.cl_content);
        mNoDataView = findViewById(R.id.ll_no_data);

        // Limits keyboard entry to digits and at most six characters; ids delivered through
        // discernSuccess go straight to onHandleData and are not limited by this filter.
        mScanEt.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mScanEt.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mScanEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mTvWaybillNo.setText(mWaybillNo);
        addListener();
    }

    private void addListener() {
        // Text confirmed on the custom keyboard is handled exactly like a scan.
        mScanEt.setKeyListener(new CustomKeyboardManager.ISFCallBack()

        {
            @Override
            public void onKeyDown(EditText writer, String result) {
                onHandleData(result);
            }
        });

        mBtnUnbindBeacon.setOnClickListener(this);
    }

    private void updateWaybillAndBeaconInfo(Beacon beacon) {
        // A null beacon means nothing is bound: the waybill shows the temp-save label and the
        // beacon fields are cleared, which later maps to waybill state 1 and beacon state 0 in
        // getWaybillState and getBeaconState.
        if (beacon == null) {
            mTvWaybillState.setText(R.string.waybill_temp_save);
            mTvBeaconId.setText("");
            mTvBeaconState.setText("");
        } else {
            // The waybill view is overwritten with the server value, and onClick later reads this
            // view rather than mWaybillNo when unbinding.
            mTvWaybillNo.setText(beacon.getWaybill());
            mTvWaybillState.setText(BeaconUtils.getWaybillStateDesc(beacon.getWaybillState()));
            mTvBeaconId.setText(beacon.getBeaconId());
            //beacon状态0，表示正常，1表示异常
            mTvBeaconState.setText(beacon.getBeaconState() == 0 ? R.string.state_normal : R.string.state_except);
        }
    }

    /**
     * 更新绑定状态
     */
    private void updateBindState(boolean binded, boolean showStepInfo) {
        // Stored before any view work so later Bluetooth callbacks see the current binding state.
        mBinded = binded;
        if (showStepInfo) {
            mLlStepInfo.setVisibility(View.VISIBLE);
            //未关联beacon
            if (!binded) {
                mTvMiddle.setTextColor(getResources().getColor(R.color.color333333));
                mIvMiddle.setImageResource(R.mipmap.ic_to_step);
                mTvRight.setTextColor(getResources().getColor(R.color.color999999));
                mIvRight.setImageResource(R.mipmap.ic_uncompleted);
                mLineRight.setBackgroundResource(R.color.color979797);
            } else {
                //已关联beacon
                mTvMiddle.setTextColor(getResources().getColor(R.color.color2289FF));
                mIvMiddle.setImageResource(R.mipmap.ic_completed);
                mTvRight.setTextColor(getResources().getColor(R.color.color2289FF));
                mIvRight.setImageResource(R.mipmap.ic_completed);
                mLineRight.setBackgroundResource(R.color.color_FF2289FF);
            }
        } else {
            mLlStepInfo.setVisibility(View.GONE);
        }
        // The unbind button is visible only in the bound state; its enabled look is then decided
        // by the Bluetooth connection.
        if (binded) {
            updateUnbindedBtnOnBinded();
        } else {
            mBtnUnbindBeacon.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The dialog is hidden again by onQueryBindStateSucc or onQueryBindStateFail.
        showLoadingDialog();
        getPresenter().queryBindState(mWaybillNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so Bluetooth callbacks reach this screen only while
        // it is in the foreground.
        BeaconMgr.getInstance().addBlueListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BeaconMgr.getInstance().removeBlueListener(this);
    }

    private void onHandleData(String scanData) {
        // Repeat scans are dropped silently, before the busy and dialog checks that warn with a
        // toast and error sound.
        if (RepeatScanUtils.isRepeatScan(scanData)) {
            return;
        }

        if (isRequesting()) {
            ToastUtil.showToast(R.string.is_dealing_last_beacon_id);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        if (mScannerDialog != null && mScannerDialog.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // Only strings accepted by BeaconUtils.isBeanconId start a bind; anything else just shows
        // a hint toast.
        if (BeaconUtils.isBeanconId(scanData)) {
            mScanData = scanData;
            testList.add(scanData);
            // The states come from the displayed labels, i.e. the last query or bind result; e.g.
            // after a null query the waybill shows temp-save text, giving 1, and the empty beacon
            // state gives 0.
            String beaconState = mTvBeaconState.getText().toString();
            String waybillState = mTvWaybillState.getText().toString();
            showLoadingDialog();
            // The reply arrives in onBindSucc or onBindFail, and both hide the dialog.
            getPresenter().bindBeacon(mWaybillNo, mScanData, getBeaconState(beaconState), getWaybillState(waybillState));
        } else {
            ToastUtil.showToast(getString(R.string.hint_scan_correct_beacon_id));
        }
    }

    /**
     * 运单当前状态 1:暂存;2:放行;3:以退
     *
     * @param waybillState 当前运单状态
     */
    private int getWaybillState(String waybillState) {
        // Compares the label with the string resources to get the code; unmatched text, including
        // an empty label, falls back to 1, so an unknown state is sent as temp save.
        if (TextUtils.equals(waybillState, getResources().getString(R.string.waybill_let_go))) {
            return 2;
        } else if (TextUtils.equals(waybillState, getResources().getString(R.string.waybill_temp_save))) {
            return 1;
        } else if (TextUtils.equals(waybillState, getResources().getString(R.string.waybill_return))) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * beacon状态 0：正常 1：异常
     *
     * @param beaconState beacon当前状态
     */
    private int getBeaconState(String beaconState) {
        // A normal label gives 0 and an exception label gives 1; any other text, including an
        // empty label, gives 0.
        if (TextUtils.equals(beaconState, getResources().getString(R.string.state_normal))) {
            return 0;
        } else if (TextUtils.equals(beaconState, getResources().getString(R.string.state_except))) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * beacon绑定之后,解绑按钮更新状态.(蓝牙未连接时,禁止点击)
     */
    private void updateUnbindedBtnOnBinded() {
        mBtnUnbindBeacon.setVisibility(View.VISIBLE);
        // Connected shows a blue enabled button; otherwise it is gray and cannot be clicked.
        if (BeaconMgr.getInstance().isBluetoothConnected()) {
            mBtnUnbindBeacon.setBackgroundResource(R.drawable.bg_btn_blue_shape_radius30);
            mBtnUnbindBeacon.setEnabled(true);
        } else {
            mBtnUnbindBeacon.setBackgroundResource(R.drawable.bg_btn_gray_shape_radius30);
            mBtnUnbindBeacon.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_unbind_beacon) {
            // Both values come from the views, which hold the last query or bind result, not from
            // mWaybillNo or mScanData.
            String waybillNo = mTvWaybillNo.getText().toString();
            String beaconId = mTvBeaconId.getText().toString();
            showLoadingDialog();
            getPresenter().unbindBeacon(waybillNo, beaconId);
        }
    }

    @Override
    public BeaconBindPresenter createPresenter() {
        return new BeaconBindPresenter();
    }


    @Override
    public void onBindSucc() {
        hideLoadingDialog();
        // The new beacon is shown as normal without querying again, and the step indicator and
        // unbind button switch to the bound state.
        mTvBeaconId.setText(mScanData);
        mTvBeaconState.setText(R.string.state_normal);
        updateBindState(true, true);
    }

    @Override
    public void onBindFail(String msg) {
        hideLoadingDialog();
    }


    @Override
    public void onUnbindSucc() {
        hideLoadingDialog();
        // The light is closed for the beacon id still on screen, and then the screen closes after
        // the success toast.
        BeaconUtils.closeLight(mTvBeaconId.getText().toString());

        ToastUtil.showToast(R.string.tip_unbind_succ);
        finish();
    }

    @Override
    public void onUnbindFail(String msg) {
        hideLoadingDialog();
    }

    @Override
    public void onQueryBindStateSucc(Beacon beacon) {
        hideLoadingDialog();
        mNoDataView.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
        // A null beacon shows the unbound steps; any returned beacon shows the bound steps before
        // its details are filled in.
        if (beacon == null) {
            updateBindState(false, true);
        } else {
            updateBindState(true, true);
        }
        updateWaybillAndBeaconInfo(beacon);
    }

    @Override
    public void onQueryBindStateFail(String msg) {
        hideLoadingDialog();
    }

    @Override
    public void onAclConnected() {
        super.onAclConnected();
        // Each Bluetooth state callback uses the same refresh, which only changes the unbind
        // button.
        updateViewOnBluetoothStateChanged();

    }

    @Override
    public void onConnectFail() {
        super.onConnectFail();
        updateViewOnBluetoothStateChanged();
    }

    /**
     * bluetooth状态改变后更新view
     */
    private void updateViewOnBluetoothStateChanged() {
        // The check runs inside runOnUiThread, so the button is only touched on the UI thread;
        // with nothing bound the button stays hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBinded) {
                    updateUnbindedBtnOnBinded();
                }
            }
        });
    }

    @Override
    public void onAclDisconnected() {
        super.onAclDisconnected();
        updateViewOnBluetoothStateChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
