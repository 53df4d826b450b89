/*
 * Lets the user report a scanned waybill as either contraband or an irregular item, with the two
 * report fragments stacked in one container and toggled by a title selector. A left click sets
 * mIllegalGoodsOrIrregularities to true and shows the contraband fragment; a right click sets it
 * to false and shows the irregular one. Each successful scan goes through setData only to the
 * fragment the flag picks, so the flag and the shown fragment must change together.
 */
package com.sf.leafnet.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sf.leafnet.custom.OldNetTitleSelector;
import com.sf.leafnet.fragment.IllegalGoodsFragment;
import com.sf.leafnet.fragment.IrregularitiesFragment;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.SecurityPassPresenter;
import com.sf.mvp.MvpIPresenter;
import com.sf.scan.view.BaseScanActivity;

/**
 *违禁品上报
 */
public class OldNetSecurityCheckNewActivity extends BaseScanActivity implements OldNetTitleSelector.CustomOnClickListener {


    private FragmentManager mFragmentManager;
    // 违禁品
    private IllegalGoodsFragment mIllegalGoodsFragment;
    // 异常件
    private IrregularitiesFragment mIrregularitiesFragment;
    /**
     * The flag starts as true because onPrepareView shows the contraband fragment first.
     */
    private boolean mIllegalGoodsOrIrregularities = true; //true 为违禁品 ,false为异常件
    private OldNetTitleSelector oldNetTitleSelector;

    @Override
    protected int onContentView() {
        return R.layout.old_net_activity_security_check;
    }


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.old_net_security_fastener_titile);
        oldNetTitleSelector = (OldNetTitleSelector) findViewById(R.id.old_net_secrity_check_selector);
        // 初始话fragment
        mFragmentManager = getSupportFragmentManager();
        // New fragments are created on every onPrepareView, with no lookup of fragments the
        // manager may already hold.
        mIllegalGoodsFragment = new IllegalGoodsFragment();
        mIrregularitiesFragment = new IrregularitiesFragment();
        mIllegalGoodsOrIrregularities = true;
        addFragment(mIllegalGoodsFragment, true);
        addFragment(mIrregularitiesFragment, false);
        oldNetTitleSelector.setLeftText(getResources().getString(R.string.old_net_illegal_goods_str));
        oldNetTitleSelector.setRightText(getResources().getString(R.string.old_net_irregularities_str));
        oldNetTitleSelector.setCustomOnClickListener(this);

    }

    private void addFragment(Fragment fragment, boolean isShow){
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The fragment is added without a tag, so it cannot be found again by tag.
        ft.add(R.id.old_net_frame_layout, fragment);
        ft.commit();
        if(!isShow) {
            ft.hide(fragment);
        }
    }

    /**
     * Show and hide go in one transaction, so the two fragments are never visible together.
     * commitAllowingStateLoss keeps a tap made after the state was saved from throwing.
     */
    private void switchFragment(Fragment fragmentShow,Fragment fragmentHide) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.show(fragmentShow);
        ft.hide(fragmentHide);
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void discernSuccess(String data) {
        // Routing follows the flag rather than checking which fragment is visible.
        if (mIllegalGoodsOrIrregularities) {
            mIllegalGoodsFragment.setData(data);
        } else {
            mIrregularitiesFragment.setData(data);
        }
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    public MvpIPresenter createPresenter() {
        return new SecurityPassPresenter();
    }


    @Override
    public void leftViewClick(View view) {
        mIllegalGoodsOrIrregularities = true;
        switchFragment(mIllegalGoodsFragment, mIrregularitiesFragment);
    }

    @Override
    public void rightViewClick(View view) {
        mIllegalGoodsOrIrregularities = false;
        switchFragment(mIrregularitiesFragment, mIllegalGoodsFragment);
    }
}
