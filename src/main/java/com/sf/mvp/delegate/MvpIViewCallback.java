/*
 * The delegate reaches its host through this contract: creating, getting or setting the presenter,
 * fetching the view, and querying or setting instance retention.
 */
package com.sf.mvp.delegate;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MvpIViewCallback<V extends MvpIView,P extends MvpIPresenter<V>> {

    P createPresenter();

    P getPresenter();

    void setPresenter(P p);

    V getMvpbView();

    boolean isRetainInstance();

    boolean shouldInstanceBeRetained();

    void setRetainInstance(boolean retain);
}
