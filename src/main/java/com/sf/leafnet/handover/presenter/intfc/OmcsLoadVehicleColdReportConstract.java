/*
 * Contract for a temperature and image report. The presenter uploads a ColdTempImgReport and
 * queries temperature by car number. The view gets a Boolean upload result, the
 * ColdTemperatureInfoRes with start and end times and a BaseException, and progress calls.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.coldContral.ColdTempImgReport;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OmcsLoadVehicleColdReportConstract {
    interface View extends MvpIView {

        void upLoadImagAndTempResult(Boolean response);

        void showQueryTempInfoByCar(long startTime, long endTime, ColdTemperatureInfoRes info, BaseException exception);

        void showProgress(String text);

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void upLoadImagAndTemp(ColdTempImgReport otherData);

        void queryTemperatureInfoByCar(String carNo);
    }
}
