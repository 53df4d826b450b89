/*
 * Declares auxiliary-material code calls: fetching a MaterialBean by code, checking a tape code
 * against a waybill, and a repeat sender lookup for a waybill entity.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.basebiz.bean.MaterialBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

/**
 * 辅材编码
 */
public interface IMaterialCodeModel {
    Observable<MaterialBean> getMaterialInfo(String materialCode);
    Observable<Object> verificationSellotape(String sellotape, String waybill);
    //辅材编码中查询运单寄件人逻辑
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity);
}
