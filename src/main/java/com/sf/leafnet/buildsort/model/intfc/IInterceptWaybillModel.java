/*
 * Declares the model calls that the build-sort presenters use. Each call returns an rx Observable:
 * a waybill routing lookup by entity or by number, the intercept count, detail and delete calls
 * keyed by module type, and a usability check for a container number.
 */
package com.sf.leafnet.buildsort.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

public interface IInterceptWaybillModel {
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillNo, String modleCode);

    Observable<Object> queryInterceptCount();

    Observable<Object> deleteCurrentInterceptList(int bizModuleType);

    Observable<Object> queryInterceptDetail(int bizModuleType);

    Observable<SubMainUnitRLSBean> onQueryWaybillRLS(String waybillNo);

    Observable<String> checkLoopContainerUsable(String containerNo);


}
