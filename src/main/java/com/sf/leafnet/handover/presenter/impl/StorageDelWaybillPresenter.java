package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.StorageDelWaybillConstract;

/**
 * 仓产发货任务删除运单功能
 */
public class StorageDelWaybillPresenter extends BasePresenter<StorageDelWaybillConstract.View> implements StorageDelWaybillConstract.Presenter {

}
