/*
 * Pairs an empty Presenter and View for heavy-cargo warehousing; neither declares any operation of
 * its own.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// HeavyCargoContract
//
// 重货 留仓
//
//*****************************
public interface HeavyCargoContract {
    interface Presenter extends MvpIPresenter<View> {

    }

    interface View extends MvpIView {

    }
}
