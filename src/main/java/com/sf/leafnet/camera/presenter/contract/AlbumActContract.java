/*
 * Declares empty View and Presenter interfaces for MVP, with the presenter typed to this View.
 */
package com.sf.leafnet.camera.presenter.contract;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface AlbumActContract {

    interface View extends MvpIView {
    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
