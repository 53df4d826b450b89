/*
 * Declares binding and unbinding of beacons to waybills, plus a bind-state lookup. BeaconBindImpl
 * answers each over HTTP as a single-emission Observable.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.Beacon;

import rx.Observable;

public interface IBeaconBindModel {
    Observable<Boolean> bindBeacon(String waybill, String beaconId, int beaconStatue, int waybillStatus);
    Observable<Boolean> unbindBeacon(String waybill, String beaconId);

    Observable<Beacon> queryBindState(String waybill);
}
