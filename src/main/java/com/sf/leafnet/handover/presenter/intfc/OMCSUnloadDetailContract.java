/*
 * Binds a view and presenter pair that declare no members beyond MvpIView and MvpIPresenter.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OMCSUnloadDetailContract {
    interface View extends MvpIView {
    }

    interface Presenter extends MvpIPresenter<View> {
    }
}
