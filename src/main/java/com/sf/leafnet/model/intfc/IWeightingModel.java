/*
 * T is used only by onSubmit, while delete always takes a WeightingVehicleBean. Besides the
 * RlsWaybillBean lookup, the calls check a waybill for cancellation or prior use, check a code
 * online, and validate a customer code for a department. They also upload real-name data with an
 * overhead-weight flag. Each of these emits Boolean except checkDestCodeOnline, which emits
 * Object.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.bean.WeightingVehicleBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

/**
 * Describe: 重货到达卸货
 */

public interface IWeightingModel<T> {
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity pageData, String exceptionTask);

    Observable<Boolean> onSubmit(T result);

    Observable<Boolean> delete(WeightingVehicleBean result);

    /**
     * 是否作废
     *
     * @param waybillNo 运单号码
     * @return true是作废
     */
    Observable<Boolean> waybillIsCanceled(String waybillNo);

    /**
     * 是否使用过
     *
     * @param waybillNo 运单号码
     * @return true是已使用过
     */
    Observable<Boolean> waybillIsUsed(String waybillNo);

    /**
     * 检查规则
     *
     * @return
     */
    Observable<Object> checkDestCodeOnline(String cn);

    Observable<Boolean> checkCustomerCode(String deptCode, String customerCode);

    Observable<Boolean> uploadRealInfoToIDSS(String waybillNo, String orderChargeNo, String name, boolean overHeadWeight);
}
