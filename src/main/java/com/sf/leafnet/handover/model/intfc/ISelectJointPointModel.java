/*
 * Loads connection-point data for a destination site, returned as an Observable of Object.
 */
package com.sf.leafnet.handover.model.intfc;

import rx.Observable;

public interface ISelectJointPointModel {
    /**
     * 查询接驳点信息
     * **/
    Observable<Object> loadJointPoint(String destSite);
}
