/*
 * Connects a static-route view to its presenter; the view gets a route bean or a BaseException,
 * and both are null when the response could not be parsed.
 */
package com.sf.leafnet.query.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.query.bean.WaybillStaicRouteBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface QueryStaticRouteConstract {
    interface View extends MvpIView{
        void queryStaticRouteResult(WaybillStaicRouteBean result, BaseException e);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryStaticRoute(String trim);
    }
}
