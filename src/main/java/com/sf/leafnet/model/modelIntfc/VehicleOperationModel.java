/*
 * Declares one query taking a VehicleOperationBean and returning an untyped Observable.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.VehicleOperationBean;

import rx.Observable;

public interface VehicleOperationModel {
    Observable<Object> getCurrentNumOnLine(VehicleOperationBean queryBean);
}
