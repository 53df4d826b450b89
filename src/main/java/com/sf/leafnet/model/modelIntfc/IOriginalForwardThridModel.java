/*
 * Declares a door service query by waybill and a commit taking a waybill, a weight and a
 * ThirdPartExpress bean.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.basebiz.bean.DoorServiceResp;
import com.sf.basebiz.bean.ThirdPartExpress;

import rx.Observable;

public interface IOriginalForwardThridModel {
    Observable<DoorServiceResp> queryDoorService(String waybill);
    Observable<Object> commit(String waybill, double weight, ThirdPartExpress bean);
}
