/*
 * Declares string-keyed lookups: department detail, destination code by line code, two online
 * checks, a requirement ID built from five strings, and main waybill info. Only onGetDeptCodeInfo
 * and queryRequireId return typed results; the other four emit Object.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.DeptCodeDetail;

import rx.Observable;

/**
 * Describe:重货综合查询一体机
 */

public interface IWeightingQueryModel {
    Observable<DeptCodeDetail> onGetDeptCodeInfo(String deptCode);

    /**
     * 查询目的网点码
     *
     * @param destCode 目的网点码
     * @return
     */
    Observable<Object> queryDestCodeByLineCode(String destCode);

    /**
     * 检查规则
     *
     * @return
     */
    Observable<Object> checkLineCodeOnline(String cn);

    /**
     * 检查规则
     *
     * @return
     */
    Observable<Object> checkVehicleDestCodeOnline(String cn);

    /**
     * 查询需求ID
     *
     * @return
     */
    Observable<String> queryRequireId(String waybillNo, String cn, String deptCode, String textValue, String extraParam);

    Observable<Object> queryMainWaybillInfo(String textValue);
}
