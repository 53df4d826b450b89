/*
 * Declares a presenter that loads the cage destination list with no arguments, and a view that
 * gets the list with any BaseException, plus hooks to show and cancel progress.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.WeightCageDestBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 功能描述：集包目的地复核contract
 */

public interface WeightCageDestFilterContract {

    interface View extends MvpIView {
        void queryCageDestListResult(List<WeightCageDestBean> destResp, BaseException e);

        void showProgress();

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryCageDestList();
    }
}
