package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.List;

import rx.Observable;

/**
 * Contract for weight lookups: SKU weights by scanned barcode, and waybill weight through
 * onQueryRlsByBno, which also takes the waybill entity.
 */
public interface IWeightingLoadModel {

    /**
     * 根据条码查询重量
     *
     * @param barcode 条码
     * @return 重量列表
     */
    Observable<List<SKUWeightBean>> getSKUWeightInfoByCode(String barcode);

    /**
     * 获取重货仓运单的重量
     * @param waybillNo 运单号
     * @return RlsWaybillBean
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity,String waybillNo);
}
