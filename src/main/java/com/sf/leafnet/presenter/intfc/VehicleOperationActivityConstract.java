/*
 * Declares a presenter that queries a vehicle list from a VehicleOperationBean, and a view that
 * gets back either the result as text or failure text.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.VehicleOperationBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface VehicleOperationActivityConstract {

    interface View extends MvpIView {

        void queryVehicleResult(String tabData);

        void queryVehicleResultFail(String data);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryVehicleList(VehicleOperationBean operatioData);

    }
}
