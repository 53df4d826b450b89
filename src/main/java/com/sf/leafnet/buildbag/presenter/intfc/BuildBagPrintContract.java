/*
 * Print-screen contract: the presenter queries container info for a bag number.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 建包打印 Contact
 */
public interface BuildBagPrintContract {

    /*
     * UI 以及 数据层
     */
    interface Presenter extends MvpIPresenter<View> {
        void queryBuildBagInfo(String bagNo);

    }

    /*
     * View
     */
    interface View extends MvpIView {

        // 打开Loading(由子类实现)
        void showProgress();

        /**
         * Gets the QueryContainerInfoResp for queryBuildBagInfo, or its BaseException.
         */
        void queryBuildBagInfoResult(QueryContainerInfoResp queryContainerInfoResp, BaseException e);

        // 取消Loading(由子类实现)
        void cancelProgress();
    }
}
