/*
 * Declares empty Presenter and View interfaces for the shelf-complete screen; they add nothing to
 * the base MVP interfaces.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildShelfCompleteContract {

    interface Presenter extends MvpIPresenter<BuildShelfCompleteContract.View> {

    }

    interface View extends MvpIView {

    }
}
