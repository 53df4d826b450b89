/*
 * Presenter contract: attachView binds a view, and detachView releases it with a retain flag.
 */
package com.sf.mvp;

public interface MvpIPresenter<V extends MvpIView> {

    void attachView(V view);

    void detachView(boolean retainInstance);
}
