/*
 * Declares no members of its own, so it only ties the seal-complete view contract to
 * BasePresenter's shared behaviour.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchVehicleSealCompleteConstract;

public class MorningDispatchVehicleSealCompletePresenter extends BasePresenter<MorningDispatchVehicleSealCompleteConstract.View> implements MorningDispatchVehicleSealCompleteConstract.Presenter {
}
