/*
 * Result screen after a weighing request: it shows a title from the Intent and lets the user
 * either close the page or go on to the handover seal-scan page for the line. onPrepareView reads
 * the extras and finds the buttons, and onRequestData then attaches their listeners, so it depends
 * on those buttons already being set.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PositionControl;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.mvp.MvpIPresenter;

import java.util.ArrayList;

/**
 * 新陆运称重请求成功
 */
public class WeightVehicleSuccessActivity extends BaseActivity implements View.OnClickListener {

    /** 操作前线路编号 值 */
    private String mLineCode;

    /** 稍后操作按钮 */
    private Button mBtnLeftLater;
    /** 马上进场按钮 */
    private Button mBtnRightConfirm;

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onPrepareView() {
        Intent startIntent = getIntent();
        setBarTitle(startIntent.getStringExtra("key_weighing_title"));
        // Without this extra mLineCode stays null, and that null is then passed on as the only
        // entry in the list.
        if (getIntent().hasExtra("key_weighing_line_code")) {
            mLineCode = getIntent().getStringExtra("key_weighing_line_code");
        }
        mBtnLeftLater = findViewById(R.id.btn_left_later);
        mBtnRightConfirm = findViewById(R.id.btn_right_confirm);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_weighting_vehicle_success;
    }



    @Override
    protected void onRequestData() {
        mBtnLeftLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Later" just closes the page and starts nothing else.
                finish();
            }
        });

        mBtnRightConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转进场
                if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true)
                    && PositionControl.isSwitchEntry("HANDOVER_BLOCKING", true)) {
                    Intent intent = new Intent();
                    // The target page is reached through an implicit intent whose action string is
                    // its class name, not through a direct class reference.
                    intent.setAction("com.sf.leafnet.handover.view.NewSealScanLogoActivity");
                    ArrayList<String> strings = new ArrayList<>();
                    // The line code is sent as a one-item logo code list, the form the seal-scan
                    // page reads under "keyLogoCodeList".
                    strings.add(mLineCode);
                    intent.putExtra("is_without_required_id", "is_with_required_id");
                    intent.putStringArrayListExtra("keyLogoCodeList", strings);
                    startActivity(intent);
                    // Finishes only after the start, so Back from the seal-scan page does not
                    // return here.
                    finish();
                }
            }
        });
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }
}
