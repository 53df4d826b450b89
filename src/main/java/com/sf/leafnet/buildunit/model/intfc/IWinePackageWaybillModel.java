/*
 * Declares Observable-based wine package waybill operations: creating and querying a package,
 * adding or deleting waybills, and submitting. Every call emits an untyped Object, so the
 * interface does not fix any result type.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.QueryWineBoxInfoResp;

import rx.Observable;

public interface IWinePackageWaybillModel {
    Observable<Object> onCreateWinePackage(String waybillNo, String vendorNo);

    Observable<Object> queryWinePackageInfo(String waybillNo);

    Observable<Object> addWaybill(QueryWineBoxInfoResp recordDb, String packageNo);

    Observable<Object> deleteWaybill(String packageNo, String waybillNo);

    Observable<Object> submitPackage(String vendorNo, String waybillNo, String deptNo);
}
