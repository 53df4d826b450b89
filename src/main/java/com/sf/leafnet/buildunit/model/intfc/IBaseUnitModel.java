/*
 * Declares one Observable-returning lookup that takes a WaybillEntity and a waybill number, and
 * IBuildAffirmUpdateModel inherits it.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

public interface IBaseUnitModel {
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity rlsBean,String waybillNo);
}
