/*
 * Declares Observable calls for prebuilt bags. They list bags for a customer and batch, load plan
 * batches, and fetch a single bag. They also bulk upload or delete bags, generate and swap bag
 * numbers, bind a bag or asset, look up an RlsWaybillBean, add or remove waybills, and send a
 * combined add-or-build request. Several return untyped Object, so callers must cast.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.bean.CustomPlanBean;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.bean.WeightPrebuildBagsRespBean;
import com.sf.leafnet.bean.WeightPrebuildGenerateBagsRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.List;

import rx.Observable;

/**
 * Describe:重货预建包一体机 Model
 */

public interface IWeightPrebuildBaseModel {
    Observable<List<WeightPreBuildBagBean>> getBagInfoList(String customerCode, String queryType, CustomBatchInfoBean customBatchInfoBean);

    Observable<List<CustomPlanBean>> getPlanBatchInfo();

    /**
     * A bag is identified by its number plus customer, plan, batch and site strings, with
     * lastModifyTime passed as a long.
     */
    Observable<WeightPreBuildBagBean> getBagInfo(String bagNo, String customerCode, String planId, String batchId,
                                                 String siteCode, long lastModifyTime);

    Observable<WeightPrebuildBagsRespBean> uploadBatchBags(List<WeightPreBuildBagBean> request);

    Observable<Object> deleteBatchBags(List<String> bagNoList);

    /**
     * The count is a String here, unlike the int count that createTempCage takes.
     */
    Observable<WeightPrebuildGenerateBagsRespBean> generateBagNos(String num);//生成包号

    Observable<Object> exchangeBagNo(String oldBagNo, String newBagNo);

    Observable<WeightPreBuildAddToBagRespBean> bindBagNo(WeightPreBuildBagBean request);

    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity pageData, String exceptionTask);

    /**
     * Shares WeightPreBuildAddToBagRespBean as its result type with bindBagNo, but also carries a
     * MonthPayReqBean.
     */
    Observable<WeightPreBuildAddToBagRespBean> addToBag(MonthPayReqBean advanceSsdPayInfo, WeightPreBuildWaybillBean request);

    Observable<Object> deleteFromBag(String bagNo, String waybillNo);

    Observable<Object> bindAsset(WeightPreBuildBagBean bagInfo, String assetNo);

    Observable<BigCustomerAdvMatchAndWaybillAddResp> addOrBuildBag(BigCustomerAdvMatchAndWaybillAddReq req);
}
