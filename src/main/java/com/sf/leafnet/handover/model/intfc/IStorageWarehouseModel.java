package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.UploadStorageWarehouseReqBean;

import java.util.List;

import rx.Observable;

/**
 * Contract for warehouse intake scanning, keyed by the requirement number requireId. Most results
 * are untyped Objects, so callers must cast or parse them. onQueryRlsByBno also takes the waybill
 * entity alongside the waybill number.
 */
public interface IStorageWarehouseModel {

    /**
     * 运单号校验，包括：单号重复和运单状态
     *
     * @param waybillNo 运单号
     * @return 是否合法
     */
    Observable<Object> checkLegal(String waybillNo);

    /**
     * 获取入仓运单
     *
     * @param requireId 需求单号
     * @return 待入库运单
     */
    Observable<Object> getInDeptWaybillListByCold(String requireId);

    /**
     * 获取已扫描入仓运单
     *
     * @param requireId 需求单号
     * @return 已扫描运单
     */
    Observable<Object> getStoreWareWaybills(String requireId);

    /**
     * 上报扫描结果
     *
     * @param req 请求
     * @return 上报结果
     */
    Observable<Object> uploadStorageWarehouse(UploadStorageWarehouseReqBean req);

    /**
     * 上报入仓运单到FVP
     *
     * @param waybillNos 运单列表
     * @return 上报结果集
     */
    Observable<Object> uploadWaybills(List<String> waybillNos);

    /**
     * 获取重货仓运单的重量
     * @param waybillNo 运单号
     * @return RlsWaybillBean
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity,String waybillNo);

    /**
     * 拉取待卸运单
     */
    Observable<Object> fetchWaybills(String requireId);
}
