/*
 * Security-check menu with two entries, release and fasteners. Each entry is shown or hidden by a
 * position switch and starts its own activity when tapped. The screen loads no data, and
 * onRequestData is empty.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PositionControl;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.SecurityPassPresenter;
import com.sf.mvp.MvpIPresenter;

/**
 * 安检页
 */
public class OldNetSafetyCheckActivity extends BaseActivity  {

    LinearLayout mSecurityPass;
    LinearLayout mSecurityFastening;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.old_net_waybill_safety_check_title);
        mSecurityPass = (LinearLayout)findViewById(R.id.security_pass);
        // Visibility is decided once, while the view is prepared, so a changed switch takes effect
        // only when this screen is created again. Both entries pass false as the second argument.
        if (PositionControl.isSwitchEntry("SAFETYCHECK_SEVURITYRELEASE",false)) {
            mSecurityPass.setVisibility(View.VISIBLE);
        }else {
            mSecurityPass.setVisibility(View.GONE);
        }
        // The listener is set whatever the visibility; a GONE view cannot be tapped, so it matters
        // only when the entry is shown.
        mSecurityPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OldNetSafetyCheckActivity.this, OldNetSecurityPassActivity.class);
                startActivity(i);
            }
        });
        mSecurityFastening = (LinearLayout)findViewById(R.id.security_fastening);
        if (PositionControl.isSwitchEntry("SAFETYCHECK_SECURITYFASTENERS",false)) {
            mSecurityFastening.setVisibility(View.VISIBLE);
        }else {
            mSecurityFastening.setVisibility(View.GONE);
        }
        mSecurityFastening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fasteners entry opens the contraband and irregular-item report screen.
                Intent i = new Intent(OldNetSafetyCheckActivity.this, OldNetSecurityCheckNewActivity.class);
                startActivity(i);
            }
        });
    }


    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_security_check;
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new SecurityPassPresenter();
    }
}
