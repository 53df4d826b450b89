/*
 * The presenter prints one grid's configuration given a grid code and a mac string. The view
 * receives a boolean result with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface GridDetailActivityConstract {
    interface View extends MvpIView {
        void printGridConfigResult(boolean result, BaseException baseException);
    }

    interface Presenter extends MvpIPresenter<View> {
        void printGridConfig(String gridCode, String mac);
    }
}
