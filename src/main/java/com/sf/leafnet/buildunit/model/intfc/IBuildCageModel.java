/*
 * Declares the Observable-based operations for building a cage: fetching a cage list, uploading
 * and deleting scanned waybills, completing the build, and looking up cage numbers, destinations
 * and container usability.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.List;

import rx.Observable;

public interface IBuildCageModel {
    /**
     * isScan and num are passed along with the container number, and the interface sets no range
     * on num.
     */
    Observable<CageListBean> getCageList(String contNo, boolean isScan, int num);
    Observable<String> uploadScanCode(CageListBean bean, List<WaybillEntity> waybillList);
    Observable<Object> deleteRepeatScanCode(CageListBean list, WaybillEntity waybill);
    Observable<SubmitCageInfoResp> completeCageBuild(CageListBean list);
    Observable<Object> getColdCageDest();
    Observable<String> getCageNumber(String siteCode,int size);
    Observable<String> checkLoopContainerUsable(String cageCode);
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity, String waybillNo);
}
