/*
 * Presenter for the vehicle-success contract; it declares no members and relies entirely on
 * BasePresenter.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.CommonVehicleSuccessConstract;

public class VehicleLoadSuccessPresenter  extends BasePresenter<CommonVehicleSuccessConstract.View>
        implements CommonVehicleSuccessConstract.Presenter {
}
