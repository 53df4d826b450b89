/*
 * Declares Observable-based calls that upload a waybill with a package number, delete a waybill
 * from a bag, and query a bag's QueryPocketInfoBean detail.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;

import rx.Observable;

public interface IWaybillToBagWantedModel {
    Observable<Object> uploadExpressToFvp(String custCode, String deptNo,String packageNo, String waybillNo);
    Observable<Object> deleteWaybill(String bagNo, String waybillNo);
    Observable<QueryPocketInfoBean> queryBagDetail(String bagNo);

}
