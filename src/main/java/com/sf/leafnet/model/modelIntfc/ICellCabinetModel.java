/*
 * Declares cabinet-cell binding and unbinding by waybill, cell and whole-cabinet lookups, and a
 * repeat sender lookup, each as an RxJava Observable. Unbinding takes a list of waybill numbers,
 * while binding takes one.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.bean.CellCabinetBean;

import java.util.List;

import rx.Observable;

/**
 *
 * @Description: 格口柜绑定解绑，查询
 */
public interface ICellCabinetModel {
    Observable<Boolean> bindCellByWaybill(CellCabinetBean cellCabinetBean, String waybillNo);
    Observable<Boolean> unbindCellByWaybill(CellCabinetBean cellCabinetBean, List<String> waybillNo);
    Observable<CellCabinetBean> getCellCabinetInfo(int cabinetNo, int cellNo);
    Observable<Object> getAllCabinetInfo();
    //格口柜中再次查询运单寄件人逻辑
    Observable<RlsWaybillBean> onQueryRlsByBno(String waybillNo);
}
