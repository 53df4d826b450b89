/*
 * Contract for the vehicle load detail view: queryVcLoadDetail takes task, vehicle and String
 * start and end times, and the detail returns through queryVcLoadDetailResult with a
 * BaseException. It has no instorage type argument, unlike queryVCLoadDetail in the load vehicle
 * contract.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RfAlVehicleDetailContract {

    interface View extends MvpIView {


        void queryVcLoadDetailResult(QueryLoadedDetailResp loadedDetailResp, BaseException e);
    }


    interface Presenter extends MvpIPresenter<View> {

        void queryVcLoadDetail(String taskNo, String vehicleNo, String startTime, String endTime);
    }
}
