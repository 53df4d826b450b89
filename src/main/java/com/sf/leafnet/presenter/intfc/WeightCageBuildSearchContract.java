/*
 * Declares a presenter that loads one cage by its cage ID, and a view that gets the cage with any
 * BaseException, plus hooks to show and cancel progress.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 功能描述：新建集包、查看集包contract
 */

public interface WeightCageBuildSearchContract {

    interface View extends MvpIView {
        void queryBuildCageInfoResult(BigCustomerCageBean cage, BaseException e);

        void showProgress();

        void cancelProgress();


    }

    interface Presenter extends MvpIPresenter<View> {
        void queryBuildCageInfo(String cageID);
    }
}
