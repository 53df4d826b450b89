/*
 * Activity delegate that handles the presenter through the view callback. onCreate reuses the
 * presenter the callback already holds, or has the helper create one, then attaches the view.
 * onDestroy detaches the view, and every other lifecycle hook is empty.
 */
package com.sf.mvp.delegate;

import android.os.Bundle;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.Objects;

public class MvpActivityDelegateImpl<V extends MvpIView, P extends MvpIPresenter<V>> implements MvpActivityDelegate {

    private MvpDelegateHelper<V, P> delegateHelper;
    private MvpIViewCallback<V, P> delegateCallback;

    public MvpActivityDelegateImpl(MvpIViewCallback<V, P> delegateCallback) {
        // The callback is required, and a null one fails here with a NullPointerException.
        Objects.requireNonNull(delegateCallback, "MvpIViewCallback is null!");
        this.delegateCallback = delegateCallback;
    }

    /**
     * The helper is built on first use and then kept, so onCreate and onDestroy work on the same
     * helper.
     */
    private MvpDelegateHelper<V, P> getDelegateHelper() {
        if (delegateHelper == null) {
            delegateHelper = new MvpDelegateHelper<>(delegateCallback);
        }
        return delegateHelper;
    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        P p = delegateCallback.getPresenter();
        if (p != null) {
            // An existing presenter is handed back through setPresenter before attaching, and no
            // new one is created.
            delegateCallback.setPresenter(p);
        } else {
            getDelegateHelper().createPresenter();
        }

        getDelegateHelper().attachView();
    }

    @Override
    public void onDestroy() {
        getDelegateHelper().detachView();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
