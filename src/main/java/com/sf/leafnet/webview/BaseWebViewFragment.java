/*
 * Base fragment for screens that host a TdymWebView. Subclasses supply the web view and its start
 * URL, and startLoad does a one-time first load. Activity results are forwarded to the web view so
 * that its file chooser and scan flows can finish.
 */
package com.sf.leafnet.webview;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BaseFragment;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.tencent.mars.xlog.Log;

public abstract class BaseWebViewFragment<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseFragment<V, P> {
    protected boolean hasInitLoaded = false;

    public abstract String getTargetUrl();
    public abstract TdymWebView getWebView();

    private BaseActivity getBaseActivity() {
        return (BaseActivity)getActivity();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("MainAppTag", "###onActivityResult:requestCode="
                + requestCode + ",resultCode=" + resultCode);
        getWebView().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * hasInitLoaded becomes true on the first call even when the URL is empty, so only the first
     * call can ever load a page and later calls do nothing.
     */
    public void startLoad() {
        if (!hasInitLoaded && !TextUtils.isEmpty(getTargetUrl())) {
            getWebView().loadUrl(getTargetUrl());
        }
        hasInitLoaded = true;
    }
}
