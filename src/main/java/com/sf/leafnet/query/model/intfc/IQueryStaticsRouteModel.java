/*
 * Supplies a waybill's static route as an untyped Observable, implemented by QueryStaticRouteImpl.
 */
package com.sf.leafnet.query.model.intfc;

import rx.Observable;

public interface IQueryStaticsRouteModel {


    Observable<Object> queryStaticRoute(String waybillNo);

}
