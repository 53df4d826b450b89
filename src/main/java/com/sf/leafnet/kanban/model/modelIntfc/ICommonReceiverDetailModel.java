/*
 * Declares reactive queries for receiver detail data: one department-level summary list plus three
 * per-employee item lists. The item methods take empCode before deptCode, the reverse of the
 * presenter's argument order.
 */
package com.sf.leafnet.kanban.model.modelIntfc;

import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;

import java.util.List;

import rx.Observable;

public interface ICommonReceiverDetailModel {
    Observable<List<ReceiverDetailRespBean>> getReceiverDetail(String deptCode, String specialType);
    Observable<List<ReceiverDetailRespBean.ReceiverDetailItem>> getUnDeliveryDetail(String empCode, String deptCode);
    Observable<List<ReceiverDetailRespBean.ReceiverDetailItem>> getNotWarehouseDetail(String empCode, String deptCode);
    Observable<List<ReceiverDetailRespBean.ReceiverDetailItem>> getOutStockDetainDetail(String empCode, String deptCode);
}
