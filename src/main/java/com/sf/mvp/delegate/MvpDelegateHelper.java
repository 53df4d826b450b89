package com.sf.mvp.delegate;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Creates the host's presenter and attaches it to, or detaches it from, the host's view.
 */
public class MvpDelegateHelper<V extends MvpIView, P extends MvpIPresenter<V>> {

    private final MvpIViewCallback<V, P> delegateCallback;

    public MvpDelegateHelper(MvpIViewCallback<V, P> delegateCallback) {
        this.delegateCallback = delegateCallback;
    }

    /**
     * Stores the presenter that the host creates.
     */
    public P createPresenter() {
        P p = delegateCallback.createPresenter();
        delegateCallback.setPresenter(p);
        return p;
    }

    public void attachView() {
        P p = delegateCallback.getPresenter();
        if (p != null) {
            p.attachView(delegateCallback.getMvpbView());
        }
    }

    public void detachView() {
        P p = delegateCallback.getPresenter();
        if (p != null) {
            p.detachView(delegateCallback.shouldInstanceBeRetained());
        }
    }
}
