/*
 * Declares Observable-based lookups of bag info by RFID or by bag number, and of sub-main info by
 * customer code. It also declares temporary bag creation and uploads of Hk cage and Tw bag builds.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.leafnet.buildunit.bean.TwBuildBagReqBean;

import java.util.List;

import rx.Observable;

public interface IBuildUnitModel {
    Observable<CommonBuildBagInfo> getBuildBagInfoByRFID(String packageNo);
    Observable<CommonBuildBagInfo> createTempBagByWaybillNo(String packageNo, String waybill,String recSiteCode, String bagNo, List<UploadWaybillInfoBean> tempWaybillList);
    /**
     * Returns the com.sf.basebiz.bean BuildBagInfo, not the buildunit.bean type of the same name.
     */
    Observable<BuildBagInfo> getBuildBagInfo(String bagNo);
    Observable<List<String>> getSubMainInfo(String custCode);
    Observable<Object> uploadHkBuildCage(String cageNo,String waybill);
    Observable<Object> uploadTwBuildBag(TwBuildBagReqBean reqBean);
}
