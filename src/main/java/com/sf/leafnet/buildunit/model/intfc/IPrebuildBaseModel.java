/*
 * Declares the Observable-based operations for prebuilt bags: generating bag numbers for an
 * employee, binding, listing and fetching bags, building batch grids, and reading the waybill
 * threshold. It also covers adding and removing waybills, uploading or deleting batches, and
 * exchanging bag numbers. Batch calls take lists of PrebuildBagReqBean, while single-bag calls
 * take one such bean or a PrebuildBagBean.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.buildunit.bean.PreGetBagInfoReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildAddToBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagsRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildWaybillThresholdRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.List;

import rx.Observable;

public interface IPrebuildBaseModel {
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity dbWaybillEntity, String waybillNo);
    Observable<PrebuildGenerateBagRespBean> generateBagNos(String empCode);
    Observable<Boolean> bindBagNo(PrebuildBagReqBean bagInfo);
    Observable<Boolean> deleteBatchBags(List<PrebuildBagReqBean> bagInfos);
    Observable<List<PrebuildBagBean>>  getBagInfoList(String siteCode, String empCode);
    Observable<PrebuildBatchGridRespBean> buildBatchGrids(List<PrebuildBatchGridReqBean> gridReqBeans);
    Observable<PrebuildWaybillThresholdRespBean> queryWaybillThreshold();
    Observable<PrebuildBagBean> getBagInfo(PreGetBagInfoReqBean reqBean);
    /**
     * Takes the PrebuildBagBean alongside the bag number and waybill number, and emits a
     * PrebuildAddToBagRespBean.
     */
    Observable<PrebuildAddToBagRespBean> addToBag(String bagNo, String waybillNo, PrebuildBagBean bagBean);
    /**
     * Takes no waybill number, only the bag number and the PrebuildBagBean, and emits an untyped
     * Object.
     */
    Observable<Object> deleteFromBag(String bagNo, PrebuildBagBean bagBean);
    Observable<PrebuildBagsRespBean> uploadBatchBags(List<PrebuildBagReqBean> preBagBeans);
    Observable<Object> exchangeBagNo(String oldBagNo, String newBagNo);
}
