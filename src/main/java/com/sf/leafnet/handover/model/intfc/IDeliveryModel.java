/*
 * Declares the delivery-side data calls, each as an Observable. They cover a routing lookup for
 * weighing, saving a weight, checking a waybill against an outgoing department, clearing a cell's
 * waybills and confirming a handover out of the department.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBean;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptComplementAppRes;

import java.util.List;

import rx.Observable;

public interface IDeliveryModel {
    /**
     * 获取称重路由信息
     * @param weightWaybill
     * @param requestMark
     * @return
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity weightWaybill, final String requestMark);

    /**
     * 保存重量
     * @param waybillEntity
     * @return
     */
    Observable<Boolean> onFeedbackWeight(WaybillEntity waybillEntity);

    /**
     * 获取格口车单号
     * @param waybillNo
     * @param outDeptCode
     * @return
     */
    Observable<CellOrBagOutDeptComplementAppRes> onCheckOutDeptExpressNo(final String waybillNo, final String outDeptCode);


    /**
     * Unlike its neighbours this returns Object, so the caller interprets the response, and its
     * only argument is the cell code.
     */
    Observable<Object> onDeleteWaybillByCellRefactor(String cellCode);


    /**
     * 交接出部门
     * @param list
     * @param outDeptCode
     * **/
    Observable<Boolean> onConfirmOutDept(final List<CellOrBagOutDeptBean> list, final String outDeptCode);
}
