package com.sf.basebiz.net;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

/**
 * Entry point of the route (RLS) and intercept query of a waybill. The query itself and the
 * building of the RlsWaybillBean are done by NetQueryRouteInterceptUtils; this keeps the flag that
 * marks the next query as a weighing query.
 */
public class NetQueryRlsUtils {
    private static NetQueryRlsUtils instance;

    /**
     * Set before a weighing query and cleared by NetQueryRouteInterceptUtils when its answer comes.
     */
    private volatile boolean mIsWeightRequest;

    private NetQueryRlsUtils() {
    }

    public static synchronized NetQueryRlsUtils getInstance() {
        if (instance == null) {
            instance = new NetQueryRlsUtils();
        }
        return instance;
    }

    public boolean isWeightRequest() {
        return mIsWeightRequest;
    }

    public void setmIsWeightRequest(boolean isWeightRequest) {
        this.mIsWeightRequest = isWeightRequest;
    }

    /**
     * Queries route and intercepts of the waybill for the operation named by mark. flag 2 hands the
     * given entity back in the result; any other flag rebuilds it from the user's city and org.
     */
    public void onQueryRls(WaybillEntity numberBean, String mark, int flag, RlsCallBack callBack) {
        NetQueryRouteInterceptUtils.getInstance().onQueryRouteIntercept(numberBean, mark, flag, callBack);
    }

    /**
     * Queries route and intercepts and runs the operation in one request.
     */
    public void onQueryRlsAndOperate(WaybillEntity numberBean, String mark, int flag, Object operateRequest, RlsCallBack callBack) {
        NetQueryRouteInterceptUtils.getInstance().onQueryRouteInterceptAndOperate(numberBean, mark, flag, operateRequest, callBack);
    }

    public interface RlsCallBack {
        void onResultData(RlsWaybillBean rlsWaybillBean);
    }
}
