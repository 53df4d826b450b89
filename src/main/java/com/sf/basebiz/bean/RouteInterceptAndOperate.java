/*
 * Pairs a waybill's route intercept data with an operation response; both fields are public, so
 * they can be set directly as well as through the setters.
 */
package com.sf.basebiz.bean;

public class RouteInterceptAndOperate {
    public RouteInterceptInfo routeInterceptInfo;
    public Object operateResp;

    public RouteInterceptInfo getRouteInterceptInfo() {
        return routeInterceptInfo;
    }

    public void setRouteInterceptInfo(RouteInterceptInfo routeInterceptInfo) {
        this.routeInterceptInfo = routeInterceptInfo;
    }

    public Object getOperateResp() {
        return operateResp;
    }

    /**
     * Takes only an AoiBean, although the field and getOperateResp are typed as Object; other
     * types can reach operateResp only by assigning the public field directly.
     */
    public void setOperateResp(AoiBean operateResp) {
        this.operateResp = operateResp;
    }
}
