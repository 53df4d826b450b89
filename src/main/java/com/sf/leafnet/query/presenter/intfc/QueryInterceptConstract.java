/*
 * Links an intercept-check view to QueryInterceptPresenter: the view gets a pass or fail result, a
 * hook to dismiss progress, and build-bag lookups echoed with the requested number.
 */
package com.sf.leafnet.query.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Description:拦截校验契约
 */

public interface QueryInterceptConstract {
    interface View extends MvpIView{
        void onCheckInterceptResult(boolean result);

        /**
         * QueryInterceptPresenter calls this as soon as the intercept response arrives, before the
         * result is processed.
         */
        void cancelProgress();

        void onGetBuildBagInfoResult(String number, BuildBagInfo result, BaseException e);
    }

    interface Presenter extends MvpIPresenter<View> {

        void onCheckIntercept(WaybillEntity entity);
         void getBuildBagInfo(String packageNo);

    }
}
