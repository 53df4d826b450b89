/*
 * MVP contract for the detail step of removing waybills from a container. Both presenter methods
 * take a QueryContainerInfoResp: one queries info for printing, the other uploads a deleted
 * express number. Each has its own view callback.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface DeleteFromContainerDetailContract {
    interface View extends MvpIView {
        void queryContainerInfoForPrintResult(QueryContainerInfoResp resp, BaseException ex);

        void uploadDeleteExpressResult(String expressNo, BaseException ex);

        void showProgress();

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryContainerInfoForPrint(QueryContainerInfoResp containerInfoResp);

        void uploadDeleteExpress(String deleteExpressNo, QueryContainerInfoResp containerInfoResp);
    }

}
