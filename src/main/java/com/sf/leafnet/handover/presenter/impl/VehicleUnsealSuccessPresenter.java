package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnsealSuccessConstract;

/**
 * @Description 车辆解封成功的presenter
 */
public class VehicleUnsealSuccessPresenter extends BasePresenter<VehicleUnsealSuccessConstract.View> implements VehicleUnsealSuccessConstract.Presenter {
}
