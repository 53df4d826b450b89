/*
 * Shows the success screen after a vehicle load and offers two exits. The blue button opens
 * NewSealScanLogoActivity with the code from the "scan_code" extra as its only logo. The white
 * button starts the main screen by its intent action. Either button finishes this screen, and the
 * back key is swallowed, so leaving needs a button press.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.CommonVehicleSuccessConstract;

import java.util.ArrayList;

public class CommonVehicleSuccessActivity extends BaseActivity<CommonVehicleSuccessConstract.View, CommonVehicleSuccessConstract.Presenter>
        implements CommonVehicleSuccessConstract.View, View.OnClickListener {
    private static final String TAG = "CommonVehicleSuccessActivity";
    private Button mBtnBlue;
    private Button mBtnWhite;
    private TextView mTvSuccess;
    private String mVehicleCode = "";

    @Override
    protected int onGetContentView() {
        return R.layout.act_common_vehicle_success;
    }

    @Override
    public CommonVehicleSuccessConstract.Presenter createPresenter() {
        return new VehicleLoadSuccessPresenter();
    }

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        mBtnBlue = findViewById(R.id.btn_common_blue);
        mBtnWhite = findViewById(R.id.btn_common_white);
        mTvSuccess = findViewById(R.id.tv_common_success);
        setBarTitle(R.string.vehicle_load_act_achieve_title);
        mTvSuccess.setText(R.string.vehicle_load_act_success);
        mBtnBlue.setText(R.string.vehicle_load_act_success_btn_seal);
        mBtnWhite.setText(R.string.vehicle_load_act_success_btn_home);
        Intent intent = getIntent();
        // Read once here. It becomes the single entry of the "keyLogoCodeList" passed to the seal
        // screen.
        mVehicleCode = intent.getStringExtra("scan_code");
        mBtnBlue.setOnClickListener(this);
        mBtnWhite.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_common_blue) {
            // Sets the shared requirement-ID seal flag in NewCarTaskCache to false before the seal
            // screen is opened.
            NewCarTaskCache.setSealWithRequiredId(false);
            Intent intent = new Intent(CommonVehicleSuccessActivity.this, NewSealScanLogoActivity.class);
            ArrayList<String> vehicleList = new ArrayList<>();
            vehicleList.add(mVehicleCode);
            intent.putStringArrayListExtra("keyLogoCodeList", vehicleList);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_common_white) {
            Intent intent = new Intent();
            // The main screen is opened by an action string rather than by class, so the system
            // resolves it through intent matching.
            intent.setAction("com.sf.leafnet.view.act.MainActivity");
            startActivity(intent);
        }
        // Reached after either button, so this screen closes whichever exit is taken.
        finish();
    }

    /**
     * Back returns true, so it is consumed and does nothing. Every other key returns false without
     * calling super, so the base class never sees key presses here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键，其他按键也不交给父类处理
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
