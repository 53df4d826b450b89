/*
 * Declares no members, so it only ties BasePresenter to this contract's View type and Presenter
 * interface.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadListConstract;

public class VehicleUnloadListPresenter extends BasePresenter<VehicleUnloadListConstract.View> implements VehicleUnloadListConstract.Presenter {
}
