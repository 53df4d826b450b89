/*
 * Declares the bag-building calls: create a temporary bag from destination and line codes, look up
 * an RlsWaybillBean, add or remove a waybill, build from a source bag, and change a bag number.
 * Creation and building emit WeightBagInfoBean; every other edit emits Boolean.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.leafnet.bean.WeightBuildAddToBagBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

/**
 * Describe: 重货建包 Model 层
 */

public interface IWeightingBuildPkgModel {

    Observable<WeightBagInfoBean> createTempBag(String destCode, String lineCode);

    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity pageData, String exceptionTask);

    Observable<Boolean> addWaybillToBag(WeightBuildAddToBagBean request);

    Observable<WeightBagInfoBean> buildBag(String sourceBagNo, String destCode);

    Observable<Boolean> changeBagNo(String sourcePkgNo, String destPkgNo);

    Observable<Boolean> deleteFromBag(String bagNo, String waybillNo);

}
