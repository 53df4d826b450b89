/*
 * Declares one asynchronous call that sends a vehicle unload report and emits its untyped result
 * as an rx Observable.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.UploadVehicleUnLoadRequestBean;

import rx.Observable;

public interface IUploadVehicleUnloadModel {
    /**
     * 上报卸车信息到FVP
     * @param req 上报信息
     * @return 结果
     */
    Observable<Object> uploadVehicleUnloadToFVP(UploadVehicleUnLoadRequestBean req);
}
