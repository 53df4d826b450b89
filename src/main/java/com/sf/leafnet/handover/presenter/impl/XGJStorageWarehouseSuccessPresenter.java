/*
 * Presenter for the XGJ storage warehouse success screen; it adds nothing to the inherited
 * BasePresenter.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.XGJStorageWarehouseSuccessContract;

public class XGJStorageWarehouseSuccessPresenter extends BasePresenter<XGJStorageWarehouseSuccessContract.View> implements XGJStorageWarehouseSuccessContract.Presenter {


}
