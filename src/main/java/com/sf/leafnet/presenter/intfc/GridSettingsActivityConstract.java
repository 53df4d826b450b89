/*
 * The presenter queries all grid configurations and prints from a list. The view gets the
 * GridInfoRespBean list and a boolean print result, each with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.GridInfoRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface GridSettingsActivityConstract {
    interface View extends MvpIView {
        void queryGridConfigsResult(List<GridInfoRespBean> list, BaseException baseException);

        void printGridConfigResult(boolean result, BaseException baseException);
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryGridConfigs();

        /**
         * Takes a raw List, so the element type is not checked at compile time.
         */
        void printGridConfig(List result);
    }
}
