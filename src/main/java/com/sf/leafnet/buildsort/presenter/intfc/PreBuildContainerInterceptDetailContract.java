/*
 * Contract for the intercept page. It lists and deletes intercepted waybills selected by an int
 * type, queries a waybill's route, and builds a container in one step for an intercepted waybill.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;
import com.sf.leafnet.buildsort.bean.PageInterceptWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 *  拦件页面
 */

public interface PreBuildContainerInterceptDetailContract {
    interface Presenter extends MvpIPresenter<View> {
        void queryWaybillRouteInfo(InterceptWaybillBean entity);

        void getInterceptDetailByType(int type);

        void deleteInterceptDetailByType(int type);

        /**
         * The answer is a MixBuildBagBean delivered through oneKeyBuildResult.
         */
        void oneKeyBuild(InterceptWaybillBean entity, String cageNo, long ifFence, WaybillEntity waybillEntity);//拦件一键创建容器
    }

    interface View extends MvpIView {

        /**
         * No exception argument: the view gets only the response and the entity it asked about.
         */
        void queryWaybillRouteInfoResult(RlsWaybillBean response, InterceptWaybillBean entity);

        void getInterceptDetailByTypeResult(PageInterceptWaybillBean body, BaseException exception);

        void deleteInterceptDetailByTypeResult(BaseException exception);

        void oneKeyBuildResult(MixBuildBagBean body, BaseException exception);
    }
}
