/*
 * Two Observable checks: find the destination codes for a line code before going offline, and
 * check a destination code online.
 */
package com.sf.offline.model.intfc;

import rx.Observable;

public interface OfflineVehicleLoadLineCodeModel {

    /**
     * 离线前查询干线代码
     */
    Observable<Object> queryDestCodeByLineCode(final String lineCode);

    /**
     * 在线检查
     * 线路是否开通
     */
    Observable<Object> checkDestCodeOnline(final String destCode);
}
