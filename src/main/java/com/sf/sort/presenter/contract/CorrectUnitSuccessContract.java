/*
 * Declares a view with only a show and cancel progress pair, and a presenter that adds nothing to
 * MvpIPresenter.
 */
package com.sf.sort.presenter.contract;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CorrectUnitSuccessContract {
    interface View extends MvpIView {
        void showProgress(String progressMsg);

        void cancelProress();
    }

    interface Presenter extends MvpIPresenter<View> {
    }
}
