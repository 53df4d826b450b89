package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 清仓建包 Contact
 */
public interface BuildBagClearContract {

    /*
     * UI 以及 数据层
     */
    interface Presenter extends MvpIPresenter<View> {

    }

    /*
     * View
     */
    interface View extends MvpIView {

        // 打开Loading(由子类实现)
        void showProgress();

        // 取消Loading(由子类实现)
        void cancelProgress();
    }
}
