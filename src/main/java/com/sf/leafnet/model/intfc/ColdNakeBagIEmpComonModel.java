package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

/**
 * Waybill route queries. Each call hands back an RxJava Observable, not a direct result.
 */
public interface ColdNakeBagIEmpComonModel {

    /**
     * 请求服务器，获取路由结果及接驳信息的内容
     *
     * @param request 入参
     * @return 结果
     */
    Observable<RlsWaybillBean> acquireRouteAndJointResult(WaybillEntity request, String exceptionTask);

    /**
     * 获取运单信息
     *
     * @param notice  运单基础信息
     * @param routeId 路由ID
     * @return 结果
     */
    Observable<RlsWaybillBean> acquireWaybillRouteInfo(WaybillEntity notice, String routeId);

    /**
     * Takes a single string cn, like the check methods in IWeightingModel and
     * IWeightingQueryModel.
     */
    Observable<Object> checkDestCodeOnline(String cn);
}
