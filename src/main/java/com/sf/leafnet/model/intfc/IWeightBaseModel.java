/*
 * Pairs a lookup that turns a WaybillEntity and an exception-task string into an RlsWaybillBean
 * with a WeightReceiveWaybillBean submission. The submission's result is untyped Object.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.bean.WeightReceiveWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

/**
 * Describe:重货接货一体机 Model 层 interface
 */

public interface IWeightBaseModel {

    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity pageData, String exceptionTask);

    Observable<Object> receiveWaybill(WeightReceiveWaybillBean data);
}
