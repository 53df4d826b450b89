/*
 * Adds no behaviour of its own; it only binds BasePresenter to the contract's View type and
 * Presenter interface.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadTaskSuccessConstract;

public class VehicleLoadTaskSuccessPresenter extends BasePresenter<VehicleLoadTaskSuccessConstract.View> implements VehicleLoadTaskSuccessConstract.Presenter {
}
