package com.sf.leafnet.model.intfc;

import com.sf.basebiz.net.ICallBack2;

import rx.Observable;

/**
 * T is the request bean type for requestVehicleUrl. deleteFromVehicleExpress does not use it.
 */
public interface ColdNakeBagIVehicleCommonModel<T> {
    /**
     * 接口请求
     *
     * @param params   参数
     * @param apiPath  路径参数
     * @param iCallBak 回调
     */
    void requestVehicleUrl(T params, String apiPath, ICallBack2 iCallBak);

    /**
     * 将货物从车上删除
     * @param vehicleCode
     * @param expressNo
     * @return
     */
    Observable<Boolean> deleteFromVehicleExpress(String vehicleCode, String expressNo);
}
