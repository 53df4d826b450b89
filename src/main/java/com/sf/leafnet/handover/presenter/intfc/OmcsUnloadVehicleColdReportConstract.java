/*
 * Contract for an unload temperature and image report, with the same shape as the load report
 * contract. The one difference is that the upload result also takes the ColdTempImgReport.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.coldContral.ColdTempImgReport;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OmcsUnloadVehicleColdReportConstract {
    interface View extends MvpIView {

        void showProgress(String text);

        void cancelProgress();

        void showQueryTempInfoByCar(long startTime, long entTime, ColdTemperatureInfoRes dto, BaseException e);

        void upLoadImagAndTempResult(Boolean aBoolean, ColdTempImgReport otherData);
    }

    interface Presenter extends MvpIPresenter<View> {
        void upLoadImagAndTemp(ColdTempImgReport report);
        void queryTemperatureInfoByCar(String expressCode);
    }
}
