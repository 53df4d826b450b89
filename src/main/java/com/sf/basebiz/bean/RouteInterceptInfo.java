/*
 * Groups the parts of a route intercept result for one waybill: route info, an AwsmWantInfo, a
 * list of InterceptBean entries and an InterceptOnlineInfo. Each field is a plain stored reference
 * with a matching getter and setter.
 */
package com.sf.basebiz.bean;

import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteInterceptInfo {
    private WaybillRouteInfo waybillRouteInfo;
    private AwsmWantInfo awsmWantInfo;
    /**
     * Starts as an empty list, so getIntercepts returns non-null unless setIntercepts(null) is
     * called. The getter hands back the stored list itself, so edits made to it are kept.
     */
    private List<InterceptBean> intercepts = new ArrayList<>();
    private InterceptOnlineInfo interceptInfo;

    public WaybillRouteInfo getWaybillRouteInfo() {
        return waybillRouteInfo;
    }

    public void setWaybillRouteInfo(WaybillRouteInfo waybillRouteInfo) {
        this.waybillRouteInfo = waybillRouteInfo;
    }

    public AwsmWantInfo getAwsmWantInfo() {
        return awsmWantInfo;
    }

    public void setAwsmWantInfo(AwsmWantInfo awsmWantInfo) {
        this.awsmWantInfo = awsmWantInfo;
    }

    public List<InterceptBean> getIntercepts() {
        return intercepts;
    }

    public void setIntercepts(List<InterceptBean> intercepts) {
        this.intercepts = intercepts;
    }

    public InterceptOnlineInfo getInterceptInfo() {
        return interceptInfo;
    }

    public void setInterceptInfo(InterceptOnlineInfo interceptInfo) {
        this.interceptInfo = interceptInfo;
    }
}
