/*
 * View and presenter interfaces with no members beyond their MvpIView and MvpIPresenter bases.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface EmptyConstract {
    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
