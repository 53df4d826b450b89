/*
 * Pairs a waybill number with its route intercept and sort result object.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Route intercept and sort result of one heavy-cargo waybill.
 */
public class UnloadHeavyCargoResp implements Serializable {
    private String waybillNo;
    /**
     * Serializing this bean needs the RouteInterceptAndOperate instance it holds to be
     * Serializable as well.
     */
    private RouteInterceptAndOperate routeInterceptAndSortResp;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public RouteInterceptAndOperate getRouteInterceptAndSortResp() {
        return routeInterceptAndSortResp;
    }

    public void setRouteInterceptAndSortResp(RouteInterceptAndOperate routeInterceptAndSortResp) {
        this.routeInterceptAndSortResp = routeInterceptAndSortResp;
    }
}
