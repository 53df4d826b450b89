/*
 * Declares empty View and Presenter interfaces, with the presenter bound to this contract's View
 * type.
 */
package com.sf.leafnet.camera.presenter.contract;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface PreviewActConstract {

    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
