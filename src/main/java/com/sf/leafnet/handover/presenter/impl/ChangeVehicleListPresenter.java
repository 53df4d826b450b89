/*
 * Presenter for the change-vehicle list view that adds nothing to the BasePresenter it extends.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleListConstract;

public class ChangeVehicleListPresenter extends BasePresenter<ChangeVehicleListConstract.View> implements ChangeVehicleListConstract.Presenter {
}
