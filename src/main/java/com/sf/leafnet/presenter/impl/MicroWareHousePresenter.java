package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.MicroWarehouseConstract;

/**
 * Description: MicroWareHouseAcitivity 相关的逻辑处理
 */
public class MicroWareHousePresenter extends BasePresenter<MicroWarehouseConstract.View> implements MicroWarehouseConstract.Presenter{

}
