/*
 * Shows a guide page before the vehicle photo is taken. The page reports RESULT_OK when the user
 * starts the camera and RESULT_CANCELED on cancel or back. A toggle row writes the "camera_guide"
 * preference on each tap.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.handover.R;

/**
 * <p>
 * Summary: 正确拍摄车辆指引页
 **/
public class VehicleCameraGuideActivity extends BaseActivity {
    private TextView tvStartCamera, tvCancel;
    private View llNoMoreTip;
    private ImageView ivNoMoreTip;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.correct_camera_example);

        tvStartCamera = findViewById(R.id.tv_start_camera);
        llNoMoreTip = findViewById(R.id.ll_no_more_tip);
        ivNoMoreTip = findViewById(R.id.iv_chk);
        tvCancel = findViewById(R.id.tv_cancel);

        // The tag holds the toggle state and starts as true. The first tap reads true, stores
        // false under camera_guide, shows the checkbox as on and sets the tag to false. The second
        // tap reads false, stores true, shows the checkbox as off and sets the tag back to true.
        // The preference is not written until the first tap.
        llNoMoreTip.setTag(true);

        addListener();
    }

    private void addListener() {
        llNoMoreTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNotTipState = (boolean) llNoMoreTip.getTag();

                PreferenceUtils.putBoolean("camera_guide", !isNotTipState);

                if (isNotTipState) {
                    ivNoMoreTip.setImageResource(R.mipmap.hand_over_checkbox_on);
                } else {
                    ivNoMoreTip.setImageResource(R.mipmap.hand_over_checkbox_off);
                }

                llNoMoreTip.setTag(!isNotTipState);
            }
        });

        tvStartCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_vehicle_camera_guide;
    }

    @Override
    protected void setBackListener() {
        super.setBackListener();
        // Sets RESULT_CANCELED on the back path, the same code that the cancel button sets.
        setResult(Activity.RESULT_CANCELED);
    }
}
