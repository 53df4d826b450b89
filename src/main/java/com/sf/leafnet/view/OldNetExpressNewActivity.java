/*
 * Hosts two scan-driven self-check screens, unqualified and qualified, as fragments stacked in one
 * container and toggled by a two-sided title selector. On first creation both fragments are added
 * under their class names as tags, with only the unqualified one visible. When the fragment
 * manager already holds both tagged fragments, those instances are reused and the visible one
 * becomes current. Scan results from the base scan activity and activity results go only to
 * mCurrentFragment, so switchFragment must keep that field in step with the fragment it shows.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sf.leafnet.custom.OldNetTitleSelector;
import com.sf.leafnet.fragment.DisqualiFicationFragment;
import com.sf.leafnet.fragment.QualifiedFragment;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.mvp.MvpIPresenter;
import com.sf.scan.view.BaseScanActivity;

/**
 * 快件自检
 */
public class OldNetExpressNewActivity extends BaseScanActivity implements OldNetTitleSelector.CustomOnClickListener {

    private FragmentManager mFragmentManager;
    // 不合格
    private DisqualiFicationFragment mDisqualiFicationFragment;
    // 合格
    private QualifiedFragment mQualifiedFragment;
    /**
     * These are index values for switchFragment; any value other than SELECT_DISQUAL_FRAGMENT
     * selects the qualified side.
     */
    private int SELECT_DISQUAL_FRAGMENT=0;
    private int SELECT_QUAL_FRAGMENT=1;
    private OldNetTitleSelector mOldNetTitleSelector;

    /**
     * 扫到运单号后，通过接口，普通自检fargment接受参数
     */
    public interface IFragmentCallBack{
        void discernSuccess(String data);
        void discernFailure(int errorCode);
    }
    @Override
    protected int onContentView() {
        return R.layout.acitivity_old_net_express_new;
    }


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.old_net_express_check);
        mOldNetTitleSelector = (OldNetTitleSelector) findViewById(R.id.old_net_new_custom_selector_again);
        // 初始化两个fragment
        mFragmentManager = getSupportFragmentManager();
        // Fragments found by their class-name tag exist when the manager has restored them. Both
        // must be present and of the right type, or fresh ones are created, so new fragments are
        // not added on top of restored ones.
        Fragment restoredQualified = mFragmentManager.findFragmentByTag(QualifiedFragment.class.getName());
        Fragment restoredDisqualified = mFragmentManager.findFragmentByTag(DisqualiFicationFragment.class.getName());
        if (restoredQualified instanceof QualifiedFragment && restoredDisqualified instanceof DisqualiFicationFragment) {
            mQualifiedFragment = (QualifiedFragment) restoredQualified;
            mDisqualiFicationFragment = (DisqualiFicationFragment) restoredDisqualified;
            // Only the qualified fragment's hidden flag is checked: if it is hidden, the
            // unqualified one is taken as the visible one.
            mCurrentFragment = mQualifiedFragment.isHidden() ? mDisqualiFicationFragment : mQualifiedFragment;
        } else {
            mQualifiedFragment = new QualifiedFragment();
            mDisqualiFicationFragment = new DisqualiFicationFragment();
            // The qualified fragment is added hidden and the unqualified one shown, which also
            // sets mCurrentFragment to it, matching the left text of the selector.
            addFragment(mQualifiedFragment, false);
            addFragment(mDisqualiFicationFragment, true);
        }
        mOldNetTitleSelector.setLeftText(getResources().getString(R.string.old_net_unqualified));
        mOldNetTitleSelector.setRightText(getResources().getString(R.string.old_net_qualified));
        mOldNetTitleSelector.setCustomOnClickListener(this);
    }

    /**
     * Shows one fragment and hides the other in a single transaction, then updates
     * mCurrentFragment so later scans reach the newly shown fragment. commitAllowingStateLoss lets
     * a tap after the state was saved still commit, though that change is then not restored.
     */
    private void switchFragment(int index){
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if(index==SELECT_DISQUAL_FRAGMENT) {// 不合格
            ft.show(mDisqualiFicationFragment);
            ft.hide(mQualifiedFragment);
            mCurrentFragment = mDisqualiFicationFragment;
        }else{// 合格
            ft.show(mQualifiedFragment);
            ft.hide(mDisqualiFicationFragment);
            mCurrentFragment = mQualifiedFragment;
        }
        ft.commitAllowingStateLoss();
    }
    /**
     * The tag is the fragment's class name, which is the same key onPrepareView uses to find the
     * fragments after recreation, so the two must match.
     */
    private void addFragment(Fragment fragment, boolean isShow) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.old_net_express_spot_framelayout, fragment, fragment.getClass().getName());

        if(!isShow) {
            ft.hide(fragment);
        }else{
            mCurrentFragment = fragment;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * This fragment receives scan callbacks and activity results. It is set by addFragment,
     * switchFragment or the restore branch.
     */
    private Fragment mCurrentFragment;
    @Override
    protected void discernSuccess(String data) {
        // A current fragment that does not implement IFragmentCallBack gets no scan result, and no
        // error is raised.
        if (mCurrentFragment!=null && mCurrentFragment instanceof IFragmentCallBack) {
            ((IFragmentCallBack) mCurrentFragment).discernSuccess(data);
        }
    }

    @Override
    protected void discernFailure(int errorCode) {
        if (mCurrentFragment!=null && mCurrentFragment instanceof IFragmentCallBack) {
            ((IFragmentCallBack) mCurrentFragment).discernFailure(errorCode);
        }
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result reaches whichever fragment is current when it arrives, not necessarily the one
        // that started the request.
        if(mCurrentFragment!=null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void leftViewClick(View view) {
        switchFragment(SELECT_DISQUAL_FRAGMENT);
    }

    @Override
    public void rightViewClick(View view) {
        switchFragment(SELECT_QUAL_FRAGMENT);
    }
}
