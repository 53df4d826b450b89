/*
 * Declares Observable-based operations for sub-main bag building: fetching bag info, uploading and
 * deleting waybills, finishing the bag, and two lookups, one by entity and one by waybill.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;

public interface ISubMainBuildBagModel {
    Observable<SubMomBuildBagInfo> getSubMainBuildBagInfo(SubMomBuildBagInfo reqBean, String custCode, String bagNo);
    Observable<Boolean> uploadWaybill(SubMomBuildBagInfo bagInfo,String waybill, String bagNo);
    Observable<Boolean> subMainBuildBagFinish(String bagNo, boolean isTwBag);
    Observable<Boolean> deleteWaybill(String waybill, String bagNo);
    /**
     * Takes only the WaybillEntity, like the IBuildAoiModel version, not the two-argument form in
     * IBaseUnitModel.
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity rlsBean);
    Observable<SubMainUnitRLSBean> onQueryWaybillRLS(String waybill);
}
