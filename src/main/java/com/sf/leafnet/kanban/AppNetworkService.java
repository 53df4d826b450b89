/*
 * Declares POST endpoints for the kanban detail pages. Each one takes its request fields as a map
 * through FieldMapObject and returns an RxJava Observable of an HttpResult2TBean envelope. The
 * receiving-clerk and stranded endpoints return lists, while the undelivered and not-warehoused
 * endpoints return one KanbanReceiverDetailBean.
 */
package com.sf.leafnet.kanban;

import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.leafnet.kanban.bean.KanbanReceiverDetailBean;
import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

public interface AppNetworkService {
    /**
     * dashboard/receivingClerkPass
     */
    @POST("dashboard/receivingClerkPass")
    Observable<HttpResult2TBean<List<ReceiverDetailRespBean>>> receivingClerkPass(@FieldMapObject Map<String, Object> map);

    /**
     * dashboard/deliveryStrandedDetailPass
     */
    @POST("dashboard/deliveryStrandedDetailPass")
    Observable<HttpResult2TBean<List<ReceiverDetailRespBean.ReceiverDetailItem>>> getOutStockDetainDetail(@FieldMapObject Map<String, Object> map);

    /**
     * 查看派送待签收明细
     * dashboard/deliveryUnDeliveryDetailPass
     */
    @POST("dashboard/deliveryUnDeliveryDetailPass")
    Observable<HttpResult2TBean<KanbanReceiverDetailBean>> getUnDeliveryDetail(@FieldMapObject Map<String,Object> map);

    /**
     * 查看未入库明细
     * dashboard/pickupUnPutDepotDetailPass
     */
    @POST("dashboard/pickupUnPutDepotDetailPass")
    Observable<HttpResult2TBean<KanbanReceiverDetailBean>> getNotWarehouseDetail(@FieldMapObject Map<String, Object> map);
}
