/*
 * Settings screen with a single on/off switch stored per employee in preferences. onPrepareView
 * reads the saved value (default true) and draws the matching switch image; onPrepareData wires
 * the switch to flip the value, redraw and save it, and wires the back icon to finish the
 * activity.
 */
package com.sf.leafnet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.mvp.CommonPresenter;
import com.sf.except.utils.PreferenceUtils;
import com.sf.leafnet.R;
import com.sf.mvp.MvpIPresenter;

public class SpecialFragment extends BaseFragment {

    private ImageView ivSwitch = null;

    public static SpecialFragment newInstance() {
        SpecialFragment fragment = new SpecialFragment();
        return fragment;
    }


    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // Uses ivSwitch, which is assigned in onPrepareView, so this listener setup depends on
        // onPrepareView having run first.
        ivSwitch.setOnClickListener(v -> {
            // The key is "leafnet" plus the employee code, so each employee keeps an independent
            // value; an unset key reads as true.
            boolean curTough = PreferenceUtils.getBoolean("leafnet" + UserInfo.getEmpCode(), true);
            switchTouchState(!curTough);
            // The image is updated before saving, so the value drawn and the value stored are both
            // the negation of the one just read.
            PreferenceUtils.putBoolean("leafnet" + UserInfo.getEmpCode(), !curTough);
        });
        rootView.findViewById(R.id.bar_icon_back).setOnClickListener(v -> {
            ((Activity) mContext).finish();
        });
    }


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        ivSwitch = (ImageView) rootView.findViewById(R.id.iv_switch);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.bar_title);
        tvTitle.setText(getString(R.string.main_home_special_setting));
        tvTitle.setVisibility(View.VISIBLE);

        // Same key and default as the click handler, so a first visit shows the switch as on.
        boolean isOpeStar = PreferenceUtils.getBoolean("leafnet" + UserInfo.getEmpCode(), true);
        switchTouchState(isOpeStar);
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new CommonPresenter();
    }

    @Override
    public void showErrorMsg(String s, String s1) {

    }

    private void switchTouchState(boolean curTouch) {
        if (curTouch) {
            ivSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
        } else {
            ivSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fg_special_setting;
    }
}
