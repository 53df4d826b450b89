/*
 * Declares an empty view and presenter pair that only binds the two types together through
 * MvpIView and MvpIPresenter.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SubMainSortMainContract {
    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<SubMainSortMainContract.View> {

    }
}
