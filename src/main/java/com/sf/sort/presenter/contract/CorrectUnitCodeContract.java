/*
 * Declares the view and presenter pair for correcting a waybill's unit code: the presenter parses
 * each scan and checks and uploads the correction, using the GisCorrectLastBean type that
 * SortModel.uploadGis posts.
 */
package com.sf.sort.presenter.contract;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WaybillRouteResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.sort.bean.GisCorrectLastBean;

public interface CorrectUnitCodeContract {

    /**
     * checkScanRepeat is the only view method here that returns a value, so the presenter calls it
     * and reads the answer directly instead of waiting for a callback.
     */
    interface View extends MvpIView {

        /**
         * 是否扫描重复
         *
         * @param scanResult
         */
        boolean checkScanRepeat(String scanResult);

        void showProgress(String progressMsg);

        void cancelProress();

        void querySortScheduleSuccess(String planType, GisCorrectLastBean gisBean);

        void updateWaybillList(String planType, RlsWaybillBean rlsWaybillBean, String waybillNo);

        void queryBasicsConfigSuccess(GisCorrectLastBean gisBean);

        void showNoticeWaybillDialog(String message, WaybillRouteResultBean routeResultBean);

        void scanInfoIsUnitArea(String orgCodeStatus);
    }

    interface Presenter extends MvpIPresenter<View> {
        void parseCode(String scanResult);

        void checkAndUploadUnitCode(GisCorrectLastBean currentReceiveItem, GisCorrectLastBean.WaybillInfosBean waybillInfo);
    }
}
