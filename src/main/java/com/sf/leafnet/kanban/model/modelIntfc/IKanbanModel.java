/*
 * Declares three reactive queries keyed only by department code. Each returns a single bean: the
 * pickup warehouse summary, the delivery warehouse summary or the retention summary.
 */
package com.sf.leafnet.kanban.model.modelIntfc;

import com.sf.leafnet.kanban.bean.KanbanDeliveryRespBean;
import com.sf.leafnet.kanban.bean.KanbanPickupRespBean;
import com.sf.leafnet.kanban.bean.KanbanRetentionBean;

import rx.Observable;

public interface IKanbanModel {
    Observable<KanbanPickupRespBean> getPickupWarehouseData(String deptCode);
    Observable<KanbanDeliveryRespBean> getDeliveryWarehouseData(String deptCode);
    Observable<KanbanRetentionBean> getRetentionData(String deptCode);
}
