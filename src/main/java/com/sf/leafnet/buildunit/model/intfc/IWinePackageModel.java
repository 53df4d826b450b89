/*
 * Declares Observable-based wine package operations: adding from an AddWinePackageReq, querying,
 * deleting and committing by waybill and vendor numbers, and binding an asset to a queried
 * package. Only wineBindAsset emits a Boolean.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.leafnet.buildunit.bean.AddWinePackageReq;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;

import rx.Observable;

public interface IWinePackageModel {
    Observable<Object> addWinePackage(AddWinePackageReq requestParams);
    Observable<Object> queryWinePackage(String waybillNo);
    Observable<Object> deleteWinePackage(String waybillNo, String vendorNo);
    Observable<Object> commitWinePackage(String bagNo, String waybillNo, String deptNo, String vendorNo);
    Observable<Boolean> wineBindAsset(QueryWinePackageResp queryWinePackageResp, String assetNo);
}
