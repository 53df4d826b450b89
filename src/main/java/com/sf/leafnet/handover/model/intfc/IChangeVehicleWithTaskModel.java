/*
 * Looks up a required-ID string for a task code, delivered asynchronously.
 */
package com.sf.leafnet.handover.model.intfc;

import rx.Observable;

public interface IChangeVehicleWithTaskModel {

    /**
     * 查询requiredIDStr
     * **/
    Observable<String> getRequireIDbyVehicleLogo(String taskCode);
}
