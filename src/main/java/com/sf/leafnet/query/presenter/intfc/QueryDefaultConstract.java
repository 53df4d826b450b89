/*
 * Pairs query views with their presenters. View and Presenter split success and failure into
 * separate callbacks, while SISPView receives a single queryResult holding either a bean or an
 * exception, which is how QueryDefaultPresent delivers it.
 */
package com.sf.leafnet.query.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.query.bean.QueryResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Description:一码查询契约
 */

public interface QueryDefaultConstract {
    interface View extends MvpIView{
        void querySuccess(com.sf.leafnet.query.bean.QueryResultBean querySuccessBean, String waybillNo);

        void queryFailed(String waybillNo, String errorCode, String errMsg);
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryWaybill(String waybillNo, String inputType);

        void reportShowPhoneNo(String waybillNo);
    }

    interface SISPView extends MvpIView{

        void queryResult(QueryResultBean result, String waybillNo, BaseException e);

        void commitSispResult(BaseException e);
    }

    interface SISPPresenter extends MvpIPresenter<SISPView>{
        void queryWaybill(String waybillNo, String inputType);

        /**
         * QueryDefaultPresent forwards the first argument to the model as mainCode.
         */
        void commitSisp(String sispName, String waybillNo, String sispCode);
    }
}
