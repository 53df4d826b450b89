/*
 * Empty Presenter and View contract for the performance score detail screen.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// ScoreDetailContract
//
// 绩效分数详解
//
//*****************************
public interface ScoreDetailContract {

    interface Presenter extends MvpIPresenter<View> {
    }

    interface View extends MvpIView {

    }
}
