/*
 * Declares four calls, three queries and one bind of a package number to a bag, each returning an
 * rx Observable that the caller subscribes to for the result or the error.
 */
package com.sf.leafnet.buildbag.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.buildbag.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildbag.bean.SubMainUnitRLSBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

/**
 * 建包公共查询
 */
public interface IBuildBagModel {
    /**
     * requestMark is passed through as given; BuildBagAoiPresenter sends "3".
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity bean, String requestMark);

    Observable<GetAoiCollectorCode> queryEmpCodeResult(String empCode);

    Observable<SubMainUnitRLSBean> onQueryWaybillRLS(String waybillNo);

    Observable<Boolean> onBindPackageNo(String bagId, String packageNo);
}
