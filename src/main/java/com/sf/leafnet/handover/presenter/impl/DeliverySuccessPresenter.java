/*
 * Presenter for the delivery success screen. It declares no members and inherits everything from
 * BasePresenter.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.DeliverySuccessConstract;

public class DeliverySuccessPresenter extends BasePresenter<DeliverySuccessConstract.View> implements DeliverySuccessConstract.Presenter {

}
