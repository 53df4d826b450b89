/*
 * Presenter for the unload-task success screen; it adds no behaviour beyond its base presenter.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadTaskSuccessConstract;

public class VehicleUnloadTaskSuccessPresenter extends BasePresenter<VehicleUnloadTaskSuccessConstract.View> implements VehicleUnloadTaskSuccessConstract.Presenter {
}
