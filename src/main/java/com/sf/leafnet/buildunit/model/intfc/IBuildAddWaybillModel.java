/*
 * Declares the Observable-based operations for building a bag: checking and binding package
 * numbers, binding by RFID, uploading and deleting waybills, creating a temporary bag and
 * finishing the build. Seven of the ten calls emit a Boolean, while createTempBag emits a
 * CommonBuildBagInfo and onFinishBuildBag emits its own response type.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.leafnet.buildunit.bean.CommonBuildBagFinishBuildBagAppResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.List;

import rx.Observable;

public interface IBuildAddWaybillModel {
    Observable<Boolean> onCheckPackageNoUsable(String packageNo);
    Observable<Boolean> onBindByRFID(String rfidCode, String bagNo, String changeRfid);
    Observable<Boolean> onBindByRFIDForAllPackage(RFIDBindPackageNoBean bagInfo);
    Observable<Boolean> onBindPackageNo(String bagNo, String packageNo);
    Observable<Boolean> onUploadWaybill(CommonBuildBagInfo bagInfo, String packageNo, List<UploadWaybillInfoBean> waybillInfos);
    Observable<Boolean> onDeleteWaybill(String bagNo,List<String> waybill);
    /**
     * Takes a single waybill as well as a list of UploadWaybillInfoBean, and emits bag info rather
     * than a Boolean.
     */
    Observable<CommonBuildBagInfo> createTempBag(String waybill, CommonBuildBagInfo bagInfo, String tempBagNo, List<UploadWaybillInfoBean> bagInfos);
    Observable<CommonBuildBagFinishBuildBagAppResp> onFinishBuildBag(CommonBuildBagInfo info,String packageNo);
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity rlsBean, String waybillNo);
    Observable<Boolean> changePackage(String packageNo, String bagNo);
}
