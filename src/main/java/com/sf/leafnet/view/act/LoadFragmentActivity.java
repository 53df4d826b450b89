/*
 * Shows one SpecialFragment on a screen without a title bar. Callers open it through
 * startForResult, so any result it sets returns to their onActivityResult under the given request
 * code.
 */
package com.sf.leafnet.view.act;

import android.app.Activity;
import android.content.Intent;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.R;
import com.sf.leafnet.fragment.SpecialFragment;

public class LoadFragmentActivity extends BaseActivity {

    public static void startForResult(Activity activity, int code) {
        activity.startActivityForResult(new Intent(activity, LoadFragmentActivity.class), code);
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        // commitNow attaches the fragment synchronously, so it is in place as soon as
        // onPrepareView returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_load_fragment, SpecialFragment.newInstance()).commitNow();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_load_fragment;
    }
}
