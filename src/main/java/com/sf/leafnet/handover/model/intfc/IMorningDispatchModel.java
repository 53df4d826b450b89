/*
 * Declares morning-dispatch calls: find a task from a scan, query a waybill's routing, upload task
 * changes and remove a waybill from a sealed vehicle.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanReq;
import com.sf.leafnet.handover.bean.MorningDispatchUpdateTaskReq;

import rx.Observable;

/**
 * Describe: 配载管理model
 */

public interface IMorningDispatchModel {

    Observable<Object> queryTaskByScan(final MorningDispatchQueryTaskByScanReq req);

    Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String requestMark);

    Observable<Object> uploadTaskInfo(final MorningDispatchUpdateTaskReq req);

    /**
     * A waybill is removed by sealed-vehicle ID plus waybill number.
     */
    Observable<Object> deleteWaybill(String sealVehicleId, String waybillNo);
}
