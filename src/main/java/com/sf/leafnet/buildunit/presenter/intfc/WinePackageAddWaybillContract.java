/*
 * Declares the contract for adding waybills to a wine package. The presenter adds from a wine box
 * response, deletes by waybill, queries RLS and wanted status, and submits with package, bag and
 * inner numbers.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface WinePackageAddWaybillContract {
    interface View extends MvpIView {
        void addWaybillResult(String waybillNo, BaseException exception);

        void deleteWaybillResult(String waybillNo, BaseException exception);

        void getWaybillRLSAndWantedResult(RlsWaybillBean rlsWaybill);

        void showProgress(String msg);

        void hideProgress();

        /**
         * Carries an int status beside the exception rather than a response bean.
         */
        void submitResult(BaseException exception, int status);
    }

    interface Presenter extends MvpIPresenter<WinePackageAddWaybillContract.View> {
        void addWaybill(QueryWineBoxInfoResp data, String bagNo);

        void deleteWaybill(String waybillNo, String bagNo);

        void getWaybillRLSAndWanted(String waybillNo);

        void submit(String packageNo, String bagNo, String innerNo);
    }
}
