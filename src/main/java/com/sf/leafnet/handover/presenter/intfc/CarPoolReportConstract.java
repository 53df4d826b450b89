/*
 * Declares three requests: line load rate, create carpool and cancel carpool. The first two each
 * report through a view callback that carries the result and a BaseException. Cancellation instead
 * splits into a success callback with a boolean and a failure callback.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.CarPoolReportBean;
import com.sf.leafnet.handover.bean.CarpoolReportResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CarPoolReportConstract {
    interface Presenter extends MvpIPresenter<View> {
        void queryLineLoadRate(String lineCode);

        void createCarPool(CarPoolReportBean bean);

        void cancelCarPool(String carPoolId);
    }


    interface View extends MvpIView {
        void onQueryLineLoadRateResult(String routeDespatchLoad, BaseException e);

        void onReportResult(CarpoolReportResultBean carpoolReportResultBean,BaseException e);

        void onCancelCarPoolSucc(boolean isSucc);

        void onCancelCarPoolFail(BaseException e);
    }
}
