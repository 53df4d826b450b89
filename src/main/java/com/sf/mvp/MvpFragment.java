/*
 * Base fragment for MVP that drives MvpDelegateHelper itself. onCreate creates a presenter only
 * when none is set and then attaches this fragment as the view. onDestroy detaches it and tells
 * the presenter whether it is kept. The fragment is also the helper's callback: it stores the
 * presenter and returns itself as the view.
 */
package com.sf.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.mvp.delegate.MvpDelegateHelper;
import com.sf.mvp.delegate.MvpIViewCallback;

/**
 * MVP base fragment: like MvpActivity, the presenter is created and attached in onCreate and
 * detached in onDestroy.
 */
public abstract class MvpFragment<V extends MvpIView, P extends MvpIPresenter<V>> extends Fragment
        implements MvpIView, MvpIViewCallback<V, P> {

    protected P presenter;
    private MvpDelegateHelper<V, P> delegateHelper;

    private MvpDelegateHelper<V, P> getDelegateHelper() {
        if (delegateHelper == null) {
            delegateHelper = new MvpDelegateHelper<>(this);
        }
        return delegateHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter set earlier, for example through setPresenter before onCreate, is reused
        // rather than replaced.
        if (getPresenter() == null) {
            getDelegateHelper().createPresenter();
        }
        getDelegateHelper().attachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegateHelper().detachView();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P p) {
        this.presenter = p;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpbView() {
        return (V) this;
    }

    @Override
    public boolean isRetainInstance() {
        return getRetainInstance();
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        FragmentActivity activity = getActivity();
        // A fragment without an activity gives false, and so does one that is not retained, even
        // during a rotation.
        return getRetainInstance() && activity != null && activity.isChangingConfigurations();
    }
}
