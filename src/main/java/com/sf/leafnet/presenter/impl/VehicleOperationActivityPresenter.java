/*
 * Sends the vehicle query bean to the model's current-online-count call and reports the outcome to
 * the view. On success the reply's string form goes to queryVehicleResult. On failure the error
 * message goes to queryVehicleResultFail, and then the base subscriber's own error handling runs.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.VehicleOperationBean;
import com.sf.leafnet.model.modelIntfc.VehicleOperationModel;
import com.sf.leafnet.model.modleImpl.VehicleOperationModeImpl;
import com.sf.leafnet.presenter.intfc.VehicleOperationActivityConstract;

public class VehicleOperationActivityPresenter extends BasePresenter<VehicleOperationActivityConstract.View> implements VehicleOperationActivityConstract.Presenter {
  private VehicleOperationModel mIStatisticsModel = new VehicleOperationModeImpl();

  @Override public void queryVehicleList(VehicleOperationBean object) {

    addSubscription(mIStatisticsModel.getCurrentNumOnLine(object).subscribe(new ResultSubscriber<Object>() {
      @Override public void _onSuccess(Object object) {
        mView.queryVehicleResult(object.toString());
      }

      @Override public void _onError(BaseException e) {
        mView.queryVehicleResultFail(e.getErrMsg());
        super._onError(e);
      }
    }));
  }
}
